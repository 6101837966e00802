/*
 * Shows the Wi-Fi connection state as one of two stacked buttons: a "not connected" button or a
 * button naming the connected network. render reads the app state's network state and toggles
 * their visibility, so exactly one button shows after each render. The pane dispatches nothing, so
 * bindDispatcher is empty.
 */
package unnamed;

import com.ralvotec.identifi.ui.store.IdentifiStore;
import com.ralvotec.redux.EventObjectContract;

import java.util.function.Consumer;

import javafx.scene.control.Button;
import javafx.scene.layout.StackPane;

public final class WifiConnectionStatusPane extends StackPane implements StatefulComponent<AppState>, ScreenStyles {

    private final Button notConnectedButton = new Button("Not Connected to Wi-Fi");
    private final Button connectedButton = new Button();

    public static StackPane create() {
        return IdentifiStore.INSTANCE.attachComponent(new WifiConnectionStatusPane());
    }

    private WifiConnectionStatusPane() {
        addGrayBackground(connectedButton.getStyleClass());
        addRedBackground(notConnectedButton.getStyleClass());
        addInvertedTextColor(connectedButton.getStyleClass());
        addInvertedTextColor(notConnectedButton.getStyleClass());

        connectedButton.setId("connected-network-label");
        notConnectedButton.setId("not-connected-to-wifi-label");

        // Before the first render both buttons are visible, and the connected button is drawn on
        // top because it is added last.
        this.getChildren().addAll(notConnectedButton, connectedButton);
    }

    @Override
    public void bindDispatcher(final Consumer<EventObjectContract> dispatcher) {

    }

    @Override
    public void render(final AppState state) {
        updateConnection(WifiStates.hasConnectedNetwork(state.getNetworkState()),
                         WifiStates.findConnectedNetwork(state.getNetworkState()));
    }

    private void updateConnection(final boolean networkConnected, final WifiNetwork connectedNetwork) {
        // The text is cleared when not connected; for example, a network whose name is Home shows
        // Connected to: "Home".
        connectedButton.setText(networkConnected ? String.format("Connected to: \"%s\"",
                WifiStates.getNetworkName(connectedNetwork)) : "");
        connectedButton.setVisible(networkConnected);
        notConnectedButton.setVisible(!networkConnected);
    }
}
