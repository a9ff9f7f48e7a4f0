/*
 * Shows a RecyclerView list of stream format choices built from CharatyInfoBean entries. setData
 * keeps an untouched copy of the input and, when mFrom is 0, a regrouped copy for display: an
 * optional ad row first, then the larger formats, then one fold row that holds the formats below
 * 1080. Each bean's viewType picks one of three holders (ad, fold, normal) or an empty
 * placeholder. The adapter pushes mFrom, both click listeners and the current format into each
 * holder at bind time. setFrom rebuilds the display list from the stored copy, so it can be called
 * before or after setData.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IOnClarifyQuestionClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveClarifyItemComponent;
import com.ixsatro.mobile.video.sportAd.BannerADData;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.sportAd.TemplateADData;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.view.EmptyViewHolder;
import com.ixsatro.mobile.video.view.flowlayout.fold.FlowListView;

import java.util.ArrayList;
import java.util.List;

public class LiveClarifyUnifiedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Display list that backs getItemCount and getItemViewType; when mFrom is 0 it can hold an ad
     * bean and a fold bean that formatList creates and that are not in the input.
     */
    private List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> mCharatyInfoBeans = new ArrayList<>();
    /**
     * Input list in its original order, never regrouped; setFrom rebuilds from it,
     * setCurrentFormat marks selection on it, and getCharatyInfoBeanByPos indexes into it.
     */
    private List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> mRawCharatyInfoBeans = new ArrayList<>();
    private String mCurrentFormat;
    private boolean mIsSupportHdr;
    /**
     * True only while formatList has put an ad bean at index 0 of the display list;
     * onBindViewHolder then lowers the reported position of every row by one.
     */
    private boolean isHasAD;
    private MultiItemTypeAdapter.OnItemClickListener mOnItemClickListener;
    private IOnClarifyQuestionClickListener mOnClarifyQuestionClickListener;
    private BannerADData mBannerADData;
    /**
     * Starts at -1, so setData does not regroup until setFrom(0) is called; holders start at 0 but
     * are overwritten with this value on every bind.
     */
    private int mFrom = -1;

    /**
     * Replaces both lists; the raw list keeps the input order untouched, while the shown list is
     * regrouped only when mFrom is 0. A null or empty input leaves both empty and still refreshes
     * the view. isHasAD is recomputed by formatList, and is cleared when the list is not
     * regrouped.
     */
    public void setData(List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> charatyInfoBeans,
                        BannerADData bannerADData,
                        String currentFormat,
                        boolean isSupportHdr) {
        mCharatyInfoBeans.clear();
        mRawCharatyInfoBeans.clear();
        mBannerADData = bannerADData;
        mCurrentFormat = currentFormat;
        mIsSupportHdr = isSupportHdr;
        // CommonUtils.isListEmpty covers the null case here, so both lists simply stay empty.
        if(!CommonUtils.isListEmpty(charatyInfoBeans)) {
            mRawCharatyInfoBeans.addAll(charatyInfoBeans);
            if(mFrom == 0) {
                // formatList also sets isHasAD, depending on whether it inserted an ad row.
                mCharatyInfoBeans.addAll(formatList(charatyInfoBeans,bannerADData));
            } else {
                isHasAD = false;
                mCharatyInfoBeans.addAll(charatyInfoBeans);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Builds the display order: an optional ad bean at index 0, then the input entries that are
     * not viewType 0 or whose format parses to 1080 or more, in input order, then one fold bean
     * holding the rest. Example: viewType 0 formats 720, 1080, 480 give [1080, fold{720, 480}], or
     * [ad, 1080, fold{720, 480}] when an ad is shown.
     */
    private List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> formatList(List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> bs,BannerADData bannerADData) {
        List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> list = new ArrayList<>();
        NewMatchDetailEntity.RetDataBean.CharatyInfoBean foldBean = new NewMatchDetailEntity.RetDataBean.CharatyInfoBean();
        foldBean.viewType = 1;
        foldBean.mFoldClarifies = new ArrayList<>();
        // An ad row is added only on non-large screens with a non-empty template_2 list; only the
        // first template is copied, into a fresh bean of viewType 2.
        if(!RSScreenUtils.isLargeScreen && bannerADData != null && CommonUtils.isListNotEmpty(bannerADData.getTemplate_2())) {
            NewMatchDetailEntity.RetDataBean.CharatyInfoBean bean = new NewMatchDetailEntity.RetDataBean.CharatyInfoBean();
            bean.viewType = 2;
            bannerADData.getTemplate_2().get(0).copyTo(bean);
            list.add(0,bean);
            isHasAD = true;
        } else {
            isHasAD = false;
        }
        for(NewMatchDetailEntity.RetDataBean.CharatyInfoBean bean : bs) {
            // Only viewType 0 entries can be folded, so entries of other types pass through in
            // place.
            if(bean.viewType == 0 && Utils.parseInt(bean.format)<1080) {
                foldBean.mFoldClarifies.add(bean);
            } else {
                list.add(bean);
            }
        }
        // The fold bean is appended only when it has children, so no empty fold row is ever shown.
        if(CommonUtils.isListNotEmpty(foldBean.mFoldClarifies)) {
            list.add(foldBean);
        }
        return list;
    }

    /**
     * Stores the mode, then replays setData with the stored banner, format and HDR flag so the
     * display list is regrouped at once. A copy of the raw list is passed because setData clears
     * mRawCharatyInfoBeans before reading its argument, and passing the field itself would empty
     * it.
     */
    public void setFrom(int from) {
        mFrom = from;
        List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> beans = new ArrayList<>();
        if(CommonUtils.isListNotEmpty(mRawCharatyInfoBeans)) {
            beans.addAll(mRawCharatyInfoBeans);
        }
        setData(beans,mBannerADData,mCurrentFormat,mIsSupportHdr);
    }

    /**
     * Indexes the raw input list, not the display list. Returns null for an ad-type entry or an
     * index out of range, and shows a short toast in debug builds in either case.
     */
    public NewMatchDetailEntity.RetDataBean.CharatyInfoBean getCharatyInfoBeanByPos(int pos) {
        if(pos >= 0 && pos < mRawCharatyInfoBeans.size()) {
            NewMatchDetailEntity.RetDataBean.CharatyInfoBean bean = mRawCharatyInfoBeans.get(pos);
            if(bean.viewType == 2) {
                if(Logcat.DEBUG) {
                    ToastUtil.showShortToast("广告数据");
                }
                return null;
            }
            return bean;
        } else {
            if(Logcat.DEBUG) {
                ToastUtil.showShortToast("数据异常");
            }
            return null;
        }
    }

    /**
     * Sets isSelected on the raw beans, which are the same objects referenced by the display list
     * and by fold children. The rebind that follows still decides highlighting from
     * mCurrentFormat, not from isSelected.
     */
    public void setCurrentFormat(String format) {
        mCurrentFormat = format;
        if(CommonUtils.isListNotEmpty(mRawCharatyInfoBeans)) {
            for(NewMatchDetailEntity.RetDataBean.CharatyInfoBean bean : mRawCharatyInfoBeans) {
                bean.isSelected =  (bean.format !=null && bean.format.equals(format));
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(MultiItemTypeAdapter.OnItemClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    public void setOnClarifyQuestionClickListener(IOnClarifyQuestionClickListener onClarifyQuestionClickListener) {
        mOnClarifyQuestionClickListener = onClarifyQuestionClickListener;
    }

    /**
     * Type 2 inflates the ad layout, type 1 builds a LinearLayout in code (horizontal by default)
     * that the fold holder fills, type 0 inflates the normal row, and any other type gets an empty
     * placeholder view.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == 2) {
            View view =  LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_live_clarify_ad, parent, false);
            return new LiveClarifyADViewHolder(view);
        } else if(viewType == 1) {
            LinearLayout foldContent = new LinearLayout(parent.getContext());
            foldContent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new LiveClarifyFoldViewHolder(foldContent);
        } else if(viewType == 0) {
            View view =  LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_live_clarify_unified, parent, false);
            return new LiveClarifyNormalViewHolder(view);
        } else {
            return new EmptyViewHolder(new View(parent.getContext()));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // When an ad row is at the top, normal and fold rows report their position minus one, so
        // the first non-ad row at adapter position 1 reports 0; the ad holder gets the unshifted
        // position.
        int pos = position;
        if(isHasAD) {
            pos --;
        }
        if(viewHolder instanceof LiveClarifyNormalViewHolder) {
            LiveClarifyNormalViewHolder holder1 = (LiveClarifyNormalViewHolder)viewHolder;
            // mFrom and both listeners are set before setData, so the holder reads the current
            // mode while binding.
            holder1.setFrom(mFrom);
            holder1.setOnItemClickListener(mOnItemClickListener);
            holder1.setOnClarifyQuestionClickListener(mOnClarifyQuestionClickListener);
            holder1.setData(mCharatyInfoBeans.get(position),mCurrentFormat,pos,mIsSupportHdr,false);
        } else if(viewHolder instanceof LiveClarifyFoldViewHolder) {
            LiveClarifyFoldViewHolder holder1 = (LiveClarifyFoldViewHolder)viewHolder;
            holder1.setFrom(mFrom);
            holder1.setOnItemClickListener(mOnItemClickListener);
            holder1.setOnClarifyQuestionClickListener(mOnClarifyQuestionClickListener);
            // The fold holder gets isFold true, which its child components receive along with the
            // data.
            holder1.setData(mCharatyInfoBeans.get(position),mCurrentFormat,pos,mIsSupportHdr,true);
        } else if(viewHolder instanceof LiveClarifyADViewHolder) {
            LiveClarifyADViewHolder holder1 = (LiveClarifyADViewHolder)viewHolder;
            holder1.setOnItemClickListener(mOnItemClickListener);
            holder1.setOnClarifyQuestionClickListener(mOnClarifyQuestionClickListener);
            // Only the listeners are pushed here; the ad holder keeps its default mFrom.
            holder1.setData(mCharatyInfoBeans.get(position),mCurrentFormat,position,mIsSupportHdr,false);
        }
    }

    @Override
    public int getItemCount() {
        return mCharatyInfoBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the bean, so input beans with a viewType other than 0, 1 or
        // 2 land in EmptyViewHolder.
        return mCharatyInfoBeans.get(position).viewType;
    }

    /**
     * Shared base for the three row holders; setData records the bean and the reported position
     * that the click handlers later pass on, while listeners and mFrom are pushed in by the
     * adapter.
     */
    public static class LiveCharifyBaseViewHolder extends RecyclerView.ViewHolder {
        protected NewMatchDetailEntity.RetDataBean.CharatyInfoBean mCharatyInfoBean;
        protected MultiItemTypeAdapter.OnItemClickListener mOnItemClickListener;
        protected IOnClarifyQuestionClickListener mOnClarifyQuestionClickListener;
        protected int mPosition;
        protected int mFrom = 0;
        public LiveCharifyBaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void setData(NewMatchDetailEntity.RetDataBean.CharatyInfoBean infoBean, String format,int pos,boolean isSupportHdr,boolean isFold) {
            mCharatyInfoBean = infoBean;
            mPosition = pos;
        }

        public void setFrom(int from) {
            mFrom = from;
        }

        public void setOnItemClickListener(MultiItemTypeAdapter.OnItemClickListener itemClickListener) {
            mOnItemClickListener = itemClickListener;
        }

        public void setOnClarifyQuestionClickListener(IOnClarifyQuestionClickListener onClarifyQuestionClickListener) {
            mOnClarifyQuestionClickListener = onClarifyQuestionClickListener;
        }
    }

    public static class LiveClarifyFoldViewHolder extends LiveCharifyBaseViewHolder {
        LinearLayout mRootView;
        public LiveClarifyFoldViewHolder(@NonNull View itemView) {
            super(itemView);
            // If the item view is not a LinearLayout, mRootView stays null and setData draws
            // nothing.
            if(itemView instanceof LinearLayout) {
                this.mRootView = (LinearLayout)itemView;
            }
        }

        @Override
        public void setData(NewMatchDetailEntity.RetDataBean.CharatyInfoBean infoBean, String format, int position, boolean isSupportHdr, boolean isFold) {
            super.setData(infoBean, format, position, isSupportHdr, isFold);
            if(mRootView != null) {
                // Clears the children left over from an earlier bind, since recycled holders reuse
                // the same container.
                mRootView.removeAllViews();
                if (infoBean != null && CommonUtils.isListNotEmpty(infoBean.mFoldClarifies)) {
                    // Always fills three equal-weight slots, the first two with a 12dp end margin.
                    // Missing entries become blank spacers so each cell keeps a third of the
                    // width; entries past the third are not shown. Example: two folded formats
                    // give two components and one spacer.
                    for(int i=0;i<3;i++) {
                        if(i< mCharatyInfoBean.mFoldClarifies.size()) {
                            NewMatchDetailEntity.RetDataBean.CharatyInfoBean bean = mCharatyInfoBean.mFoldClarifies.get(i);
                            LiveClarifyItemComponent view = new LiveClarifyItemComponent(itemView.getContext());
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutParams.weight = 1;
                            if(i<2) {
                                layoutParams.setMarginEnd(ScreenUtils.dip2px(itemView.getContext(),12));
                            }
                            view.setLayoutParams(layoutParams);
                            mRootView.addView(view);
                            view.setFrom(mFrom);
                            // Each child gets the row position plus its slot index, so slot 2 of a
                            // fold row reported at 4 passes 6.
                            view.setData(bean,format,position + i,isSupportHdr,isFold);
                            view.setOnClarifyQuestionClickListener(mOnClarifyQuestionClickListener);
                            view.setOnItemClickListener(mOnItemClickListener);
                        } else {
                            View view = new View(itemView.getContext());
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutParams.weight = 1;
                            if(i<2) {
                                layoutParams.setMarginEnd(ScreenUtils.dip2px(itemView.getContext(),12));
                            }
                            view.setLayoutParams(layoutParams);
                            mRootView.addView(view);
                        }
                    }
                }
            }
        }
    }

    public static class LiveClarifyADViewHolder extends LiveCharifyBaseViewHolder {
        private ImageView mIvAd;
        private ImageView mIvTag;
        private View mRootView;

        public LiveClarifyADViewHolder(@NonNull View itemView) {
            super(itemView);
            mRootView = itemView.findViewById(R.id.fl_clarity_ad_root);
            mIvAd = itemView.findViewById(R.id.iv_serials_ad);
            mIvTag = itemView.findViewById(R.id.iv_header_ad_tip);
            // A click acts only when the ad has a non-empty uri; the uri is put into the clicked
            // view's tag for the item listener, and the click report is sent even when no listener
            // is set.
            mRootView.setOnClickListener(view -> {
                if(mCharatyInfoBean != null && mCharatyInfoBean.mAdTemplateBean != null && StringUtils.isNotEmpty(mCharatyInfoBean.mAdTemplateBean.getUri()) ) {
                    if(mOnItemClickListener != null) {
                        view.setTag(mCharatyInfoBean.mAdTemplateBean.getUri());
                        mOnItemClickListener.onItemClick(view,this,mPosition);
                    }
                    SportAdUtils.report(mCharatyInfoBean.mAdTemplateBean.clk);
                }
            });
        }

        @Override
        public void setData(NewMatchDetailEntity.RetDataBean.CharatyInfoBean infoBean, String format, int position, boolean isSupportHdr, boolean isFold) {
            super.setData(infoBean, format, position, isSupportHdr, isFold);
            // The whole row is hidden and the image tag cleared when there is no template, no
            // image list, an empty first image url, or an invalid context.
            if(mCharatyInfoBean != null && mCharatyInfoBean.mAdTemplateBean != null && !CommonUtils.isListEmpty(mCharatyInfoBean.mAdTemplateBean.getImg())) {
                String imgUrl = mCharatyInfoBean.mAdTemplateBean.getImg().get(0);
                if(!StringUtils.isEmpty(imgUrl) && GlideImageUtils.isContextValid(itemView.getContext())) {
                    // The ad badge follows the template's needAdBadge flag, and the template is
                    // kept in the image tag while loading.
                    mIvTag.setVisibility(mCharatyInfoBean.mAdTemplateBean.needAdBadge ? View.VISIBLE :  View.GONE);
                    mIvAd.setTag(mCharatyInfoBean.mAdTemplateBean);
                    Glide.with(itemView.getContext())
                            .asDrawable()
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // A failed load hides the row; returning false lets Glide
                                    // finish its normal failure handling.
                                    mRootView.setVisibility(View.GONE);
                                    mIvAd.setTag(null);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    mRootView.setVisibility(View.VISIBLE);
                                    // Posted so the width is read after layout; the height is
                                    // width times 0.18731563, so a 1000px wide root gives a 187px
                                    // image. A zero width from an unmeasured view is skipped by
                                    // the check below.
                                    mRootView.post(() -> {
                                        try {
                                            int highValue = (int) (mRootView.getWidth() * 0.18731563f);
                                            if(highValue > 0) {
                                                ViewGroup.LayoutParams lp = mIvAd.getLayoutParams();
                                                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                                lp.height = highValue;
                                                mIvAd.setLayoutParams(lp);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    });

                                    return false;
                                }
                            })
                            .load(imgUrl)
                            .into(mIvAd);
                } else {
                    mRootView.setVisibility(View.GONE);
                    mIvAd.setTag(null);
                }
            } else {
                mRootView.setVisibility(View.GONE);
                mIvAd.setTag(null);
            }
        }
    }

    public static class LiveClarifyNormalViewHolder extends LiveCharifyBaseViewHolder {
        private FrameLayout mFlClarityRoot;
        private TextView mSubTitle;
        private TextView mTvTag;
        private TextView mTvFormat;
        private ImageView mIvAd;
        private FlowListView mCvTagLayout;
        private LiveClarifyTagAdapter mTagAdapter;
        private ImageView mIvIcon;
        //问号标签，点击时回调说明链接
        private ImageView mIvWenhao;


        public LiveClarifyNormalViewHolder(@NonNull View itemView) {
            super(itemView);

            mFlClarityRoot = itemView.findViewById(R.id.fl_clarity_root);
            mSubTitle = itemView.findViewById(R.id.tv_sub_title);
            mTvFormat = itemView.findViewById(R.id.line_item_tv);
            mTvTag = itemView.findViewById(R.id.clarity_sign_tv);
            mIvAd = itemView.findViewById(R.id.iv_live_clarify_right_ad);
            mIvIcon = itemView.findViewById(R.id.iv_clarity_tag);
            mIvWenhao = itemView.findViewById(R.id.iv_wenhao);
            mCvTagLayout = itemView.findViewById(R.id.tv_live_clarify_tags);
            // The format TextView, not the clicked root, is handed to the listener; setData tags
            // it with the row position.
            mFlClarityRoot.setOnClickListener(view -> {
                if(mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mTvFormat,this,mPosition);
                }
            });
            mTvFormat.getPaint().setFakeBoldText(true);
            // Forwards the entry's url and position to the question-mark listener, only when both
            // the listener and a non-empty url exist.
            mIvWenhao.setOnClickListener(view -> {
                if(mOnClarifyQuestionClickListener != null &&
                        mCharatyInfoBean != null &&
                        !TextUtils.isEmpty(mCharatyInfoBean.url)) {
                    String url = mCharatyInfoBean.url;
                    mOnClarifyQuestionClickListener.onClarifyQuestionClick(url,mPosition);
                }
                if(mCharatyInfoBean != null && !TextUtils.isEmpty(mCharatyInfoBean.url)) {
                    String url= mCharatyInfoBean.url;
                }
            });
            // One tag adapter per holder; setData later swaps in the tag list for each bound
            // entry.
            mTagAdapter = new LiveClarifyTagAdapter();
            mCvTagLayout.setAdapter(mTagAdapter);
        }

        @Override
        public void setData(NewMatchDetailEntity.RetDataBean.CharatyInfoBean infoBean, String format,int pos,boolean isSupportHdr,boolean isFold) {
            // Sets the same fields as the base setData without calling it.
            mCharatyInfoBean = infoBean;
            mPosition = pos;

            if(infoBean != null) {
                mTvFormat.setTag(mPosition);
                // With mFrom 0 the title comes from getRealTitleInList with "610"; in other modes
                // the plain title is shown.
                if(mFrom == 0) {
                    mTvFormat.setText(infoBean.getRealTitleInList("610"));
                } else {
                    mTvFormat.setText(infoBean.title);
                }

                // Highlighting compares the adapter's current format with this entry's format as
                // strings; TextUtils.equals also treats two nulls as equal.
                boolean isSelectedItem = TextUtils.equals(format,mCharatyInfoBean.format);
                setSelectedState(isSelectedItem,isFold);

                if (!StringUtils.isEmpty(infoBean.icon)) {
                    if(GlideImageUtils.isContextValid(itemView.getContext())) {
                        Glide.with(itemView.getContext())
                                .load(infoBean.icon)
                                .into(mIvIcon);
                    }
                    mIvIcon.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space in the row.
                    mIvIcon.setVisibility(View.INVISIBLE);
                }

                //非大屏时显示右侧广告图
                if(!RSScreenUtils.isLargeScreen && StringUtils.isNotEmpty(infoBean.bgPic)) {
                    mIvAd.setVisibility(View.VISIBLE);
                    if(GlideImageUtils.isContextValid(itemView.getContext())) {
                        Glide.with(itemView.getContext())
                                .load(infoBean.bgPic)
                                .into(mIvAd);
                    }
                } else {
                    mIvAd.setVisibility(View.GONE);
                }

                // An isHdr of 0 uses tags, any other value uses hdrTags; a non-empty tag list
                // replaces the subtitle, an empty one hides the tag layout and falls back to
                // setSubTile.
                if(mCharatyInfoBean.isHdr == 0) {
                    if(CommonUtils.isListNotEmpty(mCharatyInfoBean.tags)) {
                        mCvTagLayout.setVisibility(View.VISIBLE);
                        mSubTitle.setVisibility(View.GONE);
                        mTagAdapter.setNewData(mCharatyInfoBean.tags,isSelectedItem);
                    } else {
                        mCvTagLayout.setVisibility(View.GONE);
                        setSubTile(mCharatyInfoBean);
                    }
                } else {
                    if(CommonUtils.isListNotEmpty(mCharatyInfoBean.hdrTags)) {
                        mCvTagLayout.setVisibility(View.VISIBLE);
                        mSubTitle.setVisibility(View.GONE);
                        mTagAdapter.setNewData(mCharatyInfoBean.hdrTags,isSelectedItem);
                    } else {
                        mCvTagLayout.setVisibility(View.GONE);
                        setSubTile(mCharatyInfoBean);
                    }
                }

                //如有url显示问号标签
                if(!TextUtils.isEmpty(infoBean.url)) {
                    mIvWenhao.setVisibility(View.VISIBLE);
                } else {
                    mIvWenhao.setVisibility(View.GONE);
                }

                // The pay tag is set only outside mode 0; in mode 0 mTvTag keeps whatever
                // visibility it already had.
                if(mFrom != 0) {
                    // Shown when the format contains 1080 and getIsPay is "1"; the constant-first
                    // equals also handles a null value.
                    if(infoBean.format != null && infoBean.format.contains("1080") && "1".equals(infoBean.getIsPay())) {
                        mTvTag.setVisibility(View.VISIBLE);
                        mTvTag.setTextColor(ContextCompat.getColorStateList(itemView.getContext(),
                                R.color.select_dlna_clarity_yellow_color));
                    } else {
                        mTvTag.setVisibility(View.GONE);
                    }
                }
            }
        }

        /**
         * Shows subTitle when non-empty and hides the view otherwise, so an entry without tags or
         * subtitle shows only its title.
         */
        private void setSubTile(NewMatchDetailEntity.RetDataBean.CharatyInfoBean infoBean) {
            if(!TextUtils.isEmpty(infoBean.subTitle)) {
                mSubTitle.setText(infoBean.subTitle);
                mSubTitle.setVisibility(View.VISIBLE);
            } else {
                mSubTitle.setVisibility(View.GONE);
            }
        }

        /**
         * Fold cells use the short background drawables and full rows the unified ones; selected
         * rows turn both texts green, unselected rows use white text and a dimmer white subtitle.
         */
        private void setSelectedState(boolean isSelectedItem,boolean isFold) {
            if (isSelectedItem) {
                mFlClarityRoot.setBackground(ContextCompat.getDrawable(itemView.getContext(),
                        !isFold ? R.drawable.bg_live_clarity_item_unified_selected : R.drawable.bg_live_clarity_short_item_selected));
                mTvFormat.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_00D157));
                mSubTitle.setTextColor(ContextCompat.getColor(itemView.getContext(),R.color.color_00D157));
            } else {
                mFlClarityRoot.setBackground(ContextCompat.getDrawable(itemView.getContext(),
                        !isFold ? R.drawable.bg_live_clarify_item_unified_normal : R.drawable.bg_live_clarity_short_item_unselected));
                mTvFormat.setTextColor(ContextCompat.getColor(itemView.getContext(),R.color.white));
                mSubTitle.setTextColor(ContextCompat.getColor(itemView.getContext(),R.color.white_a50));
            }
        }


    }


}
