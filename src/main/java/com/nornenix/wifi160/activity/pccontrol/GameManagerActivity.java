/*
 * Lets the user choose which PC key each of fourteen gamepad buttons sends, for one of two stored
 * profiles, and opens the control screen with that profile. A profile is loaded through
 * SharedPrefsStore under profileKey; when nothing is stored, it is built from letter-key or
 * number-key defaults, and refreshLabels shows its key names. A click on a button row opens the
 * DialogManager option dialog with a flag from 1 to 14 and that button's current code. The
 * dialog's answer comes back to onSelected, which updates that button's name and code, saves the
 * whole map as Base64 text and redraws the labels. Switching profile replaces both profileKey and
 * gamepadConfig, so later saves and the control screen use the new one.
 */
package com.nornenix.wifi160.activity.pccontrol;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.callback.OptionSelectListener;
import com.nornenix.wifi160.activity.callback.ResponseListener2;
import com.nornenix.wifi160.activity.dialog.DialogManager;
import com.nornenix.wifi160.model.RemoteKeyMap;
import com.nornenix.wifi160.report.StatReporter;
import com.nornenix.wifi160.util.KeyNames;
import com.nornenix.wifi160.util.SharedPrefsStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import org.apache.commons.codec.binary.Base64;

public class GameManagerActivity extends BaseActivity implements View.OnClickListener, OptionSelectListener,
		ResponseListener2 {

	/**
	 * 对话框
	 */
	private DialogManager modifyDialog = null;

	/**
	 * Each buttonNLabel shows the key name for dialog flag N. For 1 to 8 this runs up, down, left,
	 * right and slots 1 to 4; for 9 to 14 it runs slot7, slot8, F1, F2, slot5 and slot6, not slot
	 * order. refreshLabels and onSelected both rely on this numbering.
	 */
	private TextView button1Label;
	private TextView button2Label;
	private TextView button3Label;
	private TextView button4Label;
	private TextView button5Label;
	private TextView button6Label;
	private TextView button7Label;
	private TextView button8Label;
	private TextView button9Label;
	private TextView button10Label;
	private TextView button11Label;
	private TextView button12Label;
	private TextView button13Label;
	private TextView button14Label;
	/**
	 * 返回
	 */
	private Button backButton;
	/**
	 * Tapping this layout opens GameControlActivity with the current profileKey as its "game_p"
	 * extra.
	 */
	private LinearLayout circleLayout;
	/**
	 * 配置1
	 */
	private LinearLayout profile1Layout;
	/**
	 * 配置2
	 */
	private LinearLayout profile2Layout;
	/**
	 * 布局
	 */
	private LinearLayout buttonLinear1;
	/**
	 * 布局
	 */
	private LinearLayout buttonLinear2;
	/**
	 * 布局
	 */
	private LinearLayout buttonLinear3;
	/**
	 * 布局
	 */
	private LinearLayout buttonLinear4;
	/**
	 * 布局
	 */
	private LinearLayout buttonLinear5;
	/**
	 * 布局
	 */
	private LinearLayout buttonLinear6;
	/**
	 * 布局
	 */
	private LinearLayout buttonLinear7;
	/**
	 * 布局
	 */
	private LinearLayout buttonLinear8;
	/**
	 * 布局
	 */
	private LinearLayout buttonLinear9;
	/**
	 * 布局
	 */
	private LinearLayout buttonLinear10;

	/**
	 * The key map being edited. It is not null after onCreate or after either profile switch,
	 * because a missing stored profile is replaced by a fresh default map.
	 */
	private RemoteKeyMap gamepadConfig;

	/**
	 * The preference key of the profile being edited, "game_p1" or "game_p2". The edited map is
	 * saved under this key, and the same value is passed to the control screen.
	 */
	private String profileKey = "game_p1";

	/**
	 * Copies all fourteen key names from gamepadConfig into the labels. The labels are not bound
	 * to the map, so this must run after every change to gamepadConfig.
	 */
	private void refreshLabels() {
		button1Label.setText(gamepadConfig.getUpName());
		button2Label.setText(gamepadConfig.getDownName());
		button3Label.setText(gamepadConfig.getLeftName());
		button4Label.setText(gamepadConfig.getRightName());
		button5Label.setText(gamepadConfig.getSlot1Name());
		button6Label.setText(gamepadConfig.getSlot2Name());
		button7Label.setText(gamepadConfig.getSlot3Name());
		button8Label.setText(gamepadConfig.getSlot4Name());
		button9Label.setText(gamepadConfig.getSlot7Name());
		button10Label.setText(gamepadConfig.getSlot8Name());
		button11Label.setText(gamepadConfig.getF1Name());
		button12Label.setText(gamepadConfig.getF2Name());
		button13Label.setText(gamepadConfig.getSlot5Name());
		button14Label.setText(gamepadConfig.getSlot6Name());
	}

	/**
	 * 修改label
	 */
	@Override
	public final void onSelected(int flag, int code) {
		// Returns without changes when the key-name array or the name-to-code map is empty, so
		// nothing indexes into an empty table.
		if(new KeyNames().keyCodeMap.size()==0||new KeyNames().keyNames.length==0){
			return;
		}
		// The flag says which button changed, and code is an index into keyNames. The chosen name
		// is stored first, and the byte code is then looked up by that name. Example: flag 3 with
		// code 5 sets the left name to keyNames[5] and the left code to keyCodeMap's value for
		// that name, narrowed to a byte. A flag outside 1 to 14 changes nothing, but the map is
		// still saved below.
		switch (flag) {
		case 1:
			gamepadConfig.setUpName(new KeyNames().keyNames[code]);
			gamepadConfig.setUpCode(new KeyNames().keyCodeMap.get(gamepadConfig.getUpName()).byteValue());
			break;
		case 2:
			gamepadConfig.setDownName(new KeyNames().keyNames[code]);
			gamepadConfig.setDownCode(new KeyNames().keyCodeMap.get(gamepadConfig.getDownName()).byteValue());
			break;
		case 3:
			gamepadConfig.setLeftName(new KeyNames().keyNames[code]);
			gamepadConfig.setLeftCode(new KeyNames().keyCodeMap.get(gamepadConfig.getLeftName()).byteValue());
			break;
		case 4:
			gamepadConfig.setRightName(new KeyNames().keyNames[code]);
			gamepadConfig.setRightCode(new KeyNames().keyCodeMap.get(gamepadConfig.getRightName()).byteValue());
			break;
		case 5:
			gamepadConfig.setSlot1Name(new KeyNames().keyNames[code]);
			gamepadConfig.setSlot1Code(new KeyNames().keyCodeMap.get(gamepadConfig.getSlot1Name()).byteValue());
			break;
		case 6:
			gamepadConfig.setSlot2Name(new KeyNames().keyNames[code]);
			gamepadConfig.setSlot2Code(new KeyNames().keyCodeMap.get(gamepadConfig.getSlot2Name()).byteValue());
			break;
		case 7:
			gamepadConfig.setSlot3Name(new KeyNames().keyNames[code]);
			gamepadConfig.setSlot3Code(new KeyNames().keyCodeMap.get(gamepadConfig.getSlot3Name()).byteValue());
			break;
		case 8:
			gamepadConfig.setSlot4Name(new KeyNames().keyNames[code]);
			gamepadConfig.setSlot4Code(new KeyNames().keyCodeMap.get(gamepadConfig.getSlot4Name()).byteValue());
			break;
		case 9:
			gamepadConfig.setSlot7Name(new KeyNames().keyNames[code]);
			gamepadConfig.setSlot7Code(new KeyNames().keyCodeMap.get(gamepadConfig.getSlot7Name()).byteValue());
			break;
		case 10:
			gamepadConfig.setSlot8Name(new KeyNames().keyNames[code]);
			gamepadConfig.setSlot8Code(new KeyNames().keyCodeMap.get(gamepadConfig.getSlot8Name()).byteValue());
			break;
		case 11:
			gamepadConfig.setF1Name(new KeyNames().keyNames[code]);
			gamepadConfig.setF1Code(new KeyNames().keyCodeMap.get(gamepadConfig.getF1Name()).byteValue());
			break;
		case 12:
			gamepadConfig.setF2Name(new KeyNames().keyNames[code]);
			gamepadConfig.setF2Code(new KeyNames().keyCodeMap.get(gamepadConfig.getF2Name()).byteValue());
			break;
		case 13:
			gamepadConfig.setSlot5Name(new KeyNames().keyNames[code]);
			gamepadConfig.setSlot5Code(new KeyNames().keyCodeMap.get(gamepadConfig.getSlot5Name()).byteValue());
			break;
		case 14:
			gamepadConfig.setSlot6Name(new KeyNames().keyNames[code]);
			gamepadConfig.setSlot6Code(new KeyNames().keyCodeMap.get(gamepadConfig.getSlot6Name()).byteValue());
			break;

		}
		new SharedPrefsStore();
		// 序列化配置,以Base64保存
		if (gamepadConfig != null) {
			// Mode 0 is Context.MODE_PRIVATE, and "base64" names the preference file that holds
			// every profile string.
			SharedPreferences sharedPreferences = getSharedPreferences("base64", 0);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			try {
				// The whole map is written with Java serialization and then Base64-encoded, so a
				// single string entry under profileKey holds the profile. An IOException is only
				// printed, and no new value is committed.
				new ObjectOutputStream(stream).writeObject(gamepadConfig);
				String encoded = new String(Base64.encodeBase64(stream.toByteArray()));
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString(profileKey, encoded);
				// commit writes synchronously on the UI thread, and its boolean result is ignored.
				editor.commit();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The labels are redrawn even when saving failed, so they always reflect the in-memory
		// map.
		refreshLabels();
		// Reports event 110 with this activity as the listener, and onResponse ignores any reply.
		// The other events are 111 and 112 for the two profile switches and 113 for opening the
		// control screen.
		StatReporter.getInstance().schedule(110, this);
	}

	@Override
	public final void onResponse(int arg0, Object arg1) {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_btn_left:
			finish();
			break;
		case R.id.pc_control_linear3:
			// profileKey is set before loading, so later saves in onSelected and the
			// control-screen extra use profile 1. A missing profile falls back to letter-key
			// defaults, which are not stored until a key is changed.
			profileKey = "game_p1";
			SharedPrefsStore store = new SharedPrefsStore();
			gamepadConfig = store.loadConfig(this, profileKey);
			if (gamepadConfig == null) {
				// 没有,初始化一个
				gamepadConfig = new RemoteKeyMap();
				gamepadConfig.setLetterKeys();
			}
			refreshLabels();
			StatReporter.getInstance().schedule(111, this);
			break;
		case R.id.pc_control_linear4:
			// Same as profile 1 but with number-key defaults, matching the fallback
			// GameControlActivity uses for "game_p2".
			profileKey = "game_p2";
			SharedPrefsStore store1 = new SharedPrefsStore();
			gamepadConfig = store1.loadConfig(this, profileKey);
			if (gamepadConfig == null) {
				// 没有,初始化一个
				gamepadConfig = new RemoteKeyMap();
				gamepadConfig.setNumberKeys();
			}
			refreshLabels();
			StatReporter.getInstance().schedule(112, this);
			break;
		// The flag passed to the dialog must match the case in onSelected that edits the same
		// getter shown here.
		case R.id.text_button1:
			// The current code is passed so the dialog can show the existing choice; the flag it
			// returns is handled in onSelected.
			modifyDialog.showOptionDialog(this, this, 1, getString(R.string.modify_button), gamepadConfig
					.getUpCode());
			break;
		case R.id.text_button2:
			modifyDialog.showOptionDialog(this, this, 2, getString(R.string.modify_button), gamepadConfig
					.getDownCode());
			break;
		case R.id.text_button3:
			modifyDialog.showOptionDialog(this, this, 3, getString(R.string.modify_button), gamepadConfig
					.getLeftCode());
			break;
		case R.id.text_button4:
			modifyDialog.showOptionDialog(this, this, 4, getString(R.string.modify_button), gamepadConfig
					.getRightCode());
			break;
		// The rows map to flags out of order: rows 1 to 4 give flags 5 to 8, rows 5 and 6 give 13
		// and 14, rows 7 and 8 give 9 and 10, and rows 9 and 10 give 11 and 12. Each pairing keeps
		// row, flag and getter on the same slot.
		case R.id.button_linear_1:
			modifyDialog.showOptionDialog(this, this, 5, getString(R.string.modify_button), gamepadConfig
					.getSlot1Code());
			break;
		case R.id.button_linear_2:
			modifyDialog.showOptionDialog(this, this, 6, getString(R.string.modify_button), gamepadConfig
					.getSlot2Code());
			break;
		case R.id.button_linear_3:
			modifyDialog.showOptionDialog(this, this, 7, getString(R.string.modify_button), gamepadConfig
					.getSlot3Code());
			break;
		case R.id.button_linear_4:
			modifyDialog.showOptionDialog(this, this, 8, getString(R.string.modify_button), gamepadConfig
					.getSlot4Code());
			break;
		case R.id.button_linear_5:
			modifyDialog.showOptionDialog(this, this, 13, getString(R.string.modify_button), gamepadConfig
					.getSlot5Code());
			break;
		case R.id.button_linear_6:
			modifyDialog.showOptionDialog(this, this, 14, getString(R.string.modify_button), gamepadConfig
					.getSlot6Code());
			break;
		case R.id.button_linear_7:
			modifyDialog.showOptionDialog(this, this, 9, getString(R.string.modify_button), gamepadConfig
					.getSlot7Code());
			break;
		case R.id.button_linear_8:
			modifyDialog.showOptionDialog(this, this, 10, getString(R.string.modify_button), gamepadConfig
					.getSlot8Code());
			break;
		case R.id.button_linear_9:
			modifyDialog.showOptionDialog(this, this, 11, getString(R.string.modify_button), gamepadConfig
					.getF1Code());
			break;
		case R.id.button_linear_10:
			modifyDialog.showOptionDialog(this, this, 12, getString(R.string.modify_button), gamepadConfig
					.getF2Code());
			break;
		case R.id.circle_linear:
			// The control screen loads the profile named by this extra on its own and falls back
			// to "game_p1" when the extra is empty.
			Intent toControlPage = new Intent(this, GameControlActivity.class);
			toControlPage.putExtra("game_p", profileKey);
			startActivity(toControlPage);
			StatReporter.getInstance().schedule(113, this);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_manager);
		TextView mainTitle = (TextView) findViewById(R.id.title_tvw_titleStr);
		mainTitle.setText(R.string.gamepad);
		// Must exist before any click arrives, since every button case in onClick calls it.
		modifyDialog = new DialogManager();
		backButton = (Button) findViewById(R.id.title_btn_left);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		circleLayout = (LinearLayout) findViewById(R.id.circle_linear);
		profile1Layout = (LinearLayout) findViewById(R.id.pc_control_linear3);
		profile2Layout = (LinearLayout) findViewById(R.id.pc_control_linear4);
		button1Label = (TextView) findViewById(R.id.text_button1);
		button2Label = (TextView) findViewById(R.id.text_button2);
		button3Label = (TextView) findViewById(R.id.text_button3);
		button4Label = (TextView) findViewById(R.id.text_button4);
		button5Label = (TextView) findViewById(R.id.text_button5);
		button6Label = (TextView) findViewById(R.id.text_button6);
		button7Label = (TextView) findViewById(R.id.text_button7);
		button8Label = (TextView) findViewById(R.id.text_button8);
		button9Label = (TextView) findViewById(R.id.text_button9);
		button10Label = (TextView) findViewById(R.id.text_button10);
		button11Label = (TextView) findViewById(R.id.text_button11);
		button12Label = (TextView) findViewById(R.id.text_button12);
		button13Label = (TextView) findViewById(R.id.text_button13);
		button14Label = (TextView) findViewById(R.id.text_button14);

		buttonLinear1 = (LinearLayout) findViewById(R.id.button_linear_1);
		buttonLinear2 = (LinearLayout) findViewById(R.id.button_linear_2);
		buttonLinear3 = (LinearLayout) findViewById(R.id.button_linear_3);
		buttonLinear4 = (LinearLayout) findViewById(R.id.button_linear_4);
		buttonLinear5 = (LinearLayout) findViewById(R.id.button_linear_5);
		buttonLinear6 = (LinearLayout) findViewById(R.id.button_linear_6);
		buttonLinear7 = (LinearLayout) findViewById(R.id.button_linear_7);
		buttonLinear8 = (LinearLayout) findViewById(R.id.button_linear_8);
		buttonLinear9 = (LinearLayout) findViewById(R.id.button_linear_9);
		buttonLinear10 = (LinearLayout) findViewById(R.id.button_linear_10);
		// Profile 1 is loaded at start because profileKey starts as "game_p1"; a missing profile
		// gets letter-key defaults, the same as the profile 1 switch.
		SharedPrefsStore store = new SharedPrefsStore();
		gamepadConfig = store.loadConfig(this, profileKey);
		if (gamepadConfig == null) {
			// 没有,初始化一个
			gamepadConfig = new RemoteKeyMap();
			gamepadConfig.setLetterKeys();
		}
		refreshLabels();
		circleLayout.setOnClickListener(this);
		profile1Layout.setOnClickListener(this);
		profile2Layout.setOnClickListener(this);
		// Only the first four labels get click listeners; the other ten buttons are reached
		// through the button_linear rows.
		button1Label.setOnClickListener(this);
		button2Label.setOnClickListener(this);
		button3Label.setOnClickListener(this);
		button4Label.setOnClickListener(this);
		buttonLinear1.setOnClickListener(this);
		buttonLinear2.setOnClickListener(this);
		buttonLinear3.setOnClickListener(this);
		buttonLinear4.setOnClickListener(this);
		buttonLinear5.setOnClickListener(this);
		buttonLinear6.setOnClickListener(this);
		buttonLinear7.setOnClickListener(this);
		buttonLinear8.setOnClickListener(this);
		buttonLinear9.setOnClickListener(this);
		buttonLinear10.setOnClickListener(this);
	}
}
