/*
 * Shows download progress as a bar above a label row, with a status text on the left and a
 * percentage on the right. The percentage label is bound to the bar, so setTotalProgress, called
 * directly or through setStep, drives everything visible; setOperationProgress tracks a second
 * value under its own rule.
 */
package com.ralvotec.identifi.ui.fx.components;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.layout.GridPane;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import unnamed.ScreenStyles;

public class DownloadProgressBar extends GridPane implements ScreenStyles{

    private static final Logger LOGGER = LogManager.getLogger(DownloadProgressBar.class);

    public enum Step {
        DOWNLOADING,
        DOWNLOAD_COMPLETED
    }

    private final ProgressBar progressBar;
    private final Label statusLabel;
    private final Label percentLabel;
    private final GridPane labelGrid;
    private final DoubleProperty operationProgress;

    public DownloadProgressBar() {
        progressBar = new ProgressBar(0);
        addStraightCorners(progressBar.getStyleClass());
        progressBar.getStyleClass().add("standard-progress-bar");
        statusLabel = new Label();
        addTextStyle(statusLabel.getStyleClass());
        percentLabel = new Label();
        addTextStyle(percentLabel.getStyleClass());
        // Hidden at 0 and below, so no "0.00%" shows before progress starts.
        percentLabel.visibleProperty().bind(progressBar.progressProperty().greaterThan(0));
        // A progress of 0.4567 becomes 45.67 and shows as "45.67%".
        percentLabel.textProperty().bind(progressBar.progressProperty()
                .multiply(100)
                .asString("%.2f")
                .concat("%"));
        labelGrid = new GridPane();
        labelGrid.add(statusLabel, 0, 0);
        // Column 1 stays empty and separates the two labels.
        labelGrid.add(percentLabel, 2, 0);
        labelGrid.getColumnConstraints()
                .addAll(noGrowColumnConstraints(), growColumnConstraints(), noGrowColumnConstraints());
        add(progressBar, 0, 0);
        add(labelGrid, 0, 1);
        getColumnConstraints().add(growColumnConstraints());

        operationProgress = new SimpleDoubleProperty(0.0);
    }

    /**
     * Ignores, with a warning, any value below the current one, so the bar never moves back; 0.0
     * always passes and resets it, and an equal value is accepted. At 0.5, a value of 0.3 is
     * ignored.
     */
    public void setTotalProgress(final double progress) {
        if (progress != 0.0 && !(progress >= progressBar.getProgress())) {
            LOGGER.warn("Attempt to set a total restore progress lower than the current progress.");
        } else {
            progressBar.setProgress(progress);
        }
    }

    /**
     * Stricter: an equal value is rejected too, so repeating 0.4 warns; 0.0 still resets.
     */
    public void setOperationProgress(final double progress) {
        if (progress != 0.0 && !(progress > operationProgress.get())) {
            LOGGER.warn("Attempt to set a restore opreration progress lower than the current progress.");
        } else {
            operationProgress.set(progress);
        }
    }

    /**
     * Rebinding the status text replaces any earlier binding; a null step throws
     * NullPointerException from the switch.
     */
    public void setStep(final Step step) {
        switch (step) {
        case DOWNLOADING:
            setTotalProgress(0.0);
            statusLabel.textProperty().bind(new SimpleStringProperty("Download Progress"));
            break;
        case DOWNLOAD_COMPLETED:
            setTotalProgress(1.0);
            statusLabel.textProperty().bind(new SimpleStringProperty("Download Completed"));
            break;
            default:
                throw new IllegalArgumentException("Step type unknown");
        }
    }
}
