/*
 * Renders one match entry of a schedule list as a FrameLayout: a header title, start time and
 * state text, a pay marker, text tags, a streamer tip strip, narrator text or a horizontal
 * sub-venue list, and an ad banner. Callers bind it with setData, which stores the entity,
 * position and menu id and merges any IM message for that match into the entity. setData then runs
 * updateData, which hides every optional view and shows what the match info calls for, and then
 * updateUI, which fills the title, the ad and the rooms. updateMatchInfoByIm replays setData with
 * the stored arguments. Attaching and detaching the view resumes and pauses the item's animations,
 * because list rows are recycled.
 */
package com.ixsatro.businessui.lib.pages.schedule.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.drawee.interfaces.DraweeController;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PEDeviceUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.demand.entity.PEDemandCommItemBean;
import com.ixsatro.business.lib.im.PEImBusManager;
import com.ixsatro.business.lib.imbus.entity.PEImBusEntity;
import com.ixsatro.business.lib.match.entity.PEMatchBaseInfoEntity;
import com.ixsatro.business.lib.match.entity.PEMatchRoomInfoEntity;
import com.ixsatro.business.lib.match.entity.PEPicInfoV2Entity;
import com.ixsatro.business.lib.match.entity.PEPicInfoV2ItemEntity;
import com.ixsatro.business.lib.match.entity.PEResInfoEntity;
import com.ixsatro.business.lib.utils.PEBizUtils;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.pages.schedule.listener.IPEOnItemClickListener;
import com.ixsatro.businessui.lib.pages.schedule.widget.PEStreamerTipView;
import com.ixsatro.businessui.lib.widget.PESpacesItemDecoration;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;
import com.ixsatro.ui.recyclerview.PERecyclerView;
import com.ixsatro.ui.util.PEFrescoUtils;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PEPVolumeAnim;
import com.ixsatro.ui.widget.PETextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 赛事item view
 */

public class PEItemScheduleMatchView extends FrameLayout {
    /**
     * Pay-type marker image at the top. updateData hides it on every bind and shows it only for a
     * non-empty marker URL when the match status is not "2".
     */
    protected PESizeSimpleDraweeView mTopTag;
    protected PETextView mDateText;
    protected PETextView mStateText;
    protected IPEOnItemClickListener mIPEOnItemClickListener;
    /**
     * The item currently bound. It is changed in place: updateDataFromIM merges IM fields into it
     * and updateAD may set its show-ad flag, so any other holder of the same object sees these
     * changes.
     */
    public PEDemandCommItemBean matchEntity;
    protected PESizeSimpleDraweeView adImage;
    /**
     * Kept, together with mMenuId, so that updateMatchInfoByIm can call setData again with the
     * same arguments.
     */
    protected int mPosition;
    protected String mMenuId;
    protected PETextView mTag1;
    protected PETextView mTag2;
    /**
     * Right side icon loaded from the live icon URL. Its layout params width and height are passed
     * to the loader as the size.
     */
    protected PESizeSimpleDraweeView item_match_right_Icon;//右侧场次icon
    /**
     * inflate is called with attachToRoot true, so it returns this view itself. root and this are
     * therefore the same object, and lookups through root search the inflated children.
     */
    public View root;
    /**
     * Shows narrator names only for a match with exactly one room whose match status is not "2".
     */
    protected PETextView roomNarrator;//房间播音员信息
    /**
     * Horizontal list of sub-venues, shown only when the match has more than one room. With a
     * single room the narrator text is shown instead.
     */
    private PERecyclerView mRvRoomList;//分会场集合
    private PEScheduleRoomAdapter mRoomAdapter;
    /**
     * Carries the main title text in every title layout. mTopTitleScroll is shown only in the live
     * marquee case, and only when venueLiveDesc is non-empty.
     */
    protected PETextView mTopTitleStatic;//固定标题
    protected PETextView mTopTitleScroll;//图标后标题
    //直播图标
    protected PEPVolumeAnim mTopImage;

    /**
     * Every use checks this view for null. updateData and bindStreamerTip hide it through hide,
     * and its animation is paused and resumed together with the item.
     */
    protected PEStreamerTipView mStreamerTip;//带货主播小条

    //中间内容区域对外暴露
    protected FrameLayout mMiddleContentContainer;
    protected PEIconFontView mEmojiIcon;

    // 添加IM数据更新标志
    protected boolean isImTriggered = false;

