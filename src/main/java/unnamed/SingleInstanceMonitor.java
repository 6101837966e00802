/*
 * Keeps one running instance per machine by using a loopback TCP port as a lock. startMonitor runs
 * a daemon thread that either binds the port and then hands each later launch's connection to
 * instanceLaunched, or, if binding fails, connects to the instance already holding the port and
 * hands that socket to detectedFirstApplication. Each socket is closed as soon as its callback
 * returns, so callbacks must finish their exchange before returning.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.function.Consumer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class SingleInstanceMonitor {
    private static final Logger LOGGER = LogManager.getLogger(SingleInstanceMonitor.class);

    private SingleInstanceMonitor() {}

    public static void startMonitor(final int port,
                                    final Consumer<Socket> instanceLaunched,
                                    final Consumer<Socket> detectedFirstApplication) {
        final Thread thread = new Thread(() -> monitorServer(port, instanceLaunched, detectedFirstApplication),
                "ApplicationMonitor");
        // Daemon, so the endless accept loop does not keep the JVM alive. A runtime exception from
        // a callback escapes both IOException catches, is logged by the handler, and ends this
        // thread, which closes the server socket.
        thread.setDaemon(true);
        thread.setUncaughtExceptionHandler(UncaughtExceptionLogger.create());
        thread.start();
    }

    private static void monitorServer(int port, Consumer<Socket> instanceLaunched, Consumer<Socket> detectedFirstApplication) {
        final InetAddress address = localAddress();
        try (final ServerSocket serverSocket = new ServerSocket()) {
            // Address reuse lets the port be bound again right after a previous instance exits,
            // while its old connections may still sit in TIME_WAIT.
            serverSocket.setReuseAddress(true);
            serverSocket.bind(new InetSocketAddress(address, port), 1000);
            acceptConnections(serverSocket, instanceLaunched);
        } catch (final IOException ignored) {
            notifyExistingInstance(port, detectedFirstApplication);
        }
    }

    private static void acceptConnections(final ServerSocket serverSocket, final Consumer<Socket> instanceLaunched) {
        while (true) {
            // Connections are served one at a time on this thread, so a slow callback delays later
            // launches, which wait in the backlog.
            try (final Socket conversationSocket = serverSocket.accept()) {
                instanceLaunched.accept(conversationSocket);
            } catch (final IOException ex) {
                // This should not happen
                LOGGER.warn("This should probably not happen", ex);
            }
        }
    }

    /**
     * If this connect fails as well, for example because another program holds the port, the
     * failure is only logged and this instance keeps running.
     */
    private static void notifyExistingInstance(final int port, final Consumer<Socket> detectedFirstApplication) {
        final InetAddress address = localAddress();
        try (final Socket clientSocket = new Socket(address, port)) {
            detectedFirstApplication.accept(clientSocket);
        } catch (final IOException ex) {
            // This should not happen
            LOGGER.warn("This should probably not happen", ex);
        }
    }

    private static InetAddress localAddress() {
        try {
            // A literal IPv4 address is parsed without any name lookup, so this exception is not
            // expected.
            return InetAddress.getByName("127.0.0.1");
        } catch (final UnknownHostException e) {
            // This will never happen
            throw new IllegalStateException("This should probably not happen", e);
        }
    }
}
