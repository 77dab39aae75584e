/*
 * Backs an expandable list of file sections: each ListSection is a group whose header shows its
 * title, and each DownloadFile in its items is a child row with name, thumbnail or icon, size and
 * date, plus share and delete buttons. The list given to the constructor is held as is and
 * setSections refills it in place, so the caller and adapter share one list. Each child bind
 * attaches new ShareClickListener2 and DeleteClickListener2 objects holding that row's positions;
 * the share listener reads the adapter's sections and activity, the delete one its callback. The
 * SwipeAdapter methods keep per-group state in a map and report a selection type per position, and
 * bindHeader styles an outside view the way group headers are styled.
 */
package com.nornenix.wifi160.activity.listview;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.nornenix.wifi160.activity.callback.FileActionListener;
import com.nornenix.wifi160.activity.listview.sectionplus.ListSection;
import com.nornenix.wifi160.model.DownloadFile;
import com.nornenix.wifi160.util.DeviceUtils;
import com.nornenix.wifi160.util.image.ImageLoader2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class CaptureExpandableAdapter extends BaseExpandableListAdapter
        implements
            SwipeAdapter
{
    /**
     * Read directly by ShareClickListener2 to start the share chooser.
     */
    Activity activity;
    /**
     * Read directly by DeleteClickListener2 on each delete tap.
     */
    FileActionListener callback;
    List<ListSection> sections = null;
    /**
     * Width in pixels given to each row's right-hand share/delete area.
     */
    private int itemWidth = 0;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Keyed by group position; a group never set reads as 0.
     */
    private HashMap<Integer, Integer> groupStates = new HashMap<Integer, Integer>();
    private SwipeExpListView listView;

    public CaptureExpandableAdapter(Activity activity, SwipeExpListView listView, List<ListSection> sections,
            FileActionListener callback, int itemWidth)
    {
        this.activity = activity;
        this.listView = listView;
        this.sections = sections;
        this.callback = callback;
        this.itemWidth = itemWidth;
    }

    /**
     * Empties and refills the list held since construction, then redraws. lists must be a
     * different object from that list, because clear runs first and would empty it before addAll
     * copies from it.
     */
    public void setSections(List<ListSection> lists)
    {
        this.sections.clear();
        this.sections.addAll(lists);
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent)
    {
        ChildViewHolder2 childViewHolder = null;
        // A recycled row already carries its holder as tag, so the findViewById lookups run only
        // when a row is first inflated.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_capture, null);
            childViewHolder = new ChildViewHolder2();
            childViewHolder.leftLayout = (RelativeLayout) convertView.findViewById(R.id.item_left);
            childViewHolder.rightLayout = (LinearLayout) convertView.findViewById(R.id.item_right);
            childViewHolder.exampleText = (TextView) convertView.findViewById(R.id.example_text_view);
            childViewHolder.chooseImage = (ImageView) convertView.findViewById(R.id.image_choose);
            childViewHolder.chooseLayout = (LinearLayout) convertView.findViewById(R.id.linear_choose);
            childViewHolder.fileImage = (ImageView) convertView.findViewById(R.id.file_image);
            childViewHolder.sizeText = (TextView) convertView.findViewById(R.id.size);
            childViewHolder.shareItem = (LinearLayout) convertView.findViewById(R.id.share_item);
            childViewHolder.deleteItem = (LinearLayout) convertView.findViewById(R.id.delete_item);
            convertView.setTag(childViewHolder);
        }
        else
        {
            childViewHolder = (ChildViewHolder2) convertView.getTag();
        }
        // Reapplied on every bind so recycled rows also get the current itemWidth.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        childViewHolder.rightLayout.setLayoutParams(params);
        DownloadFile file = sections.get(groupPosition).getItems().get(childPosition);
        childViewHolder.exampleText.setText(file.getFileName());
        // An image id of 0 means no fixed icon, so a thumbnail is loaded from the file's own path
        // as a file URI; any other value is shown as a background resource.
        if (file.getImage() == 0)
        {
            ImageLoader2.getImageLoader().displayImage("file:///" + file.getFilePath(), childViewHolder.fileImage,
                    ImageLoader2.getDisplayOptions());
        }
        else
        {
            // The same view may have had displayImage started for another file in an earlier bind,
            // so that task is cancelled and the drawable cleared before the resource is set.
            ImageLoader2.getImageLoader().cancelDisplayTask(childViewHolder.fileImage);
            childViewHolder.fileImage.setImageDrawable(null);
            childViewHolder.fileImage.setBackgroundResource(file.getImage());
        }
        // times below 3000000000 are in seconds, larger ones in milliseconds
        if (file.getSize() == 0)
        {
            // Size 0 shows the date only; otherwise the formatted size, five spaces, then the
            // date. E.g. a modify time of 1500000000 is under the threshold and becomes
            // 1500000000000 ms, while 1500000000000 itself is used as is, so both show the same
            // day.
            if (file.getModifyTime() < 3000000000L)
            {
                childViewHolder.sizeText.setText(dateFormat.format(new Date(file.getModifyTime() * 1000L)));
            }
            else
            {

                childViewHolder.sizeText.setText(dateFormat.format(new Date(file.getModifyTime())));
            }
        }
        else
        {
        	 if (file.getModifyTime() < 3000000000L)
             {
                  childViewHolder.sizeText.setText(DeviceUtils.formatFileSize(file.getSize()) + "     "
                          + dateFormat.format(new Date(file.getModifyTime() * 1000L)));
              }
             else
             {
                  childViewHolder.sizeText.setText(DeviceUtils.formatFileSize(file.getSize()) + "     "
                          + dateFormat.format(new Date(file.getModifyTime())));
             }
        }
        // These listeners capture this row's indexes at bind time; they stay correct only because
        // a data change is followed by notifyDataSetChanged, which rebinds the rows.
        childViewHolder.shareItem.setOnClickListener(new ShareClickListener2(this, groupPosition, childPosition));
        childViewHolder.deleteItem.setOnClickListener(new DeleteClickListener2(this, groupPosition, childPosition));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // Each section needs its items set; a section whose getItems is null throws here.
        return sections.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return null;
    }

    @Override
    public int getGroupCount()
    {
        return sections.size();
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        GroupViewHolder2 groupViewHolder = null;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(activity).inflate(R.layout.capture_list_section, null);
            groupViewHolder = new GroupViewHolder2();
            groupViewHolder.headerText = (TextView) convertView.findViewById(R.id.header_text);
            convertView.setTag(groupViewHolder);
        }
        else
        {
            groupViewHolder = (GroupViewHolder2) convertView.getTag();
        }
        ListSection section = sections.get(groupPosition);
        applyHeaderText(groupViewHolder.headerText, section.getTitle());
        return convertView;
    }
    
    /**
     * Greys the text from the last '(' to the end and also sets the view's text colour to the same
     * grey; e.g. in "Photos (12)" the span covers "(12)". A title without '(' is set plain, and a
     * null view or title sets nothing.
     */
    private static void applyHeaderText(TextView headerText, String text)
    {
        if (headerText != null && text != null)
        {
            int index = text.lastIndexOf("(");
            if(index == -1){
                headerText.setText(text);
            }else{
                SpannableStringBuilder ss = new SpannableStringBuilder(text);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#5a5a5a"));
                ss.setSpan(colorSpan, index, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                headerText.setText(ss);
                headerText.setTextColor(Color.parseColor("#5a5a5a"));
            }
        }
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    @Override
    public int getGroupState(int group)
    {
        return groupStates.containsKey(group) ? groupStates.get(group) : 0;
    }

    @Override
    public int getSelectionType(int group, int child)
    {
        // Returns 2 for a group's last child, 1 for its other children and for a child of -1 when
        // the group is expanded, else 0; a negative group is always 0. For an empty group
        // getChildrenCount - 1 is -1 too, so child -1 returns 2 whatever the expansion.
        if (group >= 0)
        {
            if (child == (getChildrenCount(group) - 1))
            {
                return 2;
            }
            if (child != -1 || listView.isGroupExpanded(group))
            {
                return 1;
            }
        }

        return 0;
    }

    @Override
    public void setGroupState(int group, int state)
    {
        // Overwrites any earlier state; entries are never removed, so they outlive setSections.
        groupStates.put(group, Integer.valueOf(state));
    }

    @Override
    public void bindHeader(View view, int group)
    {
        // Looks up header_text inside the given view, so that view must use the header layout's
        // ids; a group outside the list makes sections.get throw.
        applyHeaderText((TextView) view.findViewById(R.id.header_text), sections.get(group).getTitle());
    }
}
