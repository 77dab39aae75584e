/*
 * Feeds an expandable list from a list of ListSection objects, with one group per section and one
 * child row per DownloadFile in it. Row and header binding read each file's gone flag and each
 * section's selected flag. They also attach fresh ChildCheckListener and GroupCheckListener
 * objects, which change those flags on the shared sections list, redraw through this adapter and
 * notify foldCallback. Expand or collapse state per group is kept in a map reached through the
 * FoldListCallback methods.
 */
package com.nornenix.wifi160.activity.upanddown;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.callback.FileActionListener;
import com.nornenix.wifi160.activity.listview.sectionplus.ListSection;
import com.nornenix.wifi160.model.DownloadFile;
import com.nornenix.wifi160.util.DeviceUtils;
import com.nornenix.wifi160.util.image.ImageLoader2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * ListView适配器，提供ExpandableListView中分组的状态管理
 * 
 */
public final class SectionListAdapter extends BaseExpandableListAdapter implements FoldListCallback {

	/**
	 * Read and changed directly by the check listeners; setSections refills this same list rather
	 * than replacing it, so the list given to the constructor must be mutable.
	 */
	List<ListSection> sections = null;
	
	// 将时间转换为日期格式
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	// 分组的状态（展开或折叠）
	private HashMap<Integer, Integer> groupStates = new HashMap<Integer, Integer>();
	private Activity activity; // 当前活动
	/**
	 * Both check listeners call onItemAction(1) on it after each selection change.
	 */
	FileActionListener foldCallback;
	private FoldListView listView; // 可折叠ListView

	/**
	 * 构造函数
	 * 
	 * @param activity 活动
	 * @param listView 可折叠列表视图
	 * @param sections 分组数据
	 * @param foldCallback 操作回调
	 */
	public SectionListAdapter(Activity activity, FoldListView listView, List<ListSection> sections,
			FileActionListener foldCallback) {
		this.activity = activity;
		this.listView = listView;
		this.sections = sections;
		this.foldCallback = foldCallback;
	}

	/**
	 * 从文本的最后一个“(”处往后的文本文字设置为灰色
	 * 
	 * @param textView 文本视图
	 * @param text 文本
	 */
	private static void setTextWithGrayParen(TextView textView, String text) {
		if (textView == null || text == null) {
			return;
		}
		// Only the last '(' counts: for "Photos (3)(12)" just "(12)" turns gray, and text without
		// any '(' is set unchanged.
		int startIdx = text.lastIndexOf("(");
		if (startIdx == -1) {
			textView.setText(text);
		} else {
			SpannableStringBuilder builder = new SpannableStringBuilder(text);
			// 33 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
			builder.setSpan(new ForegroundColorSpan(Color.parseColor("#cccccc")), startIdx, text.length(), 33);
			textView.setText(builder);
		}
	}

	/**
	 * 获取分组视图状态
	 */
	public int getGroupState(int section) {

		// Groups never given a state report 0.
		return (groupStates.containsKey(section)) ? groupStates.get(section) : 0;
	}

	/**
	 * 获取孩子类型
	 */
	public int getChildType(int group, int position) {

		// Returns 2 for a group's last child, 0 for position -1 on a collapsed group or for any
		// negative group, and 1 otherwise. Example: with 4 children, position 3 gives 2 and
		// position 1 gives 1; in an empty group, position -1 equals count - 1 and gives 2.
		if (group >= 0) {
			if (position == getChildrenCount(group) - 1) {
				return 2;
			} else if (position != -1 || listView.isGroupExpanded(group)) {
				return 1;
			} else {
				return 0;
			}
		} else {
			return 0;
		}
	}

	/**
	 * The list recycles rows by getChildType, so it has its three types.
	 */
	@Override
	public int getChildTypeCount() {
		return 3;
	}

	/**
	 * 重新绑定分组视图
	 */
	public void bindHeader(View view, int section) {

		// Sets the same title and button label as getGroupView but leaves the button's visibility
		// alone; the view must hold header_text and xz.
		TextView headerText = (TextView) view.findViewById(R.id.header_text);
		setTextWithGrayParen(headerText, sections.get(section).getTitle());
		TextView button = (TextView) view.findViewById(R.id.xz);

		// 如果是选择状态，则显示“取消”，反之显示“全选”
		if (sections.get(section).isSelected()) {
			button.setText(activity.getString(R.string.btn_cancel));
		} else {
			button.setText(activity.getString(R.string.check_all));
		}

	}

	/**
	 * 更新sections的数据
	 * 
	 * @param sections 新的分组数据
	 */
	public void setSections(List<ListSection> sections) {

		// The argument must be a different list object, because clear() empties the held list
		// before addAll copies from it; no redraw is requested here.
		this.sections.clear();
		this.sections.addAll(sections);
	}

	/**
	 * 设置分组视图状态
	 */
	public void setGroupState(int section, int state) {

		this.groupStates.put(section, state);
	}

	/**
	 * 获得一个子选项
	 */
	public Object getChild(int groupPosition, int childPosition) {

		return null;
	}

