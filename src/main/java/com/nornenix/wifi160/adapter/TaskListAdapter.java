/*
 * Shows download tasks. Each row has a name, a date, a size and progress line, a status icon, and
 * a delete area that replaces the row when the task is marked deleted. The status icon and the
 * delete area carry their row position as a view tag. The DownloadItemClickListener and
 * DownloadOperateClickListener set on them read that tag to tell the FileActionListener which row
 * was acted on. Folders and files fill the size, progress and icon views differently.
 */
package com.nornenix.wifi160.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.callback.FileActionListener;
import com.nornenix.wifi160.file.MimeTypeResolver;
import com.nornenix.wifi160.model.DownloadInfo;
import com.nornenix.wifi160.util.DeviceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class TaskListAdapter extends BaseAdapter {
	
    private LayoutInflater inflater;
    /**
     * Package-visible so the click listeners in this package can read the tasks and the listener.
     */
    List<DownloadInfo> tasks = null;
    FileActionListener listener = null;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public TaskListAdapter(Context context, List<DownloadInfo> tasks, FileActionListener listener) {
        this.tasks = tasks;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return tasks.size();
    }

    @Override
    public final Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        DownloadViewHolder holder;
        
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.download_item, null);
            holder = new DownloadViewHolder();
            holder.dateView = (TextView)convertView.findViewById(R.id.file_m_date);
            
            holder.icon = (ImageView)convertView.findViewById(R.id.file_icon);
            holder.statusIcon = (ImageView)convertView.findViewById(R.id.down_stat);
            
            holder.deleteLayout = (LinearLayout)convertView.findViewById(R.id.delect);

            holder.sizeView = (TextView)convertView.findViewById(R.id.down_size);
            holder.progressSizeView = (TextView)convertView.findViewById(R.id.jd_size);
            holder.fileNameView = (TextView)convertView.findViewById(R.id.filename);
            holder.progressBar = (ProgressBar)convertView.findViewById(R.id.progress);
            holder.itemContainer = (RelativeLayout)convertView.findViewById(R.id.relative);

            convertView.setTag(holder);
        } else {
            holder = (DownloadViewHolder)convertView.getTag();
        }

        holder.statusIcon.setVisibility(View.VISIBLE);
        
        DownloadInfo file = tasks.get(position); 

        // The name is shown as is. In the date conversion below, a FILETIME of 116444736000000000
        // divided by 10000 gives 11644473600000, and subtracting the offset brings it to 0, the
        // Unix epoch.
        holder.fileNameView.setText(file.getFileName());
        
        

        // Windows FILETIME (100 ns ticks since 1601) to Unix milliseconds
        holder.dateView.setText(dateFormat.format(new Date(file.getModifyTime() / 10000 - 11644473600000l)));

        // For a folder, the two counts from getDownloadSpeed and getFileSize are shown raw, the
        // bar uses DeviceUtils.percentOf of them, and the percent text is left empty.
        if (file.isFolder()) {
            holder.sizeView.setText(file.getDownloadSpeed() + " / " + file.getFileSize());
            holder.progressSizeView.setText("");
            holder.progressBar.setProgress(DeviceUtils.percentOf(file.getFileSize(), file.getDownloadSpeed()));
            holder.icon.setBackgroundResource(R.drawable.format_folder);
        } else {
            // For a file, a downloaded size of 0 shows "0 K", a null rate shows "0 %", and the bar
            // takes getDownloadSpeed directly as its progress.
            holder.sizeView.setText((file.getDownloadSize() == 0 ? "0 K" : DeviceUtils.formatFileSize(file.getDownloadSize())) + " / " + DeviceUtils.formatFileSize(file.getFileSize()));
            holder.progressSizeView.setText((file.getDownloadRate() == null ? "0 " : file.getDownloadRate()) + " %");
            holder.progressBar.setProgress(file.getDownloadSpeed());
            String fileName = file.getFileName();
            // The icon is chosen by the extension taken from the last dot, so "a.tar.gz" gives
            // ".gz"; a name with no dot passes an empty string.
            int dot = fileName.lastIndexOf(".");
            holder.icon.setBackgroundResource(new MimeTypeResolver().getIconResId(dot >= 0 ? fileName.substring(dot) : "",false));
        }
        // States 1, 2 and 3 pick the status icon; any other value leaves the background the reused
        // view already had.
        switch(file.getDownloadStat())
        {
        	case 1:
        		holder.statusIcon.setBackgroundResource(R.drawable.net_tran_stat_start);
        		break;
        	case 2:
        		holder.statusIcon.setBackgroundResource(R.drawable.net_tran_stat_refresh);
        		break;
        	case 3:
        		holder.statusIcon.setBackgroundResource(R.drawable.net_tran_stat_stop);
        		break;
        }
        // The position is stored in the tag rather than in the listener, so each listener reads
        // which row it serves from the clicked view.
        holder.statusIcon.setTag(position);
        holder.statusIcon.setOnClickListener(new DownloadItemClickListener(this));
        
        holder.deleteLayout.setTag(position);
        holder.deleteLayout.setOnClickListener(new DownloadOperateClickListener(this));
        
        // A deleted task shows only its delete area. The else branch restores the normal row
        // because the view may be reused from a deleted one.
        if(file.isDeleted())
        {
        	holder.deleteLayout.setVisibility(View.VISIBLE);
        	holder.itemContainer.setVisibility(View.GONE);
        	holder.statusIcon.setVisibility(View.GONE);
        }
        else
        {
        	holder.deleteLayout.setVisibility(View.GONE);
        	holder.itemContainer.setVisibility(View.VISIBLE);
        	holder.statusIcon.setVisibility(View.VISIBLE);
        }
        
        return convertView;
    }
}
