package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the tutoring platform's backend server, which can't be had. It answers the app's
 * StApiInterface calls on 127.0.0.1 (port 8080 unless another is given), keeps its state in
 * memory and does the work from the requests. What students and the platform's staff provide
 * (orders, appraisals, config pages, the subject tree, banks, the latest version) comes from
 * seed.json. Answers are {"ret":1,"msg":...,"data":...}; ret 0 is a refusal.
 *
 * Start alone: mvn -q test-compile exec:java -Dexec.mainClass=stubserver.StubServer -Dexec.classpathScope=test
 */
public class StubServer {

    public static final int DEFAULT_PORT = 8080;

    private static StubServer instance;

    final Gson gson = new Gson();
    private final String baseUrl;
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<String, Handler>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private int fileCount;

    JsonObject seed;
    public AccountApi accounts;
    ProfileApi profile;
    CourseApi courses;
    OrderApi orders;
    public SubjectApi subjects;
    public AddressApi addresses;
    WalletApi wallet;
    SettingApi settings;
    public OpenApi open;

    /** One part of a request: a form field's text or an uploaded file. */
    public static class Part {
        public String text;
        public byte[] data;
        public String fileName;
    }

    /** A request's form fields and files, with the teacher its token names. */
    public class Request {
        public final String path;
        final Map<String, Part> parts;

        Request(String path, Map<String, Part> parts) {
            this.path = path;
            this.parts = parts;
        }

        public boolean has(String name) {
            return parts.containsKey(name);
        }

        public String param(String name) {
            Part part = parts.get(name);
            return part == null ? null : part.text;
        }

        public int intParam(String name, int fallback) {
            try {
                return (int) Double.parseDouble(param(name).trim());
            } catch (Exception e) {
                return fallback;
            }
        }

        public Part file(String name) {
            Part part = parts.get(name);
            return part != null && part.data != null ? part : null;
        }

        /** The teacher the token belongs to, or null. */
        public AccountApi.Teacher teacher() {
            return accounts.byToken(param("token"));
        }
    }

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A call of a logged-in teacher: without a valid token it is refused before it runs. */
    public abstract static class TeacherHandler implements Handler {
        public final Object handle(Request request) throws Exception {
            AccountApi.Teacher teacher = request.teacher();
            return teacher == null ? needLogin() : handle(request, teacher);
        }

        public abstract Object handle(Request request, AccountApi.Teacher teacher) throws Exception;
    }

