/*
 * Provides a 1024-based size scale and a formatter that writes a byte count in the largest unit it
 * reaches.
 */
package com.ralvotec.utils.javafx;

/**
 * Utilities for the file system.
 */
public interface FileSystem {

  long BYTES_PER_KB = 1024L;

  /**
   * Represents a file size.
   */
  enum FileSize {
    BYTE(1, "BYTES"),
    /**
     * Each unit is built from the one declared just above it, which is already constructed; a
     * later constant would still be null here. This gives KB = 1024, MB = 1,048,576 and GB =
     * 1,073,741,824 bytes.
     */
    KB(FileSize.BYTE.getBytes() * BYTES_PER_KB, "KB"),
    MB(FileSize.KB.getBytes() * BYTES_PER_KB, "MB"),
    GB(FileSize.MB.getBytes() * BYTES_PER_KB, "GB");

    private long bytes;
    private final String displayName;

    FileSize(long bytes, String displayName) {
      this.bytes = bytes;
      this.displayName = displayName;
    }

    public long getBytes() {
      return bytes;
    }

    /**
     * Format file sizes to readable abbreviation.
     *
     * @param bytes the size in bytes
     * @return the abbreviation
     */
    public static String getSizeForDisplay(double bytes) {
      double sizeForDisplay = bytes / GB.getBytes();
      String unitForDisplay = GB.displayName;
      if (bytes < GB.getBytes()) {
        sizeForDisplay = bytes / MB.getBytes();
        unitForDisplay = MB.displayName;
      }
      // Later, smaller checks override earlier ones. For example, 1536 bytes gives 1.50 KB, and
      // 500 gives 500.00 BYTES.
      if (bytes < MB.getBytes()) {
        sizeForDisplay = bytes / KB.getBytes();
        unitForDisplay = KB.displayName;
      }
      if (bytes < KB.getBytes()) {
        sizeForDisplay = bytes;
        unitForDisplay = BYTE.displayName;
      }
      // String.format uses the default locale, so the decimal separator can be a comma.
      return String.format("%.2f %s", sizeForDisplay, unitForDisplay);
    }
  }
}
