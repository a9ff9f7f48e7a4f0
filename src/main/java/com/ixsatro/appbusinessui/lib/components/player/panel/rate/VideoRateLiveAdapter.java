/*
 * Lists live-stream bitrate choices in a RecyclerView, with an optional ad slot in front of them.
 * The ad slot appears only when ads are supported and a non-expired adTemplate exists. In that
 * case adapter position 0 is view type 1000 and is built and bound by the parent adapter, and
 * every rate index shifts down by one. Each other position binds a RateHolder, which styles the
 * card from whether its rate equals the listener's current rate and whether it is a 4K, VIP or
 * free-login rate. Clicks and the query icon report back through rateListener. getItemCount,
 * getItemViewType and onBindViewHolder each call hasAd on their own, so they must agree on the ad
 * offset.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.rate;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.base.lib.utils.PEColorUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.businessui.lib.components.player.controller.RateTagsView;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.util.PEFrescoUtils;
import com.ixsatro.ui.widget.PETextView;

import java.util.List;

/**
 * 直播码率适配器
 */
public class VideoRateLiveAdapter extends VideoRateAdapter
{
    /**
     * Returned by getItemViewType, but onCreateViewHolder inflates the same RateHolder layout for
     * both SMALL and BIG, so the two differ only in their type value.
     */
    public final static int VIEW_HOLDER_TYPE_SMALL = 1;
    public final static int VIEW_HOLDER_TYPE_BIG = 2;

    public VideoRateLiveAdapter(RateListener rateListener)
    {
        super(rateListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Type 1000 is the ad slot that getItemViewType reports at position 0. Any other type, BIG
        // or SMALL, gets the live rate item layout.
        switch (viewType) {
            case 1000:
                return super.onCreateViewHolder(parent, viewType);
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pe_layout_live_rate_item_layout, parent, false);
                return new RateHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Casting to MarginLayoutParams assumes the layout manager supplies them. Every item, the
        // ad included, gets a 6dp margin on all four sides.
        ViewGroup.MarginLayoutParams itemParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        if (itemParams != null) {
            int margin = holder.itemView.getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp6);
            itemParams.topMargin = margin;
            itemParams.bottomMargin = margin;
            itemParams.leftMargin = margin;
            itemParams.rightMargin = margin;
            holder.itemView.setLayoutParams(itemParams);
        }

        if (holder instanceof AdTemplateViewHolder) {
            super.onBindViewHolder(holder, position);
        } else {
            // A count larger than the rate list means slot 0 is the ad. For example, adapter
            // position 3 then reads videoRates[2].
            if (getItemCount() != videoRates.size()) {
                position -= 1;
            }
            PEVideoRate rate = videoRates.get(position);
            if (holder instanceof RateHolder) {
                ((RateHolder) holder).bind(rate, position);
            } else {
                // Reached only if a non-ad holder is not a RateHolder.
                throw new IllegalArgumentException("码率中不识别的数据类型");
            }
        }
    }

    /**
     * True only when isSupportAd passes and adTemplate is present and not expired. This single
     * extra slot drives the count, the types and the index shift.
     */
    protected boolean hasAd()
    {
        if (!isSupportAd()) {
            return false;
        }

        return adTemplate != null && !adTemplate.isExpire();
    }

    /**
     * 是否支持广告（根据业务自定义逻辑）
     *
     * @return true:支持广告位，false:不支持
     */
    protected boolean isSupportAd()
    {
        // Ads are excluded on pad devices, and also when the screen, judged from the app context's
        // current width and height, counts as folded.
        return !PEBusinessLib.INSTANCE.getHostApi().isIqyPadDevice()
                && !PEScreenUtils.INSTANCE.isDeviceFolded(PEBusinessLib.INSTANCE.getHostApi().getAppContext(), PEScreenUtils.INSTANCE.getScreenWidth(PEBusinessLib.INSTANCE.getHostApi().getAppContext()), PEScreenUtils.INSTANCE.getScreenHeight(PEBusinessLib.INSTANCE.getHostApi().getAppContext()));
    }

