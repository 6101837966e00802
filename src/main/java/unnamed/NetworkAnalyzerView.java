/*
 * Draws an area chart of the selected Wi-Fi networks, one peak per network at its channel, for one
 * band at a time. render stores all networks and calls refresh. refresh filters the networks to
 * the current band, refills the list, restores the earlier selection by name or picks up to five
 * defaults, then redraws. updateChart turns the selected list indices into chart series through
 * filteredNetworks, so that list must stay in the same order as the list items. The Switch button
 * toggles the band and runs refresh again.
 */
package unnamed;

import com.ralvotec.identifi.ui.store.IdentifiStore;
import com.ralvotec.redux.EventObjectContract;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javafx.beans.property.SimpleStringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.scene.chart.AreaChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.MultipleSelectionModel;
import javafx.scene.control.SelectionMode;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.util.StringConverter;

@SuppressWarnings("JavadocBlankLines")
final class NetworkAnalyzerView extends GridPane implements StatefulComponent<AppState>, ScreenStyles {

    /**
     * Static factory to create a screen view.
     *
     * @return a newly created view
     */
    static GridPane create() {
        // The constructor is private, so views come from this factory, which returns the result of
        // attachComponent.
        return IdentifiStore.INSTANCE.attachComponent(new NetworkAnalyzerView());
    }

    // screen components
    private final Label titleLabel = new Label();
    private final Label descriptionLabel = new Label();
    private final Label frequencyLabel = new Label();
    private final Label filterLabel = new Label("Filter Networks");
    private final Button switchButton = new Button("Switch");
    private final Button selectNetworkButton = new Button("Select Network");
    // channel graph
    private final NumberAxis channelAxis = new NumberAxis(0, 14, 1);
    /**
     * Values are plotted shifted by +120, so 0 to 120 on this axis covers -120 to 0 dBm.
     */
    private final NumberAxis strengthAxis = new NumberAxis(0, 120, 10);  // signal strength
    private final AreaChart<Number, Number> chart = new AreaChart<>(channelAxis, strengthAxis);

    // stateful filters
    private String band = "2.4GHz";
    private final List<XYChart.Series<Number, Number>> seriesList = new ArrayList<>();
    /**
     * Null until the first render; refresh reads it, so it relies on render having run.
     */
    private Collection<WifiNetwork> allNetworks = null;
    private Collection<WifiNetwork> pendingNetworks = null;

    private final ListView<String> networkList = new ListView<>();
    /**
     * Redraws on any change to the selected indices. refresh detaches it while rebuilding the
     * list.
     */
    private final ListChangeListener<Integer> selectionListener = c -> updateChart();
    /**
     * Holds the networks of the current band, in the same order as the list items, so list index i
     * is filteredNetworks.get(i).
     */
    private List<WifiNetwork> filteredNetworks;

    /*
     * Lifecycle
     */
    private NetworkAnalyzerView() {
        bindTexts();
        applyStyles();
        buildLayout();
    }

    /*
     * Configuration methods
     */
    private void bindTexts() {
        titleLabel.textProperty().bind(new SimpleStringProperty("Network Analyzer"));
        descriptionLabel.textProperty().bind(new SimpleStringProperty("See which network signal is strongest and on which frequency."));
    }

    private void applyStyles() {
        addSpacingGrid(getStyleClass());
        addH1TextStyle(titleLabel.getStyleClass());
        addTextStyle(descriptionLabel.getStyleClass());
        addTextStyle(frequencyLabel.getStyleClass());
        addTextStyle(filterLabel.getStyleClass());
        addGreenButtonStyle(switchButton.getStyleClass());
        addGreenButtonStyle(selectNetworkButton.getStyleClass());
        strengthAxis.setMinorTickCount(1);
        strengthAxis.setLabel("Signal Strength (dBm)");
        addTextStyle(strengthAxis.getStyleClass());
        channelAxis.setMinorTickCount(1);
        channelAxis.setLabel("Wireless Channel");
        addTextStyle(channelAxis.getStyleClass());
        chart.setAnimated(false);
        strengthAxis.setTickLabelFormatter(new StringConverter<>() {
            @Override
            public String toString(Number object) {
                // Turns a shifted value back into dBm: 50 is labelled -70, and 120 is labelled 0.
                return Integer.toString(object.intValue() - 120);
            }

            @Override
            public Number fromString(String string) {
                // The reverse of toString: "-70" gives 50.
                return Integer.parseInt(string) + 120;
            }
        });
        networkList.setId("networks-filter");
        final MultipleSelectionModel<String> selectionModel = networkList.getSelectionModel();
        // Multiple selection lets several networks be drawn at once.
        selectionModel.setSelectionMode(SelectionMode.MULTIPLE);
        // a click toggles the selection of the clicked row
        networkList.setCellFactory(lv -> {
            final ListCell<String> cell = new ListCell<>();
            // The cell shows its item directly; an empty cell has a null item and shows no text.
            cell.textProperty().bind(cell.itemProperty());
            cell.addEventFilter(MouseEvent.MOUSE_PRESSED, event -> {
                // Clicks on empty cells fall through to the default handling.
                if (cell.isEmpty()) {
                    return;
                }
                final int index = cell.getIndex();
                // The check uses the cell's index, so rows with the same SSID are toggled
                // separately.
                if (selectionModel.getSelectedIndices().contains(index)) {
                    selectionModel.clearSelection(index);
                } else {
                    selectionModel.select(index);
                }
                // Consuming the press stops the ListView's default click handling, so other
                // selected rows stay selected.
                event.consume();
            });
            return cell;
        });
        // room for 24 rows of 50px
        networkList.setPrefHeight(24 * 50);
    }

