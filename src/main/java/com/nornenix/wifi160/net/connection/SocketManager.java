/*
 * Keeps one TCP connection to a remote device, frames outgoing MessagePack commands and dispatches
 * the messages that come back. Callers connect with a host and port, then send commands by numeric
 * id: sendCommand picks the request type for the id, packs it into a HeaderCmd envelope and writes
 * a framed packet through sendBytes. receiveLoop polls the input stream, reads each frame through
 * Header and hands its payload to handleMessage. That method unpacks the envelope and, by message
 * id, calls the single registered listener, broadcasts an Intent through the stored Context,
 * replies on the socket or writes uploaded file chunks to disk. Socket, streams, listener and
 * context are shared fields that the reset and set methods change, and connect only rebuilds
 * whichever of them is null.
 */
package com.nornenix.wifi160.net.connection;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.callback.ResponseListener2;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.file.FileAppender;
import com.nornenix.wifi160.model.DeviceInfo;
import com.nornenix.wifi160.net.ByteWriter;
import com.nornenix.wifi160.net.vo.AddFolderClassifyReq;
import com.nornenix.wifi160.net.vo.AddFolderClassifyRsp;
import com.nornenix.wifi160.net.vo.BackupPhonePhotoReq;
import com.nornenix.wifi160.net.vo.BackupPhonePhotoRsp;
import com.nornenix.wifi160.net.vo.CancelDeviceAuthReq;
import com.nornenix.wifi160.net.vo.CancelJobReq;
import com.nornenix.wifi160.net.vo.CancelJobRsp;
import com.nornenix.wifi160.net.vo.CopyFolderReq;
import com.nornenix.wifi160.net.vo.CopyFolderRsp;
import com.nornenix.wifi160.net.vo.CutFolderReq;
import com.nornenix.wifi160.net.vo.CutFolderRsp;
import com.nornenix.wifi160.net.vo.DELFolderClassifyRsp;
import com.nornenix.wifi160.net.vo.DelFolderClassifyReq;
import com.nornenix.wifi160.net.vo.DeleteFolderReq;
import com.nornenix.wifi160.net.vo.DeleteFolderRsp;
import com.nornenix.wifi160.net.vo.DeviceAuthReq;
import com.nornenix.wifi160.net.vo.DeviceAuthRsp;
import com.nornenix.wifi160.net.vo.DirInfoReq;
import com.nornenix.wifi160.net.vo.DirInfoRsp;
import com.nornenix.wifi160.net.vo.DownloadFileReq;
import com.nornenix.wifi160.net.vo.DownloadFileRsp;
import com.nornenix.wifi160.net.vo.FileTransferMsgReq;
import com.nornenix.wifi160.net.vo.FileTransferMsgRsp;
import com.nornenix.wifi160.net.vo.FindFolderReq;
import com.nornenix.wifi160.net.vo.FindFolderRsp;
import com.nornenix.wifi160.net.vo.FtpInfoReq;
import com.nornenix.wifi160.net.vo.FtpInfoRsp;
import com.nornenix.wifi160.net.vo.GetFileThumbReq;
import com.nornenix.wifi160.net.vo.GetFileThumbRsp;
import com.nornenix.wifi160.net.vo.Header;
import com.nornenix.wifi160.net.vo.HeaderCmd;
import com.nornenix.wifi160.net.vo.MessagePost;
import com.nornenix.wifi160.net.vo.ModifyFolderReq;
import com.nornenix.wifi160.net.vo.ModifyFolderRsp;
import com.nornenix.wifi160.net.vo.PopupAuthReq;
import com.nornenix.wifi160.net.vo.PopupAuthRsp;
import com.nornenix.wifi160.net.vo.RemoteApplyReq;
import com.nornenix.wifi160.net.vo.RemoteApplyRsp;
import com.nornenix.wifi160.net.vo.RomoteCaptureReq;
import com.nornenix.wifi160.net.vo.RomoteCaptureRsp;
import com.nornenix.wifi160.net.vo.RomoteLockScreenReq;
import com.nornenix.wifi160.net.vo.RomoteLockScreenRsp;
import com.nornenix.wifi160.net.vo.RomoteLogoutReq;
import com.nornenix.wifi160.net.vo.RomoteLogoutRsp;
import com.nornenix.wifi160.net.vo.RomoteRebootReq;
import com.nornenix.wifi160.net.vo.RomoteRebootRsp;
import com.nornenix.wifi160.net.vo.RomoteShutdownReq;
import com.nornenix.wifi160.net.vo.RomoteShutdownRsp;
import com.nornenix.wifi160.net.vo.RomoteStandbyReq;
import com.nornenix.wifi160.net.vo.RomoteStandbyRsp;
import com.nornenix.wifi160.net.vo.SelectClassifyReq;
import com.nornenix.wifi160.net.vo.SelectClassifyRsp;
import com.nornenix.wifi160.net.vo.UploadFileReq;
import com.nornenix.wifi160.net.vo.UploadFileRsp;
import com.nornenix.wifi160.net.vo.UploadFtpFileReq;
import com.nornenix.wifi160.net.vo.UploadFtpFileRsp;
import com.nornenix.wifi160.net.vo.UploadPathReq;
import com.nornenix.wifi160.net.vo.UploadPathRsp;
import com.nornenix.wifi160.net.vo.WiFiManagerListReq;
import com.nornenix.wifi160.net.vo.WiFiManagerListRsp;
import com.nornenix.wifi160.net.vo.WiFiManagerNetwordSpeedReq;
import com.nornenix.wifi160.net.vo.WiFiManagerNetwordSpeedRsp;
import com.nornenix.wifi160.net.vo.WiFiManagerUpdataReq;
import com.nornenix.wifi160.net.vo.WiFiManagerUpdataRsp;
import com.nornenix.wifi160.service.FTPServerService;
import com.nornenix.wifi160.util.BroadcastUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.msgpack.MessagePack;

