/*
 * Click handler for a row's right-hand panel, made fresh in each getView call with that row's
 * position; onClick reads the adapter's selection listener and the position only when one is set.
 */
package com.nornenix.wifi160.adapter;

import android.view.View;

final class PositionClickListener implements View.OnClickListener{  
	private final int position;
	final FileListAdapter4 adapter;
	PositionClickListener(FileListAdapter4 adapter,int position){
		this.adapter=adapter;
		this.position=position;
	}
    public final void onClick(final View v) {
    	if(adapter.selectionListener!=null){
    		// the listener declares no callbacks, so nothing is notified
    		SelectionListener selectionListener=adapter.selectionListener;
    		int selected=position;
    	}
    }
}
