/*
 * Stand-in for the PC companion program: the manager of the PC's Wi-Fi hotspot, written from what
 * the app sends and expects (PCWifiManagerActivity, WifiListAdapter, the WiFiManager* and WiFiInfo
 * classes). The connected devices are a table given to the stand-in; the phone asking is marked
 * connType 2 (found by its IMEI or MAC from the login), blacklisted ones connType 1, others 0.
 * msgId 40 list, 41 speeds, 42 speed limit (type 1) or blacklist (type 2: 2 on, 1 off).
 */
package com.nornenix.pcstub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.msgpack.type.Value;

final class Hotspot {

	static final class Client {
		final String model;
		final String mac;
		final String imei;
		final int kbps;
		volatile int up;
		volatile int down;
		volatile boolean blacklisted;

		Client(String model, String mac, String imei, int kbps) {
			this.model = model;
			this.mac = mac;
			this.imei = imei;
			this.kbps = kbps;
		}

		/** KB/s now: nothing when blacklisted, at most the download limit when one is set. */
		int speed() {
			return blacklisted ? 0 : down > 0 ? Math.min(kbps, down) : kbps;
		}
	}

	final List<Client> clients = new CopyOnWriteArrayList<>();
	private final long since = System.currentTimeMillis();

	void register(Map<Integer, PcStub.Handler> h) {
		h.put(40, this::list);
		h.put(41, this::speeds);
		h.put(42, this::update);
	}

	Client find(String mac) {
		for (Client k : clients) {
			if (k.mac.equalsIgnoreCase(mac)) return k;
		}
		return null;
	}

	/** -> [reqId, retcode, [phoneModel, mac, tranSpeed, connTime, connState, connType, up, down, IMEI]...]. */
	private void list(Channel c, int reqId, List<Value> f) throws IOException {
		List<Object> rows = new ArrayList<>();
		int seconds = (int) ((System.currentTimeMillis() - since) / 1000);
		for (Client k : clients) {
			boolean self = !k.imei.isEmpty() && k.imei.equals(c.phoneId) || !k.mac.isEmpty() && k.mac.equalsIgnoreCase(c.phoneMac);
			int type = k.blacklisted ? 1 : self ? 2 : 0;
			rows.add(new Object[] { k.model, k.mac, String.valueOf(k.speed()), seconds, k.blacklisted ? 0 : 1, type,
					k.up, k.down, k.imei });
		}
		c.send(1040, reqId, 0, rows);
	}

	/** -> [reqId, retcode, [mac, tranSpeed]...]. */
	private void speeds(Channel c, int reqId, List<Value> f) throws IOException {
		List<Object> rows = new ArrayList<>();
		for (Client k : clients) {
			rows.add(new Object[] { k.mac, String.valueOf(k.speed()) });
		}
		c.send(1041, reqId, 0, rows);
	}

	/** [reqId, mac, updataValueType, upValue, downValue, isBlacklist] -> [reqId, retcode]. */
	private void update(Channel c, int reqId, List<Value> f) throws IOException {
		Client k = find(Channel.str(f, 1));
		int type = Channel.num(f, 2);
		if (k == null || (type != 1 && type != 2)) {
			c.send(1042, reqId, 4);
			return;
		}
		if (type == 1) {
			k.up = Channel.num(f, 3);
			k.down = Channel.num(f, 4);
		} else {
			k.blacklisted = Channel.num(f, 5) == 2;
		}
		c.send(1042, reqId, 0);
	}
}
