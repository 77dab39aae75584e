/*
 * Builds and shows the app's dialogs and a folder-choice popup, keeping one tracked dialog in the
 * dialog field. Every dialog method dismisses any showing dialog, creates a new Dialog or
 * AlertDialog, shows it, inflates a layout and fills its views from the caller's arrays. Most of
 * them attach listener classes from this package, which receive this manager and read its dialog
 * field at click time to dismiss it. Results go back to the caller through the callback interfaces
 * passed in. showFolderPopup uses a separate PopupWindow that the dialog field does not track.
 */
package com.nornenix.wifi160.activity.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.callback.CodeInputCallback;
import com.nornenix.wifi160.activity.callback.DialogResultListener;
import com.nornenix.wifi160.activity.callback.FileActionListener;
import com.nornenix.wifi160.activity.callback.ItemActionListener;
import com.nornenix.wifi160.activity.callback.ItemMenuListener;
import com.nornenix.wifi160.activity.callback.NetworkActionListener;
import com.nornenix.wifi160.activity.callback.OptionSelectListener;
import com.nornenix.wifi160.adapter.OptionListAdapter;
import com.nornenix.wifi160.adapter.StringListAdapter;
import com.nornenix.wifi160.net.vo.WiFiInfo;
import com.nornenix.wifi160.util.KeyNames;

/**
 * Keeps only the current dialog, the last inflater and a flag. Every method creates or shows
 * views, so callers must run it on the UI thread.
 */
public final class DialogManager {
	/**
	 * Package-private so that the listeners in this package can dismiss it. Each dialog method
	 * overwrites it, so a listener made for an earlier dialog dismisses whichever dialog is
	 * current when it fires.
	 */
	Dialog dialog; // 对话框对象

	/**
	 * Fetched again from the passed context at the start of every method that inflates a layout.
	 */
	private LayoutInflater inflater; // 布局填充器

	boolean dismissable = true;

	public DialogManager() {
	}

	/**
	 * Shows a titled list of key names from KeyNames with one row preselected and scrolled into
	 * view. A tap on a row goes to ItemIndexListener together with this manager, the caller's
	 * listener and type. show() comes before setContentView so that the inflated layout replaces
	 * the content the AlertDialog installs when it is first shown.
	 */
	@SuppressWarnings("deprecation")
	public final void showOptionDialog(Context context, OptionSelectListener optionSelectListener, int type,
			String title, int itemIndex) {
		inflater = LayoutInflater.from(context); // 根据当前上下文获取LayoutInflater实例
		if ((dialog != null) && dialog.isShowing()) { // 如果对话框存在并且正在显示
			dialog.dismiss(); // 关闭对话框
		}
		dialog = new AlertDialog.Builder(context).create();
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog.show(); // 显示
		View view = inflater.inflate(R.layout.dialog_select, null); // 加载对话框布局
		TextView titleText = (TextView) view.findViewById(R.id.dialog_text); // 获取对话框标题控件
		titleText.setText(title); // 设置标题文本
		// 将按键码转换为列表中的位置
		switch (itemIndex) {
		// Only these three codes are remapped; any other value is used as the row index unchanged.
		// For example, 201 becomes row 96, while 10 stays row 10.
		case 200:
			itemIndex = 95;
			break;
		case 201:
			itemIndex = 96;
			break;
		case 255:
			itemIndex = 97;
			break;
		}
		ListView listView = (ListView) view.findViewById(R.id.dialog_listview); // 获取对话框列表控件
		KeyNames keynames = new KeyNames();
		String[] list = keynames.getKeyNames(); // 获取快捷按键名称数组
		OptionListAdapter myAdapter = new OptionListAdapter(context, list, itemIndex); // 创建适配器对象
		listView.setAdapter(myAdapter); // 为列表控件设置适配器
		listView.setSelection(itemIndex); // 设置列表控件的选择项
		listView.setOnItemClickListener(new ItemIndexListener(this, optionSelectListener, type)); // 为列表控件设置点击事件监听器
		dialog.getWindow().setContentView(view); // 设置对话框内容
		dialog.setCanceledOnTouchOutside(false); // 设置点击外部区域时不隐藏对话框
	}

