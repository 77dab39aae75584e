/*
 * Drives a PC PowerPoint remote. Buttons, a volume bar and a gesture area set pcMessage's name and
 * value, set commandState to 6 and run the shared PptSendThread on AppContext.threadPool, which
 * sends pcMessage to the PC. Broadcasts arrive through PptBroadcastReceiver, which onCreate
 * registers for three actions and onDestroy unregisters. PptHandler shows errors or opens captured
 * images. Picking a file starts PPTPcDiskManagerActivity with request code 2. The static pptOpened
 * and playing flags keep show state across instances of this screen.
 */
package com.nornenix.wifi160.activity.pccontrol;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.callback.DialogResultListener;
import com.nornenix.wifi160.activity.callback.ResponseListener2;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.activity.dialog.DialogManager;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.model.KeyValue;
import com.nornenix.wifi160.report.StatReporter;

/**
 * PCPPT遥控页面
 *
 */
public class PcControlPPTActivity extends BaseActivity implements View.OnClickListener, DialogResultListener, ResponseListener2
{
    /**
     * 启动ppt之前,是否已经打开过了ppt
     */
    public static boolean pptOpened = false;
    /**
     * PPT是否处于放映状态
     */
    private static boolean playing = false;
    /**
     * 命令状态
     */
    int commandState = 0;
    /** 对话框控制 */
    private DialogManager controller = null;
    /**
     * 手势控制板
     */
    LinearLayout touchArea;
    /**
     * PPT文件路径显示
     */
    TextView pathText;
    /**
     * Panels 2, 3 and 4 each send their own number as the command name when clicked.
     */
    private LinearLayout controlPanel1, controlPanel2, controlPanel3, controlPanel4;
    /**
     * 大按钮发送的信息
     */
    KeyValue pcMessage = new KeyValue();
    /**
     * 大按钮命令发送线程
     */
    Thread sendThread = new PptSendThread(this);
    /**接收命令的handler*/
    Handler messageHandler = new PptHandler(this);
    /**
     * 开始放映按钮
     */
    private View startImage;
    /**
     * 左上角返回按钮
     */
    private Button leftButton;
    /**
     * 控制手势的动作类
     */
    private GestureDetector gestureDetector;
    /**接受broadcast的receiver*/
    private BroadcastReceiver resultReceiver = new PptBroadcastReceiver(this);
    /**
     * 音量拖动条
     */
    SeekBar volumeBar;
    /**
     * 减少音量按钮
     */
    private ImageView soundMinImage;
    /**
     * 增大音量按钮
     */
    private ImageView soundMaxImage;
    /**
     * 点击打开文件的按钮
     */
    private View openButton;
    /**
     * 手势区域提示动画
     */
    View tipAnimView;

    /**
     * Marks pcMessage as a command for PptSendThread to send (commandState 6).
     */
    static void prepareSend(PcControlPPTActivity activity)
    {
        activity.commandState = 6;
    }

    /**
     * Left empty: this screen takes no action on ResponseListener2 callbacks.
     */
    @Override
    public final void onResponse(int i, Object obj)
    {
    }

    /**
     * 各个按钮的点击事件
     *
     * @param view
     */
    public void onClick(View view)
    {
        // Every sending branch follows one pattern: write the command number into pcMessage's name
        // and a value, set commandState to 6 so PptSendThread takes its send branch, then queue
        // the one sendThread object on the pool. The thread reads pcMessage when it runs.
        int i = view.getId();
        switch (i) {
            case R.id.pc_control_linear2:
                pcMessage.setName(String.valueOf(2));
                pcMessage.setValue("");
                commandState = 6;
                AppContext.threadPool.execute(sendThread);
                // Each button reports its own stat code: 108 here, 107 and 106 for panels 3 and 4.
                StatReporter.getInstance().schedule(108, this);
                return;
            case R.id.pc_control_linear3:
                StatReporter.getInstance().schedule(107, this);
                pcMessage.setName(String.valueOf(3));
                pcMessage.setValue("");
                commandState = 6;
                AppContext.threadPool.execute(sendThread);
                return;
            case R.id.pc_control_linear4:
                StatReporter.getInstance().schedule(106, this);
                pcMessage.setName(String.valueOf(4));
                pcMessage.setValue("");
                commandState = 6;
                AppContext.threadPool.execute(sendThread);
                return;
            case R.id.ppt_open:
                // Request code 2 tags the file picker's result, and pptOpened is cleared as the
                // picker starts.
                startActivityForResult(new Intent(this, com.nornenix.wifi160.activity.pccontrol.PPTPcDiskManagerActivity.class), 2);
                pptOpened = false;
                StatReporter.getInstance().schedule(104, this);
                return;
            case R.id.start_image:
                // Toggles the static playing flag, so false becomes true and true becomes false.
                // Command 5 is sent either way, so only the flag decides which stat code is
                // reported below.
                boolean bool = !playing ? true : false;
                playing = bool;
                pcMessage.setName(String.valueOf(5));
                pcMessage.setValue("");
                commandState = 6;
                AppContext.threadPool.execute(sendThread);

                // Code 104 is reported when a show starts, the same code as the open-file button,
                // and 109 when it stops.
                if (playing)
                    StatReporter.getInstance().schedule(104, this);
                else
                    StatReporter.getInstance().schedule(109, this);
                return;
            case R.id.sound_min_image:
                // The min button broadcasts value 0 on mobileSendKey, which this activity's own
                // receiver also listens for. It sets the bar to 0 directly and sends name 0 with
                // value "0".
                Intent minIntent = new Intent();
                minIntent.putExtra("value", 0);
                minIntent.setAction(AppConstants.mobileSendKey);
                sendBroadcast(minIntent);
                volumeBar.setProgress(0);
                pcMessage.setName(String.valueOf(0));
                pcMessage.setValue(String.valueOf(0));
                commandState = 6;
                AppContext.threadPool.execute(sendThread);
                return;
            case R.id.sound_max_image:
                // Mirrors the min button with 100: the broadcast, the bar and the sent value all
                // carry 100.
                Intent maxIntent = new Intent();
                maxIntent.putExtra("value", 100);
                maxIntent.setAction(AppConstants.mobileSendKey);
                sendBroadcast(maxIntent);
                volumeBar.setProgress(100);
                pcMessage.setName(String.valueOf(0));
                pcMessage.setValue(String.valueOf(100));
                commandState = 6;
                AppContext.threadPool.execute(sendThread);
                return;
            case R.id.title_btn_left:
                finish();
                return;
        }

    }