    private void buildLayout() {
        final GridPane analyzerPane = new GridPane();
        final VBox analyzerFilters = new VBox();
        // The two empty labels add vertical space between the band controls and the filter list.
        analyzerFilters.getChildren().addAll(frequencyLabel, switchButton, new Label(), new Label(), filterLabel, networkList);
        analyzerPane.add(analyzerFilters, 0, 0);
        analyzerPane.add(chart, 1, 0);
        analyzerPane.getRowConstraints().addAll(growRowConstraints());
        // The filter column keeps its width, and the chart takes the remaining width.
        analyzerPane.getColumnConstraints().addAll(noGrowColumnConstraints(), growColumnConstraints());
        add(titleLabel, 0, 0);
        add(descriptionLabel, 0, 1);
        add(analyzerPane, 0, 2);
        getRowConstraints().addAll(noGrowRowConstraints(), noGrowRowConstraints(), growRowConstraints());
        getColumnConstraints().addAll(growColumnConstraints());
        switchButton.setOnAction(event -> {
            // Any value other than "2.4GHz" switches back to "2.4GHz".
            band = Objects.equals(band, "2.4GHz") ? "5GHz" : "2.4GHz";
            refresh();
        });
    }

    /*
     * Interaction methods
     */
    @Override
    public void bindDispatcher(final Consumer<EventObjectContract> dispatcher) {
    }

    /*
     * Rendering methods
     */

    @Override
    public void render(final AppState state) {
        // Only the available networks are taken from the state; refresh does the rest.
        allNetworks = state.getNetworkState().getAvailableNetworks();
        refresh();
    }

    private void updateChart() {
        chart.getData().clear();
        // The selected indices are mapped through filteredNetworks, in the order the selection
        // model lists them.
        chart.getData().addAll(networkList.getSelectionModel().getSelectedIndices()
                .stream()
                .map(index -> createSeries(filteredNetworks.get(index)))
                .collect(Collectors.toList()));
        // Element 1 of each series is its peak, whose X value is the channel. For channels 6 and
        // 11 the axis runs from 5 to 12, just covering both triangles. With no series it falls
        // back to 0 to 16 for 2.4GHz and 33 to 166 for 5GHz.
        final int minChannel = chart.getData()
                .stream()
                .mapToInt(series -> series.getData().get(1).getXValue().intValue())
                .min()
                .orElseGet(() -> Objects.equals(band, "2.4GHz") ? 1 : 34) - 1;
        final int maxChannel = chart.getData()
                .stream()
                .mapToInt(series -> series.getData().get(1).getXValue().intValue())
                .max()
                .orElseGet(() -> Objects.equals(band, "2.4GHz") ? 15 : 165) + 1;
        channelAxis.setLowerBound(minChannel);
        channelAxis.setUpperBound(maxChannel);
    }

    /**
     * Builds a triangle: zero one channel either side and a peak at the strength plus 120. For
     * channel 6 at -45 dBm the points are (5,0), (6,75) and (7,0), and 75 is labelled -45.
     */
    private static XYChart.Series<Number, Number> createSeries(final WifiNetwork network) {
        final XYChart.Series<Number, Number> series = new XYChart.Series<>();
        series.setName(network.getSsid());
        series.getData().add(new XYChart.Data<>(network.getChannel() - 1, 0));
        series.getData().add(new XYChart.Data<>(network.getChannel(), network.signalStrength() + 120));
        series.getData().add(new XYChart.Data<>(network.getChannel() + 1, 0));
        return series;
    }

    private void refresh() {
        // Detached so that replacing the items and reselecting don't trigger a redraw for every
        // step.
        networkList.getSelectionModel().getSelectedIndices().removeListener(selectionListener);
        // Copies the selected names before setItems replaces the list contents.
        final List<String> selectedItems = new ArrayList<>(networkList.getSelectionModel().getSelectedItems());
        // Must be set before the items, since both use this band-filtered order.
        filteredNetworks = allNetworks.stream()
                .filter(network -> Objects.equals(network.getFrequency(), band))
                .collect(Collectors.toList());
        networkList.setItems(FXCollections.observableArrayList(filteredNetworks
                .stream()
                .map(WifiNetwork::getSsid)
                .collect(Collectors.toList())));
        // Reselects by SSID, so a network stays selected across renders while its name is still
        // listed.
        selectedItems.forEach(item -> networkList.getSelectionModel().select(item));
        // Only when nothing is selected now, e.g. on first render or after switching to a band where
        // no earlier name exists.
        if (networkList.getSelectionModel().getSelectedItems().isEmpty()) {
            // Goes through allNetworks but keeps only networks of the current band. It selects the
            // first five in that order, or all of them if there are fewer.
            final WifiNetwork[] networksArray = new WifiNetwork[allNetworks.size()];
            allNetworks.toArray(networksArray);
            // Select the first 5 networks of the current frequency
            for (int i = 0, selected = 0; selected < 5 && i < networksArray.length; ++i) {
                if (Objects.equals(networksArray[i].getFrequency(), band)) {
                    networkList.getSelectionModel().select(networksArray[i].getSsid());
                    ++selected;
                }
            }
        }
        // add callback
        networkList.getSelectionModel().getSelectedIndices().addListener(selectionListener);
        frequencyLabel.setText("Frequency: " + band);
        // Called directly because selection changes made during refresh happened while the
        // listener was detached.
        updateChart();
    }

}
