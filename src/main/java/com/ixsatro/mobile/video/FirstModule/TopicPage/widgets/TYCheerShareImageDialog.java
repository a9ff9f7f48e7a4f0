/*
 * Shows a full-screen dialog with a cheer poster built from a passed-in image URL, the signed-in
 * user's avatar and name, and a styled rank line, and lets the user save the poster to the album
 * or pass it to the share dialog. The static factory packs its inputs into a Bundle. onViewCreated
 * binds the views, sizes the poster from the screen width, then runs initParams to read the Bundle
 * before initData fills the views. The save and share buttons both snapshot the poster view into
 * one cached bitmap. Saving needs storage permission; when it is missing, the request is made and
 * onRequestPermissionsResultInner finishes the save.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.widgets;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.view.PermissionTipView;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.utils.BitmapUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.MD5Util;
import com.ixsatro.mobile.video.utils.PermissionsChecker;
import com.ixsatro.mobile.video.utils.SaveMediaUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;

import java.util.UUID;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TYCheerShareImageDialog extends DialogFragment implements View.OnClickListener {
    private ViewGroup mVgShareContentRootParent;
    private ViewGroup mVgShareContentRoot;
    private ViewGroup mLlShareBtnRoot;
    private View mVRootView;
    /**
     * The dialog layout fills these in onViewCreated; mVgShareContentRoot is the view rendered
     * into the poster bitmap and also hosts the delayed permission tip.
     */
    private ImageView mIvShareImg, mIvUserAvatar;
    private TextView mTvUserName, mTvUserCheerRank;
    private ShareEntity mShareEntity;
    private String mShareImgUrl, mRankValue;
    private PermissionTipView mPermissionTipView;

    private PermissionsChecker mChecker;//权限检测器
    /**
     * Cached poster snapshot shared by save and share; createSharedBitmap rebuilds it only when it
     * is null or recycled.
     */
    private Bitmap mSharedBitmap;
    /**
     * Event strings read from the arguments in initParams; the click string gets "&rseat=save" or
     * "&rseat=share" appended before sending, and an empty string sends nothing.
     */
    public String showShareDataPostString;
    public String clickShareDataPostString;

    /**
     * Posted with a 300 ms delay when permission is requested, and removed when the result arrives
     * or the dialog is dismissed, so the tip never appears after either.
     */
    private final Runnable mPermissionTipsTask = new Runnable() {
        @Override
        public void run() {
            mPermissionTipView.showPermissionTip("设备权限使用说明","识别设备、运营商网络信息，满足网络安全风险检测等法律法规要求");
        }
    };

    /**
     * Only builds the arguments and shows the dialog; no field is set until onViewCreated reads
     * the Bundle. Because of the overridden show, nothing appears if a fragment tagged
     * "TYTopicPageCheerCell" is already in the manager.
     */
    public static TYCheerShareImageDialog showCheerShareImageDialog(FragmentManager fragmentManager, ShareEntity shareEntity, String shareImgUrl, String rankValue, String clickShareDataPostString, String showShareDataPostString) {
        TYCheerShareImageDialog tyCheerShareImageDialog = new TYCheerShareImageDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("share_info", shareEntity);
        bundle.putString("share_img_url", shareImgUrl);
        bundle.putString("rank_value", rankValue);
        bundle.putString("clickShareDataPostString", clickShareDataPostString);
        bundle.putString("showShareDataPostString", showShareDataPostString);

        tyCheerShareImageDialog.setCancelable(true);
        tyCheerShareImageDialog.setArguments(bundle);
        tyCheerShareImageDialog.show(fragmentManager, "TYTopicPageCheerCell");
        return tyCheerShareImageDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_topic_cheer_share_img, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // initParams runs in onViewCreated, before onResume, so this string is already filled on
        // the first resume. The event is sent again on each later resume.
        if (!StringUtils.isEmpty(showShareDataPostString)) {
            RSDataPost.shared().sendEvent(showShareDataPostString);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null background drawable removes the window's default frame, and outside taps dismiss
        // the dialog.
        if (this.getDialog() != null && this.getDialog().getWindow() != null) {
            this.getDialog().getWindow().setBackgroundDrawable(null);
            this.getDialog().setCancelable(true);
            this.getDialog().setCanceledOnTouchOutside(true);
        }

        mVRootView = view.findViewById(R.id.rl_root_view);
        mVgShareContentRootParent = view.findViewById(R.id.fl_share_content_root_parent);
        mVgShareContentRoot = view.findViewById(R.id.fl_share_content_root);
        mLlShareBtnRoot = view.findViewById(R.id.ll_share_btn_root);
        mPermissionTipView = view.findViewById(R.id.pt_permission_tip);
        mIvShareImg = view.findViewById(R.id.iv_share_img);
        mIvUserAvatar = view.findViewById(R.id.iv_user_avatar);
        mTvUserName = view.findViewById(R.id.tv_user_name);
        mTvUserCheerRank = view.findViewById(R.id._tv_user_cheer_rank);

        mVRootView.setOnClickListener(this);
        view.findViewById(R.id.btn_close).setOnClickListener(this);
        view.findViewById(R.id.btn_save_img).setOnClickListener(this);
        view.findViewById(R.id.btn_share_img).setOnClickListener(this);

        RelativeLayout.LayoutParams shareContentRootParentParams = ((RelativeLayout.LayoutParams) mVgShareContentRootParent.getLayoutParams());
        // Integer math scaled from the screen width, e.g. width 1080 gives 1080 * 254 / 812 = 337
        // px.
        shareContentRootParentParams.topMargin = ScreenUtils.getScreenWidth(getContext()) * 254 / 812;

        int mIvShareImgWidth = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.72f);
        // Width is 72% of the screen and height keeps a fixed ratio, e.g. width 1080 gives 777 px
        // wide and 777 / 0.6617647 = 1174 px tall.
        int mIvShareImgHeight = (int) (mIvShareImgWidth / 0.6617647f);
        FrameLayout.LayoutParams shareImgParams = (FrameLayout.LayoutParams) mIvShareImg.getLayoutParams();
        shareImgParams.width = mIvShareImgWidth;
        shareImgParams.height = mIvShareImgHeight;
        // The button row matches the poster width so the two line up.
        mLlShareBtnRoot.getLayoutParams().width = mIvShareImgWidth;
        // initParams must run first, because initData reads mShareImgUrl and mRankValue, which
        // initParams fills.
        initParams();
        initData();
    }

    private void initData() {
        // The checker is created before the activity check, so it exists for the click handlers
        // even when the early return skips the image loading.
        mChecker = new PermissionsChecker(getActivity());
        if (!CommonUtils.isActivityValid(getActivity())) {
            return;
        }
        if (GlideImageUtils.isContextValid(getActivity())) {
            Glide.with(getActivity()).load(mShareImgUrl).transform(new RoundedCornersTransformation(ScreenUtils.dip2px(getContext(), 6),0)).into(mIvShareImg);
            Glide.with(getActivity()).load(SSPreference.getInstance().getUserAvatar()).into(mIvUserAvatar);
        }
        mTvUserName.setText(SSPreference.getInstance().getUserName());
        // With rank "12" the text reads "第12位加油者", and setTvCheerContent styles the rank part.
        setTvCheerContent(mTvUserCheerRank,"第",mRankValue,"位加油者");
    }

    private void initParams() {
        Bundle arguments = getArguments();
        // Without arguments the dialog closes itself, and every argument-backed field stays null.
        if (arguments == null) {
            dismiss();
        } else {
            mShareEntity = (ShareEntity) arguments.getSerializable("share_info");
            mShareImgUrl = arguments.getString("share_img_url");
            mRankValue = arguments.getString("rank_value");
            showShareDataPostString = arguments.getString("showShareDataPostString");
            clickShareDataPostString = arguments.getString("clickShareDataPostString");
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // The fragment is first removed in case an earlier show left it attached. A failure
            // here is only logged, so the guarded show below still runs.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fragment is shown only when it is not yet added and no fragment holds the tag, so
        // repeated calls open at most one dialog per tag.
        if (!this.isAdded() && manager.findFragmentByTag(tag) == null) {
            super.show(manager, tag);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close) {
            dismiss();
        } else if (v.getId() == R.id.btn_save_img) {
            if (!StringUtils.isEmpty(clickShareDataPostString)) {
                RSDataPost.shared().sendEvent(clickShareDataPostString + "&rseat=save");
            }
            //检查是否获取SDCard写的权限,如果没有，则进行权限申请
            String[] mRequestPermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
            // When permission is lacking, the tip is scheduled and the request made, and the save
            // waits for onRequestPermissionsResultInner. Otherwise the poster is captured and
            // saved at once.
            if (mChecker.lacksPermissions(mRequestPermissions)) {
                mVgShareContentRoot.postDelayed(mPermissionTipsTask,300);
                mChecker.requestPermissions(mRequestPermissions);
            } else {
                //说明权限都已经通过，可以做你想做的事情去
                Logcat.d("mainactivity----", " 全部权限都已获取---------");
                mChecker.allPermissionsGranted();
                createSharedBitmap();
                saveBitmapToAlbum();
            }
        } else if (v.getId() == R.id.btn_share_img) {
            // The snapshot is taken before the URL check, so the cached bitmap exists even when no
            // share follows.
            createSharedBitmap();
            if (mShareImgUrl != null) {
                mShareEntity.bitmap = mSharedBitmap;
                mShareEntity.setShare_url(mShareImgUrl);
                mShareEntity.setShare_weibo_url(mShareImgUrl);
                mShareEntity.setShare_type("3");
                mShareEntity.setShare_icon(mShareImgUrl);
                // A random UUID is added to the URL before hashing, so each share saves its image
                // under a new file name.
                String mImageName = MD5Util.toMd5((mShareImgUrl + UUID.randomUUID()).getBytes(), true);
                mShareEntity.local_image_url = BitmapUtils.saveShareImage(mSharedBitmap, mImageName);
                ShareDialog dialogFragment = ShareDialog.showDialog(getContext(),mShareEntity);
                // Closing the share dialog also closes this one.
                dialogFragment.setOnDismissListener(di -> dismiss());
            }

            // The share event is sent even when mShareImgUrl is null and no share dialog opened.
            if (!StringUtils.isEmpty(clickShareDataPostString)) {
                RSDataPost.shared().sendEvent(clickShareDataPostString + "&rseat=share");
            }
        } else if (v.getId() == R.id.rl_root_view) {
            dismiss();
        }
    }

    /**
     * A null bitmap shows the failure toast. A false result or an exception from the save shows no
     * toast at all.
     */
    private void saveBitmapToAlbum() {
        if (mSharedBitmap != null) {
            boolean resultCode = false;
            try {
                resultCode = SaveMediaUtils.saveBitmapToAlbum(getActivity(), mSharedBitmap, "special_topic_cheer_poster.png");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (resultCode) {
                ToastUtil.showToast("保存成功");
            }
        } else {
            ToastUtil.showToast("保存失败");
        }
    }

    /**
     * Captures the current look of the poster view, so it must run after the images have loaded to
     * include them. Later calls reuse the same bitmap.
     */
    private void createSharedBitmap() {
        if (mSharedBitmap == null || mSharedBitmap.isRecycled()) {
            mSharedBitmap = BitmapUtils.createViewBitmap(mVgShareContentRoot);
        }
    }

    /**
     * Handles a permission result passed in from outside this class. The pending tip is cancelled
     * and hidden for any result, but only requestCode 0 can lead to a save.
     */
    public void onRequestPermissionsResultInner(int requestCode, String[] permissions, int[] grantResults) {
        mVgShareContentRoot.removeCallbacks(mPermissionTipsTask);
        mPermissionTipView.hidePermissionTip();
        if (requestCode == 0) {
            //检查权限结果
            if (mChecker.hasAllPermissionsGranted(grantResults)) {
                //说明权限都已经通过，可以做你想做的事情去
                mChecker.allPermissionsGranted();
                createSharedBitmap();
                saveBitmapToAlbum();
            } else
                ToastUtil.showToast("用户已禁止存储权限，请到设置中授权~");
        }
    }

    /**
     * Joins the three parts into one string. The middle part is coloured red, set to 14 sp and
     * bold, and the outer parts are white at 12 sp. For "第" + "12" + "位加油者", the middle span
     * covers indices 1 to 3.
     */
    private void setTvCheerContent(TextView tvCheerContent, String legal, String data, String illegal) {
        // When all three parts are empty the text is cleared. When only the middle part is empty,
        // the outer parts are joined without styling.
        if (StringUtils.isEmpty(legal) && StringUtils.isEmpty(data) && StringUtils.isEmpty(illegal)) {
            tvCheerContent.setText("");
            return;
        }
        if (StringUtils.isEmpty(data)) {
            tvCheerContent.setText(legal + illegal);
            return;
        }
        try {
            // 正常情况。
            SpannableStringBuilder cheerRankSpan = new SpannableStringBuilder(legal + data + illegal);
            int legalStart = 0;
            int legalEnd = legal.length() - 1;

            int dataStart = legal.length();
            int dataEnd = legal.length() + data.length();

            int illegalStart = legal.length() + data.length();
            int illegalEnd = cheerRankSpan.length() - 1;
            cheerRankSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(SSApplication.getInstance(), R.color.white)), legalStart, legalEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            cheerRankSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(SSApplication.getInstance(), R.color.color_EB002A)), dataStart, dataEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // The trailing part may be empty, so its spans are applied only when it has text.
            if (!StringUtils.isEmpty(illegal)) {
                cheerRankSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(SSApplication.getInstance(), R.color.white)), illegalStart, illegalEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            cheerRankSpan.setSpan(new AbsoluteSizeSpan(12, true), legalStart, legalEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            cheerRankSpan.setSpan(new AbsoluteSizeSpan(14, true), dataStart, dataEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            cheerRankSpan.setSpan(new StyleSpan(Typeface.BOLD), dataStart, dataEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            if (!StringUtils.isEmpty(illegal)) {
                cheerRankSpan.setSpan(new AbsoluteSizeSpan(12, true), illegalStart, illegalEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            tvCheerContent.setText(cheerRankSpan);
        } catch (Exception e) {
            e.printStackTrace();
            // If setting any span throws, the plain joined text is shown instead.
            tvCheerContent.setText(legal + data + illegal);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The view is null if dismissal happens before onViewCreated, so the tip task is cancelled
        // only when it exists.
        if (mVgShareContentRoot != null) {
            mVgShareContentRoot.removeCallbacks(mPermissionTipsTask);
        }
    }
}
