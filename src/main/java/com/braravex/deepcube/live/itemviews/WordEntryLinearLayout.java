/*
 * Renders a text push item and, on tap, sends a one-time request for the next message. The request
 * posts a code-273 map on the default EventBus, marks the item consumed by setting has_next to -1,
 * and writes the bean back through DBManager keyed by its cacheTime.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.braravex.deepcube.greendao.DBManager;
import com.braravex.deepcube.live.bean.LiveBean;
import com.braravex.deepcube.live.bean.TextPushBean;
import com.braravex.xiaoning.R;

import de.greenrobot.event.EventBus;

import java.util.TreeMap;

/***
 * 文字机器人
 */
public class WordEntryLinearLayout extends LinearLayout {
    private View mItem;
    private TextView mTvInfo;

    public WordEntryLinearLayout(Context context) {
        this(context, null);
    }

    public WordEntryLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WordEntryLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvInfo =  findViewById(R.id.tv_info);
        mItem=findViewById(R.id.ll_item);
    }

    public void setData(final LiveBean liveBean) {
        // liveBean.data must be a TextPushBean or null; any other type throws ClassCastException
        // here.
        final TextPushBean textPushBean= (TextPushBean) liveBean.data;
        if(textPushBean!=null){
            mTvInfo.setText(textPushBean.getSpeakMsg());
            mItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A has_next of -1 means the request was already sent, so repeat taps do
                    // nothing; setting it right after posting makes each item fire once.
                    if(textPushBean.has_next!=-1){
                        TreeMap<String, Object> eventMap = new TreeMap<>();
                        TreeMap<String, String> param = new TreeMap<>();
                        param.put("msg", "需要");

                        eventMap.put("code", 273);
                        eventMap.put("isNoAdd", false);
                        eventMap.put("param", param);
                        EventBus.getDefault().post(eventMap);

                        textPushBean.has_next=-1;

                        // Writing the bean back stores the changed has_next flag with the cached
                        // message.
                        if(getContext()!=null) {
                            DBManager.getInstance(getContext()).updateMatchMsg(liveBean.cacheTime, liveBean);
                        }
                    }
                }
            });
        }else{
            // Removes a listener left from an earlier setData call on this view.
            mItem.setOnClickListener(null);
        }
    }
}
