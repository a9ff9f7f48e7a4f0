/*
 * Shows the header of an exclusive-community details page. init inflates one layout, finds its
 * child views and attaches click handlers; setHeaderData then fills those views from an
 * ExclusiveDetailsEntity and stores the entity and channel id for the handlers to read. The
 * handlers open URIs or activities and post analytics events, and those that need the entity do
 * nothing until setHeaderData has stored one. Sign-in clicks go to an
 * OnExclusiveSignInClickListener set through setListener. The host then calls signInSuccess,
 * updateFocus or updateLevel to change the button and level icon without reloading data, and
 * clearImage to release the level icon's Glide request.
 */
package com.ixsatro.mobile.video.exclusive.widges;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.FirstModule.Common.TYMarqueeView;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.FirstModule.entity.SearchBarOperEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.exclusive.adapter.ExclusiveDetailsHeaderGXBAdapter;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsEntity;
import com.ixsatro.mobile.video.exclusive.listener.OnExclusiveSignInClickListener;
import com.ixsatro.mobile.video.exclusive.view.ExclusiveLevelDefinitionActivity;
import com.ixsatro.mobile.video.exclusive.view.ExclusiveTaskActivity;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class MyExclusiveDetailsHeader extends RelativeLayout {

    /**
     * Only this initializer assigns it in this class; the marquee click reads its list and falls
     * back to an empty uri and text when the list is null or empty.
     */
    SearchBarOperEntity.SearchBarOper searchBarOper = new SearchBarOperEntity.SearchBarOper();
    /**
     * Channel id from setHeaderData, appended to each zhuanshu-page analytics event; empty until
     * that call.
     */
    String chid = "";
    /**
     * Created by bindAdapter on the first non-empty rank list and reused for later lists.
     */
    ExclusiveDetailsHeaderGXBAdapter headerGXBAdapter;
    /**
     * Target URI of the notice row, set by setHeaderData only when a notice is present; it keeps
     * its previous value otherwise.
     */
    private String ggUrl = "";
    private Context context;
    /**
     * 头像
     */
    private ImageView iv_logo;
    /**
     * 签到图标
     */
    private ImageView iv_qd;
    /**
     * 签到按钮文字
     */
    private TextView tv_sign_in;
    /**
     * 签到按钮
     */
    private LinearLayout ll_sign_in;
    /**
     * 公告
     */
    private LinearLayout ll_notice;

    /**
     * 积分数
     */
    private LinearLayout ll_integral;
    /**
     * 整体背景
     */
    private LinearLayout ll_header_bg;

    /**
     * Null until setListener; while null, sign-in clicks from a logged-in user post no event and
     * reach no callback.
     */
    private OnExclusiveSignInClickListener onExclusiveSignInClickListener;
    private TextView tv_fans;
    private TextView tv_integral;
    private View view_line;
    private ImageView iv_do_task;
    private ImageView iv_exclusive_grade;
    private RecyclerView recyclerView;
    private TextView tv_no_devote;
    /**
     * Last entity with non-null resData given to setHeaderData; click handlers read it and
     * updateFocus changes its focus flag in place.
     */
    ExclusiveDetailsEntity exclusiveDetailsEntity;
    private LinearLayout ll_grade;
    /***公告图标*/
    private ImageView iv_gg;
    private TextView tv_notice;
    private LottieAnimationView iav_qd_gif;
    private ImageView iv_qd_gif;
    private TYMarqueeView marqueeView;

    public MyExclusiveDetailsHeader(Context context) {
        super(context);
        this.context = context;
        init(context);
    }


    public MyExclusiveDetailsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public MyExclusiveDetailsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public MyExclusiveDetailsHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /***
     * 绑定点击事件的监听
     * @param onExclusiveSignInClickListener
     */
    public void setListener(OnExclusiveSignInClickListener onExclusiveSignInClickListener) {
        this.onExclusiveSignInClickListener = onExclusiveSignInClickListener;
    }

    /***
     * 绑定布局
     */
    public void init(Context context) {
        this.context = context;
        // Inflating with a null parent drops the root's XML layout params, so they are set from
        // RSEngine.getParentSize before the view is added.
        View mView = LayoutInflater.from(context).inflate(R.layout.view_my_exclusive_details_header, null);
        mView.setLayoutParams(RSEngine.getParentSize());
        addView(mView);
        recyclerView = (RecyclerView) mView.findViewById(R.id.recyclerView);
        tv_no_devote = (TextView) mView.findViewById(R.id.tv_no_devote);
        tv_fans = (TextView) mView.findViewById(R.id.tv_fans);
        // Size is given in raw pixels, so the value RSScreenUtils computes for the 22-unit design
        // size is used without sp scaling.
        tv_fans.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));
        tv_sign_in = (TextView) mView.findViewById(R.id.tv_sign_in);
        ll_sign_in = (LinearLayout) mView.findViewById(R.id.ll_sign_in);
        ll_notice = (LinearLayout) mView.findViewById(R.id.ll_notice);
        tv_notice = (TextView) mView.findViewById(R.id.tv_notice);

        iv_logo = (ImageView) mView.findViewById(R.id.iv_logo);
        // Replaces the XML params with a fixed square of 88 design units per side; the
        // LinearLayout params type must match the logo's parent in the layout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(88), RSScreenUtils.SCREEN_VALUE(88));
        iv_logo.setLayoutParams(layoutParams);

        iv_qd = (ImageView) mView.findViewById(R.id.iv_qd);
        iv_gg = (ImageView) mView.findViewById(R.id.iv_gg);

        iav_qd_gif = (LottieAnimationView) mView.findViewById(R.id.iav_qd_gif);
        tv_integral = (TextView) mView.findViewById(R.id.tv_integral);
        tv_integral.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));

        ll_integral = (LinearLayout) mView.findViewById(R.id.ll_integral);
        ll_header_bg = (LinearLayout) mView.findViewById(R.id.ll_header_bg);
        view_line = mView.findViewById(R.id.view_line);
        ll_grade = (LinearLayout) mView.findViewById(R.id.ll_grade);
        iv_do_task = (ImageView) mView.findViewById(R.id.iv_do_task);
        iv_exclusive_grade = (ImageView) mView.findViewById(R.id.iv_exclusive_grade);
        marqueeView = (TYMarqueeView) mView.findViewById(R.id.marqueeView);
        // Visible from the start; setHeaderData shows it again and signInSuccess hides it.
        ll_sign_in.setVisibility(VISIBLE);

        ll_notice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before setHeaderData has seen a notice, ggUrl is still empty and that empty URI
                // is routed.
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(context), IxsaTroReportParamUtils.addJumpUriParams(ggUrl, "zhuanshu", "notic"));
                RSDataPost.shared().addEvent("&page=zhuanshu&block=notic&chid=" + chid + "&rseat=1&act=3030&cont=" );

            }
        });

        marqueeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String uri = "";
                String text = "";
                // The index from getMarqueeClickPostion is used directly, so it must lie inside
                // list.
                if (searchBarOper != null && searchBarOper.list != null && searchBarOper.list.size() > 0) {
                    uri = searchBarOper.list.get(marqueeView.getMarqueeClickPostion()).uri;
                    text = searchBarOper.list.get(marqueeView.getMarqueeClickPostion()).text;
                    try {
                        // Encoded so the item URI's own ?, & and = stay inside the text_uri value;
                        // UTF-8 is always supported in Java, so the catch is not reached in
                        // practice.
                        uri = URLEncoder.encode(uri, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(context), IxsaTroReportParamUtils.addJumpUriParams("xytynew://event?page_key=search&text=" + text + "&text_uri=" + uri + "&show_result=0","home", ""));
                RSDataPost.shared().addEvent("&page=home&block=&rseat=search&act=3030");
            }
        });
        iv_do_task.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    // Both the task and grade clicks need the focus id, so they do nothing while
                    // focus is missing.
                    if (exclusiveDetailsEntity != null && exclusiveDetailsEntity.getResData() != null && exclusiveDetailsEntity.getResData().getFocus() != null) {
                        String id = exclusiveDetailsEntity.getResData().getFocus().id;
                        ExclusiveTaskActivity.startActivity(Utils.scanForActivity(context), id, "zhuanshu", "mission");
                        RSDataPost.shared().addEvent("&page=zhuanshu&block=mission&chid=" + chid + "&rseat=1&act=3030&cont=" );
                    }
                }
            }
        });

        iv_logo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exclusiveDetailsEntity != null && exclusiveDetailsEntity.getResData() != null) {
                    String logoUrl = exclusiveDetailsEntity.getResData().getLogoUrl();
                    // Unlike the other entity-based clicks, this one posts no analytics event.
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(context), IxsaTroReportParamUtils.addJumpUriParams(logoUrl,"zhuanshu", ""));
                }
            }
        });

        iv_exclusive_grade.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exclusiveDetailsEntity != null && exclusiveDetailsEntity.getResData() != null && exclusiveDetailsEntity.getResData().getFocus() != null) {
                    String id = exclusiveDetailsEntity.getResData().getFocus().id;
                    ExclusiveLevelDefinitionActivity.startActivity(Utils.scanForActivity(context), id, "zhuanshu", "mygrade");
                    RSDataPost.shared().addEvent("&page=zhuanshu&block=mygrade&chid=" + chid + "&rseat=1&act=3030&cont=" );
                }
            }
        });


        tv_integral.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exclusiveDetailsEntity != null && exclusiveDetailsEntity.getResData() != null) {
                    // The text shows the rank string; the click opens the rank URL and logs
                    // block=rank.
                    String rankUrl = exclusiveDetailsEntity.getResData().getRankUrl();
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(context), IxsaTroReportParamUtils.addJumpUriParams(rankUrl, "zhuanshu", ""));
                    RSDataPost.shared().addEvent("&page=zhuanshu&block=rank&chid=" + chid + "&rseat=1&act=3030&cont=" );
                }
            }
        });
        ll_sign_in.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //当前用户是否登录
                if (!LoginUtils.isLogin()) {
                    // A logged-out user only gets the login flow; no event is posted and the
                    // listener is not called.
                    LoginUtils.login(context);
                } else {
                    if (onExclusiveSignInClickListener != null) {
                        if (exclusiveDetailsEntity != null && exclusiveDetailsEntity.getResData() != null) {
                            // An isFocus of "0" means not yet joined, so the click is logged as
                            // add; any other value, null included, is logged as sign.
                            String type = "0".equals(exclusiveDetailsEntity.getResData().getIsFocus()) ? "add" : "sign";
                            RSDataPost.shared().addEvent("&page=zhuanshu&block=" + type + "&chid=" + chid + "&rseat=1&act=3030&cont=" );
                        }
                        // Called even when no entity is stored (only the event is skipped), and
                        // with the same argument for joining and signing in.
                        onExclusiveSignInClickListener.onExclusiveSignInClicked("1");
                    }
                }
            }
        });

        iav_qd_gif.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This click skips the login check and always logs block=sign.
                if (onExclusiveSignInClickListener != null) {
                    RSDataPost.shared().addEvent("&page=zhuanshu&block=sign&chid=" + chid + "&rseat=1&act=3030&cont=" );
                    onExclusiveSignInClickListener.onExclusiveSignInClicked("1");
                }
            }
        });
    }


    /***
     * 绑定数据
     */
    public void setHeaderData(ExclusiveDetailsEntity exclusiveDetailsEntity, String chid) {
        // Stored before the null check, so later events use the new chid even when the data is
        // rejected and the old entity and views stay.
        this.chid = chid;
        if (exclusiveDetailsEntity == null || exclusiveDetailsEntity.getResData() == null)
            return;
        this.exclusiveDetailsEntity = exclusiveDetailsEntity;
        ExclusiveDetailsEntity.ResData resData = exclusiveDetailsEntity.getResData();
        ExclusiveDetailsEntity.FocusData focus = resData.getFocus();
        // focus may be null, as the click handlers also allow; the logo then falls back to the
        // default image and the fans count is hidden.
        GlideUtils.loadImage(context, focus != null ? focus.logo : null, iv_logo, R.drawable.def_team, R.drawable.def_team);

        //设置加入粉丝数量
        if (focus == null || TextUtils.isEmpty(focus.focusCount) || "0".equals(focus.focusCount)) {
            tv_fans.setVisibility(View.GONE);
        } else {
            // A non-numeric count throws after the view was made visible, so it stays visible with
            // its previous text.
            try {
                tv_fans.setVisibility(VISIBLE);
                String countForGoalString = TYFMCountStrUtil.getCountForGoalString(Long.parseLong(focus.focusCount), " 人已加专属");
                tv_fans.setText("｜ " + countForGoalString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Hidden when the rank string is null or empty.
        tv_integral.setVisibility(TextUtils.isEmpty(resData.getRankStr()) ? View.GONE : View.VISIBLE);
        tv_integral.setText(resData.getRankStr());

        //设置等级图标
        GlideUtils.loadImage(context, resData.getLevelPic(), iv_exclusive_grade, R.mipmap.ic_level_default, R.mipmap.ic_level_default);
        // Resetting these two here means a reload after signInSuccess brings the button back in
        // place of the animation.
        iav_qd_gif.setVisibility(GONE);
        ll_sign_in.setVisibility(View.VISIBLE);
        //获取是否进入专属
        if ("0".equals(resData.getIsFocus())) {
            // Not joined: the grade row and divider are hidden and the button offers to join,
            // without the sign-in icon.
            hideGrade(true);
            //未加入专属
            tv_sign_in.setTextColor(Color.parseColor("#333333"));
            tv_sign_in.setText("+专属");
            iv_qd.setVisibility(View.GONE);
            ll_sign_in.setBackground(context.getResources().getDrawable(R.drawable.shap_ffffff_14_qd));
        } else {
            //加入专属
            hideGrade(false);
            //如果已加入判断是否签到
            if ("0".equals(resData.getIsSigned())) {
                //未签到
                tv_sign_in.setTextColor(Color.parseColor("#333333"));
                tv_sign_in.setText("签到");
                iv_qd.setVisibility(View.VISIBLE);
                ll_sign_in.setBackground(context.getResources().getDrawable(R.drawable.shap_ffffff_14_qd));
            } else {
                //已签到
                iv_qd.setVisibility(View.GONE);
                tv_sign_in.setTextColor(Color.parseColor("#FFFFFF"));
                tv_sign_in.setText("已签到");
                ll_sign_in.setBackground(context.getResources().getDrawable(R.drawable.shap_ffffff_14_has_qd));
            }
        }

        //设置公告
        if (resData.getNotice() != null) {
            // When the notice is absent the row is hidden, so a stale ggUrl cannot be clicked.
            ll_notice.setVisibility(View.VISIBLE);
            tv_notice.setText(resData.getNotice().content);
            GlideUtils.loadImage(context, resData.getNotice().logo, iv_gg, R.mipmap.ic_exclusive_gg, R.mipmap.ic_exclusive_gg);
            ggUrl = resData.getNotice().url;
        } else {
            ll_notice.setVisibility(View.GONE);
        }
        //设置数据
        if (!resData.getRankList().isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            tv_no_devote.setVisibility(View.GONE);
            bindAdapter(resData.getRankList());
        } else {
            recyclerView.setVisibility(View.GONE);
            tv_no_devote.setVisibility(View.VISIBLE);
        }
    }

    private void bindAdapter(List<ExclusiveDetailsEntity.RankData> rankDataList) {
        // The first call sets a horizontal LinearLayoutManager and creates the adapter; later
        // calls pass the list to resetData and keep both.
        if (headerGXBAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            headerGXBAdapter = new ExclusiveDetailsHeaderGXBAdapter(rankDataList, context);
            recyclerView.setAdapter(headerGXBAdapter);
        } else {
            headerGXBAdapter.resetData(rankDataList);
        }
    }

    /**
     * Grade row and divider line are always toggled together.
     */
    public void hideGrade(boolean hide) {
        ll_grade.setVisibility(hide ? View.GONE : View.VISIBLE);
        view_line.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * Swaps the sign-in button for the Lottie animation loaded from the asset qd_gift.json and
     * starts it; the animation view is still visible after it ends, and setHeaderData is what
     * hides it and restores the button.
     */
    public void signInSuccess() {
        iav_qd_gif.setVisibility(VISIBLE);
        ll_sign_in.setVisibility(GONE);
        iav_qd_gif.setAnimation("qd_gift.json");
        iav_qd_gif.playAnimation();
        iav_qd_gif.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Hides the button again when the animation starts.
                ll_sign_in.setVisibility(GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                iav_qd_gif.setVisibility(VISIBLE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Reloads the level icon with the default image as placeholder and error image; exceptions are
     * printed, not thrown.
     */
    public void updateLevel(String imgUrl) {
        try {
            GlideUtils.loadImage(context, imgUrl, iv_exclusive_grade, R.mipmap.ic_level_default, R.mipmap.ic_level_default);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void clearImage() {
        if (null != iv_exclusive_grade) {
            // Glide cannot start work for a destroyed activity, so the request is cleared only
            // while the view's activity is valid.
            if (CommonUtils.isActivityValid(iv_exclusive_grade.getContext())) {
                Glide.with(iv_exclusive_grade).clear(iv_exclusive_grade);
            }
            // Once this is null, setHeaderData and updateLevel would dereference it, so clearImage
            // must be the last call on this header.
            iv_exclusive_grade = null;
        }
    }

    /**
     * Switches the header to the joined, not-signed-in state without a reload. Setting isFocus to
     * "1" makes later sign-in clicks log sign instead of add. It does nothing before setHeaderData
     * has stored an entity.
     */
    public void updateFocus() {
        if (exclusiveDetailsEntity != null && exclusiveDetailsEntity.getResData() != null) {
            exclusiveDetailsEntity.getResData().setIsFocus("1");
            tv_sign_in.setTextColor(Color.parseColor("#333333"));
            tv_sign_in.setText("签到");
            iv_qd.setVisibility(View.VISIBLE);
            ll_sign_in.setBackground(context.getResources().getDrawable(R.drawable.shap_ffffff_14_qd));
            hideGrade(false);
        }
    }
}
