/*
 * Stand-in for the content server's files: every preview image (article logos, picture groups,
 * avatars, banners, the splash advert) is a plain solid-colour picture drawn here, its colour taken
 * from the file name; the update package is a placeholder that is no signed application package.
 */
package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

final class Placeholder {
	private static final Map<String, byte[]> IMAGES = new ConcurrentHashMap<String, byte[]>();

	private Placeholder() {
	}

	static boolean isImage(String path) {
		String p = path.toLowerCase();
		return p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".png");
	}

	static String type(String path) {
		return path.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
	}

	/** The same file name gives the same picture under any folder or letter case (preview/site, preview/SITE). */
	static byte[] image(String path) {
		String name = path.substring(path.lastIndexOf('/') + 1).toLowerCase();
		return IMAGES.computeIfAbsent(name, Placeholder::draw);
	}

	private static byte[] draw(String name) {
		BufferedImage image = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.4f, 0.8f);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, name.endsWith(".png") ? "png" : "jpg", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}

	static byte[] updatePackage(String version) {
		return ("placeholder update " + version + ", not a signed application package\n").repeat(400)
				.getBytes(StandardCharsets.UTF_8);
	}
}
