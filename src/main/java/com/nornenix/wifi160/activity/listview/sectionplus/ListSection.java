/*
 * Holds one list group: a title shown as its header and the DownloadFile list supplying its child
 * rows, plus selected and state values kept for callers. items starts null and the adapter calls
 * getItems().size(), so setItems must run before the section is shown.
 */
package com.nornenix.wifi160.activity.listview.sectionplus;

import com.nornenix.wifi160.model.DownloadFile;

import java.io.Serializable;
import java.util.List;

public final class ListSection implements Serializable
{
    public String title;
    private List<DownloadFile> items;
    private Object payload;
    private boolean visible;
    private boolean selected;
    private int state;

    public ListSection()
    {
        this.items = null;
        this.visible = false;
        this.selected = false;
    }

    public final int getState()
    {
        return this.state;
    }

    public final void setState(int dstate)
    {
        this.state = dstate;
    }

    public final void setTitle(String title)
    {
        this.title = title;
    }

    public final void setItems(List<DownloadFile> list)
    {
        this.items = list;
    }

    public final void setSelected(boolean flag)
    {
        this.selected = flag;
    }

    public final String getTitle()
    {
        return this.title;
    }

    public final boolean isSelected()
    {
        return this.selected;
    }

    public final List<DownloadFile> getItems()
    {
        return this.items;
    }

    /**
     * Gives String.valueOf(payload), which is the text "null" while payload is unset.
     */
    public final String toString()
    {
        return String.valueOf(this.payload);
    }


}
