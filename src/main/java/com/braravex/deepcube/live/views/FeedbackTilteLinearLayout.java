/*
 * Shows one table section: a title line, a header row of column names, and a container of
 * FeedbackChildView rows built from a TableBean. setData fills the header, removes surplus rows,
 * reuses existing ones and inflates the missing ones. It then wires each row so a tap sends a
 * WSProtocolUtil message with the section type, the row's idx and the caller's key. The views are
 * found in onFinishInflate, so setData needs an instance inflated from XML with those ids.
 */
package com.braravex.deepcube.live.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.braravex.commonlib.util.BaseTools;
import com.braravex.deepcube.live.bean.TableBean;
import com.braravex.deepcube.live.bean.TableItemBean;
import com.braravex.deepcube.util.WSProtocolUtil;
import com.braravex.xiaoning.R;

import java.util.List;

/**
 * 类名	FeedbackTilteLinearLayout
 * 描述	表格类
 * 类型	自定义view
 *
 */
public class FeedbackTilteLinearLayout extends LinearLayout {
    private LayoutInflater mLayoutInflater;
    private TextView mTvTitleName;
    private TextView mTvTable0;
    private TextView mTvTable1;
    private TextView mTvTable2;
    private TextView mTvTable3;
    private LinearLayout mLlContainer;
    private Activity mActivity;

    public FeedbackTilteLinearLayout(Context context) {
        this(context, null);
    }

    public FeedbackTilteLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedbackTilteLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLayoutInflater = LayoutInflater.from(context);
        // The cast throws ClassCastException unless the view is created with an Activity context.
        mActivity = (Activity) getContext();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvTitleName = findViewById(R.id.tv_title_name);
        mTvTable0 = findViewById(R.id.tv_table0);
        mTvTable1 = findViewById(R.id.tv_table1);
        mTvTable2 = findViewById(R.id.tv_table2);
        mTvTable3 = findViewById(R.id.tv_table3);
        mLlContainer = findViewById(R.id.ll_container);

    }

    public void setData(TableBean bean, String key, String searchKey) {
        List<TableItemBean> items = bean.items;
        // Null or empty items remove all rows but leave the title and header text from the
        // previous call.
        if (null != items && items.size() > 0) {
            mTvTitleName.setText(bean.type + "  (" + bean.line + ")");
            // With four titles the columns are filled in order; otherwise column 2 is hidden and
            // blanked, and title 2 goes to column 3. For example, [A,B,C] gives A, B, "", C. The
            // next lines read this visibility, so this line must run first.
            mTvTable2.setVisibility(bean.title.size() == 4 ? View.VISIBLE : View.INVISIBLE);
            mTvTable0.setText(bean.title.get(0));
            mTvTable1.setText(bean.title.get(1));
            mTvTable2.setText(mTvTable2.getVisibility() == View.VISIBLE ? bean.title.get(2) : "");
            mTvTable3.setText(mTvTable2.getVisibility() == View.VISIBLE ? bean.title.get(3) : bean.title.get(2));

            int dataSize = items.size();
            int originChildCount = mLlContainer.getChildCount();
            if (dataSize < originChildCount) { //如果要显示的数据比view数量少
                mLlContainer.removeViews(dataSize, originChildCount - dataSize);//则直接推掉多余的view
            }
            for (int i = 0; i < items.size(); i++) {
                FeedbackChildView childView;
                if (i < originChildCount) {//如果已有的view数量足够，则直接复用
                    childView = (FeedbackChildView) mLlContainer.getChildAt(i);
                } else {
                    // Inflating with this as parent but attachToRoot false gives the row
                    // LayoutParams without attaching it; it is added to mLlContainer below.
                    childView = (FeedbackChildView) mLayoutInflater.inflate(R.layout.cubee_aiball_item_feedback_child, this, false);
                }
                TableItemBean itemBean = items.get(i);
                // Rows at even index (the 1st, 3rd, and so on) get the gray background and the
                // others are transparent; this is reapplied on each call.
                if ((i + 1) % 2 == 0) {
                    childView.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    childView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_e2e2e2));
                }
                childView.setData(itemBean, bean.type, bean.title.size(), searchKey);
                // The listener is replaced on every call, so a reused row reports the current
                // item's idx.
                setItemClickEvent(childView, bean.type, itemBean.idx, key);
                // Only newly inflated rows have no parent; reused rows are already in
                // mLlContainer.
                if (childView.getParent() == null) {
                    mLlContainer.addView(childView);
                }
            }
        } else {
            mLlContainer.removeAllViews();
        }
    }

    /**
     * 方法描述	设置点击事件
     * 参数	root父view
     * title标识
     * idx标识
     * key标识
     */
    private void setItemClickEvent(View root, String title, int idx, String key) {
        root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is sent only when BaseTools.isFastDoubleClick() returns true;
                // otherwise the click is ignored.
                if (!BaseTools.isFastDoubleClick()) {
                    return;
                }
                // Builds a message with code 277 carrying the section type, the item idx and key
                // under the name "ack", then sends it.
                new WSProtocolUtil.Builder(277)
                        .params("type", title)
                        .params("idx", idx)
                        .params("ack", key)
                        .build()
                        .send();
            }
        });
    }
}
