/*
 * Builds requests for a remote device, each with an id from a shared counter, and hands them with
 * a numeric command code to one static SocketManager, whose result the caller gets back. connect
 * or getInstance must run first to set that static link. closeConnection shuts the link and clears
 * host, and disconnect drops it. Instance senders remember their last listener in a field, and
 * sendFileTransferResponse replies through that remembered listener because it takes none of its
 * own. The static senders report through a Context instead of a listener.
 */
package com.nornenix.wifi160.net.connection;

import android.content.Context;

import com.nornenix.wifi160.activity.callback.ResponseListener2;
import com.nornenix.wifi160.util.WifiUtils;
import com.nornenix.wifi160.net.vo.AddFolderClassifyReq;
import com.nornenix.wifi160.net.vo.BackupPhonePhotoReq;
import com.nornenix.wifi160.net.vo.CancelJobReq;
import com.nornenix.wifi160.net.vo.DelFolderClassifyReq;
import com.nornenix.wifi160.net.vo.DeviceAuthReq;
import com.nornenix.wifi160.net.vo.DirInfoReq;
import com.nornenix.wifi160.net.vo.FileTransferMsgReq;
import com.nornenix.wifi160.net.vo.FileTransferMsgRsp;
import com.nornenix.wifi160.net.vo.FindFolderReq;
import com.nornenix.wifi160.net.vo.GetFileThumbReq;
import com.nornenix.wifi160.net.vo.MessagePost;
import com.nornenix.wifi160.net.vo.PopupAuthReq;
import com.nornenix.wifi160.net.vo.RemoteApplyReq;
import com.nornenix.wifi160.net.vo.RomoteCaptureReq;
import com.nornenix.wifi160.net.vo.RomoteLockScreenReq;
import com.nornenix.wifi160.net.vo.RomoteRebootReq;
import com.nornenix.wifi160.net.vo.RomoteShutdownReq;
import com.nornenix.wifi160.net.vo.RomoteStandbyReq;
import com.nornenix.wifi160.net.vo.SelectClassifyReq;
import com.nornenix.wifi160.net.vo.UploadFtpFileReq;
import com.nornenix.wifi160.net.vo.UploadPathReq;
import com.nornenix.wifi160.net.vo.WiFiManagerListReq;
import com.nornenix.wifi160.net.vo.WiFiManagerNetwordSpeedReq;
import com.nornenix.wifi160.net.vo.WiFiManagerUpdataReq;
import com.nornenix.wifi160.service.FTPServerService;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds command requests and sends them over the shared socket connection.
 * Every sender returns -1 when there is no connection.
 */
public final class CommandSender {

	/**
	 * Set by setContext and passed on to the connection when one exists.
	 */
	private Context context = null;
	/**
	 * Created lazily by getInstance.
	 */
	private static CommandSender instance;

	/**
	 * Last listener given to an instance sender; sendFileTransferResponse passes it on, so its
	 * reply goes to whichever caller sent most recently.
	 */
	private ResponseListener2 listener = null;

	/**
	 * Static so that instance and static senders share one link; connect and getInstance set it,
	 * while disconnect and closeConnection null it.
	 */
	private static SocketManager connection = null;

	/**
	 * Address of the current link; connect compares a new address with it to decide whether to
	 * close the old link first, and empty means none is recorded.
	 */
	public static String host = "";

	/**
	 * Last request id handed out; nextReqId increments before returning, so the first id is 1.
	 */
	public static int reqCounter = 0;

	/**
	 * Maps an index 0..3 to a value with a single 1 in a different hex digit: 0 gives 0x01, 1
	 * gives 0x10, 2 gives 0x100 (256), 3 gives 0x1000 (4096); any other index gives -1, which
	 * callers send unchanged.
	 */
	private static int toClassifyId( int classifyId )
	{
		int classifyid = -1;
		switch (classifyId) {
		case 0:
			classifyid = 0x01;
			break;

		case 1:
			classifyid = 0x10;
			break;

		case 2:
			classifyid = 0x100;
			break;

		case 3:
			classifyid = 0x1000;
			break;
		default:
			break;
		}

		return classifyid;
	}

