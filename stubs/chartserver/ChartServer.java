// Stand-in for the chart server's astro_echon_json_v4.php, which can't be had: an HTTP server on 127.0.0.1
// that computes the Sun's and the Moon's signs and their aspect from ?date=yyyy-MM-dd&time=HH:mm (UTC).
package chartserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.Map;

public class ChartServer {

    static final int[] ANGLES = {60, 90, 120, 180};
    static final String[] ASPECTS = {"تسديس", "تربيع", "تثليث", "مقابلة"};
    static final double ORB = 8;

    /** Starts the server on a free port and returns its address, such as http://127.0.0.1:40123/ */
    public static String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                int code = 200;
                String body;
                if (!exchange.getRequestURI().getPath().endsWith("/astro_echon_json_v4.php")) {
                    code = 404;
                    body = "Not found";
                } else {
                    try {
                        body = chart(query(exchange.getRequestURI().getRawQuery()));
                    } catch (DateTimeParseException | NullPointerException e) {
                        code = 400;
                        body = "Give date=yyyy-MM-dd and time=HH:mm";
                    }
                }
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
                exchange.sendResponseHeaders(code, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw != null)
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                values.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        return values;
    }

    /** The rows, joined by "xxx", for a birth at the query's date and time (UTC). */
    static String chart(Map<String, String> query) {
        LocalDateTime birth = LocalDate.parse(query.get("date")).atTime(LocalTime.parse(query.get("time")));
        double d = Duration.between(LocalDateTime.of(2000, 1, 1, 12, 0), birth).getSeconds() / 86400.0;
        double g = Math.toRadians(357.528 + 0.9856003 * d);
        double sun = degrees(280.460 + 0.9856474 * d + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g));
        double moon = degrees(218.316 + 13.176396 * d + 6.289 * Math.sin(Math.toRadians(134.963 + 13.064993 * d)));
        double separation = Math.abs(sun - moon);
        if (separation > 180)
            separation = 360 - separation;

        String rows = "1000-->الشمس" + "xxx" + (int) (sun / 30) + "-->الشمس"
                + "xxx" + "1000-->القمر" + "xxx" + (int) (moon / 30) + "-->القمر";
        if (separation <= ORB)
            return rows + "xxx" + "3000-->اقتران الشمس والقمر aaa 1";
        for (int i = 0; i < ANGLES.length; i++)
            if (Math.abs(separation - ANGLES[i]) <= ORB)
                return rows + "xxx" + "2000-->" + ASPECTS[i] + " الشمس والقمر aaa " + (i + 1);
        return rows;
    }

    static double degrees(double angle) {
        return (angle % 360 + 360) % 360;
    }
}
