/*
 * Builds and drives the snapshot share panel: a preview image above or beside a horizontal list of
 * share platforms. onShow stores the orientation flag and SnapshotInfo and fetches the platform
 * list; create then inflates the binding, shows the image, builds the adapter and attaches the
 * list. updateViewSize switches between two ConstraintSet arrangements by isLandscape and is
 * re-run on every size change of the root. A tapped platform goes to an external
 * OnItemClickListener if one is set, otherwise to the host share API chosen by platform type, and
 * the result is reported through OnViewActionListener.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.snapshot.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.OvershootInterpolator;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.databinding.PeDialogSnapshotAdShareBinding;
import com.ixsatro.appbusinessui.lib.databinding.PeImmersionDemandShareItemBinding;
import com.ixsatro.base.lib.report.context.PageContext;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.match.entity.PEPlayerInfo;
import com.ixsatro.business.lib.share.entity.PEShareEntity;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.components.share.PESharePlatform;
import com.ixsatro.ui.recyclerview.PEBaseRecyclerViewHolder;
import com.ixsatro.ui.recyclerview.PEBaseRecyclerViewListAdapter;
import com.ixsatro.ui.recyclerview.PERecyclerViewOwnerableBindingViewHolder;
import com.ixsatro.ui.recyclerview.PEViewHolderOwnerHelper;
import com.ixsatro.ui.util.PEToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 截图分享view，布局利用 ConstraintLayout 调整横竖屏写法。
 */
public class PESnapshotAdShareViewManager {
    /**
     * When isLandscape is false the content column is held to this width; it is converted once to
     * pixels in mLandWidth using the host application context.
     */
    public static final float LAND_DRAWER_CONTENT_WIDTH_DP = 300;
    /**
     * Height reserved for the share list in the non-landscape phone layout; used to derive the
     * image's percent height.
     */
    public static final int SHARELIST_LAND_HEIGHT_DP = 124; // 分享列表高度

    private PeDialogSnapshotAdShareBinding view;
    /**
     * Set only by onShow; updateViewSize reads it to pick a layout.
     */
    private boolean isLandscape;
    private Context mContext;
    private ShareListAdapter mShareListAdapter;
    /**
     * Filled by onShow; initData fetches again only if it is still null.
     */
    private List<PESharePlatform> mList;
    private ShareViewHolderOwner mShareViewHolderOwner;
    private int mLandWidth = PEScreenUtils.INSTANCE.dip2px(PEBusinessLib.INSTANCE.getHostApi().getAppContext(), LAND_DRAWER_CONTENT_WIDTH_DP);
    private OnItemClickListener mOnItemClickListener;
    private OnViewActionListener mOnViewActionListener;
    /**
     * Shared with showContent, which rewrites the fields of its shareInfo in place.
     */
    private SnapshotInfo mSnapshotInfo;

    /**
     * imgFile takes precedence over imgUrl in showContent; srcW and srcH are used only as an
     * aspect-ratio fallback when neither is set.
     */
    public static class SnapshotInfo {
        public File imgFile;
        public int srcW;
        public int srcH;
        public String imgUrl;
        public PEShareEntity shareInfo;
        public PEPlayerInfo playerInfo;
        public PageContext pageInfo;
        public String qpid;
    }

    /**
     * Handed to the adapter and each view holder so that items shown after scrolling stops reach
     * mOnViewActionListener.onShareItemShow.
     */
    public class ShareViewHolderOwner extends PEViewHolderOwnerHelper {