/**
 * Usually reached through getInstance, though the public constructor also allows separate
 * instances with their own socket and state.
 */
public final class SocketManager
{
  /**
   * Remembered so that sendBytes and receiveLoop can reconnect to the same endpoint after the
   * socket or streams have been reset to null.
   */
  private String host;
  /**
   * Wraps the socket's input stream; receiveLoop compares it by identity to tell whether the
   * stream it just read from is still the current one.
   */
  private DataInputStream input;
  private DataOutputStream output;
  private int port;
  private Socket socket;
  /**
   * Reused for every frame read in receiveLoop, and recreated each time the loop starts.
   */
  private Header header;
  /**
   * Holds the last request sent with command 0.
   */
  private DeviceAuthReq authReq;
  /**
   * Holds the last response to that request, message 1000.
   */
  private DeviceAuthRsp authRsp;
  /**
   * Only one listener is kept; each call to sendCommand(int, Object, ResponseListener2) replaces
   * it, so every later response goes to the most recent one.
   */
  private ResponseListener2 listener = null;
  /**
   * Used by handleMessage to send broadcasts and to reach SharedPreferences; set by
   * sendCommandWithContext or setContext.
   */
  private Context context;
  private static SocketManager instance = null;
  /**
   * Open appenders for incoming file chunks, keyed by destination path, so chunks for the same
   * file go to one appender until the last chunk closes and removes it.
   */
  private Map<String, FileAppender> pendingUploads;
  /**
   * Controls receiveLoop: connect sets it true, and the loop clears it when the current stream
   * reports status -3.
   */
  public boolean running;
  /**
   * Sum of 4 plus the frame length over every marked frame read, whether or not it is dispatched.
   */
  private long totalBytesRead;
  /**
   * Running sum of the send buffer lengths reported by incoming chunk messages (id 7), printed
   * with each chunk.
   */
  private long uploadedBytes;
  /**
   * The two runnables submitted to AppContext.threadPool by each successful connect.
   */
  private Thread receiverThread;
  private Thread senderThread;

  /**
   * Starts in the running state with no upload in progress; the socket and streams stay null until
   * connect or sendBytes opens them.
   */
  public SocketManager()
  {
    this.running = true;
    this.header = null;
    this.pendingUploads = new HashMap<String, FileAppender>();
    this.totalBytesRead = 0L;
    this.uploadedBytes = 0L;
    // Both runnables get this instance, so they work on the same socket and streams.
    this.senderThread = new ConnectionCloser(this);
    this.receiverThread = new HeartbeatThread(this);
  }

  /**
   * Created on the first call and returned on every later call.
   */
  public static SocketManager getInstance() {
    if (instance == null) {
      instance = new SocketManager();
    }
    return instance;
  }

