/*
 * Builds a bottom-sheet share popup with a title, a horizontally scrolling row of share items, an
 * optional second row of other actions under a labelled divider, and a cancel bar. initView builds
 * the whole view tree once, from the two lists given to the constructor. Each item stores its
 * index as its view tag, and a click passes that index through the notify methods to
 * OnItemClickListener. showWindow dims the host activity, shows the popup at the bottom and slides
 * root up. dismiss is overridden so every close slides root down first and calls super.dismiss
 * only when that animation ends; the dismiss listener then restores the window alpha.
 */
package com.ixsatro.mobile.video.FirstModule.CustomWidget.share;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;

import java.util.List;

/**
 * 分享的弹窗
 */
public class SharePopupWindow extends PopupWindow {


    /**
     * One entry of either row: a label, an image URL and a default image resource id, which
     * MenuItemVIew.setData hands to its icon together.
     */
    public static class MenuItem {

        public String name;
        public String imgUrl;
        public int imgDefault = 0;

        public MenuItem(String name,String imgUrl,int defResId){
            this.name = name;
            this.imgUrl = imgUrl;
            this.imgDefault = defResId;
        }

    }


    /**
     * Content view of the popup. It starts INVISIBLE and animateIn makes it visible only after
     * moving it below its own height, so it never flashes at its final position before sliding in.
     */
    private FrameLayout root = null;

    /**
     * Read only in initView, so changing these lists after construction does not rebuild the rows.
     */
    private List<MenuItem> mDataListShare = null;
    private List<MenuItem> mDataListOther = null;

    /**
     * May be null; every notify method checks it and reads it at click time, so a listener set
     * later through setOnItemClickListener still receives clicks.
     */
    private OnItemClickListener mListener = null;


    /**
     * Share clicks report only the index. Other clicks also pass the clicked item view. Cancel
     * passes the cancel text view and fires after dismiss has started the exit animation.
     */
    public interface OnItemClickListener{

        void onShareItemClick(int position);
        void onOtherItemClick(View itemView,int position);
        void onCancelClick(View view);


    }

    public SharePopupWindow(Context context, List<MenuItem> dataListShare, List<MenuItem> dataListOther) {
        super(context);
        mDataListShare = dataListShare;
        mDataListOther = dataListOther;
        initView(context);
    }

