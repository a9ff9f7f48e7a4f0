/*
 * Builds the portrait more-options panel for on-demand playback, with share, collect, speed and
 * feedback entries, from one inflated layout whose subviews are cached in fields. setInfo must run
 * before display: it stores the share and player data, resets the panel to the main menu, and
 * rebuilds the share platform items and the speed rows from the lists it receives. Menu taps go
 * through onClick to private notify methods that forward to an optional OnMoreItemClickListener.
 * Opening the share dialog also reports visibility changes to a separate display-change listener.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.share;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.demand.DemandPlayerView;
import com.ixsatro.base.lib.utils.PECollectionUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.match.entity.PEPlayerInfo;
import com.ixsatro.business.lib.share.entity.PEShareEntity;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.components.player.entity.PESpeedBean;
import com.ixsatro.businessui.lib.components.player.statistic.BasePlayTrack;
import com.ixsatro.businessui.lib.components.share.PECommonShareDialog;
import com.ixsatro.businessui.lib.components.share.PESharePlatform;
import com.ixsatro.businessui.lib.components.share.ShareListContainer;
import com.ixsatro.businessui.lib.components.share.ShareListPortItemView;
import com.ixsatro.ui.util.PEToastUtil;
import com.ixsatro.ui.widget.PEDialog;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PEScreenSizeFrameLayout;
import com.ixsatro.ui.widget.PETextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 点播竖屏更多面板：分享、收藏、倍速、反馈
 */
public class DemandPortShareComponent extends PEScreenSizeFrameLayout implements View.OnClickListener {

  /**
   * Last values passed to refreshSystemWindowInsets; it starts empty, so init applies zero
   * padding.
   */
  private Rect systemWindowInsets = new Rect();

  /**
   * Holds the platforms for the current setInfo call; it is cleared and refilled on each call, so
   * items from an earlier call are not appended again.
   */
  private List<PESharePlatform> sharePlatforms = new ArrayList<>();

  private ViewGroup layoutMenu = null;
  private ViewGroup layoutMenuShare = null;
  private ViewGroup layoutMenuCollect = null;
  private ViewGroup layoutMenuSpeed = null;
  private ViewGroup layoutMenuFeedback = null;
  private ViewGroup layoutShareList = null;
  private ShareListContainer shareListContainer = null;
  private LinearLayout speedListContainer = null;

  private PEIconFontView iv_collect = null;
  private TextView tv_collect = null;

  private PEIconFontView iv_speed_selected = null;
  private TextView tv_speed = null;

  private View topView = null;

  private PEShareEntity shareInfo;
  private PEPlayerInfo playerInfo;
  private String rpage, qpid;
  private BasePlayTrack pageInfo;

  /**
   * Filled in the same loop as mSpeedItemViewList, so index i means the same row in both lists;
   * mCurSpeedIndex points into both and is -1 when no row is selected.
   */
  private List<PESpeedBean> mSpeedBeanList = new ArrayList<>();
  private List<PETextView> mSpeedItemViewList = new ArrayList<>();
  private int mCurSpeedIndex = -1;

  public DemandPortShareComponent(@NonNull Context context) {
    super(context);
    init(context);
  }

  public DemandPortShareComponent(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public DemandPortShareComponent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public DemandPortShareComponent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }

