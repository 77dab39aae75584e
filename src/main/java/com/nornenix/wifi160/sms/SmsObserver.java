package com.nornenix.wifi160.sms;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

/**
 * Watches the SMS provider and reports only messages newer than the highest id seen so far.
 */
public final class SmsObserver extends ContentObserver {
    private Context context;
    private int lastId;
    private SmsCallback listener;

    public SmsObserver(Context context, Handler handler) {
        super(handler);
        this.context = context;
        final String[] projection = new String[] { "_id", "thread_id",
                "date" };
        // Records the current newest id so messages already present at construction are never
        // reported.
        final Cursor cursor = context.getContentResolver().query(
                Uri.parse(SmsUris.baseUri), projection, null, null,
                "_id desc");
        // On an empty table lastId stays 0, so the first message that appears counts as new.
        if (cursor.moveToFirst()) {
            lastId = cursor.getInt(cursor.getColumnIndex("_id"));
        }
        cursor.close();
    }

    public final void setListener(final SmsCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onChange(final boolean selfChange) {
        super.onChange(selfChange);
        final String[] projection = new String[] { "_id", "thread_id",
                "address", "person", "date", "protocol", "read", "status",
                "type", "subject", "body", "service_center", "seen" };
        Cursor cursor = context.getContentResolver().query(
                Uri.parse(SmsUris.baseUri), projection, null, null,
                "_id desc");
        // Only the newest row is examined; several messages arriving before one change callback
        // yield a single report.
        if (cursor.moveToFirst()) {
            SmsMessage sms = new SmsMessage();
            sms.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            sms.setType(cursor.getInt(cursor.getColumnIndex("type")));
            sms.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            cursor.getInt(cursor.getColumnIndex("seen"));

            // Type 1 is received and type 2 is sent in the provider's scheme; other types are
            // ignored.
            if (sms.getId() > lastId &&
                    (sms.getType() == 1 || sms.getType() == 2)) {
                if (sms.getType() == 2) {
                    // A sent message is reported only when its status is -1; otherwise lastId is
                    // left unchanged so a later change can still report it.
                    if (sms.getStatus() != -1) {
                        cursor.close();
                        return;
                    }
                }
                // Advanced before the listener runs so repeated change callbacks for the same row
                // do not report it twice.
                lastId = sms.getId();
                sms.setThreadId(cursor.getInt(cursor.getColumnIndex("thread_id")));
                sms.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                sms.setPerson(cursor.getInt(cursor.getColumnIndex("person")));
                sms.setDate(cursor.getLong(cursor.getColumnIndex("date")));
                sms.setProtocol(cursor.getInt(cursor.getColumnIndex("protocol")));
                sms.setRead(cursor.getInt(cursor.getColumnIndex("read")));
                sms.setSubject(cursor.getString(cursor.getColumnIndex("subject")));
                sms.setBody(cursor.getString(cursor.getColumnIndex("body")));
                sms.setServiceCenter(cursor.getString(cursor.getColumnIndex("service_center")));
                System.out.println(new StringBuilder(String.valueOf(sms.getId()))
                        .append(" ").append(sms.getType())
                        .append(" ").append(sms.getStatus()).toString());
                if (listener != null) {
                    if (sms.getType() == 1) {
                        listener.onSmsReceived();
                    } else if (sms.getType() == 2) {
                        listener.onSmsReceived();
                    }
                }
            }
        }
        cursor.close();
    }
}
