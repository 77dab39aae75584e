/*
 * Maps each FlingEngine call one-to-one onto a single Scroller built from the given Context. All
 * fling state lives in that Scroller between calls.
 */
package com.nornenix.wifi160.activity.imageview;

import android.content.Context;
import android.widget.Scroller;

/**
 * FlingEngine backed by android.widget.Scroller. FlingRunnable uses it at every API level.
 */
public final class ScrollerFlingEngine extends FlingEngine
{

    private final Scroller scroller;

    public ScrollerFlingEngine(Context context)
    {
        scroller = new Scroller(context);
    }

    @Override
    public final void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, 
            int maxY)
    {
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    @Override
    public final boolean computeScrollOffset()
    {
        // Returns false once the animation is over. While it returns true, getCurrX and getCurrY
        // hold the position just computed.
        return scroller.computeScrollOffset();
    }

    @Override
    public final void forceFinish()
    {
        // Passing true marks the Scroller finished where it stands, so isFinished() turns true and
        // a loop polling it stops.
        scroller.forceFinished(true);
    }

    @Override
    public final boolean isFinished()
    {
        return scroller.isFinished();
    }

    @Override
    public final int getCurrX()
    {
        return scroller.getCurrX();
    }

    @Override
    public final int getCurrY()
    {
        return scroller.getCurrY();
    }
}
