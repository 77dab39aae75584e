package com.nornenix.wifi160.activity.upanddown;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

// 子视图缓存对象
final class ChildViewHolder {

	// 名称文本框
	public TextView nameText;
	// 文件大小文本框
	public TextView sizeText;
	// 复选框图片
    public ImageView checkBox;
    // 选择区域
    public LinearLayout chooseLayout;
    // 文件图标图片
    public ImageView fileIcon;
}