  private void init(Context context) {
    // The layout is inflated into this view first because every findViewById below searches its
    // children; each cast depends on the layout declaring matching view types.
    LayoutInflater.from(context).inflate(R.layout.pe_immersion_demand_share_port_dialog, this);

    layoutMenu = (ViewGroup) findViewById(R.id.layout_menu);
    layoutMenuShare = (ViewGroup) findViewById(R.id.layout_share);
    layoutMenuCollect = (ViewGroup) findViewById(R.id.layout_collect);
    layoutMenuSpeed = (ViewGroup) findViewById(R.id.layout_speed);
    layoutMenuFeedback = (ViewGroup) findViewById(R.id.layout_feedback);

    layoutShareList = (ViewGroup) findViewById(R.id.layout_share_list);
    shareListContainer = (ShareListContainer) findViewById(R.id.share_list_container);
    speedListContainer = (LinearLayout) findViewById(R.id.layout_speed_list);

    iv_collect = (PEIconFontView) findViewById(R.id.iv_collect);
    tv_collect = (TextView) findViewById(R.id.tv_collect);

    tv_speed = (TextView) findViewById(R.id.tv_speed);
    iv_speed_selected =  (PEIconFontView)findViewById(R.id.iv_speed_selected);

    //Share List动画
    Animation animation = AnimationUtils.loadAnimation(context, R.anim.pe_demand_share_list_in);
    // Each share item plays the loaded entry animation in child order, starting 0.1 of the
    // animation's duration after the previous one; it runs when showShareList calls
    // startLayoutAnimation.
    LayoutAnimationController controller = new LayoutAnimationController(animation);
    animation.setInterpolator(new OvershootInterpolator());//动画效果
    controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
    controller.setDelay(0.1f);
    shareListContainer.setLayoutAnimation(controller);

    // Applies the stored insets as padding; at this point they are all zero.
    refreshSystemWindowInsets(systemWindowInsets.left, systemWindowInsets.top, systemWindowInsets.right, systemWindowInsets.bottom);

    topView = findViewById(R.id.top_view);

    ViewGroup bottomLayout = (ViewGroup) findViewById(R.id.layout_bottom);
    PETextView tvCancle = (PETextView) findViewById(R.id.tv_cancel);
    // The area above the panel and the cancel text close it; the bottom layout also gets this
    // listener, so its taps reach onClick, which does nothing for it.
    topView.setOnClickListener(this);
    bottomLayout.setOnClickListener(this);
    tvCancle.setOnClickListener(this);

    layoutMenuShare.setOnClickListener(this);
    layoutMenuCollect.setOnClickListener(this);
    layoutMenuSpeed.setOnClickListener(this);
    layoutMenuFeedback.setOnClickListener(this);
  }

