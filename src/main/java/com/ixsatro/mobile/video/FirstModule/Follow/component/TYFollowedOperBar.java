/*
 * A feed item's footer bar shows a grey time label on the left and a right-aligned row of like,
 * comment and share icon buttons. init builds the views, and setUpInfo then binds one item's
 * model, ids, jump URI and share data. setUpInfo must run before any tap, because every click
 * handler reads the fields it fills. Liking changes the bound TYFollowModel in place, commenting
 * opens the jump URI with a comment flag, and sharing opens a popup menu built from the share
 * JSON.
 */
package com.ixsatro.mobile.video.FirstModule.Follow.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.Common.TYIconButton;
import com.ixsatro.mobile.video.FirstModule.CustomWidget.share.SharePopupWindow;
import com.ixsatro.mobile.video.FirstModule.Follow.model.TYFollowModel;
import com.ixsatro.mobile.video.FirstModule.RSUtils;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.GDSAnim.GDSAnimUtil;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

import org.json.JSONObject;

/**
 *      点赞  评论  分享的控件
 */
public class TYFollowedOperBar extends FrameLayout {

    // 时间lab
    // 点赞 评论 分享按钮
    public TextView timeLab = null;
    public TYIconButton dzBtn = null;
    public TYIconButton plBtn = null;
    public TYIconButton fxBtn = null;

    /**
     * Local like count, seeded from model.dzCount in setUpInfo; zan increments it and writes it
     * back to the model, so the new count survives a rebind from the same model.
     */
    private int zanNum;

    private String contentType;
    private String contId;
    private String jumpUri;
    /**
     * Held by reference: isZan and dzCount written here are visible to whoever else holds this
     * model object.
     */
    private TYFollowModel tyFollowModel;

    public TYFollowedOperBar(Context context) {
        super(context);
        init(context);
    }

