/*
 * Shows a themed panel that lists teams, each with a rank badge, name and description, and uses
 * one EmptyLayout for the loading, empty, error and no-network states. The host should call
 * setCurTheme before setData. setCurTheme colors the panel backgrounds and stores the text color,
 * and setData passes that stored color and the team list to the inner adapter, so rows get
 * whatever color is stored at that moment. showEmpty and showError hide the close icon, the
 * content panel and the list, and switch to showNetError when the device is offline. Close taps
 * and retry taps reach the host only through GroupAnalysisListener.
 */
package com.ixsatro.mobile.video.data.grouprank;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.data.adapter.BasketBallScoreBoardAdapter;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.DrawableUtil;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

public class GroupAnalysisView extends FrameLayout {

    private RecyclerView mRecycleAnalysis;

    private GroupAnalysisAdapter mAdapter;

    private EmptyLayout mElEmpty;

    /**
     * Root panel; setCurTheme gives it the theme background color with only its top corners
     * rounded.
     */
    private View mLayoutRoot;

    private TextView mTitleView;
    private ImageView mCloseIv;
    /**
     * Rounded panel tinted from the text color; showEmpty and showError hide it, and setData shows
     * it again.
     */
    private FrameLayout mLayoutContent;

    private GroupAnalysisListener mGroupAnalysisListener;
    /**
     * Text color resolved by setCurTheme and handed to the adapter on every setData call; it stays
     * 0 until setCurTheme runs.
     */
    private int mTextColor;

    public void setGroupAnalysisListener(GroupAnalysisListener groupAnalysisListener) {
        this.mGroupAnalysisListener = groupAnalysisListener;
    }

    /**
     * Every constructor runs init, which inflates the layout into this view and wires up the list,
     * the adapter and the close button.
     */
    public GroupAnalysisView(@NonNull Context context) {
        super(context);

        init(context);
    }

    public GroupAnalysisView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GroupAnalysisView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        // With attachToRoot true, inflate returns this FrameLayout itself, so the following
        // lookups search the children that were just inflated.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_group_analysis, this, true);

