/*
 * Carries the configuration exchange with the statistics server. writePacket builds the request
 * sent to the route host, writeBody builds the body sent to a collect port, and parse fills ports
 * and host from the reply. Both writers include a pair of ids kept in shared preferences, so the
 * Context constructor is needed before either one is called.
 */
package com.nornenix.wifi160.report;

import android.content.Context;
import android.content.SharedPreferences;

import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.net.ByteWriter;
import com.nornenix.wifi160.util.DeviceUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Random;

public final class ConfigPacket implements Serializable {
	
	private byte version = AppConstants.bufferTypeCode;
	/**
	 * StatReporter sets this to 1 or 2 and compares it to decide whether the cached config must be
	 * fetched again.
	 */
	private byte type = 1;
	private Context context = null;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	
	//输出
	private byte kindCode;
	private byte statusCode = 1;
	private short primaryPort;
	private short secondaryPort;
	private String host;
	
	public ConfigPacket() {}
	
	public ConfigPacket(Context c) {
		context = c;
		prefs = context.getSharedPreferences(AppConstants.sharedPrefsName, Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
	}
	
	/**
	 * Writes 16 bytes. If either stored id is 0, it writes a new pair, the current millis and a
	 * random long, and commits it. The same keys are used by InstallPacket and ReportPacket, so
	 * all three send one shared pair.
	 */
	private void writeStatIds(ByteWriter bytewriter) {
		long a = prefs.getLong("statis_PCID_1", 0);
		long b = prefs.getLong("statis_PCID_2", 0);
		
		if(a == 0 || b == 0) {
			a = System.currentTimeMillis();
			bytewriter.writeLong(a);
			prefsEditor.putLong("statis_PCID_1", a);
			Random r = new Random();
			b = r.nextLong();
			bytewriter.writeLong(b);
			prefsEditor.putLong("statis_PCID_2", b);
			prefsEditor.commit();
		} else {
			bytewriter.writeLong(a);
			bytewriter.writeLong(b);
		}
	}
	
	public byte getType() {
		return type;
	}
	
	/**
	 * Layout is 1 type-code byte, 1 type byte and 16 id bytes, 18 in all; the return value is 2
	 * whatever is written.
	 */
	public int writePacket(ByteWriter bytewriter) {
		bytewriter.writeByte(AppConstants.bufferTypeCode);
		bytewriter.writeByte(type);
		writeStatIds(bytewriter);
		return 2;
	}

	public void setType(byte type) {
		this.type = type;
	}

	/**
	 * Offsets count from the start of the datagram: 11 reply-header bytes and the 2-byte request
	 * header at 11 and 12, then kind at 13, status at 14, and little-endian ports at 15 and 17.
	 * The host length is at 19 and the host starts at 21; a length of 9 reads bytes 21 to 29 as
	 * UTF-8. A length of 0 leaves host unchanged.
	 */
	public void parse(byte[] data) throws UnsupportedEncodingException {
		this.kindCode = ByteBuffer.wrap(data, 13, Byte.SIZE / Byte.SIZE).get();
		this.statusCode = ByteBuffer.wrap(data, 14, Byte.SIZE / Byte.SIZE).get();
				
		ByteBuffer buffer1 = ByteBuffer.wrap(data, 15, Short.SIZE / Byte.SIZE);
		buffer1.order(ByteOrder.LITTLE_ENDIAN);
		this.primaryPort = buffer1.getShort();

		ByteBuffer buffer2 = ByteBuffer.wrap(data, 17, Short.SIZE / Byte.SIZE);
		buffer2.order(ByteOrder.LITTLE_ENDIAN);
		this.secondaryPort = buffer2.getShort();
		
		ByteBuffer buffer3 = ByteBuffer.wrap(data, 19, Short.SIZE / Byte.SIZE);
		buffer3.order(ByteOrder.LITTLE_ENDIAN);
		short lenOfBytes = buffer3.getShort();
		if(lenOfBytes != 0) {
			this.host = new String(data, 21, lenOfBytes, "UTF-8");
		}
	}
	
	/**
	 * Writes 1 type byte, a 2-byte channel, 16 id bytes, an 8-byte version code and then 33 zero
	 * bytes, 60 bytes in all.
	 */
	public int writeBody(ByteWriter bytewriter) {
		bytewriter.writeByte(AppConstants.bufferTypeCode);
		bytewriter.writeShort((short)DeviceUtils.getUmengChannel(context));
		writeStatIds(bytewriter);
		bytewriter.writeLong(DeviceUtils.getVersionCode(context));
		bytewriter.writeByte((byte)0x00);
		for (int i = 0; i < 32; i++) {
			bytewriter.writeByte((byte) 0x00);
		}
		return 2;
	}

	public short getPrimaryPort() {
		return primaryPort;
	}

	public short getSecondaryPort() {
		return secondaryPort;
	}

	public String getHost() {
		return host;
	}

}
