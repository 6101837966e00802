package unnamed;

import com.ralvotec.identifi.ui.middleware.backend.Gateway;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * The backend stand-in (stubs/BackendStub.java) on a temporary copy of stubs/backend, with the
 * given update.properties lines.
 */
final class UpdateStub {

    final Path updates;
    final int port;
    private final Path log;

    UpdateStub(String... updateProperties) throws Exception {
        port = FxTestSupport.freePort();
        Path backend = FxTestSupport.startBackend(port);
        updates = backend.resolve("updates");
        // The log sits beside the backend folder, not inside it.
        log = backend.resolveSibling("stub.log");
        // Replaces update.properties with exactly these lines. With no arguments the file is
        // empty.
        Files.write(backend.resolve("update.properties"), List.of(updateProperties));
    }

    /** Points the updates gateway at this stand-in and the platform gateway at a closed port. */
    UpdateStub useAsGateways() throws IOException {
        Gateway.UPDATES.setUrl("http://127.0.0.1:" + port + "/updates/index.php");
        // A free port with nothing listening, so platform requests fail and only the update path
        // gets answers.
        Gateway.DEFAULT.setUrl("http://127.0.0.1:" + FxTestSupport.freePort() + "/platform");
        return this;
    }

    /** Points java.io.tmpdir, where the program downloads the update, at a new folder. */
    static Path useTempDir() throws IOException {
        Path dir = Files.createTempDirectory("identifi-tmp");
        // Tests that list downloads call this first, so the listing holds only files from their
        // own run.
        System.setProperty("java.io.tmpdir", dir.toString());
        return dir;
    }

    /** The program's downloads (Updater*.download) in the folder. */
    static List<Path> downloads(Path dir) throws IOException {
        try (var files = Files.list(dir)) {
            return files.filter(file -> file.getFileName().toString().startsWith("Updater")).toList();
        }
    }

    String fileUrl(String name) {
        return "http://127.0.0.1:" + port + "/updates/files/" + name;
    }

    long updateQueries() {
        try {
            // The log is re-read on every call. Each line that names the update_query transaction
            // counts once.
            return Files.readAllLines(log).stream().filter(line -> line.contains("transaction=update_query")).count();
        } catch (IOException e) {
            // Rethrown unchecked so the method can be called inside await's lambdas.
            throw new UncheckedIOException(e);
        }
    }
}
