/*
 * A FrameLayout row for one recommended live item. It shows the author's avatar with a level
 * badge, the name line and a follow button, and on the right a group of like, share and favourite
 * buttons. setUpInfo binds a TYRecLiveModel and then sets every label, icon and state. Follow,
 * like, favourite-state and favourite requests all go through one GoodCollectAttentionNetUtils
 * instance that calls back into this view. Its onSuccess and onFailure branch on the STATE the
 * request was started with, then update the icons, the isCollect flag and the follow button. Each
 * user action also sends a tracking event through RSDataPost.
 */
package com.ixsatro.mobile.video.FirstModule.Recommend.component;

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

import com.alibaba.fastjson.JSON;
import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.button.RSButton;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.AppUrl;
import com.ixsatro.mobile.common.entity.CollectStateEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.Common.TYIconButton;
import com.ixsatro.mobile.video.FirstModule.CustomWidget.share.SharePopupWindow;
import com.ixsatro.mobile.video.FirstModule.RSUtils;
import com.ixsatro.mobile.video.FirstModule.Recommend.TYRFactory;
import com.ixsatro.mobile.video.FirstModule.Recommend.model.TYRecLiveModel;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.GDSAnim.GDSAnimUtil;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * Acts as the callback of its own network helper, so every reply comes back to the bar that
 * started the request.
 */
public class TYLiveBar extends FrameLayout implements GoodCollectAttentionNetUtils.BaseCallBack {

    private RSButton gzBtn = null;
    private RSImage acHead = null;
    private RSImage acHeadTag = null;
    private TextView acName = null;
    private TYIconButton dzBtn = null;
    private TYIconButton plBtn = null;
    /**
     * Favourite button. Its icon changes only when a request succeeds, never when it is tapped.
     */
    public TYIconButton fkBtn = null;
    /**
     * Whether the bound content counts as favourited. A state query sets it, doCollection flips it
     * at tap time, and onFailure restores it.
     */
    public boolean isCollect = false;
    /**
     * Null until setUpInfo runs. The avatar click and doGZApi check for null before using it.
     */
    private TYRecLiveModel mTyRectModel;
    private int mInd;
    /**
     * A new popup is made on every share tap, and the last one is kept so the item listener can
     * dismiss it.
     */
    private SharePopupWindow sharePopupWindow;
    private GoodCollectAttentionNetUtils goodCollectAttentionNetUtils;

    /**
     * All three constructors end in init, so bars built in code and bars inflated from layout XML
     * get the same children.
     */
    public TYLiveBar(Context context) {
        super(context);
        init(context);
    }

    public TYLiveBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYLiveBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Builds every child view once. The avatar, badge and right-hand group are placed with RSRect
     * values, and the name and follow button sit in a horizontal row.
     */
    public void init(final Context context) {
        goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
        goodCollectAttentionNetUtils.setmCallBack(this);

        /// head
        acHead = RSUIFactory.image(context, new RSRect(22, 12, 60, 60), "", R.drawable.my_default_header);
        acHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // radio is 30, half of the rect's 60 side. The badge below uses 13 against its 26 side in
        // the same way.
        acHead.radio = RSScreenUtils.SCREEN_VALUE(30);
        addView(acHead);

        // Puts the model's accountId into the page URI template and routes it with home and feed
        // params added. The tap does nothing before a model is bound.
        acHead.setOnClickListener(view -> {
            if (mTyRectModel != null) {
                String bizPage = "xytynew://event?page_key=personal_homepage&sportNo={sportNo}";
                String bizPageLink = bizPage.replace("{sportNo}", mTyRectModel.accountId);
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(bizPageLink,"home","feed"));
            }
        });

        /// tag
        acHeadTag = RSUIFactory.image(context, new RSRect(62, 46, 26, 26), "", R.drawable.transparent_bg);
        acHeadTag.setScaleType(ImageView.ScaleType.CENTER_CROP);
        acHeadTag.radio = RSScreenUtils.SCREEN_VALUE(13);
        addView(acHeadTag);

        LinearLayout linearLayout0 = new LinearLayout(context);
        linearLayout0.setLayoutParams(RSEngine.getContentSize(0, 92, true));
        linearLayout0.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout0.setGravity(Gravity.CENTER_VERTICAL);
        addView(linearLayout0);

