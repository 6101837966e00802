/*
 * A screen listing the network devices found by a scan. It has a title row with a Wi-Fi status
 * pane, a scrollable device grid, and Scan and Cancel buttons stacked in one cell. bindDispatcher
 * wires the two buttons to scan-start and cancel events. Each render rebuilds the grid from
 * AppState: a "Scanning..." row comes first while a scan runs, then one DeviceInfoRow per device.
 * Row widths follow a binding that is created once the scroll pane's vertical scroll bar can be
 * found.
 */
package unnamed;

import com.ralvotec.identifi.ui.store.IdentifiStore;
import com.ralvotec.redux.EventObjectContract;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javafx.beans.binding.Bindings;
import javafx.beans.binding.DoubleBinding;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;

final class DevicesScreen extends GridPane implements
    StatefulComponent<AppState>,
    ScreenStyles {

  /**
   * Stays null until bindWidths finds the vertical scroll bar. Until then, rows are added without
   * width bindings.
   */
  private DoubleBinding scrollWidthBinding = null;

  private final Label titleLabel = new Label();
  private final StackPane titleStatusPane = WifiConnectionStatusPane.create();

  private final Button scanButton = new Button();
  private final Button cancelButton = new Button();
  private final GridPane devicesGrid = new GridPane();
  private final ScrollPane devicesScroll = FocuslessScrollPane.create(devicesGrid);

  /**
   * Styled with a gray background and inverted text but given no action here. It serves only as
   * the first grid row while a scan is active.
   */
  private final Button scanningButton = new Button();

  static GridPane create() {
    return IdentifiStore.INSTANCE.attachComponent(new DevicesScreen());
  }
  
  private DevicesScreen() {
    bindTexts();
    styleNodes();
    layoutNodes();
  }
  
  private void bindTexts() {
    titleLabel.textProperty().bind(new SimpleStringProperty("Connected Devices"));
    
    scanButton.textProperty().bind(new SimpleStringProperty("Scan"));
    cancelButton.textProperty().bind(new SimpleStringProperty("Cancel"));

    scanningButton.textProperty().bind(new SimpleStringProperty("Scanning..."));
  }

  private void styleNodes() {
    addSpacingGrid(getStyleClass());
    addH1TextStyle(titleLabel.getStyleClass());

    addGrayBackground(scanningButton.getStyleClass());
    addInvertedTextColor(scanningButton.getStyleClass());
    
    addGreenButtonStyle(scanButton.getStyleClass());
    addGrayButtonStyle(cancelButton.getStyleClass());

    devicesScroll.setId("devices-scroll-pane");
    devicesGrid.setId("devices-content-pane");
    scanningButton.setId("network-scan-notification");
  }

  private void layoutNodes() {
    devicesGrid.getColumnConstraints().add(growColumnConstraints());

    GridPane titleGridPane = new GridPane();
    titleGridPane.add(titleLabel, 0, 0);
    titleGridPane.add(titleStatusPane, 2, 0);
    titleGridPane.getColumnConstraints().addAll(noGrowColumnConstraints(), growColumnConstraints(), rightAlignedColumnConstraints());
    
    GridPane actionsGridPane = new GridPane();
    // Cancel and Scan share one StackPane cell. Scan shows only when not scanning and Cancel only
    // while scanning, so at most one of them is visible.
    actionsGridPane.add(new StackPane(cancelButton, scanButton), 2, 0);
    actionsGridPane.getColumnConstraints().addAll(noGrowColumnConstraints(), growColumnConstraints(), rightAlignedColumnConstraints());
    
    add(titleGridPane, 0, 0);
    add(devicesScroll, 0, 1);
    add(actionsGridPane, 0, 2);

    getRowConstraints().addAll(noGrowRowConstraints(), growRowConstraints(), noGrowRowConstraints());
    getColumnConstraints().addAll(growColumnConstraints());
  }

  @Override
  public void bindDispatcher(Consumer<EventObjectContract> eventDispatcher) {
    scanButton.setOnAction(event -> eventDispatcher.accept(UserTriggersScanEvent.create(event)));
    cancelButton.setOnAction(event -> eventDispatcher.accept(UserCancelsScanEvent.create(event)));
  }

  @Override
  public void render(AppState state) {
    WifiState networkState = state.getNetworkState();
    NetworkScanState networkScan = state.getNetworkScan();

    boolean networkConnected = WifiStates.hasConnectedNetwork(networkState);
    boolean scanInProgress = NetworkScans.isScanInProgress(networkScan);
    // The stopping flag only disables Cancel. It has no effect on which buttons are visible.
    boolean stopScanInProgress = networkScan.isStopping();

    updateDevices(networkConnected, scanInProgress, stopScanInProgress, networkScan.getDevices());
  }

  private void updateDevices(boolean networkConnected,
                             boolean scanInProgress,
                             boolean stopScanInProgress,
                             Collection<NetworkDevice> devices) {
    // Called on every render because the scroll bar may not be found on early calls. Once the
    // binding exists, this call does nothing.
    bindWidths();

    scanButton.setVisible(networkConnected && !scanInProgress);

    List<Region> rows = new ArrayList<>();
    if (scanInProgress) {
      rows.add(scanningButton);
    }

    rows.addAll(devices.stream()
        .map(DeviceInfoRow::create)
        .collect(Collectors.toList()));

    // Children and row constraints are both cleared and rebuilt on every render, so rows never
    // pile up between renders.
    devicesGrid.getChildren().clear();
    devicesGrid.getRowConstraints().clear();
    
    // The row index follows list order. With a scan running and two devices, the scanning row
    // lands at 0 and the devices at 1 and 2.
    IntStream.range(0, rows.size()).forEach(index -> addDeviceRow(index, rows.get(index)));

    // A final growing constraint after the fixed rows absorbs leftover height, keeping the rows at
    // the top.
    devicesGrid.getRowConstraints().addAll(growRowConstraints());

    scanningButton.setVisible(scanInProgress);

    cancelButton.setVisible(scanInProgress);

    // toFront reorders the shared StackPane so the visible button sits on top and receives clicks.
    if (scanButton.isVisible())
      scanButton.toFront();

    if (cancelButton.isVisible())
      cancelButton.toFront();

    cancelButton.setDisable(stopScanInProgress);
  }


  private void bindWidths() {
    if (scrollWidthBinding == null && FocuslessScrollPane.findVerticalScrollBar(devicesScroll) != null) {
      BooleanProperty scrollbarVisibleProperty = FocuslessScrollPane.findVerticalScrollBar(devicesScroll).visibleProperty();

      // Example: with a screen width of 800, the rows get 800 - 66 + 15 = 749 while the scroll bar
      // is hidden, and 734 while it is shown.
      scrollWidthBinding = widthProperty()
          .subtract(66) // padding
          // widen the rows while the scroll bar is hidden
          .add(Bindings.createIntegerBinding(() -> scrollbarVisibleProperty.get() ? 0 : 15, scrollbarVisibleProperty));

      devicesGrid.prefWidthProperty().bind(scrollWidthBinding);

      // Grid height follows this screen's height less a fixed 102. A 600-high screen gives the
      // grid a preferred height of 498.
      DoubleBinding heightBinding = heightProperty().subtract(102);
      devicesGrid.prefHeightProperty().bind(heightBinding);
    }
  }

  private void addDeviceRow(int index, Region row) {
    devicesGrid.add(row, 0, index);
    devicesGrid.getRowConstraints().add(noGrowRowConstraints());

    // Rows added before the binding exists keep their own widths. Because the grid is rebuilt on
    // every render, they become bound on the first render after scrollWidthBinding is set.
    if (scrollWidthBinding != null) {
      row.minWidthProperty().bind(scrollWidthBinding);
      row.prefWidthProperty().bind(scrollWidthBinding);
      row.maxWidthProperty().bind(scrollWidthBinding);
    }
  }
}
