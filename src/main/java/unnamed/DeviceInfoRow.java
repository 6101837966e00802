/*
 * Builds one list row for a network device. A two-column text grid holds the IP and MAC on the
 * left and the name and vendor on the right, with a separator between, and an icon pane sits
 * beside it. The constructor applies style classes, then lays out the children, then fills the
 * labels from the device once; nothing updates them later.
 */
package unnamed;

import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.control.Separator;
import javafx.scene.image.ImageView;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.StackPane;

public final class DeviceInfoRow extends GridPane implements ScreenStyles {

    private final Label topLeftLabel = new Label();
    private final Label bottomLeftLabel = new Label();
    private final Label topRightLabel = new Label();
    private final Label bottomRightLabel = new Label();
    private final ImageView iconView = new ImageView();
    private final StackPane iconPane = new StackPane(iconView);
    private final GridPane textGrid = new GridPane();

    /**
     * Hides the concrete row type behind GridPane, which is all callers need to place it.
     */
    public static GridPane create(final NetworkDevice device) {
        return new DeviceInfoRow(device);
    }

    private DeviceInfoRow(final NetworkDevice device) {
        applyStyles();
        arrangeChildren();

        topLeftLabel.setText(device.getIp());
        bottomLeftLabel.setText(device.getMac());

        topRightLabel.setText(device.name());
        bottomRightLabel.setText(device.getVendor());
    }

    private void arrangeChildren() {
        final Separator separator = new Separator();

        // The separator tracks the text grid width minus 10, matching the 5-pixel left and right
        // padding set below; for example, a 200-wide grid gives a 190-wide separator.
        separator.minWidthProperty().bind(textGrid.widthProperty().subtract(10));
        separator.prefWidthProperty().bind(textGrid.widthProperty().subtract(10));
        separator.maxWidthProperty().bind(textGrid.widthProperty().subtract(10));
        textGrid.setPadding(new Insets(0, 5, 0, 5));

        textGrid.add(topLeftLabel, 0, 0);
        textGrid.add(bottomLeftLabel, 0, 2);
        // The separator sits in row 1 and spans both columns, between the top labels in row 0 and
        // the bottom labels in row 2.
        textGrid.add(separator, 0, 1, 2, 1);

        textGrid.add(topRightLabel, 1, 0);
        textGrid.add(bottomRightLabel, 1, 2);

        textGrid.getRowConstraints().addAll(
                noGrowRowConstraints(), noGrowRowConstraints(), noGrowRowConstraints()
        );
        textGrid.getColumnConstraints().addAll(
                halfWidthColumnConstraints(), halfWidthColumnConstraints()
        );

        // The outer grid puts the text grid in a growing column 0 and the icon in column 1, which
        // uses the rightAligned constraint.
        add(textGrid, 0, 0);
        add(iconPane, 1, 0);

        getRowConstraints().addAll(
                noGrowRowConstraints()
        );
        getColumnConstraints().addAll(
                growColumnConstraints(), rightAlignedColumnConstraints()
        );
    }

    private void applyStyles() {
        getStyleClass().add("scroll-pane-row");
        addSpacingGrid(textGrid.getStyleClass());
        iconPane.getStyleClass().add("context-menu-pane");
        iconView.getStyleClass().add("context-menu");

        addH2TextStyle(topLeftLabel.getStyleClass());
        addTextStyle(bottomLeftLabel.getStyleClass());
        addTextStyle(topRightLabel.getStyleClass());
        addTextStyle(bottomRightLabel.getStyleClass());
    }

}