        public void onItemShow(int pos, PESharePlatform data) {
            if (mOnViewActionListener != null) {
                mOnViewActionListener.onShareItemShow(pos, data);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnViewActionListener(OnViewActionListener listener) {
        mOnViewActionListener = listener;
    }

    /**
     * Order matters: createView must come first because every later step uses the binding,
     * initView builds the adapter that initData fills and createItem attaches, and onShow must
     * already have set mSnapshotInfo, since initData dereferences it when mList is null.
     */
    public void create(Context context) {
        this.mContext = context;
        createView();
        showContent();
        initView();
        initData();
    }

    private void createView() {
        view = PeDialogSnapshotAdShareBinding.inflate(LayoutInflater.from(mContext));
        // The constraint update is posted with zero delay so it runs after the current layout pass
        // instead of changing constraints while the size change is being delivered.
        view.getRoot().setOnViewSizeChangedListener((left, top, right, bottom) -> view.getRoot().postDelayed(() -> {
            updateViewSize();
        }, 0));
        // The root is clickable so a tap outside the content acts as back; the empty listener on
        // contentImg consumes taps on the image so they never reach the root.
        view.getRoot().setClickable(true);
        view.contentImg.setOnClickListener(v -> {
            // 拦截点击，避免触发根布局关闭
        });
        view.getRoot().setOnClickListener(v -> {
            if (mOnViewActionListener != null) {
                mOnViewActionListener.onBackClicked();
            }
        });
        view.cancelBtn.setOnClickListener(v -> {
            if (mOnViewActionListener != null) {
                mOnViewActionListener.onBackClicked();
            }
        });
        // Applies the layout once right away; later changes come from the size listener.
        updateViewSize();
    }

    /**
     * Clones the root's current constraints, adjusts widths, percent heights and links for the
     * current orientation, then applies them back.
     */
    private void updateViewSize() {
        ConstraintSet set = new ConstraintSet();
        set.clone(view.getRoot());
        int contentImageId = view.content.getId();
        int contentId = view.contentIv.getId();
        int cancelId = view.cancelBtn.getId();
        int shareListId = view.shareListContent.getId();
        if (!isLandscape) {
            // Non-landscape: the content column gets the fixed pixel width from mLandWidth.
            set.constrainWidth(contentImageId, mLandWidth);
            if (!PEBusinessLib.INSTANCE.getHostApi().isIqyPadDevice()) {
                set.connect(contentId, ConstraintSet.BOTTOM, shareListId, ConstraintSet.TOP);
                float h = PEScreenUtils.INSTANCE.getScreenHeight(mContext);
                // The image gets whatever fraction of the screen is left after the list; for
                // example, a 2000 px screen with 124 dp at density 3 (372 px) gives (2000 - 372) /
                // 2000 = 0.814.
                set.constrainPercentHeight(contentId, (h - PEScreenUtils.INSTANCE.dip2px(mContext, SHARELIST_LAND_HEIGHT_DP)) / h);
                set.constrainHeight(shareListId, ConstraintSet.WRAP_CONTENT);
                set.constrainPercentHeight(shareListId, 0.2f);
            } else {
                // Pad devices use a fixed 75/25 split between image and list instead of a height
                // derived from the screen.
                set.constrainPercentHeight(contentId, 0.75f);
                set.constrainPercentHeight(shareListId, 0.25f);
            }
            set.connect(shareListId, ConstraintSet.BOTTOM, contentImageId, ConstraintSet.BOTTOM);
        } else {
            view.cancelBtn.setVisibility(View.VISIBLE);
            // Landscape: the content fills the available width, the image takes half the height
            // and the list 15%, placed above the cancel button.
            set.constrainWidth(contentImageId, ConstraintSet.MATCH_CONSTRAINT);
            set.connect(contentId, ConstraintSet.BOTTOM, shareListId, ConstraintSet.BOTTOM);
            set.constrainPercentHeight(contentId, 0.5f);
            // A height of 0 is MATCH_CONSTRAINT in ConstraintLayout, which the percent height
            // needs in order to take effect.
            set.constrainHeight(shareListId, 0);//Match constrint
            set.constrainPercentHeight(shareListId, 0.15f);
            set.connect(shareListId, ConstraintSet.BOTTOM, cancelId, ConstraintSet.TOP);
        }
        set.applyTo(view.getRoot());
        // Visibility and background are set after applyTo; the cancel button and divider are
        // hidden in the non-landscape layout and shown in landscape.
        if (!isLandscape) {
            view.cancelDivider.setVisibility(View.GONE);
            view.cancelBtn.setVisibility(View.GONE);
            view.getRoot().setBackgroundResource(R.drawable.pe_snapshot_land_bk);
        } else {
            view.cancelDivider.setVisibility(View.VISIBLE);
            view.cancelBtn.setVisibility(View.VISIBLE);
            view.getRoot().setBackgroundResource(R.drawable.pe_snapshot_port_bk);
        }
    }

    /**
     * Only valid after create, because view is null until createView runs.
     */
    public View getRoot() {
        return view.getRoot();
    }

    /**
     * Picks one of three paths: a local file, an image URL, or no image, in which case only the
     * aspect ratio is set.
     */
    public void showContent() {
        if (mSnapshotInfo != null && mSnapshotInfo.imgFile != null) {
            File file = mSnapshotInfo.imgFile;

            if (mSnapshotInfo.shareInfo != null) {
                // Every URL and icon field of the share entity is set to the same local file path,
                // so shareInfo.getShare_url is non-empty, which the click handler in initView
                // requires before sharing.
                mSnapshotInfo.shareInfo.setShare_icon(file.getAbsolutePath());
                mSnapshotInfo.shareInfo.setShare_url(file.getAbsolutePath());

                mSnapshotInfo.shareInfo.shareIcon = file.getAbsolutePath();
                mSnapshotInfo.shareInfo.shareUrl = file.getAbsolutePath();
                mSnapshotInfo.shareInfo.shareWeiboUrl = file.getAbsolutePath();

                mSnapshotInfo.shareInfo.share_new_url = file.getAbsolutePath();

                mSnapshotInfo.shareInfo.shareType = "3";
                mSnapshotInfo.shareInfo.setShare_type("3");

                mSnapshotInfo.shareInfo.local_image_url = file.getAbsolutePath();

                // 标记为预览图
                mSnapshotInfo.shareInfo.setPreView(true);
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds reads only the image size without decoding pixels; a 1080x1920
            // file gives a ratio of 1080 / 1920 = 0.5625.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            view.contentIv.setRatio((float) options.outWidth / (float) options.outHeight);
            view.contentImg.loadImage(Uri.fromFile(file).toString(), -1, -1);
            // The loading indicators are hidden at once because the local file needs no network
            // load.
            view.loaddingContent.setVisibility(View.GONE);
            view.loadingBk.setVisibility(View.GONE);
            PELogUtils.INSTANCE.d("ss_SnapShot", "showConent image: " + file.getAbsolutePath());
        } else if (mSnapshotInfo != null && !TextUtils.isEmpty(mSnapshotInfo.imgUrl)) {
            // The URL path starts with a 0.5625 ratio (9:16) until onFinalImageSet replaces it
            // with the loaded image's real ratio.
            view.contentIv.setRatio((float) 0.5625);
            view.contentImg.loadImage(mSnapshotInfo.imgUrl, -1, -1, new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    PELogUtils.INSTANCE.d("ss_SnapShot_icon", "onFinalImageSet " + id);
                    view.contentIv.setRatio((float) imageInfo.getWidth() / (float) imageInfo.getHeight());
                    view.loaddingContent.setVisibility(View.GONE);
                    view.loadingBk.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    // On failure only a log entry is written; the loading indicators stay visible.
                    super.onFailure(id, throwable);
                    PELogUtils.INSTANCE.d("ss_SnapShot_icon", "onFailure " + id);
                }
            });
        } else {
            // With no image source the ratio comes from srcW/srcH only when both are positive, so
            // a zero height cannot produce a division by zero.
            if (mSnapshotInfo != null && mSnapshotInfo.srcW > 0 && mSnapshotInfo.srcH > 0) {
                view.contentIv.setRatio((float) mSnapshotInfo.srcW / (float) mSnapshotInfo.srcH);
            }
            PELogUtils.INSTANCE.d("ss_SnapShot", "showConent image null");
        }
    }

    /**
     * Attaches the adapter with a horizontal, non-reversed LinearLayoutManager.
     */
    public void createItem() {
        view.shareList.setAdapter(mShareListAdapter);
        view.shareList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    public void initView() {
        mShareViewHolderOwner = new ShareViewHolderOwner();
        mShareListAdapter = new ShareListAdapter(mShareViewHolderOwner);
        mShareListAdapter.setData(mList);
        // A registered OnItemClickListener takes over fully; the built-in share dispatch below
        // runs only when none is set.
        mShareListAdapter.setOnItemClickListener(holder -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onShareClick(holder);
            } else {
                // Sharing needs a non-empty share URL, which showContent sets only on the
                // local-file path; with just imgUrl and no URL already present in shareInfo the
                // toast is shown instead.
                if (mSnapshotInfo != null && mSnapshotInfo.shareInfo != null && !TextUtils.isEmpty(mSnapshotInfo.shareInfo.getShare_url())) {
                    PESharePlatform item = holder.getData();
                    if (item != null && item.getPlatformType() != null) {
                        // The share API is initialised before every dispatch; a platform type that
                        // matches no case shares nothing but still reports the click and back
                        // below.
                        PEBusinessUILib.INSTANCE.getHostApi().getPEShareApi().shareInit(getContext());
                        switch (item.getPlatformType()) {
                            case "wechatpyq":
                                PEBusinessUILib.INSTANCE.getHostApi().getPEShareApi().share2WeixinCircle(mSnapshotInfo.pageInfo.getPageId(), mSnapshotInfo.qpid, mSnapshotInfo.shareInfo);
                                break;
                            case "wechat":
                                PEBusinessUILib.INSTANCE.getHostApi().getPEShareApi().share2Weixin(mSnapshotInfo.pageInfo.getPageId(), mSnapshotInfo.qpid, mSnapshotInfo.shareInfo);
                                break;
                            case "zfb":
                                PEBusinessUILib.INSTANCE.getHostApi().getPEShareApi().share2ZFB(mSnapshotInfo.pageInfo.getPageId(), mSnapshotInfo.qpid, mSnapshotInfo.shareInfo);
                                break;
                            case "link":
                                PEBusinessUILib.INSTANCE.getHostApi().getPEShareApi().share2COPYLIKE(mSnapshotInfo.pageInfo.getPageId(), mSnapshotInfo.qpid, mSnapshotInfo.shareInfo);
                                break;
                            case "qq":
                                PEBusinessUILib.INSTANCE.getHostApi().getPEShareApi().share2QQ(mSnapshotInfo.pageInfo.getPageId(), mSnapshotInfo.qpid, mSnapshotInfo.shareInfo);
                                break;
                            case "xlwb":
                                PEBusinessUILib.INSTANCE.getHostApi().getPEShareApi().share2Weibo(mSnapshotInfo.pageInfo.getPageId(), mSnapshotInfo.qpid, mSnapshotInfo.shareInfo);
                                break;
                            case "qqsp":
                                PEBusinessUILib.INSTANCE.getHostApi().getPEShareApi().share2QZone(mSnapshotInfo.pageInfo.getPageId(), mSnapshotInfo.qpid, mSnapshotInfo.shareInfo);
                                break;
                        }
                    }
                    // The click is reported before back, and in the popup wrapper the back event
                    // dismisses the window.
                    if (mOnViewActionListener != null) {
                        mOnViewActionListener.onShareItemClicked(holder.getPos(), holder.getData());
                        mOnViewActionListener.onBackClicked();
                    }
                } else {
                    PEToastUtil.INSTANCE.showShortToast(mContext, R.string.pe_snapshot_failed_tip);
                }
            }
        });
        // Each list item enters with the share-in animation on an overshoot interpolator,
        // staggered by 0.1 of the animation duration in list order; the same controller is also
        // set on the root.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.pe_demand_share_list_in);
        LayoutAnimationController controller = new LayoutAnimationController(animation);
        Interpolator interpolator = new OvershootInterpolator();
        animation.setInterpolator(interpolator);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        controller.setDelay(0.1F);
        view.shareList.setLayoutAnimation(controller);
        view.getRoot().setLayoutAnimation(controller);
    }

