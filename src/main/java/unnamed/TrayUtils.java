/*
 * Wraps tray and image calls and turns their checked exceptions into unchecked ones: a failure to
 * add an icon becomes IllegalStateException, and an unreadable image becomes
 * IllegalArgumentException.
 */
package unnamed;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

final class TrayUtils {

    private TrayUtils() {}

    static void addToTray(final SystemTray systemTray, final TrayIcon trayIcon) {
        try {
            systemTray.add(trayIcon);
        } catch (AWTException e) {
            throw new IllegalStateException("Could not add an item to tray.", e);
        }
    }

    static void removeFromTray(final SystemTray systemTray, final TrayIcon trayIcon)
    {
        systemTray.remove(trayIcon);
    }

    static Image loadIcon(final URL resource) {
        try {
            // ImageIO.read returns null when no registered reader handles the format.
            return ImageIO.read(resource);
        } catch (IOException e) {
            throw new IllegalArgumentException("Could not read a image.", e);
        }
    }
}
