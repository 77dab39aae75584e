package com.nornenix.wifi160.sms;

import android.os.Handler;

/**
 * Content paths of the SMS provider plus a shared handler, set once when the class loads.
 */
public final class SmsUris {

    public static Handler handler;
    public static String baseUri;
    public static String inboxUri;
    public static String sentUri;
    public static String conversationsUri;

    static {
        baseUri = "content://sms/";
        inboxUri = "content://sms/inbox";
        sentUri = "content://sms/sent";
        conversationsUri = "content://sms/conversations/";
        // Created in the static initialiser, so the class must first load on a thread with a
        // Looper.
        handler = new Handler(new SmsHandlerCallback());
    }

}
