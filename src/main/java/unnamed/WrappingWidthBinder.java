package unnamed;

import javafx.scene.text.Text;
import javafx.stage.Stage;

// Binds the text wrapping width to the stage width minus the padding of the layout parents.
public final class WrappingWidthBinder {
    private WrappingWidthBinder() {}

    /**
     * Example: a 400 px wide stage gives a wrapping width of 368.
     */
    public static void bindNarrowWrapping(final Text paragraph, final Stage stage) {
        paragraph.wrappingWidthProperty().bind(stage.widthProperty().subtract(32));
    }

    /**
     * Example: a 400 px wide stage gives a wrapping width of 338.
     */
    public static void bindMediumWrapping(final Text paragraph, final Stage stage) {
        paragraph.wrappingWidthProperty().bind(stage.widthProperty().subtract(62));
    }

    /**
     * Example: a 400 px wide stage gives a wrapping width of 200. Widths under 200 give a negative
     * value.
     */
    public static void bindWideWrapping(final Text paragraph, final Stage stage) {
        paragraph.wrappingWidthProperty().bind(stage.widthProperty().subtract(200));
    }
}
