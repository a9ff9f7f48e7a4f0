/*
 * Renders one topic-page cheer banner: lead text, a cheer count, trailing text, an optional cheer
 * button and background image, and a flipping list of notifications. Binding a model through
 * setData redraws the cell and fires a query request. A button tap logs an event, sends a
 * logged-out user to login, and otherwise fires a click request. The reply to either request is
 * merged by updateCheerInfoWithRemote, which keeps the highest count among the server reply, the
 * live IM map and the count already held. The count and rank are kept as strings on the shared
 * model and are set to "0" when empty so that they always parse.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.business.lib.globalConfig.PEImTopicCheerEntity;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.AppUrl;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.entity.TopicHotspotEntity;
import com.ixsatro.mobile.video.FirstModule.TopicPage.entity.TopicPageCheerInfoEntity;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageCheerModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;

import java.util.HashMap;

public class TYTopicPageCheerCell extends TopicBaseItem {
    private View mVfNotificationsContainer;
    private ViewFlipper mVfNotifications;
    private ImageView mIvNotificationBg;
    private ImageView mIvCheerBg;
    private TextView mTvCheerContent1;
    private TextView mTvCheerNum;
    private TextView mTvCheerContent2;
    private ImageView mBtnCheer;

    /**
     * Set only by setData. requestCheerClick, requestCheerQuery, setCheerNum and
     * setNotificationData read it without a null check, so they rely on setData having run first.
     */
    private TYTopicPageCheerModel mTYTopicPageCheerModel;
    private View mRootView;

    public TYTopicPageCheerCell(Context context) {
        super(context);
        init(context);
    }

    public TYTopicPageCheerCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYTopicPageCheerCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onItemDetached() {

    }

    /**
     * Every constructor calls this. It inflates the layout into this view, binds the child views,
     * wires the button, sets the flip animations, and applies the bottom margin and theme colours
     * once at construction.
     */
    public void init(Context mContext) {
        this.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(mContext).inflate(R.layout.item_topic_cheer, this);

        mRootView = findViewById(R.id.rl_root);
        mVfNotifications = findViewById(R.id.vf_topic_cheer_notifications);
        mVfNotificationsContainer = findViewById(R.id.fl_topic_cheer_notification_container);
        mIvNotificationBg = findViewById(R.id.iv_topic_cheer_notification_bg);
        mIvCheerBg = findViewById(R.id.iv_topic_cheer_bg);
        mTvCheerContent1 = findViewById(R.id.tv_topic_cheer_content1);
        mTvCheerNum = findViewById(R.id.tv_topic_cheer_num);
        mTvCheerContent2 = findViewById(R.id.tv_topic_cheer_content2);
        mBtnCheer = findViewById(R.id.btn_topic_cheer);
        // The click event is logged before the login check, so a tap by a logged-out user is still
        // recorded even though it only opens login and sends no request.
        mBtnCheer.setOnClickListener(v -> {
            if (mTYTopicPageCheerModel != null && !StringUtils.isEmpty(mTYTopicPageCheerModel.clickDataPostString)) {
                RSDataPost.shared().addEvent(mTYTopicPageCheerModel.clickDataPostString);
            }

            if (!LoginUtils.isLogin()) {
                LoginUtils.login(getContext());
                return;
            }
            requestCheerClick();
        });

        // The flipper plays these animations each time it swaps the visible notification.
        mVfNotifications.setInAnimation(mContext, R.anim.maquee_in);
        mVfNotifications.setOutAnimation(mContext, R.anim.maquee_out);

        setBottomMargin(mRootView);
        setThemeColors();
    }

    /**
     * Only a TYTopicPageCheerModel changes the view; any other data reaches the base class but
     * leaves this cell as it was.
     */
    @Override
    public void setData(Object data, boolean isScroll, int scrollDectected) {
        super.setData(data, isScroll, scrollDectected);
        if (data instanceof TYTopicPageCheerModel) {
            mTYTopicPageCheerModel = (TYTopicPageCheerModel) data;
            //更新数据
            requestCheerQuery();

            mTvCheerContent1.setText(mTYTopicPageCheerModel.text1);
            setCheerNum();
            mTvCheerContent2.setText(mTYTopicPageCheerModel.text2);

            // When the URL is empty the button is set to GONE instead of keeping an image from an
            // earlier bind.
            if (!StringUtils.isEmpty(mTYTopicPageCheerModel.fightingButtonPic)) {
                mBtnCheer.setVisibility(View.VISIBLE);
                if (GlideImageUtils.isContextValid(getContext())) Glide.with(getContext()).load(mTYTopicPageCheerModel.fightingButtonPic).into(mBtnCheer);
            } else {
                mBtnCheer.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(mTYTopicPageCheerModel.backImgUrl)) {
                mIvCheerBg.setVisibility(View.VISIBLE);
                if (GlideImageUtils.isContextValid(getContext())) Glide.with(getContext()).load(mTYTopicPageCheerModel.backImgUrl).into(mIvCheerBg);
            } else {
                mIvCheerBg.setVisibility(View.GONE);
            }

            // Clearing the children and stopping the flipper before rebuilding keeps a rebind from
            // adding to the previous model's notifications.
            stopNotificationFlipping();
            if (CommonUtils.isListNotEmpty(mTYTopicPageCheerModel.mTopicNotificationEntities)) {
                mVfNotificationsContainer.setVisibility(View.VISIBLE);

                setNotificationData();
                checkNotificationAutoStart();

                if (StringUtils.isNotEmpty(mTYTopicPageCheerModel.resBackPic)) {
                    mIvNotificationBg.setVisibility(View.VISIBLE);
                    if (GlideImageUtils.isContextValid(getContext())) Glide.with(getContext()).load(mTYTopicPageCheerModel.resBackPic).into(mIvNotificationBg);
                } else {
                    mIvNotificationBg.setVisibility(View.GONE);
                }
            } else {
                mVfNotificationsContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Removes every child, stops any running flip and turns off auto start, leaving an empty, idle
     * flipper.
     */
    private void stopNotificationFlipping() {
        mVfNotifications.removeAllViews();
        mVfNotifications.stopFlipping();
        mVfNotifications.setAutoStart(false);
    }

    /**
     * With a single notification the flipper stays still; flipping starts only when the list has
     * two or more entries.
     */
    private void checkNotificationAutoStart() {
        if (CommonUtils.isListNotEmpty(mTYTopicPageCheerModel.mTopicNotificationEntities) && mTYTopicPageCheerModel.mTopicNotificationEntities.size() > 1) {
            mVfNotifications.setAutoStart(true);
            mVfNotifications.startFlipping();
        }
    }

    /**
     * Builds one flipper child per notification entity, in list order.
     */
    private void setNotificationData() {
        if (CommonUtils.isListNotEmpty(mTYTopicPageCheerModel.mTopicNotificationEntities)) {
            // The colour comes from the model's resTextColor, with the colour resource as the
            // fallback; the same colour tints the arrow.
            int defaultTextColor = ColorUtils.parseRgba(mTYTopicPageCheerModel.resTextColor, ContextCompat.getColor(getContext(), R.color.color_ffd757));
            for (TopicHotspotEntity item : mTYTopicPageCheerModel.mTopicNotificationEntities) {
                // The view is inflated with attachToRoot false, so an entity skipped by the next
                // check leaves no child in the flipper.
                View contentContainer = LayoutInflater.from(getContext()).inflate(R.layout.item_topic_cheer_notification, mVfNotifications, false);
                ImageView iconImageView = contentContainer.findViewById(R.id.iv_topic_cheer_notification_icon);
                TextView titleTextView = contentContainer.findViewById(R.id.tv_topic_cheer_notification_content);
                ImageView arrowImageView = contentContainer.findViewById(R.id.iv_topic_cheer_notification_arrow);

                if (item.specialBaseInfo == null || StringUtils.isEmpty(item.specialBaseInfo.title)) continue;

                // Width kept back from the title: 12 + 12 + 20 = 44 dp, or 64 dp when the icon
                // shows. The title's maximum width is then the screen width minus 14 dp minus that
                // amount. It is set only when the arrow is shown.
                int totalWidth = ScreenUtils.dip2px(getContext(), 12 + 12 + 20);

                if (item.picInfo != null && !StringUtils.isEmpty(item.picInfo.recommendPicOrigin)) {
                    iconImageView.setVisibility(View.VISIBLE);
                    if (GlideImageUtils.isContextValid(getContext())) Glide.with(getContext()).load(item.picInfo.recommendPicOrigin).into(iconImageView);
                    totalWidth = totalWidth + ScreenUtils.dip2px(getContext(), 20);
                } else {
                    iconImageView.setVisibility(View.GONE);
                }

                titleTextView.setTextColor(defaultTextColor);
                titleTextView.setText(item.specialBaseInfo.title);

                if (item.jumpInfo != null && !StringUtils.isEmpty(item.jumpInfo.ixsatroAndroidUri)) {
                    arrowImageView.setColorFilter(defaultTextColor);
                    arrowImageView.setVisibility(View.VISIBLE);

                    titleTextView.setMaxWidth(ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dip2px(getContext(), 14) - totalWidth);
                } else {
                    arrowImageView.setVisibility(View.GONE);
                }

                // The click handler does not use the captured item; it reads the tag of the child
                // the flipper is currently showing, so the tag must hold the entity.
                contentContainer.setTag(item);
                contentContainer.setOnClickListener(v -> {
                    TopicHotspotEntity hotspotEntity = getMarqueeClickedData();
                    if (hotspotEntity == null) return;

                    if (hotspotEntity.jumpInfo != null && StringUtils.isNotEmpty(hotspotEntity.jumpInfo.ixsatroAndroidUri)) {
                        RSRouter.shared().jumpToWithUri(getContext(), hotspotEntity.jumpInfo.ixsatroAndroidUri);
                        // The event string is the model's notification prefix with the entity
                        // title appended; it is posted only when a jump URI exists.
                        RSDataPost.shared().addEvent(mTYTopicPageCheerModel.noticationClickDataPostString + hotspotEntity.specialBaseInfo.title);
                    }
                });

                mVfNotifications.addView(contentContainer);
            }
        }
    }

    /**
     * Returns the entity tagged on the flipper's current child. It returns null when there is no
     * model, when the notification list is empty or when the tag is not a TopicHotspotEntity.
     */
    public TopicHotspotEntity getMarqueeClickedData() {
        if (mTYTopicPageCheerModel != null && !CommonUtils.isListEmpty(mTYTopicPageCheerModel.mTopicNotificationEntities) && mVfNotifications != null) {
            View childView = mVfNotifications.getCurrentView();
            Object object = childView.getTag();
            return object instanceof TopicHotspotEntity ? (TopicHotspotEntity) object : null;
        }
        return null;
    }

    /**
     * Theme colours are applied only once the theme data is initialised; unparseable colour
     * strings fall back to white and the red resource.
     */
    private void setThemeColors() {
        if (TYTopicThemeUtils.getInstance().isDataInited()) {
            try {
                int themeTextColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(getContext(), R.color.white));
                int cheerNumColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getIndividuationTabBgColor(), ContextCompat.getColor(getContext(), R.color.color_EB002A));
                mTvCheerContent1.setTextColor(themeTextColor);
                mTvCheerContent2.setTextColor(themeTextColor);
                mTvCheerNum.setTextColor(cheerNumColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Before the count is written, the model's count is raised to the IM figure when that figure
     * is higher.
     */
    public void setCheerNum() {
        updateCheerInfoByIm();
        mTvCheerNum.setText(mTYTopicPageCheerModel.num);
    }

    /**
     * 应援点击
     */
    public void requestCheerClick() {
        // No request is sent without a team id; the id replaces the "{party}" placeholder in the
        // URL.
        if (StringUtils.isEmpty(mTYTopicPageCheerModel.teamId)) return;
        String TOPIC_CHEER_CLICK;
        try {
            TOPIC_CHEER_CLICK = AppUrl.TOPIC_CHEER_CLICK.replace("{party}", mTYTopicPageCheerModel.teamId);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", SSPreference.getInstance().getUserId());
        HttpUtils.httpGet(TOPIC_CHEER_CLICK, jsonObject, new HttpUtils.RequestCallBack<TopicPageCheerInfoEntity>() {
            @Override
            public void onSuccess(TopicPageCheerInfoEntity response) {
                // A reply counts as success only when isOK holds and retData is present. Otherwise
                // the server message is shown if there is one, and a network failure shows a
                // generic message.
                if (response != null && response.isOK() && response.retData != null) {
                    //更新数据
                    updateCheerInfoWithRemote(response);

                    // The animation payload is built after the merge, so it carries the merged
                    // rank.
                    showLottieAnim();

                } else {
                    if (response != null && !StringUtils.isEmpty(response.getResMessage()))
                        ToastUtil.showToast(response.getResMessage());
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showToast(SSApplication.getInstance().getString(R.string.no_network_new));
            }

            @Override
            public Class getClassType() {
                return TopicPageCheerInfoEntity.class;
            }
        });
    }

    /**
     * Merges a server reply into both the model and the reply. The count and the rank are handled
     * in separate try blocks, so a bad rank string does not undo a count already applied.
     */
    private void updateCheerInfoWithRemote(TopicPageCheerInfoEntity response) {
        if (response != null && response.isOK() && response.retData != null) {
            //总的应援数据
            HashMap<String, PEImTopicCheerEntity.CheersDTO> imDatas = TencentLiveIMManager.getInstance().getIMCheerDTO();

            //更新排名和应援数（保持最高）
            try {
                // Sets an empty count or rank to "0" so the parseInt calls below see a number.
                checkDefaultNumOrRank();

                //先获取返回的数据
                int numOutput = 0;
                // A non-numeric count throws NumberFormatException, which the catch below absorbs,
                // leaving the model count and the text unchanged.
                if (!StringUtils.isEmpty(response.retData.cheerNums)) numOutput = Integer.parseInt(response.retData.cheerNums);

                //总的应援数据
                int numByIm = numOutput;
                // The IM figure only counts when the IM map has an entry for this team. Without
                // that entry numByIm stays at the server number. For example, with server 120,
                // IM 150 and held 100, the result is 150.
                // With server 120, no IM entry and held 100, the result is 120.
                if (imDatas != null && imDatas.containsKey(mTYTopicPageCheerModel.teamId)) {
                    PEImTopicCheerEntity.CheersDTO cheersDTO = imDatas.get(mTYTopicPageCheerModel.teamId);
                    if (cheersDTO != null) {
                        numByIm = Math.max(numOutput, cheersDTO.cheerNums);
                    }
                }

                int numInput = 0;
                if (!StringUtils.isEmpty(mTYTopicPageCheerModel.num)) numInput = Integer.parseInt(mTYTopicPageCheerModel.num);
                int maxNum = Math.max(numInput, numByIm);

                //更新数据
                mTYTopicPageCheerModel.num = maxNum + "";
                response.retData.cheerNums = maxNum + "";
                mTvCheerNum.setText(mTYTopicPageCheerModel.num);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //更新排行数
            try {
                // Example: a held rank of 3 and a server rank of 7 give 7. When the server rank is
                // empty, rankOutput stays 0 and the model rank becomes "0".
                int rankInput1 = 0;
                if (!StringUtils.isEmpty(mTYTopicPageCheerModel.rank)) rankInput1 = Integer.parseInt(mTYTopicPageCheerModel.rank);

                int rankOutput = 0;
                if (!StringUtils.isEmpty(response.retData.cheerPRank)) {
                    rankOutput = Integer.parseInt(response.retData.cheerPRank);
                    rankOutput = Math.max(rankInput1, rankOutput);
                }
                //更新数据
                mTYTopicPageCheerModel.rank = rankOutput + "";
                response.retData.cheerPRank = rankOutput + "";
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs again after the merge so both fields leave this method non-empty.
            checkDefaultNumOrRank();
        }
    }

    /**
     * Raises the model count to the IM count for this team, never lowering it. Example: held "80"
     * and IM 95 give "95", while held "80" and IM 60 keep "80". Without an IM entry for the team
     * the count is left alone.
     */
    private void updateCheerInfoByIm() {
        //更新应援数（保持最高）
        HashMap<String, PEImTopicCheerEntity.CheersDTO> imDatas = TencentLiveIMManager.getInstance().getIMCheerDTO();
        if (imDatas != null && imDatas.containsKey(mTYTopicPageCheerModel.teamId)) {
            PEImTopicCheerEntity.CheersDTO cheersDTO = imDatas.get(mTYTopicPageCheerModel.teamId);
            //没有返回不更新
            checkDefaultNumOrRank();

            if (cheersDTO != null && cheersDTO.cheerNums >= 0) {
                try {
                    // The default check above has already made the count at least "0", so this
                    // test passes whenever the model exists.
                    if (!StringUtils.isEmpty(mTYTopicPageCheerModel.num)) {
                        int numInput = Integer.parseInt(mTYTopicPageCheerModel.num);
                        int maxNums = Math.max(cheersDTO.cheerNums, numInput);

                        //更新数据
                        mTYTopicPageCheerModel.num = maxNums + "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Guarantees a non-empty count even without an IM entry, so setCheerNum shows "0" rather
        // than blank text.
        checkDefaultNumOrRank();
    }

    private void checkDefaultNumOrRank() {
        if (mTYTopicPageCheerModel == null) return;
        if (StringUtils.isEmpty(mTYTopicPageCheerModel.num)) mTYTopicPageCheerModel.num = "0";
        if (StringUtils.isEmpty(mTYTopicPageCheerModel.rank)) mTYTopicPageCheerModel.rank = "0";
    }

    /**
     * Sends a "showCheerLottie" action to the base class's itemClickListener using org.json,
     * unlike the fastjson object used for requests. With no model the payload carries only the
     * action, and with no listener nothing is sent.
     */
    private void showLottieAnim() {
        if (itemClickListener != null) {
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject();
                jsonObject.put("action", "showCheerLottie");
                if (mTYTopicPageCheerModel != null) {
                    jsonObject.put("sharePic", mTYTopicPageCheerModel.sharePic);
                    jsonObject.put("fightingAniDuration", mTYTopicPageCheerModel.fightingAniDuration);
                    jsonObject.put("rank", mTYTopicPageCheerModel.rank);
                    jsonObject.put("clickShareDataPostString", mTYTopicPageCheerModel.clickShareDataPostString);
                    jsonObject.put("showShareDataPostString", mTYTopicPageCheerModel.showShareDataPostString);
                }
                itemClickListener.onTableItemClick(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 应援信息实时查询
     */
    public void requestCheerQuery() {
        // Unlike requestCheerClick, success here means the code string is exactly "200". Failures
        // are silent and no animation is triggered.
        if (StringUtils.isEmpty(mTYTopicPageCheerModel.teamId)) return;
        String TOPIC_CHEER_QUERY;
        try {
            TOPIC_CHEER_QUERY = AppUrl.TOPIC_CHEER_QUERY.replace("{party}", mTYTopicPageCheerModel.teamId);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", SSPreference.getInstance().getUserId());
        HttpUtils.httpGet(TOPIC_CHEER_QUERY, jsonObject, new HttpUtils.RequestCallBack<TopicPageCheerInfoEntity>() {
            @Override
            public void onSuccess(TopicPageCheerInfoEntity response) {
                // The merge raises the displayed count but shows no toast.
                if (response != null && "200".equals(response.getCode()) && response.retData != null) {
                    //更新数据
                    updateCheerInfoWithRemote(response);
                }
            }

            @Override
            public void onFailure(String error) {

            }

            @Override
            public Class getClassType() {
                return TopicPageCheerInfoEntity.class;
            }
        });
    }

    /**
     * Returns the show event string; a null model raises an exception that is caught, and "" is
     * returned.
     */
    public String getShowRepString() {
        try {
            return mTYTopicPageCheerModel.showDataPostString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
