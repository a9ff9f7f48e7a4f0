/*
 * Supplies the overlay for one tab step of the guide. It inflates a layout with an arrow image and
 * a background image, picks the background from the label text and the arrow and its margin from
 * the position, and turns a tap anywhere on the layout into an onLayoutListener call with that
 * position.
 */
package com.ixsatro.mobile.video.view.guide_sub_view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.binioter.guideview.Component;
import com.ixsatro.mobile.video.R;

public class SimpleComponent implements Component{
    //每个指引标题
    private String mTag = "";
    /**
     * Read in getView, so setmCurrentPostion must be called before the guide is shown.
     */
    private int mCurrentPostion = 0;

    public OnLayoutListener onLayoutListener;


    public SimpleComponent(String mTag){
        this.mTag = mTag;
    }

    public void setmCurrentPostion(int pos){
        mCurrentPostion = pos;
    }

    private ImageView mGuideDirect;
    private ImageView mImgBac;

    /**
     * The click listener covers the whole layout, so any tap on the card reports the position.
     */
    @Override
    public View getView(LayoutInflater inflater) {
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.guide_follow_item, null);
        mGuideDirect = (ImageView) ll.findViewById(R.id.guide_direct);
        mImgBac = (ImageView)ll.findViewById(R.id.img_bac);
        setCurrentState();
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onLayoutListener != null){
                    onLayoutListener.onLayoutListener(mCurrentPostion);
                }
            }
        });
        return ll;
    }

    /**
     * Example: position 1 with the label matched at index 1 gives guide_st_direct, guide_saishi
     * and a left margin of 110. A position outside 0 to 2, such as -1, leaves images and margins
     * as inflated; an unmatched label still gets its margin.
     */
    private void setCurrentState(){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mGuideDirect.getLayoutParams();
        if(mCurrentPostion == 0){
            if(TextUtils.equals(mTag , "推荐")){
                mGuideDirect.setImageResource(R.mipmap.guide_st_direct);
                mImgBac.setImageResource(R.mipmap.guide_rm);
            }else if(TextUtils.equals(mTag , "赛事")){
                mGuideDirect.setImageResource(R.mipmap.guide_st_direct);
                mImgBac.setImageResource(R.mipmap.guide_saishi);
            }else if(TextUtils.equals(mTag , "关注")){
                mGuideDirect.setImageResource(R.mipmap.guide_st_direct);
                mImgBac.setImageResource(R.mipmap.guide_follow);
            }
            // Margins are plain pixel values, not converted from dp.
            layoutParams.rightMargin = 145;
        }else if(mCurrentPostion == 1){
            if(TextUtils.equals(mTag , "推荐")){
                mGuideDirect.setImageResource(R.mipmap.guide_st_direct);
                mImgBac.setImageResource(R.mipmap.guide_rm);
            }else if(TextUtils.equals(mTag , "赛事")){
                mGuideDirect.setImageResource(R.mipmap.guide_st_direct);
                mImgBac.setImageResource(R.mipmap.guide_saishi);
            }else if(TextUtils.equals(mTag , "关注")){
                mGuideDirect.setImageResource(R.mipmap.guide_st_direct);
                mImgBac.setImageResource(R.mipmap.guide_follow);
            }
            layoutParams.leftMargin = 110;
        }else if(mCurrentPostion == 2){
            if(TextUtils.equals(mTag , "推荐")){
                mGuideDirect.setImageResource(R.mipmap.guide_follow_direct);
                mImgBac.setImageResource(R.mipmap.guide_rm);
            }else if(TextUtils.equals(mTag , "赛事")){
                mGuideDirect.setImageResource(R.mipmap.guide_follow_direct);
                mImgBac.setImageResource(R.mipmap.guide_saishi);
            }else if(TextUtils.equals(mTag , "关注")){
                mGuideDirect.setImageResource(R.mipmap.guide_follow_direct);
                mImgBac.setImageResource(R.mipmap.guide_follow);
            }
            layoutParams.leftMargin = 100;
        }
        mGuideDirect.setLayoutParams(layoutParams);
    }


    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
            return 32;
    }

    /**
     * No horizontal shift; only the fixed vertical offset moves the card.
     */
    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 10;
    }
}
