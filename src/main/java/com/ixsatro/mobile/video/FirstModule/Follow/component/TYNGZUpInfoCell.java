/*
 * A recommended-account row with a follow button: avatar with level badge, name, description, and
 * a button whose look reflects follow state. setData binds a TYNGZUpInfoModel, derives jumpUri and
 * sportNo from its accountId, and sets the button from TYRFactory.isGZState. A button tap passes
 * login, network and already-followed checks, then sends a follow request through
 * GoodCollectAttentionNetUtils with this cell as callback and posts a report event. On a FOLLOW
 * success the cell refreshes the description, switches the button to followed and shows a toast.
 */
package com.ixsatro.mobile.video.FirstModule.Follow.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.button.RSButton;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.AppUrl;
import com.ixsatro.mobile.video.FirstModule.Follow.model.TYNGZUpInfoModel;
import com.ixsatro.mobile.video.FirstModule.Recommend.TYRFactory;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

public class TYNGZUpInfoCell extends RefTableBaseItem implements GoodCollectAttentionNetUtils.BaseCallBack {

    public static final int viewType = 99963;

    /**
     * Its look is set only through setGZState.
     */
    private RSButton gzBtn = null;
    private RSImage acHead = null;//头像
    private RSImage acHeadTag = null;

    private TextView acNameLab = null;
    private TextView descLab = null;

    /**
     * The last bound model, kept because onSuccess updates it after setData.
     */
    private TYNGZUpInfoModel mod = null;
    private String jumpUri = "";
    /**
     * Account id of the bound row, used by the follow check, the request URL and the report event;
     * empty until bound.
     */
    private String sportNo = "";


    public TYNGZUpInfoCell(Context context) {
        super(context);
        init(context);
    }

