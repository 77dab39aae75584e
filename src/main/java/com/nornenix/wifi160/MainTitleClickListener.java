/*
 * Handles the home title bar buttons by view id: the left button finishes Main_Activity and the
 * right one opens MenuActivity; any other id is ignored.
 */
package com.nornenix.wifi160;

import android.content.Intent;
import android.view.View;

import com.nornenix.wifi160.activity.setting.MenuActivity;

/**
 * 主页标题栏点击监听器
 */
final class MainTitleClickListener implements View.OnClickListener {
    final Main_Activity activity;

    /**
     * 构造方法
     * @param activity 主页
     */
    MainTitleClickListener(Main_Activity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_btn_left: {
                // Finishing returns to the activity below this one on the back stack.
                activity.finish();
                break;
            }
            case R.id.title_btn_right: {
                Intent intent = new Intent(activity, MenuActivity.class);
                activity.startActivity(intent);
                break;
            }
        }
    }
}
