package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.adapter.TYIntelligenceTabAdapter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.entity.TopicIntelligenceEntity;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageIntelligenceModel;
import com.ixsatro.mobile.video.aiBiTask.view.IOnItemClickListener;
import com.ixsatro.mobile.video.utils.ColorUtils;

import java.util.List;

/**
 * The smart-sort module of a topic page (智能排序 / 赛事情报): a row of team tabs and, under it, the
 * contents about the chosen team; a content opens its page.
 */
public class TYTopicPageIntelligenceCell extends TopicBaseItem implements IOnItemClickListener {

    public static final int viewType = 99711;

    public TYTopicPageIntelligenceModel mModel;
    private TextView titleView;
    private TYIntelligenceTabAdapter tabAdapter;
    private LinearLayout contentLayout;
    private int selected = 0;

    public TYTopicPageIntelligenceCell(Context context) {
        super(context);
        init(context);
    }

    public TYTopicPageIntelligenceCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = RSScreenUtils.SCREEN_VALUE(24);
        root.setPadding(pad, pad, pad, pad);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(16);
        root.addView(titleView);

        RecyclerView tabs = new RecyclerView(context);
        tabs.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        tabAdapter = new TYIntelligenceTabAdapter();
        tabAdapter.setWidthInfo(-2, RSScreenUtils.SCREEN_VALUE(240));
        tabAdapter.setIOnItemClickListener(this);
        tabs.setAdapter(tabAdapter);
        root.addView(tabs, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(contentLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setData(Object data, boolean isScrolling, int index) {
        super.setData(data, isScrolling, index);
        if (!(data instanceof TYTopicPageIntelligenceModel)) {
            return;
        }
        mModel = (TYTopicPageIntelligenceModel) data;
        TopicIntelligenceEntity entity = mModel.mTopicIntelligenceEntity;
        titleView.setText(entity == null ? "" : entity.getTitle());
        // The theme's title colour is used, with white as the fallback.
        titleView.setTextColor(ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getModuleTitleColor(), Color.WHITE));
        tabAdapter.setIndividutabgcolor(mModel.individutabgcolor);
        List<TopicIntelligenceEntity.ListDTO> tabs = entity == null ? null : entity.getList();
        // The last tab flagged selected in the data wins, and with no flag the first tab is
        // chosen. If tabs 1 and 3 are flagged, only tab 3 stays selected.
        selected = 0;
        if (tabs != null) {
            for (int i = 0; i < tabs.size(); i++) {
                if (tabs.get(i).isSelected()) {
                    selected = i;
                }
                tabs.get(i).setSelected(false);
            }
            if (!tabs.isEmpty()) {
                tabs.get(selected).setSelected(true);
            }
        }
        tabAdapter.setData(tabs);
        showContents();
    }

    private void showContents() {
        // Rows are rebuilt on every call, so the old tab's rows go first.
        contentLayout.removeAllViews();
        List<TopicIntelligenceEntity.ListDTO> tabs = tabAdapter.getData();
        // A selection out of range or a tab without contents leaves the area empty.
        if (selected >= tabs.size() || tabs.get(selected).getContentList() == null) {
            return;
        }
        for (final TopicIntelligenceEntity.ContentDTO content : tabs.get(selected).getContentList()) {
            TextView row = new TextView(getContext());
            row.setText(content.getTitle());
            row.setTextColor(Color.WHITE);
            row.setTextSize(14);
            row.setSingleLine();
            row.setEllipsize(TextUtils.TruncateAt.END);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinHeight(RSScreenUtils.SCREEN_VALUE(72));
            row.setOnClickListener(v -> {
                if (mModel != null) {
                    // The click report carries the content id and goes out even when there is no
                    // page to open.
                    RSDataPost.shared().addEvent(mModel.clickDataPostString + "&cont=" + content.getContentId());
                }
                if (!TextUtils.isEmpty(content.getJumpUri())) {
                    RSRouter.shared().jumpToWithUri(getContext(), content.getJumpUri());
                }
            });
            contentLayout.addView(row);
        }
    }

    /** A tab was chosen: it becomes the selected one and its contents show. */
    @Override
    public void onItemClickListener(int viewType, int position, Object obj) {
        List<TopicIntelligenceEntity.ListDTO> tabs = tabAdapter.getData();
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        // Selection lives on the tab objects, so the adapter draws it after the notify.
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == position);
        }
        selected = position;
        tabAdapter.notifyDataSetChanged();
        showContents();
    }

    public String getShowRepString() {
        return mModel == null ? "" : mModel.showDataPostString;
    }

    @Override
    protected void onItemDetached() {
    }
}
