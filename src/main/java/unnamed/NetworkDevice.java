/*
 * A read-only view of one network device: its IP, MAC, name and vendor.
 */
package unnamed;

public interface NetworkDevice {
    String getIp();

    String getMac();

    String name();

    String getVendor();
}
