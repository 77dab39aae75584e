/*
 * Stores and reads Java-serialized objects as Base64 text in the "base64" shared preferences file,
 * opened with mode 0. saveCommList writes the download list as an ArrayList under "commList" plus
 * the uuid, and loadCommList reads that key back. loadConfig reads a RemoteKeyMap under the bare
 * uuid. Encoding and decoding failures are printed, leaving nothing saved or a null result.
 */
package com.nornenix.wifi160.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.nornenix.wifi160.model.DownloadInfo;
import com.nornenix.wifi160.model.RemoteKeyMap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

public final class SharedPrefsStore {
	
	public static RemoteKeyMap loadConfig(Context context, String uuid) {
		RemoteKeyMap remoteKeyMap = null;
		SharedPreferences base64 = context.getSharedPreferences(
				"base64", 0);
		String personBase64 = base64.getString(uuid, "");
		String tempP = "";
		// Text that reaches this branch is Base64-decoded and deserialized. Data that is not a
		// valid serialized stream, or a class that cannot be found, is printed and leaves the
		// result null.
		if (personBase64 != tempP) {
			byte[] base64Bytes = Base64
					.decodeBase64(personBase64.getBytes());
			ByteArrayInputStream bais = new ByteArrayInputStream(
					base64Bytes);

			try {
				ObjectInputStream ois = new ObjectInputStream(bais);
				try {
					remoteKeyMap = (RemoteKeyMap) ois
							.readObject();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else {
			// 如果获取到一个空，就按默认情况处理
			remoteKeyMap = null;
		}
		return remoteKeyMap;
	}
	
	/**
	 * 保存commList列表
	 * 
	 * @param context
	 * @param commList
	 * @param uuid
	 */
	public static void saveCommList(Context context, List<DownloadInfo> commList, String uuid) {
		// A null list writes nothing and leaves any earlier saved list in place.
		if (commList==null) {
			return;
		}
		SharedPreferences sharedPrefs = context.getSharedPreferences(
				"base64", 0);
		// 先将列表序列化为ByteArrayOutputStream
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos;
		try {
			// Each DownloadInfo must be serializable. Otherwise writeObject throws an IOException,
			// which is printed, and nothing is stored.
			oos = new ObjectOutputStream(baos);
			// Stored as an ArrayList whatever list the caller holds.
			oos.writeObject(new ArrayList<DownloadInfo>(commList));
			// 将序列化后的流信息转为Base64编码
			// 这里最终得到了一个Base64编码的字符串
			String personBase64 = new String(Base64.encodeBase64(baos
					.toByteArray()));
			SharedPreferences.Editor editor = sharedPrefs.edit();
			editor.putString("commList"+ uuid, personBase64);
			// commit writes before returning, and its success flag is not checked.
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static List<DownloadInfo> loadCommList(Context context, String uuid) {
		List<DownloadInfo> allDownloads = null;
		SharedPreferences sharedPrefs = context.getSharedPreferences(
				"base64", 0);
		// 首先取出commlist字符串
		String commList = sharedPrefs.getString("commList" + uuid, "");
		String tempP = "";
		// Reads back what saveCommList stored for this uuid. The cast is unchecked, so element
		// types are checked only when items are used.
		if (commList != tempP) {
			byte[] base64Bytes = Base64
					.decodeBase64(commList.getBytes());
			ByteArrayInputStream bais = new ByteArrayInputStream(
					base64Bytes);

			try {
				ObjectInputStream ois = new ObjectInputStream(bais);
				try {
					allDownloads = (List<DownloadInfo>) ois
							.readObject();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else {
			// 如果获取到一个空，就按默认情况处理
			allDownloads = null;
		}
		return allDownloads;
	}

}
