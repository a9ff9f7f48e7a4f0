/*
 * Feeds a RecyclerView of live-room chat messages, picking a row layout for each message kind and
 * binding text, reply, red, gift, reward, emoticon and tip rows. The message list is never held
 * here: it is a LinkedList supplied by an outside data source and read through getMessageList on
 * every access. Text-like rows show the sender's nickname after up to four badge icons (team,
 * VIP-plus, VIP, package). A prefix reserves one space per badge, and image spans are laid over
 * those spaces once the bitmaps arrive. Badge bitmaps load asynchronously through Glide, so each
 * bound row stores its message id as the itemView tag and late callbacks check that tag before
 * touching the row. The adapter's own mutators (addMessage, removeMessage, filtering) change the
 * outside list in place and then notify RecyclerView.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.NewStaticConfigEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.adapter.RedViewHolder;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IGroupChatClickListener;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces.IEmoticonContract;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.view.EmoticonView;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.video.utils.BitmapUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.ui.widget.CenterAlignImageSpan;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Positions always index the outside LinkedList as it is at the moment of each call, because every
 * read goes through getMessageList rather than a local copy.
 */
public class LiveChatAdapterDelegate extends RecyclerView.Adapter {

    private static final String TAG = "LiveChatAdapter";

    private Context context;

    /**
     * Supplies the home and guest team ids and images that isTeam compares a message's camp
     * against.
     */
    private LiveUrlEntity liveUrlEntity;

    /**
     * Written by isTeam as a side effect and read straight afterwards as the team badge URL.
     * isTeam must therefore run for a message before this field is passed on for that same
     * message, and the value only holds until the next isTeam call.
     */
    private String teamIcon;


    /**
     * Receives taps on clickable text messages, on anchor reward rows and on emoticon animations.
     */
    private IEmoticonContract.IMsgClickListener mIMsgClickListener;

    /**
     * Nickname colour for senders at VIP or VIP-plus level; normalTxtColor is used for everyone
     * else.
     */
    private final String vipTxtColor = "#FFA600";

    private final String normalTxtColor = "#61FFFA";

    private String matchId;

    private long mBackTime;

    /**
     * Threshold that isSendTeamCall compares a gift's total cheer value against. It is kept as a
     * string and parsed again on every check.
     */
    private String limitCall;

    private IGroupChatClickListener iGroupChatClickListener;

    private int mMsgFilterType = 0;//0为不过滤
    private String mMsgFilterCampId;//主/客阵营

    /**
     * Lets the host own the message list. The adapter reads and changes the returned LinkedList in
     * place, so additions and clears only line up with the notify calls if the host returns the
     * same list instance on each call.
     */
    public interface ILiveChatOuterDataSource {
        LinkedList<LiveMessageEntity> getMessageList();
    }

    /**
     * Emoticon and reward holders copy this listener on each bind, so a later change reaches them
     * only after a rebind. Text-row click handlers read the field at tap time instead.
     */
    public void setIMsgClickListener(IEmoticonContract.IMsgClickListener iMsgClickListener) {
        mIMsgClickListener = iMsgClickListener;
    }

    public void setGroupItemClickListener(IGroupChatClickListener iGroupChatClickListener) {
        this.iGroupChatClickListener = iGroupChatClickListener;
    }

    private ILiveChatOuterDataSource mILiveChatOuterDataSource;

    /**
     * Must be set before the adapter is attached or fed, because getItemCount and the mutators use
     * the returned list without a null check.
     */
    public void setILiveChatOuterDataSource(ILiveChatOuterDataSource iLiveChatOuterDataSource) {
        mILiveChatOuterDataSource = iLiveChatOuterDataSource;
    }

    /**
     * context is used for Glide loads, drawables and activity lookups. liveUrlEntity must be
     * non-null whenever isTeam gets a non-empty camp, since isTeam reads its ids.
     */
    public LiveChatAdapterDelegate(Context context, LiveUrlEntity liveUrlEntity) {
        this.context = context;
        this.liveUrlEntity = liveUrlEntity;
    }

    /**
     * Maps view types to layouts: 1 is a tip, 4 a reply, 3 a red row, GIFT_TYPE a gift,
     * SMALL_EMOTICON_TYPE an emoticon and ANCHOR_REWARDS_TYPE a reward. Any other value, including
     * 2 for plain text and 0 for unmatched messages, falls through to the plain text layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new TipsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ilr_system_msg, parent, false));
        } else if (viewType == ReplyTextViewHolder.REPLY_TEXT_TYPE) {
            return new ReplyTextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_ilr_text_message_layout, parent, false));
        } else if (viewType == 3) {
            return new RedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ilr_red_msg, parent, false));
        } else if (viewType == GiftViewHolder.GIFT_TYPE) {
            return new GiftViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_live_chat_send_gift_item, parent, false));
        } else if (viewType == SmallEmoticonViewHolder.SMALL_EMOTICON_TYPE) {
            // The small-emoticon type is served by a plain EmoticonViewHolder, so
            // onBindViewHolder's EmoticonViewHolder branch binds it.
            return new EmoticonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ilr_small_emoticon_msg, parent, false));
        } else if (viewType == AnchorRewardsViewHolder.ANCHOR_REWARDS_TYPE) {
            return new AnchorRewardsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_live_chat_send_anchor_rewards_item, parent, false));
        } else {
            return new TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ilr_txt_msg, parent, false));
        }
    }


    /**
     * Scales uniformly so that, with a square target, the longer side lands on the target size.
     * For a 34x34 target, a 68x136 source is at least as tall as it is wide and uses 34/136 =
     * 0.25, giving 17x34; a 100x50 source uses 34/100 = 0.34, giving 34x17. A null bitmap gives
     * null.
     */
    public static Bitmap imageScale(Bitmap bitmap, int dst_w, int dst_h) {
        if (bitmap == null) {
            return null;
        }
        int src_w = bitmap.getWidth();
        int src_h = bitmap.getHeight();
        float scaleWidth = ((float) dst_w) / src_w;
        float scaleHeight = ((float) dst_h) / src_h;
        // Square sources take the height ratio, which equals the width ratio for a square target
        // anyway.
        float scale = src_w <= src_h ? scaleHeight : scaleWidth;

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // The final true asks Android for filtered (smoothed) scaling rather than nearest-pixel
        // sampling.
        return Bitmap.createBitmap(bitmap, 0, 0, src_w, src_h, matrix, true);
    }

    /**
     * Overload for rows without a quoted reply. It passes empty reply fields, which
     * getReplyMsgStyle turns into a hidden reply block.
     */
    private synchronized void appendImageSpanAsync(String content, boolean isTeam, boolean isVip, boolean isVipPlus, String isPkg, String teamIcon, RecyclerView.ViewHolder holder, String nickName, String uId, String loginUid, String msgId) {
        appendImageSpanAsync(content, isTeam, isVip, isVipPlus, isPkg, teamIcon, holder, nickName, uId, loginUid, "", "", msgId);
    }

