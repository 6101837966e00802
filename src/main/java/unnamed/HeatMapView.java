/*
 * Builds the heat-map screen: a title, a connection status pane, a description, a scrollable grid
 * with one row per saved location, and an Add button. The constructor sets the texts, styles and
 * layout once, and render rebuilds the location rows from the app state each time it is called.
 * The Add button opens a dialog holding a name form and Save/Cancel actions. The form and
 * saveLocation share the name through nameProperty. Save sends an AddLocationEvent to the
 * dispatcher only when the trimmed name is not blank.
 */
package unnamed;

import com.ralvotec.identifi.ui.state.heatmap.model.Location;
import com.ralvotec.identifi.ui.state.heatmap.model.LocationContract;
import com.ralvotec.identifi.ui.store.IdentifiStore;
import com.ralvotec.redux.EventObjectContract;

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
import javafx.beans.property.StringProperty;
import javafx.event.ActionEvent;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;

final class HeatMapView extends GridPane implements StatefulComponent<AppState>, ScreenStyles {

    /**
     * Static factory to create a screen view.
     *
     * @return a newly created view
     */
    static GridPane create() {
        // The constructor is private, so this factory is the way to get a view; it returns
        // whatever attachComponent gives back for the new instance.
        return IdentifiStore.INSTANCE.attachComponent(new HeatMapView());
    }

    /**
     * Stays null until bindWidths finds the vertical scroll bar. Until then addRow leaves row
     * widths unbound, and the next render rebuilds those rows.
     */
    private DoubleBinding widthBinding = null;

    // screen components
    private final Label titleLabel = new Label();
    private final StackPane connectionStatusPane = WifiConnectionStatusPane.create();
    private final Label descriptionLabel = new Label();
    private final Button addButton = new Button();
    private final GridPane contentGrid = new GridPane();
    private final ScrollPane scrollPane = FocuslessScrollPane.create(contentGrid);
    /**
     * Holds the text of the most recently built name field; buildNameForm rebinds it and
     * saveLocation reads it.
     */
    private final StringProperty nameProperty = new SimpleStringProperty();

    /*
     * Lifecycle
     */
    private HeatMapView() {
        bindTexts();
        applyStyles();
        buildLayout();
    }

    /*
     * Configuration methods
     */
    private void bindTexts() {
        titleLabel.textProperty().bind(new SimpleStringProperty("Heat Map"));
        descriptionLabel.setText("Determine the signal strength of certain areas in your home or office.");
        addButton.setText("Add");
    }

    private void applyStyles() {
        addSpacingGrid(getStyleClass());
        addH1TextStyle(titleLabel.getStyleClass());
        addTextStyle(descriptionLabel.getStyleClass());
        addGreenButtonStyle(addButton.getStyleClass());
        scrollPane.setId("locations-scroll-pane");
        contentGrid.setId("locations-content-pane");
    }

    private void buildLayout() {
        // A single growing column, so each location row can stretch to the grid's width.
        contentGrid.getColumnConstraints().add(growColumnConstraints());
        add(titleLabel, 0, 0);
        add(connectionStatusPane, 1, 0);
        // The description spans both columns, under the title and the status pane.
        add(descriptionLabel, 0, 1, 2, 1);
        add(scrollPane, 0, 2, 2, 1);
        add(addButton, 1, 3);
        // One constraint for each of the rows 0 to 3; only row 2, the scroll pane, takes extra
        // height.
        getRowConstraints().addAll(noGrowRowConstraints(), noGrowRowConstraints(), growRowConstraints(), noGrowRowConstraints());
        // Column 0 takes the spare width; column 1 holds the status pane and the Add button,
        // aligned right.
        getColumnConstraints().addAll(growColumnConstraints(), rightAlignedColumnConstraints());
    }

    /*
     * Interaction methods
     */
    @Override
    public void bindDispatcher(final Consumer<EventObjectContract> dispatcher) {
        // Each click builds a new name form and a new Save/Cancel pair tied to this dispatcher. It
        // then calls showAndWait on the dialog.
        addButton.setOnAction(event -> Dialogs.createCustomDialog(
                findStage().get(),
                buildNameForm(),
                createButtons(dispatcher)
        ).showAndWait());
    }

    /*
     * Rendering methods
     */

    @Override
    public void render(final AppState state) {
        final WifiState networkState = state.getNetworkState();
        // Decides whether the Add button and the location list are shown at all.
        final boolean networkConnected = WifiStates.hasConnectedNetwork(networkState);
        renderLocations(networkConnected, state.getHeatMap().getLocations());
    }

