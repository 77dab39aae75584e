package com.nornenix.wifi160.net.connection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nornenix.wifi160.PcSession;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.net.ByteWriter;
import com.nornenix.wifi160.net.vo.HeaderCmd;
import com.nornenix.wifi160.net.vo.RomoteLockScreenRsp;
import com.nornenix.wifi160.net.vo.UploadFileReq;

import java.io.DataInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.msgpack.MessagePack;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocketManagerReceiveTest {

    @Test
    public void replyFrameReachesListenerOfSentRequest() throws Exception {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        AtomicReference<Object> got = new AtomicReference<Object>();
        AtomicReference<Integer> sentMsgId = new AtomicReference<Integer>();
        Thread pc = new Thread(() -> {
            try {
                Socket s = server.accept();
                // one request frame: marker, length, then length bytes (contest, info, payload);
                // heartbeats (another marker, no payload) of earlier connections' threads are skipped
                DataInputStream in = new DataInputStream(s.getInputStream());
                byte[] rest;
                short marker;
                do {
                    marker = in.readShort();
                    rest = new byte[in.readInt()];
                    in.readFully(rest);
                } while (marker != (short) 0xCFCF || rest.length <= 4);
                HeaderCmd req = MessagePack.unpack(Arrays.copyOfRange(rest, 4, rest.length), HeaderCmd.class);
                sentMsgId.set(req.getMsgId());
                RomoteLockScreenRsp rsp = new RomoteLockScreenRsp();
                rsp.setReqId(MessagePack.unpack(req.getMsgBuf()).asArrayValue().get(0).asIntegerValue().getInt());
                rsp.setRetcode(7);
                s.getOutputStream().write(frame(1020, rsp));
                s.getOutputStream().flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        pc.start();
        try {
            assertEquals(0, CommandSender.connect("127.0.0.1", server.getLocalPort()));
            assertEquals(0, CommandSender.getInstance().lockScreen((action, result) -> got.set(new Object[] { action, result })));
            PcSession.await(() -> got.get() != null);
            Object[] call = (Object[]) got.get();
            assertEquals(Integer.valueOf(20), sentMsgId.get());
            assertEquals(1020, call[0]);
            assertTrue(call[1] instanceof RomoteLockScreenRsp);
            assertEquals(CommandSender.reqCounter, ((RomoteLockScreenRsp) call[1]).getReqId());
            assertEquals(7, ((RomoteLockScreenRsp) call[1]).getRetcode());
        } finally {
            CommandSender.closeConnection();
            server.close();
        }
    }

    @Test
    public void filePushedByThePcIsWrittenOnlyInsideThePhoneStorage() throws Exception {
        File outside = new File(Files.createTempDirectory("notstorage").toFile(), "a.txt");
        File inside = new File(AppConstants.externalStoragePath, "pushed/b.txt");
        inside.getParentFile().mkdirs();
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Thread pc = new Thread(() -> {
            try {
                OutputStream out = server.accept().getOutputStream();
                for (File f : new File[] { outside, inside }) {
                    UploadFileReq req = new UploadFileReq();
                    req.setDestPathName(f.getPath());
                    req.setUploadSeq(-1);
                    req.setSendBufLen(5);
                    req.setFileBuf("hello".getBytes());
                    out.write(frame(7, req));
                }
                out.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        pc.start();
        try {
            assertEquals(0, CommandSender.connect("127.0.0.1", server.getLocalPort()));
            PcSession.await(() -> inside.length() == 5);
            assertArrayEquals("hello".getBytes(), Files.readAllBytes(inside.toPath()));
            assertFalse(outside.exists());
        } finally {
            CommandSender.closeConnection();
            server.close();
        }
    }

    /** A frame the PC sends: marker, length, contest and info, then the message. */
    private static byte[] frame(int msgId, Object body) throws Exception {
        byte[] payload = MessagePack.pack(new HeaderCmd(msgId, MessagePack.pack(body)));
        ByteWriter w = new ByteWriter();
        w.writeShortBigEndian((short) -12337);
        w.writeInt(payload.length + 4);
        w.writeShortBigEndian((short) 1);
        w.writeShortBigEndian((short) 3);
        w.writeBytes(payload);
        return w.toByteArray();
    }
}
