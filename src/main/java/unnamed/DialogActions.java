package unnamed;

import java.util.function.Function;

import javafx.event.ActionEvent;

/**
 * Factory for dialog button event handlers.
 */
public final class DialogActions {
	private DialogActions() {
		// Prevent instantiation;
	}

	/**
	 * Creates a highlighted button that is not run on hide.
	 */
	public static DialogAction primaryAction(String text, Function<ActionEvent, Boolean> handler) {
		return new DialogActionImpl(text, true, false, handler);
	}

	public static DialogAction secondaryAction(String text, Function<ActionEvent, Boolean> handler) {
		return new DialogActionImpl(text, false, false, handler);
	}

	/**
	 * Creates a button whose handler also runs with a null event whenever the dialog hides other than
	 * by one of its buttons.
	 */
	public static DialogAction closeAction(String text, Function<ActionEvent, Boolean> handler) {
		return new DialogActionImpl(text, false, true, handler);
	}

	/**
	 * The handler always returns true, so the dialog always closes.
	 */
	public static DialogAction dismissAction(String text) {
		return closeAction(text, event -> true);
	}
}
