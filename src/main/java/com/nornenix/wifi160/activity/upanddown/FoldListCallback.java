package com.nornenix.wifi160.activity.upanddown;

import android.view.View;

/**
 * 可折叠的列表项的方法
 * 
 */
public interface FoldListCallback {

	/**
	 * 获取分组视图状态
	 */
	int getGroupState(int group);

	/**
	 * 获得孩子类型
	 */
	int getChildType(int group, int position);

	/**
	 * 重新绑定分组视图
	 */
	void bindHeader(View view, int group);

	/**
	 * 设置分组视图状态
	 */
	void setGroupState(int group, int state);
}
