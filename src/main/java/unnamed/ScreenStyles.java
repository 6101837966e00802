/*
 * A mixin for screens that appends CSS style class names to a node's class list and builds common
 * grid row and column constraints. The composite add methods call the single-class ones in a fixed
 * order, so one call appends several classes at once. Nothing is ever removed and duplicates are
 * not filtered, so combining two composites that share a part adds that class twice. findStage
 * relies on the implementing class supplying getScene, which a JavaFX Node subclass already does.
 * Each constraint method returns a new object, so results can be added to different grids.
 */
package unnamed;

import java.util.List;
import java.util.Optional;

import javafx.geometry.HPos;
import javafx.geometry.VPos;
import javafx.scene.Scene;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.Priority;
import javafx.scene.layout.RowConstraints;
import javafx.stage.Stage;

public interface ScreenStyles {
    default void addDefaultFontFamily(final List<String> styleClasses) {
        styleClasses.add("default-font-family");
    }

    default void addEmphasisFontFamily(final List<String> styleClasses) {
        styleClasses.add("emphasis-font-family");
    }

    default void addDefaultFontSize(final List<String> styleClasses) {
        styleClasses.add("default-font-size");
    }

    default void addSmallFontSize(final List<String> styleClasses) {
        styleClasses.add("small-font-size");
    }

    default void addH1FontSize(final List<String> styleClasses) {
        styleClasses.add("h1-font-size");
    }

    default void addH2FontSize(final List<String> styleClasses) {
        styleClasses.add("h2-font-size");
    }

    default void addInvertedTextColor(final List<String> styleClasses) {
        styleClasses.add("inverted-text-color");
    }

    default void addDefaultTextColor(final List<String> styleClasses) {
        styleClasses.add("default-text-color");
    }

    default void addStraightCorners(final List<String> styleClasses) {
        styleClasses.add("straight-corners");
    }

    default void addSpacingGrid(final List<String> styleClasses) {
        styleClasses.add("spacing-grid");
    }

    default void addLinkStyle(final List<String> styleClasses) {
        styleClasses.add("link");
    }

    /**
     * Adds normal-size-button and green-background-control, then the base style, for seven classes
     * in all: the two above plus straight-corners, default-font-family, default-font-size,
     * default-text-color and inverted-text-color.
     */
    default void addGreenButtonStyle(final List<String> styleClasses) {
        styleClasses.add("normal-size-button");
        styleClasses.add("green-background-control");
        addBaseStyle(styleClasses);
    }

    /**
     * Appends the base style and gray-background-control first, then normal-size-button; order
     * inside a class list does not affect which CSS rule applies, which depends on the stylesheet.
     */
    default void addGrayButtonStyle(final List<String> styleClasses) {
        addGrayBackground(styleClasses);
        styleClasses.add("normal-size-button");
    }

    /**
     * Base style first, then the gray background class; the red variant below follows the same
     * order.
     */
    default void addGrayBackground(final List<String> styleClasses) {
        addBaseStyle(styleClasses);
        styleClasses.add("gray-background-control");
    }

    default void addRedBackground(final List<String> styleClasses) {
        addBaseStyle(styleClasses);
        styleClasses.add("red-background-control");
    }

    /**
     * Straight corners, the three default text classes, then inverted-text-color. Both
     * default-text-color and inverted-text-color end up in the list, so the stylesheet decides
     * which colour wins.
     */
    default void addBaseStyle(final List<String> styleClasses) {
        addStraightCorners(styleClasses);
        addTextStyle(styleClasses);
        addInvertedTextColor(styleClasses);
    }

    /**
     * Default family, size and colour; the small, H1 and H2 variants below swap only the size
     * class.
     */
    default void addTextStyle(final List<String> styleClasses) {
        addDefaultFontFamily(styleClasses);
        addDefaultFontSize(styleClasses);
        addDefaultTextColor(styleClasses);
    }

    default void addSmallTextStyle(final List<String> styleClasses) {
        addDefaultFontFamily(styleClasses);
        addSmallFontSize(styleClasses);
        addDefaultTextColor(styleClasses);
    }

    default void addH1TextStyle(final List<String> styleClasses) {
        addDefaultFontFamily(styleClasses);
        addDefaultTextColor(styleClasses);
        addH1FontSize(styleClasses);
    }

    default void addH2TextStyle(final List<String> styleClasses) {
        addDefaultFontFamily(styleClasses);
        addDefaultTextColor(styleClasses);
        addH2FontSize(styleClasses);
    }

    /**
     * Like the base style but with no font size class and no default-text-color: three classes in
     * all.
     */
    default void addInvertedStraightStyle(final List<String> styleClasses) {
        addStraightCorners(styleClasses);
        addDefaultFontFamily(styleClasses);
        addInvertedTextColor(styleClasses);
    }

    /**
     * Straight corners with the default family and size, but no text colour class.
     */
    default void addStraightDefaultFontStyle(final List<String> styleClasses) {
        addStraightCorners(styleClasses);
        addDefaultFontFamily(styleClasses);
        addDefaultFontSize(styleClasses);
    }

    /**
     * The base style without inverted-text-color: four classes.
     */
    default void addStraightTextStyle(final List<String> styleClasses) {
        addStraightCorners(styleClasses);
        addTextStyle(styleClasses);
    }

