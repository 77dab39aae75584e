/*
 * Moves a view to a target horizontal offset in steps and invalidates the owning SwipeListView
 * after each one. Only the first message carries the view and the start and target offsets;
 * follow-up ticks are empty messages sent every 10 ms, so those values live in fields.
 * Overshooting a step is clamped to the target, and reset then zeroes step so a later message
 * begins a fresh scroll.
 */
package com.nornenix.wifi160.activity.listview;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

// Scrolls the view in message.obj step by step from arg1 to arg2
@SuppressLint("HandlerLeak")
final class ListScrollHandler extends Handler
{
    final SwipeListView listView;
    int step = 0;
    int startX;
    int targetX;
    View view;
    private boolean running = false;
    
    ListScrollHandler(SwipeListView listview)
    {
        listView = listview;
    }
    
    private void reset()
    {
        running = false;
        step = 0;
    }

    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        if(step == 0)
        {
            if(running)
            {
                return;
            }
            running = true;
            view = (View)message.obj;
            startX = message.arg1;
            targetX = message.arg2;
            // Step is a tenth of the distance, truncated toward zero: 200 to 50 gives -15, so ten
            // ticks. A distance below 10 skips the ticks and scrolls at once, which keeps every
            // animated step at magnitude 1 or more.
            step = (int)(0xa * (targetX - startX) * 1.0 / 100.0);
            if(step < 0 && step >= 0)
            {
                step = -1;
            } else
            if(step > 0 && step <= 0)
            {
                step = 1;
            }
            if(Math.abs(targetX - startX) < 10)
            {
                view.scrollTo(targetX, 0);
                reset();
                return;
            }
        }
        startX += step;
        boolean flag = false;
        if(step > 0 && startX > targetX)
        {
            flag = true;
        }
        if(step < 0 && startX < targetX)
        {
            flag = true;
        }
        if(flag)
        {
            startX = targetX;
        }
        view.scrollTo(startX, 0);
        listView.invalidate();
        if(!flag)
        {
            sendEmptyMessageDelayed(0, 10L);
            return;
        } else
        {
            reset();
            return;
        }
    
    }
}
