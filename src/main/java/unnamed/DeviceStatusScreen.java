/*
 * A grid screen showing Wi-Fi status: a heading, six caption labels in column 0 and six value
 * labels in column 2. The constructor sets the captions, styles and layout once. After that,
 * render is driven with each AppState and rewrites only the value labels, using the Wi-Fi service
 * state and the connected network. The screen sends no events, so bindDispatcher is empty.
 */
package unnamed;

import com.ralvotec.identifi.ui.store.IdentifiStore;
import com.ralvotec.redux.EventObjectContract;

import java.util.function.Consumer;

import javafx.beans.property.SimpleStringProperty;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;

final class DeviceStatusScreen extends GridPane implements
    StatefulComponent<AppState>,
    ScreenStyles {

  /**
   * Instances are made only here, and the new screen is handed to the store's attachComponent,
   * whose result is returned.
   */
  static GridPane create() {
    return IdentifiStore.INSTANCE.attachComponent(new DeviceStatusScreen());
  }
  
  /**
   * Caption labels. Their text is bound once to constant properties and never changes afterwards.
   */
  private final Label deviceStatusLabel = new Label();
  private final Label wifiEnabledLabel = new Label();
  private final Label ssidLabel = new Label();
  private final Label signalStrengthLabel = new Label();
  private final Label channelLabel = new Label();
  private final Label passwordSecurityLabel = new Label();
  private final Label frequencyLabel = new Label();

  /**
   * Value labels rewritten on each render. They hold no text until the first render arrives.
   */
  private final Label wifiEnabledValue = new Label();
  private final Label ssidValue = new Label();
  private final Label signalStrengthValue = new Label();
  private final Label channelValue = new Label();
  private final Label passwordSecurityValue = new Label();
  private final Label frequencyValue = new Label();

  private DeviceStatusScreen() {
    bindLabels();
    styleLabels();
    layoutLabels();
  }

  private void bindLabels() {
    deviceStatusLabel.textProperty().bind(new SimpleStringProperty("Device Status"));
    wifiEnabledLabel.textProperty().bind(new SimpleStringProperty("Wi-Fi Enabled:"));
    ssidLabel.textProperty().bind(new SimpleStringProperty("SSID:"));
    signalStrengthLabel.textProperty().bind(new SimpleStringProperty("Signal Strength:"));
    channelLabel.textProperty().bind(new SimpleStringProperty("Channel:"));
    passwordSecurityLabel.textProperty().bind(new SimpleStringProperty("Password Security:"));
    frequencyLabel.textProperty().bind(new SimpleStringProperty("Frequency:"));
  }

  private void styleLabels() {
    // The spacing style goes on the grid itself. The heading gets H1 text, and every caption and
    // value gets the plain text style.
    addSpacingGrid(getStyleClass());
    addH1TextStyle(deviceStatusLabel.getStyleClass());
    
    addTextStyle(wifiEnabledLabel.getStyleClass());
    addTextStyle(ssidLabel.getStyleClass());
    addTextStyle(signalStrengthLabel.getStyleClass());
    addTextStyle(channelLabel.getStyleClass());
    addTextStyle(passwordSecurityLabel.getStyleClass());
    addTextStyle(frequencyLabel.getStyleClass());

    addTextStyle(wifiEnabledValue.getStyleClass());
    addTextStyle(ssidValue.getStyleClass());
    addTextStyle(signalStrengthValue.getStyleClass());
    addTextStyle(channelValue.getStyleClass());
    addTextStyle(passwordSecurityValue.getStyleClass());
    addTextStyle(frequencyValue.getStyleClass());
  }

  private void layoutLabels() {
    // The heading sits alone in row 0. Captions fill rows 1 to 6 of column 0, and the values line
    // up beside them in column 2.
    add(deviceStatusLabel, 0, 0);
    
    add(wifiEnabledLabel, 0, 1);
    add(ssidLabel, 0, 2);
    add(signalStrengthLabel, 0, 3);
    add(channelLabel, 0, 4);
    add(passwordSecurityLabel, 0, 5);
    add(frequencyLabel, 0, 6);

    add(wifiEnabledValue, 2, 1);
    add(ssidValue, 2, 2);
    add(signalStrengthValue, 2, 3);
    add(channelValue, 2, 4);
    add(passwordSecurityValue, 2, 5);
    add(frequencyValue, 2, 6);

    // Seven fixed rows (the heading plus six data rows) and an eighth growing row that takes the
    // spare height, so the data stays packed at the top.
    getRowConstraints().addAll(noGrowRowConstraints(), noGrowRowConstraints(), noGrowRowConstraints(),
        noGrowRowConstraints(), noGrowRowConstraints(), noGrowRowConstraints(), noGrowRowConstraints(),
        growRowConstraints());
    // Column 1 holds nothing and grows, which pushes the values in column 2 toward the right edge.
    getColumnConstraints().addAll(noGrowColumnConstraints(), growColumnConstraints(), rightAlignedColumnConstraints());
  }

  @Override
  public void bindDispatcher(Consumer<EventObjectContract> eventDispatcher) {

  }

  @Override
  public void render(AppState state) {
    WifiState networkState = state.getNetworkState();

    updateValues(WifiServiceStates.isEnabled(state.getWifiState()),
        WifiStates.hasConnectedNetwork(networkState),
        WifiStates.findConnectedNetwork(networkState));
  }

  private void updateValues(boolean wifiServiceEnabled,
                            boolean networkConnected,
                            WifiNetwork connectedNetwork) {
    wifiEnabledValue.setText(wifiServiceEnabled ? "Yes" : "No");

    // connectedNetwork is read only when networkConnected is true. Otherwise every network field
    // shows this text and the network object is never touched.
    String na = "Not Available";

    ssidValue.setText(networkConnected ? connectedNetwork.getSsid() : na);
    // Numbers are shown through String.valueOf with no unit, so a channel of 6 displays as "6".
    signalStrengthValue.setText(networkConnected ? String.valueOf(connectedNetwork.signalStrength()) : na);
    channelValue.setText(networkConnected ? String.valueOf(connectedNetwork.getChannel()) : na);
    passwordSecurityValue.setText(networkConnected ? connectedNetwork.getPasswordSecurity() : na);
    frequencyValue.setText(networkConnected ? String.valueOf(connectedNetwork.getFrequency()) : na);
  }
}
