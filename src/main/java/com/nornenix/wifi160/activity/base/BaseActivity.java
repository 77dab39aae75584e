/*
 * Base screen holding app-wide state in static fields: a shared device task list whose index is -1
 * when no task is current, and one loading dialog with its frame animation. showLoading builds
 * that dialog and posts a LoadingStarter to run the animation. Static dismissLoading tears the
 * dialog down without needing an instance, as BaseActivityHandler does for message 1. onCreate
 * registers each screen with ActivityStack and opens the shared preferences.
 */
package com.nornenix.wifi160.activity.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.ActivityStack;
import com.nornenix.wifi160.activity.callback.ResponseListener;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.model.DeviceInfo;
import com.nornenix.wifi160.net.discovery.RequestTask;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends Activity {

	/**
	 * Static and public, so BaseFragmentActivity and BaseFragment reach this same list object;
	 * onCreate recreates it if it has been set to null.
	 */
	public static List<DeviceInfo> taskList = new ArrayList<DeviceInfo>();
	public static int taskIndex = -1;

	public SharedPreferences preferences = null;
	public SharedPreferences.Editor preferencesEditor = null;
	/**
	 * Static, so at most one loading dialog is tracked across every BaseActivity; a new
	 * showLoading dismisses the one already tracked before building its own.
	 */
	private static AlertDialog loadingDialog = null;
	private static View loadingView = null;
	private static TextView loadingText = null;
	private static ImageView loadingIcon = null;
	/**
	 * Package-private so LoadingStarter can start it once the posted runnable runs.
	 */
	static AnimationDrawable loadingAnimation = null;
	private ResponseListener listener = null;
	private Handler handler = new BaseActivityHandler(this);

	/**
	 * Resets the tasks when the list is empty or the index is negative or past the end. An index
	 * equal to the size is past the last task, so it is reset too.
	 */
	public static void validateTasks() {
		if (taskList.isEmpty() || taskIndex < 0 || taskList.size() <= taskIndex) {
			clearTasks();
		}
	}

	public static void clearTasks() {
		if (taskList != null) {
			taskList.clear();
		}
		taskIndex = -1;
	}

	/**
	 * Stops the animation before dismissing and nulls both fields, so a second call finds nothing
	 * to do; any exception is swallowed.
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

	protected void onLoadData() {
	}

	/**
	 * Clears the shared tasks first; the RequestTask and the discovery ResponseListener created
	 * here are not stored by this method.
	 */
	public void bindRequest(final ResponseListener listener) {
		clearTasks();
		this.listener = listener;
		new RequestTask(this, listener);
		new com.nornenix.wifi160.net.discovery.ResponseListener(listener, this);
	}

	protected void onInitView() {
	}

	public final void showLoading(final String text) {
		try {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
			loadingDialog = new AlertDialog.Builder(this).create();
			loadingDialog.show();
			final LayoutInflater inflater = LayoutInflater.from(this);
			loadingView = inflater.inflate(R.layout.my_loading, null);
			loadingText = (TextView) loadingView.findViewById(R.id.loading_text);
			loadingIcon = (ImageView) loadingView.findViewById(R.id.loading_icon);
			loadingIcon.setBackgroundResource(R.anim.loading);
			loadingAnimation = (AnimationDrawable) loadingIcon.getBackground();
			// The animation starts on a later turn of the UI queue, after setContentView below has
			// placed the icon in the dialog window.
			loadingIcon.post(new LoadingStarter(this));
			if (text != null) {
				loadingText.setText(text);
				loadingText.setVisibility(View.VISIBLE);
			} else {
				loadingText.setVisibility(View.GONE);
			}
			loadingDialog.getWindow().setContentView(loadingView);
			loadingDialog.setCanceledOnTouchOutside(false);
		} catch (Exception e) {
		}
	}

	protected void onBindListener() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.register(this);
		preferences = getSharedPreferences(AppConstants.sharedPrefsName,MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		if (taskList == null) {
			taskList = new ArrayList<DeviceInfo>();
		}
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
		super.onTrimMemory(level);
	}

}
