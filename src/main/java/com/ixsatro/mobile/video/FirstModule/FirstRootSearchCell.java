/*
 * Builds the home page top bar as a FrameLayout assembled entirely in code. At the left is a logo
 * slot that shows a cached ad creative, either as a Lottie animation or as a static image. In the
 * middle is a rounded card holding an optional AI search button, a rotating hint text and a search
 * icon. At the right is a task entry that stays hidden until asked for. The constructor runs init,
 * which reads the shared logo ad, wires click handlers that report tracking URLs and route URIs
 * through RSRouter, and builds the task entry last. Callers then push data with
 * setAppSearchBarOperData and updateActivityLayout and toggle the entry with showActivityEntry.
 * Every layout step picks one of two sets of frame values depending on
 * FoldAdapterUIManager.needAdaptNormalFoldScreen.
 */
package com.ixsatro.mobile.video.FirstModule;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.base.util.ScreenUtils;
import com.ixsatro.mobile.video.FirstModule.Common.TYMarqueeView;
import com.ixsatro.mobile.video.FirstModule.entity.SearchBarOperEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.aiBiTask.bean.AiBiTaskEntranceEntity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.phmodule.view.utils.AppUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.FoldAdapterUIManager;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * All children are created in init, so every constructor has to call it. The fields icon,
 * searchIcon and activityIcon are public, so code outside this class can reach those views
 * directly.
 */
public class FirstRootSearchCell extends FrameLayout {
    private LottieAnimationView lottieAnimationView;
    /**
     * Static logo, starting with the ty_f_left_icon drawable. It is made visible whenever no
     * Lottie creative is in use.
     */
    public RSImage icon = null;
    private LinearLayout llSearchContainer;
    /**
     * ll is a CardView, the rounded background of the search bar. showActivityEntry animates its
     * width.
     */
    private CardView ll;
    private LinearLayout iconLl;
    /**
     * Rotating hint text. Its current position decides which hint a tap on the search icon uses.
     */
    private TYMarqueeView tyMarqueeView;
    public RSImage searchIcon = null;
    /**
     * Container for the task entry. It is created GONE and shown only through showActivityEntry or
     * resetLayoutPramsForZdp.
     */
    private FrameLayout activityFl;
    public RSImage activityIcon = null;
    private TextView scheduleText = null;
    /**
     * True while the task entry is shown. It stops showActivityEntry(true) from running twice,
     * gates uploadActivityShowData, and tells resetLayoutPramsForZdp which layout to rebuild.
     */
    private boolean isShowActivity = false;
    /**
     * Latest task entrance data. It stays null until updateActivityLayout receives a non-null
     * value. The entry's click handler reads it at click time, so later updates take effect
     * without rewiring.
     */
    private AiBiTaskEntranceEntity.ResDataDTO aiBiTaskEntranceData;
    /**
     * Hint and AI-icon data. During the constructor this field is still null, so the init steps
     * that read it take their empty branch, and real data arrives through setAppSearchBarOperData.
     */
    private SearchBarOperEntity.SearchBarOper searchBarOper;

    //AI搜索同步需要
    private FrameLayout llAIIconContainer;
    /**
     * AI search icon, centered in its container. Its image URL comes from
     * searchBarOper.aiSearchIconV2.icon.
     */
    private RSImage ivAIIcon;
    /**
     * Thin vertical line at the right edge of the AI container that separates the icon from the
     * hint text.
     */
    private View vAIIconDivider;

    /**
     * Every constructor calls its super constructor, which runs the field initializers below, and
     * then calls init. Because of this order, init always sees the lists and strings already set.
     */
    public FirstRootSearchCell(Context context) {
        super(context);
        init(context);
    }

    public FirstRootSearchCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FirstRootSearchCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * These initializers sit after the constructors but run right after super(...) and before
     * init. handleLogoAd inside init therefore sees empty strings and lists, not null. s23Str is
     * still empty during construction, so it only affects a later handleLogoAd call.
     */
    public String s23Str = "";
    /**
     * Copied from the logo ad result by handleLogoAd. Nothing else in this class reads it.
     */
    public String needAdBadge = "";
    /**
     * imp and clk hold the impression and click tracking URLs of the logo creative. handleLogoAd
     * fills them with addAll without clearing, so each further call appends to what is already
     * there. Every logo tap sends the clk list.
     */
    List<String> imp = new ArrayList<>();
    List<String> clk = new ArrayList<>();
    /**
     * First image of the creative. A ".json" substring anywhere in it selects Lottie; any other
     * value goes to Glide.
     */
    String iconUrl = "";
    /**
     * Route for a logo tap. While it is empty, a tap only reports clicks; a tap on the animation
     * also swaps in the static icon.
     */
    String jumpUri = "";