    public TYFollowedOperBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYFollowedOperBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Builds the label and the button row; since the row uses END gravity, the buttons pack
     * against the right edge in the order like, comment, share, with share keeping a smaller right
     * margin (22 vs 28).
     */
    public void init(Context context) {
        timeLab = RSUIFactory.textView(context, new RSRect(22, 16, 375, 34), "", TYFont.shared().regular, 24, Color.parseColor("#999999"));
        timeLab.setGravity(Gravity.START);
        addView(timeLab);

        LinearLayout lnTopBar = new LinearLayout(context);
        lnTopBar.setLayoutParams(RSEngine.getFrame(new RSRect(100, 16, 650, 40)));
        lnTopBar.setOrientation(LinearLayout.HORIZONTAL);
        lnTopBar.setGravity(Gravity.END|Gravity.CENTER_VERTICAL);
        addView(lnTopBar);

        dzBtn = new TYIconButton(context, 28,28, TYFont.shared().regular, 24, Color.parseColor("#999999"));
        dzBtn.setIconResource(R.drawable.ty_first_dz_icon);
        LinearLayout.LayoutParams dzLp = RSEngine.getLinearContentSize();
        dzLp.rightMargin = RSScreenUtils.SCREEN_VALUE(28);
        dzBtn.setLayoutParams(dzLp);
        // Liking is one-way: once the model is marked liked, further taps do nothing, and there is
        // no unlike path.
        dzBtn.setOnClickListener(v -> {
            if(!tyFollowModel.isZan){
                zan(v);
            }
        });
        lnTopBar.addView(dzBtn);

        plBtn = new TYIconButton(context, 28,28, TYFont.shared().regular, 24, Color.parseColor("#999999"));
        plBtn.setIconResource(R.drawable.ty_first_pl_icon);
        LinearLayout.LayoutParams plLp = RSEngine.getLinearContentSize();
        plLp.rightMargin = RSScreenUtils.SCREEN_VALUE(28);
        plBtn.setLayoutParams(plLp);
        plBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击评论
                try {
                    // The report is wrapped so that a reporting failure cannot stop the navigation
                    // below.
                    RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getPlDataParam("home", "feed", "c_button", "3030", contId));
                } catch (Exception e) {
                }
                // The comment_focus flag is appended to jumpUri with "&" before addJumpUriParams
                // adds the home/feed source values.
                if(tyFollowModel.canPlay){
                    BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()),
                            IxsaTroReportParamUtils.addJumpUriParams(jumpUri+"&comment_focus=1", "home", "feed"));//评论   进详情页评论
                }else{
                    BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()),
                            IxsaTroReportParamUtils.addJumpUriParams(jumpUri+"&comment_focus=1","home", "feed"));//评论   进详情页评论
                }

            }
        });
        lnTopBar.addView(plBtn);

        fxBtn = new TYIconButton(context, 28,28, TYFont.shared().regular, 24, Color.parseColor("#999999"));
        fxBtn.setIconResource(R.drawable.ty_first_share_icon);
        LinearLayout.LayoutParams fxLp = RSEngine.getLinearContentSize();
        fxLp.rightMargin = RSScreenUtils.SCREEN_VALUE(22);
        fxBtn.setLayoutParams(fxLp);
        fxBtn.setOnClickListener(v -> share(v));
        lnTopBar.addView(fxBtn);

    }

    private SharePopupWindow sharePopupWindow;
    private JSONObject shareInfo;
    /**
     * Returns silently when no share data is bound; the popup's item handler indexes the same
     * dataListShare it was built from, so positions stay aligned.
     */
    private void share(View v) {
        if(null == shareInfo){return;}
        List<SharePopupWindow.MenuItem> dataListShare = ShareUtils.buildDataListShare(shareInfo);

        //分享
        sharePopupWindow = new SharePopupWindow(getContext(), dataListShare, null);
        sharePopupWindow
                .setOnItemClickListener(new SharePopupWindow.OnItemClickListener() {

                    @Override
                    public void onCancelClick(View v) {
                    }

                    @Override
                    public void onShareItemClick(int position) {
                        // Platform code sent in the report; it starts at 1, so an item whose name
                        // matches none of the four branches is still reported as 1 without sharing
                        // anything.
                        int suba = 1;
                        SNSManager.getInstance().init(getContext());
                        SharePopupWindow.MenuItem menuItem = dataListShare.get(position);
                        // A fresh entity is built on every tap by round-tripping shareInfo through
                        // its JSON text into ShareInfoBean.
                        ShareEntity entity = ShareUtils.buildShareEntity(JSON.parseObject(shareInfo.toString(),ShareInfoBean.class));
                        entity.setContent_id(tyFollowModel.contId);
                        // A share_type of "2" from the share data is kept; any other value is
                        // replaced by one derived from the model's content type.
                        if (!TextUtils.equals("2", entity.getShare_type())) {
                            entity.setShare_type(RSUtils.getShareType(tyFollowModel.contentType));
                        }
                        // Content type "A" in either case also gets the share_type_sc label.
                        if(TextUtils.equals(tyFollowModel.contentType,"A") || TextUtils.equals(tyFollowModel.contentType,"a")){
                            entity.setShare_type_sc("图文");
                        }
                        // The popup is dismissed before dispatching, so the platform flow opens
                        // without the menu over it.
                        sharePopupWindow.dismiss();
                        // Items are matched by their display name: WeChat maps to 1, Moments to 2,
                        // QQ to 3 and Weibo to 4, and the same code goes both to shareToPlatForm
                        // and into suba.
                        if (menuItem.name.equals("微信")) {
                            ShareUtils.shareToPlatForm(getContext(), 1,entity);
                            suba = 1;
                        } else if (menuItem.name.equals("朋友圈")) {
                            ShareUtils.shareToPlatForm(getContext(), 2,entity);
                            suba =2;
                        } else if (menuItem.name.equals("QQ")) {
                            ShareUtils.shareToPlatForm(getContext(), 3, entity);
                            suba =3;
                        } else if (menuItem.name.equals("微博")) {
                            ShareUtils.shareToPlatForm(getContext(), 4,entity);
                            suba =4;
                        }
                        //后台分享量统计
                        try {
                            // Built by hand: contId "123" shared to QQ gives
                            // "...&cont=123&atype=6&suba=3".
                            RSDataPost.shared().addEvent("&page=home&block=feed&rseat=share&act=2021&cont="+contId+"&atype=6&suba="+suba);
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onOtherItemClick(View v, int position) {
                    }
                });
        sharePopupWindow.showWindow(v);
    }

    private GoodCollectAttentionNetUtils goodCollectAttentionNetUtils;
    /**
     * Updates optimistically: flag, icon and count change before the network call, and no later
     * step reverts them. For example, dzCount 99 becomes 100, is stored in the model and is shown
     * through getCountString.
     */
    private void zan(View v) {
        tyFollowModel.isZan = true;
        dzBtn.setIconResource(R.drawable.ty_first_dz_icon_sel);
        ++zanNum;
        tyFollowModel.dzCount = zanNum;
        dzBtn.setText(TYFMCountStrUtil.getCountString(zanNum));
        // The network helper is created on the first like and reused for later ones.
        if(goodCollectAttentionNetUtils == null){
            goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
        }
        // Sends the stored user id, content id and content type with the GOOD state.
        goodCollectAttentionNetUtils.good_api(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), contId, "app", contentType, GoodCollectAttentionNetUtils.STATE.GOOD);
        try {
            // The report and the animation share one try block, so if the report throws, the
            // animation is skipped.
            RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getZanDataParam("home", "feed", "likes", "2020", contId, "1", "1"));
            GDSAnimUtil.showGoodAnim(getContext(), GDSAnimUtil.getRSRect(v),  GDSAnimUtil.getViewGroup(getContext()));
        } catch (Exception e) {
        }
    }

    /**
     * Binds one item; the like text always goes through getCountString, while the comment text
     * goes through setNum and may end up blank.
     */
    public void setUpInfo(TYFollowModel model,String contId, JSONObject shareInfo,String contentType,String atype, String jumpUri, String dz, String pl, String fx, String dateStr) {
        zanNum = model.dzCount;

        dzBtn.setText(TYFMCountStrUtil.getCountString(zanNum));
        setNum(model.plCount,pl, plBtn);
        timeLab.setText(Utils.parseNull(dateStr));

        this.contentType = contentType;
        this.contId = contId;
        this.jumpUri = jumpUri;
        this.shareInfo = shareInfo;
        tyFollowModel = model;
        Logcat.d("点赞","内容="+tyFollowModel.isZan);
        // Both branches set the icon, so a bar rebound to an unliked model does not keep the
        // selected icon of the previous one.
        if(tyFollowModel.isZan){
            dzBtn.setIconResource(R.drawable.ty_first_dz_icon_sel);
        }else{
            dzBtn.setIconResource(R.drawable.ty_first_dz_icon);
        }

        ShareUtils.buildDataListShare(shareInfo);
    }


    /**
     * Shows the preformatted content only when it is non-empty and count is positive; count 0 with
     * content "5" gives blank, and count 3 with content "3" gives "3".
     */
    private void setNum(int count,String content, TYIconButton fields) {
        if (TextUtils.isEmpty(content) || count <= 0) {
            fields.setText("");
        } else {
            fields.setText(content);
        }
    }

}
