/*
 * Static support screen showing a title, an intro line and a phone number. Unlike the other
 * support panes it does not implement StatefulComponent, and create returns it without registering
 * it with the store. It has no events and no state to render.
 */
package unnamed;

import javafx.beans.property.SimpleStringProperty;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;

final class PhoneSupportPane extends GridPane implements ScreenStyles {

    static GridPane create() {
        return new PhoneSupportPane();
    }

    private final Label phoneSupportTitle = new Label();
    private final Label contactIntroLabel = new Label();
    private final Label phoneNumberLabel = new Label();

    private PhoneSupportPane() {
        bindTexts();
        applyStyleClasses();
        layoutRows();
    }

    private void bindTexts() {
        // Texts are bound to constant properties, so they cannot be changed through setText
        // afterwards.
        phoneSupportTitle.textProperty().bind(new SimpleStringProperty("Phone Support"));
        contactIntroLabel.textProperty().bind(new SimpleStringProperty("Contact us 24/7/365 at:"));
        phoneNumberLabel.textProperty().bind(new SimpleStringProperty("1-800-555-0100"));
    }

    private void applyStyleClasses() {
        addH1TextStyle(phoneSupportTitle.getStyleClass());
        addTextStyle(contactIntroLabel.getStyleClass());
        addH2TextStyle(phoneNumberLabel.getStyleClass());
    }

    private void layoutRows() {
        add(phoneSupportTitle, 0, 0, 2, 1);
        add(contactIntroLabel, 0, 1, 2, 1);
        add(phoneNumberLabel, 0, 2, 2, 1);
        // The empty pane fills the growing fourth row and keeps the three labels at the top.
        add(new Pane(), 0, 3, 2, 1);

        getRowConstraints().addAll(
            noGrowRowConstraints(),
            noGrowRowConstraints(),
            noGrowRowConstraints(),
            growRowConstraints()
        );
        // Two column constraints match the two-column span used by every row above.
        getColumnConstraints().addAll(
            noGrowColumnConstraints(),
            growColumnConstraints()
        );
    }
}
