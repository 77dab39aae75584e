/*
 * Msgpack-serializable value pairing a MAC address with a transfer speed, both held as strings;
 * the @Index values fix each field's position in the packed message, so reordering them changes
 * the encoded layout.
 */
package com.nornenix.wifi160.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class WiFiTranSpeed implements Serializable
{

	private static final long serialVersionUID = 1L;
	/** MAC地址 */
	@Index(0)
	private String macAddress;
	/** 传输速度 */
	@Index(1)
	private String tranSpeed;

 

	public String getMacAddress()
	{
		return macAddress;
	}

	public String getTranSpeed()
	{
		return tranSpeed;
	}

	public void setMacAddress(String macAddress)
	{
		this.macAddress = macAddress;
	}

	public void setTranSpeed(String tranSpeed)
	{
		this.tranSpeed = tranSpeed;
	}

}
