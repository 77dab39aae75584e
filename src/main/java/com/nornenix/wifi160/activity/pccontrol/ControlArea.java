package com.nornenix.wifi160.activity.pccontrol;

/**
 * 游戏手柄上的一个按钮区域：位置、大小、按键id，以及是否按下
 */
final class ControlArea {
    final GameView view;
    public int x;
    public int y;
    public int width;
    public int height;
    public int id;
    public boolean selected;

    ControlArea(GameView view, int x, int y, int width, int height, int id) {
        this.view = view;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.id = id;
    }
}
