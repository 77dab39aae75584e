/*
 * SMS callback that SMSService attaches to its observer; each reported change just prints
 * "onChange" to standard output.
 */
package com.nornenix.wifi160.service;

import com.nornenix.wifi160.sms.SmsCallback;

final class SmsChangeLogger implements SmsCallback {
    final SMSService smsService;
    SmsChangeLogger(SMSService service) {
        super();
        this.smsService = service;
    }

    @Override
    public final void onSmsReceived() {
        System.out.println("onChange");
    }
}
