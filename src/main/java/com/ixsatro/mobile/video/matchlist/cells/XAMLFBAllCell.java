/*
 * Builds a table cell with a narrator entry pinned to the bottom and, above it, a vertical
 * LinearLayout holding an XAMLFBCell, a 40-unit spacer and an XAMLJSListCell. setData takes an
 * XAMLAllModel and refreshes its xamlModel from IM. It then chooses a height of 262 or 218
 * depending on whether narrator data exist, and passes each part of the model to its child cell.
 * Clicks in the XAMLFBCell come back through onTableItemClick and are passed on to the table's own
 * listener.
 */
package com.ixsatro.mobile.video.matchlist.cells;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.matchlist.models.XAMLAllModel;

public class XAMLFBAllCell extends RefTableBaseItem implements OnChildTableItemClickListener {

    public final static int viewType=111000999;
    public XAMLAllModel mModel = null;

    public XAMLFBCell xamlfbCell;
    public XAMLJSListCell xamljsListCell;
    public InteractionLiveEntryItem interactionLiveEntryItem;
    public View view;

    public XAMLFBAllCell(Context context) {
        super(context);
        init(context);
    }

    public XAMLFBAllCell(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }

    public XAMLFBAllCell(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context)
    {
        setClickable(true);
        // The starting frame is 750x262 in RSEngine design units, which is the same height setData
        // uses when narrator data are present.
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 262)));
        setBackgroundColor(Color.parseColor("#F9FCFF"));
        interactionLiveEntryItem = new InteractionLiveEntryItem(getContext());
        // The entry is aligned to the bottom of the frame. The LinearLayout is added after it, so
        // it draws above the entry and fills from the top.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        interactionLiveEntryItem.setLayoutParams(layoutParams);
        addView(interactionLiveEntryItem);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        addView(linearLayout);
        xamlfbCell = new XAMLFBCell(getContext());
        xamlfbCell.setBackgroudColor();
        // Registering this cell as the listener sends XAMLFBCell clicks into onTableItemClick
        // below.
        xamlfbCell.onChildTableItemClickListener = this;
        linearLayout.addView(xamlfbCell);
        // The spacer sits between the two child cells and is hidden together with the narrator
        // entry.
        view = new View(getContext());
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,RSScreenUtils.SCREEN_VALUE(40));
        view.setLayoutParams(layoutParams1);
        linearLayout.addView(view);
        xamljsListCell = new XAMLJSListCell(getContext());
        xamljsListCell.setBackgroudColor();
        linearLayout.addView(xamljsListCell);
    }

    /**
     * Re-binds the stored model with equalReUse set to false and the index kept by the base class.
     * If no model has been set yet, setData returns right after the super call.
     */
    public void refreshHotMatchCardInfo() {
        setData(mModel, false, mIndex);
    }

    @Override
    public void setData(Object model, boolean equalReUse, int index)
    {
        super.setData(model, equalReUse, index);
        if (model == null)
        {
            return;
        }
        if (model instanceof XAMLAllModel)
        {
            mModel  = (XAMLAllModel)model;
            // The model is refreshed from IM before the narrator check, so visibility and height
            // are decided from the latest values.
            mModel.xamlModel.updateDataFromIM();
            // The narrator section is hidden only when both the name and the poster are empty. For
            // example, an empty name with a poster set still gives a height of 262 and a visible
            // entry.
            if (TextUtils.isEmpty(mModel.xamlModel.narrator1Name) && TextUtils.isEmpty(mModel.xamlModel.posterPic)){
                // This relies on layout params being attached, as init does; the height is written
                // directly into them.
                getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(218);
                if (view!=null){
                    view.setVisibility(GONE);
                }
                interactionLiveEntryItem.setVisibility(GONE);
            }else {
                getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(262);
                if (view!=null){
                    view.setVisibility(VISIBLE);
                }
                interactionLiveEntryItem.setVisibility(VISIBLE);
                // Passing viewType 2 gives the entry the SCREEN_VALUE(132) height.
                interactionLiveEntryItem.setData(mModel.xamlModel,2);
            }
            // Both child cells receive the same equalReUse flag and index as this cell.
            xamlfbCell.setData(mModel.xamlModel, equalReUse, index);
            xamljsListCell.setData(mModel.jsonObject, equalReUse, index);
            refJQState();
        }
    }

    @Override
    protected void onItemDetached() {

    }

    @Override
    public void onItemAttached() {
        super.onItemAttached();
    }

    /**
     * init always creates both child cells, so the empty-string fallbacks here and in
     * getShowReportString1 apply only before init has run.
     */
    public String getShowReportString2(){
        if (xamljsListCell != null) {
            return xamljsListCell.getShowReportString();
        }
        return "";
    }

    public String getShowReportString1(){
        if (xamlfbCell != null) {
            return xamlfbCell.getShowReportString();
        }
        return "";
    }

    /**
     * This does nothing until setData has stored a model.
     */
    public void refJQState()
    {
        if(null != mModel)
        {
            xamlfbCell.refJQState();
        }
    }


    /**
     * The model sent by the child is ignored. The outer listener always receives mModel.xamlModel,
     * and only after setData has stored a model and a listener has been set.
     */
    @Override
    public void onTableItemClick(Object model) {
        if(mModel != null && itemClickListener != null)
        {
            itemClickListener.onTableItemClick(mModel.xamlModel);
        }
    }
}
