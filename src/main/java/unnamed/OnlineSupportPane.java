/*
 * Support screen listing two help links, each with a one-line description. Clicking a link
 * dispatches a RequestOpenUrlEvent carrying that link's fixed support page address. The texts are
 * bound constants and the styles come from ScreenStyles. The screen shows no state, so render is
 * empty and store registration serves only to give the links a dispatcher.
 */
package unnamed;

import com.ralvotec.identifi.ui.store.IdentifiStore;
import com.ralvotec.redux.EventObjectContract;

import java.util.function.Consumer;

import javafx.beans.property.SimpleStringProperty;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;

final class OnlineSupportPane extends GridPane implements StatefulComponent<AppState>, ScreenStyles {

    private final Label onlineSupportTitle = new Label();
    private final Label optionsIntroLabel = new Label();

    private final Hyperlink howToGuidesLink = new Hyperlink();
    private final Label howToGuidesDescription = new Label();

    private final Hyperlink faqLink = new Hyperlink();
    private final Label faqDescription = new Label();

    /**
     * Registers the pane with the store so bindDispatcher and render are called; this relies
     * on attachComponent returning the same pane.
     */
    static GridPane create() {
        return IdentifiStore.INSTANCE.attachComponent(new OnlineSupportPane());
    }

    private OnlineSupportPane() {
        bindTexts();
        applyStyleClasses();
        layoutRows();
    }

    private void bindTexts() {
        onlineSupportTitle.textProperty().bind(new SimpleStringProperty(" Online Support"));
        optionsIntroLabel.textProperty().bind(new SimpleStringProperty("Choose from the following support options to assist you."));
        howToGuidesLink.textProperty().bind(new SimpleStringProperty("Identi-Fi How-To Guides"));
        howToGuidesDescription.textProperty().bind(new SimpleStringProperty("Overview of the Identi-Fi console and user controls."));
        faqLink.textProperty().bind(new SimpleStringProperty("Frequently Asked Questions and Tips"));
        faqDescription.textProperty().bind(new SimpleStringProperty("A comprehensive collection of tips and commonly asked questions."));
    }

    private void applyStyleClasses() {
        // Each link gets both the link style and the H2 text style, so how it looks comes from the
        // two classes together.
        addLinkStyle(howToGuidesLink.getStyleClass());
        addLinkStyle(faqLink.getStyleClass());
        addH1TextStyle(onlineSupportTitle.getStyleClass());
        addTextStyle(optionsIntroLabel.getStyleClass());
        addH2TextStyle(howToGuidesLink.getStyleClass());
        addTextStyle(howToGuidesDescription.getStyleClass());
        addH2TextStyle(faqLink.getStyleClass());
        addTextStyle(faqDescription.getStyleClass());
    }

    private void layoutRows() {
        // Every node starts in column 0 and spans both columns for one row, so the noGrow and grow
        // column split changes only the overall width, not where anything lands.
        add(onlineSupportTitle, 0, 0, 2, 1);
        add(optionsIntroLabel, 0, 1, 2, 1);
        add(howToGuidesLink, 0, 2, 2, 1);
        add(howToGuidesDescription, 0, 3, 2, 1);
        add(faqLink, 0, 4, 2, 1);
        add(faqDescription, 0, 5, 2, 1);
        // This empty pane fills the growing seventh row, pushing the listed content to the top.
        add(new Pane(), 0, 6, 2, 1);

        getRowConstraints().addAll(
            noGrowRowConstraints(),
            noGrowRowConstraints(),
            noGrowRowConstraints(),
            noGrowRowConstraints(),
            noGrowRowConstraints(),
            noGrowRowConstraints(),
            growRowConstraints()
        );
        getColumnConstraints().addAll(
            noGrowColumnConstraints(),
            growColumnConstraints()
        );
    }

    @Override
    public void bindDispatcher(Consumer<EventObjectContract> dispatcher) {
        // Each link opens its own fixed page, and the event source is the link's action event.
        faqLink.setOnAction(event -> dispatcher.accept(RequestOpenUrlEvent.create(event, "https://www.acmesoft.example/support/identi-fi/identi-fi-desktop-faqs/")));
        howToGuidesLink.setOnAction(event -> dispatcher.accept(RequestOpenUrlEvent.create(event, "https://www.acmesoft.example/support/identi-fi/identi-fi-desktop-guides/")));
    }

    @Override
    public void render(AppState state) {}
}
