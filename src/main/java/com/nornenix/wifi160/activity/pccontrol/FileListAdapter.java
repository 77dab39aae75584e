/*
 * Adapts a list of PcFile entries to file rows, each showing the file's icon resource, its name,
 * and either its modified date alone or its formatted size followed by that date. The list is held
 * by reference and never copied, so the owner changes it in place and calls notifyDataSetChanged
 * to refresh the rows. Row views are looked up once and cached in a FileViewHolder stored as the
 * view tag.
 */
package com.nornenix.wifi160.activity.pccontrol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.model.PcFile;
import com.nornenix.wifi160.net.vo.MyFile;
import com.nornenix.wifi160.util.DeviceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class FileListAdapter extends BaseAdapter {

    public FileListAdapter(Context context, List<PcFile> fileItems) {
        this.items = fileItems;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * One formatter serves every row and renders only year, month and day, with no time of day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private LayoutInflater inflater;

    private List<PcFile> items;

    private Context context;

    public final int getCount()

     {
         return this.items.size();
     }

    public final Object getItem(int position)

     {
         return this.items.get(position);
     }

    public final long getItemId(int position)

     {
         // The row position doubles as the item id, so ids move when entries are inserted or
         // removed.
         return position;
     }

    public final View getView(int position, View convertView, ViewGroup viewGroup)
    {
        FileViewHolder holder = null;
        // A new row is inflated and all its child views found once; storing the holder as the tag
        // lets recycled rows skip these lookups.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.files_list_item, null);
            holder = new FileViewHolder();
            holder.fileImage = ((ImageView)convertView.findViewById(R.id.file_image));
            holder.name = ((TextView)convertView.findViewById(R.id.textview));
            holder.size = ((TextView)convertView.findViewById(R.id.size));
            holder.check = ((ImageView)convertView.findViewById(R.id.is_ch));
            holder.linear = (LinearLayout)convertView.findViewById(R.id.linear);
            holder.statName = (TextView)convertView.findViewById(R.id.stat_name);
            holder.view = convertView.findViewById(R.id.view);

            holder.shareItem = (LinearLayout)convertView.findViewById(R.id.share_item);
            holder.deleteItem = (LinearLayout)convertView.findViewById(R.id.delete_item);
            holder.txt1 = (TextView)convertView.findViewById(R.id.txt_1);
            holder.txt2 = (TextView)convertView.findViewById(R.id.txt_2);
            holder.icon1 = (ImageView)convertView.findViewById(R.id.icon_1);
            holder.icon2 = (ImageView)convertView.findViewById(R.id.icon_2);
            convertView.setTag(holder);
        }else {
            holder = (FileViewHolder) convertView.getTag();
        }
        // The check mark is hidden on every bind, recycled rows included.
        holder.check.setVisibility(View.GONE);
        PcFile pcFile = this.items.get(position);
        if (pcFile != null){
            MyFile myFile = pcFile.getFile();
            if (myFile != null){
                // A size of zero shows only the date; any other size is formatted and joined to
                // the date by five spaces.
                if (myFile.getSize() == 0){
                    // modifyTime is divided by 10000 and reduced by 11644473600000 ms before
                    // formatting; for example 116444736000000000 / 10000 = 11644473600000, and
                    // subtracting the offset gives 0, the Java epoch instant.
                    holder.size.setText(this.dateFormat.format(new Date(myFile.getModifyTime()/10000 - 11644473600000L)));
                }else{
                    holder.size.setText(DeviceUtils.formatFileSize(myFile.getSize())+"     "+this.dateFormat.format(new Date(myFile.getModifyTime()/10000 - 11644473600000L)));

                }
                holder.name.setText(myFile.getName());
                // getFileId is applied as a drawable resource id for the icon background.
                holder.fileImage.setBackgroundResource(pcFile.getFileId());
            }
        }
        return convertView;
    }
}
