/*
 * Builds the top header of a live-match room from one inflated layout: a scrolling title, a
 * match-status row (icon plus text), a reservation button, a slot for a lucky-bag component, and
 * two top ad marquees with optional landscape copies. Callers push data in through setData,
 * updateView, setStatusInfo and the ad setters; the latest status icon and text are cached in
 * fields so setStatusInfo can restore them after a delayed-narrator override ends. Ad impressions
 * are reported once per distinct entry through reportSet until clearAdImage resets it, and click
 * reports are throttled by lastClickTs. setFormData must run before setData, because setData reads
 * form to decide whether the reservation button is used at all.
 */
package com.ixsatro.mobile.video.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.NewChatroomCfgDTO;
import com.ixsatro.mobile.common.entity.cms.MatchChatRoomInfo;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.entity.EnterRoomEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ILiveHeaderCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ILiveHeaderInfoListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.LiveAdMarqueeReportBack;
import com.ixsatro.mobile.video.searchmodule.utils.LoginUriCheckUtil;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.sportAd.TemplateADData;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 直播间首页头部view
 */
public class LiveHeaderInfoView extends FrameLayout implements LiveAdMarqueeReportBack {
    private static final String TAG = "LiveHeaderInfoView";
    /**
     * Landscape marquee views are created outside this layout and handed in through setLanAdImage;
     * until then they stay null and the landscape branches of setAdMarqueeView1/2 are skipped.
     */
    LiveAdMarqueeView lanAdImage1;
    LiveAdMarqueeView lanAdImage2;
    private ImageView iv_status;
    private CustomMarqueeTextView tv_live_title;
    private TextView tv_match_status_info;
    private LinearLayout ll_match_status;
    private Context context;
    MatchBaseInfoBean matchBaseInfo;
    private ILiveHeaderCallback iLiveHeaderCallback;
    private FrameLayout fl_fudai_root_v;

    private LiveAdMarqueeView mLiveAdMarqueeView1, mLiveAdMarqueeView2;
    private ImageView iv_ad1, iv_ad2;
    /**
     * Appended unchanged to each creative's URI in getADData when it is non-empty.
     */
    public String s23Str = "";
    /**
     * Overwritten from every successful ad response in getADData, even when that response yields
     * no displayable creative.
     */
    public String needAdBadge = "";
    /**
     * Time in milliseconds of the last click whose report was sent; adImgClick compares against it
     * to drop reports that come less than 300 ms apart.
     */
    public long lastClickTs = 0;
    private ImageView iv_header_info_close;

    public LiveHeaderInfoView(Context context) {
        this(context, null);
    }