    @Override
    public int getItemViewType(int position)
    {
        // With an ad, position 0 gives 1000 and position 1 reads videoRates[0]. A bid of 600 or
        // more, or a bid of 0, gives BIG. For example, a bid of 300 gives SMALL.
        boolean adFirst = hasAd();
        if (position == 0 && adFirst)
            return 1000;
        PEVideoRate rate = videoRates.get(adFirst ? (position - 1) : position);
        if (rate.getBid() >= 600 || rate.getBid() == 0) {
            return VIEW_HOLDER_TYPE_BIG;
        }
        return VIEW_HOLDER_TYPE_SMALL;
    }

    @Override
    public int getItemCount()
    {
        // For example, three rates plus a live ad give 4 items.
        return videoRates.size() + (hasAd() ? 1 : 0);
    }

    /**
     * Null-safe: with no listener there is no current rate, so every row binds as unchecked.
     */
    private PEVideoRate getCurrentRate()
    {
        if (rateListener != null) {
            return rateListener.getCurrentRateBase();
        }
        return null;
    }

    /**
     * Defaults to false with no listener, so VIP tags show and the 4K collapse never triggers
     * through this path.
     */
    private boolean isShowTrySee()
    {
        if (rateListener != null) {
            return rateListener.isShowTrySeeBase();
        }
        return false;
    }

    /**
     * Caches the views of one rate row and restyles all of them on every bind. Recycled rows
     * therefore carry no leftover visibility or colors, except where bind returns early.
     */
    private class RateHolder extends RecyclerView.ViewHolder
    {
        MaterialCardView root_layout;
        TextView vip_tag;
        PETextView bitrate_tv;
        private TextView desc_tv;
        private ImageView iv_bg;
        private PESimpleDraweeView iv_query;
        private PESimpleDraweeView iv_ad_bg;
        private RateTagsView tagsView;

        private final TextView login_experience_tv;

        public RateHolder(View itemView) {
            super(itemView);
            root_layout = itemView.findViewById(R.id.root_layout);
            iv_bg = itemView.findViewById(R.id.iv_bg);
            bitrate_tv = itemView.findViewById(R.id.bitrate_tv);
            desc_tv = itemView.findViewById(R.id.desc_tv);
            vip_tag = itemView.findViewById(R.id.vip_tag);
            login_experience_tv = itemView.findViewById(R.id.login_experience_tv);
            iv_query = itemView.findViewById(R.id.iv_query);
            tagsView = itemView.findViewById(R.id.tags_view);
            iv_ad_bg = itemView.findViewById(R.id.iv_ad_bg);
        }

        /**
         * 字体渐变色
         */
        private void setItem4kTextViewParams()
        {
            // Draws the title as a gradient with four gold stops placed at fractions 0, 0.48, 0.63
            // and 1 of the text.
            bitrate_tv.setTextColor(new float[]{0f, 0.48f, 0.63f, 1f}, 0xffffd98c, 0xffe6b657, 0xffe6a845, 0xffffd98c);
        }

        private void setItemNormalTextViewParams()
        {
            // The color resource ids in these setters come from overridable getters, such as those
            // VideoRatePadAdapter replaces.
            bitrate_tv.setTextColor(PEColorUtils.INSTANCE.getColorRes(itemView.getContext(), getTextColorRes()));
        }

        private void setItemNonVipTextViewParams()
        {
            bitrate_tv.setTextColor(PEColorUtils.INSTANCE.getColorRes(itemView.getContext(), getNormalTextColorRes()));
        }

        private void setItemVipTextViewParams()
        {
            bitrate_tv.setTextColor(PEColorUtils.INSTANCE.getColorRes(itemView.getContext(), getVipTextColorRes()));
        }

