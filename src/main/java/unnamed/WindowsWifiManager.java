/*
 * Windows implementation of DevicePlatform that does its work through child processes: netsh wlan
 * for interface status, network lists, profiles and connections, rundll32 for URLs, a cmd.exe ping
 * and arp loop for subnet devices, and a bundled executable for the device ID. Output lines come
 * from readProcessOutput and are read by fixed line positions, with "Name : value" splitting done
 * by parseValue. Changes to the order of netsh output therefore shift the indices used here.
 * connect writes a profile from an XML template to a temporary file, adds it, connects and deletes
 * the file.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import static java.lang.String.format;
import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;
import static java.util.Arrays.asList;
import static java.util.regex.Matcher.quoteReplacement;
import static java.util.stream.Collectors.toList;
import static unnamed.HideOrCloseHandler.readProcessOutput;

public final class WindowsWifiManager implements DevicePlatform {

  private static final Logger LOGGER = LogManager.getLogger(WindowsWifiManager.class);

  private static final Pattern TAB_PATTERN = Pattern.compile("\t");

  public static DevicePlatform create() {
    LOGGER.info("Detected Windows OS");
    return new WindowsWifiManager();
  }

  /**
   * asList gives fixed-size lists, so methods that append a profile name or path copy them into an
   * ArrayList first.
   */
  private static final List<String> SHOW_INTERFACES_COMMAND = asList("netsh", "wlan", "show", "interfaces");

  private static final List<String> SHOW_NETWORKS_COMMAND = asList("netsh", "wlan", "show", "networks", "mode=bssid");

  private static final List<String> DELETE_PROFILE_COMMAND = asList("netsh", "wlan", "delete", "profile");

  private static final List<String> SHOW_PROFILE_COMMAND = asList("netsh", "wlan", "show", "profile");

  private static final List<String> ADD_PROFILE_COMMAND = asList("netsh", "wlan", "add", "profile");

  private static final List<String> CONNECT_COMMAND = asList("netsh", "wlan", "connect");

  private static final List<String> DISCONNECT_COMMAND = asList("netsh", "wlan", "disconnect");

  /**
   * Shared builders for commands without arguments; each start() launches a new process.
   */
  private static final ProcessBuilder DISCONNECT_PROCESS_BUILDER = new ProcessBuilder(DISCONNECT_COMMAND);

  private static final ProcessBuilder SHOW_INTERFACES_PROCESS_BUILDER =  new ProcessBuilder(SHOW_INTERFACES_COMMAND);

  private static final ProcessBuilder SHOW_NETWORKS_PROCESS_BUILDER = new ProcessBuilder(SHOW_NETWORKS_COMMAND);

  private static final Pattern SPACES_PATTERN = Pattern.compile(" +");

  private static final String SPACE = " ";

  /**
   * Captures the first run of digits; used for the SSID count and the interface-count check.
   */
  private static final Pattern NUMBER_PATTERN = Pattern.compile("([0-9]+)");

  private static final Pattern PERCENT_PATTERN = Pattern.compile("%", Pattern.LITERAL);

  /**
   * Sentinel for line indices that are not yet found while scanning output.
   */
  private static final int NOT_FOUND = -1;

  private WindowsWifiManager() {

  }

  @Override
  public String getOutput() throws IOException, InterruptedException {
    final String volumeSerial = TAB_PATTERN.matcher(runTrialTool()).replaceAll("");
    final StringBuilder pidBuilder = new StringBuilder("");

    for (int i = 0; i < volumeSerial.length(); i++) {
      // Same digit-to-grid mapping as HddSerialIdGenerator, but only NumberFormatException is
      // skipped. For "1a23", positions 0, 2 and 3 give LOOKUP_GRID[0][1], [2][2] and [3][3].
      final int j = i % 4;

      try {
        final int number = Integer.parseInt(volumeSerial.substring(i, i + 1));
        pidBuilder.append(LOOKUP_GRID[j][number]);
      } catch (final NumberFormatException ignored) {
      }
    }

    return pidBuilder.toString();
  }

  private CharSequence runTrialTool() throws IOException, InterruptedException {
    final String userHome = System.getProperty("user.home", ".");
    final Path toolPath = Paths.get(userHome, ".identi-fi", "SCOBKTool.exe");

    // The bundled copy is written out again on every call before it is run.
    extractTool(toolPath);

    final List<String> cmd = asList(toolPath.toAbsolutePath().toString(), "trial");
    final List<String> lines = readProcessOutput(cmd, new ProcessBuilder(cmd).start());

    // Lines are joined without separators, so line breaks disappear before the tabs are stripped.
    return lines.stream().reduce("", (some, other) -> some + other);
  }

  private void extractTool(final Path targetPath) throws IOException {
    final ClassLoader classLoader = this.getClass().getClassLoader();

    try (final InputStream is = classLoader.getResourceAsStream("com/ralvotec/identifi/SCOBKTool.exe")) {
      // REPLACE_EXISTING overwrites an earlier copy. The parent directory must already exist,
      // because Files.copy does not create it.
      Files.copy(is, targetPath, REPLACE_EXISTING);
      targetPath.toFile().setExecutable(true);
    } catch (final IOException ex) {
      throw ex;
    }
  }

  @Override
  public void openUrl(final String url) {
    try {
      // the URL is handed over as a single argument, not parsed by a shell
      new ProcessBuilder(asList("rundll32", "url.dll,FileProtocolHandler", url)).start();
    } catch (IOException e) {
      LOGGER.error("Failed to open {}", url, e);
    }
  }

  @Override
  public boolean isWifiEnabled() throws InterruptedException, IOException {
    final Process process = SHOW_INTERFACES_PROCESS_BUILDER.start();
    final List<String> lines = readProcessOutput(SHOW_INTERFACES_COMMAND, process);

    // Counted as enabled when the output has a second line and that line contains a digit run;
    // shorter output means disabled.
    return lines.size() > 1 && NUMBER_PATTERN.matcher(lines.get(1)).find();
  }

  @Override
  public String getConnectedBssid() throws InterruptedException, IOException {
    final Process process = SHOW_INTERFACES_PROCESS_BUILDER.start();
    final List<String> lines = readProcessOutput(SHOW_INTERFACES_COMMAND, process);
    final List<String> values = parseInterfaces(lines);

    // The fifth parsed value is compared with "connected" and the seventh is returned as the
    // BSSID; any other value gives null.
    return Objects.equals(values.get(4), "connected") ? values.get(6) : null;
  }

  private List<String> parseInterfaces(final List<String> lines) {

    // Find the index to start retrieving the interface info
    final int interfaceInfoStart = 3;

    // Find the end of the interface info (first blank line)
    int interfaceInfoEnd = NOT_FOUND;
    int lineIndex = 4; // Ignore the beginning of the interface info

    while(interfaceInfoEnd == NOT_FOUND) {

      if(lines.get(lineIndex).trim().isEmpty()) {
        interfaceInfoEnd = lineIndex;
      }

      lineIndex++;
    }

    final List<String> interfaceInfo = lines.subList(interfaceInfoStart, interfaceInfoEnd);

    // Retrieves the specific values from the command output.
    return interfaceInfo.stream().map(this::parseValue).collect(toList());
  }

  @Override
  public Collection<WifiNetwork> listNetworks() throws IOException, InterruptedException {

    final Process process = SHOW_NETWORKS_PROCESS_BUILDER.start();
    final List<String> lines = readProcessOutput(SHOW_NETWORKS_COMMAND, process);
    // Line index 2 must hold the number of SSIDs; without digits there, the whole output is
    // reported in a CommandException.
    final Matcher numberOfSSIDsMatcher = NUMBER_PATTERN.matcher(lines.get(2));

    if (!numberOfSSIDsMatcher.find()) {
      throw new CommandException(SHOW_NETWORKS_COMMAND, lines, null);
    }

    final int numberOfSSIDs = Integer.parseInt(numberOfSSIDsMatcher.group(1));

    Collection<WifiNetwork> networks = new ArrayList<>();

    for (int ssidIndex = 0; ssidIndex < numberOfSSIDs; ssidIndex++) {
      try {
        // Parsing errors inside a block are wrapped with the full output so the failing text can
        // be inspected.
        networks.addAll(parseNetworks(extractSsidLines(ssidIndex, lines)));
      } catch (IndexOutOfBoundsException | NumberFormatException ex) {
        throw new CommandException(SHOW_NETWORKS_COMMAND, lines, ex);
      }
    }

    return networks;
  }

  @Override
  public void connect(final WifiNetwork network, final String password) throws InterruptedException, IOException {
    // The profile is named after the SSID. An existing profile of that name is deleted first, and
    // its output is read before the new one is added.
    final String profileName = network.getSsid();
    final List<String> deleteProfileCommand = new ArrayList<>(DELETE_PROFILE_COMMAND);
    deleteProfileCommand.add(profileName);

    LOGGER.info("Executing Command: {}", deleteProfileCommand);

    final Process deleteProfileProcess = new ProcessBuilder(deleteProfileCommand).start();
    readProcessOutput(deleteProfileCommand, deleteProfileProcess);

    final String profileString = buildProfileXml(network.getPasswordSecurity(), profileName, network.getSsid(), network.getEncryption(), password);

    final String userHome = System.getProperty("user.home", ".");
    final Path profilePath = Paths.get(userHome, ".identi-fi", "profile.tmp");

    // The XML is written as UTF-8 and its path is appended to the add-profile command.
    Files.write(profilePath, profileString.getBytes(Charset.forName("utf-8")));

    final List<String> addProfileCommand = new ArrayList<>(ADD_PROFILE_COMMAND);
    addProfileCommand.add(profilePath.toString());

    readProcessOutput(ADD_PROFILE_COMMAND, new ProcessBuilder(addProfileCommand).start());

    final List<String> command = new ArrayList<>(CONNECT_COMMAND);
    command.add(profileName);

    LOGGER.info("Executing Command: {}", command);

    final Process process = new ProcessBuilder(command).start();
    // The connect output is read before the temporary profile file is deleted.
    readProcessOutput(command, process);
    Files.delete(profilePath);
  }

  @Override
  public void disconnect() throws InterruptedException, IOException {
    LOGGER.info("Executing Command: {}", DISCONNECT_COMMAND);

    final Process process = DISCONNECT_PROCESS_BUILDER.start();
    readProcessOutput(DISCONNECT_COMMAND, process);
  }

  @Override
  public void deleteProfile(final String profileName) throws InterruptedException, IOException {
    final List<String> command = new ArrayList<>(DELETE_PROFILE_COMMAND);
    command.add(profileName);

    LOGGER.info("Executing Command: {}", command);

    final Process process = new ProcessBuilder(command).start();
    readProcessOutput(command, process);
  }

  @Override
  public void scanDevices(final Consumer<EventObjectContract> dispatcher, final MacVendorMappings vendorMappings) throws IOException {
    final InetAddress localHost = InetAddress.getLocalHost();
    final String ip = localHost.getHostAddress();

    LOGGER.info("IP Address: {}", ip);

    final String subnet = ip.substring(0, ip.lastIndexOf('.') + 1);

    LOGGER.info("Start scanning: {}*", subnet);

    // ping every address of the subnet and print the ARP entry of each host that answered
    final String scanCommand = format("@echo off && for /L %%i in (0,1,255) do ping -n 1 -w 250 %s%%i > NUL && arp -a %s%%i | FINDSTR %s%%i", subnet, subnet, subnet);

    LOGGER.info("Scan command: {}", scanCommand);

    // cmd.exe /c runs the string built above, where format turned each %%i into the loop variable
    // %i. ping sends one echo with a 250 ms timeout, && runs arp only for hosts that answered, and
    // FINDSTR keeps the line naming that address.
    final List<String> listDevicesCommand = asList("cmd.exe", "/c", scanCommand);
    final ProcessBuilder listDevicesProcessBuilder = new ProcessBuilder(listDevicesCommand);

    final Process process = listDevicesProcessBuilder.start();

    try (final BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), Charset.defaultCharset()))) {
      reader.lines()
        .filter(line -> {
          LOGGER.info("Scan Result: {}", line);
          // Lines starting with "Interface" are dropped; the other lines are expected to start
          // with an address and a MAC.
          return !line.startsWith("Interface");
        })
        .forEach(line -> dispatchDevice(dispatcher, process, line, vendorMappings));
    } finally {
      // Runs even when dispatchDevice throws CancellationException, which ends the cmd loop.
      process.destroyForcibly();
    }
  }

  private void dispatchDevice(final Consumer<EventObjectContract> dispatcher, final Process process, final String ipAndMacLine, final MacVendorMappings vendorMappings) {
    // Checked once per result line, so an interrupt stops the scan at the next host found.
    if (Thread.currentThread().isInterrupted()) {
      throw new CancellationException("Network Scan was interrupted");
    }

    final String[] deviceInfo = SPACES_PATTERN.matcher(ipAndMacLine.trim()).replaceAll(SPACE).split(SPACE);
    // The host name is looked up synchronously per device, so slow reverse lookups slow the scan.
    dispatcher.accept(NetworkDeviceFoundEvent.of(process, SimpleNetworkDevice.create(deviceInfo[0], deviceInfo[1], resolveHostName(deviceInfo[0]), vendorMappings.lookupVendor(deviceInfo[1]))));
  }

  /**
   * Return the lines that describe the given SSID index
   * @param ssidIndex index used to identify the Wi-Fi network in the command's list
   * @param lines entire list of lines retrieved from the "list wifi networks" command.
   * @return the lines that describe the given SSID
   *
   * @throws CommandException if the lines of the given SSID cannot be found
   */
  private static Collection<String> extractSsidLines(final int ssidIndex, final List<String> lines) throws CommandException {

    int startIndex = NOT_FOUND;
    int endIndex = NOT_FOUND;

    int currentSSID = -1;

    for (int lineIndex = 3; lineIndex < lines.size(); lineIndex++) {
      if (lines.get(lineIndex).isEmpty()) {
        currentSSID++;
      }

      // Only the first match counts; later blank lines move currentSSID past the index.
      if (startIndex == NOT_FOUND && currentSSID == ssidIndex) {
        startIndex = lineIndex + 1;
      }

      if (endIndex == NOT_FOUND && currentSSID == ssidIndex + 1) {
        endIndex = lineIndex;
      }
    }

    // The last block needs a trailing blank line, or its end is not found.
    if (startIndex != NOT_FOUND && endIndex != NOT_FOUND) {
      return lines.subList(startIndex, endIndex);
    }

    // Network not found
    throw new CommandException(SHOW_NETWORKS_COMMAND, lines, null);
  }

  /**
   * With the given SSID lines, create the Wi-Fi Network information, one per BSSID.
   * When no BSSID is listed, the currently connected network is used, if any.
   */
  private Collection<WifiNetwork> parseNetworks(final Collection<String> lines) throws IOException, InterruptedException {
    final List<String> values = lines.stream().map(this::parseValue).collect(toList());

    final String ssid = values.get(0);
    // Keeps the text before the first hyphen: "WPA2-Personal" gives "WPA2", which also selects the
    // profile template.
    final String passwordSecurity = values.get(2).split("-")[0];
    // "CCMP" is reported as "AES"; other values pass through unchanged.
    final String encryption = Objects.equals(values.get(3), "CCMP") ? "AES" : values.get(3);

    // Each BSSID consists of 6 lines (BSSID 1, Signal, Radio type, Channel, Basic Rates, Other Rates)
    // substract the first 4 lines (SSID details)
    int numberOfNetworks = (lines.size() - 4) / 6;
    Collection<WifiNetwork> networks = new ArrayList<>();
    // Integer division: a 16-line block gives (16 - 4) / 6 = 2 BSSIDs, and a 4-line block gives 0,
    // which triggers this fallback.
    if (numberOfNetworks == 0) {

      // could be the connected network
      final Process process = SHOW_INTERFACES_PROCESS_BUILDER.start();
      final List<String> interfaceInfoLines = readProcessOutput(SHOW_INTERFACES_COMMAND, process);
      final List<String> connectedNetworkLines = parseInterfaces(interfaceInfoLines);

      // If the interface is not connected, the fallback adds nothing and an empty collection is
      // returned.
      if (Objects.equals(connectedNetworkLines.get(4), "connected")) {

        final String bssid;
        final int signalStrength;
        final int channel;

        bssid = connectedNetworkLines.get(6);
        signalStrength = parseSignalPercentage(connectedNetworkLines.get(15));
        channel = Integer.parseInt(connectedNetworkLines.get(12));

        networks.add(DefaultWifiNetwork.of(bssid, ssid, signalStrength, channel, passwordSecurity, encryption));

      }

    }
    for (int networkIndex = 0; networkIndex < numberOfNetworks; networkIndex++) {
      final int startLineIndex = 4 + networkIndex * 6;

      final String bssid = values.get(startLineIndex);
      final int signalStrength = parseSignalPercentage(values.get(startLineIndex + 1));
      final int channel = Integer.parseInt(values.get(startLineIndex + 3));

      networks.add(DefaultWifiNetwork.of(bssid, ssid, signalStrength, channel, passwordSecurity, encryption));
    }

    return networks;
  }
  
  private String buildProfileXml(final String passwordSecurity, final String profileName, final String ssid, final String encryption, final String password) throws IOException {
    final ClassLoader classLoader = this.getClass().getClassLoader();

    // The template resource name comes from the authentication prefix, for example
    // "WPA2-template.xml".
    try (final InputStream is = classLoader.getResourceAsStream("com/ralvotec/identifi/profiles/" + passwordSecurity + "-template.xml")) {
      final byte[] templateBytes = IOUtils.toByteArray(is);
      final String templateString = new String(templateBytes, Charset.forName("utf-8"));

      // Names and passwords are written as XML text, and quoteReplacement keeps '$' and '\' in them
      // from being read as group references. The encryption text is inserted unquoted, and a null
      // password becomes empty.
      return templateString
        .replaceAll("PROFILE_NAME", quoteReplacement(escapeXml(profileName)))
        .replaceAll("SSID_NAME", quoteReplacement(escapeXml(ssid)))
        .replaceAll("KEY_MATERIAL", password == null ? "" : quoteReplacement(escapeXml(password)))
        .replaceAll("ENCRYPTION", encryption)
      ;
    } catch (final IOException ex) {
      throw ex;
    }
  }

  /**
   * The text with the characters that XML markup reserves written as entities.
   */
  private static String escapeXml(final String text) {
    // The ampersand is replaced first so that entities added afterwards are not escaped again:
    // "a<b" gives "a&lt;b", not "a&amp;lt;b".
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
      .replace("\"", "&quot;").replace("'", "&apos;");
  }

  /**
   * The value of a "Name : value" output line, which is everything after the first colon, so a
   * BSSID keeps its own colons.
   */
  private String parseValue(final String line) {
    // Without a colon, indexOf gives -1, so the whole trimmed line is returned.
    return line.substring(line.indexOf(':') + 1).trim();
  }

  private static String resolveHostName(final String ip) {
    try {
      // Reverse lookup; getHostName returns the textual address when no name is found.
      return InetAddress.getByName(ip).getHostName();
    } catch (final IOException e) {
      LOGGER.warn("Could not resolve the host name of {}", ip, e);
      return ip;
    }
  }

  private static int parseSignalPercentage(final CharSequence percentage) {
    final String cleaned = PERCENT_PATTERN.matcher(percentage).replaceAll(quoteReplacement(""));
    // Maps 0–100 percent linearly onto -100 to -50, with truncation: 80% gives -60, and 75% gives
    // 37 - 100 = -63.
    return Integer.parseInt(cleaned) / 2 - 100;
  }

}
