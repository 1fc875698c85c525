package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * The vignette image hosts (plain HTTP). Uploaded images (avatars, post images) are served as
 * uploaded; any other image ("/.../revision/latest[/zoom-crop/width/W/height/H]") is a PNG made on
 * the spot, of the asked size (64 x 64 otherwise) and a colour taken from its path.
 */
final class ImageService implements HttpHandler {

    private static final String REVISION = "/revision/latest";

    /** Uploads by path: {content type, bytes}. */
    private final Map<String, Object[]> uploads = new ConcurrentHashMap<>();

    /** Keeps an upload ({content type, bytes}); gives {url, width, height}, or a 400 for no image. */
    Object[] store(Object[] part) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream((byte[]) part[1]));
        if (image == null) {
            throw Call.fail(400, "file", "Not an image");
        }
        String path = "/uploads/" + UUID.randomUUID();
        uploads.put(path, part);
        return new Object[]{"http://vignette1.cdn.example" + path + REVISION, image.getWidth(), image.getHeight()};
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int revision = path.indexOf(REVISION);
        Object[] image = uploads.get(revision < 0 ? path : path.substring(0, revision));
        if (image == null && revision > 0) {
            String sized = ".*/width/(\\d+)/height/(\\d+).*";
            String[] size = (path.matches(sized) ? path.replaceFirst(sized, "$1 $2") : "64 64").split(" ");
            BufferedImage png = new BufferedImage(Math.max(1, Math.min(Integer.parseInt(size[0]), 512)),
                    Math.max(1, Math.min(Integer.parseInt(size[1]), 512)), BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((path.substring(0, revision).hashCode() & 0xff) / 255f, 0.5f, 0.8f);
            for (int i = 0; i < png.getWidth() * png.getHeight(); i++) {
                png.setRGB(i % png.getWidth(), i / png.getWidth(), rgb);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(png, "png", out);
            image = new Object[]{"image/png", out.toByteArray()};
        }
        if (image == null || !"GET".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", (String) image[0]);
            exchange.sendResponseHeaders(200, ((byte[]) image[1]).length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write((byte[]) image[1]);
            }
        }
        exchange.close();
    }
}