        mRecycleAnalysis = rootView.findViewById(R.id.recycle_analysis);
        mElEmpty = rootView.findViewById(R.id.el_empty);
        mElEmpty.setEmptyViewBgColor("#00ffffff");
        mElEmpty.setHintTextColorRes(R.color.color_999);
        mLayoutRoot = rootView.findViewById(R.id.fr_root);
        mTitleView = rootView.findViewById(R.id.tv_title);
        mCloseIv = rootView.findViewById(R.id.iv_title_close);
        // The close icon only forwards the tap, so the host decides what closing means; with no
        // listener set, the tap does nothing.
        mCloseIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGroupAnalysisListener != null){
                    mGroupAnalysisListener.onClose();
                }
            }
        });
        mLayoutContent = rootView.findViewById(R.id.fl_content);

        mRecycleAnalysis.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // The adapter is created once here, and later setData calls refill its list in place
        // instead of replacing it.
        mAdapter = new GroupAnalysisAdapter(context);
        mRecycleAnalysis.setAdapter(mAdapter);

    }

    /**
     * Colors the panel and the title from two color strings, falling back to the app's white color
     * resource when the text color is empty or fails to parse.
     */
    public void setCurTheme(String curTextColor, String backgroundColor) {
        Log.d("GroupAnalysisViewLog", "GroupAnalysisView setCurTheme textColor=" + curTextColor + " backgroundColor=" + backgroundColor);
        int defColor = ContextCompat.getColor(getContext(), R.color.color_ffffff);
        try {
            int color = ColorUtils.parseRgba(backgroundColor, defColor);
            Log.d("GroupAnalysisViewLog", "GroupAnalysisView setCurTheme ColorUtils.parseRgba color=" + color);
            // Only the top-left and top-right corners get a 12-pixel radius, because
            // GradientDrawable reads the array as x/y pairs for top-left, top-right, bottom-right
            // and bottom-left; the bottom corners stay square.
            Drawable bgDrawable = createRoundDrawable(color, 12, 12, 0, 0);
            mLayoutRoot.setBackground(bgDrawable);
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(curTextColor)) {
            try {
                mTextColor = ColorUtils.parseRgba(curTextColor, defColor);
                // The content tint is derived from the text color, so one theme change recolors
                // the title, the rows and the content panel together.
                int mixColor = ColorUtils.getColorWithAlpha(0.1f, mTextColor);
                // Converts 8 dp to pixels so the content corners scale with screen density, unlike
                // the fixed 12-pixel radius of the root panel.
                int cor8 = ScreenUtils.dip2px(getContext(), 8);
                float[] cornerRadii = new float[]{cor8, cor8, cor8, cor8, cor8, cor8, cor8, cor8};
                GradientDrawable radioDrawable = DrawableUtil.getRoundRectDrawable(cornerRadii, mixColor, 0, 0);
                mLayoutContent.setBackground(radioDrawable);
            } catch (Exception e) {
                mTextColor = defColor;
            }
        } else {
            mTextColor = defColor;
        }
        try {
            mTitleView.setTextColor(mTextColor);
        } catch (Exception e) {

        }
    }

    /**
     * The close icon becomes visible even when data is null; in that case the method returns early
     * and leaves the list and the empty layout as they were.
     */
    public void setData(GroupAnalysisDataEntity data) {
        mCloseIv.setVisibility(View.VISIBLE);
        if (data == null || data.getRetData() == null) {
            return;
        }
        mLayoutContent.setVisibility(VISIBLE);

        if (!TextUtils.isEmpty(data.getRetData().getTitle())) {
            mTitleView.setText(data.getRetData().getTitle());
        }

        // The color is pushed before the list, so the notifyDataSetChanged inside adapter.setData
        // rebinds the rows with the current theme color.
        mAdapter.setCurTextColor(mTextColor);

        // When the team list is null, the empty layout is not hidden, so a loading or error state
        // shown earlier stays on screen.
        if (data.getRetData().getTeamVoList() != null) {
            mElEmpty.hide();
            mElEmpty.setVisibility(View.GONE);
            mRecycleAnalysis.setVisibility(View.VISIBLE);

            mAdapter.setData(data.getRetData().getTeamVoList());
        }
    }

    public void showLoading(){
        mElEmpty.showLoading();
    }
    public void showEmpty() {
        mCloseIv.setVisibility(View.GONE);
        mLayoutContent.setVisibility(GONE);
        mRecycleAnalysis.setVisibility(View.GONE);
        mElEmpty.setVisibility(View.VISIBLE);
        // An offline device gets the no-network state instead of the empty message, so the user
        // sees the real cause.
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
            showNetError();
            return;
        }
        mElEmpty.showEmpty(R.string.private_chat_no_data, R.drawable.xa_state_empty, true);
    }

    public void showError() {
        mCloseIv.setVisibility(View.GONE);
        mLayoutContent.setVisibility(GONE);
        mRecycleAnalysis.setVisibility(View.GONE);
        mElEmpty.setVisibility(View.VISIBLE);
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
            showNetError();
            return;
        }
        mElEmpty.showError(getContext().getString(R.string.fetch_data_error), R.drawable.xa_state_error, R.color.white, R.drawable.bg_refresh_dart_mode, getContext().getString(R.string.try_refresh2), errorClickListener);
    }

    /**
     * Unlike showEmpty and showError, this method does not change the visibility of the list or
     * the content panel; it only hides the close icon and switches the empty layout.
     */
    public void showNetError() {
        mCloseIv.setVisibility(View.GONE);
        mElEmpty.showError("网络异常，请检查网络连接", R.drawable.xa_state_no_net, R.color.white, R.drawable.bg_refresh_dart_mode, getContext().getString(R.string.try_refresh2), errorClickListener);
    }

    /**
     * Retry handler shared by the error and no-network states: while the device is still offline
     * it only shows a toast, otherwise it shows loading and asks the host to reload.
     */
    public EmptyLayout.OnErrorClickListener errorClickListener = new EmptyLayout.OnErrorClickListener() {
        @Override
        public void onErrorClick() {
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                ToastUtil.showToast(getContext().getString(R.string.common_no_net));
                return;
            }
            // Loading stays visible until the host calls showEmpty or showError, or calls setData
            // with a non-null team list, which hides the empty layout.
            mElEmpty.showLoading();
            if (mGroupAnalysisListener != null){
                mGroupAnalysisListener.onRetryLoading();
            }
        }
    };

    private Drawable createRoundDrawable(int color, float leftTopRadius, float rightTopRadius, float rightBottomRadius, float leftBottomRadius) {
        float[] outerRadii = new float[]{leftTopRadius, leftTopRadius,
                rightTopRadius, rightTopRadius,
                rightBottomRadius, rightBottomRadius,
                leftBottomRadius, leftBottomRadius};
        GradientDrawable roundRectDrawable = new GradientDrawable();
        roundRectDrawable.setColor(color);
        roundRectDrawable.setCornerRadii(outerRadii);
        return roundRectDrawable;
    }

    private int parseColor(String color) throws IllegalArgumentException {
        // 如果颜色字符串为空或无效，抛出异常
        if (TextUtils.isEmpty(color)) {
            throw new IllegalArgumentException("Color string is empty");
        }
        // 如果颜色字符串不符合预期的格式，抛出异常
        if (!color.startsWith("#")) {
            throw new IllegalArgumentException("Invalid color format: " + color);
        }
        // 解析颜色字符串并返回颜色值
        return Color.parseColor(color);
    }

    private static class GroupAnalysisAdapter extends RecyclerView.Adapter<ViewHolder> {

        private List<GroupAnalysisDataEntity.RetDataBean.TeamVoListBean> mDataList = new ArrayList<>();
        private Context mContext;
        /**
         * Holds -1 until setCurTextColor is called; the enclosing view always sets it before
         * handing over data.
         */
        private int mTextColor = -1;

        public GroupAnalysisAdapter(Context context) {
            mContext = context;
        }

        public void setCurTextColor(int mTextColor) {
            this.mTextColor = mTextColor;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return ViewHolder.createViewHolder(mContext, parent, R.layout.item_group_analysis);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // An empty list binds nothing, and the bounds check below guards against a position
            // outside the current list.
            if (mDataList == null || mDataList.isEmpty()) {
                return;
            }
            if (position >= 0 && position < mDataList.size()) {
                GroupAnalysisDataEntity.RetDataBean.TeamVoListBean dataBean = mDataList.get(position);
                // The rank badge background comes from the team's order color, with a drawable
                // resource passed along as the fallback.
                BasketBallScoreBoardAdapter.setViewBackgroundDrawable(dataBean.getTeamOrderColor(),R.drawable.shape_cor4_f46f2c, holder,R.id.tv_rank);
                TextView teamRankTv = holder.getView(R.id.tv_rank);
                // The rank number is always white so it stays readable on the colored badge, while
                // the name and description below follow the theme color.
                teamRankTv.setTextColor(mContext.getResources().getColor(R.color.white));
                teamRankTv.setText(String.valueOf(dataBean.getTeamOrder()));
                TextView teamNameTv = holder.getView(R.id.tv_team_name);
                teamNameTv.setText(dataBean.getTeamName());
                try {
                    teamNameTv.setTextColor(mTextColor);
                }catch (Exception e){

                }
                TextView teamDescTv = holder.getView(R.id.tv_team_desc);
                teamDescTv.setText(dataBean.getTeamDesc());
                try {
                    teamDescTv.setTextColor(mTextColor);
                }catch (Exception e){

                }

            }
        }

        @Override
        public int getItemCount() {
            return mDataList == null ? 0 : mDataList.size();
        }

        /**
         * A null or empty list leaves the existing rows in place; for example, five rows stay five
         * after setData(empty), although the adapter still notifies so the rows rebind.
         */
        public void setData(List<GroupAnalysisDataEntity.RetDataBean.TeamVoListBean> dataList) {
            if (dataList != null && !dataList.isEmpty()) {
                mDataList.clear();
                mDataList.addAll(dataList);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Callbacks to the host: onClose comes from the close icon, and onRetryLoading comes from the
     * retry button once the network check passes.
     */
    public interface GroupAnalysisListener {
        void onClose();
        void onRetryLoading();
    }
}
