/*
 * Feeds a RecyclerView of playback bitrate choices, optionally preceded by one ad row. When an ad
 * template is set and not expired, it takes position 0, getItemCount adds one, and
 * onBindViewHolder shifts rate positions back by one. Closing the ad marks it expired and removes
 * row 0, so the count and the view types stay in step. Each rate row styles itself from whether it
 * equals the listener's current rate, whether it carries 4K clarity data, its VIP and login flags
 * and the trySee switch, then sends clicks and show reports back to the RateListener. Subclasses
 * can restyle rows through the protected colour and background getters.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.rate;

import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.ad.constant.AdTemplateType;
import com.ixsatro.appbusinessui.lib.components.player.ad.interfaces.OnAdTemplateViewHolderListener;
import com.ixsatro.base.lib.utils.PEColorUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;
import com.ixsatro.ui.widget.PETextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放器码率适配器
 * 提供了几个可配置覆盖的几个配置项
 * 内部包含了AdTemplate的适配支持
 */
public class VideoRateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list of rate rows, replaced as a whole by setDataSource and indexed after the ad
     * offset is subtracted.
     */
    protected List<PEVideoRate> videoRates = new ArrayList<>();

    /**
     * Callbacks the host implements. It supplies the current rate and the try-see flag read during
     * binding, and it receives row clicks, query-icon clicks and per-bind show reports. The ad
     * callbacks default to no-ops.
     */
    public interface RateListener extends OnAdTemplateViewHolderListener {
        /**
         * Called with the 4K clarity URL when a row's query icon is tapped.
         */
        default void onRateQueryClick(String url){}
        /**
         * Read on every bind. A row whose rate compares equal (compareTo == 0) to this one is
         * drawn as selected, and a null result leaves every row unselected.
         */
        PEVideoRate getCurrentRateBase();

        void onVideoRateItemClick(PEVideoRate pePlayerRateNew, int position);

        /**
         * Receives clicks on rows that carry 4K clarity data, in place of onVideoRateItemClick.
         */
        default void onTvRateItemClick(PEVideoRate pePlayerRateNew, int position) { }

        /**
         * Fired from every rate-row bind, so it repeats whenever a row is rebound or scrolled back
         * into view.
         */
        void onReportContentShow(PEVideoRate PEVideoRate, int position);

        /**
         * When true, VIP rows hide their tag, and login rows show the login-experience hint to
         * signed-out users.
         */
        boolean isShowTrySeeBase();

        @Override
        default void onAdClick(AdTemplateType type, PEAdTemplateBean bean) { }

        @Override
        default void onAdCloseClick() { }

        @Override
        default void onAdShowReport(AdTemplateType type, PEAdTemplateBean bean) { }

    }

    protected RateListener rateListener;

    /**
     * Ad shown at position 0 while it is non-null and not expired. Setting it does not notify the
     * list, so the row appears on the next refresh, such as setDataSource.
     */
    protected PEAdTemplateBean adTemplate;
    /**
     * When true, rows with 4K clarity data are collapsed to zero height instead of being styled.
     */
    protected boolean trySee;

    private boolean isShowTrySee() {
        return rateListener != null && rateListener.isShowTrySeeBase();
    }

    public void setAdTemplate(PEAdTemplateBean adTemplate) {
        this.adTemplate = adTemplate;
    }

    public void setTrySee(boolean trySee) {
        this.trySee = trySee;
    }

    public VideoRateAdapter(RateListener rateListener) {
        this.rateListener = rateListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType, where only position 0 can be the ad type.
        if (viewType == EXTRA_RATE_TYPE_AD) {
            return AdTemplateViewHolder.create(parent, AdTemplateType.Rate, new OnAdTemplateViewHolderListener() {
                @Override
                public void onAdShowReport(AdTemplateType type, PEAdTemplateBean bean) {
                    VideoRateAdapter.this.onAdShowReport(type, bean);
                }

                @Override
                public void onAdClick(AdTemplateType type, PEAdTemplateBean bean) {
                    VideoRateAdapter.this.onAdClick(type, bean);
                }

                @Override
                public void onAdCloseClick() {
                    // The ad is marked expired first, so getItemCount and getItemViewType already
                    // exclude it by the time notifyItemRemoved(0) tells the list the first row is
                    // gone.
                    if (adTemplate != null) {
                        adTemplate.setExpire(true);
                        notifyItemRemoved(0);
                    }
                }
            });
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pe_item_live_line_layout, parent, false);
        return new RateHolder(itemView);
    }

    protected void onAdShowReport(AdTemplateType type, PEAdTemplateBean bean) {
        if (rateListener!=null) {
            rateListener.onAdShowReport(type, bean);
        }
    }

    protected void onAdClick(AdTemplateType type, PEAdTemplateBean bean) {
        if (rateListener!=null) {
            rateListener.onAdClick(type, bean);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdTemplateViewHolder) {
            ((AdTemplateViewHolder) holder).bind(adTemplate);
            return;
        }
        // Converts an adapter position to a list index. With the ad row counted, the total exceeds
        // the list size by one, so position 1 maps to index 0. Without an ad, position and index
        // match.
        int indexOfReal = getItemCount()==videoRates.size()? position : position-1;
        PEVideoRate videoRate = videoRates.get(indexOfReal);
        if (holder instanceof RateHolder) {
            ((RateHolder) holder).bind(videoRate, indexOfReal);
            return;
        }
        // Reached only for a holder that is neither an ad holder nor a rate row.
        throw new IllegalArgumentException("码率中不识别的数据类型");
    }

    protected static final int EXTRA_RATE_TYPE_AD = 1000;
    @Override
    public int getItemViewType(int position) {
        // Rate rows fall through to the default view type (0), and the constant 1000 keeps the ad
        // type distinct from it.
        if (position == 0 && adTemplate != null && !adTemplate.isExpire()) {
            return EXTRA_RATE_TYPE_AD;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Counts the ad row with the same condition getItemViewType uses, so the two agree.
        int adtype = adTemplate != null && !adTemplate.isExpire()? 1 : 0;
        return videoRates.size() + adtype;
    }

    /**
     * 插入最新的码率数据，并触发刷新，目前是直接删除所有并重新插入
     */
    public void setDataSource(List<PEVideoRate> videoRateList) {
        // Clears and then copies, so later changes to the caller's list do not reach the adapter.
        // A null list makes addAll throw.
        this.videoRates.clear();
        this.videoRates.addAll(videoRateList);
        notifyDataSetChanged();
    }

    /**
     * These getters are read during bind and may be overridden. The colour ones resolve through
     * the host app context, while the select and VIP ones return drawable ids.
     */
    protected int getVipTextColorRes() {
        return PEColorUtils.INSTANCE.getColorRes(PEBusinessLib.INSTANCE.getHostApi().getAppContext(), com.ixsatro.ui.lib.R.color.pec200001);
    }

    protected int getTextColorRes() {
        return PEColorUtils.INSTANCE.getColorRes(PEBusinessLib.INSTANCE.getHostApi().getAppContext(), com.ixsatro.ui.lib.R.color.pec340800);
    }

    protected int getNormalBgRes() {
        return PEColorUtils.INSTANCE.getColorRes(PEBusinessLib.INSTANCE.getHostApi().getAppContext(), com.ixsatro.ui.lib.R.color.pec090101);
    }

    protected int getSelectBgRes() {
        return R.drawable.pe_ic_player_bg_select_green;
    }

    protected int getVipBgRes() {
        return R.drawable.pe_ic_player_bg_select_gold;
    }

    protected int getNormalTextColorRes() {
        return PEColorUtils.INSTANCE.getColorRes(PEBusinessLib.INSTANCE.getHostApi().getAppContext(), com.ixsatro.ui.lib.R.color.pec000201);
    }

    private class RateHolder extends RecyclerView.ViewHolder {

        MaterialCardView root_layout;
        private ImageView iv_bg;
        PETextView bitrate_tv;
        private TextView desc_tv;
        TextView vip_tag;
        private final TextView login_experience_tv;
        private PESizeSimpleDraweeView iv_query;

        public RateHolder(View itemView) {
            super(itemView);
            root_layout = itemView.findViewById(R.id.root_layout);
            iv_bg = itemView.findViewById(R.id.iv_bg);
            bitrate_tv = itemView.findViewById(R.id.bitrate_tv);
            desc_tv = itemView.findViewById(R.id.desc_tv);
            vip_tag = itemView.findViewById(R.id.vip_tag);
            login_experience_tv = itemView.findViewById(R.id.login_experience_tv);
            iv_query = itemView.findViewById(R.id.iv_query);
        }

        /**
         * 4K rows use this multi-value setTextColor overload of PETextView instead of a single
         * colour from the getters.
         */
        private void setItem4kTextViewParams() {
            bitrate_tv.setTextColor(new float[]{0, 0.48f, 0.63f, 1.0f}, 0xffffd98c, 0xffe6b657, 0xffe6a845, 0xffffd98c);
        }

        private void setItemNormalTextViewParams() {
            bitrate_tv.setTextColor(itemView.getContext().getResources().getColor(getTextColorRes()));
        }

        private void setItemNonVipTextViewParams() {
            bitrate_tv.setTextColor(itemView.getContext().getResources().getColor(getNormalTextColorRes()));
        }

        private void setItemVipTextViewParams() {
            bitrate_tv.setTextColor(itemView.getContext().getResources().getColor(getVipTextColorRes()));
        }

        /**
         * Sets a row's tag, description and query icon. A 4K row always shows the tag with the TV
         * tag text, plus its subtitle and a query icon only when those are present. Otherwise, a
         * VIP row shows a VIP tag unless try-see is on, using the sport-VIP text when that flag is
         * set. A non-VIP row shows the login tag only when it is unselected, free with login, the
         * user is signed out and isLine2 is false. Every other case hides the tag.
         */
        private void refreshVipTag(PEVideoRate playerRate, boolean isSelectedMode, int position) {
            if(rateListener != null) {
                rateListener.onReportContentShow(playerRate, position);
            }
            boolean isDescVisible = false;
            boolean isQueryVisible = false;
            // Hidden first and settled at the end from isQueryVisible, so a recycled holder never
            // keeps an icon from its previous row.
            iv_query.setVisibility(View.GONE);

            if (playerRate.getClarity4k() != null) {
                vip_tag.setVisibility(View.VISIBLE);
                vip_tag.setBackgroundResource(R.drawable.pe_demand_rate_dialog_vip_tag_bk);
                vip_tag.setTextColor(PEColorUtils.INSTANCE.getColorRes(itemView.getContext(), com.ixsatro.ui.lib.R.color.pec200201));
                vip_tag.setText(R.string.pe_immersion_tv_tag_name);
                String subTitle = playerRate.getClarity4k().getISubTitle();
                if (!TextUtils.isEmpty(subTitle)) {
                    desc_tv.setText(subTitle);
                    isDescVisible = true;
                }
                String url = playerRate.getClarity4k().getIUrl();
                if (!TextUtils.isEmpty(url)) {
                    isQueryVisible = true;
                    // The listener captures this row's URL and is replaced on every bind that
                    // reaches this point.
                    iv_query.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (rateListener != null) {
                                rateListener.onRateQueryClick(url);
                            }
                        }
                    });
                }
            } else {
                if (playerRate.isVipBitStream()) {
                    if (!isShowTrySee()){
                        vip_tag.setVisibility(View.VISIBLE);
                        vip_tag.setBackgroundResource(R.drawable.pe_demand_rate_dialog_vip_tag_bk);
                        vip_tag.setTextColor(PEColorUtils.INSTANCE.getColorRes(itemView.getContext(), com.ixsatro.ui.lib.R.color.pec200201));
                        if (playerRate.isSportVip()) {
                            vip_tag.setText(R.string.pe_immersion_vip_tag_name);
                        } else {
                            vip_tag.setText(R.string.pe_immersion_vip_name);
                        }
                    } else {
                        vip_tag.setVisibility(View.GONE);
                    }
                } else if (!isSelectedMode && playerRate.isFreeLogin() && !PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().isLogin() && !playerRate.isLine2()) {
                    vip_tag.setVisibility(View.VISIBLE);
                    vip_tag.setBackgroundResource(R.drawable.pe_immersion_demand_rate_dialog_free_login_tag_bk);
                    vip_tag.setTextColor(PEColorUtils.INSTANCE.getColorRes(itemView.getContext(), com.ixsatro.ui.lib.R.color.pec250001));
                    vip_tag.setText(R.string.pe_immersion_login_tag_name);
                } else {
                    vip_tag.setVisibility(View.GONE);
                }
            }
            desc_tv.setVisibility(isDescVisible ? View.VISIBLE : View.GONE);
            iv_query.setVisibility(isQueryVisible ? View.VISIBLE : View.GONE);
        }

        /**
         * Styles one rate row. It sizes the text by orientation, restores the row height and works
         * out selection against the listener's current rate. It then applies 4K, selected or
         * normal styling before calling refreshVipTag and setting the click listener.
         */
        public void bind(final PEVideoRate playerRate, final int position) {
            if (PEScreenUtils.INSTANCE.isScreenLanscape(itemView.getContext())) {
                // Landscape rows use 17dp text and portrait rows use 15dp.
                bitrate_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            } else {
                bitrate_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            }

            String rateText = PEVideoRate.getConfigTitleCompact(playerRate);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            // The height is reset to dp57 on every bind because the 4K try-see case below sets it
            // to 0, and a recycled holder would otherwise stay collapsed.
            params.height = itemView.getContext().getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp57);
            itemView.setLayoutParams(params);
            // The login-experience hint needs all three conditions: try-see is on, the rate is a
            // login rate and no user is signed in.
            if (isShowTrySee() && playerRate.isLoginRate() && !PEBusinessLib.INSTANCE.getPassportApi().isLogin()) {
                login_experience_tv.setVisibility(View.VISIBLE);
            } else {
                login_experience_tv.setVisibility(View.GONE);
            }
            String bitrateText = rateText == null ? "" : rateText;
            bitrate_tv.setText(bitrateText);
            TextPaint paint = bitrate_tv.getPaint();

            PEVideoRate currentRate = getCurrentRate();
            // Selection uses compareTo equality, not identity, so an equal rate from a different
            // list still counts as selected.
            boolean isSelectedMode = currentRate != null && currentRate.compareTo(playerRate) == 0;

            if (playerRate.getClarity4k() != null) {
                // Returns before refreshVipTag and the click listener are set, so a collapsed 4K
                // row sends no show report.
                if (trySee) {
                    ViewGroup.LayoutParams dd = itemView.getLayoutParams();
                    dd.height = 0;
                    itemView.setLayoutParams(dd);
                    return;
                }
                root_layout.setStrokeColor(PEColorUtils.INSTANCE.getColorRes(itemView.getContext(), com.ixsatro.ui.lib.R.color.pec110001));
                iv_bg.setImageResource(getVipBgRes());
                setItem4kTextViewParams();
            } else {
                if (isSelectedMode) {
                    // Selected rows get a one-pixel stroke. VIP and non-VIP rows differ only in
                    // background image and text colour.
                    root_layout.setStrokeWidth(itemView.getContext().getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.px1));
                    if (playerRate.isVipBitStream()) {
                        root_layout.setStrokeColor(PEColorUtils.INSTANCE.getColorRes(itemView.getContext(), com.ixsatro.ui.lib.R.color.pec110001));
                        iv_bg.setImageResource(getVipBgRes());
                        setItemVipTextViewParams();
                    } else {
                        root_layout.setStrokeColor(PEColorUtils.INSTANCE.getColorRes(itemView.getContext(), com.ixsatro.ui.lib.R.color.pec110001));
                        iv_bg.setImageResource(getSelectBgRes());
                        setItemNonVipTextViewParams();
                    }
                    paint.setFakeBoldText(true);
                } else {
                    // Unselected rows drop the stroke and the bold text that a recycled selected
                    // holder may still carry.
                    root_layout.setStrokeWidth(0);
                    iv_bg.setImageResource(getNormalBgRes());
                    setItemNormalTextViewParams();
                    paint.setFakeBoldText(false);
                }
            }

            refreshVipTag(playerRate, isSelectedMode, position);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rateListener != null) {
                        // 4K rows go to onTvRateItemClick, which does nothing unless the listener
                        // overrides it.
                        if (playerRate.getClarity4k() != null) {
                            rateListener.onTvRateItemClick(playerRate, position);
                        } else {
                            rateListener.onVideoRateItemClick(playerRate, position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns null when no listener is set, which leaves every row unselected.
     */
    private PEVideoRate getCurrentRate() {
        if (rateListener != null) {
            return rateListener.getCurrentRateBase();
        }
        return null;
    }
}
