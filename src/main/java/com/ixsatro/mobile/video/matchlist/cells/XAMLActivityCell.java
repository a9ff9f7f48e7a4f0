/*
 * A clickable list cell that shows one banner image for an XAMLModel row, sized 750 by 64 in
 * engine units on a pale background. The table binds a model through setData, which calls
 * updateDataFromIM on it, loads its androidLongPic into the image view and keeps it for clicks,
 * refreshes and report strings. Clicks reach a listener only once a model is bound.
 */
package com.ixsatro.mobile.video.matchlist.cells;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.matchlist.models.XAMLModel;
import com.ixsatro.mobile.video.utils.GlideUtils;

public class XAMLActivityCell extends RefTableBaseItem {
    public XAMLModel mModel = null;

    public RSImage iv_activity = null;
    public final static int viewType = 111000989;

    public XAMLActivityCell(Context context) {
        super(context);
        init(context);
    }

    public XAMLActivityCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XAMLActivityCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public OnChildTableItemClickListener onChildTableItemClickListener;

    /**
     * Every constructor calls this, so all three build the same frame, background and image child.
     */
    public void init(Context context) {
        setClickable(true);
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 64)));
        setBackgroundColor(Color.parseColor("#F9FCFF"));

        iv_activity = RSUIFactory.image(context, new RSRect(0, 0, 750, 64, true), null, 0);
        addView(iv_activity);


        // When both listeners are set, only itemClickListener fires, and a click before any model
        // is bound does nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mModel != null) {
                    if (itemClickListener != null) {
                        itemClickListener.onTableItemClick(mModel);
                    } else if (onChildTableItemClickListener != null) {
                        onChildTableItemClickListener.onTableItemClick(mModel);
                    }
                }
            }
        });
    }

    /**
     * Rebinds the current model at its stored index with isScrolling false, so updateDataFromIM
     * and the image load run again; with a null model only the base binding runs.
     */
    public void refreshHotMatchCardInfo() {
        setData(mModel, false, mIndex);
    }


    @Override
    protected void onItemDetached() {


    }

    @Override
    public void setData(Object data, boolean isScrolling, int index) {
        super.setData(data, isScrolling, index);

        // Data of any other type leaves mModel and the image from the previous bind in place.
        if (data != null && data instanceof XAMLModel) {
            mModel = (XAMLModel) data;

            mModel.updateDataFromIM();

            // A failing image load is printed and swallowed so the rest of the bind still runs.
            try {
                GlideUtils.loadImage(getContext(), mModel.androidLongPic, iv_activity);
            }catch (Exception e){
                e.printStackTrace();
            }


            switch (mModel.matchState) {
                case 0:
                    break;
                case -1:
                    break;
                case 1:
                    break;
                case 2:
                    break;
            }
        }
    }

    @Override
    public void onItemAttached() {
        super.onItemAttached();
    }

    /**
     * Returns an empty string rather than null when no model or no post string is set.
     */
    public String getShowReportString() {
        if (mModel == null || mModel.showDataPostString == null) return "";
        return mModel.showDataPostString;
    }


}