        //// name
        acName = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 24, Color.parseColor("#999999"));
        LinearLayout.LayoutParams tyParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(80));
        acName.setLayoutParams(tyParams);
        acName.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout0.addView(acName);

        // The name forwards its taps to the avatar through performClick, so both open the same
        // page.
        acName.setOnClickListener(view -> {
            acHead.performClick();
        });

        /// gz
        gzBtn = new RSButton(context);
        gzBtn.setNorDrawable(RSDrawableFactory.getColorGradient(Color.parseColor("#2100B90F"), 20));
        gzBtn.setFocusDrawable(RSDrawableFactory.getColorGradient(Color.parseColor("#E7E7E7"), 20));
        gzBtn.setLayoutParams(RSEngine.getLinearFrame(8, 0, 100, 40));
        linearLayout0.addView(gzBtn);
        gzBtn.setOnClickListener(view -> doGZApi());

        /// dz pl fk
         LinearLayout linearLayout = new LinearLayout(context);
         linearLayout.setLayoutParams(RSEngine.getFrame(new RSRect(360, 0, 370, 86)));
         linearLayout.setOrientation(LinearLayout.HORIZONTAL);
         // END gravity packs the buttons against the right edge. The like and share buttons get a
         // 20-unit right margin, and the favourite button gets none, so it sits flush.
         linearLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
         addView(linearLayout);

        dzBtn = new TYIconButton(context, 28, 28, TYFont.shared().regular, 24, Color.parseColor("#999999"));
        LinearLayout.LayoutParams tyParams1 = RSEngine.getLinearContentSize();
        tyParams1.rightMargin = RSScreenUtils.SCREEN_VALUE(20);
         dzBtn.setLayoutParams(tyParams1);
         dzBtn.setIconResource(R.drawable.ty_first_dz_icon);
        dzBtn.setOnClickListener(view -> doGoodAPi());
         linearLayout.addView(dzBtn);

         plBtn = new TYIconButton(context, 28, 28, TYFont.shared().regular, 24, Color.parseColor("#999999"));
         plBtn.setIconResource(R.drawable.icon_share);
         LinearLayout.LayoutParams tyParams2 = RSEngine.getLinearContentSize();
         tyParams2.rightMargin = RSScreenUtils.SCREEN_VALUE(20);
         plBtn.setLayoutParams(tyParams2);
         // Passes itself as the anchor, so the share popup opens next to this button.
         plBtn.setOnClickListener(view -> doShareAction(plBtn));
         linearLayout.addView(plBtn);

         fkBtn = new TYIconButton(context, 32, 32, TYFont.shared().regular, 24, Color.parseColor("#999999"));
         fkBtn.setIconResource(R.drawable.icon_collect_normal);
         LinearLayout.LayoutParams tyParams3 = RSEngine.getLinearContentSize();
         fkBtn.setLayoutParams(tyParams3);
         fkBtn.setVisibility(View.VISIBLE);
         linearLayout.addView(fkBtn);
        fkBtn.setOnClickListener(v -> doCollection());
    }

    /**
     * 关注按钮状态
     */
    public void setGZState(final boolean hasGZ) {
        // Runs on the activity's UI thread, so the call is safe from network callbacks as well as
        // from setUpInfo. Focus style on gives the grey followed label, and focus style off gives
        // the green follow label.
        Utils.scanForActivity(getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gzBtn.setFocusStyle(hasGZ);
                if (hasGZ) {
                    gzBtn.setButtonTitle("已关注", 22, TYFont.shared().regular, Color.parseColor("#969696"), true);
                } else {
                    gzBtn.setButtonTitle("关注", 22, TYFont.shared().regular, Color.parseColor("#00B90F"), true);
                }
            }
        });
    }

    /**
     * Binds the model and refreshes the view: head image, follow state, like count, favourite
     * state, name line with badge, and like icon. When logged in, the favourite icon is left as it
     * was until the state query answers in onSuccess. When logged out, the flag and icon are reset
     * at once.
     */
    public void setUpInfo(TYRecLiveModel tyRecModel, String headUrl, String name, int ind, boolean hasGZ, String sportNoLevel) {
        mTyRectModel = tyRecModel;
        mInd = ind;
        acHead.setImageUrl(headUrl);
        setGZState(hasGZ);
        dzBtn.setText(TYFMCountStrUtil.getCountString(tyRecModel.dzCount));
        if (LoginUtils.isLogin()){
            doCollectState();
        }else {
            isCollect = false;
            fkBtn.setIconResource(R.drawable.icon_collect_normal);
        }
        // Levels "1", "2" and "4" add verifyinfo1 as a second line when it is not empty and show
        // the matching badge. Level "3" hides the badge and adds a fan count only above 1000 fans.
        // Any other level shows the name alone and hides the badge. A null level throws.
        switch (sportNoLevel) {
            case "1":
                if (!TextUtils.isEmpty(tyRecModel.verifyinfo1)) {
                    acName.setText(name + "\n"+tyRecModel.verifyinfo1);
                } else {
                    acName.setText(name);
                }
                acHeadTag.setVisibility(VISIBLE);
                acHeadTag.setImageResource(R.drawable.is_sports_number_icon);
                break;
            case "2":
                acHeadTag.setVisibility(VISIBLE);
                if (!TextUtils.isEmpty(tyRecModel.verifyinfo1)) {
                    acName.setText(name + "\n"+tyRecModel.verifyinfo1);
                } else {
                    acName.setText(name);
                }
                acHeadTag.setImageResource(R.drawable.is_sports_numbersecond_icon);
                break;
            case "3":
                // The check is strict. With fansNum 1000 only the name shows, while with 1500 a
                // second line holds Utils.getWhichCount("1500"), or "0" if that is empty, plus the
                // fan suffix.
                if (tyRecModel.fansNum > 1000) {
                    acName.setText(name + "\n" + StringUtils.defaultIfEmpty(Utils.getWhichCount(tyRecModel.fansNum + ""), "0") + "粉丝");
                } else {
                    acName.setText(name);
                }
                acHeadTag.setVisibility(GONE);
                break;
            case "4":
                if (!TextUtils.isEmpty(tyRecModel.verifyinfo1)) {
                    acName.setText(name + "\n"+tyRecModel.verifyinfo1);
                } else {
                    acName.setText(name);
                }
                acHeadTag.setVisibility(VISIBLE);
                acHeadTag.setImageResource(R.drawable.is_sports_numberthree_icon);
                break;
            default:
                acName.setText(name);
                acHeadTag.setVisibility(GONE);
                break;
        }
        // Reads the field just assigned from tyRecModel, so isZan comes from the same model.
        if (mTyRectModel.isZan) {
            dzBtn.setIconResource(R.drawable.ty_first_dz_icon_sel);
        } else {
            dzBtn.setIconResource(R.drawable.ty_first_dz_icon);
        }
    }

    /**
     * 关注
     */
    private void doGZApi() {
        // Order matters. The login gate comes first, then the network check with a toast, then the
        // model check. Each returns before any request is sent.
        if(Utils.jumpLogin(getContext())){
            return;
        }

        if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance())) {
            ToastUtil.showToast(SSApplication.getInstance().getString(R.string.common_no_net));
            return;
        }
        if (mTyRectModel != null) {
            String sportNO = mTyRectModel.accountId;
            // Does nothing if TYRFactory already marks this account as followed. This method only
            // starts follow requests.
            if (TYRFactory.isGZState(sportNO)) {
                return ;
            }
            String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            // Fills the userId and sportNo placeholders of the attention URL template. The follow
            // button only changes once onSuccess gets FOLLOW_STATE.
            String url = AppUrl.APP_ATTENTION.replace("{userId}", userId).replace("{sportNo}", sportNO);
            goodCollectAttentionNetUtils.follow_or_unfollow_api(url,sportNO, GoodCollectAttentionNetUtils.STATE.FOLLOW_STATE);

            // Reporting errors are swallowed, so a failed event never disturbs the follow request
            // already sent.
            try {
                RSDataPost.shared().addEvent("&page=home&block=feed&rseat=concern&act=2020&cont="+mTyRectModel.accountId+"&atype=3&suba=1");
            }catch (Exception e){

            }
        }
    }

    /**
     * 点赞
     */
    private void doGoodAPi() {
        // Like is one-way. Once isZan is true, later taps do nothing. The model and button are
        // updated before the request. onFailure ignores this state, so nothing is rolled back.
        if (!mTyRectModel.isZan) {
            mTyRectModel.isZan = true;
            String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            String deviceId = SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);
            String contId = "";
            String contType = "";
            if (mTyRectModel != null) {
                contId = mTyRectModel.contId;
                contType = mTyRectModel.contentType;
            }
            // Shows dzCount + 1 before the increment on the next line, so label and model agree.
            // With dzCount 9, the label shows the count string for 10 and the model stores 10.
            dzBtn.setText(TYFMCountStrUtil.getCountString(mTyRectModel.dzCount + 1));
            mTyRectModel.dzCount++;
            dzBtn.setIconResource(R.drawable.ty_first_dz_icon_sel);
            // Passes STATE.UNKHONE. No onSuccess branch matches it, so a reply is only logged.
            goodCollectAttentionNetUtils.good_api(userId, contId, "app", contType, GoodCollectAttentionNetUtils.STATE.UNKHONE);

            // Plays the like animation at the button's rect over the activity's view group.
            GDSAnimUtil.showGoodAnim(getContext(), GDSAnimUtil.getRSRect(dzBtn), GDSAnimUtil.getViewGroup(getContext()));

            try {
                RSDataPost.shared().addEvent("&page=home&block=feed&rseat=likes&act=2020&cont="+mTyRectModel.contId+"&atype=1&suba=1");
            }catch (Exception e){

            }
        }
    }

    /**
     * 收藏接口
     */
    private void doCollectState() {
        // Clears the flag before the query. Until the reply arrives, a tap on favourite sends a
        // save request.
        isCollect = false;
        Logcat.d("收藏", "调用收藏接口中contId="+mTyRectModel.contId);
        if (LoginUtils.isLogin()) {
            String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            // Fills the user, content id and type placeholders. The type comes from
            // buildCollectType on the upper-cased contentType. The reply arrives in onSuccess as
            // COLLECT_STSTE.
            String url = "https://comment.api-host.example/comment_api/favorites/exists?userId={userId}&favoritesId={fid}&type={type}".replace("{userId}", userId)
                    .replace("{fid}", mTyRectModel.contId)
                    .replace("{type}", GoodCollectAttentionNetUtils.buildCollectType(mTyRectModel.contentType.toUpperCase()));
            goodCollectAttentionNetUtils.collect_state_api(url, GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE);
        }
    }

    private void doShareAction(View view) {
        // Does nothing without a bound model that has shareInfo.
        if (mTyRectModel != null && mTyRectModel.shareInfo != null) {
            final List dataListShare = ShareUtils.buildDataListShare(mTyRectModel.shareInfo);
            sharePopupWindow = new SharePopupWindow(getContext(), dataListShare, null);
            sharePopupWindow.showWindow(view);
            sharePopupWindow.setOnItemClickListener(new SharePopupWindow.OnItemClickListener() {
                @Override
                public void onShareItemClick(int position) {
                    SNSManager.getInstance().init(getContext());
                    SharePopupWindow.MenuItem itemEntity = (SharePopupWindow.MenuItem) dataListShare.get(position);


                    // Parses shareInfo again through its string form into a ShareInfoBean on each
                    // item tap, so the entity reflects the model's current shareInfo.
                    ShareEntity shareEntity = ShareUtils.buildShareEntity(JSON.parseObject(mTyRectModel.shareInfo.toString(), ShareInfoBean.class));
                    shareEntity.setContent_id(mTyRectModel.contId);
                    // contentType "a" or "A" gets one share-type label, and every other value,
                    // including null, gets the other.
                    shareEntity.setShare_type_sc(!TextUtils.equals(mTyRectModel.contentType, "a") && !TextUtils.equals(mTyRectModel.contentType, "A") ? "点播" : "图文");
                    // A share_type of "2" from the share info is kept. Any other value is replaced
                    // by the type RSUtils derives from contentType.
                    if(!TextUtils.equals("2",shareEntity.getShare_type())){
                        shareEntity.setShare_type(RSUtils.getShareType(mTyRectModel.contentType));
                    }

                    // The four known menu names map to platform codes 1 to 4. An unmatched name
                    // shares nothing, yet the popup still closes and the event still reports
                    // suba=1, because type starts at 1.
                    int type = 1;
                    if(itemEntity.name.equals("微信")){
                        ShareUtils.shareToPlatForm(getContext(), 1, shareEntity);
                        type = 1;
                    }else if(itemEntity.name.equals("朋友圈")){
                        ShareUtils.shareToPlatForm(getContext(), 2, shareEntity);
                        type = 2;
                    }else if(itemEntity.name.equals("QQ")){
                        ShareUtils.shareToPlatForm(getContext(), 3, shareEntity);
                        type = 3;
                    }else if (itemEntity.name.equals("微博")) {
                        ShareUtils.shareToPlatForm(getContext(), 4, shareEntity);
                        type = 4;
                    }
                    sharePopupWindow.dismiss();

                    try {
                        RSDataPost.shared().addEvent("&page=home&block=feed_in_more&rseat=share&act=2021&cont="+mTyRectModel.contId+"&atype=6&suba="+type);
                    }catch (Exception e){

                    }
                }

                @Override
                public void onOtherItemClick(View view, int position) {

                }

                @Override
                public void onCancelClick(View view) {

                }
            });

        }
    }


    /**
     * 收藏
     */
    private void doCollection() {
        // The network check runs before the login gate. Offline users get the no-network toast,
        // not the login redirect.
        if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance())) {
            ToastUtil.showToast(SSApplication.getInstance().getString(R.string.common_no_net));
            return;
        }
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        String contId = mTyRectModel.contId;
        // The comparison is case-insensitive. "V" or "v" gives type "1", and any other value, such
        // as "a", gives "2".
        String type = TextUtils.equals(mTyRectModel.contentType.toUpperCase(), "V") ? "1" : "2";

        if(Utils.jumpLogin(getContext())){
            return;
        }
        // isCollect is flipped before the request is sent, so a second tap sends the opposite
        // request at once. onFailure flips it back, so after a failed call the flag matches the
        // icon again.
        if (!isCollect) {
            // Sends a save request when not yet favourited, else a delete request. Each sends its
            // own event, with suba 1 for save and 2 for delete.
            isCollect = true;
            String url = "https://comment.api-host.example/comment_api/favorites/save";
            goodCollectAttentionNetUtils.collect_api(url, userId, contId, type, GoodCollectAttentionNetUtils.STATE.COLLECT);
            RSDataPost.shared().addEvent("&page=home&block=feed_in_more&rseat=collection&act=2020&cont="+contId+"&atype=2&suba=1");
        } else {
            isCollect = false;
            String url = "https://comment.api-host.example/comment_api/favorites/del";
            goodCollectAttentionNetUtils.collect_api(url, userId, contId, type, GoodCollectAttentionNetUtils.STATE.UN_COLLECT);
            RSDataPost.shared().addEvent("&page=home&block=feed_in_more&rseat=collection&act=2020&cont="+contId+"&atype=2&suba=2");
        }


    }

    @Override
    public void onSuccess(GoodCollectAttentionNetUtils.STATE state) {
        onSuccess("", state);
    }

    @Override
    public void onSuccess(Object object, GoodCollectAttentionNetUtils.STATE state) {
        if (state == GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE) {
            if (object != null && object instanceof CollectStateEntity) {
                CollectStateEntity collectStateEntity = (CollectStateEntity) object;
                // String.valueOf turns the result into text, so only a true result passes. A false
                // or null result falls to the else branch and resets flag and icon.
                if (collectStateEntity.getRetData() != null && String.valueOf(collectStateEntity.getRetData().isExists()).equals("true")) {
                    fkBtn.setIconResource(R.mipmap.icon_collect_select_new);
                    isCollect = true;
                } else {
                    isCollect = false;
                    fkBtn.setIconResource(R.drawable.icon_collect_normal);
                }
            }
        } else if (state == GoodCollectAttentionNetUtils.STATE.UNFOLLOW_STATE) { // 取消关注
            setGZState(false);

            // Posts under the package-name key with a JSON object mapping the accountId to "2" for
            // unfollow. The follow branch below sends "1".
            RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.video.FirstModule.Recommend.component",buildParamsObject(""+mTyRectModel.accountId,"2"));
        } else if (state == GoodCollectAttentionNetUtils.STATE.FOLLOW_STATE) {
            // On follow success, runs RSUtils.startAnim on the button before switching it to the
            // followed style.
            RSUtils.startAnim(gzBtn);
            setGZState(true);
            RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.video.FirstModule.Recommend.component",buildParamsObject(""+mTyRectModel.accountId,"1"));
        } else if (state == GoodCollectAttentionNetUtils.STATE.COLLECT) {
            // Leaves isCollect alone, because doCollection already flipped it when the request was
            // sent. Only the icon and toast follow the reply.
            ToastUtil.showSuccessToast("收藏成功");
            fkBtn.setIconResource(R.mipmap.icon_collect_select_new);
        } else if (state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) {
            fkBtn.setIconResource(R.drawable.icon_collect_normal);
            ToastUtil.showSuccessToast("取消收藏成功");
        }
        Logcat.d("收藏", "收藏接口返回contId="+mTyRectModel.contId+"，isCollect="+isCollect);
    }

    @Override
    public void onFailure(GoodCollectAttentionNetUtils.STATE state, String error) {
        if (state == GoodCollectAttentionNetUtils.STATE.COLLECT) {
            isCollect = false;
        } else if (state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) {
            isCollect = true;
        }

    }


    /**
     * Wraps a single key-value pair for the notification payload. If put throws, the trace is
     * printed and null is returned. Callers build the key by string concatenation, so it is never
     * null.
     */
    private JSONObject buildParamsObject(String key, String value){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(key,value);
            return jsonObject;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

}
