package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

/**
 * A stand-in for the club's backend, which cannot be had here: a small HTTP server on 127.0.0.1
 * under /esports2/, the path the app's base URL (system property teldanix.api.url) ends in.
 *
 * It serves the club content from a data folder (main.xml and home.xml, gzipped on the fly as
 * app_data/main_xml_4.gz and app_data/home_xml_4.gz; any other file of the folder by its path) and
 * answers the app's form posts under services/ from its own state (Store), in the XML the app's
 * reply classes read. Text files get their placeholders filled when served: {{base}} the base URL,
 * {{host}} 127.0.0.1, {{stomp_port}} the broker's STOMP port, {{date:+N}} the UTC date N days from
 * today (yyyy-MM-dd), {{time:+N}} the UTC time N hours from now (yyyy-MM-dd HH:mm:ss). A post to
 * a path or an action it does not know gets 404.
 */
public class BackendServer {

    private static final Pattern DATE = Pattern.compile("\\{\\{date:([+-]?\\d+)\\}\\}");
    private static final Pattern CONFIRM_MAX = Pattern.compile("<reg_confirm_max>(\\d+)</reg_confirm_max>");
    private static final Pattern TIME = Pattern.compile("\\{\\{time:([+-]?\\d+)\\}\\}");

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private volatile Path dataDir;
    private final int stompPort;
    private final Store store = new Store();
    /** The endpoints of the later job groups, asked in turn after the start-up and account ones. */
    private final List<Service> services = new ArrayList<>();

    private BackendServer(Path dataDir, int port, int stompPort) throws IOException {
        this.dataDir = dataDir.toAbsolutePath().normalize();
        this.stompPort = stompPort;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/esports2/", this::handle);
        http.setExecutor(executor);
        services.add(new AccountService(store, this));
        services.add(new ProfileService(store, this.dataDir, this));
        services.add(new ZonaRayosService(store, this.dataDir));
        services.add(new LiveService(store, this.dataDir));
        services.add(new FantasyService(store, this.dataDir, this::fill));
        services.add(new NewsService(store, this.dataDir, this::fill));
        services.add(new ExtrasService(store, this.dataDir.resolve("main.xml")));
        services.add(new SponsorService(store, this::baseUrl));
        services.add(new GalleryService(store, this.dataDir, baseUrl()));
        http.start();
    }

    /** Starts the server on the port (0 = a free port); the header's STOMP port is then -1. */
    public static BackendServer start(Path dataDir, int port) throws IOException {
        return start(dataDir, port, -1);
    }

    /** Starts the server on the port (0 = a free port), naming stompPort in the served content. */
    public static BackendServer start(Path dataDir, int port, int stompPort) throws IOException {
        return new BackendServer(dataDir, port, stompPort);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/esports2/";
    }