	/**
	 * Same flow as showOptionDialog, but it lists the caller's own strings through
	 * StringListAdapter with no preselected row, and taps go to ItemSelectListener.
	 */
	@SuppressWarnings("deprecation")
	public final void showListDialog(Context context, OptionSelectListener optionSelectListener, String title,
			String[] itemList) {
		inflater = LayoutInflater.from(context); // 根据当前上下文获取LayoutInflater实例
		if ((dialog != null) && dialog.isShowing()) { // 如果对话框存在并且正在显示
			dialog.dismiss(); // 关闭对话框
		}
		dialog = new AlertDialog.Builder(context).create();
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog.show(); // 显示
		View view = inflater.inflate(R.layout.dialog_select, null); // 加载对话框布局
		TextView titleText = (TextView) view.findViewById(R.id.dialog_text); // 获取对话框标题控件
		titleText.setText(title); // 设置标题文本
		ListView listView = (ListView) view.findViewById(R.id.dialog_listview); // 获取对话框列表控件
		StringListAdapter myAdapter = new StringListAdapter(context, itemList); // 创建适配器对象
		listView.setAdapter(myAdapter); // 为列表控件设置适配器
		listView.setOnItemClickListener(new ItemSelectListener(this, optionSelectListener)); // 为列表控件设置点击事件监听器
		dialog.getWindow().setContentView(view); // 设置对话框内容
		dialog.setCanceledOnTouchOutside(false); // 设置点击外部区域时不隐藏对话框
	}

