/*
 * One JAXB-read entry that pairs a MAC prefix attribute with a vendor name.
 */
package unnamed;

import javax.xml.bind.annotation.XmlAttribute;

public class VendorMapping {

    /**
     * Fallback for lookups with no match. Its seven-letter prefix can never equal an
     * eight-character lookup prefix.
     */
    public static final VendorMapping UNKNOWN_MAPPING = new VendorMapping("UNKNOWN", "GENERIC");

    @XmlAttribute(name = "mac_prefix")
    private String macPrefix;

    @XmlAttribute(name = "vendor_name")
    private String vendorName;

    /**
     * JAXB needs this no-argument constructor to create entries before it fills the fields.
     */
    public VendorMapping() {

    }

    private VendorMapping(String macPrefix, String vendorName) {
        this.macPrefix = macPrefix;
        this.vendorName = vendorName;
    }

    public String getMacPrefix() {
        return macPrefix;
    }

    public String getVendorName() {
        return vendorName;
    }

}
