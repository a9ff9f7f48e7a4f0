/*
 * Supplies a RecyclerView with clarity options, each shown with a title, an optional icon, an
 * optional subtitle and a question-mark button. setData replaces the list and records the
 * currently selected format. onBindViewHolder gives each holder its bean together with that shared
 * format, and the holder highlights the row whose format matches. Row taps go to a
 * MultiItemTypeAdapter listener with the row position, and question-mark taps go to
 * IOnClarifyQuestionClickListener with the bean's url. Listeners are passed to a holder on every
 * bind, so setting them later reaches rows only as they are rebound.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IOnClarifyQuestionClickListener;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveClarifyMenuLanAdapter extends RecyclerView.Adapter<LiveClarifyMenuLanAdapter.LiveClarifyMenuLanViewHolder>{
    /**
     * setData clears this list and copies the caller's items into it, so later changes to the
     * caller's list do not reach the rows until setData is called again.
     */
    private List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> mCharatyInfoBeans = new ArrayList<>();
    private MultiItemTypeAdapter.OnItemClickListener mOnItemClickListener;
    private String mCurrentFormat;
    private IOnClarifyQuestionClickListener mOnClarifyQuestionClickListener;


    /**
     * When CommonUtils.isListEmpty reports the input as empty, the list stays cleared.
     * notifyDataSetChanged still runs in that case, so the old rows are removed.
     */
    public void setData(List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> charatyInfoBeans, String currentFormat, boolean isSupportHdr) {
        mCharatyInfoBeans.clear();
        this.mCurrentFormat = currentFormat;
        this.mIsSupportHdr = isSupportHdr;
        if (!CommonUtils.isListEmpty(charatyInfoBeans)) {
            mCharatyInfoBeans.addAll(charatyInfoBeans);
        }
        notifyDataSetChanged();
    }

    /**
     * Only the selection changes here, and a full rebind recomputes the highlight for every row.
     */
    public void setCurrentFormat(String currentFormat) {
        mCurrentFormat = currentFormat;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(MultiItemTypeAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnClarifyQuestionClickListener(IOnClarifyQuestionClickListener onClarifyQuestionClickListener) {
        mOnClarifyQuestionClickListener = onClarifyQuestionClickListener;
    }

    private boolean mIsSupportHdr;

    @Override
    public LiveClarifyMenuLanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveClarifyMenuLanViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_clarify_lan, parent, false));
    }

    @Override
    public void onBindViewHolder(LiveClarifyMenuLanViewHolder holder, int position) {
        // The bean at this position may be null, and the holder's setData checks for that.
        holder.setData(mCharatyInfoBeans.get(position), mCurrentFormat, position, mIsSupportHdr);
        holder.setOnItemClickListener(mOnItemClickListener);
        holder.setOnClarifyQuestionClickListener(mOnClarifyQuestionClickListener);
    }


    @Override
    public int getItemCount() {
        return mCharatyInfoBeans.size();
    }

    /**
     * Keeps the bean, position and listeners that the click lambdas read when a tap happens, not
     * when they are created.
     */
    public static class LiveClarifyMenuLanViewHolder extends RecyclerView.ViewHolder {
        private TextView mSubTitle;
        private TextView mTvFormat;
        private ImageView mIvIcon;
        private ImageView mIvWenhao;
        private FrameLayout mFlClarityRoot;
        private MultiItemTypeAdapter.OnItemClickListener mOnItemClickListener;
        private IOnClarifyQuestionClickListener mOnClarifyQuestionClickListener;
        private NewMatchDetailEntity.RetDataBean.CharatyInfoBean mCharatyInfoBean;
        private int mPosition;
        public LiveClarifyMenuLanViewHolder(View itemView) {
            super(itemView);
            mFlClarityRoot = itemView.findViewById(R.id.fl_clarity_root);
            mSubTitle = itemView.findViewById(R.id.tv_sub_title);
            mTvFormat = (TextView) itemView.findViewById(R.id.line_item_tv);
            mIvIcon = (ImageView) itemView.findViewById(R.id.iv_clarity_tag);
            mIvWenhao = itemView.findViewById(R.id.iv_wenhao);
            // The lambda reads mPosition at the moment of the click, so it always reports the most
            // recent bind. The format TextView is passed as the clicked view.
            mFlClarityRoot.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mTvFormat, LiveClarifyMenuLanViewHolder.this, mPosition);
                }
            });
            mIvWenhao.setOnClickListener(v -> {
                // A click does something only when a listener, a bound bean and a non-empty url
                // all exist. setData also hides the button when the url is empty.
                if (mOnClarifyQuestionClickListener != null && mCharatyInfoBean != null && !TextUtils.isEmpty(mCharatyInfoBean.url)) {
                    String url = mCharatyInfoBean.url;
                    mOnClarifyQuestionClickListener.onClarifyQuestionClick(url, mPosition);
                }
            });

        }

        /**
         * With a null bean, only the stored bean and position change, and the views keep whatever
         * a previous row bound into them.
         */
        public void setData(NewMatchDetailEntity.RetDataBean.CharatyInfoBean charatyInfoBean, String format, int position, boolean isSupportHdr){
            mCharatyInfoBean = charatyInfoBean;
            mPosition = position;
            if(null != charatyInfoBean) {
                mTvFormat.setTag(position);
                // If the title is empty, the text is left as it was; otherwise the shown text
                // comes from getRealTitle.
                if(!TextUtils.isEmpty(charatyInfoBean.title)) {
                    mTvFormat.setText(charatyInfoBean.getRealTitle("610"));
                }
                // setSelectedState reads mCharatyInfoBean, so it has to run after that field is
                // assigned at the top of this method.
                setSelectedState(format);
                if(!StringUtils.isEmpty(charatyInfoBean.icon)) {
                    Glide.with(itemView.getContext()).load(charatyInfoBean.icon).into(mIvIcon);
                    mIvIcon.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the icon's space in the layout, whereas the subtitle below
                    // uses GONE and removes its space.
                    mIvIcon.setVisibility(View.INVISIBLE);
                }
                // Rows are SCREEN_VALUE(100) tall with a subtitle and SCREEN_VALUE(84) without
                // one.
                if (!TextUtils.isEmpty(charatyInfoBean.subTitle)){
                    mSubTitle.setText(charatyInfoBean.subTitle);
                    mSubTitle.setVisibility(View.VISIBLE);
                    mFlClarityRoot.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(100);
                }else {
                    mSubTitle.setVisibility(View.GONE);
                    mFlClarityRoot.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(84);
                }

                if (!TextUtils.isEmpty(charatyInfoBean.url)){
                    mIvWenhao.setVisibility(View.VISIBLE);
                }else {
                    mIvWenhao.setVisibility(View.GONE);
                }
            }

        }


        private void setSelectedState(String format) {
            // TextUtils.equals handles null, so a row whose format is null is highlighted when the
            // current format is also null.
            if(TextUtils.equals(format, mCharatyInfoBean.format)) {
                // Both branches set bold and the background because a recycled holder still
                // carries the previous row's state.
                mTvFormat.getPaint().setFakeBoldText(true);
                mFlClarityRoot.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.shape_clarity_select_4));
            } else {
                mTvFormat.getPaint().setFakeBoldText(false);
                mFlClarityRoot.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.shape_clarity_unselect_4));
            }
        }

        public void setOnItemClickListener(MultiItemTypeAdapter.OnItemClickListener onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

        public void setOnClarifyQuestionClickListener(IOnClarifyQuestionClickListener onClarifyQuestionClickListener) {
            mOnClarifyQuestionClickListener = onClarifyQuestionClickListener;
        }
    }


}
