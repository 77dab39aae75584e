/*
 * Builds the status report body: the buffer type code, the shared id pair, the channel, the
 * version code, the send time and a status value.
 */
package com.nornenix.wifi160.report;

import android.content.Context;
import android.content.SharedPreferences;

import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.net.ByteWriter;
import com.nornenix.wifi160.util.DeviceUtils;

import java.io.Serializable;
import java.util.Random;

public final class ReportPacket implements Serializable {

	private Context context = null;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private byte bodyType = AppConstants.bufferTypeCode;
	private byte cmd = 0x02;
	private int status = 0x00000000;
	private byte flag = 0x01;
	
	public ReportPacket() {
	}
	
	public ReportPacket(Context c) {
		context = c;
		prefs = context.getSharedPreferences(AppConstants.sharedPrefsName, Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
	}
	
	/**
	 * Layout is 1 + 16 + 2 + 8 + 8 + 4 = 39 bytes, with the status last; the return value is 2
	 * whatever is written.
	 */
	public int writePacket(ByteWriter bytewriter) {
		bytewriter.writeByte(AppConstants.bufferTypeCode);
		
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
		
		bytewriter.writeShort((short)DeviceUtils.getUmengChannel(context));
		bytewriter.writeLong(DeviceUtils.getVersionCode(context));
		bytewriter.writeLong(System.currentTimeMillis());
		// The status value is the last field of the body, little-endian like the others.
		bytewriter.writeIntLittleEndian(status);	
		return 2;
	}

	/**
	 * StatReporter passes its reportMode here; call this before writePacket, otherwise 0 is sent.
	 */
	public void setStatus(int status) {
		this.status = status;
	}
	
}
