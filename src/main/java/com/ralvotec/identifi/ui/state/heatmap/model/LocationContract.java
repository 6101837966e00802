/*
 * Defines a location as a name and one signal-strength reading, where NOT_MEASURED means no
 * reading yet; the default methods sort a measured reading into good, bad or, when it passes
 * neither test, usable, against the WifiNetwork thresholds.
 */
package com.ralvotec.identifi.ui.state.heatmap.model;

import com.ralvotec.utils.javafx.JSONObjectMarker;

import unnamed.WifiNetwork;

/**
 * A location holds access point signal strength data for an area.
 */
public interface LocationContract extends JSONObjectMarker, Comparable<LocationContract> {
  int NOT_MEASURED = -121;

  String name();

  int signalStrength();

  LocationContract recordSignalStrength(int recordedValue);

  LocationContract changeName(String newName);

  default boolean hasGoodSignal() {
    return isMeasured() && signalStrength() >= WifiNetwork.GOOD_SIGNAL_THRESHOLD;
  }

  default boolean hasUsableSignal() {
    return isMeasured() && !hasGoodSignal() && !hasBadSignal();
  }

  default boolean hasBadSignal() {
    return isMeasured() && signalStrength() <= WifiNetwork.BAD_SIGNAL_THRESHOLD;
  }

  default boolean isMeasured() {
    return signalStrength() != NOT_MEASURED;
  }
}
