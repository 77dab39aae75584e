/*
 * Abstract fling contract: start a bounded fling, then step it and read the current X and Y until
 * it finishes or is forced to stop.
 */
package com.nornenix.wifi160.activity.imageview;

public abstract class FlingEngine
{

    public FlingEngine()
    {
    }

    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY);

    public abstract boolean computeScrollOffset();

    public abstract void forceFinish();

    public abstract boolean isFinished();

    public abstract int getCurrX();

    public abstract int getCurrY();
}