	/**
	 * promptInfo needs at least four entries: [0] body text, [1] title, [2] confirm label and [3]
	 * cancel label; fewer throws ArrayIndexOutOfBoundsException. type is handed to both button
	 * listeners.
	 */
	@SuppressWarnings("deprecation")
	public final void showPromptDialog(Context context, DialogResultListener dialogResultListener, String[] promptInfo,
			int type, int gravity) {
		inflater = LayoutInflater.from(context); // 根据当前上下文获取LayoutInflater实例
		if ((dialog != null) && dialog.isShowing()) { // 如果对话框存在并且正在显示
			dialog.dismiss(); // 关闭对话框
		}
		dialog = new AlertDialog.Builder(context).create();
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog.show(); // 显示
		View view = inflater.inflate(R.layout.dialog_prompt, null); // 加载对话框布局
		TextView titleText = (TextView) view.findViewById(R.id.dialog_text); // 获取对话框标题控件
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.lnt_btn);
		layout.setVisibility(View.VISIBLE);
		TextView noBtn = (TextView) view.findViewById(R.id.dialog_text3);
		noBtn.setVisibility(View.VISIBLE);
		TextView yesBtn = (TextView) view.findViewById(R.id.dialog_text2);
		if (type == -1) { // type 为 -1 时隐藏确认按钮
			yesBtn.setVisibility(View.GONE);
		}
		TextView desc = (TextView) view.findViewById(R.id.dialog_desc);
		// A gravity of 0 centers the body and 1 left-aligns it; any other value keeps the layout's
		// own gravity.
		if (gravity == 0) {
			desc.setGravity(Gravity.CENTER);
		} else if (gravity == 1) {
			desc.setGravity(Gravity.LEFT);
		}
		desc.setText(promptInfo[0]);
		titleText.setText(promptInfo[1]);
		yesBtn.setText(promptInfo[2]);
		noBtn.setText(promptInfo[3]);
		noBtn.setVisibility(View.VISIBLE);
		// Confirm calls onDialogResult(type, true) and then dismisses. When type is -1 this button
		// is hidden, so only the cancel side can answer.
		yesBtn.setOnClickListener(new PromptConfirmListener(this, dialogResultListener, type));
		noBtn.setOnClickListener(new ToggleIndexListener(this, dialogResultListener, type));
		dialog.getWindow().setContentView(view); // 设置对话框内容
		dialog.setCanceledOnTouchOutside(false); // 设置点击外部区域时不隐藏对话框
	}

	/**
	 * Variant of showPromptDialog whose body comes from the description argument. promptInfo[0] is
	 * not read, and the title is set from promptInfo[1] but then hidden, yet promptInfo still
	 * needs four entries. The buttons report through SelectTrueListener and SelectFalseListener
	 * instead of the listeners that carry a type.
	 */
	@SuppressWarnings("deprecation")
	public final void showPromptWithDescription(Context context, DialogResultListener dialogResultListener,
			String[] promptInfo, String description) {
		inflater = LayoutInflater.from(context); // 根据当前上下文获取LayoutInflater实例
		if ((dialog != null) && dialog.isShowing()) { // 如果对话框存在并且正在显示
			dialog.dismiss(); // 关闭对话框
		}
		dialog = new AlertDialog.Builder(context).create();
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog.show(); // 显示
		View view = inflater.inflate(R.layout.dialog_prompt, null); // 加载对话框布局
		TextView titleText = (TextView) view.findViewById(R.id.dialog_text); // 获取对话框标题控件
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.lnt_btn);
		layout.setVisibility(View.VISIBLE);
		TextView noBtn = (TextView) view.findViewById(R.id.dialog_text3);
		noBtn.setVisibility(View.VISIBLE);
		TextView yesBtn = (TextView) view.findViewById(R.id.dialog_text2);
		TextView desc = (TextView) view.findViewById(R.id.dialog_desc);
		desc.setGravity(Gravity.LEFT);
		desc.setText(description);
		titleText.setText(promptInfo[1]);
		titleText.setVisibility(View.GONE);
		yesBtn.setText(promptInfo[2]);
		noBtn.setText(promptInfo[3]);
		noBtn.setVisibility(View.VISIBLE);
		yesBtn.setOnClickListener(new SelectTrueListener(this, dialogResultListener));
		noBtn.setOnClickListener(new SelectFalseListener(this, dialogResultListener));
		dialog.getWindow().setContentView(view); // 设置对话框内容
		dialog.setCanceledOnTouchOutside(false); // 设置点击外部区域时不隐藏对话框
	}

	/**
	 * 关闭正在显示的对话框
	 */
	public final void dismissDialog() {
		// The field keeps the dismissed dialog, so a later call sees it as not showing and skips
		// its own dismiss.
		if ((dialog != null) && dialog.isShowing()) { // 如果对话框存在且正在显示
			dialog.dismiss(); // 关闭对话框
		}
	}

	/**
	 * Uses a plain Dialog with a transparent background, and sets the soft input mode before
	 * show() so the keyboard opens with the dialog. showPassword picks which of two inner layouts
	 * is visible. The password field is wired in both cases, and submit sends its current text
	 * with type 1 and position to onMenuInput.
	 */
	public final void showWifiPasswordDialog(Context context, ItemMenuListener wifiItemListener, int position,
			String ssid, boolean showPassword) {
		inflater = LayoutInflater.from(context); // 根据当前上下文获取LayoutInflater实例
		if ((dialog != null) && dialog.isShowing()) { // 如果对话框存在并且正在显示
			dialog.dismiss(); // 关闭对话框
		}
		dialog = new Dialog(context); // 创建Dialog对象
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE); // 设置软键盘自动弹出
		dialog.show(); // 显示
		View view = inflater.inflate(R.layout.dialog_wifi_password, null); // 加载对话框布局
		TextView titleText = (TextView) view.findViewById(R.id.dialog_title); // 获取对话框标题控件
		titleText.setText(ssid); // 设置标题文本
		RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.inputpsw_linear);
		RelativeLayout relativeLayout2 = (RelativeLayout) view.findViewById(R.id.nopsw_linear);
		if (showPassword) {
			relativeLayout.setVisibility(View.VISIBLE);
			relativeLayout2.setVisibility(View.GONE);
		} else {
			relativeLayout.setVisibility(View.GONE);
			relativeLayout2.setVisibility(View.VISIBLE);
		}
		EditText edtPsw = (EditText) view.findViewById(R.id.ed_psw); // 获取密码编辑框控件
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox_showpsw); // 获取显示密码复选框控件
		checkBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this, edtPsw)); // 为复选框设置选中状态改变监听器
		edtPsw.addTextChangedListener(new PasswordLengthWatcher(this, edtPsw)); // 为密码编辑框添加文本变化监听器，限制输入长度
		TextView textView0 = (TextView) view.findViewById(R.id.dialog_text3); // 获取取消按钮控件
		textView0.setOnClickListener(new CancelWifiPasswordListener(this));
		TextView textView = (TextView) view.findViewById(R.id.dialog_text2); // 获取确定按钮控件
		textView.setOnClickListener(new WifiPasswordSubmitListener(this, wifiItemListener, position, edtPsw,
				showPassword));
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0)); // 设置对话框背景为透明色
		dialog.getWindow().setContentView(view); // 设置对话框内容
		dialog.setCanceledOnTouchOutside(false); // 设置点击外部区域时不隐藏对话框
	}

	/**
	 * wifidata needs at least two entries: [0] signal and [1] security text. Cancel only
	 * dismisses. Connect reports onMenuItemSelected(1, 1, position) and forget reports
	 * onMenuItemSelected(1, 2, position), each dismissing afterwards.
	 */
	@SuppressWarnings("deprecation")
	public final void showKnownWifiDialog(Context context, ItemMenuListener wifiItemListener, int position,
			String ssid, String[] wifidata) {
		inflater = LayoutInflater.from(context); // 根据当前上下文获取LayoutInflater实例
		if ((dialog != null) && dialog.isShowing()) { // 如果对话框存在并且正在显示
			dialog.dismiss(); // 关闭对话框
		}
		dialog = new AlertDialog.Builder(context).create();
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog.show(); // 显示
		View view = inflater.inflate(R.layout.dialog_wifi_connectknowwifi, null); // 加载对话框布局
		TextView titleText = (TextView) view.findViewById(R.id.dialog_title); // 获取对话框标题控件
		titleText.setText(ssid); // 设置标题文本
		TextView signal = (TextView) view.findViewById(R.id.tv_signal); // 获取信号文本控件
		signal.setText(wifidata[0]); // 设置信号文本
		TextView secure = (TextView) view.findViewById(R.id.tv_secure); // 获取安全类型文本控件
		secure.setText(wifidata[1]); // 设置安全类型文本
		TextView textView0 = (TextView) view.findViewById(R.id.dialog_text3); // 获取取消按钮控件
		textView0.setOnClickListener(new CancelKnownWifiListener(this));
		TextView textView = (TextView) view.findViewById(R.id.dialog_text2); // 获取连接按钮控件
		textView.setOnClickListener(new ConnectOptionListener(this, wifiItemListener, position));
		TextView textView2 = (TextView) view.findViewById(R.id.dialog_text1); // 获取忘记按钮控件
		textView2.setOnClickListener(new ForgetOptionListener(this, wifiItemListener, position));
		dialog.getWindow().setContentView(view); // 设置对话框内容
		dialog.setCanceledOnTouchOutside(false); // 设置点击外部区域时不隐藏对话框
	}

	/**
	 * 显示传输限制对话框
	 * 
	 * @param context 上下文
	 * @param itemActionListener 确认时的回调
	 * @param obj WiFiInfo 对象
	 */
	@SuppressWarnings("deprecation")
	public final void showTransferLimitDialog(Context context, ItemActionListener itemActionListener, Object obj) {
		inflater = LayoutInflater.from(context); // 根据当前上下文获取LayoutInflater实例
		if ((dialog != null) && dialog.isShowing()) { // 如果对话框存在并且正在显示
			dialog.dismiss(); // 关闭对话框
		}
		dialog = new Dialog(context); // 创建Dialog对象
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog.show(); // 显示
		View view = inflater.inflate(R.layout.pc_wifi_manager_dialog, null); // 加载对话框布局

		view.findViewById(R.id.text1);
		TextView up = (TextView) view.findViewById(R.id.upload_value); // 获取上传速度文本控件
		TextView down = (TextView) view.findViewById(R.id.download_value); // 获取下载速度文本控件
		TextView cancel = (TextView) view.findViewById(R.id.dialog_cancel); // 获取取消按钮控件
		TextView ok = (TextView) view.findViewById(R.id.dialog_ok); // 获取确定按钮控件
		final SeekBar upload = (SeekBar) view.findViewById(R.id.uploadline); // 获取上传速度滚动条控件
		final SeekBar download = (SeekBar) view.findViewById(R.id.dowloadline); // 获取下载速度滚动条控件
		// obj must be a WiFiInfo. Any other type throws ClassCastException here, and null passes
		// the cast but fails on the next line.
		final WiFiInfo wifiInfo = (WiFiInfo) obj;
		// Both bars and labels start from the stored values. The download bar snaps to 0, 20, 60
		// or 100 only after the user releases it, while the upload bar is handled by
		// SeekBarSnapListener.
		upload.setProgress(wifiInfo.getUpValue()); // 设置上传速度滚动条进度
		download.setProgress(wifiInfo.getDownValue()); // 设置下载速度滚动条进度
		up.setText(wifiInfo.getUpValue() + "KB"); // 设置上传速度文本
		down.setText(wifiInfo.getDownValue() + "KB"); // 设置下载速度文本

		// 为下载速度滚动条设置拖动监听器，用于更新下载速度文本
		download.setOnSeekBarChangeListener(new SpeedSeekBarListener(this, down));
		// 为上传速度滚动条设置拖动监听器，用于更新上传速度文本
		upload.setOnSeekBarChangeListener(new SeekBarSnapListener(this, up));
		// Confirm receives both bars, the WiFiInfo and the caller's callback; cancel receives only
		// this manager.
		ok.setOnClickListener(new UploadConfirmListener(this, download, upload, wifiInfo, itemActionListener));
		cancel.setOnClickListener(new DialogDismissListener(this));
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0)); // 设置对话框背景为透明色
		dialog.getWindow().setContentView(view); // 设置对话框内容
		dialog.setCanceledOnTouchOutside(false); // 设置点击外部区域时不隐藏对话框
	}

	/**
	 * wifidata needs four entries, in order: signal, link speed, security and IP address. The
	 * action button calls onNetworkAction(-1, position) and then dismisses; the close button only
	 * dismisses.
	 */
	@SuppressWarnings("deprecation")
	public final void showWifiStatusDialog(Context context, NetworkActionListener wifimanagelistener, int position,
			String ssid, String[] wifidata) {
		inflater = LayoutInflater.from(context); // 根据当前上下文获取LayoutInflater实例
		if ((dialog != null) && dialog.isShowing()) { // 如果对话框存在并且正在显示
			dialog.dismiss(); // 关闭对话框
		}
		dialog = new AlertDialog.Builder(context).create();
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog.show(); // 显示
		View view = inflater.inflate(R.layout.dialog_wifi_connstatus, null); // 加载对话框布局
		TextView titleText = (TextView) view.findViewById(R.id.dialog_title); // 获取对话框标题控件
		titleText.setText(ssid); // 设置标题文本
		TextView signal = (TextView) view.findViewById(R.id.tv_wifisignal); // 获取信号强度文本控件
		signal.setText(wifidata[0]); // 设置信号强度文本
		TextView speed = (TextView) view.findViewById(R.id.tv_wificonnectspeed); // 获取连接速度文本控件
		speed.setText(wifidata[1]); // 设置连接速度文本
		TextView secur = (TextView) view.findViewById(R.id.tv_secure); // 获取安全类型文本控件
		secur.setText(wifidata[2]); // 设置安全类型文本
		TextView ip = (TextView) view.findViewById(R.id.tv_ipaddress); // 获取IP地址文本控件
		ip.setText(wifidata[3]); // 设置IP地址文本
		TextView textView0 = (TextView) view.findViewById(R.id.dialog_text3); // 获取关闭按钮控件
		textView0.setOnClickListener(new CloseDialogListener(this));
		TextView textView = (TextView) view.findViewById(R.id.dialog_text2); // 获取操作按钮控件
		textView.setOnClickListener(new SelectItemClickListener(this, wifimanagelistener, position));
		dialog.getWindow().setContentView(view); // 设置对话框内容
		dialog.setCanceledOnTouchOutside(false); // 设置点击外部区域时不隐藏对话框
	}

	/**
	 * Six-box code entry dialog. titleinfo[1] to [3] fill the title and the two button labels, and
	 * [0] is not read. The lnt_btn row holding those buttons is hidden, even though their texts
	 * are still set.
	 */
	@SuppressWarnings("deprecation")
	public final void showEditDialog(Context context, CodeInputCallback editCallback, String[] titleinfo) {
		inflater = LayoutInflater.from(context); // 根据当前上下文获取LayoutInflater实例
		if ((dialog != null) && dialog.isShowing()) { // 如果对话框存在并且正在显示
			dialog.dismiss(); // 关闭对话框
		}
		dialog = new Dialog(context);
		if (dialog != null) {
			dialog.dismiss();
		}
		// If show() throws, the method returns before inflating anything, and the dialog field
		// still holds the new, unshown dialog.
		try {
			dialog.show();
		} catch (Exception e) {
			return;
		}
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE); // 设置软键盘自动弹出
		View view = inflater.inflate(R.layout.dialog_edit, null); // 加载对话框布局
		TextView titleText = (TextView) view.findViewById(R.id.dialog_text); // 获取对话框标题控件
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.lnt_btn);
		layout.setVisibility(View.GONE);
		TextView noBtn = (TextView) view.findViewById(R.id.dialog_text3);
		noBtn.setVisibility(View.VISIBLE);
		TextView yesBtn = (TextView) view.findViewById(R.id.dialog_text2);

		LinearLayout passwordLayout = (LinearLayout) view.findViewById(R.id.dialog_edit);
		titleText.setText(titleinfo[1]);
		yesBtn.setText(titleinfo[2]);
		noBtn.setText(titleinfo[3]);
		noBtn.setVisibility(View.VISIBLE);

		EditText mEditText0 = (EditText) passwordLayout.findViewById(R.id.e_1);
		EditText mEditText1 = (EditText) passwordLayout.findViewById(R.id.e_2);
		EditText mEditText2 = (EditText) passwordLayout.findViewById(R.id.e_3);
		EditText mEditText3 = (EditText) passwordLayout.findViewById(R.id.e_4);
		EditText mEditText4 = (EditText) passwordLayout.findViewById(R.id.e_5);
		EditText mEditText5 = (EditText) passwordLayout.findViewById(R.id.e_6);
		// Array order defines each box's position. The index is stored as each box's tag below,
		// and both shared listeners receive this same array.
		EditText[] editTexts = { mEditText0, mEditText1, mEditText2, mEditText3, mEditText4, mEditText5 };
		CodeBackspaceListener codeBackspaceListener = new CodeBackspaceListener(this, editTexts);
		CodeInputWatcher codeInputWatcher = new CodeInputWatcher(this, mEditText0, mEditText1, mEditText2, mEditText3,
				mEditText4, mEditText5, editTexts, editCallback);
		// A single CodeBackspaceListener and a single CodeInputWatcher instance serve all six
		// boxes.
		for (int i = 0; i < editTexts.length; i++) {
			editTexts[i].setOnKeyListener(codeBackspaceListener);
			editTexts[i].addTextChangedListener(codeInputWatcher);
			editTexts[i].setTag(Integer.valueOf(i));
		}

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.getWindow().setContentView(view); // 设置对话框内容
		dialog.setCanceledOnTouchOutside(false); // 设置点击外部区域时不隐藏对话框
	}

	/**
	 * promptInfo needs three entries: [0] body, [1] title and [2] button label. The dialog ignores
	 * outside touches, so it closes through dismissDialog or the back key, since an AlertDialog is
	 * cancelable by default.
	 */
	@SuppressWarnings("deprecation")
	public final void showTextDialog(Context context, String[] promptInfo) {
		inflater = LayoutInflater.from(context); // 根据当前上下文获取LayoutInflater实例
		if ((dialog != null) && dialog.isShowing()) { // 如果对话框存在并且正在显示
			dialog.dismiss(); // 关闭对话框
		}
		dialog = new AlertDialog.Builder(context).create();
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog.show(); // 显示
		View view = inflater.inflate(R.layout.dialog_text, null); // 加载对话框布局
		TextView titleText = (TextView) view.findViewById(R.id.dialog_text); // 获取对话框标题控件
		TextView yesBtn = (TextView) view.findViewById(R.id.dialog_text3);
		yesBtn.setVisibility(View.VISIBLE);
		TextView desc = (TextView) view.findViewById(R.id.dialog_desc);
		desc.setText(promptInfo[0]);
		titleText.setText(promptInfo[1]);
		yesBtn.setText(promptInfo[2]);
		yesBtn.setVisibility(View.VISIBLE);
		dialog.getWindow().setContentView(view); // 设置对话框内容
		dialog.setCanceledOnTouchOutside(false); // 设置点击外部区域时不隐藏对话框
	}

	/**
	 * 显示文件夹弹窗
	 * 
	 * @param context 上下文
	 * @param view 弹窗依附的视图
	 * @param listener 文件夹选择回调
	 * @param popType 弹窗类型
	 */
	public final void showFolderPopup(Context context, View view, FileActionListener listener, int popType) {
		// The popup is separate from the dialog field, so dismissDialog does not close it. Each
		// folder row's listener receives the popup itself along with popType.
		inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(R.layout.custom_popwindow, null);

		// 创建PopupWindow实例
		PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true); // 设置PopupWindow可获取焦点
		// A non-null background is what lets a focusable PopupWindow close on an outside touch or
		// the back key on older platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable()); // 设置PopupWindow背景为BitmapDrawable
		popupWindow.setAnimationStyle(R.style.animation_pop); // 设置PopupWindow的动画样式为自定义样式
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		// 查找PopupWindow的布局文件中的文件夹布局组件
		RelativeLayout imagefolder = (RelativeLayout) contentView.findViewById(R.id.layout_image_folder);
		RelativeLayout videofolder = (RelativeLayout) contentView.findViewById(R.id.layout_video_folder);
		RelativeLayout musicfolder = (RelativeLayout) contentView.findViewById(R.id.layout_music_folder);
		RelativeLayout docfolder = (RelativeLayout) contentView.findViewById(R.id.layout_doc_folder);

		// 设置文件夹布局组件的点击事件监听器
		imagefolder.setOnClickListener(new PopupOption2Listener(this, listener, popType, popupWindow));
		videofolder.setOnClickListener(new PopupOption3Listener(this, listener, popType, popupWindow));
		musicfolder.setOnClickListener(new PopupOption4Listener(this, listener, popType, popupWindow));
		// Listener numbering does not follow row order: the document row uses
		// PopupOption1Listener, while the image, video and music rows use 2, 3 and 4.
		docfolder.setOnClickListener(new PopupOption1Listener(this, listener, popType, popupWindow));
	}
}
