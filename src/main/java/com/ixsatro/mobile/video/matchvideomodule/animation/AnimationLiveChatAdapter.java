/*
 * Backs a RecyclerView chat list for a live match room. Incoming LiveMessageEntity objects are
 * filtered into a capped LinkedList. TencentLiveIMManager classifies each one as a tip, text,
 * red-packet, gift, emoticon or fallback row, and it is bound to a matching holder. Text and
 * emoticon rows get a header made of placeholder spaces, later covered with team, VIP, VIP-plus
 * and package icons loaded through Glide or taken from drawables, followed by a coloured nickname.
 * Icon loads finish asynchronously, so pendingStyles tracks each holder's newest
 * SpannableStringBuilder and only that one may reach the TextView. isTeam writes the shared
 * teamIcon field, so it must run before the icon pipeline reads that field.
 */
package com.ixsatro.mobile.video.matchvideomodule.animation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.NewStaticConfigEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.adapter.RedViewHolder;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces.IEmoticonContract;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.view.EmoticonView;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.video.utils.BitmapUtils;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.ui.widget.CenterAlignImageSpan;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The holders are inner, non-static classes, so they read the adapter's context, messages,
 * matchId, limitCall and isTeam/isVip helpers directly.
 */
public class AnimationLiveChatAdapter extends RecyclerView.Adapter{

    private static final String TAG = "LiveChatAdapter";
    /**
     * Used to inflate gift layouts, build image spans, start Glide loads and find the hosting
     * Activity for gift dialogs.
     */
    Context context;
    /**
     * Icon URL of the sender's camp. Every isTeam call rewrites it, and it is read right after
     * that call when a text or emoticon row is bound. It is null when the camp matches neither
     * side.
     */
    private String teamIcon;
    /**
     * Supplies the home and guest ids and images used by isTeam. It is only dereferenced when a
     * message carries a non-empty camp.
     */
    private LiveUrlEntity liveUrlEntity;

    /**
     * Appended as the cont value to every analytics event this adapter posts. It stays null until
     * setMatchId is called.
     */
    private String matchId;

    /**
     * The listener is handed to each EmoticonViewHolder on bind. It is also used for type-1101
     * text-row clicks, where it is null-checked first.
     */
    public void setIMsgClickListener(IEmoticonContract.IMsgClickListener IMsgClickListener) {
        mIMsgClickListener = IMsgClickListener;
    }

    private IEmoticonContract.IMsgClickListener mIMsgClickListener;

