/*
 * BackendStub - a plain local stand-in for the Identi-Fi backend, for development only.
 *
 * It stands in for BOTH backend gateways the program talks to:
 *   - the platform gateway (Gateway.DEFAULT): a plain sign-in service (activation codes, accounts,
 *     device install, login tokens, licence check), and
 *   - the updates gateway (Gateway.UPDATES): the "update_query" call plus the download of the
 *     offered installer file.
 * It is NOT the real service: no mail is sent, no licences are sold, the licence check always says
 * "invalid". It listens on 127.0.0.1 only and never contacts any other host.
 *
 * Run (from the repository root, JDK 17, no libraries):
 *     java stubs/BackendStub.java [port]          (default port 18080)
 *
 * Point the program at it with:
 *     -Didentifi.gateway.default=http://127.0.0.1:18080/platform
 *     -Didentifi.gateway.updates=http://127.0.0.1:18080/updates/index.php
 *
 * Paths: every platform call is a multipart/form-data POST to the gateway URL itself (no suffix);
 * the field "transaction" names the call. The stub answers such a POST on ANY path (so /platform,
 * /updates/index.php or anything else work) and dispatches on "transaction" only.
 *     GET /updates/files/<name>   serves stubs/backend/updates/<name> (the offered installer).
 *
 * Data (stubs/backend/, resolved from the current directory; run from the repo root or stubs/):
 *   accounts.txt       accounts, activation codes, installed devices. One record per line, fields
 *                      separated by '|', lines starting with '#' are comments:
 *                        account|<email>|<sha1 hex of the password>
 *                        code|<ACTIVATION CODE>|<email it is bound to, empty = unused>
 *                        device|<pid>|<email>|<login token>|<os_type>|<os_architecture>|<pc_description>
 *                      Passwords are stored as the lower-case SHA-1 hex the program sends
 *                      (TextUtils.sha1Hex), e.g. `printf 'Demo1234' | sha1sum`. E-mails compare
 *                      case-insensitively, codes are compared upper-case. The stub rewrites this
 *                      file when an account, code binding, device or token changes (comment lines
 *                      are kept, moved to the top).
 *   update.properties  what update_query offers (see comments in that file). Default: no update.
 *   updates/           files served for download; size and CRC32 in the answer are computed
 *                      from the file itself (served at update.properties' "rate", if set).
 *
 * Answer shapes (JSON, HTTP 200, field names as read by the program's Gson answer classes):
 *   success  {"success":1, ...}     failure {"success":0,"errorCode":N,"message":"..."}
 *   Stub error codes: 1001 unknown activation code, 1002 unknown account, 1003 wrong password,
 *   1004 code bound to another account, 1005 missing field, 1006 account already exists.
 *   1008 = licence invalid (the program's value), 1100 = login token expired (never sent).
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.zip.CRC32;

public class BackendStub {

    static Path dataDir;
    static int port;

    // In-memory copy of accounts.txt
    static final List<String> comments = new ArrayList<>();
    static final Map<String, String> accounts = new LinkedHashMap<>();   // email -> sha1 hex
    static final Map<String, String> codes = new LinkedHashMap<>();      // CODE -> bound email or ""
    static final Map<String, String[]> devices = new LinkedHashMap<>();  // pid -> {email, token, os, arch, desc}

    public static void main(String[] args) throws Exception {
        port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        dataDir = Files.isDirectory(Paths.get("stubs", "backend")) ? Paths.get("stubs", "backend") : Paths.get("backend");
        if (!Files.isRegularFile(dataDir.resolve("accounts.txt"))) {
            System.err.println("Cannot find stubs/backend/accounts.txt; run from the repository root.");
            System.exit(1);
        }
        loadAccounts();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", BackendStub::handle);
        server.start();
        log("backend stand-in listening on http://127.0.0.1:" + port + " (data: " + dataDir.toAbsolutePath() + ")");
    }

    static void log(String line) {
        System.out.println(LocalDateTime.now().withNano(0) + " " + line);
    }

    // ---------------------------------------------------------------- HTTP

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/updates/files/")) {
                serveFile(ex, path.substring("/updates/files/".length()));
                return;
            }
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> f = parseMultipart(ex.getRequestHeaders().getFirst("Content-Type"),
                    ex.getRequestBody().readAllBytes());
            String tx = f.getOrDefault("transaction", "");
            log("POST " + path + " transaction=" + tx + (f.containsKey("email") ? " email=" + f.get("email") : ""));
            String answer = dispatch(tx, f, ex.getRequestHeaders().getFirst("Authorization"));
            if (answer == null) {
                log("  -> unknown transaction");
                send(ex, 400, "text/plain", ("unknown transaction: " + tx).getBytes(StandardCharsets.UTF_8));
                return;
            }
            log("  -> " + answer);
            send(ex, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static void serveFile(HttpExchange ex, String name) throws IOException {
        Path file = dataDir.resolve("updates").resolve(name);
        if (name.isEmpty() || name.contains("/") || name.contains("..") || !Files.isRegularFile(file)) {
            log("GET /updates/files/" + name + " -> 404");
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] data = Files.readAllBytes(file);
        String rate = updateProperties().getProperty("rate", "").trim();
        log("GET /updates/files/" + name + " -> " + data.length + " bytes" + (rate.isEmpty() ? "" : " at " + rate + " bytes/s"));
        if (rate.isEmpty() || data.length == 0) {
            send(ex, 200, "application/octet-stream", data);
            return;
        }
        // Served slowly, in tenths of the rate every 100 ms, so the program's download progress shows.
        int chunk = (int) Math.max(1, Long.parseLong(rate) / 10);
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            for (int i = 0; i < data.length; i += chunk) {
                out.write(data, i, Math.min(chunk, data.length - i));
                out.flush();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    static Properties updateProperties() throws IOException {
        Properties p = new Properties();
        try (var in = Files.newBufferedReader(dataDir.resolve("update.properties"), StandardCharsets.UTF_8)) {
            p.load(in);
        }
        return p;
    }

    /** Minimal multipart/form-data parser: field name -> value (UTF-8). */
    static Map<String, String> parseMultipart(String contentType, byte[] body) {
        Map<String, String> fields = new HashMap<>();
        if (contentType == null || !contentType.contains("boundary=")) {
            return fields;
        }
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].trim();
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        // ISO-8859-1 maps bytes 1:1 to chars, so splitting is safe; values are re-decoded as UTF-8.
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) {
                continue;
            }
            String headers = part.substring(0, sep);
            String value = part.substring(sep + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (m.find()) {
                fields.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    // ---------------------------------------------------------------- transactions

    static String dispatch(String tx, Map<String, String> f, String authorization) throws IOException {
        String email = f.getOrDefault("email", "").trim().toLowerCase(Locale.ROOT);
        String password = f.getOrDefault("password", "").trim().toLowerCase(Locale.ROOT);
        String code = f.getOrDefault("activationCode", "").trim().toUpperCase(Locale.ROOT);
        String pid = f.getOrDefault("pid", "").trim();
        switch (tx) {
            case "activationCode/isValid": {
                if (!codes.containsKey(code)) {
                    // data must be present: the program reads data.accounts even on failure
                    return "{\"success\":0,\"errorCode\":1001,\"message\":\"Unknown activation code\",\"data\":{\"accounts\":[]}}";
                }
                String bound = codes.get(code);
                return "{\"success\":1,\"data\":{\"accounts\":" + jsonArray(bound.isEmpty() ? new String[0] : new String[]{bound}) + "}}";
            }
            case "account/exists":
                return accounts.containsKey(email) ? "{\"success\":1}" : fail(1002, "Unknown account");
            case "account/login":
                if (!accounts.containsKey(email)) {
                    return fail(1002, "Unknown account");
                }
                return accounts.get(email).equals(password) ? "{\"success\":1}" : fail(1003, "Wrong password");
            case "account/resetPassword":
                if (!accounts.containsKey(email)) {
                    return fail(1002, "Unknown account");
                }
                log("  (stand-in: a password reset mail WOULD be sent to " + email + "; nothing is sent)");
                return "{\"success\":1}";
            case "device/install":
                return install(email, password, code, pid, f);
            case "device/refreshLoginToken": {
                if (!accounts.containsKey(email)) {
                    return failNoToken(1002, "Unknown account");
                }
                if (!accounts.get(email).equals(password)) {
                    return failNoToken(1003, "Wrong password");
                }
                String token = newToken();
                String[] d = devices.get(pid);
                if (d != null && d[0].equals(email)) {
                    d[1] = token;
                } else {
                    devices.put(pid, new String[]{email, token, "", "", ""});
                }
                saveAccounts();
                return "{\"success\":1,\"data\":{\"loginToken\":\"" + token + "\"}}";
            }
            case "device/getLicenseInfo": {
                String[] d = devices.get(pid);
                String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : "";
                log("  device " + (d == null ? "unknown" : "known, e-mail " + (d[0].equals(email) ? "matches" : "differs")
                        + ", token " + (d[1].equals(token) ? "matches" : "differs")) + "; the stand-in always answers: licence invalid");
                return fail(1008, "Licence invalid");
            }
            case "update_query":
                return updateQuery(f);
            default:
                return null;
        }
    }

    static String install(String email, String password, String code, String pid, Map<String, String> f) throws IOException {
        if (email.isEmpty() || password.isEmpty() || pid.isEmpty()) {
            return fail(1005, "email, password and pid are required");
        }
        if (!code.isEmpty()) {
            if (!codes.containsKey(code)) {
                return fail(1001, "Unknown activation code");
            }
            String bound = codes.get(code);
            if (!bound.isEmpty() && !bound.equals(email)) {
                return fail(1004, "Activation code belongs to another account");
            }
        }
        if (accounts.containsKey(email)) {
            if (!accounts.get(email).equals(password)) {
                return fail(1003, "Wrong password");
            }
        } else {
            if (code.isEmpty()) {
                return fail(1002, "Unknown account and no activation code");
            }
            accounts.put(email, password);
            log("  created account " + email);
        }
        if (!code.isEmpty()) {
            codes.put(code, email);
        }
        String token = newToken();
        devices.put(pid, new String[]{email, token, f.getOrDefault("os_type", ""), f.getOrDefault("os_architecture", ""),
                f.getOrDefault("pc_description", "")});
        log("  installed device " + pid + " for " + email);
        saveAccounts();
        return "{\"success\":1,\"data\":{\"loginToken\":\"" + token + "\"}}";
    }

    static String updateQuery(Map<String, String> f) throws IOException {
        Properties p = updateProperties();
        String offered = p.getProperty("version", "").trim();
        String current = f.getOrDefault("currentVersion", "");
        long interval = Long.parseLong(p.getProperty("check_interval", "60").trim());
        log("  product=" + f.get("product") + " platform=" + f.get("platform") + " currentVersion=" + current
                + " offered=" + (offered.isEmpty() ? "(none)" : offered));
        if (offered.isEmpty() || compareVersions(offered, current) <= 0) {
            return "{\"status\":0,\"check_interval\":" + interval + "}";
        }
        String name = p.getProperty("file", "IdentifiSetup.exe").trim();
        Path file = dataDir.resolve("updates").resolve(name);
        if (!Files.isRegularFile(file)) {
            return "{\"status\":2,\"check_interval\":" + interval
                    + ",\"error\":{\"errorCode\":1404,\"message\":\"Offered file missing: " + jsonEscape(name) + "\"}}";
        }
        byte[] data = Files.readAllBytes(file);
        CRC32 crc = new CRC32();
        crc.update(data);
        String base = "http://127.0.0.1:" + port + "/updates/files/";
        return "{\"status\":1,\"check_interval\":" + interval
                + ",\"description_url\":[]"
                + ",\"url\":" + jsonArray(new String[]{base + name})
                + ",\"crc\":\"" + String.format("%08x", crc.getValue()) + "\""
                + ",\"size\":" + data.length
                + ",\"update\":{\"value\":\"" + jsonEscape(offered) + "\"}}";
    }

    /** Dotted numeric compare ("1.10" > "1.9"); non-numeric parts count as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(num(i < x.length ? x[i] : "0"), num(i < y.length ? y[i] : "0"));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    static long num(String s) {
        try {
            return Long.parseLong(s.replaceAll("[^0-9]", "").isEmpty() ? "0" : s.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String fail(int code, String message) {
        return "{\"success\":0,\"errorCode\":" + code + ",\"message\":\"" + jsonEscape(message) + "\"}";
    }

    /** Refresh failure: an empty data object makes the program see a null token ("Login Failed!"). */
    static String failNoToken(int code, String message) {
        return "{\"success\":0,\"errorCode\":" + code + ",\"message\":\"" + jsonEscape(message) + "\",\"data\":{}}";
    }

    static String newToken() {
        byte[] b = new byte[20];
        new SecureRandom().nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static String jsonArray(String[] values) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < values.length; i++) {
            sb.append(i > 0 ? "," : "").append('"').append(jsonEscape(values[i])).append('"');
        }
        return sb.append(']').toString();
    }

    static String jsonEscape(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- data file

    static void loadAccounts() throws IOException {
        for (String line : Files.readAllLines(dataDir.resolve("accounts.txt"), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                comments.add(line);
                continue;
            }
            String[] p = line.split("\\|", -1);
            for (int i = 0; i < p.length; i++) {
                p[i] = p[i].trim();
            }
            if (p[0].equals("account") && p.length >= 3) {
                accounts.put(p[1].toLowerCase(Locale.ROOT), p[2].toLowerCase(Locale.ROOT));
            } else if (p[0].equals("code") && p.length >= 2) {
                codes.put(p[1].toUpperCase(Locale.ROOT), p.length >= 3 ? p[2].toLowerCase(Locale.ROOT) : "");
            } else if (p[0].equals("device") && p.length >= 4) {
                devices.put(p[1], new String[]{p[2].toLowerCase(Locale.ROOT), p[3],
                        p.length > 4 ? p[4] : "", p.length > 5 ? p[5] : "", p.length > 6 ? p[6] : ""});
            } else {
                log("ignoring unreadable line in accounts.txt: " + line);
            }
        }
        log("loaded " + accounts.size() + " account(s), " + codes.size() + " activation code(s), " + devices.size() + " device(s)");
    }

    static void saveAccounts() throws IOException {
        List<String> out = new ArrayList<>(comments);
        accounts.forEach((e, h) -> out.add("account|" + e + "|" + h));
        codes.forEach((c, e) -> out.add("code|" + c + "|" + e));
        devices.forEach((pid, d) -> out.add("device|" + clean(pid) + "|" + clean(d[0]) + "|" + d[1] + "|"
                + clean(d[2]) + "|" + clean(d[3]) + "|" + clean(d[4])));
        Files.write(dataDir.resolve("accounts.txt"), out, StandardCharsets.UTF_8);
    }

    static String clean(String s) {
        return s.replace('|', '/').replace('\n', ' ').replace('\r', ' ');
    }
}
