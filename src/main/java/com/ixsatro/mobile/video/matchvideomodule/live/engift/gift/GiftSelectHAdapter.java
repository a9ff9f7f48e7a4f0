/*
 * Shows one page of a gift grid, up to eight gifts taken from the full list, and maps each cell's
 * position to a global index as page index times page size plus position. Binding draws the name,
 * images and price. For limited-time free gifts it also shows remaining uses and a cooldown
 * countdown. The selected cell checks the host live activity's balance and broadcasts whether the
 * send button should switch to a recharge button. Sendability per gift lives in canSends and
 * running countdowns in mCdTimer, both keyed by global index, and clicks are passed to
 * OnItemClickListener.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.gift;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftUseStatusEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.LimitGiftProgressBarView;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftSelectHAdapter extends RecyclerView.Adapter<GiftSelectHAdapter.ViewHolder> {
    public OnItemClickListener mListener;
    private LayoutInflater inflater;
    private List<GIftAllEntity.RetDataBean.GiftDtoBean> mDatas;
    private Context mContext;
    /**
     * Gifts per page; getItem, getItemCount, getItemId and every canSends or mCdTimer key use it
     * to turn a page-local position into a global index.
     */
    private int pageSize = 8;
    private int mCurSelectIndex = 0;
    private int curIndex;
    /**
     * Running cooldown timers keyed by global gift index, so each gift has at most one live timer
     * across rebinds.
     */
    Map<Integer, CountDownTimer> mCdTimer = new HashMap<>();
    List<GIftUseStatusEntity> gIftUseStatusEntityList;
    /**
     * Whether each gift may be sent now, indexed by global gift index over the whole list, not
     * just this page.
     */
    List<Boolean> canSends;
    /**
     * Cleared after the first auto-selection so setPerformClick fires at most once per adapter.
     */
    boolean hasSeclect = true;

    public GiftSelectHAdapter(Context context, List<GIftAllEntity.RetDataBean.GiftDtoBean> datas, int index, List<GIftUseStatusEntity> gIftUseStatusEntityList) {
        inflater = LayoutInflater.from(context);
        mDatas = datas;
        curIndex = index;
        mContext = context;
        this.gIftUseStatusEntityList = gIftUseStatusEntityList;
        // Arrays.asList over a new Boolean array gives a fixed-size list of nulls, one per gift,
        // so only set and get work on it; onBindViewHolder fills a slot before any click reads it.
        canSends = Arrays.asList(new Boolean[datas.size()]);
    }

    /**
     * Converts a page-local position to a global index, e.g. page 1, position 3 gives 3 + 1 * 8 =
     * 11.
     */
    public GIftAllEntity.RetDataBean.GiftDtoBean getItem(int position) {
        return mDatas.get(position + curIndex * pageSize);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.dialog_select_gift_h_item, null));
    }

    /**
     * Rebuilds every part of a recycled cell from the item and its use status, so each visual
     * state set in one branch is reset in another. It also wires the cell and send-button clicks,
     * which read canSends and the activity balance at click time rather than at bind time.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GIftAllEntity.RetDataBean.GiftDtoBean item = getItem(position);


        holder.tv_name.setText(item.getGiftName());

        if (GlideImageUtils.isContextValid(mContext))
            Glide.with(mContext).load(item.getPreviewImage()).into(holder.iv_pic);

        String beanPriceAndroid = Utils.rvZeroAndDot(item.getBeanPriceAndroid());
        if (TextUtils.isEmpty(item.getCornerMarkerImages())) {
            holder.iv_marker.setVisibility(View.GONE);
        } else {
            holder.iv_marker.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mContext, item.getCornerMarkerImages(), holder.iv_marker);
        }

        // Defaults the gift to not sendable; only a matching use-status entry or a finished
        // countdown turns it true.
        canSends.set(curIndex * pageSize + position, false);

        // Both are hidden first because a recycled cell may still show them from an earlier free
        // gift.
        holder.tv_nums.setVisibility(View.GONE);
        holder.rl_GiftProgressBar.setVisibility(View.GONE);
        boolean isFree = false;
        // The string "1" marks a limited-time free gift; any other value is handled as a priced
        // gift.
        if (TextUtils.equals("1", item.getLimitTimeFree())) {
            isFree = true;
            if (gIftUseStatusEntityList != null) {
                for (int i = 0; i < gIftUseStatusEntityList.size(); i++) {
                    // Only the first status entry with a matching gift id is used, because of the
                    // break below.
                    if (item.getId().equals(gIftUseStatusEntityList.get(i).giftId)) {
                        canSends.set(curIndex * pageSize + position, gIftUseStatusEntityList.get(i).canUse);

                        String sendNumsFree = gIftUseStatusEntityList.get(i).sendNumsFree;
                        String buyLimitGeneral = item.getBuyLimitGeneral();//普通用户购买上限
                        // A remaining count of "0" means no free sends are left, so no timer or
                        // auto-click happens for this gift.
                        if (sendNumsFree.equals("0")) {
                            holder.tv_gift_price.setText("次数已用完");
                            holder.tv_gift_price.setTextColor(mContext.getResources().getColor(R.color.color_6d7380));
                        } else {
                            // The gift is still cooling down only when it is not usable and its
                            // cooldown is not "0"; any other case counts as usable now.
                            if (!gIftUseStatusEntityList.get(i).canUse && !"0".equals(gIftUseStatusEntityList.get(i).coolDownTime)) {
                                // 不可用且仍在冷却中
                                startTimer(holder.tv_gift_price, holder.rl_GiftProgressBar, holder.limitGiftProgressBarView, gIftUseStatusEntityList.get(i).coolDownTime, position);
                                // Shows the starting cooldown at once, e.g. "90" becomes 01:30
                                // through transfom.
                                holder.tv_gift_price.setText("限免" + transfom(Long.parseLong(gIftUseStatusEntityList.get(i).coolDownTime)));
                            } else {
                                holder.tv_gift_price.setText("可使用");
                                // A usable free gift can become the auto-selected gift on the
                                // first page.
                                setPerformClick(holder.itemView);

                            }
                            holder.tv_gift_price.setTextColor(mContext.getResources().getColor(R.color.color_6d7380));
                        }
                        holder.tv_nums.setVisibility(View.VISIBLE);
                        // A limit longer than one character shows only the remaining count;
                        // otherwise both are shown, e.g. remaining "3" and limit "5" give "3/5".
                        if (buyLimitGeneral.length() > 1) {
                            holder.tv_nums.setText(sendNumsFree);
                        } else {
                            holder.tv_nums.setText(sendNumsFree + "/" + buyLimitGeneral);
                        }
                        break;
                    }
                }
            }
        } else {
            // Priced gifts are always eligible for the first-page auto-selection.
            setPerformClick(holder.itemView);
            // A price that normalizes to "0" is labelled free for both VIP and ordinary users.
            if (TextUtils.equals(beanPriceAndroid, "0")) {
                if (SSPreference.getInstance().isVip() || SSPreference.getInstance().isVipPlus()) {
                    holder.tv_gift_price.setText("免费");
                    item.getBuyLimitVip();

                } else {
                    holder.tv_gift_price.setText("免费");
                    item.getBuyLimitGeneral();

                }
            } else {
                holder.tv_gift_price.setText(beanPriceAndroid + "爱豆");
            }
        }


        if (GlideImageUtils.isContextValid(mContext))
            Glide.with(mContext).load(item.getCheckGitImage()).into(holder.img_pre_look);
        // Selected cells show the preview image and send button; free gifts show the name in place
        // of the price line.
        if (item.isSelected()) {
            holder.img_pre_look.setVisibility(View.VISIBLE);
            holder.item_img_send.setVisibility(View.VISIBLE);
            if (isFree) {
                holder.tv_name.setSelected(true);
                holder.tv_name.setVisibility(View.VISIBLE);
                holder.tv_name.setTextColor(Color.parseColor("#6D7380"));
                // The unit is TypedValue.COMPLEX_UNIT_PX, so the scaled value is applied as raw
                // pixels.
                holder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));

                holder.tv_gift_price.setVisibility(View.GONE);
            } else {
                holder.tv_name.setVisibility(View.GONE);
            }
            holder.tv_gift_price.setTextColor(isFree ? mContext.getResources().getColor(R.color.color_00b32d) : Color.parseColor("#6D7380"));

            // The balance check runs only when the context resolves to a BaseLiveVideoActivity;
            // otherwise the send button keeps whatever style the recycled view had.
            if (Utils.scanForActivity(mContext) instanceof BaseLiveVideoActivity) {
                BaseLiveVideoActivity baseLiveVideoActivity = (BaseLiveVideoActivity) Utils.scanForActivity(mContext);
                Intent intent = new Intent("com.ixsatro.video.update_send_btn");
                // With no balance data the cell is styled for recharge and the broadcast carries
                // flag true.
                if (baseLiveVideoActivity.mPayGoldTotalEntity == null || baseLiveVideoActivity.mPayGoldTotalEntity.getRetData() == null) {
                    gifRecharge(holder);
                    intent.putExtra("flag", true);
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                } else {
                    String total = baseLiveVideoActivity.mPayGoldTotalEntity.getRetData().getTotal();
                    // Free gifts skip the balance comparison; a priced gift is short when its
                    // price is above the balance, both parsed as integers after normalization.
                    if (!isFree && Integer.valueOf(beanPriceAndroid) > Integer.valueOf(Utils.rvZeroAndDot(total))) {
                        gifRecharge(holder);
                        intent.putExtra("flag", true);
                    } else {
                        // Enough balance or a free gift gives the normal selected background, a
                        // send label and flag false.
                        holder.item_layout.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_dialog_select_team_select_new));
                        holder.item_img_send.setBackground(mContext.getResources().getDrawable(R.drawable.backgroud_radio_gift_send_new));
                        holder.item_img_send.setText("发送");
                        holder.item_img_send.setTextColor(mContext.getResources().getColor(R.color.white_fff));
                        intent.putExtra("flag", false);
                    }
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                }

            }
            String checkGitImage = item.getCheckGitImage();
            // Only a URL ending in .gif takes the one-shot animated path; anything else loads as a
            // plain image.
            if (!TextUtils.isEmpty(checkGitImage) && checkGitImage.endsWith(".gif")) {
                if (GlideImageUtils.isContextValid(mContext))
                    Glide.with(mContext)
                            .asGif()
                            .load(checkGitImage)
                            .listener(new RequestListener<GifDrawable>() {

                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // The animation plays once so that its end callback can
                                    // restore the static picture.
                                    resource.setLoopCount(1);
                                    // Posts to the main handler because it changes view
                                    // visibility, hiding the static picture while the animated
                                    // preview plays.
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
                                            // Unregisters itself so a reused drawable does not run
                                            // this restore again.
                                            resource.unregisterAnimationCallback(this);
                                            holder.img_pre_look.setVisibility(View.GONE);
                                            holder.iv_pic.setVisibility(View.VISIBLE);
                                        }
                                    });
                                    return false;
                                }
                            })
                            .into(holder.img_pre_look);
            } else {
                if (GlideImageUtils.isContextValid(mContext))
                    Glide.with(mContext).load(checkGitImage).into(holder.img_pre_look);
            }
        } else {
            // Unselected cells undo every selected-state change, because the holder may have been
            // the selected cell before.
            holder.item_layout.setBackground(null);
            holder.img_pre_look.setVisibility(View.GONE);
            holder.iv_pic.setVisibility(View.VISIBLE);
            holder.tv_name.setTextColor(Color.parseColor("#DFE3EB"));
            holder.tv_gift_price.setTextColor(isFree ? mContext.getResources().getColor(R.color.color_00b32d) : Color.parseColor("#85888F"));

            holder.tv_name.setVisibility(View.VISIBLE);
            holder.tv_gift_price.setVisibility(View.VISIBLE);

            holder.item_img_send.setVisibility(View.INVISIBLE);

            holder.tv_name.setSelected(false);
            // Unselected names use the larger size 26 against 22 when selected.
            holder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(26));
        }

        // The lambda below needs an effectively final copy because isFree is reassigned above.
        boolean finalIsFree = isFree;
        holder.itemView.setOnClickListener((v) -> {
            if (mListener != null) {
                // A free gift that is cooling down or out of uses is blocked with a toast;
                // canSends is read at click time, so a finished countdown unblocks it without a
                // rebind.
                if (finalIsFree && !canSends.get(curIndex * pageSize + position)) {
                    ToastUtil.showToast("莫急，倒计时结束即可发送：）");
                    return;
                }
                // Passes the page-local position with the page index; the listener combines them
                // if it needs the global index.
                mListener.onItemClick(v, position, curIndex, item);
            }
        });

        holder.item_img_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.scanForActivity(mContext) instanceof BaseLiveVideoActivity) {
                    BaseLiveVideoActivity baseLiveVideoActivity = (BaseLiveVideoActivity) Utils.scanForActivity(mContext);
                    // Missing balance data is reported as false, the same outcome as a short
                    // balance.
                    if (baseLiveVideoActivity.mPayGoldTotalEntity == null || baseLiveVideoActivity.mPayGoldTotalEntity.getRetData() == null) {
                        if (mListener != null) {
                            mListener.onSendGiftOrPay(false);
                        }
                    } else {
                        String total = baseLiveVideoActivity.mPayGoldTotalEntity.getRetData().getTotal();
                        // The same balance rule as at bind time: free gifts are exempt.
                        // onSendGiftOrPay(true) means the balance covers the price.
                        if (!finalIsFree && Integer.valueOf(beanPriceAndroid) > Integer.valueOf(Utils.rvZeroAndDot(total))) {
                            if (mListener != null) {
                                mListener.onSendGiftOrPay(false);
                            }
                        } else {
                            if (mListener != null) {
                                mListener.onSendGiftOrPay(true);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Restyles the cell background and send button as a recharge prompt; the broadcast flag is set
     * by the caller.
     */
    public void gifRecharge(ViewHolder holder) {
        holder.item_layout.setBackground(mContext.getResources().getDrawable(R.mipmap.gif_backgroud_recharge));
        holder.item_img_send.setBackground(mContext.getResources().getDrawable(R.drawable.backgroud_radio_gift_recharge));
        holder.item_img_send.setText("充值");
        holder.item_img_send.setTextColor(mContext.getResources().getColor(R.color.color_6c45));
    }

    @Override
    public long getItemId(int position) {
        // Returns the global gift index, so ids stay distinct across pages.
        return position + curIndex * pageSize;
    }

    @Override
    public int getItemCount() {
        // The last page holds the remainder, e.g. 19 gifts on page 2: 24 is at least 19, so 19 -
        // 16 = 3 cells; earlier pages always hold 8.
        if (mDatas.size() <= (curIndex + 1) * pageSize) {
            return mDatas.size() - (curIndex * pageSize);
        }
        return pageSize;
    }


    /**
     * Caches the cell's child views once per inflated row; the white text colors set here are
     * overwritten on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LimitGiftProgressBarView limitGiftProgressBarView;
        public RelativeLayout rl_GiftProgressBar;
        public TextView tv_nums;
        public ImageView iv_pic;
        public TextView tv_name;
        public TextView tv_gift_price;
        public RelativeLayout item_layout;
        public View itemView;
        private ImageView img_pre_look;
        public TextView item_img_send;
        private ImageView iv_marker;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            rl_GiftProgressBar = itemView.findViewById(R.id.rl_GiftProgressBar);
            limitGiftProgressBarView = itemView.findViewById(R.id.limitGiftProgressBarView);
            tv_nums = itemView.findViewById(R.id.tv_nums);
            item_layout = itemView.findViewById(R.id.item_layout);
            tv_name = itemView.findViewById(R.id.txt_gift_name);
            tv_gift_price = itemView.findViewById(R.id.txt_gift_price);
            iv_pic = itemView.findViewById(R.id.img_gift_pic);
            tv_name.setTextColor(Color.WHITE);
            tv_gift_price.setTextColor(Color.WHITE);
            img_pre_look = itemView.findViewById(R.id.img_pre_look);
            item_img_send = itemView.findViewById(R.id.item_img_send);
            iv_marker = itemView.findViewById(R.id.iv_marker);
        }
    }

    /**
     * Callbacks to the host: onItemClick gets the clicked view, its page-local position, the page
     * index and the gift; onSendGiftOrPay gets false when the balance is missing or below a priced
     * gift's price.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int gridIndex, int pageIndex, GIftAllEntity.RetDataBean.GiftDtoBean item);

        void onSendGiftOrPay(boolean isPay);

    }

    private void startTimer(final TextView tv_gift_price, final RelativeLayout rl_GiftProgressBar, LimitGiftProgressBarView finalLimitGiftProgressBarView1, String coolDownTime, final int position) {
        if (tv_gift_price == null) return;
        try {
            // Cancels any earlier timer for this gift so rebinding the same cell never runs two
            // countdowns on one label.
            if (mCdTimer.containsKey(position + curIndex * pageSize) && mCdTimer.get(position + curIndex * pageSize) != null) {
                mCdTimer.get(position + curIndex * pageSize).cancel();
                mCdTimer.remove(position + curIndex * pageSize);
            }
            rl_GiftProgressBar.setVisibility(View.VISIBLE);
            long l = Long.parseLong(coolDownTime);
            // The progress bar spans the global cooldown length, while the countdown runs from
            // this gift's remaining seconds.
            finalLimitGiftProgressBarView1.setMaxProgress(Integer.parseInt(SSApplication.mGlobalInfoBean.coolDownTime));

            // The status entity is looked up once so each tick and the finish can write back into
            // the shared list.
            final GIftUseStatusEntity statusEntity = findUseStatus(getItem(position).getId());
            // Counts down the remaining seconds in one-second ticks; l is in seconds and
            // CountDownTimer takes milliseconds.
            CountDownTimer countDownTimer = new CountDownTimer(l * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                    long time = millisUntilFinished / 1000;
                    // Writing the remaining time back means a later rebind restarts the countdown
                    // from where it is now, not from the first value.
                    if (statusEntity != null) statusEntity.coolDownTime = String.valueOf(time);
                    Logcat.d("倒计时=", time + "秒");
                    tv_gift_price.setText("限免" + transfom(time));
                    if (SSApplication.mGlobalInfoBean != null) {
                        // Progress is the elapsed part of the global cooldown, e.g. global 300
                        // with 120 left gives 180.
                        finalLimitGiftProgressBarView1.setProgress((int) (Integer.parseInt(SSApplication.mGlobalInfoBean.coolDownTime) - time));
                    }
                }

                public void onFinish() {
                    Logcat.d("倒计时=", "来了来了");
                    // Drops its own map entry so clearCountDownTimer and later rebinds do not see
                    // a finished timer.
                    mCdTimer.remove(position + curIndex * pageSize);
                    tv_gift_price.setText("可使用");
                    rl_GiftProgressBar.setVisibility(View.GONE);
                    // Marks the gift sendable both here and in its status entity, so the click
                    // check and later binds agree.
                    canSends.set(position + curIndex * pageSize, true);
                    if (statusEntity != null) statusEntity.canUse = true;
                }
            };

            mCdTimer.put(position + curIndex * pageSize, countDownTimer);
            countDownTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear search by equals on giftId; returns null when the list is null or holds no match.
     */
    private GIftUseStatusEntity findUseStatus(Object giftId) {
        if (gIftUseStatusEntityList != null) {
            for (GIftUseStatusEntity entity : gIftUseStatusEntityList) {
                if (giftId.equals(entity.giftId)) return entity;
            }
        }
        return null;
    }

    /**
     * Formats seconds as two-digit minutes and seconds, e.g. 125 gives 02:05; any value of an hour
     * or more shows >1h.
     */
    public static String transfom(long time) {
        long h = time / 3600;
        long m = time % 3600 / 60;
        long s = time % 60;
        if (h >= 1) {
            return ">1h";
        }
        return ((m < 10 ? "0" + m : m) + ":" + (s < 10 ? "0" + s : s));
    }


    /**
     * Cancels every stored countdown and empties the map; gifts still cooling down keep canSends
     * false until rebound, when startTimer resumes from the written-back time.
     */
    public void clearCountDownTimer() {
        try {
            if (!mCdTimer.isEmpty()) {
                for (CountDownTimer cdTimer : mCdTimer.values()) {
                    cdTimer.cancel();
                }
                mCdTimer.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 仅首页首次绑定时自动选中一个可用礼物
    public void setPerformClick(View itemView) {
        // The click is delayed by 100 ms through the view's queue so the listener set later in
        // onBindViewHolder is already attached when performClick runs.
        if (curIndex == 0 && hasSeclect) {
            hasSeclect = false;
            itemView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    itemView.performClick();
                }
            }, 100);
        }
    }
}
