/*
 * Stand-in for the PC companion program: power and remote control, written from what the app
 * sends and expects (CommandSender, SocketManager, activity/pccontrol/*, MainPageOneViewPager,
 * the Romote*Rsp classes). Lock, sleep, reboot and shutdown (msgId 20, 22, 24, 25) are recorded
 * and answered as done. msgId 26 carries MessagePost [reqId, from, to, msgType, {"c":..,"d":..}]
 * on channels 1 system volume (c 0 sets it, 1 toggles mute, 2 asks for it: only the question is
 * answered, with the volume, muted or not), 3 music player, 4 presentation, 5 gamepad (a UDP
 * port for the key datagrams), 6 microphone (a TCP port for the audio); answers go back as
 * msgId 26 too.
 */
package com.nornenix.pcstub;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.msgpack.type.Value;

final class Remote {

	private final PcStub pc;
	final List<String> power = new CopyOnWriteArrayList<>();
	volatile int volume = 50;
	volatile boolean muted;
	final List<String> musicKeys = new CopyOnWriteArrayList<>();
	volatile boolean playing;
	volatile String pptFile;
	volatile int pptPage;
	volatile boolean pptShowing;
	final List<int[]> gameKeys = new CopyOnWriteArrayList<>();
	final AtomicLong micBytes = new AtomicLong();
	private DatagramSocket game;
	private ServerSocket mic;

	Remote(PcStub pc) {
		this.pc = pc;
	}

	void register(Map<Integer, PcStub.Handler> h) {
		power(h, 20, "lock");
		power(h, 22, "sleep");
		power(h, 24, "reboot");
		power(h, 25, "shutdown");
		h.put(26, this::message);
	}

	/** [reqId] -> 10xx [reqId, retcode 0]. */
	private void power(Map<Integer, PcStub.Handler> h, int msgId, String action) {
		h.put(msgId, (c, reqId, f) -> {
			power.add(action);
			pc.log("power: " + action);
			c.send(1000 + msgId, reqId, 0);
		});
	}

	private void message(Channel c, int reqId, List<Value> f) throws IOException {
		String channel = Channel.str(f, 2);
		Object json = JSONValue.parse(Channel.str(f, 4));
		JSONObject o = json instanceof JSONObject ? (JSONObject) json : new JSONObject();
		String code = String.valueOf(o.get("c"));
		String d = o.get("d") == null ? "" : String.valueOf(o.get("d"));
		pc.log("channel " + channel + ": c=" + code + " d=" + d);
		switch (channel) {
		case "1":
			if (code.equals("0")) {
				setVolume(d);
			} else if (code.equals("1")) {
				muted = !muted;
			} else if (code.equals("2")) {
				reply(c, reqId, "1", "2", String.valueOf(volume));
			}
			break;
		case "3":
			musicKeys.add(code);
			if (code.equals("1")) {
				volume = Math.min(100, volume + 2);
			} else if (code.equals("2")) {
				volume = Math.max(0, volume - 2);
			} else if (code.equals("5")) {
				playing = !playing;
			}
			break;
		case "4":
			presentation(c, reqId, code, d);
			break;
		case "5":
			reply(c, reqId, "5", code, String.valueOf(gamePort()));
			break;
		case "6":
			reply(c, reqId, "6", code, String.valueOf(micPort()));
			break;
		default:
			pc.log("channel " + channel + " not handled");
		}
	}

	/** 0 volume, 1 open a PC path, 3 next page, 4 previous page, 5 start / stop the show. */
	private void presentation(Channel c, int reqId, String code, String d) throws IOException {
		switch (code) {
		case "0":
			setVolume(d);
			reply(c, reqId, "4", "2", String.valueOf(volume));
			break;
		case "1":
			java.io.File file = pc.disk.resolve(d);
			if (file != null && file.isFile()) {
				pptFile = d;
				pptPage = 1;
				pptShowing = false;
			} else {
				pc.log("no presentation " + d);
			}
			break;
		case "3":
			if (pptFile != null) pptPage++;
			break;
		case "4":
			if (pptFile != null && pptPage > 1) pptPage--;
			break;
		case "5":
			if (pptFile != null) pptShowing = !pptShowing;
			break;
		default:
			pc.log("presentation key " + code + " not handled");
		}
	}

	private void setVolume(String d) {
		try {
			volume = Math.max(0, Math.min(100, Integer.parseInt(d.trim())));
		} catch (NumberFormatException e) {
			pc.log("bad volume " + d);
		}
	}

	@SuppressWarnings("unchecked")
	private void reply(Channel c, int reqId, String channel, String code, String d) throws IOException {
		JSONObject o = new JSONObject();
		o.put("c", code);
		o.put("d", d);
		c.send(26, reqId, channel, channel, 1, o.toJSONString());
	}

	/** UDP port for the gamepad's 2-byte datagrams [keyCode, action]. */
	private synchronized int gamePort() throws IOException {
		if (game == null) {
			DatagramSocket s = game = pc.own(new DatagramSocket(0, PcStub.LOOPBACK));
			pc.thread("pc-gamepad", () -> {
				byte[] b = new byte[64];
				while (true) {
					DatagramPacket p = new DatagramPacket(b, b.length);
					try {
						s.receive(p);
					} catch (IOException e) {
						return;
					}
					if (p.getLength() >= 2) {
						gameKeys.add(new int[] { b[0] & 0xff, b[1] & 0xff });
						pc.log("gamepad key " + (b[0] & 0xff) + " action " + (b[1] & 0xff));
					}
				}
			});
		}
		return game.getLocalPort();
	}

	/** TCP port for the microphone's raw audio; the bytes that arrive are counted. */
	private synchronized int micPort() throws IOException {
		if (mic == null) {
			ServerSocket s = mic = pc.own(new ServerSocket(0, 50, PcStub.LOOPBACK));
			pc.thread("pc-microphone", () -> {
				while (true) {
					Socket k;
					try {
						k = pc.own(s.accept());
					} catch (IOException e) {
						return;
					}
					pc.thread("pc-microphone-in", () -> {
						try (InputStream in = k.getInputStream()) {
							byte[] b = new byte[4096];
							for (int n; (n = in.read(b)) > 0;) micBytes.addAndGet(n);
						} catch (IOException e) {
							// stream ended
						}
						pc.log("microphone: " + micBytes.get() + " bytes so far");
					});
				}
			});
		}
		return mic.getLocalPort();
	}
}
