package unnamed;

import com.ralvotec.identifi.ui.middleware.backend.Gateway;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The backend stand-in (stubs/BackendStub.java) run as a subprocess on a temporary copy of
 * stubs/backend, with the given update.properties lines; its log lines are kept.
 */
final class UpdateStub implements AutoCloseable {

    final Path updates;
    final int port;
    final List<String> log = new CopyOnWriteArrayList<>();
    private final Process process;

    UpdateStub(String... updateProperties) throws Exception {
        Path dir = Files.createTempDirectory("identifi-backend");
        updates = dir.resolve("backend/updates");
        Files.createDirectories(updates);
        Files.copy(Paths.get("stubs/backend/accounts.txt"), dir.resolve("backend/accounts.txt"));
        Files.copy(Paths.get("stubs/backend/updates/IdentifiSetup.exe"), updates.resolve("IdentifiSetup.exe"));
        Files.write(dir.resolve("backend/update.properties"), List.of(updateProperties));
        port = FxTestSupport.freePort();
        process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                Paths.get("stubs/BackendStub.java").toAbsolutePath().toString(), String.valueOf(port))
                .directory(dir.toFile()).redirectErrorStream(true).start();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                in.lines().forEach(log::add);
            } catch (IOException ignored) {
                // the stand-in ended
            }
        });
        reader.setDaemon(true);
        reader.start();
        FxTestSupport.await(() -> log.stream().anyMatch(line -> line.contains("listening")));
    }

    /** Points the updates gateway at this stand-in and the platform gateway at a closed port. */
    UpdateStub useAsGateways() throws IOException {
        Gateway.UPDATES.setUrl("http://127.0.0.1:" + port + "/updates/index.php");
        Gateway.DEFAULT.setUrl("http://127.0.0.1:" + FxTestSupport.freePort() + "/platform");
        return this;
    }

    /** Points java.io.tmpdir, where the program downloads the update, at a new folder. */
    static Path useTempDir() throws IOException {
        Path dir = Files.createTempDirectory("identifi-tmp");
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
        return log.stream().filter(line -> line.contains("transaction=update_query")).count();
    }

    @Override
    public void close() {
        process.destroy();
    }
}