    /**
     * Each constructor calls init after the superclass constructor, so the layout is inflated
     * whether the view is created in code or from XML.
     */
    public PEItemScheduleMatchView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PEItemScheduleMatchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PEItemScheduleMatchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PEItemScheduleMatchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * RecyclerView attaches and detaches rows as they scroll, so animations stopped on detach are
     * restarted here.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        resumeItemAnimations();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pauseItemAnimations();
    }

    /**
     * Inflates the row layout into this view, sets the background color, and then looks up the
     * children. initViews runs during construction, so an override in a subclass runs before that
     * subclass's own field initializers.
     */
    public void init(Context context) {
        root = LayoutInflater.from(context).inflate(R.layout.pe_item_schedule_match, this, true);
        setBackgroundColor(getResources().getColor(com.ixsatro.ui.lib.R.color.pec070100));
        initViews();
    }

    /**
     * updateData and updateUI use most of these views without null checks, so the layout used here
     * must provide each of them.
     */
    protected void initViews() {
        mTopImage = root.findViewById(R.id.item_match_top_mage);
        mTopTitleStatic = root.findViewById(R.id.item_match_top_title_static);
        mTopTitleScroll = root.findViewById(R.id.item_match_top_title_scroll);
        mStreamerTip = root.findViewById(R.id.item_match_streamer_tip);
        mTopTag = root.findViewById(R.id.item_match_top_tag);
        mDateText = root.findViewById(R.id.item_match_middle_datestate_date);
        mStateText = root.findViewById(R.id.item_match_middle_datestate_state);
        item_match_right_Icon = root.findViewById(R.id.item_match_right_Icon);
        mTag1 = root.findViewById(R.id.tag1);
        mTag2 = root.findViewById(R.id.tag2);
        roomNarrator = root.findViewById(R.id.roomNarrator);
        adImage = root.findViewById(R.id.item_match_bottom_adimage);
        mRvRoomList = root.findViewById(R.id.item_match_bottom_room_list);
        //分会场
        mRoomAdapter = new PEScheduleRoomAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvRoomList.setLayoutManager(layoutManager);
        // The spacing values are given in dp and converted to pixels for the screen density. The
        // decoration is added once here, so rebinding does not stack extra spacing.
        PESpacesItemDecoration spacesItemDecoration = new PESpacesItemDecoration(PEScreenUtils.INSTANCE.dip2px(getContext(), 10),
                PEScreenUtils.INSTANCE.dip2px(getContext(), 3), 0, 0,
                PEScreenUtils.INSTANCE.dip2px(getContext(), 6));
        mRvRoomList.addItemDecoration(spacesItemDecoration);
        mRvRoomList.setAdapter(mRoomAdapter);
        //中间内容容器
        mMiddleContentContainer = root.findViewById(R.id.middle_content_container);
        //默认可见
        setVisibility(View.VISIBLE);
    }

    /**
     * Order matters: the IM merge must run before updateData and updateUI read the entity, or the
     * row shows stale values until the next bind. matchItemEntity must be non-null, because
     * updateData reads its show-ad flag first.
     */
    public void setData(PEDemandCommItemBean matchItemEntity, int position, String menuId) {
        matchEntity = matchItemEntity;
        mPosition = position;
        mMenuId = menuId;
        // 重置数据更新标志
        isImTriggered = false;
        // 首先尝试从IM获取最新数据
        updateDataFromIM();
        // 然后更新UI展示
        updateData(matchEntity);
        updateUI();
    }

    public void setOnItemClickListener(IPEOnItemClickListener callBack) {
        mIPEOnItemClickListener = callBack;
    }

    /**
     * Works from its parameter, which shadows the field; setData passes the field. Every optional
     * view is hidden first because a recycled row still holds the previous match's state, and the
     * branches below only turn views on.
     */
    public void updateData(PEDemandCommItemBean matchEntity) {
        //先重置视图
        mTopTag.setVisibility(GONE);
        if (mStreamerTip != null) {
            mStreamerTip.hide();
        }
        mDateText.setVisibility(GONE);
        mStateText.setVisibility(GONE);
        item_match_right_Icon.setVisibility(GONE);
        mTag2.setVisibility(GONE);
        mTag1.setVisibility(GONE);
        roomNarrator.setVisibility(GONE);
        // 默认不显示分会场集合
        mRvRoomList.setVisibility(GONE);
        // When the flag is set, the ad keeps its current visibility, and updateAD decides later in
        // the same setData call.
        if (!matchEntity.getIsShowAD()) {
            adImage.setVisibility(GONE);
        }
        //重置adImage背景
        adImage.setBackgroundColor(Color.TRANSPARENT);
        adImage.setBackgroundDrawable(null);
        mTopTitleStatic.setVisibility(GONE);
        mTopTitleScroll.setVisibility(GONE);
        // Stopped here so a recycled row never keeps animating. The realStatus check near the end
        // may start it again.
        mTopImage.stopAnim();
        if (null != matchEntity) {
            PEMatchBaseInfoEntity matchBaseInfo = matchEntity.getMatchBaseInfo();
            if (null != matchBaseInfo) {
                // 绑定/刷新带货主播滚动小条（内部会根据审核状态隐藏）
                bindStreamerTip(matchBaseInfo);
                // Match status "2" skips the pay marker entirely. For any other status the marker
                // URL is read from the nested picture info and shown only when non-empty.
                if (TextUtils.equals(matchBaseInfo.getMatchStatus(), "2")) {
                    //赛后不现实综合角标
                } else {
                    //这里是出现爱奇艺样式
                    PEPicInfoV2Entity picInfoV2Entity = matchEntity.getPicInfoV2();
                    if (null != picInfoV2Entity) {
                        if (picInfoV2Entity.getIqiyiAppV2() != null) {
                            PEPicInfoV2ItemEntity picInfoV2ItemEntity = picInfoV2Entity.getIqiyiAppV2();
                            if (picInfoV2ItemEntity.getPayTypeMarker() != null) {
                                String marker = picInfoV2ItemEntity.getPayTypeMarker();
                                if (null != mTopTag && !TextUtils.isEmpty(marker)) {
                                    mTopTag.setVisibility(VISIBLE);
                                    mTopTag.setImageURI(marker);
                                }
                            }
                        }
                    }
                }
                // The start time string is parsed with getLong and formatted as HH:mm. A string
                // that does not parse gives 0, which is then formatted as a seconds timestamp.
                if (null != matchBaseInfo.getMatchRoomStartTimeStamp()) {
                    String date = timestampToTimeString(getLong(matchBaseInfo.getMatchRoomStartTimeStamp()));
                    mDateText.setText(date);
                    mDateText.setVisibility(View.VISIBLE);
                }
                // Match status "3" hides the date even when a start time was just set.
                if (TextUtils.equals(matchBaseInfo.getMatchStatus(), "3")) {
                    mDateText.setVisibility(View.GONE);
                }
                String status = matchBaseInfo.getTimeDesc();
                // The color is set on every bind, even when the state text stays hidden because
                // timeDesc is empty, so a recycled row never keeps the match status "1" color.
                if (TextUtils.equals(matchBaseInfo.getMatchStatus(), "1")) {
                    //赛中时间文字变色
                    mStateText.setTextColor(getResources().getColor(com.ixsatro.ui.lib.R.color.pec140100));
                } else {
                    mStateText.setTextColor(getResources().getColor(com.ixsatro.ui.lib.R.color.pec010400));
                }
                if (null != mStateText && !TextUtils.isEmpty(status)) {
                    mStateText.setVisibility(View.VISIBLE);
                    mStateText.setText(status);
                }
                //右侧icon
                if (!TextUtils.isEmpty(matchBaseInfo.getLiveIcon())) {
                    item_match_right_Icon.setVisibility(View.VISIBLE);
                    PEFrescoUtils.INSTANCE.loadImageURI(
                            item_match_right_Icon,
                            matchBaseInfo.getLiveIcon(),
                            item_match_right_Icon.getLayoutParams().width,
                            item_match_right_Icon.getLayoutParams().height);
                }
                // Tags appear only for realStatus "2". Both flags are parsed through getInt, so a
                // null or non-numeric value counts as off. If highlight and review are both 1, 集锦
                // goes in mTag1 and 回放 in mTag2. If only one is 1, its label goes in mTag2. If
                // neither is 1 and liveType is "2", mTag2 shows 数据; otherwise no tag appears.
                if (TextUtils.equals(matchBaseInfo.getRealStatus(), "2")) {
                    boolean ishighLight = getInt(matchBaseInfo.getIsHighlight()) == 1;
                    boolean isReview = getInt(matchBaseInfo.getIsReview()) == 1;
                    if (ishighLight && isReview) {
                        setTagRoundRect(mTag1, "集锦", com.ixsatro.ui.lib.R.color.pec000000, com.ixsatro.ui.lib.R.color.pec000200);
                        setTagRoundRect(mTag2, "回放", com.ixsatro.ui.lib.R.color.pec000000, com.ixsatro.ui.lib.R.color.pec000200);
                    } else if (ishighLight) {
                        setTagRoundRect(mTag2, "集锦", com.ixsatro.ui.lib.R.color.pec000000, com.ixsatro.ui.lib.R.color.pec000200);
                    } else if (isReview) {
                        setTagRoundRect(mTag2, "回放", com.ixsatro.ui.lib.R.color.pec000000, com.ixsatro.ui.lib.R.color.pec000200);
                    } else {
                        if (TextUtils.equals(matchBaseInfo.getLiveType(), "2")) {
                            setTagRoundRect(mTag2, "数据", com.ixsatro.ui.lib.R.color.pec030200, com.ixsatro.ui.lib.R.color.pec010300);
                        }
                    }
                }
                // Only realStatus "1" shows the animated top icon. resumeItemAnimations checks
                // this visibility to decide whether to restart the animation after reattachment.
                if (TextUtils.equals(matchBaseInfo.getRealStatus(), "1")) {
                    //放开动画
                    mTopImage.setVisibility(View.VISIBLE);
                    mTopImage.setPEColor(getResources().getColor(com.ixsatro.ui.lib.R.color.pec230500));
                    mTopImage.startAnim();
                } else {
                    mTopImage.setVisibility(View.GONE);
                    mTopImage.stopAnim();
                }
            }
        }
    }

    /**
     * 绑定/刷新主播滚动小条：
     * - 仅当有描述文案且未下播时显示，否则隐藏；
     * - 审核状态直接隐藏。
     */
    private void bindStreamerTip(PEMatchBaseInfoEntity baseInfo) {
        // The checks run in a fixed order. A missing view or missing info returns without touching
        // the strip. The auditing flag then hides it regardless of the data. An empty description
        // or streamer status "2" hides it next. Otherwise the strip is bound with living true only
        // for status "1", so any other status with a description shows it as not living.
        if (null == mStreamerTip || null == baseInfo) {
            PELogUtils.INSTANCE.i("scheduleItem", "streamerTip skip viewNull=" + (null == mStreamerTip) + " infoNull=" + (null == baseInfo));
            return;
        }
        String desc = baseInfo.getStreamerDesc();
        // 审核状态统一隐藏
        if (shouldHideStreamerTip()) {
            PELogUtils.INSTANCE.i("scheduleItem", "streamerTip hide auditing matchId=" + baseInfo.getMatchId());
            mStreamerTip.hide();
            return;
        }
        // 已下播或描述为空直接隐藏
        if (TextUtils.isEmpty(desc) || TextUtils.equals("2", baseInfo.getStreamerStatus())) {
            PELogUtils.INSTANCE.i("scheduleItem", "streamerTip hide descOrEnded matchId=" + baseInfo.getMatchId() + " descEmpty=" + TextUtils.isEmpty(desc) + " status=" + baseInfo.getStreamerStatus());
            mStreamerTip.hide();
            return;
        }
        boolean isLiving = TextUtils.equals("1", baseInfo.getStreamerStatus());
        PELogUtils.INSTANCE.i("scheduleItem", "streamerTip bind matchId=" + baseInfo.getMatchId() + " desc=" + desc + " status=" + baseInfo.getStreamerStatus() + " living=" + isLiving + " avatar=" + baseInfo.getStreamerAvatar());
        mStreamerTip.bind(desc, isLiving, baseInfo.getStreamerAvatar());
    }

    /**
     * 审核状态下不展示主播条
     */
    private boolean shouldHideStreamerTip() {
        // Queried from the host on every bind, so a change in auditing state takes effect at the
        // next binding.
        return PEBusinessUILib.INSTANCE.getHostApi().getPEScheduleBaseContract().isAuditing();
    }

    /**
     * Title, ad and rooms each read the matchEntity field, not a parameter. They often leave a
     * view untouched when data is missing and rely on updateData having hidden it, so updateData
     * should run first, as it does in setData.
     */
    public void updateUI() {
        setTopInfoTitle();
        updateAD();
        updateRoom();
    }

    private void updateRoom() {
        // A null room list leaves the narrator text and the list as updateData left them, hidden.
        // An empty list skips both branches but still reaches the status check below.
        if (null != matchEntity) {
            if (null != matchEntity.getMatchAllRoomInfos()) {
                List<PEMatchRoomInfoEntity> matchRoomInfoEntities = matchEntity.getMatchAllRoomInfos();
                if (matchRoomInfoEntities.size() > 0) {
                    if (matchRoomInfoEntities.size() == 1) {
                        //当只有1个分会场时，只显示播音员信息
                        String narrator = "";
                        // Non-empty names are joined with single spaces and empty names are
                        // skipped. For example, narrator names "A", "" and "C" give "A C".
                        for (PEMatchRoomInfoEntity room : matchRoomInfoEntities) {
                            if (!TextUtils.isEmpty(room.getNarrator1Name())) {
                                narrator = room.getNarrator1Name();
                            }
                            if (!TextUtils.isEmpty(room.getNarrator2Name())) {
                                narrator = narrator + " " + room.getNarrator2Name();
                            }
                            if (!TextUtils.isEmpty(room.getNarrator3Name())) {
                                narrator = narrator + " " + room.getNarrator3Name();
                            }
                        }
                        if (!TextUtils.isEmpty(narrator)) {
                            roomNarrator.setText(narrator);
                            roomNarrator.setVisibility(View.VISIBLE);
                        } else {
                            roomNarrator.setVisibility(GONE);
                        }
                        // 单会场不展示分会场列表
                        mRvRoomList.setVisibility(GONE);
                    } else {
                        //当有多个分会场时，要展示列表，此时不展示播音员
                        //设置适配器
                        roomNarrator.setVisibility(GONE);
                        // With several rooms, the list is shown and a new click listener is set on
                        // every bind. A click opens the room's Android URI through the router only
                        // when both the jump info and its URI are present.
                        mRvRoomList.setVisibility(View.VISIBLE);
                        mRoomAdapter.setData(matchRoomInfoEntities);
                        mRoomAdapter.setOnItemClickListener(new PEScheduleRoomAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(PEMatchRoomInfoEntity roomInfoEntity, int position) {
                                if (null != roomInfoEntity && null != roomInfoEntity.getJumpInfo()) {
                                    if (!TextUtils.isEmpty(roomInfoEntity.getJumpInfo().getIxsatroAndroidUri())) {
                                        PEBusinessLib.INSTANCE.getRouterApi().jumpToWithUri(getContext(), PEBizUtils.replaceUri(roomInfoEntity.getJumpInfo().getIxsatroAndroidUri(), ""));
                                    }
                                }
                            }
                        });
                    }
                }
                // Runs after either branch. For match status "2" the narrator text is hidden even
                // when a single room supplied names.
                PEMatchBaseInfoEntity baseInfo = matchEntity.getMatchBaseInfo();
                if (null != baseInfo) {
                    if (TextUtils.equals(baseInfo.getMatchStatus(), "2")) {
                        //播音员信息不展示
                        roomNarrator.setVisibility(GONE);
                    }
                }
            }
        }
    }

    /**
     * 更新广告位
     */

    public void updateAD() {
        // The ad is considered only when realStatus is "0" or "1" or the entity already has its
        // show-ad flag. If this condition fails, or the long picture is null or empty, the ad is
        // hidden.
        if (null != matchEntity && null != matchEntity.getMatchBaseInfo()) {
            /**
             * resInfo in AD
             */
            PEResInfoEntity resInfo = matchEntity.getMatchBaseInfo().getResInfo();
            if (TextUtils.equals(matchEntity.getMatchBaseInfo().getRealStatus(), "0") ||
                    TextUtils.equals(matchEntity.getMatchBaseInfo().getRealStatus(), "1") ||
                    matchEntity.getIsShowAD()) {
                if (null != resInfo && resInfo.getAndroidLongPic() != null) {
                    String longPic = resInfo.getAndroidLongPic();
                    if (!TextUtils.isEmpty(longPic)) {
                        String suffix = longPic.substring(longPic.lastIndexOf("."));
                        if (!TextUtils.isEmpty(suffix)) {
                            PELogUtils.INSTANCE.d("updateAD", "updateAD=" + longPic);
                            suffix = suffix.toUpperCase();
                            // Setting the flag means later bindings of the same entity pass the
                            // condition above, and updateData keeps the ad visible, whatever the
                            // real status becomes.
                            matchEntity.setIsShowAD(true);
                            adImage.setVisibility(View.VISIBLE);
                            int screenWidth = PEScreenUtils.INSTANCE.getScreenWidth(getContext());
                            int screenHeight = PEScreenUtils.INSTANCE.getScreenHeight(getContext());
                            // The full-width layout is used in a pad environment, on host pad
                            // devices, and when isDeviceFolded reports true for the current screen
                            // size.
                            boolean isScreenFolded = PEScreenUtils.INSTANCE.isDeviceFolded(getContext(), screenWidth, screenHeight);
                            boolean isIQYPad = PEBusinessLib.INSTANCE.getHostApi().isIqyPadDevice();
                            boolean isFullWidth = PEDeviceUtils.INSTANCE.isPADEnv(getContext()) || isIQYPad || isScreenFolded;
                            if (isFullWidth) {
                                //取背景色
                                try {
                                    String colorStr = resInfo.getMatchScheduleColor();
                                    if (!TextUtils.isEmpty(colorStr)) {
                                        int color = Color.parseColor(colorStr);
                                        adImage.setBackgroundColor(color);
                                    }
                                } catch (Exception e) {
                                }
                            } else {
                                adImage.setBackgroundColor(Color.TRANSPARENT);
                                adImage.setBackgroundDrawable(null);
                            }
                            // If the controller's content description already equals this URL, the
                            // image is treated as already loaded. The method then returns before
                            // changing the scale type or layout params and before reloading.
                            DraweeController controller = adImage.getController();
                            if (null != controller) {
                                if (null != controller.getContentDescription()) {
                                    if (controller.getContentDescription().equals(longPic)) {
                                        return;
                                    }
                                }
                            }
                            // In the full-width case the image is centered inside a match-parent
                            // box with the dp32 dimension as its height and no padding. Otherwise
                            // it is stretched with FIT_XY. In both cases the loader is given the
                            // screen width.
                            if (isFullWidth) {
                                adImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                ViewGroup.LayoutParams layoutParams = adImage.getLayoutParams();
                                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                layoutParams.height = getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp32);
                                adImage.setLayoutParams(layoutParams);
                                adImage.setPadding(0, 0, 0, 0);
                            } else {
                                adImage.setScaleType(ImageView.ScaleType.FIT_XY);
                            }
                            int w = screenWidth;
                            if (isFullWidth) {
                                w = w - getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp32);
                            }
                            PEFrescoUtils.INSTANCE.loadImageAdaptiveWidthAndHeight3(
                                    adImage,
                                    longPic,
                                    screenWidth);
                        }
                        // The listener reads resInfo from this binding and routes to its V2
                        // Android URI only when that URI is non-empty. Otherwise a tap does
                        // nothing.
                        adImage.setOnClickListener(
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!TextUtils.isEmpty(resInfo.getAndroidJumpUriV2())) {
                                            PEBusinessLib.INSTANCE.getRouterApi().jumpToWithUri(getContext(), PEBizUtils.replaceUri(resInfo.getAndroidJumpUriV2(), ""));
                                        }
                                    }
                                });
                    } else {
                        adImage.setVisibility(GONE);
                    }
                } else {
                    adImage.setVisibility(GONE);
                }
            } else {
                adImage.setVisibility(GONE);
            }
        } else {
            adImage.setVisibility(GONE);
        }
    }

    /**
     * 设置头部标题
     */
    @SuppressLint("SetTextI18n")
    public void setTopInfoTitle() {
        // Picks one of several title layouts from leagueType. When no branch sets text, the title
        // views keep the hidden state updateData gave them. Types "1" and "8" show the league
        // title as it is, even if it is empty.
        if (null != matchEntity) {
            PEMatchBaseInfoEntity matchBaseInfo = matchEntity.getMatchBaseInfo();
            if (null != matchBaseInfo) {
                //设置标题
                if (TextUtils.equals("1", matchBaseInfo.getLeagueType()) ||
                        TextUtils.equals("8", matchBaseInfo.getLeagueType())) {
                    String titleText = matchBaseInfo.getLeagueTitle();
                    //标题静态无滚动
                    mTopTitleStatic.setVisibility(View.VISIBLE);
                    mTopTitleStatic.setText(titleText);
                    mTopTitleScroll.setVisibility(GONE);
                } else if (TextUtils.equals("2", matchBaseInfo.getLeagueType()) && matchBaseInfo.getIsShowMatchup() == 1) {
                    // Type "2" with isShowMatchup 1 builds the title from the first sub-match's
                    // league title and this match's venue fields. If there are no sub-matches, or
                    // the first one is null, it falls back to this match's own league title.
                    List<PEMatchBaseInfoEntity> subMatchBaseInfoEntityList = matchEntity.getSubMatchBaseInfo();
                    if (null != subMatchBaseInfoEntityList && subMatchBaseInfoEntityList.size() > 0) {
                        PEMatchBaseInfoEntity subMatchBaseInfoEntity = subMatchBaseInfoEntityList.get(0);
                        if (null != subMatchBaseInfoEntity) {
                            //正常信息：leagueTitle venueName  直播：venueNameDesc   直播滚动： venueLiveDesc
                            if (TextUtils.equals(matchBaseInfo.getRealStatus(), "1")) {
                                // With realStatus "1" and match status "1", the sub-match title
                                // and venue name are joined by one space and shown without
                                // scrolling.
                                if (TextUtils.equals(matchBaseInfo.getMatchStatus(), "1")) {
                                    //文案不滚动
                                    String text = subMatchBaseInfoEntity.getLeagueTitle() + " " + matchBaseInfo.getVenueName();
                                    mTopTitleStatic.setVisibility(View.VISIBLE);
                                    mTopTitleStatic.setText(text);
                                    mTopTitleScroll.setVisibility(GONE);
                                } else {
                                    //营销文案滚动
                                    StringBuilder leagueTitleSb = new StringBuilder();
                                    if (!TextUtils.isEmpty(subMatchBaseInfoEntity.getLeagueTitle())) {
                                        leagueTitleSb.append(" " + subMatchBaseInfoEntity.getLeagueTitle());
                                    }

                                    String venueDesc = matchBaseInfo.getVenueNameDesc();//固定标题
                                    String venueLiveDesc = matchBaseInfo.getVenueLiveDesc();//滚动标题
                                    SpannableString ss;
                                    StringBuilder sb = new StringBuilder();
                                    if (!TextUtils.isEmpty(leagueTitleSb.toString())) {
                                        sb.append(leagueTitleSb.toString());
                                    }
                                    if (!TextUtils.isEmpty(venueDesc)) {
                                        if (sb.length() > 0) {
                                            sb.append(" ");
                                        }
                                        sb.append(venueDesc);
                                    }
                                    // For example, with an empty sub-match title, venueDesc "Hall"
                                    // and venueLiveDesc "Go", sb becomes "Hall " and the span
                                    // computed below covers 0 to 4. The trailing space is added
                                    // only when sb already has text.
                                    if (sb.length() > 0) {
                                        if (!TextUtils.isEmpty(venueLiveDesc)) {
                                            sb.append(" ");
                                        }
                                    }
                                    ss = new SpannableString(sb.toString());
                                    if (!TextUtils.isEmpty(venueDesc)) {
                                        // The offset must match how sb was built: leagueTitleSb comes first,
                                        // then one space, then venueDesc. For example, with leagueTitleSb "
                                        // NBA" (length 4) and venueDesc "Hall", sb is " NBA Hall",
                                        // so the span covers 5 to 9, which is exactly "Hall".
                                        int venueStart = leagueTitleSb.length();
                                        if (leagueTitleSb.length() > 0) {
                                            venueStart += 1; // 加1是因为加了一个空格
                                        }
                                        int venueEnd = venueStart + venueDesc.length();
                                        ForegroundColorSpan venueSpan = new ForegroundColorSpan(getResources().getColor(com.ixsatro.ui.lib.R.color.pec000100));
                                        ss.setSpan(venueSpan, venueStart, venueEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                    mTopTitleStatic.setVisibility(View.VISIBLE);
                                    mTopTitleStatic.setText(ss);
                                    if (!TextUtils.isEmpty(venueLiveDesc)) {
                                        mTopTitleScroll.setVisibility(View.VISIBLE);
                                        mTopTitleScroll.setMarqueeEnable(true);
                                        mTopTitleScroll.setText(venueLiveDesc);
                                    } else {
                                        mTopTitleScroll.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                // When realStatus is not "1", each non-empty part is prefixed by a
                                // space. Sub-match title "Cup" and venue "Arena" give " Cup
                                // Arena". If both are empty, the title is empty but still shown.
                                String titleText = "";
                                if (!TextUtils.isEmpty(subMatchBaseInfoEntity.getLeagueTitle())) {
                                    titleText = " " + subMatchBaseInfoEntity.getLeagueTitle();
                                }
                                if (!TextUtils.isEmpty(matchBaseInfo.getVenueName())) {
                                    titleText = titleText + " " + matchBaseInfo.getVenueName();
                                }
                                mTopTitleStatic.setVisibility(View.VISIBLE);
                                mTopTitleStatic.setText(titleText);
                                mTopTitleScroll.setVisibility(GONE);
                            }
                        } else {
                            if (!TextUtils.isEmpty(matchBaseInfo.getLeagueTitle())) {
                                mTopTitleStatic.setVisibility(View.VISIBLE);
                                mTopTitleStatic.setText(matchBaseInfo.getLeagueTitle());
                                mTopTitleScroll.setVisibility(GONE);
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(matchBaseInfo.getLeagueTitle())) {
                            mTopTitleStatic.setVisibility(View.VISIBLE);
                            mTopTitleStatic.setText(matchBaseInfo.getLeagueTitle());
                            mTopTitleScroll.setVisibility(GONE);
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(matchBaseInfo.getLeagueTitle())) {
                        mTopTitleStatic.setVisibility(View.VISIBLE);
                        mTopTitleStatic.setText(matchBaseInfo.getLeagueTitle());
                        mTopTitleScroll.setVisibility(GONE);
                    }
                }
            }
        }
    }

    /**
     * 接受im实时更新
     */
    public void updateMatchInfoByIm() {
        // Runs the full binding again with the stored entity, position and menu id, so the latest
        // IM message is merged and every section is redrawn.
        isImTriggered = true;
        setData(matchEntity, mPosition, mMenuId);
    }

    /**
     * 从IM系统获取最新数据更新当前实体
     */
    private void updateDataFromIM() {
        // The map is keyed by match id. When it holds a message for this match, updateByImMsgDTO
        // writes it into the bound entity itself, not into a copy.
        HashMap<String, PEImBusEntity.MsgDTO> imDataMap = PEImBusManager.getInstance().getIMBusEntity();
        if (!PECommonUtils.INSTANCE.isMapEmpty(imDataMap) && matchEntity != null && matchEntity.getMatchBaseInfo() != null) {
            String matchId = matchEntity.getMatchBaseInfo().getMatchId();
            PEImBusEntity.MsgDTO latestData = imDataMap.get(matchId);
            if (latestData != null) {
                // 用IM数据更新实体字段
                matchEntity.updateByImMsgDTO(latestData);
            }
        }
    }

    /**
     * 时间戳转时间（精确到分） 该方法将时间戳（long类型）转换为精确到分的时间字符串（如 11:50）
     *
     * @param timestamp 秒级或毫秒级时间戳
     * @return 格式化后的时间字符串
     */
    public String timestampToTimeString(long timestamp) {
        // 判断是否为秒级时间戳，若是则转换为毫秒级
        if (timestamp > 1_000_000_000_000L) {
            // Values above 1_000_000_000_000 are taken as milliseconds. Smaller values are taken
            // as seconds and multiplied by 1000, so 1_500_000_000 becomes 1_500_000_000_000. A 0
            // from a failed parse therefore formats the epoch instant.
            return formatTimestamp(timestamp);
        } else {
            // 秒级时间戳转换为毫秒级
            return formatTimestamp(timestamp * 1000L);
        }
    }

    private String formatTimestamp(long timestamp) {
        // A new formatter is created per call, using the default locale and time zone, so the hour
        // shown follows the device's zone. Only hour and minute are kept, so the day is dropped.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(timestamp));
    }

    /**
     * Exposes the middle container so callers or subclasses can place their own content in the
     * row.
     */
    public FrameLayout getMiddleContentContainer() {
        return mMiddleContentContainer;
    }

    //------------------------------------------通用方法----------------------------------------------

    public int getInt(String num) {
        // Any exception yields 0, including the one Integer.parseInt throws for null. For example,
        // "1" gives 1, while " 1" and "abc" both give 0.
        try {
            return Integer.parseInt(num);
        } catch (Exception e) {
            return 0;
        }
    }

    public long getLong(String num) {
        // Follows the same contract for long values, so a malformed start time string maps to 0.
        try {
            return Long.parseLong(num);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * An empty label hides the view and returns. Otherwise a new rounded GradientDrawable with a
     * dp3 radius and the container color becomes the background, and the content color is used for
     * the text. Both color arguments are resource ids, not color values.
     */
    private void setTagRoundRect(PETextView view, String text, int colorContainer, int colorContent) {
        if (view != null) {
            if (!TextUtils.isEmpty(text)) {
                view.setVisibility(VISIBLE);
            } else {
                view.setVisibility(GONE);
                return;
            }
            view.setText(text);
            GradientDrawable drawable = new GradientDrawable();
            int color = getResources().getColor(colorContainer);
            drawable.setColor(color);
            drawable.setCornerRadius(getContext().getResources().getDimension(com.ixsatro.ui.lib.R.dimen.dp3));
            view.setBackground(drawable);
            view.setTextColor(getResources().getColor(colorContent));
        }
    }

    /**
     * Exceptions are swallowed so detaching a row never fails. The live icon is stopped, the
     * streamer strip is paused, and an animated ad image is stopped only if it is running.
     */
    private void pauseItemAnimations() {
        try {
            if (mTopImage != null) {
                mTopImage.stopAnim();
            }
            if (mStreamerTip != null) {
                mStreamerTip.pauseAnim();
            }
            // 停止当前Item内AD的动画
            if (adImage != null) {
                DraweeController controller = adImage.getController();
                if (controller != null) {
                    Animatable animatable = controller.getAnimatable();
                    if (animatable != null && animatable.isRunning()) {
                        animatable.stop();
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void resumeItemAnimations() {
        try {
            // The live icon restarts only when visible, so rows whose real status is not "1" stay
            // still. The ad animation starts only if the controller has one and it is stopped.
            if (mTopImage != null && mTopImage.getVisibility() == VISIBLE) {
                mTopImage.startAnim();
            }
            if (mStreamerTip != null) {
                mStreamerTip.resumeAnim();
            }
            if (adImage != null) {
                DraweeController controller = adImage.getController();
                if (controller != null) {
                    Animatable animatable = controller.getAnimatable();
                    if (animatable != null && !animatable.isRunning()) {
                        animatable.start();
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }
}
