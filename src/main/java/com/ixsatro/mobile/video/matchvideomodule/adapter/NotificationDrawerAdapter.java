/*
 * Supplies the views, counts, visibility and animations for notification entries shown by
 * NotificationDrawerLayout. onInit styles a new entry with a gradient background, shows its count
 * and name, and posts a statistics event. onUpdate adds the on-screen notification's size to its
 * running count, animates the number and resizes its box. checkUnique treats entries with the same
 * name as the same notification, and generateBean hands the layout a clone of each incoming bean.
 * Visibility depends on message type and screen orientation and is rechecked on init and on
 * update.
 */
package com.ixsatro.mobile.video.matchvideomodule.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.matchvideomodule.common.utils.AnimUtils;
import com.ixsatro.mobile.video.matchvideomodule.entity.SendNotificationBean;
import com.ixsatro.mobile.video.matchvideomodule.utils.NotificationNumAnim;
import com.ixsatro.mobile.video.utils.BitmapUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.widget.notificationdrawer.NotificationDrawerLayout;

import java.util.Objects;

public class NotificationDrawerAdapter implements NotificationDrawerLayout.NotificationAdapter<SendNotificationBean> {
    /**
     * Both colours must be non-empty for onInit to draw the gradient, so the setters must run
     * before onInit.
     */
    private String mBgStartColor;
    private String mBgEndColor;


    /**
     * Stored as given, unlike the start colour, which is cut at the first ';'.
     */
    public void setBgEndColor(String bgEndColor) {
        this.mBgEndColor = bgEndColor;
    }

    /**
     * Only the text before the first ';' is kept; for example, "#ff112233;#ff445566" stores
     * "#ff112233". An empty value leaves the old colour in place.
     */
    public void setBgStartColor(String bgStartColor) {
        if (!StringUtils.isEmpty(bgStartColor)) {
            String[] colors = bgStartColor.split(";");
            if (colors.length > 0) {
                mBgStartColor = colors[0];
            }
        }
    }

    @Override
    public View onInit(View view, SendNotificationBean o) {
        if (o != null) {
            View root = view.findViewById(R.id.ll_notification_root);
            TextView giftNum = view.findViewById(R.id.tv_notification_amount);
            TextView nickName = view.findViewById(R.id.tv_user_name);
            // The gradient is applied only when both colours are set. Otherwise the root keeps its
            // layout background.
            if (!StringUtils.isEmpty(mBgEndColor) && !StringUtils.isEmpty(mBgStartColor)) {
                if (StringUtils.isEmpty(mBgEndColor)) {
                    mBgEndColor = "#447965db";
                }
                if (StringUtils.isEmpty(mBgStartColor)) {
                    mBgStartColor = "#ff7965db";
                }

                String[] colors = {mBgStartColor, mBgEndColor};
                float round = (float) ScreenUtils.dip2px(view.getContext(), 45);
                // Eight values, because corner radii come as x/y pairs. The first and last pairs
                // are zero, and the middle four are 45 dp converted to pixels.
                float[] radius = new float[]{0, 0, round, round, round, round, 0, 0};
                GradientDrawable gradientDrawable = null;
                try {
                    gradientDrawable = BitmapUtils.createGradientDrawable(colors,
                            radius);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the stored colours cannot be turned into a drawable, a fixed pair of
                    // colours is used instead, with the same radii.
                    gradientDrawable = BitmapUtils.createGradientDrawable(new String[]{"#447965db", "#ff7965db"},
                            radius);
                }
                root.setBackground(gradientDrawable);
            }

            // The displayed number and the running count both start from this notification's own
            // size.
            giftNum.setText(String.valueOf(o.getSendNotificationSize()));
            o.setNotificationCount(o.getSendNotificationSize());
            nickName.setText(o.getNotificationName());
            //数据统计
            String mPage = "&page=400&block=progress&rseat=1&act=2011&cont=" + o.getNotificationName() + BaseActivity.getSourceParams(view.getContext());
            // One event is posted per new entry. It carries the notification name and the
            // activity's source parameters.
            RSDataPost.shared().addEvent(mPage);
            // Visibility is decided last, after the view has been filled.
            updateViewVisible(view, o);
        }
        return view;
    }

    @Override
    public void updateViewVisible(View view, SendNotificationBean o) {
        if (view != null && o != null) {
            // Types 5109 and 5112 show only in portrait, 5113 and 5115 only in landscape, and any
            // other type always shows. For example, a 5113 entry in portrait is set to GONE.
            switch (o.getMsgType()) {
                case 5109:
                case 5112:
                    view.setVisibility(SSApplication.getInstance().isPortrait() ? View.VISIBLE : View.GONE);
                    Logcat.e("notification", "DrawerAdapter 11 updateViewVisible " + SSApplication.getInstance().isPortrait() + " msgType " + o.getMsgType());
                    break;
                case 5113:
                case 5115:
                    // 横屏才显示出来
                    view.setVisibility(SSApplication.getInstance().isPortrait() ? View.GONE : View.VISIBLE);
                    Logcat.e("notification", "DrawerAdapter 22 updateViewVisible " + !SSApplication.getInstance().isPortrait() + " msgType " + o.getMsgType());
                    break;
                default:
                    view.setVisibility(View.VISIBLE);
                    Logcat.e("notification", "DrawerAdapter 33 updateViewVisible " + SSApplication.getInstance().isPortrait() + " msgType " + o.getMsgType());
                    break;
            }
        }
    }

