/*
 * Shows a text line and a vertical button group built from the LinkMatchBean carried by a
 * LiveBean. item_type selects either the guide section or the tip section. In the guide case, a
 * tapped button sends protocol message 273 carrying the button's text. In the tip case, it POSTs
 * to a match fragment endpoint and, on success, sends message 290 with the stored match id.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braravex.deepcube.http.RequestTask;
import com.braravex.deepcube.live.bean.LinkMatchBean;
import com.braravex.deepcube.live.bean.LinkMatchGuideBean;
import com.braravex.deepcube.live.bean.LiveBean;
import com.braravex.deepcube.live.views.VerticalButtonViewGroup;
import com.braravex.deepcube.util.PersonSharePreference;
import com.braravex.deepcube.util.WSProtocolUtil;
import com.braravex.xiaoning.R;

import java.util.List;

import okgo.DataTaskListener;
import okgo.TaskError;

/**
 * 直播数据模版（配置按钮的模式）
 * item_type 为 9098 时使用 guide，否则使用 tip，共用一个模版
 */
public class TextButtonsStrView extends LinearLayout{

    private TextView mTvInfo;
    private VerticalButtonViewGroup mBtnGroup;

    public TextButtonsStrView(@NonNull Context context) {
        this(context, null);
    }

    public TextButtonsStrView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextButtonsStrView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mTvInfo = findViewById(R.id.tv_info);
        mBtnGroup = findViewById(R.id.btnGroup);
    }


    public void setDatas(final LiveBean liveBean){
        // liveBean, its data and the chosen section must be non-null, and data must be a
        // LinkMatchBean, or this method throws before the views change.
        final LinkMatchBean linkMatchBean = (LinkMatchBean) liveBean.data;

        LinkMatchGuideBean linkMatchGuideBean;

        // 9098 selects the guide section and any other item_type selects the tip section. The same
        // check decides the click behavior below.
        if(liveBean.item_type == 9098){
            linkMatchGuideBean = linkMatchBean.guide;
        }else {
            linkMatchGuideBean = linkMatchBean.tip;
        }


        mTvInfo.setText(linkMatchGuideBean.title);
        final List<String> buttons = linkMatchGuideBean.list;

        // An empty or null list leaves the group's previous buttons, so the listener below ignores
        // positions that fall outside this list.
        if(buttons != null && buttons.size()>0){
            mBtnGroup.setData(buttons);
        }

        // The listener is replaced on every bind, so clicks always use the liveBean and buttons
        // from the latest setDatas call.
        mBtnGroup.setOnBtnClickListener(new VerticalButtonViewGroup.OnBtnClickListener() {
            @Override
            public void onBtnClick(int position) {
                if (liveBean.item_type == 9098) {
                    if (buttons == null || position >= buttons.size()) {
                        return;
                    }
                    String str = buttons.get(position);
                    // The label 主队新闻 is rewritten as matchInfo.home_name followed by 新闻, and 客队新闻
                    // the same way with away_name. Any other label is sent unchanged. Both
                    // rewrites need matchInfo to be non-null.
                    if ("主队新闻".equals(str)) {
                        str = linkMatchBean.matchInfo.home_name + "新闻";
                    } else if ("客队新闻".equals(str)) {
                        str = linkMatchBean.matchInfo.away_name + "新闻";
                    }
                    new WSProtocolUtil.Builder(273)
                            .params("msg", str)
                            .build().send();
                } else {
                    String url = "http://api.example/api/match/{matchId}/fragment";
                    // The {matchId} placeholder is filled from the match id saved in
                    // PersonSharePreference, not from liveBean.
                    url = url.replace("{matchId}", Integer.toString(PersonSharePreference.getMatchSsid(TextButtonsStrView.this.getContext())));
                    // POST with null params. Message 290 is sent only in success, after reading
                    // the stored id again; a failure sends nothing.
                    new RequestTask(getContext(), url).initPOST(null, new DataTaskListener() {
                        @Override
                        public void success(String s) {
                            new WSProtocolUtil.Builder(290)
                                    .params("match", PersonSharePreference.getMatchSsid(getContext()))
                                    .build()
                                    .send();
                        }

                        @Override
                        public void fail(TaskError taskError) {

                        }
                    });
                }
            }
        });
    }



}
