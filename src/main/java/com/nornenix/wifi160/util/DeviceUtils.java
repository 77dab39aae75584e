/*
 * Static helpers for formatting numbers and sizes, making random, hashed and fixed-length key
 * strings, acting on files at storage-mapped paths, finding a launcher shortcut, comparing
 * versions, checking network and storage state, and reading manifest meta-data and package info.
 * Some build on others: hasEnoughSpace and getTempDirPath call isSdCardMounted first,
 * getUmengChannel reads through getMetaData, and getVersionCode parses the text from
 * getVersionName. The shared state read is AppContext.storageList for path mapping and
 * AppConstants for the storage path and app name. Many platform failures are caught and turned
 * into a fallback such as false, null or an empty string.
 */
package com.nornenix.wifi160.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.model.SlideState;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Random;

public final class DeviceUtils {

    /**
     * 计算百分比
     * 
     * @param max
     *            总量
     * @param num
     *            部分数值
     * @return
     */
    public static int percentOf(long max, long num) {
        // A zero total returns 0 instead of dividing by zero. The ratio is computed in double and
        // truncated toward zero by the int cast, so percentOf(3, 1) gives 33, and a part larger
        // than the total gives more than 100.
        if (max == 0) {
            return 0;
        }
        return (int) ((new Double(num).doubleValue() / new Double(max)
                .doubleValue()) * 100);
    }

