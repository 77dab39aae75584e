package com.nornenix.wifi160.model;

/**
 * touch slider state info
 *
 * 轻摸滚动条状态信息
 */
public final class SlideState {

    private boolean visible; // is visible 是否可见

    private String title; // title speed 速度文字

    private String subtitle; // subtitle progress 进度文字

    /**
     * Has a setter but no getter, unlike posY.
     */
    private float posX; // x axis postion x轴位置

    private float posY; // y axis postion y轴位置

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public float getPosY() {
        return posY;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }
}
