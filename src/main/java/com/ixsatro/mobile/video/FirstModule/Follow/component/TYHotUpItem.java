/*
 * Builds a fixed-layout card for one recommended account, with a background, avatar, level badge,
 * name, two description lines and a follow button on the left, and two thumbnails with captions on
 * the right. init creates and stacks every child once, and setData then fills them from a
 * TYFollowHotItemModel and keeps the model and account number for later use. Tapping the button
 * runs follow(), which sends a request through GoodCollectAttentionNetUtils with this view as the
 * callback. On a FOLLOW success the view bumps the model's fan count, refreshes the fan label and
 * swaps the button image.
 */
package com.ixsatro.mobile.video.FirstModule.Follow.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.AppUrl;
import com.ixsatro.mobile.video.FirstModule.Common.TYShadowBgView;
import com.ixsatro.mobile.video.FirstModule.Follow.model.TYFollowHotItemModel;
import com.ixsatro.mobile.video.FirstModule.Recommend.TYRFactory;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

public class TYHotUpItem extends FrameLayout implements GoodCollectAttentionNetUtils.BaseCallBack {

    private RSImage headBg=null,headIcon=null,headTag=null,btnFollow;
    private TextView nameLab=null;
    private TextView desLab=null;
    private TextView fansDesLab=null;
    private RSImage topImag=null,bottomImag=null;
    private TextView topLab=null;
    private TextView bottomLab=null;
    /**
     * Last model passed to setData. The card's click listener and onSuccess read it when they run,
     * so a later setData changes what they use.
     */
    private TYFollowHotItemModel mModel=null;
    /**
     * Account number used for the follow request, the followed check and the report event. It
     * stays null until setData runs with a non-null model.
     */
    private String sportNo;
    /**
     * Created lazily on the first follow tap and then reused, with this view registered as its
     * callback.
     */
    private GoodCollectAttentionNetUtils goodCollectAttentionNetUtils;

    public TYHotUpItem(Context context) {
        super(context);
        init(context);
    }

