// Stand-in for the shop's web server (not rebuilt); see the class comment below.
package stubs.shop;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the shop's web server that WebClassForSmaller works against (its base URL is the
 * app's "urlSet_string" setting) and for the log upload host uploads.example. It answers from the
 * data folder (data.json, page.html, images/):
 * - JSON endpoints GET /api/customers/...: login and terminal captions, the device login (checks
 *   the user, sets the session cookie ShopSession), menus, table screens, the ticket's table name,
 *   the terminal form's option lists and the terminal save; all in the shapes the app parses;
 * - the web app's pages (plain HTML from page.html; pages other than the public ones send a
 *   visitor without a session to /Account/Login?ReturnUrl=...), log out, language change;
 * - the CSV reports /BasicReports/DownloadCsv (sales from the data) and DownloadLogData (this
 *   server's own event log), files /images/NAME, the multipart log upload POST
 *   /LogUpload/upload.php.
 * Saved terminals (keyed by their Name, the device id) go to OUT/terminals.jsonl and are read
 * back at start; uploads go to OUT/uploads/. HTTP on 8080; HTTPS on 443 when stubs/shop/setup has
 * made DATA/tls/shop.p12. Run in a device namespace of the test LAN, after mvn compile:
 *   ip netns exec pos-dev2 java -cp target/classes:GSON_JAR stubs.shop.ShopServer DATA [OUT]
 */
public class ShopServer {
    private static final int HTTP_PORT = 8080;
    private static final int HTTPS_PORT = 443;
    private static final char[] KEY_PASSWORD = "shopstand".toCharArray();
    private static final String COOKIE = "ShopSession";
    /** Fields of a saved terminal that must name an option of the list the form was given. */
    private static final String[][] TERMINAL_OPTIONS = {
            {"SlipReportPrinter", "GetAllPrinters"}, {"ReportPrinter", "GetAllPrinters"},
            {"DepartmentId", "GetAllDepartments"}, {"LanBox", "GetAllLanBoxes"},
            {"ScaleLanBox", "GetAllScaleLanBoxes"}};

    private final JsonObject data;
    private final File dataDir;
    private final File outDir;
    private final String pageTemplate;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> terminals = new ConcurrentHashMap<>();
    private final List<String[]> events = new ArrayList<>();

    static class Session {
        String user;
        String device;
        String lang = "en";
        String tableScreen = "";
    }

    ShopServer(File dataDir, File outDir) throws IOException {
        this.dataDir = dataDir;
        this.outDir = outDir;
        data = JsonParser.parseString(read(new File(dataDir, "data.json"))).getAsJsonObject();
        pageTemplate = read(new File(dataDir, "page.html"));
        File saved = new File(outDir, "terminals.jsonl");
        if (saved.exists()) {
            for (String line : Files.readAllLines(saved.toPath(), StandardCharsets.UTF_8)) {
                if (line.isEmpty()) continue;
                JsonObject terminal = JsonParser.parseString(line).getAsJsonObject();
                terminals.put(terminal.get("Name").getAsString(), terminal);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        File dataDir = new File(args[0]);
        File outDir = new File(args.length > 1 ? args[1] : "target/shop");
        new File(outDir, "uploads").mkdirs();
        ShopServer shop = new ShopServer(dataDir, outDir);
        HttpServer http = HttpServer.create(new InetSocketAddress(HTTP_PORT), 0);
        http.createContext("/", shop::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        File keys = new File(dataDir, "tls/shop.p12");
        if (keys.exists()) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keys)) {
                store.load(in, KEY_PASSWORD);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, KEY_PASSWORD);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(HTTPS_PORT), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            https.createContext("/", shop::handle);
            https.setExecutor(Executors.newCachedThreadPool());
            https.start();
        }
        System.out.println("ready");
        System.out.flush();
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            Session session = sessions.get(cookie(ex));
            if (path.startsWith("/api/customers/")) {
                api(ex, path.substring("/api/customers/".length()), query, session);
            } else if (path.equals("/LogUpload/upload.php")) {
                upload(ex);
            } else if (path.startsWith("/images/")) {
                image(ex, path.substring("/images/".length()));
            } else if (path.equals("/BasicReports/DownloadCsv") || path.equals("/BasicReports/DownloadLogData")) {
                if (session == null) {
                    toLogin(ex);
                } else if (path.endsWith("Csv")) {
                    JsonObject report = data.getAsJsonObject("salesReport");
                    List<String[]> rows = new ArrayList<>();
                    for (JsonElement row : report.getAsJsonArray("rows")) rows.add(strings(row.getAsJsonArray()));
                    csv(ex, strings(report.getAsJsonArray("columns")), rows);
                } else {
                    synchronized (events) {
                        csv(ex, new String[]{"Time", "Event", "User", "Device", "Detail"}, new ArrayList<>(events));
                    }
                }
            } else {
                page(ex, path, query, session);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", e.toString());
        }
    }

    // ---- JSON endpoints ----

    private void api(HttpExchange ex, String name, Map<String, String> query, Session session) throws IOException {
        String lang = session != null ? session.lang : "en";
        JsonArray items = new JsonArray();
        switch (name) {
            case "GetCaptionForDevices":
                lang = query.getOrDefault("lang", "en");
                items.add(item("isFDM", "", data.get("isFDM").getAsBoolean(), null));
                for (Map.Entry<String, String> c : captions(lang, "login").entrySet()) {
                    items.add(item(c.getKey(), c.getValue(), true, null));
                }
                break;
            case "GetiPadTerminalCaptions":
                for (Map.Entry<String, String> c : captions(lang, "terminal").entrySet()) {
                    items.add(item(c.getKey(), c.getValue(), true, null));
                }
                break;
            case "GetLoginFromDevice":
                login(ex, query.get("strJson"));
                return;
            case "GetiPadMenus":
                items.add(item("Languages", new Gson().toJson(data.get("languages")), true, ""));
                items.add(item("WifiName", data.get("wifiName").getAsString(), true, "/"));
                if (session != null) addModules(items, session);
                break;
            case "GetiphoneMenus":
                if (session == null) {
                    items.add(sessionTimeOut(lang));
                    break;
                }
                Map<String, String> menu = captions(lang, "menu");
                JsonObject terminal = terminals.get(session.device);
                items.add(item("Language", menu.get("Language"), true, null));
                items.add(item("Version", menu.get("Version"), true, null));
                items.add(item("User", menu.get("User") + ": " + session.user, true, null));
                items.add(item("Terminal", menu.get("Terminal") + ": "
                        + (terminal != null ? terminal.get("Name").getAsString() : "-"), true, null));
                addModules(items, session);
                items.add(item("WifiName", data.get("wifiName").getAsString(), true, null));
                break;
            case "GetiphoneTableScreens":
                if (session == null) {
                    items.add(sessionTimeOut(lang));
                    break;
                }
                for (JsonElement e : data.getAsJsonArray("tableScreens")) {
                    JsonObject screen = e.getAsJsonObject();
                    items.add(item(screen.get("id").getAsString(), screen.get("name").getAsString(), true, null));
                }
                break;
            case "GetTicketTableName":
                // Plain text; the app strips the quotes and splits "SessionTimeOut#<message>".
                send(ex, 200, "text/plain", session == null
                        ? "SessionTimeOut#" + captions(lang, "messages").get("sessionTimeOut")
                        : new Gson().toJson(tableScreenName(session.tableScreen)));
                return;
            case "GetSaveiPadTerminal":
                send(ex, 200, "text/plain", saveTerminal(query.get("strTerminal"), session, lang));
                return;
            default:
                JsonElement options = data.getAsJsonObject("options").get(name);
                if (options == null) {
                    send(ex, 404, "text/plain", "Not found");
                } else if (session == null) {
                    send(ex, 401, "text/plain", captions(lang, "messages").get("sessionTimeOut"));
                } else {
                    send(ex, 200, "application/json", options.toString());
                }
                return;
        }
        send(ex, 200, "application/json", items.toString());
    }

    /** GetLoginFromDevice?strJson={"strPassword","strUserName","strDeviceId"} (backslashes doubled). */
    private void login(HttpExchange ex, String strJson) throws IOException {
        JsonObject request = JsonParser.parseString(strJson.replace("\\\\", "\\")).getAsJsonObject();
        String userName = request.get("strUserName").getAsString();
        String device = request.get("strDeviceId").getAsString();
        JsonObject user = null;
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("name").getAsString().equals(userName)
                    && u.get("password").getAsString().equals(request.get("strPassword").getAsString())) {
                user = u;
            }
        }
        JsonArray items = new JsonArray();
        if (user == null) {
            event("login refused", userName, device, "");
            items.add(item("Error", captions("en", "messages").get("wrongLogin"), true, ""));
            send(ex, 200, "application/json", items.toString());
            return;
        }
        Session session = new Session();
        session.user = userName;
        session.device = device;
        String token = UUID.randomUUID().toString();
        sessions.put(token, session);
        event("login", userName, device, "");
        items.add(item("WifiName", data.get("wifiName").getAsString(), true, ""));
        if (terminals.containsKey(device)) {
            addModules(items, session);
        } else {
            // A device that is not a terminal yet is sent to the terminal form first.
            items.add(item("Url", "/Manage/TerminalViewCreate", true, ""));
        }
        ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + token + "; Path=/; HttpOnly");
        send(ex, 200, "application/json", items.toString());
    }

    /** GetSaveiPadTerminal?strTerminal=<terminal JSON>; "1" when saved, else the message to show. */
    private String saveTerminal(String strTerminal, Session session, String lang) throws IOException {
        Map<String, String> messages = captions(lang, "messages");
        if (session == null) return messages.get("sessionTimeOut");
        JsonObject terminal = JsonParser.parseString(strTerminal.replace("\\\\", "\\")).getAsJsonObject();
        String name = terminal.has("Name") ? terminal.get("Name").getAsString() : "";
        if (name.isEmpty()) return messages.get("noTerminalName");
        for (String[] field : TERMINAL_OPTIONS) {
            String value = terminal.has(field[0]) ? terminal.get(field[0]).getAsString() : "";
            if (value.isEmpty()) continue;
            boolean known = false;
            for (JsonElement e : data.getAsJsonObject("options").getAsJsonArray(field[1])) {
                known |= e.getAsJsonObject().get("OptionId").getAsString().equals(value);
            }
            if (!known) return messages.get("unknownOption");
        }
        terminals.put(name, terminal);
        synchronized (terminals) {
            try (FileWriter out = new FileWriter(new File(outDir, "terminals.jsonl"), StandardCharsets.UTF_8, true)) {
                out.write(terminal + "\n");
            }
        }
        event("terminal saved", session.user, session.device, name);
        return "1";
    }

    /** The user's modules as menu items, each with the page it opens in "URL". */
    private void addModules(JsonArray items, Session session) {
        Map<String, String> menu = captions(session.lang, "menu");
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (!user.get("name").getAsString().equals(session.user)) continue;
            for (JsonElement m : user.getAsJsonArray("modules")) {
                String module = m.getAsString();
                items.add(item(module, menu.getOrDefault(module, module), true,
                        data.getAsJsonObject("modules").get(module).getAsString()));
            }
        }
    }

    private JsonObject sessionTimeOut(String lang) {
        return item("SessionTimeOut", captions(lang, "messages").get("sessionTimeOut"), true, null);
    }

    private static JsonObject item(String name, String caption, boolean enabled, String url) {
        JsonObject item = new JsonObject();
        item.addProperty("buttonName", name);
        item.addProperty("buttonCaption", caption);
        item.addProperty("isEnabled", enabled);
        if (url != null) item.addProperty("URL", url);
        return item;
    }

    /** A group of captions in the given language, each missing one taken from English. */
    private Map<String, String> captions(String lang, String group) {
        Map<String, String> result = new java.util.LinkedHashMap<>();
        JsonObject all = data.getAsJsonObject("captions");
        for (String l : new String[]{"en", lang}) {
            JsonObject forLang = all.getAsJsonObject(l);
            if (forLang == null || !forLang.has(group)) continue;
            for (Map.Entry<String, JsonElement> c : forLang.getAsJsonObject(group).entrySet()) {
                result.put(c.getKey(), c.getValue().getAsString());
            }
        }
        return result;
    }

    private String tableScreenName(String id) {
        for (JsonElement e : data.getAsJsonArray("tableScreens")) {
            JsonObject screen = e.getAsJsonObject();
            if (screen.get("id").getAsString().equals(id)) return screen.get("name").getAsString();
        }
        return "";
    }

    // ---- pages, files, upload ----

    private void page(HttpExchange ex, String path, Map<String, String> query, Session session) throws IOException {
        JsonObject page = data.getAsJsonObject("pages").getAsJsonObject(path);
        if (page == null) {
            send(ex, 404, "text/plain", "Not found");
            return;
        }
        if (session == null && !(page.has("public") && page.get("public").getAsBoolean())) {
            toLogin(ex);
            return;
        }
        if (path.equals("/Home/WorkPeriod") && "LogOut".equals(query.get("button"))) {
            sessions.values().remove(session);
            event("logout", session.user, session.device, "");
            ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=; Path=/; Max-Age=0");
            redirect(ex, "/Account/Login?ReturnUrl=%2F");
            return;
        }
        if (path.equals("/Home/ChangeCulture")) {
            session.lang = query.getOrDefault("lang", "en");
            redirect(ex, "/Home/Index");
            return;
        }
        if (path.equals("/POS/loadPOS")) session.tableScreen = query.getOrDefault("TableScreenId", "");
        StringBuilder links = new StringBuilder();
        if (page.has("links")) {
            for (JsonElement link : page.getAsJsonArray("links")) {
                String href = escape(link.getAsString());
                links.append("<p><a href=\"").append(href).append("\">").append(href).append("</a></p>\n");
            }
        }
        send(ex, 200, "text/html", pageTemplate
                .replace("{{title}}", escape(page.get("title").getAsString()))
                .replace("{{nightView}}", escape(data.get("nightView").getAsString()))
                .replace("{{links}}", links.toString()));
    }

    private void image(HttpExchange ex, String name) throws IOException {
        File file = new File(new File(dataDir, "images"), name);
        if (name.contains("/") || name.startsWith(".") || !file.isFile()) {
            send(ex, 404, "text/plain", "Not found");
            return;
        }
        String type = name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file.toPath()));
    }

    /** Multipart POST: field file_name names the file, part uploaddocument holds it. */
    private void upload(HttpExchange ex) throws IOException {
        if (!ex.getRequestMethod().equals("POST")) {
            send(ex, 405, "text/plain", "POST only");
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = type == null || !type.contains("boundary=") ? ""
                : type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
        byte[] body = ex.getRequestBody().readAllBytes();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        String fileName = "";
        int at = indexOf(body, delimiter, 0);
        while (!boundary.isEmpty() && at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0 || headersEnd > next) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.ISO_8859_1);
            // The part's content ends with the CRLF before the next delimiter.
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
            String partName = attribute(headers, "name");
            parts.put(partName, content);
            if (partName.equals("uploaddocument") && fileName.isEmpty()) fileName = attribute(headers, "filename");
            at = next;
        }
        if (parts.containsKey("file_name")) fileName = new String(parts.get("file_name"), StandardCharsets.UTF_8).trim();
        fileName = new File(fileName).getName();
        byte[] file = parts.get("uploaddocument");
        if (file == null || fileName.isEmpty() || fileName.startsWith(".")) {
            send(ex, 400, "text/plain", "No file");
            return;
        }
        try (OutputStream out = new FileOutputStream(new File(new File(outDir, "uploads"), fileName))) {
            out.write(file);
        }
        event("log uploaded", "", "", fileName + " (" + file.length + " bytes)");
        send(ex, 200, "text/plain", "OK");
    }

    private static String attribute(String headers, String name) {
        int i = headers.indexOf(" " + name + "=\"");
        if (i < 0) i = headers.indexOf(";" + name + "=\"");
        if (i < 0) return "";
        int start = i + name.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int k = 0; k < part.length; k++) {
                if (data[i + k] != part[k]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---- helpers ----

    private void event(String what, String user, String device, String detail) {
        synchronized (events) {
            events.add(new String[]{LocalDateTime.now().withNano(0).toString(), what, user, device, detail});
        }
    }

    private void csv(HttpExchange ex, String[] columns, List<String[]> rows) throws IOException {
        StringBuilder out = new StringBuilder();
        List<String[]> all = new ArrayList<>();
        all.add(columns);
        all.addAll(rows);
        for (String[] row : all) {
            for (int i = 0; i < row.length; i++) {
                String v = row[i];
                if (v.contains(",") || v.contains("\"") || v.contains("\n")) v = "\"" + v.replace("\"", "\"\"") + "\"";
                out.append(i > 0 ? "," : "").append(v);
            }
            out.append("\r\n");
        }
        ex.getResponseHeaders().add("Content-Disposition", "attachment; filename=\""
                + ex.getRequestURI().getPath().substring("/BasicReports/".length()) + ".csv\"");
        send(ex, 200, "text/csv", out.toString());
    }

    private void toLogin(HttpExchange ex) throws IOException {
        String wanted = ex.getRequestURI().getRawPath()
                + (ex.getRequestURI().getRawQuery() != null ? "?" + ex.getRequestURI().getRawQuery() : "");
        redirect(ex, "/Account/Login?ReturnUrl=" + URLEncoder.encode(wanted, StandardCharsets.UTF_8));
    }

    private static void redirect(HttpExchange ex, String location) throws IOException {
        ex.getResponseHeaders().add("Location", location);
        send(ex, 302, "text/plain", "");
    }

    private static String cookie(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Cookie");
        if (header == null) return "";
        for (String c : header.split(";")) {
            String[] kv = c.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(COOKIE)) return kv[1];
        }
        return "";
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static String[] strings(JsonArray array) {
        String[] result = new String[array.size()];
        for (int i = 0; i < result.length; i++) result[i] = array.get(i).getAsString();
        return result;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
