/*
 * Builds a search-result video card by inflating item_result_video into this FrameLayout and
 * keeping its child views in public fields that callers can reach directly. setCardInfo fills the
 * card from plain strings and hides each optional badge whose string is null or empty; images load
 * through GlideUtils. Click handlers climb from the clicked view to the nearest ancestor that
 * implements RSClickInterface and forward the event there. startLoadingState swaps the play icon
 * for a loading animation and back.
 */
package com.ixsatro.mobile.video.searchmodule.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.ixsatro.mobile.video.FirstModule.Common.TYPStartPlayLoadingView;
import com.ixsatro.mobile.video.FirstModule.RSClickInterface;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.GlideUtils;

public class SearchVideoItem extends FrameLayout {

    public int mleft = 0;

    public ImageView imgView = null;
    public ImageView playIcon = null;
    public ImageView hotIcon = null;
    public ImageView typeIcon = null;
    public ImageView tagIcon = null;
    public TextView titLab = null;
    public TextView timeLab = null;
    public TextView hotLab = null;
    public LinearLayout ll_bshadow = null;
    /**
     * Rectangle passed to the constructor; RSEngine.getFrame turns it into this view's layout
     * params.
     */
    public RSRect frame;

    private FrameLayout bshadow;

    private String jumpUri;

    public SearchVideoItem(Context context, RSRect rect) {
        super(context);
        frame = rect;
        this.setLayoutParams(RSEngine.getFrame(rect));
        init(context);
    }

    /**
     * When isSetLayout is false, layout params are left to whoever adds the card. The Boolean is
     * unboxed in the if, so passing null throws NullPointerException.
     */
    public SearchVideoItem(Context context, RSRect frame, Boolean isSetLayout) {
        super(context);
        this.frame = frame;
        if(isSetLayout){
            this.setLayoutParams(RSEngine.getFrame(frame));
        }
        init(context);
    }

    /**
     * Both constructors call this, and every other method depends on the fields it fills. Because
     * the root is inflated with a null parent, the XML root's layout attributes are dropped, and
     * addView gives it FrameLayout's default MATCH_PARENT by MATCH_PARENT params.
     */
    public void init(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.item_result_video, null);
        this.addView(view);

        imgView = view.findViewById(R.id.iv_imgView);
        playIcon = view.findViewById(R.id.iv_playIcon);
        hotIcon = view.findViewById(R.id.iv_hotIcon);
        typeIcon = view.findViewById(R.id.iv_typeIcon);
        tagIcon = view.findViewById(R.id.iv_tagIcon);
        titLab = view.findViewById(R.id.tv_titLab);
        timeLab = view.findViewById(R.id.tv_timeLab);
        hotLab = view.findViewById(R.id.tv_hotLab);
        ll_bshadow = view.findViewById(R.id.ll_bshadow);
        startPlayLoadingView = view.findViewById(R.id.ty_player_loading_view);
        // The bottom strip fades from fully transparent black at the top to black with alpha 0x99,
        // about 60% opaque, at the bottom.
        ll_bshadow.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM,
                Color.parseColor("#00000000"), Color.parseColor("#99000000")));
    }

    public void setPlayIconHidden(boolean isHidden) {
        playIcon.setVisibility(isHidden ? View.GONE : View.VISIBLE);
    }

    /**
     * The play icon shows only when isPlay is true. Title and time are set even when null. jumpUri
     * is stored but not used in this view.
     */
    public void setCardInfo(String titString, boolean isPlay,
                            boolean isCollect, String hot, String type, String tagUrl,
                            String time, String imgUrl, String jumpUri){
        this.jumpUri = jumpUri;
        playIcon.setVisibility(isPlay?View.VISIBLE:View.GONE);
        titLab.setText(titString);

        // The type and tag badges follow the same rule: load and show for a non-empty URL,
        // otherwise GONE.
        if(type!=null && type.length()>0){
            GlideUtils.loadImage(getContext(), type, typeIcon);
            typeIcon.setVisibility(VISIBLE);
        } else {
            typeIcon.setVisibility(View.GONE);
        }

        if(tagUrl!=null && tagUrl.length()>0){
            Log.i("---------", "setCardInfo: "+tagUrl);
            GlideUtils.loadImage(getContext(), tagUrl, tagIcon);
            tagIcon.setVisibility(VISIBLE);
        } else {
            tagIcon.setVisibility(View.GONE);
        }

        // The hot icon and its label are shown or hidden together, so neither appears alone.
        if(hot!=null && hot.length()>0){
            hotIcon.setVisibility(VISIBLE);
            hotLab.setVisibility(VISIBLE);
            hotLab.setText(hot);
        } else {
            hotIcon.setVisibility(View.GONE);
            hotLab.setVisibility(View.GONE);
        }

        timeLab.setText(time);
        // The cover URL is passed to Glide without an empty check.
        GlideUtils.loadImage(getContext(), imgUrl, imgView);
    }

    /**
     * The card itself is passed, so the receiver knows which item was tapped.
     */
    public void onPlayBtnClick(View view){
        RSClickInterface rsClickInterface = getRSClickInterface(view);
        if(rsClickInterface!=null){
            rsClickInterface.onPlayBtnClick(this);
        }
    }

    /**
     * Only the immediate parent is checked. getRSClickInterface does the climbing.
     */
    public boolean isClickInterface(View view){
        if(view!=null && view.getParent()!=null && view.getParent() instanceof RSClickInterface){
            return true;
        }
        return false;
    }

    // Walks up the view tree and returns the first RSClickInterface parent, or null if there is none.
    public RSClickInterface getRSClickInterface(View view){
        if(isClickInterface(view)){
            return (RSClickInterface) view.getParent();
        } else {
            // Recursion ends when a parent is not a View, for example at the top of the hierarchy,
            // and null is then returned.
            if(view.getParent() instanceof View){
                View viewItem = (View) view.getParent();
                if(viewItem==null){
                    return null;
                }
                return getRSClickInterface(viewItem);
            }
            return null;
        }
    }
    /**
     * Unlike onPlayBtnClick, this forwards no reference to the card.
     */
    public void onImageClick(View view){
        RSClickInterface rsClickInterface = getRSClickInterface(view);
        if(rsClickInterface!=null){
            rsClickInterface.onImageClick();
        }
    }

    private TYPStartPlayLoadingView startPlayLoadingView;
    /**
     * Passing false always makes the play icon visible, even if setCardInfo hid it because isPlay
     * was false.
     */
    public void startLoadingState(boolean isStart) {
        if (isStart) {
            playIcon.setVisibility(View.GONE);
            startPlayLoadingView.setVisibility(View.VISIBLE);
            startPlayLoadingView.startLoadingAnim();
        } else {
            playIcon.setVisibility(View.VISIBLE);
            startPlayLoadingView.setVisibility(View.GONE);
            startPlayLoadingView.stopLoadingAnim();
        }
    }

    public void hideBottomBg(){
        if(bshadow!=null){
            bshadow.setVisibility(GONE);
        }
    }
}
