/*
 * create returns a new SystemTrayHandler wired to the given close listener.
 */
package unnamed;

public final class TrayControllerFactory {

    private TrayControllerFactory() { }

    public static TrayController create(TrayClosedListener onTrayClosedHandler) {
        return new SystemTrayHandler(onTrayClosedHandler);
    }
}