	/**
	 * Ids run from 1 up to 1000000001 and then restart: when the counter holds 1000000001 the
	 * check resets it to 0 and the call returns 1.
	 */
	private static int nextReqId() {
		if ( reqCounter > 1000000000 ) {
			reqCounter = 0;
		}
		return ++reqCounter;
	}

	/**
	 * Returns -1 for a null or empty address or port 0, the result of SocketManager.connect when a
	 * new socket is opened, or 0 when a socket already exists.
	 */
	public static int connect( String ipaddr, int port ) {
		int ret = 0;
		if ( ipaddr == null || ipaddr.equals( "" ) || port == 0 ) {
			return -1;
		}

		// A new or changed address closes the old link first; host is assigned afterwards because
		// closeConnection clears it.
		if ( host == null || host.equals( "" ) || !host.equals( ipaddr ) ) {
			closeConnection();
			host = ipaddr;
		}

		if ( connection == null ) {
			connection = SocketManager.getInstance();
		}
		// An existing socket is kept as it is; the port is not compared, so the same host with a
		// different port keeps the old socket.
		if ( connection.getSocket() == null ) {
			ret = connection.connect( ipaddr, port );
		}
		return ret;
	}

	/**
	 * Only drops this class's reference and closes nothing; the next getInstance sets the
	 * reference again.
	 */
	public static void disconnect() {
		if ( connection != null ) {
			connection = null;
		}
	}

