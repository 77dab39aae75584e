/*
 * Stand-in for the PC companion program (the program on the PC that the app finds, logs in to,
 * browses, downloads from and controls), which can't be had. Written from what the app sends and
 * expects (its net/discovery, net/connection, net/vo code and the screens that use them); it does
 * the work on a real folder that stands in for the PC's disk. Runs on 127.0.0.1 only.
 *
 *   as a process:  PcStub <folder> [password=P] [popup=approve|refuse] [name=N] [id=ID]
 *                  [client=model,mac,imei,kbps]...
 *   in a test:     PcStub pc = new PcStub(folder).password("p").start(); ... pc.stop();
 *
 * This class: the settings, discovery (UDP 6866), the command-channel server and the table of
 * command handlers (msgId -> handler; the modules PcDisk, Remote, Hotspot and Uploads add theirs), and the
 * getters a test reads.
 */
package com.nornenix.pcstub;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.msgpack.type.Value;

public final class PcStub {

	/** Handles one command; f are the fields of the request body, by index (f[0] is reqId). */
	interface Handler {
		void handle(Channel c, int reqId, List<Value> f) throws IOException;
	}

	static final int DISCOVERY_PORT = 6866;
	static final InetAddress LOOPBACK = address("127.0.0.1");
	static final InetAddress LOOPBACK_BROADCAST = address("127.255.255.255");

	final File folder;
	String name = "STANDIN";
	String computerId = "7001";
	String password = "";
	boolean popup;
	boolean approve = true;
	/** First ports tried; the next free ones are taken if they are in use (http stays 4-digit). */
	private int tcpPort = 6868;
	private int httpPort = 6870;
	int httpRate;

	final Map<Integer, Handler> handlers = new HashMap<>();
	final Set<String> tickets = ConcurrentHashMap.newKeySet();
	final List<Channel> channels = new CopyOnWriteArrayList<>();
	final PcDisk disk;
	final Remote remote;
	final Hotspot hotspot;
	final Uploads uploads;
	private final List<Closeable> owned = new CopyOnWriteArrayList<>();
	private volatile boolean running;
	private ServerSocket server;
	private DatagramSocket discoveryIn;
	private DatagramSocket discoveryOut;

	public PcStub(File folder) {
		this.folder = folder.getAbsoluteFile();
		disk = new PcDisk(this);
		remote = new Remote(this);
		hotspot = new Hotspot();
		uploads = new Uploads(this);
		handlers.put(0, Channel::deviceAuth);
		handlers.put(39, Channel::popupAuth);
		disk.register(handlers);
		remote.register(handlers);
		hotspot.register(handlers);
		uploads.register(handlers);
	}

	// ---- settings (before start) ----

	/** Password of the challenge login (msgId 0); empty: every phone is let in at once. */
	public PcStub password(String password) {
		this.password = password;
		return this;
	}

	/** Announces approval on the PC (AUTH2, msgId 39); the PC user approves or refuses. */
	public PcStub popupApproval(boolean approve) {
		this.popup = true;
		this.approve = approve;
		return this;
	}

	public PcStub name(String name, String computerId) {
		this.name = name;
		this.computerId = computerId;
		return this;
	}

	/** Paces the HTTP file server to about this many bytes a second (0: full speed). */
	public PcStub httpRate(int bytesPerSecond) {
		this.httpRate = bytesPerSecond;
		return this;
	}

	/** A device on the PC's hotspot (manager, msgId 40-42). */
	public PcStub client(String model, String mac, String imei, int kbps) {
		hotspot.clients.add(new Hotspot.Client(model, mac, imei, kbps));
		return this;
	}

	// ---- start / stop ----