    /**
     * Shared by all adapter instances. Handler's no-argument constructor binds it to the looper of
     * the thread that initialises the class. A message with what == 0 shows the report-received
     * toast, and the long-press report confirmation posts exactly such a message after a 2000 ms
     * delay.
     */
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                ToastUtil.showToast("我们已收到举报信息~");
            }
            super.handleMessage(msg);
        }
    };

    /**
     * No messages are passed in here. Rows arrive later through appedMessage or addMessage.
     */
    public AnimationLiveChatAdapter(Context context, LiveUrlEntity liveUrlEntity) {
        this.context = context;
        this.liveUrlEntity = liveUrlEntity;
    }


    /**
     * Maps view types back to holders and layouts. TEXT_TYPE (2) and EMPTY_TYPE (0) have no branch
     * of their own. Both fall through to the final TextViewHolder, so unrecognised messages are
     * still bound as text rows.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TIP_TYPE) {
            return new TipsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.animation_live_tip_message_layout, parent, false));
        } else if (viewType == RED_TYPE) {
            return new RedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.animation_live_red_message, parent, false));
        } else if (viewType == GiftViewHolder.GIFT_TYPE) {
            return new GiftViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.animation_layout_live_chat_send_gift_item, parent, false));
        } else if (viewType == EmoticonViewHolder.EMOTICON_TYPE) {
            return new EmoticonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.animation_layout_live_chat_send_emoticon, parent, false));
        } else {
            return new TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.animation_live_text_message_layout, parent, false));
        }
    }

    /**
     * Builds the header text. When a shared icon config exists and at least one badge applies, it
     * starts one Glide bitmap load per badge; otherwise it hands off to appendImageSpanDefault.
     * Each badge reserves a single leading space, and span positions are later derived from the
     * flags alone. Every load callback funnels into readyToSetSpannable, which draws only after
     * all badges have reported. synchronized covers only this call itself; the callbacks run after
     * it has returned.
     */
    private synchronized void appendImageSpanAsync(final String text,
                                                   final boolean isTeamMatch,
                                                   final boolean isVip,
                                                   final boolean isVipPlus,
                                                   final String isPkg,
                                                   final String campIcon,
                                                   final RecyclerView.ViewHolder holder,
                                                   final String nickName,
                                                   final String publishUserId,
                                                   final String loginUserId) {
        // One space per active badge. Its final length is where the nickname starts. Example: team
        // and package only give two spaces, so the name begins at index 2.
        final StringBuilder builder = new StringBuilder();
        if (isTeamMatch) {
            builder.append(" ");
        }
        if (isVip) {
            builder .append(" ");
        }
        if (isVipPlus) {
            builder.append(" ");
        }
        if ("1".equals(isPkg)) {
            builder.append(" ");
        }
        final SpannableStringBuilder style = new SpannableStringBuilder(builder.toString() + text);
        // Recording this instance replaces whatever an earlier bind left for the same holder.
        // Callbacks from that older bind then fail the identity check and are dropped.
        pendingStyles.put(holder, style);
        // Read from application-wide state. When it is null, no remote badge URLs exist and the
        // drawable-based path below is taken.
        final NewStaticConfigEntity.RetDataBean.CommonIconConfig commonIconConfig = SSApplication.sCommonIconConfig;
        if (commonIconConfig != null && (isTeamMatch || isVip || isVipPlus || "1".equals(isPkg))) {
            // Per-bind completion flags. A badge that does not apply starts as true so it never
            // blocks. Each applicable badge starts as false and flips to true from its success or
            // failure callback.
            final ConcurrentHashMap<String, Boolean> mLoadState = new ConcurrentHashMap<>();

            mLoadState.put("team", isTeamMatch ? false : true);
            mLoadState.put("vip", isVip ? false : true);
            mLoadState.put("vipPlus", isVipPlus ? false : true);
            mLoadState.put("pkg", "1".equals(isPkg) ? false : true);

            // Scaled bitmaps for this bind, keyed by the same four names. They are read only once
            // all flags are true.
            final ConcurrentHashMap<String, Bitmap> bmCacheMap = new ConcurrentHashMap<>();
            // The camp URL comes from teamIcon as captured by the caller. The query suffix
            // requests a 34x34 thumbnail, and the result is scaled again locally by imageScale.
            if (isTeamMatch && GlideImageUtils.isContextValid(context)) {
                Glide.with(context).asBitmap().load(campIcon + "?imageMogr2/thumbnail/34x34").into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // A failed team icon is handled in onLoadFailed below, so the message text
                        // is still applied for this bind.
                        bmCacheMap.put("team", imageScale(resource, 34, 34));
                        // Set after the bitmap is stored, so readyToSetSpannable sees the bitmap
                        // whenever it sees the flag.
                        mLoadState.put("team", true);

                        try {
                            readyToSetSpannable(mLoadState, bmCacheMap, style, isVip, isTeamMatch, isVipPlus, isPkg, holder, nickName, publishUserId, loginUserId, builder);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // No bitmap is stored on failure. The team slot keeps its plain space,
                        // while the remaining badges are still drawn once they report.
                        mLoadState.put("team", true);

                        try {
                            readyToSetSpannable(mLoadState, bmCacheMap, style, isVip, isTeamMatch, isVipPlus, isPkg, holder, nickName, publishUserId, loginUserId, builder);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            // VIP badge: the remote icon when it loads, otherwise the bundled ordinary-member
            // drawable converted to a bitmap, both scaled to 34x34.
            if (isVip && GlideImageUtils.isContextValid(context)) {
                Glide.with(context)
                        .asBitmap()
                        .load(commonIconConfig.getVipIcon() + "?imageMogr2/thumbnail/34x34")
                        .placeholder(R.drawable.mine_top_ordinary_member_icon_chat)
                        .error(R.drawable.mine_top_ordinary_member_icon_chat)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                bmCacheMap.put("vip", imageScale(resource,34,34));
                                mLoadState.put("vip", true);

                                try {
                                    readyToSetSpannable(mLoadState, bmCacheMap, style, isVip, isTeamMatch, isVipPlus, isPkg, holder, nickName, publishUserId, loginUserId, builder);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                // The packaged drawable is turned into a bitmap, so the VIP slot
                                // still gets an image before its flag is set.
                                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.mine_top_ordinary_member_icon_chat);
                                if (drawable != null) {
                                    bmCacheMap.put("vip", imageScale(BitmapUtils.drawableToBitmap(drawable),34,34));
                                    mLoadState.put("vip", true);

                                    try {
                                        readyToSetSpannable(mLoadState, bmCacheMap, style, isVip, isTeamMatch, isVipPlus, isPkg, holder, nickName, publishUserId, loginUserId, builder);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            }
            // VIP-plus badge, loaded the same way with the professional-member drawable as
            // placeholder and error image.
            if (isVipPlus && GlideImageUtils.isContextValid(context)) {
                Glide.with(context)
                        .asBitmap()
                        .load(commonIconConfig.getVipPlusIcon() + "?imageMogr2/thumbnail/34x34")
                        .placeholder(R.drawable.mine_top_profess_member_icon_chat)
                        .error(R.drawable.mine_top_profess_member_icon_chat)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                bmCacheMap.put("vipPlus", imageScale(resource,34,34));
                                mLoadState.put("vipPlus", true);

                                try {
                                    readyToSetSpannable(mLoadState, bmCacheMap, style, isVip, isTeamMatch, isVipPlus, isPkg, holder, nickName, publishUserId, loginUserId, builder);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                final Drawable drawable = ContextCompat.getDrawable(context, R.drawable.mine_top_profess_member_icon_chat);
                                if (drawable != null) {
                                    bmCacheMap.put("vipPlus", imageScale(BitmapUtils.drawableToBitmap(errorDrawable),34,34));
                                    mLoadState.put("vipPlus", true);

                                    try {
                                        readyToSetSpannable(mLoadState, bmCacheMap, style, isVip, isTeamMatch, isVipPlus, isPkg, holder, nickName, publishUserId, loginUserId, builder);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            }
            // Package badge, requested only when isPkg is exactly the string "1", with its own
            // bundled drawable as placeholder and error image.
            if ("1".equals(isPkg) && GlideImageUtils.isContextValid(context)) {
                Glide.with(context)
                        .asBitmap()
                        .load(commonIconConfig.getPkgIcon() + "?imageMogr2/thumbnail/34x34")
                        .placeholder(R.drawable.ic_mine_top_pkg_icon_chat)
                        .error(R.drawable.ic_mine_top_pkg_icon_chat)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                bmCacheMap.put("pkg", imageScale(resource,34, 34));
                                mLoadState.put("pkg", true);
                                try {
                                    readyToSetSpannable(mLoadState, bmCacheMap, style, isVip, isTeamMatch, isVipPlus, isPkg, holder, nickName, publishUserId, loginUserId, builder);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                final Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_mine_top_pkg_icon_chat);
                                if (drawable != null) {
                                    bmCacheMap.put("pkg", imageScale(BitmapUtils.drawableToBitmap(errorDrawable), 34,34));
                                    mLoadState.put("pkg", true);

                                    try {
                                        readyToSetSpannable(mLoadState, bmCacheMap, style, isVip, isTeamMatch, isVipPlus, isPkg, holder, nickName, publishUserId, loginUserId, builder);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            }
        } else {
            // Reached when no icon config exists or no badge applies. That path draws bundled
            // drawables synchronously, except the team icon, which it still loads through Glide.
            try {
                appendImageSpanDefault(text, isTeamMatch, isVip, isVipPlus, isPkg, campIcon, holder, nickName, publishUserId, loginUserId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called from every icon callback of one bind, and acts only once all four flags read true. It
     * then applies spans only if this style is still the holder's current one, so a recycled
     * holder is not overwritten with another message's header. Both maps are cleared afterwards
     * either way, and any later call finds null flags and stops at the null checks.
     */
    private void readyToSetSpannable(final ConcurrentHashMap<String, Boolean> mLoadState,
                                     final ConcurrentHashMap<String, Bitmap> bmCacheMap,
                                     final SpannableStringBuilder style,
                                     final boolean isVip,
                                     final boolean isTeamMatch,
                                     final boolean isVipPlus,
                                     final String isPkg,
                                     final RecyclerView.ViewHolder holder,
                                     final String nickName,
                                     final String publishUserId,
                                     final String loginUserId,
                                     final StringBuilder builder) {
        try {
            final Boolean isTeamLoad = mLoadState.get("team");
            final Boolean isVipLoad = mLoadState.get("vip");
            final Boolean isVipPlusLoad = mLoadState.get("vipPlus");
            final Boolean isPkgLoad = mLoadState.get("pkg");
            if (isTeamLoad != null && isTeamLoad &&
                    isVipLoad != null && isVipLoad &&
                    isVipPlusLoad != null && isVipPlusLoad &&
                    isPkgLoad != null && isPkgLoad) {
                // Identity, not equals: two binds with identical text must still be told apart.
                if (pendingStyles.get(holder) == style) {
                    setSpannableAfterLoadIcons(style, isVip, isTeamMatch, isVipPlus, isPkg, holder, nickName, publishUserId, loginUserId, builder, bmCacheMap.get("team"), bmCacheMap.get("vip"), bmCacheMap.get("vipPlus"), bmCacheMap.get("pkg"));
                }
                bmCacheMap.clear();
                mLoadState.clear();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fallback header builder, also used when appendImageSpanAsync throws. It reserves the same
     * leading spaces, records the style in pendingStyles and places VIP and VIP-plus badges from
     * bundled drawables. Without a team badge it finishes within this call. With one, every span
     * and the setText call happen inside the camp icon's Glide success callback.
     */
    private void appendImageSpanDefault(final String text,
                                        final boolean isTeamMatch,
                                        final boolean isVip,
                                        final boolean isVipPlus,
                                        final String isPkg,
                                        final String campIcon,
                                        final RecyclerView.ViewHolder holder,
                                        final String nickName,
                                        final String publishUserId,
                                        final String loginUserId) {
        StringBuilder builder = new StringBuilder();
        if (isTeamMatch) {
            builder.append(" ");
        }
        if (isVip) {
            builder .append(" ");
        }
        if (isVipPlus) {
            builder.append(" ");
        }
        if ("1".equals(isPkg)) {
            builder.append(" ");
        }
        final SpannableStringBuilder style = new SpannableStringBuilder(builder.toString() + text);
        pendingStyles.put(holder, style);
        if (isTeamMatch) {
            if (GlideImageUtils.isContextValid(context)) {
                Glide.with(context).asBitmap().load(campIcon + "?imageMogr2/thumbnail/34x34").into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Scaled to 32x32 here, unlike the 34x34 of the async path. The team image
                        // always occupies index 0.
                        final Bitmap bitmap = imageScale(resource, 32, 32);
                        style.setSpan(new CenterAlignImageSpan(context, bitmap), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (isVipPlus) {
                            if (isTeamMatch) {
                                style.setSpan(new CenterAlignImageSpan(context, R.drawable.mine_top_profess_member_icon_chat), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                style.setSpan(new CenterAlignImageSpan(context, R.drawable.mine_top_profess_member_icon_chat), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                        // The VIP slot comes after team and VIP-plus: index 2 with both, 0 with
                        // neither, 1 with exactly one.
                        if (isVip) {
                            if (isTeamMatch && isVipPlus) {
                                style.setSpan(new CenterAlignImageSpan(context, R.drawable.mine_top_ordinary_member_icon_chat), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else if (!isTeamMatch && !isVipPlus) {
                                style.setSpan(new CenterAlignImageSpan(context, R.drawable.mine_top_ordinary_member_icon_chat), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                style.setSpan(new CenterAlignImageSpan(context, R.drawable.mine_top_ordinary_member_icon_chat), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                        // Same stale-bind guard as readyToSetSpannable: only the holder's latest
                        // style is written.
                        if (pendingStyles.get(holder) == style) {
                            setText(holder, style, nickName, publishUserId, loginUserId, (isVip || isVipPlus), builder.length() == 0 ? 0 : builder.length());
                        }
                    }
                });
            }
        } else {
            // This branch uses plain ImageSpan rather than CenterAlignImageSpan, so these badges
            // keep ImageSpan's default bottom alignment.
            if (isVipPlus) {
                if (isTeamMatch) {
                    style.setSpan(new ImageSpan(context, R.drawable.mine_top_profess_member_icon_chat), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    style.setSpan(new ImageSpan(context, R.drawable.mine_top_profess_member_icon_chat), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            if (isVip) {
                if (isTeamMatch && isVipPlus) {
                    style.setSpan(new ImageSpan(context, R.drawable.mine_top_ordinary_member_icon_chat), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (!isTeamMatch && !isVipPlus) {
                    style.setSpan(new ImageSpan(context, R.drawable.mine_top_ordinary_member_icon_chat), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    style.setSpan(new ImageSpan(context, R.drawable.mine_top_ordinary_member_icon_chat), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // Runs immediately, so the holder shows the finished header before this call returns.
            setText(holder, style, nickName, publishUserId, loginUserId, (isVip || isVipPlus), builder.length() == 0 ? 0 : builder.length());
        }
    }

    /**
     * Overlays the loaded bitmaps on the reserved spaces. The spaces are identical, so position is
     * decided only by span indexes, giving the visual order team, VIP-plus, VIP, package. Example:
     * all four badges give team 0, VIP-plus 1, VIP 2, package 3. The team span needs a non-null
     * bitmap; the other three take whatever the map held.
     */
    public void setSpannableAfterLoadIcons(SpannableStringBuilder style, boolean isVip, boolean isTeamMatch, boolean isVipPlus, String isPkg, RecyclerView.ViewHolder holder, String nickName, String publishUserId, String loginUserId,  StringBuilder builder, final Bitmap teamDrawable, final Bitmap vipDrawable, final Bitmap vipPlusDrawable, final Bitmap pkgDrawable) {

        if (isTeamMatch && teamDrawable != null) {
            style.setSpan(new CenterAlignImageSpan(context, teamDrawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (isVipPlus) {
            if (isTeamMatch) {
                style.setSpan(new CenterAlignImageSpan(context, vipPlusDrawable), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                style.setSpan(new CenterAlignImageSpan(context, vipPlusDrawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (isVip) {
            if (isTeamMatch && isVipPlus) {
                style.setSpan(new CenterAlignImageSpan(context, vipDrawable), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (!isTeamMatch && !isVipPlus) {
                style.setSpan(new CenterAlignImageSpan(context, vipDrawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                style.setSpan(new CenterAlignImageSpan(context, vipDrawable), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // The package index equals the number of other active badges: 3 with all three, 2 with any
        // two, 0 with none, otherwise 1. Example: VIP plus package puts VIP at 0 and package at 1.
        if ("1".equals(isPkg)) {
            if (isTeamMatch && isVip && isVipPlus) {
                style.setSpan(new CenterAlignImageSpan(context, pkgDrawable), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if ((isTeamMatch && isVip) || (isTeamMatch && isVipPlus) || (isVip && isVipPlus)) {
                style.setSpan(new CenterAlignImageSpan(context, pkgDrawable), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (!isTeamMatch && !isVip && !isVipPlus) {
                style.setSpan(new CenterAlignImageSpan(context, pkgDrawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                style.setSpan(new CenterAlignImageSpan(context, pkgDrawable), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Name colouring starts right after the reserved spaces. The flag passed on is true for
        // either VIP level.
        setText(holder, style, nickName, publishUserId, loginUserId, (isVip || isVipPlus), builder.length() == 0 ? 0 : builder.length());

    }

    /**
     * Colours the nickname and one more character, then writes the text to whichever holder type
     * has a header view. name_start is the count of reserved spaces, and name_end adds the
     * nickname length plus one. Example: two badges and nickname "Tom" give the range 2 to 6 over
     * "Tom: ...", covering "Tom:". Whether the sender id equals the logged-in id decides the row
     * background and colour.
     */
    public void setText(RecyclerView.ViewHolder holder, SpannableStringBuilder style, String nickName,
                        String publishUserId, String loginUserId, boolean isVip, int name_start){

        int name_end = 0;
        // An empty nickname leaves name_end at 0, which fails both name_end > name_start checks,
        // so no colour span is added.
        if (!TextUtils.isEmpty(nickName)){
            name_end = name_start + nickName.length() + 1;
        }
        // A missing sender or login id counts as another user's message.
        if (TextUtils.isEmpty(publishUserId) || TextUtils.isEmpty(loginUserId) || !loginUserId.equals(publishUserId)) {

            // Only text rows have the level background. Emoticon rows set their own background in
            // EmoticonViewHolder.setData.
            if (holder instanceof TextViewHolder) {
                ((TextViewHolder)holder).anchor_live_user_level_rela.setBackgroundResource(R.drawable.anchor_live_user_level_rela_no);
            }

            if (name_end > name_start) {
                try {
                    // Other users' names get the first colour only when they hold either VIP
                    // level; plain users get the second colour.
                    if (isVip) {
                        style.setSpan(new ForegroundColorSpan(Color.parseColor("#D99D27")), name_start, name_end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    } else {
                        style.setSpan(new ForegroundColorSpan(Color.parseColor("#6D7380")), name_start, name_end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                } catch (Exception e) {

                }
            }
        }else {
            // The user's own messages always take the first colour, whatever their level.
            if (holder instanceof TextViewHolder) {
                ((TextViewHolder)holder).anchor_live_user_level_rela.setBackgroundResource(R.drawable.anchor_live_user_level_rela_yes);
            }

            if (name_end > name_start) {
                try {
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#D99D27")), name_start, name_end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                } catch (Exception e) {

                }
            }
        }

        // Holders of other types are left untouched.
        if (holder instanceof TextViewHolder) {
            ((TextViewHolder)holder).level_tv.setText(style);
        } else if (holder instanceof EmoticonViewHolder) {
            ((EmoticonViewHolder)holder).mTvEmoticonMessageUserInfo.setText(style);
        }
    }

    private int tag_position = 0;

    /**
     * Latest header per holder. Weak keys let discarded holders be collected without explicit
     * removal. An async result is shown only if its style is identical to the value stored here.
     */
    private final Map<RecyclerView.ViewHolder, SpannableStringBuilder> pendingStyles = new WeakHashMap<>();


    /**
     * Binds by holder class rather than by view type. Text rows read everything from the message's
     * extra block and are not bound when that block is null. The click handlers capture position
     * and call messages.get(position) at click time.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TipsViewHolder) {
            // At 300 or more entries the tip row shows the history text, matching the tip
            // appedMessage puts at the head when it trims. Below that it shows the room notice.
            if (messages != null && messages.size() >= 300) {
                ((TipsViewHolder)holder).tip_tv.setText(R.string.anchor_live_room_history);
            } else {
                ((TipsViewHolder)holder).tip_tv.setText(R.string.match_live_room_notice);
            }
        } else if (holder instanceof TextViewHolder) {
            if (messages.get(position).getExtra() != null) {
                final String nick_name = messages.get(position).getExtra().getNick_name();
                // isTeam also sets teamIcon, which is passed below as the camp icon URL, so this
                // call has to come before appendImageSpanAsync.
                final boolean isTeamMatch = isTeam(messages.get(position).getExtra().getCamp());
                final boolean isVip = isVip(messages.get(position).getExtra().getUser_level());
                final boolean isVipPlus = isVipPlus(messages.get(position).getExtra().getUser_level_plus());
                final String isPkg = messages.get(position).getExtra().getIsPkg();
                final String publishUserId = messages.get(position).getExtra().getUid();
                // Compared with the sender id in setText to pick the own-message background and
                // colour.
                final String loginUserId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                // Evaluated at bind time, so the click handler branches on the type the row had
                // when it was bound.
                final boolean isMsgType1101 = messages.get(position).getType() == 1101;
                try {
                    // The text is "nick: body". setText's nickname range is computed from this
                    // shape.
                    appendImageSpanAsync(nick_name + ": " + messages.get(position).getText(), isTeamMatch, isVip, isVipPlus, isPkg, teamIcon, holder, nick_name, publishUserId, loginUserId);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the async builder throws, the drawable-based builder is tried with the
                    // same arguments.
                    appendImageSpanDefault(nick_name + ": " + messages.get(position).getText(), isTeamMatch, isVip, isVipPlus, isPkg, teamIcon, holder, nick_name, publishUserId, loginUserId);
                }
                TextViewHolder textViewHolder = (TextViewHolder) holder;
                // Type-1101 messages go to the external listener. Other messages post an analytics
                // event and then open the gift dialog on the hosting Activity, if it implements
                // IGiftListener. The user's own messages stop after the event.
                textViewHolder.level_tv.setOnClickListener(view -> {
                    if (isMsgType1101) {
                        if (mIMsgClickListener != null) {
                            mIMsgClickListener.onMsgClick(messages.get(position));
                        }
                    } else {
                        // rseat is one-based: the first row reports 1.
                        RSDataPost.shared().addEvent("&page=400&block=liaotian&rseat=" + (position + 1) + "&act=3030&cont=" + matchId);
                        if (TextUtils.equals(messages.get(position).getExtra().getUid(), SSPreference.getInstance().getUserId())) {
                            return;
                        }
                        final Activity activity = Utils.scanForActivity(context);
                        if (activity instanceof IGiftListener) {
                            ((IGiftListener) activity).onGiftDialogShow(messages.get(position).getExtra().getNick_name(), messages.get(position).getExtra().getAvatar(), messages.get(position).getText(), messages.get(position).getExtra().getUid(), "00", messages.get(position).getExtra().getCamp());
                        }
                    }
                });
                // Long press asks for a report confirmation. Confirming only schedules the
                // acknowledgement toast through the static handler, 2000 ms later; cancelling does
                // nothing.
                textViewHolder.level_tv.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        DialogUtil.confirmExitAnswerArRedRain(context, "温馨提示", "是否举报该用户？", context.getString(R.string.sure), () -> {
                            AnimationLiveChatAdapter.handler.sendEmptyMessageDelayed(0, 2000);
                        }, context.getString(R.string.cancel), () -> {
                        }, false);
                        return true;
                    }
                });
            }
        } else if (holder instanceof RedViewHolder) {
            ((RedViewHolder)holder).setRedValue(context, ((RedViewHolder)holder), position, messages.get(position));
        } else if (holder instanceof GiftViewHolder) {
            ((GiftViewHolder)holder).setData(context, position, messages.get(position));
        } else if (holder instanceof EmoticonViewHolder) {
            ((EmoticonViewHolder)holder).setIEmoticonMsgClickListener(mIMsgClickListener);
            ((EmoticonViewHolder)holder).setData(messages.get(position));
        }
    }

    /**
     * Counts every stored entry, including ones bound through the default text holder.
     */
    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Checks run in order, so a message matching several predicates gets the first matching type.
     * Anything unmatched returns EMPTY_TYPE.
     */
    @Override
    public int getItemViewType(int position) {
        if (TencentLiveIMManager.isTip(messages.get(position))) {
            return TIP_TYPE;
        } else if (TencentLiveIMManager.isTextMessage(messages.get(position))) {
            return TEXT_TYPE;
        } else if (TencentLiveIMManager.isRedTextMessage(messages.get(position))) {
            return RED_TYPE;
        } else if (TencentLiveIMManager.isGiftMessage(messages.get(position))) {
            return GiftViewHolder.GIFT_TYPE;
        } else if (TencentLiveIMManager.isEmoticonMessage(messages.get(position))) {
            return EmoticonViewHolder.EMOTICON_TYPE;
        } else {
            return EMPTY_TYPE;
        }
    }

    /**
     * Notice row whose text onBindViewHolder chooses from the list size.
     */
    public class TipsViewHolder extends RecyclerView.ViewHolder{

        TextView tip_tv;

        public TipsViewHolder(View itemView) {
            super(itemView);
            tip_tv = itemView.findViewById(R.id.anchor_live_tip_message_tv);
        }
    }

    /**
     * Text row. level_tv receives the styled header and the click handlers. The RelativeLayout's
     * background distinguishes the user's own messages from others'.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder {

        TextView level_tv;
        RelativeLayout anchor_live_user_level_rela;

        public TextViewHolder(View itemView) {
            super(itemView);
            level_tv = (TextView) itemView.findViewById(R.id.anchor_live_user_level_tv);
            anchor_live_user_level_rela = itemView.findViewById(R.id.anchor_live_user_level_rela);
        }
    }


    /**
     * View-type ids. The gift and emoticon ids, 10000 and 20000, are declared on their holders and
     * differ from these four.
     */
    private static final int EMPTY_TYPE = 0;

    private static final int TEXT_TYPE = 2;
    private static final int RED_TYPE = 3;
    private static final int TIP_TYPE = 1;

    /**
     * Trim threshold used by appedMessage. onBindViewHolder uses the literal 300 for the same
     * limit.
     */
    private final int MAX_MESSAGE_SIZE = 300;
    /**
     * Backing list, oldest first. Every mutator below notifies RecyclerView right after changing
     * it.
     */
    LinkedList<LiveMessageEntity> messages = new LinkedList<>();

    /**
     * Appends one message if its type is displayable: numeric types 1001, 1000, 1101 and 7104, or
     * a red-packet or gift message. Example: adding the 301st entry removes the oldest (leaving
     * 300) and then overwrites the new head with a history tip. Two older messages leave, the size
     * stays 300, and a full refresh follows.
     */
    public void appedMessage(LiveMessageEntity msg) {
        if (msg.getType() == 1001 || msg.getType() == 1000 || msg.getType() == 1101 || msg.getType() == 7104 || TencentLiveIMManager.isRedTextMessage(msg) || TencentLiveIMManager.isGiftMessage(msg)) {
            messages.add(msg);
            //超过300条消息默认放匹配历史消息至列表头部
            if (messages.size() > MAX_MESSAGE_SIZE) {
                // A type-1000 head blocks trimming, so the list can grow past 300 while such an
                // entry stays first.
                if (messages.getFirst() != null && messages.getFirst().getType() != 1000) {
                    messages.removeFirst();
                    messages.set(0,TencentLiveIMManager.getInstance().setTipMessage(context.getResources().getString(R.string.anchor_live_room_history)));
                    // Both the head and the tail changed, so a full refresh is used instead of a
                    // range notification.
                    notifyDataSetChanged();
                } else {
                    // Only the new last row is announced.
                    notifyItemRangeInserted(messages.size() - 1, 1);
                }
            } else {
                notifyItemRangeInserted(messages.size() - 1, 1);
            }
        }
    }

    /**
     * Only type-1001 entries from the batch are appended. The range is reported as inserted; with
     * no matches, the count is 0.
     */
    public  void addMessage(List<LiveMessageEntity> msg){
        // The old size marks where the inserted range begins.
        int last = messages.size();
        for (LiveMessageEntity entity : msg ){
            if (entity.getType() == 1001){
                messages.add(entity);
            }
        }
        notifyItemRangeInserted(last, messages.size() - last);
    }

    /**
     * Empties the list and redraws everything. pendingStyles entries for holders stay until those
     * holders are rebound or collected.
     */
    public  void removeMessage(){
        messages.clear();
        notifyDataSetChanged();
    }

    /**
     * Exact, case-sensitive match; null gives false.
     */
    public boolean isVip(String user_level) {
        return "VIP".equals(user_level);
    }

    /**
     * Returns whether the camp equals the home id or the guest id, checking home first. As a side
     * effect it stores that side's image in teamIcon, or null on no match. Callers read teamIcon
     * straight after this call, so no other isTeam call may come between them.
     */
    public boolean isTeam(String camp) {
        if (TextUtils.isEmpty(camp)) {
            teamIcon = null;
            return false;
        } else {
            if (TextUtils.equals(liveUrlEntity.getHomeid(), camp)) {
                teamIcon = liveUrlEntity.getHome_img();
                return true;
            } else if (TextUtils.equals(liveUrlEntity.getGuestid(), camp)) {
                teamIcon = liveUrlEntity.getGuest_img();
                return true;
            } else {
                teamIcon = null;
                return false;
            }
        }
    }

    /**
     * Exact, case-sensitive match; null gives false.
     */
    public boolean isVipPlus(String user_level_plus) {
        return "VIPPLUS".equals(user_level_plus);
    }


    /**
     * Scales uniformly so the longer side meets its target: the width ratio for landscape images,
     * the height ratio otherwise. Example: 68x40 with targets 34x34 uses 34/68 = 0.5 and yields
     * 34x20; 100x100 uses 0.34 and yields 34x34. A null input returns null. Filtering is enabled
     * on the transformed copy.
     */
    public static Bitmap imageScale(Bitmap bitmap, int dst_w, int dst_h) {
        if (bitmap == null) {
            return null;
        }
        int src_w = bitmap.getWidth();
        int src_h = bitmap.getHeight();
        float wd = (float)dst_w / src_w;
        float hd = (float)dst_h / src_h;
        float scaleWidth;
        if (src_w > src_h) {
            scaleWidth = scaleWidth = wd;
        } else {
            scaleWidth = scaleWidth = hd;
        }

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);
        return Bitmap.createBitmap(bitmap, 0, 0, src_w, src_h, matrix, true);
    }

    /**
     * Gift row whose inner layout is rebuilt inside mFrGiftRoot on every bind. Its view fields
     * point into the layout inflated by the latest setData.
     */
    public class GiftViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout mFrGiftRoot;

        public static final int GIFT_TYPE = 10000;

        private TextView txtNickName;

        private TextView txtSendCountDesc;

        private TextView txtSend;

        private TextView txtTargetName;

        private TextView txtTargetMessage;

        private ImageView imgGiftIcon;

        /**
         * Whether the gift's absolute total reaches limitCall. It is reset at the start of each
         * bind and read by bindData and the click handler.
         */
        private boolean isSendTeamCall = false;

        public GiftViewHolder(View itemView) {
            super(itemView);
            mFrGiftRoot = itemView.findViewById(R.id.fr_gift_root);
        }

        /**
         * Clears the frame, inflates one layout, wires its views with initView and fills them with
         * bindData. bindData writes the fields initView assigns, so this order is required. The
         * own-target layout is used when the target id equals the logged-in id. Otherwise the
         * team-call layout is used when isSendTeamCall holds and the target type is "01", else the
         * generic layout.
         */
        public void setData(Context context, int position, LiveMessageEntity message) {
            if (message == null) {
                return;
            }
            isSendTeamCall = false;
            LiveMessageEntity.TargetMessageBean targetMessage = message.getTarget_message();
            LiveMessageEntity.MessageExtra extra = message.getExtra();
            // Earlier binds added views here. Removing them keeps a single child per bind.
            mFrGiftRoot.removeAllViews();
            if (!TextUtils.isEmpty(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)) && TextUtils.equals(targetMessage.getTargetId(), SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))) {
                View inflate = LayoutInflater.from(context).inflate(R.layout.layout_gift_send_selft_item, null);
                initView(inflate);
                mFrGiftRoot.addView(inflate);
                bindData(targetMessage, extra, true);
                // Own-target rows open the gift dialog with the sender's support team id and take
                // no own-sender early return.
                inflate.setOnClickListener(v -> {
                    RSDataPost.shared().addEvent("&page=400&block=liaotian&rseat=" + (position + 1) + "&act=3030&cont=" + matchId);
                    final Activity activity = Utils.scanForActivity(context);
                    if (activity instanceof IGiftListener) {
                        ((IGiftListener) activity).onGiftDialogShow(messages.get(position).getExtra().getNick_name(), messages.get(position).getExtra().getAvatar(), messages.get(position).getText(), messages.get(position).getExtra().getUid(), "00", messages.get(position).getExtra().getSupportTeamId());
                    }
                });
            } else {

                final int sendNums = RSEngine.getInt(targetMessage.getSendNums());
                final int callNumbers = RSEngine.getInt(targetMessage.getCallNumbers());

                // The total is send count times call count, passed as a string. Example: 3 gifts
                // at -4 each give "-12", which counts as 12 against the limit. Without a call
                // count the flag stays false.
                isSendTeamCall = (targetMessage.getCallNumbers() != null && isSendTeamCall("" + sendNums * callNumbers, limitCall));

                // 应援数达到限制且目标类型为 01
                final boolean isSendTeamIdolType = isSendTeamCall && TextUtils.equals("01", targetMessage.getTargetType());
                View inflate = null;
                if (isSendTeamIdolType) {
                    inflate = LayoutInflater.from(context).inflate(R.layout.layout_gift_send_team_call_item, null);
                } else {
                    inflate = LayoutInflater.from(context).inflate(R.layout.layout_gift_send_other_item, null);
                }
                initView(inflate);
                mFrGiftRoot.addView(inflate);
                bindData(targetMessage, extra, false);
                // Team-call rows stay clickable for the user's own gifts; other layouts return
                // early for them. The dialog receives "01" when the limit was reached, otherwise
                // "00", plus the target id.
                inflate.setOnClickListener(v -> {
                    RSDataPost.shared().addEvent("&page=400&block=liaotian&rseat=" + (position + 1) + "&act=3030&cont=" + matchId);
                    if (!isSendTeamIdolType && TextUtils.equals(extra.getUid(), SSPreference.getInstance().getUserId())) {
                        return;
                    }
                    final Activity activity = Utils.scanForActivity(context);
                    if (activity instanceof IGiftListener) {
                        ((IGiftListener) activity).onGiftDialogShow(messages.get(position).getExtra().getNick_name(), messages.get(position).getExtra().getAvatar(), messages.get(position).getText(), messages.get(position).getExtra().getUid(), isSendTeamCall ? "01" : "00", targetMessage.getTargetId());
                    }
                });
            }

        }

        /**
         * Fills the views set by initView, and relies on setData assigning isSendTeamCall first.
         * Text is shortened with subStringStr. The nickname is cut to 5 characters. The target
         * name is cut to 4 for own-target rows and 5 otherwise. The message is cut to 4 for
         * own-target rows and 8 otherwise.
         */
        private void bindData(LiveMessageEntity.TargetMessageBean messageBean, LiveMessageEntity.MessageExtra extra, boolean isSelf) {

            String userNickName = extra.getNick_name();
            String userImgUrl = extra.getAvatar();

            final int sendCount = RSEngine.getInt(messageBean.getSendNums());
            String targetName = messageBean.getTargetName();
            String transMsgContent = messageBean.getTargetImg();
            String sendMsgContent = messageBean.getSendMsgContent();
            if (!TextUtils.isEmpty(userNickName)) {
                txtNickName.setText(subStringStr(userNickName, 5));
            } else {
                txtNickName.setText("");
            }
            final String str = "送出" + sendCount + "个";
            txtSendCountDesc.setText(str);
            if (!TextUtils.isEmpty(targetName)) {
                txtTargetName.setText(subStringStr(targetName, isSelf ? 4 : 5));
            } else {
                txtTargetName.setText("");
            }

            // 应援数达到限制且目标类型为 01
            final boolean isSendTeamIdolType = isSendTeamCall && TextUtils.equals("01", messageBean.getTargetType());
            // Team-call rows show the total instead of a message, prefixed with a plus sign when
            // non-negative. Example: call count 2 and send count 3 show "+6"; call count -1 and
            // send count 3 show "-3".
            if (isSendTeamIdolType) {
                final int callNumbers = RSEngine.getInt(messageBean.getCallNumbers());
                if (callNumbers < 0) {
                    txtTargetMessage.setText("" + callNumbers * sendCount);
                } else {
                    txtTargetMessage.setText("+" + callNumbers * sendCount);
                }
            } else if (!TextUtils.isEmpty(sendMsgContent)) {
                txtTargetMessage.setText(subStringStr(sendMsgContent, (!isSelf) ? 8 : 4));
            } else {
                txtTargetMessage.setText("");
            }

            final String previewImage = messageBean.getPreviewImage();
            // An empty preview URL hides the icon. Otherwise the icon is shown and Glide loads
            // into it through the adapter's context.
            if (TextUtils.isEmpty(previewImage)) {
                imgGiftIcon.setVisibility(View.GONE);
            } else {
                imgGiftIcon.setVisibility(View.VISIBLE);
                if (GlideImageUtils.isContextValid(context)) {
                    Glide.with(context)
                            .load(previewImage)
                            .into(imgGiftIcon);
                }
            }
        }

        /**
         * Cuts the text to nums characters and adds an ellipsis only when it is longer. Example:
         * "abcdefg" with 5 gives "abcde..."; a 5-character string is returned unchanged. source
         * must be non-null, and every caller checks emptiness first.
         */
        private String subStringStr(String source, int nums) {
            if (nums < source.length()) {
                return source.substring(0, nums) + "...";
            } else {
                return source;
            }
        }

        /**
         * Points the view fields at the freshly inflated layout. findViewById leaves a field null
         * for any id that layout lacks.
         */
        private void initView(View inflate) {
            txtNickName = inflate.findViewById(R.id.txt_nick_name);
            txtSendCountDesc = inflate.findViewById(R.id.txt_send_count_desc);
            txtSend = inflate.findViewById(R.id.txt_send);
            txtTargetName = inflate.findViewById(R.id.txt_target_name);
            txtTargetMessage = inflate.findViewById(R.id.txt_target_message);
            imgGiftIcon = inflate.findViewById(R.id.img_gift_icon);
        }
    }


    /**
     * Emoticon row. It combines a sender header built by the same span pipeline as text rows, an
     * animated emoticon view over a placeholder, and a member logo.
     */
    public class EmoticonViewHolder extends RecyclerView.ViewHolder {
        public static final int EMOTICON_TYPE = 20000;

        private EmoticonView mLvEmoticonAnimation;

        private View mIVEmoticonAnimationHolder;

        private TextView mTvEmoticonMessageUserInfo;

        /**
         * Supplied by onBindViewHolder before setData, and used by the click registered in the
         * constructor.
         */
        private IEmoticonContract.IMsgClickListener mIMsgClickListener;

        /**
         * The entity most recently passed to setData, stored even when that call returns early, so
         * a click reports the row's current message.
         */
        private LiveMessageEntity mMessageEntity;

        private View mVVipLogo;

        public EmoticonViewHolder(View itemView) {
            super(itemView);
            mTvEmoticonMessageUserInfo = itemView.findViewById(R.id.tv_emoticon_msg_user_info);
            mLvEmoticonAnimation = itemView.findViewById(R.id.lv_emoticon_msg_anim);
            mIVEmoticonAnimationHolder = itemView.findViewById(R.id.lv_emoticon_msg_anim_holder);
            mVVipLogo = itemView.findViewById(R.id.tv_emoticon_msg_vip_logo);
            // Registered once per holder. It reads the listener and entity at click time, so it
            // follows rebinds. It posts an analytics event with the fixed seat 90.
            mLvEmoticonAnimation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mIMsgClickListener.onMsgClick(mMessageEntity);
                    RSDataPost.shared().addEvent("&page=400&block=emotab&rseat=90&act=3030&cont=" + matchId);
                }
            });
        }

        public void setIEmoticonMsgClickListener(IEmoticonContract.IMsgClickListener listener) {
            mIMsgClickListener = listener;
        }

        /**
         * Stores the entity, then returns early if it lacks a preview image or extra data.
         * Otherwise it sets the own or others background and builds the "nick: " header through
         * the span pipeline. It then starts the emoticon animation and sets the member-logo
         * visibility.
         */
        public void setData(final LiveMessageEntity messageEntity) {
            mMessageEntity = messageEntity;
            if (messageEntity == null || TextUtils.isEmpty(messageEntity.getExpressionPreviewPic()) || messageEntity.getExtra() == null) {
                return;
            }
            final String nickName = mMessageEntity.getExtra().getNick_name();
            // Same ordering as text rows: isTeam updates teamIcon just before it is passed on.
            final boolean isTeamMatch = isTeam(mMessageEntity.getExtra().getCamp());
            final boolean isVip = isVip(mMessageEntity.getExtra().getUser_level());
            final boolean isVipPlus = isVipPlus(mMessageEntity.getExtra().getUser_level_plus());
            final String isPkg = mMessageEntity.getExtra().getIsPkg();
            final String publishUserId = mMessageEntity.getExtra().getUid();
            final String loginUserId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            if (!TextUtils.isEmpty(loginUserId) && TextUtils.equals(loginUserId, publishUserId)) {
                itemView.setBackgroundResource(R.drawable.shape_emoticon_message_bg);
            } else {
                itemView.setBackgroundResource(R.drawable.shape_emoticon_message_bg_others);
            }
            try {
                appendImageSpanAsync(nickName + ": ", isTeamMatch, isVip, isVipPlus, isPkg, teamIcon, this, nickName, publishUserId, loginUserId);
            } catch (Exception e) {
                e.printStackTrace();
                appendImageSpanDefault(nickName + ": ", isTeamMatch, isVip, isVipPlus, isPkg, teamIcon, this, nickName, publishUserId, loginUserId);
            }
            // Once the animation composition loads, the static placeholder view is hidden.
            mLvEmoticonAnimation.setEmoticonWithUrl(mMessageEntity.getExpressionPreviewPic(), mMessageEntity.getExpressionGifUrl(), new LottieOnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(LottieComposition lottieComposition) {
                    mIVEmoticonAnimationHolder.setVisibility(View.GONE);
                }
            });
            // If the animation fails, the still preview image is loaded into the same view, but
            // only while the context is an Activity that is not finishing.
            mLvEmoticonAnimation.setFailureListener(new LottieListener<Throwable>() {
                @Override
                public void onResult(Throwable throwable) {
                    if (context instanceof Activity && !((Activity)context).isFinishing()) {
                        GlideUtils.loadImage(context, messageEntity.getExpressionPreviewPic(), mLvEmoticonAnimation, R.drawable.ic_emoticon_place_holder, R.drawable.ic_emoticon_place_holder);
                    }
                }
            });
            // 类型为 2 时显示会员标识
            final String type = String.valueOf(mMessageEntity.getEmoticonType());
            // Non-member emoticons hide the placeholder and the logo at once. Member ones show the
            // logo and keep the placeholder until the composition loads.
            if ("2".equals(type)) {
                mVVipLogo.setVisibility(View.VISIBLE);
            } else {
                mIVEmoticonAnimationHolder.setVisibility(View.GONE);
                mVVipLogo.setVisibility(View.GONE);
            }
        }
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    private String limitCall;

    /**
     * Threshold read by isSendTeamCall. While it is unset, parsing fails and no gift counts as a
     * team call.
     */
    public void setLimitCall(String limitCall) {
        this.limitCall = limitCall;
    }

    /**
     * 应援数绝对值是否达到 limitCall
     */
    private boolean isSendTeamCall(final String sendCount, final String limitCall) {
        // Both strings are parsed as ints. Any parse failure, including a null limit, is logged
        // and gives false. Example: "-12" against "10" compares 12 >= 10 and returns true; "9"
        // against "10" returns false.
        try {
            final int actualCount = Math.abs(Integer.parseInt(sendCount));
            if (actualCount >= Integer.parseInt(limitCall)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
