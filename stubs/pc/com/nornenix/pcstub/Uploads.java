/*
 * Stand-in for the PC companion program: the phone's uploads to the PC and the PC's own calls on
 * the phone, written from what the app sends and expects (net/ftp/receive FileTransferTask,
 * FtpCommandThread, FtpResponseReceiver, FtpCommandReceiver, FtpReplyThread; service/UploadService
 * and UploadResultReceiver; activity/download/BackupPhotoReceiver; SocketManager's cases 7, 28,
 * 37, 100). What the phone sends lands in the folder "Upload" of drive C:; 38 asks for it
 * (1038 "C:\Upload").
 * - FTP over the command channel, the phone the client (msgId 100 -> 1100): PASV (227 host:port,
 *   a data port listening), STOR (150, the data read to EOF, then 226). A folder's first STOR is
 *   "/Folder/..": its 226 names the folder made for it, and later STORs "sub/name*Folder" go into
 *   it; a path ending in '/' is an empty folder (226 at once). ABOR (426), QUIT.
 * - Uploads the PC pulls from the phone's own FTP server with an FTP client: 27 a file (1027 with
 *   its percent), 33 a folder or the camera folder (1033 with the files done, -1 at the end);
 *   34 cancels such a job.
 * - Calls a test makes as the PC: 28 the phone's FTP address; 100 commands on the phone's files
 *   (LIST, DELE, RNTO.., and RETR / STOR over a PORT data socket); 7 a file pushed in chunks;
 *   37 the PC revokes the phone's authorization.
 */
package com.nornenix.pcstub;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.msgpack.type.Value;

final class Uploads {

	private final PcStub pc;
	final File folder;
	/** Per FTP session of the phone: its data port, then its data socket. */
	private final Map<Integer, Closeable> data = new ConcurrentHashMap<>();
	private final AtomicInteger jobs = new AtomicInteger();
	private final Set<Integer> cancelled = ConcurrentHashMap.newKeySet();
	/** The phone's answers to the PC's calls: 1100 and 1028 bodies. */
	private final BlockingQueue<List<Value>> answers = new LinkedBlockingQueue<>();
	private final BlockingQueue<List<Value>> ftpInfo = new LinkedBlockingQueue<>();
	private final AtomicInteger calls = new AtomicInteger(70000);

	Uploads(PcStub pc) {
		this.pc = pc;
		folder = new File(pc.folder, "Upload");
	}

	void register(Map<Integer, PcStub.Handler> h) {
		h.put(100, this::command);
		h.put(38, (c, reqId, f) -> c.send(1038, reqId, 0, "C:\\Upload"));
		h.put(27, this::fetchFile);
		h.put(33, this::fetchFolders);
		h.put(34, (c, reqId, f) -> {
			cancelled.add(Channel.num(f, 2));
			c.send(1034, reqId, 0);
		});
		h.put(1100, (c, reqId, f) -> answers.add(f));
		h.put(1028, (c, reqId, f) -> ftpInfo.add(f));
	}

	// ---- FTP over the command channel: the phone uploads ----

	/** 100 [reqId, ftpSessionId, reqCmd] -> 1100 [reqId, retcode, ftpSessionId, rspCodeDesc]. */
	private void command(Channel c, int reqId, List<Value> f) throws IOException {
		int session = Channel.num(f, 1);
		String cmd = Channel.str(f, 2);
		String verb = cmd.split(" ", 2)[0];
		String arg = cmd.indexOf(' ') < 0 ? "" : cmd.substring(cmd.indexOf(' ') + 1);
		pc.log("phone ftp " + session + ": " + cmd);
		switch (verb) {
		case "PASV":
			ServerSocket port = new ServerSocket(0, 1, PcStub.LOOPBACK);
			close(data.put(session, port));
			c.send(1100, reqId, 0, session, "227 127.0.0.1:" + port.getLocalPort());
			break;
		case "STOR":
			store(c, reqId, session, arg);
			break;
		case "ABOR":
			close(data.remove(session));
			c.send(1100, reqId, 0, session, "426 aborted");
			break;
		case "QUIT":
			close(data.remove(session));
			break;
		default:
			c.send(1100, reqId, 0, session, "502 not implemented");
		}
	}

