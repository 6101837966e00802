/*
 * Defines the read-only fields of a Wi-Fi network plus default helpers. The helpers classify
 * signal strength against two thresholds, build a heat-map file path from the BSSID and map a
 * channel to its band.
 */
package unnamed;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Pattern;

/**
 * A Wi-Fi network.
 */
public interface WifiNetwork extends Comparable<WifiNetwork> {

    int GOOD_SIGNAL_THRESHOLD = -70;
    int BAD_SIGNAL_THRESHOLD = -90;

    String BAND_2_4_GHZ = "2.4GHz";
    String BAND_5_GHZ = "5GHz";

    String getBssid();

    String getSsid();

    int signalStrength();

    int getChannel();

    String getPasswordSecurity();

    @SuppressWarnings("unused")
    String getFrequency();

    @SuppressWarnings("unused")
    String getEncryption();

    default boolean hasGoodSignal() {
        return signalStrength() >= GOOD_SIGNAL_THRESHOLD;
    }

    /**
     * True only strictly between the thresholds: -65 is good, -80 is usable, and -90 is bad
     * because the bad check uses <= -90.
     */
    default boolean hasUsableSignal() {
        return !hasGoodSignal() && !hasBadSignal();
    }

    default boolean hasBadSignal() {
        return signalStrength() <= BAD_SIGNAL_THRESHOLD;
    }

    /**
     * "AA:BB:CC:DD:EE:FF" becomes user.home/.identi-fi/heatmap/AABBCCDDEEFF.json. If user.home is
     * unset, the current directory "." is used instead.
     */
    default Path getHeatMapFile() {
        String heatMapFileName =
            Pattern.compile(":").matcher(getBssid()).replaceAll("") // replace all colons
            + ".json";

        String userHome = System.getProperty("user.home", ".");

        return Paths.get(
            userHome,
            ".identi-fi",
            "heatmap",
            heatMapFileName);
    }

    /**
     * Channels 1 to 15 give 2.4GHz and 34 to 165 give 5GHz, with bounds inclusive; any other
     * channel, such as 20, gives "Unknown".
     */
    default String frequencyForChannel(int channel) {
        String frequency = "Unknown";
        if (channel >= 1 && channel <= 15) {
            frequency = BAND_2_4_GHZ;
        } else if (channel >= 34 && channel <= 165) {
            frequency = BAND_5_GHZ;
        }
        return frequency;
    }

}
