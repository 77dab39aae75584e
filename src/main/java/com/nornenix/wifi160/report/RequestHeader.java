/*
 * A two-byte kind and code header written right after the 11 reserved bytes; PacketSender switches
 * on kind to choose how the body is written or parsed.
 */
package com.nornenix.wifi160.report;

import com.nornenix.wifi160.net.ByteWriter;

import java.io.Serializable;
import java.nio.ByteBuffer;

public final class RequestHeader implements Serializable {
	private byte kind;
	private byte code;
	
	public RequestHeader() {
		
	}
	
	public RequestHeader(byte kind, byte code) {
		this.kind = kind;
		this.code = code;
	}
	
	public byte getKind() {
		return kind;
	}
	
	public int writePacket(ByteWriter bytewriter) {
		bytewriter.writeByte(kind);
		bytewriter.writeByte(code);
		return 2;
	}
	
	/**
	 * Overwrites the values that were sent with the reply's bytes 11 and 12, so after a reply kind
	 * 3 selects ConfigPacket.parse.
	 */
	public void parse(byte[] data) {
		this.kind = ByteBuffer.wrap(data, 11, Byte.SIZE/Byte.SIZE).get();
		this.code = ByteBuffer.wrap(data, 12, Byte.SIZE/Byte.SIZE).get();
	}
}