    /**
     * Draws the plain text at once, then fetches each requested badge and applies every span
     * together after the last badge arrives. The synchronized modifier only serializes this setup
     * on the adapter instance. The Glide callbacks run after the method has returned and share the
     * captured maps and SpannableStringBuilder.
     */
    private synchronized void appendImageSpanAsync(String content, boolean isTeam, boolean isVip, boolean isVipPlus, String isPkg, String teamIcon, RecyclerView.ViewHolder holder, String nickName, String uId, String loginUid, String replyMsgNickName, String replyMsgContent, String msgId) {//多图异步
        // Adds one space per badge, so the prefix length equals the badge count; for example, team
        // plus package gives a two-space prefix. The spaces are placeholders that the image spans
        // later cover, so the nickname begins at offset prefix length.
        StringBuilder builder = new StringBuilder();
        if (isTeam) {
            builder.append(" ");
        }
        if (isVip) {
            builder.append(" ");
        }
        if (isVipPlus) {
            builder.append(" ");
        }
        if ("1".equals(isPkg)) {
            builder.append(" ");
        }

        String prefix = builder.toString();
        // Built once and shared by every badge callback below, so all badge spans land on the same
        // text object that is finally shown.
        SpannableStringBuilder style = new SpannableStringBuilder(prefix + content);
        // The shared icon config supplies the VIP, VIP-plus and package badge URLs used below.
        final NewStaticConfigEntity.RetDataBean.CommonIconConfig sCommonIconConfig = SSApplication.sCommonIconConfig;
        // With no icon config, or with no badge at all, there is nothing to fetch from the config.
        // The local-drawable path renders the row instead and this method stops.
        if (sCommonIconConfig == null || !(isTeam || isVip || isVipPlus || "1".equals(isPkg))) {
            try {
                appendImageSpanDefault(content, isTeam, isVip, isVipPlus, isPkg, teamIcon, holder, nickName, uId, loginUid, replyMsgNickName, replyMsgContent, msgId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // Per-badge ready flags. A badge that is not wanted starts as true, so readyToSetSpannable
        // only waits for badges that were actually requested. Example: a VIP-only sender starts
        // with team=true, vip=false, vipPlus=true and pkg=true, so the single VIP load finishes
        // the row.
        final ConcurrentHashMap<String, Boolean> mLoadState = new ConcurrentHashMap();//团徽、vip、vip+、pkg加载状态机
        mLoadState.put("team", !isTeam);
        mLoadState.put("vip", !isVip);
        mLoadState.put("vipPlus", !isVipPlus);
        mLoadState.put("pkg", !"1".equals(isPkg));

        // Holds each scaled badge bitmap under the same key as its flag until every flag is true.
        final ConcurrentHashMap<String, Bitmap> bmCacheMap = new ConcurrentHashMap();

        try {
            // Shows the text without icons immediately so the row is not blank while badges load.
            // The same spaced prefix keeps the nickname at the offset the final spans will use.
            setMessageDefault(content, isTeam, isVip, isVipPlus, isPkg, teamIcon, holder, nickName, uId, loginUid, replyMsgNickName, replyMsgContent, msgId);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The team badge URL comes from teamIcon, which isTeam set for this message, with a
        // thumbnail suffix added. A badge whose load is skipped because the activity is no longer
        // valid keeps a false flag. The final spans are then never applied and the row keeps the
        // text from setMessageDefault.
        if (isTeam && CommonUtils.isActivityValid(context)) {
            Glide.with(context).asBitmap().load(teamIcon + "?imageMogr2/thumbnail/34x34").into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // Drops the result if the holder has since been rebound to another message, by
                    // comparing the itemView tag set in onBindViewHolder with this message id.
                    if (isSameItem(holder, msgId)) {

                        Bitmap imageBitmap = imageScale(resource, 34, 34);
                        // Scaled to 34x34 locally whatever size the server returns, so all badges
                        // share one size.
                        bmCacheMap.put("team", imageBitmap);

                        mLoadState.put("team", true);

                        // Every callback tries to finish the row, but only the last requested
                        // badge to arrive finds all four flags true and applies the spans.
                        readyToSetSpannable(mLoadState, bmCacheMap, style, isVip, isTeam, isVipPlus, isPkg, holder, nickName, uId, loginUid, builder, replyMsgNickName, replyMsgContent);

                    }
                }
            });
        }


        // The VIP badge comes from the config URL, with the bundled member drawable used as
        // placeholder and as error image.
        if (isVip && CommonUtils.isActivityValid(context)) {
            Glide.with(context).asBitmap()
                    .load(sCommonIconConfig.getVipIcon() + "?imageMogr2/thumbnail/34x34")
                    .placeholder(R.drawable.mine_top_ordinary_member_icon_chat)
                    .error(R.drawable.mine_top_ordinary_member_icon_chat)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (isSameItem(holder, msgId)) {

                                Bitmap imageBitmap3 = imageScale(resource, 34, 34);
                                bmCacheMap.put("vip", imageBitmap3);

                                mLoadState.put("vip", true);

                                readyToSetSpannable(mLoadState, bmCacheMap, style, isVip, isTeam, isVipPlus, isPkg, holder, nickName, uId, loginUid, builder, replyMsgNickName, replyMsgContent);

                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);

                            if (isSameItem(holder, msgId)) {

                                // The bundled drawable may be null, in which case the flag stays
                                // false and the spans are never applied.
                                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.mine_top_ordinary_member_icon_chat);

                                if (drawable != null) {
                                    Bitmap drawBitmap = BitmapUtils.drawableToBitmap(drawable);
                                    Bitmap imageBitmap3 = imageScale(drawBitmap, 34, 34);
                                    bmCacheMap.put("vip", imageBitmap3);

                                    mLoadState.put("vip", true);
                                    readyToSetSpannable(mLoadState, bmCacheMap, style, isVip, isTeam, isVipPlus, isPkg, holder, nickName, uId, loginUid, builder, replyMsgNickName, replyMsgContent);
                                }

                            }
                        }

                    });

        }

        // The VIP-plus badge follows the same load, scale, mark and try-to-finish pattern as the
        // VIP badge, with its own bundled drawable as placeholder.
        if (isVipPlus && CommonUtils.isActivityValid(context)) {
            Glide.with(context).asBitmap()
                    .load(sCommonIconConfig.getVipPlusIcon() + "?imageMogr2/thumbnail/34x34")
                    .placeholder(R.drawable.mine_top_profess_member_icon_chat)
                    .error(R.drawable.mine_top_profess_member_icon_chat)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (isSameItem(holder, msgId)) {
                                Bitmap imageBitmap2 = imageScale(resource, 34, 34);
                                bmCacheMap.put("vipPlus", imageBitmap2);

                                mLoadState.put("vipPlus", true);
                                readyToSetSpannable(mLoadState, bmCacheMap, style, isVip, isTeam, isVipPlus, isPkg, holder, nickName, uId, loginUid, builder, replyMsgNickName, replyMsgContent);

                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);

                            if (isSameItem(holder, msgId)) {
                                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.mine_top_profess_member_icon_chat);

                                if (drawable != null) {
                                    Bitmap drawBitmap2 = BitmapUtils.drawableToBitmap(errorDrawable);
                                    Bitmap imageBitmap2 = imageScale(drawBitmap2, 34, 34);
                                    bmCacheMap.put("vipPlus", imageBitmap2);

                                    mLoadState.put("vipPlus", true);
                                    readyToSetSpannable(mLoadState, bmCacheMap, style, isVip, isTeam, isVipPlus, isPkg, holder, nickName, uId, loginUid, builder, replyMsgNickName, replyMsgContent);
                                }

                            }
                        }
                    });
        }

        // A package badge is requested only when isPkg is exactly the string "1"; any other value,
        // null included, means no package badge.
        if ("1".equals(isPkg) && CommonUtils.isActivityValid(context)) {
            Glide.with(context)
                    .asBitmap()
                    .load(sCommonIconConfig.getPkgIcon() + "?imageMogr2/thumbnail/34x34")
                    .placeholder(R.drawable.ic_mine_top_pkg_icon_chat)
                    .error(R.drawable.ic_mine_top_pkg_icon_chat)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (isSameItem(holder, msgId)) {
                                if (!isSameItem(holder, msgId)) {
                                    return;
                                }

                                // Scaled like the other badges so the package icon matches their
                                // 34x34 size.
                                Bitmap imageBitmap4 = imageScale(resource, 34, 34);
                                bmCacheMap.put("pkg", imageBitmap4);

                                mLoadState.put("pkg", true);

                                readyToSetSpannable(mLoadState, bmCacheMap, style, isVip, isTeam, isVipPlus, isPkg, holder, nickName, uId, loginUid, builder, replyMsgNickName, replyMsgContent);

                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);

                            if (isSameItem(holder, msgId)) {
                                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_mine_top_pkg_icon_chat);
                                if (drawable != null) {
                                    Bitmap drawBitmap4 = BitmapUtils.drawableToBitmap(errorDrawable);
                                    Bitmap imageBitmap4 = imageScale(drawBitmap4, 34, 34);
                                    bmCacheMap.put("pkg", imageBitmap4);

                                    mLoadState.put("pkg", true);

                                    readyToSetSpannable(mLoadState, bmCacheMap, style, isVip, isTeam, isVipPlus, isPkg, holder, nickName, uId, loginUid, builder, replyMsgNickName, replyMsgContent);

                                }
                            }
                        }
                    });
        }

    }

    /**
     * Applies spans only when all four flags are true; a missing flag also counts as not ready.
     * Afterwards both maps are cleared, so any later call with the same maps finds null flags and
     * returns early. This keeps the spans from being applied twice. Exceptions are printed and
     * swallowed, leaving the default text in place.
     */
    private void readyToSetSpannable(ConcurrentHashMap<String, Boolean> stateMap, ConcurrentHashMap<String, Bitmap> cacheMap, SpannableStringBuilder style, boolean isVip, boolean isTeam, boolean isVipPlus, String isPkg, RecyclerView.ViewHolder holder, String nickName, String uId, String loginUid, StringBuilder builder, String replyMsgNickName, String replyMsgContent) {
        try {
            // 获取所有状态
            Boolean hasTeam = stateMap.get("team");
            Boolean hasVip = stateMap.get("vip");
            Boolean hasVipPlus = stateMap.get("vipPlus");
            Boolean hasPkg = stateMap.get("pkg");

            // 所有图标加载完成后才设置
            if (hasTeam == null || !hasTeam
                    || hasVip == null || !hasVip
                    || hasVipPlus == null || !hasVipPlus
                    || hasPkg == null || !hasPkg) {
                return;
            }

            // Bitmaps for badges that were not requested are null here, but
            // setSpannableAfterLoadIcons only reads the bitmaps whose badge flag is set.
            setSpannableAfterLoadIcons(
                    style, isVip, isTeam, isVipPlus, isPkg, holder, nickName, uId, loginUid, builder,
                    cacheMap.get("team"),
                    cacheMap.get("vip"),
                    cacheMap.get("vipPlus"),
                    cacheMap.get("pkg"),
                    replyMsgNickName,
                    replyMsgContent);

            // 清理缓存
            cacheMap.clear();
            stateMap.clear();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the row text with blank badge spaces and no icons, using the same prefix rule as the
     * badge paths. setText still colours the nickname at the right offset while the icons are
     * loading.
     */
    private void setMessageDefault(String content, boolean isTeam, boolean isVip, boolean isVipPlus, String isPkg, String teamIcon, RecyclerView.ViewHolder holder, String nickName, String uId, String loginUid, String replyMsgNickName, String replyMsgContent, String msgId) {
        StringBuilder builder = new StringBuilder();
        if (isTeam) {
            builder.append(" ");
        }
        if (isVip) {
            builder.append(" ");
        }
        if (isVipPlus) {
            builder.append(" ");
        }
        if ("1".equals(isPkg)) {
            builder.append(" ");
        }

        String prefix = builder.toString();
        SpannableStringBuilder style = new SpannableStringBuilder(prefix + content);

        setText(holder, style, nickName, uId, loginUid, isVip || isVipPlus, builder.length() == 0 ? 0 : builder.length(), replyMsgNickName, replyMsgContent);
    }

    /**
     * True when the message has no id, since there is nothing to match, or when the itemView tag
     * equals the id. Example: a holder rebound from message "a" to message "b" carries tag "b", so
     * a late callback for "a" returns false and leaves the row alone.
     */
    public boolean isSameItem(RecyclerView.ViewHolder holder, String msgId) {
        return StringUtils.isEmpty(msgId)
                || (holder.itemView.getTag() != null && !TextUtils.isEmpty(msgId) && msgId.equals(holder.itemView.getTag()));
    }

    /**
     * Reply-free overload of the local-drawable path, used by the emoticon holder's fallback.
     */
    private void appendImageSpanDefault(String content, boolean isTeam, boolean isVip, boolean isVipPlus, String isPkg, String teamIcon, RecyclerView.ViewHolder holder, String nickName, String uId, String loginUid, String msgId) {
        appendImageSpanDefault(content, isTeam, isVip, isVipPlus, isPkg, teamIcon, holder, nickName, uId, loginUid, "", "", msgId);
    }

    /**
     * Renders badges without the shared config. With a team badge, the team icon is still fetched,
     * the VIP marks use bundled drawables, and the text is set only inside that callback. If the
     * activity is no longer valid, the row text is not updated here. Without a team badge, bundled
     * drawables are spanned at once and the text is set synchronously.
     */
    private void appendImageSpanDefault(String content, boolean isTeam, boolean isVip, boolean isVipPlus, String isPkg, String teamIcon, RecyclerView.ViewHolder holder, String nickName, String uId, String loginUid, String replyMsgNickName, String replyMsgContent, String msgId) {
        StringBuilder builder = new StringBuilder();
        if (isTeam) {
            builder.append(" ");
        }
        if (isVip) {
            builder.append(" ");
        }
        if (isVipPlus) {
            builder.append(" ");
        }
        if ("1".equals(isPkg)) {
            builder.append(" ");
        }

        String prefix = builder.toString();
        SpannableStringBuilder style = new SpannableStringBuilder(prefix + content);

        if (isTeam) {
            if (CommonUtils.isActivityValid(context)) {
                Glide.with(context).asBitmap().load(teamIcon + "?imageMogr2/thumbnail/34x34").into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (isSameItem(holder, msgId)) {
                            // Scaled to 32 here, where the config-driven path uses 34.
                            Bitmap imageBitmap = imageScale(resource, 32, 32);
                            style.setSpan(new CenterAlignImageSpan(context, imageBitmap), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // Slots mirror setSpannableAfterLoadIcons: team at 0, VIP-plus after
                            // it, VIP after both.
                            if (isVipPlus) {
                                if (isTeam) {
                                    style.setSpan(new CenterAlignImageSpan(context, R.drawable.mine_top_profess_member_icon_chat), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else {
                                    style.setSpan(new CenterAlignImageSpan(context, R.drawable.mine_top_profess_member_icon_chat), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }

                            if (isVip) {
                                if (isTeam && isVipPlus) {
                                    style.setSpan(new CenterAlignImageSpan(context, R.drawable.mine_top_ordinary_member_icon_chat), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else if (isTeam || isVipPlus) {
                                    style.setSpan(new CenterAlignImageSpan(context, R.drawable.mine_top_ordinary_member_icon_chat), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else {
                                    style.setSpan(new CenterAlignImageSpan(context, R.drawable.mine_top_ordinary_member_icon_chat), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }

                            setText(holder, style, nickName, uId, loginUid, isVip || isVipPlus, builder.length() == 0 ? 0 : builder.length(), replyMsgNickName, replyMsgContent);
                        }
                    }

                });
            }

        } else {

            // No network load is needed here: plain ImageSpans use bundled drawables. isTeam is
            // false in this branch, so VIP-plus takes offset 0 and VIP takes 1 when VIP-plus is
            // present, otherwise 0.
            if (isVipPlus) {
                if (isTeam) {
                    style.setSpan(new ImageSpan(context, R.drawable.mine_top_profess_member_icon_chat), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    style.setSpan(new ImageSpan(context, R.drawable.mine_top_profess_member_icon_chat), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            if (isVip) {
                if (isTeam && isVipPlus) {
                    style.setSpan(new ImageSpan(context, R.drawable.mine_top_ordinary_member_icon_chat), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (isTeam || isVipPlus) {
                    style.setSpan(new ImageSpan(context, R.drawable.mine_top_ordinary_member_icon_chat), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    style.setSpan(new ImageSpan(context, R.drawable.mine_top_ordinary_member_icon_chat), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            setText(holder, style, nickName, uId, loginUid, isVip || isVipPlus, builder.length() == 0 ? 0 : builder.length(), replyMsgNickName, replyMsgContent);
        }
    }


    /**
     * Badge order is team, VIP-plus, VIP, package, and each badge's slot is the number of present
     * badges ahead of it. Example: with team, VIP and package present the prefix has three spaces.
     * Team takes 0-1, VIP takes 1-2 because team is present, and package takes 2-3 because team
     * and VIP are present.
     */
    public void setSpannableAfterLoadIcons(SpannableStringBuilder style, boolean isVip, boolean isTeam, boolean isVipPlus, String isPkg,
                                           RecyclerView.ViewHolder holder, String nickName, String uId, String loginUid, StringBuilder builder, Bitmap teamBitmap, Bitmap vipBitmap, Bitmap vipPlusBitmap, Bitmap pkgBitmap, String replyMsgNickName, String replyMsgContent) {

        if (isTeam)
            style.setSpan(new CenterAlignImageSpan(context, teamBitmap), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (isVipPlus) {
            if (isTeam) {
                style.setSpan(new CenterAlignImageSpan(context, vipPlusBitmap), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                style.setSpan(new CenterAlignImageSpan(context, vipPlusBitmap), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        if (isVip) {
            if (isTeam && isVipPlus) {
                style.setSpan(new CenterAlignImageSpan(context, vipBitmap), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (isTeam || isVipPlus) {
                style.setSpan(new CenterAlignImageSpan(context, vipBitmap), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                style.setSpan(new CenterAlignImageSpan(context, vipBitmap), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // The package slot counts how many of the other three badges exist: all three put it at 3,
        // any two at 2, one at 1, and none at 0.
        if ("1".equals(isPkg)) {
            if (isTeam && isVip && isVipPlus) {
                style.setSpan(new CenterAlignImageSpan(context, pkgBitmap), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if ((isTeam && isVip) || (isTeam && isVipPlus) || (isVip && isVipPlus)) {
                style.setSpan(new CenterAlignImageSpan(context, pkgBitmap), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (isTeam || isVip || isVipPlus) {
                style.setSpan(new CenterAlignImageSpan(context, pkgBitmap), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                style.setSpan(new CenterAlignImageSpan(context, pkgBitmap), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // The nickname begins right after the badge prefix, so the prefix length becomes the start
        // of the coloured name range.
        setText(holder, style, nickName, uId, loginUid, isVip || isVipPlus, builder.length() == 0 ? 0 : builder.length(), replyMsgNickName, replyMsgContent);
    }

    /**
     * Text-only overload; the empty reply fields hide the reply block when the holder is a reply
     * row.
     */
    public void setText(RecyclerView.ViewHolder holder, SpannableStringBuilder style, String nickName, String uId, String loginUid, boolean isVip, int name_start) {
        setText(holder, style, nickName, uId, loginUid, isVip, name_start, "", "");
    }

    /**
     * Colours the nickname plus the one character after it, then writes the text into whichever
     * holder type is bound. Example: a two-badge prefix with nickname "Tom" in "  Tom: hi" colours
     * offsets 2 to 6, which covers "Tom:". An empty nickname leaves name_end at 0, so nothing is
     * coloured.
     */
    public void setText(RecyclerView.ViewHolder holder, SpannableStringBuilder style, String nickName, String uId, String loginUid, boolean isVip, int name_start, String replyMsgNickName, String replyMsgContent) {
        int name_end = 0;


        if (!TextUtils.isEmpty(nickName)) {
            name_end = name_start + nickName.length() + 1;
        }
        // Both branches apply the same rule: vipTxtColor when isVip (true for VIP or VIP-plus
        // senders), normalTxtColor otherwise. Any exception from colour parsing or span bounds is
        // swallowed so the text is still set below.
        if (TextUtils.isEmpty(uId) || TextUtils.isEmpty(loginUid) || !loginUid.equals(uId)) {   //判断是否是本人发送的消息
            try {
                if (name_end > name_start) {
                    if (isVip) {
                        style.setSpan(new ForegroundColorSpan(Color.parseColor(vipTxtColor)), name_start, name_end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    } else {
                        style.setSpan(new ForegroundColorSpan(Color.parseColor(normalTxtColor)), name_start, name_end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    }
                }
            } catch (Exception e) {

            }
        } else {
            try {
                if (name_end > name_start) {
                    if (isVip) {
                        style.setSpan(new ForegroundColorSpan(Color.parseColor(vipTxtColor)), name_start, name_end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    } else {
                        style.setSpan(new ForegroundColorSpan(Color.parseColor(normalTxtColor)), name_start, name_end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    }
                }
            } catch (Exception e) {

            }

        }

        // Only text, reply and emoticon holders receive the styled text; other holder types pass
        // through unchanged.
        if (holder instanceof TextViewHolder) {
            ((TextViewHolder) holder).level_tv.setText(style);
        } else if (holder instanceof ReplyTextViewHolder) {
            // The quoted block is shown only when getReplyMsgStyle returns text, meaning both the
            // quoted nickname and the quoted content are non-empty; otherwise it is set to GONE so
            // a reused row drops any old quote.
            SpannableStringBuilder replyMsgStyle = getReplyMsgStyle(replyMsgNickName, replyMsgContent);
            ((ReplyTextViewHolder) holder).level_tv.setText(style);
            if (null != replyMsgStyle) {
                ((ReplyTextViewHolder) holder).fl_reply.setVisibility(View.VISIBLE);
                ((ReplyTextViewHolder) holder).tv_reply.setText(replyMsgStyle);
            } else {
                ((ReplyTextViewHolder) holder).fl_reply.setVisibility(View.GONE);
            }
        } else if (holder instanceof EmoticonViewHolder) {
            ((EmoticonViewHolder) holder).mTvEmoticonMessageUserInfo.setText(style);
        }
    }

    /**
     * Builds "回复 name：content" and dims the label and name with a half-transparent white span.
     * Returns null when either part is empty. Example: name "Ann" with content "ok" dims the first
     * 7 characters, "回复 Ann：".
     */
    private SpannableStringBuilder getReplyMsgStyle(String replyMsgNickName, String replyMsgContent) {
        if (TextUtils.isEmpty(replyMsgNickName) || TextUtils.isEmpty(replyMsgContent)) {
            return null;
        }
        String showReplyTxt = "回复 " + replyMsgNickName + "：";
        SpannableStringBuilder style = new SpannableStringBuilder(showReplyTxt + replyMsgContent);
        try {
            int txt_start = 0;
            int txt_end = 0;
            if (!TextUtils.isEmpty(showReplyTxt)) {
                txt_end = showReplyTxt.length();
            }
            if (txt_end > txt_start) {
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#80ffffff")), txt_start, txt_end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return style;
    }

    /**
     * Dispatches on holder type. The click lambdas capture the bind-time position and look the
     * message up again through getMessageList().get(position) when tapped, so they see whatever
     * sits at that index at tap time.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TipsViewHolder) {
            // Once the list holds 300 or more messages, tip rows show a fixed history string
            // instead of their own text.
            if (getMessageList() != null && getMessageList().size() >= 300) {
                ((TipsViewHolder) holder).tip_tv.setText(R.string.anchor_live_room_history);
            } else {
                ((TipsViewHolder) holder).tip_tv.setText(getMessageList().get(position).getText());
            }
        } else if (holder instanceof TextViewHolder) {
            // Messages without extra skip binding entirely, so the row keeps whatever an earlier
            // bind left in it.
            if (getMessageList().get(position).getExtra() != null) {
                holder.itemView.setTag(getMessageList().get(position).getMsgId());//标记item， 用来检查异步结果是否仍然属于当前item
                String nickName = getMessageList().get(position).getExtra().getLimitLengthNickName();
                // isTeam also stores the matched side's image in teamIcon, which is passed below
                // as this message's team badge URL.
                boolean isTeam = isTeam(getMessageList().get(position).getExtra().getCamp());
                boolean isVip = isVip(getMessageList().get(position).getExtra().getUser_level());
                boolean isVipPlus = isVipPlus(getMessageList().get(position).getExtra().getUser_level_plus());
                String isPkg = getMessageList().get(position).getExtra().getIsPkg();
                String uId = getMessageList().get(position).getExtra().getUid();
                // Read on each bind, so the sender comparison in setText uses the id of the user
                // logged in right now.
                String loginUid = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                // Computed at bind time and captured by the click lambda below.
                boolean isMsgCanBeClicked = isMsgCanBeClicked(getMessageList().get(position));

                try {
                    // The content is "nickname: text", so setText's name range covers the nickname
                    // and its colon.
                    appendImageSpanAsync(getMessageList().get(position).getExtra().getLimitLengthNickName() + ": " + getMessageList().get(position).getText(),
                            isTeam, isVip, isVipPlus, isPkg,
                            teamIcon, holder, nickName, uId, loginUid, getMessageList().get(position).getMsgId());
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the async setup throws, the local-drawable path renders the row instead.
                    appendImageSpanDefault(getMessageList().get(position).getExtra().getLimitLengthNickName() + ": " + getMessageList().get(position).getText(),
                            isTeam, isVip, isVipPlus, isPkg,
                            teamIcon, holder, nickName, uId, loginUid, getMessageList().get(position).getMsgId());
                }

                TextViewHolder textHolder = (TextViewHolder) holder;

                // Clickable message types go to mIMsgClickListener. Other messages that have an id
                // open the interaction dialog on the hosting activity, with type "00", when that
                // activity implements IGiftListener.
                textHolder.level_tv.setOnClickListener(v -> {
                    if (isMsgCanBeClicked) {
                        if (mIMsgClickListener != null) {
                            mIMsgClickListener.onMsgClick(getMessageList().get(position));
                        }
                    } else {
                        if (!TextUtils.isEmpty(getMessageList().get(position).getMsgId())) {//带留言id的消息
                            Activity activity = Utils.scanForActivity(context);
                            if (activity instanceof IGiftListener) {
                                ((IGiftListener) activity).onILRChatInteractionDialogShow(getMessageList().get(position).getMsgId(), getMessageList().get(position).getExtra().getNick_name(),
                                        getMessageList().get(position).getExtra().getAvatar(), getMessageList().get(position).getText(), getMessageList().get(position).getExtra().getUid(),
                                        "00",
                                        getMessageList().get(position).getExtra().getCamp());
                            }
                        }
                    }
                });

                // A long press opens the same interaction dialog for any message with an id. It
                // returns true to consume the event even when nothing opens, so no click follows
                // the long press.
                textHolder.level_tv.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        //长按弹出点赞/踩
                        if (!TextUtils.isEmpty(getMessageList().get(position).getMsgId())) {//带留言id的消息
                            Activity activity = Utils.scanForActivity(context);
                            if (activity instanceof IGiftListener) {
                                ((IGiftListener) activity).onILRChatInteractionDialogShow(getMessageList().get(position).getMsgId(), getMessageList().get(position).getExtra().getNick_name(),
                                        getMessageList().get(position).getExtra().getAvatar(), getMessageList().get(position).getText(), getMessageList().get(position).getExtra().getUid(),
                                        "00",
                                        getMessageList().get(position).getExtra().getCamp());
                            }
                        }
                        return true;
                    }
                });
            }
        } else if (holder instanceof ReplyTextViewHolder) {
            // Same flow as the text branch, plus the quoted message's length-limited nickname and
            // original content, which feed the reply block.
            if (getMessageList().get(position).getExtra() != null) {
                holder.itemView.setTag(getMessageList().get(position).getMsgId());//标记item， 用来检查异步结果是否仍然属于当前item
                String nickName = getMessageList().get(position).getExtra().getLimitLengthNickName();
                boolean isTeam = isTeam(getMessageList().get(position).getExtra().getCamp());
                boolean isVip = isVip(getMessageList().get(position).getExtra().getUser_level());
                boolean isVipPlus = isVipPlus(getMessageList().get(position).getExtra().getUser_level_plus());
                String isPkg = getMessageList().get(position).getExtra().getIsPkg();
                String uId = getMessageList().get(position).getExtra().getUid();
                String loginUid = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                boolean isMsgCanBeClicked = isMsgCanBeClicked(getMessageList().get(position));

                try {
                    appendImageSpanAsync(getMessageList().get(position).getExtra().getLimitLengthNickName() + ": " + getMessageList().get(position).getText(),
                            isTeam, isVip, isVipPlus, isPkg,
                            teamIcon, holder, nickName, uId, loginUid,
                            getMessageList().get(position).getExtra().getLimitLengthOrigNickName(),
                            getMessageList().get(position).getExtra().getOrigContent(),
                            getMessageList().get(position).getMsgId());
                } catch (Exception e) {
                    e.printStackTrace();
                    appendImageSpanDefault(getMessageList().get(position).getExtra().getLimitLengthNickName() + ": " + getMessageList().get(position).getText(),
                            isTeam, isVip, isVipPlus, isPkg,
                            teamIcon, holder, nickName, uId, loginUid,
                            getMessageList().get(position).getExtra().getLimitLengthOrigNickName(),
                            getMessageList().get(position).getExtra().getOrigContent(),
                            getMessageList().get(position).getMsgId());
                }

                ReplyTextViewHolder textHolder = (ReplyTextViewHolder) holder;

                textHolder.level_tv.setOnClickListener(v -> {
                    if (isMsgCanBeClicked) {
                        if (mIMsgClickListener != null) {
                            mIMsgClickListener.onMsgClick(getMessageList().get(position));
                        }
                    } else {
                        if (!TextUtils.isEmpty(getMessageList().get(position).getMsgId())) {//带留言id的消息
                            Activity activity = Utils.scanForActivity(context);
                            if (activity instanceof IGiftListener) {
                                ((IGiftListener) activity).onILRChatInteractionDialogShow(getMessageList().get(position).getMsgId(), getMessageList().get(position).getExtra().getNick_name(),
                                        getMessageList().get(position).getExtra().getAvatar(), getMessageList().get(position).getText(), getMessageList().get(position).getExtra().getUid(),
                                        "00",
                                        getMessageList().get(position).getExtra().getCamp());
                            }
                        }
                    }
                });

                textHolder.level_tv.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        //长按弹出点赞/踩
                        if (!TextUtils.isEmpty(getMessageList().get(position).getMsgId())) {//带留言id的消息
                            Activity activity = Utils.scanForActivity(context);
                            if (activity instanceof IGiftListener) {
                                ((IGiftListener) activity).onILRChatInteractionDialogShow(getMessageList().get(position).getMsgId(), getMessageList().get(position).getExtra().getNick_name(),
                                        getMessageList().get(position).getExtra().getAvatar(), getMessageList().get(position).getText(), getMessageList().get(position).getExtra().getUid(),
                                        "00",
                                        getMessageList().get(position).getExtra().getCamp());
                            }
                        }
                        return true;
                    }
                });
            }
        } else if (holder instanceof RedViewHolder) {
            ((RedViewHolder) holder).setRedValue(context, (RedViewHolder) holder, position, getMessageList().get(position));
        } else if (holder instanceof GiftViewHolder) {
            ((GiftViewHolder) holder).setData(context, position, getMessageList().get(position));
            holder.itemView.setTag(getMessageList().get(position).getMsgId());//标记item， 用来检查异步结果是否仍然属于当前item
        } else if (holder instanceof EmoticonViewHolder) {
            // The tag must be set before setData, because setData starts badge loads whose
            // callbacks compare this tag through isSameItem.
            holder.itemView.setTag(getMessageList().get(position).getMsgId());//标记item， 用来检查异步结果是否仍然属于当前item
            ((EmoticonViewHolder) holder).setIEmoticonMsgClickListener(mIMsgClickListener);
            ((EmoticonViewHolder) holder).setData(getMessageList().get(position));

            ((EmoticonViewHolder) holder).cl_content.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    //长按弹出点赞/踩
                    if (!TextUtils.isEmpty(getMessageList().get(position).getMsgId())) {//带留言id的消息
                        // For emoticons the dialog text is the expression name wrapped in
                        // brackets, such as "[smile]", rather than message text.
                        Activity activity = Utils.scanForActivity(context);
                        if (activity instanceof IGiftListener) {
                            ((IGiftListener) activity).onILRChatInteractionDialogShow(getMessageList().get(position).getMsgId(), getMessageList().get(position).getExtra().getNick_name(),
                                    getMessageList().get(position).getExtra().getAvatar(), "[" + getMessageList().get(position).getExpressionName() + "]", getMessageList().get(position).getExtra().getUid(),
                                    "00",
                                    getMessageList().get(position).getExtra().getCamp());
                        }
                    }
                    return true;
                }
            });

            ((EmoticonViewHolder) holder).mLvEmoticonAnimation.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    //长按弹出点赞/踩
                    if (!TextUtils.isEmpty(getMessageList().get(position).getMsgId())) {//带留言id的消息
                        // The animation view gets the same long-press handling as the content
                        // area, so both parts of the row open the dialog.
                        Activity activity = Utils.scanForActivity(context);
                        if (activity instanceof IGiftListener) {
                            ((IGiftListener) activity).onILRChatInteractionDialogShow(getMessageList().get(position).getMsgId(), getMessageList().get(position).getExtra().getNick_name(),
                                    getMessageList().get(position).getExtra().getAvatar(), "[" + getMessageList().get(position).getExpressionName() + "]", getMessageList().get(position).getExtra().getUid(),
                                    "00",
                                    getMessageList().get(position).getExtra().getCamp());
                        }
                    }
                    return true;
                }
            });


        } else if (holder instanceof AnchorRewardsViewHolder) {
            ((AnchorRewardsViewHolder) holder).setMsgClickListener(mIMsgClickListener);
            ((AnchorRewardsViewHolder) holder).setData(context, position, getMessageList().get(position));

            holder.itemView.setTag(getMessageList().get(position).getMsgId());//标记item， 用来检查异步结果是否仍然属于当前item

        }

    }


    /**
     * Only message types 1101, 5103 and 5104 are routed to the click listener; a null message is
     * not clickable.
     */
    private boolean isMsgCanBeClicked(LiveMessageEntity liveMessageEntity) {
        if (liveMessageEntity != null && (liveMessageEntity.getType() == 1101 || liveMessageEntity.getType() == 5103 || liveMessageEntity.getType() == 5104)) {
            return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // Uses the list without a null check, so a data source that returns a list must be set
        // before RecyclerView asks for the count.
        return (getMessageList()).size();
    }


    @Override
    public int getItemViewType(int position) {
        return getItemViewType(getMessageList().get(position));
    }

    /**
     * Checks run in order and the first match wins, so a message matching several predicates gets
     * the earliest type. Anchor reward and gift messages share ANCHOR_REWARDS_TYPE. Unmatched
     * messages get 0, which onCreateViewHolder renders with the plain text layout, as it does for
     * 2.
     */
    public int getItemViewType(LiveMessageEntity entity) {
        if (TencentLiveIMManager.isTip(entity)) {
            return 1;
        } else if (TencentLiveIMManager.isTextMessage(entity)) {
            return 2;
        } else if (TencentLiveIMManager.isMsgReplyMessage(entity)) {
            return ReplyTextViewHolder.REPLY_TEXT_TYPE;
        } else if (TencentLiveIMManager.isRedTextMessage(entity)) {
            return 3;
        } else if (TencentLiveIMManager.isAnchorRewardsMsg(entity) ||  TencentLiveIMManager.isGiftMessage(entity)) {
            return AnchorRewardsViewHolder.ANCHOR_REWARDS_TYPE;
        } else if (TencentLiveIMManager.isSmallEmoticonMessage(entity)) {
            return SmallEmoticonViewHolder.SMALL_EMOTICON_TYPE;
        } else {
            return 0;
        }
    }

    /**
     * Returns null when no data source has been set.
     */
    public LinkedList<LiveMessageEntity> getMessageList() {
        if (mILiveChatOuterDataSource != null) {
            return mILiveChatOuterDataSource.getMessageList();
        }
        return null;
    }

    /**
     * Holds the single text view of a system tip row.
     */
    public class TipsViewHolder extends RecyclerView.ViewHolder {
        TextView tip_tv;

        public TipsViewHolder(View itemView) {
            super(itemView);
            tip_tv = (TextView) itemView.findViewById(R.id.anchor_live_tip_message_tv);
        }
    }


    /**
     * 消息的筛选
     *
     * @param type
     * @param campId
     */
    public void onMessageDataTypeSelected(int type, String campId) {
        // Type 0 clears the camp filter; types 1 and 2 store campId as the filter. In both cases
        // the current list is emptied and the whole view redrawn, so only messages added later by
        // addMessage show up, screened by isValidFilterMsg. Any other type value changes nothing.
        if (type == 0) {
            mMsgFilterType = type;
            mMsgFilterCampId = "";
            getMessageList().clear();
            notifyDataSetChanged();
        } else if (type == 1 || type == 2) {
            mMsgFilterType = type;
            mMsgFilterCampId = campId;
            ArrayList<LiveMessageEntity> list = new ArrayList<>();
            getMessageList().clear();
            getMessageList().addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * With no filter every message passes. Otherwise a null message fails, types 1000, 2019 and
     * 2022 always pass, and any other message passes only if its extra camp equals the filter
     * camp. Example: with filter camp "h1", a message from camp "h1" is kept, and one from "g2" or
     * with no camp is dropped.
     */
    private boolean isValidFilterMsg(LiveMessageEntity message) {
        if (mMsgFilterType == 0) {
            return true;
        }
        if (message == null) {
            return false;
        }
        if (message.getType() == 1000 || message.getType() == 2019 || message.getType() == 2022) {
            return true;
        }
        if (message.getExtra() == null || StringUtils.isEmpty(message.getExtra().getCamp())) {
            return false;
        }
        return (message.getExtra() != null && TextUtils.equals(message.getExtra().getCamp(), mMsgFilterCampId));
    }

    /**
     * Appends only messages of type 1001, 2020 or 2012 that also pass the filter, then notifies
     * one inserted range starting at the old size. Example: 10 existing items and 3 accepted
     * messages notify an insertion at 10 of 3 items; if none are accepted, the range is empty.
     */
    public void addMessage(List<LiveMessageEntity> messages) {
        int originSize = getMessageList().size();
        for (LiveMessageEntity message : messages) {
            if ((message.getType() == 1001 || message.getType() == 2020 || message.getType() == 2012) && isValidFilterMsg(message)) {
                getMessageList().add(message);
            }
        }
        notifyItemRangeInserted(originSize, (getMessageList().size() - originSize));
    }

    /**
     * Empties the shared list in place and redraws every row.
     */
    public void removeMessage() {
        getMessageList().clear();
        notifyDataSetChanged();
    }


    /**
     * Exact, case-sensitive match on "VIP"; null gives false.
     */
    public static boolean isVip(String user_level) {
        return "VIP".equals(user_level);
    }

    /**
     * Compares the camp with the home id first, then the guest id, and stores the matching side's
     * image in teamIcon. An empty or unmatched camp clears teamIcon and returns false.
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
     * Exact, case-sensitive match on "VIPPLUS"; null gives false.
     */
    public static boolean isVipPlus(String user_level_plus) {
        return "VIPPLUS".equals(user_level_plus);
    }

    /**
     * level_tv carries the styled nickname and message and receives the click and long-press
     * handlers set in onBindViewHolder.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder {
        TextView tv_cai, tv_zan, level_tv;

        FrameLayout anchor_live_user_level_rela;

        int mPosition;

        public TextViewHolder(View itemView) {
            super(itemView);
            tv_cai = (TextView) itemView.findViewById(R.id.tv_cai);
            tv_zan = (TextView) itemView.findViewById(R.id.tv_zan);
            level_tv = (TextView) itemView.findViewById(R.id.anchor_live_user_level_tv);
            anchor_live_user_level_rela = (FrameLayout) itemView.findViewById(R.id.anchor_live_user_level_rela);
        }
    }

    /**
     * Adds a reply block: setText toggles fl_reply's visibility and writes the quoted text into
     * tv_reply.
     */
    public class ReplyTextViewHolder extends RecyclerView.ViewHolder {
        /**
         * Returned by getItemViewType for reply messages and mapped by onCreateViewHolder to the
         * reply layout.
         */
        public static final int REPLY_TEXT_TYPE = 4;
        TextView tv_cai, tv_zan, level_tv, tv_reply;

        FrameLayout anchor_live_user_level_rela, fl_reply;

        public ReplyTextViewHolder(View itemView) {
            super(itemView);
            tv_cai = (TextView) itemView.findViewById(R.id.tv_cai);
            tv_zan = (TextView) itemView.findViewById(R.id.tv_zan);
            level_tv = (TextView) itemView.findViewById(R.id.anchor_live_user_level_tv);
            anchor_live_user_level_rela = (FrameLayout) itemView.findViewById(R.id.anchor_live_user_level_rela);
            fl_reply = (FrameLayout) itemView.findViewById(R.id.fl_reply);
            tv_reply = (TextView) itemView.findViewById(R.id.tv_reply);
        }
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    /**
     * Until this is set, limitCall is null, parsing it throws inside isSendTeamCall, and every
     * cheer check returns false.
     */
    public void setLimitCall(String limitCall) {
        this.limitCall = limitCall;
    }

    /**
     * Compares the absolute cheer total with the threshold. Any parse failure, such as a null or
     * non-numeric value, is printed and yields false. Example: a total of "-15" against limit "10"
     * gives 15 >= 10, so true.
     */
    private boolean isSendTeamCall(String call_numbers, String limitCall) {
        try {
            return (Math.abs(Integer.parseInt(call_numbers)) >= Integer.parseInt(limitCall));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Rebuilds its content on every bind by inflating one of three layouts into mFrGiftRoot. The
     * text and image fields then point into whichever child was inflated last.
     */
    public class GiftViewHolder extends RecyclerView.ViewHolder {
        /**
         * The view type for which onCreateViewHolder builds this holder.
         */
        public static final int GIFT_TYPE = 10000;
        private FrameLayout mFrGiftRoot;
        private TextView txtNickName, txtSendCountDesc, txtSend, txtTargetName, txtTargetMessage;
        private ImageView imgGiftIcon;
        /**
         * Set on each bind and read by bindData to choose between the cheer total and the message
         * text. It is reset to false so the self-target layout never shows a cheer total.
         */
        private boolean isSendTeamCall = false;

        public GiftViewHolder(View itemView) {
            super(itemView);
            mFrGiftRoot = (FrameLayout) itemView.findViewById(R.id.fr_gift_root);
        }

        public void setData(Context context, int position, LiveMessageEntity messageEntity) {
            if (messageEntity == null) {//空消息 不显示
                return;
            }

            isSendTeamCall = false;
            LiveMessageEntity.TargetMessageBean target_message = messageEntity.getTarget_message();
            LiveMessageEntity.MessageExtra extra = messageEntity.getExtra();

            // Removes the previous bind's child so a reused holder never shows two layouts at
            // once.
            mFrGiftRoot.removeAllViews();
            String logUserId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            // An empty stored user id never counts as a match, so logged-out users always get the
            // other-target layouts.
            if (!TextUtils.isEmpty(logUserId) && TextUtils.equals(target_message.getTargetId(), SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))) {//礼物对象是当前登录用户
                View inflate = LayoutInflater.from(context).inflate(R.layout.layout_gift_send_selft_item, null);
                // initView must run before bindData, because bindData writes through the fields
                // that initView assigns from this child.
                initView(inflate);
                mFrGiftRoot.addView(inflate);
                bindData(target_message, extra, true);
                // Opens the gift dialog with type "00" and the sender's support team id. The
                // message is looked up again by the bound position at tap time.
                inflate.setOnClickListener(v -> {
                    Activity activity = Utils.scanForActivity(context);
                    if (activity instanceof IGiftListener) {
                        ((IGiftListener) activity).onGiftDialogShow(getMessageList().get(position).getExtra().getNick_name(),
                                getMessageList().get(position).getExtra().getAvatar(), getMessageList().get(position).getText(), getMessageList().get(position).getExtra().getUid(),
                                "00",
                                getMessageList().get(position).getExtra().getSupportTeamId());
                    }
                });
            } else { //礼物对象不是当前登录用户
                int sendNums = RSEngine.getInt(target_message.getSendNums());//礼物数
                int callNumbers = RSEngine.getInt(target_message.getCallNumbers());//助威值
                // The cheer total is gift count times per-gift value. Example: 3 gifts worth -5
                // each give "-15", which isSendTeamCall compares by absolute value. A null cheer
                // value skips the check and means no team call.
                boolean isSendTeamCall = target_message.getCallNumbers() != null && LiveChatAdapterDelegate.this.isSendTeamCall(String.valueOf(sendNums * callNumbers), limitCall);//是否是助威类型
                this.isSendTeamCall = isSendTeamCall;
                // Only team-call gifts whose target type is "01" use the team-call layout, and
                // those rows are always tappable.
                boolean isTeamCallTypeClick = isSendTeamCall && TextUtils.equals("01", target_message.getTargetType());
                View inflate;
                if (isTeamCallTypeClick) {
                    inflate = LayoutInflater.from(context).inflate(R.layout.layout_gift_send_team_call_item, null);
                } else {
                    inflate = LayoutInflater.from(context).inflate(R.layout.layout_gift_send_other_item, null);
                }

                // Same order as the self branch: bind the fields to the new child, attach it, then
                // fill it.
                initView(inflate);
                mFrGiftRoot.addView(inflate);
                bindData(target_message, extra, false);
                inflate.setOnClickListener(v -> {
                    // A tap opens the dialog for team-call rows, or for gifts sent by someone
                    // other than the current user. The dialog type is "01" for any gift at cheer
                    // level and "00" otherwise.
                    if (isTeamCallTypeClick || !TextUtils.equals(extra.getUid(), SSPreference.getInstance().getUserId())) {
                        Activity activity = Utils.scanForActivity(context);
                        if (activity instanceof IGiftListener) {
                            String type = isSendTeamCall ? "01" : "00";
                            ((IGiftListener) activity).onGiftDialogShow(getMessageList().get(position).getExtra().getNick_name(),
                                    getMessageList().get(position).getExtra().getAvatar(), getMessageList().get(position).getText(), getMessageList().get(position).getExtra().getUid(),
                                    type,
                                    target_message.getTargetId());
                        }

                    }
                });
            }
        }

        /**
         * Fills the fields from the most recent initView. Nicknames are cut to 5 characters,
         * target names to 4 for a self-target row or 5 otherwise, and message text to 4 or 8. Each
         * cut string gets an ellipsis.
         */
        private void bindData(LiveMessageEntity.TargetMessageBean target_message, LiveMessageEntity.MessageExtra extra, boolean isSelfSend) {
            String nickName = extra.getNick_name();
            String avatar = extra.getAvatar();
            int sendNums = RSEngine.getInt(target_message.getSendNums());
            String targetName = target_message.getTargetName();
            String targetImg = target_message.getTargetImg();
            String msgContent = target_message.getSendMsgContent();

            if (!TextUtils.isEmpty(nickName)) {
                txtNickName.setText(subStringStr(nickName, 5));
            } else {
                txtNickName.setText("");
            }
            txtSendCountDesc.setText("送出" + sendNums + "个");

            if (!TextUtils.isEmpty(targetName)) {
                txtTargetName.setText(subStringStr(targetName, isSelfSend ? 4 : 5));
            } else {
                txtTargetName.setText("");
            }

            // For team-call rows, the message line shows the signed cheer total: negative values
            // keep their own minus sign and others get a plus. Example: 3 gifts of 5 show "+15",
            // and 3 gifts of -5 show "-15".
            if (isSendTeamCall && TextUtils.equals("01", target_message.getTargetType())) {
                int callNumbers = RSEngine.getInt(target_message.getCallNumbers());
                if (callNumbers < 0) {
                    txtTargetMessage.setText(callNumbers * sendNums + "");
                } else {
                    txtTargetMessage.setText("+" + callNumbers * sendNums);
                }
            } else {
                if (!TextUtils.isEmpty(msgContent)) {
                    txtTargetMessage.setText(subStringStr(msgContent, isSelfSend ? 4 : 8));
                } else {
                    txtTargetMessage.setText("");
                }
            }


            // The gift image is hidden when there is no preview URL. Loading is skipped if the
            // activity is no longer valid, leaving the view visible with whatever it last held.
            String previewImage = target_message.getPreviewImage();
            if (TextUtils.isEmpty(previewImage)) {
                imgGiftIcon.setVisibility(View.GONE);
            } else {
                imgGiftIcon.setVisibility(View.VISIBLE);
                if (CommonUtils.isActivityValid(context)) {
                    Glide.with(context).load(previewImage).into(imgGiftIcon);
                }
            }

        }


        /**
         * Keeps the first num characters and appends "..." only when the string is longer than
         * num. Example: ("Alexander", 5) gives "Alexa...", while ("Alex", 5) stays "Alex". A null
         * string throws.
         */
        private String subStringStr(String str, int num) {
            if (num < str.length()) {
                str = str.substring(0, num) + "...";
            }
            return str;
        }

        /**
         * Points every field at views inside the newly inflated child, replacing references into
         * the previous one.
         */
        private void initView(View inflate) {
            txtNickName = inflate.findViewById(R.id.txt_nick_name);
            txtSendCountDesc = inflate.findViewById(R.id.txt_send_count_desc);
            txtSend = inflate.findViewById(R.id.txt_send);//送
            txtTargetName = inflate.findViewById(R.id.txt_target_name);
            txtTargetMessage = inflate.findViewById(R.id.txt_target_message);
            imgGiftIcon = inflate.findViewById(R.id.img_gift_icon);
        }

    }

    /**
     * Binds reward and gift messages into a fixed layout and forwards taps on the whole row to its
     * own listener, copied from the adapter on each bind.
     */
    public class AnchorRewardsViewHolder extends RecyclerView.ViewHolder {
        /**
         * Returned by getItemViewType for both anchor reward and gift messages.
         */
        public static final int ANCHOR_REWARDS_TYPE = 30001;
        private LinearLayout llAnchorRewardsRoot;
        private TextView txtNickName;
        private TextView txtSendCountDesc;
        private TextView txtTargetName;
        private TextView txtTargetMessage;
        private ImageView imgGiftIcon;

        private IEmoticonContract.IMsgClickListener mIMsgClickListener;

        public AnchorRewardsViewHolder(View itemView) {
            super(itemView);
            llAnchorRewardsRoot = (LinearLayout) itemView.findViewById(R.id.ll_anchor_rewards_root);
            txtNickName = itemView.findViewById(R.id.txt_nick_name);

            txtTargetName = itemView.findViewById(R.id.txt_target_name);
            txtTargetMessage = itemView.findViewById(R.id.txt_target_message);
            imgGiftIcon = itemView.findViewById(R.id.img_gift_icon);
            txtSendCountDesc = itemView.findViewById(R.id.txt_send_count_desc);

        }

        public void setMsgClickListener(IEmoticonContract.IMsgClickListener iMsgClickListener) {
            mIMsgClickListener = iMsgClickListener;
        }

        /**
         * A null message leaves the row as a previous bind left it.
         */
        public void setData(Context context, int position, LiveMessageEntity messageEntity) {
            if (messageEntity == null) {//空消息 不显示
                return;
            }

            LiveMessageEntity.TargetMessageBean target_message = messageEntity.getTarget_message();
            LiveMessageEntity.MessageExtra extra = messageEntity.getExtra();
            bindData(target_message, extra, false);
            llAnchorRewardsRoot.setOnClickListener(v -> {
                if (mIMsgClickListener != null) {
                    mIMsgClickListener.onMsgClick(messageEntity);
                }
            });
        }

        /**
         * Shows the full sender nickname and the gift name cut to 4 characters with an ellipsis,
         * then sizes views in screen-scaled units.
         */
        private void bindData(LiveMessageEntity.TargetMessageBean target_message, LiveMessageEntity.MessageExtra extra, boolean isSelfSend) {
            String nickName = extra.getNick_name();
            String avatar = extra.getAvatar();
            String targetName = target_message.getTargetName();
            String giftName = target_message.getGiftName();

            if (!TextUtils.isEmpty(nickName)) {
                txtNickName.setText(nickName);
            } else {
                txtNickName.setText("");
            }

            if (!TextUtils.isEmpty(giftName)) {
                txtTargetMessage.setText(subStringStr(giftName, 4));
            } else {
                txtTargetMessage.setText("");
            }

            String previewImage = target_message.getPreviewImage();
            if (TextUtils.isEmpty(previewImage)) {
                imgGiftIcon.setVisibility(View.GONE);
            } else {
                imgGiftIcon.setVisibility(View.VISIBLE);
                if (CommonUtils.isActivityValid(context)) {
                    Glide.with(context).load(previewImage).into(imgGiftIcon);
                }
            }

            //最大宽度 520
            int maxWidth = RSScreenUtils.SCREEN_VALUE(520);
            // Measured with the text view's own paint so the width matches the rendered text; a
            // null nickname measures as empty.
            int nickTW = (int) txtNickName.getPaint().measureText(nickName == null ? "" : nickName);
            int spaceValue = RSScreenUtils.SCREEN_VALUE(40);
            int rlWidth = maxWidth;

            //昵称宽度，最大 160
            LinearLayout.LayoutParams nickParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The nickname width is its measured text width, capped at SCREEN_VALUE(160), with a
            // SCREEN_VALUE(10) left margin, so long names cannot push the gift details off the
            // row.
            nickParams.width = Math.min(nickTW, RSScreenUtils.SCREEN_VALUE(160));
            nickParams.leftMargin = RSScreenUtils.SCREEN_VALUE(10);
            txtNickName.setLayoutParams(nickParams);


            //礼物名宽度
            LinearLayout.LayoutParams giftNameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            giftNameParams.width = Math.min(-2, rlWidth - txtNickName.getWidth() - txtSendCountDesc.getWidth() - txtTargetName.getWidth() - spaceValue);
            txtTargetMessage.setLayoutParams(giftNameParams);

            //根布局宽度
            llAnchorRewardsRoot.getLayoutParams().width = Math.min(-2, rlWidth);

        }


        private String subStringStr(String str, int num) {
            if (num < str.length()) {
                str = str.substring(0, num) + "...";
            }
            return str;
        }

    }

    /**
     * Shows the sender header through the same badge pipeline as text rows, plus an emoticon
     * animation. A placeholder view stays up until the animation loads or a static image replaces
     * it.
     */
    public class EmoticonViewHolder extends RecyclerView.ViewHolder {
        public static final int EMOTICON_TYPE = 20000;
        private TextView mTvEmoticonMessageUserInfo;

        private LiveMessageEntity mMessageEntity;
        private EmoticonView mLvEmoticonAnimation;
        private View mIVEmoticonAnimationHolder;
        private ViewGroup cl_content;
        private TextView tv_cai;
        private TextView tv_zan;

        private IEmoticonContract.IMsgClickListener mIMsgClickListener;

        public EmoticonViewHolder(View itemView) {
            super(itemView);
            mTvEmoticonMessageUserInfo = (TextView) itemView.findViewById(R.id.tv_emoticon_msg_user_info);
            mLvEmoticonAnimation = (EmoticonView) itemView.findViewById(R.id.lv_emoticon_msg_anim);
            mIVEmoticonAnimationHolder = itemView.findViewById(R.id.lv_emoticon_msg_anim_holder);
            cl_content = (ViewGroup) itemView.findViewById(R.id.cl_content);
            tv_cai = (TextView) itemView.findViewById(R.id.tv_cai);
            tv_zan = (TextView) itemView.findViewById(R.id.tv_zan);

            // A tap forwards the bound message to the listener set by
            // setIEmoticonMsgClickListener, which onBindViewHolder calls before setData.
            mLvEmoticonAnimation.setOnClickListener(v -> {
                mIMsgClickListener.onMsgClick(mMessageEntity);
            });
        }

        public void setIEmoticonMsgClickListener(IEmoticonContract.IMsgClickListener iMsgClickListener) {
            mIMsgClickListener = iMsgClickListener;
        }

        /**
         * Stores the message first, so the animation tap handler refers to the latest bound
         * message even when binding stops early.
         */
        public void setData(LiveMessageEntity messageEntity) {
            mMessageEntity = messageEntity;
            if (mMessageEntity == null) {
                return;
            }
            // Without a preview image nothing else is bound: neither the header nor the animation.
            if (TextUtils.isEmpty(mMessageEntity.getExpressionPreviewPic())) {
                return;
            }
            if (mMessageEntity.getExtra() != null) {
                String nickName = mMessageEntity.getExtra().getLimitLengthNickName();
                boolean isTeam = isTeam(mMessageEntity.getExtra().getCamp());
                boolean isVip = isVip(mMessageEntity.getExtra().getUser_level());
                boolean isVipPlus = isVipPlus(mMessageEntity.getExtra().getUser_level_plus());
                String isPkg = mMessageEntity.getExtra().getIsPkg();
                String uId = mMessageEntity.getExtra().getUid();
                String loginUid = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                try {
                    // The header is just "nickname: ", and setText colours the nickname with its
                    // colon.
                    appendImageSpanAsync(nickName + ": ",
                            isTeam, isVip, isVipPlus, isPkg,
                            teamIcon, this, nickName,
                            uId, loginUid, mMessageEntity.getMsgId());
                } catch (Exception e) {
                    e.printStackTrace();
                    appendImageSpanDefault(nickName + ": ",
                            isTeam, isVip, isVipPlus, isPkg, teamIcon,
                            this, nickName, uId,
                            loginUid, mMessageEntity.getMsgId());
                }

                // The placeholder is shown before loading starts and hidden once the Lottie
                // composition has loaded.
                mIVEmoticonAnimationHolder.setVisibility(View.VISIBLE);
                mLvEmoticonAnimation.setEmoticonWithUrl(
                        mMessageEntity.getExpressionPreviewPic(),
                        mMessageEntity.getExpressionGifUrl(),
                        new LottieOnCompositionLoadedListener() {
                            @Override
                            public void onCompositionLoaded(@Nullable LottieComposition composition) {
                                mIVEmoticonAnimationHolder.setVisibility(View.GONE);

                            }

                        });
                // On animation failure, the static preview is loaded with a bundled placeholder
                // image, but only while the context is an activity that is not finishing;
                // otherwise the placeholder view stays visible.
                mLvEmoticonAnimation.setFailureListener(error -> {
                    if (context instanceof Activity) {
                        if (!((Activity) context).isFinishing()) {
                            GlideUtils.loadImage(context, messageEntity.getExpressionPreviewPic(), mLvEmoticonAnimation, R.mipmap.ic_emoticon_place_holder_new, R.mipmap.ic_emoticon_place_holder_new);
                            mIVEmoticonAnimationHolder.setVisibility(View.GONE);
                        }
                    }

                });

            }
        }


    }

    /**
     * Declares the small-emoticon view type; onCreateViewHolder serves that type with a plain
     * EmoticonViewHolder.
     */
    public class SmallEmoticonViewHolder extends EmoticonViewHolder {
        public static final int SMALL_EMOTICON_TYPE = 20001;

        public SmallEmoticonViewHolder(View itemView) {
            super(itemView);
        }
    }


}