	public PcStub start() throws IOException {
		folder.mkdirs();
		running = true;
		for (int p = tcpPort;; p++) {
			try {
				server = own(new ServerSocket());
				server.setReuseAddress(true);
				server.bind(new InetSocketAddress(LOOPBACK, p));
				tcpPort = p;
				break;
			} catch (BindException e) {
				if (p >= 9999) throw e;
			}
		}
		httpPort = disk.startHttp(httpPort);
		discoveryIn = own(new DatagramSocket(null));
		discoveryIn.setReuseAddress(true);
		discoveryIn.bind(new InetSocketAddress(LOOPBACK_BROADCAST, DISCOVERY_PORT));
		discoveryOut = own(new DatagramSocket(0, LOOPBACK));
		discoveryOut.setBroadcast(true);
		thread("pc-discovery", this::discoveryLoop);
		thread("pc-accept", this::acceptLoop);
		log("PC stand-in " + name + "-" + computerId + " on 127.0.0.1: command port " + tcpPort
				+ ", http port " + httpPort + ", disk C: = " + folder);
		return this;
	}

	public void stop() {
		running = false;
		for (Closeable c : owned) {
			try {
				c.close();
			} catch (IOException e) {
				// already closed
			}
		}
		owned.clear();
		for (Channel c : channels) c.close();
		disk.stopHttp();
		log("stopped");
	}

	// ---- discovery ----

