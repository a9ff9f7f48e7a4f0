/*
 * Shows a half-screen dialog that presents the user's current avatar and nickname as the defaults
 * they will keep. The static show methods build the fragment through newInstance, which stores an
 * origin code and an optional image URL as arguments. onCreate reads those arguments back before
 * onCreateContentView fills the views and wires the buttons. Confirming, closing or pressing back
 * all run the same toast check and then finish the activity. The "better" button instead opens
 * another editing page, chosen by the origin code, and every button sends a click pingback under
 * one page name.
 */
package com.iqiyi.pexui.info.dialog;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.pui.lite.LiteBaseFragment;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import psdk.view.PDV;

public class LiteInfoDefaultUI extends LiteBaseFragment {
    public static final String TAG = "LiteInfoDefaultUI";
    public static final String KEY_FROM = "KEY_FROM";
    public static final String KEY_IMGURL = "KEY_IMG_URL";
    /**
     * Origin codes stored under KEY_FROM. Only FROM_NICKNAME_SINGLE changes behaviour; any other
     * value, including the 0 read when the key is absent, sends the "better" button to the
     * combined avatar and nickname editor.
     */
    public static final int FROM_AVATAR_NICKNAME = 200;
    public static final int FROM_NICKNAME_SINGLE = 201;
    private View mContentView;
    private ImageView mCloseImg;
    private TextView mConfirmTex;
    private TextView mBetterTex;
    private PDV mAvatarImg;
    private TextView mDefaultNicknameTex;
    private int mFrom;
    private String mFromImgUrl;

    /**
     * Passes a null image URL, so the avatar falls back to the logged-in user's icon.
     */
    public static void show(LiteAccountActivity activity, int from) {
        show(activity, from, null);
    }

    public static void show(LiteAccountActivity activity, int from, String fromImgUrl) {
        LiteInfoDefaultUI liteInfoDefaultUI = LiteInfoDefaultUI.newInstance(from, fromImgUrl);
        liteInfoDefaultUI.show(activity, LiteInfoDefaultUI.TAG);
    }

    public static LiteInfoDefaultUI newInstance(int from, String fromImgUrl) {
        LiteInfoDefaultUI fragment = new LiteInfoDefaultUI();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FROM, from);
        bundle.putString(KEY_IMGURL, fromImgUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // Without arguments, mFrom stays 0 and mFromImgUrl stays null, which behaves like
        // FROM_AVATAR_NICKNAME with no supplied image.
        if(bundle != null){
            this.mFrom = bundle.getInt(KEY_FROM);
            this.mFromImgUrl = bundle.getString(KEY_IMGURL);
        }
    }

    /**
     * Page name attached to the show pingback and to every click pingback from this dialog.
     */
    private static final String RPAGE = "psprt_embed_nkic_close";

    @Override
    public View onCreateContentView(Bundle savedInstanceState) {
        this.mContentView = getContentView();
        this.mCloseImg = (ImageView) this.mContentView.findViewById(R.id.psdk_half_info_close);
        PBUtils.setImageResource(this.mCloseImg, R.drawable.psdk_base_close_42_icon_dark,
                R.drawable.psdk_base_close_42_icon);
        this.mAvatarImg = (PDV) this.mContentView.findViewById(R.id.psdk_half_info_avatar);
        this.mDefaultNicknameTex = (TextView) this.mContentView.findViewById(R.id.psdk_half_info_text_default);
        String nickname = PassportUtil.getUserName();
        // The current user name is formatted into the string resource, so the text always names
        // the nickname the user will keep.
        this.mDefaultNicknameTex.setText(mActivity.getString(R.string.psdk_half_info_text_default, nickname));
        this.mConfirmTex = (TextView) this.mContentView.findViewById(R.id.psdk_half_info_confirm);
        this.mBetterTex = (TextView) this.mContentView.findViewById(R.id.psdk_half_info_better);
        // Image priority is the URL given at creation, then the stored user icon. If both are
        // empty, the PDV keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(this.mFromImgUrl)) {
            this.mAvatarImg.setImageURI(Uri.parse(this.mFromImgUrl));
        } else {
            String iconUrl = PassportUtil.getUserIcon();
            if (!TextUtils.isEmpty(iconUrl)) {
                this.mAvatarImg.setImageURI(Uri.parse(iconUrl));
            }
        }

        this.mConfirmTex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming does the same as closing; only the pingback event name differs.
                checkHasSetAvatarOrNickName();
                finishActivity();
                PBPingback.clickL("psprt_nkic_leave", RPAGE);
            }
        });
        this.mBetterTex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: opened with FROM_NICKNAME_SINGLE (201), this leads to the nickname-only
                // page. With 200 or 0 it leads to LiteEditInfoUINew and carries the image URL this
                // dialog was given, which may be null.
                if (mFrom == FROM_NICKNAME_SINGLE) {
                    LiteSingleNicknameUI.show(mActivity);
                } else {
                    LiteEditInfoUINew.showWithUrl(mActivity, LiteInfoDefaultUI.this.mFromImgUrl);
                }
                PBPingback.clickL("psprt_nkic_reback", RPAGE);
            }
        });

        this.mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkHasSetAvatarOrNickName();
                finishActivity();
                PBPingback.clickL("psprt_close", RPAGE);
            }
        });
        PBPingback.showL(RPAGE);
        return createContentView(this.mContentView);
    }

    /**
     * The toast appears only when all three hold: the guide flow reports this origin, it asks for
     * a toast after the guide, and the stored flags still say a nickname or an icon is needed.
     * Example: if needNickname is false and needIcon is true, the toast shows.
     */
    private void checkHasSetAvatarOrNickName() {
        if (LoginFlow.get().isSelfInfoGuideFromPaopao()) {
            boolean needNickname = PassportSpUtils.isNeedNickname();
            boolean needIcon = PassportSpUtils.isNeedIcon();
            if (LoginFlow.get().isNeedShowToastAfterGuide() && (needNickname || needIcon)) {
                PToast.toast(PL.app(), R.string.psdk_modify_nickname_and_icon_can_publish);
            }
        }
    }

    @Override
    protected void showLoading() {
        mActivity.showLoginLoadingBar(getString(R.string.psdk_tips_saving));
    }

    @Override
    protected void dismissLoading() {
        mActivity.dismissLoadingBar();
    }

    /**
     * The hardware back key behaves like the close button but sends no pingback.
     */
    @Override
    protected void onBackKeyEvent() {
        checkHasSetAvatarOrNickName();
        finishActivity();
    }

    /**
     * isCenterView selects the landscape variant of the layout. Both variants must contain every
     * id looked up in onCreateContentView.
     */
    private View getContentView() {
        int layout = mActivity.isCenterView() ? R.layout.psdk_half_info_avater_nickname_default_land:
                R.layout.psdk_half_info_avater_nickname_default;
        return View.inflate(mActivity, layout, null);
    }
}
