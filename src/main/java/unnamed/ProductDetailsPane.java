/*
 * Support screen listing the product version and registered email, with a button for viewing the
 * license terms. Captions sit in column 0, while values and the button sit in column 2. render
 * copies the version and username from installation state each time it runs, and the button
 * dispatches a RequestOpenUrlEvent with the fixed terms address.
 */
package unnamed;

import com.ralvotec.identifi.ui.store.IdentifiStore;
import com.ralvotec.redux.EventObjectContract;

import java.util.function.Consumer;

import javafx.beans.property.SimpleStringProperty;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;

final class ProductDetailsPane extends GridPane implements StatefulComponent<AppState>, ScreenStyles {

    private static final String termsUrl = "https://www.acmesoft.example/support/identi-fi/identi-fi-terms-use/";

    private final Label productDetailsTitle = new Label();

    private final Label productVersionLabel = new Label();
    private final Label registeredEmailLabel = new Label();
    private final Label licenseAgreementLabel = new Label();

    /**
     * Filled only by render, so both stay empty until the store first renders this pane.
     */
    private final Label versionValue = new Label();
    private final Label usernameValue = new Label();

    private final Button viewTermsButton = new Button();

    /**
     * Registers with the store so render receives state; this relies on attachComponent
     * returning the same pane.
     */
    static GridPane create() {
        return IdentifiStore.INSTANCE.attachComponent(new ProductDetailsPane());
    }

    private ProductDetailsPane() {
        bindTexts();
        applyStyleClasses();
        layoutRows();
    }


    private void bindTexts() {
        productDetailsTitle.textProperty().bind(new SimpleStringProperty("Product Details"));
        productVersionLabel.textProperty().bind(new SimpleStringProperty("Product Version"));
        registeredEmailLabel.textProperty().bind(new SimpleStringProperty("Registered Email"));
        licenseAgreementLabel.textProperty().bind(new SimpleStringProperty("License Agreement"));
        viewTermsButton.textProperty().bind(new SimpleStringProperty("View"));
    }

    private void applyStyleClasses() {
        addSpacingGrid(getStyleClass());
        addH1TextStyle(productDetailsTitle.getStyleClass());
        addTextStyle(productVersionLabel.getStyleClass());
        addTextStyle(registeredEmailLabel.getStyleClass());
        addTextStyle(licenseAgreementLabel.getStyleClass());
        addTextStyle(versionValue.getStyleClass());
        addTextStyle(usernameValue.getStyleClass());
        addGrayButtonStyle(viewTermsButton.getStyleClass());
    }

    private void layoutRows() {
        add(productDetailsTitle, 0, 0);

        add(productVersionLabel, 0, 1);
        add(registeredEmailLabel, 0, 2);
        add(licenseAgreementLabel, 0, 3);

        // Column 1 gets no node; its constraint grows, which pushes the values into the
        // right-aligned column 2.
        add(versionValue, 2, 1);
        add(usernameValue, 2, 2);
        add(viewTermsButton, 2, 3);

        getRowConstraints().addAll(
                noGrowRowConstraints(),
                noGrowRowConstraints(),
                noGrowRowConstraints(),
                noGrowRowConstraints(),
                growRowConstraints()
        );
        // Captions keep their preferred width, the empty middle column takes all spare width, and
        // the value column hugs the right edge.
        getColumnConstraints().addAll(
                noGrowColumnConstraints(),
                growColumnConstraints(),
                rightAlignedColumnConstraints()
        );
    }

    @Override
    public void bindDispatcher(Consumer<EventObjectContract> dispatcher) {
        viewTermsButton.setOnAction(event -> dispatcher.accept(RequestOpenUrlEvent.create(event, termsUrl)));
    }

    @Override
    public void render(AppState state) {
        // The Registered Email row shows username() from the installation state.
        versionValue.setText(state.getInstallationState().version());
        usernameValue.setText(state.getInstallationState().username());
    }
}
