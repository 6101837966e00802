/*
 * Read-only access to a tab's title and the ids given to its buttons.
 */
package unnamed;

import javafx.beans.property.StringProperty;

public interface TabHeader {

    StringProperty titleProperty();

    String headerId();

    String sideHeaderId();

    String previewHeaderId();

}