  /**
   * Returns -1 if packing fails, otherwise the result of sendBytes (0 on success, -1 on failure).
   * The id picks the class that obj is cast to, so obj must be of the type listed for that id or
   * the cast throws and -1 is returned.
   */
  private int sendCommand(int cmd, Object obj) {
    byte[] packet = null;
    try
    {
      byte[] cmdBytes = new byte[0];
      HeaderCmd header = null;
      // Ids below 1000 are requests from this side. 1028 and 1100 are replies this side sends to
      // messages the device starts (28 and 100), and they mirror the request-plus-1000 numbering
      // of the responses that handleMessage receives.
      switch (cmd) {
      case 0:
        // The auth request is also kept in authReq before packing.
        this.authReq = ((DeviceAuthReq)obj);
        cmdBytes = MessagePack.pack(authReq);
        header = new HeaderCmd(0, cmdBytes);
        break;
      case 1:
        cmdBytes = MessagePack.pack((FindFolderReq)obj);
        header = new HeaderCmd(1, cmdBytes);
        break;
      case 2:
        cmdBytes = MessagePack.pack((DeleteFolderReq)obj);
        header = new HeaderCmd(2, cmdBytes);
        break;
      case 3:
        cmdBytes = MessagePack.pack((ModifyFolderReq)obj);
        header = new HeaderCmd(3, cmdBytes);
        break;
      case 4:
        cmdBytes = MessagePack.pack((CopyFolderReq)obj);
        header = new HeaderCmd(4, cmdBytes);
        break;
      case 5:
        cmdBytes = MessagePack.pack((CutFolderReq)obj);
        header = new HeaderCmd(5, cmdBytes);
        break;
      case 6:
        cmdBytes = MessagePack.pack((DownloadFileReq)obj);
        header = new HeaderCmd(6, cmdBytes);
        break;
      case 7:
        cmdBytes = MessagePack.pack((UploadFileReq)obj);
        header = new HeaderCmd(7, cmdBytes);
        break;
      case 8:
        cmdBytes = MessagePack.pack((GetFileThumbReq)obj);
        header = new HeaderCmd(8, cmdBytes);
        break;
      case 20:
          cmdBytes = MessagePack.pack((RomoteLockScreenReq)obj);
          header = new HeaderCmd(20, cmdBytes);
          break;
      case 21:
          cmdBytes = MessagePack.pack((RomoteLogoutReq)obj);
          header = new HeaderCmd(21, cmdBytes);
          break;
      case 22:
          cmdBytes = MessagePack.pack((RomoteStandbyReq)obj);
          header = new HeaderCmd(22, cmdBytes);
          break;
      case 23:
          cmdBytes = MessagePack.pack((RomoteCaptureReq)obj);
          header = new HeaderCmd(23, cmdBytes);
          break;
      case 24:
          cmdBytes = MessagePack.pack((RomoteRebootReq)obj);
          header = new HeaderCmd(24, cmdBytes);
          break;
      case 25:
          cmdBytes = MessagePack.pack((RomoteShutdownReq)obj);
          header = new HeaderCmd(25, cmdBytes);
          break;
      case 26:
          cmdBytes = MessagePack.pack((MessagePost)obj);
          header = new HeaderCmd(26, cmdBytes);
          break;
          case 27:
              cmdBytes = MessagePack.pack((UploadFtpFileReq)obj);
              header = new HeaderCmd(27, cmdBytes);
              break;
      case 1028:
          cmdBytes = MessagePack.pack((FtpInfoRsp)obj);
          header = new HeaderCmd(1028, cmdBytes);
          break;
      case 30:
          cmdBytes = MessagePack.pack((SelectClassifyReq)obj);
          header = new HeaderCmd(30, cmdBytes);
          break;
      case 31:
          cmdBytes = MessagePack.pack((AddFolderClassifyReq)obj);
          header = new HeaderCmd(31, cmdBytes);
          break;
      case 32:
          cmdBytes = MessagePack.pack((DelFolderClassifyReq)obj);
          header = new HeaderCmd(32, cmdBytes);
          break;
      case 33:
          cmdBytes = MessagePack.pack((BackupPhonePhotoReq)obj);
          header = new HeaderCmd(33, cmdBytes);
          break;
      case 34:
          cmdBytes = MessagePack.pack((CancelJobReq)obj);
          header = new HeaderCmd(34, cmdBytes);
          break;
      case 35:
          cmdBytes = MessagePack.pack((DirInfoReq)obj);
          header = new HeaderCmd(35, cmdBytes);
          break;
      // Ids 1 and 36 both send a FindFolderReq; their replies arrive under different ids, 1001 and
      // 1036, and handleMessage routes them differently.
      case 36:
          cmdBytes = MessagePack.pack((FindFolderReq)obj);
          header = new HeaderCmd(36, cmdBytes);
          break;
      case 39:
          cmdBytes = MessagePack.pack((PopupAuthReq)obj);
          header = new HeaderCmd(39, cmdBytes);
          break;
      case 40:
          cmdBytes = MessagePack.pack((WiFiManagerListReq)obj);
          header = new HeaderCmd(40, cmdBytes);
          break;
      case 41:
          cmdBytes = MessagePack.pack((WiFiManagerNetwordSpeedReq)obj);
          header = new HeaderCmd(41, cmdBytes);
          break;
          case 42:
              cmdBytes = MessagePack.pack((WiFiManagerUpdataReq)obj);
              header = new HeaderCmd(42, cmdBytes);
              break;
      case 100:
          cmdBytes = MessagePack.pack((FileTransferMsgReq)obj);
          header = new HeaderCmd(100, cmdBytes);
          break;
      case 1100:
          cmdBytes = MessagePack.pack((FileTransferMsgRsp)obj);
          header = new HeaderCmd(1100, cmdBytes);
          break;
      case 101:
          cmdBytes = MessagePack.pack((RemoteApplyReq)obj);
          header = new HeaderCmd(101, cmdBytes);
          break;
          case 38:
                cmdBytes = MessagePack.pack((UploadPathReq)obj);
                header = new HeaderCmd(38, cmdBytes);
              break;
      default:        }
      // the packed command envelope is the frame payload
      if (header != null) {
        packet = MessagePack.pack(header);
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
      return -1;
    }
    catch (Exception e) {
      e.printStackTrace();
      return -1;
    }
    // The frame is a big-endian short marker, an int length, two big-endian shorts and then the
    // packed envelope.
    ByteWriter byteWriter = new ByteWriter();
    byteWriter.writeShortBigEndian(Short.valueOf((short) -12337));
    // The length counts the payload plus the 4 bytes of the two shorts that follow it: a 20-byte
    // payload gives 24, in a 32-byte frame overall (2 + 4 + 2 + 2 + 20 + 2 spare? no) — 2 + 4 + 2
    // + 2 + 20 = 30 bytes in all.
    byteWriter.writeInt(packet.length + 4);
    byteWriter.writeShortBigEndian(Short.valueOf((short) 1));
    byteWriter.writeShortBigEndian(Short.valueOf((short) 3));
    byteWriter.writeBytes(packet);
    // Sending may itself open the connection if it is not yet open.
    return sendBytes(byteWriter.toByteArray());
  }

  /**
   * Stores ctx before sending so that broadcasts for the reply, and for any message arriving
   * later, use this context.
   */
  public final int sendCommandWithContext(int cmd, Object obj, Context ctx)
  {
    this.context = ctx;
    return sendCommand(cmd, obj);
  }

  /**
   * Replaces the shared listener before sending; receiveLoop also reports read errors to it with
   * code -1000 and a null response.
   */
  public final int sendCommand(int cmd, Object obj, ResponseListener2 listener)
  {
    this.listener = listener;
    return sendCommand(cmd, obj);
  }

  /**
   * Returns 0 once both streams exist, or -1 if the socket could not be opened or its streams
   * could not be obtained. Host and port are always overwritten, but an existing socket or stream
   * is kept, so a new endpoint takes effect only after the reset methods clear them.
   */
  public final int connect(String host, int port)
  {
    this.host = host;
    this.port = port;
    // connectSocket swallows its errors, so failure shows only as socket still being null in the
    // check below.
    if (this.socket == null) {
      connectSocket();
    }
    if (this.socket != null) {
      try {
        if (this.input == null) {
          this.input = new DataInputStream(this.socket.getInputStream());
        }
        if (this.output == null) {
          this.output = new DataOutputStream(this.socket.getOutputStream());
        }
      } catch (IOException e) {
        e.printStackTrace();
        return -1;
      }
      catch (NullPointerException e) {
        e.printStackTrace();
        return -1;
      }this.running = true;

      // Runs on every successful call, including the calls that sendBytes and receiveLoop make to
      // reconnect, and each one submits both runnables to the pool again.
      AppContext.threadPool.execute(this.senderThread);
      AppContext.threadPool.execute(this.receiverThread);
      return 0;
    }
    return -1;
  }

  /**
   * Returns 0 after writing and flushing, or -1 if no output stream could be obtained or the write
   * failed.
   */
  public final int sendBytes(byte[] data)
  {
    if (this.socket == null) {
      connectSocket();
    }
    // connect creates the output stream only when the socket exists, so if the socket could not be
    // opened the stream stays null and -1 is returned.
    if (this.output == null) {
      connect(this.host, this.port);
    }
    if (this.output != null) {
      try {
        this.output.write(data);
        this.output.flush();
        return 0;
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return -1;
  }

  /**
   * Each message id is checked by its own if, with no else, so a single envelope runs at most the
   * one branch whose id matches. An IOException from unpacking or path resolution ends the
   * handling of this message only.
   */
  private void handleMessage(byte[] buf)
  {
      // receiveLoop already holds this monitor when it calls in, so this lock is reentrant and
      // adds no wait there.
      synchronized (SocketManager.this) {
          try {
              FileAppender appender;
              if (buf != null) {
                  HeaderCmd header = MessagePack.unpack(buf, HeaderCmd.class);
                  if (header.getMsgId() == 1000) {
                      this.authRsp = MessagePack.unpack(header.getMsgBuf(),
                              DeviceAuthRsp.class);
                      // Relies on a listener having been registered through sendCommand(int,
                      // Object, ResponseListener2) before the auth request was sent.
                      this.listener.onResponse(1000, this.authRsp);
                  }

                  // A folder listing goes both to the listener and, when a context is set, out as
                  // a broadcast with the tcpFileDataKey action.
                  if (header.getMsgId() == 1001) {
                      FindFolderRsp findFolderRsp = MessagePack.unpack(
                              header.getMsgBuf(), FindFolderRsp.class);
                      if (this.listener != null) {
                          this.listener.onResponse(1001, findFolderRsp);
                      }
                      if (this.context != null) {
                          Intent intent = new Intent();
                          Bundle bundle = new Bundle();
                          bundle.putSerializable("findFolderRsp", findFolderRsp);
                          intent.putExtras(bundle);
                          intent.setAction(AppConstants.tcpFileDataKey);
                          this.context.sendBroadcast(intent);
                      }
                  }

                  // Delete, modify, copy, cut and download replies (1002 to 1006) are only printed
                  // by return code.
                  if (header.getMsgId() == 1002) {
                      DeleteFolderRsp rsp = MessagePack.unpack(header.getMsgBuf(),
                              DeleteFolderRsp.class);
                      System.out.println(rsp.getRetcode());
                  }

                  if (header.getMsgId() == 1003) {
                      ModifyFolderRsp rsp = MessagePack.unpack(header.getMsgBuf(),
                              ModifyFolderRsp.class);
                      System.out.println(rsp.getRetcode());
                  }

                  if (header.getMsgId() == 1004) {
                      CopyFolderRsp rsp = MessagePack.unpack(header.getMsgBuf(),
                              CopyFolderRsp.class);
                      System.out.println(rsp.getRetcode());
                  }

                  if (header.getMsgId() == 1005) {
                      CutFolderRsp rsp = MessagePack.unpack(header.getMsgBuf(),
                              CutFolderRsp.class);
                      System.out.println(rsp.getRetcode());
                  }

                  if (header.getMsgId() == 1006) {
                      DownloadFileRsp downloadFileRsp = MessagePack.unpack(
                              header.getMsgBuf(), DownloadFileRsp.class);
                      System.out.println("下载文件成功："
                              + System.currentTimeMillis());
                      System.out.println(downloadFileRsp.getRetcode());

                  }

                  if (header.getMsgId() == 1007) {
                      UploadFileRsp uploadFileRsp = MessagePack.unpack(
                              header.getMsgBuf(), UploadFileRsp.class);

                  }
                  if (header.getMsgId() == 1008) {
                      GetFileThumbRsp getFileThumbRsp = MessagePack.unpack(
                              header.getMsgBuf(), GetFileThumbRsp.class);
                      this.listener.onResponse(1008, getFileThumbRsp);
                  }
                  if (header.getMsgId() == 1020) {
                      RomoteLockScreenRsp romoteLockScreenRsp = MessagePack.unpack(
                              header.getMsgBuf(), RomoteLockScreenRsp.class);
                      this.listener.onResponse(1020, romoteLockScreenRsp);
                  }
                  if (header.getMsgId() == 1021) {
                      RomoteLogoutRsp romoteLogoutRsp = MessagePack.unpack(
                              header.getMsgBuf(), RomoteLogoutRsp.class);

                  }
                  if (header.getMsgId() == 1022) {
                      RomoteStandbyRsp romoteStandbyRsp = MessagePack.unpack(
                              header.getMsgBuf(), RomoteStandbyRsp.class);
                      this.listener.onResponse(1022, romoteStandbyRsp);
                  }
                  if (header.getMsgId() == 1023) {
                      RomoteCaptureRsp romoteCaptureRsp = MessagePack.unpack(
                              header.getMsgBuf(), RomoteCaptureRsp.class);
                      this.listener.onResponse(1023, romoteCaptureRsp);
                  }
                  if (header.getMsgId() == 1024) {
                      RomoteRebootRsp romoteRebootRsp = MessagePack.unpack(
                              header.getMsgBuf(), RomoteRebootRsp.class);
                      this.listener.onResponse(1024, romoteRebootRsp);
                  }
                  if (header.getMsgId() == 1025) {
                      RomoteShutdownRsp romoteShutdownRsp = MessagePack.unpack(
                              header.getMsgBuf(), RomoteShutdownRsp.class);
                      this.listener.onResponse(1025, romoteShutdownRsp);
                  }
                  // Id 26 is a message the device starts; it is only broadcast, and only when a
                  // context is set.
                  if (header.getMsgId() == 26) {
                      MessagePost messagePost = MessagePack.unpack(header.getMsgBuf(), MessagePost.class);
                      if (context != null) {
                          Intent intent = new Intent();
                          Bundle bundle = new Bundle();
                          bundle.putSerializable("messagePost", messagePost);
                          intent.putExtras(bundle);
                          intent.setAction(AppConstants.controlResKey);
                          context.sendBroadcast(intent);
                      }
                  }
                  if (header.getMsgId() == 1027) {
                      UploadFtpFileRsp uploadFtpFileRsp = MessagePack.unpack(header.getMsgBuf(), UploadFtpFileRsp.class);
                      if (context != null) {
                          Intent intent = new Intent();
                          Bundle bundle = new Bundle();
                          bundle.putSerializable("uploadFtpFileRsp", uploadFtpFileRsp);
                          intent.putExtras(bundle);
                          intent.setAction(AppConstants.uploadFilePercentKey);
                          context.sendBroadcast(intent);
                      }
                  }
                  // The device asks for this phone's FTP endpoint, and the reply goes out at once
                  // as command 1028 on the same socket.
                  if (header.getMsgId() == 28) {
                      FtpInfoReq ftpInfoReq = MessagePack.unpack(header.getMsgBuf(), FtpInfoReq.class);
                      FtpInfoRsp ftpInfoRsp = new FtpInfoRsp();
                      // Copying the request id lets the device match the reply to its request.
                      ftpInfoRsp.setReqId(ftpInfoReq.getReqId());
                      ftpInfoRsp.setRetcode(0);
                      int port = FTPServerService.getPort();
                      ftpInfoRsp.setFtpPort(port);
                      ftpInfoRsp.setFtpIp(FTPServerService.getLocalInetAddress().getHostAddress());
                      // This runs while the monitor is still held, and the write happens on the
                      // calling thread before the rest of this handler continues.
                      sendCommand(1028, ftpInfoRsp);
                  }
                  if (header.getMsgId() == 1030) {
                      SelectClassifyRsp selectClassifyRsp = MessagePack.unpack(header.getMsgBuf(), SelectClassifyRsp.class);
                      this.listener.onResponse(1030, selectClassifyRsp);
                  }
                  if (header.getMsgId() == 1031) {
                      AddFolderClassifyRsp addFolderClassifyRsp = MessagePack.unpack(header.getMsgBuf(), AddFolderClassifyRsp.class);
                      this.listener.onResponse(1031, addFolderClassifyRsp);
                  }
                  if (header.getMsgId() == 1032) {
                      DELFolderClassifyRsp dELFolderClassifyRsp = MessagePack.unpack(header.getMsgBuf(), DELFolderClassifyRsp.class);
                      this.listener.onResponse(1032, dELFolderClassifyRsp);
                  }
                  // An id whose reply can reach the listener and a broadcast both at once, as well
                  // as resetting the shared task count.
                  if (header.getMsgId() == 1033) {
                      // Same monitor as the enclosing block, so this adds no further exclusion.
                      synchronized (this) {
                          BackupPhonePhotoRsp backupPhonePhotoRsp = MessagePack.unpack(header.getMsgBuf(), BackupPhonePhotoRsp.class);
                          // A download count of -1 or return code 9 sets AppContext.baseTaskCount
                          // to 0 and broadcasts a null file path. This happens before the context
                          // null check, so the null path is broadcast with whatever context is
                          // stored.
                          if (backupPhonePhotoRsp.getDownloadCount() == -1 || backupPhonePhotoRsp.getRetcode() == 9) {
                              AppContext.baseTaskCount = 0;
                              new BroadcastUtils();
                              BroadcastUtils.broadcastFilePath(context, null);
                          }

                          if (context != null) {
                              Intent intent = new Intent();
                              Bundle bundle = new Bundle();
                              bundle.putSerializable("backupPhonePhotoRsp", backupPhonePhotoRsp);
                              intent.putExtras(bundle);
                              intent.setAction(AppConstants.backupPhonePhotoRspKey);
                              context.sendBroadcast(intent);
                          }
                          if (this.listener != null) {
                              this.listener.onResponse(1033, backupPhonePhotoRsp);
                          }
                      }

                  }
                  if (header.getMsgId() == 1034) {
                      CancelJobRsp cancelJobRsp = MessagePack.unpack(header.getMsgBuf(), CancelJobRsp.class);
                      this.listener.onResponse(1034, cancelJobRsp);
                  }
                  if (header.getMsgId() == 1035) {
                      DirInfoRsp dirInfoRsp = MessagePack.unpack(header.getMsgBuf(), DirInfoRsp.class);
                      this.listener.onResponse(1035, dirInfoRsp);
                  }
                  if (header.getMsgId() == 1036) {
                      FindFolderRsp findFolderRsp = MessagePack.unpack(header.getMsgBuf(), FindFolderRsp.class);
                      this.listener.onResponse(1036, findFolderRsp);
                  }
                  // The device withdraws the authorization of one phone. Nothing changes unless a
                  // context is set.
                  if (header.getMsgId() == 37) {
                      CancelDeviceAuthReq cancelDeviceAuthReq = MessagePack.unpack(header.getMsgBuf(), CancelDeviceAuthReq.class);
                      if(context != null){
                          if(BaseActivity.taskList != null && !(BaseActivity.taskList.size() == 0)){
                              for (DeviceInfo d : BaseActivity.taskList) {
                                  // The part of the device name after the last '-' is compared
                                  // with the IMEI: "Office-ABC123" gives "ABC123". A name with no
                                  // '-' gives index -1 + 1 = 0, so the whole name is compared.
                                  if (cancelDeviceAuthReq.getDeviceIMEI().equals(d.getDevicesName().substring(d.getDevicesName().lastIndexOf("-") + 1))) {
                                      d.setPassword("");
                                      d.setSPass(false);
                                  }
                              }
                          }
                          // The stored entry for this IMEI is set to an empty string rather than
                          // removed, and commit writes it before the handler moves on.
                          SharedPreferences sharedPreferences = context.getSharedPreferences(
                                  AppConstants.sharedPrefsName, Context.MODE_PRIVATE);
                          SharedPreferences.Editor editor = sharedPreferences.edit();
                          editor.putString(cancelDeviceAuthReq.getDeviceIMEI(), "");
                          editor.commit();
                      }

                  }
                  if (header.getMsgId() == 1038) {
                      UploadPathRsp uploadPathRsp = MessagePack.unpack(header.getMsgBuf(), UploadPathRsp.class);
                      this.listener.onResponse(1038, uploadPathRsp);
                  }
                  if (header.getMsgId() == 1039) {
                      PopupAuthRsp popupAuthRsp = MessagePack.unpack(header.getMsgBuf(), PopupAuthRsp.class);
                      this.listener.onResponse(1039, popupAuthRsp);

                  }
                  if (header.getMsgId() == 1040) {
                      WiFiManagerListRsp wiFiManagerListRsp = MessagePack.unpack(header.getMsgBuf(), WiFiManagerListRsp.class);
                      this.listener.onResponse(1040, wiFiManagerListRsp);
                  }
                  if (header.getMsgId() == 1041) {
                      WiFiManagerNetwordSpeedRsp wiFiManagerNetwordSpeedRsp = MessagePack.unpack(header.getMsgBuf(), WiFiManagerNetwordSpeedRsp.class);
                      if (context != null) {
                          Intent intent = new Intent();
                          Bundle bundle = new Bundle();
                          bundle.putSerializable("wiFiManagerNetwordSpeedRsp", wiFiManagerNetwordSpeedRsp);
                          intent.putExtras(bundle);
                          intent.setAction(AppConstants.netSpeedKey);
                          context.sendBroadcast(intent);
                      }
                  }
                  if (header.getMsgId() == 1042) {
                      WiFiManagerUpdataRsp wiFiManagerUpdataRsp = MessagePack.unpack(header.getMsgBuf(), WiFiManagerUpdataRsp.class);
                      this.listener.onResponse(1042, wiFiManagerUpdataRsp);
                  }

                  // Ids 100 and 1100 only broadcast, each with its own action, and only when a
                  // context is set.
                  if (header.getMsgId() == 100) {
                      FileTransferMsgReq fileTransferMsgReq = MessagePack.unpack(header.getMsgBuf(), FileTransferMsgReq.class);
                      if (context != null) {
                          Intent intent = new Intent();
                          Bundle bundle = new Bundle();
                          bundle.putSerializable("fileTransferMsgReq", fileTransferMsgReq);
                          intent.putExtras(bundle);
                          intent.setAction(AppConstants.fileTransferPctomKey);
                          context.sendBroadcast(intent);
                      }
                  }

                  if (header.getMsgId() == 1100) {
                      FileTransferMsgRsp fileTransferMsgRsp = MessagePack.unpack(header.getMsgBuf(), FileTransferMsgRsp.class);
                      if (context != null) {
                          Intent intent = new Intent();
                          Bundle bundle = new Bundle();
                          bundle.putSerializable("fileTransferMsgRsp", fileTransferMsgRsp);
                          intent.putExtras(bundle);
                          intent.setAction(AppConstants.fileTransferMsgRspKey);
                          context.sendBroadcast(intent);
                      }
                  }

                  if (header.getMsgId() == 1101) {
                      RemoteApplyRsp remoteApplyRsp = MessagePack.unpack(header.getMsgBuf(), RemoteApplyRsp.class);
                      this.listener.onResponse(1101, remoteApplyRsp);
                  }
                  // Id 7 carries one chunk of a file the device pushes to this phone. The chunks
                  // are appended in the order they arrive, with no reordering by sequence number.
                  if (header.getMsgId() == 7) {
                      UploadFileReq uploadFileReq = MessagePack.unpack(header.getMsgBuf(), UploadFileReq.class);
                      // Counted before the checks below, so rejected chunks are included in the
                      // total too.
                      this.uploadedBytes += uploadFileReq.getSendBufLen();
                      System.out.println("包：" + uploadFileReq.getUploadSeq() + ",file:" + this.uploadedBytes);

                      if ((uploadFileReq != null)
                              && (uploadFileReq.getDestPathName() != null)
                              && (!uploadFileReq.getDestPathName().equals(""))
                              && (uploadFileReq.getFileBuf() != null)
                              && (uploadFileReq.getFileBuf().length != 0)
                              // only into the phone's storage, the folder its FTP server shares
                              && new File(uploadFileReq.getDestPathName()).getCanonicalPath().startsWith(
                                      new File(AppConstants.externalStoragePath).getCanonicalPath() + File.separator)) {
                          // The first chunk for a path opens its appender; later chunks reuse it
                          // until the chunk with sequence -1 closes it.
                          if (!this.pendingUploads.containsKey(uploadFileReq
                                  .getDestPathName())) {
                              appender = new FileAppender(
                                      uploadFileReq.getDestPathName());
                              this.pendingUploads.put(
                                      uploadFileReq.getDestPathName(), appender);
                          }
                          // Each chunk is appended whole, and the closing chunk's own buffer is
                          // written before the close.
                          FileAppender fileAppender = (FileAppender) this.pendingUploads
                                  .get(uploadFileReq.getDestPathName());

                          if (fileAppender != null) {
                              fileAppender.append(uploadFileReq.getFileBuf());
                              // sequence -1 marks the last chunk of the file
                              if (uploadFileReq.getUploadSeq() == -1) {
                                  fileAppender.close();
                                  this.pendingUploads
                                          .remove(uploadFileReq.getDestPathName());

                              }
                          }
                      }
                  }
              }

          } catch (IOException e) {
              // Errors are printed only; an appender left open by a failed chunk stays in
              // pendingUploads under its path.
              e.printStackTrace();
          }
      }
  }


  /**
   * Holds the monitor for its whole run and polls every 20 ms while running is true. It returns
   * once the current stream reports status -3; any exception is reported to the listener as -1000
   * and the loop goes on.
   */
  public final void receiveLoop()
  {
    // A new Header for each run of the loop, so no frame state carries over from an earlier
    // connection.
    this.header = new Header();
    synchronized (SocketManager.this) {
      while (this.running) {
          try {
              Thread.sleep(20L);
          } catch (InterruptedException e1) {
              e1.printStackTrace();
          }
          // closed during the sleep: end here rather than reconnect below
          if (!this.running) {
              break;
          }

          // Reconnects when the input stream has been reset, which also submits the pool runnables
          // again.
          if (this.input == null) {

              connect(this.host, this.port);
          }

          try {
              // The stream is read into a local so that the check below compares against the
              // stream actually read, even if another thread replaces this.input meanwhile.
              DataInputStream in = this.input;
              int status = this.header.respFromBuffer(in);
              if (status != -3) {
                  // Only frames whose first short equals the -12337 marker written by sendCommand,
                  // and that carry a message, are counted or dispatched.
                  if (this.header.getCmd() == -12337 && this.header.getMsg() != null) {
                      // Adds 4 plus the frame length to the total: a frame with length 24 adds 28.
                      this.totalBytesRead += 4L + this.header.getLength();
                      // statuses 0 and -2 and frames of length 4 are not dispatched
                      if (status != 0 && status != -2 && this.header.getLength() != 4) {
                          handleMessage(this.header.getMsg());
                      }
                  }
                  continue;
              }
              // a stream closed for the next connection leaves running to that connection's loop
              if (in == this.input) {
                  this.running = false;
              }
              return;
          } catch (Exception e)
          {
              // The listener gets -1000 with a null response, and the loop then sleeps and reads
              // again.
              if (this.listener != null) {
                  this.listener.onResponse(-1000, null);
              }
              e.printStackTrace();
          }
      }
    }
  }

  /**
   * Blocks until the socket connects. Any failure is swallowed and leaves socket as it was, which
   * is null when called from connect or sendBytes.
   */
  private void connectSocket() {
    try {
      this.socket = new Socket(this.host, this.port);
      this.socket.setKeepAlive(true);
    } catch (UnknownHostException e) {
    } catch (IOException e) {
    }
  }

  /**
   * Exposes the shared socket; the reset methods below clear these fields so that the next connect
   * or sendBytes opens new ones.
   */
  public final Socket getSocket() {
    return this.socket;
  }

  /**
   * Only forgets the reference and does not close the socket; connect opens a new one because
   * socket is now null.
   */
  public final void resetSocket() {
    this.socket = null;
  }

  public final DataInputStream getInputStream() {
    return this.input;
  }

  /**
   * Clears the stream; receiveLoop then calls connect, and it also sets running to false only if
   * it was reading the stream that is current at that moment.
   */
  public final void resetInputStream() {
    this.input = null;
  }

  public final DataOutputStream getOutputStream() {
    return this.output;
  }

  /**
   * Clears the stream so that the next sendBytes calls connect to get one again.
   */
  public final void resetOutputStream() {
    this.output = null;
  }

  /**
   * Sets the context used for later broadcasts without sending anything, unlike
   * sendCommandWithContext.
   */
  public final void setContext(Context context) {
    this.context = context;
  }
}
