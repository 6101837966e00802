package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Labeled;
import javafx.scene.text.Text;

import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;

/**
 * The data and state of the Windows program stand-ins (stubs/bin) as the tests use them: pom.xml
 * points IDENTIFI_STUB_DATA at target/stub-wifi, and the tests fill it from stubs/wifi.
 */
final class WifiStandIns {

    /**
     * Paths.get throws when IDENTIFI_STUB_DATA is unset, so the class fails to load without it.
     */
    static final Path DATA = Paths.get(System.getenv("IDENTIFI_STUB_DATA"));
    static final Path STATE = DATA.resolve("state");
    static final String HOME_NET_BSSID = "3c:84:6a:1f:22:b0";

    private WifiStandIns() {
    }

    /**
     * Fresh copies of the seeded networks and devices, an empty state, the hosts file (the devices
     * and this machine at IDENTIFI_STUB_LOCAL_IP) and a backend nobody answers on.
     */
    static void reset() throws IOException, InterruptedException {
        if (Files.exists(STATE)) {
            try (Stream<Path> paths = Files.walk(STATE)) {
                // Reverse order deletes each file before its folder, since Files.delete fails on a
                // non-empty directory.
                for (Path path : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) {
                    Files.delete(path);
                }
            }
        }
        Files.createDirectories(STATE);
        Files.copy(Paths.get("stubs/wifi/networks"), DATA.resolve("networks"), REPLACE_EXISTING);
        Files.copy(Paths.get("stubs/wifi/devices"), DATA.resolve("devices"), REPLACE_EXISTING);
        Process uname = new ProcessBuilder("uname", "-n").start();
        // This machine's node name, mapped to IDENTIFI_STUB_LOCAL_IP in the hosts file below.
        String hostName = new String(uname.getInputStream().readAllBytes()).trim();
        // The output is read to its end before waitFor, so a full pipe cannot stall the child.
        uname.waitFor();
        // The hosts file named by jdk.net.hosts.file holds the device lines followed by this
        // machine's entry.
        Files.writeString(Paths.get(System.getProperty("jdk.net.hosts.file")),
                Files.readString(DATA.resolve("devices")) + System.getenv("IDENTIFI_STUB_LOCAL_IP") + " " + hostName + "\n");
        FxTestSupport.useGateways(FxTestSupport.freePort());
    }

    /** The adapter holds a HomeNet profile with the right key and is joined to its strongest access point. */
    static void joinHomeNet() throws IOException {
        // Both writes overwrite their state files, replacing any earlier profile or connection.
        // Fields are tab-separated, one entry per line.
        Files.writeString(STATE.resolve("profiles"), "HomeNet\tHomeNet\tWPA2PSK\tAES\tcorrect horse\n");
        Files.writeString(STATE.resolve("connection"), "HomeNet\tHomeNet\t" + HOME_NET_BSSID + "\n");
    }

    /** What netsh prints for the given wlan command. */
    static String netsh(String... wlanCommand) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>(List.of("netsh", "wlan"));
        command.addAll(List.of(wlanCommand));
        Process process = new ProcessBuilder(command).start();
        // Only standard output is returned. Standard error is not read.
        String output = new String(process.getInputStream().readAllBytes());
        process.waitFor();
        return output;
    }

    /** The texts of all labels, buttons and texts under the node. */
    static List<String> texts(Node node) {
        List<String> texts = new ArrayList<>();
        if (node instanceof Labeled) {
            texts.add(((Labeled) node).getText());
        } else if (node instanceof Text) {
            texts.add(((Text) node).getText());
        }
        // The walk recurses into every Parent. Once skinned, a Labeled's text can also turn up
        // through its skin's Text child, so it may be listed twice.
        if (node instanceof Parent) {
            ((Parent) node).getChildrenUnmodifiable().forEach(child -> texts.addAll(texts(child)));
        }
        return texts;
    }
}
