package com.nornenix.wifi160.application;

import android.os.Environment;

import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import com.nornenix.wifi160.activity.config.AppConstants;

import org.robolectric.util.ReflectionHelpers;

/**
 * The app's Application under test (robolectric.properties names it): the servers the app reports
 * to and takes its videos from are settings pointed at this machine, where nothing listens unless
 * a test starts a stand-in; the storage path is this test's, as AppConstants reads it when the
 * app starts; and LocalActivityManager may start the app's tab pages (ActivityThread asks an
 * SDK-sandbox flag that Robolectric can't answer).
 */
public class TestAppContext extends AppContext {

	@Override
	public void onCreate() {
		AppConstants.externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
		AppConstants.statRouteHost = "127.0.0.1";
		AppConstants.statCollectHost = "127.0.0.1";
		AppConstants.updateUrl = "http://127.0.0.1:9/service/getupdate.ashx";
		AppConstants.menuUpdateUrl = "http://127.0.0.1:9/service/getupdate.ashx";
		AppConstants.feedbackUrl = "http://127.0.0.1:9/service/feedback.ashx";
		AppConstants.videoServerUrl = "http://127.0.0.1:9";
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
		super.onCreate();
	}
}
