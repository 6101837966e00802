/*
 * Shows one Wi-Fi network as a row with a security icon, SSID, BSSID, signal reading and a signal
 * bar, and opens a dialog on mouse press. The row is built once from the network; render only
 * refreshes the connected flag by comparing the state's BSSID with this network's. That flag
 * chooses the dialog. An unconnected network gets a password or PIN field by security type and a
 * Connect action. A connected one gets Disconnect and Forget. passwordProperty is bound to the
 * dialog's field, so connect reads what was typed when the action fires.
 */
package unnamed;

import com.ralvotec.identifi.ui.store.IdentifiStore;
import com.ralvotec.redux.EventObjectContract;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.css.PseudoClass;
import javafx.event.ActionEvent;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.image.ImageView;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.text.Text;
import javafx.scene.text.TextBoundsType;

public final class NetworkRowView extends GridPane implements StatefulComponent<AppState>, ScreenStyles {

    private final ImageView securityIcon = new ImageView();
    private final StackPane iconPane = new StackPane(securityIcon);
    private final Label nameLabel = new Label();
    private final Label bssidLabel = new Label();
    private final Text speedText = new Text();
    private final Text unitText = new Text("dBm");
    private final HBox speedBox = new HBox(speedText, unitText);
    private final ImageView menuIcon = new ImageView();
    private final StackPane menuPane = new StackPane(menuIcon);
    private final GridPane detailsGrid = new GridPane();

    private static final PseudoClass GOOD_SIGNAL = PseudoClass.getPseudoClass("good");
    private static final PseudoClass USABLE_SIGNAL = PseudoClass.getPseudoClass("usable");
    private static final PseudoClass BAD_SIGNAL = PseudoClass.getPseudoClass("bad");

    private final WifiNetwork network;

    /**
     * Changed only in render; it stays false until render first runs.
     */
    private boolean connected = false;
    /**
     * Follows the password field of the latest dialog; OPEN networks build no field, and connect
     * does not read it for them.
     */
    private final StringProperty passwordProperty = new SimpleStringProperty();

    public static GridPane create(final WifiNetwork network) {
        return IdentifiStore.INSTANCE.attachComponent(new NetworkRowView(network));
    }

    private NetworkRowView(final WifiNetwork network) {
        this.network = network;

        applyStyles();
        arrangeChildren();

        nameLabel.setText(network.getSsid());
        bssidLabel.setText(network.getBssid());

        speedText.setText(String.valueOf(network.signalStrength()));
        // The security string itself names the pseudo class; for example, WPA2 turns on :WPA2, so
        // the stylesheet can choose the icon.
        securityIcon.pseudoClassStateChanged(PseudoClass.getPseudoClass(network.getPasswordSecurity()), true);

        speedText.pseudoClassStateChanged(GOOD_SIGNAL, network.hasGoodSignal());
        speedText.pseudoClassStateChanged(USABLE_SIGNAL, network.hasUsableSignal());
        speedText.pseudoClassStateChanged(BAD_SIGNAL, network.hasBadSignal());

        // The bar runs from -120 to 0 dBm; for example, -60 dBm gives progress 60 of total 120 and
        // fills half the width.
        final GridPane networkSignalBar = SignalStrengthBar.create(-120.0, network.signalStrength(), 0.0);
        networkSignalBar.getStyleClass().add("networks-signal-bar");
        networkSignalBar.pseudoClassStateChanged(GOOD_SIGNAL, network.hasGoodSignal());
        networkSignalBar.pseudoClassStateChanged(USABLE_SIGNAL, network.hasUsableSignal());
        networkSignalBar.pseudoClassStateChanged(BAD_SIGNAL, network.hasBadSignal());
        // The bar occupies row 2 of the details grid and spans both columns, below the name, BSSID
        // and reading.
        detailsGrid.add(networkSignalBar, 0, 2, 2, 1);
    }

    private void arrangeChildren() {
        detailsGrid.add(nameLabel, 0, 0);
        detailsGrid.add(bssidLabel, 0, 1);
        // The reading spans rows 0 and 1, to the right of the name and BSSID.
        detailsGrid.add(speedBox, 1, 0, 1, 2);

        detailsGrid.getRowConstraints().addAll(
                noGrowRowConstraints(), noGrowRowConstraints(), noGrowRowConstraints()
        );
        detailsGrid.getColumnConstraints().addAll(
                growColumnConstraints(), rightAlignedColumnConstraints()
        );

        add(iconPane, 0, 0);
        add(detailsGrid, 1, 0);
        add(menuPane, 2, 0);

        getRowConstraints().addAll(noGrowRowConstraints());
        // The icon column keeps its size, the details column grows, and the menu column takes the
        // rightAligned constraint.
        getColumnConstraints().addAll(noGrowColumnConstraints(), growColumnConstraints(), rightAlignedColumnConstraints());
    }

