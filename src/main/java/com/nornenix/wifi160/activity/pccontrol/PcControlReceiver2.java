/*
 * Keeps the volume bar in step with two broadcast actions: a control response that carries a
 * MessagePost in its extras, and a plain broadcast that carries the level as an int extra. Each
 * update is applied only when volumeBar exists.
 */
package com.nornenix.wifi160.activity.pccontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.model.KeyValue;
import com.nornenix.wifi160.net.vo.MessagePost;
import com.nornenix.wifi160.util.JsonConverter;

final class PcControlReceiver2 extends BroadcastReceiver {
                PcControlReceiver2(PcControlActivity activity) {
                    super();
                    this.activity = activity;
                }

                final PcControlActivity activity;

                @Override
                public final void onReceive(Context context, Intent intent) {
                    KeyValue info;
                    String action = intent.getAction();
                    // The action is compared by calling equals on it, so every intent delivered
                    // here must carry an action.
                    if (action.equals(AppConstants.controlResKey)) {
                        Bundle bundle = intent.getExtras();
                        if (bundle != null) {
                            MessagePost post = (MessagePost)bundle.getSerializable("messagePost");
                            // Intents without extras are ignored, and so are posts whose target is
                            // not the string "1".
                            if (post == null || !String.valueOf(1).equals(post.getTo()))
                                return;
                            info = JsonConverter.parseInfo(post.getMsgContent());
                            // Only an entry named "2" with message type at most 1 moves the bar; a
                            // value of "35" sets progress 35, while a non-numeric value throws and
                            // is silently dropped.
                            if (info != null && "2".equals(info.getName())) {
                                if (post.getMsgType() <= 1) {
                                    try {
                                        if (this.activity.volumeBar != null) {
                                            this.activity.volumeBar.setProgress(Integer.parseInt(info.getValue()));
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            } else {
                                return;
                            }
                        }
                    } else if (action.equals(AppConstants.mobileSendKey)) {
                        // Progress comes straight from the value extra and falls back to 0 when
                        // the extra is absent.
                        if (this.activity.volumeBar != null)
                            this.activity.volumeBar.setProgress(intent.getIntExtra("value", 0));
                    }
                }
            }
