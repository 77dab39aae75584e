package com.nornenix.wifi160;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nornenix.wifi160.util.WifiControl;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

/** Connecting the phone to a WiFi network from the login screen's WiFi list (WiFiManager). */
@RunWith(RobolectricTestRunner.class)
public class WifiJobsTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

	@Test
	public void listsNetworksConnectsWithPasswordForgetsAndReportsARefusedConfiguration() throws Exception {
		ShadowWifiManager shadow = shadowOf(wifi);
		shadow.setScanResults(Arrays.asList(
				ShadowScanResult.newInstance("Cafe", "00:11:22:33:44:01", "[ESS]", -50, 2412),
				ShadowScanResult.newInstance("Home", "00:11:22:33:44:02", "[WPA2-PSK-CCMP][ESS]", -80, 2437)));
		ShadowWifiManager.setSignalLevelInPercent(0.5f); // level 1 of 0..3
		// the login screen's WiFi entry opens the list
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.start_wifi).performClick();
		WiFiManager screen = Robolectric.buildActivity(WiFiManager.class,
				shadowOf(login).getNextStartedActivity()).setup().get();
		PcSession.await(() -> screen.adapter.getCount() == 2);
		ListView list = screen.findViewById(R.id.wifi_listview);
		int cafe = row(screen, "Cafe");
		int home = row(screen, "Home");
		assertEquals(R.drawable.no, resource(screen, cafe, R.id.imageView_wifilock));
		assertEquals(R.drawable.wifi_lock, resource(screen, home, R.id.imageView_wifilock));
		assertEquals(R.drawable.wifi_02, resource(screen, cafe, R.id.wifi_item_signal));
		assertEquals(R.drawable.wifi_02, resource(screen, home, R.id.wifi_item_signal));

		// the locked one asks for its password (the list's row 0 is the pull-to-refresh header)
		list.performItemClick(null, home + 1, home);
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals("Home", ((TextView) prompt.findViewById(R.id.dialog_title)).getText().toString());
		((EditText) prompt.findViewById(R.id.ed_psw)).setText("secret99");
		prompt.findViewById(R.id.dialog_text2).performClick();
		WifiConfiguration added = new WifiControl(context).findConfig("Home");
		assertEquals("\"secret99\"", added.preSharedKey);
		assertTrue(added.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
		assertEquals(added.networkId, (int) shadow.getLastEnabledNetwork().first);
		// the phone joins it, so the connect watch (ConnectTimeoutThread) ends without a report
		WifiInfo joined = ShadowWifiInfo.newInstance();
		shadowOf(joined).setSSID("Home");
		shadowOf(joined).setNetworkId(added.networkId);
		shadow.setConnectionInfo(joined);
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
				ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(WiFiManager.isConnected(screen));

		// a long press on the saved one forgets it
		PcSession.await(() -> screen.adapter.getCount() == 2);
		home = row(screen, "Home");
		list.getOnItemLongClickListener().onItemLongClick(list, null, home + 1, home);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text2).performClick();
		assertNull(new WifiControl(context).findConfig("Home"));

		// WifiManager refuses the open one's configuration: the app's invalid-password message
		shadow.setAddNetworkFailure();
		PcSession.await(() -> screen.adapter.getCount() == 2);
		cafe = row(screen, "Cafe");
		list.performItemClick(null, cafe + 1, cafe);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text2).performClick();
		assertEquals(screen.getString(R.string.invalid_password), ShadowToast.getTextOfLatestToast());

		// a rescan on a worker that finds one more network: until the UI thread takes the new list in,
		// the list view's adapter holds what the list view was last told (or a layout throws "The
		// content of the adapter has changed but ListView did not receive a notification")
		shadow.setScanResults(Arrays.asList(wifi.getScanResults().get(0), wifi.getScanResults().get(1),
				ShadowScanResult.newInstance("Shop", "00:11:22:33:44:03", "[ESS]", -60, 2462)));
		Thread rescan = new Thread(screen.scanThread);
		rescan.start();
		rescan.join();
		assertEquals(list.getCount(), list.getAdapter().getCount());
		PcSession.await(() -> screen.adapter.getCount() == 3);
	}

	@Test
	public void configurationFollowsTheNetworksLock() {
		WifiControl control = new WifiControl(context);
		assertFalse(WifiControl.isEncrypted("[ESS]"));
		assertTrue(WifiControl.isEncrypted("[WPA2-PSK-CCMP][ESS]"));
		assertTrue(WifiControl.isEncrypted("[WEP][ESS]"));
		assertTrue(WifiControl.isEncrypted("[RSN-SAE-CCMP][ESS]"));

		WifiConfiguration open = control.createConfig("Cafe", "", "[ESS]");
		assertEquals("\"Cafe\"", open.SSID);
		assertTrue(open.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
		assertNull(open.preSharedKey);

		WifiConfiguration wep = control.createConfig("Old", "abcde", "[WEP][ESS]");
		assertEquals("\"abcde\"", wep.wepKeys[0]);
		assertTrue(wep.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
		assertNull(wep.preSharedKey);

		WifiConfiguration wpa = control.createConfig("Home", "secret99", "[WPA-PSK-TKIP][ESS]");
		assertEquals("\"secret99\"", wpa.preSharedKey);
		assertTrue(wpa.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));

		// a saved network is found by the name a scan gives and by its quoted form
		control.connectConfig(wpa);
		assertEquals(wpa.SSID, control.findConfig("Home").SSID);
		assertTrue(control.isSaved("\"Home\""));
		assertFalse(control.isSaved("Cafe"));
	}

	private static int row(WiFiManager screen, String ssid) {
		for (int i = 0; i < screen.adapter.getCount(); i++) {
			if (ssid.equals(((ScanResult) screen.adapter.getItem(i)).SSID)) {
				return i;
			}
		}
		return -1;
	}

	private static int resource(WiFiManager screen, int row, int id) {
		View item = screen.adapter.getView(row, null, null);
		return shadowOf(item.findViewById(id).getBackground()).getCreatedFromResId();
	}
}
