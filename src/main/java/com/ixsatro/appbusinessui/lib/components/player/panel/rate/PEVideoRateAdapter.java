/*
 * Shows a list of video bitrate choices, with one optional ad row at position 0 while the ad bean
 * is set and not expired. getItemCount adds one for that ad row, getItemViewType gives it type
 * 1000, and onBindViewHolder moves rate positions back by one so they index videoRates. RateHolder
 * chooses the background, text color, bold style and tag label for each rate from its 4K data, VIP
 * flag, login state and whether it matches the listener's current rate. The listener supplies the
 * current rate and the try-see flag, and receives clicks and reports; each call is skipped when
 * the listener is null.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.rate;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.ad.constant.AdTemplateType;
import com.ixsatro.appbusinessui.lib.components.player.ad.interfaces.OnAdTemplateViewHolderListener;
import com.ixsatro.base.lib.utils.PEColorUtils;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;
import com.ixsatro.ui.widget.PETextView;

import java.util.ArrayList;
import java.util.List;

public class PEVideoRateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds only the rate rows, never the ad row; setDataSource replaces its contents.
     */
    protected List<PEVideoRate> videoRates = new ArrayList<>();
    /**
     * While non-null and not expired this bean takes position 0; closing the ad marks it expired
     * and leaves the field set.
     */
    protected PEAdTemplateBean adTemplate;
    protected VideoRateAdapter.RateListener rateListener;
    /**
     * When true, bind collapses 4K rows to zero height; they stay in videoRates.
     */
    protected boolean trySee;

    public PEVideoRateAdapter(VideoRateAdapter.RateListener mRateListener) {
        rateListener = mRateListener;
    }

    /**
     * No notify call is made here, so the ad row appears or disappears only after the caller
     * refreshes the adapter.
     */
    public void setAdTemplate(PEAdTemplateBean adTemplate) {
        this.adTemplate = adTemplate;
    }

    /**
     * Like setAdTemplate, this takes effect only when rows are next bound.
     */
    public void setTrySee(boolean trySee) {
        this.trySee = trySee;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // 1000 is the type getItemViewType returns for a live ad row; every other type gets a
        // RateHolder.
        if (viewType == 1000) {
            return AdTemplateViewHolder.create(parent, AdTemplateType.Rate, new OnAdTemplateViewHolderListener() {
                @Override
                public void onAdShowReport(AdTemplateType type, PEAdTemplateBean adTemplate) {
                    PEVideoRateAdapter.this.onAdShowReport(type, adTemplate);
                }

                @Override
                public void onAdClick(AdTemplateType type, PEAdTemplateBean adTemplate) {
                    PEVideoRateAdapter.this.onAdClick(type, adTemplate);
                }

                @Override
                public void onAdCloseClick() {
                    // Marking the bean expired makes getItemCount drop by one and makes position 0
                    // a rate row again, so removing position 0 shifts the remaining rows up.
                    if (adTemplate != null) {
                        adTemplate.setExpire(true);
                        notifyItemRemoved(0);
                    }
                }

            });
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pe_player_rate_land_item_layout, parent, false);
        return new RateHolder(view);
    }

    /**
     * Overridable hook that forwards the ad show report to the listener, if any.
     */
    protected void onAdShowReport(AdTemplateType type, PEAdTemplateBean adTemplate) {
        if (rateListener != null) {
            rateListener.onAdShowReport(type, adTemplate);
        }
    }

    protected void onAdClick(AdTemplateType type, PEAdTemplateBean adTemplate) {
        if (rateListener != null) {
            rateListener.onAdClick(type, adTemplate);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdTemplateViewHolder) {
            AdTemplateViewHolder adHolder = (AdTemplateViewHolder) holder;
            adHolder.bind(adTemplate);
            return;
        }
        // The counts differ only when the ad row is present. With 3 rates plus an ad the count is
        // 4, so adapter position 3 becomes index 2.
        if (getItemCount() != videoRates.size()) {
            position--;
        }

        final PEVideoRate item = videoRates.get(position);
        if (holder instanceof RateHolder) {
            ((RateHolder) holder).bind(item, position);
        } else {
            // Reached only when a holder is neither the ad holder nor a RateHolder.
            throw new IllegalArgumentException("码率中不识别的数据类型");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the ad, and only while the ad is not expired; every other case
        // uses the default type, 0.
        if (position == 0 && adTemplate != null) {
            if (!adTemplate.isExpire()) return 1000;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // For example, 5 rates with a live ad give 6 items, and with an expired or null ad they
        // give 5.
        int addSize = (adTemplate != null && !adTemplate.isExpire()) ? 1 : 0;
        return videoRates.size() + addSize;
    }

    public void setDataSource(List<PEVideoRate> dataSource) {
        videoRates.clear();
        videoRates.addAll(dataSource);
        // Full refresh; the ad row is kept because it lives in its own field.
        notifyDataSetChanged();
    }

    private class RateHolder extends RecyclerView.ViewHolder {
        CardView root_layout;
        private ImageView iv_bg;
        PETextView bitrate_tv;
        TextView vip_tag;
        private final TextView login_experience_tv;
        private TextView desc_tv;
        private PESizeSimpleDraweeView iv_query;

        public RateHolder(View mView) {
            super(mView);
            root_layout = mView.findViewById(R.id.root_layout);
            iv_bg = mView.findViewById(R.id.iv_bg);
            bitrate_tv = mView.findViewById(R.id.bitrate_tv);
            desc_tv = mView.findViewById(R.id.desc_tv);
            vip_tag = mView.findViewById(R.id.vip_tag);
            login_experience_tv = mView.findViewById(R.id.login_experience_tv);
            iv_query = mView.findViewById(R.id.iv_query);
        }

        private void setItem4kTextViewParams() {
            // 4K rows use the PETextView overload that takes a float array and several color
            // values, not a single color resource.
            bitrate_tv.setTextColor(new float[]{0.0F, 0.48F, 0.63F, 1.0F}, -9844, -1657257, -1660859, -9844);
        }
        /**
         * Used for unselected rows and reads getTextColorRes, while selected non-VIP rows read
         * getNormalTextColorRes.
         */
        private void setItemNormalTextViewParams() {
            PEColorUtils colorUtils = PEColorUtils.INSTANCE;
            Context context = itemView.getContext();
            int colorRes = getTextColorRes();

            bitrate_tv.setTextColor(colorUtils.getColorRes(context,colorRes));

        }

        private void setItemNonVipTextViewParams() {
            PEColorUtils colorUtils = PEColorUtils.INSTANCE;
            Context context = itemView.getContext();
            int colorRes = getNormalTextColorRes();
            bitrate_tv.setTextColor(colorUtils.getColorRes(context,colorRes));
        }

        private void setItemVipTextViewParams() {
            PEColorUtils colorUtils = PEColorUtils.INSTANCE;
            Context context = itemView.getContext();

            int colorRes = getVipTextColorRes();
            bitrate_tv.setTextColor(colorUtils.getColorRes(context,colorRes));
        }

        /**
         * Reports the row as shown on every bind, then picks one tag in this order: 4K, VIP,
         * unselected free-login rate while logged out and not line2, else none. The description
         * and query icon can only become visible for 4K rates.
         */
        private void refreshVipTag(final PEVideoRate playerRate, boolean selected, int index) {

            if (rateListener != null) rateListener.onReportContentShow(playerRate, index);
            iv_query.setVisibility(View.GONE);
            boolean showDescTv = false, showQuery = false;
            if (playerRate.getClarity4k() != null) {
                vip_tag.setVisibility(View.VISIBLE);
                vip_tag.setBackgroundResource(R.drawable.pe_demand_rate_dialog_vip_tag_bk);
                vip_tag.setTextColor(vip_tag.getResources().getColor(com.ixsatro.ui.lib.R.color.pec020001));
                vip_tag.setText(R.string.pe_immersion_tv_tag_name);

                String iSubTitle = playerRate.getClarity4k().getISubTitle();
                if (!TextUtils.isEmpty(iSubTitle)) {
                    showDescTv = true;
                    desc_tv.setText(iSubTitle);
                }

                String iUrl = playerRate.getClarity4k().getIUrl();
                if (!TextUtils.isEmpty(iUrl)) {
                    showQuery = true;
                    // The listener is set only when a URL exists; otherwise the icon is hidden
                    // below, so a listener left on a recycled view cannot be clicked.
                    iv_query.setOnClickListener(v -> {
                        if (rateListener != null) rateListener.onRateQueryClick(iUrl);
                    });
                }
            } else if (playerRate.isVipBitStream()) {
                //非4K会员码率
                if (!isShowTrySee()) {
                    // In try-see mode VIP rows show no tag at all.
                    vip_tag.setVisibility(View.VISIBLE);
                    vip_tag.setBackgroundResource(R.drawable.pe_demand_rate_dialog_vip_tag_bk);
                    vip_tag.setTextColor(vip_tag.getResources().getColor(com.ixsatro.ui.lib.R.color.pec020001));
                    if (playerRate.isSportVip())
                        vip_tag.setText(R.string.pe_immersion_vip_tag_name);
                    else
                        vip_tag.setText(R.string.pe_immersion_vip_name);
                } else {
                    vip_tag.setVisibility(View.GONE);
                }
            } else if (!selected && playerRate.isFreeLogin() && !PEBusinessLib.INSTANCE.getPassportApi().isLogin() && !playerRate.isLine2()) {
                //非4K未登录非选中试看码率
                vip_tag.setVisibility(View.VISIBLE);
                vip_tag.setBackgroundResource(R.drawable.pe_immersion_demand_rate_dialog_free_login_tag_bk);
                vip_tag.setTextColor(vip_tag.getResources().getColor(com.ixsatro.ui.lib.R.color.pec020001));
                vip_tag.setText(R.string.pe_immersion_login_tag_name);
            } else {
                // Hiding the tag clears any label left on a recycled view.
                vip_tag.setVisibility(View.GONE);
            }

            desc_tv.setVisibility(showDescTv ? View.VISIBLE : View.GONE);
            iv_query.setVisibility(showQuery ? View.VISIBLE : View.GONE);
        }

        public void bind(final PEVideoRate playerRate, int index) {
            String config_title = PEVideoRate.getConfigTitleCompact(playerRate);

            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // The height is reset to dp62 on every bind because collapsed 4K rows set it to 0, and
            // a recycled view would otherwise stay invisible.
            int height = itemView.getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp62);
            layoutParams.height = height;
            itemView.setLayoutParams(layoutParams);

            // The login hint shows only in try-see mode, for login rates, while the user is logged
            // out.
            if (isShowTrySee() && playerRate.isLoginRate() && !PEBusinessLib.INSTANCE.getPassportApi().isLogin()) {
                login_experience_tv.setVisibility(View.VISIBLE);
            } else {
                login_experience_tv.setVisibility(View.GONE);
            }

            bitrate_tv.setText(config_title);

            TextPaint paint = bitrate_tv.getPaint();

            boolean isSelect = false;
            final PEVideoRate currentVideoRate = getCurrentRate();
            if (currentVideoRate != null && playerRate != null) {
                // Selection means a match with the listener's current rate under
                // compareWithBidAndFr; with no listener no row is selected.
                isSelect = currentVideoRate.compareWithBidAndFr(playerRate);
            }

            // 4K is checked before selection, so a selected 4K rate still gets the VIP background
            // and the 4K text colors.
            if (playerRate.getClarity4k() != null) {
                /*4K码率*/
                if (trySee) {
                    ViewGroup.LayoutParams _layoutParams = itemView.getLayoutParams();
                    _layoutParams.height = 0;
                    itemView.setLayoutParams(_layoutParams);
                    // Returning here skips the tag refresh and the click listener setup for the
                    // collapsed row.
                    return;
                }
                iv_bg.setImageResource(getVipBgRes());
                setItem4kTextViewParams();
            } else if (isSelect) {
                /*选中*/
                if (playerRate.isVipBitStream()) {
                    iv_bg.setImageResource(getVipBgRes());
                    setItemVipTextViewParams();
                } else {
                    iv_bg.setImageResource(getSelectBgRes());
                    setItemNonVipTextViewParams();
                }
                // Only selected rows are bold, and unselected rows reset it so recycled views lose
                // the bold style.
                paint.setFakeBoldText(true);
            } else {
                /*未选中*/
                iv_bg.setImageResource(getNormalBgRes());
                setItemNormalTextViewParams();
                paint.setFakeBoldText(false);
            }

            refreshVipTag(playerRate, isSelect, index);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rateListener != null) {
                        // 4K rows go to onTvRateItemClick and others to onVideoRateItemClick;
                        // index is the videoRates index after the ad shift, not the adapter
                        // position.
                        if (playerRate.getClarity4k() != null) {
                            rateListener.onTvRateItemClick(playerRate, index);
                        } else {
                            rateListener.onVideoRateItemClick(playerRate, index);
                        }

                    }
                }
            });

        }

    }

    /**
     * These resource getters are protected so subclasses can restyle the rows without changing the
     * binding logic.
     */
    protected int getVipTextColorRes() {
        return com.ixsatro.ui.lib.R.color.pec110101;
    }

    protected int getTextColorRes() {
        return com.ixsatro.ui.lib.R.color.pec010001;
    }

    /**
     * 其他码率 背景
     */
    protected int getNormalBgRes() {
        return R.drawable.pe_player_rate_item_bg_default;
    }

    /**
     * 选中 码率 背景
     */
    protected int getSelectBgRes() {
        return R.drawable.pe_ic_player_bg_select_green;
    }

    /**
     * vip
     */
    protected int getVipBgRes() {
        return R.drawable.pe_ic_player_bg_select_gold;
    }

    /**
     * 码率按钮字体颜色
     */
    protected int getNormalTextColorRes() {
        return com.ixsatro.ui.lib.R.color.pec000201;
    }

    /**
     * Returns null when there is no listener, which leaves every row unselected.
     */
    private PEVideoRate getCurrentRate() {
        if (rateListener != null) {
            return rateListener.getCurrentRateBase();
        }
        return null;
    }

    /**
     * Without a listener try-see mode counts as off, so VIP tags show and login hints stay hidden.
     */
    private boolean isShowTrySee() {

        if (rateListener != null) {
            return rateListener.isShowTrySeeBase();
        }
        return false;
    }
}
