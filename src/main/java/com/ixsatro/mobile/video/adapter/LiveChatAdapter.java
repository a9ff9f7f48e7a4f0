/*
 * Backs a live match chat RecyclerView with two LinkedLists. messages is what the view shows;
 * mAllMessage keeps every accepted message, so a camp filter can rebuild the visible list at any
 * time. getItemViewType maps each LiveMessageEntity to a view type through TencentLiveIMManager
 * checks, and onCreateViewHolder and onBindViewHolder turn that code into a row. Text, reply and
 * emoticon rows go through appendImageSpanAsync or appendImageSpanDefault: they reserve one
 * placeholder space per badge (team, VIP, VIP plus, pkg) before the nickname and put image spans
 * on those spaces, and setText then colours the nickname and writes the text into the holder.
 * Taps, long presses and like or step-on taps go to the hosting Activity when it implements
 * IGiftListener, or to listeners set from outside.
 */
package com.ixsatro.mobile.video.adapter;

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
import android.text.Spanned;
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
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.NewStaticConfigEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.iqyplayer.utils.Logger;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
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
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.ui.widget.CenterAlignImageSpan;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class LiveChatAdapter extends RecyclerView.Adapter {


    private static final String TAG = "LiveChatAdapter";
    /**
     * Match data read by isTeam on every text, reply and emoticon bind: league type, home and
     * guest ids, and their icon URLs. isTeam dereferences it without a check, so it must not be
     * null.
     */
    private LiveUrlEntity liveUrlEntity;
    private int tag_position = 0;
    /**
     * The list the RecyclerView shows. getItemCount, getItemViewType and every bind read it
     * through getMessageList. Its entries come from mAllMessage through isValidFilterMsg, and
     * appendMessage trims it once it grows past MAX_MESSAGE_SIZE.
     */
    public LinkedList<LiveMessageEntity> messages = new LinkedList<LiveMessageEntity>();
    Context context;
    /**
     * Upper bound on the displayed list, checked after each appendMessage insert. onBindViewHolder
     * also compares against it to choose the default text of a tip row with empty text.
     */
    public static final int MAX_MESSAGE_SIZE = 300;
    /**
     * Filled by isTeam as a side effect: the home or guest icon URL matching the last camp
     * checked, or null. Binds read it right after calling isTeam for the same message, so that
     * call must come first.
     */
    private String teamIcon;

    /**
     * Glide loads, resource lookups, drawables and the Activity lookup all use this context.
     * Dialogs and like or step-on taps only reach the host when Utils.scanForActivity finds an
     * Activity implementing IGiftListener from it.
     */
    public LiveChatAdapter(Context context, LiveUrlEntity liveUrlEntity) {
        this.context = context;
        this.liveUrlEntity = liveUrlEntity;
    }

    /**
     * A single handler shared by all adapters, created when the class loads; the no-argument
     * Handler binds to the looper of the thread doing that. A message with what 0 shows a fixed
     * toast text, and any message is then passed on to the base handler.
     */
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                ToastUtil.showToast(("我们已收到举报信息~"));
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Camp id that isValidFilterMsg compares the sender's camp against while mMsgFilterType is 1
     * or 2; reset to empty when the filter goes back to 0.
     */
    private String mMsgFilterCampId;
    /**
     * Filter mode: 0 shows every message, 1 or 2 filter by camp. Only onMessageDataTypeSelected
     * changes it.
     */
    private int mMsgFilterType = 0;

    /**
     * Gates only dispatchChatInteractionDialog. Taps routed to mIMsgClickListener and like or
     * step-on taps keep working when it is false.
     */
    private boolean messageInteractionEnabled = true;

    public void setMessageInteractionEnabled(boolean messageInteractionEnabled) {
        this.messageInteractionEnabled = messageInteractionEnabled;
    }
    public boolean isMessageInteractionEnabled() {
        return messageInteractionEnabled;
    }

    /**
     * Opens the interaction dialog for the entry at position through the host Activity. It returns
     * silently when interactions are off, the index is out of range, or the message lacks an id or
     * extra data; any exception from the host is printed and dropped.
     */
    private void dispatchChatInteractionDialog(int position) {
        if (!messageInteractionEnabled) {
            return;
        }
        try {
            // position was captured when the row was bound and can point past the end after the
            // list has shrunk, so the range is checked against the list as it is now.
            if (position < 0 || position >= getMessageList().size()) {
                return;
            }
            LiveMessageEntity msgEntity = getMessageList().get(position);
            if (msgEntity == null || TextUtils.isEmpty(msgEntity.getMsgId()) || msgEntity.getExtra() == null) {
                return;
            }
            // Only an Activity that implements IGiftListener receives the call; with any other
            // host the long press or tap does nothing.
            Activity activity = com.ixsatro.mobile.video.utils.Utils.scanForActivity(context);
            if (activity instanceof IGiftListener) {
                ((IGiftListener) activity).onChatInteractionDialogShow(
                        msgEntity.getMsgId(),
                        msgEntity.getExtra().getNick_name(),
                        msgEntity.getExtra().getAvatar(),
                        msgEntity.getText(),
                        msgEntity.getExtra().getUid(),
                        "00",
                        msgEntity.getExtra().getCamp()
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives taps on messages that isMsgCanBeClicked accepts in text and reply rows, where a
     * null listener makes such taps do nothing. It is also handed to emoticon and anchor reward
     * holders on each bind.
     */
    private IEmoticonContract.IMsgClickListener mIMsgClickListener;

    public void setIMsgClickListener(IEmoticonContract.IMsgClickListener iMsgClickListener) {
        mIMsgClickListener = iMsgClickListener;
    }

    private IGroupChatClickListener iGroupChatClickListener;//群聊邀请按钮点击事件

    /**
     * Handed to each GroupChatInvitationViewHolder on bind; that holder's click handler calls it
     * directly, so it should be set before invitation messages are shown.
     */
    public void setGroupItemClickListener(IGroupChatClickListener iGroupChatClickListener) {
        this.iGroupChatClickListener = iGroupChatClickListener;
    }
    /**
     * Maps the codes from getItemViewType to layouts: 1 tip, 3 red text, 4 reply, the holder
     * constants for gift, emoticon, small emoticon, goal clip, invitation and anchor rewards, 5116
     * a bare View, and every other code, including 0 and 2, a plain text row.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == 1) {
            return new TipsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_tip_message_layout, parent, false));
        } else if (viewType == 3) {
            return new RedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_red_message, parent, false));
        } else if (viewType == GiftViewHolder.GIFT_TYPE) {
            return new GiftViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_live_chat_send_gift_item, parent, false));
        } else if (viewType == EmoticonViewHolder.EMOTICON_TYPE) {
            return new EmoticonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_live_chat_send_emoticon, parent, false));
        } else if (viewType == SmallEmoticonViewHolder.SMALL_EMOTICON_TYPE) {
            // Small emoticons get their own layout but the regular EmoticonViewHolder class, so
            // they are bound by the EmoticonViewHolder branch of onBindViewHolder and the small
            // layout must carry the same view ids.
            return new EmoticonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_live_chat_send_small_emoticon, parent, false));
        } else if (viewType == SameTermGoalsViewHolder.SAME_TERM_GOALS_TYPE) {
            return new SameTermGoalsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_live_chat_same_term_goals, parent, false));
        } else if (viewType == 4) {
            return new ReplyTextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_text_message_layout, parent, false));
        } else if (viewType == GroupChatInvitationViewHolder.GROUP_CHAT_INVITATION_TYPE) {
            return new GroupChatInvitationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_group_chat_invitation_message_layout, parent, false));
        } else if (viewType == AnchorRewardsViewHolder.ANCHOR_REWARDS_TYPE) {
            return new AnchorRewardsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_live_chat_send_anchor_rewards_item, parent, false));
        } else if (viewType == 5116) {
            // 5116 rows use an empty View with no inflated layout.
            return new com.ixsatro.mobile.video.view.EmptyViewHolder(new View(parent.getContext()));
        } else {

            return new TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_text_message_layout, parent, false));
        }

    }

    /**
     * 异步加载图标后刷新文字
     *
     * @param msg                     文字
     * @param team                    是否支持球队
     * @param vip
     * @param vipPlus
     * @param isPkg
     * @param camp
     * @param viewHolder
     * @param limitLengthNickName
     * @param uid
     * @param receiveCode
     * @param tag
     */
    private synchronized void appendImageSpanAsync(final String msg, final boolean team, final boolean vip, final boolean vipPlus, final String isPkg,
                                                   final String camp, final RecyclerView.ViewHolder viewHolder,
                                                   final String limitLengthNickName,
                                                   final String uid,
                                                   final String receiveCode,
                                                   final String tag) {
        // Plain text variant: the empty reply name and content make getReplyMsgStyle return null,
        // so a reply holder hides its reply block and other holders ignore them.
        appendImageSpanAsync(msg, team, vip, vipPlus, isPkg, camp, viewHolder, limitLengthNickName, uid, receiveCode, "", "", tag);
    }

    /**
     * 回复信息
     * 异步加载图标后刷新文字
     *
     * @param msg 文字
     * @param team 是否支持球队
     * @param vip  普通vip
     * @param vipPlus 专业vip
     * @param isPkg 是否pkg
     * @param camp 球队图标地址
     * @param viewHolder
     * @param limitLengthNickName
     * @param uid
     * @param receiveCode
     * @param replyUserName 被回复人的昵称
     * @param replyContent 回复的内容
     * @param tag
     */
    private synchronized void appendImageSpanAsync(final String msg, final boolean team, final boolean vip, final boolean vipPlus, final String isPkg,
                                                   final String camp, final RecyclerView.ViewHolder viewHolder, final String limitLengthNickName,
                                         final String uid,
                                         final String receiveCode,
                                         final String replyUserName,
                                         final String replyContent,
                                         final String tag) {
        // One space per badge forms the prefix whose characters the image spans later cover. For a
        // team and VIP sender the prefix is two spaces and the nickname starts at index 2.
        final StringBuilder sb = new StringBuilder();
        if (team) {
            sb.append(" ");
        }//球队图标
        if (vip) {
            sb.append(" ");
        }//普通vip
        if (vipPlus) {
            sb.append(" ");
        }//专业vip
        if ("1".equals(isPkg)) {
            sb.append(" ");
        }//pkg图标

        // Callers pass msg as "nickname: text", or "nickname: " for emoticons, so the nickname
        // starts right after the prefix.
        final SpannableStringBuilder style = new SpannableStringBuilder(sb.toString() + msg);

        // Remote badge URLs for VIP, VIP plus and pkg come from this application-wide config.
        // Without the config, or when no badge is needed, the local-drawable path in
        // appendImageSpanDefault renders the row instead.
        NewStaticConfigEntity.RetDataBean.CommonIconConfig commonIconConfig = SSApplication.sCommonIconConfig;
        //有图标配置且需要显示图标时异步加载
        if (commonIconConfig != null && (team || vip || vipPlus || "1".equals(isPkg))) {
            // A badge that is not wanted starts as done, so readyToSetSpannable waits only for
            // loads that were actually started. For a VIP-only sender the map starts with team,
            // vipPlus and pkg true and only vip false.
            boolean teamSuc = !team;
            boolean vipSuc = !vip;
            boolean vipPlusSuc = !vipPlus;
            boolean pkgSuc = !"1".equals(isPkg);

            // Both maps belong to this call alone and are captured by its Glide callbacks, so
            // loads started for different rows never share state.
            ConcurrentHashMap<String, Boolean> mLoadState = new ConcurrentHashMap<>();
            mLoadState.put("team", teamSuc);
            mLoadState.put("vip", vipSuc);
            mLoadState.put("vipPlus", vipPlusSuc);
            mLoadState.put("pkg", pkgSuc);

            ConcurrentHashMap<String, Bitmap> bmCacheMap = new ConcurrentHashMap<>();
            try {
                // Sets the text right away with blank prefix spaces and the coloured nickname, so
                // the row is readable while icons load. A failure here is printed and the icon
                // loads still start.
                setMessageDefault(msg, team, vip, vipPlus, isPkg, camp, viewHolder, limitLengthNickName, uid, receiveCode, replyUserName, replyContent, tag);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only the part of camp before the first comma is loaded, with a thumbnail query
            // suffix appended, and it is scaled again locally to getIconSize. No failure callback
            // is overridden for this load, so if it fails the team flag stays false and the row
            // keeps the text set by setMessageDefault.
            if (team && CommonUtils.isActivityValid(context)) {
                Glide.with(context)
                        .asBitmap()
                        .load(camp.split(",")[0] + "?imageMogr2/thumbnail/34x34") // the first of the team's icons
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // The holder may have been rebound to another message by the time
                                // Glide delivers. The tag check then drops the bitmap so it does
                                // not land in the wrong row.
                                if (!isSameItem(viewHolder, tag)) {
                                    return;
                                }
                                Bitmap newBitmap = imageScale(resource, getIconSize(), getIconSize());
                                bmCacheMap.put("team", newBitmap);
                                mLoadState.put("team", true);
                                // Every callback calls readyToSetSpannable, but only the one that
                                // completes the last pending badge renders.
                                readyToSetSpannable(mLoadState, bmCacheMap, style, vip, team, vipPlus, isPkg, viewHolder, limitLengthNickName, uid, receiveCode, sb, replyUserName, replyContent);
                            }
                        });
            }

            //普通vip
            if (vip && CommonUtils.isActivityValid(context)) {

                // Loads the VIP badge from the config URL. The text receives the badge bitmap from
                // onResourceReady or, on failure, from the bundled drawable below.
                Glide.with(context)
                        .asBitmap()
                        .placeholder(R.drawable.mine_top_ordinary_member_icon_chat)
                        .error(R.drawable.mine_top_ordinary_member_icon_chat)
                        .load(commonIconConfig.getVipIcon() + "?imageMogr2/thumbnail/34x34")
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (!isSameItem(viewHolder, tag)) {
                                    return;
                                }
                                Bitmap newBitmap = imageScale(resource, getIconSize(), getIconSize());
                                bmCacheMap.put("vip", newBitmap);
                                mLoadState.put("vip", true);
                                readyToSetSpannable(mLoadState, bmCacheMap, style, vip, team, vipPlus, isPkg, viewHolder, limitLengthNickName, uid, receiveCode, sb, replyUserName, replyContent);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                if (!isSameItem(viewHolder, tag)) {
                                    return;
                                }
                                // On failure the bundled VIP drawable is turned into a bitmap and
                                // marked loaded, so a failed remote icon still lets the row
                                // render. If the drawable cannot be resolved the flag stays false
                                // and no icons are applied.
                                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.mine_top_ordinary_member_icon_chat);
                                if (drawable != null) {
                                    Bitmap newBitmap = imageScale(BitmapUtils.drawableToBitmap(drawable), getIconSize(), getIconSize());
                                    bmCacheMap.put("vip", newBitmap);
                                    mLoadState.put("vip", true);
                                    readyToSetSpannable(mLoadState, bmCacheMap, style, vip, team, vipPlus, isPkg, viewHolder, limitLengthNickName, uid, receiveCode, sb, replyUserName, replyContent);
                                }
                            }
                        });
            }

            //专业vip
            if (vipPlus && CommonUtils.isActivityValid(context)) {
                // Same scheme as the VIP badge, using the VIP plus URL from the config and the VIP
                // plus drawable for placeholder and error.
                Glide.with(context)
                        .asBitmap()
                        .placeholder(R.drawable.mine_top_profess_member_icon_chat)
                        .error(R.drawable.mine_top_profess_member_icon_chat)
                        .load(commonIconConfig.getVipPlusIcon() + "?imageMogr2/thumbnail/34x34")
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (!isSameItem(viewHolder, tag)) {
                                    return;
                                }
                                Bitmap newBitmap = imageScale(resource, getIconSize(), getIconSize());
                                bmCacheMap.put("vipPlus", newBitmap);
                                mLoadState.put("vipPlus", true);
                                readyToSetSpannable(mLoadState, bmCacheMap, style, vip, team, vipPlus, isPkg, viewHolder, limitLengthNickName, uid, receiveCode, sb, replyUserName, replyContent);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                if (!isSameItem(viewHolder, tag)) {
                                    return;
                                }
                                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.mine_top_profess_member_icon_chat);
                                if (drawable != null) {
                                    Bitmap newBitmap = imageScale(BitmapUtils.drawableToBitmap(errorDrawable), getIconSize(), getIconSize());
                                    bmCacheMap.put("vipPlus", newBitmap);
                                    mLoadState.put("vipPlus", true);
                                    readyToSetSpannable(mLoadState, bmCacheMap, style, vip, team, vipPlus, isPkg, viewHolder, limitLengthNickName, uid, receiveCode, sb, replyUserName, replyContent);
                                }
                            }
                        });
            }
            // The pkg badge is wanted only when isPkg is exactly "1"; any other value, null
            // included, leaves its flag true from the start.
            if ("1".equals(isPkg) && CommonUtils.isActivityValid(context)) {
                Glide.with(context)
                        .asBitmap()
                        .placeholder(R.drawable.ic_mine_top_pkg_icon_chat)
                        .error(R.drawable.ic_mine_top_pkg_icon_chat)
                        .load(commonIconConfig.getPkgIcon() + "?imageMogr2/thumbnail/34x34")
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (!isSameItem(viewHolder, tag)) {
                                    return;
                                }
                                Bitmap newBitmap = imageScale(resource, getIconSize(), getIconSize());
                                bmCacheMap.put("pkg", newBitmap);
                                mLoadState.put("pkg", true);
                                readyToSetSpannable(mLoadState, bmCacheMap, style, vip, team, vipPlus, isPkg, viewHolder, limitLengthNickName, uid, receiveCode, sb, replyUserName, replyContent);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                if (!isSameItem(viewHolder, tag)) {
                                    return;
                                }
                                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_mine_top_pkg_icon_chat);
                                if (drawable != null) {
                                    Bitmap newBitmap = imageScale(BitmapUtils.drawableToBitmap(errorDrawable), getIconSize(), getIconSize());
                                    bmCacheMap.put("pkg", newBitmap);
                                    mLoadState.put("pkg", true);
                                    readyToSetSpannable(mLoadState, bmCacheMap, style, vip, team, vipPlus, isPkg, viewHolder, limitLengthNickName, uid, receiveCode, sb, replyUserName, replyContent);
                                }
                            }
                        });
            }
            //否则执行默认刷新方法
        } else {
            try {
                // Runs when there is no icon config or no badge at all; with no badge it only
                // colours the nickname and sets the text.
                appendImageSpanDefault(msg, team, vip, vipPlus, isPkg, camp, viewHolder, limitLengthNickName, uid, receiveCode, replyUserName, replyContent, tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Edge length for every badge bitmap, passed to imageScale as both target width and height;
     * the value comes from RSScreenUtils for the design size 32.
     */
    private int getIconSize() {
        return RSScreenUtils.SCREEN_VALUE(32);
    }

    /**
     * ConcurrentHashMap有四个图片加载回调
     * 所有图片回调返回之后才开始填充
     *
     * @param mLoadState          记录图片是否被加载完成
     * @param bmCacheMap          已加载的图标
     * @param style               被填充图文的span
     * @param vip                 普通vip
     * @param team                是否显示球队图标
     * @param vipPlus             专业vip
     * @param isPkg               是否pkg图标
     * @param viewHolder          View
     * @param limitLengthNickName 限制长度的nick name
     * @param uid                 发送者id
     * @param receiveCode         当前用户id
     * @param sb                  图标占位前缀
     */
    private void readyToSetSpannable(
            ConcurrentHashMap<String, Boolean> mLoadState,
            ConcurrentHashMap<String, Bitmap> bmCacheMap,
            SpannableStringBuilder style,
            boolean vip,
            boolean team,
            boolean vipPlus,
            String isPkg,
            RecyclerView.ViewHolder viewHolder,
            String limitLengthNickName,
            String uid,
            String receiveCode,
            StringBuilder sb,
            String replyUserName,
            String replyContent) {

        // All four keys are put before any load starts, so a null here means an earlier callback
        // already rendered and cleared the map, and this call does nothing.
        try {
            Boolean teamSuc = mLoadState.get("team");
            Boolean vipSuc = mLoadState.get("vip");
            Boolean vipPlusSuc = mLoadState.get("vipPlus");
            Boolean pkgSuc = mLoadState.get("pkg");

            if (teamSuc != null && teamSuc
                    && vipSuc != null && vipSuc
                    && vipPlusSuc != null && vipPlusSuc
                    && pkgSuc != null && pkgSuc) {

                // Bitmaps are looked up per badge; a badge that is not wanted has no entry and
                // passes null, which setSpannableAfterLoadIcons does not use because its flag is
                // false.
                setSpannableAfterLoadIcons(style,
                        vip,
                        team,
                        vipPlus,
                        isPkg,
                        viewHolder,
                        limitLengthNickName,
                        uid,
                        receiveCode,
                        sb,
                        bmCacheMap.get("team"),
                        bmCacheMap.get("team2"),
                        bmCacheMap.get("vip"),
                        bmCacheMap.get("vipPlus"),
                        bmCacheMap.get("pkg"),
                        replyUserName,
                        replyContent);

                // Clearing both maps makes every later callback for this row read null flags, so
                // the spans are applied at most once per appendImageSpanAsync call.
                bmCacheMap.clear();
                mLoadState.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the same prefix as appendImageSpanAsync but attaches no image, then hands the text to
     * setText; it is the first draw while remote icons load.
     */
    private void setMessageDefault(String msg, boolean team, boolean vip, boolean vipPlus, String isPkg, String camp,
                                   RecyclerView.ViewHolder viewHolder, String limitLengthNickName, String uid, String receiveCode, String replyUserName, String replyContent, String tag) {

        final StringBuilder sb = new StringBuilder();
        if (team) {
            sb.append(" ");
        }//球队图标
        if (vip) {
            sb.append(" ");
        }//普通vip
        if (vipPlus) {
            sb.append(" ");
        }//专业vip
        if ("1".equals(isPkg)) {
            sb.append(" ");
        }//pkg图标
        SpannableStringBuilder style = new SpannableStringBuilder(sb.toString() + msg);
        // The prefix length is where the nickname starts. With team and pkg badges it is 2, so
        // nickname "Ann" gets its colour span from index 2 to 6, covering "Ann:".
        setText(viewHolder, style, limitLengthNickName, uid, receiveCode, (vip || vipPlus), sb.length() == 0 ? 0 : sb.length(), replyUserName, replyContent);
    }

    /**
     * 判断holder是否仍对应同一条消息(未被复用)
     *
     * @param viewHolder 当前的holder
     * @param tag        消息id
     */
    public boolean isSameItem(RecyclerView.ViewHolder viewHolder, String tag) {
        // An empty tag turns the check off, and so does a null holder or an untagged itemView.
        // Only a tagged holder whose tag differs from the expected message id counts as rebound.
        if (TextUtils.isEmpty(tag)) {
            return true;
        }
        return viewHolder == null || viewHolder.itemView.getTag() == null || TextUtils.isEmpty(tag) || tag.equals(viewHolder.itemView.getTag());
    }

    /**
     * 默认刷新(本地图标)
     *
     * @param msg
     * @param team
     * @param vip
     * @param vipPlus
     * @param isPkg
     * @param camp
     * @param viewHolder
     * @param limitLengthNickName
     * @param uid
     * @param receiveCode
     * @param tag
     */
    private void appendImageSpanDefault(final String msg, final boolean team, final boolean vip, final boolean vipPlus, final String isPkg, final String camp,
                                        final RecyclerView.ViewHolder viewHolder,
                                        final String limitLengthNickName,
                                        final String uid,
                                        final String receiveCode,
                                        final String tag) {
        // Plain text variant; the empty reply fields make reply holders hide their reply block.
        appendImageSpanDefault(msg, team, vip, vipPlus, isPkg, camp, viewHolder, limitLengthNickName, uid, receiveCode, "", "", tag);
    }

    private void appendImageSpanDefault(final String msg, final boolean team, final boolean vip, final boolean vipPlus, final String isPkg, final String camp,
                                        final RecyclerView.ViewHolder viewHolder,
                                        final String limitLengthNickName,
                                        final String uid,
                                        final String receiveCode,
                                        final String replyUserName,
                                        final String replyContent,
                                        final String tag) {
        // The prefix counts the pkg badge too, but this path sets no image on the pkg space, so
        // that space stays blank.
        final StringBuilder sb = new StringBuilder();
        if (team) {
            sb.append(" ");
        }//球队图标
        if (vip) {
            sb.append(" ");
        }//普通vip
        if (vipPlus) {
            sb.append(" ");
        }//专业vip
        if ("1".equals(isPkg)) {
            sb.append(" ");
        }//pkg图标
        ImageSpan imageSpan;
        final SpannableStringBuilder style = new SpannableStringBuilder(sb.toString() + msg);
        // With a team badge the whole row waits for the team icon: no text is set until Glide
        // delivers, and none at all if the Activity is no longer valid or the load fails.
        if (team) {
            if (CommonUtils.isActivityValid(context)) {
                // Here camp is used whole, unlike the async path, which keeps only the part before
                // the first comma.
                Glide.with(context)
                        .asBitmap()
                        .load(camp + "?imageMogr2/thumbnail/34x34")
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (!isSameItem(viewHolder, tag)) {
                                    return;
                                }
                                Bitmap newBitmap = imageScale(resource, getIconSize(), getIconSize());
                                CenterAlignImageSpan centerImageSpan = new CenterAlignImageSpan(context, newBitmap);
                                // The team icon always covers index 0. The VIP plus and VIP
                                // drawables follow in that order, each at the index after the
                                // badges before it.
                                style.setSpan(centerImageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                if (vipPlus) {
                                    if (team) {
                                        style.setSpan(new CenterAlignImageSpan(context,
                                                        R.drawable.mine_top_profess_member_icon_chat),
                                                1, 2,
                                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    } else {
                                        style.setSpan(new CenterAlignImageSpan(context,
                                                        R.drawable.mine_top_profess_member_icon_chat),
                                                0, 1,
                                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                }
                                if (vip) {
                                    // Example: team, VIP plus and VIP all set put the team icon at
                                    // 0, VIP plus at 1 and VIP at 2.
                                    if (team && vipPlus) {
                                        style.setSpan(new CenterAlignImageSpan(context,
                                                        R.drawable.mine_top_ordinary_member_icon_chat),
                                                2, 3,
                                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    } else if (team || vipPlus) {
                                        style.setSpan(new CenterAlignImageSpan(context,
                                                        R.drawable.mine_top_ordinary_member_icon_chat),
                                                1, 2,
                                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    } else {
                                        style.setSpan(new CenterAlignImageSpan(context,
                                                        R.drawable.mine_top_ordinary_member_icon_chat),
                                                0, 1,
                                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                }
                                setText(viewHolder, style, limitLengthNickName, uid, receiveCode, (vip || vipPlus), sb.length() == 0 ? 0 : sb.length(), replyUserName, replyContent);
                            }
                        });
            }
        } else {
            //专业vip
            if (vipPlus) {
                // No team badge here, so the drawables are attached at once and the text is set
                // synchronously at the end of this branch.
                if (team) {
                    imageSpan = new ImageSpan(context, R.drawable.mine_top_profess_member_icon_chat);
                    style.setSpan(imageSpan, 1, 2,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    imageSpan = new ImageSpan(context, R.drawable.mine_top_profess_member_icon_chat);
                    style.setSpan(imageSpan, 0, 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            //普通vip
            if (vip) {
                // VIP takes the slot after whichever of team and VIP plus are present: 2 after
                // both, 1 after one, 0 alone.
                if (team && vipPlus) {
                    imageSpan = new ImageSpan(context, R.drawable.mine_top_ordinary_member_icon_chat);
                    style.setSpan(imageSpan, 2, 3,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (team || vipPlus) {
                    imageSpan = new ImageSpan(context, R.drawable.mine_top_ordinary_member_icon_chat);
                    style.setSpan(imageSpan, 1, 2,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    imageSpan = new ImageSpan(context, R.drawable.mine_top_ordinary_member_icon_chat);
                    style.setSpan(imageSpan, 0, 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }


            setText(viewHolder, style, limitLengthNickName, uid, receiveCode, (vip || vipPlus), sb.length() == 0 ? 0 : sb.length(), replyUserName, replyContent);
        }
    }


    /**
     * 图标加载完成后设置图文
     *
     * @param style
     * @param vip
     * @param team
     * @param vipPlus
     * @param isPkg
     * @param viewHolder
     * @param limitLengthNickName
     * @param uid
     * @param receiveCode
     * @param sb
     * @param resource   球队图标
     * @param resource2
     * @param resource3  普通vip图标
     * @param resource4  专业vip图标
     * @param resource5  pkg图标
     */
    public void setSpannableAfterLoadIcons(
            SpannableStringBuilder style,
            boolean vip,
            boolean team,
            boolean vipPlus,
            String isPkg,
            RecyclerView.ViewHolder viewHolder,
            String limitLengthNickName,
            String uid,
            String receiveCode,
            StringBuilder sb,
            Bitmap resource,
            Bitmap resource2,
            Bitmap resource3,
            Bitmap resource4,
            Bitmap resource5,
            String replyUserName,
            String replyContent) {
        // Badge order in the prefix is team, VIP plus, VIP, pkg, and each span covers the slot
        // after the badges before it. For a VIP and pkg sender with no team or VIP plus badge, VIP
        // lands at 0, pkg at 1, and the nickname starts at 2.
        CenterAlignImageSpan centerImageSpan = null;
        //球队
        if (team) {
            centerImageSpan = new CenterAlignImageSpan(context, resource);
            style.setSpan(centerImageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //专业vip
        if (vipPlus) {
            if (team) {
                centerImageSpan = new CenterAlignImageSpan(context, resource4);
                style.setSpan(centerImageSpan, 1, 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                centerImageSpan = new CenterAlignImageSpan(context, resource4);
                style.setSpan(centerImageSpan, 0, 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        //普通vip
        if (vip) {
            if (team && vipPlus) {
                centerImageSpan = new CenterAlignImageSpan(context, resource3);
                style.setSpan(centerImageSpan, 2, 3,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (team || vipPlus) {
                centerImageSpan = new CenterAlignImageSpan(context, resource3);
                style.setSpan(centerImageSpan, 1, 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                centerImageSpan = new CenterAlignImageSpan(context, resource3);
                style.setSpan(centerImageSpan, 0, 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        //pkg图标
        if ("1".equals(isPkg)) {
            // The pkg index equals the number of other badges present: 3 when all three are set, 2
            // when exactly two are, 1 when one is, 0 when pkg stands alone.
            if (team && vip && vipPlus) {
                centerImageSpan = new CenterAlignImageSpan(context, resource5);
                style.setSpan(centerImageSpan, 3, 4,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (team && vip || team && vipPlus || vip && vipPlus) {
                centerImageSpan = new CenterAlignImageSpan(context, resource5);
                style.setSpan(centerImageSpan, 2, 3,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (team || vip || vipPlus) {
                centerImageSpan = new CenterAlignImageSpan(context, resource5);
                style.setSpan(centerImageSpan, 1, 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                centerImageSpan = new CenterAlignImageSpan(context, resource5);
                style.setSpan(centerImageSpan, 0, 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // The full prefix length is passed as the nickname start, so setText colours exactly the
        // nickname and its colon.
        setText(viewHolder, style, limitLengthNickName, uid, receiveCode, (vip || vipPlus), sb.length() == 0 ? 0 : sb.length(), replyUserName, replyContent);

    }

    /**
     * 设置昵称颜色并赋值文字
     *
     * @param viewHolder
     * @param style
     * @param limitLengthNickName
     * @param uid
     * @param receiveCode
     * @param vip
     * @param name_start
     */
    public void setText(RecyclerView.ViewHolder viewHolder, SpannableStringBuilder style, String limitLengthNickName, String uid, String receiveCode, boolean vip, int name_start) {
        // Overload without reply data; empty strings make reply holders hide their reply block.
        setText(viewHolder, style, limitLengthNickName, uid, receiveCode, vip, name_start, "", "");

    }

    /**
     * 设置昵称颜色并赋值文字(含回复内容)
     *
     * @param viewHolder
     * @param style
     * @param limitLengthNickName
     * @param uid
     * @param receiveCode
     * @param vip
     * @param name_start
     * @param replyUserName       回复界面 对应的昵称
     * @param replyContent        回复界面 对应的文字
     */
    public void setText(RecyclerView.ViewHolder viewHolder,
                        SpannableStringBuilder style, String limitLengthNickName,
                        String uid, String receiveCode, boolean vip,
                        int name_start, String replyUserName, String replyContent) {

        // name_end covers the nickname plus the colon that callers append after it. With prefix
        // length 1 and nickname "Leo" the span runs from 1 to 5. An empty nickname leaves name_end
        // at 0, and no colour span is set.
        int name_end = 0;
        if (!TextUtils.isEmpty(limitLengthNickName)) {
            name_end = limitLengthNickName.length() + name_start + 1;
        }

        //当前用户
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(receiveCode) && receiveCode.equals(uid)) {
            if (viewHolder instanceof TextViewHolder) {
            } else if (viewHolder instanceof ReplyTextViewHolder) {
            }

            // The current-user and other-user branches apply the same spans: one colour when the
            // vip argument is true, which callers pass as VIP or VIP plus, another otherwise. An
            // out-of-range span would throw from setSpan and is swallowed, leaving the text
            // uncoloured.
            if (name_end > name_start) {
                try {
                    if (vip) {
                        style.setSpan(new ForegroundColorSpan(Color.parseColor("#D99D27")), name_start, name_end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    } else {
                        style.setSpan(new ForegroundColorSpan(Color.parseColor("#80ffffff")), name_start, name_end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                } catch (Exception e) {

                }

            }


        } else {
            //非当前用户
            if (viewHolder instanceof TextViewHolder) {
            } else if (viewHolder instanceof ReplyTextViewHolder) {
            }
            //非当前用户昵称颜色
            if (name_end > name_start) {
                try {
                    if (vip) {
                        style.setSpan(new ForegroundColorSpan(Color.parseColor("#D99D27")), name_start, name_end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    } else {
                        style.setSpan(new ForegroundColorSpan(Color.parseColor("#80ffffff")), name_start, name_end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                } catch (Exception e) {

                }

            }
        }

        // Only text, reply and emoticon holders receive the text; for any other holder type the
        // built text is dropped.
        if (viewHolder instanceof TextViewHolder) {
            //赋值(文字聊天TextView)
            ((TextViewHolder) viewHolder).level_tv.setText(style);
        } else if (viewHolder instanceof ReplyTextViewHolder) {
            // The reply block shows only when both the quoted name and the content are non-empty.
            // Otherwise it is hidden, which also clears a block left on a recycled holder by an
            // earlier bind.
            SpannableStringBuilder replyMsgStyle = getReplyMsgStyle(replyUserName, replyContent);
            //赋值(回复文字ReplyTextViewHolder)
            ((ReplyTextViewHolder) viewHolder).level_tv.setText(style);
            if (replyMsgStyle != null) {
                ((ReplyTextViewHolder) viewHolder).fl_reply.setVisibility(View.VISIBLE);
                ((ReplyTextViewHolder) viewHolder).tv_reply.setText(replyMsgStyle);
            } else {
                ((ReplyTextViewHolder) viewHolder).fl_reply.setVisibility(View.GONE);
            }

        } else if (viewHolder instanceof EmoticonViewHolder) {
            //赋值(文字聊天EmoticonViewHolder)
            ((EmoticonViewHolder) viewHolder).mTvEmoticonMessageUserInfo.setText(style);
        }
    }

    /**
     * Builds the quoted line: a reply prefix naming the replied user, coloured, followed by their
     * content. Returns null when either part is empty, and setText reads that as hide the block.
     */
    private SpannableStringBuilder getReplyMsgStyle(String replyUserName, String replyContent) {
        if (TextUtils.isEmpty(replyUserName) || TextUtils.isEmpty(replyContent)) {
            return null;
        }
        final String replyPrefix = "回复 " + replyUserName + "：";
        SpannableStringBuilder replyContentStyle = new SpannableStringBuilder(replyPrefix + replyContent);
        try {
            int replyPrefixL = !TextUtils.isEmpty(replyPrefix) ? replyPrefix.length() : 0;
            if (replyPrefixL > 0) {
                replyContentStyle.setSpan(new ForegroundColorSpan(Color.parseColor("#80ffffff")), 0, replyPrefixL, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return replyContentStyle;
    }

    /**
     * Each branch reads the entry at position from the displayed list. Rows that load images
     * asynchronously get the message id as their itemView tag, which isSameItem compares later.
     * Text, reply and emoticon rows show like and step-on counts only when positive and show "99+"
     * from 100 up: 99 shows "99", 100 and 250 show "99+".
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TipsViewHolder) {
            // Tip rows show their own text. A tip with empty text shows the history notice once
            // the list has reached MAX_MESSAGE_SIZE, and the room notice before that.
            String text = getMessageList().get(position) != null ? getMessageList().get(position).getText() : null;
            if (!TextUtils.isEmpty(text)) {
                ((TipsViewHolder) holder).tip_tv.setText(text);
            } else {
                if (getMessageList() != null && getMessageList().size() >= MAX_MESSAGE_SIZE) {
                    ((TipsViewHolder) holder).tip_tv.setText(R.string.anchor_live_room_history);
                } else {
                    ((TipsViewHolder) holder).tip_tv.setText(R.string.match_live_room_notice);
                }
            }

        } else if (holder instanceof EmptyViewHolder) {

        } else if (holder instanceof TextViewHolder) {
            // Without extra data nothing in a text row is rebound.
            if (getMessageList().get(position).getExtra() != null) {
                // The tag must be in place before appendImageSpanAsync starts, so that its Glide
                // callbacks can tell whether this holder has been rebound.
                holder.itemView.setTag(getMessageList().get(position).getMsgId());
                //限制name长度
                String limitLengthNickName = getMessageList().get(position).getExtra().getLimitLengthNickName();
                //是否显示球队图标
                final boolean team = isTeam(getMessageList().get(position).getExtra().getCamp());
                //该用户是否普通vip
                final boolean vip = isVip(getMessageList().get(position).getExtra().getUser_level());
                //该用户是否专业vip
                final boolean vipPlus = isVipPlus(getMessageList().get(position).getExtra().getUser_level_plus());
                //是否pkg用户
                final String isPkg = getMessageList().get(position).getExtra().getIsPkg();
                final String uid = getMessageList().get(position).getExtra().getUid();
                // The current user's id from preferences; setText compares it with the sender's
                // uid.
                final String receiveCode = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                //消息是否可点击
                final boolean canBeClicked = isMsgCanBeClicked(getMessageList().get(position));
                ((TextViewHolder) holder).tv_zan.setVisibility(getMessageList().get(position).getLikeNum() > 0 ? View.VISIBLE : View.GONE);
                ((TextViewHolder) holder).tv_cai.setVisibility(getMessageList().get(position).getNotLikeNum() > 0 ? View.VISIBLE : View.GONE);
                //赋值点赞数
                final int likeNum = getMessageList().get(position).getLikeNum();
                ((TextViewHolder) holder).tv_zan.setText(likeNum < 100 ? ("" + likeNum) : "99+");
                //赋值踩数
                final int notLikeNum = getMessageList().get(position).getNotLikeNum();
                ((TextViewHolder) holder).tv_cai.setText(notLikeNum < 100 ? ("" + notLikeNum) : "99+");

                try {
                    // isTeam was called above, so this.teamIcon now holds this sender's team icon
                    // URL. If starting the async path throws, the local-drawable path renders the
                    // row instead.
                    appendImageSpanAsync(limitLengthNickName + ": " + getMessageList().get(position).getText()
                            , team, vip, vipPlus, isPkg, this.teamIcon, holder,
                            limitLengthNickName, uid, receiveCode,
                            getMessageList().get(position).getMsgId());
                } catch (Exception e) {
                    e.printStackTrace();
                    appendImageSpanDefault(limitLengthNickName + ": " + getMessageList().get(position).getText()
                            , team, vip, vipPlus, isPkg, this.teamIcon, holder,
                            limitLengthNickName, uid, receiveCode,
                            getMessageList().get(position).getMsgId());
                }
                ((TextViewHolder) holder).level_tv.setOnClickListener(view -> {
                    // The listeners capture position at bind time and read the list when tapped,
                    // so any change that shifts entries must be followed by a notify call that
                    // rebinds the rows. Message types accepted by isMsgCanBeClicked go to the
                    // external listener; any other tap logs a chat event with the one-based row
                    // number and the match id and opens the interaction dialog.
                    if (canBeClicked) {
                        if (mIMsgClickListener != null) {
                            mIMsgClickListener.onMsgClick(getMessageList().get(position));
                        }
                    } else {
                        RSDataPost.shared().addEvent("&page=400&block=liaotian&rseat=" + (position + 1) + "&act=3030&cont=" + matchId);
                        dispatchChatInteractionDialog(position);
                    }
                });
                ((TextViewHolder) holder).level_tv.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // A long press opens the interaction dialog whatever the message type.
                        dispatchChatInteractionDialog(position);
                        return true;
                    }
                });
                ((TextViewHolder) holder).tv_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Type "1" is a like and "2" a step-on; toStepOnOrZan throttles both with
                        // one shared timer.
                        toStepOnOrZan(getMessageList().get(position).getMsgId(), "1", getMessageList().get(position).getExtra().getUid(), "请勿频繁点赞");
                    }
                });
                ((TextViewHolder) holder).tv_cai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toStepOnOrZan(getMessageList().get(position).getMsgId(), "2", getMessageList().get(position).getExtra().getUid(), "请勿频繁踩");
                    }
                });
            }

        } else if (holder instanceof ReplyTextViewHolder) {
            // Bound like a text row, plus the quoted nickname and content of the replied message,
            // which setText turns into the reply block.
            if (getMessageList().get(position).getExtra() != null) {
                holder.itemView.setTag(getMessageList().get(position).getMsgId());
                //限制name长度
                String limitLengthNickName = getMessageList().get(position).getExtra().getLimitLengthNickName();
                //是否显示球队图标
                final boolean team = isTeam(getMessageList().get(position).getExtra().getCamp());
                //该用户是否普通vip
                final boolean vip = isVip(getMessageList().get(position).getExtra().getUser_level());
                //该用户是否专业vip
                final boolean vipPlus = isVipPlus(getMessageList().get(position).getExtra().getUser_level_plus());
                //是否pkg用户
                final String isPkg = getMessageList().get(position).getExtra().getIsPkg();
                final String uid = getMessageList().get(position).getExtra().getUid();
                final String receiveCode = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                //消息是否可点击
                final boolean canBeClicked = isMsgCanBeClicked(getMessageList().get(position));
                ((ReplyTextViewHolder) holder).tv_zan.setVisibility(getMessageList().get(position).getLikeNum() > 0 ? View.VISIBLE : View.GONE);
                ((ReplyTextViewHolder) holder).tv_cai.setVisibility(getMessageList().get(position).getNotLikeNum() > 0 ? View.VISIBLE : View.GONE);
                //赋值点赞数
                final int likeNum = getMessageList().get(position).getLikeNum();
                ((ReplyTextViewHolder) holder).tv_zan.setText(likeNum < 100 ? ("" + likeNum) : "99+");
                //赋值踩数
                final int notLikeNum = getMessageList().get(position).getNotLikeNum();
                ((ReplyTextViewHolder) holder).tv_cai.setText(notLikeNum < 100 ? ("" + notLikeNum) : "99+");

                try {
                    appendImageSpanAsync(limitLengthNickName + ": " + getMessageList().get(position).getText()
                            , team, vip, vipPlus, isPkg, this.teamIcon, holder,
                            limitLengthNickName, uid, receiveCode,
                            getMessageList().get(position).getExtra().getLimitLengthOrigNickName(),
                            getMessageList().get(position).getExtra().getOrigContent(),
                            getMessageList().get(position).getMsgId());
                } catch (Exception e) {
                    e.printStackTrace();
                    appendImageSpanDefault(limitLengthNickName + ": " + getMessageList().get(position).getText()
                            , team, vip, vipPlus, isPkg, this.teamIcon, holder,
                            limitLengthNickName, uid, receiveCode,
                            getMessageList().get(position).getExtra().getLimitLengthOrigNickName(),
                            getMessageList().get(position).getExtra().getOrigContent(),
                            getMessageList().get(position).getMsgId());
                }
                    ((ReplyTextViewHolder) holder).level_tv.setOnClickListener(view -> {
                        if (canBeClicked) {
                            if (mIMsgClickListener != null) {
                                mIMsgClickListener.onMsgClick(getMessageList().get(position));
                            }
                        } else {
                            RSDataPost.shared().addEvent("&page=400&block=liaotian&rseat=" + (position + 1) + "&act=3030&cont=" + matchId);
                            dispatchChatInteractionDialog(position);
                        }
                    });
                ((ReplyTextViewHolder) holder).level_tv.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        dispatchChatInteractionDialog(position);
                        return true;
                    }
                });
                ((ReplyTextViewHolder) holder).tv_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toStepOnOrZan(getMessageList().get(position).getMsgId(), "1", getMessageList().get(position).getExtra().getUid(), "请勿频繁点赞");
                    }
                });
                ((ReplyTextViewHolder) holder).tv_cai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toStepOnOrZan(getMessageList().get(position).getMsgId(), "2", getMessageList().get(position).getExtra().getUid(), "请勿频繁踩");
                    }
                });
            }

        } else if (holder instanceof RedViewHolder) {
            // Red text rows bind themselves from the holder, its position and the message.
            RedViewHolder messageHolder = (RedViewHolder) holder;
            messageHolder.setRedValue(context, messageHolder, position, getMessageList().get(position));
        } else if (holder instanceof GiftViewHolder) {
            GiftViewHolder giftViewHolder = (GiftViewHolder) holder;
            holder.itemView.setTag(getMessageList().get(position).getMsgId());
            giftViewHolder.setData(context, position, getMessageList().get(position));
        } else if (holder instanceof EmoticonViewHolder) {
            //赋值表情内容
            EmoticonViewHolder emoticonViewHolder = (EmoticonViewHolder) holder;
            // The emoticon holder keeps its own listener reference, refreshed from the adapter's
            // on every bind; setData then builds the nickname line through appendImageSpanAsync.
            holder.itemView.setTag(getMessageList().get(position).getMsgId());
            emoticonViewHolder.setIEmoticonMsgClickListener(mIMsgClickListener);
            emoticonViewHolder.setData(getMessageList().get(position));
            //点赞/踩数不大于0时隐藏
            ((EmoticonViewHolder) holder).tv_zan.setVisibility(getMessageList().get(position).getLikeNum() > 0 ? View.VISIBLE : View.GONE);
            ((EmoticonViewHolder) holder).tv_cai.setVisibility(getMessageList().get(position).getNotLikeNum() > 0 ? View.VISIBLE : View.GONE);
            //赋值点赞数
            final int likeNum2 = getMessageList().get(position).getLikeNum();
            ((EmoticonViewHolder) holder).tv_zan.setText(likeNum2 < 100 ? ("" + likeNum2) : "99+");
            //赋值踩数
            final int notLikeNum2 = getMessageList().get(position).getNotLikeNum();
            ((EmoticonViewHolder) holder).tv_cai.setText(notLikeNum2 < 100 ? ("" + notLikeNum2) : "99+");
            //长按弹出互动框
            ((EmoticonViewHolder) holder).cl_content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    dispatchChatInteractionDialog(position);
                    return true;
                }
            });
            ((EmoticonViewHolder) holder).mLvEmoticonAnimation.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    dispatchChatInteractionDialog(position);
                    return true;
                }
            });
            ((EmoticonViewHolder) holder).tv_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toStepOnOrZan(getMessageList().get(position).getMsgId(), "1", getMessageList().get(position).getExtra().getUid(), "请勿频繁点赞");
                }
            });
            ((EmoticonViewHolder) holder).tv_cai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toStepOnOrZan(getMessageList().get(position).getMsgId(), "2", getMessageList().get(position).getExtra().getUid(), "请勿频繁踩");
                }
            });
        } else if (holder instanceof SameTermGoalsViewHolder) {
            SameTermGoalsViewHolder sameTermGoalsViewHolder = (SameTermGoalsViewHolder) holder;
            holder.itemView.setTag(getMessageList().get(position).getMsgId());
            sameTermGoalsViewHolder.setData(getMessageList().get(position));
            // Tapping the gift frame or the error view calls showGif with the clip URL and logs a
            // video_clip event with the match and article ids; tapping the background asks the
            // host for the goals dialog.
            sameTermGoalsViewHolder.fl_gift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sameTermGoalsViewHolder.showGif(getMessageList().get(position).getGifUrl());
                    RSDataPost.shared().addEvent("&page=400&block=video_clip&rseat=1&act=3030&cont=" + matchId + "_" + getMessageList().get(position).getArticleid());
                }
            });
            sameTermGoalsViewHolder.ll_error.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sameTermGoalsViewHolder.showGif(getMessageList().get(position).getGifUrl());
                    RSDataPost.shared().addEvent("&page=400&block=video_clip&rseat=1&act=3030&cont=" + matchId + "_" + getMessageList().get(position).getArticleid());
                }
            });
            sameTermGoalsViewHolder.iv_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Activity activity = Utils.scanForActivity(context);
                    if (activity instanceof IGiftListener) {
                        ((IGiftListener) activity).showSameTermGoalsDialog();
                    }
                    RSDataPost.shared().addEvent("&page=400&block=video_clip&rseat=more&act=3030&cont=" + matchId + "_" + getMessageList().get(position).getArticleid());
                }
            });
        } else if (holder instanceof GroupChatInvitationViewHolder) {
            GroupChatInvitationViewHolder groupChatInvitationViewHolder = (GroupChatInvitationViewHolder) holder;
            holder.itemView.setTag(getMessageList().get(position).getMsgId());
            // The listener is handed over before setData; the click handler set in the holder's
            // constructor calls it directly.
            groupChatInvitationViewHolder.setIGroupChatInvitationMsgClickListener(iGroupChatClickListener);
            groupChatInvitationViewHolder.setData(getMessageList().get(position));
        } else if (holder instanceof AnchorRewardsViewHolder) {
            //主播打赏
            AnchorRewardsViewHolder giftViewHolder = (AnchorRewardsViewHolder) holder;
            holder.itemView.setTag(getMessageList().get(position).getMsgId());
            giftViewHolder.setIMsgClickListener(mIMsgClickListener);
            // Anchor reward rows get the tag, the current listener, then their data.
            giftViewHolder.setData(context, position, getMessageList().get(position));
        }

    }

    /**
     * 判断消息点击是否交给消息点击监听处理
     *
     * @param messageEntity
     * @return
     */
    private boolean isMsgCanBeClicked(LiveMessageEntity messageEntity) {
        // Only types 1101, 5103 and 5104 count. A null entry counts as not clickable and falls
        // through to dispatchChatInteractionDialog, which returns on it.
        return messageEntity != null && (messageEntity.getType() == 1101 || messageEntity.getType() == 5103 || messageEntity.getType() == 5104);
    }

    /**
     * 点赞/踩，300毫秒内重复点击只提示
     */
    private long mBackTime;

    /**
     * mBackTime is updated on every tap, accepted or not, so the 300 ms window restarts each time:
     * after a pause, taps at 0, 200 and 400 ms pass only the first, because each later tap is
     * within 300 ms of the previous one. An accepted tap reaches the host only when it implements
     * IGiftListener.
     */
    public void toStepOnOrZan(String msgId, String type, String uerId, String toastMsg) {
        long curTime = System.currentTimeMillis();
        if (curTime - mBackTime > 300) {
            Activity activity = Utils.scanForActivity(context);
            if (activity instanceof IGiftListener) {
                ((IGiftListener) activity).toStepOnOrZan(msgId, type, uerId);
            }
        } else {
            ToastUtil.showToast(toastMsg);
        }
        mBackTime = curTime;
    }

    @Override
    public int getItemCount() {
        // Counts the displayed, filtered list, not mAllMessage.
        return getMessageList().size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(getMessageList().get(position));
    }

    /**
     * The checks run in this order and the first match wins, so a message accepted by several
     * TencentLiveIMManager checks gets the earliest type. Codes 1 to 4 and 5116 are literals and
     * the rest are holder constants; all must match onCreateViewHolder. A message matching nothing
     * returns 0 and is shown as a plain text row.
     */
    public int getItemViewType(LiveMessageEntity messageEntity) {

        if (TencentLiveIMManager.isTip(messageEntity)) {
            return 1;
        } else if (TencentLiveIMManager.isTextMessage(messageEntity)) {
            return 2;
        } else if (TencentLiveIMManager.isMsgReplyMessage(messageEntity)) {
            return 4;
        } else if (TencentLiveIMManager.isSameTermGoalsMessage(messageEntity)) {
            return SameTermGoalsViewHolder.SAME_TERM_GOALS_TYPE;
        } else if (TencentLiveIMManager.isRedTextMessage(messageEntity)) {
            return 3;
        } else if (TencentLiveIMManager.isGiftMessage(messageEntity)) {
            return GiftViewHolder.GIFT_TYPE;
        } else if (TencentLiveIMManager.isAnchorRewardsMsg(messageEntity)) {
            return AnchorRewardsViewHolder.ANCHOR_REWARDS_TYPE;
        } else if (TencentLiveIMManager.isEmoticonMessage(messageEntity)) {
            return EmoticonViewHolder.EMOTICON_TYPE;
        } else if (TencentLiveIMManager.isSmallEmoticonMessage(messageEntity)) {
            return SmallEmoticonViewHolder.SMALL_EMOTICON_TYPE;
        } else if (TencentLiveIMManager.isGroupChatInvitation(messageEntity)) {
            return GroupChatInvitationViewHolder.GROUP_CHAT_INVITATION_TYPE;
        } else if (messageEntity.getRawType() == 5116) {
            return 5116;
        } else
            return 0;
    }

    /**
     * Returns the displayed list itself, not a copy; code that changes it must notify the adapter.
     */
    public LinkedList<LiveMessageEntity> getMessageList() {
        return messages;
    }

    /**
     * Every accepted message regardless of the camp filter, in arrival order.
     * onMessageDataTypeSelected rebuilds the displayed list from it, and getAllMessage exposes it.
     */
    private LinkedList<LiveMessageEntity> mAllMessage = new LinkedList<>();


    /**
     * A message whose type is not accepted is dropped without touching either list. An accepted
     * one joins the displayed list only if it passes the current filter, and always joins
     * mAllMessage after any trimming.
     */
    public void appendMessage(LiveMessageEntity message) {

        // The accepted set mixes raw type codes with TencentLiveIMManager checks; a message
        // failing all of them never appears, even if getItemViewType has a row type for it.
        if (message.getType() == 1001 || 5097 == message.getType() || TencentLiveIMManager.isTextMsg(message) || TencentLiveIMManager.isTextMsgL(message) || TencentLiveIMManager.isTextMsgP(message) || message.getType() == 2020 || message.getType() == 1000
                || message.getType() == 1101
                || message.getType() == 7104 || message.getType() == 7107 || TencentLiveIMManager.isMsgReplyMessage(message)
                || TencentLiveIMManager.isSameTermGoalsMessage(message)
                || TencentLiveIMManager.isRedTextMessage(message)
                || TencentLiveIMManager.isGiftMessage(message)
                || TencentLiveIMManager.isAnchorRewardsMsg(message)
                || TencentLiveIMManager.isGroupChatInvitation(message)) {

            boolean filter = isValidFilterMsg(message);
            if (filter) {
                getMessageList().add(message);
            }

            // Trimming is triggered only by the displayed list's size; mAllMessage loses only the
            // entries removed together with it.
            if (getMessageList().size() > MAX_MESSAGE_SIZE) {
                Logcat.e("消息条数", "1111 条数=" + getMessageList().size());

                // When the head is not a type 1000 entry, one message is dropped and the new head
                // is overwritten with a tip entry from TencentLiveIMManager carrying the history
                // text, so the list shrinks by one and starts with that tip. mAllMessage gets the
                // same treatment.
                if (getMessageList().getFirst() != null && getMessageList().getFirst().getType() != 1000) {
                    Logcat.e("消息条数", "2222 条数=" + getMessageList().size());

                    getMessageList().removeFirst();
                    getMessageList().set(0, TencentLiveIMManager.getInstance().setTipMessage(context.getResources().getString(R.string.anchor_live_room_history)));
                    mAllMessage.removeFirst();
                    mAllMessage.set(0, TencentLiveIMManager.getInstance().setTipMessage(context.getResources().getString(R.string.anchor_live_room_history)));
                    notifyDataSetChanged();
                } else {
                    //保留首条提示，删除其后约三分之一的消息
                    int removeCount = getMessageList().size() / 3;
                    // Example: with 301 entries and a type 1000 head, removeCount is 100, so index
                    // 1 is removed 100 times and 201 entries remain, the head included; each
                    // removed object is also removed from mAllMessage.
                    for (int i = 0; i < removeCount; i++) {
                        mAllMessage.remove(getMessageList().remove(1));
                    }
                    notifyDataSetChanged();
                    if (filter) notifyItemRangeInserted(getMessageList().size() - 1, 1);
                }
            } else {
                // Without trimming, a message that passed the filter is announced as one item
                // inserted at the end; a filtered-out one changes nothing visible.
                if (filter) notifyItemRangeInserted(getMessageList().size() - 1, 1);
            }
            // Added after trimming, so the new message is never among the entries removed from
            // mAllMessage above.
            mAllMessage.add(message);
        }
    }

    /**
     * 消息类型筛选
     *
     * @param type
     * @param campId
     */
    public void onMessageDataTypeSelected(int type, String campId) {
        // Type 0 clears the filter and copies all of mAllMessage back; types other than 0, 1 and 2
        // change nothing.
        if (type == 0) {//0 全部
            mMsgFilterType = type;
            mMsgFilterCampId = "";
            getMessageList().clear();
            getMessageList().addAll(mAllMessage);
            notifyDataSetChanged();

        } else if (type == 1 || type == 2) {//按阵营筛选
            // The mode and camp id are stored first, because isValidFilterMsg reads them while the
            // list is rebuilt.
            mMsgFilterType = type;
            mMsgFilterCampId = campId;
            List<LiveMessageEntity> list = new ArrayList<>();
            for (LiveMessageEntity msg : mAllMessage) {
                if (isValidFilterMsg(msg)) {
                    list.add(msg);
                }
            }
            getMessageList().clear();
            getMessageList().addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 消息是否符合当前阵营筛选
     *
     * @param message
     * @return
     */
    private boolean isValidFilterMsg(LiveMessageEntity message) {
        // Filter 0 accepts everything, null included.
        if (mMsgFilterType == 0) {
            return true;
        }
        if (message == null) return false;

        // Types 1000, 2019 and 2022 pass any camp filter, so they stay visible in every filtered
        // view.
        if (message.getType() == 1000
                || message.getType() == 2019
                || message.getType() == 2022) {
            return true;
        }
        // Otherwise the sender's camp must be non-empty and equal the stored camp id; modes 1 and
        // 2 run the same test and differ only in the id stored.
        if (message.getExtra() == null || StringUtils.isEmpty(message.getExtra().getCamp())) {
            return false;
        }
        if (message.getExtra() != null && TextUtils.equals(message.getExtra().getCamp(), mMsgFilterCampId)) {
            return true;
        }
        return false;
    }

    /**
     * Bulk append that takes only types 1001, 2020 and 2012 and skips the rest. One range notify
     * covers the entries that passed the filter, with a count of zero when none did.
     */
    public void addMessage(List<LiveMessageEntity> list) {
        int item = getMessageList().size();
        for (LiveMessageEntity msg : list) {
            if (msg.getType() == 1001 || msg.getType() == 2020 || msg.getType() == 2012) {
                if (isValidFilterMsg(msg)) {
                    getMessageList().add(msg);
                }
                mAllMessage.add(msg);
            }
        }
        notifyItemRangeInserted(item, getMessageList().size() - item);
    }

    /**
     * Empties both lists, so a later filter change has nothing to restore.
     */
    public void removeMessage() {
        this.getMessageList().clear();
        this.mAllMessage.clear();
        notifyDataSetChanged();
    }

    /**
     * Adds only type 1000 entries and skips nulls; the range notify fires only when at least one
     * entry reached the displayed list.
     */
    public void appendTipMessages(List<LiveMessageEntity> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        int start = getMessageList().size();
        int inserted = 0;
        for (LiveMessageEntity msg : messages) {
            if (msg != null && msg.getType() == 1000) {
                if (isValidFilterMsg(msg)) {
                    getMessageList().add(msg);
                    inserted++;
                }
                mAllMessage.add(msg);
            }
        }
        if (inserted > 0) {
            notifyItemRangeInserted(start, inserted);
        }
    }

    public void removeTipMessages() {
        boolean changed = false;
        // Both loops run from the end, so removing an entry does not shift the ones still to be
        // visited. Only removals from the displayed list trigger the notify.
        for (int i = getMessageList().size() - 1; i >= 0; i--) {
            LiveMessageEntity msg = getMessageList().get(i);
            if (msg != null && msg.getType() == 1000) {
                getMessageList().remove(i);
                changed = true;
            }
        }
        for (int i = mAllMessage.size() - 1; i >= 0; i--) {
            LiveMessageEntity msg = mAllMessage.get(i);
            if (msg != null && msg.getType() == 1000) {
                mAllMessage.remove(i);
            }
        }
        if (changed) {
            notifyDataSetChanged();
        }
    }

    /**
     * Exact, case-sensitive match on "VIP"; null gives false.
     */
    public static boolean isVip(String userlevel) {
        if ("VIP".equals(userlevel)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 主客队头像
     *
     * @param camp
     * @return
     */
    public boolean isTeam(String camp) {
        //联赛类型为2时不显示球队角标
        if ("2".equals(liveUrlEntity.getLeague_type())) {
            // With league type "2" this returns false without touching teamIcon, which keeps the
            // value from the previous call; team is false for the row then, so that value is not
            // used.
            return false;
        }
        // An empty camp clears teamIcon, so a later read cannot pick up the previous sender's
        // icon.
        if (TextUtils.isEmpty(camp)) {
            teamIcon = null;
            return false;
        }
        //主队
        if (TextUtils.equals(liveUrlEntity.getHomeid(), camp)) {
            // A camp equal to the home id picks the home icon and one equal to the guest id picks
            // the guest icon; any other value clears teamIcon and gives no team badge.
            teamIcon = liveUrlEntity.getHome_img();
            return true;
        }
        //客队
        if (TextUtils.equals(liveUrlEntity.getGuestid(), camp)) {
            teamIcon = liveUrlEntity.getGuest_img();
            return true;
        }
        teamIcon = null;
        return false;
    }

    /**
     * 是否专业vip
     *
     * @param userLevelPlus
     * @return
     */
    public static boolean isVipPlus(String userLevelPlus) {
        // Exact, case-sensitive match on "VIPPLUS"; null gives false.
        if ("VIPPLUS".equals(userLevelPlus)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * bitmap缩放处理 res为source
     *
     * @param res
     * @param targetWidth
     * @param targetHeight
     * @return
     */
    public static Bitmap imageScale(Bitmap res, int targetWidth, int targetHeight) {
        if (res == null) {
            return null;
        }
        Bitmap bitmap = res;
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        // One factor for both axes keeps the aspect ratio: the width factor for landscape bitmaps,
        // the height factor otherwise. With a 32 by 32 target, a 68 by 34 icon gets 32/68 and
        // comes out about 32 by 16, and a 34 by 34 icon gets 32/34 and comes out 32 by 32.
        float scalePivotX = (float) targetWidth / bmpWidth;
        float scalePivotY = (float) targetHeight / bmpHeight;
        if (!(bmpWidth > bmpHeight)) {
            scalePivotX = scalePivotY;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scalePivotX, scalePivotX);

        // Filtering is on to smooth the scaled result.
        return Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
    }

    /**
     * 设置matchid
     *
     * @param matchId
     */
    private String matchId;

    /**
     * matchId is only the cont value of analytics events posted from chat, gift, goal and emoticon
     * taps; until this is called it is null and shows as "null" in the event string.
     */
    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }


    /**
     * 设置limit call
     *
     * @param limitTeamCall
     */
    public void setLimitCall(String limitTeamCall) {
        this.limitCall = limitTeamCall;
    }

    /**
     * Threshold that isSendTeamCall compares a gift's team-call total with; while null, parsing
     * fails and no gift qualifies.
     */
    private String limitCall;

    /**
     * 是否满足发送团战条件
     *
     * @param callTotal
     * @param callLimit
     * @return
     */
    private boolean isSendTeamCall(String callTotal, String callLimit) {
        try {
            // The absolute value of callTotal is compared with callLimit, so negative totals can also
            // qualify. For example, -15 against a limit of 10 returns true. Any parse failure,
            // including a null limit, returns false.
            if (Math.abs(Integer.parseInt(callTotal)) >= Integer.parseInt(callLimit)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Exposes the unfiltered list itself, not a copy.
     */
    public LinkedList<LiveMessageEntity> getAllMessage() {
        return mAllMessage;
    }

    /**
     * Row for tip messages; its only view shows either the tip text or one of two default notices.
     */
    public class TipsViewHolder extends RecyclerView.ViewHolder {
        TextView tip_tv;

        public TipsViewHolder(@NonNull View itemView) {
            super(itemView);
            tip_tv = itemView.findViewById(R.id.anchor_live_tip_message_tv);
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }

    public class TextViewHolder extends RecyclerView.ViewHolder {
        /**
         * Receives the whole badge, nickname and message text from setText.
         */
        TextView level_tv;
        FrameLayout anchor_live_user_level_rela;
        int mPosition;
        TextView tv_cai;
        TextView tv_zan;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_cai = itemView.findViewById(R.id.tv_cai);
            tv_zan = itemView.findViewById(R.id.tv_zan);
            level_tv = itemView.findViewById(R.id.anchor_live_user_level_tv);
            anchor_live_user_level_rela = itemView.findViewById(R.id.anchor_live_user_level_rela);
        }
    }

    //回复的消息
    public class ReplyTextViewHolder extends RecyclerView.ViewHolder {
        TextView level_tv;
        FrameLayout anchor_live_user_level_rela;
        /**
         * Wraps tv_reply; setText shows or hides it depending on whether reply data is present.
         */
        FrameLayout fl_reply;
        TextView tv_reply;
        TextView tv_cai;
        TextView tv_zan;

        public ReplyTextViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_cai = itemView.findViewById(R.id.tv_cai);
            tv_zan = itemView.findViewById(R.id.tv_zan);
            level_tv = itemView.findViewById(R.id.anchor_live_user_level_tv);
            anchor_live_user_level_rela = itemView.findViewById(R.id.anchor_live_user_level_rela);
            fl_reply = itemView.findViewById(R.id.fl_reply);
            tv_reply = itemView.findViewById(R.id.tv_reply);
        }
    }

    public class GiftViewHolder extends RecyclerView.ViewHolder {
        /**
         * View type code that getItemViewType returns for gift messages; it must stay distinct
         * from the other codes.
         */
        public static final int GIFT_TYPE = 10000;

        /**
         * Recomputed at the start of every setData and read by bindData and the click handler, so
         * it must be set before bindData runs.
         */
        private boolean isSendTeamCall = false;//判断是否满足发送团战条件
        /**
         * Container whose content is replaced on every bind by one of two inflated layouts, or
         * left empty.
         */
        private FrameLayout mFrGiftRoot;

        private TextView txtNickName;//昵称
        private TextView txtSend;//送出文字
        private TextView txtSendCountDesc;//送出n个
        private TextView txtTargetName;//点赞目标
        private TextView txtTargetMessage;//目标文案
        private ImageView imgGiftIcon;

        public GiftViewHolder(@NonNull View itemView) {
            super(itemView);
            mFrGiftRoot = itemView.findViewById(R.id.fr_gift_root);
        }

        /**
         * Picks the layout by comparing the gift's target id with the current user id: the self
         * layout when they match, the team-call layout when the total reaches limitCall and the
         * target type is "01", and nothing otherwise.
         */
        public void setData(Context context, int position, LiveMessageEntity liveMessageEntity) {
            if (liveMessageEntity == null) {
                return;
            }

            isSendTeamCall = false;
            LiveMessageEntity.TargetMessageBean targetMessage = liveMessageEntity.getTarget_message();
            LiveMessageEntity.MessageExtra extra = liveMessageEntity.getExtra();
            // Clearing first keeps a recycled holder from stacking layouts or showing the previous
            // gift.
            mFrGiftRoot.removeAllViews();
            //如果target的id跟用户的id相同，显示底色
            if (!TextUtils.isEmpty(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)) && TextUtils.equals(targetMessage.getTargetId(), SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))) {
                // Inflated without a parent, so the root's layout attributes from XML are not
                // applied when it is added to the frame.
                View inflate = LayoutInflater.from(context).inflate(R.layout.layout_gift_send_selft_item, null);
                // initView must run before bindData, which writes to the views it looks up in this
                // layout.
                initView(inflate);
                mFrGiftRoot.addView(inflate);
                bindData(targetMessage, extra, true);

                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RSDataPost.shared().addEvent("&page=400&block=liaotian&rseat=" + (position + 1) + "&act=3030&cont=" + matchId);
                        // The click reads the entry by position at click time, so it reports
                        // whatever is at that index when tapped.
                        Activity activity = Utils.scanForActivity(context);
                        if (activity instanceof IGiftListener) {
                            ((IGiftListener) activity).onGiftDialogShow(getMessageList().get(position).getExtra().getNick_name(), getMessageList().get(position).getExtra().getAvatar(), getMessageList().get(position).getText(), getMessageList().get(position).getExtra().getUid(), "00", getMessageList().get(position).getExtra().getSupportTeamId());

                        }
                    }
                });
            } else {
                // Example: 3 gifts at 5 call numbers give a total of "15", which qualifies against
                // a limit of "10"; a null call-numbers value never qualifies.
                int sendNums = RSEngine.getInt(targetMessage.getSendNums());
                int callNums = RSEngine.getInt(targetMessage.getCallNumbers());
                isSendTeamCall = (targetMessage.getCallNumbers() != null && isSendTeamCall(sendNums * callNums + "", limitCall));
                // Self gifts never reach this check, so the "01" code passed by the click below
                // only comes from this layout.
                final boolean showTeamCall = isSendTeamCall && TextUtils.equals("01", targetMessage.getTargetType());
                if (showTeamCall) {
                    View inflate = LayoutInflater.from(context).inflate(R.layout.layout_gift_send_team_call_item, null);
                    initView(inflate);
                    mFrGiftRoot.addView(inflate);
                    bindData(targetMessage, extra, false);
                    inflate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            RSDataPost.shared().addEvent("&page=400&block=liaotian&rseat=" + (position + 1) + "&act=3030&cont=" + matchId);
                            if (!showTeamCall) {
                                String userId = SSPreference.getInstance().getUserId();
                                if (TextUtils.equals(extra.getUid(), userId)) {
                                    return;
                                }
                            }
                            Activity activity = Utils.scanForActivity(context);
                            if (activity instanceof IGiftListener) {
                                ((IGiftListener) activity).onGiftDialogShow(getMessageList().get(position).getExtra().getNick_name(), getMessageList().get(position).getExtra().getAvatar(), getMessageList().get(position).getText(), getMessageList().get(position).getExtra().getUid(), isSendTeamCall ? "01" : "00", targetMessage.getTargetId());

                            }
                        }
                    });
                }
            }


        }

        /**
         * Fills the views that initView last looked up, so it must follow initView for the layout
         * just inflated.
         */
        private void bindData(LiveMessageEntity.TargetMessageBean targetMessage, LiveMessageEntity.MessageExtra extra, boolean isSelf) {
            String nickname = extra.getNick_name();
            String avatar = extra.getAvatar();
            int sendNums = RSEngine.getInt(targetMessage.getSendNums());
            String targetName = targetMessage.getTargetName();
            String targetImg = targetMessage.getTargetImg();
            String sendMsgContent = targetMessage.getSendMsgContent();

            if (!TextUtils.isEmpty(nickname)) {
                // Nicknames longer than 5 characters are cut to 5 plus "...", so "Alexander" shows
                // "Alexa...". Target names are cut at 4 in the self layout and at 5 otherwise.
                txtNickName.setText(subStringStr(nickname, 5));
            } else {
                txtNickName.setText("");
            }

            //送出
            txtSendCountDesc.setText("送出" + sendNums + "个");


            //目标
            if (!TextUtils.isEmpty(targetName)) {
                txtTargetName.setText(subStringStr(targetName, isSelf ? 4 : 5));
            } else {
                txtTargetName.setText("");
            }

            //参数+文案/团战+加助威值
            if (isSendTeamCall && TextUtils.equals("01", targetMessage.getTargetType())) {
                // In a team call the message shows the signed boost: callNumbers 2 with sendNums 3
                // gives "+6", and callNumbers -2 gives "-6". Otherwise the sender's text is cut to
                // 4 characters in the self layout or 8 otherwise.
                int callNumbers = RSEngine.getInt(targetMessage.getCallNumbers());
                if (callNumbers < 0) {
                    txtTargetMessage.setText(callNumbers * sendNums + "");
                } else {
                    txtTargetMessage.setText("+" + (callNumbers * sendNums));

                }
            } else {
                if (!TextUtils.isEmpty(sendMsgContent)) {
                    txtTargetMessage.setText(subStringStr(sendMsgContent, isSelf ? 4 : 8));
                } else {
                    txtTargetMessage.setText("");
                }
            }

            String targetImg1 = targetMessage.getPreviewImage();
            // Without a preview URL the icon is hidden; with one, Glide loads it only while the
            // Activity is valid.
            if (TextUtils.isEmpty(targetImg1)) {
                imgGiftIcon.setVisibility(View.GONE);
            } else {
                imgGiftIcon.setVisibility(View.VISIBLE);
                if (CommonUtils.isActivityValid(context)) {
                    Glide.with(context)
                            .load(targetImg1)
                            .into(imgGiftIcon);
                }
            }
        }

        private String subStringStr(String str, int n) {
            // Strings of length n or less come back unchanged. str must not be null, and every
            // caller checks it with TextUtils.isEmpty first.
            return (n < str.length()) ? (str.substring(0, n) + "...") : str;
        }

        /**
         * Looks up the views in the freshly inflated layout; both gift layouts must define these
         * ids.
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

    public class SameTermGoalsViewHolder extends RecyclerView.ViewHolder {
        /**
         * View type code that getItemViewType returns for goal clip messages.
         */
        public static final int SAME_TERM_GOALS_TYPE = 30000;

        private LiveMessageEntity mMessageEntity;

        private ImageView iv_bg;
        private ImageView iv_goal_gif;
        private TextView tv_open;
        private TextView tv_desc;
        private ImageView iv_start_play;
        private LinearLayout ll_loading;
        private LinearLayout ll_error;
        private FrameLayout fl_gift;

        public SameTermGoalsViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_bg = itemView.findViewById(R.id.iv_bg);
            iv_goal_gif = itemView.findViewById(R.id.iv_goal_gif);
            tv_open = itemView.findViewById(R.id.tv_open);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            iv_start_play = itemView.findViewById(R.id.iv_start_play);
            ll_loading = itemView.findViewById(R.id.ll_loading);
            ll_error = itemView.findViewById(R.id.ll_error);
            fl_gift = itemView.findViewById(R.id.fl_gift);
        }

        /**
         * Loads the goal cover into the background, with the bundled background as placeholder and
         * error image; an empty URL is passed when the message has none.
         */
        public void setData(LiveMessageEntity liveMessageEntity) {
            mMessageEntity = liveMessageEntity;
            if (mMessageEntity == null) {
                return;
            }
            String goalPic = "";

            if (!TextUtils.isEmpty(mMessageEntity.getGoalPic())) {
                goalPic = mMessageEntity.getGoalPic();
            }
            Logger.v("setData","goalPic=" + goalPic);
            GlideUtils.loadImage(context, goalPic, iv_bg, R.drawable.ic_same_term_goals_bg, R.drawable.ic_same_term_goals_bg);

        }

        private GifDrawable gifDrawable;

        /**
         * Returns the card to its cover state: play icon shown, loading and error views hidden,
         * and a running GIF stopped.
         */
        public void stopGift() {
            //显示封面
            iv_start_play.setVisibility(View.VISIBLE);
            ll_loading.setVisibility(View.GONE);
            ll_error.setVisibility(View.GONE);
            if (gifDrawable != null) {
                gifDrawable.stop();
            }
        }

        public void showGif(String gifUrl) {
        }
    }

    public class GroupChatInvitationViewHolder extends RecyclerView.ViewHolder {
        public static final int GROUP_CHAT_INVITATION_TYPE = 40000;//群聊邀请
        private ImageView iv_bg;
        private TextView tv_title;
        private TextView tv_msg;
        private FrameLayout ll_group_chat_invitation;
        private IGroupChatClickListener iGroupChatClickListener;
        private LiveMessageEntity mMessageEntity;

        public GroupChatInvitationViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_bg = itemView.findViewById(R.id.iv_bg);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_msg = itemView.findViewById(R.id.tv_msg);
            ll_group_chat_invitation = itemView.findViewById(R.id.ll_group_chat_invitation);
            // The click handler is set once here and reads the listener and message stored by
            // later calls; onBindViewHolder sets the listener and then the data, so both are in
            // place before the row can be tapped.
            ll_group_chat_invitation.setOnClickListener(v -> {
                iGroupChatClickListener.onGroupChatClick(mMessageEntity);
            });
        }

        public void setIGroupChatInvitationMsgClickListener(IGroupChatClickListener iGroupChatClickListener) {
            this.iGroupChatClickListener = iGroupChatClickListener;
        }

        public void setData(LiveMessageEntity liveMessageEntity) {
            this.mMessageEntity = liveMessageEntity;
            if (mMessageEntity == null) {
                return;
            }
            String groupType = mMessageEntity.getGroupType();//群类型
            String title = mMessageEntity.getTitle();//标题
            String desc = mMessageEntity.getDesc();//描述
            String bgPic = mMessageEntity.getBgPic();//背景图片
            tv_title.setText(title);
            tv_msg.setText(desc);
            // Group type "1" uses one bundled background as placeholder and any other non-empty
            // type uses the other; an empty type loads the background without a placeholder.
            if (!TextUtils.isEmpty(groupType)) {
                //按群类型选择默认背景
                if ("1".equals(groupType)) {
                    GlideUtils.loadImage(context, bgPic, iv_bg, R.mipmap.ic_private_chat_public_im_bg);
                } else {
                    GlideUtils.loadImage(context, bgPic, iv_bg, R.mipmap.ic_private_chat_private_im_bg);
                }
            } else {
                GlideUtils.loadImage(context, bgPic, iv_bg);
            }
        }
    }

    /**
     * 表情消息holder
     */
    public class EmoticonViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shared by regular and small emoticon rows; the small type only selects a different
         * layout in onCreateViewHolder.
         */
        public static final int EMOTICON_TYPE = 20000;
        private IEmoticonContract.IMsgClickListener mIMsgClickListener;
        private LiveMessageEntity mMessageEntity;

        private TextView mTvEmoticonMessageUserInfo;
        private EmoticonView mLvEmoticonAnimation;
        private View mIVEmoticonAnimationHolder;
        private ViewGroup cl_content;
        private TextView tv_cai;
        private TextView tv_zan;

        public EmoticonViewHolder(View itemView) {
            super(itemView);
            mTvEmoticonMessageUserInfo = itemView.findViewById(R.id.tv_emoticon_msg_user_info);
            mLvEmoticonAnimation = itemView.findViewById(R.id.lv_emoticon_msg_anim);
            mIVEmoticonAnimationHolder = itemView.findViewById(R.id.lv_emoticon_msg_anim_holder);
            cl_content = itemView.findViewById(R.id.cl_content);
            tv_cai = itemView.findViewById(R.id.tv_cai);
            tv_zan = itemView.findViewById(R.id.tv_zan);

            // Tapping the animation forwards the bound message to the listener and logs an
            // emoticon event with the match id.
            mLvEmoticonAnimation.setOnClickListener(v -> {
                mIMsgClickListener.onMsgClick(mMessageEntity);
                RSDataPost.shared().addEvent("&page=400&block=emotab&rseat=90&act=3030&cont=" + matchId);
            });
        }

        public void setIEmoticonMsgClickListener(IEmoticonContract.IMsgClickListener iMsgClickListener) {
            this.mIMsgClickListener = iMsgClickListener;
        }

        /**
         * Returns before touching any view when there is no preview image or no extra data.
         */
        public void setData(LiveMessageEntity messageEntity) {
            this.mMessageEntity = messageEntity;
            if (messageEntity == null || TextUtils.isEmpty(messageEntity.getExpressionPreviewPic()) || messageEntity.getExtra() == null) {
                return;
            }
            //限制name长度
            String limitLengthNickName = mMessageEntity.getExtra().getLimitLengthNickName();
            //是否显示球队图标
            final boolean team = isTeam(mMessageEntity.getExtra().getCamp());
            //该用户是否普通vip
            final boolean vip = isVip(mMessageEntity.getExtra().getUser_level());
            //该用户是否专业vip
            final boolean vipPlus = isVipPlus(mMessageEntity.getExtra().getUser_level_plus());
            //是否pkg用户
            final String isPkg = mMessageEntity.getExtra().getIsPkg();
            final String uid = mMessageEntity.getExtra().getUid();
            final String receiveCode = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);

            try {
                // Only "nickname: " is passed, so setText fills mTvEmoticonMessageUserInfo with
                // the badges and the coloured name while the animation carries the content.
                appendImageSpanAsync(limitLengthNickName + ": "
                        , team, vip, vipPlus, isPkg, teamIcon, this,
                        limitLengthNickName, uid, receiveCode, mMessageEntity.getMsgId());
            } catch (Exception e) {
                e.printStackTrace();
                appendImageSpanDefault(limitLengthNickName + ": "
                        , team, vip, vipPlus, isPkg, teamIcon, this,
                        limitLengthNickName, uid, receiveCode, mMessageEntity.getMsgId());
            }
            // The holder view covers the animation until the Lottie composition has loaded.
            mIVEmoticonAnimationHolder.setVisibility(View.VISIBLE);
            mLvEmoticonAnimation.setEmoticonWithUrl(mMessageEntity.getExpressionPreviewPic(), mMessageEntity.getExpressionGifUrl(), new LottieOnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(LottieComposition composition) {
                    EmoticonViewHolder.this.mIVEmoticonAnimationHolder.setVisibility(View.GONE);
                }
            });
            // On failure the static preview image is loaded into the same view and the holder view
            // is hidden, but only while the context is an Activity that is not finishing.
            mLvEmoticonAnimation.setFailureListener(error -> {
                if (context instanceof Activity && !((Activity) context).isFinishing()) {
                    GlideUtils.loadImage(context, messageEntity.getExpressionPreviewPic(), mLvEmoticonAnimation, R.mipmap.ic_emoticon_place_holder_new, R.mipmap.ic_emoticon_place_holder_new);
                    mIVEmoticonAnimationHolder.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 小表情ViewHolder
     */
    public class SmallEmoticonViewHolder extends EmoticonViewHolder {
        /**
         * View type code used by getItemViewType. onCreateViewHolder builds a plain
         * EmoticonViewHolder for it, so this adapter never creates this subclass.
         */
        public static final int SMALL_EMOTICON_TYPE = 20001;

        public SmallEmoticonViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class AnchorRewardsViewHolder extends RecyclerView.ViewHolder {
        public static final int ANCHOR_REWARDS_TYPE = 30001;//主播打赏

        private IEmoticonContract.IMsgClickListener mIMsgClickListener;

        private LinearLayout llAnchorRewardsRoot;
        private ImageView imgGiftIcon;
        private TextView txtNickName;
        private TextView txtTargetName;
        private TextView txtTargetMessage;
        private TextView txtSendCountDesc;

        public AnchorRewardsViewHolder(@NonNull View itemView) {
            super(itemView);
            llAnchorRewardsRoot = itemView.findViewById(R.id.ll_anchor_rewards_root);
            txtNickName = itemView.findViewById(R.id.txt_nick_name);
            txtTargetName = itemView.findViewById(R.id.txt_target_name);
            txtTargetMessage = itemView.findViewById(R.id.txt_target_message);
            imgGiftIcon = itemView.findViewById(R.id.img_gift_icon);
            txtSendCountDesc = itemView.findViewById(R.id.txt_send_count_desc);
        }

        public void setIMsgClickListener(IEmoticonContract.IMsgClickListener iMsgClickListener) {
            this.mIMsgClickListener = iMsgClickListener;
        }

        /**
         * Binds the nickname, gift name and preview icon, then sets the root's click handler.
         */
        public void setData(Context context, int position, LiveMessageEntity liveMessageEntity) {

            if (liveMessageEntity == null) {
                return;
            }
            LiveMessageEntity.TargetMessageBean targetMessage = liveMessageEntity.getTarget_message();
            LiveMessageEntity.MessageExtra extra = liveMessageEntity.getExtra();
            // Always binds with isSelf false, so gift names are cut to 8 characters.
            bindData(targetMessage, extra, false);

            // The root click forwards the whole message to the listener when one is set, and does
            // nothing otherwise.
            llAnchorRewardsRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击礼物
                    if (mIMsgClickListener != null) {
                        mIMsgClickListener.onMsgClick(liveMessageEntity);
                    }
                }
            });
        }

        private void bindData(LiveMessageEntity.TargetMessageBean targetMessage, LiveMessageEntity.MessageExtra extra, boolean isSelf) {
            String nickname = extra.getNick_name();
            String avatar = extra.getAvatar();
            String targetName = targetMessage.getTargetName();
            String giftTitle = targetMessage.getGiftName();

            if (!TextUtils.isEmpty(nickname)) {
                txtNickName.setText(nickname);
            } else {
                txtNickName.setText("");
            }

            if (!TextUtils.isEmpty(giftTitle)) {
                txtTargetMessage.setText(subStringStr(giftTitle, isSelf ? 4 : 8));
            } else {
                txtTargetMessage.setText("");
            }

            String targetImg1 = targetMessage.getPreviewImage();
            if (TextUtils.isEmpty(targetImg1)) {
                imgGiftIcon.setVisibility(View.GONE);
            } else {
                imgGiftIcon.setVisibility(View.VISIBLE);
                if (CommonUtils.isActivityValid(context)) {
                    Glide.with(context)
                            .load(targetImg1)
                            .into(imgGiftIcon);
                }
            }

            // The nickname view gets exactly its measured text width, capped at the RSScreenUtils
            // value for 200, with a left margin from the value for 10.
            int giftTitleWidth = (int) txtNickName.getPaint().measureText(nickname == null ? "" : nickname);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int nickTextMaxWidth = RSScreenUtils.SCREEN_VALUE(200);
            layoutParams.width = Math.min(giftTitleWidth, nickTextMaxWidth);
            layoutParams.leftMargin = RSScreenUtils.SCREEN_VALUE(10);
            txtNickName.setLayoutParams(layoutParams);

            //设置礼物名称宽度
            LinearLayout.LayoutParams giftTitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int giftTitleMaxWidth = RSScreenUtils.SCREEN_VALUE(592)
                    - txtNickName.getWidth()
                    - txtSendCountDesc.getWidth()
                    - txtTargetName.getWidth()
                    - RSScreenUtils.SCREEN_VALUE(40);
            giftTitleParams.width = Math.min(ViewGroup.LayoutParams.WRAP_CONTENT, giftTitleMaxWidth);
            txtTargetMessage.setLayoutParams(giftTitleParams);

            //设置root宽度
            int realPieceWidth = RSScreenUtils.SCREEN_VALUE(592);
            llAnchorRewardsRoot.getLayoutParams().width = Math.min(ViewGroup.LayoutParams.WRAP_CONTENT, realPieceWidth);

        }

        private String subStringStr(String str, int n) {
            return (n < str.length()) ? (str.substring(0, n) + "...") : str;
        }
    }
}