    /**
     * 生成8位由字母和数字组成的随机字符串
     * 
     * @return
     */
    public static String getRandomString() {
        Random random = new Random();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < 8; i++) {
            // nextInt(62) picks an index from 0 to 61 across the 26 lower-case letters, 26
            // upper-case letters and 10 digits. A new Random is created on each call.
            buffer.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(random.nextInt(62)));
        }
        return buffer.toString();
    }
    
    /**
     * Hashes the string's bytes in the platform default charset and returns 32 lower-case hex
     * digits. An empty string comes back only when the MD5 algorithm is unavailable.
     */
    public static String md5(String string) {
	    byte[] hash;
	    try {
	        hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
	    } catch (NoSuchAlgorithmException e) {
	        return "";
	    }
	 
	    StringBuilder hex = new StringBuilder(hash.length * 2);
	    for (byte b : hash) {
	        // Masking with 0xFF turns negative bytes into 0 to 255. Values below 0x10 get a
	        // leading zero so every byte takes two digits, and 0x0A becomes "0a".
	        if ((b & 0xFF) < 0x10) 
	        	hex.append("0");
	        hex.append(Integer.toHexString(b & 0xFF));
	    }
	    return hex.toString();
	}
    
    /**
     * 根据不同的场景去格式化字节数
     * 
     * @param bytes
     * @return
     */
    public static String formatFileSize(long bytes) {
        String result = "";
        // Zero gives an empty string. Any other value up to 1024, including exactly 1024 or a
        // negative value, shows as "1 K".
        if (bytes == 0) {
            result = "";
        } else {
            // Each branch runs only when its quotient is above 1, and "#.00" keeps two decimals,
            // so 1536 bytes gives 1536 / 1024 = 1.5, shown as "1.50 K".
            DecimalFormat format = new DecimalFormat("#.00");
            if (bytes > 1024 * 1024 * 1024) {
                result = format.format(new Double(bytes).doubleValue() / (1024.0 * 1024.0 * 1024.0)) + " G";
            } else if (bytes > 1024 * 1024) {
                result = format.format(new Double(bytes).doubleValue() / (1024.0 * 1024.0)) + " M";
            } else if (bytes > 1024) {
                result = format.format(new Double(bytes).doubleValue() / 1024.0) + " K";
            } else {
                result = "1" + " K";
            }
        }
        return result;
    }
    
    /**
     * 取出metadata中的数据，以字符串形式返回
     * 
     * @param ctx
     * @param key
     * @return
     */
    private static String getMetaData(Context ctx, String key) {
        // A failed package lookup, an app without meta-data (a null metaData bundle) and an absent
        // key all end in null, because the empty catch swallows them. Other values come back
        // through toString, so a numeric entry returns its decimal text.
        try {
            ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx
                    .getPackageName(), PackageManager.GET_META_DATA);
            Object value = appInfo.metaData.get(key);
            if (value != null) {
                return value.toString();
            }
        } catch (Exception e) {
        }
        return null;
    }
    
    
    public static boolean operateFile(int type, String path) {
		// The first storage entry whose subtitle, with a leading separator, starts the path has
		// that text replaced by its title. replace swaps every occurrence of that text, and later
		// entries are not checked after a match.
		for (SlideState diskState : AppContext.storageList) {
			if (path.startsWith(File.separator + diskState.getSubtitle())) {
				path = path.replace(File.separator + diskState.getSubtitle(), diskState.getTitle());
				break;
			}
		}
		boolean result = true;
		// Types 1 and 2 both delete through FileDeleter and return its answer, or false on an
		// exception. Type 3 deletes the path and recreates it as a directory. Any other type does
		// nothing and returns true.
		switch (type) {
		case 1:
			try {
				result = FileDeleter.getInstance().delete(path);
				break;
			} catch (Exception e) {
				result = false;
				break;
			}
		case 2:
			try {
				result = FileDeleter.getInstance().delete(path);
				break;
			} catch (Exception e) {
				result = false;
				break;
			}
		case 3:
			try {
				File file = new File(path);
				// Deleting a non-empty directory fails, so a path that is still a directory
				// afterwards is left as it is. Otherwise mkdirs runs, and its outcome does not
				// change the true result.
				file.delete();
				if (file.exists() && file.isDirectory()) {
					break;
				} else {
					file.mkdirs();
					break;
				}
			} catch (Exception e) {
				result = false;
			}
		}
		return result;
	}
    
    
    /**
     * Gets the app's label, then queries each launcher favorites provider below for a row with
     * that title. The first provider that returns a non-null cursor decides, and the answer is
     * true only when that cursor has at least one row. If the label lookup fails, a null title is
     * passed as the argument.
     */
    public static boolean hasLauncherShortcut(Context context) {
		Cursor cursor = null;
		String title = null;
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			title = pm.getApplicationLabel(ai).toString();
		} catch (Exception e) {

		}
		String[] mUri = { "content://com.android.launcher.settings/favorites?notify=true",
				"content://com.android.launcher2.settings/favorites?notify=true",
				// 针对三星等定制的Android系统可能不同，根据实际情况进行添加
				"content://com.sec.android.app.launcher.settings/favorites?notify=true",
				"content://com.sec.android.app.twlauncher.settings/favorites?notify=true",
				"content://com.dianxinos.dxhome.settings/favorites?notify=true",
				"content://org.adwfreak.launcher.settings/favorites?notify=true",
				"content://com.lewa.launcher.settings/favorites?notify=true" };

		for (int i = 0; i < mUri.length; i++) {
			Uri CONTENT_URI = Uri.parse(mUri[i]);
			cursor = context.getContentResolver().query(CONTENT_URI, null, "title=?", new String[] { title }, null);
			if (cursor != null) {
				break;
			}
		}

		if (cursor != null && cursor.getCount() > 0)
			return true;
		else
			return false;
	}
    
    /**
     * Whether the app's version is older than the server's, so that an update is offered; equal
     * versions give false.
     * 
     * @param clientVersion
     * @param serverVersion
     * @param spliter
     * @return
     */
    public static boolean isVersionNotNewer(String clientVersion, String serverVersion, String spliter) {
        boolean result = false;
        try {
            if (clientVersion == null || TextUtils.isEmpty(clientVersion) || serverVersion == null
                    || TextUtils.isEmpty(serverVersion)) {
                return result;
            }

            // A leading backslash makes a one-character splitter such as "." literal in the
            // regular expression that split uses.
            spliter = "\\" + spliter;

            String[] clientNums = clientVersion.split(spliter);
            String[] serverNums = serverVersion.split(spliter);

            // When all shared parts are equal, the result is true only if the server's version has
            // more parts; equal versions give false.
            result = clientNums.length < serverNums.length;
            int len = Math.min(clientNums.length, serverNums.length);
            for (int i = 0; i < len; i++) {
                if (!clientNums[i].equals(serverNums[i])) {
                    // The first differing part decides by numeric value: "1.2.3" against "1.10"
                    // compares 2 with 10 and gives true. Parts that differ only as text, such as
                    // "01" and "1", also give true.
                    result = (Integer.parseInt(clientNums[i]) <= Integer.parseInt(serverNums[i]));
                    break;
                }
            }
            return result;
        } catch (NumberFormatException ne) {
            // A non-numeric part at the first difference gives false.
            ne.printStackTrace();
            return false;
        }
    }
    
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = manager.getActiveNetworkInfo();
        // No active network gives 0. Otherwise the type name gives 1 for an exact, case-sensitive
        // "WIFI", 2 for "mobile" in any case, and 3 for anything else.
        if (null == active) {
            return 0;
        }
        // Type names are compared ignoring case; anything other than "WIFI" or "mobile" gives
        // 3.
        if ("WIFI".equals(active.getTypeName())) {
            return 1;
        } else if ("mobile".equalsIgnoreCase(active.getTypeName())) {
            return 2;
        } else {
            return 3;
        }
    }
    
    /**
     * Returns false when external storage is not mounted. Otherwise compares the size with the
     * free bytes at AppConstants.externalStoragePath, and an exact fit counts as enough.
     */
    public static Boolean hasEnoughSpace(long fileSize) {
        if (!isSdCardMounted()) {
            return false;
        } else {
            File path = new File(AppConstants.externalStoragePath);
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();

            // The int block count is multiplied by the long block size, so the product is a long
            // and does not overflow int on large volumes.
            if (fileSize <= stat.getAvailableBlocks() * blockSize) {
                return true;
            } else {
                return false;
            }
        }
    }
    
    /**
     * Joins the decimal size and modify time and forces the result to exactly 32 characters,
     * cutting longer text and padding shorter text.
     */
    public static String buildKey(long size, long modify) {
        StringBuilder key = new StringBuilder();
        key.append(size);
        key.append(modify);
        String temp = key.toString();
        if (temp.length() == 32) {
            return temp;
        } else if (temp.length() > 32) {
            temp = temp.substring(0, 32);
            return temp;
        } else {
            // The loop bound uses the unpadded temp, and each appended number adds at least one
            // character, so the key reaches 32 or more before the cut. Size 1024 with modify
            // 1500000000000 gives 17 characters; appending "0123456789" and "1011121314" makes 37,
            // which is cut to 32.
            for (int i = 0; i < 32 - temp.length(); i++) {
                key.append(i);
            }
            temp = key.toString();
            if (temp.length() == 32) {
                return temp;
            } else if (temp.length() > 32) {
                temp = temp.substring(0, 32);
                return temp;
            } else {
                return key.toString();
            }
        }
    }
    
    public static boolean isSdCardMounted() {
        boolean hasExternalSD = false;
        try {
            // Only the exact MEDIA_MOUNTED state counts. A read-only mount or an exception gives
            // false.
            hasExternalSD = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            hasExternalSD = false;
            e.printStackTrace();
        }
        return hasExternalSD;
    }
    
    /**
     * A non-numeric UMENG_CHANNEL value makes parseInt throw. An absent value falls back to 1111.
     */
    public static int getUmengChannel(Context context) {
        String channel = getMetaData(context, "UMENG_CHANNEL");
        if (channel != null) {
            return Integer.parseInt(channel);
        } else {
            return 1111;
        }
    }
    
    /**
     * Creates <storage>/<appName>/temp when storage is mounted, but returns the storage root
     * rather than that folder. Returns null when storage is not mounted.
     */
    public static String getTempDirPath() {
        String path = null;
        if (isSdCardMounted()) {
        	path = AppConstants.externalStoragePath;
            File dir = new File(path + "/" + AppConstants.appName + "/temp");
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }

        return path;
    }
    
    /**
     * 将四段版本名的每一段各占16位拼成一个long
     * 
     * @param context
     * @return
     */
    public static long getVersionCode(Context context) {
        String versionName = getVersionName(context);
        // The name needs at least four dot-separated parts, each within the short range, or
        // parsing throws. The empty name that getVersionName can return fails here too.
        String[] arr = versionName.split("\\.");
        long vCode = Short.parseShort(arr[0]);
        vCode = (vCode << 16) + Short.parseShort(arr[1]);
        vCode = (vCode << 16) + Short.parseShort(arr[2]);
        vCode = (vCode << 16) + Short.parseShort(arr[3]);
        return vCode;
    }

    public static String getVersionName(Context context) {
        String versionName = "0.0.0.0";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (versionName == null || versionName.length() <= 0) {
                versionName = "";
            }
        } catch (Exception e) {
        }
        return versionName;
    }
    
}
