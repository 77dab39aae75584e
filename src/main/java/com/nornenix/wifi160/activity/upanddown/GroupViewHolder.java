package com.nornenix.wifi160.activity.upanddown;

import android.widget.TextView;

// 组视图缓存对象
final class GroupViewHolder {

	// 组名标题
	public TextView headerText;
	// 全选按钮
	public TextView checkAllButton;
}
