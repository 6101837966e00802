/*
 * Shows the connected network's signal strength as a number in dBm and as a needle turned over a
 * dial. render derives the connection flag and the network from the state. renderSignal hides the
 * needle, dial and labels when there is no connection. It also sets good, usable and bad CSS
 * pseudo-classes on the number from the network's own checks. bindDispatcher is empty, so this
 * view sends no events.
 */
package unnamed;

import com.ralvotec.identifi.ui.store.IdentifiStore;
import com.ralvotec.redux.EventObjectContract;

import java.util.function.Consumer;

import javafx.beans.property.SimpleStringProperty;
import javafx.css.PseudoClass;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.text.Text;
import javafx.scene.text.TextBoundsType;

@SuppressWarnings("JavadocBlankLines")
final class SignalStrengthView extends GridPane implements StatefulComponent<AppState>, ScreenStyles {

    /**
     * These pseudo-classes are set only on speedLabel, from the connected network's checks.
     */
    private static final PseudoClass goodSignalClass = PseudoClass.getPseudoClass("good");
    private static final PseudoClass usableSignalClass = PseudoClass.getPseudoClass("usable");
    private static final PseudoClass badSignalClass = PseudoClass.getPseudoClass("bad");
    /**
     * The dBm value that maps to a needle angle of 0.
     */
    private static final int minSignalDbm = -60;
    private static final int maxSignalDbm = 0;
    /**
     * The needle's full swing in degrees, reached at maxSignalDbm.
     */
    private static final double gaugeSweep = 150;

    /**
     * Static factory to create a screen view.
     *
     * @return a newly created view
     */
    static GridPane create() {
        // The constructor is private, so views come from this factory, which returns the result of
        // attachComponent.
        return IdentifiStore.INSTANCE.attachComponent(new SignalStrengthView());
    }

    // screen components
    private final StackPane gaugePane = WifiConnectionStatusPane.create();
    private final Label titleLabel = new Label();
    private final Text speedLabel = new Text();
    private final Text unitLabel = new Text("dBm");
    /**
     * The dial and the needle are buttons styled by id, and they are stacked so the needle lies
     * over the dial.
     */
    private final Button gaugeDial = new Button();
    private final Button needle = new Button();

    /*
     * Lifecycle
     */
    private SignalStrengthView() {
        bindTexts();
        applyStyles();
        buildLayout();
    }

    /*
     * Configuration methods
     */
    private void bindTexts() {
        titleLabel.textProperty().bind(new SimpleStringProperty("Signal Strength"));
    }

    private void applyStyles() {
        addSpacingGrid(getStyleClass());
        addH1TextStyle(titleLabel.getStyleClass());
        addStraightDefaultFontStyle(gaugeDial.getStyleClass());
        addEmphasisFontFamily(speedLabel.getStyleClass());
        addDefaultFontFamily(unitLabel.getStyleClass());
        gaugeDial.setId("speedometer");
        needle.setId("speedometer-indicator");
        speedLabel.setId("speed-label");
        unitLabel.setId("speed-unit-label");
        // Visual bounds make the bottom alignment in the HBox use the glyph outlines of the number
        // and the unit.
        speedLabel.setBoundsType(TextBoundsType.VISUAL);
        unitLabel.setBoundsType(TextBoundsType.VISUAL);
    }

    private void buildLayout() {
        // The number and its unit sit side by side, aligned bottom-left.
        final HBox signalStrength = new HBox(speedLabel, unitLabel);
        signalStrength.setAlignment(Pos.BOTTOM_LEFT);
        add(titleLabel, 0, 0);
        // Column 2 is right-aligned, and column 1 grows as a spacer between the text and the
        // gauge.
        add(gaugePane, 2, 0);
        add(signalStrength, 0, 1);
        add(new StackPane(gaugeDial, needle), 2, 1);
        // The title and gauge rows keep their heights, and the last row takes the spare height.
        getRowConstraints().addAll(noGrowRowConstraints(), noGrowRowConstraints(), growRowConstraints());
        getColumnConstraints().addAll(noGrowColumnConstraints(), growColumnConstraints(), rightAlignedColumnConstraints());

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
        renderSignal(WifiStates.hasConnectedNetwork(state.getNetworkState()),
                WifiStates.findConnectedNetwork(state.getNetworkState()));
    }

    private void renderSignal(final boolean networkConnected, final WifiNetwork connectedNetwork) {
        // Why multiply by 2.5? The indicator must take 150 degrees to cover 60 dbm
        // maxSignalDbm - minSignalDbm == 0 - (-60) == 60; gaugeSweep / 2.5 == 150 / 2.5 == 60
        needle.setVisible(networkConnected);
        if (networkConnected) {
            // For example, -30 dBm gives (-30 + 60) * 2.5 = 75 degrees. -60 gives 0 and 0 gives
            // 150; nothing clamps values outside that range.
            final double rotationAngle = (connectedNetwork.signalStrength() - minSignalDbm) * 2.5;
            // Set only while connected. When disconnected the last angle stays, but the needle is
            // hidden.
            needle.setRotate(rotationAngle);
        }
        speedLabel.setText(networkConnected ? String.valueOf(connectedNetwork.signalStrength()) : "");
        // Each flag comes from its own check on the network, and all three are cleared when there
        // is no connection.
        speedLabel.pseudoClassStateChanged(goodSignalClass, networkConnected && connectedNetwork.hasGoodSignal());
        speedLabel.pseudoClassStateChanged(usableSignalClass, networkConnected && connectedNetwork.hasUsableSignal());
        speedLabel.pseudoClassStateChanged(badSignalClass, networkConnected && connectedNetwork.hasBadSignal());
        // The number, unit and dial are hidden together with the needle when there is no
        // connection.
        speedLabel.setVisible(networkConnected);
        unitLabel.setVisible(networkConnected);
        gaugeDial.setVisible(networkConnected);
    }

}
