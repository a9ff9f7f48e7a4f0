/*
 * Shows a bottom-anchored dialog in which the user picks either a normal avatar or a 3D avatar
 * from a server-supplied list, then saves the choice. showDialog creates the instance at once but
 * fetches AvatarInfo asynchronously, and only its success callback builds the views (init) and
 * shows the dialog, so view fields and the dialog stay null until then. isSelect3D, selectAvatar
 * and localUri together decide which tab is shown, whether submit is enabled and which save path
 * submit takes. A normal-avatar upload goes through the IAvatarHolder, whose results come back
 * through updateAvatar, saveSuccess and saveFail. 3D saves and the server's normal icon are sent
 * directly, after which the current user's icon is updated and loginByAuth runs.
 */
package com.iqiyi.pexui.editinfo;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.bean.AvatarInfo;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.pexui.util.PassportThirdBindUtil;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.pui.util.PBUIHelper;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.ui.UIUtils;

import java.lang.ref.SoftReference;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.extraapi.PassportExtraApi;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.router.router.ActivityRouter;

import psdk.view.PDV;
import psdk.v.PTV;

/**
 * Serves as the click listener for every tappable view in the layout and as the IAvatarUI the
 * holder reports back to.
 */
public class SelectAvatarDialog implements View.OnClickListener, IAvatarContract.IAvatarUI{

    private final Activity activity;
    private PDV avatarNormal;
    private PTV taodouTv;
    private PTV normalTv;
    private PDV avatar3D;
    private ImageView avatar3DBg;
    private View avatar3DLayout;
    private View indicatorNormal;
    private View indicator3D;

    private boolean isSelect3D = false; //当前头像类型是否为3D
    private RecyclerView recyNormal;
    private SelectAvatarTypeAdapter adapterNormal;
    private AvatarInfo avatarInfo;
    private RecyclerView recy3D;
    private SelectAvatar3DAdapter adapter3d;
    private View create3DLink;
    private PTV create3DDesc;
    private PTV bottomTips;
    private View bottomTipsIcon;
    private View submitBtn;
    private Dialog dialog;

    /**
     * The 3D avatar currently chosen; it is null until the user taps a list item or initAvatarUI
     * preselects the first entry, and a 3D submit needs it non-null.
     */
    private AvatarInfo.Selectable3DAvatar selectAvatar;
    /**
     * Soft references let these objects be collected under memory pressure, so the code that uses
     * them checks get() before calling into them; a null constructor argument leaves the matching
     * reference null.
     */
    private SoftReference<IAvatarContract.IAvatarHolder> avatarHolderRef;
    /**
     * Image URI handed in through updateAvatar; when non-empty, the normal tab saves it through
     * the holder instead of the server's normal icon, passing isThird along unchanged.
     */
    private String localUri;
    private boolean isThird;
    private static final String RPAGE = "edit_headportrait";
    private SoftReference<IEditInfoUI> uiSoftReference;
    private final static String TAG = "SelectAvatarDialog-->";
    private SoftReference<PDV> avatarIvRef;

    /**
     * Only stores the activity and wraps the non-null collaborators; no views exist until init
     * runs.
     */
    private SelectAvatarDialog(Activity activity,  IEditInfoUI ui, PDV iv, IAvatarContract.IAvatarHolder holder){
        this.activity = activity;
            if(holder != null){
                avatarHolderRef = new SoftReference<>(holder);
            }
            if(ui != null){
                uiSoftReference = new SoftReference<>(ui);
            }

            if(iv != null){
                avatarIvRef = new SoftReference<>(iv);
            }
    }




