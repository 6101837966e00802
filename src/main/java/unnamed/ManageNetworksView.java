/*
 * Shows a scrollable list of Wi-Fi networks built from the app state's WifiState. When a network
 * is connected, the list starts with a header naming it and a row for it. An "Available Networks"
 * header always follows, then one row for each other network. render recomputes all rows on every
 * call, and the width binding is created once the scroll pane's vertical scroll bar can be found.
 * bindDispatcher is empty, so this view dispatches no events.
 */
package unnamed;

import com.ralvotec.identifi.ui.store.IdentifiStore;
import com.ralvotec.redux.EventObjectContract;

import java.util.ArrayList;
import java.util.Arrays;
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

/**
 * A scrollable list of available networks and the currently connected one.
 */
@SuppressWarnings("JavadocBlankLines")
final class ManageNetworksView extends GridPane implements StatefulComponent<AppState>, ScreenStyles {
    /**
     * Stays null until the vertical scroll bar exists. Rows added before that have no width
     * binding until a later render rebuilds them.
     */
    private DoubleBinding widthBinding = null;

    /**
     * Static factory to create a screen view.
     *
     * @return a newly created view
     */
    static GridPane create() {
        // The constructor is private, so views are obtained through this factory, which returns
        // the result of attachComponent.
        return IdentifiStore.INSTANCE.attachComponent(new ManageNetworksView());
    }

    // view components
    private final Label titleLabel = new Label();
    private final GridPane contentPane = new GridPane();
    private final ScrollPane scrollPane = FocuslessScrollPane.create(contentPane);
    /**
     * Its text is not bound; renderNetworks sets it on each render.
     */
    private final Button connectedTitleButton = new Button();
    private final Button availableTitleButton = new Button();

    /*
     * Lifecycle
     */
    private ManageNetworksView() {
        bindTexts();
        applyStyles();
        buildLayout();
    }

    /*
     * Configuration methods
     */
    private void bindTexts() {
        titleLabel.textProperty().bind(new SimpleStringProperty("Manage Networks"));
        // Fixed header text; only the connected header changes with state.
        availableTitleButton.textProperty().bind(new SimpleStringProperty("Available Networks"));
    }

    private void applyStyles() {
        addSpacingGrid(getStyleClass());
        addH1TextStyle(titleLabel.getStyleClass());
        addGrayBackground(availableTitleButton.getStyleClass());
        addInvertedTextColor(availableTitleButton.getStyleClass());
        addGrayBackground(connectedTitleButton.getStyleClass());
        addInvertedTextColor(connectedTitleButton.getStyleClass());
        scrollPane.setId("networks-scroll-pane");
        contentPane.setId("networks-content-pane");
        availableTitleButton.setId("networks-available-networks-title");
        connectedTitleButton.setId("networks-connected-network-title");
    }

    private void buildLayout() {
        // The content pane has one growing column, so rows can span its full width.
        contentPane.getColumnConstraints().add(growColumnConstraints());
        add(titleLabel, 0, 0);
        add(scrollPane, 0, 1);
        // The title row keeps its height, and the scroll pane row takes the rest.
        getRowConstraints().addAll(noGrowRowConstraints(), growRowConstraints());
        getColumnConstraints().addAll(growColumnConstraints());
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
        final WifiState networkState = state.getNetworkState();
        // The connected flag, the connected network and the other networks all come from the same
        // network state.
        renderNetworks(WifiStates.hasConnectedNetwork(networkState),
                WifiStates.findConnectedNetwork(networkState),
                WifiStates.getOtherNetworks(networkState));
    }

    private void renderNetworks(final boolean networkConnected, final WifiNetwork connectedNetwork, final Collection<WifiNetwork> availableNetworks) {
        bindWidths();
        // Empty when there is no connection. For a network named Home it reads Connected to:
        // "Home".
        connectedTitleButton.setText(networkConnected ? String.format("Connected to: \"%s\"", WifiStates.getNetworkName(connectedNetwork)) : "");
        final List<Region> rows = new ArrayList<>();
        // The connected header and its row come first, and only when a network is connected.
        if (networkConnected) {
            rows.addAll(Arrays.asList(connectedTitleButton, NetworkRowView.create(connectedNetwork)));
        }
        rows.add(availableTitleButton); // always include it because it is always showing up on the screen
        // The other networks follow the header, in the collection's iteration order.
        rows.addAll(availableNetworks.stream().map(NetworkRowView::create).collect(Collectors.toList()));
        // Clearing both lists keeps row constraint i paired with row i.
        contentPane.getChildren().clear();
        contentPane.getRowConstraints().clear();
        IntStream.range(0, rows.size()).forEach(index -> addRow(index, rows.get(index)));
        // Appended last, so spare height collects below the final row.
        contentPane.getRowConstraints().addAll(growRowConstraints());
    }

    private void bindWidths() {
        // Binds only once, as soon as the vertical scroll bar exists
        if (widthBinding == null
                && FocuslessScrollPane.findVerticalScrollBar(scrollPane) != null) {
            final BooleanProperty scrollbarVisibleProperty = FocuslessScrollPane.findVerticalScrollBar(scrollPane).visibleProperty();
            // Width minus 66, plus 15 while the scroll bar is hidden. For example, a width of 400
            // gives 334 with the bar visible and 349 without it.
            widthBinding = widthProperty().subtract(22 + 22 + 22).add(Bindings.createIntegerBinding(() -> scrollbarVisibleProperty.get() ? 0 : 15, scrollbarVisibleProperty));
            contentPane.prefWidthProperty().bind(widthBinding);
            // Height minus 68, so a height of 500 gives 432. Only the content pane's pref height
            // is bound here.
            final DoubleBinding heightBinding = heightProperty().subtract(22 + 22 + 24);
            contentPane.prefHeightProperty().bind(heightBinding);
        }
    }

    private void addRow(final int index, final Region row) {
        contentPane.add(row, 0, index);
        // A no-grow constraint per row keeps rows at their natural height.
        contentPane.getRowConstraints().add(noGrowRowConstraints());
        if (widthBinding != null) {
            // Min, pref and max are all bound, so every row has the same width as the content
            // area.
            row.minWidthProperty().bind(widthBinding);
            row.prefWidthProperty().bind(widthBinding);
            row.maxWidthProperty().bind(widthBinding);
        }
    }
}
