/*
 * Binds a page of gift tiles in a RecyclerView, where each tile shows a gift's name, image,
 * optional corner marker and a price or free-use label. For gifts flagged as limited-time free,
 * onBindViewHolder finds the gift's use-status entry by id and shows the remaining count, a
 * cooldown bar through startTimer, or an available label, recording per-position sendability in
 * canSends. A selected tile also plays a one-shot GIF preview and styles its send button by use
 * mode and by the host activity's balance, then broadcasts a local intent carrying a boolean flag.
 * Tile taps and send-button taps go to OnItemClickListener, and setPerformClick auto-clicks one
 * tile, once, on page 0.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.gift;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftUseStatusEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.LimitGiftProgressBarView;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GiftSelectAdapter extends RecyclerView.Adapter<GiftSelectAdapter.ViewHolder> {
    /**
     * Gifts shown, indexed by adapter position; the same positions index canSends and mCTimer, so
     * all three must stay in step.
     */
    private List<GIftAllEntity.RetDataBean.GiftDtoBean> mDatas;
    private Context mContext;
    /**
     * Set by the caller after construction; every click path checks it for null, so taps are
     * ignored until it is assigned.
     */
    public OnItemClickListener mListener;
    /**
     * Read by the inner ViewHolder constructor to choose tile and image sizes.
     */
    private boolean isLandscape;
    private boolean isFirstShow = true;
    /**
     * Page index passed through to onItemClick; only page 0 auto-selects a tile in
     * setPerformClick.
     */
    private int curIndex;
    /**
     * Remaining cooldown seconds per position, written by startTimer; an existing entry for a
     * position is replaced.
     */
    public Map<Integer, Long> mCTimer = new HashMap<>();
    /**
     * Use-status entries matched to gifts by giftId; when null, limited-time free gifts fall back
     * to the plain price label.
     */
    List<GIftUseStatusEntity> gIftUseStatusEntityList;
    /**
     * One-shot flag for setPerformClick; once cleared, no later tile on this adapter is
     * auto-clicked.
     */
    boolean hasSeclect = true;
    /**
     * Per-position flag telling whether a limited-time free gift may be sent now; the tile click
     * handler reads it.
     */
    public List<Boolean> canSends;

    public GiftSelectAdapter(Context context, List<GIftAllEntity.RetDataBean.GiftDtoBean> data, int index, List<GIftUseStatusEntity> datas, boolean isLandscape) {
        this.isLandscape = isLandscape;
        mDatas = data;
        curIndex = index;
        mContext = context;
        gIftUseStatusEntityList = datas;
        // Arrays.asList over a new array gives a fixed-size list of nulls: set works but add and
        // remove throw, so its size stays the data size given here, and each bind writes false
        // before anything reads it.
        canSends = Arrays.asList(new Boolean[data.size()]);
    }

    public interface OnItemClickListener {
        /**
         * Receives the tapped tile with its position, the page index and the gift.
         */
        void onItemClick(View view, int position, int curIndex, GIftAllEntity.RetDataBean.GiftDtoBean gift);

        /**
         * Called from the send button with true when the balance covers the price, and false when
         * it does not or the balance is unknown.
         */
        void onSendGiftOrPay(boolean bool);
    }

    public GIftAllEntity.RetDataBean.GiftDtoBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public GiftSelectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the root's layout_ attributes from the XML are not applied; tile
        // sizes are set explicitly in the ViewHolder constructor instead.
        return new GiftSelectAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.dialog_select_gift_item, null));
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull GiftSelectAdapter.ViewHolder holder, int position) {
        // Holders are recycled, so each bind resets the visibility, text and color of every view
        // it changes.
        GIftAllEntity.RetDataBean.GiftDtoBean giftDtoBean = getItem(position);
        holder.tv_name.setText(giftDtoBean.getGiftName());

        // Glide is only started when GlideImageUtils.isContextValid accepts the context; otherwise
        // the holder keeps its previous image.
        if (GlideImageUtils.isContextValid(mContext)) {
            Glide.with(mContext).load(giftDtoBean.getPreviewImage())
                    .into(holder.iv_pic);
        }
        // The normalized price is compared with "0" and later parsed as a long against the
        // balance.
        String beanPriceAndroid = Utils.rvZeroAndDot(giftDtoBean.getBeanPriceAndroid());

        // Hiding the marker when there is no URL stops a recycled holder from showing the previous
        // gift's marker.
        if (TextUtils.isEmpty(giftDtoBean.getCornerMarkerImages())) {
            holder.iv_marker.setVisibility(View.GONE);
        } else {
            holder.iv_marker.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mContext, giftDtoBean.getCornerMarkerImages(), holder.iv_marker);
        }
        // True only for a limited-time free gift when the status list is non-null, even if no
        // entry matches; it gates taps on canSends and decides how a selected tile shows its name.
        boolean canSend = false;
        canSends.set(position, false);
        holder.tv_nums.setVisibility(View.GONE);
        holder.rl_GiftProgressBar.setVisibility(View.GONE);
        // Only the exact string "1" marks a gift as limited-time free.
        boolean isLimitTimeFree = TextUtils.equals("1", giftDtoBean.getLimitTimeFree());
        if (isLimitTimeFree) { //倒计时判断
            // A null count, limit or id, or a non-numeric cooldown, throws here; the exception is
            // printed and the holder keeps whatever was set before the failure.
            try {
                if (gIftUseStatusEntityList != null) {
                    canSend = true;
                    // The labeled block lets the loop stop at the first status entry whose giftId
                    // matches this gift.
                    dehandl:
                    {
                        for (int i = 0; i < gIftUseStatusEntityList.size(); i++) {
                            if (giftDtoBean.getId().equals(gIftUseStatusEntityList.get(i).giftId)) {
                                canSends.set(position, gIftUseStatusEntityList.get(i).canUse);
                                String sendNumsFree = gIftUseStatusEntityList.get(i).sendNumsFree;
                                String buyLimitGeneral = giftDtoBean.getBuyLimitGeneral();
                                if (sendNumsFree.equals("0")) {// 可用次数为0时为用完
                                    holder.tv_gift_price.setText("次数已用完");
                                    holder.tv_gift_price.setTextColor(mContext.getResources().getColor(R.color.color_6d7380));

                                } else if (!gIftUseStatusEntityList.get(i).canUse && !"0".equals(gIftUseStatusEntityList.get(i).coolDownTime)) {
                                    Logcat.d("倒计时=", "初始化=," + position);
                                    startTimer(holder.tv_gift_price, holder.rl_GiftProgressBar, holder.limitGiftProgressBarView, gIftUseStatusEntityList.get(i).coolDownTime, position);
                                    holder.tv_gift_price.setText("限免" + transfom(Long.parseLong(gIftUseStatusEntityList.get(i).coolDownTime)));
                                    holder.tv_gift_price.setTextColor(mContext.getResources().getColor(R.color.color_6d7380));
                                } else {
                                    holder.tv_gift_price.setText("可使用");
                                    // An available limited-time free gift is a candidate for the
                                    // page-0 auto-click, like any ordinary gift.
                                    setPerformClick(holder.itemView, position);
                                    holder.tv_gift_price.setTextColor(mContext.getResources().getColor(R.color.color_00b32d));
                                }
                                holder.tv_nums.setVisibility(View.VISIBLE);
                                // A one-character limit shows "used/limit", for example free "3"
                                // with limit "5" gives "3/5"; a longer limit such as "10" shows
                                // only "3".
                                if (buyLimitGeneral.length() > 1) {
                                    holder.tv_nums.setText(sendNumsFree);
                                } else {
                                    holder.tv_nums.setText(sendNumsFree + "/" + buyLimitGeneral);
                                }
                                break dehandl;
                            }
                        }
                    }
                } else {
                    // Without status data the gift is labeled like an ordinary one, as free or as
                    // a price in 爱豆.
                    if (TextUtils.equals(beanPriceAndroid, "0")) {
                        if (SSPreference.getInstance().isVip() || SSPreference.getInstance().isVipPlus()) {
                            String buyLimitVip = giftDtoBean.getBuyLimitVip();
                        } else {
                            String buyLimitGeneral = giftDtoBean.getBuyLimitGeneral();

                        }
                        holder.tv_gift_price.setText("免费");
                    } else {
                        holder.tv_gift_price.setText(beanPriceAndroid + "爱豆");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Ordinary gifts are always candidates for the page-0 auto-click.
            setPerformClick(holder.itemView, position);
            if (TextUtils.equals(beanPriceAndroid, "0")) {
                if (SSPreference.getInstance().isVip() || SSPreference.getInstance().isVipPlus()) {
                    String buyLimitVip = giftDtoBean.getBuyLimitVip();
                } else {
                    String buyLimitGeneral = giftDtoBean.getBuyLimitGeneral();
                }
                holder.tv_gift_price.setText("免费");
            } else {
                holder.tv_gift_price.setText(beanPriceAndroid + "爱豆");
            }
            holder.tv_gift_price.setTextColor(mContext.getResources().getColor(R.color.color_6d7380));
        }
        // Only the selected tile shows the preview image and the send button.
        if (giftDtoBean.isSelected()) {
            holder.img_pre_look.setVisibility(View.VISIBLE);
            holder.item_img_send.setVisibility(View.VISIBLE);
            // A sendable limited-time gift swaps its price for a smaller, selected name; otherwise
            // the name is hidden and the price stays.
            if (canSend) {
                holder.tv_name.setSelected(true);
                holder.tv_name.setVisibility(View.VISIBLE);
                holder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));
                holder.tv_gift_price.setVisibility(View.GONE);
            } else {
                holder.tv_name.setVisibility(View.GONE);
            }
            if (canSend) {
                holder.tv_gift_price.setTextColor(mContext.getResources().getColor(R.color.color_00b32d));
            } else {
                holder.tv_gift_price.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
            }
            // Use mode "4" gets a member-styled button: members see "发送", others see "开通会员", and a
            // non-member's bind also posts a logging event with act 2011 and the match id.
            if ("4".equals(giftDtoBean.getUseMode())) {
                holder.item_layout.setBackground(mContext.getResources().getDrawable(R.drawable.shap_1affffff_4));
                holder.item_img_send.setBackground(mContext.getResources().getDrawable(R.drawable.shap_fdd2b4_fcaf67_4));
                holder.item_img_send.setText(SSPreference.getInstance().isMemberUser() ? "发送" : "开通会员");
                holder.item_img_send.setTextColor(mContext.getResources().getColor(R.color.color_7a4314));
                if (!SSPreference.getInstance().isMemberUser()) {
                    // Logging needs the match id, so it runs only when the context resolves to a
                    // BaseLiveVideoActivity.
                    if (Utils.scanForActivity(mContext) instanceof BaseLiveVideoActivity) {
                        BaseLiveVideoActivity activity = (BaseLiveVideoActivity) Utils.scanForActivity(mContext);
                        String floatingLogsUrl = "&page=400&block=propfloating&cont=" + activity.matchId + "&act=2011&rseat=purchase_btn";
                        RSDataPost.shared().addEvent(floatingLogsUrl);
                    }
                }
            } else {
                // Other modes compare the activity's balance with the price and send the result
                // through the local broadcast below.
                if (Utils.scanForActivity(mContext) instanceof BaseLiveVideoActivity) {
                    BaseLiveVideoActivity activity = (BaseLiveVideoActivity) Utils.scanForActivity(mContext);
                    Intent intent = new Intent("com.ixsatro.video.update_send_btn");
                    if (activity.mPayGoldTotalEntity != null && activity.mPayGoldTotalEntity.getRetData() != null) {
                        String total = activity.mPayGoldTotalEntity.getRetData().getTotal();
                        if (!TextUtils.isEmpty(beanPriceAndroid) && !TextUtils.isEmpty(total)) {
                            // Limited-time free gifts skip the comparison and send false; for
                            // example a price of 100 against a balance of 50 takes this branch and
                            // sends true.
                            if (!isLimitTimeFree && Long.parseLong(beanPriceAndroid) > Long.parseLong(Utils.rvZeroAndDot(total))) {
                                gifRecharge(holder);
                                // In every branch flag is true, except when the balance covers the
                                // price. The receiver of "com.ixsatro.video.update_send_btn" gets
                                // that flag through a local broadcast.
                                intent.putExtra("flag", true);
                            } else {
                                holder.item_layout.setBackground(mContext.getResources().getDrawable(R.drawable.shap_1affffff_4));
                                holder.item_img_send.setBackground(mContext.getResources().getDrawable(R.drawable.shap_ff8b41_ff4b55_4));
                                holder.item_img_send.setText("发送");
                                holder.item_img_send.setTextColor(mContext.getResources().getColor(R.color.white_fff));
                                intent.putExtra("flag", false);
                            }
                        } else {
                            // An empty price or balance is treated the same as too little balance.
                            gifRecharge(holder);
                            intent.putExtra("flag", true);
                        }
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                    } else {
                        // With no balance data loaded, the flag is true.
                        gifRecharge(holder);
                        intent.putExtra("flag", true);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                    }
                }
            }

            // A selected gift with a ".gif" preview URL plays it once over the static image.
            String checkGitImage = giftDtoBean.getCheckGitImage();

            if (!TextUtils.isEmpty(checkGitImage)) {
                if (checkGitImage.endsWith(".gif") && GlideImageUtils.isContextValid(mContext)) {
                    // Returning false from both listener methods lets Glide still deliver the
                    // result or error to img_pre_look.
                    Glide.with(mContext).asGif().load(checkGitImage).listener(new RequestListener<GifDrawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // A loop count of 1 makes the preview play once, so
                                    // onAnimationEnd fires and restores the static image.
                                    resource.setLoopCount(1);
                                    // Hiding the static image is posted to the main handler so the
                                    // view change runs on the UI thread.
                                    Dispatcher.getMainHandler().post(() -> {
                                        holder.iv_pic.setVisibility(View.INVISIBLE);
                                    });

                                    resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                                        @Override
                                        public void onAnimationStart(Drawable drawable) {
                                            super.onAnimationStart(drawable);

                                        }

                                        @Override
                                        public void onAnimationEnd(Drawable drawable) {
                                            super.onAnimationEnd(drawable);
                                            // The callback removes itself after one run, so a
                                            // reloaded GIF does not keep a stale callback pointing
                                            // at this holder.
                                            resource.unregisterAnimationCallback(this);
                                            holder.img_pre_look.setVisibility(View.GONE);
                                            holder.iv_pic.setVisibility(View.VISIBLE);
                                        }
                                    });
                                    return false;
                                }
                            })
                            .into(holder.img_pre_look);
                }
            }
        } else {
            // Unselected tiles undo every change the selected branch makes, since a recycled
            // holder may have been selected before.
            holder.item_layout.setBackground(null);
            holder.iv_pic.setVisibility(View.VISIBLE);
            holder.img_pre_look.setVisibility(View.GONE);
            holder.tv_name.setVisibility(View.VISIBLE);
            holder.tv_gift_price.setVisibility(View.VISIBLE);
            holder.item_img_send.setVisibility(View.INVISIBLE);
            holder.tv_name.setSelected(false);
            holder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));
        }
        // The lambda needs an effectively final copy of canSend.
        boolean finalCanSend = canSend;
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // canSends is read at tap time, so a gift still cooling down shows a toast instead
                // of reaching the listener.
                if (finalCanSend && !canSends.get(position)) {
                    ToastUtil.showToast("莫急，倒计时结束即可发送：）");
                    return;
                }
                mListener.onItemClick(v, position, curIndex, giftDtoBean);
            }
        });
        holder.item_img_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-members tapping a mode "4" gift are sent to the shop page with report
                // parameters; the dialog is told to close via EventBus and an event with act 3030
                // is logged.
                if ("4".equals(giftDtoBean.getUseMode()) && !SSPreference.getInstance().isMemberUser()) {
                    String url = IxsaTroReportParamUtils.addJumpUriParams("xytynew://event?page_key=com_shop&tab=0&position=0_0", "400", "purchase_btn");
                    BaseViewUtils.intentToJumpUri(Utils.scanForActivity(mContext), url);
                    if (Utils.scanForActivity(mContext) instanceof BaseLiveVideoActivity) {
                        EventBus.getDefault().post(new MessageEvent("dialog_dismiss_vertacal", 0));
                        BaseLiveVideoActivity activity = (BaseLiveVideoActivity) Utils.scanForActivity(mContext);
                        String floatingLogsUrl = "&page=400&block=propfloating&cont=" + activity.matchId + "&act=3030&rseat=purchase_btn";
                        RSDataPost.shared().addEvent(floatingLogsUrl);
                    }
                } else {
                    // Outside a BaseLiveVideoActivity the send button does nothing.
                    if (Utils.scanForActivity(mContext) instanceof BaseLiveVideoActivity) {
                        BaseLiveVideoActivity activity = (BaseLiveVideoActivity) Utils.scanForActivity(mContext);
                        if (activity.mPayGoldTotalEntity != null && activity.mPayGoldTotalEntity.getRetData() != null) {
                            String total = activity.mPayGoldTotalEntity.getRetData().getTotal();
                            if (!TextUtils.isEmpty(beanPriceAndroid) && !TextUtils.isEmpty(total)) {
                                // Unlike the bind-time check, this comparison does not skip
                                // limited-time free gifts; a price of 100 against a balance of 50
                                // reports false.
                                if (Long.valueOf(beanPriceAndroid) > Long.valueOf(Utils.rvZeroAndDot(total))) {
                                    if (mListener != null) {
                                        mListener.onSendGiftOrPay(false);
                                    }
                                } else {
                                    if (mListener != null) {
                                        mListener.onSendGiftOrPay(true);
                                    }
                                }
                            } else {
                                // Missing price or balance reports false, the same as too little
                                // balance.
                                if (mListener != null) {
                                    mListener.onSendGiftOrPay(false);
                                }
                            }
                        } else {
                            if (mListener != null) {
                                mListener.onSendGiftOrPay(false);
                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * Applies the same background, text and color as the sufficient-balance branch, so the tile
     * looks the same either way and only the broadcast flag differs.
     */
    public void gifRecharge(ViewHolder holder) {
        holder.item_layout.setBackground(mContext.getResources().getDrawable(R.drawable.shap_1affffff_4));
        holder.item_img_send.setBackground(mContext.getResources().getDrawable(R.drawable.shap_ff8b41_ff4b55_4));
        holder.item_img_send.setText("发送");
        holder.item_img_send.setTextColor(mContext.getResources().getColor(R.color.white_fff));
    }

    @Override
    public int getItemCount() {
        // The count follows mDatas, while canSends keeps the size it had at construction.
        return mDatas.size();
    }


    /**
     * An inner class, so it can read the adapter's mContext and isLandscape while sizing its
     * views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_pic;
        private ImageView img_pre_look;
        public TextView tv_name, tv_nums, tv_gift_price, item_img_send;
        public RelativeLayout item_layout, rl_GiftProgressBar;
        public FrameLayout item_layout_root;
        private ImageView iv_marker;
        public View itemView;
        public LimitGiftProgressBarView limitGiftProgressBarView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.rl_GiftProgressBar = itemView.findViewById(R.id.rl_GiftProgressBar);
            this.limitGiftProgressBarView = itemView.findViewById(R.id.limitGiftProgressBarView);
            this.item_layout_root = itemView.findViewById(R.id.item_layout_root);
            this.item_layout = itemView.findViewById(R.id.item_layout);
            this.tv_name = itemView.findViewById(R.id.txt_gift_name);
            // Text sizes go through RSScreenUtils.SCREEN_VALUE as pixel units so they scale with
            // the screen.
            this.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));
            this.tv_nums = itemView.findViewById(R.id.tv_nums);
            // The count text is shrunk only on screens that are not large.
            if (!RSScreenUtils.isLargeScreen) {
                this.tv_nums.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));
            }
            this.tv_gift_price = itemView.findViewById(R.id.txt_gift_price);
            this.tv_gift_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));
            this.iv_pic = itemView.findViewById(R.id.img_gift_pic);
            //礼物图片尺寸按横竖屏分别计算
            int value;
            // In landscape the image is a fixed scaled size; in portrait it follows the screen
            // width, for example width 1080 gives (1080-80)/4 = 250, then 250/1.56 = 160 pixels
            // square.
            if (isLandscape) {
                value = RSScreenUtils.SCREEN_VALUE(128);
            } else {
                value = (int) (((ScreenUtils.getScreenWidth(mContext)) - 80) / 4 / 1.56);
            }
            RelativeLayout.LayoutParams pics = new RelativeLayout.LayoutParams(value, value);
            pics.addRule(RelativeLayout.CENTER_HORIZONTAL);
            pics.topMargin = RSScreenUtils.SCREEN_VALUE(10);
            this.iv_pic.setLayoutParams(pics);
            // The cooldown bar container is a fixed, scaled square centered over the image.
            RelativeLayout.LayoutParams rl_GiftProgressBarpics = new RelativeLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(120), RSScreenUtils.SCREEN_VALUE(120));
            rl_GiftProgressBarpics.addRule(RelativeLayout.CENTER_HORIZONTAL);
            this.rl_GiftProgressBar.setLayoutParams(rl_GiftProgressBarpics);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) item_layout_root.getLayoutParams();
            // Four tiles fill the screen width; in portrait the height is the width divided by
            // 0.85, for example 1080/4 = 270 gives 317.
            lp.width = ScreenUtils.getScreenWidth(mContext) / 4;
            lp.height = isLandscape ? RSScreenUtils.SCREEN_VALUE(244) : (int) ((ScreenUtils.getScreenWidth(mContext) / 4) / .85f);
            this.item_layout_root.setLayoutParams(lp);
            this.iv_marker = itemView.findViewById(R.id.iv_marker);
            this.img_pre_look = itemView.findViewById(R.id.img_pre_look);
            this.item_img_send = itemView.findViewById(R.id.item_img_send);
            this.item_img_send.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));

        }
    }

    /**
     * Shows a cooldown state for one position rather than ticking on its own: it reveals the bar,
     * sets progress from the remaining seconds and stores them.
     */
    private void startTimer(TextView tv_gift_price, RelativeLayout rl_GiftProgressBar, LimitGiftProgressBarView limitGiftProgressBarView, String times, int position) {
        // A null label skips all work, including the bar and the stored seconds.
        if (tv_gift_price == null) {
            return;
        }
        try {
            // Any previous entry for this position is dropped before the new seconds are stored.
            if (mCTimer.containsKey(position) && mCTimer.get(position) != null) {
                mCTimer.remove(position);
            }
            rl_GiftProgressBar.setVisibility(View.VISIBLE);
            long temp = Long.parseLong(times);
            // The maximum is the global cooldown and progress is the time already spent, for
            // example global 300 and remaining 120 give progress 180.
            limitGiftProgressBarView.setMaxProgress(Integer.parseInt(SSApplication.mGlobalInfoBean.coolDownTime));
            limitGiftProgressBarView.setProgress((int) (Integer.parseInt(SSApplication.mGlobalInfoBean.coolDownTime) - temp));
            tv_gift_price.setText("限免" + transfom(temp));
            mCTimer.put(position, temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Formats seconds as mm:ss below one hour, for example 125 gives m=2 and s=5, so "02:05"; 3600
     * or more gives ">1h".
     */
    public static String transfom(long seconds) {
        long s = seconds;
        long h = s / 3600;
        long m = (s % 3600) / 60;
        s = (s % 60) % 60;
        // Hours are only checked, never printed, so any value from one hour up gives the same
        // label.
        if (h >= 1) {
            return ">1h";
        } else {
            return (m < 10 ? "0" + m : m) + ":" + (s < 10 ? "0" + s : s);
        }

    }

    /**
     * The first call on page 0 auto-clicks that tile after 200 ms; later calls, and calls on other
     * pages, do nothing.
     */
    public void setPerformClick(View itemView, int position) {
        if (curIndex == 0 && hasSeclect) {//首页自动选中第一个
            hasSeclect = false;
            // The delay gives the caller time to assign mListener; if it is still null when the
            // runnable runs, no click happens and the one-shot flag is already spent.
            itemView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onItemClick(itemView, position, curIndex, getItem(position));
                    }
                }
            }, 200);

        }
    }
}
