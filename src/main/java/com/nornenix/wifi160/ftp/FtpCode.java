package com.nornenix.wifi160.ftp;

/**
 * Codes 0 to 14 are command indices; the rest are FTP reply codes taken from the protocol's
 * numeric replies.
 */
public enum FtpCode {
	E_FTP_CMD_ABOR(0),// 停止数据连接的当前工作 （如会话中的 上传、下载、列目录等操作） ABOR
	E_FTP_CMD_CWD(1),// （用于改变当前路径） CWD
	E_FTP_CMD_DELE(2),// 删除文件（具体文件路径，包含路径） DELE
	E_FTP_CMD_LIST(3),// 获取文件列表 LIST
	E_FTP_CMD_MKD(4),// 创建一个新目录（具体目录名） MKD
	E_FTP_CMD_PASV(5),// 开启列目录/下载/上传数据传输模式 PASV
	E_FTP_CMD_PORT(6),// 用于设置端口号、IP 地址，主动模式数据传输 PORT
	E_FTP_CMD_PWD(7),// 获取当前路径 PWD
	E_FTP_CMD_QUIT(8),// 要求执行完相应记录后终止 Telnet QUIT
	E_FTP_CMD_REST(9),// 设置文件指针偏移量，传递给后续下载指令 REST (offset)
	E_FTP_CMD_RMD(10),// 删除目录 RMD (delete the directory for path-name from the server.)
	E_FTP_CMD_RETR(11),// 请求服务器通过当前打开的数据连接发送指定 路径下的文件
	E_FTP_CMD_SIZE(12),// 用来获取文件大小 SIZE
	E_FTP_CMD_STOR(13),// 要求服务器接收数据并以指定名称将接收到的数 据写入文件
	E_FTP_CMD_RNTO(14),// 重新命名文件 RNTO
	E_FTP_RSP_CODE_OPENED_DATA_CONN(150),// 打开一个数据连接
	E_FTP_RSP_CODE_SUCCESS(200),// 命令执行成功
	E_FTP_RSP_CODE_FILE_STATUS(213),// 获取文件状态
	E_FTP_RSP_CODE_DATA_CONN_CLOSE(226),// 关闭数据连接，数据传输成功
	E_FTP_RSP_CODE_PASV_OK(227),// 被动的IP+port
	E_FTP_RSP_CODE_CURRENT_PATH_SET_OK(250),// 请求的指令完成
	E_FTP_RSP_CODE_CURRENT_PATH(257),// 主机返回当前路径
	E_FTP_RSP_CODE_OPENED_DATA_CONN_FAIL(425),// 打开数据连接失败
	E_FTP_RSP_CODE_DATA_CONN_ABOR(426),// 终止数据连接
	E_FTP_RSP_CODE_LOCAL_FAIL(451),// 本地处理出错
	E_FTP_RSP_CODE_OUT_OF_DISK_SPACE(452),// 磁盘可利用空间不足
	E_FTP_RSP_CODE_CMD_FAIL(500),// 语法错误，命令不可接受
	E_FTP_RSP_CODE_PARAM_ERROR(501),// 参数无效
	E_FTP_RSP_CODE_NOT_EXEC(502),// 未实现的命令
	E_FTP_RSP_CODE_PAPAM_INVALID(504),// 出错（命令* ）
	E_FTP_RSP_CODE_FILE_DISABLE(550),// 指令未执行（文件目录无效）
	E_FTP_RSP_CODE_FILE_NAME_ERROR(553);// 文件名不合法

	private final int code;

	FtpCode(final int code) {
		this.code = code;
	}

	public final int getCode() {
		return code;
	}

	/**
	 * Listed in the same order as the command codes 0 to 14, so a command's code indexes its name
	 * here.
	 */
	private String[] commandNames = new String[]{"ABOR", "CWD", "DELE", "LIST", "MKD", "PASV", "PORT",
			"PWD", "QUIT", "REST", "RMD", "RETR", "SIZE", "STOR", "RNTO"};

	/**
	 * Only valid for command constants; a reply code such as 200 is past the array end and throws.
	 */
	public final String getCommandName() {
		return commandNames[code];
	}
}
