/*
 * The confirm handler for a down/up rate dialog. It reads both seek bars, builds an update request
 * with type 1 and the MAC address from the given WiFiInfo, passes it to the callback, and then
 * closes the owner's dialog.
 */
package com.nornenix.wifi160.activity.dialog;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.SeekBar;

import com.nornenix.wifi160.activity.callback.ItemActionListener;
import com.nornenix.wifi160.net.vo.WiFiInfo;
import com.nornenix.wifi160.net.vo.WiFiManagerUpdataReq;

/**
 * 确认按钮点击事件监听器，提交上下行设置值
 */
final class UploadConfirmListener implements OnClickListener {
    final DialogManager owner;
    private final SeekBar downBar;
    private final SeekBar upBar;
    private final WiFiInfo info;
    private final ItemActionListener callback;

    UploadConfirmListener(DialogManager owner, SeekBar downBar, SeekBar upBar, WiFiInfo info, ItemActionListener callback) {
        this.owner = owner;
        this.downBar = downBar;
        this.upBar = upBar;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        // A new request is built on every click, so each confirm sends the bar values as they
        // stand at that moment.
        WiFiManagerUpdataReq updataReq = new WiFiManagerUpdataReq();
        updataReq.setDownValue(downBar.getProgress());
        updataReq.setUpValue(upBar.getProgress());
        // Update type 1 is fixed for this listener.
        updataReq.setUpdataValueType(1);
        updataReq.setMacAddress(info.getMacAddress());
        // The callback receives the request before the dialog is dismissed.
        this.callback.onAction(updataReq);
        owner.dialog.dismiss();
    }
}
