/*
 * Dispatches clicks on the buttons of the first main page. Commands meant for the PC set
 * pager.pendingCommand and then queue pager.controlThread on AppContext.threadPool; the thread
 * reads the command when it runs. The file, backup and album buttons start activities, and reboot
 * and shutdown only open a confirmation dialog. Every branch except mute schedules a StatReporter
 * event with its own numeric id.
 */
package com.nornenix.wifi160;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nornenix.wifi160.activity.backup.FileBackupActivity;
import com.nornenix.wifi160.activity.backup.ImageBackupActivity;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.report.StatReporter;
import com.nornenix.wifi160.util.DeviceUtils;

final class PageOneClickListener implements View.OnClickListener {
	final MainPageOneViewPager pager;
	PageOneClickListener(MainPageOneViewPager pager) {
		this.pager = pager;
	}
	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
			case R.id.viewpager_main_page1_btn_mute:	//mute按钮点击事件
				// Only the local flag and the button image track the mute state; the message
				// queued below is the same whichever way it flips.
				pager.muted = (!this.pager.muted);
				if (pager.muted) {
					pager.muteButton.setBackgroundResource(R.drawable.btn_mute_s);
				} else {
					pager.muteButton.setBackgroundResource(R.drawable.btn_mute_n);
				}
				// keyValue and pendingCommand must be set before execute, because the control
				// thread reads them from the pager when it runs.
				pager.keyValue.setValue(String.valueOf(0));
				pager.keyValue.setName(String.valueOf(1));
				pager.pendingCommand = 6;
				AppContext.threadPool.execute(pager.controlThread);
				break;
			case R.id.viewpager_main_page1_llt_checkfile:	// 打开pc文件
				Intent intent = new Intent(pager, MyPcActivity.class);
				pager.startActivity(intent);
				StatReporter.getInstance().schedule(
						25,pager
								.getApplicationContext());
				break;
			case R.id.viewpager_main_page1_llt_screenshot:	// pc截屏
				// A screenshot is only requested when the SD card is mounted; otherwise a long
				// toast is shown and nothing is sent.
				if (!DeviceUtils.isSdCardMounted()) {
					Toast.makeText(
									pager,
									pager.getString(R.string.sdcarderror),
									Toast.LENGTH_LONG).show();
				} else {
					// The loading indicator is shown before command 3 is queued; PcMessageHandler
					// dismisses it on its -1 error message.
					pager.showLoading(pager.getString(R.string.capture_tips));
					pager.pendingCommand = 3;
					AppContext.threadPool.execute(pager.controlThread);
					StatReporter.getInstance().schedule(
							91, pager);
				}
				break;
			case R.id.viewpager_main_page1_llt_backupfile:	// 备份文件
				Intent intent2 = new Intent(pager, FileBackupActivity.class);
				pager.startActivity(intent2);
				StatReporter.getInstance().schedule(
						78, pager);
				break;
			case R.id.viewpager_main_page1_llt_backupalbum:	// 相册备份
				Intent intent3 = new Intent(pager, ImageBackupActivity.class);
				pager.startActivity(intent3);
				StatReporter.getInstance().schedule(77,
						pager);
				break;
			case R.id.viewpager_main_page1_llt_restart:	// 重启电脑
				String[] s = { pager.getString(R.string.pc_reboot),
						pager.getString(R.string.dialog_tips),
						pager.getString(R.string.btn_ok),
						pager.getString(R.string.btn_cancel), };
				// Nothing is sent to the PC here; the prompt is opened with request code -3 for
				// reboot, while shutdown below uses -2, and the action depends on how that result
				// is handled.
				pager.dialogManager.showPromptDialog(pager, pager, s, -3, 0);
				StatReporter.getInstance().schedule(92,
						pager);
				break;
			case R.id.viewpager_main_page1_llt_shutdown:	//关闭pc电源
				String[] params = { pager.getString(R.string.pc_shotdown),
						pager.getString(R.string.dialog_tips),
						pager.getString(R.string.btn_ok),
						pager.getString(R.string.btn_cancel), };
				pager.dialogManager.showPromptDialog(pager, pager, params, -2, 0);
				StatReporter.getInstance().schedule(93,
						pager);
				break;
		}
	}
}
