/*
 * Stand-in for the PC companion program: the PC's files, written from what the app sends and
 * expects (FileManagerActivity, PCDiskManagerActivity, the favourite-folder screens, the URL
 * builders and downloaders). The given folder is drive C: of the PC; paths are Windows-style
 * ("C:\dir\file", '/' accepted too). Drive list and folder listings (msgId 1, 36), file count of
 * a folder (35), favourite folders per class (30 list, 31 add, 32 remove), screenshot (23), and the
 * HTTP file server the app downloads and previews from (signed URLs, Range answered 206).
 */
package com.nornenix.pcstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import org.msgpack.type.Value;

final class PcDisk implements HttpHandler {

	private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

	private final PcStub pc;
	private final Map<Integer, Set<String>> favourites = new ConcurrentHashMap<>();
	private HttpServer http;
	private ExecutorService httpThreads;
	private int captures;

	PcDisk(PcStub pc) {
		this.pc = pc;
	}

	void register(Map<Integer, PcStub.Handler> h) {
		h.put(1, (c, reqId, f) -> list(c, 1001, reqId, Channel.str(f, 1)));
		h.put(36, (c, reqId, f) -> list(c, 1036, reqId, Channel.str(f, 1)));
		h.put(35, this::dirInfo);
		h.put(30, this::listFavourites);
		h.put(31, this::addFavourite);
		h.put(32, this::removeFavourite);
		h.put(23, this::screenshot);
	}

	// ---- paths ----

	/** The file of a PC path on drive C:, or null for another drive or a path leaving it. */
	File resolve(String pcPath) {
		String p = pcPath.replace('/', '\\');
		if (p.length() < 2 || Character.toUpperCase(p.charAt(0)) != 'C' || p.charAt(1) != ':') return null;
		File f = pc.folder;
		for (String part : p.substring(2).split("\\\\")) {
			if (part.equals("..")) return null;
			if (!part.isEmpty() && !part.equals(".")) f = new File(f, part);
		}
		return f;
	}

