// Stands in for the app's video API, which can't be had: `java stubs/server/VideoApiServer.java [port]`.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class VideoApiServer {
    static final int PAGE_SIZE = 10;
    static File base;
    static final List<String[]> videos = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        String src = System.getProperty("jdk.launcher.sourcefile");
        base = src != null ? new File(src).getAbsoluteFile().getParentFile()
                : new File("stubs/server/videos.tsv").exists() ? new File("stubs/server") : new File(".");
        for (String line : Files.readAllLines(new File(base, "videos.tsv").toPath())) {
            String[] cols = line.split("\t");
            if (cols.length == 4 && !line.startsWith("category\t")) videos.add(cols);
        }
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/api/", VideoApiServer::api);
        server.createContext("/media/", ex -> serveFile(ex, "/media/"));
        server.createContext("/templates/", ex -> serveFile(ex, "/templates/"));
        server.start();
        System.out.println("Video API stand-in on port " + port + ", " + videos.size() + " videos");
    }

    static String field(String body, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|-?\\d+)").matcher(body);
        return !m.find() ? null : m.group(2) != null ? m.group(2) : m.group(1);
    }

    static void api(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!"POST".equals(ex.getRequestMethod()) || !path.matches("/api/(latest|videos|search)")) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String cat = field(body, "cat"), search = field(body, "search"), p = field(body, "page");
        int page = p == null ? 1 : Integer.parseInt(p);
        if (page < 1) {
            send(ex, 400, "text/plain", "pages start at 1".getBytes(StandardCharsets.UTF_8));
            return;
        }
        List<String[]> found = new ArrayList<>();
        for (String[] v : videos) {
            boolean ok = path.endsWith("search")
                    ? search == null || contains(v[1], search) || contains(v[0], search)
                    : cat == null || cat.equalsIgnoreCase("Latest") || cat.equalsIgnoreCase(v[0]);
            if (ok) found.add(v);
        }
        String host = "http://" + ex.getRequestHeaders().getFirst("Host");
        StringBuilder out = new StringBuilder("{\"videos\":[");
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            String[] v = found.get(i);
            if (out.charAt(out.length() - 1) == '}') out.append(',');
            out.append("{\"fileName\":").append(quote(v[2]))
                    .append(",\"videoUrl\":").append(quote(host + "/media/" + v[3]))
                    .append(",\"downloadUrl\":").append(quote(host + "/templates/" + v[2] + ".zip")).append('}');
        }
        send(ex, 200, "application/json", out.append("]}").toString().getBytes(StandardCharsets.UTF_8));
    }

    static boolean contains(String text, String term) {
        return text.toLowerCase(Locale.ROOT).contains(term.toLowerCase(Locale.ROOT));
    }

    static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    static void serveFile(HttpExchange ex, String prefix) throws IOException {
        String name = ex.getRequestURI().getPath().substring(prefix.length());
        boolean zip = prefix.equals("/templates/");
        if (zip) name = name.endsWith(".zip") ? name.substring(0, name.length() - 4) : "";
        File f = new File(base, prefix.substring(1) + name);
        if (name.isEmpty() || name.contains("/") || name.contains("..") || !(zip ? f.isDirectory() : f.isFile())) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else if (!zip) {
            send(ex, 200, name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream", Files.readAllBytes(f.toPath()));
        } else {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zos = new ZipOutputStream(bytes)) {
                zos.putNextEntry(new ZipEntry(name + "/"));
                for (File entry : f.listFiles()) {
                    if (!entry.isFile()) continue;
                    zos.putNextEntry(new ZipEntry(name + "/" + entry.getName()));
                    zos.write(Files.readAllBytes(entry.toPath()));
                }
            }
            send(ex, 200, "application/zip", bytes.toByteArray());
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }
}