    public TYHotUpItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYHotUpItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public int mleft=0;
    /**
     * Builds the children in drawing order, and each later addView sits above the earlier ones.
     * That order places each gradient over its thumbnail and under its caption.
     */
    public void init(Context context){
        // Shadow background spanning the full 602 x 398 card. Its outline path is set just below.
        TYShadowBgView skView=new TYShadowBgView(context, RSScreenUtils.SCREEN_VALUE(8),Color.parseColor("#7fB0B0B0"));
        skView.setLayoutParams(RSEngine.getFrame(0,0,602,398,true));
        addView(skView);

        int radio=RSScreenUtils.SCREEN_VALUE(8);
        Path skPath=new Path();
        // Path.addRoundRect takes an x and a y radius for each of the four corners, so eight
        // values are needed. All of them use the same 8-unit radius.
        float[] rsidus={(float) radio,(float) radio
                ,(float) radio,(float) radio
                ,(float) radio,(float) radio
                ,(float) radio,(float) radio};
        // The outline is inset 6 units from the left, top and right of the 602-wide view (596 =
        // 602 - 6). It ends at 380, leaving 18 of the 398 units below it.
        RectF ovalRect = new RectF(RSScreenUtils.SCREEN_VALUE(6), RSScreenUtils.SCREEN_VALUE(6),
                RSScreenUtils.SCREEN_VALUE(596), RSScreenUtils.SCREEN_VALUE(380));
        skPath.addRoundRect(ovalRect,rsidus, Path.Direction.CW);
        skView.setShapPath(skPath);

        headBg=RSUIFactory.image(context,new RSRect(23,23,256,340),"",R.drawable.hot_up_bg);
        addView(headBg);

        headIcon=RSUIFactory.image(context,new RSRect(101,47,100,100),"",R.drawable.my_default_header);
        headIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The radius of 50 is half the 100-unit avatar side.
        headIcon.radio=RSScreenUtils.SCREEN_VALUE(50);
        addView(headIcon);

        // Level badge placed over the avatar's lower-right corner. It starts with a transparent
        // resource, and setData picks its image or hides it.
        headTag=RSUIFactory.image(context,new RSRect(175,125,28,28),"",R.color.transparent);
        headTag.setScaleType(ImageView.ScaleType.CENTER_CROP);
        headTag.radio=RSScreenUtils.SCREEN_VALUE(14);
        addView(headTag);

        nameLab=RSUIFactory.textView(context,new RSRect(49,159,204,40),"", TYFont.shared().medium,28, Color.parseColor("#ffffff"));
        nameLab.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
        nameLab.setMaxLines(1);
        nameLab.setEllipsize(TextUtils.TruncateAt.END);
        addView(nameLab);

        // desLab and fansDesLab sit 28 units apart (y 201 and 229). setData decides whether both
        // are used or only desLab.
        desLab=RSUIFactory.textView(context,new RSRect(49,201,204,62),"",TYFont.shared().regular,20, Color.parseColor("#E6ffffff"));
        desLab.setGravity(Gravity.START);
        desLab.setSingleLine();
        desLab.setMaxLines(1);
        desLab.setEllipsize(TextUtils.TruncateAt.END);
        addView(desLab);

        fansDesLab=RSUIFactory.textView(context,new RSRect(49,229,204,62),"",TYFont.shared().regular,20, Color.parseColor("#E6ffffff"));
        fansDesLab.setGravity(Gravity.START);
        fansDesLab.setSingleLine();

        addView(fansDesLab);

        // setData and onSuccess swap this drawable between the follow selector and the followed
        // image.
        btnFollow=RSUIFactory.image(context,new RSRect(49,283,204,64),"",R.drawable.btn_guanzhu_selector);
        btnFollow.setClickable(true);//关注-未关注

        addView(btnFollow);
        btnFollow.setOnClickListener(v -> {
            follow();
        });

        topImag=RSUIFactory.image(context,new RSRect(291,23,288,164),"",R.drawable.def_icon_16_9_small);
        topImag.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(topImag);

        // Overlay covering the lower 100 units of the top thumbnail (87 + 100 = 187 = 23 + 164).
        // It fades from transparent to dark so the white caption added after it stays readable.
        FrameLayout topLayout=new FrameLayout(context);
        topLayout.setLayoutParams(RSEngine.getFrame(291,87, 288,100,true));
        topLayout.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM,
                Color.parseColor("#00000000"),
                Color.parseColor("#e5000000")));
        addView(topLayout);

        topLab=RSUIFactory.textView(context,new RSRect(303,113,250,66),"",TYFont.shared().regular,24, Color.parseColor("#ffffff"));
        topLab.setGravity(Gravity.START|Gravity.TOP);
        topLab.setMaxLines(2);
        topLab.setEllipsize(TextUtils.TruncateAt.END);
        addView(topLab);

        bottomImag=RSUIFactory.image(context,new RSRect(291,199,288,164),"",R.drawable.def_icon_16_9_small);
        bottomImag.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(bottomImag);

        // Same overlay for the bottom thumbnail: 263 + 100 = 363 = 199 + 164.
        FrameLayout bottomLayout=new FrameLayout(context);
        bottomLayout.setLayoutParams(RSEngine.getFrame(291,263, 288,100,true));
        bottomLayout.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM,
                Color.parseColor("#00000000"),
                Color.parseColor("#e5000000")));
        addView(bottomLayout);

        bottomLab=RSUIFactory.textView(context,new RSRect(303,287,250,66),"",TYFont.shared().regular,24, Color.parseColor("#ffffff"));
        bottomLab.setGravity(Gravity.START|Gravity.TOP);
        bottomLab.setMaxLines(2);
        bottomLab.setEllipsize(TextUtils.TruncateAt.END);
        addView(bottomLab);
    }


    /**
     * 关注
     */
    private void follow() {
        // The checks run in order: login, network, then followed state. Any one that stops the tap
        // ends it before a request is built. When Utils.jumpLogin returns true, nothing else
        // happens.
        if (Utils.jumpLogin(getContext())) {
            return;
        }

        if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance())) {
            ToastUtil.showToast(SSApplication.getInstance().getString(R.string.common_no_net));
            return;
        }

        // The callback is registered once, when the helper is created, so results come back to
        // this view's onSuccess and onFailure.
        if (goodCollectAttentionNetUtils == null) {
            goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
            goodCollectAttentionNetUtils.setmCallBack(this);
        }

        if(TYRFactory.isGZState(sportNo)){//已关注，则不做操作
            return;
        }

        String userid = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        // The URL is built by replacing the {userId} and {sportNo} placeholders, with sportNo
        // passed through Utils.parseNull first.
        String url = AppUrl.APP_ATTENTION.replace("{userId}", userid)
                .replace("{sportNo}", Utils.parseNull(sportNo));
        goodCollectAttentionNetUtils.follow_or_unfollow_api(url, sportNo, GoodCollectAttentionNetUtils.STATE.FOLLOW);

        // The event is posted right after the request is sent and before any result arrives. It is
        // therefore logged whatever the outcome.
        RSDataPost.shared().addEvent("&page=home&block=hot_user&rseat=concern&act=2020&cont="+sportNo+"&atype=3&suba=1");
    }

    /**
     * A null model is ignored and the previous content stays. Otherwise every child is refreshed
     * and the model is kept for clicks and follow results.
     */
    public void setData(TYFollowHotItemModel mod){
        if(mod!=null){
            mModel=mod;
            headIcon.setImageUrl(mod.accountHead);
            // Each addClick call sets the same listener on the card itself, so these four calls
            // leave one listener. That listener reports mModel.repStrClick and opens
            // mModel.jumpUri.
            addClick(headBg,mod.accountId);
            addClick(headIcon,mod.accountId);
            sportNo = mod.accountId;

            nameLab.setText(mod.accountName);
            // With a description, desLab shows it and fansDesLab shows the fan text. Without one,
            // the fan text moves up into desLab in a slightly translucent white and fansDesLab is
            // cleared.
            if(mod.accountDesc.length()>0){
                desLab.setTextColor(Color.parseColor("#ffffff"));
                desLab.setText(mod.accountDesc);
                fansDesLab.setText(mod.fansDesc);
            }else{
                desLab.setTextColor(Color.parseColor("#e5ffffff"));
                desLab.setText(mod.fansDesc);
                fansDesLab.setText("");
            }

            topImag.setImageUrl(mod.item1Url);
            addClick(topImag,mod.accountId);
            topLab.setText(mod.item1Title);

            bottomImag.setImageUrl(mod.item2Url);
            addClick(bottomImag,mod.accountId);
            bottomLab.setText(mod.item2Title);

            // The button image is set from the current followed state of sportNo, so it matches at
            // the moment the data is applied.
            if (TYRFactory.isGZState(sportNo)) {
                btnFollow.setDefResource(R.drawable.ty_f_rec_follow_btn2);
            } else {
                btnFollow.setDefResource(R.drawable.btn_guanzhu_selector);
            }

            String level = mod.sportNoLevel;
            // Levels 1, 2 and 4 show three different badge images, and level 3 hides the badge.
            // Any other value leaves the badge as init or the previous setData left it.
            switch (level) {
                case "1":
                    headTag.setVisibility(VISIBLE);
                    headTag.setImageResource(R.drawable.is_sports_number_icon);
                    break;
                case "2":
                    headTag.setVisibility(VISIBLE);
                    headTag.setImageResource(R.drawable.is_sports_numbersecond_icon);
                    break;
                case "3":
                    headTag.setVisibility(GONE);
                    break;
                case "4":
                    headTag.setVisibility(VISIBLE);
                    headTag.setImageResource(R.drawable.is_sports_numberthree_icon);
                    break;
            }
        }
    }

    /**
     * 点击整个条目时上报并跳转，参数未使用
     *
     * @param headIcon      头像
     * @param accountId     账号id
     */
    private void addClick(RSImage headIcon, String accountId) {
        // The listener reads mModel when the card is tapped, not when addClick is called.
        setOnClickListener(view -> {
            RSDataPost.shared().addEvent(mModel.repStrClick);
            BaseViewUtils.intentToJumpUri(getContext(), mModel.jumpUri); // 跳转
        });
    }

    @Override
    public void onSuccess(GoodCollectAttentionNetUtils.STATE state) {
        // Delegates to the two-argument form with an empty result, so both success paths share one
        // handler.
        onSuccess("",state);
    }

    @Override
    public void onSuccess(Object result, GoodCollectAttentionNetUtils.STATE state) {
        // Only FOLLOW results update the card; other states change nothing.
        if (state == GoodCollectAttentionNetUtils.STATE.FOLLOW) {
            if(mModel!=null){
                // Updates the model's count first, then refreshes fansDesLab from the model's
                // fansDesc.
                mModel.addFansCount();
                fansDesLab.setText(mModel.fansDesc);
            }
            btnFollow.setDefResource(R.drawable.ty_f_rec_follow_btn2);
            ToastUtil.showSuccessToast(SSApplication.getInstance().getString(R.string.follow_success));
        }
    }

    @Override
    public void onFailure(GoodCollectAttentionNetUtils.STATE state, String errorMsg) {

    }
}
