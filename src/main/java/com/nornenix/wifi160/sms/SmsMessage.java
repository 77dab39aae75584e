package com.nornenix.wifi160.sms;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

/**
 * Serialised by MessagePack by field index, so the Index values fix the wire order and must not be
 * renumbered.
 */
@Message
public final class SmsMessage {
    /**
     * Index 0 onward match the SMS provider columns read by SmsObserver.
     */
    @Index(0)
    private int id;

    @Index(1)
    private int threadId;

    @Index(2)
    private String address;

    @Index(3)
    private int person;

    @Index(4)
    private long date;

    @Index(5)
    private int protocol;

    @Index(6)
    private int read;

    @Index(7)
    private int status;

    @Index(8)
    private int type;

    @Index(9)
    private String subject;

    @Index(10)
    private String body;

    @Index(11)
    private String serviceCenter;

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setDate(long date) {
        this.date = date;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final int getStatus() {
        return status;
    }

    public final void setThreadId(int threadId) {
        this.threadId = threadId;
    }

    public final void setSubject(String subject) {
        this.subject = subject;
    }

    public final int getType() {
        return type;
    }

    public final void setPerson(int person) {
        this.person = person;
    }

    public final void setBody(String body) {
        this.body = body;
    }

    public final void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public final void setServiceCenter(String serviceCenter) {
        this.serviceCenter = serviceCenter;
    }

    public final void setRead(int read) {
        this.read = read;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setType(int type) {
        this.type = type;
    }

    /**
     * Labels use the provider's column names rather than the field names.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Sms [_id=").append(id);
        sb.append(", thread_id=").append(threadId);
        sb.append(", address=").append(address);
        sb.append(", person=").append(person);
        sb.append(", date=").append(date);
        sb.append(", protocol=").append(protocol);
        sb.append(", read=").append(read);
        sb.append(", status=").append(status);
        sb.append(", type=").append(type);
        sb.append(", subject=").append(subject);
        sb.append(", body=").append(body);
        sb.append(", service_center=").append(serviceCenter).append("]");
        return sb.toString();
    }
}
