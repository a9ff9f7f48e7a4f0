/*
 * Shows search-bar entries one at a time in a ViewFlipper. Each entry becomes an inflated row with
 * its text, an optional colour and an optional icon. setMarqueeData copies the entries and
 * rebuilds every row through setViews. Rows flip automatically only when there are at least two,
 * with a gap of anim_interval seconds or 5 s by default. With no entries, a single placeholder row
 * is shown. textViewList stays index-aligned with titles, so setThemeTextColor can recolour rows
 * and getMarqueeClickPostion's index matches an entry when entries exist.
 */
package com.ixsatro.mobile.video.FirstModule.Common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.FirstModule.entity.SearchBarOperEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.FoldAdapterUIManager;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

//跑马灯
public class TYMarqueeView extends FrameLayout {

    private ViewFlipper vf_marquee;
    private Context mContext;
    /**
     * Holds references copied from the last searchBarOper list. It is cleared on every
     * setMarqueeData call, so old entries never linger.
     */
    private List<SearchBarOperEntity.SearchBarOper.SearchBarOperBean> titles = new ArrayList<>();
    private SearchBarOperEntity.SearchBarOper searchBarOper;
    /**
     * Parallel to titles: the row at index i shows titles.get(i). Both lists are rebuilt together
     * in setViews.
     */
    private List<TextView> textViewList = new ArrayList<>();
    /**
     * Fallback text colour, used when an entry has no colour or its colour string fails to parse.
     * setThemeTextColor replaces it.
     */
    String themeColor="#999999";
    public TYMarqueeView(Context context) {
        this(context, null);
    }

    public TYMarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TYMarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_home_marquee, this);
        vf_marquee = (ViewFlipper) findViewById(R.id.vf_marquee);
    }

    public void setMarqueeData(SearchBarOperEntity.SearchBarOper searchBarOper) {
        this.searchBarOper = searchBarOper;
        titles.clear();
        // A null searchBarOper, null list or empty list all leave titles empty, which leads to the
        // placeholder row.
        if (searchBarOper!=null&&searchBarOper.list != null && searchBarOper.list.size() > 0) {
            titles.addAll(searchBarOper.list);
        }
        setViews();
    }

    private void setViews() {
        // Stops the timer and drops the old rows before rebuilding, so no stale row or flip timer
        // survives a data change.
        vf_marquee.stopFlipping();
        vf_marquee.setAutoStart(false);
        vf_marquee.removeAllViews();
        textViewList.clear();
        int size = titles.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                View view = View.inflate(mContext, R.layout.layout_home_marquee_item, null);
                TextView titleTextView = view.findViewById(R.id.tv_hot_title);
                ImageView imageView=view.findViewById(R.id.iv_hot);
                titleTextView.setText(titles.get(i).text);
                // Added before the colour step because the else-branch below reads
                // textViewList.get(i), which relies on this row already being in the list.
                textViewList.add(titleTextView);
                if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
                    titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));
                } else {
                    titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(16));
                }
                // Color.parseColor throws on a malformed string, so the catch falls back to
                // themeColor instead of failing the whole rebuild.
                try {
                    if(!StringUtils.isEmpty(titles.get(i).color)) {
                        titleTextView.setTextColor(Color.parseColor(titles.get(i).color));
                    }else{
                        textViewList.get(i).setTextColor(Color.parseColor(themeColor));
                    }
                }catch (Exception e){
                    titleTextView.setTextColor(Color.parseColor(themeColor));
                }
                imageView.setVisibility(StringUtils.isEmpty(titles.get(i).icon)?GONE:VISIBLE);
                if(!StringUtils.isEmpty(titles.get(i).icon)){
                    GlideUtils.loadImage(mContext, titles.get(i).icon,imageView);
                }
                vf_marquee.addView(view);
            }
            // A single entry is shown statically, with no animation or flipping.
            if (size > 1) {
                vf_marquee.setInAnimation(mContext, R.anim.maquee_in);
                vf_marquee.setOutAnimation(mContext, R.anim.maquee_out);
                int time = 5000;
                try {
                    // anim_interval is in seconds. For example, "3" gives 3000 ms, while a null or
                    // non-numeric value throws and keeps the 5000 ms default.
                    time = Integer.parseInt(searchBarOper.anim_interval) * 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //开始自动翻页了~~
                vf_marquee.setFlipInterval(time);// 设置间隔时间
                vf_marquee.setAutoStart(true); // 设置自动播放
                vf_marquee.startFlipping(); // 开始播放
            }
        } else {
            // Placeholder row when there is no data. It is not added to textViewList, so
            // setThemeTextColor leaves it as it is.
            View view = View.inflate(mContext, R.layout.layout_home_marquee_item, null);
            TextView titleTextView = view.findViewById(R.id.tv_hot_title);
            titleTextView.setText("搜索精彩体育内容");
            if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));
            } else {
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(16));
            }
            vf_marquee.addView(view);
        }
    }

    /**
     * Index of the row currently on screen, which equals the matching index in titles when data is
     * present.
     */
    public int getMarqueeClickPostion() {
        return vf_marquee.getDisplayedChild();
    }

    public void setThemeTextColor(String color) {
        themeColor=color;
        // Indexes titles with the same i, relying on both lists having been filled together in
        // setViews.
        if(textViewList!=null&&!CommonUtils.isListEmpty(textViewList)){
            for(int i=0;i<textViewList.size();i++){
                try{
                    if(!StringUtils.isEmpty((titles.get(i).color))) {
                        textViewList.get(i).setTextColor(Color.parseColor(titles.get(i).color));
                    }else{
                        textViewList.get(i).setTextColor(Color.parseColor(themeColor));
                    }
                }catch (Exception e){
                    textViewList.get(i).setTextColor(Color.parseColor(themeColor));
                }
            }
        }
    }
}
