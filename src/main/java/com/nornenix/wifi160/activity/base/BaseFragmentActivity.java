/*
 * FragmentActivity base that mirrors BaseActivity: onCreate registers with ActivityStack and opens
 * the private shared preferences, and a BaseFragmentHandler handles dismiss and toast messages.
 * Its loading dialog fields are static and separate from BaseActivity's, so dismissLoading here
 * affects only a dialog held in this class.
 */
package com.nornenix.wifi160.activity.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.nornenix.wifi160.activity.ActivityStack;
import com.nornenix.wifi160.activity.callback.ResponseListener;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.model.DeviceInfo;

import java.util.List;

public class BaseFragmentActivity extends FragmentActivity {

	/**
	 * Refers to the list object BaseActivity.taskList held when this class was initialized, while
	 * taskIndex below copies the int value at that moment, so later assignments to either index
	 * are not seen by the other.
	 */
	public static List<DeviceInfo> taskList = BaseActivity.taskList;
	public static int taskIndex = BaseActivity.taskIndex;

	public SharedPreferences preferences = null;
	public SharedPreferences.Editor preferencesEditor = null;
	private static AlertDialog loadingDialog = null;
	private static AnimationDrawable loadingAnimation = null;
	private ResponseListener listener = null;

	private Handler handler = new BaseFragmentHandler(this);

	/**
	 * Stops the animation, dismisses the dialog and clears both static fields, so repeated calls
	 * do nothing; exceptions are swallowed.
	 */
	public static void dismissLoading() {
		try {
			if (loadingDialog != null) {
				if (loadingAnimation != null) {
					loadingAnimation.stop();
					loadingAnimation = null;
				}
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.register(this);
		preferences = getSharedPreferences(AppConstants.sharedPrefsName,
				MODE_PRIVATE);
		preferencesEditor = preferences.edit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	@SuppressLint("NewApi")
	public void onTrimMemory(int level) {
		Log.d("nimei", getPackageName() + "onTrimMemory,level=" + level);
		super.onTrimMemory(level);
	}
}
