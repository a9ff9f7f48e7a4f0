/*
 * Supplies a RecyclerView with chat rows built from a list of LiveMessageEntity objects: tip,
 * member-status, text, emoticon and small-emoticon rows, plus an optional header view. When the
 * header is set it takes adapter position 0 and shifts every message index by one. Messages enter
 * through appendMessage, addMessage or addMessageToTop, each of which filters by message type and
 * then sends an insert or full-change notification. getItemViewType classifies each message with
 * TencentLiveIMManager, onCreateViewHolder maps that type to a holder, and onBindViewHolder hands
 * the message to the holder. Chat holders share BaseChatViewHolder, which writes a sender name
 * line prefixed with badge icons that Glide loads asynchronously; the pendingStyle field lets only
 * the latest bind of a holder reach its TextView.
 */
package com.ixsatro.mobile.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.NewStaticConfigEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces.IEmoticonContract;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.view.EmoticonView;
import com.ixsatro.mobile.video.utils.BitmapUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.ui.widget.CenterAlignImageSpan;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class PrivacyChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "PrivacyChatAdapter";

    /**
     * Message i of this list sits at adapter position i, or i + 1 while a header view is set. The
     * list is public, so code that edits it directly bypasses the notifications the add methods
     * send.
     */
    public LinkedList<LiveMessageEntity> messages = new LinkedList<>();
    private Context context;
    private View mHeaderView;
    private String matchId;
    private LiveUrlEntity liveUrlEntity;
    private IEmoticonContract.IMsgClickListener mIMsgClickListener;

    private String mGroupNotice;

    /**
     * Optional background for text messages sent by the current user; when null, TextViewHolder
     * uses the built-in mine and other bubble resources instead.
     */
    private Drawable sDrawable;

    /**
     * Cap checked by appendMessage after each add; onBindViewHolder compares the list size with
     * the same value, written there as a literal 300, to pick the tip text.
     */
    private final int MAX_MESSAGE_SIZE = 300;
    /**
     * View type of the header row. onCreateViewHolder tests it right after type 1, so it has to
     * differ from every type getItemViewType returns for messages (0, 1, 2, the emoticon types and
     * the member-status types), or a message row would be built from the header view.
     */
    private int TYPE_HEADER = 1191;


    /**
     * The context is used for string resources, Glide loads and image spans; the Activity check in
     * the emoticon failure path and CommonUtils.isActivityValid both run against it.
     */
    public PrivacyChatAdapter(Context context) {
        this.context = context;
    }

    /**
     * BaseChatViewHolder.isTeam reads the home and guest ids and images from this entity whenever
     * a message carries a non-empty camp, so it needs to be set before such rows are bound.
     */
    public void setLiveUrlEntity(LiveUrlEntity liveUrlEntity) {
        this.liveUrlEntity = liveUrlEntity;
    }

    /**
     * Passed to every EmoticonViewHolder on bind and called with the message when that row's
     * animation view is clicked.
     */
    public void setIMsgClickListener(IEmoticonContract.IMsgClickListener IMsgClickListener) {
        mIMsgClickListener = IMsgClickListener;
    }

    /**
     * Text shown by the tips row while the list holds fewer than 300 messages.
     */
    public void setGroupNotice(String notice) {
        this.mGroupNotice = notice;
    }

    public void setContentDrawable(Drawable d) {
        sDrawable = d;
    }

    /**
     * The branch order matters: type 1 and the header type are tested first, and any type not
     * matched, including 2 for text messages and 0 for unclassified ones, gets a TextViewHolder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new TipsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_privacy_chat_tip_message, parent, false));
        } else if (viewType == TYPE_HEADER) {
            // The header holder wraps mHeaderView itself instead of inflating a layout, so the
            // adapter has a single header view object.
            return new HeaderViewHolder(mHeaderView);
        } else  if (viewType == MemberStatusTipsViewHolder.MEMBER_ENTER_TYPE
                || viewType == MemberStatusTipsViewHolder.MEMBER_QUIT_TYPE
                || viewType == MemberStatusTipsViewHolder.MEMBER_INVITED_TYPE
                || viewType == MemberStatusTipsViewHolder.MEMBER_KICKED_TYPE) {
            return new MemberStatusTipsViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_privacy_chat_member_status_tips, parent, false));
        } else  if (viewType == EmoticonViewHolder.EMOTICON_TYPE) {
            return new EmoticonViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_privacy_chat_emoticon, parent, false));
        } else  if (viewType == SmallEmoticonViewHolder.SMALL_EMOTICON_TYPE) {
            return new SmallEmoticonViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_privacy_chat_emoticon_small, parent, false));
        } else {
            return new TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_privacy_chat_text_message, parent, false));
        }
    }

    /**
     * Translates the adapter position back to a message index and dispatches on the holder class.
     * HeaderViewHolder matches no branch and is left untouched. SmallEmoticonViewHolder is a
     * subclass of EmoticonViewHolder, so it is bound by the last branch.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // With a header, adapter position 3 is message index 2.
        if (haveHeaderView()) {
            position--;
        }

        if (holder instanceof TipsViewHolder) {
            // The tips row ignores its own message and shows either the history notice, once the
            // list has reached 300 entries, or the group notice set through setGroupNotice.
            if (messages != null && messages.size() >= 300) {
                ((TipsViewHolder) holder).tip_tv.setText(R.string.anchor_live_room_history);
            } else {
                ((TipsViewHolder) holder).tip_tv.setText(mGroupNotice);
            }
        } else if (holder instanceof MemberStatusTipsViewHolder) {
            ((MemberStatusTipsViewHolder) holder).setData(messages.get(position));
        } else if (holder instanceof TextViewHolder) {
            ((TextViewHolder) holder).setData(messages.get(position));
        } else if (holder instanceof EmoticonViewHolder) {
            EmoticonViewHolder viewHolder = ((EmoticonViewHolder) holder);
            // Refreshed on every bind because the holder keeps its own copy, which its click
            // handler reads at click time.
            viewHolder.setIEmoticonMsgClickListener(mIMsgClickListener);
            viewHolder.setData(messages.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Counts messages plus one for the header when mHeaderView is set; a null list counts as
        // zero, so a header alone gives one item.
        int count = messages == null ? 0 : messages.size();
        if (mHeaderView != null && count >= 0) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The header comes first; otherwise the message at the shifted index is classified in a
        // fixed order: tip (1), text (2), emoticon, small emoticon, then the four member-status
        // types, which are returned as their own values. Anything else is 0 and ends up in a
        // TextViewHolder.
        if (isHeaderView(position)) {
            return TYPE_HEADER;
        } else {
            if (haveHeaderView()) {
                position--;
            }
            // The order of these checks decides the type when a message would satisfy more than
            // one TencentLiveIMManager test.
            if (TencentLiveIMManager.isTip(messages.get(position))) {
                return 1;
            } else if (TencentLiveIMManager.isTextMessage(messages.get(position))) {
                return 2;
            } else if (TencentLiveIMManager.isEmoticonMessage(messages.get(position))) {
                return EmoticonViewHolder.EMOTICON_TYPE;
            } else if (TencentLiveIMManager.isSmallEmoticonMessage(messages.get(position))) {
                return SmallEmoticonViewHolder.SMALL_EMOTICON_TYPE;
            } else if (messages.get(position).getType() == MemberStatusTipsViewHolder.MEMBER_ENTER_TYPE
                    || messages.get(position).getType() == MemberStatusTipsViewHolder.MEMBER_QUIT_TYPE
                    || messages.get(position).getType() == MemberStatusTipsViewHolder.MEMBER_INVITED_TYPE
                    || messages.get(position).getType() == MemberStatusTipsViewHolder.MEMBER_KICKED_TYPE) {
                return messages.get(position).getType();
            }
            return 0;
        }
    }

    /**
     * Adds one message at the end if its type is in this method's own list (1001, 2020, 1000,
     * 7104, 7107), which differs from the list in isSupportMessage; other messages are dropped
     * without any notification. Once the list exceeds MAX_MESSAGE_SIZE it is trimmed from the
     * front, unless the first slot is null or of type 1000.
     */
    public void appendMessage(LiveMessageEntity msg) {
        if (msg.getType() == 1001
                || msg.getType() == 2020
                || msg.getType() == 1000
                || msg.getType() == 7104
                || msg.getType() == 7107) {
            messages.add(msg);
            if (messages.size() > MAX_MESSAGE_SIZE) {
                // When the head is null or of type 1000 nothing is removed, so the list stays
                // above 300 and grows by one on each call that takes this branch.
                if(messages.getFirst() == null || messages.getFirst().getType() == 1000) {
                    notifyItemRangeInserted(getStartIndex(messages.size() - 1), 1);
                } else {
                    // Trimming example: after adding the 301st message, removeFirst brings the
                    // size back to 300, and set(0, ...) then replaces the new head with a history
                    // tip. The two oldest messages are gone and the size stays at 300. Every row's
                    // position changes, hence the full notifyDataSetChanged.
                    messages.removeFirst();
                    messages.set(0, TencentLiveIMManager.getInstance().setTipMessage(context.getResources().getString(R.string.anchor_live_room_history)));
                    notifyDataSetChanged();
                }
            } else {
                // The new message is at the last index; getStartIndex adds one for a header.
                notifyItemRangeInserted(getStartIndex(messages.size() - 1), 1);
            }
        }
    }

    /**
     * Appends only the messages isSupportMessage accepts, in input order, and notifies one
     * inserted range starting at the old end. With a header and 10 existing messages, adding 3
     * supported messages notifies positions 11 to 13; if none qualify, the range count is 0.
     */
    public void addMessage(List<LiveMessageEntity> msg) {
        int itemCount = messages.size();
        for (LiveMessageEntity entity : msg) {
            if (isSupportMessage(entity)) {
                messages.add(entity);
            }
        }
        notifyItemRangeInserted(getStartIndex(itemCount), messages.size() - itemCount);
    }

    /**
     * Converts a message index to an adapter position by adding one while a header is set.
     */
    private int getStartIndex(int start) {
        if (haveHeaderView()) {
            return start + 1;
        }
        return start;
    }

    /**
     * Accepts types 1001 and 2020 plus the four member-status types; used by addMessage and
     * addMessageToTop but not by appendMessage.
     */
    private boolean isSupportMessage(LiveMessageEntity meg) {
        return meg.getType() == 1001
                || meg.getType() == 2020
                || meg.getType() == MemberStatusTipsViewHolder.MEMBER_ENTER_TYPE
                || meg.getType() == MemberStatusTipsViewHolder.MEMBER_QUIT_TYPE
                || meg.getType() == MemberStatusTipsViewHolder.MEMBER_INVITED_TYPE
                || meg.getType() == MemberStatusTipsViewHolder.MEMBER_KICKED_TYPE;
    }

    /**
     * Prepends the supported messages and keeps their input order, since each one goes to the
     * index after the previous insert. Example: input [a, x, b] with x unsupported puts a at 0 and
     * b at 1; start ends at 2, and the notified range begins at adapter position 0, or 1 with a
     * header. A list that CommonUtils.isListEmpty reports as empty returns without notifying.
     */
    public void addMessageToTop(List<LiveMessageEntity> msg) {
        if (CommonUtils.isListEmpty(msg)) {
            return;
        }
        int start = 0;
        for (LiveMessageEntity entity : msg) {
            if (isSupportMessage(entity)) {
                messages.add(start, entity);
                start++;
            }
        }
        notifyItemRangeInserted(getStartIndex(0), start);
    }

    /**
     * Clears every message but keeps the header; the full change notice redraws whatever remains.
     */
    public void removeMessage() {
        messages.clear();
        notifyDataSetChanged();
    }

    /**
     * Walks the list from the oldest end and returns the id of the first message
     * TencentLiveIMManager counts as text, skipping all other rows. An empty string means no text
     * message is present.
     */
    public String getFirstMessageId() {
        if (!CommonUtils.isListEmpty(messages)) {
            for (LiveMessageEntity entity : messages) {
                if (TencentLiveIMManager.isTextMessage(entity)) {
                    return entity.getMsgId();
                }
            }
        }
        return "";
    }


    /**
     * Holder with one TextView; its text is chosen in onBindViewHolder, not taken from the
     * message.
     */
    public static class TipsViewHolder extends RecyclerView.ViewHolder {
        TextView tip_tv;

        public TipsViewHolder(View itemView) {
            super(itemView);
            tip_tv = itemView.findViewById(R.id.anchor_live_tip_message_tv);
        }
    }

    /**
     * Wraps the adapter's header view; onBindViewHolder never binds it.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The four constants serve as both message types and view types, so getItemViewType can return
     * the message type unchanged and onCreateViewHolder can match it directly.
     */
    public static class MemberStatusTipsViewHolder extends RecyclerView.ViewHolder {

        public static final int MEMBER_ENTER_TYPE = 21000;
        public static final int MEMBER_QUIT_TYPE = 21001;
        public static final int MEMBER_INVITED_TYPE = 21002;
        public static final int MEMBER_KICKED_TYPE = 21003;

        TextView mTvTips;

        public MemberStatusTipsViewHolder(View itemView) {
            super(itemView);
            mTvTips = itemView.findViewById(R.id.tv_member_status_hint);
        }

        /**
         * Shows the message's local tips text; a null message leaves the text from the holder's
         * previous bind in place.
         */
        public void setData(LiveMessageEntity messageEntity) {
            if (messageEntity != null) {
                mTvTips.setText(messageEntity.getLocalTips());
            }
        }
    }

    /**
     * Adds an avatar and an EmoticonView to the name line built by BaseChatViewHolder. As an inner
     * class it reads the adapter's context in its failure path.
     */
    public class EmoticonViewHolder extends BaseChatViewHolder {
        private EmoticonView mLvEmoticonAnimation;
        private View mIVEmoticonAnimationHolder;
        private IEmoticonContract.IMsgClickListener mIMsgClickListener;
        private LiveMessageEntity mMessageEntity;
        public static final int EMOTICON_TYPE = 20000;
        private ImageView mIvUserAvatar;

        public EmoticonViewHolder(View itemView) {
            super(itemView);
            mIvUserAvatar = itemView.findViewById(R.id.iv_user_avatar);
            setUserNameTextView(itemView.findViewById(R.id.tv_user_name));
            mLvEmoticonAnimation = itemView.findViewById(R.id.lv_emoticon_msg_anim);
            mIVEmoticonAnimationHolder = itemView.findViewById(R.id.lv_emoticon_msg_anim_holder);
            // The handler is attached once per holder and reads mIMsgClickListener and
            // mMessageEntity at click time, so both have to be kept current on each bind.
            mLvEmoticonAnimation.setOnClickListener(v -> {
                mIMsgClickListener.onMsgClick(mMessageEntity);
            });
        }

        public void setIEmoticonMsgClickListener(IEmoticonContract.IMsgClickListener IMsgClickListener) {
            mIMsgClickListener = IMsgClickListener;
        }

        @Override
        protected void setData(LiveMessageEntity liveMessageEntity) {
            super.setData(liveMessageEntity);
            mMessageEntity = liveMessageEntity;
            if (liveMessageEntity != null
                    && !TextUtils.isEmpty(liveMessageEntity.getExpressionPreviewPic())
                    && liveMessageEntity.getExtra() != null) {
                LiveMessageEntity.MessageExtra extra = liveMessageEntity.getExtra();
                if (extra != null) {
                    GlideUtils.loadImage(itemView.getContext(),
                            extra.getAvatar(),
                            mIvUserAvatar,
                            R.drawable.my_default_header,
                            R.drawable.my_default_header);
                }

                // The holder view stays visible until the EmoticonView reports a composition, and
                // then the callback hides it.
                mIVEmoticonAnimationHolder.setVisibility(View.VISIBLE);
                mLvEmoticonAnimation.setEmoticonWithUrl(mMessageEntity.getExpressionPreviewPic(),
                        mMessageEntity.getExpressionGifUrl(),
                        composition -> mIVEmoticonAnimationHolder.setVisibility(View.GONE));
                // On failure the static preview picture is loaded through Glide into the animation
                // view, but only while the context is an Activity that is not finishing; otherwise
                // the holder view stays as it is.
                mLvEmoticonAnimation.setFailureListener(result -> {
                    if (context instanceof Activity && !((Activity) context).isFinishing()) {
                        GlideUtils.loadImage(context,
                                liveMessageEntity.getExpressionPreviewPic(),
                                mLvEmoticonAnimation,
                                R.mipmap.ic_emoticon_place_holder_new,
                                R.mipmap.ic_emoticon_place_holder_new);
                        mIVEmoticonAnimationHolder.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Shares all binding with EmoticonViewHolder; only its view type and layout differ.
     */
    public class SmallEmoticonViewHolder extends EmoticonViewHolder {

        public static final int SMALL_EMOTICON_TYPE = 20001;

        public SmallEmoticonViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class TextViewHolder extends BaseChatViewHolder {
        private ImageView mIvUserAvatar;
        private TextView mTvMessageContent;

        public TextViewHolder(View itemView) {
            super(itemView);
            mIvUserAvatar = itemView.findViewById(R.id.iv_user_avatar);
            setUserNameTextView(itemView.findViewById(R.id.tv_user_name));
            mTvMessageContent = itemView.findViewById(R.id.tv_message_content);
        }

        /**
         * After the name line, loads the sender avatar, sets the message text and picks the bubble
         * background by comparing the sender uid with the stored user id. Without an extra block,
         * the avatar, text and background are left unchanged.
         */
        @Override
        protected void setData(LiveMessageEntity liveMessageEntity) {
            super.setData(liveMessageEntity);
            if (liveMessageEntity == null || liveMessageEntity.getExtra() == null) {
                return;
            }
            LiveMessageEntity.MessageExtra extra = liveMessageEntity.getExtra();
            GlideUtils.loadImage(itemView.getContext(),
                    extra.getAvatar(),
                    mIvUserAvatar,
                    R.drawable.my_default_header,
                    R.drawable.my_default_header);
            mTvMessageContent.setText(liveMessageEntity.getText());
            // With a custom drawable, own messages use it and others use the standard other
            // bubble; without one, the choice is between the built-in mine and other resources.
            if (sDrawable != null) {
                if (TextUtils.equals(extra.getUid(), SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))) {
                    mTvMessageContent.setBackground(sDrawable);
                } else {
                    mTvMessageContent.setBackgroundResource(R.drawable.bg_privacy_chat_txt_message_other);
                }
            } else {
                mTvMessageContent.setBackgroundResource(TextUtils.equals(extra.getUid(), SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)) ? R.drawable.bg_privacy_chat_txt_message_mine : R.drawable.bg_privacy_chat_txt_message_other);
            }
        }
    }

    /**
     * Builds the sender name line: one space per badge, then the nickname and a colon. Each space
     * is later covered by an image span, and the name is coloured.
     */
    public class BaseChatViewHolder extends RecyclerView.ViewHolder {
        protected TextView mTvUserName;
        /**
         * Written by isTeam as a side effect and read right after it in setData, so isTeam has to
         * run before appendImageSpanAsync is called.
         */
        private String teamIcon;
        // The text built by the latest bind; a late icon callback of an earlier bind is dropped.
        private SpannableStringBuilder pendingStyle;

        public BaseChatViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Subclasses pass their name TextView here from the constructor; while it is null, setData
         * and setText do nothing.
         */
        public void setUserNameTextView(TextView textView) {
            mTvUserName = textView;
        }

        /**
         * Gathers the nickname, badge flags and uids from the message extra and builds the name
         * line asynchronously; if that path throws, the fallback builder runs with the same input.
         * Nothing happens without an extra block or a name TextView.
         */
        protected void setData(LiveMessageEntity liveMessageEntity) {
            if (liveMessageEntity == null || liveMessageEntity.getExtra() == null || mTvUserName == null) {
                return;
            }
            LiveMessageEntity.MessageExtra extra = liveMessageEntity.getExtra();
            String nickName = extra.getLimitLengthNickName();
            boolean isTeam = isTeam(extra.getCamp());
            boolean isVip = isVip(extra.getUser_level());
            boolean isVipPlus = isVipPlus(extra.getUser_level_plus());
            String isPkg = extra.getIsPkg();
            String uid = extra.getUid();
            String userID = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            try {
                // The label is the nickname plus ": ", while the bare nickname is passed
                // separately so setText can size the colour span.
                appendImageSpanAsync(nickName + ": ", isTeam, isVip, isVipPlus, isPkg, teamIcon, this, nickName, uid, userID);
            } catch (Exception e) {
                e.printStackTrace();
                appendImageSpanDefault(nickName + ": ", isTeam, isVip, isVipPlus, isPkg, teamIcon, this, nickName, uid, userID);
            }
        }

        /**
         * Starts one Glide load per needed badge and applies all spans together in
         * readyToSetSpannable once every load has finished or failed. When the shared icon config
         * is missing or no badge applies, it hands off to appendImageSpanDefault. The method is
         * synchronized on the holder.
         */
        protected synchronized void appendImageSpanAsync(String nickName, boolean isTeam, boolean isVip, boolean isVipPlus, String isPkg, String team_iconUrl,
                                                         RecyclerView.ViewHolder holder, String mNickname, String uid, String userID) {

            // Placeholder characters, one per badge, in the order team, vip, vipPlus, pkg; their
            // count is the offset where the nickname starts.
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


            SpannableStringBuilder style = new SpannableStringBuilder(builder.toString() + nickName);
            // Marks this text as the holder's latest, so callbacks from an earlier bind of a
            // recycled holder find a different pendingStyle and do nothing.
            pendingStyle = style;

            String s = null;
            NewStaticConfigEntity.RetDataBean.CommonIconConfig sCommonIconConfig = SSApplication.sCommonIconConfig;
            if (sCommonIconConfig != null && (isTeam||isVip || isVipPlus||"1".equals(isPkg))) {
                // Icons that are not needed count as already loaded; spans are applied once all are ready
                ConcurrentHashMap<String, Boolean> mLoadState = new ConcurrentHashMap<>();
                // Example: a VIP user with no team, no VIP plus and no package starts with team,
                // vipPlus and pkg already true, so the single vip callback completes the set.
                mLoadState.put("team", isTeam ? false : true);
                mLoadState.put("vip", isVip ? false : true);
                mLoadState.put("vipPlus", isVipPlus ? false : true);
                mLoadState.put("pkg", "1".equals(isPkg)? false : true);
                ConcurrentHashMap<String, Bitmap> bmCacheMap = new ConcurrentHashMap<>();
                // If the context check fails for a needed badge, no load starts, its flag stays
                // false, and readyToSetSpannable never sets this name line.
                if (isTeam && CommonUtils.isActivityValid(context)) {
                    // The team icon URL comes from teamIcon, which isTeam sets from the home or
                    // guest image.
                    s = team_iconUrl + "?imageMogr2/thumbnail/34x34";
                    Glide.with(context).asBitmap().load(s).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // Each icon is scaled to 34 by 34 pixels before caching, under the
                            // same key as its load flag.
                            bmCacheMap.put("team", LiveChatAdapter.imageScale(resource, 34, 34));
                            mLoadState.put("team", true);
                            readyToSetSpannable(mLoadState, bmCacheMap, style, isVip, isTeam, isVipPlus, isPkg, holder, mNickname, uid, userID, builder);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // A failed team load still marks its flag so the other icons are not
                            // held back; the team slot then gets no span because its bitmap is
                            // missing.
                            mLoadState.put("team", true);
                            readyToSetSpannable(mLoadState, bmCacheMap, style, isVip, isTeam, isVipPlus, isPkg, holder, mNickname, uid, userID, builder);
                        }
                    });
                }
                if (isVip && CommonUtils.isActivityValid(context)) {
                    Glide.with(context).asBitmap().load(sCommonIconConfig.getVipIcon()+"?imageMogr2/thumbnail/34x34").placeholder(R.drawable.mine_top_ordinary_member_icon_chat).error(R.drawable.mine_top_ordinary_member_icon_chat).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            bmCacheMap.put("vip", LiveChatAdapter.imageScale(resource, 34, 34));
                            mLoadState.put("vip", true);
                            readyToSetSpannable(mLoadState, bmCacheMap, style, isVip, isTeam, isVipPlus, isPkg, holder, mNickname, uid, userID, builder);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // A failed VIP load falls back to the bundled member icon, and the
                            // flag is only set when that drawable resolves.
                            Drawable bm = ContextCompat.getDrawable(context, R.drawable.mine_top_ordinary_member_icon_chat);
                            if (bm != null) {
                                bmCacheMap.put("vip", LiveChatAdapter.imageScale(BitmapUtils.drawableToBitmap(bm), 34, 34));
                                mLoadState.put("vip", true);
                                readyToSetSpannable(mLoadState, bmCacheMap, style, isVip, isTeam, isVipPlus, isPkg, holder, mNickname, uid, userID, builder);
                            }
                        }
                    });
                }
                if (isVipPlus && CommonUtils.isActivityValid(context)) {
                    Glide.with(context).asBitmap().load(sCommonIconConfig.getVipPlusIcon()+"?imageMogr2/thumbnail/34x34").placeholder(R.drawable.mine_top_profess_member_icon_chat).error(R.drawable.mine_top_profess_member_icon_chat).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            bmCacheMap.put("vipPlus", LiveChatAdapter.imageScale(resource, 34, 34));
                            mLoadState.put("vipPlus", true);
                            readyToSetSpannable(mLoadState, bmCacheMap, style, isVip, isTeam, isVipPlus, isPkg, holder, mNickname, uid, userID, builder);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // A failed VIP plus load sets its flag only when the bundled icon
                            // resolves.
                            Drawable bm = ContextCompat.getDrawable(context, R.drawable.mine_top_profess_member_icon_chat);
                            if (bm != null) {
                                bmCacheMap.put("vipPlus", LiveChatAdapter.imageScale(BitmapUtils.drawableToBitmap(errorDrawable), 34, 34));
                                mLoadState.put("vipPlus", true);
                                readyToSetSpannable(mLoadState, bmCacheMap, style, isVip, isTeam, isVipPlus, isPkg, holder, mNickname, uid, userID, builder);
                            }
                        }
                    });
                }
                if ("1".equals(isPkg) && CommonUtils.isActivityValid(context)) {
                    Glide.with(context).asBitmap().load(sCommonIconConfig.getPkgIcon()+"?imageMogr2/thumbnail/34x34").placeholder(R.drawable.ic_mine_top_pkg_icon_chat).error(R.drawable.ic_mine_top_pkg_icon_chat).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            bmCacheMap.put("pkg", LiveChatAdapter.imageScale(resource, 34, 34));
                            mLoadState.put("pkg", true);
                            readyToSetSpannable(mLoadState, bmCacheMap, style, isVip, isTeam, isVipPlus, isPkg, holder, mNickname, uid, userID, builder);
                        }
                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // A failed package load sets its flag only when the bundled package
                            // icon resolves.
                            Drawable bm = ContextCompat.getDrawable(context, R.drawable.ic_mine_top_pkg_icon_chat);
                            if (bm != null) {
                                bmCacheMap.put("pkg", LiveChatAdapter.imageScale(BitmapUtils.drawableToBitmap(errorDrawable), 34, 34));
                                mLoadState.put("pkg", true);
                                readyToSetSpannable(mLoadState, bmCacheMap, style, isVip, isTeam, isVipPlus, isPkg, holder, mNickname, uid, userID, builder);
                            }
                        }
                    });
                }
            } else {
                // Taken when the shared icon config is absent or no badge applies; with no badge,
                // the default builder sets the plain coloured name at once.
                try {
                    appendImageSpanDefault(nickName, isTeam, isVip, isVipPlus, isPkg, team_iconUrl, holder, mNickname, uid, userID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        /**
         * Called from every load callback; it acts only when all four flags are true and style is
         * still the holder's pendingStyle. A missing flag counts as not loaded.
         */
        protected void readyToSetSpannable(ConcurrentHashMap<String, Boolean> mLoadState,
                                           ConcurrentHashMap<String, Bitmap> bmCacheMap,
                                           SpannableStringBuilder style, boolean isVip,
                                           boolean isTeam, boolean isVipPlus, String isPkg,
                                           RecyclerView.ViewHolder holder, String mNickname,
                                           String uid, String userID, StringBuilder builder) {
            try {
                boolean isTeamLoaded = mLoadState.get("team") == null ? false : mLoadState.get("team").booleanValue();
                boolean isVipLoaded = mLoadState.get("vip") == null ? false : mLoadState.get("vip").booleanValue();
                boolean isVipPlusLoaded = mLoadState.get("vipPlus") == null ? false : mLoadState.get("vipPlus").booleanValue();
                boolean isPkgLoaded = mLoadState.get("pkg") == null ? false : mLoadState.get("pkg").booleanValue();
                if(isTeamLoaded && isVipLoaded && isVipPlusLoaded && isPkgLoaded && pendingStyle == style) {
                    setSpannableAfterLoadIcons(style,isVip,isTeam,isVipPlus,isPkg,holder,mNickname,uid,userID,builder,
                            bmCacheMap.get("team"),bmCacheMap.get("vip"),bmCacheMap.get("vipPlus"),bmCacheMap.get("pkg"));
                    // Clearing the maps after applying leaves every flag missing, so any later
                    // call for this bind reads them as false and does nothing.
                    bmCacheMap.clear();
                    mLoadState.clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * Places the icons on the placeholder spaces in the order team, vipPlus, vip, pkg, each at
         * the index equal to the number of earlier badges present. Example: no team, vip and
         * vipPlus set, pkg "1": the text starts with three spaces, vipPlus covers 0..1, vip 1..2
         * and pkg 2..3, and the name colour starts at 3.
         */
        public void setSpannableAfterLoadIcons(SpannableStringBuilder style, boolean isVip, boolean isTeam, boolean isVipPlus, String isPkg,
                                               RecyclerView.ViewHolder holder, String mNickname, String uid, String userID, StringBuilder builder,
                                               Bitmap teamDrawable, Bitmap vipDrawable,Bitmap vipPlusDrawable,Bitmap pkgDrawable) {
            // The team icon is skipped when its bitmap is null, as after a failed load; the other
            // slots pass their bitmaps as they are.
            if (isTeam && teamDrawable != null) {
                style.setSpan(new CenterAlignImageSpan(context, teamDrawable),
                        0,
                        1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (isVipPlus) {
                if (isTeam) {
                    style.setSpan(new CenterAlignImageSpan(context, vipPlusDrawable),
                            1,
                            2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    style.setSpan(new CenterAlignImageSpan(context, vipPlusDrawable),
                            0,
                            1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            if (isVip) {
                if (isTeam && isVipPlus) {
                    style.setSpan(new CenterAlignImageSpan(context, vipDrawable),
                            2,
                            3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (isTeam || isVipPlus) {
                    style.setSpan(new CenterAlignImageSpan(context, vipDrawable),
                            1,
                            2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    style.setSpan(new CenterAlignImageSpan(context, vipDrawable),
                            0,
                            1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            if ("1".equals(isPkg)) {
                if (isTeam && isVip && isVipPlus) {
                    style.setSpan(new CenterAlignImageSpan(context, pkgDrawable),
                            3,
                            4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ((isTeam && isVip) || (isTeam && isVipPlus) || (isVip && isVipPlus)) {
                    style.setSpan(new CenterAlignImageSpan(context, pkgDrawable),
                            2,
                            3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ((isTeam) || (isVip) || (isVipPlus)) {
                    style.setSpan(new CenterAlignImageSpan(context, pkgDrawable),
                            1,
                            2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    style.setSpan(new CenterAlignImageSpan(context, pkgDrawable),
                            0,
                            1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // The offset passed is the number of placeholder spaces, which is where the nickname
            // begins.
            setText(holder, style, mNickname, uid, userID, isVip || isVipPlus, builder.length() == 0 ? 0 : builder.length());
        }


        /**
         * Fallback builder that uses bundled resources for the VIP and VIP plus icons. With a team
         * badge it waits for the team icon from the network, scaled to 32 by 32, and applies all
         * spans in that callback; without one it applies the spans and sets the text at once. The
         * pkg placeholder gets no icon on this path.
         */
        protected void appendImageSpanDefault(String nickName, boolean isTeam, boolean isVip, boolean isVipPlus, String isPkg, String team_iconUrl,
                                              RecyclerView.ViewHolder holder, String mNickname, String uid, String userID) {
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
            SpannableStringBuilder style = new SpannableStringBuilder(builder.toString() + nickName);
            pendingStyle = style;

            // If the context check fails here, no load starts and the name line is not set for
            // this bind.
            if (isTeam) {
                if (CommonUtils.isActivityValid(context)) {
                    Glide.with(context).asBitmap().load(team_iconUrl + "?imageMogr2/thumbnail/34x34").into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            Bitmap bitmap = LiveChatAdapter.imageScale(resource, 32, 32);
                            style.setSpan(new CenterAlignImageSpan(context, bitmap),
                                    0,
                                    1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            if (isVipPlus) {
                                if (isTeam) {
                                    style.setSpan(new CenterAlignImageSpan(context, R.drawable.mine_top_profess_member_icon_chat),
                                            1,
                                            2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else {
                                    style.setSpan(new CenterAlignImageSpan(context, R.drawable.mine_top_profess_member_icon_chat), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                            if (isVip) {
                                if (isTeam && isVipPlus) {
                                    style.setSpan(new CenterAlignImageSpan(context, R.drawable.mine_top_ordinary_member_icon_chat),
                                            2,
                                            3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else if (isTeam || isVipPlus) {
                                    style.setSpan(new CenterAlignImageSpan(context, R.drawable.mine_top_ordinary_member_icon_chat), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else {
                                    style.setSpan(new CenterAlignImageSpan(context, R.drawable.mine_top_ordinary_member_icon_chat), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                            // Drops the result when the holder has been rebound since this load
                            // started.
                            if (pendingStyle == style) {
                                setText(holder, style, mNickname, uid, userID, (isVip || isVipPlus), builder.length() == 0 ? 0 : builder.length());
                            }
                        }
                    });
                }
            } else {
                // isTeam is false in this branch, so the VIP plus icon takes slot 0 and the VIP
                // icon takes slot 1 when VIP plus is present, otherwise slot 0.
                if (isVipPlus) {
                    if (isTeam) {
                        style.setSpan(new ImageSpan(context, R.drawable.mine_top_profess_member_icon_chat),
                                1,
                                2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        style.setSpan(new ImageSpan(context, R.drawable.mine_top_profess_member_icon_chat), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                if (isVip) {
                    if (isTeam && isVipPlus) {
                        style.setSpan(new ImageSpan(context, R.drawable.mine_top_ordinary_member_icon_chat),
                                2,
                                3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (isTeam || isVipPlus) {
                        style.setSpan(new ImageSpan(context, R.drawable.mine_top_ordinary_member_icon_chat), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        style.setSpan(new ImageSpan(context, R.drawable.mine_top_ordinary_member_icon_chat), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                setText(holder, style, mNickname, uid, userID, (isVip || isVipPlus), builder.length() == 0 ? 0 : builder.length());
            }
        }


        /**
         * Colours the nickname and its colon, from start to start + nickname length + 1, gold when
         * isVip is true and white otherwise, then shows the text; callers pass true for either VIP
         * or VIP plus. Example: start 2 and nickname "Ann" give end 6, covering "Ann:". An empty
         * nickname gives end 0, so no colour span is added. The own-user branch and the other
         * branch both pick the colour from isVip alone.
         */
        public void setText(RecyclerView.ViewHolder holder, SpannableStringBuilder style, String nickName, String currentUid, String cacheUid, boolean isVip, int start) {
            if (mTvUserName == null) {
                return;
            }
            int end = 0;
            if (!TextUtils.isEmpty(nickName)) {
                end = start + nickName.length() + 1;
            }
            if (!TextUtils.isEmpty(currentUid) && !TextUtils.isEmpty(cacheUid) && cacheUid.equals(currentUid)) {
                // Any exception from setting the span is swallowed, so the text is still shown
                // below, just without colour.
                try {
                    if (end > start) {
                        if (isVip) {
                            style.setSpan(new ForegroundColorSpan(Color.parseColor("#D99D27")), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        } else {
                            style.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    }
                } catch (Exception e) {
                }
            } else {
                try {
                    if (end > start) {
                        if (isVip) {
                            style.setSpan(new ForegroundColorSpan(Color.parseColor("#D99D27")), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        } else {
                            style.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    }
                } catch (Exception e) {
                }
            }
            mTvUserName.setText(style);
        }

        /**
         * Exact, case-sensitive match on the level string; VIP plus is read from a separate field
         * and checked by isVipPlus.
         */
        public boolean isVip(String data) {
            return TextUtils.equals("VIP", data);
        }

        /**
         * Matches the camp id against the home id, then the guest id, of the live entity and
         * records the matching image in teamIcon. An empty camp or no match clears teamIcon and
         * returns false.
         */
        public boolean isTeam(String data) {
            if (TextUtils.isEmpty(data)) {
                teamIcon = null;
                return false;
            }
            if (TextUtils.equals(liveUrlEntity.getHomeid(), data)) {
                teamIcon = liveUrlEntity.getHome_img();
                return true;
            } else if (TextUtils.equals(liveUrlEntity.getGuestid(), data)) {
                teamIcon = liveUrlEntity.getGuest_img();
                return true;
            } else {
                teamIcon = null;
                return false;
            }
        }

        public boolean isVipPlus(String data) {
            return TextUtils.equals("VIPPLUS", data);
        }
    }

    /**
     * Only one header is allowed, and a second call throws. The header gets full width and wrapped
     * height and is announced as an insert at position 0, which shifts every message row down by
     * one.
     */
    public void addHeaderView(View headerView) {
        if (haveHeaderView()) {
            throw new IllegalStateException("heard view has already exists!");
        } else {
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mHeaderView = headerView;
            notifyItemInserted(0);
        }
    }

    /**
     * Visibility changes keep the header in the item count, so a hidden header still occupies
     * position 0 and still offsets message indexes.
     */
    public void showHeaderView() {
        if (haveHeaderView()) {
            mHeaderView.setVisibility(View.VISIBLE);
        }
    }

    public void hideHeaderView() {
        if (haveHeaderView()) {
            mHeaderView.setVisibility(View.GONE);
        }
    }

    /**
     * Drops the header and announces its removal at position 0; message indexes then equal adapter
     * positions again.
     */
    public void removeHeaderView() {
        if (haveHeaderView()) {
            mHeaderView = null;
            notifyItemRemoved(0);
        }
    }

    private boolean isHeaderView(int position) {
        return haveHeaderView() && position == 0;
    }

    private boolean haveHeaderView() {
        return mHeaderView != null;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }
}
