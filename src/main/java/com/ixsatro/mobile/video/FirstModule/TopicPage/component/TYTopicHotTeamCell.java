/*
 * A horizontally scrolling topic-page cell that lists teams, marks each as subscribed or not, and
 * lets the user open a team page or toggle a subscription. setData stamps each team's state from
 * TeamSubscribeUtil onto the model's list and hands that list to HotTeamAdapter. Item callbacks
 * post click events and, for logged-in users, call subscribeTeam; a successful response flows into
 * updateTeamSubscribeData, which flips the model, updates TeamSubscribeUtil, shows a toast, may
 * prompt for notifications, broadcasts over EventBus and refreshes one row. When scrolling stops,
 * reportShowData collects the visible team ids as exposure events.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.AppUrl;
import com.ixsatro.mobile.common.entity.TeamSubscribeData;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.NotificationsUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.adapter.HotTeamAdapter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TeamSubscribeUtil;
import com.ixsatro.mobile.video.FirstModule.TopicPage.entity.SubscribeTeamData;
import com.ixsatro.mobile.video.FirstModule.TopicPage.holder.HotTeamHolder;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicHotTeamContentModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicHotTeamModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.phmodule.view.utils.AppUtils;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.ViewClickDebounce;
import com.ixsatro.mobile.video.view.NotificationOpenDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * 功能说明:热门球队cell
 */
public class TYTopicHotTeamCell extends TopicBaseItem implements View.OnClickListener {
    private View mRootView;
    private Context mContext;
    public RecyclerView mRecyclerView = null;
    private LinearLayoutManager mLayoutManager;
    private HotTeamAdapter mHotTeamAdapter;
    public static final int viewType = 99707;
    private TYTopicHotTeamModel mModel;
    private String channelId;
    /**
     * Same list object as the model's, so setSubscribe in setData and updateTeamSubscribeData
     * edits the model's items in place.
     */
    private List<TYTopicHotTeamContentModel> dataList;
    /**
     * Reset to false on each successful subscribe response just before updateTeamSubscribeData
     * runs, so within that flow it only blocks repeat calls made between two responses.
     */
    private boolean isNotificationDialogShown;// 记录通知弹窗是否弹过

    public TYTopicHotTeamCell(Context context) {
        super(context);
        init(context);
    }

