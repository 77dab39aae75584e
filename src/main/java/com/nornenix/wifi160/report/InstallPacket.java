/*
 * Builds the install report body: a flag, the buffer type code, the channel, the version code and
 * the id pair kept in shared preferences, creating and saving that pair on first use.
 */
package com.nornenix.wifi160.report;

import android.content.Context;
import android.content.SharedPreferences;

import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.net.ByteWriter;
import com.nornenix.wifi160.util.DeviceUtils;

import java.util.Random;

public final class InstallPacket {
	
	private Context context = null;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private byte type = 0x02;
	private byte cmd = 0x00;
	private byte flag = 0x01;
	
	public InstallPacket(Context c) {
		context = c;
		prefs = context.getSharedPreferences(AppConstants.sharedPrefsName, Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
	}
	
	/**
	 * Layout is 1 + 1 + 2 + 8 + 16 = 28 bytes; the return value is 2 whatever is written.
	 */
	public int writePacket(ByteWriter bytewriter) {
		bytewriter.writeByte(flag);
		bytewriter.writeByte(AppConstants.bufferTypeCode);
		bytewriter.writeShort((short)DeviceUtils.getUmengChannel(context));
		bytewriter.writeLong(DeviceUtils.getVersionCode(context));
		
		long a = prefs.getLong("statis_PCID_1", 0);
		long b = prefs.getLong("statis_PCID_2", 0);
		
		// Same rule as the other packets: a 0 in either stored slot makes a new millis/random
		// pair, which is then committed.
		if(a == 0 || b == 0) {
			a = System.currentTimeMillis();
			bytewriter.writeLong(a);
			prefsEditor.putLong("statis_PCID_1", a);
			Random r = new Random();
			b = r.nextLong();
			bytewriter.writeLong(b);
			prefsEditor.putLong("statis_PCID_2", b);
			prefsEditor.commit();
		}else {
			bytewriter.writeLong(a);
			bytewriter.writeLong(b);
		}
		
		return 2;
	}

}