	private void discoveryLoop() {
		byte[] buf = new byte[1500];
		while (running) {
			DatagramPacket p = new DatagramPacket(buf, buf.length);
			try {
				discoveryIn.receive(p);
			} catch (IOException e) {
				return;
			}
			String text = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8);
			// only the phones' search requests; this PC's own answers arrive here too
			if (!text.startsWith("broadcast 160-Broadcast/1.0\r\n")) continue;
			for (String line : text.split("\r\n")) {
				if (line.startsWith("Device-Name:")) log("search from " + line.substring(12));
			}
			byte[] reply = discoveryReply().getBytes(StandardCharsets.UTF_8);
			try {
				// to the loopback broadcast address, so every listener of the app on port 6866 gets it
				discoveryOut.send(new DatagramPacket(reply, reply.length, LOOPBACK_BROADCAST, DISCOVERY_PORT));
			} catch (IOException e) {
				log("discovery answer failed: " + e);
			}
		}
	}

	String discoveryReply() {
		return "160-Broadcast/1.0 0 OK\r\n"
				+ "IP:127.0.0.1\r\n"
				+ "Display-IP:127.0.0.1\r\n"
				+ "160WSAP-Port:" + tcpPort + "\r\n"
				+ "Http-Port:" + httpPort + "\r\n"
				+ "Device-Name:" + name + "-" + computerId + "\r\n"
				+ "Device-Type:PC\r\n"
				+ "160WSAP-Need-Authorization:Digest/" + (popup ? "AUTH2" : "AUTH1") + "\r\n"
				+ "160WSAP-Version:160WSAP/3\r\n"
				+ "160WSAP-Support:TRUE\r\n"
				+ "IsPopupAuth:" + (popup ? "TRUE" : "FALSE") + "\r\n"
				+ "\r\n";
	}

	// ---- command channel ----

	private void acceptLoop() {
		while (running) {
			try {
				Socket s = server.accept();
				Channel c = new Channel(this, s);
				channels.add(c);
				log("phone connected from " + s.getRemoteSocketAddress());
				thread("pc-channel", c);
			} catch (IOException e) {
				return;
			}
		}
	}

	/** True if k is the app's signature of this raw request path under a ticket given out. */
	boolean signed(String rawPath, String k) {
		for (String ticket : tickets) {
			if (Channel.md5(rawPath + ticket + "$160wifi$").equals(k)) return true;
		}
		return false;
	}

	// ---- helpers for the modules ----

	<T extends Closeable> T own(T c) {
		owned.add(c);
		return c;
	}

	void thread(String name, Runnable r) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		t.start();
	}

	void log(String s) {
		System.out.println("[pc stand-in] " + s);
	}

	/** An HTTP server on 127.0.0.1, on a free port, handling this path, started. */
	static HttpServer serve(String path, HttpHandler handler) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(LOOPBACK, 0), 0);
		http.createContext(path, handler);
		http.start();
		return http;
	}

	/** The http://127.0.0.1:port address of such a server. */
	static String base(HttpServer http) {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	private static InetAddress address(String ip) {
		try {
			return InetAddress.getByName(ip);
		} catch (UnknownHostException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- what a test reads ----

	public int getTcpPort() {
		return tcpPort;
	}

	public int getHttpPort() {
		return httpPort;
	}

	public String getComputerId() {
		return computerId;
	}

	/** "lock", "sleep", "reboot", "shutdown" in the order asked. */
	public List<String> getPowerActions() {
		return remote.power;
	}

	public int getVolume() {
		return remote.volume;
	}

	public boolean isMuted() {
		return remote.muted;
	}

	/** The music-player key codes received (channel 3), in order. */
	public List<String> getMusicKeys() {
		return remote.musicKeys;
	}

	/** The music player's play state (channel 3 key 5 toggles it). */
	public boolean isMusicPlaying() {
		return remote.playing;
	}

	public String getPptFile() {
		return remote.pptFile;
	}

	public int getPptPage() {
		return remote.pptPage;
	}

	public boolean isPptShowing() {
		return remote.pptShowing;
	}

	/** The gamepad datagrams received: {keyCode, action}. */
	public List<int[]> getGameKeys() {
		return remote.gameKeys;
	}

	public long getMicBytes() {
		return remote.micBytes.get();
	}

	/** The favourite folders of a class (0x1 documents, 0x10 images, 0x100 video, 0x1000 music). */
	public Set<String> getFavourites(int classifyId) {
		return disk.favourites(classifyId);
	}

	/** {upLimit, downLimit, blacklisted 0/1} of a hotspot device, or null. */
	public int[] getHotspotClient(String mac) {
		Hotspot.Client k = hotspot.find(mac);
		return k == null ? null : new int[] { k.up, k.down, k.blacklisted ? 1 : 0 };
	}

	/** Where the phone's uploads and backups land (drive C:'s "Upload"). */
	public File getUploadFolder() {
		return uploads.folder;
	}

	// ---- calls the PC makes on the logged-in phone ----

	/** msgId 28: the phone's FTP server, "ip:port". */
	public String askPhoneFtp() throws IOException {
		return uploads.phoneFtp();
	}

	/** msgId 100: a command on the phone's files (LIST, DELE, RMD, MKD, RNTO, SIZE); its answer. */
	public String phoneCommand(String command) throws IOException {
		return uploads.phoneCommand(command);
	}

	/** PORT + RETR over msgId 100: the phone file's bytes, or null if the phone refuses. */
	public byte[] fetchPhoneFile(String phonePath) throws IOException {
		return uploads.fetchPhoneFile(phonePath);
	}

	/** PORT + STOR over msgId 100: false if the phone refuses. */
	public boolean storePhoneFile(String phonePath, byte[] bytes) throws IOException {
		return uploads.storePhoneFile(phonePath, bytes);
	}

	/** msgId 7: pushes a file to an absolute path on the phone, in chunks. */
	public void pushFile(String phonePath, byte[] bytes) throws IOException {
		uploads.pushFile(phonePath, bytes);
	}

	/** msgId 37: the PC revokes the phone's authorization. */
	public void revoke() throws IOException {
		uploads.revoke();
	}

	public static void main(String[] args) throws Exception {
		if (args.length == 0) {
			System.err.println("usage: PcStub <folder> [password=P] [popup=approve|refuse] [name=N] [id=ID]"
					+ " [client=model,mac,imei,kbps]...");
			System.exit(2);
		}
		PcStub pc = new PcStub(new File(args[0]));
		for (int i = 1; i < args.length; i++) {
			String[] kv = args[i].split("=", 2);
			String v = kv.length > 1 ? kv[1] : "";
			switch (kv[0]) {
			case "password":
				pc.password(v);
				break;
			case "popup":
				pc.popupApproval("approve".equals(v));
				break;
			case "name":
				pc.name = v;
				break;
			case "id":
				pc.computerId = v;
				break;
			case "client":
				String[] c = v.split(",");
				pc.client(c[0], c[1], c[2], Integer.parseInt(c[3]));
				break;
			default:
				System.err.println("unknown option " + args[i]);
				System.exit(2);
			}
		}
		pc.start();
		Thread.currentThread().join();
	}
}
