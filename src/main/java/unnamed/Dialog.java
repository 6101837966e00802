/*
 * Common contract for the dialogs here; showAndWait shows one and blocks until it closes.
 */
package unnamed;

public interface Dialog {
	void showAndWait();
}
