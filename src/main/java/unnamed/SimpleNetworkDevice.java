/*
 * An immutable value for one network device, built either from four strings or from a serialized
 * map with the keys ip, mac, name and vendor.
 */
package unnamed;

import java.util.Map;

public final class SimpleNetworkDevice implements NetworkDevice {
    private final String ip;
    private final String mac;
    private final String name;
    private final String vendor;

    public static NetworkDevice create(String ip, String mac, String name, String vendor) {
        return new SimpleNetworkDevice(ip, mac, name, vendor);
    }

    public static NetworkDevice fromSerialized(Map<String, Object> serialized) {
        return new SimpleNetworkDevice(serialized);
    }

    /**
     * String.valueOf turns a missing key or a null value into the text "null" instead of a null
     * field, so a map without "vendor" yields a device whose vendor is "null". Non-string values
     * are converted with their toString.
     */
    private SimpleNetworkDevice(final Map<String, Object> serialized) {
        this(String.valueOf(serialized.get("ip")),
                String.valueOf(serialized.get("mac")),
                String.valueOf(serialized.get("name")),
                String.valueOf(serialized.get("vendor")));
    }

    private SimpleNetworkDevice(final String ip, final String mac, final String name, final String vendor) {
        this.ip = ip;
        this.mac = mac;
        this.name = name;
        this.vendor = vendor;
    }

    @Override
    public String getIp() {
        return ip;
    }

    @Override
    public String getMac() {
        return mac;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public String getVendor() {
        return vendor;
    }

    /**
     * Each field is quoted, so empty strings stay visible in log output, e.g. name=''.
     */
    @Override
    public String toString() {
        return String.format(
                "NetworkDevice{ip='%s', mac='%s', name='%s', vendor='%s'}",
                ip, mac, name, vendor);
    }
}