    /**
     * initView runs before the context field is assigned, which is why initView works only from
     * its parameter and getContext(), never from the field.
     */
    public LiveHeaderInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        this.context = context;
    }

    private LiveReservationButtonView mLiveReservationView;
    ILiveHeaderInfoListener liveHeaderInfoListener;
    NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO;
    private boolean isShowAnchorTip = false;

    private void initView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_header_info_view, this);
        mLiveReservationView = inflate.findViewById(R.id.mLiveReservationView);
        fl_fudai_root_v = inflate.findViewById(R.id.fl_fudai_root_v);
        mLiveAdMarqueeView1 = inflate.findViewById(R.id.mLiveAdMarqueeView1);
        mLiveAdMarqueeView2 = inflate.findViewById(R.id.mLiveAdMarqueeView2);
        iv_ad1 = inflate.findViewById(R.id.iv_ad1);
        iv_ad2 = inflate.findViewById(R.id.iv_ad2);
        iv_header_info_close = inflate.findViewById(R.id.iv_header_info_close);
        tv_live_title = inflate.findViewById(R.id.tv_live_title);
        // The title is started through post() so the marquee begins after the view has been
        // attached and measured; starting it directly in the constructor would run before the text
        // has a width to scroll against.
        tv_live_title.setMarqueeSpeed(-1);
        tv_live_title.post(new Runnable() {
            @Override
            public void run() {
                tv_live_title.startMarquee(2);
            }
        });
        tv_match_status_info = inflate.findViewById(R.id.tv_match_status_info);
        iv_status = inflate.findViewById(R.id.iv_status);
        ll_match_status = inflate.findViewById(R.id.ll_match_status);
        // The callback is taken only when the hosting context implements the interface; otherwise
        // iLiveHeaderCallback stays null.
        if (getContext() instanceof ILiveHeaderCallback) {
            iLiveHeaderCallback = (ILiveHeaderCallback) getContext();
        }
        // The close button does nothing until setClickHeaderInfoListener has supplied a listener.
        iv_header_info_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liveHeaderInfoListener != null) liveHeaderInfoListener.closeLive();
            }
        });

    }

    /**
     * The same listener is forwarded to the reservation button so its clicks reach the same
     * handler as the header's close button.
     */
    public void setClickHeaderInfoListener(ILiveHeaderInfoListener liveHeaderInfoListener) {
        this.liveHeaderInfoListener = liveHeaderInfoListener;
        if (mLiveReservationView != null)
            mLiveReservationView.setClickHeaderInfoListener(liveHeaderInfoListener);
    }


    /**
     * Bound to the main looper so posted work runs on the UI thread; clearAdImage removes any
     * pending mRunner from it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable mRunner = new Runnable() {
        @Override
        public void run() {
        }
    };
    private boolean isDelayLiving;
    /**
     * Source marker set by setFormData; the value "3" makes setData skip feeding the reservation
     * button and hide it.
     */
    private String form = "0";
    /**
     * Latest status text and icon, cached by updateView and setData even while a delayed-narrator
     * override is shown, so setStatusInfo(false, ...) can put them back.
     */
    private String statusInfo = "";
    private String statusIcon = "";
    private boolean isDelayedNarratorRoom = false;

    /**
     * When isDelayedNarratorRoom is true the passed icon and status are shown; when false both
     * arguments are ignored and the cached statusIcon/statusInfo are restored. The flag is also
     * stored, and while it is true updateView and setData stop writing to the status views. The
     * icon loader is chosen by suffix, so "x.gif" goes through loadGif while "x.png" or an empty
     * string goes through loadImage.
     */
    public void setStatusInfo(boolean isDelayedNarratorRoom, String icon, String status) {
        this.isDelayedNarratorRoom = isDelayedNarratorRoom;
        if (isDelayedNarratorRoom) {//延播解说才更新
            if (!TextUtils.isEmpty(icon) && icon.endsWith("gif")) {
                GlideUtils.loadGif(context, icon, iv_status);
            } else {
                GlideUtils.loadImage(context, icon, iv_status);
            }
            tv_match_status_info.setText(status);
            tv_match_status_info.requestFocus();
        } else {
            if (!TextUtils.isEmpty(statusIcon) && statusIcon.endsWith("gif")) {
                GlideUtils.loadGif(context, statusIcon, iv_status);
            } else {
                GlideUtils.loadImage(context, statusIcon, iv_status);
            }
            tv_match_status_info.setText(statusInfo);
            tv_match_status_info.requestFocus();
        }
    }

    /**
     * Caches the new icon and description first, so a later switch out of delayed-narrator mode
     * shows this update rather than an older one; the views are only touched when not in that
     * mode. A status of "0" shows the reservation button, and any other value, including null,
     * hides it.
     */
    public void updateView(LiveMessageEntity mLiveMessageEntity) {
        statusIcon = mLiveMessageEntity.getIcon();
        statusInfo = mLiveMessageEntity.getMatchDesc();
        String status = mLiveMessageEntity.getStatus();

        if (!isDelayedNarratorRoom) {
            if (!TextUtils.isEmpty(statusIcon) && statusIcon.endsWith("gif")) {
                GlideUtils.loadGif(context, statusIcon, iv_status);
            } else {
                GlideUtils.loadImage(context, mLiveMessageEntity.getIcon(), iv_status);
            }
            tv_match_status_info.setText(mLiveMessageEntity.getMatchDesc());
        }
        showYuYue("0".equals(status));
    }


    /**
     * Keeps the chatroom item and passes it to the reservation button to restyle it.
     */
    public void updateCardBg(SelectTeamEntity mSelectTeamEntity, NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO) {
        this.chatroomInfoItemDTO = chatroomInfoItemDTO;
        if (null != mLiveReservationView)
            mLiveReservationView.updateReservationTheme(chatroomInfoItemDTO);

    }

    /**
     * Clearing first keeps at most one lucky-bag component in the slot; as usual for Android
     * views, adding a component that already has another parent throws.
     */
    public void addFudaiView(LuckyBagComponent mLuckyBagComponent) {
        if (fl_fudai_root_v != null) {
            fl_fudai_root_v.removeAllViews();
            fl_fudai_root_v.addView(mLuckyBagComponent);
        }
    }


    public void removeFudaiView() {
        if (fl_fudai_root_v != null) {
            fl_fudai_root_v.removeAllViews();
        }
    }


    /**
     * Must be called before setData, which reads form to decide how to handle the reservation
     * button.
     */
    public void setFormData(String mFrom) {
        form = mFrom;
    }

    /**
     * Used by onAdViewChanged so that each entry is reported once; HashSet.add returns false for
     * an entry already present, and clearAdImage empties the set so impressions are reported again
     * after the ads are rebuilt.
     */
    private Set<TemplateADData> reportSet = new HashSet<>();

    @Override
    public void onAdViewChanged(TemplateADData mTemplateADData) {
        // Called by the marquee views as entries scroll into view; a first-seen non-null entry has
        // its impression URLs sent, a repeat is only logged.
        if (reportSet.add(mTemplateADData)) {
            if (null != mTemplateADData) {
                reportShowAd(mTemplateADData.getImp());
                Logcat.e("广告上报", "imp=" + mTemplateADData.getImp());
            }
        } else {
            Logcat.e("广告上报", "重复了" + " imp=" + mTemplateADData.getImp());
        }
    }

    /**
     * All title and reservation work depends on matchBaseInfo being non-null, while the status row
     * below depends only on resData. retData is dereferenced whenever matchBaseInfo is non-null,
     * so callers must then pass it non-null too.
     */
    public void setData(NewMatchDetailEntity.RetDataBean retData, MatchBaseInfoBean matchBaseInfo, EnterRoomEntity.ResDataDTO resData, SelectTeamEntity mSelectTeamEntity, boolean isDelayLiving) {
        if (matchBaseInfo != null) {
            this.isDelayLiving = isDelayLiving;
            this.matchBaseInfo = matchBaseInfo;
            if (!form.equals("3")) {
                mLiveReservationView.setData(matchBaseInfo, isDelayLiving);
            }
            // Status "0" means the match has not started, which is the only case where the
            // reservation button is shown.
            boolean showYuYueFlag = "0".equals(matchBaseInfo.getStatus());
            if (form.equals("3")) {
                mLiveReservationView.setVisibility(GONE);
            } else {
                showYuYue(showYuYueFlag);
            }
            // League types "1" and "8", or the retData flag, switch the title to the tennis
            // match-up form; for example league "Open", home "A" and guest "B" give "Open A VS B".
            // Otherwise the title is only the home team name.
            boolean isTennisShow = "1".equals(matchBaseInfo.leagueType) || "8".equals(matchBaseInfo.leagueType) || retData.isShowTennisMatchUp();
            tv_live_title.setVisibility(View.VISIBLE);//设置标题
            String title = matchBaseInfo.homeTeamName;
            if (isTennisShow) {
                title = retData.getTennisMatchUpMatchBaseInfo().leagueTitle + " " + retData.getTennisMatchUpMatchBaseInfo().homeTeamName + " VS " + retData.getTennisMatchUpMatchBaseInfo().guestTeamName;
            }
            tv_live_title.setText(title);
            // The marquee is restarted after the new text is laid out, as in initView.
            tv_live_title.post(new Runnable() {
                @Override
                public void run() {
                    tv_live_title.startMarquee(2);
                }
            });
        }
        // With match info present the status row is shown and the icon and text are cached; with
        // resData present but no match info the row is hidden; with resData null the row is left
        // as it was.
        if (resData != null) {
            if (resData.getMatchInfo() != null) {
                ll_match_status.setVisibility(View.VISIBLE);
                EnterRoomEntity.ResDataDTO.MatchInfoDTO matchInfo = resData.getMatchInfo();
                statusInfo = matchInfo.getMatchDesc();
                statusIcon =  matchInfo.getIcon();
                if (!isDelayedNarratorRoom) {
                    if (!TextUtils.isEmpty(statusIcon = matchInfo.getIcon()) && statusIcon.endsWith("gif")) {
                        GlideUtils.loadGif(context, statusIcon, iv_status);
                    } else {
                        GlideUtils.loadImage(context, matchInfo.getIcon(), iv_status);
                    }
                    // TextView marquee scrolling runs only on a selected view, so the status text
                    // is marked selected before its text is set.
                    tv_match_status_info.setSelected(true);
                    tv_match_status_info.setText(matchInfo.getMatchDesc());
                }
            } else {
                ll_match_status.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Reads matchBaseInfo, so setData must already have run with non-null match info or this
     * throws a NullPointerException.
     */
    public void updateReservationStatus() {
        mLiveReservationView.setBookState(matchBaseInfo.matchId);
    }


    public void showYuYue(boolean show) {
        if (show) {
            //未开始-显示预约按钮
            mLiveReservationView.setVisibility(VISIBLE);
        } else {
            mLiveReservationView.setVisibility(GONE);
        }
    }


    private boolean authSuccess;
    boolean isAdCompleted = false;
    private MatchChatRoomInfo matchChatRoomInfo;

    public void setAnchorData(MatchChatRoomInfo matchChatRoomInfo) {
    }

    public void setAdCompleted(boolean adCompleted) {
    }

    /**
     * Sends a tracking event for the narrator avatar only when both flags are true and the
     * chat-room info has a narrator picture. The parameter string carries the match id in the page
     * name plus the host activity's source parameters.
     */
    public void uploadHeaderAnchor() {
        if (authSuccess && isAdCompleted) {
            if (null != matchChatRoomInfo && !TextUtils.isEmpty(matchChatRoomInfo.getNarrator1Pic())) {
                String mParamter = "&page=pt_sportsliveroom_" + matchChatRoomInfo.getMatchId() + "&block=XYTY1118" + "&rseat=&act=2011&position=1" + BaseActivity.getSourceParams(getContext());
                Logcat.e("主播头像上报", "params=" + mParamter);
                RSDataPost.shared().addEvent(mParamter);
            }
        }
    }

    String anchorPutStatus = "";

    public void updateAnchorStatus(String status) {
    }


    //============贴膜逻辑===================================================
    public void setLanAdImage(LiveAdMarqueeView lanAdImage1, LiveAdMarqueeView lanAdImage2) {
        this.lanAdImage1 = lanAdImage1;
        this.lanAdImage2 = lanAdImage2;
    }


    /**
     * Requests the "topbanners" ad position (location "2") for the given match and channel. On
     * success at most the first two entries are used, so three returned ads still give only
     * indices 0 and 1. Only creatives with template "0" and a non-empty URI reach onAdSucc, which
     * receives the slot index, the first image or "" when none exist, and copied click and
     * impression lists. A failure is only logged.
     */
    public void getADData(final String todayMatchId, final String channelId) {
        String position = "topbanners";
        String location = "2";
        SportAdUtils.reqSportAd(
                SportAdUtils.generateParams(position, todayMatchId, channelId, location),
                new SportAdUtils.ADCallBack<SportAdEntity>() {
                    @Override
                    public void onGetADSuccess(SportAdEntity adEntity) {
                        if (adEntity != null && adEntity.isOK()) {
                            SportAdEntity.RetDataBean retDataBean = adEntity.getRetData();
                            if (retDataBean != null) {
                                retDataBean.getRid();
                                needAdBadge = retDataBean.getNeedAdBadge();
                                List<SportAdEntity.RetDataBean.AdmBean> adms = retDataBean.getAdm();
                                if (adms != null && adms.size() > 0) {
                                    int min = Math.min(adms.size(), 2);//直播间最多显示2个广告
                                    for (int i = 0; i < min; i++) {

                                        SportAdEntity.RetDataBean.AdmBean adm = adms.get(i);
                                        SportAdEntity.RetDataBean.AdmBean.CreativeBean creative = adm.getCreative();

                                        if (creative != null) {
                                            if ("0".equals(creative.getTemplate())) {
                                                List<String> imgs = creative.getImg();
                                                List<String> clk = new ArrayList<>();
                                                List<String> imp = new ArrayList<>();
                                                String iconUrl = creative.getUri();
                                                if (!TextUtils.isEmpty(s23Str)) {
                                                    iconUrl = iconUrl + s23Str;
                                                }
                                                if (creative.getImp() != null && creative.getImp().size() > 0) {
                                                    imp.addAll(creative.getImp());
                                                }
                                                if (creative.getClk() != null && creative.getClk().size() > 0) {
                                                    clk.addAll(creative.getClk());
                                                }

                                                String imgUrl = imgs != null && imgs.size() > 0 ? imgs.get(0) : "";

                                                if (!TextUtils.isEmpty(iconUrl)) {
                                                    onAdSucc(i, imgUrl, iconUrl, clk, imp);
                                                }
                                            }
                                        }

                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void onGetADFailure(String errMsg) {
                        Log.e("广告", "错误了" + errMsg);
                    }
                }
        );
    }

    private void onAdSucc(int i, final String imgUrl, final String iconUrl, final List<String> clk, final List<String> imp) {
    }

    /**
     * Resets both ad slots: drops images and marquee children, cancels pending mRunner work, and
     * empties reportSet so later impressions count as new. Any exception is printed and swallowed
     * so teardown cannot crash the caller.
     */
    public void clearAdImage() {
        try {
            if (iv_ad1 != null) {
                iv_ad1.setImageDrawable(null);
            }
            if (iv_ad2 != null) {
                iv_ad2.setImageDrawable(null);
            }
            if (mLiveAdMarqueeView1 != null) {
                mLiveAdMarqueeView1.removeAllViews();
            }
            if (mLiveAdMarqueeView2 != null) {
                mLiveAdMarqueeView2.removeAllViews();
            }
            if (mRunner != null) {
                handler.removeCallbacks(mRunner);
            }
            if (reportSet != null) {
                reportSet.clear();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void clearImage() {
    }

    /**
     * The popup opens on every click with a non-empty URI, through LoginUriCheckUtil.check; only
     * the click report is throttled. For example, a click at 1000 ms is reported, one at 1200 ms
     * is skipped (200 < 300) without moving lastClickTs, and one at 1350 ms is reported.
     */
    public void adImgClick(String iconUrl, List<String> clk) {
        if (!TextUtils.isEmpty(iconUrl)) {
            if (null != liveHeaderInfoListener) {
                liveHeaderInfoListener.showPopH5(LoginUriCheckUtil.check(iconUrl));
            }
        }
        //广告位1和2的点击上报
        long currTs = System.currentTimeMillis();
        if (currTs - lastClickTs < 300) {
            return;
        }
        lastClickTs = currTs;
        if (clk != null && clk.size() > 0) {
            SportAdUtils.report(clk);
        }
    }

    /**
     * Impression report used by onAdViewChanged; a null or empty list sends nothing, and any
     * exception from reporting is printed and swallowed.
     */
    public void reportShowAd(List<String> imp) {
        try {
            if (imp != null && imp.size() > 0) {
                SportAdUtils.report(imp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends impressions only when both iconUrl and imp are non-empty; exceptions are swallowed
     * silently.
     */
    public void reportShowAd(String iconUrl, List<String> clk, List<String> imp) {
        try {
            if (iconUrl != null && iconUrl.length() > 0 && imp != null && imp.size() > 0) {
                SportAdUtils.report(imp);
            }
        } catch (Exception e) {

        }
    }

    /**
     * The portrait marquee is shown only for a non-empty list, but the list, including an empty
     * one, is still passed to it. Its click handler reads the entry at the marquee's current click
     * position from the captured list and hands its URI and click URLs to adImgClick.
     */
    public void setAdMarqueeView1(final List<TemplateADData> templateADDatas) {

        if (mLiveAdMarqueeView1 != null) {
            if (CommonUtils.isListEmpty(templateADDatas)) {
                mLiveAdMarqueeView1.setVisibility(GONE);
            } else {
                mLiveAdMarqueeView1.setVisibility(VISIBLE);
            }

            mLiveAdMarqueeView1.setLiveAdMarqueeReportBack(this);
            mLiveAdMarqueeView1.setMarqueeData(templateADDatas);
            mLiveAdMarqueeView1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CommonUtils.isListEmpty(templateADDatas)) {
                        String iconUrl = templateADDatas.get(mLiveAdMarqueeView1.getMarqueeClickPostion()).getUri();
                        List<String> clk = templateADDatas.get(mLiveAdMarqueeView1.getMarqueeClickPostion()).getClk();
                        adImgClick(iconUrl, clk);
                    }
                }
            });
        }

        // The landscape copy is skipped on large screens. It shows only entries that are non-null
        // and not marked hidden in landscape, so it can hold fewer items than the portrait
        // marquee.
        if (lanAdImage1 != null && !RSScreenUtils.isLargeScreen) {
            List<TemplateADData> lanADDatas = new ArrayList<>();
            if (null != templateADDatas) {
                for (int i = 0; i < templateADDatas.size(); i++) {
                    TemplateADData data = templateADDatas.get(i);
                    if (data != null && !data.isLandHidden()) {
                        lanADDatas.add(data);
                    }
                }
            }

            // The tag under R.id.iv_ad1 gets one of two values depending on whether any landscape
            // entry survives the filter, so the two cases can be told apart by reading it. When
            // none survives, the landscape marquee keeps its previous data and listener.
            if (CommonUtils.isListEmpty(lanADDatas)) {
                lanAdImage1.setTag(R.id.iv_ad1, "");
                return;
            }
            lanAdImage1.setTag(R.id.iv_ad1, "hhhhh");
            lanAdImage1.setLiveAdMarqueeReportBack(this);
            lanAdImage1.setMarqueeData(lanADDatas);
            lanAdImage1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Indexes the filtered list, not the original, so the marquee position must
                    // refer to the landscape data it was given.
                    if (!CommonUtils.isListEmpty(lanADDatas)) {
                        String iconUrl = lanADDatas.get(lanAdImage1.getMarqueeClickPostion()).getUri();
                        List<String> clk = lanADDatas.get(lanAdImage1.getMarqueeClickPostion()).getClk();
                        adImgClick(iconUrl, clk);
                    }
                }
            });
        }
    }

    /**
     * Same flow as setAdMarqueeView1 for the second slot, using mLiveAdMarqueeView2, lanAdImage2
     * and the tag key R.id.iv_ad2.
     */
    public void setAdMarqueeView2(final List<TemplateADData> templateADDatas) {
        if (mLiveAdMarqueeView2 != null) {
            if (CommonUtils.isListEmpty(templateADDatas)) {
                mLiveAdMarqueeView2.setVisibility(GONE);
            } else {
                mLiveAdMarqueeView2.setVisibility(VISIBLE);
            }

            mLiveAdMarqueeView2.setLiveAdMarqueeReportBack(this);
            mLiveAdMarqueeView2.setMarqueeData(templateADDatas);
            mLiveAdMarqueeView2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CommonUtils.isListEmpty(templateADDatas)) {
                        String iconUrl = templateADDatas.get(mLiveAdMarqueeView2.getMarqueeClickPostion()).getUri();
                        List<String> clk = templateADDatas.get(mLiveAdMarqueeView2.getMarqueeClickPostion()).getClk();
                        adImgClick(iconUrl, clk);
                    }
                }
            });
        }

        if (lanAdImage2 != null && !RSScreenUtils.isLargeScreen) {
            List<TemplateADData> lanADDatas = new ArrayList<>();
            if (null != templateADDatas) {
                for (int i = 0; i < templateADDatas.size(); i++) {
                    TemplateADData data = templateADDatas.get(i);
                    if (data != null && !data.isLandHidden()) {
                        lanADDatas.add(data);
                    }
                }
            }

            // With no entry left after filtering, the landscape view gets one tag value and keeps
            // its previous data and listener; otherwise it gets the other value and the new data.
            if (CommonUtils.isListEmpty(lanADDatas)) {
                lanAdImage2.setTag(R.id.iv_ad2, "");
                return;
            }
            lanAdImage2.setTag(R.id.iv_ad2, "hhhhh");
            lanAdImage2.setLiveAdMarqueeReportBack(this);
            lanAdImage2.setMarqueeData(lanADDatas);
            lanAdImage2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CommonUtils.isListEmpty(lanADDatas)) {
                        String iconUrl = lanADDatas.get(lanAdImage2.getMarqueeClickPostion()).getUri();
                        List<String> clk = lanADDatas.get(lanAdImage2.getMarqueeClickPostion()).getClk();
                        adImgClick(iconUrl, clk);
                    }
                }
            });
        }
    }
//============贴膜逻辑end=============================================================================


    public View getAnchorView() {
        // Always returns null here, so callers must handle a null anchor view.
        return null;
    }

    public void hideAnchorTip() {
    }

    public void showAnchorTip() {
    }

    public void showFlAnchor(boolean b) {
    }

    public void updateAnchorHeader(EnterRoomEntity.ResDataDTO.AnchorListDTO anchorListDTO) {
    }


    public void updateBg(final SelectTeamEntity mSelectTeamEntity) {
    }


}