        /**
         * Reports the row as shown on every bind. It then picks the tag, the query icon and the
         * description color. The description, tags and background come from the 4K info when
         * present.
         */
        private void refreshVipTag(PEVideoRate playerRate, boolean checked, int position)
        {
            boolean isShowQueryIcon = false;

            if (rateListener != null) {
                rateListener.onReportContentShow(playerRate, position);
            }

            // Default description color, kept unless a branch below is checked or is a 4K rate.
            int textColorRes = PEColorUtils.INSTANCE.getColorRes(itemView.getContext(), com.ixsatro.ui.lib.R.color.pec340400);

            // Hidden first so a recycled holder never keeps an earlier row's icon. The final
            // visibility is set once after the branches.
            iv_query.setVisibility(View.GONE);

            if (playerRate.getClarity4k() != null) {
                //4K码率
                vip_tag.setVisibility(View.VISIBLE);
                vip_tag.setBackgroundResource(R.drawable.pe_demand_rate_dialog_vip_tag_bk);
                vip_tag.setTextColor(vip_tag.getResources().getColor(com.ixsatro.ui.lib.R.color.pec200201));
                vip_tag.setText(R.string.pe_immersion_tv_tag_name);

                textColorRes = PEColorUtils.INSTANCE.getColorRes(itemView.getContext(), com.ixsatro.ui.lib.R.color.pec110101);
                String url = playerRate.getClarity4k().getIUrl();
                // The icon shows only for a non-empty URL. The click handler captures that URL and
                // passes it to onRateQueryClick.
                isShowQueryIcon = !TextUtils.isEmpty(url);
                if (isShowQueryIcon) {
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
                    // While try-see is shown, VIP rows hide the tag. Otherwise sport-VIP and plain
                    // VIP rows differ only in their label text.
                    if (!isShowTrySee()) {
                        vip_tag.setVisibility(View.VISIBLE);
                        if (playerRate.isSportVip()) {
                            vip_tag.setBackgroundResource(R.drawable.pe_demand_rate_dialog_vip_tag_bk);
                            vip_tag.setTextColor(vip_tag.getResources().getColor(com.ixsatro.ui.lib.R.color.pec200201));
                            vip_tag.setText(R.string.pe_immersion_vip_tag_name);
                        } else {
                            vip_tag.setBackgroundResource(R.drawable.pe_demand_rate_dialog_vip_tag_bk);
                            vip_tag.setTextColor(vip_tag.getResources().getColor(com.ixsatro.ui.lib.R.color.pec200201));
                            vip_tag.setText(R.string.pe_immersion_vip_name);
                        }
                    } else {
                        vip_tag.setVisibility(View.GONE);
                    }
                    if (checked) {
                        textColorRes = PEColorUtils.INSTANCE.getColorRes(itemView.getContext(), com.ixsatro.ui.lib.R.color.pec110101);
                    }
                } else if (!checked && playerRate.isFreeLogin() && !PEBusinessLib.INSTANCE.getPassportApi().isLogin() && !playerRate.isLine2()) {
                    //未登录时显示免登码率标签
                    vip_tag.setVisibility(View.VISIBLE);
                    vip_tag.setBackgroundResource(R.drawable.pe_immersion_demand_rate_dialog_free_login_tag_bk);
                    vip_tag.setTextColor(vip_tag.getResources().getColor(com.ixsatro.ui.lib.R.color.pec250101));
                    vip_tag.setText(R.string.pe_immersion_login_tag_name);
                } else {
                    vip_tag.setVisibility(View.GONE);
                    if (checked) {
                        textColorRes = PEColorUtils.INSTANCE.getColorRes(itemView.getContext(), com.ixsatro.ui.lib.R.color.pec250201);
                    }
                }
            }

            iv_query.setVisibility(isShowQueryIcon ? View.VISIBLE : View.GONE);

            // The 4K info, when present, overrides the rate's own subtitle, tags and background
            // picture.
            String desc = null;
            List<String> tags = null;
            String bgPic = null;
            if (playerRate.getClarity4k() != null) {
                desc = playerRate.getClarity4k().getISubTitle();
                tags = playerRate.getClarity4k().getTags();
                bgPic = playerRate.getClarity4k().getBgPic();
            } else {
                desc = playerRate.getSubTitle();
                tags = playerRate.getTags();
                bgPic = playerRate.getBgPic();
            }

            // When setData returns true, the tags take the slot and the description stays hidden.
            // Otherwise a non-empty description shows in textColorRes.
            if (tagsView.setData(tags, playerRate.isVipBitStream(), checked)) {
                desc_tv.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(desc)) {
                desc_tv.setVisibility(View.VISIBLE);
                desc_tv.setText(desc);
                desc_tv.setTextColor(textColorRes);
            } else {
                desc_tv.setVisibility(View.GONE);
            }

            // The background image needs both a non-empty URL and ad support. It loads to fit the
            // 51dp row height.
            if (!TextUtils.isEmpty(bgPic) && isSupportAd()) {
                iv_ad_bg.setVisibility(View.VISIBLE);

                //按条目高度自适应加载背景图
                PEFrescoUtils.INSTANCE.loadImageAdaptiveWidthAndHeight(iv_ad_bg, bgPic, itemView.getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp51));
            } else {
                iv_ad_bg.setVisibility(View.GONE);
            }
        }

