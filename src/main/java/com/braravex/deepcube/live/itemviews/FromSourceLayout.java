/*
 * Shows a line naming the match that a live item came from, with the "home VS away" part
 * highlighted, and hides itself when the item doesn't qualify or belongs to the current match.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.braravex.commonlib.Bean.BaseBean;
import com.braravex.commonlib.util.Logger;
import com.braravex.deepcube.live.bean.LiveBean;
import com.braravex.deepcube.util.PersonSharePreference;
import com.braravex.xiaoning.R;

public class FromSourceLayout extends LinearLayout {
    private TextView mTvSourceInfo;
    private LiveBean mLiveBean;
    public FromSourceLayout(Context context) {
        super(context);
    }

    public FromSourceLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FromSourceLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvSourceInfo = (TextView) findViewById(R.id.tv_source_info);
    }

    public void setData(LiveBean liveBean, boolean isBack) {
        // The view is hidden unless the bean is present, broadcast equals 1 and data is a
        // BaseBean; the instanceof check also rejects null data.
        if (liveBean == null || liveBean.broadcast != 1 || liveBean.data == null || !(liveBean.data instanceof BaseBean)) {
            setVisibility(GONE);
            return;
        }
        mLiveBean = liveBean;
        Logger.i("kaka", mLiveBean.toString());
        BaseBean baseBean = (BaseBean) mLiveBean.data;
        // The view is also hidden when isBack is set or when the item's ssid equals the one stored
        // for the current match in PersonSharePreference.
        if (isBack || mLiveBean.ssid == PersonSharePreference.getMatchSsid(getContext())) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            String matchInfo = baseBean.home_name + " VS " + baseBean.away_name;
            SpannableString spannableString = new SpannableString("来源于 " + matchInfo + " 的直播间");
            // The span starts at 4, the length of the prefix "来源于 " with its space, and covers
            // matchInfo; with names "A" and "B", matchInfo "A VS B" has length 6, so characters 4
            // to 10 turn cyan.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cyan)), 4, matchInfo.length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvSourceInfo.setText(spannableString);
        }
    }
}