    /**
     * The instance is returned before the avatar info arrives, so the caller can pass it to the
     * holder right away; the dialog is built and shown only inside onSuccess. Callbacks such as
     * updateAvatar touch views and the dialog, which exist only after init has run.
     */
    public static IAvatarContract.IAvatarUI showDialog(Activity activity, IEditInfoUI ui, PDV iv, IAvatarContract.IAvatarHolder holder) {
        if (activity instanceof PBActivity) {
            ((PBActivity) activity).showLoginLoadingBar("");
        }
        SelectAvatarDialog selectAvatarDialog = new SelectAvatarDialog(activity, ui, iv, holder);
        // The loading bar shown above stays up until this request succeeds.
        PassportThirdBindUtil.requestAvatarInfo(new Callback<AvatarInfo>() {
            @Override
            public void onSuccess(AvatarInfo avatarInfo) {
                if (activity instanceof PBActivity) {
                    ((PBActivity) activity).dismissLoadingBar();
                }
                selectAvatarDialog.init(avatarInfo);
                selectAvatarDialog.show();
            }
        });
        return selectAvatarDialog;
    }

    /**
     * init must run before show, because show uses the dialog created here.
     */
    private void init(AvatarInfo info){
        avatarInfo = info;
        dialog = new Dialog(activity, R.style.psdk_Theme_dialog);
        View view =  LayoutInflater.from(activity).inflate(R.layout.psdk_select_avatar_dialog, null);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // The window is docked to the bottom at full width, and its transparent background leaves
        // only the inflated layout visible.
        if (null != dialogWindow) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        initView(view);
    }

    private void initView(View view){
        avatarNormal = view.findViewById(R.id.avatar_normal);
        taodouTv = view.findViewById(R.id.tv_3d);
        normalTv = view.findViewById(R.id.tv_normal);
        avatar3D = view.findViewById(R.id.avatar_3d);
        avatar3DBg = view.findViewById(R.id.avatar_3d_bg);
        avatar3DLayout = view.findViewById(R.id.avatar_3d_layout);
        indicatorNormal = view.findViewById(R.id.indicator_normal);
        indicator3D = view.findViewById(R.id.indicator_3d);
        recyNormal = view.findViewById(R.id.rv_normal);
        recy3D = view.findViewById(R.id.rv_3d);
        bottomTips = view.findViewById(R.id.bottom_tips);
        bottomTipsIcon = view.findViewById(R.id.bottom_tips_arrow);
        create3DDesc = view.findViewById(R.id.create_3d_desc);
        create3DLink = view.findViewById(R.id.create_3d_link);
        submitBtn = view.findViewById(R.id.submit_btn);
        ImageView closeBtn = view.findViewById(R.id.close_btn);
        View bottomLayout = view.findViewById(R.id.bottom_layout);
        // Dark mode changes only the close icon and the bottom panel colour.
        if (PBUtils.isDrakMode(activity)) {
            closeBtn.setImageResource(R.drawable.psdk_base_close_42_icon_dark);
            bottomLayout.setBackgroundColor(0xFF1E1F26);
        } else {
            closeBtn.setImageResource(R.drawable.psdk_base_close_42_icon);
            bottomLayout.setBackgroundColor(0x99F2F5FA);
        }

        // initAvatarUI picks the starting tab, which sets sizes, tips and the submit state;
        // listeners are attached last, after every view is bound.
        initAvatarUI();

        setSexUI();

        avatarNormal.setOnClickListener(this);
        avatar3DLayout.setOnClickListener(this);
        create3DLink.setOnClickListener(this);
        bottomTipsIcon.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }


    /**
     * An account that already has a 3D avatar opens on the 3D tab showing it, with selectAvatar
     * left null, so submit stays disabled until a list item is tapped. Otherwise it opens on the
     * normal tab and preloads the first list entry into the 3D preview with position 1. For
     * example, a list of three entries gives selectAvatar = entry 0 with position 1, which a later
     * 3D submit would send.
     */
    private void initAvatarUI() {
        avatarNormal.setTag(avatarInfo.getNormalIcon());
        ImageLoader.loadImage(avatarNormal);

        if (avatarInfo.get3DAvatar() != null) {
            AvatarInfo.Selectable3DAvatar avatar = avatarInfo.get3DAvatar();
            // select3DAvatar must come first so that isSelect3D is true when set3DAvatar decides
            // whether to show the dynamic icon.
            select3DAvatar();
            set3DAvatar(avatar);
        } else {
            selectNormalAvatar();
            if(avatarInfo.getAvatarList() != null && avatarInfo.getAvatarList().size() > 0) {
                selectAvatar = avatarInfo.getAvatarList().get(0);   //默认选中第一个
                selectAvatar.setPosition(1);
                set3DAvatar(selectAvatar);
            }else {
                // With no list and no current 3D avatar, the preview falls back to the
                // gender-based default image.
                set3DDefaultAvatar();
            }
        }
    }