    /** Points the server at other content (a data folder laid out as stubs/server/data). */
    public void useData(Path dataDir) {
        this.dataDir = dataDir.toAbsolutePath().normalize();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/esports2/".length());
            if (exchange.getRequestMethod().equals("POST")) {
                byte[] body = exchange.getRequestBody().readAllBytes();
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                Map<String, byte[]> files = new HashMap<>();
                Map<String, String> form = type != null && type.startsWith("multipart/form-data")
                        ? parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), files)
                        : parseForm(new String(body, StandardCharsets.UTF_8));
                String reply;
                synchronized (store) {
                    reply = post(path, form);
                    for (int i = 0; reply == null && i < services.size(); i++) {
                        reply = services.get(i).post(path, form, files);
                    }
                }
                if (reply == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, "application/xml; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
                }
            } else {
                get(exchange, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", new byte[0]);
        } finally {
            exchange.close();
        }
    }

    // ---------------------------------------------------------------- GET: content files

    private void get(HttpExchange exchange, String path) throws IOException {
        if (path.equals("app_data/main_xml_4.gz") || path.equals("app_data/home_xml_4.gz")) {
            String xml = fill(Files.readString(dataDir.resolve(path.startsWith("app_data/main") ? "main.xml" : "home.xml")));
            send(exchange, 200, "application/gzip", gzip(xml.getBytes(StandardCharsets.UTF_8)));
        } else if (path.equals("services/confirm_email.php")) {
            confirmEmail(exchange, parseForm(exchange.getRequestURI().getRawQuery()));
        } else {
            Path file = dataDir.resolve(path).normalize();
            if (!file.startsWith(dataDir) || !Files.isRegularFile(file)) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            String name = file.getFileName().toString();
            String type = Files.probeContentType(file);
            if (name.endsWith(".xml") || name.endsWith(".html") || name.endsWith(".txt") || name.endsWith(".json")) {
                send(exchange, 200, type == null ? "text/plain" : type, fill(Files.readString(file)).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
            }
        }
    }

    /** The link of the confirmation e-mail: confirms the account whose code it carries. */
    private void confirmEmail(HttpExchange exchange, Map<String, String> query) throws IOException {
        Store.User user;
        synchronized (store) {
            user = store.userByConfirmCode(value(query, "code"));
            if (user != null) {
                user.confirmed = true;
            }
        }
        if (user == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            send(exchange, 200, "text/html; charset=utf-8",
                    "<html><body><p>Your e-mail is confirmed.</p></body></html>".getBytes(StandardCharsets.UTF_8));
        }
    }

    private String fill(String text) {
        text = text.replace("{{base}}", baseUrl())
                .replace("{{host}}", "127.0.0.1")
                .replace("{{stomp_port}}", String.valueOf(stompPort));
        Matcher matcher = DATE.matcher(text);
        StringBuilder out = new StringBuilder();
        while (matcher.find()) {
            String date = LocalDate.now(ZoneOffset.UTC).plusDays(Long.parseLong(matcher.group(1))).toString();
            matcher.appendReplacement(out, date);
        }
        matcher.appendTail(out);
        matcher = TIME.matcher(out.toString());
        out = new StringBuilder();
        while (matcher.find()) {
            LocalDateTime time = LocalDateTime.now(ZoneOffset.UTC).plusHours(Long.parseLong(matcher.group(1)));
            matcher.appendReplacement(out, time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    // ---------------------------------------------------------------- POST: services

    /** The reply to a form post, or null for a path or action this backend does not know. */
    private String post(String path, Map<String, String> form) {
        switch (path) {
            case "services/user_add.php":
                return userAdd(form);
            case "services/log_download.php":
                return logDownload(form);
            case "services/user_login.php":
                switch (value(form, "action")) {
                    case "1":
                        return loginWithEmail(form);
                    case "2":
                        return register(form);
                    case "3":
                    case "4":
                        return loginWithSocialAccount(form);
                    default:
                        return null;
                }
            case "services/user_common.php":
                switch (value(form, "p")) {
                    case "token":
                        return pushToken(form);
                    case "recover_password":
                        return recoverPassword(form);
                    case "resend_email":
                        return resendEmail(form);
                    default:
                        return null;
                }
            default:
                return null;
        }
    }

    /**
     * Start-up: records the device (a new one gets its user_d and device_id) and the run, signs the
     * device in as the user_r the app holds (0 or an unknown id makes it a guest), and returns the
     * user record with the device's ids.
     */
    private String userAdd(Map<String, String> form) {
        Store.Device device = store.device(value(form, "udid"), value(form, "device_id"), value(form, "user_d"));
        if (device == null) {
            device = store.newDevice();
        }
        device.udid = value(form, "udid");
        device.os = value(form, "os");
        device.ver = value(form, "ver");
        device.model = value(form, "device");
        device.runCount++;
        try {
            device.seconds += Long.parseLong(value(form, "sec"));
        } catch (NumberFormatException ignored) {
            // no time counted
        }
        if (!value(form, "screen_views").isEmpty()) {
            device.screenViews.add(value(form, "screen_views"));
        }
        Store.User user = store.user(value(form, "user_r"));
        device.userR = user == null ? 0 : user.id;
        return reply("OK", "", user, device);
    }

    /** The app's copy of a reply it could not use, one field per failed request. */
    private String logDownload(Map<String, String> form) {
        for (Map.Entry<String, String> entry : form.entrySet()) {
            if (!entry.getKey().equals("app_id") && !entry.getKey().equals("key")) {
                store.log(entry.getKey() + "=" + entry.getValue());
            }
        }
        return reply("OK", "", null, null);
    }

    private String loginWithEmail(Map<String, String> form) {
        Store.User user = store.userByEmail(value(form, "email"));
        if (user == null || user.password.isEmpty() || !user.password.equals(value(form, "password"))) {
            return reply("NOK", "err_wrong_credentials", null, null);
        }
        signIn(user, form);
        return reply("OK", "", user, null);
    }

    /**
     * Action 3 (Facebook) and 4 (Google): the account with this social id, else the one with this
     * e-mail (which gets the id), else a new account; its e-mail counts as confirmed.
     */
    private String loginWithSocialAccount(Map<String, String> form) {
        String id = value(form, "id");
        if (id.isEmpty()) {
            return reply("NOK", "basicErrorTxt", null, null);
        }
        boolean google = value(form, "action").equals("4");
        Store.User user = google ? store.userByGoogleId(id) : store.userByFacebookId(id);
        if (user == null) {
            user = store.userByEmail(value(form, "email"));
        }
        if (user == null) {
            user = store.newUser();
            user.email = value(form, "email");
            user.firstName = value(form, "first_name");
            user.lastName = value(form, "last_name");
            user.confirmed = true;
        }
        if (google) {
            user.googleId = id;
        } else {
            user.facebookId = id;
        }
        signIn(user, form);
        return reply("OK", "", user, null);
    }

    /** Action 2: the registration form, keyed by the fields' term ids (reg_email, reg_password, ...). */
    private String register(Map<String, String> form) {
        String email = value(form, "reg_email");
        if (email.isEmpty() || value(form, "reg_password").isEmpty()) {
            return reply("NOK", "errMandatory", null, null);
        }
        if (store.userByEmail(email) != null) {
            return reply("NOK", "err_email_exists", null, null);
        }
        Store.User user = store.newUser();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            if (entry.getKey().startsWith("reg_") && !entry.getKey().equals("reg_password")) {
                user.fields.put(entry.getKey(), entry.getValue());
            }
        }
        user.email = email;
        user.password = value(form, "reg_password");
        user.nick = value(form, "reg_nick");
        user.firstName = value(form, "reg_first_name");
        user.lastName = value(form, "reg_last_name");
        sendConfirmation(user);
        signIn(user, form);
        return reply("OK", "reg_success_msg", user, null);
    }

    /** Signs the posting device (by udid or user_d) in as the user. */
    private void signIn(Store.User user, Map<String, String> form) {
        Store.Device device = store.device(value(form, "udid"), "", value(form, "user_d"));
        if (device != null) {
            device.userR = user.id;
        }
    }

    private String pushToken(Map<String, String> form) {
        Store.Device device = store.device("", value(form, "device_id"), "");
        if (device == null) {
            return reply("NOK", "basicErrorTxt", null, null);
        }
        device.pushToken = value(form, "token");
        device.pushValue = value(form, "push_value");
        return reply("OK", "", null, null);
    }

    private String recoverPassword(Map<String, String> form) {
        Store.User user = store.userByEmail(value(form, "email"));
        if (user == null) {
            return reply("NOK", "err_email_not_found", null, null);
        }
        store.mail(user.email, "Password recovery", "A new password was asked for the account " + user.email + ".");
        return reply("OK", "", null, null);
    }

    /**
     * Sends the confirmation e-mail again, as often as the main data's reg_confirm_max allows (0 or
     * none: no limit); a confirmed account gets need_to_confirm 0 instead.
     */
    private String resendEmail(Map<String, String> form) {
        Store.User user = store.user(value(form, "user_id"));
        if (user == null) {
            return reply("NOK", "basicErrorTxt", null, null);
        }
        if (user.email.isEmpty()) {
            return reply("NOK", "err_wrong_email", user, null);
        }
        if (user.confirmed) {
            return reply("OK", "", user, null);
        }
        int max = confirmMax();
        if (max > 0 && user.confirmResends >= max) {
            return reply("NOK", "val_email_limit", user, null);
        }
        user.confirmResends++;
        sendConfirmation(user);
        return reply("OK", "val_email_sent", user, null);
    }

    private int confirmMax() {
        try {
            Matcher matcher = CONFIRM_MAX.matcher(Files.readString(dataDir.resolve("main.xml")));
            return matcher.find() ? Integer.parseInt(matcher.group(1)) : 0;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void sendConfirmation(Store.User user) {
        store.mail(user.email, "Confirm your e-mail",
                "Open this link to confirm your e-mail: " + baseUrl() + "services/confirm_email.php?code=" + user.confirmCode);
    }

    // ---------------------------------------------------------------- replies

    /**
     * A meritum reply with status and term, plus the user record when user or device is given (as
     * UserAddXml, LoginUserXml, RegisterUserXml and EmailXml read it; a device without a user is
     * a guest) and the device's own ids when device is given.
     */
    static String reply(String status, String term, Store.User user, Store.Device device) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<meritum status=\"")
                .append(esc(status)).append("\" term=\"").append(esc(term)).append("\">");
        if (user != null || device != null) {
            Store.User u = user != null ? user : new Store.User();
            element(xml, "user_r", String.valueOf(u.id));
            element(xml, "access_level", user != null ? "1" : "0");
            element(xml, "need_enter_email", user != null && u.email.isEmpty() ? "1" : "0");
            element(xml, "need_to_confirm", user != null && !u.email.isEmpty() && !u.confirmed ? "1" : "0");
            element(xml, "user_nick", u.nick);
            element(xml, "token", user != null ? u.token : "");
            element(xml, "points", String.valueOf(u.points));
            element(xml, "wallet", String.valueOf(u.wallet));
            element(xml, "register_date", user != null ? u.registerDate : device.firstRun);
            xml.append("<avatar url=\"").append(esc(u.avatarUrl)).append("\" ts=\"").append(esc(u.avatarTs)).append("\"/>");
            xml.append("<notif_settings push_fantasy_game=\"").append(esc(u.pushFantasyGame)).append("\"/>");
            list(xml, "quizzes", "quiz_id", u.quizIds);
            list(xml, "polls", "polls_id", u.pollIds);
            list(xml, "surveys", "survey_id", u.surveyIds);
            list(xml, "games_linking", "games_linking_id", u.linkingGameIds);
            list(xml, "games_direction", "games_direction_id", u.directionGameIds);
            list(xml, "liked_news", "news_id", u.likedNewsIds);
            list(xml, "liked_pics", "media_id", u.likedMediaIds);
            list(xml, "event_lineup", "sport_event_id", u.lineupEventIds);
            xml.append("<badges>");
            for (Map.Entry<String, String> badge : u.badges.entrySet()) {
                xml.append("<badge badge_type_id=\"").append(esc(badge.getKey()))
                        .append("\" date_achieved=\"").append(esc(badge.getValue())).append("\"/>");
            }
            xml.append("</badges>");
        }
        if (device != null) {
            element(xml, "user_d", String.valueOf(device.userD));
            element(xml, "device_id", device.deviceId);
            element(xml, "has_token", device.pushToken.isEmpty() ? "0" : "1");
            element(xml, "first_time_run", device.firstRun);
            element(xml, "run_count", String.valueOf(device.runCount));
            element(xml, "u_gall_views", "");
            element(xml, "u_video_views", "");
            element(xml, "screen_views", "");
        }
        return xml.append("</meritum>").toString();
    }

    static void element(StringBuilder xml, String name, String text) {
        xml.append('<').append(name).append('>').append(esc(text)).append("</").append(name).append('>');
    }

    static void list(StringBuilder xml, String name, String entry, List<String> values) {
        xml.append('<').append(name).append('>');
        for (String value : values) {
            element(xml, entry, value);
        }
        xml.append("</").append(name).append('>');
    }

    static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- HTTP helpers

    static String value(Map<String, String> form, String name) {
        String value = form.get(name);
        return value == null ? "" : value;
    }

    /** An url-encoded form body or query string; the last of repeated names wins. */
    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        if (body == null || body.isEmpty()) {
            return form;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    /** A multipart/form-data body: text parts go into the returned form, file parts into files. */
    private static Map<String, String> parseMultipart(byte[] body, String boundary, Map<String, byte[]> files) {
        Map<String, String> form = new HashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (headerEnd < 0 || !name.find() || name.start() > headerEnd) {
                continue;
            }
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, headerEnd).contains("filename=")) {
                files.put(name.group(1), bytes);
            } else {
                form.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(data);
        }
        return bytes.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
