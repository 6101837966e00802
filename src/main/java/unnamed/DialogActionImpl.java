/*
 * Holds the four final values behind a DialogAction: the button text, the primary flag that picks
 * the green or gray style, the close flag that also runs the handler when the window hides, and
 * the handler whose Boolean result decides hiding.
 */
package unnamed;

import java.util.function.Function;

import javafx.event.ActionEvent;

final class DialogActionImpl implements DialogAction {
	private final String text;
	private final boolean primary;
	private final boolean closeAction;
	private final Function<ActionEvent, Boolean> handler;

	DialogActionImpl(String text, boolean primary, boolean closeAction, Function<ActionEvent, Boolean> handler) {
		this.text = text;
		this.primary = primary;
		this.closeAction = closeAction;
		this.handler = handler;
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public boolean isPrimary() {
		return primary;
	}

	@Override
	public boolean isCloseAction() {
		return closeAction;
	}

	@Override
	public Function<ActionEvent, Boolean> getHandler() {
		return handler;
	}
}
