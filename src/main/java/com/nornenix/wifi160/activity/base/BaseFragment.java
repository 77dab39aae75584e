/*
 * Fragment base that opens the app's private shared preferences when created and offers
 * clearTasks, which empties BaseActivity's static task list and resets its index to -1.
 */
package com.nornenix.wifi160.activity.base;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nornenix.wifi160.activity.config.AppConstants;

public class BaseFragment extends Fragment {
	public SharedPreferences preferences = null;
	public SharedPreferences.Editor preferencesEditor = null;

	public static void clearTasks() {
		if (BaseActivity.taskList != null) {
			BaseActivity.taskList.clear();
		}
		BaseActivity.taskIndex = -1;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, so getActivity must already return the host; MODE_PRIVATE is
		// the static Context constant, reached here through an instance.
		preferences = getActivity()
				.getApplicationContext()
				.getSharedPreferences(
						AppConstants.sharedPrefsName,
						getActivity().getApplicationContext().MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
