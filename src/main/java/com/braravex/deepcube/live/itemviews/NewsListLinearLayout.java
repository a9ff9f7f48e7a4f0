/*
 * Shows a news list block with a caption, a news list and an optional "more" row that opens a list
 * page in a web view. The more row's click handler reads mMoreUrl, which setData writes, so the
 * row acts on whichever data was set last.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.braravex.deepcube.activity.WebViewActivity;
import com.braravex.deepcube.live.bean.NewsListBean;
import com.braravex.deepcube.live.views.NewsListView;
import com.braravex.xiaoning.R;

/**
 * 介绍：新闻列表
 */
public class NewsListLinearLayout extends LinearLayout {
    private TextView mTvInfo;
    private NewsListView mNewsListView;
    private LinearLayout mLlMore;
    private View mViewLine;
    /**
     * Holds the "more" URL. While it is null or empty, a tap on the more row does nothing.
     */
    private String mMoreUrl;

    public NewsListLinearLayout(Context context) {
        this(context, null);
    }

    public NewsListLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsListLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvInfo = findViewById(R.id.tv_info);
        mNewsListView = findViewById(R.id.newsListView);
        mLlMore = findViewById(R.id.ll_more);
        mViewLine = findViewById(R.id.viewLine);

        // The listener is set once at inflation and reads the URL when tapped, so later setData
        // calls need not attach it again.
        mLlMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(mMoreUrl)){
                    WebViewActivity.show(getContext(), mMoreUrl, "新闻列表", true, true);
                }
            }
        });
    }

    public void setData(NewsListBean newsListBean) {
        // The view updates only for a bean with at least one news item. A null bean, null news or
        // an empty list leaves the earlier content, URL and more-row visibility unchanged.
        if(newsListBean != null&&newsListBean.news!=null&&newsListBean.news.size()>0){
            mTvInfo.setText(newsListBean.msg);
            mNewsListView.setDatas(newsListBean.news);
            mMoreUrl = newsListBean.url;
            // The more row and the divider line above it are shown only when the bean carries a
            // non-empty URL.
            setLookMoreIsVisibale(!TextUtils.isEmpty(newsListBean.url));
        }
    }

    private void setLookMoreIsVisibale(boolean show){
        mViewLine.setVisibility(show ? View.VISIBLE : View.GONE);
        mLlMore.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
