/*
 * Handles messages posted back from background PC-control work on the looper of the thread that
 * created the Handler, so toasts and activity launches run there. Only the what codes -1, -10 and
 * 6 act; any other code is ignored.
 */
package com.nornenix.wifi160.activity.pccontrol;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nornenix.wifi160.LoginActivity;
import com.nornenix.wifi160.activity.photoview.ViewPagerActivity;

import java.util.ArrayList;

final class PcControlHandler extends Handler {
                    PcControlHandler(PcControlActivity activity) {
                        super();
                        this.activity = activity;
                    }

                    final PcControlActivity activity;

                    public final void handleMessage(Message msg) {
                        switch (msg.what) {
                            // Error: hides the loading indicator and shows msg.obj, which must be
                            // a String.
                            case -1:
                                PcControlActivity.dismissLoading();
                                Toast.makeText(this.activity, (String) msg.obj, Toast.LENGTH_LONG).show();
                                break;
                            // Session end: shows the message, calls clearTasks and opens login,
                            // leaving the loading indicator as it is.
                            case -10:
                                Toast.makeText(this.activity, (String) msg.obj, Toast.LENGTH_LONG).show();
                                PcControlActivity.clearTasks();
                                this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
                                break;
                            // msg.obj is a single image path; it is wrapped in a one-element list
                            // opened at page 0, with idPCcapture set to true.
                            case 6:
                                ArrayList<String> paths = new ArrayList<String>();
                                paths.add((String) msg.obj);
                                Intent intent = new Intent(this.activity, ViewPagerActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putStringArrayList("pc_photo_path", paths);
                                bundle.putInt("CurrentPageIndex", 0);
                                intent.putExtra("idPCcapture",true);
                                intent.putExtras(bundle);
                                this.activity.startActivity(intent); /* start photos page */
                                break;
                        }
                    }
                }
