/*
 * A vertical bar for the left side of a tab's page. A preview button bound to the tab title comes
 * first, followed by the given screen buttons. Each screen button is styled as unselected and gets
 * an id built from the header id.
 */
package unnamed;

import java.util.List;
import java.util.stream.IntStream;

import javafx.beans.value.ObservableValue;
import javafx.scene.control.Button;
import javafx.scene.layout.VBox;

final class TabNavigationBar extends VBox implements ScreenStyles {

    private static final String BAR_STYLE_CLASS = "inside-tab-navigation-bar";
    private static final String PREVIEW_STYLE_CLASS = "inside-tab-navigation-bar-preview";
    private static final String BUTTON_STYLE_CLASS = "inside-tab-navigation-button";
    private static final String UNSELECTED_STYLE_CLASS = "inside-tab-navigation-button-unselected";

    TabNavigationBar(TabHeader tabHeader, List<Button> buttons) {
        getStyleClass().add(BAR_STYLE_CLASS);
        // Buttons are configured by position so that each id can carry its index.
        IntStream.range(0, buttons.size()).forEach(buttonIndex -> configureButton(tabHeader, buttons, buttonIndex));
        // Added before the screen buttons, so the title button sits at the top of the VBox.
        getChildren().add(createPreviewButton(tabHeader.titleProperty(), tabHeader.sideHeaderId()));
        getChildren().addAll(buttons);
    }

    private void configureButton(TabHeader tabHeader, List<Button> buttons, int buttonIndex) {
        Button button = buttons.get(buttonIndex);
        addStraightDefaultFontStyle(button.getStyleClass());
        button.getStyleClass().addAll(BUTTON_STYLE_CLASS, UNSELECTED_STYLE_CLASS);
        // For example, header id "tabA" with index 2 gives "tabA2". Indexes start at 0.
        button.setId(tabHeader.headerId() + String.valueOf(buttonIndex));
    }

    private Button createPreviewButton(ObservableValue<String> textProperty, String id) {
        Button button = new Button();
        addStraightCorners(button.getStyleClass());
        addH2TextStyle(button.getStyleClass());
        button.getStyleClass().add(PREVIEW_STYLE_CLASS);
        button.textProperty().bind(textProperty);
        button.setId(id);
        return button;
    }

}
