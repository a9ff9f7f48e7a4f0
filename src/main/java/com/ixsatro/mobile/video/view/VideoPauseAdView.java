/*
 * Frame layout that shows a pause advertisement. init inflates the ad layout and wires the picture
 * and close buttons, and setData fills in the picture, badge, target link and click-monitoring
 * URLs from a SportAdEntity. Clicking the picture opens the stored link and reports the monitoring
 * URLs, while the close button only hides the ad container until the next setData.
 * setAdLayoutParam sizes the picture for full-screen or embedded playback, and clearImage releases
 * the Glide request and the picture reference.
 */
package com.ixsatro.mobile.video.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.exclusive.listener.OnExclusiveSignInClickListener;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

/**
 * 暂停广告
 */
public class VideoPauseAdView extends FrameLayout {
    public VideoPauseAdView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public VideoPauseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoPauseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public VideoPauseAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    private ImageView iv_pause_ad, iv_close_ad, iv_ad_tip;
    private FrameLayout fl_pause_ad;
    private List<String> clk;  //点击监控url
    private String jumpUri;  //跳转链接
    private Context context;

    public void init(Context context) {
        this.context = context;
        // Inflating without a parent drops the XML root's layout params, so they are replaced with
        // those from RSEngine.getParentSize before adding.
        View root = LayoutInflater.from(context).inflate(R.layout.view_video_pause_ad, null);
        root.setLayoutParams(RSEngine.getParentSize());
        addView(root);

        fl_pause_ad = root.findViewById(R.id.fl_pause_ad);
        iv_pause_ad = root.findViewById(R.id.iv_pause_ad);
        iv_close_ad = root.findViewById(R.id.iv_close_ad);
        iv_ad_tip = root.findViewById(R.id.iv_ad_tip);

        iv_pause_ad.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is opened when no link is stored; for a logged-in user every
                // need_login=1 becomes need_login=0, and the rewritten link is kept for later
                // clicks.
                if (!TextUtils.isEmpty(jumpUri)) {
                    if (LoginUtils.isLogin()){
                        jumpUri = jumpUri.replace("need_login=1", "need_login=0");
                    }
                    // The router is given the activity found from the view's context.
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(context), jumpUri);
                }

                // Monitoring URLs are reported whether or not a link was opened.
                if (clk != null && !clk.isEmpty()) {
                    SportAdUtils.report(clk);
                }

            }
        });

        iv_close_ad.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the inner container is hidden; setData makes it visible again.
                fl_pause_ad.setVisibility(View.GONE);
            }
        });
    }

    public void setData(Drawable resource, SportAdEntity entities, boolean screenFull) {
        fl_pause_ad.setVisibility(View.VISIBLE);


        // The badge changes only when ad data is present, otherwise it keeps its previous state,
        // and it is shown only for the exact string "true".
        if (entities != null && entities.getRetData() != null) {
            if ("true".equals(entities.getRetData().getNeedAdBadge())) {
                iv_ad_tip.setVisibility(View.VISIBLE);
            } else {
                iv_ad_tip.setVisibility(View.GONE);
            }
        }

        //设置跳转链接
        jumpUri = getJumpUrlStr(entities);
        setAdLayoutParam(screenFull);
        // The ad picture becomes the background, not the image source.
        iv_pause_ad.setBackground(resource);

        // Monitoring URLs come from the first ad's creative; when it has none, clk keeps the list
        // from the previous call.
        if (entities.getRetData() != null) {
            List<SportAdEntity.RetDataBean.AdmBean> adm = entities.getRetData().getAdm();
            if (adm != null && !adm.isEmpty()) {
                SportAdEntity.RetDataBean.AdmBean bean = adm.get(0);
                if (bean != null && bean.getCreative() != null) {
                    clk = bean.getCreative().getClk();
                }
            }
        }
    }

    /**
     * Full screen uses 640x382 screen units, or 428x241 on large screens; embedded playback always
     * uses 428x241, converted by RSScreenUtils.SCREEN_VALUE.
     */
    public void setAdLayoutParam(boolean isScreenFull) {
        int width;
        int height;
        if (isScreenFull) {
            if(RSScreenUtils.isLargeScreen){
                width = RSScreenUtils.SCREEN_VALUE(428);
                height = RSScreenUtils.SCREEN_VALUE(241);
            }else{
                width = RSScreenUtils.SCREEN_VALUE(640);
                height = RSScreenUtils.SCREEN_VALUE(382);
            }

        } else {
            width = RSScreenUtils.SCREEN_VALUE(428);
            height = RSScreenUtils.SCREEN_VALUE(241);
        }

        // LayoutParams resolves to FrameLayout.LayoutParams and replaces any size the picture had
        // from XML.
        LayoutParams lp = new LayoutParams(width, height);
        iv_pause_ad.setLayoutParams(lp);
    }

    /**
     * Returns the first ad's creative URI, or an empty string when there is no ad list, first ad,
     * creative or URI; the entity and its getRetData must be non-null.
     */
    private String getJumpUrlStr(SportAdEntity entity) {
        String ret = "";
        List<SportAdEntity.RetDataBean.AdmBean> adm = entity.getRetData().getAdm();
        if (adm != null && !adm.isEmpty()) {
            SportAdEntity.RetDataBean.AdmBean bean = adm.get(0);
            if (bean != null && bean.getCreative() != null) {
                SportAdEntity.RetDataBean.AdmBean.CreativeBean creative = bean.getCreative();
                if (creative != null && creative.getUri() != null) {
                    ret = creative.getUri();
                }
            }
        }
        return ret;
    }


    public void setListener(OnExclusiveSignInClickListener listener) {
    }

    public void clearImage() {
        if (iv_pause_ad != null) {
            if (GlideImageUtils.isContextValid(context)) {
                // Glide clears the view's request only while the context is still usable.
                Glide.with(context).clear(iv_pause_ad);
            }
            // Dropping the reference makes a second call do nothing.
            iv_pause_ad = null;
        }
    }
}
