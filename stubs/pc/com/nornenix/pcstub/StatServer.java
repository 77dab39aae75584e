/*
 * Stand-in for the app's usage-statistics servers (the route server that tells the app where to
 * report, and the collector), which can't be had. Written from what the app's report package sends
 * and parses (PacketSender, RequestHeader, ReplyHeader, ConfigPacket, ReportPacket): a config
 * request (kind 2) on its route port (3800, the app's default, or the next free one) is answered
 * (kind 3) with this stand-in's own address, 127.0.0.1 and its report port; the reports (kind 6)
 * that arrive there are counted by their event id (the last 4 bytes, little-endian), config
 * bodies (kind 4) too.
 *
 *   in a test:  StatServer s = new StatServer().start();  AppConstants.statRouteHost = "127.0.0.1";
 *               AppConstants.statRoutePort = s.routePort(); ... s.events() ... s.stop();
 */
package com.nornenix.pcstub;

import java.io.IOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class StatServer {

	static final int ROUTE_PORT = 3800;
	static final int HEADER = 11;

	private final List<Integer> events = new CopyOnWriteArrayList<>();
	private final AtomicInteger configs = new AtomicInteger();
	private DatagramSocket route;
	private DatagramSocket collect;

	public StatServer start() throws IOException {
		route = bind(ROUTE_PORT);
		// the app reads the ports as signed shorts: keep the report port below 32768
		collect = bind(route.getLocalPort() + 1);
		loop("stat-route", route);
		loop("stat-collect", collect);
		return this;
	}

	private static DatagramSocket bind(int from) throws IOException {
		for (int p = from;; p++) {
			try {
				return new DatagramSocket(new InetSocketAddress(PcStub.LOOPBACK, p));
			} catch (BindException e) {
				if (p >= 9999) throw e;
			}
		}
	}

	public int routePort() {
		return route.getLocalPort();
	}

	public void stop() {
		route.close();
		collect.close();
	}

	/** The event ids of the reports that arrived, in order. */
	public List<Integer> events() {
		return events;
	}

	/** How many config bodies (kind 4) arrived. */
	public int configs() {
		return configs.get();
	}

	private void loop(String name, DatagramSocket socket) {
		Thread t = new Thread(() -> {
			byte[] buf = new byte[1500];
			while (!socket.isClosed()) {
				DatagramPacket p = new DatagramPacket(buf, buf.length);
				try {
					socket.receive(p);
					answer(socket, p);
				} catch (IOException e) {
					return;
				}
			}
		}, name);
		t.setDaemon(true);
		t.start();
	}

	private void answer(DatagramSocket socket, DatagramPacket p) throws IOException {
		if (p.getLength() <= HEADER + 1) return;
		ByteBuffer in = ByteBuffer.wrap(p.getData(), 0, p.getLength()).order(ByteOrder.LITTLE_ENDIAN);
		switch (in.get(HEADER)) {
		case 2: // config request: where to report
			byte[] host = "127.0.0.1".getBytes(StandardCharsets.UTF_8);
			short port = (short) collect.getLocalPort();
			ByteBuffer out = ByteBuffer.allocate(21 + host.length).order(ByteOrder.LITTLE_ENDIAN);
			out.put(0, (byte) 3).put(HEADER, (byte) 3).put(13, (byte) 3).put(14, (byte) 0);
			out.putShort(15, port).putShort(17, port).putShort(19, (short) host.length);
			out.position(21);
			out.put(host);
			socket.send(new DatagramPacket(out.array(), out.capacity(), p.getSocketAddress()));
			break;
		case 4:
			configs.incrementAndGet();
			break;
		case 6:
			events.add(in.getInt(p.getLength() - 4));
			break;
		default:
			break;
		}
	}
}
