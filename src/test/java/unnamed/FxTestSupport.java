package unnamed;

import com.ralvotec.identifi.ui.store.IdentifiStore;

import java.io.IOException;
import java.io.StringWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.stage.Window;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Appender;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.WriterAppender;
import org.apache.logging.log4j.core.config.LoggerConfig;

/**
 * Runs tests against the program's own store on the JavaFX thread, under Xvfb.
 */
final class FxTestSupport {

    /**
     * Last state the store handed the subscriber. It stays null until the first notification,
     * which startFx also reads as already started.
     */
    private static final AtomicReference<AppState> LATEST = new AtomicReference<>();

    private FxTestSupport() {
    }

    /** Starts the toolkit once and follows the store's state. */
    static synchronized void startFx() {
        if (LATEST.get() != null) {
            return;
        }
        try {
            // Throws IllegalStateException when an earlier test class in the same JVM already
            // started the toolkit.
            Platform.startup(() -> { });
        } catch (IllegalStateException alreadyStarted) {
            // started by an earlier test
        }
        // Without this, closing a test's last window would end the FX thread for the tests after
        // it.
        Platform.setImplicitExit(false);
        onFx(() -> {
            IdentifiStore.INSTANCE.subscribe((state, event, dispatcher) -> LATEST.set(state));
            return null;
        });
    }

    /** Points user.home at a new temporary folder, so ~/.identi-fi is the test's own. */
    static Path useTempHome() throws IOException {
        Path home = Files.createTempDirectory("identifi-home");
        System.setProperty("user.home", home.toString());
        return home;
    }

    static int freePort() throws IOException {
        // The socket closes on return, so the port is free but not reserved for the caller.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    static <T> T onFx(Callable<T> callable) {
        CompletableFuture<T> result = new CompletableFuture<>();
        // Blocks the caller for up to 20 s. Calling it from the FX thread would wait on itself
        // until the timeout.
        Platform.runLater(() -> {
            try {
                result.complete(callable.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        try {
            return result.get(20, TimeUnit.SECONDS);
        } catch (Exception e) {
            // A timeout, an interruption and a failure of the callable all become an
            // AssertionError that fails the test.
            throw new AssertionError(e);
        }
    }

    /** Waits up to 20 s for the store's state to match. */
    static AppState awaitState(Predicate<AppState> condition) throws InterruptedException {
        // LATEST is read again here, so the returned state may be newer than the one that matched.
        await(() -> LATEST.get() != null && condition.test(LATEST.get()));
        return LATEST.get();
    }

    /** Waits up to 20 s for the condition. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            // 20,000 ms of polling every 50 ms allows about 400 checks.
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("Condition never met; last state: " + LATEST.get());
            }
            Thread.sleep(50);
        }
    }

    /** A node of the given class in any showing window. */
    static <N extends Node> Optional<N> findShowing(Class<N> nodeClass) {
        return findShowing(nodeClass::isInstance).map(nodeClass::cast);
    }

    /** A node that meets the condition in any showing window. */
    static Optional<Node> findShowing(Predicate<Node> condition) {
        // Runs on the FX thread to read the scene graph. Windows are searched in Window.getWindows
        // order, and the first match wins.
        return onFx(() -> Window.getWindows().stream()
                .filter(Window::isShowing)
                .map(window -> find(window.getScene().getRoot(), condition))
                .filter(Optional::isPresent).map(Optional::get).findFirst());
    }

    /**
     * Depth-first: the node itself, then each child's subtree in order.
     */
    private static Optional<Node> find(Node node, Predicate<Node> condition) {
        if (condition.test(node)) {
            return Optional.of(node);
        }
        if (node instanceof Parent) {
            for (Node child : ((Parent) node).getChildrenUnmodifiable()) {
                Optional<Node> found = find(child, condition);
                if (found.isPresent()) {
                    return found;
                }
            }
        }
        return Optional.empty();
    }

    /** Collects what the program logs at info level and above from now on. */
    static StringWriter captureLog() {
        StringWriter log = new StringWriter();
        LoggerContext context = (LoggerContext) LogManager.getContext(false);
        Appender appender = WriterAppender.newBuilder().setName("captured").setTarget(log).build();
        appender.start();
        LoggerConfig root = context.getConfiguration().getRootLogger();
        // Raises the whole context's root logger to INFO. The appender stays attached, so each
        // call adds another one.
        root.setLevel(Level.INFO);
        root.addAppender(appender, Level.INFO, null);
        context.updateLoggers();
        return log;
    }

    /** Points both gateways of the program at the port (read once, when Gateway is first used). */
    static void useGateways(int port) {
        // Has an effect only before Gateway is first used.
        System.setProperty("identifi.gateway.default", "http://127.0.0.1:" + port + "/platform");
        System.setProperty("identifi.gateway.updates", "http://127.0.0.1:" + port + "/updates/index.php");
    }

    /**
     * Starts the backend stand-in on the port from a temporary copy of stubs/backend (so it never
     * writes into the repository) and waits until it listens; returns the copy's folder.
     */
    static Path startBackend(int port) throws Exception {
        Path dir = Files.createTempDirectory("identifi-backend");
        Path source = Paths.get("stubs", "backend");
        // Files.walk lists the source folder before its contents, so each directory is copied
        // before the files inside it.
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, dir.resolve("backend").resolve(source.relativize(file).toString()));
            }
        }
        // Runs the stub from source with this JVM's java. Its working folder is the copy, and all
        // output goes to stub.log.
        Process backend = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                Paths.get("stubs", "BackendStub.java").toAbsolutePath().toString(), String.valueOf(port))
                .directory(dir.toFile()).redirectErrorStream(true).redirectOutput(dir.resolve("stub.log").toFile()).start();
        // The stub is stopped only when the JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(backend::destroy));
        // Ready once a connection to the port succeeds, within the 20 s of await.
        await(() -> {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return true;
            } catch (IOException notYet) {
                return false;
            }
        });
        return dir.resolve("backend");
    }
}
