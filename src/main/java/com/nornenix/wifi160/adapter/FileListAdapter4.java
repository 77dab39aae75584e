/*
 * Binds a list of PcFile rows to recycled list items and wires each row's buttons to small
 * listener classes that call back into this adapter's fields. getView reuses a ViewHolder kept as
 * the view tag, stores the row position as a tag on the clickable views, and picks icons and
 * button labels from the static PCDiskManagerActivity.mode, the entry's directory flag and its
 * stat. The listeners read context, listener, fileOperator and selectionListener directly, so
 * those fields stay package-visible.
 */
package com.nornenix.wifi160.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.callback.FileActionListener;
import com.nornenix.wifi160.activity.dialog.DialogManager;
import com.nornenix.wifi160.activity.file.PCDiskManagerActivity;
import com.nornenix.wifi160.model.PcFile;
import com.nornenix.wifi160.model.Reply;
import com.nornenix.wifi160.net.vo.MyFile;
import com.nornenix.wifi160.util.DeviceUtils;
import com.nornenix.wifi160.util.ScreenMetrics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class FileListAdapter4 extends BaseAdapter {

	 Context context;
	 /**
	  * Shows the folder popup for ShareClickListener.
	  */
	 DialogManager fileOperator=null;
	 /**
	  * Width applied to each row's right-hand panel on every bind.
	  */
	 private int itemWidth=0;
	private int state;
	private LayoutInflater inflater;
	/**
	 * Formats the row dates as year-month-day.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	SelectionListener selectionListener=null;
	/**
	 * Held by reference, so changes the caller makes appear after notifyDataSetChanged().
	 */
	private  List<PcFile> files;  
	FileActionListener listener=null; 

	/**
	 * Five menu entries built in the constructor: the first has only a message, the other four
	 * pair a drawable id, stored via setCode, with a message.
	 */
	private List<Reply> items= new ArrayList<Reply>();
	public FileListAdapter4(Context context, List<PcFile> values, FileActionListener listener,int itemWidth) {
		this.files = values;
		this.context=context;
		this.inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		this.listener=listener;
		this.state=ScreenMetrics.heightPixels;
		this.itemWidth=itemWidth;
		fileOperator=new DialogManager();
		Reply reply=new Reply();
		reply.setMessage(context.getString(R.string.downloaded_to_mobile_phones));
		items.add(reply);
		Reply rep1=new Reply();
		rep1.setCode(R.drawable.format_folder_l);
		rep1.setMessage(context.getString(R.string.to_join_the_common_folder));
		items.add(rep1);
		Reply rep2=new Reply();
		rep2.setCode(R.drawable.format_picture_l);
		rep2.setMessage(context.getString(R.string.join_my_pictures));
		items.add(rep2);
		Reply rep3=new Reply();
		rep3.setCode(R.drawable.format_media_l);
		rep3.setMessage(context.getString(R.string.join_my_video));
		items.add(rep3);
		Reply rep4=new Reply();
		rep4.setCode(R.drawable.format_music_l);
		rep4.setMessage(context.getString(R.string.join_my_music));
		items.add(rep4);
	}

	/**
	 * Both arrays need at least two elements: index 0 fills the first button, index 1 the second.
	 */
	private static void bindButtons(ViewHolder holder,String[] names,int[] resources){
		holder.firstText.setText(names[0]);
		holder.firstIcon.setBackgroundResource(resources[0]);
		
		holder.secondText.setText(names[1]);
		holder.secondIcon.setBackgroundResource(resources[1]);
	}
	
	@Override
	public final int getCount() {
		return files.size();
	}
	@Override
	public final Object getItem(final int position) {
		return files.get(position);
	}
	@Override
	public final long getItemId(final int position) {
		// The position doubles as the id, so an entry's id shifts when rows before it are added or
		// removed.
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
				     
		final ViewHolder  holder ;
		// Inflate and look up children only for a fresh row; a recycled row gets its holder back
		// from the tag set below.
		if (convertView == null) { 
			convertView = inflater.inflate(R.layout.files_list_item,null); 
			holder = new ViewHolder ();
			holder.leftLayout=(RelativeLayout)convertView.findViewById(R.id.item_left); 
			holder.rightLayout=(LinearLayout)convertView.findViewById(R.id.item_right);
			holder.fileImage=(ImageView)convertView.findViewById(R.id.file_image);
			holder.nameText=(TextView)convertView.findViewById(R.id.textview);
			holder.sizeText=(TextView)convertView.findViewById(R.id.size); 
			holder.checkImage =(ImageView)convertView.findViewById(R.id.is_ch);
			holder.linearLayout=(LinearLayout)convertView.findViewById(R.id.linear);
			holder.statusText=(TextView)convertView.findViewById(R.id.stat_name); 
			holder.divider=convertView.findViewById(R.id.view);
			holder.shareLayout=(LinearLayout)convertView.findViewById(R.id.share_item);
			holder.deleteLayout=(LinearLayout)convertView.findViewById(R.id.delete_item);
			holder.firstText=(TextView)convertView.findViewById(R.id.txt_1);
			holder.secondText=(TextView)convertView.findViewById(R.id.txt_2);
			holder.firstIcon=(ImageView)convertView.findViewById(R.id.icon_1);
			holder.secondIcon=(ImageView)convertView.findViewById(R.id.icon_2);
			
			
			convertView.setTag(holder);
		}else{
		   holder  = (ViewHolder) convertView.getTag();
		}
		 
		// Layout params are reapplied on every bind, so a recycled row always gets the current
		// itemWidth.
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,  LinearLayout.LayoutParams.FILL_PARENT);
		holder.leftLayout.setLayoutParams(params);
		LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.FILL_PARENT);
		holder.rightLayout.setLayoutParams(params1);
		// A new listener per bind carries this row's position, since a recycled view may have
		// shown another row before.
		holder.rightLayout.setOnClickListener(new PositionClickListener(this,position));
		

		PcFile pcFile = files.get(position);
		if (pcFile != null) {
			MyFile file=pcFile.getFile();
            if(file!=null){
            	
            	if(file.getSize()==0){
            		// The modify time is divided by 10000 and a fixed millisecond offset is
            		// subtracted before formatting; for example 116444736000000000 becomes
            		// 11644473600000, minus the offset gives 0, the epoch start. Size 0 shows the
            		// date alone.
            		holder.sizeText.setText(sdf.format(new Date((file.getModifyTime()/10000) - 11644473600000L)));
            	}else{
            		holder.sizeText.setText(DeviceUtils.formatFileSize(file.getSize())+"     "+sdf.format(new Date((file.getModifyTime()/10000) - 11644473600000L)));
            	}
            	
            	holder.nameText.setText(file.getName());
            	holder.fileImage.setBackgroundResource(pcFile.getFileId());
            	// Any non-zero mode hides the status text; stat 0 and -1 pick two different check
            	// drawables, and other stats keep whatever the recycled view had.
            	if (PCDiskManagerActivity.mode != 0) {
    				holder.statusText.setVisibility(View.GONE);
    				switch (pcFile.getStat()) {
    				case 0:
    					holder.checkImage
    							.setBackgroundResource(R.drawable.ck_normal);
    					break;
    				case -1:
    					holder.checkImage
    							.setBackgroundResource(R.drawable.ckp_normal);
    					break;
    				}
            	}else{
    				// In mode 0 a folder always gets the arrow plus the more and download buttons,
    				// whatever its stat.
    				if(file.getIsDir()==1){
    					holder.checkImage
						.setBackgroundResource(R.drawable.arrow_diskright);
    					bindButtons(holder, new String[]{context.getString(R.string.more),context.getString(R.string.download)}, new int[]{R.drawable.icon_add,R.drawable.icon_down});
			 			}else{
    		            	// Files choose by stat: 0 shows the arrow with share and download,
    		            	// while -1 and -3 hide the arrow and swap the second label to
    		            	// download_ing or paused.
    		            	switch(pcFile.getStat()){
    		            	case 0:
    		            		holder.checkImage
    							.setBackgroundResource(R.drawable.arrow_diskright); 
    		            		 holder.checkImage.setVisibility(View.VISIBLE);
    		            		  holder.statusText.setVisibility(View.GONE);
    		            		  bindButtons(holder, new String[]{context.getString(R.string.share),context.getString(R.string.download)}, new int[]{R.drawable.fenxiang,R.drawable.icon_down});
    		            	 break;
    		            	case -1: 
    		            		holder.checkImage
    							.setBackgroundResource(R.drawable.arrow_diskright);
    		            		 holder.checkImage.setVisibility(View.GONE);
    		            		  holder.statusText.setVisibility(View.GONE);
    		            		bindButtons(holder, new String[]{context.getString(R.string.share),context.getString(R.string.download_ing)}, new int[]{R.drawable.fenxiang,R.drawable.icon_down});
    		            	break;
    		            	case -3:
    		            		holder.checkImage
    		            			.setBackgroundResource(R.drawable.arrow_diskright); 
    		            	 	 holder.checkImage.setVisibility(View.GONE);
    		            	 	holder.statusText.setVisibility(View.GONE);
    		            		bindButtons(holder, new String[]{context.getString(R.string.share),context.getString(R.string.paused)}, new int[]{R.drawable.fenxiang,R.drawable.icon_down});
    		            	break;
    		            	 }
	     				}
            	}
			}
		}
		// The share and delete listeners read these position tags, so they must be set on every
		// bind.
		holder.shareLayout.setTag(Integer.valueOf(position));
		holder.deleteLayout.setTag(Integer.valueOf(position));
		holder.shareLayout.setOnClickListener(new ShareClickListener(this,pcFile,holder));
		holder.deleteLayout.setOnClickListener(new DeleteClickListener(this,pcFile,holder));
		holder.linearLayout.setTag(Integer.valueOf(position));
		// The content area becomes clickable only in a non-zero mode.
		if (PCDiskManagerActivity.mode != 0) {
			holder.linearLayout.setOnClickListener(new ExpandClickListener(this));
		}
		
		return convertView;
	}
}