    private Context getContext() {
        return mContext;
    }

    /**
     * Reuses the list fetched by onShow when present, sets it on the adapter, then attaches
     * adapter and layout manager through createItem.
     */
    public void initData() {
        if (mList == null) {
            mList = new ArrayList<>(PEBusinessUILib.INSTANCE.getHostApi().getPEShareApi().getPlatformList(mSnapshotInfo.shareInfo, mSnapshotInfo.playerInfo));
        }
        if (mShareListAdapter != null) {
            mShareListAdapter.setData(mList);
        }
        createItem();
    }

    public interface OnViewActionListener {
        public void onDismiss();

        public void onBackClicked();

        public void onShareItemShow(int pos, PESharePlatform data);

        public void onShareItemClicked(int pos, PESharePlatform data);
    }

    /**
     * Returns false for null info or an empty platform list; the orientation flag is stored even
     * when info is null.
     */
    public boolean onShow(boolean isFsOrPad, SnapshotInfo info) {
        this.isLandscape = isFsOrPad;
        mSnapshotInfo = info;
        if (mSnapshotInfo == null) {
            return false;
        }
        List<PESharePlatform> list = new ArrayList<>(PEBusinessUILib.INSTANCE.getHostApi().getPEShareApi().getPlatformList(mSnapshotInfo.shareInfo, mSnapshotInfo.playerInfo));
        mList = list;
        return list.size() > 0;
    }


