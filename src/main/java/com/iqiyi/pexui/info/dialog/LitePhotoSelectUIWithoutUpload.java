/*
 * Offers the same take-photo or choose-from-album half-screen dialog as LitePhotoSelectUI, but
 * hands the work to a LiteSelectPhotoHelperHolder. In the code shown here, it changes no stored
 * flags when a result arrives. Its arguments carry an origin code and a flag saying it was opened
 * from the single-avatar show page, and both survive recreation through onSaveInstanceState. When
 * the helper reports a URL through onUploadSuccess, jumpToNext passes it to the combined editor or
 * to the single-avatar page, forwarding the flag to the latter. Back, close and the back key
 * return without a new image.
 */
package com.iqiyi.pexui.info.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.pexui.editinfo.IEditInfoUI;
import com.iqiyi.pexui.info.helper.LiteSelectPhotoHelperHolder;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.pui.lite.LiteBaseFragment;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public class LitePhotoSelectUIWithoutUpload extends LiteBaseFragment implements IEditInfoUI {
    public static final String TAG = "LitePhotoSelectUI";
    /**
     * FROM is built from LitePhotoSelectUI.TAG, so the key string is "LitePhotoSelectUI_FROM", the
     * same as that class's key.
     */
    public static final String FROM = LitePhotoSelectUI.TAG + "_FROM";
    public static final String FROM_SINGLE_AVATAR_SHOW_PAGE = "from_single_avatar_show_page";
    /**
     * These codes (100 and 102) differ from LitePhotoSelectUI's codes (1000 and 1002). If that
     * class's codes are passed here, they fall into the default branch of jumpToNext, which
     * finishes the activity.
     */
    public static final int FROM_NICKNAME_ICON = 100;
    public static final int FROM_SINGLE_AVATAR = 102;
    private View mContentView;
    private TextView mTitleTex;
    private TextView mTakePhotoTex;
    private TextView mSelectPhotoTex;
    private ImageView mCloseImg;
    private ImageView mBackImg;
    private LiteSelectPhotoHelperHolder mPhotoHelper;
    private int mFrom;
    /**
     * Forwarded unchanged to LiteSingeAvatarUI when the origin is FROM_SINGLE_AVATAR; it is not
     * read anywhere else in this class.
     */
    private boolean isFromAvatarSingleShowPage = false;

    public static void show(LiteAccountActivity activity, int from) {
        show(activity, from, false);
    }

    public static void show(LiteAccountActivity activity, int from, boolean isFromAvatarSingleShowPage) {
        newInstance(from, isFromAvatarSingleShowPage).show(activity, LitePhotoSelectUIWithoutUpload.TAG);
    }

    public static LitePhotoSelectUIWithoutUpload newInstance(int from, boolean isFromAvatarSingleShowPage) {
        Bundle bundle = new Bundle();
        bundle.putInt(FROM, from);
        bundle.putBoolean(FROM_SINGLE_AVATAR_SHOW_PAGE, isFromAvatarSingleShowPage);
        LitePhotoSelectUIWithoutUpload liteEditInfoUI = new LitePhotoSelectUIWithoutUpload();
        liteEditInfoUI.setArguments(bundle);
        return liteEditInfoUI;
    }

    protected View getContentView() {
        int layout = mActivity.isCenterView() ? R.layout.psdk_half_info_pic_select_land : R.layout.psdk_half_info_pic_select;
        return View.inflate(mActivity, layout, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // First creation reads both values from the arguments; recreation reads them from the
        // saved state. If the arguments are absent, mFrom stays 0 and the flag stays false.
        if(savedInstanceState == null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                mFrom = bundle.getInt(FROM);
                isFromAvatarSingleShowPage = bundle.getBoolean(FROM_SINGLE_AVATAR_SHOW_PAGE);
            }
        } else {
            mFrom = savedInstanceState.getInt(FROM);
            isFromAvatarSingleShowPage = savedInstanceState.getBoolean(FROM_SINGLE_AVATAR_SHOW_PAGE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(FROM, mFrom);
        outState.putBoolean(FROM_SINGLE_AVATAR_SHOW_PAGE, isFromAvatarSingleShowPage);
    }

    public static final String RPAGE = "psprt_embed_icon_upload";
    @Override
    public View onCreateContentView(Bundle savedInstanceState) {
        this.mContentView = this.getContentView();
        this.initTitle();
        // Built with the saved state before the listeners that use it. onActivityResult also calls
        // it without a null check.
        this.mPhotoHelper = new LiteSelectPhotoHelperHolder(mActivity, this, this, savedInstanceState);
        this.mCloseImg = (ImageView) this.mContentView.findViewById(R.id.psdk_half_info_close);
        PBUtils.setImageResource(this.mCloseImg, R.drawable.psdk_base_close_42_icon_dark,
                R.drawable.psdk_base_close_42_icon);
        this.mBackImg = (ImageView) this.mContentView.findViewById(R.id.psdk_half_info_back);
        PBUtils.setImageResource(this.mBackImg, org.velreren.android.video.ui.account.R.drawable.psdk_back_42_icon_dark,
                org.velreren.android.video.ui.account.R.drawable.psdk_back_42_icon);
        this.mTakePhotoTex = (TextView) this.mContentView.findViewById(R.id.psdk_half_info_images_left);
        this.mSelectPhotoTex = (TextView) this.mContentView.findViewById(R.id.psdk_half_info_images_right);

        // The back arrow passes an empty string as the URL. The close button and the back key pass
        // null instead.
        this.mBackImg.setVisibility(View.VISIBLE);
        this.mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToNext(mFrom, "");
                PBPingback.clickL("psprt_icon_back", RPAGE);
            }
        });
        this.mTitleTex = (TextView) this.mContentView.findViewById(R.id.psdk_half_info_title);
        // An optional "title" extra on the hosting activity's intent replaces the text of this
        // title view.
        String title = PsdkUtils.getStringExtra(mActivity.getIntent(), "title");
        if (!TextUtils.isEmpty(title)) {
            this.mTitleTex.setText(title);
        }
        this.mTakePhotoTex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons hand their view id to the helper, which picks camera or album from
                // it.
                mPhotoHelper.onClickRadioButton(v.getId());
                PBPingback.clickL("psprt_photo", RPAGE);
            }
        });
        this.mSelectPhotoTex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoHelper.onClickRadioButton(v.getId());
                PBPingback.clickL("psprt_album", RPAGE);
            }
        });
        this.mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToNext(mFrom, null);
                PBPingback.clickL("psprt_close", RPAGE);
            }
        });
        PBPingback.showL(RPAGE);
        return this.createContentView(this.mContentView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results from the camera or album are forwarded so the helper can finish selecting the
        // image.
        this.mPhotoHelper.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void showLoading() {
        mActivity.showLoginLoadingBar(getString(R.string.psdk_tips_saving));
    }

    @Override
    public void dismissLoading() {
        mActivity.dismissLoadingBar();
    }

    @Override
    protected void onBackKeyEvent() {
        jumpToNext(mFrom, null);
    }

    @Override
    public void onTextChanged(String text) {

    }

    @Override
    public void onResultNotOK() {
    }

    /**
     * Unlike LitePhotoSelectUI, this leaves the need-icon flag untouched. It only posts the jump
     * to the main thread with the URL it received.
     */
    @Override
    public void onUploadSuccess(final String url) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                jumpToNext(mFrom, url);
            }
        });
    }

    @Override
    public void onClipAvatarSuccess(String url) {

    }

    @Override
    public void unfreezeSaveButton() {

    }

    /**
     * Example: with mFrom 102 and the flag true, LiteSingeAvatarUI opens with the URL and true.
     * With 100, LiteEditInfoUINew opens with the URL. With 0, the activity finishes.
     */
    private void jumpToNext(int from, String url) {
        switch (from) {
            case FROM_NICKNAME_ICON:
                LiteEditInfoUINew.showWithUrl(mActivity, url);
                break;
            case FROM_SINGLE_AVATAR:
                LiteSingeAvatarUI.showWithUrl(mActivity, url, isFromAvatarSingleShowPage);
                break;
            default:
                finishActivity();
                break;
        }
    }

    /**
     * The left-aligned title is hidden and the centred one shows a fixed guide string. The centred
     * view is null-checked because a layout may lack it.
     */
    private void initTitle() {
        View titleLeft = mContentView.findViewById(R.id.psdk_half_info_title);
        titleLeft.setVisibility(View.GONE);
        TextView titleMiddle = (TextView) mContentView.findViewById(R.id.psdk_half_info_title_middle);
        if (titleMiddle != null) {
            titleMiddle.setVisibility(View.VISIBLE);
            titleMiddle.setText(R.string.psdk_change_info_guide_icon_title_new);
        }
    }
}
