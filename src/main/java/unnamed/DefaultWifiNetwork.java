/*
 * Represents a scanned Wi-Fi network as immutable values and orders networks by signal strength.
 * It is built either from typed values through of, or from a string-keyed map through
 * fromSerialized. Both routes end in the same private constructor, which upper-cases the security
 * label and derives the band from the channel using WifiNetwork.frequencyForChannel. Ordering,
 * equality and hashing all use signalStrength alone, so sorting a list puts the strongest network
 * first.
 */
package unnamed;

import java.util.Map;

/**
 * A single Wi-Fi network as discovered by the system's Wi-Fi card.
 */
public final class DefaultWifiNetwork implements WifiNetwork {

    private final String bssid;
    private final String ssid;
    private final int signalStrength;
    private final int channel;
    private final String passwordSecurity;
    /**
     * Derived rather than passed in: channel 6 gives "2.4GHz", channel 36 gives "5GHz", and a
     * channel outside both ranges gives "Unknown".
     */
    private final String frequency;
    private final String encryption;

    public static WifiNetwork of(
        String bssid,
        String ssid,
        int signalStrength,
        int channel,
        String passwordSecurity,
        String encryption) {

        return new DefaultWifiNetwork(
            bssid, ssid, signalStrength, channel, passwordSecurity, encryption);
    }

    public static WifiNetwork fromSerialized(Map<String, Object> serializedWifiNetwork) {
        return new DefaultWifiNetwork(serializedWifiNetwork);
    }

    @SuppressWarnings("WeakerAccess")
    private DefaultWifiNetwork(
        String bssid,
        String ssid,
        int signalStrength,
        int channel,
        String passwordSecurity,
        String encryption) {

        this.bssid = bssid;
        this.ssid = ssid;
        this.signalStrength = signalStrength;
        this.channel = channel;
        // passwordSecurity must be non-null, or toUpperCase throws NullPointerException; "wpa2" is
        // stored as "WPA2".
        this.passwordSecurity = passwordSecurity.toUpperCase(); // no i18n (Locale)
        this.frequency = frequencyForChannel(channel);
        this.encryption = encryption;
    }

    /**
     * Reads the keys bssid, ssid, rssi, channel, security and encryption. A missing string key
     * becomes the text "null" through String.valueOf. A missing rssi or channel makes
     * Integer.valueOf throw NumberFormatException, and a missing security entry throws
     * NullPointerException at toString.
     */
    private DefaultWifiNetwork(Map<String, Object> serializedWifiNetwork) {
        this(
            String.valueOf(serializedWifiNetwork.get("bssid")),
            String.valueOf(serializedWifiNetwork.get("ssid")),
            Integer.valueOf(String.valueOf(serializedWifiNetwork.get("rssi"))),
            Integer.valueOf(String.valueOf(serializedWifiNetwork.get("channel"))),
            serializedWifiNetwork.get("security").toString(),
            String.valueOf(serializedWifiNetwork.get("encryption")));
    }

    @Override
    public String getBssid() {
        return bssid;
    }

    @Override
    public String getSsid() {
        return ssid;
    }

    @Override
    public int signalStrength() {
        return signalStrength;
    }

    @Override
    public int getChannel() {
        return channel;
    }

    @Override
    public String getPasswordSecurity() {
        return passwordSecurity;
    }

    @Override
    public String getFrequency() {
        return frequency;
    }

    @Override
    public String getEncryption() {
        return encryption;
    }

    @Override
    public String toString() {
        return String.format(
            "{bssid='%s', ssid='%s', signalStrength=%d, channel=%d, "
                + "passwordSecurity='%s', frequency=%s, , encryption=%s}",
            bssid, ssid, signalStrength, channel, passwordSecurity, frequency, encryption);
    }

    /**
     * The arguments are swapped to give descending order. With this at -50 and the other at -70,
     * compare(-70, -50) returns -1, so the -50 network sorts first.
     */
    public int compareSignalStrengthTo(WifiNetwork otherNetwork) {
        // Sort in reverse order, so the strongest networks are kept at the top of list
        return Integer.compare(otherNetwork.signalStrength(), this.signalStrength);
    }

    /**
     * Equality looks only at signal strength, so two different networks with the same rssi are
     * equal. This matches compareTo and hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        return this == obj
            || obj instanceof WifiNetwork
            && this.compareSignalStrengthTo((WifiNetwork) obj) == 0;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(signalStrength);
    }

    @Override
    public int compareTo(WifiNetwork object) {
        return this.compareSignalStrengthTo(object);
    }

}