    public TYNGZUpInfoCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYNGZUpInfoCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){
        setClickable(true);
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 100)));

        setBackgroundColor(Color.parseColor("#ffffff"));

        acHead = RSUIFactory.image(context, new RSRect(22,20,72, 72), "", R.drawable.my_default_header);
        acHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
        acHead.radio = RSScreenUtils.SCREEN_VALUE(36);
        addView(acHead);
        // The listener reads jumpUri at tap time, so it follows the latest bind; before any bind
        // jumpUri is empty.
        acHead.setOnClickListener(v -> BaseViewUtils.intentToJumpUri(context, IxsaTroReportParamUtils.addJumpUriParams(jumpUri
                , "home", "")));


        // The avatar covers 22–94 by 20–92, and the badge at 74–102 by 68–96 overlaps its
        // lower-right corner.
        acHeadTag = RSUIFactory.image(context, new RSRect(74,68,28, 28), "", R.color.transparent);
        acHeadTag.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(acHeadTag);
        acHeadTag.radio = RSScreenUtils.SCREEN_VALUE(14);


        //姓名
        acNameLab = RSUIFactory.textView(context, null, "", TYFont.shared().medium, 24, Color.parseColor("#303030"));
        acNameLab.setLayoutParams(RSEngine.getContentSize(24,114, true));
        addView(acNameLab);

        //内容
        descLab = RSUIFactory.textView(context, null, "", TYFont.shared().medium, 24, Color.parseColor("#999999"));
        descLab.setLayoutParams(RSEngine.getContentSize(56,114, true));
        addView(descLab);

        //关注按钮
        gzBtn = new RSButton(context);
        gzBtn.setNorDrawable(RSDrawableFactory.getColorGradient(Color.parseColor("#2100B90F"), 20.0F));
        gzBtn.setFocusDrawable(RSDrawableFactory.getColorGradient(Color.parseColor("#E7E7E7"), 20.0F));
        // 628 + 100 = 728 leaves a 22-unit right margin, matching the avatar's left margin.
        gzBtn.setLayoutParams(RSEngine.getFrame(new RSRect(628,36, 100, 40)));
        addView(gzBtn);
        gzBtn.setOnClickListener( v ->{
            // Each check returns early; when Utils.jumpLogin returns true, the tap ends before any
            // network use.
            if(Utils.jumpLogin(context)){
                return;
            }
            // Without a connection the user gets the no-network toast and no request is made.
            if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance())) {
                ToastUtil.showToast(SSApplication.getInstance().getString(R.string.common_no_net));
                return;
            }

            //如果关注过了,就不做操作了
            if(TYRFactory.isGZState(sportNo)){
                return;
            }

            // The stored user id fills {userId} and sportNo fills {sportNo} in the APP_ATTENTION
            // template; Utils.parseNull is applied only to sportNo.
            String accessId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);

            String url =  AppUrl.APP_ATTENTION.replace("{userId}", accessId);
            url =  url.replace("{sportNo}",  Utils.parseNull(sportNo));

            // Created on the first tap and reused, with this cell registered as its callback.
            if (goodCollectAttentionNetUtils == null) {
                goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
                goodCollectAttentionNetUtils.setmCallBack(this);
            }
            // Always asks for FOLLOW; when the account is already followed, the isGZState check
            // above returns before this point.
            goodCollectAttentionNetUtils.follow_or_unfollow_api(url, sportNo, GoodCollectAttentionNetUtils.STATE.FOLLOW);

            try{
                // Posted right after the request is sent, without waiting for its result. For
                // sportNo "123" the event carries cont=123, and any exception from the post is
                // swallowed.
                String beh = "&page=home&block=feed&rseat=concern&act=2020&cont="+sportNo+"&atype=3&suba=1";
                RSDataPost.shared().addEvent(beh);
            }catch(Exception ex){

            }
        });

    }


    /**
     * setFocusStyle chooses between the two drawables set in init, the #E7E7E7 focus one when
     * followed and the normal one otherwise; the title text and colour change to match.
     */
    public void setGZState(boolean isGz){
        gzBtn.setFocusStyle( isGz );
        if(isGz){
            gzBtn.setButtonTitle("已关注", 22, TYFont.shared().regular, Color.parseColor("#969696"),
                    true);
        }else{
            gzBtn.setButtonTitle("关注", 22, TYFont.shared().regular, Color.parseColor("#00B90F"),
                    true);
        }
    }

    @Override
    public void setData(Object obj, boolean isScrolling, int ind) {
        super.setData(obj, isScrolling, ind);

        if((obj == null) || !(obj instanceof TYNGZUpInfoModel)){

        }else{
            mod = (TYNGZUpInfoModel) obj;

            acHead.setImageUrl(mod.accountHead);
            acNameLab.setText(mod.accountName);
            descLab.setText(mod.accountDes);

            jumpUri = "xytynew://event?page_key=personal_homepage&sportNo={sportNo}";
            jumpUri = jumpUri.replace("{sportNo}", mod.accountId);
            // Must be assigned before the isGZState check below, which reads it.
            sportNo = mod.accountId;

            // Follow state comes from TYRFactory, not from the model, and is set again on every
            // bind.
            if(TYRFactory.isGZState(sportNo)){
                setGZState(true);
            }else{
                setGZState(false);
            }

            // Same badge rules as the more cell: "1", "2" and "4" show an icon, "3" hides the
            // badge, and other values leave it unchanged.
            switch (mod.sportNoLevel){
                case "1":
                    acHeadTag.setVisibility(View.VISIBLE);
                    acHeadTag.setImageResource(R.drawable.is_sports_number_icon);
                    break;
                case "2":
                    acHeadTag.setVisibility(View.VISIBLE);
                    acHeadTag.setImageResource(R.drawable.is_sports_numbersecond_icon);
                    break;
                case "3":
                    acHeadTag.setVisibility(View.GONE);
                    break;
                case "4":
                    acHeadTag.setVisibility(View.VISIBLE);
                    acHeadTag.setImageResource(R.drawable.is_sports_numberthree_icon);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onItemDetached(){

    }

    /**
     * Null until the first follow tap creates it.
     */
    private GoodCollectAttentionNetUtils goodCollectAttentionNetUtils;
    @Override
    public void onSuccess(GoodCollectAttentionNetUtils.STATE state) {
        // Passes an empty payload on, so both callback forms share one handler.
        this.onSuccess("", state);
    }
    @Override
    public void onSuccess(Object o, GoodCollectAttentionNetUtils.STATE state) {
        // Only FOLLOW results change the UI.
        if (state == GoodCollectAttentionNetUtils.STATE.FOLLOW) {
            if(mod != null){
                // descLab is read again from accountDes after addFansCount, so any change that
                // method makes to accountDes appears at once.
                mod.addFansCount();
                descLab.setText(mod.accountDes);
            }
            setGZState(true);

            ToastUtil.showSuccessToast(SSApplication.getInstance().getString(R.string.follow_success));

        }

    }
    /**
     * Failures change nothing, and the button keeps its unfollowed look.
     */
    @Override
    public void onFailure(GoodCollectAttentionNetUtils.STATE state, String error) {

    }

}
