/*
 * A bottom dialog that lists video rates in a RecyclerView from a view binding. It uses either a
 * vertical list with PEVideoRateAdapter or a three-column grid with PEVideoRateLiveAdapter,
 * depending on the newStyle flag. As the adapters' RateListener, it routes clicks to
 * OnItemClickListener and card-show reports to OnReportListener, and it supplies the current rate
 * set through setRate. setVideoRateList may run before or after onCreate: the adapter is attached
 * in onCreate when the view did not exist yet, and the layout manager is chosen from newStyle as
 * it stands in onCreate.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.rate;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.appbusinessui.lib.components.player.ad.interfaces.OnAdTemplateViewHolderListener;
import com.ixsatro.appbusinessui.lib.databinding.PeDialogImmersionDemandRateBinding;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;
import com.ixsatro.businessui.lib.widget.PESpacesItemDecoration;
import com.ixsatro.ui.lib.R;

import java.util.List;

public class PEImmersionDemandRateDialog extends Dialog implements VideoRateAdapter.RateListener {
    private PeDialogImmersionDemandRateBinding view;

    public void setView(int top) {
        this.top = top;
    }

    /**
     * Pixels subtracted from the screen height in onCreate. setView must be called before the
     * first show, because onCreate runs then.
     */
    private int top = 0;

    private PEVideoRateAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private OnReportListener mOnReportListener;
    private boolean newStyle;

    public PEImmersionDemandRateDialog(@NonNull Context context) {
        super(context, R.style.PECustomDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = PeDialogImmersionDemandRateBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(view.getRoot());
        // Tapping anywhere on the root view closes the dialog, while touches outside the window
        // are set not to cancel it.
        view.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // newStyle here comes from an earlier setVideoRateList and otherwise defaults to false,
        // which selects the list layout.
        checkNewStyle();
        setCanceledOnTouchOutside(false);
        if (newStyle) {
            initNewView();
        } else {
            initView();
        }
        // Attaches an adapter that setVideoRateList created while the view was still null; that
        // call returned before attaching.
        if (mAdapter != null) {
            view.bottomRateList.setAdapter(mAdapter);
        }
        initEvent();

        Window window = getWindow();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = PEScreenUtils.INSTANCE.getScreenHeight(getContext()) - top;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
    }

    private void initView() {
        // Old style uses a vertical list with 8dp spacing from PESpacesItemDecoration.
        PESpacesItemDecoration decoration = new PESpacesItemDecoration(0, 0, 0, 0, PEScreenUtils.INSTANCE.dip2px(getContext(), 8));
        decoration.setOrientation(RecyclerView.VERTICAL);
        view.bottomRateList.addItemDecoration(decoration);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        view.bottomRateList.setLayoutManager(manager);
    }

    private void initNewView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        // View type 1 takes one of three spans, so three cells share a row. Other types, and every
        // row while no adapter exists, span all 3 columns.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mAdapter == null) {
                    return 3;
                }
                int itemViewType = mAdapter.getItemViewType(position);
                if (itemViewType == 1) {
                    return 1;
                }
                return 3;
            }
        });
        view.bottomRateList.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void show() {
        super.show();
        // super.show calls onCreate on the first show, so these MATCH_PARENT values replace the
        // width and height set there. Zero decor padding lets the content reach the window edges.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnReportListener(OnReportListener onReportListener) {
        mOnReportListener = onReportListener;
    }


    /**
     * Returned to the adapters through getCurrentRateBase. The PEPlayerRate overload of setRate
     * wraps its argument first.
     */
    private PEVideoRate mRate;

    public void setRate(PEVideoRate rate) {
        mRate = rate;
    }


    /**
     * The adapter class is chosen only on the first call. Later calls keep the same instance
     * whatever isNewStyle says, and update only the ad template and the data.
     */
    public void setVideoRateList(List<PEVideoRate> rates, PEAdTemplateBean mTemplateBean, boolean isNewStyle) {
        this.newStyle = isNewStyle;
        if (mAdapter == null) {
            if (isNewStyle) {
                mAdapter = new PEVideoRateLiveAdapter(this);
            } else {
                mAdapter = new PEVideoRateAdapter(this);
            }
            mAdapter.setAdTemplate(mTemplateBean);
            mAdapter.setDataSource(rates);
            // The view is null before onCreate, so attaching waits until onCreate runs.
            if (view == null) {
                return;
            }
            checkNewStyle();
            view.bottomRateList.setAdapter(mAdapter);
        } else {
            mAdapter.setAdTemplate(mTemplateBean);
            mAdapter.setDataSource(rates);
        }
    }

    private void checkNewStyle() {
        // The new style only adds dp10 left and right margins; the old style leaves the margins
        // unchanged.
        if (view != null && newStyle) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.bottomRateList.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.leftMargin = layoutParams.rightMargin = PEScreenUtils.INSTANCE.getScreenValue(R.dimen.dp10, getContext());
                view.bottomRateList.setLayoutParams(layoutParams);
            }
        }
    }


    public void setRate(PEPlayerRate rate) {
        // Converted with PEVideoRate.toVideoRate so getCurrentRateBase always returns a
        // PEVideoRate.
        this.mRate = PEVideoRate.toVideoRate(rate);
    }

    public void setPlayerRateList(List<PEPlayerRate> rates) {
        // Always uses the old list style with no ad template.
        setVideoRateList(PEVideoRate.toVideoRates(rates), null, false);
    }

    /**
     * onItemClick is required; the TV-click and query callbacks default to no-ops.
     */
    public interface OnItemClickListener {
        void onItemClick(PEVideoRate rate, PEPlayerRate playerRate);

        default void onTvRateItemClick(PEVideoRate beSelected) {

        }

        default void onRateQueryClick(String videoId) {

        }
    }


    /**
     * Ad click and show callbacks come from OnAdTemplateViewHolderListener, and onAdCloseClick
     * defaults to a no-op.
     */
    public interface OnReportListener extends OnAdTemplateViewHolderListener {
        void contentShowReport(String contentType, String contentId);

        @Override
        default void onAdCloseClick() {

        }

        void onRateCardShow(PEVideoRate rate, int position);
    }

    private void initEvent() {

    }

    @Override
    public PEVideoRate getCurrentRateBase() {
        return mRate;
    }


    @Override
    public void onVideoRateItemClick(PEVideoRate rate, int position) {
        if (mOnItemClickListener != null) {
            Object data = rate.getData();
            PEPlayerRate playerRate = data instanceof PEPlayerRate ? (PEPlayerRate) data : null;
            mOnItemClickListener.onItemClick(rate, playerRate);
        }
    }


    @Override
    public void onTvRateItemClick(PEVideoRate rate, int position) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onTvRateItemClick(rate);
        }
    }

    @Override
    public void onRateQueryClick(String videoId) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onRateQueryClick(videoId);
        }
    }

    @Override
    public void onReportContentShow(PEVideoRate rate, int position) {
        if (mOnReportListener != null) {
            if (rate != null && rate.getClarity4k() != null) {
                mOnReportListener.onRateCardShow(rate, position);
            } else if (rate != null) {
                rate.isLiveRate();
            }
        }
    }

    @Override
    public boolean isShowTrySeeBase() {
        return false;
    }

    public void refreshAd(PEAdTemplateBean mTemplateBean) {
        // Does nothing until setVideoRateList has created an adapter, and otherwise rebinds every
        // row.
        if (mAdapter != null) {
            mAdapter.setAdTemplate(mTemplateBean);
            mAdapter.notifyDataSetChanged();
        }
    }
}