    /**
     * Stores the file and re-renders through showContent, so onShow and create must both have run
     * first.
     */
    public void setImageFile(File file) {
        mSnapshotInfo.imgFile = file;
        showContent();
    }

    /**
     * 刷新主界面inset
     */
    public void refreshSystemWindowInsets(int left, int top, int right, int bottom) {
        // Calls made before create are ignored because the binding does not exist yet.
        if (view == null) {
            return;
        }
        // The insets become the root's padding, so the panel's content is laid out inside them.
        view.getRoot().setPadding(left, top, right, bottom);
    }

    /**
     * Keeps its own reference to the owner so scroll-idle show events can be reported.
     */
    private static class ShareItemViewHolder extends PERecyclerViewOwnerableBindingViewHolder<ShareViewHolderOwner, PeImmersionDemandShareItemBinding, PESharePlatform> {

        private ShareViewHolderOwner mHolderOwner;

        public ShareItemViewHolder(PeImmersionDemandShareItemBinding view) {
            super(view);
        }

        @Override
        public void setViewHolderOwner(ShareViewHolderOwner holderOwner) {
            super.setViewHolderOwner(holderOwner);
            mHolderOwner = holderOwner;
        }

        @Override
        public void bind(int pos, PESharePlatform data) {
            super.bind(pos, data);
            // Fills the item's icon and name from the platform entry for this position.
            getView().iconIv.setImageResource(data.getPlatformIconId());
            setText(getView().nameTv, data.getPlatformName());
        }

        @Override
        protected void onItemScrollIdleShow() {
            if (mHolderOwner != null) {
                mHolderOwner.onItemShow(getPos(), getData());
            }
        }
    }

    /**
     * The adapter is its own item click listener and forwards each click to the listener returned
     * by getMItemClickListener, which initView sets.
     */
    private static class ShareListAdapter extends PEBaseRecyclerViewListAdapter<PESharePlatform, ShareItemViewHolder> implements PEBaseRecyclerViewListAdapter.OnItemClickListener<ShareItemViewHolder> {

        public ShareListAdapter(ShareViewHolderOwner holderOwner) {
            super(holderOwner);
        }

        @Override
        public ShareItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ShareItemViewHolder(PeImmersionDemandShareItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onItemClick(ShareItemViewHolder holder) {
            if (getMItemClickListener() != null) {
                getMItemClickListener().onItemClick(holder);
            }
        }
    }

    /**
     * Of these callbacks, only onShareClick is called in this class, from the item click handler
     * in initView.
     */
    public static interface OnItemClickListener<T extends PEBaseRecyclerViewHolder> {
        void onItemClick(T holder);

        void onShareClick(ShareItemViewHolder holder);

        void onCollectionClick();

        void onRateClick();
    }
}
