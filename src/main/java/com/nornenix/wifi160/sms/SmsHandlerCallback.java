package com.nornenix.wifi160.sms;

import android.os.Handler;
import android.os.Message;

/**
 * Returns false for every message, so the handler's own handleMessage still runs afterwards.
 */
final class SmsHandlerCallback implements Handler.Callback {

    @Override
    public boolean handleMessage(final Message msg) {
        Object obj = null;
        int what = msg.what;

        switch (what) {
            case 0:
                obj = msg.obj;
                int resultCode = msg.arg1;
                break;
            default:
                break;
        }

        return false;
    }
}
