package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.io.IOException;
import java.util.Collection;
import java.util.function.Consumer;

/**
 * The host the application runs on: its Wi-Fi adapter, its network and its identity.
 */
public interface DevicePlatform {

    /**
     * Maps each digit of the ID tool's output to a character, row i % 4 for the digit at index i.
     */
    char[][] LOOKUP_GRID = {
            "Q7K2M9X4TB".toCharArray(),
            "H3W8N1R6CZ".toCharArray(),
            "5JDV0PF2LG".toCharArray(),
            "Y9E4UA7S3K".toCharArray()
    };

    String getOutput() throws IOException, InterruptedException;

    default String type() {
        return System.getProperty("os.name");
    }

    default String getArchitecture() {
        return System.getProperty("os.arch");
    }

    default boolean isMacOs() {
        // Matches any os.name that contains "mac" in any case, such as "Mac OS X".
        return type().toLowerCase().contains("mac");
    }

    /**
     * Connections count as unlocked unless an implementation overrides this.
     */
    default boolean isConnectionLocked() {
        return false;
    }

    boolean isWifiEnabled() throws IOException, InterruptedException;

    Collection<WifiNetwork> listNetworks() throws IOException, InterruptedException;

    String getConnectedBssid() throws IOException, InterruptedException;

    void connect(WifiNetwork network, String password) throws IOException, InterruptedException;

    void disconnect() throws IOException, InterruptedException;

    void deleteProfile(String profileName) throws IOException, InterruptedException;

    void openUrl(String url);

    /**
     * Found devices go to the dispatcher rather than a return value, and the caller supplies the
     * vendor mappings.
     */
    void scanDevices(Consumer<EventObjectContract> dispatcher, MacVendorMappings vendorMappings) throws IOException;
}
