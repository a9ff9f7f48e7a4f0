/*
 * Renders a vertical list of news rows, each of which opens its link in WebViewActivity when
 * tapped. setDatas first saves the non-zero news ids to preferences as a comma-separated string.
 * It then stores the list and rebuilds every row through notifyDataSetChanged and getView. getView
 * chooses between a big-picture layout sized for a 16:9 image and a compact layout, and loads the
 * picture with a matching placeholder.
 */
package com.braravex.deepcube.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.braravex.commonlib.util.DeviceUtil;
import com.braravex.commonlib.util.GlideImageUtil;
import com.braravex.commonlib.util.Logger;
import com.braravex.deepcube.activity.WebViewActivity;
import com.braravex.deepcube.live.bean.NewsBean;
import com.braravex.deepcube.util.PersonSharePreference;
import com.braravex.xiaoning.R;

import java.util.ArrayList;
import java.util.List;

public class NewsListView extends LinearLayout {
    private List<NewsBean> mDatas;
    private LayoutInflater mLayoutInflater;
    /**
     * Kept for the DeviceUtil size calculations in getView.
     */
    private Context mContext;

    public NewsListView(Context context) {
        this(context, null);
    }

    public NewsListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setDatas(List<NewsBean> datas) {
        if (datas == null) {
            datas = new ArrayList<>();
        }

        if (datas.size() > 0) {
            String ids = "";
            // Ids equal to 0 are skipped. For example, ids 12, 0, 7 build "12,7," and the trailing
            // comma is cut to give "12,7". If every id is 0, the string stays empty and is stored
            // that way.
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).news_id != 0)
                    ids += datas.get(i).news_id + ",";
            }

            if (ids.length() > 0) {
                ids = ids.substring(0, ids.length() - 1);
            }

            Logger.i("info", "====news_info=" + ids);
            PersonSharePreference.setStringMes(getContext(), PersonSharePreference.PS_NEWS_IDS, ids);
        } else {
            // An empty list stores an empty string, so ids from a previous list do not linger.
            PersonSharePreference.setStringMes(getContext(), PersonSharePreference.PS_NEWS_IDS, "");
        }

        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Rows are always rebuilt from scratch. Clearing first means an empty list leaves no rows
        // at all.
        removeAllViews();
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }

        LayoutParams lParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setOrientation(LinearLayout.VERTICAL);
        View view;
        for (int i = 0; i < mDatas.size(); i++) {
            view = getView(i);
            if (view == null) {
                throw new NullPointerException("listview item layout is null, please check getView()...");
            } else {
                addView(view, i, lParams);
            }
        }
    }

    private View getView(final int position) {
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(getContext());
        }
        final NewsBean newsBean = mDatas.get(position);
        View inflate;
        // Any positive is_big_pic selects the big layout, while zero or a negative value selects
        // the compact one. The same test later picks the sizing and the placeholder.
        if (newsBean.is_big_pic > 0) {
            inflate = mLayoutInflater.inflate(R.layout.item_live_news_list_big_img, null, false);
        } else {
            inflate = mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_news_list, null, false);
        }
        TextView tvTitle = inflate.findViewById(R.id.tv_title);
        ImageView ivImg = inflate.findViewById(R.id.iv_img);
        View viewLine = inflate.findViewById(R.id.viewLine);
        //是否使用大图
        if (newsBean.is_big_pic > 0) {
            viewLine.setVisibility(GONE);
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) ivImg.getLayoutParams();
            // Width is the screen width minus 30dp, and height keeps 16:9 using integer division.
            // For example, on a 1080px-wide screen where 30dp is 90px, width is 990 and height is
            // 990*9/16 = 556.
            int width = DeviceUtil.getScreenPixelsWidth(mContext) - DeviceUtil.dip2px(mContext, 30);
            int height = width * 9 / 16;
            rlp.width = width;
            rlp.height = height;
            ivImg.setLayoutParams(rlp);
        } else {
            // In the compact layout the divider is hidden at positions 0 and 1 and shown from
            // position 2 onward.
            viewLine.setVisibility(position <= 1 ? GONE : VISIBLE);
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) ivImg.getLayoutParams();
            ivImg.setLayoutParams(llp);
        }
        int resourceId = R.drawable.cubee_aiball_icon_loading_pic;
        if (newsBean.is_big_pic > 0) {
            resourceId = R.drawable.cubee_aiball_icon_loading_pic_16_9;
        }
        GlideImageUtil.getInstance().glideCircleLoadImageNoStyle(getContext(), newsBean.pic, ivImg, resourceId);
        tvTitle.setText(newsBean.title);
        inflate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // newsBean is captured as final, so each row opens its own link.
                WebViewActivity.show(getContext(), newsBean.link, "新闻", true, false);
            }
        });
        return inflate;
    }
}