    private void renderLocations(final boolean networkConnected, final Collection<LocationContract> locations) {
        // Tried on every render, because the scroll bar may not exist yet on early renders.
        bindWidths();
        // With no connected network both are hidden, but the rows below are still rebuilt.
        addButton.setVisible(networkConnected);
        scrollPane.setVisible(networkConnected);
        // One row view per location, in the collection's iteration order.
        final List<Region> rows = locations.stream().map(LocationRowView::create).collect(Collectors.toList());
        // Children and constraints are both cleared, so old rows don't pile up and constraint i
        // keeps matching row i.
        contentGrid.getChildren().clear();
        contentGrid.getRowConstraints().clear();
        IntStream.range(0, rows.size()).forEach(index -> addRow(index, rows.get(index)));
        // Added after the per-row no-grow constraints, so leftover height goes below the last row
        // instead of stretching the rows.
        contentGrid.getRowConstraints().addAll(growRowConstraints());
    }

    private void bindWidths() {
        // Binds only once, as soon as the vertical scroll bar exists
        if (widthBinding == null
                && FocuslessScrollPane.findVerticalScrollBar(scrollPane) != null) {
            final BooleanProperty scrollbarVisibleProperty = FocuslessScrollPane.findVerticalScrollBar(scrollPane).visibleProperty();
            // Width minus 66, plus 15 while the scroll bar is hidden. For example, a view width of
            // 500 gives 434 with the bar visible and 449 without it. The value updates when either
            // input changes.
            widthBinding = widthProperty().subtract(22 + 22 + 22).add(Bindings.createIntegerBinding(() -> scrollbarVisibleProperty.get() ? 0 : 15, scrollbarVisibleProperty));
            contentGrid.prefWidthProperty().bind(widthBinding);
            // For example, a height of 600 gives 474 for both the content grid and the scroll
            // pane.
            final DoubleBinding heightBinding = heightProperty().subtract(126);
            contentGrid.prefHeightProperty().bind(heightBinding);
            scrollPane.prefHeightProperty().bind(heightBinding);
        }
    }

    private void addRow(final int index, final Region row) {
        contentGrid.add(row, 0, index);
        // One no-grow constraint per row keeps each row at its own height.
        contentGrid.getRowConstraints().add(noGrowRowConstraints());
        if (widthBinding != null) {
            // Min, pref and max are all bound, so the row's width follows widthBinding exactly.
            row.minWidthProperty().bind(widthBinding);
            row.prefWidthProperty().bind(widthBinding);
            row.maxWidthProperty().bind(widthBinding);
        }
    }

    /**
     * @return The form to name a new location
     */
    private GridPane buildNameForm() {
        final Label nameLabel = new Label("Location Name");
        final TextField nameField = new TextField();
        // Binding here replaces any binding left by an earlier dialog, so nameProperty always
        // follows the newest field.
        nameProperty.bind(nameField.textProperty());
        addTextStyle(nameLabel.getStyleClass());
        addStraightTextStyle(nameField.getStyleClass());
        final GridPane dialogContents = new GridPane();
        dialogContents.add(nameLabel, 0, 0);
        dialogContents.add(nameField, 1, 0);
        return dialogContents;
    }

    /**
     * @return The Save and Cancel actions of the new location form.
     */
    private List<DialogAction> createButtons(final Consumer<EventObjectContract> dispatcher) {
        // Save comes first and Cancel second, in this order.
        return Arrays.asList(
                DialogActions.primaryAction("Save", event -> saveLocation(dispatcher, event)),
                DialogActions.dismissAction("Cancel")
        );
    }

    /**
     * Returns false for a blank name and true after dispatching; the value goes back to the Save
     * action.
     */
    private Boolean saveLocation(final Consumer<EventObjectContract> dispatcher, final ActionEvent event) {
        // Trimming means a whitespace-only name such as "   " counts as empty.
        if (nameProperty.get().trim().isEmpty()) {
            // The error dialog is shown only when a stage is found; false is returned either way.
            if (findStage().isPresent()) {
                Dialogs.createErrorDialog(findStage().get(), "The location name is empty!").showAndWait();
            }
            return false;
        }
        // The location gets the untrimmed text, so " Kitchen " keeps its spaces.
        dispatcher.accept(AddLocationEvent.of(event, Location.create(nameProperty.get())));
        return true;
    }

}