        /**
         * Fixes the row height, title and login hint. It then works out checked state, styles the
         * card, refreshes the tags and sets the click handler.
         */
        public void bind(final PEVideoRate playerRate, final int position)
        {
            bitrate_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

            String rateListTitle = PEVideoRate.getLiveRateListTitle(playerRate);

            ViewGroup.LayoutParams pp = itemView.getLayoutParams();
            // The height is reset to 51dp on every bind because the 4K try-see path below sets it
            // to 0. Without the reset, a recycled row would stay collapsed.
            pp.height = itemView.getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp51);
            itemView.setLayoutParams(pp);

            // The login-experience hint shows only in try-see mode, for a login rate, while the
            // user is logged out.
            if (isShowTrySee() && playerRate.isLoginRate() && !PEBusinessLib.INSTANCE.getPassportApi().isLogin()) {
                login_experience_tv.setVisibility(View.VISIBLE);
            } else {
                login_experience_tv.setVisibility(View.GONE);
            }

            bitrate_tv.setText(rateListTitle);

            PEVideoRate currentRate = getCurrentRate();

            // A row is checked when compareTo returns 0 against the current rate. A null current
            // rate leaves every row unchecked.
            boolean checked = currentRate != null && currentRate.compareTo(playerRate) == 0;

            if (playerRate.getClarity4k() != null) {
                // trySee is inherited state. A 4K row collapses to zero height and returns, so it
                // skips the tag refresh and the click handler.
                if (trySee) {
                    ViewGroup.LayoutParams p = itemView.getLayoutParams();
                    p.height = 0;
                    itemView.setLayoutParams(p);
                    return;
                }
                // 4K rows always use the normal style, whether checked or not.
                root_layout.setStrokeWidth(0);
                iv_bg.setImageResource(getNormalBgRes());
                setItemNormalTextViewParams();
            } else if (checked) {
                // A checked row gets a 0.5dp stroke. VIP rates use VIP stroke, background and text
                // colors, and others use the select background with the normal text color.
                root_layout.setStrokeWidth(itemView.getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp0_5));
                if (playerRate.isVipBitStream()) {
                    root_layout.setStrokeColor(PEColorUtils.INSTANCE.getColorRes(itemView.getContext(), com.ixsatro.ui.lib.R.color.pec110001));
                    iv_bg.setImageResource(getVipBgRes());

                    setItemVipTextViewParams();
                } else {
                    root_layout.setStrokeColor(PEColorUtils.INSTANCE.getColorRes(itemView.getContext(), com.ixsatro.ui.lib.R.color.pec250101));
                    iv_bg.setImageResource(getSelectBgRes());

                    setItemNonVipTextViewParams();
                }
            } else {
                root_layout.setStrokeWidth(0);
                iv_bg.setImageResource(getNormalBgRes());

                setItemNormalTextViewParams();
            }

            refreshVipTag(playerRate, checked, position);

            // 4K rates go to onTvRateItemClick and others to onVideoRateItemClick. The position
            // passed is the rate-list index, already shifted past any ad.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rateListener != null) {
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
}
