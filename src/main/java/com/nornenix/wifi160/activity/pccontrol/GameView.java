/*
 * Draws an on-screen game pad on a transparent SurfaceView and turns touches into key codes sent
 * through a KeySender. The constructor lays out fifteen ControlArea rectangles from ScreenMetrics
 * and loads scaled images into a static 24-slot cache. A background thread, started in
 * surfaceCreated, redraws the current image fields every 30 ms until surfaceDestroyed stops it.
 * onTouchEvent sends each touch through dispatchButtonPress for one-shot buttons and dispatchTouch
 * for held controls; these update the shared selected flags, selectedDirection and the image
 * fields, and the up or cancel branch sends release codes and restores the rest images. A listener
 * must be set with setCommandListener before touches arrive, because every send path calls it
 * directly.
 */
package com.nornenix.wifi160.activity.pccontrol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.util.AngleUtils;
import com.nornenix.wifi160.util.ScreenMetrics;

import java.util.ArrayList;
import java.util.List;

/**
 * Both the touch handling (UI thread) and run (draw thread) work on the same image fields and
 * hitAreas list, whose order is fixed by the constructor.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private SurfaceHolder surfaceHolder;
    private Thread drawThread;
    private boolean stopped = false;
    private Paint paint;
    private KeySender commandListener = null;
    private Bitmap rockerBitmap;
    private Bitmap rightButtonBitmap;
    private Bitmap topLeftButtonBitmap;
    private Bitmap topLeftButton2Bitmap;
    private Bitmap topRightButtonBitmap;
    private Bitmap topRightButton2Bitmap;
    private Bitmap boButtonBitmap;
    /**
     * Despite its name, this holds the image drawn for the second side button (area id 10,
     * hitAreas index 9), switched to cache slot 10 while that area is touched.
     */
    private Bitmap boButtonPressedBitmap;

    // 点击区域列表
    private List<ControlArea> hitAreas = new ArrayList<>();

    /**
     * All sizes are pixel values derived once from ScreenMetrics in the attribute constructor and
     * never recomputed.
     */
    private int buttonSize = 0;
    private int rightButtonSize = 0;
    private int topLeftButtonSize = 0;
    private int topLeftButton2Size = 0;
    private int topRightButtonSize = 0;
    private int topRightButton2Size = 0;
    private int rockerY = 0;
    private int sideButtonX = 0;

    private int boButtonWidth = 0;
    private int boButtonHeight = 0;
    private int boButtonBaseHeight = 0;

    /**
     * Holds the wheel key currently pressed (14 to 17), or 0 when none; it is used to send the
     * matching release before a new wheel key is pressed.
     */
    private int selectedDirection = 0;

    /**
     * Static, so a filled slot is shared by every GameView and keeps the size it was scaled to
     * first. Slot 0 is the rest grid image, 1 to 8 are the grid images for area ids 1 to 8, 9 and
     * 10 the side button rest and touched images, 11 to 14 and 20 to 23 rest/touched pairs for ids
     * 11, 12, 18 and 19, and 15 to 19 the wheel images.
     */
    private static Bitmap[] bitmapCache = new Bitmap[24];

    /**
     * Leaves hitAreas empty, the holder and thread unset and no bitmaps loaded; only the attribute
     * constructor below prepares the view for drawing and touch.
     */
    public GameView(Context context) {
        super(context);
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hitAreas.clear();
        // Worked example for a 1920x1080 screen: buttonSize = (378 - 10) / 3 = 122,
        // rightButtonSize = 399 - 10 = 389, rockerY = 421, sideButtonX = 268, boButtonWidth = 153
        // and boButtonHeight = (int)(153 / 0.45) = 340.
        buttonSize = (ScreenMetrics.heightPixels * 35 / 100 - 10) / 3;
        rightButtonSize = ScreenMetrics.heightPixels * 37 / 100 - 10;
        topLeftButtonSize = topLeftButton2Size = topRightButtonSize = topRightButton2Size = buttonSize;
        rockerY = ScreenMetrics.heightPixels * 39 / 100;
        sideButtonX = ScreenMetrics.widthPixels * 14 / 100;
        boButtonWidth = ScreenMetrics.widthPixels * 8 / 100;
        boButtonHeight = boButtonBaseHeight = (int) (boButtonWidth / 0.45);

        hitAreas.clear();
        // Builds a 3x3 grid of buttonSize cells, centred horizontally and starting 5 px from the
        // top, with the centre cell left out. Ids run 1, 2, 3 on the top row, 4 and 5 on the
        // middle row, 6, 7, 8 on the bottom row, and each is added so that id n sits at hitAreas
        // index n - 1, which selectDirection relies on.
        int x = (ScreenMetrics.widthPixels - buttonSize * 3) / 2;
        ControlArea ca = new ControlArea(this, x, 5, buttonSize, buttonSize, 1);
        hitAreas.add(ca);
        x = buttonSize + (ScreenMetrics.widthPixels - buttonSize * 3) / 2;
        ca = new ControlArea(this, x, 5, buttonSize, buttonSize, 2);
        hitAreas.add(ca);
        x = buttonSize * 2 + (ScreenMetrics.widthPixels - buttonSize * 3) / 2;
        ca = new ControlArea(this, x, 5, buttonSize, buttonSize, 3);
        hitAreas.add(ca);
        x = (ScreenMetrics.widthPixels - buttonSize * 3) / 2;
        ca = new ControlArea(this, x, buttonSize + 5, buttonSize, buttonSize, 4);
        hitAreas.add(ca);
        x = buttonSize * 2 + (ScreenMetrics.widthPixels - buttonSize * 3) / 2;
        ca = new ControlArea(this, x, buttonSize + 5, buttonSize, buttonSize, 5);
        hitAreas.add(ca);
        x = (ScreenMetrics.widthPixels - buttonSize * 3) / 2;
        ca = new ControlArea(this, x, buttonSize * 2 + 5, buttonSize, buttonSize, 6);
        hitAreas.add(ca);
        x = buttonSize + (ScreenMetrics.widthPixels - buttonSize * 3) / 2;
        ca = new ControlArea(this, x, buttonSize * 2 + 5, buttonSize, buttonSize, 7);
        hitAreas.add(ca);
        x = buttonSize * 2 + (ScreenMetrics.widthPixels - buttonSize * 3) / 2;
        ca = new ControlArea(this, x, buttonSize * 2 + 5, buttonSize, buttonSize, 8);
        hitAreas.add(ca);
        // The two side buttons share x and mirror each other vertically; on 1920x1080 id 9 starts
        // at y 421 and id 10 at 1080 - 421 - 340 = 319.
        ca = new ControlArea(this, sideButtonX, rockerY, boButtonWidth, boButtonHeight, 9);
        hitAreas.add(ca);
        ca = new ControlArea(this, sideButtonX, ScreenMetrics.heightPixels - rockerY - boButtonHeight, boButtonWidth,
                boButtonHeight, 10);
        hitAreas.add(ca);
        // Ids 11 and 12 hug the right edge 10 px in; on 1920x1080 id 12 sits at y = 389 - 122 - 10
        // = 257.
        ca = new ControlArea(this, ScreenMetrics.widthPixels - topLeftButtonSize - 10, 10, buttonSize, buttonSize, 11);
        hitAreas.add(ca);
        ca = new ControlArea(this, ScreenMetrics.widthPixels - topLeftButton2Size - 10, rightButtonSize - topLeftButton2Size - 10, buttonSize,
                buttonSize, 12);
        hitAreas.add(ca);
        // Id 13 is the wheel, a rightButtonSize square centred horizontally 5 px above the bottom;
        // on 1920x1080 it starts at (765, 686). Its centre is recomputed by assignBitmap and
        // updateRockerDirection, so those formulas must change with this one.
        ca = new ControlArea(this, (ScreenMetrics.widthPixels - rightButtonSize) / 2, ScreenMetrics.heightPixels - rightButtonSize - 5, rightButtonSize, rightButtonSize, 13);
        hitAreas.add(ca);
        // Ids 18 and 19 are added last, so they land at indices 13 and 14, which run() uses to
        // place their images.
        ca = new ControlArea(this, ScreenMetrics.widthPixels - topLeftButtonSize - 10, ScreenMetrics.heightPixels - rightButtonSize + 10, buttonSize, buttonSize, 18);
        hitAreas.add(ca);
        ca = new ControlArea(this, ScreenMetrics.widthPixels - topLeftButton2Size - 10, ScreenMetrics.heightPixels - topLeftButton2Size - 10, buttonSize, buttonSize, 19);
        hitAreas.add(ca);

        // Must come after the sizes above, because the bitmaps are scaled to them.
        initBitmaps();
        setKeepScreenOn(true);
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        // Created here but only started in surfaceCreated, once a surface exists to draw on.
        drawThread = new Thread(this);
        paint = new Paint();
        paint.setColor(Color.GREEN);
        paint.setAntiAlias(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Placing the surface on top with a transparent format lets the pad overlay the views
        // behind it, and the CLEAR fill in run() keeps unpainted pixels see-through.
        this.setZOrderOnTop(true);
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
    }

    public final void setCommandListener(KeySender listener) {
        this.commandListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is compared unmasked, so ACTION_POINTER_DOWN only matches when pointer index 0
        // goes down and ACTION_POINTER_2_DOWN when index 1 does. On each down, one-shot buttons
        // are sent first, then held controls and images are updated.
        int touchCount = event.getPointerCount();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            System.out.println("按键按下：" + System.currentTimeMillis());
            dispatchButtonPress(event);
            dispatchTouch(event, true);
        } else {
            if (event.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
                dispatchButtonPress(event);
                dispatchTouch(event, true);
            } else if (event.getAction() == MotionEvent.ACTION_POINTER_2_DOWN) {
                dispatchButtonPress(event);
                dispatchTouch(event, true);
            } else if (event.getAction() == MotionEvent.ACTION_POINTER_UP) {
                dispatchTouch(event, false);
            } else if (event.getAction() == MotionEvent.ACTION_POINTER_2_UP) {
                dispatchTouch(event, false);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // A move only updates held controls and images; dispatchButtonPress is not called,
                // so a one-shot button is not repeated while a finger slides over it.
                dispatchTouch(event, true);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // On the last finger up or a cancel, first the wheel key is released, then each
                // selected area sends its release code and loses its flag.
                if (selectedDirection != 0) {
                    commandListener.sendKey(selectedDirection, (byte) 2);
                }
                for (ControlArea ca : hitAreas) {
                    if (ca.selected) {
                        ca.selected = false;
                        // The wheel is skipped here because its key lives in selectedDirection and
                        // was already released above.
                        if (ca.id != 13) {
                            // Corner ids release the two adjacent edge keys, the same pairs
                            // selectDirection presses for a corner: 1 gives 2 and 4, 3 gives 2 and
                            // 5, 6 gives 4 and 7, 8 gives 7 and 5.
                            switch (ca.id) {
                                case 1:
                                    commandListener.sendKey(2, (byte) 2);
                                    commandListener.sendKey(4, (byte) 2);
                                    break;
                                case 3:
                                    commandListener.sendKey(2, (byte) 2);
                                    commandListener.sendKey(5, (byte) 2);
                                    break;
                                case 6:
                                    commandListener.sendKey(4, (byte) 2);
                                    commandListener.sendKey(7, (byte) 2);
                                    break;
                                case 8:
                                    commandListener.sendKey(7, (byte) 2);
                                    commandListener.sendKey(5, (byte) 2);
                                    break;
                                default:
                                    commandListener.sendKey(ca.id, (byte) 2);
                                    break;
                            }
                        }
                    }
                }
                // Every image field is put back to its rest slot so the pad looks untouched on the
                // next frame.
                selectedDirection = 0;
                rockerBitmap = bitmapCache[0];
                boButtonBitmap = bitmapCache[9];
                boButtonPressedBitmap = bitmapCache[9];
                topLeftButtonBitmap = bitmapCache[11];
                topLeftButton2Bitmap = bitmapCache[13];
                topRightButtonBitmap = bitmapCache[20];
                topRightButton2Bitmap = bitmapCache[22];
                rightButtonBitmap = bitmapCache[15];
            }
        }
        return true;

    }

    public static void noOp() {
    }

    /**
     * 初始化按钮位图
     */
    private void initBitmaps() {
        // The cache counts as filled only when all 24 slots are non-null; one empty slot sends the
        // whole decode path below.
        boolean isCached = true;
        for (Bitmap b : bitmapCache) {
            if (b == null) {
                isCached = false;
                break;
            }
        }
        if (isCached) {
            rockerBitmap = bitmapCache[0];
            rightButtonBitmap = bitmapCache[15];
            topLeftButtonBitmap = bitmapCache[11];
            topLeftButton2Bitmap = bitmapCache[13];
            topRightButtonBitmap = bitmapCache[20];
            topRightButton2Bitmap = bitmapCache[22];
            boButtonBitmap = bitmapCache[9];
            boButtonPressedBitmap = bitmapCache[9];
        } else {
            // Each decode is passed to scaleAndCacheBitmaps with a category that picks which cache
            // slots it fills; the field assigned here is then overwritten by that call with the
            // scaled copy.
            rockerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.game_rocker);
            scaleAndCacheBitmaps(rockerBitmap, buttonSize * 3, 0);
            rightButtonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.game_right_button);
            scaleAndCacheBitmaps(rightButtonBitmap, rightButtonSize, 1);
            topLeftButtonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.game_top_left_button);
            scaleAndCacheBitmaps(topLeftButtonBitmap, topLeftButtonSize, 2);
            topLeftButton2Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.game_top_left_button2);
            scaleAndCacheBitmaps(topLeftButton2Bitmap, topLeftButton2Size, 3);
            topRightButtonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.game_top_right_button);
            scaleAndCacheBitmaps(topRightButtonBitmap, topRightButtonSize, 4);
            topRightButton2Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.game_top_right_button2);
            scaleAndCacheBitmaps(topRightButton2Bitmap, topRightButton2Size, 5);
            boButtonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.game_bo_button);

            // The side button is scaled to a non-square boButtonWidth x boButtonHeight box, so it
            // is handled here rather than by the square-only scaleAndCacheBitmaps.
            int width = boButtonBitmap.getWidth();
            int height = boButtonBitmap.getHeight();
            float scaleWidth = (float) boButtonWidth / width;
            float scaleHeight = (float) boButtonHeight / height;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            if (bitmapCache[9] == null) {
                bitmapCache[9] = Bitmap.createBitmap(boButtonBitmap, 0, 0, width, height, matrix, true);
            }
            boButtonBitmap = bitmapCache[9];
            boButtonPressedBitmap = bitmapCache[9];
            // The touched image is cut using the rest image's width and height and the same
            // matrix, so game_bo_button_p must be at least that large, or createBitmap throws.
            if (bitmapCache[10] == null) {
                Bitmap pressed = BitmapFactory.decodeResource(getResources(), R.drawable.game_bo_button_p);
                bitmapCache[10] = Bitmap.createBitmap(pressed, 0, 0, width, height, matrix, true);
            }
        }
    }

    /**
     * Builds one scale matrix that maps the source's w x h to a baseSize square and applies it to
     * the rest image and every variant of the group, so all variants must be at least w x h and
     * end up the same size. Example: a 300 px source with baseSize 122 scales by 122 / 300 =
     * 0.4067.
     */
    private void scaleAndCacheBitmaps(Bitmap src, int baseSize, int category) {
        int w = src.getWidth();
        int h = src.getHeight();
        float scaleWidth = (float) baseSize / w;
        float scaleHeight = (float) baseSize / h;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // Each case fills only null slots, so a second call for a filled group reuses the cached
        // images.
        switch (category) {
            case 0://摇杆
                if (bitmapCache[0] == null) {
                    src = BitmapFactory.decodeResource(getResources(), R.drawable.game_rocker);
                    bitmapCache[0] = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
                }
                rockerBitmap = bitmapCache[0];
                // Slot n holds the grid image shown while grid area id n is touched, since
                // assignBitmap indexes the cache by id.
                if (bitmapCache[1] == null) {
                    src = BitmapFactory.decodeResource(getResources(), R.drawable.game_rocker_8);
                    bitmapCache[1] = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
                }
                if (bitmapCache[2] == null) {
                    src = BitmapFactory.decodeResource(getResources(), R.drawable.game_rocker_1);
                    bitmapCache[2] = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
                }
                if (bitmapCache[3] == null) {
                    src = BitmapFactory.decodeResource(getResources(), R.drawable.game_rocker_2);
                    bitmapCache[3] = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
                }
                if (bitmapCache[4] == null) {
                    src = BitmapFactory.decodeResource(getResources(), R.drawable.game_rocker_7);
                    bitmapCache[4] = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
                }
                if (bitmapCache[5] == null) {
                    src = BitmapFactory.decodeResource(getResources(), R.drawable.game_rocker_3);
                    bitmapCache[5] = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
                }
                if (bitmapCache[6] == null) {
                    src = BitmapFactory.decodeResource(getResources(), R.drawable.game_rocker_6);
                    bitmapCache[6] = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
                }
                if (bitmapCache[7] == null) {
                    src = BitmapFactory.decodeResource(getResources(), R.drawable.game_rocker_5);
                    bitmapCache[7] = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
                }
                if (bitmapCache[8] == null) {
                    src = BitmapFactory.decodeResource(getResources(), R.drawable.game_rocker_4);
                    bitmapCache[8] = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
                }
                break;
            case 1://方向
                // Slots 16 to 19 are the wheel's four sector images, picked in assignBitmap by
                // angle.
                if (bitmapCache[15] == null) {
                    bitmapCache[15] = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
                }
                rightButtonBitmap = bitmapCache[15];
                if (bitmapCache[16] == null) {
                    Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.game_right_button_1);
                    bitmapCache[16] = Bitmap.createBitmap(b, 0, 0, w, h, matrix, true);
                }
                if (bitmapCache[17] == null) {
                    Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.game_right_button_2);
                    bitmapCache[17] = Bitmap.createBitmap(b, 0, 0, w, h, matrix, true);
                }
                if (bitmapCache[18] == null) {
                    Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.game_right_button_3);
                    bitmapCache[18] = Bitmap.createBitmap(b, 0, 0, w, h, matrix, true);
                }
                if (bitmapCache[19] == null) {
                    Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.game_right_button_4);
                    bitmapCache[19] = Bitmap.createBitmap(b, 0, 0, w, h, matrix, true);
                }
                break;
            case 2:
                if (bitmapCache[11] == null) {
                    bitmapCache[11] = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
                }

                topLeftButtonBitmap = bitmapCache[11];
                if (bitmapCache[12] == null) {
                    src = BitmapFactory.decodeResource(getResources(), R.drawable.game_top_left_button_p);
                    bitmapCache[12] = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
                }
                break;
            case 3:
                if (bitmapCache[13] == null) {
                    bitmapCache[13] = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
                }
                topLeftButton2Bitmap = bitmapCache[13];
                if (bitmapCache[14] == null) {
                    src = BitmapFactory.decodeResource(getResources(), R.drawable.game_top_left_button2_p);
                    bitmapCache[14] = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
                }
                break;
            case 4:
                if (bitmapCache[20] == null) {
                    bitmapCache[20] = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
                }
                topRightButtonBitmap = bitmapCache[20];
                if (bitmapCache[21] == null) {
                    src = BitmapFactory.decodeResource(getResources(), R.drawable.game_top_right_button_p);
                    bitmapCache[21] = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
                }
                break;
            case 5:
                if (bitmapCache[22] == null) {
                    bitmapCache[22] = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
                }
                topRightButton2Bitmap = bitmapCache[22];
                if (bitmapCache[23] == null) {
                    src = BitmapFactory.decodeResource(getResources(), R.drawable.game_top_right_button2_p);
                    bitmapCache[23] = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
                }
                break;

        }
    }

    /**
     * 分发按钮事件，发送按键
     */
    private void dispatchButtonPress(MotionEvent event) {
        // Starting at index 8 skips the eight grid areas, so only ids 9 and up are tested. The
        // test is inclusive on all four edges, so a point on a shared edge hits both areas.
        if (event.getPointerCount() == 1) {
            int pressedX = (int) event.getX();
            int pressedY = (int) event.getY();
            for (int i = 8; i < hitAreas.size(); i++) {
                ControlArea ca = hitAreas.get(i);
                if (ca.x + ca.width >= pressedX && ca.y + ca.height >= pressedY) {
                    if (pressedX >= ca.x && pressedY >= ca.y) {
                        sendButtonCommand(ca.id);
                    }
                }
            }
        } else {
            // Only pointers 0 and 1 are read; when a third or later pointer goes down, downIndex
            // matches neither branch and nothing is sent.
            int pressedX1 = (int) event.getX(0);
            int pressedY1 = (int) event.getY(0);
            int pressedX2 = (int) event.getX(1);
            int pressedY2 = (int) event.getY(1);
            // With two pointers, only the pointer that just went down is tested, so a button held
            // by the other finger is not sent again.
            int downIndex = event.getActionIndex();
            for (int i = 8; i < hitAreas.size(); i++) {
                ControlArea ca = hitAreas.get(i);
                if (downIndex == 0 && ca.x + ca.width >= pressedX1 && ca.y + ca.height >= pressedY1) {
                    if (pressedX1 >= ca.x && pressedY1 >= ca.y) {
                        sendButtonCommand(ca.id);
                        continue;
                    }
                }
                if (downIndex == 1 && ca.x + ca.width >= pressedX2 && ca.y + ca.height >= pressedY2) {
                    if (pressedX2 >= ca.x && pressedY2 >= ca.y) {
                        sendButtonCommand(ca.id);
                        continue;
                    }
                }
            }
        }
    }

    /**
     * 分发触摸事件。
     */
    private void dispatchTouch(MotionEvent event, boolean pressed) {
        // With one pointer, every area under the point is handled: the wheel updates its key, grid
        // areas press their keys, and every hit area gets its touched image.
        if (event.getPointerCount() == 1) {
            int pressedX = (int) event.getX();
            int pressedY = (int) event.getY();
            for (ControlArea ca : hitAreas) {
                if (ca.x + ca.width >= pressedX && ca.y + ca.height >= pressedY) {
                    if (pressedX >= ca.x && pressedY >= ca.y) {
                        // pressed is false only for pointer-up events; then a held wheel key is
                        // released instead of being re-chosen from the point.
                        if (ca.id == 13) {
                            if (!pressed && selectedDirection != 0) {
                                commandListener.sendKey(selectedDirection, (byte) 2);
                                selectedDirection = 0;
                            } else {
                                updateRockerDirection(pressedX, pressedY);
                            }
                        } else if (ca.id > 0 && ca.id <= 8) {
                            selectDirection(ca.id);
                        }
                        assignBitmap(ca.id, pressedX, pressedY);
                    }
                }
            }
        } else {
            int pressedX1 = (int) event.getX(0);
            int pressedY1 = (int) event.getY(0);
            int pressedX2 = (int) event.getX(1);
            int pressedY2 = (int) event.getY(1);
            // -1 never equals a pointer index, so while fingers are down or moving neither pointer
            // counts as lifted.
            int upIndex = pressed ? -1 : event.getActionIndex();
            for (ControlArea ca : hitAreas) {
                // Pointer 0 is tested first; when it hits, continue skips pointer 1 for the same
                // area, so one area is handled once per event.
                if (ca.x + ca.width >= pressedX1 && ca.y + ca.height >= pressedY1) {
                    if (pressedX1 >= ca.x && pressedY1 >= ca.y) {
                        if (ca.id == 13) {
                            if (upIndex == 0 && selectedDirection != 0) {
                                commandListener.sendKey(selectedDirection, (byte) 2);
                                selectedDirection = 0;
                            } else {
                                updateRockerDirection(pressedX1, pressedY1);
                            }
                        } else if (ca.id > 0 && ca.id <= 8) {
                            // Lifting the finger that was on the grid releases every held grid key
                            // instead of choosing a new direction.
                            if (upIndex == 0) {
                                releaseDirections();
                            } else {
                                selectDirection(ca.id);
                            }
                        }
                        assignBitmap(ca.id, pressedX1, pressedY1);
                        continue;
                    }
                }
                // Same handling for pointer 1, reached only when pointer 0 is outside this area.
                if (ca.x + ca.width >= pressedX2 && ca.y + ca.height >= pressedY2) {
                    if (pressedX2 >= ca.x && pressedY2 >= ca.y) {
                        if (ca.id == 13) {
                            if (upIndex == 1 && selectedDirection != 0) {
                                commandListener.sendKey(selectedDirection, (byte) 2);
                                selectedDirection = 0;
                            } else {
                                updateRockerDirection(pressedX2, pressedY2);
                            }
                        } else if (ca.id > 0 && ca.id <= 8) {
                            if (upIndex == 1) {
                                releaseDirections();
                            } else {
                                selectDirection(ca.id);
                            }
                        }
                        assignBitmap(ca.id, pressedX2, pressedY2);
                    }
                }
            }
        }
    }

    /**
     * Corner ids never press their own key but the two adjacent edge keys; edge ids press their
     * own key. Other held grid keys are released first and already held keys are left alone, so a
     * slide sends only changes. Example: from id 2 onto corner 3, id 2 is kept and only 5 is
     * pressed; moving on to 5 releases 2 and sends nothing for 5.
     */
    private void selectDirection(int directed) {
        switch (directed) {
            case 8:
                for (int i = 0; i < 8; i++) {
                    ControlArea ca = hitAreas.get(i);
                    if (ca.selected && ca.id != 5
                            && ca.id != 7) {
                        ca.selected = false;
                        commandListener.sendKey(ca.id, (byte) 2);

                    }
                }
                // Index 6 is id 7 and index 4 is id 5, the cells below and to the right of corner
                // 8.
                if (!hitAreas.get(6).selected) {
                    hitAreas.get(6).selected = true;
                    commandListener.sendKey(7, (byte) 1);

                }
                if (!hitAreas.get(4).selected) {
                    hitAreas.get(4).selected = true;
                    commandListener.sendKey(5, (byte) 1);

                }
                break;
            case 6:
                for (int i = 0; i < 8; i++) {
                    ControlArea ca = hitAreas.get(i);
                    if (ca.selected && ca.id != 4
                            && ca.id != 7) {
                        ca.selected = false;
                        commandListener.sendKey(ca.id, (byte) 2);

                    }
                }
                // Index 3 is id 4, so corner 6 holds keys 7 and 4.
                if (!hitAreas.get(6).selected) {
                    hitAreas.get(6).selected = true;
                    commandListener.sendKey(7, (byte) 1);

                }
                if (!hitAreas.get(3).selected) {
                    hitAreas.get(3).selected = true;
                    commandListener.sendKey(4, (byte) 1);

                }
                break;
            case 3:
                for (int i = 0; i < 8; i++) {
                    ControlArea ca = hitAreas.get(i);
                    if (ca.selected && ca.id != 2
                            && ca.id != 5) {
                        ca.selected = false;
                        commandListener.sendKey(ca.id, (byte) 2);

                    }
                }
                // Index 1 is id 2, so corner 3 holds keys 2 and 5.
                if (!hitAreas.get(1).selected) {
                    hitAreas.get(1).selected = true;
                    commandListener.sendKey(2, (byte) 1);

                }
                if (!hitAreas.get(4).selected) {
                    hitAreas.get(4).selected = true;
                    commandListener.sendKey(5, (byte) 1);

                }
                break;
            case 1:
                for (int i = 0; i < 8; i++) {
                    ControlArea ca = hitAreas.get(i);
                    if (ca.selected && ca.id != 2
                            && ca.id != 4) {
                        ca.selected = false;
                        commandListener.sendKey(ca.id, (byte) 2);

                    }
                }
                // Corner 1 holds keys 2 and 4.
                if (!hitAreas.get(1).selected) {
                    hitAreas.get(1).selected = true;
                    commandListener.sendKey(2, (byte) 1);
                }
                if (!hitAreas.get(3).selected) {
                    hitAreas.get(3).selected = true;
                    commandListener.sendKey(4, (byte) 1);

                }
                break;
            // Reached for the edge ids 2, 4, 5 and 7 from dispatchTouch, which only passes ids 1
            // to 8.
            default:
                for (int i = 0; i < 8; i++) {
                    ControlArea ca = hitAreas.get(i);
                    if (ca.selected && ca.id != directed) {
                        ca.selected = false;
                        commandListener.sendKey(ca.id, (byte) 2);
                    }
                }
                // Valid only because the constructor adds grid id n at index n - 1.
                if (!hitAreas.get(directed - 1).selected) {
                    hitAreas.get(directed - 1).selected = true;
                    commandListener.sendKey(directed, (byte) 1);

                }
                break;

        }

    }

    /**
     * Releases every held grid key, corner or edge, and clears its flag; grid areas are indices 0
     * to 7.
     */
    private void releaseDirections() {
        for (int i = 0; i < 8; i++) {
            ControlArea ca = hitAreas.get(i);
            if (ca.selected) {
                ca.selected = false;
                commandListener.sendKey(ca.id, (byte) 2);
            }
        }
    }

    /**
     * 发送按钮按键
     */
    private void sendButtonCommand(int id) {
        // Only ids 9, 10, 11, 12, 18 and 19 send action 3; any other id, such as the wheel's 13,
        // sends nothing.
        switch (id) {
            case 9:
                commandListener.sendKey(id, (byte) 3);
                break;
            case 10:
                commandListener.sendKey(id, (byte) 3);
                break;
            case 11:
                commandListener.sendKey(id, (byte) 3);
                break;
            case 12:
                commandListener.sendKey(id, (byte) 3);
                break;
            case 18:
                commandListener.sendKey(id, (byte) 3);
                break;
            case 19:
                commandListener.sendKey(id, (byte) 3);
                break;
        }
    }

    /**
     * 根据按钮按下，分配按钮的位图
     */
    private void assignBitmap(int id, int x, int y) {
        // Only swaps image fields; the draw thread shows the change on its next frame, and the up
        // or cancel branch of onTouchEvent restores the rest images.
        switch (id) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                // Grid id n shows cache slot n, so the cache layout must keep that match.
                rockerBitmap = bitmapCache[id];
                break;
            case 9:
                boButtonBitmap = bitmapCache[10];
                break;
            case 10:
                boButtonPressedBitmap = bitmapCache[10];
                break;
            case 18:
                topRightButtonBitmap = bitmapCache[21];
                break;
            case 19:
                topRightButton2Bitmap = bitmapCache[23];
                break;
            case 11:
                topLeftButtonBitmap = bitmapCache[12];
                break;
            case 12:
                topLeftButton2Bitmap = bitmapCache[14];
                break;
            case 13:
                // The centre is the wheel area's middle: on 1920x1080 it is (765 + 194, 686 + 194)
                // = (959, 880). The sector bounds below are the same as in updateRockerDirection,
                // so the image shown matches the key sent.
                int degrees = angleToDirection(AngleUtils.angleBetween(new Point(((ScreenMetrics.widthPixels - rightButtonSize) / 2 + rightButtonSize / 2), (ScreenMetrics.heightPixels - rightButtonSize - 5 + rightButtonSize / 2)), new Point(x, y)));
                if (degrees > 45 && degrees <= 135) {
                    rightButtonBitmap = bitmapCache[16];
                } else if (degrees > 135 && degrees <= 225) {
                    rightButtonBitmap = bitmapCache[19];
                } else if (degrees > 225 && degrees <= 315) {
                    rightButtonBitmap = bitmapCache[18];
                } else {
                    rightButtonBitmap = bitmapCache[17];
                }
                break;

        }

    }

    /**
     * Picks one of four 90 degree sectors around the wheel's centre and maps it to key 14, 17, 16
     * or 15. A key is sent only when the sector changes: the previous wheel key is released (when
     * one is held), the new key is pressed and stored in selectedDirection. Example: an angle of
     * -pi/2 becomes 90 degrees, in (45, 135], so key 14 is pressed.
     */
    private void updateRockerDirection(int x, int y) {
        int degrees = angleToDirection(AngleUtils.angleBetween(new Point(((ScreenMetrics.widthPixels - rightButtonSize) / 2 + rightButtonSize / 2), (ScreenMetrics.heightPixels - rightButtonSize - 5 + rightButtonSize / 2)), new Point(x, y)));
        if (degrees > 45 && degrees <= 135) {
            if (selectedDirection != 14) {
                System.out.println("===========14=========================" + selectedDirection);
                if (selectedDirection != 0) {
                    System.out.println("=========14======================2====" + selectedDirection);
                    commandListener.sendKey(selectedDirection, (byte) 2);
                }
                commandListener.sendKey(14, (byte) 1);
                selectedDirection = 14;
            }
        } else if (degrees > 135 && degrees <= 225) {
            if (selectedDirection != 17) {
                System.out.println("===========17=========================" + selectedDirection);
                if (selectedDirection != 0) {
                    System.out.println("=========17======================2====" + selectedDirection);
                    commandListener.sendKey(selectedDirection, (byte) 2);
                }
                commandListener.sendKey(17, (byte) 1);
                selectedDirection = 17;
            }
        } else if (degrees > 225 && degrees <= 315) {
            if (selectedDirection != 16) {
                System.out.println("===========16=========================" + selectedDirection);
                if (selectedDirection != 0) {
                    System.out.println("=========16======================2====" + selectedDirection);
                    commandListener.sendKey(selectedDirection, (byte) 2);
                }
                commandListener.sendKey(16, (byte) 1);
                selectedDirection = 16;
            }
        } else {
            // Covers 315 to 360 and 1 to 45 degrees, which includes a zero angle, mapped to 360.
            if (selectedDirection != 15) {
                System.out.println("===========15=========================" + selectedDirection);
                if (selectedDirection != 0) {
                    System.out.println("=========15======================2====" + selectedDirection);
                    commandListener.sendKey(selectedDirection, (byte) 2);
                }
                commandListener.sendKey(15, (byte) 1);
                selectedDirection = 15;
            }
        }
    }

    /**
     * 把弧度转换为0到360之间的角度
     */
    private static int angleToDirection(float angle) {
        // Rounds radians to whole degrees and negates the result modulo 360, giving a value from 1
        // to 360. Examples: -pi/2 gives -90 and then 90; pi/2 gives 90 and then 270; 0 gives 360;
        // pi and -pi both give 180.
        int degrees = (int) Math.round(angle / Math.PI * 180);
        int result;
        if (degrees < 0) {
            result = -degrees;
        } else {
            result = 180 - degrees + 180;
        }
        return result;
    }

    @Override
    public void run() {
        // Each pass clears the surface, draws the eight current images at the top-left corners of
        // their areas and posts the frame, then sleeps 30 ms. If lockCanvas yields null, the draw
        // throws inside the try, is logged, nothing is unlocked and the loop tries again after the
        // sleep.
        Canvas canvas = null;
        while (!stopped) {
            try {
                canvas = surfaceHolder.lockCanvas();
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                paint.setColor(Color.CYAN);
                // The grid image is drawn at grid area 0's corner and was scaled to three cells
                // wide, so it covers the whole 3x3 grid.
                canvas.drawBitmap(rockerBitmap, hitAreas.get(0).x, hitAreas.get(0).y, paint);
                canvas.drawBitmap(rightButtonBitmap, hitAreas.get(12).x, hitAreas.get(12).y, paint);
                canvas.drawBitmap(topLeftButtonBitmap, hitAreas.get(10).x, hitAreas.get(10).y, paint);
                canvas.drawBitmap(topLeftButton2Bitmap, hitAreas.get(11).x, hitAreas.get(11).y, paint);
                canvas.drawBitmap(topRightButtonBitmap, hitAreas.get(13).x, hitAreas.get(13).y, paint);
                canvas.drawBitmap(topRightButton2Bitmap, hitAreas.get(14).x, hitAreas.get(14).y, paint);
                canvas.drawBitmap(boButtonBitmap, hitAreas.get(8).x, hitAreas.get(8).y, paint);
                canvas.drawBitmap(boButtonPressedBitmap, hitAreas.get(9).x, hitAreas.get(9).y, paint);
                paint.setColor(Color.RED);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (canvas != null) {
                    // Posting in finally releases the canvas lock even when a draw call throws.
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A Thread can be started only once, so a new one is made when the surface is created
        // again after the old thread has run.
        if (drawThread.getState() != Thread.State.NEW) {
            drawThread = new Thread(this);
        }
        stopped = false;
        drawThread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Ends the loop after its current frame and waits for it, so surfaceCreated can start a
        // new thread for a recreated surface.
        stopped = true;
        try {
            drawThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


}
