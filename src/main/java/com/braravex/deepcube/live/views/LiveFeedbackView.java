/*
 * Shows a trace-question feedback block: a text line plus one FeedbackTilteLinearLayout row per
 * table in the data. setData reuses existing rows where it can, trims any extras and inflates only
 * the missing ones. It hands each row its table, the bean's seq and the question. Absent or empty
 * data clears all rows.
 */
package com.braravex.deepcube.live.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.braravex.commonlib.util.DeviceUtil;
import com.braravex.deepcube.live.bean.LiveBean;
import com.braravex.deepcube.live.bean.TableBean;
import com.braravex.deepcube.live.bean.TraceQuestionBean;
import com.braravex.xiaoning.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LiveFeedbackView extends RelativeLayout {


    private TextView mTvContent;
    private LinearLayout mLlContainer;

    private LayoutInflater mLayoutInflater;
    private LinearLayout.LayoutParams mLayoutParams;

    public LiveFeedbackView(Context context) {
        this(context, null);
    }

    public LiveFeedbackView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveFeedbackView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvContent = findViewById(R.id.tv_content);
        mLlContainer = findViewById(R.id.ll_container);
        // A single LayoutParams instance is shared by every added row: full width, wrapped height
        // and a 10dp gap below.
        mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutParams.bottomMargin = DeviceUtil.dip2px(getContext(), 10);
    }

    public void setData(LiveBean liveBean){
        // liveBean.data must be a TraceQuestionBean or null. Any other type throws
        // ClassCastException before the null checks run.
        TraceQuestionBean traceQuestionBean = (TraceQuestionBean) liveBean.data;
        if(traceQuestionBean != null && traceQuestionBean.values != null && traceQuestionBean.values.size() > 0){
            try {
               mTvContent.setText(traceQuestionBean.msg);
            } catch (Exception e) {
                e.printStackTrace();
            }

            List<TableBean> tables = traceQuestionBean.values;
            int childCount = mLlContainer.getChildCount();
            // Extra rows are removed from the end first. For example, 5 existing rows and 3 tables
            // calls removeViews(3, 2) and reuses rows 0 to 2. With 2 rows and 4 tables nothing is
            // removed, rows 0 and 1 are reused, and two new rows are inflated.
            if(tables.size() < childCount){
                mLlContainer.removeViews(tables.size(), childCount - tables.size());
            }

            for (int i = 0; i < tables.size(); i++) {
                FeedbackTilteLinearLayout linearLayout;
                // Reused children are cast to FeedbackTilteLinearLayout, so ll_container must hold
                // only that type.
                if(i < childCount){
                    linearLayout = (FeedbackTilteLinearLayout) mLlContainer.getChildAt(i);
                }else{
                    // Inflating against this view without attaching resolves the XML layout
                    // params, but mLayoutParams replaces them when the row is added below.
                    linearLayout = (FeedbackTilteLinearLayout) mLayoutInflater.inflate(R.layout.cubee_aiball_layout_feedback_title, this, false);
                }
                linearLayout.setData(traceQuestionBean.values.get(i),liveBean.seq,traceQuestionBean.question);
                // Only freshly inflated rows have no parent, so reused rows are never added a
                // second time.
                if(linearLayout.getParent() == null){
                    mLlContainer.addView(linearLayout, mLayoutParams);
                }
            }
        }else{
            // Only the rows are cleared; the content text keeps whatever it last showed.
            mLlContainer.removeAllViews();
        }
    }

    /**
     * description : 设置部分文字样式
     */
    private SpannableString getKeyWordSpan(String text, String keyword) throws Exception {
        SpannableString ss = new SpannableString(text);
        Pattern pattern = Pattern.compile(keyword, Pattern.CASE_INSENSITIVE);
        dealPattern(ss, pattern, 0);
        return ss;
    }

    private void dealPattern(SpannableString ss, Pattern pattern, int start) throws Exception {
        Matcher matcher = pattern.matcher(ss);
        while (matcher.find()) {
            String group = matcher.group();
            if (matcher.start() < start) {
                continue;
            }
            int end = matcher.start() + group.length();
            //设置下划线文字
            ss.setSpan(new UnderlineSpan(), matcher.start(), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (end < ss.length()) {
                dealPattern(ss, pattern, end);
            }
            break;
        }
    }

}