    /**
     * Sends the impressions only when both the creative URL and the list are non-empty. For
     * example, an empty url with two impression URLs reports nothing. Any exception from reporting
     * is swallowed, so a failed report cannot break logo setup. The parameter imp shadows the
     * field of the same name.
     */
    public void reportShowAd(String url, List<String> imp) {
        // 上报展示
        try {
            if (url != null && url.length() > 0) {
                if (imp != null && imp.size() > 0) {
                    SportAdUtils.report(imp);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Walks SSApplication.homeLogoAdEntity down to the first ad's creative and uses it only when
     * its template is "0". Each other outcome (null entity, not OK, null data, empty ad list, null
     * creative, another template) just shows the static icon. For template "0" it builds the jump
     * URI, collects tracking URLs, chooses Lottie or Glide from the first image, and reports the
     * impression.
     */
    public void handleLogoAd() {

        SportAdEntity retData = SSApplication.homeLogoAdEntity;

        if (null != retData) {
            if (retData.isOK() && retData.getRetData() != null) {
                SportAdEntity.RetDataBean ret = retData.getRetData();
                ret.getRid();
                needAdBadge = ret.getNeedAdBadge();
                List<SportAdEntity.RetDataBean.AdmBean> adm = ret.getAdm();
                if (adm != null && adm.size() > 0) {

                    // Only the first ad in the list is used; any further ads are ignored.
                    SportAdEntity.RetDataBean.AdmBean admBean = adm.get(0);
                    SportAdEntity.RetDataBean.AdmBean.CreativeBean creative = admBean.getCreative();

                    if (creative != null) {

                        if ("0".equals(creative.getTemplate())) {
                            List<String> img = creative.getImg();
                            jumpUri = creative.getUri();
                            if (!TextUtils.isEmpty(s23Str)) {
                                // Plain concatenation, so s23Str must carry its own separator. For
                                // example, "a?x=1" plus "&y=2" gives "a?x=1&y=2".
                                jumpUri = jumpUri + s23Str;
                            }
                            if (creative.getImp() != null && creative.getImp().size() > 0) {
                                imp.addAll(creative.getImp());
                            }
                            if (creative.getClk() != null && creative.getClk().size() > 0) {
                                clk.addAll(creative.getClk());
                            }

                            // With no images, iconUrl keeps its earlier value, which is "" on a
                            // first call. That value has no ".json", so the Glide branch loads it
                            // and shows the placeholder drawable.
                            if (img != null && img.size() > 0) {
                                iconUrl = img.get(0);
                            }
                            // The test is contains, not endsWith. For example, ".../logo.json?v=1"
                            // still goes to Lottie, and the static icon is hidden in its place.
                            if (iconUrl.contains(".json")) {
                                lottieAnimationView.setVisibility(View.VISIBLE);
                                icon.setVisibility(View.GONE);
                                lottieAnimationView.setAnimationFromUrl(iconUrl);
                                lottieAnimationView.playAnimation();
                                // Keeps the animation repeating after playAnimation has started
                                // it.
                                lottieAnimationView.loop(true);
                            } else {
                                lottieAnimationView.setVisibility(View.GONE);
                                icon.setVisibility(View.VISIBLE);
                                // The same drawable serves as placeholder and error image, so a
                                // failed load still shows the default logo.
                                GlideUtils.loadImage(getContext(), iconUrl, icon, R.drawable.ty_f_left_icon, R.drawable.ty_f_left_icon);
                            }
                            // Runs for both branches as soon as loading has been started. It does
                            // not wait for the image or animation to arrive.
                            reportShowAd(iconUrl, imp);
                        } else {
                            // Non-zero templates are not supported here; the default logo is shown
                            // instead.
                            icon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        icon.setVisibility(View.VISIBLE);
                    }
                } else {
                    icon.setVisibility(View.VISIBLE);
                }
            } else {
                icon.setVisibility(View.VISIBLE);
            }

        } else {
            icon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the animated logo and shows the current static icon. It then applies the
     * fold-screen or normal frame to that icon.
     */
    public void changeImage() {
        if (lottieAnimationView != null) {
            lottieAnimationView.setVisibility(View.GONE);
        }
        if (icon != null) {
            icon.setVisibility(View.VISIBLE);
        }
        // Uses the same frames as init. This undoes the y offset of 9 that showActivityEntry and
        // resetOldLayoutParams give the icon.
        if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
            icon.setFrame(new RSRect(28, 5, 50, 50));
        } else {
            icon.setFrame(new RSRect(28, 0, 40, 40));
        }
    }

    /**
     * Adds children in drawing order: logo views, then the card, then (through initActivityIcon)
     * the task entry, so later views draw on top. The card and search container must exist before
     * setAISearchData and getMarqueeViewLeftMargin run, because both work on those views.
     */
    public void init(Context context) {

        lottieAnimationView = new LottieAnimationView(context);
        if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
            lottieAnimationView.setLayoutParams(RSEngine.getFrame(new RSRect(28, 5, 50, 50)));
            icon = RSUIFactory.image(context, new RSRect(28, 5, 50, 50), "", R.drawable.ty_f_left_icon);
        } else {
            // On normal screens the animation keeps a 50-wide frame while the static icon gets 40,
            // so the two do not line up until showActivityEntry or resetOldLayoutParams sets both
            // to the same frame.
            lottieAnimationView.setLayoutParams(RSEngine.getFrame(new RSRect(28, 0, 50, 50)));
            icon = RSUIFactory.image(context, new RSRect(28, 0, 40, 40), "", R.drawable.ty_f_left_icon);
        }

        addView(lottieAnimationView);
        addView(icon);
        // Both logo views start GONE, so only the logic below decides which one appears.
        lottieAnimationView.setVisibility(GONE);
        icon.setVisibility(GONE);

        // With no cached logo ad, the static icon is shown straight away and the tracking lists
        // stay empty.
        if (null != SSApplication.homeLogoAdEntity) {
            handleLogoAd();
        } else {
            icon.setVisibility(View.VISIBLE);
        }

        // The login check applies only when the URI contains "need_login=". When logged in,
        // "need_login=1" is rewritten to "need_login=0" before routing, so "...&need_login=1"
        // becomes "...&need_login=0". When logged out, the login page opens instead. changeImage
        // runs after every tap, even when nothing was routed.
        lottieAnimationView.setOnClickListener(view -> {
            if (!clk.isEmpty()) {
                //上报点击
                SportAdUtils.report(clk);
            }
            if (!TextUtils.isEmpty(jumpUri)) {
                if (jumpUri.contains("need_login=")) {
                    if (LoginUtils.isLogin()) {
                        String obc = jumpUri.replace("need_login=1", "need_login=0");
                        RSRouter.shared().jumpToWithUri(getContext(), IxsaTroReportParamUtils.addJumpUriParams(obc, "home", "LOGO"));
                    } else {
                        LoginUtils.login(getContext());
                    }
                } else {
                    RSRouter.shared().jumpToWithUri(getContext(), IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", "LOGO"));
                }
            }
            changeImage();
        });


        // Unlike the animation's handler, this one requires login for every non-empty URI, whether
        // or not it has a need_login parameter. It also leaves the static icon in place.
        icon.setOnClickListener(view -> {
            if (!clk.isEmpty()) {
                //上报点击
                SportAdUtils.report(clk);
            }
            if (!TextUtils.isEmpty(jumpUri)) {
                if (LoginUtils.isLogin()) {
                    String obc = jumpUri.replace("need_login=1", "need_login=0");
                    RSRouter.shared().jumpToWithUri(getContext(), IxsaTroReportParamUtils.addJumpUriParams(obc, "home", "LOGO"));
                } else {
                    LoginUtils.login(getContext());
                }
            }
        });

        ll = new CardView(context);
        if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
            ll.setLayoutParams(RSEngine.getFrame(new RSRect(104, 4, 526, 64)));
        } else {
            ll.setLayoutParams(RSEngine.getFrame(new RSRect(85, 4, 622, 40)));
        }
        // The corner radius is 15 dp, converted to pixels for CardView.setRadius.
        ll.setRadius(ScreenUtils.dip2px(getContext(), 15));
        ll.setElevation(0);
        ll.setBackgroundResource(R.drawable.shap_80000000);
        addView(ll);

        // A LinearLayout defaults to horizontal, so the AI icon and the hint text sit side by
        // side, vertically centered.
        llSearchContainer = new LinearLayout(context);
        if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
            llSearchContainer.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 528, 64)));
        } else {
            llSearchContainer.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 528, 40)));
        }
        llSearchContainer.setGravity(Gravity.CENTER_VERTICAL);
        ll.addView(llSearchContainer);

        //AI搜索
        llAIIconContainer = new FrameLayout(context);
        // Hidden until setAISearchData finds an AI icon in the data. Nothing in this class sets it
        // back to GONE.
        llAIIconContainer.setVisibility(GONE);
        if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
            llAIIconContainer.setLayoutParams(RSEngine.getLinearFrame(0, 0, 75, 64));
        } else {
            llAIIconContainer.setLayoutParams(RSEngine.getLinearFrame(0, 0, 47, 40));
        }
        llSearchContainer.addView(llAIIconContainer);
        if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
            ivAIIcon = RSUIFactory.image(context, new RSRect(0, 0, 42, 42), "", 0);
        } else {
            ivAIIcon = RSUIFactory.image(context, new RSRect(0, 0, 42, 42), "", 0);
        }
        ((FrameLayout.LayoutParams) ivAIIcon.getLayoutParams()).gravity = Gravity.CENTER;
        llAIIconContainer.addView(ivAIIcon);

        // The divider sits at the container's right edge: x 70 of a 75-wide container on fold
        // screens, and 44 of 47 otherwise.
        vAIIconDivider = new View(context);
        if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
            vAIIconDivider.setLayoutParams(RSEngine.getFrame(new RSRect(70, 15, 1, 35)));
        } else {
            vAIIconDivider.setLayoutParams(RSEngine.getFrame(new RSRect(44, 9, 1, 22)));
        }
        vAIIconDivider.setBackgroundColor(ContextCompat.getColor(context, R.color.color_1a000000));
        llAIIconContainer.addView(vAIIconDivider);
        // During construction searchBarOper is null, so this call leaves the AI container hidden.
        // setAppSearchBarOperData repeats it once data exists.
        setAISearchData();
        // Opens the fixed AI search URI, with no login check and no tracking event.
        llAIIconContainer.setOnClickListener(v -> {
            RSRouter.shared().jumpToWithUri(getContext(), "xytynew://event?page_key=ai_search");
        });

        tyMarqueeView = new TYMarqueeView(context);
        if (searchBarOper != null) {
            tyMarqueeView.setMarqueeData(searchBarOper);
        }
        if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
            // The left margin depends on the AI icon: 6 with it and 24 without on fold screens, 4
            // and 18 otherwise.
            tyMarqueeView.setLayoutParams(RSEngine.getLinearFrame(getMarqueeViewLeftMargin(), 0, 528, 34));
        } else {
            tyMarqueeView.setLayoutParams(RSEngine.getLinearFrame(getMarqueeViewLeftMargin(), 0, 528, 20));
        }
        llSearchContainer.addView(tyMarqueeView);

        // Right-hand part of the card holding the search icon. Its x position moves between 554,
        // 498 and 336 as the task entry is toggled.
        iconLl = new LinearLayout(context);
        if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
            iconLl.setLayoutParams(RSEngine.getFrame(new RSRect(604, 0, 68, 60)));
        } else {
            iconLl.setLayoutParams(RSEngine.getFrame(new RSRect(554, 0, 68, 40)));
        }
        iconLl.setGravity(Gravity.CENTER);
        iconLl.setOrientation(LinearLayout.HORIZONTAL);
        ll.addView(iconLl);

        if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
            searchIcon = RSUIFactory.image(context, new RSRect(24, 0, 24, 24), "", R.mipmap.ic_home_top_search);
        } else {
            searchIcon = RSUIFactory.image(context, new RSRect(24, 0, 24, 24), "", R.mipmap.ic_home_top_search);
        }
        iconLl.addView(searchIcon);

        // With hints available, the hint at the marquee's current position decides the jump. A
        // hint with its own URI routes there directly. A hint without one opens the search page
        // with its text and show_result=1. With no hints, the search page opens with empty values
        // and show_result=0. The tracking event is posted in every case.
        iconLl.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 跳转到搜索页面
                String text = "";
                String text_uri = "";
                String show_result = "";
                if (searchBarOper != null && searchBarOper.list != null && searchBarOper.list.size() > 0) {
                    // The marquee's position is used as an index into the same list that was last
                    // passed to setMarqueeData.
                    text_uri = searchBarOper.list.get(tyMarqueeView.getMarqueeClickPostion()).uri;
                    text = searchBarOper.list.get(tyMarqueeView.getMarqueeClickPostion()).text;
                    show_result = "1";
                    if (!StringUtils.isEmpty(text_uri)) {
                        if (LoginUtils.isLogin()) {
                            // need_login is rewritten only for a logged-in user. Otherwise the URI
                            // goes to the router unchanged.
                            text_uri = text_uri.replace("need_login=1", "need_login=0");
                        }
                        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(context), text_uri);
                    } else {
                        try {
                            text_uri = URLEncoder.encode(text_uri, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        String jumpUri = "xytynew://event?page_key=search&text=" + text + "&text_uri=" + text_uri + "&show_result=" + show_result;
                        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(context), IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", ""));
                    }
                } else {
                    text = "";
                    text_uri = "";
                    show_result = "0";
                    String jumpUri = "xytynew://event?page_key=search&text=" + text + "&text_uri=" + text_uri + "&show_result=" + show_result;
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(context), IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", ""));
                }

                // The rseat value search_btn keeps this event apart from the one a tap on the hint
                // text sends.
                RSDataPost.shared().addEvent("&page=home&block=&rseat=search_btn&act=3030");
            }
        });

        tyMarqueeView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String text = "";
                String text_uri = "";
                if (searchBarOper != null && searchBarOper.list != null && searchBarOper.list.size() > 0) {
                    text_uri = searchBarOper.list.get(tyMarqueeView.getMarqueeClickPostion()).uri;
                    text = searchBarOper.list.get(tyMarqueeView.getMarqueeClickPostion()).text;
                    try {
                        text_uri = URLEncoder.encode(text_uri, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }
                String jumpUri = "xytynew://event?page_key=search&text=" + text + "&text_uri=" + text_uri + "&show_result=0";
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(context), IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", ""));
                // Posted for every tap, including taps with no hint data.
                RSDataPost.shared().addEvent("&page=home&block=&rseat=search&act=3030");
            }
        });

        //初始化活动入口
        initActivityIcon(context);
    }

    /**
     * 设置AI搜索相关布局逻辑
     */
    private void setAISearchData() {
        // Does nothing before init has built the search container. It only ever turns the AI
        // container on and never hides it, so data without an AI icon leaves the earlier state in
        // place.
        if (llSearchContainer != null) {
            if (isShowAISearch()) {
                llAIIconContainer.setVisibility(VISIBLE);
                // isShowAISearch has already ensured that searchBarOper and aiSearchIconV2 are
                // non-null and that the icon URL is non-empty.
                GlideUtils.loadAllImage(getContext(), searchBarOper.aiSearchIconV2.icon, ivAIIcon);
                AppUtils.setAIIconBackground(llAIIconContainer, searchBarOper.aiSearchIconV2.colorRange);
            }
        }
    }

    /**
     * 计算蹉跎文字控件左边距
     *
     * @return
     */
    private int getMarqueeViewLeftMargin() {
        // The smaller margin is used when the AI container sits to the left of the text; the
        // larger one leaves room when the text starts at the card's edge.
        if (isShowAISearch()) {
            //显示AI搜索图标的情况
            if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
                return 6;
            } else {
                return 4;
            }
        } else {
            //不显示AI搜索图标的情况
            if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
                return 24;
            } else {
                return 18;
            }
        }
    }

    private boolean isShowAISearch() {
        // True only when the data, its aiSearchIconV2 and a non-empty icon URL all exist. For
        // example, an aiSearchIconV2 with an empty icon gives false, and the margin becomes 18 (24
        // on fold screens).
        return searchBarOper != null
                && searchBarOper.aiSearchIconV2 != null
                && StringUtils.isNotEmpty(searchBarOper.aiSearchIconV2.icon);
    }

    /******************************活动入口开始**********************************************/

    private void initActivityIcon(Context context) {
        // Builds the task entry hidden, in the top-right area next to the card. It holds a
        // center-cropped image and the progress text, and a tap hands the current entrance data to
        // clickActivity.
        activityFl = new FrameLayout(context);
        if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
            activityFl.setLayoutParams(RSEngine.getFrame(new RSRect(576, 4, 150, 64)));
        } else {
            activityFl.setLayoutParams(RSEngine.getFrame(new RSRect(576, 4, 94, 40)));
        }
        activityFl.setVisibility(GONE);
        addView(activityFl);

        activityIcon = RSUIFactory.image(context, null, "", 0);
        activityIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        activityFl.addView(activityIcon);

        // White progress text such as "2/5", font size 20, centered in its own frame over the
        // image.
        scheduleText = RSUIFactory.textView(context, new RSRect(82, 34, 52, 24), "", TYFont.shared().regular, 20, Color.parseColor("#FFFFFF"));
        scheduleText.setGravity(Gravity.CENTER);
        activityFl.addView(scheduleText);
        activityFl.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                clickActivity(aiBiTaskEntranceData);
            }
        });
    }

    /**
     * Posts the show event only while the entry is visible; otherwise it does nothing.
     */
    public void uploadActivityShowData() {
        if (isShowActivity){
            RSDataPost.shared().addEvent("&page=home&block=task&rseat=&act=2011&cont=");
        }
    }

    /**
     * The rseat value tells which branch clickActivity took: "1" login, "2" open tasks, "3" open
     * red packet, "4" tasks done.
     */
    public void uploadClickActivityData(String rseat) {
        RSDataPost.shared().addEvent("&page=home&block=task&rseat=" + rseat + "&act=3030&cont=");
    }

    /**
     * Ignores null data. A logged-out user is sent to login. A logged-in user is routed by status:
     * task status 0 goes to the task page, otherwise red status 0 goes to the red-packet page,
     * otherwise the task page again. The tracking event is posted before each jump. Non-empty URLs
     * get need_login=1 rewritten to need_login=0.
     */
    public void clickActivity(AiBiTaskEntranceEntity.ResDataDTO entityEntity) {
        if (entityEntity != null) {
            if (LoginUtils.isLogin()) {
                if (entityEntity.getUserTaskStatus() == 0) {
                    //跳转任务
                    uploadClickActivityData("2");
                    String jumpUri = entityEntity.getTaskPageJumpUrl();
                    if (!TextUtils.isEmpty(jumpUri)) {
                        jumpUri = entityEntity.getTaskPageJumpUrl().replace("need_login=1", "need_login=0");
                    }
                    RSRouter.shared().jumpToWithUri(getContext(), IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", "task"));
                } else if (entityEntity.getUserRedStatus() == 0) {
                    //领取红包
                    uploadClickActivityData("3");
                    String jumpUri = entityEntity.getOpenRedJumpUrl();
                    if (!TextUtils.isEmpty(jumpUri)) {
                        jumpUri = entityEntity.getOpenRedJumpUrl().replace("need_login=1", "need_login=0");
                    }
                    RSRouter.shared().jumpToWithUri(getContext(), IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", "task"));
                } else {
                    //完成任务
                    uploadClickActivityData("4");
                    String jumpUri = entityEntity.getTaskPageJumpUrl();
                    if (!TextUtils.isEmpty(jumpUri)) {
                        jumpUri = entityEntity.getTaskPageJumpUrl().replace("need_login=1", "need_login=0");
                    }
                    RSRouter.shared().jumpToWithUri(getContext(), IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", "task"));
                }
            } else {
                //登陆
                uploadClickActivityData("1");
                LoginUtils.login(getContext());
            }
        }
    }

    /**
     * Posts the show event only when no data was stored before, so it fires on the first update. A
     * null argument resets the field, and the next call posts it again. The icon is chosen with
     * the same login and status branches as clickActivity.
     */
    public void updateActivityLayout(AiBiTaskEntranceEntity.ResDataDTO aiBiTaskEntranceData) {
        if (this.aiBiTaskEntranceData==null){
            RSDataPost.shared().addEvent("&page=home&block=task&rseat=&act=2011&cont=");
        }
        this.aiBiTaskEntranceData = aiBiTaskEntranceData;
        // The progress text is hidden up front, so only the task-in-progress branch below can show
        // it again.
        scheduleText.setVisibility(GONE);
        if (activityIcon != null && aiBiTaskEntranceData != null) {
            if (LoginUtils.isLogin()) {
                if (aiBiTaskEntranceData.getUserTaskStatus() == 0) {
                    scheduleText.setVisibility(View.VISIBLE);
                    String icon = aiBiTaskEntranceData.getInProgressIcon();
                    // Only URLs ending exactly in ".gif" go through Glide's GIF path. Glide.with
                    // on a destroyed activity throws, hence the validity check; when the check
                    // fails, nothing is loaded and the previous image stays.
                    if (!TextUtils.isEmpty(icon) && icon.endsWith(".gif")) {
                        if (CommonUtils.isActivityValid(getContext())) {
                            Glide.with(getContext()).asGif().load(icon).placeholder(R.mipmap.ic_activity_icon).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(activityIcon);
                        }
                    } else {
                        GlideUtils.loadImage(getContext(), icon, activityIcon, R.mipmap.ic_activity_icon, R.mipmap.ic_activity_icon);
                    }
                    // The string test always passes, so the task count alone decides. For example,
                    // 2 completed of 5 shows "2/5", while a count of 0 hides the text even though
                    // it is still set.
                    if (!TextUtils.isEmpty("" + aiBiTaskEntranceData.getTaskCount()) && aiBiTaskEntranceData.getTaskCount() != 0) {
                        scheduleText.setVisibility(View.VISIBLE);
                    } else {
                        scheduleText.setVisibility(View.GONE);
                    }
                    scheduleText.setText(aiBiTaskEntranceData.getCompletedTaskCount() + "/" + aiBiTaskEntranceData.getTaskCount());
                } else if (aiBiTaskEntranceData.getUserRedStatus() == 0) {
                    String icon = aiBiTaskEntranceData.getOpenRedIcon();
                    if (!TextUtils.isEmpty(icon) && icon.endsWith(".gif")) {
                        if (CommonUtils.isActivityValid(getContext())) {
                            Glide.with(getContext()).asGif().load(icon).placeholder(R.mipmap.ic_activity_icon).diskCacheStrategy(DiskCacheStrategy.DATA).into(activityIcon);
                        }
                    } else {
                        GlideUtils.loadImage(getContext(), icon, activityIcon, R.mipmap.ic_activity_icon, R.mipmap.ic_activity_icon);
                    }
                } else {
                    // Both statuses are non-zero here, so the opened-red-packet icon is shown.
                    GlideUtils.loadImage(getContext(), aiBiTaskEntranceData.getOpenedRedIcon(), activityIcon, R.mipmap.ic_activity_icon, R.mipmap.ic_activity_icon);
                }
            } else {
                // Logged-out users see the not-logged-in icon, whatever the statuses are.
                GlideUtils.loadImage(getContext(), aiBiTaskEntranceData.getNotLoggedInIcon(), activityIcon, R.mipmap.ic_activity_icon, R.mipmap.ic_activity_icon);
            }
        }
    }

    /**
     * Calling show while already shown returns at once; hide always runs. Showing animates the
     * card's width, makes the entry visible, and reapplies the frames of every child, moving the
     * search icon group to x 336. Hiding makes the entry GONE at once and restores the full-width
     * frames. Any exception is printed and swallowed.
     */
    public void showActivityEntry(boolean show) {
        try {
            if (isShowActivity && show) {
                return;
            }

            isShowActivity = show;
            if (show) {
                // The animator reads view.getLayoutParams() on every frame, so it keeps writing
                // into the new params that ll gets just below. After 250 ms the card's width is
                // therefore the scaled 448, not the 526 or 622 set there.
                shiftXAnim(ll, RSScreenUtils.SCREEN_VALUE(618), RSScreenUtils.SCREEN_VALUE(448));
                activityFl.setVisibility(VISIBLE);
                if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
                    if (icon != null) {
                        icon.setLayoutParams(RSEngine.getFrame(new RSRect(28, 9, 50, 50)));
                    }
                    if (lottieAnimationView != null) {
                        lottieAnimationView.setLayoutParams(RSEngine.getFrame(new RSRect(28, 5, 50, 50)));
                    }
                    if (ll != null) {
                        ll.setLayoutParams(RSEngine.getFrame(new RSRect(104, 4, 526, 64)));
                    }
                    if (llSearchContainer != null) {
                        llSearchContainer.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 528, 64)));
                    }
                    if (llAIIconContainer != null) {
                        llAIIconContainer.setLayoutParams(RSEngine.getLinearFrame(0, 0, 75, 64));
                    }
                    if (ivAIIcon != null) {
                        FrameLayout.LayoutParams params = RSEngine.getFrame(new RSRect(0, 0, 42, 42));
                        params.gravity = Gravity.CENTER;
                        ivAIIcon.setLayoutParams(params);
                    }
                    if (vAIIconDivider != null) {
                        vAIIconDivider.setLayoutParams(RSEngine.getFrame(new RSRect(70, 15, 1, 35)));
                    }
                    if (tyMarqueeView != null) {
                        tyMarqueeView.setLayoutParams(RSEngine.getLinearFrame(getMarqueeViewLeftMargin(), 0, 528, 34));
                    }
                    if (iconLl != null) {
                        // Moves the search icon group from the full-width position (498) to 336,
                        // to match the narrower card.
                        iconLl.setLayoutParams(RSEngine.getFrame(new RSRect(336, 0, 120, 60)));
                    }
                    if (activityFl != null) {
                        activityFl.setLayoutParams(RSEngine.getFrame(new RSRect(576, 4, 150, 64)));
                    }
                } else {
                    if (icon != null) {
                        icon.setLayoutParams(RSEngine.getFrame(new RSRect(28, 9, 40, 40)));
                    }
                    if (lottieAnimationView != null) {
                        lottieAnimationView.setLayoutParams(RSEngine.getFrame(new RSRect(28, 9, 40, 40)));
                    }
                    if (ll != null) {
                        ll.setLayoutParams(RSEngine.getFrame(new RSRect(85, 4, 622, 40)));
                    }
                    if (llSearchContainer != null) {
                        llSearchContainer.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 528, 40)));
                    }
                    if (vAIIconDivider != null) {
                        vAIIconDivider.setLayoutParams(RSEngine.getFrame(new RSRect(44, 9, 1, 22)));
                    }
                    if (llAIIconContainer != null) {
                        llAIIconContainer.setLayoutParams(RSEngine.getLinearFrame(0, 0, 46, 40));
                    }
                    if (ivAIIcon != null) {
                        FrameLayout.LayoutParams params = RSEngine.getFrame(new RSRect(0, 0, 42, 42));
                        params.gravity = Gravity.CENTER;
                        ivAIIcon.setLayoutParams(params);
                    }
                    if (tyMarqueeView != null) {
                        tyMarqueeView.setLayoutParams(RSEngine.getLinearFrame(getMarqueeViewLeftMargin(), 0, 528, 20));
                    }
                    if (iconLl != null) {
                        iconLl.setLayoutParams(RSEngine.getFrame(new RSRect(336, 0, 120, 40)));
                    }
                    if (activityFl != null) {
                        activityFl.setLayoutParams(RSEngine.getFrame(new RSRect(576, 4, 94, 40)));
                    }
                }
            } else {
                // Hiding has no animation, and resetOldLayoutParams gives the card back its 618
                // width.
                activityFl.setVisibility(GONE);
                resetOldLayoutParams();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //活动展示动画
    private void floatShowAnim(boolean show) {
        ObjectAnimator enterAnim;
        if (show) {
            enterAnim = ObjectAnimator.ofFloat(activityFl, "translationX", RSScreenUtils.SCREEN_VALUE(174), 0);
        } else {
            enterAnim = ObjectAnimator.ofFloat(activityFl, "translationX", 0, RSScreenUtils.SCREEN_VALUE(174));
        }
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(enterAnim);
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!show) {
                    activityFl.setVisibility(GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animSet.setDuration(250);
        animSet.start();
    }

    /**
     * Animates the view's layout width, not its position, from startX to targetX over 250 ms. The
     * view must already have layout params. With the default accelerate-decelerate interpolator,
     * 618 to 448 gives 533 at the halfway point.
     */
    public static void shiftXAnim(final View view, long startX, long targetX) {
        ValueAnimator animator = ValueAnimator.ofFloat(startX, targetX);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Casting to Float is safe because the animator was built with ofFloat.
                float value = (Float) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = (int) value;
                // Changing the width alone does nothing until requestLayout triggers a new layout
                // pass.
                view.requestLayout();
            }
        });
        animator.setDuration(250);
        animator.start();
    }

    /**
     * Rebuilds the layout for the current isShowActivity state. Unlike showActivityEntry, it has
     * no early return, so the width animation runs again. It then pushes searchBarOper again to
     * refresh the hints, AI icon and margin, and asks for layout.
     */
    public void resetLayoutPramsForZdp() {
        try {
            if (isShowActivity) {
                shiftXAnim(ll, RSScreenUtils.SCREEN_VALUE(618), RSScreenUtils.SCREEN_VALUE(448));
                activityFl.setVisibility(VISIBLE);
                if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
                    if (icon != null) {
                        icon.setLayoutParams(RSEngine.getFrame(new RSRect(28, 9, 50, 50)));
                    }
                    if (lottieAnimationView != null) {
                        lottieAnimationView.setLayoutParams(RSEngine.getFrame(new RSRect(28, 5, 50, 50)));
                    }
                    if (ll != null) {
                        ll.setLayoutParams(RSEngine.getFrame(new RSRect(104, 4, 526, 64)));
                    }
                    if (llSearchContainer != null) {
                        llSearchContainer.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 528, 64)));
                    }
                    if (llAIIconContainer != null) {
                        llAIIconContainer.setLayoutParams(RSEngine.getLinearFrame(0, 0, 75, 64));
                    }
                    if (ivAIIcon != null) {
                        FrameLayout.LayoutParams params = RSEngine.getFrame(new RSRect(0, 0, 42, 42));
                        params.gravity = Gravity.CENTER;
                        ivAIIcon.setLayoutParams(params);
                    }
                    if (vAIIconDivider != null) {
                        vAIIconDivider.setLayoutParams(RSEngine.getFrame(new RSRect(70, 15, 1, 35)));
                    }
                    if (tyMarqueeView != null) {
                        tyMarqueeView.setLayoutParams(RSEngine.getLinearFrame(getMarqueeViewLeftMargin(), 0, 528, 34));
                    }
                    if (iconLl != null) {
                        iconLl.setLayoutParams(RSEngine.getFrame(new RSRect(336, 0, 120, 60)));
                    }
                    if (activityFl != null) {
                        activityFl.setLayoutParams(RSEngine.getFrame(new RSRect(576, 4, 150, 64)));
                    }
                } else {
                    if (icon != null) {
                        icon.setLayoutParams(RSEngine.getFrame(new RSRect(28, 9, 40, 40)));
                    }
                    if (lottieAnimationView != null) {
                        lottieAnimationView.setLayoutParams(RSEngine.getFrame(new RSRect(28, 9, 40, 40)));
                    }
                    if (ll != null) {
                        ll.setLayoutParams(RSEngine.getFrame(new RSRect(85, 4, 622, 40)));
                    }
                    if (llSearchContainer != null) {
                        llSearchContainer.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 528, 40)));
                    }
                    if (llAIIconContainer != null) {
                        llAIIconContainer.setLayoutParams(RSEngine.getLinearFrame(0, 0, 47, 40));
                    }
                    if (ivAIIcon != null) {
                        FrameLayout.LayoutParams params = RSEngine.getFrame(new RSRect(0, 0, 42, 42));
                        params.gravity = Gravity.CENTER;
                        ivAIIcon.setLayoutParams(params);
                    }
                    if (vAIIconDivider != null) {
                        vAIIconDivider.setLayoutParams(RSEngine.getFrame(new RSRect(44, 9, 1, 22)));
                    }
                    if (tyMarqueeView != null) {
                        tyMarqueeView.setLayoutParams(RSEngine.getLinearFrame(getMarqueeViewLeftMargin(), 0, 528, 20));
                    }
                    if (iconLl != null) {
                        iconLl.setLayoutParams(RSEngine.getFrame(new RSRect(336, 0, 120, 40)));
                    }
                    if (activityFl != null) {
                        activityFl.setLayoutParams(RSEngine.getFrame(new RSRect(576, 4, 94, 40)));
                    }
                }
            } else {
                activityFl.setVisibility(GONE);
                resetOldLayoutParams();
            }
            // Runs after the frames have been set, so its recomputed marquee margin is the one
            // that stays.
            setAppSearchBarOperData(searchBarOper);
            requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The layout without the task entry: a 618-wide card with the search icon group at 498. It
     * neither changes activityFl nor animates. If a shiftXAnim from showActivityEntry is still
     * running, its remaining frames keep shrinking the card's new params.
     */
    public void resetOldLayoutParams() {
        if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
            if (icon != null) {
                icon.setLayoutParams(RSEngine.getFrame(new RSRect(28, 9, 50, 50)));
            }
            if (lottieAnimationView != null) {
                lottieAnimationView.setLayoutParams(RSEngine.getFrame(new RSRect(28, 5, 50, 50)));
            }
            if (ll != null) {
                ll.setLayoutParams(RSEngine.getFrame(new RSRect(104, 4, 618, 60)));
            }
            if (llSearchContainer != null) {
                llSearchContainer.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 528, 64)));
            }
            if (llAIIconContainer != null) {
                llAIIconContainer.setLayoutParams(RSEngine.getLinearFrame(0, 0, 75, 64));
            }
            if (ivAIIcon != null) {
                FrameLayout.LayoutParams params = RSEngine.getFrame(new RSRect(0, 0, 42, 42));
                params.gravity = Gravity.CENTER;
                ivAIIcon.setLayoutParams(params);
            }
            if (vAIIconDivider != null) {
                vAIIconDivider.setLayoutParams(RSEngine.getFrame(new RSRect(70, 15, 1, 35)));
            }
            if (tyMarqueeView != null) {
                tyMarqueeView.setLayoutParams(RSEngine.getLinearFrame(getMarqueeViewLeftMargin(), 0, 528, 34));
            }
            if (iconLl != null) {
                iconLl.setLayoutParams(RSEngine.getFrame(new RSRect(498, 0, 120, 60)));
            }
        } else {
            if (icon != null) {
                icon.setLayoutParams(RSEngine.getFrame(new RSRect(28, 9, 40, 40)));
            }
            if (lottieAnimationView != null) {
                lottieAnimationView.setLayoutParams(RSEngine.getFrame(new RSRect(28, 9, 40, 40)));
            }
            if (ll != null) {
                ll.setLayoutParams(RSEngine.getFrame(new RSRect(85, 4, 618, 40)));
            }
            if (llSearchContainer != null) {
                llSearchContainer.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 528, 40)));
            }
            if (llAIIconContainer != null) {
                llAIIconContainer.setLayoutParams(RSEngine.getLinearFrame(0, 0, 47, 40));
            }
            if (ivAIIcon != null) {
                FrameLayout.LayoutParams params = RSEngine.getFrame(new RSRect(0, 0, 42, 42));
                params.gravity = Gravity.CENTER;
                ivAIIcon.setLayoutParams(params);
            }
            if (vAIIconDivider != null) {
                vAIIconDivider.setLayoutParams(RSEngine.getFrame(new RSRect(44, 9, 1, 22)));
            }
            if (tyMarqueeView != null) {
                tyMarqueeView.setLayoutParams(RSEngine.getLinearFrame(getMarqueeViewLeftMargin(), 0, 528, 20));
            }
            if (iconLl != null) {
                iconLl.setLayoutParams(RSEngine.getFrame(new RSRect(498, 0, 120, 40)));
            }
        }
    }

    /**
     * Always applies the no-entry layout, whatever isShowActivity says. It neither hides
     * activityFl nor clears that flag. Exceptions are printed and swallowed.
     */
    public void resetChildrenLayoutParams() {
        try {
            resetOldLayoutParams();
            setAppSearchBarOperData(searchBarOper);
            requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*********************************设置蹉跎文字数据********************************************/
    public void setAppSearchBarOperData(SearchBarOperEntity.SearchBarOper operData) {
        // Stores the data first, because setAISearchData and getMarqueeViewLeftMargin both read
        // this field. Null is passed on to the marquee as it is and leaves the AI container as it
        // was.
        searchBarOper = operData;

        if (tyMarqueeView != null) {
            tyMarqueeView.setMarqueeData(operData);
        }
        //设置AI搜索
        setAISearchData();
        // The margin is recomputed after the AI state changes. For example, data that gains an AI
        // icon on a normal screen moves the text's margin from 18 to 4.
        if (tyMarqueeView != null) {
            if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
                tyMarqueeView.setLayoutParams(RSEngine.getLinearFrame(getMarqueeViewLeftMargin(), 0, 528, 34));
            } else {
                tyMarqueeView.setLayoutParams(RSEngine.getLinearFrame(getMarqueeViewLeftMargin(), 0, 528, 20));
            }
        }
    }

    /********************************根据主题多静态背景设置内部控件背景色****************************************/
    public void setBgForTheme(String themeType) {
        // Theme "1" gets the shap_80000000 card and one text color. Any other value, including
        // null, gets the shap_1affffff card and the other color.
        if ("1".equals(themeType)) {
            ll.setBackgroundResource(R.drawable.shap_80000000);
            if (tyMarqueeView != null) {
                tyMarqueeView.setThemeTextColor("#80212121");
            }
        } else {
            ll.setBackgroundResource(R.drawable.shap_1affffff);
            if (tyMarqueeView != null) {
                tyMarqueeView.setThemeTextColor("#80ffffff");
            }
        }
        // Posted on every call, even when the theme has not changed, carrying themeType so
        // subscribers can adjust the status bar.
        EventBus.getDefault().post(new MessageEvent("update_status_bar_dark_theme", 0, themeType));
    }
}