	/**
	 * 获得子选项所对应的Id
	 */
	public long getChildId(int groupPosition, int childPosition) {

		return 0;
	}

	/**
	 * 获得一个子选项所对应的视图
	 */
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,View convertView,
			ViewGroup parent) {

		ChildViewHolder holder;

		// Views are inflated and looked up only for a new row; a recycled row takes its
		// ChildViewHolder from the tag, so every field below is reset on each bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.section_list_item, null);
			holder = new ChildViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.example_text_view);
			holder.checkBox = (ImageView) convertView.findViewById(R.id.image_choose);
			holder.chooseLayout = (LinearLayout) convertView.findViewById(R.id.linear_choose);
			holder.fileIcon = (ImageView) convertView.findViewById(R.id.file_image);
			holder.sizeText = (TextView) convertView.findViewById(R.id.size);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		DownloadFile downloadFile = (DownloadFile) sections.get(groupPosition).getItems().get(childPosition);
		holder.nameText.setText(downloadFile.getFileName());
		// 显示选择状态
		if (downloadFile.isGone()) {
			holder.checkBox.setBackgroundResource(R.drawable.ckp_normal);
		} else {
			holder.checkBox.setBackgroundResource(R.drawable.ck_normal);
		}
		// 显示文件图片
		if (downloadFile.getImage() == 0) {
			String url = "file:///" + downloadFile.getFilePath();
			ImageLoader2.getImageLoader().displayImage(url, holder.fileIcon, ImageLoader2.getDisplayOptions());
		} else {
			// Cancels any pending load on this recycled icon view so that a late image from an
			// earlier row cannot cover the resource icon.
			ImageLoader2.getImageLoader().cancelDisplayTask(holder.fileIcon);
			holder.fileIcon.setImageDrawable(null);
			holder.fileIcon.setBackgroundResource(downloadFile.getImage());
		}
		// 显示文件大小
		if (downloadFile.getSize()==0) {
			// Times below 3,000,000,000 are multiplied by 1000 before formatting, and larger ones
			// are used as they are; e.g. 1,500,000,000 becomes 1,500,000,000,000 ms, then is
			// formatted as yyyy-MM-dd.
			if (downloadFile.getModifyTime() < 3000000000L) {
				holder.sizeText.setText(dateFormat.format(new Date(
						downloadFile.getModifyTime()*1000L)));
			} else {
				holder.sizeText.setText(dateFormat.format(new Date(
						downloadFile.getModifyTime())));
			}
		} else {
			// Same time rule as above, with the formatted size and five spaces placed before the
			// date.
			if (downloadFile.getModifyTime() < 3000000000L) {
				holder.sizeText.setText(DeviceUtils.formatFileSize(downloadFile
						.getSize())
						+ "     "
						+ dateFormat.format(new Date(
								downloadFile.getModifyTime() *1000L)));
			} else {
				holder.sizeText.setText(DeviceUtils.formatFileSize(downloadFile
						.getSize())
						+ "     "
						+ dateFormat.format(new Date(
								downloadFile.getModifyTime())));
			}

		}
		// A new listener is set on every bind because a recycled row may now show a different
		// group and child.
		holder.chooseLayout.setOnClickListener(new ChildCheckListener(this, groupPosition, childPosition));
		return convertView;
	}

	/**
	 * 获得子选项个数
	 */
	public int getChildrenCount(int groupPosition) {

		return sections.get(groupPosition).getItems().size();
	}

	/**
	 * 获得一个组选项
	 */
	public Object getGroup(int groupPosition) {

		return null;
	}

	/**
	 * 获取组的个数
	 */
	public int getGroupCount() {

		return sections.size();
	}

	/**
	 * 获得组选项所对应的Id
	 */
	public long getGroupId(int groupPosition) {

		return 0;
	}

	/**
	 * 获得一个组选项所对应的视图
	 */
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,ViewGroup parent) {

		GroupViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.list_section, null);
			holder = new GroupViewHolder();
			holder.headerText = (TextView) convertView.findViewById(R.id.header_text);
			holder.checkAllButton = (TextView) convertView.findViewById(R.id.xz);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		ListSection listSection = sections.get(groupPosition);
		setTextWithGrayParen(holder.headerText, listSection.getTitle());
		// 如果是张开状态，则显示“全选”或“取消”，反之不显示任何文字
		if (isExpanded) {
			holder.checkAllButton.setVisibility(View.VISIBLE);
			// 显示选择状态
			if (listSection.isSelected()) {
				holder.checkAllButton.setText(activity.getString(R.string.btn_cancel));
			} else {
				holder.checkAllButton.setText(activity.getString(R.string.check_all));
			}
		} else {
			holder.checkAllButton.setVisibility(View.GONE);
		}
		// Replaced on every bind for the same reason as the child listener; it stays attached even
		// while the button is hidden.
		holder.checkAllButton.setOnClickListener(new GroupCheckListener(this, groupPosition));
		return convertView;
	}

	/**
	 * 所对应的ID是否唯一
	 */
	public boolean hasStableIds() {

		// Ids are not stable, since getGroupId and getChildId return 0 for every position.
		return false;
	}

	/**
	 * 选中状态
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}
}
