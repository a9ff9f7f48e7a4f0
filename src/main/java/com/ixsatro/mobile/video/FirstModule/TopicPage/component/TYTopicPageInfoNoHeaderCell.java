package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.adapter.InfoChildAdapter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.adapter.InfoTabNameAdapter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnInfoItemClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnInfoMoreTabItemClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnInfoTabItemClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYInfoMoreTabItemModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYInfoMoreTabListModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The text-link (资讯) module of a topic page without a head: a row of tabs, and under it the
 * contents of the chosen tab in two columns, loaded from the tab's address (showContentNum of
 * them). A content opens its page.
 */
public class TYTopicPageInfoNoHeaderCell extends TopicBaseItem implements OnInfoMoreTabItemClickListener,
        OnInfoItemClickListener, OnInfoTabItemClickListener {

    public static final int viewType = 99730;

    public TYInfoMoreTabListModel mModel;
    protected LinearLayout rootLayout;
    private InfoTabNameAdapter tabAdapter;
    private InfoChildAdapter childAdapter;
    private RecyclerView tabList;
    private int selectedTab = 0;
    private final RSNetUtils rsNetUtils = new RSNetUtils();

    public TYTopicPageInfoNoHeaderCell(Context context) {
        super(context);
        init(context);
    }

    public TYTopicPageInfoNoHeaderCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** Whether the contents sit under a head (smaller cards). */
    protected boolean hasHeader() {
        return false;
    }

    private void init(Context context) {
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        addView(rootLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        tabList = new RecyclerView(context);
        tabList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        tabAdapter = new InfoTabNameAdapter();
        tabAdapter.setOnNewsFeedTabItemClickListener(this);
        tabList.setAdapter(tabAdapter);
        rootLayout.addView(tabList, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        RecyclerView contents = new RecyclerView(context);
        contents.setLayoutManager(new GridLayoutManager(context, 2));
        contents.setNestedScrollingEnabled(false);
        childAdapter = new InfoChildAdapter(hasHeader());
        childAdapter.setItemClickListener(this);
        contents.setAdapter(childAdapter);
        rootLayout.addView(contents, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setData(Object data, boolean isScrolling, int index) {
        super.setData(data, isScrolling, index);
        if (!(data instanceof TYInfoMoreTabListModel)) {
            return;
        }
        mModel = (TYInfoMoreTabListModel) data;
        selectedTab = 0;
        for (int i = 0; i < mModel.list.size(); i++) {
            mModel.list.get(i).setSelected(i == 0);
        }
        tabList.setVisibility(mModel.list.size() > 1 ? VISIBLE : GONE);
        tabAdapter.setDataList(mModel.list);
        childAdapter.setDataList(new ArrayList<>());
        if (!mModel.list.isEmpty()) {
            requestTab(0);
        }
    }

    /** Loads the contents of tab position from its address. */
    private void requestTab(final int position) {
        final TYInfoMoreTabListModel requested = mModel;
        TYInfoMoreTabItemModel tab = mModel.list.get(position);
        if (TextUtils.isEmpty(tab.url)) {
            return;
        }
        rsNetUtils.sendGet(tab.url, null, "getInfoTab", new RSNetUtils.RSNetDelegate() {
            @Override
            public void onSucc(String method, JSONObject jObj) {
                JSONArray list = RSEngine.getJArr(jObj, "list");
                if (list != null) {
                    post(() -> {
                        if (requested == mModel) {
                            clickTabItemRequestSuccess(position, list);
                        }
                    });
                } else {
                    post(() -> {
                        if (requested == mModel) {
                            clickTabItemRequestError(position);
                        }
                    });
                }
            }

            @Override
            public void onFaild(String method, int errCode, String errStr) {
                post(() -> {
                    if (requested == mModel) {
                        clickTabItemRequestError(position);
                    }
                });
            }
        });
    }

    @Override
    public void clickTabItemRequestSuccess(int position, JSONArray array) {
        if (mModel == null || position != selectedTab) {
            return;
        }
        int max = mModel.showContentNum > 0 ? mModel.showContentNum : array.length();
        List<TYNewHomeModel> rows = new ArrayList<>();
        for (int i = 0; i < array.length() && rows.size() < max; i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            TYNewHomeModel model = new TYNewHomeModel();
            model.parseModel(item);
            model.showDataPostString = mModel.showDataPostString + "&rseat=" + (i + 1);
            model.clickDataPostString = mModel.clickDataPostString + "&rseat=" + (i + 1);
            rows.add(model);
        }
        childAdapter.setDataList(rows);
    }

    @Override
    public void clickTabItemRequestError(int position) {
        if (position == selectedTab) {
            childAdapter.setDataList(new ArrayList<>());
        }
    }

    @Override
    public void onInfoMoreTabItemClickListener(int position, TYInfoMoreTabItemModel model) {
        if (mModel == null || position < 0 || position >= mModel.list.size()) {
            return;
        }
        selectedTab = position;
        for (int i = 0; i < mModel.list.size(); i++) {
            mModel.list.get(i).setSelected(i == position);
        }
        tabAdapter.notifyDataSetChanged();
        requestTab(position);
    }

    @Override
    public void onInfoItemClickListener(int position, TYNewHomeModel model) {
        if (model == null) {
            return;
        }
        RSDataPost.shared().addEvent(model.clickDataPostString);
        if (!TextUtils.isEmpty(model.jumpUri)) {
            RSRouter.shared().jumpToWithUri(getContext(), model.jumpUri);
        }
    }

    /** Show report of the tab row, when it shows. */
    public String getTabShowRepString() {
        if (mModel == null || tabList.getVisibility() != VISIBLE) {
            return "";
        }
        return mModel.showTagDataPostString;
    }

    /** Show report of the module's contents. */
    public String getInfoShowRepString() {
        return mModel == null ? "" : mModel.showDataPostString;
    }

    @Override
    protected void onItemDetached() {
    }
}
