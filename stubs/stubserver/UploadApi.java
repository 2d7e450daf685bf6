// Stand-in for Qiniu's storage, which can't be had here: the upload host the app's Qiniu SDK posts
// its form uploads to (a multipart POST of token, key and file; the file is kept in memory under
// its key and the reply is {"hash", "key"}), and the image host behind cdn.example, which answers
// GET /<key>?imageInfo with the stored image's size, format, width, height and colour model.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class UploadApi implements HttpHandler {

    /** The stored files by key. */
    final Map<String, byte[]> files = new HashMap<String, byte[]>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        int status;
        JsonObject reply;
        synchronized (this) {
            if ("POST".equals(exchange.getRequestMethod())) {
                Map<String, byte[]> form = parseMultipart(exchange.getRequestHeaders().getFirst("Content-Type"), body);
                // Only a missing or empty token is refused here; any other token is accepted as
                // is, whereas Qiniu's upload host checks the token's signature and rejects a bad
                // one.
                if (!form.containsKey("token") || form.get("token").length == 0) {
                    status = 401;
                    reply = error("token not specified");
                } else if (!form.containsKey("file")) {
                    status = 400;
                    reply = error("file not specified");
                } else {
                    byte[] file = form.get("file");
                    // The hash here is the plain SHA-1 digest in URL-safe Base64, which differs
                    // from the etag Qiniu returns, so the app should not compare the two.
                    String hash = hash(file);
                    String key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : hash;
                    files.put(key, file);
                    status = 200;
                    reply = new JsonObject();
                    reply.addProperty("hash", hash);
                    reply.addProperty("key", key);
                }
            } else if ("imageInfo".equals(exchange.getRequestURI().getRawQuery())) {
                String key = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring(1), "UTF-8");
                reply = files.containsKey(key) ? imageInfo(files.get(key)) : null;
                status = reply == null ? 404 : 200;
                if (reply == null) {
                    reply = error(files.containsKey(key) ? "unsupported format" : "Document not found");
                }
            } else {
                status = 404;
                reply = error("Document not found");
            }
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        exchange.sendResponseHeaders(status, out.length);
        OutputStream stream = exchange.getResponseBody();
        stream.write(out);
        stream.close();
    }

    /** The image's info as the image host gives it, or null when it is not an image. */
    static JsonObject imageInfo(byte[] file) throws IOException {
        ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(file));
        Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
        if (!readers.hasNext()) {
            return null;
        }
        ImageReader reader = readers.next();
        reader.setInput(in);
        BufferedImage image = reader.read(0);
        JsonObject info = new JsonObject();
        info.addProperty("size", file.length);
        info.addProperty("format", reader.getFormatName().toLowerCase());
        info.addProperty("width", image.getWidth());
        info.addProperty("height", image.getHeight());
        info.addProperty("colorModel", image.getColorModel().hasAlpha() ? "nrgba" : "ycbcr");
        return info;
    }

    /** The parts of a multipart/form-data body by name. */
    static Map<String, byte[]> parseMultipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<String, byte[]>();
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        byte[] boundary = ("--" + contentType.substring(at + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, boundary, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                byte[] value = new byte[Math.max(0, next - 2 - (headersEnd + 4))];
                System.arraycopy(body, headersEnd + 4, value, 0, value.length);
                parts.put(name, value);
            }
            start = next;
        }
        return parts;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static String hash(byte[] file) {
        try {
            return Base64.getUrlEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(file));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject error(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", message);
        return reply;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
