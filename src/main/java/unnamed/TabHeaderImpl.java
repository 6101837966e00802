/*
 * An immutable holder that keeps the title property by reference. Text bound to it elsewhere
 * therefore follows later title changes.
 */
package unnamed;

import javafx.beans.property.StringProperty;

public final class TabHeaderImpl implements TabHeader {

    private final StringProperty titleProperty;
    private final String headerId;
    private final String previewHeaderId;
    private final String sideHeaderId;

    /**
     * Package-private, so callers outside the package go through TabHeaderFactory. Its parameter
     * order matches the factory's, with the preview id before the side id.
     */
    TabHeaderImpl(StringProperty titleProperty, String headerId, String previewHeaderId, String sideHeaderId) {
        this.titleProperty = titleProperty;
        this.headerId = headerId;
        this.previewHeaderId = previewHeaderId;
        this.sideHeaderId = sideHeaderId;
    }

    @Override
    public StringProperty titleProperty() {
        return titleProperty;
    }

    @Override
    public String headerId() {
        return headerId;
    }

    @Override
    public String sideHeaderId() {
        return sideHeaderId;
    }

    @Override
    public String previewHeaderId() {
        return previewHeaderId;
    }

}