    protected void onCreate(Bundle inState)
    {
        super.onCreate(inState);
        setContentView(R.layout.pc_control_ppt);
        TextView title = (TextView) findViewById(R.id.title_tvw_titleStr);
        title.setText(R.string.ppt);
        // The receiver gets PC replies on controlResKey, this screen's own volume broadcasts on
        // mobileSendKey and pptFilePathKey broadcasts; onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.controlResKey);
        filter.addAction(AppConstants.mobileSendKey);
        filter.addAction(AppConstants.pptFilePathKey);
        registerReceiver(resultReceiver, filter);
        // Default command name, the volume's (the volume buttons and slider set it again).
        pcMessage.setName(String.valueOf(0));
        leftButton = (Button) findViewById(R.id.title_btn_left);
        leftButton.setOnClickListener(this);
        leftButton.setVisibility(View.VISIBLE);
        startImage = findViewById(R.id.start_image);
        touchArea = (LinearLayout) findViewById(R.id.ppt_touch);
        controlPanel1 = (LinearLayout) findViewById(R.id.pc_control_linear1);
        controlPanel2 = (LinearLayout) findViewById(R.id.pc_control_linear2);
        controlPanel3 = (LinearLayout) findViewById(R.id.pc_control_linear3);
        controlPanel4 = (LinearLayout) findViewById(R.id.pc_control_linear4);
        controller = new DialogManager();
        volumeBar = (SeekBar) findViewById(R.id.sbar);
        soundMinImage = (ImageView) findViewById(R.id.sound_min_image);
        soundMaxImage = (ImageView) findViewById(R.id.sound_max_image);
        pathText = (TextView) findViewById(R.id.ppt_path);
        openButton = findViewById(R.id.ppt_open);
        tipAnimView = findViewById(R.id.ppt_tip_anim);
        // Type 1 is Animation.RELATIVE_TO_SELF. The hint moves from its own position 40% of its
        // width right and 50% of its height up over 800 ms. A repeat count of -1 (INFINITE)
        // restarts it forever.
        TranslateAnimation animation = new TranslateAnimation(1, 0.0F, 1, 0.4F, 1, 0.0F, 1, -0.5f);
        animation.setDuration(800L);
        animation.setRepeatMode(Animation.RESTART);
        animation.setRepeatCount(-1);
        tipAnimView.startAnimation(animation);
        controlPanel2.setOnClickListener(this);
        controlPanel3.setOnClickListener(this);
        controlPanel4.setOnClickListener(this);
        soundMinImage.setOnClickListener(this);
        soundMaxImage.setOnClickListener(this);
        startImage.setOnClickListener(this);
        openButton.setOnClickListener(this);
        // Touches reach the detector only through onTouchEvent below, which receives the events
        // that no child view consumed.
        gestureDetector = new GestureDetector(this, new PptGestureListener(this));

        volumeBar.setOnSeekBarChangeListener(new PptSeekBarListener(this));
    }

    protected void onDestroy()
    {
        // Pairs with the registration in onCreate; a receiver still registered after destroy would
        // leak the activity.
        unregisterReceiver(resultReceiver);
        super.onDestroy();
    }

    protected void onRestart()
    {
        System.out.println("onrestart");
        super.onRestart();
    }

    public void onResume()
    {
        System.out.println("onresume");
        // When pptOpened is true on resume, playing is reset to false. The next press of the start
        // button then sets it true, sends command 5 and reports 104.
        if (pptOpened) {
            playing = false;
        }
        super.onResume();
    }

    @Override
    public final void onDialogResult(int i, boolean flag)
    {
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        // Returns the detector's result, so an event counts as handled only when a gesture
        // callback consumes it.
        return gestureDetector.onTouchEvent(event);
    }

}
