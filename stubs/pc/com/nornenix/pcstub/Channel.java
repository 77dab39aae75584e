/*
 * Stand-in for the PC companion program: one phone's command channel (TCP), written from what the
 * app sends and expects (net/connection/SocketManager, net/vo/Header, HeaderCmd, the auth
 * requests and LoginActivity). Frames: 0xCFCF, big-endian length (4 + payload), two shorts, then
 * msgpack [msgId, raw body]; bodies are msgpack arrays read and written by index. Frames with
 * another marker or no payload (the app's heartbeat) are skipped. Also the two logins: the
 * password challenge (msgId 0) and approval on the PC (msgId 39).
 */
package com.nornenix.pcstub;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.msgpack.MessagePack;
import org.msgpack.packer.BufferPacker;
import org.msgpack.packer.Packer;
import org.msgpack.type.Value;

final class Channel implements Runnable {

	static final MessagePack MSGPACK = new MessagePack();
	private static final SecureRandom RANDOM = new SecureRandom();
	/** Commands a phone may send before it is let in (listings answer "authentication required"). */
	private static final Set<Integer> OPEN = Set.of(0, 39, 1, 36);

	private final PcStub pc;
	private final Socket socket;
	private final DataInputStream in;
	private final OutputStream out;
	volatile boolean authorized;
	/** The phone's id (Device-Name suffix of its deviceId) and Wi-Fi MAC, known after login. */
	volatile String phoneId = "";
	volatile String phoneMac = "";
	private String nonce;

	Channel(PcStub pc, Socket socket) throws IOException {
		this.pc = pc;
		this.socket = socket;
		this.in = new DataInputStream(socket.getInputStream());
		this.out = socket.getOutputStream();
	}

	@Override
	public void run() {
		try {
			while (true) {
				short marker = in.readShort();
				int len = in.readInt();
				if (len < 0) break;
				byte[] rest = new byte[len];
				in.readFully(rest);
				if (marker != (short) 0xCFCF || len <= 4) continue; // heartbeat or empty frame
				try {
					List<Value> cmd = fields(Arrays.copyOfRange(rest, 4, len));
					dispatch(num(cmd, 0), fields(cmd.get(1).asRawValue().getByteArray()));
				} catch (RuntimeException e) {
					pc.log("bad frame: " + e);
				}
			}
		} catch (IOException e) {
			// the phone closed the connection
		} finally {
			close();
			pc.channels.remove(this);
			pc.log("phone disconnected");
		}
	}

	private void dispatch(int msgId, List<Value> f) throws IOException {
		PcStub.Handler h = pc.handlers.get(msgId);
		if (h == null) {
			pc.log("msgId " + msgId + " not handled");
		} else if (!authorized && !OPEN.contains(msgId)) {
			pc.log("msgId " + msgId + " refused: phone not logged in");
		} else {
			h.handle(this, num(f, 0), f);
		}
	}

	// ---- login ----

	/** msgId 0: [reqId, deviceId, deviceType, authType, reqNonce, rspNonce, authRet, deviceMac]. */
	void deviceAuth(int reqId, List<Value> f) throws IOException {
		String deviceId = str(f, 1);
		String authRet = str(f, 6);
		if (pc.password.isEmpty()) {
			grant(1000, reqId, deviceId, str(f, 7));
		} else if (authRet.isEmpty() || nonce == null) {
			nonce = random(16);
			send(1000, reqId, 1, nonce, "");
		} else {
			String expected = md5(deviceId + str(f, 4) + pc.password + nonce);
			boolean ok = nonce.equals(str(f, 5)) && expected.equals(authRet);
			nonce = null;
			if (ok) {
				grant(1000, reqId, deviceId, str(f, 7));
			} else {
				pc.log("wrong password from " + deviceId);
				send(1000, reqId, 2, "", "");
			}
		}
	}

	/** msgId 39: [reqId, deviceId, deviceType, authType, deviceMac]; the PC user approves or not. */
	void popupAuth(int reqId, List<Value> f) throws IOException {
		if (pc.approve) {
			grant(1039, reqId, str(f, 1), str(f, 4));
		} else {
			pc.log("login of " + str(f, 1) + " refused on the PC");
			send(1039, reqId, 2, "");
		}
	}

	private void grant(int msgId, int reqId, String deviceId, String mac) throws IOException {
		String ticket = random(16);
		pc.tickets.add(ticket);
		authorized = true;
		phoneId = deviceId.substring(deviceId.lastIndexOf('-') + 1);
		phoneMac = mac;
		pc.log("phone " + deviceId + " logged in");
		if (msgId == 1000) {
			send(1000, reqId, 0, "", ticket);
		} else {
			send(1039, reqId, 0, ticket);
		}
	}

	// ---- frames ----

	/** Sends one frame: msgId and the body's fields in index order, in one write. */
	void send(int msgId, Object... fields) throws IOException {
		byte[] payload = pack(Arrays.asList(msgId, pack(Arrays.asList(fields))));
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeShort(0xCFCF);
		d.writeInt(payload.length + 4);
		d.writeShort(1);
		d.writeShort(0);
		d.write(payload);
		synchronized (out) {
			out.write(b.toByteArray());
			out.flush();
		}
	}

	void close() {
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}

	static byte[] pack(Object o) throws IOException {
		BufferPacker p = MSGPACK.createBufferPacker();
		write(p, o);
		return p.toByteArray();
	}

	/** Lists and Object[] become msgpack arrays; String and byte[] raw; numbers integers. */
	private static void write(Packer p, Object o) throws IOException {
		if (o instanceof Object[]) {
			o = Arrays.asList((Object[]) o);
		}
		if (o instanceof List) {
			List<?> l = (List<?>) o;
			p.writeArrayBegin(l.size());
			for (Object e : l) write(p, e);
			p.writeArrayEnd();
		} else if (o == null) {
			p.writeNil();
		} else {
			p.write(o);
		}
	}

	static List<Value> fields(byte[] body) throws IOException {
		Value v = MSGPACK.read(body);
		return v.isArrayValue() ? v.asArrayValue() : Collections.emptyList();
	}

	static String str(List<Value> f, int i) {
		return i < f.size() && f.get(i).isRawValue() ? f.get(i).asRawValue().getString() : "";
	}

	static int num(List<Value> f, int i) {
		return i < f.size() && f.get(i).isIntegerValue() ? f.get(i).asIntegerValue().getInt() : 0;
	}

	/** Lower-case hex md5 of the UTF-8 bytes, as the app's DeviceUtils.md5. */
	static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static String random(int n) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < n; i++) {
			s.append("abcdefghijklmnopqrstuvwxyz0123456789".charAt(RANDOM.nextInt(36)));
		}
		return s.toString();
	}
}