    /**
     * The dynamic icon is shown only while the 3D tab is active; otherwise the static icon is
     * used, and if both are empty the gender default is used. The gif corner style follows whether
     * a dynamic icon exists, even when the static icon is displayed.
     */
    private void set3DAvatar(AvatarInfo.Selectable3DAvatar avatar){
        boolean hasDynamicIcon = !StringUtils.isEmpty(avatar.getDynamicIcon());
        PBUIHelper.setGifCorners(avatar3D, hasDynamicIcon);
        if(!StringUtils.isEmpty(avatar.getDynamicIcon()) && isSelect3D){
            avatar3D.setImageURI(avatar.getDynamicIcon());
        }else if(!StringUtils.isEmpty(avatar.getIcon())){
            avatar3D.setImageURI(avatar.getIcon());
        }else{  //容错处理
            set3DDefaultAvatar();
        }
    }

    private void set3DDefaultAvatar(){
        // A null avatarInfo or a non-male result takes the second default image.
        if(avatarInfo != null && avatarInfo.isMale()) {
            avatar3D.setImageURI("https://pic0.avatar-cdn.example/lequ/20230825/f8308cdd-27c0-4a4e-92e5-f8803719aa85.png");
        }else {
            avatar3D.setImageURI("https://pic0.avatar-cdn.example/lequ/20230825/42d56899-159d-4f6c-a075-9871fb898eba.png");
        }
    }

    private void setSexUI() {
        // The background drawable follows the same gender test as the default 3D image.
        if(avatarInfo != null && avatarInfo.isMale()) {
            avatar3DBg.setImageResource(R.drawable.psdk_3d_avatar_bg_male);
        }else {
            avatar3DBg.setImageResource(R.drawable.psdk_3d_avatar_bg_female);
        }
    }

    /**
     * isSelect3D is cleared first because selectAvatarType (through set3DAvatar),
     * changeItemTextSize and setSubmitBtnEnable all read it; leaving the tab therefore swaps the
     * 3D preview back to its static icon.
     */
    private void selectNormalAvatar(){
        isSelect3D = false;
        selectAvatarType(avatarNormal);
        unselectAvatar(avatar3DLayout);
        changeItemTextSize();
        setSubmitBtnEnable();
        bindBottomTips(false);
        indicatorNormal.setVisibility(View.VISIBLE);
        indicator3D.setVisibility(View.GONE);
        recy3D.setVisibility(View.GONE);
        create3DLink.setVisibility(View.GONE); //造型Link
        create3DDesc.setVisibility(View.GONE); //造型desc
        setNormalRecy();
    }

