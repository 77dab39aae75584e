package com.nornenix.wifi160.activity.config;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class DrawableUtil {

	/** 读取 drawable 资源，如动画的一帧 */
	public static Drawable loadDrawable(Context context, int resId) {
		return context.getResources().getDrawable(resId);
	}
}
