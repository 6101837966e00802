/*
 * Keeps a JavaFX stage reachable from the desktop system tray. start records the stage and, on the
 * first call only, builds the tray on the Swing thread; later calls just swap the stage. When the
 * tray is supported, the icon opens the stage on click and offers Open and Exit, and implicit exit
 * is turned off. stop removes the icon and notifies the close listener.
 */
package unnamed;

import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;

import javafx.application.Platform;
import javafx.stage.Stage;

import javax.swing.SwingUtilities;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

final class SystemTrayHandler implements TrayController{

    private static final Logger LOGGER = LogManager.getLogger(SystemTrayHandler.class);

    private static final String ICON_PATH = "com/ralvotec/identifi/img/appIcon16.png";

    private final TrayClosedListener closeHandler;

    private TrayIcon trayIcon = null;
    private Stage stage = null;

    SystemTrayHandler(TrayClosedListener onTrayClosedHandler)
    {
        closeHandler = onTrayClosedHandler;
    }

    @Override
    public void start(Stage stage)
    {
        if (this.stage == null)
        {
            this.stage = stage;
            SwingUtilities.invokeLater(this::initializeTray);
        }
        else
        {
            this.stage = stage;
        }
    }

    private void initializeTray()
    {
        // Obtaining the default Toolkit initializes AWT before the tray is queried; the value
        // itself is not used.
        final Toolkit ignore = Toolkit.getDefaultToolkit();
        LOGGER.info("System tray supported: {} ", SystemTray.isSupported());
        if (SystemTray.isSupported())
        {
            createTrayIcon();
        }
        // The stage is shown whether or not a tray icon was created.
        showStage();
    }

    private void createTrayIcon()
    {
        trayIcon = new TrayIcon(
                TrayUtils.loadIcon(ClassLoader.getSystemResource(ICON_PATH)));

        trayIcon.addActionListener((ActionEvent event) -> showStage());
        trayIcon.setPopupMenu(buildPopupMenu());

        TrayUtils.addToTray(SystemTray.getSystemTray(), trayIcon);

        // Otherwise JavaFX would shut down once the last window closes, even though the tray icon
        // is meant to reopen it.
        Platform.setImplicitExit(false);
    }

    private PopupMenu buildPopupMenu(){
        final MenuItem openItem = new MenuItem("Open");
        openItem.addActionListener((ActionEvent event) -> showStage());
        final MenuItem exitItem = new MenuItem("Exit");
        exitItem.addActionListener((ActionEvent event) -> stop());
        final PopupMenu popup = new PopupMenu();
        popup.add(openItem);
        popup.addSeparator();
        popup.add(exitItem);
        return popup;
    }

    @Override
    public void stop()
    {
        // Tray removal is queued to the Swing thread, while the listener is notified right away on
        // the calling thread.
        SwingUtilities.invokeLater(()->TrayUtils.removeFromTray(SystemTray.getSystemTray(), trayIcon));
        closeHandler.notifyClosed();
    }

    @Override
    public void showStage()
    {
        // Stage changes must happen on the FX thread, hence runLater.
        Platform.runLater(()->
        {
            stage.show();
            stage.toFront();
        });
    }
}