    /**
     * The active tab label is 15dp at full opacity and the other is 13dp at half opacity; sizes go
     * through dip2px and are applied as pixels.
     */
    private void changeItemTextSize() {
        if(isSelect3D) {
            taodouTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, PBUtils.dip2px(15f));
            taodouTv.setAlpha(1);
            normalTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, PBUtils.dip2px(13f));
            normalTv.setAlpha(0.5f);
        }else {
            taodouTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, PBUtils.dip2px(13f));
            taodouTv.setAlpha(0.5f);
            normalTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, PBUtils.dip2px(15f));
            normalTv.setAlpha(1f);
        }
    }

    /**
     * The four-column adapter is created once, and later calls only make the list visible again.
     */
    private void setNormalRecy() {
        recyNormal.setVisibility(View.VISIBLE);
        if(adapterNormal == null) {
            adapterNormal = new SelectAvatarTypeAdapter(activity);
            recyNormal.setLayoutManager(new GridLayoutManager(activity, 4));
            recyNormal.setAdapter(adapterNormal);
            adapterNormal.setListener(this::selectType);
        }
    }

    /**
     * The chosen type is forwarded to the holder; if the holder is gone, the tap does nothing.
     */
    private void selectType(IAvatarContract.Type type) {
        if (avatarHolderRef != null && avatarHolderRef.get() != null) {
            avatarHolderRef.get().selectAvatar(type);
        }
    }

    /**
     * Mirrors selectNormalAvatar; set3DRecy then decides between the avatar list and the create
     * link.
     */
    private void select3DAvatar(){
        isSelect3D = true;
        selectAvatarType(avatar3DLayout);
        unselectAvatar(avatarNormal);
        changeItemTextSize();
        setSubmitBtnEnable();
        bindBottomTips(true);
        indicator3D.setVisibility(View.VISIBLE);
        indicatorNormal.setVisibility(View.GONE);
        recyNormal.setVisibility(View.GONE);
        set3DRecy();
    }

    /**
     * With no selectable avatars, the list and the bottom tips are hidden and the create link and
     * description are shown. This must run after bindBottomTips, which had just made the tips
     * visible. Each call sends one of two pingbacks, depending on whether the list is empty.
     */
    private void set3DRecy() {
        if(avatarInfo == null || avatarInfo.getAvatarList() == null || avatarInfo.getAvatarList().size() == 0) {       //淘豆没有造型选示
            recy3D.setVisibility(View.GONE);
            bottomTips.setVisibility(View.GONE);
            bottomTipsIcon.setVisibility(View.GONE);
            create3DLink.setVisibility(View.VISIBLE);
            create3DDesc.setVisibility(View.VISIBLE);
            PBPingback.click("click_profile2_3d", "edit_head3d_2" ,RPAGE);
        }else{
            PBPingback.click("click_profile1_3d", "edit_head3d_1" ,RPAGE);
            recy3D.setVisibility(View.VISIBLE);
            create3DLink.setVisibility(View.GONE); //造型Link
            create3DDesc.setVisibility(View.GONE); //造型desc
            if(adapter3d == null) {
                // The adapter gets the list and location once; changes to avatarInfo after this
                // are not picked up.
                adapter3d = new SelectAvatar3DAdapter(activity, avatarInfo.getAvatarList(), avatarInfo.getLocation());
                recy3D.setLayoutManager(new GridLayoutManager(activity, 4));
                recy3D.setAdapter(adapter3d);
                adapter3d.setListener(this::selectAvatar);
            }
        }
    }

    /**
     * The adapter's position is stored on the avatar object itself, and submit later sends that
     * value to the server.
     */
    private void selectAvatar(AvatarInfo.Selectable3DAvatar avatar3D, int position){
        avatar3D.setPosition(position);
        selectAvatar = avatar3D;
        set3DAvatar(avatar3D);
        setSubmitBtnEnable();
    }

    /**
     * On the normal tab, saving is delegated to saveNormalIconUrl. On the 3D tab, a missing
     * selection just closes the dialog. Otherwise the static icon, the dynamic icon and the stored
     * position are sent.
     */
    private void submit(){
        if(!isSelect3D){    //当前选的2D作为头像
            saveNormalIconUrl();
            return;
        }else {
            if (selectAvatar == null) {     //容错处理，不应该出现
                dialog.dismiss();
                return;
            }
            if (activity instanceof PBActivity) {
                ((PBActivity) activity).showLoginLoadingBar("");
            }
            //发送网络请求
            PassportThirdBindUtil.updateAvatarIcon(selectAvatar.getIcon(), selectAvatar.getDynamicIcon(), selectAvatar.getPosition(), new ICallback<String>() {
                @Override
                public void onSuccess(String s) {
                    // Only the exact string "success" counts as saved; any other response goes to
                    // onFailed, which hides the loader and shows the failure toast.
                    if ("success".equals(s)) {
                        if (activity instanceof PBActivity) {
                            ((PBActivity) activity).dismissLoadingBar();
                        }
                        // The locally cached user is updated with the static icon, not the dynamic
                        // one.
                        updateUserInfoAfterSuccess(selectAvatar.getIcon());
                        dialog.dismiss();
                    } else {
                        onFailed(s);
                    }
                }

                @Override
                public void onFailed(Object o) {
                    if (activity instanceof PBActivity) {
                        ((PBActivity) activity).dismissLoadingBar();
                    }
                    ToastUtils.defaultToast(activity, "保存失败");
                }
            });
        }
    }

    /**
     * The selected avatar grows to 80dp with a 46dp top margin, while unselectAvatar uses 60dp
     * with 66dp. Both end at 126dp from the top (46+80 and 66+60), so the bottom edges stay
     * aligned. The 3D preview is redrawn here because its dynamic-versus-static choice depends on
     * isSelect3D.
     */
    private void selectAvatarType(View v) {
        v.setAlpha(1);
        ViewGroup.LayoutParams params = v.getLayoutParams();
        // Skipped when nothing is chosen yet, leaving whatever initAvatarUI drew.
        if (selectAvatar != null) {
            set3DAvatar(selectAvatar);
        }
        if(params instanceof ViewGroup.MarginLayoutParams) {
            params.width = UIUtils.dip2px(activity, 80);
            params.height = UIUtils.dip2px(activity, 80);
            ((ViewGroup.MarginLayoutParams) params).topMargin = UIUtils.dip2px(activity, 46);
            v.setLayoutParams(params);
        }
    }

    /**
     * Size and margin are only changed when the parent uses margin layout params; the alpha drop
     * applies in every case.
     */
    private void unselectAvatar(View v) {
        v.setAlpha(0.5f);
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if(params instanceof ViewGroup.MarginLayoutParams) {
            params.width = UIUtils.dip2px(activity, 60);
            params.height = UIUtils.dip2px(activity, 60);
            ((ViewGroup.MarginLayoutParams) params).topMargin = UIUtils.dip2px(activity, 66);
            v.setLayoutParams(params);
        }
    }

    /**
     * Submit is enabled on the normal tab once a local upload exists. It is disabled on the 3D tab
     * with no selection, and on the normal tab when the server icon is empty, when
     * PassportSpUtils.isNeedIcon() is true, or when the icon equals either of two hard-coded fixed
     * icon addresses. Every other case enables it.
     */
    private void setSubmitBtnEnable(){
        if(!isSelect3D && !StringUtils.isEmpty(localUri)){
            submitBtn.setEnabled(true);
        }else {
            if(isSelect3D && selectAvatar == null) {
                submitBtn.setEnabled(false);
            } else if (!isSelect3D && (PBUtils.isEmpty(avatarInfo.getNormalIcon()) || PassportSpUtils.isNeedIcon())) {
                submitBtn.setEnabled(false);
            } else if (!isSelect3D && ("https://www.avatar-cdn.example/common/fix/headicons/male-130.png".equals(avatarInfo.getNormalIcon())
                    || "https://www.avatar-cdn.example/common/fix/headicons/female-130.png".equals(avatarInfo.getNormalIcon()))) {
                submitBtn.setEnabled(false);
            } else {
                submitBtn.setEnabled(true);
            }
        }
    }

    /**
     * Tips are reset to visible with the arrow hidden on every call, so switching tabs never
     * leaves the other tab's state behind.
     */
    private void bindBottomTips(boolean is3D){
        bottomTips.setVisibility(View.VISIBLE);
        bottomTipsIcon.setVisibility(View.GONE);
        if(is3D){
            bottomTips.setTextcolorLevel(1);
            SpannableString spanText3D = new SpannableString("更新桃豆形象时将同步更新头像 去换装");
            int len = spanText3D.length();
            ClickableSpan span = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false); // 设置颜色和下划线
                    ds.setColor(ContextCompat.getColor(activity, R.color.base_green2_CLR));//绿色部分
                }

                @Override
                public void onClick(View v) {
                    jumpTaodou(false);
                }
            };
            // The span covers the last three characters of the text; it is coloured green without
            // an underline, and tapping it opens the external page through jumpTaodou(false).
            spanText3D.setSpan(span, len - 3, len, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            bottomTips.setText(spanText3D);
            bottomTips.setHighlightColor(Color.TRANSPARENT);
            // ClickableSpan receives taps only with LinkMovementMethod set, and the transparent
            // highlight stops the tapped range from being tinted.
            bottomTips.setMovementMethod(LinkMovementMethod.getInstance());
            bottomTipsIcon.setVisibility(View.VISIBLE);
        }else{
            // The normal tab shows a plain note with no link and at colour level 3.
            bottomTips.setTextcolorLevel(3);
            bottomTips.setText("个性头像每日仅可修改1次");
        }
    }

    private void show(){
        dialog.show();
    }

    //打开淘豆页面
    public void jumpTaodou(boolean isCreate){
        // isCreate only chooses which pingback is sent; the route that is opened is the same
        // either way.
        if(isCreate){
            PBPingback.click("click_profile_creat", "edit_creat",RPAGE);
        }else{
            PBPingback.click("click_profile_dressup", "edit_dressop",RPAGE);
        }

        // The route JSON nests biz_params, holding biz_sub_id, inside the top-level biz_id and
        // biz_plugin fields, and ActivityRouter receives it as a string.
        JSONObject json = new JSONObject();
        //通过路由打开淘豆插件
        try {
            json.put("biz_id", "22");
            json.put("biz_plugin", "metaverse");
            JSONObject params = new JSONObject();
            params.put("biz_sub_id", "1");
            PsdkJsonUtils.putJson(json, "biz_params", params);
            ActivityRouter.getInstance().start(activity, json.toString());
            PBLog.d(TAG, "jumpTaodou json is " + json.toString());
        } catch (JSONException e) {
            PassportLog.d(TAG, e.getMessage());
        }
        // The dialog closes even when building the JSON threw and nothing was started.
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Taps on the tab you are already on are ignored. Switching to 3D sends no pingback here,
        // because set3DRecy sends its own.
        int id = v.getId();
        if(id == R.id.avatar_normal){   //选择2D
            if (isSelect3D) {   //如果已是2D 则无需重复点击
                selectNormalAvatar();
                PBPingback.click("click_profile_2d", "edit_head2d" ,RPAGE);
            }
        }else if(id == R.id.avatar_3d_layout){  //选择3D
            if (!isSelect3D){
                select3DAvatar();
            }
        }else if(id == R.id.create_3d_link || id == R.id.bottom_tips_arrow){ //选择文档打开淘豆
            jumpTaodou(true);
        }else if(id == R.id.close_btn){//关闭
            dialog.dismiss();
        }else if(id == R.id.submit_btn){//提交
            submit();
        }
    }

    private void saveNormalIconUrl(){
        // A pending local upload is handed to the holder with the loader shown, and the result
        // arrives later through saveSuccess or saveFail. Otherwise the server's normal icon is
        // compared with the current user icon.
        if (!StringUtils.isEmpty(localUri) && avatarHolderRef.get() != null) {
            if (activity instanceof PBActivity) {
                ((PBActivity) activity).showLoginLoadingBar("");
            }
            avatarHolderRef.get().saveAvatar(localUri, isThird);
        } else {
            String userIcon = PBUtil.getUserIcon();
            if(avatarInfo == null){
                dialog.dismiss();
                return;
            }
            // If the icon already matches the user's icon, no request is sent; the dialog just
            // closes with a success toast.
            if (!PBUtils.isEmpty(avatarInfo.getNormalIcon()) && avatarInfo.getNormalIcon().equals(userIcon)) {
                dialog.dismiss();
                PToast.toast(activity, "保存成功");
                return;
            }
            if (!PBUtils.isEmpty(avatarInfo.getNormalIcon()) && !avatarInfo.getNormalIcon().equals(userIcon)) {
                if (activity instanceof PBActivity) {
                    ((PBActivity) activity).showLoginLoadingBar("");
                }
                // Only a non-empty icon that differs from the current one is sent; an empty icon
                // falls to the else branch and simply closes the dialog.
                PassportExtraApi.modify_icon(avatarInfo.getNormalIcon(), new ICallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (activity instanceof PBActivity) {
                            ((PBActivity) activity).dismissLoadingBar();
                        }
                        PToast.toast(activity, "保存成功");
                        // The cached user and the attached views are refreshed before the dialog
                        // closes.
                        updateUserInfoAfterSuccess(avatarInfo.getNormalIcon());
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailed(Object o) {
                        if (activity instanceof PBActivity) {
                            ((PBActivity) activity).dismissLoadingBar();
                        }
                        PToast.toast(activity, "保存失败");
                    }
                });
            } else {
                dialog.dismiss();
            }
        }
    }

    private void updateUserInfoAfterSuccess(String iconUrl) {
        // Nothing changes for an empty URL, so loginByAuth is not called in that case either.
        if(PBUtils.isEmpty(iconUrl)) return;
        //! important. copy a userinfo.
        UserInfo userInfo = PB.cloneUserInfo();
        String userIcon = PB.user().getLoginResponse().icon;
        // The object returned by cloneUserInfo is edited and installed with setCurrentUser only
        // when the URL differs from the current user's icon.
        if(!iconUrl.equals(userIcon)) {
            userInfo.getLoginResponse().icon = iconUrl;
            PB.setCurrentUser(userInfo);
        }

        if(uiSoftReference != null && uiSoftReference.get() != null && !PBUtils.isEmpty(iconUrl)) {
            uiSoftReference.get().onUploadSuccess(iconUrl);
        }
        // The caller's image view is pointed at the new URL, with gif corners applied as for a
        // non-dynamic image.
        if(avatarIvRef != null && avatarIvRef.get() != null){
            avatarIvRef.get().setImageURI(Uri.parse(iconUrl));
            PBUIHelper.setGifCorners(avatarIvRef.get(), false);
        }
        // loginByAuth runs for every non-empty URL, even when the icon was unchanged.
        PBLoginMgr.getInstance().loginByAuth();
    }

    /**
     * 待有数据了通过avatarHolder赋值过来
     */
    @Override
    public void updateAvatar(String uri, boolean isThreeThird) {
        // The work is posted to the UI thread because it touches views. localUri is overwritten
        // even with an empty value, so a failed upload sends a later submit back to the
        // server-icon path.
        if(activity != null) {
            activity.runOnUiThread(() -> {
                localUri = uri;
                isThird = isThreeThird;
                if (activity instanceof PBActivity) {
                    ((PBActivity) activity).dismissLoadingBar();
                }

                if (!StringUtils.isEmpty(uri)) {
                    avatarNormal.setTag(uri);
                    // Submit is enabled directly here, bypassing the checks in setSubmitBtnEnable.
                    submitBtn.setEnabled(true);
                    ImageLoader.loadImage(avatarNormal);
                } else {
                    PToast.toast(activity, R.string.psdk_tips_upload_avator_failure);
                }
            });
        }
    }

    /**
     * 待有数据了通过avatarHolder赋值过来
     */
    @Override
    public void saveSuccess() {
        // Closing the dialog is the only reaction to a successful save through the holder; the
        // user info update used by the direct save paths is not run here.
        if(activity != null) {
            activity.runOnUiThread(() -> {
                if (activity instanceof PBActivity) {
                    ((PBActivity) activity).dismissLoadingBar();
                }
                dialog.dismiss();
            });
        }
    }

    /**
     * 待有数据了通过avatarHolder赋值过来
     */
    @Override
    public void saveFail(String msg) {
        if(activity != null) {
            // The loader is dismissed before the toast is posted to the UI thread; an empty
            // message falls back to the generic failure text.
            if (activity instanceof PBActivity) {
                ((PBActivity) activity).dismissLoadingBar();
            }

            activity.runOnUiThread((() -> {
                if(StringUtils.isEmpty(msg)) {
                    PToast.toast(activity, "保存失败");
                }else {
                    PToast.toast(activity, msg);
                }
            }));
        }
    }
}
