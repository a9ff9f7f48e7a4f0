/*
 * Renders one row of a table from a TableItemBean. Its four TextViews are looked up in
 * onFinishInflate, so the view must be inflated from a layout with those ids before setData is
 * called. setData picks which bean fields fill columns 1 to 3 from the section title, and hides
 * column 2 unless the table has four columns. getKeyWordSpan and dealPattern build a
 * SpannableString that underlines every case-insensitive regex match of a keyword.
 */
package com.braravex.deepcube.live.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.braravex.deepcube.live.bean.TableItemBean;
import com.braravex.xiaoning.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 类名	FeedbackChildView
 * 描述	表格中的一行
 * 类型	自定义view
 *
 */
public class FeedbackChildView extends LinearLayout {

    private TextView mTvTable0;


    private TextView mTvTable1;

    private TextView mTvTable2;

    private TextView mTvTable3;


    public FeedbackChildView(Context context) {
        this(context, null);
    }

    public FeedbackChildView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedbackChildView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvTable0 = findViewById(R.id.tv_table0);
        mTvTable1 = findViewById(R.id.tv_table1);
        mTvTable2 = findViewById(R.id.tv_table2);
        mTvTable3 = findViewById(R.id.tv_table3);
    }

    public void setData(TableItemBean bean, String title, int titleSize, String searchKey) {

        // INVISIBLE rather than GONE keeps the column's space, matching the header in
        // FeedbackTilteLinearLayout, which hides its column 2 the same way.
        mTvTable2.setVisibility(titleSize == 4 ? View.VISIBLE : View.INVISIBLE);
        // Exceptions from setting the name are printed and swallowed, so the switch below still
        // runs.
        try {
            mTvTable0.setText(bean.name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A title that matches no case leaves columns 1 to 3 with their previous text, which
        // matters when FeedbackTilteLinearLayout reuses row views. A null title throws
        // NullPointerException from the string switch.
        switch (title) {
            case "人员":
                mTvTable1.setText(bean.pos);
                // A number of 0 is shown as "-".
                mTvTable2.setText(bean.number == 0 ? "-" : (bean.number + ""));
                mTvTable3.setText(bean.club);
                break;
            case "球队":
                mTvTable1.setText(bean.league);
                mTvTable3.setText(bean.time);
                break;
            case "球场":
                mTvTable1.setText(bean.club);
                mTvTable3.setText(bean.time);
                break;
        }
    }

    private SpannableString getKeyWordSpan(String totalStr, String keyWord) throws Exception {
        // The keyword is compiled as a regular expression, so its characters carry regex meaning.
        SpannableString spannableString = new SpannableString(totalStr);
        //定义正则表达式
        Pattern keyWordPattern = Pattern.compile(keyWord, Pattern.CASE_INSENSITIVE);
        //这里的作用是将匹配到的所有关键词都重置样式
        dealPattern(spannableString, keyWordPattern, 0);
        return spannableString;
    }

    /**
     * 方法描述	使用正则识别关键词,标记关键词,所在位置标记 然后截取剩下的部分进行递归识别
     * 参数	spannable 需要标记的模板
     * pattern 识别的正则表达式
     * startIndex 标记的起始位置
     */
    private void dealPattern(SpannableString spannable, Pattern pattern, int startIndex) throws Exception {
        //进行遍历匹配
        Matcher m = pattern.matcher(spannable);
        //遍历所有匹配的字符
        while (m.find()) {
            //直接获取匹配的到字符
            String findStr = m.group();
            //不能匹配遍历过的字符,而且为了防止错乱
            if (m.start() < startIndex) {
                // Each recursive call starts a new matcher from the beginning of the text, so
                // matches before startIndex were handled by an outer call and are skipped.
                continue;
            }

            //为匹配字符添加下划线
            UnderlineSpan colorSpan = new UnderlineSpan();
            //设置字符开始位置
            int start = m.start();
            // Example: text "abXAB" with keyword "ab". The first call underlines 0..2 and recurses
            // from 2; that call skips the match at 0, underlines 3..5 (case-insensitive), and
            // stops, since 5 equals the length.
            spannable.setSpan(
                    colorSpan, start,
                    m.start() + findStr.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //递归进行检查后续字符的正则匹配结果
            if (start + findStr.length() < spannable.length()) {
                //递归迭代
                dealPattern(spannable, pattern,
                        m.start() + findStr.length());
            }
            // Each call handles only its first eligible match and leaves the rest to the recursive
            // call.
            break;
        }
        return;
    }

}
