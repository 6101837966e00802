/*
 * A JAXB-bound list of MAC-prefix-to-vendor entries, searched in order. The first match wins, and
 * no match yields the name held by UNKNOWN_MAPPING.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "MacAddressVendorMappings")
public class MacVendorMappings {

    @XmlElement(name = "VendorMapping")
    private List<VendorMapping> mappings = new ArrayList<>();

    public String lookupVendor(String mac) {
        // The MAC needs at least 8 characters or substring throws. For example,
        // "aa-bb-cc-11-22-33" becomes "AA:BB:CC".
        String macPrefix = mac.substring(0, 8).toUpperCase().replace('-', ':');
        return mappings.stream()
                .filter(mapping -> Objects.equals(macPrefix, mapping.getMacPrefix()))
                .findFirst()
                .orElseGet(() -> VendorMapping.UNKNOWN_MAPPING)
                .getVendorName();
    }

}