    private StubServer(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                serve(exchange);
            }
        });
        reset();
        http.start();
    }

    /** Starts the server once on the port; later calls return the running one. */
    public static synchronized StubServer start(int port) throws Exception {
        if (instance == null) {
            instance = new StubServer(port);
        }
        return instance;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Stand-in server at " + server.baseUrl());
    }

    /** Back to the seed's state: everything the app changed is forgotten. */
    public synchronized void reset() {
        routes.clear();
        seed = new JsonParser().parse(new InputStreamReader(
                StubServer.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        accounts = new AccountApi(this);
        profile = new ProfileApi(this);
        courses = new CourseApi(this);
        orders = new OrderApi(this);
        subjects = new SubjectApi(this);
        addresses = new AddressApi(this);
        wallet = new WalletApi(this);
        settings = new SettingApi(this);
        open = new OpenApi(this);
    }

    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /**
     * For tests, until the next reset: the call is refused with ret 0 and the message, or with a
     * null message it fails as a broken connection does (HTTP 500).
     */
    public synchronized void refuse(String path, final String msg) {
        route(path, new Handler() {
            public Object handle(Request request) throws Exception {
                if (msg == null) {
                    throw new IllegalStateException("refused for the test");
                }
                return fail(msg);
            }
        });
    }

    static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("ret", 1);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }

    static Map<String, Object> fail(String msg) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("ret", 0);
        reply.put("msg", msg);
        return reply;
    }

    static Map<String, Object> needLogin() {
        return fail("登录已失效，请重新登录");
    }

    /** Keeps an uploaded or seeded file and returns the URL it is served at. */
    synchronized String saveFile(byte[] data, String fileName) {
        String ext = fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "";
        String name = "f" + (++fileCount) + ext;
        files.put(name, data);
        return baseUrl + "/files/" + name;
    }

    /** A seed section (an array of objects) as a list of maps the server can change. */
    @SuppressWarnings("unchecked")
    List<Map<String, Object>> seedList(String key) {
        Object list = plain(seed.get(key));
        return list == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) list;
    }

    /** The next free number for the id field of the entries (1 for none). */
    static int nextId(List<Map<String, Object>> entries, String idField) {
        int max = 0;
        for (Map<String, Object> entry : entries) {
            max = Math.max(max, Integer.parseInt(String.valueOf(entry.get(idField))));
        }
        return max + 1;
    }

    /** The entry whose id field reads the given id, or null. */
    static Map<String, Object> find(List<Map<String, Object>> entries, String idField, Object id) {
        for (Map<String, Object> entry : entries) {
            if (String.valueOf(entry.get(idField)).equals(String.valueOf(id))) {
                return entry;
            }
        }
        return null;
    }

    /** The entries the teacher owns (by their teacher_id). */
    static List<Map<String, Object>> owned(List<Map<String, Object>> entries, AccountApi.Teacher teacher) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> entry : entries) {
            if (teacher.teacher_id.equals(entry.get("teacher_id"))) {
                list.add(entry);
            }
        }
        return list;
    }

    /** The teacher's own entry whose id field reads the given id, or null. */
    static Map<String, Object> findOwned(List<Map<String, Object>> entries, String idField, Object id,
            AccountApi.Teacher teacher) {
        return find(owned(entries, teacher), idField, id);
    }

    /** A list call's answer: newest first for order "desc", at most limit entries when limit > 0. */
    static List<Map<String, Object>> page(List<Map<String, Object>> entries, Request r) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(entries);
        if ("desc".equals(r.param("order"))) {
            Collections.reverse(list);
        }
        int limit = r.intParam("limit", 0);
        return limit > 0 && list.size() > limit ? list.subList(0, limit) : list;
    }

    static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** A seed value as plain Java: objects as maps, arrays as lists, whole numbers as longs. */
    static Object plain(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), plain(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<Object>();
            for (JsonElement item : (JsonArray) element) {
                list.add(plain(item));
            }
            return list;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isNumber()) {
            double value = primitive.getAsDouble();
            return value == Math.rint(value) ? (Object) (long) value : (Object) value;
        }
        return primitive.isBoolean() ? (Object) primitive.getAsBoolean() : primitive.getAsString();
    }

    private void serve(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            if (path.startsWith("/files/")) {
                byte[] data = files.get(path.substring("/files/".length()));
                String type = path.endsWith(".html") ? "text/html; charset=UTF-8"
                        : path.endsWith(".png") ? "image/png" : "application/octet-stream";
                reply(exchange, data == null ? 404 : 200, type, data == null ? new byte[0] : data);
                return;
            }
            Handler handler = routes.get(path);
            if (handler == null) {
                reply(exchange, 404, "text/plain", ("no such call: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object answer;
            synchronized (this) {
                answer = handler.handle(new Request(path, parse(exchange.getRequestHeaders().getFirst("Content-Type"),
                        exchange.getRequestURI().getRawQuery(), body)));
            }
            reply(exchange, 200, "application/json; charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
                exchange.close();
            }
        }
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] data) throws Exception {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, Part> parse(String contentType, String query, byte[] body) throws Exception {
        Map<String, Part> parts = new LinkedHashMap<String, Part>();
        if (contentType != null && contentType.startsWith("multipart/")) {
            parseMultipart(contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""), body, parts);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), parts);
        }
        if (query != null) {
            parseForm(query, parts);
        }
        return parts;
    }

    private static void parseForm(String form, Map<String, Part> parts) throws Exception {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            Part part = new Part();
            part.text = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            parts.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), part);
        }
    }

    private static void parseMultipart(String boundary, byte[] body, Map<String, Part> parts) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String chunk : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = chunk.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = chunk.substring(0, headerEnd);
            String content = chunk.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = headerValue(headers, "name");
            if (name == null) {
                continue;
            }
            Part part = new Part();
            byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
            part.fileName = headerValue(headers, "filename");
            if (part.fileName != null) {
                part.data = data;
            } else {
                part.text = new String(data, StandardCharsets.UTF_8);
            }
            parts.put(name, part);
        }
    }

    private static String headerValue(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }
}
