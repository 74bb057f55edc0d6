package de.pelderix.medici.arts;

import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import de.pelderix.medici.Medici;
import de.pelderix.medici.logic.statue.Skin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;

import javax.imageio.ImageIO;

import net.minecraft.Util;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.level.storage.LevelResource;

/** Resolves a player's skin from the textures of their profile, downloading off the server thread
 * and caching the PNG under the world. On any miss it yields the bundled anonymous patron skin.
 * Texture URLs not on minecraft.net are refused. */
public final class SkinSource {
	/** The bundled anonymous patron skin. */
	static final String ANONYMOUS = "/assets/medici/textures/art/anonymous_patron.png";

	private SkinSource() {
	}

	public record Loaded(Skin skin, boolean fallback) {
	}

	/**
	 * Redirects are never followed, so an allowed minecraft.net URL cannot pass the fetch on to
	 * another host. Connecting may take 10 s and the whole request 15 s.
	 */
	private static final HttpClient HTTP = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).followRedirects(HttpClient.Redirect.NEVER).build();

	/** A profile's skin texture, downloaded and cached under the world, resolved off the server
	 * thread. Unknown players and failed downloads resolve to the anonymous patron. */
	public static CompletableFuture<Loaded> load(MinecraftServer server, ResolvableProfile profile) {
		MinecraftProfileTexture tex;
		try {
			// The session service can throw for profiles it does not know; that is treated the
			// same as having no skin.
			tex = server.getSessionService().getTextures(profile.gameProfile()).skin();
		} catch (RuntimeException unknownToMojang) {
			tex = null;
		}
		if (tex == null)
			return CompletableFuture.completedFuture(anonymous());
		MinecraftProfileTexture skinTex = tex;
		Path dir = server.getWorldPath(LevelResource.ROOT).resolve("medici").resolve("skins");
		// Only letters and digits remain, so the hash cannot carry path separators or dots into
		// the cache file name.
		String hash = skinTex.getHash().replaceAll("[^A-Za-z0-9]", "");
		// Any model other than "slim", or none at all, gives the classic arms.
		boolean slim = "slim".equals(skinTex.getMetadata("model"));
		return CompletableFuture.supplyAsync(() -> {
			try {
				// the cached PNG, if it was already fetched
				Path png = dir.resolve(hash + ".png");
				// A cached file is used without any network request and never counts as a
				// fallback.
				if (Files.isRegularFile(png))
					return new Loaded(read(Files.readAllBytes(png), slim), false);
				URI uri = URI.create(skinTex.getUrl());
				// only Mojang's texture hosts are fetched from
				if (uri.getHost() == null || !uri.getHost().endsWith(".minecraft.net"))
					return anonymous();
				var res = HTTP.send(HttpRequest.newBuilder(uri).timeout(Duration.ofSeconds(15)).GET().build(), HttpResponse.BodyHandlers.ofByteArray());
				// A non-200 status, or a body over 512 KiB (524288 bytes), gives the anonymous
				// skin and nothing is cached.
				if (res.statusCode() != 200 || res.body().length > 512 * 1024)
					return anonymous();
				// The body is decoded before it is written, so bytes that are not an image throw
				// here and are never cached.
				Skin skin = read(res.body(), slim);
				Files.createDirectories(dir);
				// Writing to ".part" and then moving it atomically means another load never reads
				// a half-written PNG.
				Path part = dir.resolve(hash + ".png.part");
				Files.write(part, res.body());
				Files.move(part, png, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
				return new Loaded(skin, false);
			} catch (Exception e) {
				// Every failure, from I/O to decoding to an unsupported atomic move, is logged and
				// ends in the anonymous skin rather than a failed future.
				Medici.LOGGER.warn("Skin download for the colossus failed: {}", e.toString());
				return anonymous();
			}
		}, Util.nonCriticalIoPool());
	}

	/** The anonymous patron skin. It ships with the mod, so reading it can only fail if the jar
	 * itself is broken; it then throws. */
	public static Loaded anonymous() {
		try (InputStream in = SkinSource.class.getResourceAsStream(ANONYMOUS)) {
			if (in == null)
				throw new IOException("missing " + ANONYMOUS);
			return new Loaded(read(in.readAllBytes(), false), true);
		} catch (IOException e) {
			throw new IllegalStateException("The anonymous patron skin can't be read", e);
		}
	}

	/**
	 * Any image size is accepted; a null from ImageIO means the bytes could not be decoded.
	 */
	static Skin read(byte[] png, boolean slim) throws IOException {
		BufferedImage img = ImageIO.read(new ByteArrayInputStream(png));
		if (img == null)
			throw new IOException("not an image");
		int w = img.getWidth(), h = img.getHeight();
		// ARGB pixels row by row with scan width w: pixel (x, y) is at index y*w + x, and a 64×64
		// skin gives 4096 ints.
		return new Skin(w, h, img.getRGB(0, 0, w, h, null, 0, w), slim);
	}
}
