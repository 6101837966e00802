/*
 * Defines millisecond constants for common durations, plus helpers that render a duration as text
 * and turn a time of day into an epoch timestamp.
 */
package com.ralvotec.utils.javafx;

import java.util.Calendar;

import unnamed.TextUtils;

/**
 * Utilities for dealing with time.
 */
public interface Time {

  /**
   * Describes various important time measurements.
   */
  enum Unit {
    SHORT_TIME(50L),
    ONE_SECOND(1000),
    /**
     * Each unit multiplies the one above it, giving 60,000, 3,600,000 and 86,400,000 milliseconds.
     */
    ONE_MINUTE(60 * ONE_SECOND.getMilliseconds()),
    ONE_HOUR(60 * ONE_MINUTE.getMilliseconds()),
    ONE_DAY(24 * ONE_HOUR.getMilliseconds());

    private final long milliseconds;

    Unit(long milliseconds) {
      this.milliseconds = milliseconds;
    }

    public long getMilliseconds() {
      return milliseconds;
    }

    public static String getDurationForDisplay(long milliseconds) {
      return getDurationForDisplay(milliseconds, " hours ", " minutes ", " seconds ", 0);
    }

    public static String getDurationForDisplay(long milliseconds, boolean millisecondsPrecision) {
      return getDurationForDisplay(milliseconds, " hours ", " minutes ", " seconds ", 0, millisecondsPrecision);
    }

    public static String getDurationForDisplay(
            long milliseconds,
            String hours,
            String minutes,
            String seconds,
            int paddingWidth) {
      return getDurationForDisplay(milliseconds, hours, minutes, seconds, paddingWidth, false);
    }

    public static String getDurationForDisplay(
            long milliseconds,
            String hours,
            String minutes,
            String seconds,
            int paddingWidth,
            boolean millisecondsPrecision) {
      long millisecondsLeft = milliseconds;
      StringBuilder sb = new StringBuilder();

      // Hours and minutes appear only when the remainder reaches a full unit, but seconds are
      // always written. For example, 3,725,000 ms gives 1 hour and leaves 125,000, then 2 minutes
      // and leaves 5,000, then 5 seconds: "1 hours 2 minutes 5 seconds ". An input of 3,605,000
      // skips the minutes entirely.
      if (millisecondsLeft >= ONE_HOUR.getMilliseconds()) {
        sb.append(TextUtils.padLeft(String.valueOf(millisecondsLeft / ONE_HOUR.getMilliseconds()), '0', paddingWidth));
        sb.append(hours);
        // Subtracting the whole hours is the same as taking the remainder modulo one hour.
        millisecondsLeft -= (millisecondsLeft / ONE_HOUR.getMilliseconds()) * ONE_HOUR.getMilliseconds();
      }

      if (millisecondsLeft >= ONE_MINUTE.getMilliseconds()) {
        sb.append(TextUtils.padLeft(String.valueOf(millisecondsLeft / ONE_MINUTE.getMilliseconds()), '0', paddingWidth));
        sb.append(minutes);
        millisecondsLeft -= (millisecondsLeft / ONE_MINUTE.getMilliseconds()) * ONE_MINUTE.getMilliseconds();
      }

      sb.append(TextUtils.padLeft(String.valueOf(millisecondsLeft / ONE_SECOND.getMilliseconds()), '0', paddingWidth));
      sb.append(seconds);

      // Sub-second milliseconds are written only here; otherwise the integer division above drops
      // them.
      if (millisecondsPrecision) {
        millisecondsLeft -= (millisecondsLeft / ONE_SECOND.getMilliseconds()) * ONE_SECOND.getMilliseconds();
        sb.append(TextUtils.padLeft(String.valueOf(millisecondsLeft), '0', paddingWidth));
        sb.append(" milliseconds");
      }

      return sb.toString();
    }

    /**
     * Adds the given milliseconds to today's midnight.
     *
     * @param todaysMilliseconds the milliseconds elapsed since midnight
     * @return the epoch milliseconds of today's midnight plus the given milliseconds
     */
    public static long fromMidnight(long todaysMilliseconds) {
      Calendar fromMidnight = Calendar.getInstance();
      // HOUR is the 12-hour field, so AM_PM is also set to AM to land on the start of the day
      // rather than noon, in the default time zone.
      fromMidnight.set(Calendar.HOUR, 0);
      fromMidnight.set(Calendar.MINUTE, 0);
      fromMidnight.set(Calendar.SECOND, 0);
      fromMidnight.set(Calendar.MILLISECOND, 0);
      fromMidnight.set(Calendar.AM_PM, Calendar.AM);

      // This is plain addition on epoch milliseconds, so on a day with a clock change the result
      // can differ from the wall-clock time that many milliseconds after midnight.
      return fromMidnight.toInstant().toEpochMilli() + todaysMilliseconds;
    }
  }

}
