package com.nornenix.wifi160.sms;

/**
 * Notified with no details; the receiver must query the provider itself.
 */
public interface SmsCallback {

    void onSmsReceived();

}
