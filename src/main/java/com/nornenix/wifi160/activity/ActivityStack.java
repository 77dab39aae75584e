/*
 * Keeps a static list of live activities so they can be closed together: register() prunes
 * finishing entries and then adds, finishExcept() finishes all but one class, and finishAll()
 * clears the temp folder before finishing every entry and exiting.
 */
package com.nornenix.wifi160.activity;

import android.app.Activity;

import com.nornenix.wifi160.activity.config.AppConstants;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class ActivityStack {

	public static boolean active=false;

	/**
	 * Entries leave only in register(), once isFinishing() is true, so finished activities stay
	 * listed until the next registration.
	 */
	private static List<Activity> activities = new LinkedList<Activity>();
	
	private static String cacheDir=AppConstants.externalStoragePath
	+ File.separator + AppConstants.appName+File.separator+"temp";

	public static void finishAll() {
		deleteRecursively(cacheDir);
		if (activities != null && activities.size() != 0) {
			for (Activity activity : activities) {
				activity.finish();
			}
			// Reached only with a non-empty list, so with nothing registered the process keeps
			// running.
			System.exit(0);
		}
	}

	public static void register(Activity activity) {
		if (activities != null) {
			Iterator<Activity> it = activities.iterator();
			while (it.hasNext()) {
				if (it.next().isFinishing()) {
					it.remove();
				}
			}
			activities.add(activity);
		}
	}

	  /**
     * 结束指定Activity之外的所有activity
     * 
     */
    public static void finishExcept(String mayNotFinish) {
        if (activities != null && activities.size() != 0) {
            for(Activity activity : activities){
                String activityName = activity.getClass().getSimpleName();
                // A null or empty name matches nothing, so every activity is finished.
                if(mayNotFinish != null && !"".equals(mayNotFinish) && activityName.equals(mayNotFinish)){
                    continue;
                }
                activity.finish();
            }
        }
    }

	private static void deleteRecursively(String path) {
		File dir = new File(path);
		try {
			// A missing path or a plain file gives null from list() and listFiles(), so the loop
			// throws and the empty catch ends that call; files go through the parent's delete()
			// after recursing, and a non-empty top folder is emptied but kept.
			if (dir.list() != null && (dir.isFile()
					|| dir.list().length == 0)) {
				dir.delete();
			} else {
				File[] files = dir.listFiles();
				for (File file : files) {
					deleteRecursively(file.getAbsolutePath());
					file.delete();
				}
			}
		} catch (Exception e) {

		}
	}
}
