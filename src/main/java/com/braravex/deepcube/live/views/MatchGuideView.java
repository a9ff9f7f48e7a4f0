/*
 * Wrapper that finds its inner MatchGuideListView after inflation and forwards guide data to it.
 */
package com.braravex.deepcube.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.braravex.deepcube.live.bean.MatchGuideBean;
import com.braravex.xiaoning.R;

import java.util.List;

public class MatchGuideView extends LinearLayout {

    private MatchGuideListView mMatchGuideListView;

    public MatchGuideView(Context context) {
       this(context, null);
    }

    public MatchGuideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MatchGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mMatchGuideListView = findViewById(R.id.matchGuideListView);
    }

    public void setData(List<MatchGuideBean> datas){
        // Null or empty input is not forwarded, so rows from an earlier non-empty list stay on
        // screen.
        if(datas != null && datas.size() > 0){
            mMatchGuideListView.setDatas(datas);
        }
    }
}
