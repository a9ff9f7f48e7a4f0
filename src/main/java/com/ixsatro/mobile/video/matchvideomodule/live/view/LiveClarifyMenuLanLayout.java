/*
 * A landscape side menu that lists stream clarity options in a vertical RecyclerView backed by
 * LiveClarifyUnifiedAdapter. The list width is fixed in init according to the screen class. A
 * banner ad can be stored with setClarifyADInfo. setData with showAd passes that ad to the adapter
 * together with the clarity list and reports the ad's impression URLs on every such call. The ad
 * must therefore be stored before setData for it to appear.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.matchvideomodule.live.adapter.LiveClarifyUnifiedAdapter;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IOnClarifyQuestionClickListener;
import com.ixsatro.mobile.video.sportAd.BannerADData;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.sportAd.TemplateADData;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import java.util.List;

public class LiveClarifyMenuLanLayout extends FrameLayout {

    private RecyclerView mRvClarifyMenu;
    private LiveClarifyUnifiedAdapter mLiveClarifyUnifiedAdapter;

    public LiveClarifyMenuLanLayout(@NonNull Context context) {
        super(context);
        init(context,null);
    }

    public LiveClarifyMenuLanLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LiveClarifyMenuLanLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.layout_live_clarify_menu_lan, this);
        mRvClarifyMenu = findViewById(R.id.rv_clarify_menu_lan);
        ViewGroup.LayoutParams layoutParams = mRvClarifyMenu.getLayoutParams();
        // On screens that are not large, the width uses 600 screen-scaled units; on large screens
        // it is a fixed 300dp.
        if (!RSScreenUtils.isLargeScreen) {
            layoutParams.width = RSScreenUtils.SCREEN_VALUE(600);
        } else {
            layoutParams.width = ScreenUtils.dip2px(getContext(),300);
        }
        mRvClarifyMenu.setLayoutParams(layoutParams);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvClarifyMenu.setLayoutManager(linearLayoutManager);
        mLiveClarifyUnifiedAdapter = new LiveClarifyUnifiedAdapter();
        // Gives the adapter the source value 0, the same setter that LiveClarifyItemComponent
        // exposes for its holder.
        mLiveClarifyUnifiedAdapter.setFrom(0);
        mRvClarifyMenu.setAdapter(mLiveClarifyUnifiedAdapter);

        setBackground(ContextCompat.getDrawable(context, R.drawable.bg_live_clarify_menu_lan));
    }

    public void setOnItemClickListener(MultiItemTypeAdapter.OnItemClickListener onItemClickListener) {
        mLiveClarifyUnifiedAdapter.setOnItemClickListener(onItemClickListener);
    }

    public void setOnClarifyQuestionClickListener(IOnClarifyQuestionClickListener onClarifyQuestionClickListener) {
        mLiveClarifyUnifiedAdapter.setOnClarifyQuestionClickListener(onClarifyQuestionClickListener);
    }

    /**
     * Convenience overload that always includes the stored ad, if one is set.
     */
    public void setData(List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> data, String currentFormat, boolean isSupportHdr3) {
        setData(data, currentFormat, isSupportHdr3, true);
    }

    public void setData(List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> data, String currentFormat, boolean isSupportHdr3, boolean showAd) {
        // When showAd is false, the adapter receives a null ad and shows only clarity rows, and no
        // impression is reported.
        BannerADData bannerADData = null;
        if (showAd) {
            bannerADData = mBannerADData;
        }
        mLiveClarifyUnifiedAdapter.setData(data, bannerADData, currentFormat, isSupportHdr3);
        // The report runs on every setData call that carries an ad, so refreshing the list three
        // times reports three impressions.
        if (bannerADData != null) {
            reportAdExplore(bannerADData);
        }
    }

    /**
     * Reports only the impression list of the first template_2 entry. A missing or empty template
     * list, or an empty impression list, skips the report.
     */
    private void reportAdExplore(BannerADData adDataInner) {
        if (adDataInner!=null && CommonUtils.isListNotEmpty(adDataInner.getTemplate_2())) {
            TemplateADData templateADData = adDataInner.getTemplate_2().get(0);
            if(CommonUtils.isListNotEmpty(templateADData.getImp())){
                SportAdUtils.report(templateADData.getImp());
            }
        }
    }

    // 更新清晰度左边列表菜单选中状态
    public void setCurrentFormat(String currentFormat) {
        mLiveClarifyUnifiedAdapter.setCurrentFormat(currentFormat);
    }

    /**
     * Stays null until setClarifyADInfo is called; passing null there hides the ad on the next
     * setData.
     */
    private BannerADData mBannerADData;

    public void setClarifyADInfo(BannerADData showbanner1) {
        mBannerADData = showbanner1;
    }
}
