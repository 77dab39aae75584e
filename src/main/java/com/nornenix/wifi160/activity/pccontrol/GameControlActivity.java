package com.nornenix.wifi160.activity.pccontrol;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager.LayoutParams;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.callback.ResponseListener2;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.model.KeyValue;
import com.nornenix.wifi160.model.RemoteKeyMap;
import com.nornenix.wifi160.net.discovery.ConnectionManager;
import com.nornenix.wifi160.net.ftp.connection.SocketConnection;
import com.nornenix.wifi160.util.SharedPrefsStore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Screen that drives the game controls; it loads the key profile named by the "game_p" extra and
 * forwards presses from the rudder view to a send thread run on the shared thread pool.
 */
public class GameControlActivity extends BaseActivity implements ResponseListener2 {
	int counter;
	String gameKey;
	/**
	 * 连接
	 */
	ConnectionManager connection;
	/**
	 * 键值的名字和键码
	 */
	RemoteKeyMap gamepadConfig;

	/**
	 * 要发送的键值
	 */
	byte workMode;
	// Filled on the UI thread and emptied by the send thread's loop, which must see each addition.
	List<GameControlMessage> pendingCommands = new CopyOnWriteArrayList<GameControlMessage>();

	/**
	 * 反馈消息
	 */
	KeyValue statusMessage = new KeyValue();

	boolean running = false;

	private boolean[] buttonPressed = new boolean[4];

	private int activePointer = -1;

	/**
	 * 舵管理的类
	 */
	private GameView rudderView = null;

	private long startTime = 0;

	private SocketConnection controlClient;
	
	private byte workState;

	/**
	 * 记录要发送的键值,并交给线程池中的发送线程
	 * 
	 * @param codeOrAction
	 */
	private void startWorker(byte codeOrAction) {
		// The send thread sends only pendingCommands, so the code and its state 2 (released) are
		// sent here, before onDestroy clears the queue and closes the connection.
		workMode = codeOrAction;
		workState = 2;
		connection.send(gameKey, counter, new byte[] { workMode, workState });
		AppContext.threadPool.execute(sendThread);
	}

	private Thread pollThread = new GameControlLinkThread(this);

	/**
	 * 发送消息的Handler
	 */
	Handler uiHandler = new GameControlHandler(this);

	boolean active = true;

	/**
	 * 要输出的线程
	 */
	Thread sendThread = new CommandSendThread(this);

	/**
	 * 消息接收器
	 */
	private BroadcastReceiver commandReceiver=new GameControlReceiver(this);

	/**
	 * 通过Handler发送错误信息
	 */
	static void postErrorMessage(GameControlActivity activity, String obj) {
		Message message = new Message();
		message.what = -10;
		message.obj = obj;
		activity.uiHandler.sendMessage(message);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_control);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		connection = new ConnectionManager();
		startTime = System.currentTimeMillis();
		pendingCommands.clear();
		active = true;
		controlClient = new SocketConnection();
		String name = this.getIntent().getStringExtra("game_p");
		// A missing or empty extra falls back to "game_p1", the same default GameManagerActivity
		// uses.
		if (null == name || "".equals(name)) {
			name = "game_p1";
		}
		SharedPrefsStore store = new SharedPrefsStore();
		gamepadConfig = store.loadConfig(this, name);
		// With no saved profile, "game_p1" starts from letter keys and "game_p2" from number keys;
		// any other name keeps the RemoteKeyMap defaults.
		if (gamepadConfig == null) {
			gamepadConfig = new RemoteKeyMap();
			if ("game_p1".equals(name)) {
				gamepadConfig.setLetterKeys();
			} else if ("game_p2".equals(name)) {
				gamepadConfig.setNumberKeys();
			}
		}
		statusMessage.setName(String.valueOf(1));
		statusMessage.setValue("");
		// Register IntentReceiver
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConstants.controlResKey);
		registerReceiver(commandReceiver, filter);
		// Started once the receiver is registered, so the PC's answer is not missed.
		AppContext.threadPool.execute(pollThread);
		// The listener is set only after the receiver is registered and the poll thread started,
		// so events from the view can count on both.
		rudderView = (GameView) findViewById(R.id.rudder);
		rudderView.setCommandListener(new GameControlKeyHandler(this));
	}

	@Override
	public final void onResponse(int arg0, Object arg1) {
	}

	@Override
	protected void onDestroy() {
		// Teardown order matters: once the control view is idle, one code per direction is sent
		// through startWorker before the connection and the client socket close; the receiver is
		// unregistered last, just before super.onDestroy.
		if (running) {
			// This only happens while a session is running; otherwise no direction codes are sent.
			rudderView.noOp();
			startWorker(gamepadConfig.getUpCode());
			startWorker(gamepadConfig.getLeftCode());
			startWorker(gamepadConfig.getDownCode());
			startWorker(gamepadConfig.getRightCode());
			controlClient.close();
		}
		connection.close();
		pendingCommands.clear();
		active = false;
		running = false;
		unregisterReceiver(commandReceiver);
		super.onDestroy();
	}
}