    @Override
    public View onUpdate(View view, SendNotificationBean o, SendNotificationBean n) {

        // The new total adds o's own size to o's running count, and n only decides visibility. For
        // example, a running count of 3 and a size of 2 shows 5 and stores 5.
        if (o != null && n != null) {
            TextView giftNum = view.findViewById(R.id.tv_notification_amount);
            //更新数量
            int showNum = o.getNotificationCount() + o.getSendNotificationSize();
            // The text caps at "9999+" above 9999. The stored count keeps growing, and the width
            // step uses the real number, so 10000 and up get the widest box.
            if (showNum > 9999) {
                giftNum.setText("9999+");
            } else {
                giftNum.setText(String.valueOf(showNum));
            }

            Object tag = giftNum.getTag();
            updateNumViewWidth(giftNum, showNum);
            NotificationNumAnim notificationNumAnim;
            // The number animation is created once per TextView and kept in its tag, so later
            // updates reuse it.
            if (tag instanceof NotificationNumAnim) {
                notificationNumAnim = (NotificationNumAnim) tag;
            } else {
                notificationNumAnim = new NotificationNumAnim();
                giftNum.setTag(notificationNumAnim);
            }
            notificationNumAnim.start(giftNum);
            // Stored after display, so the next update adds to this new total.
            o.setNotificationCount(showNum);
            updateViewVisible(view, n);
        }
        return view;
    }

    /**
     * 更新数字的宽度
     */
    private void updateNumViewWidth(TextView giftNum, int showNum) {
        ViewGroup.LayoutParams layoutParams = giftNum.getLayoutParams();
        if (showNum < 10) {
            layoutParams.width = ScreenUtils.dip2px(SSApplication.getInstance(), 14);
        } else if (showNum < 100) {
            layoutParams.width = ScreenUtils.dip2px(SSApplication.getInstance(), 24);
        } else if (showNum < 1000) {
            layoutParams.width = ScreenUtils.dip2px(SSApplication.getInstance(), 36);
        } else if (showNum < 10000) {
            layoutParams.width = ScreenUtils.dip2px(SSApplication.getInstance(), 48);
        } else {
            layoutParams.width = ScreenUtils.dip2px(SSApplication.getInstance(), 60);
        }
    }


    /**
     * 添加动画
     */
    @Override
    public void addAnim(final View view) {
        final Animation inAnimation = AnimUtils.getInAnimation(SSApplication.getInstance());
        view.startAnimation(inAnimation);
        inAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setContentEnterAnim(view);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The name, unit icon and amount each get their own animation. Each is made VISIBLE as its own
     * animation starts.
     */
    private void setContentEnterAnim(View view) {
        TextView tvUserName = view.findViewById(R.id.tv_user_name);
        View tvUnit = view.findViewById(R.id.iv_gift_unit);
        View tvAmounts = view.findViewById(R.id.tv_notification_amount);
        Animation contentOut = AnimUtils.getContentOutAnimation(view.getContext());
        Animation unitOut = AnimUtils.getUnitOutAnimation(view.getContext());
        Animation amountsIn = AnimUtils.getAmountsInAnimation(view.getContext());
        contentOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                tvUserName.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        unitOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                tvUnit.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        amountsIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                tvAmounts.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // All three start together, and their timings come from AnimUtils.
        tvUserName.startAnimation(contentOut);
        tvUnit.startAnimation(unitOut);
        tvAmounts.startAnimation(amountsIn);
    }

    @Override
    public AnimationSet outAnim() {
        // A new exit animation set is fetched from AnimUtils on each call.
        return AnimUtils.getOutAnimation(SSApplication.getInstance());
    }

    @Override
    public boolean checkUnique(SendNotificationBean bean, SendNotificationBean queueBean) {
        // Two beans match when their names are equal, and two null names also match. Type and size
        // are not compared.
        return Objects.equals(bean.getNotificationName(), queueBean.getNotificationName());
    }

    /**
     * Nothing happens when a combo or a kick ends.
     */
    @Override
    public void onComboEnd(SendNotificationBean lastCombo) {

    }

    @Override
    public void onKickEnd(SendNotificationBean lastCombo) {

    }

    @Override
    public SendNotificationBean generateBean(SendNotificationBean n) {
        try {
            return (SendNotificationBean) n.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
