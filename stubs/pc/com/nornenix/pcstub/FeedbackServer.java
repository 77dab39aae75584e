/*
 * Stand-in for the app's feedback server, which can't be had. Written from what
 * activity.feedback.FeedBackSubmitTask posts (through net.download.NetRequest) and parses: each
 * POSTed JSON body is kept; the reply is {"result":1,"message":...} when every field the app
 * always sends is there, {"result":0,...} when one is missing. Runs on 127.0.0.1 only.
 *
 *   in a test:  FeedbackServer s = new FeedbackServer().start();
 *               AppConstants.feedbackUrl = s.url(); ... s.bodies() ... s.stop();
 */
package com.nornenix.pcstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class FeedbackServer implements HttpHandler {

	static final String PATH = "/service/feedback.ashx";
	static final String[] FIELDS = {"Type", "Code", "PCID", "AppID", "Version", "Feed", "Contact"};
	public static final String THANKS = "Thank you for your feedback";

	private final List<JSONObject> bodies = new CopyOnWriteArrayList<>();
	private HttpServer http;

	public FeedbackServer start() throws IOException {
		http = PcStub.serve(PATH, this);
		return this;
	}

	public void stop() {
		http.stop(0);
	}

	public String url() {
		return PcStub.base(http) + PATH;
	}

	/** The bodies posted so far, in order. */
	public List<JSONObject> bodies() {
		return bodies;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		JSONObject reply = new JSONObject();
		try {
			JSONObject body = new JSONObject(
					new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			bodies.add(body);
			String missing = null;
			for (String f : FIELDS) {
				if (!body.has(f)) missing = f;
			}
			if (missing == null) {
				reply.put("result", 1).put("message", THANKS);
			} else {
				reply.put("result", 0).put("message", "missing " + missing);
			}
		} catch (Exception e) {
			ex.sendResponseHeaders(400, -1);
			ex.close();
			return;
		}
		byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(out);
		}
	}
}
