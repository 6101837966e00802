package unnamed;

import java.util.function.Function;

import javafx.event.ActionEvent;

/**
 * Dialogs are built so that the contents are provided and displayed separately from the buttons which
 * dismiss the dialog.
 */
public interface DialogAction {
	/**
	 * Close actions also run when the dialog is hidden other than by one of its buttons, with a null event.
	 */
	boolean isCloseAction();

	/**
	 * Primary actions are rendered with the green button style.
	 */
	boolean isPrimary();

	String getText();

	/**
	 * Function which handles button events and returns a boolean indicating whether or not the dialog should hide
	 * based on this action being applied.
	 */
	Function<ActionEvent, Boolean> getHandler();
}