    public SharePopupWindow(Context context,List<MenuItem> dataListShare, List<MenuItem> dataListOther,OnItemClickListener listener) {
        super(context);
        mDataListShare = dataListShare;
        mDataListOther = dataListOther;
        this.mListener = listener;
        initView(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener = listener;
    }


    private void initView(final Context context){
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        root = new FrameLayout(context);
        root.setLayoutParams(RSEngine.getParentSize());
        root.setBackground(RSDrawableFactory.getColorGradient(
                Color.parseColor("#F7F8F9"),
                new float[]{16,16,16,16,0,0,0,0},true));
        root.setVisibility(View.INVISIBLE);

        // PopupWindow needs a non-null background drawable so that outside touches and the back
        // key can close it on older platform versions.
        setBackgroundDrawable(new ColorDrawable());


        TextView title = RSUIFactory.textView(
                context,
                new RSRect(0, 16, 750, 44),
                "分享内容",
                TYFont.shared().regular,
                32,
                Color.parseColor("#282828"));
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        HorizontalScrollView shareScroll = new HorizontalScrollView(context);
        shareScroll.setLayoutParams(RSEngine.getFrame(0, 80, 750, 130,true));
        shareScroll.setHorizontalScrollBarEnabled(false);
        root.addView(shareScroll);


        FrameLayout shareItemLayout = new FrameLayout(context);
        shareItemLayout.setLayoutParams(RSEngine.getContentSize());
        shareScroll.addView(shareItemLayout);

        // Each share item is placed at i * 158 plus a start value, and 158 is wider than the
        // 136-wide item cell. When there is no other list, fewer items get a larger start: three
        // items sit at 140, 298 and 456, and one item sits at 300. Five or more items start at 12.
        if (mDataListShare != null && mDataListShare.size() > 0){

            for (int i = 0 ;i < mDataListShare.size(); i++){
                MenuItemVIew itemVIew = new MenuItemVIew(context);

                // The larger start values apply only when mDataListOther is null; a non-null list,
                // even an empty one, takes the else branch with start 12.
                if (mDataListOther == null){
                    switch (mDataListShare.size()){
                        case 1:
                            itemVIew.setLayoutParams(RSEngine.getContentSize(0, 300, true));
                            break;
                        case 2:
                            itemVIew.setLayoutParams(RSEngine.getContentSize(0, i * 158 + 220, true));
                            break;
                        case 3:
                            itemVIew.setLayoutParams(RSEngine.getContentSize(0, i * 158 + 140, true));
                            break;
                        case 4:
                            itemVIew.setLayoutParams(RSEngine.getContentSize(0, i * 158 + 60, true));
                            break;
                        default:
                            itemVIew.setLayoutParams(RSEngine.getContentSize(0, i * 158 + 12, true));
                            break;
                    }

                }else {
                    itemVIew.setLayoutParams(RSEngine.getContentSize(0, i * 158 + 12, true));
                }


                // The tag is the item's index in mDataListShare; notifyShareClick unboxes it back
                // to an int.
                itemVIew.setTag(i);
                itemVIew.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyShareClick(v);
                    }
                });

                MenuItem item = mDataListShare.get(i);
                itemVIew.setData(item.name,item.imgUrl,item.imgDefault);
                shareItemLayout.addView(itemVIew);
            }
        }

        // Top of the cancel bar. With only the share row (80 + 130) it sits at 246; when the other
        // row is added at 300 with height 130, it moves to 464.
        int yTop = 246;
        if (mDataListOther != null && mDataListOther.size() > 0){
            yTop = 464;

            // Two 296-wide divider lines with the label between them fill the gap between the
            // share row and the other row.
            View line1 = new View(context);
            line1.setLayoutParams(RSEngine.getFrame(new RSRect(22,260,296,2)));
            line1.setBackgroundColor(Color.parseColor("#EDEEEE"));
            root.addView(line1);

            TextView otherTitle = RSUIFactory.textView(
                    context,
                    new RSRect(334,246,82,28),
                    "其他功能",
                    TYFont.shared().regular,
                    20,
                    Color.parseColor("#868686"));
            root.addView(otherTitle);

            View line2 = new View(context);
            line2.setLayoutParams(RSEngine.getFrame(new RSRect(432,260,296,2)));
            line2.setBackgroundColor(Color.parseColor("#EDEEEE"));
            root.addView(line2);

            // This is the only assignment of scrollOther, so refreshOtherVIew does nothing when no
            // other row was built.
            scrollOther = new HorizontalScrollView(context);
            scrollOther.setLayoutParams(RSEngine.getFrame(0, 300, 750, 130,true));
            scrollOther.setHorizontalScrollBarEnabled(false);
            root.addView(scrollOther);

            FrameLayout shareOtherLayout = new FrameLayout(context);
            shareOtherLayout.setLayoutParams(RSEngine.getContentSize());
            scrollOther.addView(shareOtherLayout);


            // Other items always start at 12 with the 158 step, whatever their count.
            for (int i = 0; i < mDataListOther.size();i++){
                MenuItemVIew itemVIew = new MenuItemVIew(context);
                itemVIew.setLayoutParams(RSEngine.getContentSize(0, i * 158 + 12, true));
                itemVIew.setTag(i);
                itemVIew.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyOtherClick(v);
                    }
                });

                MenuItem item = mDataListOther.get(i);
                itemVIew.setData(item.name,item.imgUrl,item.imgDefault);
                shareOtherLayout.addView(itemVIew);
            }
        }


        FrameLayout cancelLayout = new FrameLayout(context);
        cancelLayout.setLayoutParams(RSEngine.getFrame(new RSRect(0,yTop,750,100)));
        cancelLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        root.addView(cancelLayout);

        TextView cancelTxt = RSUIFactory.textView(
                context,
                new RSRect(0, 0, 750, 100),
                "取消",
                TYFont.shared().regular,
                32,
                Color.parseColor("#282828"));
        cancelTxt.setGravity(Gravity.CENTER);
        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss only starts the slide-out animation, so the popup is still on screen
                // when onCancelClick runs.
                dismiss();
                notifyCancelClick(v);
            }
        });
        cancelLayout.addView(cancelTxt);


        setContentView(root);
        // Focusable and outside-touchable let a tap outside or the back key close the popup, and
        // that goes through the overridden dismiss so the slide-out still plays.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        // Runs only after super.dismiss, which is called at the end of the slide-out, so the dim
        // stays on until the animation finishes.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {

                backgroundAlpha(context,1f);
            }
        });

    }

    private HorizontalScrollView scrollOther = null;
    /**
     * Goes from scrollOther to its first child (shareOtherLayout) and then to that layout's first
     * child, so only the first item of the other row gets the new default resource.
     */
    public void refreshOtherVIew(int defResId){


        if (scrollOther == null){
            return;
        }

        View content = scrollOther.getChildAt(0);
        if(content != null && content instanceof FrameLayout){

            MenuItemVIew itemVIew = (MenuItemVIew) ((FrameLayout)content).getChildAt(0);
            if (itemVIew != null){

                itemVIew.setImageResouce(defResId);

            }
        }

    }

    /**
     * Dims the activity to alpha 0.7, shows the popup anchored to the bottom of parent's window,
     * then schedules the slide-in.
     */
    public void showWindow(View parent){



        backgroundAlpha(parent.getContext(),0.7f);

        showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        animateIn();



    }

    /**
     * Every close path, including cancel, outside touch and back, runs the exit animation; the
     * real dismissal happens in doDismiss.
     */
    @Override
    public void dismiss() {

        animateOut();

    }

    /**
     * Called only from the end listener of animateOut.
     */
    private void doDismiss(){


        super.dismiss();

    }

    /**
     * Posting with a 1 ms delay lets root be laid out first, so getHeight returns its measured
     * height rather than 0. Clearing the listener keeps a leftover exit listener from calling
     * doDismiss when the entry animation ends.
     */
    private void animateIn(){

        if (root != null){
            root.postDelayed(new Runnable() {
                @Override
                public void run() {

                    int height = root.getHeight();
                    root.setTranslationY(height);
                    root.animate().translationY(0).setDuration(300).setListener(null).start();
                    root.setVisibility(View.VISIBLE);
                }
            },1);
        }


    }

    private void animateOut(){
        if (root != null){


            // Slides root down by its full height over 300 ms. The end listener removes itself
            // before calling doDismiss, so a later animateIn on the same animator cannot trigger
            // the dismissal again.
            final int height = root.getHeight();
            root.animate()
                    .translationY(height)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(final Animator animation) {

                            root.animate().setListener(null);
                            doDismiss();
                        }
                    })
                    .setDuration(300)
                    .start();
        }
    }


    /**
     * 设置窗口的透明度
     * @param bgAlpha 透明度
     */
    private void backgroundAlpha(Context context,float bgAlpha){
        // Only takes effect for an Activity context. showWindow passes 0.7 to dim and the dismiss
        // listener passes 1 to restore; FLAG_DIM_BEHIND is added on each call and never cleared
        // here.
        if (context instanceof Activity){

            Activity activity = (Activity) context;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = bgAlpha; //0.0-1.0
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(lp);

        }
    }



    /**
     * Unlike notifyOtherClick, any exception here, whether from the tag cast or from the listener
     * itself, is caught and dropped.
     */
    private void notifyShareClick(View v){

        try {
            if (mListener != null){
                mListener.onShareItemClick((int)v.getTag());
            }
        }catch (Exception e){
        }

    }

    private void notifyOtherClick(View v){

        if (mListener != null){
            mListener.onOtherItemClick(v,(int)v.getTag());
        }

    }

    private void notifyCancelClick(View v){

        if (mListener != null){
            mListener.onCancelClick(v);
        }

    }


    /**
     * Inner, non-static view, so it can only be created through an enclosing SharePopupWindow. It
     * is a 136-wide cell with an 88x88 icon at x 24 (24 + 88 + 24 = 136) and a centered label
     * starting at y 96 below it.
     */
    public class MenuItemVIew extends FrameLayout {

        private RSImage icon;
        private TextView txt;

        public MenuItemVIew(@NonNull Context context) {
            super(context);
            initView(context);
        }

        public MenuItemVIew(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            initView(context);
        }

        public MenuItemVIew(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initView(context);
        }

        public void initView(Context context){

            icon = new RSImage(context);
            icon.setLayoutParams(RSEngine.getFrame(new RSRect(24,0,88,88)));
            icon.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(icon);

            txt = RSUIFactory.textView(
                    context,
                    new RSRect(0, 96, 136, 28),
                    "",
                    TYFont.shared().regular,
                    20,
                    Color.parseColor("#282828"));
            txt.setGravity(Gravity.CENTER);
            addView(txt);
        }


        /**
         * The default resource is set on the icon before the URL.
         */
        public void setData(String name,String url,int defResId){

            txt.setText(name);

            icon.setDefResource(defResId);
            icon.setImageUrl(url);
        }

        /**
         * Changes only the icon's default resource; the URL set earlier is left as it was.
         */
        public void setImageResouce(int defResId){
            icon.setDefResource(defResId);
        }

        public void setText(String content){
            txt.setText(content);
        }

    }


}
