/*
 * Expandable-list adapter that shows file entries grouped into titled sections and answers the
 * sticky-header questions the swiping list view asks. Rows and headers are read from the shared
 * sections list, which ShareClickListener also reads and setSections refills in place. Each child
 * row gets a thumbnail or a fixed icon, a size-and-date line, and new share and delete listeners
 * tied to its positions. Group expand states are kept in a map here, but the list view is the only
 * caller that changes them.
 */
package com.nornenix.wifi160.activity.listview;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.listview.sectionplus.ListSection;
import com.nornenix.wifi160.activity.callback.FileActionListener;
import com.nornenix.wifi160.model.DownloadFile;
import com.nornenix.wifi160.util.DeviceUtils;
import com.nornenix.wifi160.util.image.ImageLoader2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class SectionListAdapter extends BaseExpandableListAdapter implements SwipeAdapter {
	/**
	 * Package visible so ShareClickListener can look up the file behind a row; setSections changes
	 * this same list rather than replacing it.
	 */
	List<ListSection> sections = null;
	private int childWidth = 0;
	
	Activity activity;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Maps group position to state; a group that was never set reads as 0, and the list view
	 * switches it between 0 and 1.
	 */
	private HashMap<Integer, Integer> expandStates = new HashMap<Integer, Integer>();

	private SwipeExpListView listView;

	/**
	 * Package visible so DeleteClickListener can reach it.
	 */
	FileActionListener itemActionListener;

	public SectionListAdapter(final Activity activity, SwipeExpListView listView, List<ListSection> listSections, FileActionListener listener, int childWidth) {
		this.activity = activity;
		this.listView = listView;
		this.sections = listSections;
		this.itemActionListener = listener;
		this.childWidth = childWidth;
	}

	@Override
	public Object getChild(final int groupPosition, final int childPosition) {
		// Items are not exposed through this method; code that needs a file reads sections
		// directly.
		return null;
	}

	@Override
	public long getChildId(final int groupPosition, final int childPosition) {
		return 0l;
	}
	/**
	 * Tells the list view how to draw the sticky header: 0 hides it, 1 pins it at the top, and 2
	 * marks the last child of a group so the header can be pushed up. In a group with three
	 * children, child 2 gives 2 and child 0 gives 1. A collapsed group row (child -1) gives 0, but
	 * in a group with no children, count minus one is also -1, so that row gives 2.
	 */
	@Override
	public final int getSelectionType(final int groupPosition, final int childPosition)
	  {
	    // Checked first so that getChildrenCount is never called with a negative group.
	    if (groupPosition < 0) {
	      return 0;
	    }
	    if (childPosition == (getChildrenCount(groupPosition) - 1)) {
	      return 2;
	    }
	    if ((childPosition == -1) && (!this.listView.isGroupExpanded(groupPosition))) {
	      return 0;
	    }
	    return 1;
	  }

	
	@Override
	public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild,
			final View convertView, final ViewGroup parent) {
		View view = null;
		ChildViewHolder childViewHolder = null; 
		// A new row is inflated and its views are cached once; a recycled row reuses the holder
		// from its tag.
		if (convertView == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.adapter_downloadfileselect, null);
			childViewHolder = new ChildViewHolder();
			childViewHolder.itemLeft = (RelativeLayout) view.findViewById(R.id.item_left);
			childViewHolder.itemRight = (LinearLayout) view.findViewById(R.id.item_right);
			childViewHolder.nameText = (TextView) view.findViewById(R.id.example_text_view); 
			childViewHolder.chooseImage = (ImageView) view.findViewById(R.id.image_choose); 
			childViewHolder.chooseLayout = (LinearLayout) view.findViewById(R.id.linear_choose);
			childViewHolder.fileImage = (ImageView) view.findViewById(R.id.file_image); 
			childViewHolder.sizeText = (TextView) view.findViewById(R.id.size); 
			childViewHolder.shareItem = (LinearLayout) view.findViewById(R.id.share_item);
			childViewHolder.deleteItem = (LinearLayout) view.findViewById(R.id.delete_item);
			view.setTag(childViewHolder);
		}else {
			view = convertView;
			childViewHolder = (ChildViewHolder) view.getTag();
		}
		
		// Set on every bind so that recycled rows always carry the configured width.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(childWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		childViewHolder.itemRight.setLayoutParams(lp);
		final DownloadFile downloadFile = (DownloadFile) sections.get(groupPosition).getItems().get(childPosition);
		
		childViewHolder.nameText.setText(downloadFile.getFileName());
		// An image id of 0 means the thumbnail is loaded from the file path; any other value is
		// used as a drawable resource.
		if (downloadFile.getImage() == 0) {
			ImageLoader2.getImageLoader().displayImage("file:///" + downloadFile.getFilePath(), childViewHolder.fileImage, ImageLoader2.getDisplayOptions());
		}else {
			// The view may come from a row that loaded a file, so that loader task is cancelled
			// before the fixed image is set.
			ImageLoader2.getImageLoader().cancelDisplayTask(childViewHolder.fileImage);
			childViewHolder.fileImage.setImageResource(downloadFile.getImage());
		}
		// A zero size shows only the date; otherwise the line is the formatted size, five spaces,
		// then the date.
		if (downloadFile.getSize() == 0) {
			// Example: 1,600,000,000 is below the threshold, so it is multiplied by 1000 before
			// formatting.
			if (downloadFile.getModifyTime() < 3000000000l) {
			//小于3000000000 表示 时间戳是以秒表示的 
				childViewHolder.sizeText.setText(dateFormat.format(new Date(downloadFile.getModifyTime()*1000)));
			}else {
				childViewHolder.sizeText.setText(dateFormat.format(new Date(downloadFile.getModifyTime()))); // 大于3000000000 表示直接是 毫秒表示的
			}
		}else {
			if (downloadFile.getModifyTime() < 3000000000l) {
			//小于3000000000 表示 时间戳是以秒表示的
				childViewHolder.sizeText.setText(DeviceUtils.formatFileSize(downloadFile.getSize()) + "     " + dateFormat.format(new Date(downloadFile.getModifyTime()*1000))); 
			}else {
				childViewHolder.sizeText.setText(DeviceUtils.formatFileSize(downloadFile.getSize()) + "     " + dateFormat.format(new Date(downloadFile.getModifyTime()))); // 大于3000000000 表示直接是 毫秒表示的
			}
		}
		// New listeners on every bind keep the captured positions in step with the row this view
		// now shows.
		childViewHolder.shareItem.setOnClickListener(new ShareClickListener(this, groupPosition, childPosition));
		childViewHolder.deleteItem.setOnClickListener(new DeleteClickListener(this, groupPosition, childPosition));
		
		return view;
	}

	@Override
	public int getChildrenCount(final int groupPosition) {
		return sections.get(groupPosition).getItems().size();
	}

	@Override
	public Object getGroup(final int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return sections.size();
	}

	@Override
	public long getGroupId(final int groupPosition) {
		return 0l;
	}

	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, final View convertView, final ViewGroup parent) {
		View view = null;
		GroupViewHolder groupViewHolder = null;
		// Uses the same recycling as child rows; the title is styled by setHeaderText.
		if (convertView == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.capture_list_section, null);
			groupViewHolder = new GroupViewHolder();
			groupViewHolder.headerText = (TextView) view.findViewById(R.id.header_text); 
			view.setTag(groupViewHolder);
		}else {
			view = convertView;
			groupViewHolder = (GroupViewHolder) view.getTag();
		}
		ListSection listSection = sections.get(groupPosition);
		setHeaderText(groupViewHolder.headerText, listSection.getTitle());
		return view;
	}
	
	 /**
	  * Colors the text from the last opening parenthesis to the end and sets the same color on the
	  * whole view. For "Today (3)" the span covers indices 6 to 9. Text with no parenthesis is set
	  * plainly and the view's color is left unchanged. A null view or null text does nothing.
	  */
	 private static void setHeaderText(TextView headerText, String text) {
		    if ((headerText == null) || (text == null)) {return;}
		    int index = text.lastIndexOf("(");
		    if (index == -1)  {
		    	headerText.setText(text);
		    }else {
		    	SpannableStringBuilder style = new SpannableStringBuilder(text);
		    	int startIndex = index;
		    	style.setSpan(new ForegroundColorSpan(Color.parseColor("#5a5a5a")), startIndex, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		    	headerText.setText(style);
		    	headerText.setTextColor(Color.parseColor("#5a5a5a"));
		    }
	}

	@Override
	public boolean hasStableIds() {
		// False, because every group and child id is 0.
		return false;
	}

	@Override
	public boolean isChildSelectable(final int groupPosition, final int childPosition) {
		return true;
	}
	
	@Override
	public final int getGroupState(int groupPosition) {
	    return this.expandStates.containsKey(groupPosition) ? 
	      ((Integer)this.expandStates.get(groupPosition)).intValue() : 
	      0;
	  }
	 
	 /**
	  * Fills the floating header view that the list view owns, finding its title by the same id
	  * the group rows use.
	  */
	 @Override
	 public final void bindHeader(View headerView, int groupPosition)
	  {
	    TextView titleText = (TextView)headerView.findViewById(R.id.header_text);
	    ListSection section = (ListSection)this.sections.get(groupPosition);
	    setHeaderText(titleText, section.getTitle());
	  }
	 /**
	  * Refills the held list in place and redraws. Passing the very list already held leaves it
	  * empty, because clear runs before addAll.
	  */
	 public final void setSections(List<ListSection> list) 
	 {
		    this.sections.clear();
		    this.sections.addAll(list);
		    notifyDataSetChanged();
	}
	 
	@Override
	public final void setGroupState(int groupPosition, int state)
	{
	   // Only records the state; the caller does the expanding or collapsing.
	   this.expandStates.put(groupPosition, state);
	}
	
}