	String pcPath(File f) {
		return "C:\\" + pc.folder.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '\\');
	}

	// ---- listings ----

	/** [reqId, retcode, pathName (echoed), fileList of [name, isDir, size, modifyTime, desc, classify]]. */
	private void list(Channel c, int msgId, int reqId, String path) throws IOException {
		List<Object> rows = new ArrayList<>();
		if (!c.authorized) {
			c.send(msgId, reqId, 1, path, rows);
			return;
		}
		if (path.isEmpty()) {
			rows.add(row("C:\\", 2, pc.folder.getTotalSpace(), pc.folder.lastModified(), "", 0));
			File desktop = new File(pc.folder, "Desktop");
			if (desktop.isDirectory()) {
				rows.add(row(pcPath(desktop), 1, 0, desktop.lastModified(), "我的桌面", 0));
			}
			c.send(msgId, reqId, 0, path, rows);
			return;
		}
		File dir = resolve(path);
		File[] kids = dir == null ? null : dir.listFiles();
		if (kids == null) {
			c.send(msgId, reqId, 4, path, rows);
			return;
		}
		Arrays.sort(kids);
		for (File k : kids) {
			rows.add(k.isDirectory() ? row(k.getName(), 1, 0, k.lastModified(), "", classes(pcPath(k)))
					: row(k.getName(), 0, k.length(), k.lastModified(), "", 0));
		}
		c.send(msgId, reqId, 0, path, rows);
	}

	/** modifyTime goes out as a Windows FILETIME: 100 ns ticks since 1601-01-01 (lastModified is ms since 1970). */
	private static Object[] row(String name, int isDir, long size, long lastModified, String desc, int classify) {
		return new Object[] { name, isDir, size, lastModified * 10000 + 116444736000000000L, desc, classify };
	}

	/** msgId 35 [reqId, pathName] -> [reqId, retcode, pathName, fileCount, dirCount, dirSize], counted through sub-folders. */
	private void dirInfo(Channel c, int reqId, List<Value> f) throws IOException {
		String path = Channel.str(f, 1);
		File dir = resolve(path);
		if (dir == null || !dir.isDirectory()) {
			c.send(1035, reqId, 4, path, 0, 0, 0L);
			return;
		}
		int files = 0;
		int dirs = 0;
		long size = 0;
		try (Stream<Path> all = Files.walk(dir.toPath())) {
			for (Path p : (Iterable<Path>) all.skip(1)::iterator) {
				if (Files.isDirectory(p)) {
					dirs++;
				} else {
					files++;
					size += Files.size(p);
				}
			}
		}
		c.send(1035, reqId, 0, path, files, dirs, size);
	}

	// ---- favourite folders, kept while the stand-in runs ----

	Set<String> favourites(int classifyId) {
		return favourites.computeIfAbsent(classifyId, k -> new CopyOnWriteArraySet<>());
	}

	private int classes(String pcPath) {
		int mask = 0;
		for (Map.Entry<Integer, Set<String>> e : favourites.entrySet()) {
			if (e.getValue().contains(pcPath)) mask |= e.getKey();
		}
		return mask;
	}

	/** msgId 30 [reqId, classifyId] -> [reqId, retcode, classifyId, fileList (name = full path)]. */
	private void listFavourites(Channel c, int reqId, List<Value> f) throws IOException {
		int id = Channel.num(f, 1);
		List<Object> rows = new ArrayList<>();
		for (String p : favourites(id)) {
			File dir = resolve(p);
			rows.add(row(p, 1, 0, dir == null ? 0 : dir.lastModified(), "", classes(p)));
		}
		c.send(1030, reqId, 0, id, rows);
	}

	/** msgId 31 [reqId, pathName, classifyId] -> [reqId, retcode]: 0 added, 4 no such folder, 7 already there. */
	private void addFavourite(Channel c, int reqId, List<Value> f) throws IOException {
		File dir = resolve(Channel.str(f, 1));
		int ret = dir == null || !dir.isDirectory() ? 4 : favourites(Channel.num(f, 2)).add(pcPath(dir)) ? 0 : 7;
		c.send(1031, reqId, ret);
	}

	/** msgId 32 [reqId, pathName, classifyId] -> [reqId, retcode]: 0 removed, 4 not in the class. */
	private void removeFavourite(Channel c, int reqId, List<Value> f) throws IOException {
		File dir = resolve(Channel.str(f, 1));
		int ret = dir != null && favourites(Channel.num(f, 2)).remove(pcPath(dir)) ? 0 : 4;
		c.send(1032, reqId, ret);
	}

	// ---- screenshot ----

	/** msgId 23 -> [reqId, retcode, PC path of the image]; the image is written under C:\Screenshots. */
	private void screenshot(Channel c, int reqId, List<Value> f) throws IOException {
		File dir = new File(pc.folder, "Screenshots");
		dir.mkdirs();
		File file;
		synchronized (this) {
			file = new File(dir, "capture-" + (++captures) + ".png");
		}
		BufferedImage img = new BufferedImage(640, 400, BufferedImage.TYPE_INT_RGB);
		int shade = (int) (System.currentTimeMillis() / 1000 % 256);
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				img.setRGB(x, y, (x * 255 / 640) << 16 | (y * 255 / 400) << 8 | shade);
			}
		}
		ImageIO.write(img, "png", file);
		pc.log("screenshot " + pcPath(file));
		c.send(1023, reqId, 0, pcPath(file));
	}

	// ---- HTTP file server ----

	int startHttp(int port) throws IOException {
		for (int p = port;; p++) {
			try {
				http = HttpServer.create(new InetSocketAddress(PcStub.LOOPBACK, p), 0);
				httpThreads = Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "pc-http");
					t.setDaemon(true);
					return t;
				});
				http.setExecutor(httpThreads);
				http.createContext("/", this);
				http.start();
				return p;
			} catch (BindException e) {
				if (p >= 9999) throw e;
			}
		}
	}

	private static void pace(long millis) throws IOException {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new java.io.InterruptedIOException();
		}
	}

	void stopHttp() {
		if (http != null) {
			http.stop(0);
			httpThreads.shutdownNow();
		}
	}

	/**
	 * GET /<form-encoded PC path>?d=<phone id>&k=<md5(raw path + ticket + "$160wifi$")>, as the
	 * app's URL builders make it; Range "bytes=N-[M]" is answered 206 from N.
	 */
	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			String raw = ex.getRequestURI().getRawPath();
			String query = ex.getRequestURI().getRawQuery();
			Matcher k = Pattern.compile("(?:^|&)k=([^&]*)").matcher(query == null ? "" : query);
			if (!pc.signed(raw, k.find() ? k.group(1) : "")) {
				pc.log("http 403 (bad signature) " + raw);
				ex.sendResponseHeaders(403, -1);
				return;
			}
			File file = resolve(URLDecoder.decode(raw.substring(1), StandardCharsets.UTF_8));
			if (file == null || !file.isFile()) {
				pc.log("http 404 " + raw);
				ex.sendResponseHeaders(404, -1);
				return;
			}
			long size = file.length();
			long from = 0;
			long to = size - 1;
			String range = ex.getRequestHeaders().getFirst("Range");
			Matcher m = RANGE.matcher(range == null ? "" : range);
			boolean partial = m.find();
			if (partial) {
				from = Math.min(Long.parseLong(m.group(1)), size);
				if (!m.group(2).isEmpty()) to = Math.min(Long.parseLong(m.group(2)), size - 1);
			}
			long len = Math.max(0, to - from + 1);
			if (partial && len > 0) {
				ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + size);
			}
			String type = URLConnection.guessContentTypeFromName(file.getName());
			ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
			ex.getResponseHeaders().set("Accept-Ranges", "bytes");
			boolean body = len > 0 && !"HEAD".equals(ex.getRequestMethod());
			pc.log("http " + (partial ? 206 : 200) + " " + file + " from " + from);
			ex.sendResponseHeaders(partial ? 206 : 200, body ? len : -1);
			if (body) {
				try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = ex.getResponseBody()) {
					in.seek(from);
					byte[] buf = new byte[8192];
					for (long left = len; left > 0;) {
						int n = in.read(buf, 0, (int) Math.min(buf.length, left));
						if (n < 0) break;
						out.write(buf, 0, n);
						left -= n;
						if (pc.httpRate > 0) pace(n * 1000L / pc.httpRate);
					}
				}
			}
		} finally {
			ex.close();
		}
	}
}
