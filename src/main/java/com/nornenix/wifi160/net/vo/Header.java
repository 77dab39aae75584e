/*
 * Frames the binary protocol by hand rather than through msgpack: a header of cmd, length, contest
 * and info, followed by a message body. reqToBuffer writes only the four header fields to a
 * ByteWriter, in that order. respFromBuffer reads one whole frame from a DataInputStream, checks
 * the command marker, stores the body bytes in msg and reports the outcome as an int state.
 */
package com.nornenix.wifi160.net.vo;

import com.nornenix.wifi160.net.ByteWriter;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 协议头部：cmd、length、contest、info，之后为消息体
 */
public class Header implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 功能命令 */
    private short cmd;

    /** 包长，包括contest、info和消息体 */
    private int length;

    /** 版本号 */
    private short contest = 1;

    /** 保留 */
    private short info = 0;

    private byte[] msg;

    public short getCmd() {
        return cmd;
    }

    public short getContest() {
        return contest;
    }

    public short getInfo() {
        return info;
    }

    public int getLength() {
        return length;
    }

    public byte[] getMsg() {
        return msg;
    }

    // 发送封包
    public void reqToBuffer(ByteWriter writer) {
        // Only the header is written; msg is not, so the caller writes the body afterwards. length
        // must already count contest, info and the body.
        writer.writeShortBigEndian(Short.valueOf(getCmd()));
        writer.writeInt(getLength());
        writer.writeShortBigEndian(Short.valueOf(getContest()));
        writer.writeShortBigEndian(Short.valueOf(getInfo()));
    }

    // 响应解包
    public int respFromBuffer(DataInputStream newBuffer) {
        // State codes: 1 means a full frame was read. 0 means the marker did not match, length was
        // below 4, or a plain IOException such as end of stream occurred. -2 is a read timeout, -3
        // a socket error and -1 any other exception.
        int state = 0;
        try {

            byte[] cmd = new byte[2];
            newBuffer.readFully(cmd);
            ByteBuffer bb = ByteBuffer.wrap(cmd, 0, cmd.length);
            bb.order(ByteOrder.LITTLE_ENDIAN);
            // cmd is decoded little-endian, while the later fields use ByteBuffer's default
            // big-endian order. The marker 0xCFCF is the same two bytes either way, so this check
            // does not depend on byte order.
            this.setCmd(bb.getShort());

            // 0xCFCF
            if (this.getCmd() == -12337) {
                byte[] len = new byte[4];
                newBuffer.readFully(len);
                ByteBuffer blen = ByteBuffer.wrap(len, 0, len.length);
                // Big-endian by ByteBuffer default; for example, bytes 00 00 00 0A give a length
                // of 10.
                this.setLength(blen.getInt());

                // Length must cover at least contest and info (2 + 2 bytes). A shorter frame
                // leaves state at 0 with cmd and length already set.
                if (this.getLength() >= 4) {
                    byte[] contest = new byte[2];
                    newBuffer.readFully(contest);
                    ByteBuffer bcontest = ByteBuffer.wrap(contest, 0, contest.length);
                    this.setContest(bcontest.getShort());

                    byte[] info = new byte[2];
                    newBuffer.readFully(info);
                    ByteBuffer binfo = ByteBuffer.wrap(info, 0, info.length);
                    this.setInfo(binfo.getShort());

                    // Body size is length minus the 4 bytes of contest and info, so a length of 10
                    // yields a 6-byte body.
                    int msgLen = this.getLength() - 4;
                    ByteArrayOutputStream _msg = new ByteArrayOutputStream();

                    // readByte throws EOFException if the stream ends before msgLen bytes arrive.
                    // That is caught as an IOException and the method returns 0 with msg unset.
                    for (int i = 0; i < msgLen; i++) {
                        _msg.write(newBuffer.readByte());
                    }
                    this.setMsg(_msg.toByteArray());
                    state = 1;
                }
            }

        } catch (SocketTimeoutException e) {
            // SocketTimeoutException and SocketException both extend IOException, so they must be
            // caught before it to get their own codes.
            e.printStackTrace();
            state = -2;
        } catch (SocketException e) {
            e.printStackTrace();
            state = -3;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            state = -1;
        }
        return state;
    }

    public void setCmd(short cmd) {
        this.cmd = cmd;
    }

    public void setContest(short contest) {
        this.contest = contest;
    }

    public void setInfo(short info) {
        this.info = info;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setMsg(byte[] msg) {
        this.msg = msg;
    }

}