    private void applyStyles() {
        getStyleClass().add("scroll-pane-row");

        menuPane.getStyleClass().add("context-menu-pane");
        menuIcon.getStyleClass().add("context-menu");
        iconPane.getStyleClass().add("network-icon-pane");
        securityIcon.getStyleClass().add("network-icon");

        addTextStyle(nameLabel.getStyleClass());
        addSmallTextStyle(bssidLabel.getStyleClass());
        addEmphasisFontFamily(speedText.getStyleClass());
        addDefaultFontFamily(unitText.getStyleClass());
        speedText.getStyleClass().add("networks-speed-label");
        unitText.getStyleClass().add("networks-speed-unit-label");

        // Visual bounds plus bottom-left alignment line up the number and the unit by their drawn
        // glyphs rather than their full line boxes.
        speedText.setBoundsType(TextBoundsType.VISUAL);
        unitText.setBoundsType(TextBoundsType.VISUAL);
        speedBox.setAlignment(Pos.BOTTOM_LEFT);
    }

    @Override
    public void bindDispatcher(final Consumer<EventObjectContract> dispatcher) {
        this.setOnMousePressed(event -> {
            // The connected network cannot be changed while the connection is locked
            if (connected && IdentifiStore.INSTANCE.os().isConnectionLocked()) {
                return;
            }
            // The dialog contents and actions are rebuilt on every press from the current
            // connected flag.
            Dialogs.createCustomDialog(findStage().get(), buildPasswordDialog(), connectionButtons(dispatcher))
                    .showAndWait();
        });
    }

    private List<DialogAction> connectionButtons(final Consumer<EventObjectContract> dispatcher) {
        // Connected networks get Disconnect, Forget and Cancel; all others get Connect and Cancel.
        return connected ?
                Arrays.asList(DialogActions.secondaryAction("Disconnect",
                                                            event -> disconnect(dispatcher, event)),
                              DialogActions.secondaryAction("Forget",
                                                            event -> forget(dispatcher, event)),
                              DialogActions.dismissAction("Cancel")) :
                Arrays.asList(DialogActions.primaryAction("Connect",
                                                          event -> connect(dispatcher, event)),
                              DialogActions.dismissAction("Cancel"));
    }

    private GridPane buildPasswordDialog() {
        final GridPane dialogContents = new GridPane();

        dialogContents.add(TitleBox.create(network.getSsid()), 0, 0);
        dialogContents.getRowConstraints().add(noGrowRowConstraints());

        // Credential fields are added only when not connected; a connected dialog shows just the
        // title box.
        if (!connected) {
            switch (network.getPasswordSecurity()) {
                case "WPA":
                case "WPA2":
                case "WEP":
                    dialogContents.add(buildPasswordField("Network Security Key"), 0, 1);
                    break;
                case "WPS":
                    dialogContents.add(buildPasswordField("PIN"), 0, 1);
                    break;
                case "OPEN":
                    break;
                default:
                    // Any security string other than the five listed cases stops the dialog build
                    // with an IllegalStateException.
                    throw new IllegalStateException("Unsupported Network Security: " + network.getPasswordSecurity());
            }
        }

        return dialogContents;
    }

    private HBox buildPasswordField(final String fieldName) {
        final Label passwordLabel = new Label(fieldName);
        final TextField passwordField = new PasswordField();
        // Each new field replaces the previous binding, so passwordProperty follows only the field
        // in the dialog just built.
        passwordProperty.bind(passwordField.textProperty());

        addTextStyle(passwordLabel.getStyleClass());
        addStraightTextStyle(passwordField.getStyleClass());

        final GridPane authPane = new GridPane();
        authPane.getStyleClass().add("dialog-contents");
        authPane.add(passwordLabel, 0, 0);
        authPane.add(passwordField, 1, 0);
        authPane.getRowConstraints().addAll(noGrowRowConstraints());
        authPane.getColumnConstraints().addAll(noGrowColumnConstraints(), noGrowColumnConstraints());

        final HBox authBox = new HBox(authPane);
        authBox.setAlignment(Pos.CENTER);

        return authBox;
    }

    @Override
    public void render(final AppState state) {
        // Objects.equals also matches when both BSSIDs are null.
        connected = Objects.equals(state.getNetworkState().getBssid(), network.getBssid());
    }

    private Boolean connect(final Consumer<EventObjectContract> dispatcher, final ActionEvent event) {
        // OPEN networks skip this check; others with an empty field show an error and return false
        // without dispatching. Text is not trimmed, so a single space passes.
        if (!Objects.equals(network.getPasswordSecurity(), "OPEN") && passwordProperty.get().isEmpty()) {
            if (findStage().isPresent()) {
                Dialogs.createErrorDialog(findStage().get(), "The field is empty!")
                        .showAndWait();
            }
            return false;
        }

        // OPEN networks send a null password; all others send the typed text.
        final String password = Objects.equals(network.getPasswordSecurity(), "OPEN") ? null : passwordProperty.get();

        dispatcher.accept(RequestConnectEvent.of(event, network, password));
        return true;
    }

    private Boolean disconnect(final Consumer<EventObjectContract> dispatcher, final ActionEvent event) {
        // Disconnect and Forget dispatch without any check and always return true.
        dispatcher.accept(RequestDisconnectEvent.of(event, network));
        return true;
    }

    private Boolean forget(final Consumer<EventObjectContract> dispatcher, final ActionEvent event) {
        dispatcher.accept(RequestForgetEvent.of(event, network));
        return true;
    }

}
