/*
 * Applies background results to the disk activity on the Handler's looper thread: code -10 returns
 * to login, -1 shows a toast, 1 refreshes the list, and 2 opens the image viewer. After every
 * message, unlisted codes included, the list is refreshed when the adapter exists and the loading
 * indicator is hidden.
 */
package com.nornenix.wifi160.activity.pccontrol;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nornenix.wifi160.ImageActivity;
import com.nornenix.wifi160.LoginActivity;

final class PcDiskHandler extends Handler {
                    final PPTPcDiskManagerActivity activity;

 PcDiskHandler(PPTPcDiskManagerActivity activity) {
                super();
                this.activity = activity;
            }

            @Override
             public final void handleMessage(Message msg) {
                switch (msg.what) {
                    case -10:
                        Toast.makeText(this.activity, (String) msg.obj, Toast.LENGTH_LONG).show();
                        PPTPcDiskManagerActivity.clearTasks();
                        this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
                        break;
                    case -1:
                        // This short toast uses the application context, not the activity.
                        Toast.makeText(this.activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        this.activity.fileAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        // msg.obj carries the image address, passed on as the url extra.
                        Intent intentPic = new Intent(this.activity, ImageActivity.class);
                        intentPic.putExtra("url", (String) msg.obj);
                        this.activity.startActivity(intentPic);
                        break;
                    default:
                        break;

                }
                // This runs for every what value, so each message also ends the loading state.
                if (this.activity.fileAdapter != null) {
                    this.activity.fileAdapter.notifyDataSetChanged();
                }
                PPTPcDiskManagerActivity.dismissLoading();
                super.handleMessage(msg);
            }
        }
