/*
 * Stand-in for the translation web service that MainActivityTranslator calls (the public one
 * cannot be reached here). It answers GET <address>?q=<text>&langpair=ar|uk with
 * {"responseData":{"translatedText":"..."}}, translating word by word from its own short word
 * list, Arabic to Ukrainian and back, and leaving unknown words as they are.
 * Run: java -cp target/classes translation.TranslationServer [port]
 */
package translation;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class TranslationServer {

    private static final String[][] WORDS = {
            {"مرحبا", "привіт"}, {"شكرا", "дякую"}, {"نعم", "так"}, {"لا", "ні"},
            {"ماء", "вода"}, {"خبز", "хліб"}, {"بيت", "дім"}, {"كتاب", "книга"},
            {"أم", "мати"}, {"أب", "батько"}, {"مدرسة", "школа"}, {"صديق", "друг"},
    };

    public static HttpServer start(int port) throws IOException {
        final Map<String, String> arToUk = new HashMap<>(), ukToAr = new HashMap<>();
        for (String[] pair : WORDS) {
            arToUk.put(pair[0], pair[1]);
            ukToAr.put(pair[1], pair[0]);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            String text = query.get("q"), langpair = query.get("langpair");
            int status = 200;
            String body;
            // Only the two pairs between Arabic and Ukrainian are served; any other langpair, or a
            // missing q, gets status 400 with an error body instead of a translation.
            if (text == null || !"ar|uk".equals(langpair) && !"uk|ar".equals(langpair)) {
                status = 400;
                body = "{\"responseStatus\":400,\"responseDetails\":\"need q and langpair ar|uk or uk|ar\"}";
            } else {
                Map<String, String> words = langpair.startsWith("ar") ? arToUk : ukToAr;
                StringBuilder out = new StringBuilder();
                for (String word : text.trim().split("\\s+")) {
                    String known = words.get(word.toLowerCase());
                    out.append(out.length() == 0 ? "" : " ").append(known != null ? known : word);
                }
                body = "{\"responseData\":{\"translatedText\":\"" + escape(out.toString()) + "\"},\"responseStatus\":200}";
            }
            byte[] bytes = body.getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
        return server;
    }

    private static Map<String, String> parse(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String part : rawQuery.split("&")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static String escape(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Translation stand-in at http://127.0.0.1:" + server.getAddress().getPort() + "/get");
    }
}
