/*
 * Callback told when the tray closes; being functional, a lambda fits.
 */
package unnamed;

@FunctionalInterface
public interface TrayClosedListener {
    void notifyClosed();
}
