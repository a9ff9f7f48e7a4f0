/*
 * Shows a half-screen dialog where the user takes a photo or picks one from the album for a new
 * avatar. Capture, result handling and upload are delegated to a LitePhotoHelperHolder, which
 * reports back through this fragment's IEditInfoUI callbacks. The origin code comes from the
 * arguments and is kept across recreation by onSaveInstanceState. jumpToNext uses it to decide
 * which page opens next. After onUploadSuccess, the next page receives the new icon URL. Back,
 * close and the back key leave without uploading and pass on the existing icon only when the user
 * already has one.
 */
package com.iqiyi.pexui.info.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.pexui.editinfo.IEditInfoUI;
import com.iqiyi.pexui.info.helper.LitePhotoHelperHolder;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.pui.lite.LiteBaseFragment;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public class LitePhotoSelectUI extends LiteBaseFragment implements IEditInfoUI {
    public static final String TAG = "LitePhotoSelectUI";
    public static final String FROM = LitePhotoSelectUI.TAG + "_FROM";
    /**
     * Origin codes read by jumpToNext. Any other value, including 0, makes every exit finish the
     * activity instead of opening another page.
     */
    public static final int FROM_NICKNAME_ICON = 1000;
    public static final int FROM_SINGLE_AVATAR = 1002;
    private View mContentView;
    private TextView mTitleTex;
    private TextView mTakePhotoTex;
    private TextView mSelectPhotoTex;
    private ImageView mCloseImg;
    private ImageView mBackImg;
    private LitePhotoHelperHolder mPhotoHelper;
    private int mFrom;

    public static void show(LiteAccountActivity activity, int from) {
        LitePhotoSelectUI.newInstance(from).show(activity, LitePhotoSelectUI.TAG);
    }

    public static LitePhotoSelectUI newInstance(int from) {
        Bundle bundle = new Bundle();
        bundle.putInt(FROM, from);
        LitePhotoSelectUI liteEditInfoUI = new LitePhotoSelectUI();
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
        // On first creation the origin comes from the arguments. After recreation, the value
        // written by onSaveInstanceState is used instead. A missing value reads as 0.
        if(savedInstanceState == null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                mFrom = bundle.getInt(FROM);
            }
        } else {
            mFrom = savedInstanceState.getInt(FROM);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(FROM, mFrom);
    }

    public static final String RPAGE = "psprt_embed_icon_upload";
    @Override
    public View onCreateContentView(Bundle savedInstanceState) {
        this.mContentView = this.getContentView();
        this.initTitle();
        // The helper receives the saved state along with this fragment. It must exist before any
        // click or activity result arrives, because both the listeners and onActivityResult call
        // it without a null check.
        this.mPhotoHelper = new LitePhotoHelperHolder(mActivity, this, this, savedInstanceState);
        this.mCloseImg = (ImageView) this.mContentView.findViewById(R.id.psdk_half_info_close);
        PBUtils.setImageResource(this.mCloseImg, R.drawable.psdk_base_close_42_icon_dark,
                R.drawable.psdk_base_close_42_icon);
        this.mBackImg = (ImageView) this.mContentView.findViewById(R.id.psdk_half_info_back);
        // The back arrow is forced visible here, because this page always has a previous page to
        // return to.
        this.mBackImg.setVisibility(View.VISIBLE);
        PBUtils.setImageResource(this.mBackImg, org.velreren.android.video.ui.account.R.drawable.psdk_back_42_icon_dark,
                org.velreren.android.video.ui.account.R.drawable.psdk_back_42_icon);
        this.mTakePhotoTex = (TextView) this.mContentView.findViewById(R.id.psdk_half_info_images_left);
        this.mSelectPhotoTex = (TextView) this.mContentView.findViewById(R.id.psdk_half_info_images_right);
        this.mTitleTex = (TextView) this.mContentView.findViewById(R.id.psdk_half_info_title);
        // An optional "title" extra on the hosting activity's intent replaces the text of this
        // title view.
        String title = PsdkUtils.getStringExtra(mActivity.getIntent(), "title");
        if (!TextUtils.isEmpty(title)) {
            this.mTitleTex.setText(title);
        }
        this.mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToEditInfoUiPage();
                PBPingback.clickL("psprt_icon_back", RPAGE);
            }
        });
        this.mTakePhotoTex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both photo buttons pass their own view id, and the helper tells the two actions
                // apart by that id.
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
                jumpToEditInfoUiPage();
                PBPingback.clickL("psprt_close", RPAGE);
            }
        });
        PBPingback.showL(RPAGE);
        return this.createContentView(this.mContentView);
    }

    private void jumpToEditInfoUiPage() {
        // Pass the current icon only when the user already has one
        boolean isNeedIcon = PBSpUtil.isNeedIcon();
        String iconUrl = isNeedIcon ? null : PBUtil.getUserIcon();
        jumpToNext(this.mFrom, iconUrl);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Camera and album results are forwarded so the helper can continue its crop or upload
        // flow.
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
        jumpToEditInfoUiPage();
    }

    @Override
    public void onTextChanged(String text) {

    }

    @Override
    public void onResultNotOK() {
    }

    /**
     * The need-icon flag is cleared before the jump because an icon now exists. The jump is posted
     * with runOnUiThread so the page change runs on the main thread whichever thread reports the
     * upload.
     */
    @Override
    public void onUploadSuccess(final String iconUrl) {
        PassportSpUtils.setNeedIcon(false);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                jumpToNext(mFrom, iconUrl);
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
     * Example: with mFrom 1000, the combined editor opens with the given icon. With 1002, the
     * single-avatar page opens. With 0 or any other code, the activity finishes.
     */
    private void jumpToNext(int from, String icon) {
        switch (from) {
            case FROM_NICKNAME_ICON:
                LiteEditInfoUINew.showWithUrl(mActivity, icon);
                break;
            case FROM_SINGLE_AVATAR:
                LiteSingeAvatarUI.showWithUrl(mActivity, icon);
                break;
            default:
                finishActivity();
                break;
        }
    }

    /**
     * The left-aligned title is hidden and the centred one is shown with a fixed guide string. The
     * centred view is null-checked because a layout may lack it.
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
