/*
 * Shows GuideBean keywords in a horizontal RecyclerView backed by a CatalogAdapter that starts
 * empty. Tapping an item sends its keyword as plain text through AppJumpUtil.sendPlainText. The
 * adapter is created in onFinishInflate, so setData only works after inflation.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braravex.deepcube.listener.OnItemClickListener;
import com.braravex.deepcube.live.adapter.CatalogAdapter;
import com.braravex.deepcube.live.bean.GuideBean;
import com.braravex.deepcube.util.AppJumpUtil;
import com.braravex.xiaoning.R;

import java.util.List;

public class LiveTextCatalogView extends RelativeLayout {
    private RecyclerView mRvList;
    private CatalogAdapter mAdapter;

    public LiveTextCatalogView(Context context) {
        this(context, null);
    }

    public LiveTextCatalogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveTextCatalogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRvList = (RecyclerView) findViewById(R.id.rv_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        mRvList.setLayoutManager(layoutManager);
        // A fixed size lets the RecyclerView skip re-measuring itself when the adapter's items
        // change.
        mRvList.setHasFixedSize(true);
        mAdapter = new CatalogAdapter(getContext(), null);
        mRvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnItemClickListener(RecyclerView.Adapter adapter, int position, Object itemBean) {
                // Items that are not a GuideBean are ignored.
                if (itemBean instanceof GuideBean)
                    AppJumpUtil.sendPlainText(((GuideBean) itemBean).keyword, false);
            }
        });
    }

    public void setData(List<GuideBean> mGuide) {
        // A null or empty list leaves the adapter's current items in place rather than clearing
        // them.
        if (mGuide != null && mGuide.size() > 0) {
            mAdapter.setData(mGuide);
        }
    }
}