	/** "name" a file; "/Folder/sub/name" the first of a folder; "sub/name*Folder" the next ones. */
	private void store(Channel c, int reqId, int session, String arg) throws IOException {
		String[] parts = arg.split("\\*", 2);
		String path = parts[0];
		String token = parts.length > 1 ? parts[1] : null;
		if (token == null && path.startsWith("/")) {
			String top = path.substring(1).split("/")[0];
			token = top;
			for (int i = 1; new File(folder, token).exists(); i++) token = top + "(" + i + ")";
			path = path.substring(1 + top.length());
		}
		Closeable port = data.remove(session);
		if (Arrays.asList(path.split("/")).contains("..") || (token != null && token.contains("/"))) {
			close(port);
			c.send(1100, reqId, 0, session, "553 file name not allowed");
			return;
		}
		File target = new File(token == null ? folder : new File(folder, token), path);
		String done = "226 " + (token == null ? "transfer complete" : token);
		if (path.endsWith("/") || path.isEmpty()) {
			target.mkdirs();
			close(port);
			c.send(1100, reqId, 0, session, done);
			return;
		}
		if (!(port instanceof ServerSocket)) {
			c.send(1100, reqId, 0, session, "425 no data connection");
			return;
		}
		c.send(1100, reqId, 0, session, "150 opening data connection");
		pc.thread("pc-stor", () -> {
			try (ServerSocket listening = (ServerSocket) port; Socket s = listening.accept()) {
				data.put(session, s);
				target.getParentFile().mkdirs();
				Files.copy(s.getInputStream(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
				if (data.remove(session, s)) c.send(1100, reqId, 0, session, done);
				pc.log("stored " + target);
			} catch (IOException e) {
				pc.log("upload of " + target + " broken off: " + e);
			}
		});
	}

	private static void close(Closeable c) {
		try {
			if (c != null) c.close();
		} catch (IOException e) {
			// already closed
		}
	}

	// ---- uploads the PC pulls from the phone's FTP server ----

	private static FTPClient login(String ip, int port, String user, String password) throws IOException {
		FTPClient ftp = new FTPClient();
		ftp.setConnectTimeout(5000);
		ftp.connect(ip, port);
		if (!ftp.login(user.isEmpty() ? "anonymous" : user, password)) throw new IOException("login refused");
		ftp.setFileType(FTP.BINARY_FILE_TYPE);
		ftp.enterLocalPassiveMode();
		return ftp;
	}

	/**
	 * 27 [reqId, destPathName, ftpIp, ftpPort, user, password, srcePathName, fileName] ->
	 * 1027 [reqId, retcode, srcePathName + "/" + fileName, percent, uploadJobId] as it goes.
	 */
	private void fetchFile(Channel c, int reqId, List<Value> f) {
		int job = jobs.incrementAndGet();
		String src = Channel.str(f, 6) + "/" + Channel.str(f, 7);
		pc.thread("pc-fetch", () -> {
			try {
				FTPClient ftp = login(Channel.str(f, 2), Channel.num(f, 3), Channel.str(f, 4), Channel.str(f, 5));
				String path = src.replace("//", "/");
				FTPFile[] found = ftp.listFiles(path);
				if (found.length != 1 || !found[0].isFile()) {
					c.send(1027, reqId, 4, src, 0, job);
				} else if (copy(ftp, path, new File(folder, Channel.str(f, 7)), found[0].getSize(), c, reqId, src, job)) {
					c.send(1027, reqId, 0, src, 100, job);
				}
				ftp.disconnect();
			} catch (IOException e) {
				pc.log("fetch of " + src + " failed: " + e);
				send(c, 1027, reqId, 2, src, 0, job);
			}
		});
	}

	/** Fetches one file; for a single file (c not null) reports its percent. False if cancelled. */
	private boolean copy(FTPClient ftp, String path, File target, long size, Channel c, int reqId, String src, int job)
			throws IOException {
		target.getParentFile().mkdirs();
		InputStream in = ftp.retrieveFileStream(path);
		if (in == null) throw new IOException(ftp.getReplyString());
		long done = 0;
		int shown = 0;
		try (OutputStream out = new FileOutputStream(target)) {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				if (cancelled.contains(job)) {
					in.close();
					ftp.abort();
					pc.log("job " + job + " cancelled");
					return false;
				}
				out.write(buf, 0, n);
				done += n;
				int percent = (int) (done * 100 / Math.max(size, 1));
				if (c != null && percent > shown && percent < 100) {
					shown = percent;
					c.send(1027, reqId, 0, src, percent, job);
				}
			}
		}
		in.close();
		if (!ftp.completePendingCommand()) throw new IOException(ftp.getReplyString());
		return true;
	}

	/**
	 * 33 [reqId, pathNameList, backupType, ftpIp, ftpPort, user, password] -> per folder
	 * 1033 [reqId, retcode, backupType, files done, pathName, uploadJobId], files done -1 at the end.
	 * A folder lands in the upload folder under its own name.
	 */
	private void fetchFolders(Channel c, int reqId, List<Value> f) {
		int job = jobs.incrementAndGet();
		int type = Channel.num(f, 2);
		List<String> paths = new ArrayList<>();
		for (Value v : f.get(1).asArrayValue()) paths.add(v.asRawValue().getString());
		pc.thread("pc-backup", () -> {
			for (String path : paths) {
				try {
					FTPClient ftp = login(Channel.str(f, 3), Channel.num(f, 4), Channel.str(f, 5), Channel.str(f, 6));
					String top = path.substring(path.lastIndexOf('/') + 1);
					List<String> files = new ArrayList<>();
					if (!ftp.changeWorkingDirectory(path)) {
						c.send(1033, reqId, 4, type, 0, path, job);
						continue;
					}
					list(ftp, path, "", files);
					int count = 0;
					for (String rel : files) {
						if (!copy(ftp, path + "/" + rel, new File(new File(folder, top), rel), 0, null, reqId, path, job)) {
							return;
						}
						c.send(1033, reqId, 0, type, ++count, path, job);
					}
					ftp.disconnect();
					c.send(1033, reqId, 0, type, -1, path, job);
				} catch (IOException e) {
					pc.log("backup of " + path + " failed: " + e);
					send(c, 1033, reqId, 2, type, 0, path, job);
				}
			}
		});
	}

	private static void list(FTPClient ftp, String root, String rel, List<String> files) throws IOException {
		for (FTPFile k : ftp.listFiles(root + rel)) {
			String name = k.getName().substring(k.getName().lastIndexOf('/') + 1);
			if (name.equals(".") || name.equals("..")) continue;
			if (k.isDirectory()) {
				list(ftp, root, rel + "/" + name, files);
			} else {
				files.add((rel + "/" + name).substring(1));
			}
		}
	}

	private void send(Channel c, int msgId, Object... fields) {
		try {
			c.send(msgId, fields);
		} catch (IOException e) {
			pc.log("phone gone: " + e);
		}
	}

	// ---- the PC's calls on the phone ----

	private Channel phone() {
		for (int i = pc.channels.size() - 1; i >= 0; i--) {
			if (pc.channels.get(i).authorized) return pc.channels.get(i);
		}
		throw new IllegalStateException("no phone logged in");
	}

	private static List<Value> await(BlockingQueue<List<Value>> q) throws IOException {
		try {
			List<Value> f = q.poll(10, TimeUnit.SECONDS);
			if (f == null) throw new IOException("the phone did not answer");
			return f;
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
	}

	/** 28 [reqId] -> 1028 [reqId, retcode, ftpIp, ftpPort]: "ip:port". */
	String phoneFtp() throws IOException {
		ftpInfo.clear();
		phone().send(28, calls.incrementAndGet());
		List<Value> f = await(ftpInfo);
		return Channel.str(f, 2) + ":" + Channel.num(f, 3);
	}

	/** 100 in a session of its own; the phone's answer text. */
	String phoneCommand(String cmd) throws IOException {
		return phoneCommand(phone(), calls.incrementAndGet(), cmd);
	}

	private String phoneCommand(Channel c, int session, String cmd) throws IOException {
		answers.clear();
		c.send(100, calls.incrementAndGet(), session, cmd);
		while (true) {
			List<Value> f = await(answers);
			if (Channel.num(f, 2) == session) return Channel.str(f, 3);
		}
	}

	/** PORT then RETR: the file's bytes, or null if the phone answers other than 200. */
	byte[] fetchPhoneFile(String path) throws IOException {
		Channel c = phone();
		int session = calls.incrementAndGet();
		try (ServerSocket port = new ServerSocket(0, 1, PcStub.LOOPBACK)) {
			if (!phoneCommand(c, session, "PORT 127.0.0.1:" + port.getLocalPort()).startsWith("200")) return null;
			try (Socket s = port.accept()) {
				if (!phoneCommand(c, session, "RETR " + path).startsWith("200")) return null;
				ByteArrayOutputStream b = new ByteArrayOutputStream();
				s.getInputStream().transferTo(b);
				return b.toByteArray();
			}
		}
	}

	/** PORT then STOR: sends the bytes to the phone; false if it answers other than 200. */
	boolean storePhoneFile(String path, byte[] bytes) throws IOException {
		Channel c = phone();
		int session = calls.incrementAndGet();
		try (ServerSocket port = new ServerSocket(0, 1, PcStub.LOOPBACK)) {
			if (!phoneCommand(c, session, "PORT 127.0.0.1:" + port.getLocalPort()).startsWith("200")) return false;
			try (Socket s = port.accept()) {
				if (!phoneCommand(c, session, "STOR " + path).startsWith("200")) return false;
				s.getOutputStream().write(bytes);
				return true;
			}
		}
	}

	/** 7 [reqId, destPathName, uploadSeq, sendBufLen, fileBuf] in chunks; the last has seq -1. */
	void pushFile(String phonePath, byte[] bytes) throws IOException {
		Channel c = phone();
		int chunk = 4096;
		for (int at = 0, seq = 0; at < bytes.length; at += chunk, seq++) {
			byte[] part = Arrays.copyOfRange(bytes, at, Math.min(bytes.length, at + chunk));
			boolean last = at + chunk >= bytes.length;
			c.send(7, calls.incrementAndGet(), phonePath, last ? -1 : seq, part.length, part);
		}
	}

	/** 37 [reqId, deviceIMEI]: the PC's own computer id, so the phone forgets this PC's password. */
	void revoke() throws IOException {
		phone().send(37, calls.incrementAndGet(), pc.computerId);
	}
}
