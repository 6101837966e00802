/*
 * Static entry point for TabHeader instances. Its parameters take previewHeaderId before
 * sideHeaderId.
 */
package unnamed;

import javafx.beans.property.StringProperty;

public final class TabHeaderFactory {

    private TabHeaderFactory() {

    }

    public static TabHeader create(StringProperty titleProperty, String headerId, String previewHeaderId, String sideHeaderId) {
        return new TabHeaderImpl(titleProperty, headerId, previewHeaderId, sideHeaderId);
    }

}
