package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's cloud service and the kitchen machine behind it: a small HTTP server on
 * 127.0.0.1 that signs users in, serves the sample recipe menu (menu.json beside this class) and
 * keeps each machine's state (a FoodMachine JSON) as the app and the machine's panel set it.
 * Endpoints (all answer JSON, except img/):
 * <ul>
 * <li>POST user/login: a new token pair and the user's data from the posted payload.</li>
 * <li>GET menu/version?version=..: isUpdate true when the version differs from the sample menu's.</li>
 * <li>GET menu/download: the sample menu.</li>
 * <li>POST device/setup: stores data.contentCmd.data.foodMachine for the posted deviceId.</li>
 * <li>POST device/polling: the stored FoodMachine of the posted deviceId, as a JSON string in
 * data.contentCmd; data is null while nothing is stored (the machine is idle).</li>
 * <li>POST device/panel: plays the machine's own panel: stores the posted foodMachine for the
 * posted deviceId.</li>
 * <li>GET img/...: a plain placeholder PNG for any picture.</li>
 * </ul>
 * Run: {@code java stubserver.CloudServer 8089}, then point the app at it with
 * {@code -Dcofar.server=http://127.0.0.1:8089/}.
 */
public class CloudServer {

    /**
     * Answers one JSON request: the parsed body (empty when none) and the query parameters.
     */
    interface Endpoint {
        Object answer(Map<String, Object> body, Map<String, String> query);
    }

    public static void main(String[] args) {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("CloudServer listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /**
     * Starts a server with its own empty machine states on the given port (0 picks a free one).
     */
    @SuppressWarnings("unchecked")
    public static HttpServer start(int port) {
        try {
            byte[] png = placeholderPng();
            // deviceId -> FoodMachine; a null value is an idle machine
            Map<String, Object> machines = Collections.synchronizedMap(new HashMap<>());
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            Map<String, Object> menu;
            try (InputStream in = CloudServer.class.getResourceAsStream("menu.json")) {
                // The menu's pictures lead to this server's img/ path.
                menu = (Map<String, Object>) Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)
                        .replaceAll("([\"&])img/", "$1http://127.0.0.1:" + server.getAddress().getPort() + "/img/"));
            }
            String menuVersion = String.valueOf(menu.get("version"));

            route(server, "/user/login", (body, query) -> {
                Map<String, Object> payload = (Map<String, Object>) body.get("payload");
                Map<String, Object> user = obj("userId", "user-" + payload.get("oauthId"),
                        "oauthId", payload.get("oauthId"), "name", payload.get("name"), "headIco", payload.get("headIco"));
                return obj("status", 0, "error", null, "payload", obj("accessToken", UUID.randomUUID().toString(),
                        "refreshToken", UUID.randomUUID().toString(), "baseDdata", user));
            });
            route(server, "/menu/version", (body, query) ->
                    obj("errorCode", 0, "data", obj("isUpdate", !menuVersion.equals(query.get("version")))));
            route(server, "/menu/download", (body, query) -> obj("errorCode", 0, "data", menu));
            route(server, "/device/setup", (body, query) -> {
                Map<String, Object> contentCmd = (Map<String, Object>) ((Map<String, Object>) body.get("data")).get("contentCmd");
                machines.put(String.valueOf(body.get("deviceId")), ((Map<String, Object>) contentCmd.get("data")).get("foodMachine"));
                return obj("errorCode", 0);
            });
            route(server, "/device/panel", (body, query) -> {
                machines.put(String.valueOf(body.get("deviceId")), body.get("foodMachine"));
                return obj("errorCode", 0);
            });
            route(server, "/device/polling", (body, query) -> {
                Object foodMachine = machines.get(String.valueOf(body.get("deviceId")));
                return obj("errorCode", 0, "data", foodMachine == null ? null : obj("contentCmd", Json.write(foodMachine)));
            });
            server.createContext("/img/", exchange -> send(exchange, "image/png", png));
            server.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static void route(HttpServer server, String path, Endpoint endpoint) {
        server.createContext(path, exchange -> {
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, Object> body = text.trim().isEmpty() ? new HashMap<>() : (Map<String, Object>) Json.parse(text);
            Object answer = endpoint.answer(body, query(exchange.getRequestURI().getRawQuery()));
            send(exchange, "application/json; charset=utf-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
        });
    }

    public static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> map = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    /**
     * Builds a JSON object from alternating keys and values.
     */
    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * A 64 x 64 square of one colour.
     */
    private static byte[] placeholderPng() throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int orange = 0xF2A03D;
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, orange);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * Minimal JSON reader and writer: objects are LinkedHashMaps, arrays ArrayLists, numbers
     * BigDecimals (so they are written back as they were read), plus String, Boolean and null.
     */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            return new Json(text).value();
        }

        static String write(Object value) {
            StringBuilder b = new StringBuilder();
            write(value, b);
            return b.toString();
        }

        private Object value() {
            skipSpace();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                if (closes('}')) {
                    return map;
                }
                do {
                    skipSpace();
                    String key = string();
                    skipSpace();
                    i++; // ':'
                    map.put(key, value());
                    skipSpace();
                } while (s.charAt(i++) == ',');
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                if (closes(']')) {
                    return list;
                }
                do {
                    list.add(value());
                    skipSpace();
                } while (s.charAt(i++) == ',');
                return list;
            }
            if (c == '"') {
                return string();
            }
            for (String word : new String[]{"true", "false", "null"}) {
                if (s.startsWith(word, i)) {
                    i += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            return new BigDecimal(s.substring(start, i));
        }

        /**
         * Steps over the opening bracket; when the bracket closes at once, steps over that too.
         */
        private boolean closes(char close) {
            i++;
            skipSpace();
            if (s.charAt(i) == close) {
                i++;
                return true;
            }
            return false;
        }

        private String string() {
            StringBuilder b = new StringBuilder();
            i++;
            for (char c = s.charAt(i++); c != '"'; c = s.charAt(i++)) {
                if (c == '\\') {
                    c = s.charAt(i++);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(s.substring(i, i + 4), 16);
                        i += 4;
                    } else if ("bfnrt".indexOf(c) >= 0) {
                        c = "\b\f\n\r\t".charAt("bfnrt".indexOf(c));
                    }
                }
                b.append(c);
            }
            return b.toString();
        }

        private void skipSpace() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private static void write(Object value, StringBuilder b) {
            if (value instanceof Map) {
                String sep = "";
                b.append('{');
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    b.append(sep);
                    quote((String) e.getKey(), b);
                    b.append(':');
                    write(e.getValue(), b);
                    sep = ",";
                }
                b.append('}');
            } else if (value instanceof List) {
                String sep = "";
                b.append('[');
                for (Object item : (List<?>) value) {
                    b.append(sep);
                    write(item, b);
                    sep = ",";
                }
                b.append(']');
            } else if (value instanceof String) {
                quote((String) value, b);
            } else {
                b.append(value);
            }
        }

        private static void quote(String text, StringBuilder b) {
            b.append('"');
            for (char c : text.toCharArray()) {
                if (c == '"' || c == '\\') {
                    b.append('\\').append(c);
                } else if (c < 0x20) {
                    b.append(String.format("\\u%04x", (int) c));
                } else {
                    b.append(c);
                }
            }
            b.append('"');
        }
    }
}
