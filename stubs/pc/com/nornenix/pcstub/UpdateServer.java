/*
 * Stand-in for the app's update server (getupdate.ashx and the APK it offers), which can't be had.
 * Written from what the app asks and parses (updateapp.UpdateChecker, setting.UpdateVersionChecker,
 * service.ApkDownloadThread): GET /service/getupdate.ashx?c=3&u=<channel> answers the JSON
 * {"Maxversion","AppUrl","Descrip"} of the version it is given (an empty body when it is given
 * none: "up to date"); GET of the AppUrl serves the APK bytes. Runs on 127.0.0.1 only.
 *
 *   in a test:  UpdateServer s = new UpdateServer("1.0.0.1", apkBytes).start();
 *               AppConstants.updateUrl = s.checkUrl(); ... s.stop();
 */
package com.nornenix.pcstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public final class UpdateServer implements HttpHandler {

	static final String CHECK_PATH = "/service/getupdate.ashx";
	static final String APK_PATH = "/apk/160WiFi.apk";

	private final String version;
	private final byte[] apk;
	private final AtomicInteger checks = new AtomicInteger();
	private HttpServer http;

	/** version: the Maxversion offered, or null for none; apk: the file served at AppUrl. */
	public UpdateServer(String version, byte[] apk) {
		this.version = version;
		this.apk = apk;
	}

	public UpdateServer start() throws IOException {
		http = PcStub.serve("/", this);
		return this;
	}

	public void stop() {
		http.stop(0);
	}

	public String base() {
		return PcStub.base(http);
	}

	/** The URL the app's update settings point at. */
	public String checkUrl() {
		return base() + CHECK_PATH;
	}

	/** How many update checks arrived. */
	public int checks() {
		return checks.get();
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String query = ex.getRequestURI().getQuery();
		byte[] body;
		if (CHECK_PATH.equals(path) && query != null && query.matches("c=3&u=\\d+")) {
			checks.incrementAndGet();
			String json = "";
			if (version != null) {
				try {
					json = new JSONObject().put("Maxversion", version).put("AppUrl", base() + APK_PATH)
							.put("Descrip", "version " + version).toString();
				} catch (Exception e) {
					throw new IOException(e);
				}
			}
			body = json.getBytes(StandardCharsets.UTF_8);
		} else if (APK_PATH.equals(path)) {
			body = apk;
		} else {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
