/*
 * Handles no message codes; returning false lets DownloadPage's Handler run its own handleMessage
 * for every message.
 */
package com.nornenix.wifi160.music;

import android.os.Handler;
import android.os.Message;

final class DownloadHandlerCallback implements Handler.Callback {
	final DownloadPage page;
	
	DownloadHandlerCallback(DownloadPage page) {this.page = page;}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		
		}
		return false;
	}
}