  /**
   * Resets the panel for new content. rpage is replaced only when pageInfo is non-null, so a null
   * pageInfo keeps the value from an earlier call. The menu is shown and the speed list hidden
   * before both lists are rebuilt.
   */
  public void setInfo(@Nullable BasePlayTrack pageInfo, PEPlayerInfo playerInfo, String qpid, PEShareEntity shareInfo, List<PESpeedBean> speedBeanList, PESpeedBean curSpeedBean, boolean collected) {
    this.pageInfo = pageInfo;
    if (this.pageInfo != null) {
      this.rpage = pageInfo.getPage();
    }
    this.qpid = qpid;
    this.shareInfo = shareInfo;
    this.playerInfo = playerInfo;
    sharePlatforms.clear();
    showMenu();
    hideSpeedList();

    //更新收藏状态
    setCollection(collected);

    //更新倍速状态
    if (curSpeedBean != null && !(curSpeedBean.speedType == 100) && !TextUtils.isEmpty(curSpeedBean.speedName)) {
      //不是默认倍速才设定倍速按钮文案
      if (curSpeedBean.speedName.endsWith("倍速")) {
        // Avoids doubling the suffix: a speedName of "2倍速" is shown as it is, while "1.5" becomes
        // "1.5倍速".
        tv_speed.setText(curSpeedBean.speedName);
      } else {
        tv_speed.setText(curSpeedBean.speedName + "倍速");
      }
      iv_speed_selected.setVisibility(VISIBLE);
    } else {
      // A null current speed, one with speedType 100, or one with an empty name all show the plain
      // label and hide the selected marker.
      tv_speed.setText("倍速");
      iv_speed_selected.setVisibility(GONE);
    }

    //获取分享平台数据
    Collection<PESharePlatform> shareDataList = PEBusinessUILib.INSTANCE.getHostApi().getPEShareApi().getPlatformList(shareInfo, playerInfo);
    // The platform list comes from the host share API for this share and player data; when it is
    // empty, nothing is added and the container keeps its current children.
    if (!PECollectionUtils.INSTANCE.isEmpty(shareDataList)) {
      sharePlatforms.addAll(shareDataList);
      if (shareListContainer != null) {
        shareListContainer.removeAllViews();
        for (int index = 0; index < sharePlatforms.size(); index++) {
          ShareListPortItemView shareView = new ShareListPortItemView(getContext());
          // Captured as final so each item's listener shares to its own platform.
          final PESharePlatform sharePlatform = sharePlatforms.get(index);
          shareView.setData(sharePlatform.getPlatformIconId(), sharePlatform.getPlatformName());
          shareView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
              // shareInit runs before dispatch. The platform type string then selects the share
              // API method, and each method receives the same rpage, qpid and shareInfo; unknown
              // types do nothing.
              if (sharePlatform == null || sharePlatform.getPlatformType() == null) return;
              PEBusinessUILib.INSTANCE.getHostApi().getPEShareApi().shareInit(getContext());
              switch (sharePlatform.getPlatformType()) {
                case "wechatpyq":
                  PEBusinessUILib.INSTANCE.getHostApi().getPEShareApi().share2WeixinCircle(rpage, qpid, shareInfo);
                  break;
                case "wechat":
                  PEBusinessUILib.INSTANCE.getHostApi().getPEShareApi().share2Weixin(rpage, qpid, shareInfo);
                  break;
                case "xlwb":
                  PEBusinessUILib.INSTANCE.getHostApi().getPEShareApi().share2Weibo(rpage, qpid, shareInfo);
                  break;
                case "qqsp":
                  PEBusinessUILib.INSTANCE.getHostApi().getPEShareApi().share2QZone(rpage, qpid, shareInfo);
                  break;
                case "qq":
                  PEBusinessUILib.INSTANCE.getHostApi().getPEShareApi().share2QQ(rpage, qpid, shareInfo);
                  break;
                case "zfb":
                  PEBusinessUILib.INSTANCE.getHostApi().getPEShareApi().share2ZFB(rpage, qpid, shareInfo);
                  break;
                case "link":
                  PEBusinessUILib.INSTANCE.getHostApi().getPEShareApi().share2COPYLIKE(rpage, qpid, shareInfo);
                  break;
                default:
                  break;
              }
            }
          });
          shareListContainer.addView(shareView);
        }
      }
    }

    //更新倍速列表数据
    mSpeedBeanList.clear();
    // Reset together with the bean list so that a stale index cannot point at a row of the
    // previous list.
    mSpeedItemViewList.clear();
    mCurSpeedIndex = -1;
    if (!PECollectionUtils.INSTANCE.isEmpty(speedBeanList)) {
      mSpeedBeanList.addAll(speedBeanList);
      if(speedListContainer != null) {
        speedListContainer.removeAllViews();

        // One params instance is shared by every row: full width, and the text height plus 17dp of
        // padding above and below.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < speedBeanList.size(); i++) {
          final PETextView itemView = new PETextView(getContext());
          itemView.setLayoutParams(layoutParams);
          itemView.setGravity(Gravity.CENTER_HORIZONTAL);
          itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
          itemView.setPadding(0, PEScreenUtils.INSTANCE.dip2px(getContext(), 17), 0, PEScreenUtils.INSTANCE.dip2px(getContext(), 17));
          itemView.setText(speedBeanList.get(i).speedName);
          // A row is selected when its speedType equals the current one or, when there is no
          // current speed, when its speedType is 100. If several rows match, the last one sets
          // mCurSpeedIndex.
          if ((curSpeedBean != null && curSpeedBean.speedType == speedBeanList.get(i).speedType) ||
                  (curSpeedBean == null && speedBeanList.get(i).speedType == 100)) {
            //倍速切换为选中态颜色
            itemView.setTextColor(getResources().getColor(com.ixsatro.ui.lib.R.color.pec000200));
            mCurSpeedIndex = i;
          } else {
            //倍速切换为未选中态颜色
            itemView.setTextColor(getResources().getColor(com.ixsatro.ui.lib.R.color.pec010100));
          }

          // Copy of the loop index for the listener, which compares it with mCurSpeedIndex at tap
          // time.
          final int curIndex = i;
          itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
              // Tapping the row that is already selected does nothing. Otherwise the tapped row
              // takes the selected color, and the previously selected row reverts once its index
              // is checked against the view list bounds. The bean at the same index is then
              // reported, and notifySpeedClick also requests closing the panel.
              if (mCurSpeedIndex != curIndex) {
                itemView.setTextColor(getResources().getColor(com.ixsatro.ui.lib.R.color.pec000200));
                if (mSpeedItemViewList != null && mSpeedItemViewList.size() > 0 && mCurSpeedIndex >= 0 && mCurSpeedIndex < mSpeedItemViewList.size()) {
                  mSpeedItemViewList.get(mCurSpeedIndex).setTextColor(getResources().getColor(com.ixsatro.ui.lib.R.color.pec010100));
                }

                if (mSpeedBeanList != null && mSpeedBeanList.size() > 0 && (curIndex >= 0 && curIndex < mSpeedBeanList.size())) {
                  notifySpeedClick(mSpeedBeanList.get(curIndex));
                }
              }
            }
          });

          //添加至容器
          speedListContainer.addView(itemView);
          // Added in the same order as mSpeedBeanList so the click handler can recolor rows by
          // index.
          mSpeedItemViewList.add(itemView);
        }
      }
    }
  }

  /**
   * Switches the icon glyph, the label and the icon color together; the null check on iv_collect
   * guards all three updates.
   */
  public void setCollection(boolean collected) {
    if (iv_collect != null) {
      iv_collect.setText(collected ? "\ue910" : "\ue911");
      tv_collect.setText(collected ? "已收藏" : "收藏");
      if (collected) {
        setSelectedIconColor(iv_collect);
      } else {
        setUnSelectedIconColor(iv_collect);
      }
    }
  }

  /**
   * 设置顶部蒙层是否显示背景颜色
   */
  public void setShowTopViewColor(boolean isSetThemeColor) {
    // With false the area above the panel becomes transparent; showShareDialog calls it that way
    // before opening the dialog.
    if (topView != null) {
      if (isSetThemeColor) {
        topView.setBackgroundColor(geCurColor(com.ixsatro.ui.lib.R.color.pec170000));
      } else {
        topView.setBackgroundColor(Color.TRANSPARENT);
      }
    }
  }

  private void setSelectedIconColor(PEIconFontView peIconFontView) {
    // Passes stop positions 0, 0.5 and 1 with one color per stop; the last two come from the same
    // resource.
    peIconFontView.setTextColor(new float[]{0.0f, 0.5f, 1.0f}, geCurColor(com.ixsatro.ui.lib.R.color.pec000300), geCurColor(com.ixsatro.ui.lib.R.color.pec000400), geCurColor(com.ixsatro.ui.lib.R.color.pec000400));
  }

  private int geCurColor(int resId) {
    return ContextCompat.getColor(getContext(), resId);
  }

  private void setUnSelectedIconColor(PEIconFontView peIconFontView) {
    peIconFontView.setTextColorAndClearFloatArray(geCurColor(com.ixsatro.ui.lib.R.color.pec020100));
  }

  private OnMoreItemClickListener moreItemClickListener;

  public void setMoreItemClickListener(OnMoreItemClickListener moreItemClickListener) {
    this.moreItemClickListener = moreItemClickListener;
  }

  private void showNotSupportShareTip() {
    PEToastUtil.INSTANCE.showShortToast(getContext(), R.string.pe_immersion_share_not_surpport);
  }

  /**
   * Stores the values so they can be read back later and applies them as this view's padding.
   */
  public void refreshSystemWindowInsets(int left, int top, int right, int bottom) {
    systemWindowInsets.left = left;
    systemWindowInsets.top = top;
    systemWindowInsets.right = right;
    systemWindowInsets.bottom = bottom;
    setPadding(left, top, right, bottom);
  }

  private void hideMenu() {
    layoutMenu.setVisibility(GONE);
  }

  private void showMenu() {
    layoutMenu.setVisibility(VISIBLE);
  }

  /**
   * Restarts the layout animation on each call, so the items animate in every time the list is
   * shown.
   */
  private void showShareList() {
    layoutShareList.setVisibility(VISIBLE);
    shareListContainer.startLayoutAnimation();
  }

  private void hideShareList() {
    layoutShareList.setVisibility(GONE);
  }

  private void showSpeedList() {
    speedListContainer.setVisibility(VISIBLE);
  }

  private void hideSpeedList() {
    speedListContainer.setVisibility(GONE);
  }

  private void notifyCollectClick() {
    if (moreItemClickListener != null) {
      moreItemClickListener.onCollectClick();
    }
  }

  /**
   * Reports the chosen speed and then requests closing, so picking a speed always ends with
   * onClose when a listener is set.
   */
  private void notifySpeedClick(PESpeedBean peSpeedBean) {
    if (moreItemClickListener != null) {
      moreItemClickListener.onSpeedClick(peSpeedBean);
    }
    notifyClose();
  }

  private void notifyFeedBackClick() {
    if (moreItemClickListener != null) {
      moreItemClickListener.onFeedBackClick();
    }
  }

  private void notifyClose() {
    if (moreItemClickListener != null) {
      moreItemClickListener.onClose();
    }
  }

  private void notifyShareClick() {
    if (moreItemClickListener != null) {
      moreItemClickListener.onShareClick();
    }
  }

  private void notifyShareItemClick(String itemName) {
    if (moreItemClickListener != null) {
      moreItemClickListener.onShareItemClick(itemName);
    }
  }
  private void notifySpeedButtonClick() {
    if (moreItemClickListener != null) {
      moreItemClickListener.onSpeedButtonClick();
    }
  }

  private void notifyShareDialogClose() {
    if (moreItemClickListener != null) {
      moreItemClickListener.onShareDialogClose();
    }
  }

  /**
   * Set by showShareDialog and cleared in the dialog's onDismiss callback.
   */
  private PEDialog mPeShareDialog = null;
  private void showShareDialog() {
    //打开之前先取消顶部背景蒙层颜色
    setShowTopViewColor(false);

    // The dismiss callback reports the close and a hidden state, matching the shown state reported
    // below once the dialog has been created.
    mPeShareDialog = PECommonShareDialog.showShareDialog(getContext(), shareInfo, playerInfo, rpage, qpid, new PECommonShareDialog.CommonShareDialogListener() {
      @Override
      public void onDismiss() {
        notifyShareDialogClose();
        if (mOnComponentDisplayChangeListener != null) {
          mOnComponentDisplayChangeListener.onPortShareDisplayChange(false);
        }
        mPeShareDialog = null;
      }

      @Override
      public void onShareItemClick(String shareType) {
        notifyShareItemClick(shareType);
      }
    });

    if (mOnComponentDisplayChangeListener != null) {
      mOnComponentDisplayChangeListener.onPortShareDisplayChange(true);
    }
  }

  /**
   * Does nothing when no dialog was opened or when it is no longer showing.
   */
  public void hideShareDialog() {
    if (mPeShareDialog != null && mPeShareDialog.isShowing()) {
      mPeShareDialog.dismiss();
    }
  }

  private DemandPlayerView.OnComponentDisplayChangeListener mOnComponentDisplayChangeListener;

  public void setOnComponentDisplayChangeListener(DemandPlayerView.OnComponentDisplayChangeListener listener) {
    this.mOnComponentDisplayChangeListener = listener;
  }

  /**
   * Routes taps by view id. Share opens the dialog, speed swaps the menu for the speed list, and
   * feedback, the top area and cancel request closing. Collect only notifies, so the caller must
   * call setCollection to update the label. The bottom layout is ignored.
   */
  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.layout_share) {
      showShareDialog();
      notifyShareClick();
    } else if (id == R.id.layout_collect) {
      notifyCollectClick();
    } else if (id == R.id.layout_speed) {
      hideMenu();
      showSpeedList();
      notifySpeedButtonClick();
    } else if (id == R.id.layout_feedback) {
      notifyFeedBackClick();
      notifyClose();
    } else if (id == R.id.top_view) {
      notifyClose();
    } else if (id == R.id.layout_bottom) {
    } else if (id == R.id.tv_cancel) {
      notifyClose();
    }
  }

  /**
   * Callbacks for the panel's actions; each is invoked only through a null-checked notify helper,
   * so setting a listener is optional.
   */
  public interface OnMoreItemClickListener {
    void onCollectClick();

    void onSpeedClick(PESpeedBean peSpeedBean);

    void onSpeedButtonClick();

    void onFeedBackClick();

    void onClose();

    void onShareClick();

    void onShareItemClick(String platformType);

    void onShareDialogClose();
  }
}
