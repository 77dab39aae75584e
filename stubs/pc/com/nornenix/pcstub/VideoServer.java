/*
 * Stand-in for the server of the video tile's list (video.VideoListActivity, which names two
 * videos under /haha/ of AppConstants.videoServerUrl), which can't be had. Written from what the
 * app asks: GET /haha/<name> answers the bytes of the file of that name in the given folder, 404
 * for a name the folder doesn't have. Runs on 127.0.0.1 only.
 *
 *   in a test:  VideoServer s = new VideoServer(folder).start();
 *               AppConstants.videoServerUrl = s.base(); ... s.stop();
 */
package com.nornenix.pcstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.file.Files;

public final class VideoServer implements HttpHandler {

	static final String PATH = "/haha/";

	private final File folder;
	private HttpServer http;

	/** folder: the videos served, by file name. */
	public VideoServer(File folder) {
		this.folder = folder;
	}

	public VideoServer start() throws IOException {
		http = PcStub.serve(PATH, this);
		return this;
	}

	public void stop() {
		http.stop(0);
	}

	/** The address the app's video setting points at. */
	public String base() {
		return PcStub.base(http);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring(PATH.length());
		File file = new File(folder, name);
		if (name.isEmpty() || name.contains("/") || name.equals("..") || !file.isFile()) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		byte[] body = Files.readAllBytes(file.toPath());
		String type = URLConnection.guessContentTypeFromName(name);
		ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
		ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
