/*
 * Shows a full-width list dialog of MutualListItemBean entries; tapping a row sends that item's
 * content_pool_id through AppJumpUtil and closes the dialog. The caller must pass the list with
 * setDataList before the dialog is created, because onCreateDialog inflates the layout, wires the
 * RecyclerView in initView and then builds the adapter from that list in refreshUI. After the
 * first layout pass, the list height is cut to the combined height of at most its first eight
 * rows.
 */
package com.braravex.deepcube.live.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braravex.deepcube.live.adapter.NewsAdapter;
import com.braravex.deepcube.live.bean.MutualListItemBean;
import com.braravex.deepcube.util.AppJumpUtil;
import com.braravex.xiaoning.R;

import java.util.List;
import java.util.TreeMap;

public class NewsDialogFragment extends DialogFragment implements View.OnClickListener {
    private RecyclerView mRvList;
    private LinearLayoutManager mLayoutManager;
    private NewsAdapter mAdapter;
    private List<MutualListItemBean> listMutualBeans;

    /**
     * The arguments bundle is empty; the list is supplied separately through setDataList.
     */
    public static NewsDialogFragment newInstance() {
        Bundle args = new Bundle();
        NewsDialogFragment fragment = new NewsDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 获取View
        View dialog = LayoutInflater.from(getContext()).inflate(R.layout.cubee_aiball_dialog_news, null, false);
        initView(dialog);
        Dialog mDialog = new Dialog(getContext(), R.style.Dialog_Default);
        Window window = mDialog.getWindow();
        // 设置显示动画
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.Dialog_Default_Anim);
        mDialog.setContentView(dialog);
        mDialog.setCanceledOnTouchOutside(true);

        // 对话框宽度铺满屏幕
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(outMetrics);
        int displayWidth = outMetrics.widthPixels;
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = displayWidth;
        window.setAttributes(wl);

        // refreshUI needs mRvList from initView above, so this call must stay after it.
        refreshUI();
        return mDialog;
    }

    private void initView(View view) {
        mRvList = (RecyclerView) view.findViewById(R.id.rv_list);
        // 创建LinearLayoutManager 对象
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // 设置RecyclerView 布局
        mRvList.setLayoutManager(mLayoutManager);
        mRvList.setItemAnimator(new DefaultItemAnimator());
        mRvList.setHasFixedSize(true);

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Only stores the reference; the adapter is built from it only in onCreateDialog, so a list
     * passed in later does not reach a dialog already created.
     */
    public void setDataList(List<MutualListItemBean> listMutualBeans) {
        this.listMutualBeans = listMutualBeans;
    }

    private void refreshUI() {
        mAdapter = new NewsAdapter(getContext(), listMutualBeans);
        mAdapter.setOnMutualListClickListener(new NewsAdapter.OnMutualListClickListener() {
            @Override
            public void onMutualListItemClick(MutualListItemBean mutualListItemBean) {
                TreeMap<String, Object> mapParam = new TreeMap<>();
                mapParam.put("content_pool_id", mutualListItemBean.content_pool_id);
                AppJumpUtil.sendPlainText(mapParam, false, 278);
                NewsDialogFragment.this.dismiss();
            }
        });
        mRvList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // 列表高度取前8项的总高度
        mRvList.post(new Runnable() {
            @Override
            public void run() {
                int count = mAdapter.getItemCount();
                int height = 0;
                // Sums at most the first eight attached children (i from 0 to 7), and a child not
                // yet attached adds 0. With 12 rows of 100 px the height becomes 800 px; with 3
                // such rows it becomes 300 px.
                for (int i = 0; i < count && i <= 7; i++) {
                    View view = mLayoutManager.getChildAt(i);
                    if (view != null) {
                        height += view.getHeight();
                    }
                }
                // The cast requires the RecyclerView's parent in the layout to be a FrameLayout;
                // any other parent type throws ClassCastException here.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mRvList.getLayoutParams();
                lp.height = height;
                mRvList.setLayoutParams(lp);
            }
        });
    }
}