    /**
     * The straight text style followed by wizard-field, so wizard fields keep the default font
     * classes and add their own class last.
     */
    default void addWizardFieldStyle(final List<String> styleClasses) {
        addStraightCorners(styleClasses);
        addTextStyle(styleClasses);
        styleClasses.add("wizard-field");
    }

    /**
     * Empty when the screen is not attached to a scene yet, or when the scene has no window. The
     * cast assumes the window is a Stage, so a popup or other window type throws
     * ClassCastException.
     */
    default Optional<Stage> findStage() {
        final Stage stage = getScene() != null ? (Stage) getScene().getWindow() : null;
        return Optional.ofNullable(stage);
    }

    default void addWizardScreenTitleStyle(final List<String> styleClasses) {
        styleClasses.add("wizard-screen-title-font");
    }

    default void addWizardRegularTextStyle(final List<String> styleClasses) {
        styleClasses.add("wizard-regular-text-font");
    }

    default void addWizardTipStyle(final List<String> styleClasses) {
        styleClasses.add("wizard-tip-font");
    }

    /**
     * Reuses the wizard regular text font and adds the check box class.
     */
    default void addWizardCheckBoxStyle(final List<String> styleClasses) {
        styleClasses.add("wizard-regular-text-font");
        styleClasses.add("wizard-check-box");
    }

    /**
     * Three classes: the regular wizard font, paragraph-text and wizard-paragraph-text.
     */
    default void addWizardParagraphStyle(final List<String> styleClasses) {
        styleClasses.add("wizard-regular-text-font");
        styleClasses.add("paragraph-text");
        styleClasses.add("wizard-paragraph-text");
    }

    /**
     * The same seven classes as addGreenButtonStyle, with wizard-button-font appended last.
     */
    default void addWizardGreenButtonStyle(final List<String> styleClasses) {
        styleClasses.add("normal-size-button");
        styleClasses.add("green-background-control");
        addBaseStyle(styleClasses);
        styleClasses.add("wizard-button-font");
    }

    /**
     * The gray button style, six classes, followed by wizard-button-font.
     */
    default void addWizardGrayButtonStyle(final List<String> styleClasses) {
        addGrayBackground(styleClasses);
        styleClasses.add("normal-size-button");
        styleClasses.add("wizard-button-font");
    }

    /**
     * Supplied by the implementing class; findStage is the only default method here that calls it.
     */
    Scene getScene();

    /**
     * Uses the emphasis family instead of the default one, and adds no text colour class of its
     * own.
     */
    default void addWarningTextStyle(final List<String> styleClasses) {
        addEmphasisFontFamily(styleClasses);
        addDefaultFontSize(styleClasses);
        styleClasses.add("warning-text");
    }

    /**
     * A column that keeps its preferred width: it does not take extra space from the grid and does
     * not stretch resizable content to the cell width.
     */
    default ColumnConstraints noGrowColumnConstraints() {
        final ColumnConstraints constraints = new ColumnConstraints();
        constraints.setFillWidth(false);
        constraints.setHgrow(Priority.NEVER);
        return constraints;
    }

    /**
     * A column that takes extra horizontal space and stretches resizable content across it.
     */
    default ColumnConstraints growColumnConstraints() {
        final ColumnConstraints constraints = new ColumnConstraints();
        constraints.setFillWidth(true);
        constraints.setHgrow(Priority.ALWAYS);
        return constraints;
    }

    /**
     * A non-growing column whose content sits against its right edge.
     */
    default ColumnConstraints rightAlignedColumnConstraints() {
        final ColumnConstraints constraints = noGrowColumnConstraints();
        constraints.setHalignment(HPos.RIGHT);
        return constraints;
    }

    /**
     * A growing column whose content is centred horizontally.
     */
    default ColumnConstraints centeredGrowColumnConstraints() {
        final ColumnConstraints constraints = growColumnConstraints();
        constraints.setHalignment(HPos.CENTER);
        return constraints;
    }

    /**
     * A percent width of 50 makes the column half the grid's width. When percentWidth is set
     * GridPane ignores hgrow, so from the no-grow base only fill width still matters.
     */
    default ColumnConstraints halfWidthColumnConstraints() {
        final ColumnConstraints constraints = noGrowColumnConstraints();
        constraints.setPercentWidth(50.0);
        return constraints;
    }

    /**
     * A row that keeps its preferred height and does not stretch content vertically.
     */
    default RowConstraints noGrowRowConstraints() {
        final RowConstraints constraints = new RowConstraints();
        constraints.setFillHeight(false);
        constraints.setVgrow(Priority.NEVER);
        return constraints;
    }

    /**
     * A row that takes extra vertical space and stretches resizable content to fill it.
     */
    default RowConstraints growRowConstraints() {
        final RowConstraints constraints = new RowConstraints();
        constraints.setFillHeight(true);
        constraints.setVgrow(Priority.ALWAYS);
        return constraints;
    }

    /**
     * A growing row whose content is centred vertically.
     */
    default RowConstraints centeredRowConstraints() {
        final RowConstraints constraints = growRowConstraints();
        constraints.setValignment(VPos.CENTER);
        return constraints;
    }

    /**
     * A non-growing row capped at maxHeight; for example, a cap of 40 holds the row at 40 even
     * when its content prefers 60.
     */
    default RowConstraints maxHeightRowConstraints(final double maxHeight) {
        final RowConstraints constraints = noGrowRowConstraints();
        constraints.setMaxHeight(maxHeight);
        return constraints;
    }
}
