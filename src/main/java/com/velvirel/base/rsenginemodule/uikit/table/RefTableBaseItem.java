/*
 * Abstract FrameLayout base for table rows. RefTableAdapter creates them by reflection through the
 * one-argument Context constructor and binds them through the two setData overloads.
 */
package com.velvirel.base.rsenginemodule.uikit.table;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.json.JSONObject;

public abstract class RefTableBaseItem extends FrameLayout {

    public interface  OnTableItemClickListener{
        void onTableItemClick(Object item);
    }


    public RefTableBaseItem(Context context) {
        super(context);
    }

    public RefTableBaseItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefTableBaseItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected boolean hasReset = true;


    public int mIndex=-1;
    /**
     * Set once a non-null model is bound and never cleared in this class; the adapter checks it to
     * skip rebinding rows marked not_reuse.
     */
    public boolean hasData = false;


    /**
     * Subclasses that override either overload should call super, so that hasData and mIndex stay
     * current for the adapter.
     */
    public void setData(Object model,boolean isScrolling,int index){
        if(model != null){
            hasData = true;
        }
        mIndex = index;
    }

    /**
     * Row count including the header and footer rows, set by the adapter before every setData
     * call.
     */
    public int listSize;

    public OnTableItemClickListener itemClickListener = null;

    public void setData(Object model, JSONObject ext, boolean isScrolling, int index){
        if(model != null){
            hasData = true;
        }
        mIndex = index;
    }


    public void onItemAttached(){

    }

    protected abstract void onItemDetached();
}