    public TYTopicHotTeamCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public TYTopicHotTeamCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    /**
     * 公共初始化方法
     */
    public void init(Context context) {
        mContext = context;

        // Background comes from the theme's rgba string, falling back to transparent when parsing
        // gives nothing usable.
        setBackgroundColor(ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getSetTitleBgRgb(), ContextCompat.getColor(mContext, R.color.transparent)));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // With a non-null root, inflate attaches the layout to this view and returns this view
        // itself.
        mRootView = LayoutInflater.from(context).inflate(R.layout.item_topic_hot_team_cell_layout, this);
        mRecyclerView = mRootView.findViewById(R.id.rv_hot_team_recycler_view);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The fixed-size hint is valid because the cell's own height is wrap-content and the items
        // scroll sideways.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mHotTeamAdapter = new HotTeamAdapter();
        mHotTeamAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mHotTeamAdapter);
        // Both listeners are instance field initializers, which run before any constructor body,
        // so they are already non-null when init uses them.
        mHotTeamAdapter.setOnHotTeamItemClickListener(mOnHotTeamItemClickListener);
        mRecyclerView.addOnScrollListener(mRecyclerViewOnScrollListener);
    }


    @Override
    public void setData(Object obj, boolean isArean, final int ind) {
        // The base class gets the data first, even when the object is null or of another type.
        super.setData(obj, isArean, ind);
        if (obj == null)
            return;
        // Objects of any other type are ignored, and the previous model and list stay in place.
        if (obj instanceof TYTopicHotTeamModel) {
            this.mModel = (TYTopicHotTeamModel) obj;
            this.channelId = mModel.getChannelId();

            // 获取数据列表
            dataList = mModel.getDataList();
            if (dataList != null) {
                int size = dataList.size();
                // A null or empty list never reaches the adapter, so it keeps showing the rows
                // from the previous bind.
                if (size > 0) {
                    // 遍历数据，设置球队订阅状态
                    for (int i = 0; i < size; i++) {
                        TYTopicHotTeamContentModel teamContentModel = dataList.get(i);
                        if (teamContentModel != null) {
                            String teamID = teamContentModel.getTeamID();
                            // Local subscription state overrides whatever the item carried; for
                            // example, a team whose id TeamSubscribeUtil holds is shown as
                            // subscribed on every bind.
                            teamContentModel.setSubscribe(TeamSubscribeUtil.getInstance().isContainsTeamID(teamID));
                        }
                    }
                    if (mHotTeamAdapter != null) {
                        mHotTeamAdapter.setDataList(dataList);
                    }

                }
            }


        }
    }


    @Override
    protected void onItemDetached() {

    }

    @Override
    public void onClick(View view) {
        // A repeated tap within the debounce window returns early.
        if (ViewClickDebounce.isFastClick(view))
            return;
        int id = view.getId();
    }

    HotTeamAdapter.OnHotTeamItemClickListener mOnHotTeamItemClickListener = new HotTeamAdapter.OnHotTeamItemClickListener() {
        @Override
        public void onHotTeamItemClickListener(int position, int size, TYTopicHotTeamContentModel model) {
            if (model != null) {


                /**
                 * 描述：点击某个点击事件跳转
                 */
                String jumpUrl = model.getJumpUrl();

                String tournamentId = model.getLeagueId();
                String teamId = model.getTeamID();
                boolean enableNewActivity = SSApplication.hasLandingPage(tournamentId);
                // The team page opens only when the tournament has a landing page; otherwise the
                // tap only posts the click event below.
                if (enableNewActivity) {//赛事详情页为新版详情页

                    String teamLandingPageUri = AppUtils.getTeamUri(teamId);
                    // An empty team URI means no navigation happens.
                    if (!TextUtils.isEmpty(teamLandingPageUri)) {

                        teamLandingPageUri = AppUtils.replaceReferCode(teamLandingPageUri, "home-ztmb016-team");
                        RSRouter.shared().jumpToWithUri(mContext, teamLandingPageUri);
                    }

                }
                // Posted whether or not navigation happened; for example, channel c1 and team t9
                // give "&chid=c1&page=home&act=3030&block=ztmb016&rseat=team&cont=t9".
                String cont = "&chid=" + channelId + "&page=home&act=3030&block=ztmb016&rseat=team&cont=" + teamId;

                RSDataPost.shared().addEvent(cont);


            }
        }

        @Override
        public void onHotTeamSubscribeItemClickListener(int position, int size, TYTopicHotTeamContentModel model, boolean isSubscribe) {
            Logcat.e("亚洲杯专题", "<---热门球队订阅--点击--00---订阅-->" + (isSubscribe ? "去取消" : "去订阅"));
            if (model != null) {
                String teamID = model.getTeamID();


                if (LoginUtils.isLogin()) {
                    Logcat.e("亚洲杯专题", "<---热门球队订阅--点击---登录----teamId-->" + teamID + "<--订阅-->" + (!isSubscribe ? "去订阅" : "去取消"));
                    subscribeTeam(teamID, isSubscribe);
                } else {
                    Logcat.e("亚洲杯专题", "<---热门球队订阅--点击--没有登录----teamId-->" + teamID + "<--订阅-->" + (!isSubscribe ? "去订阅" : "去取消"));
                    LoginUtils.login(mContext);
                }
                // rseat is 2 for a cancel tap and 1 for a subscribe tap, and the event is posted
                // even when login is still needed.
                String cont = "&chid=" + channelId + "&page=home&act=3030&block=ztmb016&rseat=" + (isSubscribe ? 2 : 1) + "&cont=" + teamID;
                RSDataPost.shared().addEvent(cont);
            }
        }
    };


    public void subscribeTeam(String teamId, boolean isSubscribe) {
        String uidStr = "userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        // subStatus mirrors the rseat code; for example, user u1 subscribing to t9 with
        // isSubscribe false sends "?userId=u1&teamId=t9&subStatus=1".
        String url = AppUrl.USER_SUBSCRIBE_TEAM + "?" + uidStr + "&teamId=" + teamId + "&subStatus=" + (isSubscribe ? 2 : 1);
        Logcat.e("亚洲杯专题", "<---热门球队订阅--接口成功--00----teamId-->" + teamId + "<--订阅url-->" + url);

        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<TeamSubscribeData>() {

            @Override
            public void onSuccess(TeamSubscribeData entity) {

                Logcat.e("亚洲杯专题", "<---热门球队订阅--接口成功--00----teamId-->" + teamId + "<--订阅-->" + (isSubscribe ? "去取消" : "去订阅"));
                // A null entity or a response that is not OK changes nothing and shows no toast.
                if (entity != null && entity.isSuccessOK()) {
                    Logcat.e("亚洲杯专题", "<---热门球队订阅--接口成功--111--teamId-->" + teamId + "<--订阅-->" + (!isSubscribe ? "去订阅" : "去取消"));
                    isNotificationDialogShown = false;
                    // Passing false marks this as a user action, so toasts, the notification
                    // prompt and the EventBus broadcast all run.
                    updateTeamSubscribeData(teamId, isSubscribe, false);
                }
            }

            @Override
            public void onFailure(String error) {
                // On failure the model and the row stay as they were; only a log line is written.
                Logcat.e("亚洲杯专题", "<---热门球队订阅--接口失败--登录--teamId-->" + teamId + "<--订阅-->" + (isSubscribe ? "去取消" : "去订阅"));
            }

            @Override
            public Class getClassType() {
                return TeamSubscribeData.class;
            }
        });
    }


    /**
     * isSubscribe is the state before the change, and the stored value becomes its opposite.
     * isEVentBus is true for updates that arrive from the bus: the state and TeamSubscribeUtil
     * still change, but no toast, prompt or new broadcast is produced, so a received update is not
     * posted again.
     */
    public void updateTeamSubscribeData(String teamId, boolean isSubscribe, boolean isEVentBus) {
        Logcat.e("亚洲杯专题", "<---热门球队--更新球队订阅状态-teamId-->" + teamId + "<--订阅-->" + (isSubscribe ? "去取消" : "去订阅") + "<--isEVentBus-->" + isEVentBus);
        if (dataList != null) {
            int size = dataList.size();
            if (size > 0) {
                Logcat.e("亚洲杯专题", "<---热门球队-----更新球队订阅状态-teamId-->" + teamId + "<--订阅-->" + (isSubscribe ? "去取消" : "去订阅") + "<--size-->" + size + "<--isEVentBus-->" + isEVentBus);
                boolean refreshFlag = false;
                // The 0 default is never used on its own, because the row is only refreshed when
                // refreshFlag is set.
                int firstIndex = 0;
                for (int i = 0; i < size; i++) { // 遍历列表项

                    TYTopicHotTeamContentModel model = dataList.get(i);
                    if (model != null) {
                        // TextUtils.equals handles null ids, and the break stops at the first
                        // matching team, so later duplicates stay unchanged.
                        if (TextUtils.equals(teamId, model.getTeamID())) {
                            model.setSubscribe(!isSubscribe);
                            if (!isSubscribe) { // 去订阅
                                if (!isEVentBus) {
                                    ToastUtil.showToast("订阅成功");
                                }
                                TeamSubscribeUtil.getInstance().addTeamID(teamId);
                                // 显示通知弹框的逻辑
                                if (!isEVentBus) {
                                    showNotificationDialog();
                                }
                            } else { // 取消订阅
                                if (!isEVentBus) {
                                    ToastUtil.showToast("已取消");
                                }
                                TeamSubscribeUtil.getInstance().removeTeamID(teamId);
                            }
                            if (!isEVentBus) {
                                // The broadcast carries the prior state, matching this method's
                                // isSubscribe argument so receivers can pass it straight back in.
                                EventBus.getDefault().post(new MessageEvent("update_subscribe_team", 2, new SubscribeTeamData(teamId, isSubscribe, 2)));
                            }

                            firstIndex = i;
                            refreshFlag = true;
                            break;
                        }
                    }

                }
                Logcat.e("亚洲杯专题", "<---热门球队-----更新球队订阅状态-teamId-->" + teamId + "<--订阅-->" + (isSubscribe ? "去取消" : "去订阅") + "<--size-->" + size + "<--firstIndex-->" + firstIndex + "<--refreshFlag-->" + refreshFlag + "<--isEVentBus-->" + isEVentBus);
                if (refreshFlag) {
                    if (mHotTeamAdapter != null) {
                        Logcat.e("亚洲杯专题", "<---热门球队--111---更新球队订阅状态-teamId-->" + teamId + "<--订阅-->" + (isSubscribe ? "去取消" : "去订阅") + "<--size-->" + size + "<--firstIndex-->" + firstIndex + "<--refreshFlag-->" + refreshFlag + "<--isEVentBus-->" + isEVentBus);
                        // Only the changed row is rebound, not the whole list.
                        mHotTeamAdapter.notifyItemChanged(firstIndex);
                    }
                }

            }
        }

    }

    /**
     * 显示开启通知提示对话框
     */
    public void showNotificationDialog() {
        boolean isEnable = NotificationsUtils.isNotificationEnabled(mContext);
        // The prompt appears only when system notifications are off and the flag has not yet been
        // set.
        if (!isEnable && !isNotificationDialogShown) {
            // Showing a DialogFragment needs a FragmentActivity; any other context skips the
            // prompt, and that check also makes the Activity cast in the sure-click handler valid.
            if (mContext != null && mContext instanceof FragmentActivity) {
                // The flag is set before showing, so a second call made before the next successful
                // response does nothing.
                isNotificationDialogShown = true;

                NotificationOpenDialog noticeDialog = new NotificationOpenDialog();
                noticeDialog.setOnSureClickListener(new NotificationOpenDialog.OnSureClickListener() {
                    @Override
                    public void onClick(NotificationOpenDialog dialog) {
                        NotificationsUtils.openNotification((Activity) mContext);
                    }
                });

                noticeDialog.show(((FragmentActivity) mContext).getSupportFragmentManager());
            }
        }
    }


    RecyclerView.OnScrollListener mRecyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Exposure is reported only once the list settles, not on every scroll step.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 滑动停止执行打点
                // Passing null makes reportShowData build a fresh array.
                JSONArray array = reportShowData(null);
                // An empty result, for example when no team holder is laid out, sends nothing.
                if (array.length() > 0) {
                    RSDataPost.shared().addEventMulti(array);
                }
            }
        }
    };

    /**
     * 曝光打点
     */
    public JSONArray reportShowData(JSONArray array) {

        // Entries are appended to the caller's array when one is given; otherwise a new array is
        // returned.
        JSONArray newArray = array;
        if (newArray == null) {
            newArray = new JSONArray();
        }
        if (mRecyclerView != null && mLayoutManager != null) {
            // With no items, both positions are RecyclerView.NO_POSITION (-1), and the i >= 0
            // check below skips that single pass.
            int start = mLayoutManager.findFirstVisibleItemPosition();
            int end = mLayoutManager.findLastVisibleItemPosition();
            for (int i = start; i <= end; i++) {
                if (mHotTeamAdapter != null && i < mHotTeamAdapter.getItemCount() && i >= 0) {
                    // A position that is visible but not yet laid out yields null, which the
                    // instanceof check filters out.
                    RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition(i);
                    if (viewHolder instanceof HotTeamHolder) {
                        HotTeamHolder analysisHolder = (HotTeamHolder) viewHolder;
                        String teamId = analysisHolder.getTeamID();
                        // One entry per visible team; for example, positions 2 to 4 on screen add
                        // three act=2011 strings in position order.
                        String cont = "&chid=" + channelId + "&page=home&act=2011&block=ztmb016&rseat=team&cont=" + teamId;
                        newArray.put(cont);
                    }

                }

            }


        }

        return newArray;
    }


}