	/**
	 * Stops the loops by clearing running, then closes input, output and socket in that order.
	 */
	public static void closeConnection() {
		if ( connection != null ) {
			// With host empty, the next connect treats any address as new.
			host = "";
			connection.running = false;
			try {
				if ( connection.getInputStream() != null ) {
					connection.getInputStream().close();
					connection.resetInputStream();
				}
				if ( connection.getOutputStream() != null ) {
					connection.getOutputStream().close();
					connection.resetOutputStream();
				}
				if ( connection.getSocket() != null ) {
					connection.getSocket().close();
					connection.resetSocket();
				}
				// Reached only when every close succeeded; an IOException leaves the reference
				// set.
				connection = null;
			}
			catch ( IOException e ) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends a default-constructed auth request under code 0, the same code deviceAuthWithMac uses.
	 */
	public final int deviceAuth( ResponseListener2 l ) {
		listener = l;
		if ( connection == null ) {
			return -1;
		}
		DeviceAuthReq req = new DeviceAuthReq();
		req.setReqId( nextReqId() );
		return connection.sendCommand( 0, req, l );
	}

	public final int delFolderClassify( String pathName, int classifyId,
			ResponseListener2 l ) {
		// pathName must be non-null, since this runs before the connection check; every pair of
		// backslashes becomes one, so C:\\data is sent as C:\data.
		pathName = pathName.replace( "\\\\", "\\" );
		listener = l;
		// The index is mapped before sending, for example 1 becomes 0x10.
		int classifyid = toClassifyId( classifyId );
		if ( connection == null ) {
			return -1;
		}
		DelFolderClassifyReq req = new DelFolderClassifyReq();
		req.setReqId( nextReqId() );
		req.setPathName( pathName );
		req.setClassifyId( classifyid );
		return connection.sendCommand( 32, req, l );
	}

	/**
	 * Like deviceAuth, but fills id, name and password and adds this phone's MAC address, read
	 * through WifiUtils from the context parameter, which shadows the field.
	 */
	public final int deviceAuthWithMac(String deviceName, String deviceId,
			String devicePwd, ResponseListener2 l, Context context) {
		listener = l;
		if (connection == null) {
			return -1;
		}
		DeviceAuthReq req = new DeviceAuthReq(deviceId, deviceName, devicePwd);
		req.setReqId(nextReqId());
		req.setDeviceMac(new WifiUtils().getMacAddress(context));
		return connection.sendCommand(0, req, l);
	}

	/**
	 * Sends the password together with the phone's MAC address under code 39.
	 */
	public final int popupAuth( String password, ResponseListener2 l, Context context) {
		listener = l;
		if (connection == null) {
			return -1;
		}
		PopupAuthReq req = new PopupAuthReq(password);
		req.setReqId(nextReqId());
		req.setDeviceMac(new WifiUtils().getMacAddress(context));
		return connection.sendCommand(39, req, l);
	}

	/**
	 * The index goes through toClassifyId before being sent under code 30; for example 3 becomes
	 * 0x1000.
	 */
	public final int selectClassify( int classifyId, ResponseListener2 l )
	{
		int classifyid = toClassifyId( classifyId );
		listener = l;
		if ( connection == null ) {
			return -1;
		}
		SelectClassifyReq req = new SelectClassifyReq();
		req.setReqId( nextReqId() );
		req.setClassifyId( classifyid );
		return connection.sendCommand( 30, req, l );
	}

	/**
	 * Unlike the other senders, a null listener leaves the remembered one in place, although the
	 * null is still what reaches sendCommand.
	 */
	public final int findFolder( String pathName, ResponseListener2 l ) {
		if ( l != null ) {
			listener = l;
		}
		if ( connection == null ) {
			return -1;
		}
		FindFolderReq req = new FindFolderReq();
		req.setReqId( nextReqId() );
		req.setPathName( pathName );
		return connection.sendCommand( 1, req, l );
	}

	/**
	 * Reuses FindFolderReq; only command code 36 sets it apart from findFolder.
	 */
	public final int findFile( String pathname, ResponseListener2 l ) {
		listener = l;
		if ( connection == null ) {
			return -1;
		}
		FindFolderReq req = new FindFolderReq();
		req.setReqId( nextReqId() );
		req.setPathName( pathname );
		return connection.sendCommand( 36, req, l );
	}

	/**
	 * cancelType and jobId are passed through unchecked under code 34.
	 */
	public final int cancelJob( int cancelType, int jobId, ResponseListener2 l ) {
		listener = l;
		if ( connection == null ) {
			return -1;
		}
		CancelJobReq req = new CancelJobReq();
		req.setReqId( nextReqId() );
		req.setCancelType( cancelType );
		req.setJobId( jobId );
		return connection.sendCommand( 34, req, l );
	}

	/**
	 * Forwards the context only to a connection that exists now; a link made later by connect does
	 * not get it from here.
	 */
	public final void setContext( Context c ) {
		context = c;
		if ( connection != null ) {
			connection.setContext( context );
		}
	}

	/**
	 * The remote commands here (lock, reboot, shutdown, standby, capture) set only the request id
	 * and differ just in request type and in codes 20, 24, 25, 22 and 23.
	 */
	public final int lockScreen( ResponseListener2 l ) {
		listener = l;
		if ( connection == null ) {
			return -1;
		}
		RomoteLockScreenReq req = new RomoteLockScreenReq();
		req.setReqId( nextReqId() );
		return connection.sendCommand( 20, req, l );
	}

	public final int reboot( ResponseListener2 l ) {
		listener = l;
		if ( connection == null ) {
			return -1;
		}
		RomoteRebootReq req = new RomoteRebootReq();
		req.setReqId( nextReqId() );
		return connection.sendCommand( 24, req, l );
	}

	public final int shutdown( ResponseListener2 l ) {
		listener = l;
		if ( connection == null ) {
			return -1;
		}
		RomoteShutdownReq req = new RomoteShutdownReq();
		req.setReqId( nextReqId() );
		return connection.sendCommand( 25, req, l );
	}

	public final int standby( ResponseListener2 l ) {
		listener = l;
		if ( connection == null ) {
			return -1;
		}
		RomoteStandbyReq req = new RomoteStandbyReq();
		req.setReqId( nextReqId() );
		return connection.sendCommand( 22, req, l );
	}

	public final int capture( ResponseListener2 l ) {
		listener = l;
		if ( connection == null ) {
			return -1;
		}
		RomoteCaptureReq req = new RomoteCaptureReq();
		req.setReqId( nextReqId() );
		return connection.sendCommand( 23, req, l );
	}

	/**
	 * Same pattern as the remote commands, under code 101.
	 */
	public final int remoteApply( ResponseListener2 l ) {
		listener = l;
		if ( connection == null ) {
			return -1;
		}
		RemoteApplyReq req = new RemoteApplyReq();
		req.setReqId( nextReqId() );
		return connection.sendCommand( 101, req, l );
	}

	/**
	 * from and to are sent as decimal strings, so 7 becomes "7"; the message type is fixed at 1.
	 */
	public final int sendMessage( int from, int to, String content,
			ResponseListener2 l ) {
		listener = l;
		if ( connection == null ) {
			return -1;
		}
		MessagePost req = new MessagePost();
		req.setReqId( nextReqId() );
		req.setFrom( String.valueOf( from ) );
		req.setTo( String.valueOf( to ) );
		req.setMsgType( 1 );
		req.setMsgContent( content );
		return connection.sendCommand( 26, req, l );
	}

	/**
	 * Always sends path classify id 8 under code 38.
	 */
	public final int uploadPath( ResponseListener2 l ) {
		listener = l;
		if ( connection == null ) {
			return -1;
		}
		UploadPathReq req = new UploadPathReq();
		req.setReqId( nextReqId() );
		req.setPathClassifyId( 8 );
		return connection.sendCommand( 38, req, l );
	}

	/**
	 * Requests a thumbnail of the given path with the width fixed at 300, under code 8.
	 */
	public final int getFileThumb( String path, ResponseListener2 l ) {
		listener = l;
		if ( connection == null ) {
			return -1;
		}
		GetFileThumbReq req = new GetFileThumbReq();
		req.setReqId( nextReqId() );
		req.setPathName( path );
		req.setWidth( 300 );
		return connection.sendCommand( 8, req, l );
	}

	public final int getDirInfo( String path, ResponseListener2 l ) {
		listener = l;
		if ( connection == null ) {
			return -1;
		}
		DirInfoReq req = new DirInfoReq();
		req.setReqId( nextReqId() );
		req.setPathName( path );
		return connection.sendCommand( 35, req, l );
	}

	/**
	 * Replies for an FTP session with result code 0 under code 1100, sending a null description as
	 * an empty string; the listener is the one remembered from the last instance sender, which may
	 * be null.
	 */
	public final int sendFileTransferResponse( int seesionId, String resultDesc ) {
		if ( connection == null ) {
			return -1;
		}
		FileTransferMsgRsp req = new FileTransferMsgRsp();
		req.setReqId( nextReqId() );
		req.setFtpSessionId( seesionId );
		req.setRetcode( 0 );
		req.setRspCodeDesc( resultDesc == null ? "" : resultDesc );

		return connection.sendCommand( 1100, req, listener );
	}

	/**
	 * The field was just set to l, so passing it here is the same as passing l.
	 */
	public final int getWifiManagerList( ResponseListener2 l ) {
		listener = l;
		if ( connection == null ) {
			return -1;
		}
		WiFiManagerListReq req = new WiFiManagerListReq();
		req.setReqId( nextReqId() );
		return connection.sendCommand( 40, req, listener );
	}

	public final int getNetworkSpeed( ResponseListener2 l ) {
		listener = l;
		if ( connection == null ) {
			return -1;
		}
		WiFiManagerNetwordSpeedReq req = new WiFiManagerNetwordSpeedReq();
		req.setReqId( nextReqId() );
		return connection.sendCommand( 41, req, listener );
	}

	/**
	 * Same index mapping and backslash collapse as delFolderClassify, but the path is touched only
	 * after the connection check, so a null path with no connection returns -1 instead of
	 * throwing.
	 */
	public final int addFolderClassify( String pathName, int classifyId,
			ResponseListener2 l ) {
		listener = l;
		if ( connection == null ) {
			return -1;
		}
		pathName = pathName.replace( "\\\\", "\\" );
		int classifyid = toClassifyId( classifyId );
		AddFolderClassifyReq req = new AddFolderClassifyReq();
		req.setReqId( nextReqId() );
		req.setPathName( pathName );
		req.setClassifyId( classifyid );
		return connection.sendCommand( 31, req, listener );
	}

	/**
	 * All five values are passed through unchecked under code 42.
	 */
	public final int updateWifiManager( String macAddress,
			int updataValueType, int upValue, int downValue, int isBlacklist,
			ResponseListener2 l ) {
		listener = l;
		if ( connection == null ) {
			return -1;
		}
		WiFiManagerUpdataReq req = new WiFiManagerUpdataReq();
		req.setReqId( nextReqId() );
		req.setMacAddress( macAddress );
		req.setUpdataValueType( updataValueType );
		req.setUpValue( upValue );
		req.setDownValue( downValue );
		req.setIsBlacklist( isBlacklist );
		return connection.sendCommand( 42, req, listener );
	}

	/**
	 * Besides creating the singleton lazily, every call reassigns the static link to the
	 * SocketManager singleton, which restores a reference nulled by disconnect or closeConnection.
	 */
	public static CommandSender getInstance() {
		if ( instance == null ) {
			instance = new CommandSender();
		}
		connection = SocketManager.getInstance();
		return instance;
	}

	/**
	 * Asks the device to fetch srcePathName from this phone's FTP server, whose address and port
	 * come from FTPServerService, with empty user name and password; destPathName is sent as the
	 * file name while the destination path stays empty, and the local address must be non-null
	 * because it is dereferenced.
	 */
	public static int uploadFile( String srcePathName, String destPathName,
			Context c ) {
		if ( connection == null ) {
			return -1;
		}
		InetAddress inetAddress = FTPServerService.getLocalInetAddress();

		UploadFtpFileReq req = new UploadFtpFileReq();
		req.setReqId( nextReqId() );
		req.setDestPathName( "" );
		req.setFtpIp( inetAddress.getHostAddress() );
		req.setFtpPort( FTPServerService.getPort() );
		req.setFtpUserName( "" );
		req.setFtpUserPwd( "" );
		req.setSrcePathName( srcePathName );
		req.setFileName( destPathName );
		return connection.sendCommandWithContext( 27, req, c );
	}

	/**
	 * Forwards reqCmd unchanged for the given FTP session under code 100.
	 */
	public static int sendFtpCommand( int ftpSessionId, String reqCmd,
			ResponseListener2 l ) {
		if ( connection == null ) {
			return -1;
		}
		FileTransferMsgReq req = new FileTransferMsgReq();
		req.setReqId( nextReqId() );
		req.setFtpSessionId( ftpSessionId );
		req.setReqCmd( reqCmd );
		return connection.sendCommand( 100, req, l );
	}

	/**
	 * Wraps the single photo path in a one-element list with backup type 0, and gives the FTP
	 * address and port the same way uploadFile does.
	 */
	public static int backupPhoto( Context c, String photoPath ) {
		if ( connection == null ) {
			return -1;
		}

		InetAddress inetAddress = FTPServerService.getLocalInetAddress();

		BackupPhonePhotoReq req = new BackupPhonePhotoReq();
		req.setReqId( nextReqId() );
		List<String> paths = new ArrayList<String>();
		paths.add( photoPath );
		req.setPathNameList( paths );
		req.setBackupType( 0 );
		req.setFtpIp( inetAddress.getHostAddress() );
		req.setFtpPort( FTPServerService.getPort() );
		req.setFtpUserName( "" );
		req.setFtpUserPwd( "" );

		return connection.sendCommandWithContext( 33, req, c );
	}

	/**
	 * Same request as backupPhoto but with type 1, and it names the fixed directory /DCIM/Camera
	 * instead of a file path.
	 */
	public static int backupCameraPhotos( Context c ) {
		if ( connection == null ) {
			return -1;
		}

		InetAddress inetAddress = FTPServerService.getLocalInetAddress();

		BackupPhonePhotoReq req = new BackupPhonePhotoReq();
		req.setReqId( nextReqId() );
		
		List<String> dirNames = new ArrayList<String>();
		dirNames.add("/DCIM/Camera");
		req.setPathNameList(dirNames);
		
		req.setBackupType( 1 );
		req.setFtpIp( inetAddress.getHostAddress() );
		req.setFtpPort( FTPServerService.getPort() );
		req.setFtpUserName( "" );
		req.setFtpUserPwd( "" );

		return connection.sendCommandWithContext( 33, req, c );
	}
}
