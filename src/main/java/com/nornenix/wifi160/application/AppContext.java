/*
 * Runs at application start-up to load or create a persistent device id, set up the image loader's
 * caches and defaults, and choose the external storage path that the app writes into. The device
 * id, storage list, selected path and shared thread pool are held in static fields so that other
 * classes can read them without a reference to the application object. onCreate must run first: it
 * opens the shared preferences and editor that initDeviceId and the storage choice write through.
 * getTaskCount and selectStorage read the same static state later, on demand.
 */
package com.nornenix.wifi160.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;

import com.freerdp.afreerdp.application.GlobalApp;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.model.DeviceInfo;
import com.nornenix.wifi160.model.SlideState;
import com.nornenix.wifi160.service.DownloadService;
import com.nornenix.wifi160.service.FileTransferService;
import com.nornenix.wifi160.util.DeviceUtils;
import com.nornenix.wifi160.filebrowser.StorageLister;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppContext extends GlobalApp {

	/**线程池*/
	public static ExecutorService threadPool = Executors.newCachedThreadPool();
	/**电话管理*/
	public static TelephonyManager telephony = null;
	/**设备号*/
	public static String deviceId = null; 
	/**相关配置*/
	private SharedPreferences prefs = null;
	/**
	 * Static so that the static initDeviceId can write through it; it is assigned only in
	 * onCreate, so initDeviceId depends on onCreate having run.
	 */
	private static SharedPreferences.Editor prefsEditor = null;
	/**当前选择的存储*/
	public static DeviceInfo storage = null;
	/** 基础任务数 */
	public static int baseTaskCount = 0;
	/**存储列表**/
	public static List<SlideState> storageList = null;
	/**任务数**/
	public static int taskCount = 0;

    /**初始设备号*/
	public static void initDeviceId(Context context) {

		// The telephony handle is fetched again on every call, even when a device id already
		// exists.
		telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		
		// A non-empty id already loaded from preferences is kept as it is, so the id stays stable
		// across launches.
		if (deviceId == null || "".equals(deviceId)) {
			deviceId = telephony.getDeviceId();

			// Fallback when the platform gives no id: 15 random decimal digits, with leading zeros
			// allowed, for example "004718293650121".
			if (deviceId == null || "".equals(deviceId)) {

				Random rand = new Random();
				String charSequence = "0123456789";
				StringBuffer sbuffer = new StringBuffer();

				for (int i = 0; i < 15; i++) {
					char c = charSequence.charAt(rand.nextInt(10));
					sbuffer.append(c);
				}
				deviceId = sbuffer.toString();
			}
			// Stored under the same key that onCreate reads back, so the next launch takes the
			// saved id and skips generation.
			prefsEditor.putString("init_devicesId", deviceId);
			prefsEditor.commit();
		}
	}
	/**选择当前Storage*/
	public static void selectStorage(int index) {
		// Only acts when exactly two entries exist: index 0 takes the first visible entry's title,
		// and index 1 the first hidden one. Any other count or index leaves the path unchanged.
		if (storageList.size() == 2) {
			if (index == 0) {
				for (SlideState ss : AppContext.storageList) {
					if (ss.isVisible()) {
						AppConstants.externalStoragePath = ss.getTitle();
						break;
					}
				}
			} else if (index == 1) {
				for (SlideState ss : AppContext.storageList) {
					if (!ss.isVisible()) {
						AppConstants.externalStoragePath = ss.getTitle();
						break;
					}
				}
			}
		}
	}
	/**统计三个状态的任务数*/
	public static int getTaskCount() {
		// Rebuilt from baseTaskCount on every call, so repeated calls do not add up; base 1 with 2
		// downloads and 3 queued transfers gives 6.
		taskCount = baseTaskCount;
		if (DownloadService.tasks != null) {
			taskCount += DownloadService.tasks.size();
		}
		if (FileTransferService.transferQueue != null) {
			taskCount += FileTransferService.transferQueue.size();
		}
		return taskCount;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();

		// Must come before initDeviceId, which writes through prefsEditor.
		prefs = getSharedPreferences(AppConstants.sharedPrefsName, MODE_PRIVATE);
		prefsEditor = prefs.edit();

		// Preloads the saved id; with none saved this is null and initDeviceId generates a new
		// one.
		deviceId = prefs.getString("init_devicesId", null);
		initDeviceId(this);

        /** ImageLoader配置*/
		Context context = getApplicationContext();

		File cacheDir = StorageUtils.getOwnCacheDirectory(context,
				AppConstants.appCachePath);

		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(
				context);
		builder.threadPoolSize(3);// 线程异步池
		builder.threadPriority(Thread.NORM_PRIORITY);// 线程优先级
		builder.memoryCache(new WeakMemoryCache());
		// Decoded images kept in memory are limited to 480 by 800 pixels.
		builder.memoryCacheExtraOptions(480, 800);
		builder.denyCacheImageMultipleSizesInMemory();
		builder.discCache(new UnlimitedDiscCache(cacheDir));// 自定义缓存路径
		builder.discCacheFileNameGenerator(new HashCodeFileNameGenerator());// 缓存名字

		DisplayImageOptions.Builder displayBuilder = new DisplayImageOptions.Builder();

		// Images are not scaled, and RGB_565 uses 2 bytes per pixel instead of 4.
		displayBuilder.imageScaleType(ImageScaleType.NONE);
		displayBuilder.cacheInMemory(true);
		displayBuilder.bitmapConfig(Bitmap.Config.RGB_565);

		builder.defaultDisplayImageOptions(displayBuilder.build());

		// The loader must be initialised before any image is requested through
		// ImageLoader.getInstance().
		ImageLoader.getInstance().init(builder.build());

		/**设置默认存储设备*/
		storageList = new StorageLister(getApplicationContext()).getStorageList();//机器中的所有磁盘列表

		// When a card is mounted but the lister found nothing, one hidden entry is added for the
		// current path. The second setSubtitle leaves the sd_card string as its subtitle.
		if (DeviceUtils.isSdCardMounted()) {
			if (AppContext.storageList == null) {
				AppContext.storageList = new ArrayList<SlideState>();
			}
			if (AppContext.storageList.size() == 0) {
				SlideState ss = new SlideState();
				ss.setVisible(false);
				new StorageLister(getApplicationContext());
				String subtitle = StorageLister.getStorageInfo(AppConstants.externalStoragePath);
				ss.setSubtitle(subtitle);
				ss.setTitle(AppConstants.externalStoragePath);
				ss.setSubtitle(getString(R.string.sd_card));
				AppContext.storageList.add(ss);
			}
		}

		// Default 1 selects the hidden entry, that is the card; the matched choice is written back
		// so it is stored explicitly.
		int choice = prefs.getInt("file_save_sdcard", 1);

		// Uses the same visible/hidden rule as selectStorage, for two entries only. If no entry
		// matches, the path is left as it was.
		if (storageList.size() != 1) {
			if (AppContext.storageList.size() == 2) {
				if (choice == 0) {
					for (SlideState ss : AppContext.storageList) {
						if (ss.isVisible()) {
							AppConstants.externalStoragePath = ss.getTitle();
							// 系统存储
							prefsEditor.putInt("file_save_sdcard", 0);
							prefsEditor.commit();
							break;
						}
					}
				} else if (choice == 1) {
					for (SlideState ss : AppContext.storageList) {
						if (!ss.isVisible()) {
							AppConstants.externalStoragePath = ss.getTitle();
							// SD卡
							prefsEditor.putInt("file_save_sdcard", 1);
							prefsEditor.commit();
							break;
						}
					}
				}
			}
		}

		// 设置为存储应用存储地址
		File tempDir = new File(AppConstants.externalStoragePath + "/"
				+ AppConstants.appName + "/temp/cache");

		// Makes sure temp/cache exists under the chosen path; the result of mkdirs is not checked.
		if (!tempDir.exists() || !tempDir.isDirectory()) {
			tempDir.mkdirs();
		}
	}


 }
