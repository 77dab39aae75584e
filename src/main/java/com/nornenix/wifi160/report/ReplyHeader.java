/*
 * Reads the 11-byte header at the front of a reply datagram: a kind byte, a little-endian int, two
 * single bytes and another little-endian int.
 */
package com.nornenix.wifi160.report;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ReplyHeader implements Serializable {
	/**
	 * Fields of the 11-byte header at the start of a reply.
	 * */
	private byte kind;
	private int count;
	private byte major;
	private byte minor;
	private int extra;
	
	/**
	 * The fields sit at offsets 0, 1, 5, 6 and 7 and end at byte 11, the same span the sender
	 * reserves as zeros. ByteBuffer.wrap throws if the array is shorter than that.
	 */
	public void parse(byte[] data) {
		int offset = 0;
		this.kind = ByteBuffer.wrap(data, offset, Byte.SIZE / Byte.SIZE).get();
		offset += Byte.SIZE / 8;
		
		ByteBuffer buffer = ByteBuffer.wrap(data, offset, Integer.SIZE / Byte.SIZE);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		this.count = buffer.getInt();
		offset += Integer.SIZE / Byte.SIZE;
		
		this.major = ByteBuffer.wrap(data, offset, Byte.SIZE / Byte.SIZE).get();
		offset += Byte.SIZE / 8;
		
		this.minor = ByteBuffer.wrap(data, offset, Byte.SIZE / Byte.SIZE).get();
		offset += Byte.SIZE / 8;
		
		ByteBuffer buffer1 = ByteBuffer.wrap(data, offset, Integer.SIZE / Byte.SIZE);
		buffer1.order(ByteOrder.LITTLE_ENDIAN);
		this.extra = buffer1.getInt();
	}

}
