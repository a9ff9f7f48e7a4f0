/*
 * Static Android UI helpers for the video app: they tint drawables, show and hide the soft
 * keyboard, switch window full-screen and dimming flags, size player, ad and pager layouts, and
 * set membership badge views. No state is shared between calls. Resources and system services come
 * from the SSApplication singleton unless a Context or Activity is passed in. The VIP helpers work
 * as a pair: getVipLive or setVipLive builds a comma-joined string, and setUserVipUI splits that
 * string to choose which badge images to show. The player layout helpers edit the view's existing
 * LayoutParams and then reapply them.
 */
package com.ixsatro.mobile.video.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.cms.SportNumberInfoBean;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;

public class UIHelper {

    /**
     * 获取一个可染色的图标/图片
     */
    public static Drawable getTintedDrawable(int resId, int colorId) {
        Resources re = SSApplication.getInstance().getResources();
        Drawable drawable = re.getDrawable(resId).mutate();
        // SRC_IN keeps the drawable's alpha shape and replaces its colour. The filter is set on
        // a mutated copy of the drawable returned by the resources.
        drawable.setColorFilter(re.getColor(colorId), PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    /**
     * Applies the same SRC_IN tint as getTintedDrawable, and also sets bounds to the drawable's
     * minimum size. TextView.setCompoundDrawables draws using those bounds, so a drawable with no
     * bounds set would not appear there.
     */
    public static Drawable getTintedDrawableWithBounds(int resId, int colorId) {
        Resources re = SSApplication.getInstance().getResources();
        Drawable drawable = re.getDrawable(resId).mutate();
        drawable.setColorFilter(re.getColor(colorId), PorterDuff.Mode.SRC_IN);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * 关闭软键盘
     */
    public static void hideInputMethod(Activity context) {
        // A null activity is ignored. If nothing in the activity holds focus, nothing is hidden,
        // because the keyboard is closed through the focused view's window token.
        if (context == null) {
            return;
        }

        View view = context.getCurrentFocus();
        if (view != null) {
            hideInputMethod(view);
        }
    }

    public static void hideInputMethod(final View view) {
        InputMethodManager imm = (InputMethodManager) SSApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
    }

    /**
     * The view takes focus first so that the forced keyboard toggle sends input to it.
     */
    public static void showInputMethod(final View view) {
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) SSApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Full screen is kept in two flags. FLAG_FULLSCREEN is edited in the window attributes, and
     * FLAG_LAYOUT_NO_LIMITS is added or cleared. The false branch undoes both flags, so the two
     * branches stay mirror images.
     */
    public static void setFullScreen(Activity context, boolean fullScreen) {
        if (context != null) {
            WindowManager.LayoutParams winParams = context.getWindow().getAttributes();
            if (fullScreen) {
                winParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                context.getWindow().setAttributes(winParams);
                context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } else {
                winParams.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                context.getWindow().setAttributes(winParams);
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
    }

    /**
     * In landscape the player fills its parent. In portrait it takes the screen width at 16:9,
     * dividing before multiplying in integers: a width of 1080 gives 1080/16 = 67, then 67*9 =
     * 603.
     */
    public static ViewGroup.LayoutParams setPlayerLayoutParams(final Activity context, final View videoLayout) {
        ViewGroup.LayoutParams layoutParams = videoLayout.getLayoutParams();

        int screenWidth = ScreenUtils.getScreenWidth(context);
        if (ScreenUtils.isScreenLanscape(context)) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = screenWidth;
            layoutParams.height = screenWidth / 16 * 9;
        }
        videoLayout.setLayoutParams(layoutParams);
        return layoutParams;
    }

    /**
     * The params are cast to RelativeLayout.LayoutParams, so videoLayout must sit in a
     * RelativeLayout. isEnter chooses a centred 16:9 box at screen width (the same integer maths
     * as setPlayerLayoutParams). Otherwise the view fills its parent.
     */
    public static ViewGroup.LayoutParams setTrySeePlayerLayoutParams(final Activity context, final View videoLayout, final boolean isEnter) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        int screenWidth = ScreenUtils.getScreenWidth(context);
        if (isEnter) {
            layoutParams.width = screenWidth;
            layoutParams.height = screenWidth / 16 * 9;
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        videoLayout.setLayoutParams(layoutParams);
        return layoutParams;
    }

    /**
     * Puts a square badge of UiSize dp at the right-hand compound position. A null bean, an empty
     * level, level "3" and any unknown level all clear every compound drawable. A missing resource
     * is rethrown unchecked instead of being silently skipped.
     */
    public static void setSportTagUi(TextView tvLabel, SportNumberInfoBean t, int UiSize) {
        int iconRes = 0;
        if (t == null || TextUtils.isEmpty(t.getSportNoLevel())) {
            tvLabel.setCompoundDrawables(null, null, null, null);
        } else {
            switch (t.getSportNoLevel()) {
                case "1"://鳄嘴会员 黑金
                    iconRes = R.drawable.is_sports_number_icon;
                    break;
                case "2"://专业会员 白金
                    iconRes = R.drawable.is_sports_numbersecond_icon;
                    break;
                case "3"://初级会员
                    iconRes = 0;
                    break;
                case "4"://特聘嘉宾
                    iconRes = R.drawable.is_sports_numberthree_icon;
                    break;
                default:
                    iconRes = 0;
                    break;
            }
            if (iconRes != 0) {
                try {
                    Drawable drawable = SSApplication.getInstance().getResources().getDrawable(iconRes);
                    drawable.setBounds(0, 0, ScreenUtils.dip2px(SSApplication.getInstance(), UiSize), ScreenUtils.dip2px(SSApplication.getInstance(), UiSize));
                    tvLabel.setCompoundDrawables(null, null, drawable, null);
                    return;
                } catch (Resources.NotFoundException e) {
                    throw new RuntimeException(e);
                }
            } else {
                tvLabel.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    /**
     * 根据广告尺寸调整布局大小
     */
    private static final float ratio_720_1080 = 1.5F;
    private static final float ratio_1080_1920 = 1.5F;
    private static final float ratio_1080_2160 = 1.66F;
    private static final float ratio_1080 = 1.7F;

    /**
     * The incoming height is used only to pick a case. The output height is always width times a
     * fixed ratio. Examples: 720x1080 gives 1080, 1080x1920 gives 1620, 1080x2160 gives
     * (int)(1080*1.66f) = 1792, any other 1080-wide size gives 1836, and a 750-wide size falls to
     * the default and gives 1125.
     */
    public static ViewGroup.LayoutParams getADScreenParams(ViewGroup.LayoutParams params, final int width, final int height) {
        if ((width == 720 && height == 1080) || (width == 1080 && height == 1920)) {
            params.width = width;
            params.height = (int) (width * ratio_1080_1920);
        } else if (width == 1080 && height == 2160) {
            params.width = width;
            params.height = (int) (width * ratio_1080_2160);
        } else if (width == 1080) {
            params.width = width;
            params.height = (int) (width * ratio_1080);
        } else {
            //没有匹配到
            params.width = width;
            params.height = (int) (width * ratio_1080_1920);
        }
        return params;
    }

    /**
     * lp.alpha sets the opacity of the whole window. FLAG_DIM_BEHIND is added on every call and is
     * never cleared here. Contexts that are not an Activity are ignored.
     */
    public static void backgroundAlpha(Context context, float bgAlpha) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = bgAlpha; //0.0-1.0
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(lp);
        }
    }

    public static boolean isAllScreen() {
        return false;
    }

    /**
     * A null context or one that is not an Activity is reported as finishing, so callers treat it
     * as unusable.
     */
    public static boolean isFinishing(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        return true;
    }

    /**
     * 去掉字符串中的 "&block=" 部分
     */
    public static String getBlock(String strBlock) {
        if (!TextUtils.isEmpty(strBlock)) {
            // String.replace removes every occurrence: "id=5&block=" becomes "id=5". A null or
            // empty input is returned unchanged.
            return strBlock.replace("&block=", "");
        }
        return strBlock;
    }

    /**
     * The result is "VIP", "VIP,VIPPLUS", ",VIPPLUS" or "". The comma is kept even when the first
     * part is empty, so setUserVipUI can still find VIPPLUS at index 1.
     */
    public static String getVipLive() {
        String vipLive = "";
        if (SSPreference.getInstance().isVip()) {
            vipLive = "VIP";
        }
        if (SSPreference.getInstance().isVipPlus()) {
            vipLive = vipLive + "," + "VIPPLUS";
        }
        return vipLive;
    }

    /**
     * Builds the same format as getVipLive, but from two given strings instead of stored
     * preferences. Only exact, case-sensitive matches count.
     */
    public static String setVipLive(String isVip, String isVipPlus) {
        String vipLive = "";
        if ("VIP".equals(isVip)) {
            vipLive = "VIP";
        }
        if ("VIPPLUS".equals(isVipPlus)) {
            vipLive = vipLive + "," + "VIPPLUS";
        }
        return vipLive;
    }

    /**
     * Both badges are hidden first. After that, position 0 must be "VIP" and position 1 must be
     * "VIPPLUS". Each shown badge adds 18 to the result: "VIP,VIPPLUS" returns 36, ",VIPPLUS"
     * returns 18, and "VIPPLUS" alone returns 0 because it sits at index 0.
     */
    public static int setUserVipUI(String vipLevel, ImageView vipSignImg, ImageView ivGodSign) {
        vipSignImg.setVisibility(View.GONE);
        ivGodSign.setVisibility(View.GONE);
        int result = 0;
        if(!TextUtils.isEmpty(vipLevel)){
            String[] vipLevels = vipLevel.split(",");
            if (null != vipLevels && vipLevels.length >= 1 && "VIP".equals(vipLevels[0])) {
                vipSignImg.setVisibility(View.VISIBLE);
                result = 18;
            } else {
                result = 0;
                vipSignImg.setVisibility(View.GONE);
            }
            if (null != vipLevels && vipLevels.length >= 2 && "VIPPLUS".equals(vipLevels[1])) {
                ivGodSign.setVisibility(View.VISIBLE);
                result += 18;
            } else {
                ivGodSign.setVisibility(View.GONE);
            }
        }else{
            vipSignImg.setVisibility(View.GONE);
            ivGodSign.setVisibility(View.GONE);
            result = 0;
        }
        return result;
    }

    /**
     * 获取 TextView 中文案实际的长度
     *
     * @return 返回 TextView 中文案实际的长度
     */
    public static int getTextWidth(TextView tv) {
        int result = 0;
        // A view that is GONE measures as 0, but an INVISIBLE view is still measured. The
        // TextView's own paint is used, so its text size and typeface apply.
        if (null != tv && View.GONE != tv.getVisibility()) {
            Paint paint = tv.getPaint();
            String str = tv.getText().toString();
            if (null != str) {
                result = (int) paint.measureText(str);
            }
        }
        return result;
    }

    /**
     * @return 返回特定文案的长度
     */
    public static int getTextWidth(TextView tv, String str) {
        int result = 0;
        if (null != tv && View.GONE != tv.getVisibility()) {
            Paint paint = tv.getPaint();
            if (null != str) {
                result = (int) paint.measureText(str);
            }
        }
        return result;
    }

    /**
     * team_icon serves as both placeholder and failure image, and these and the loaded image all
     * use FIT_CENTER. Any exception while building or assigning the hierarchy is printed rather
     * than rethrown.
     */
    public static void loadTeamImage(Context context, SimpleDraweeView draweeView, String url){
        try{
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                    .setPlaceholderImage(context.getResources().getDrawable(R.drawable.team_icon))
                    .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .setFailureImage(context.getResources().getDrawable(R.drawable.team_icon))
                    .setFailureImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .build();
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            draweeView.setHierarchy(hierarchy);
            draweeView.setImageURI(url);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static int getViewWidth(View view){
        // A measure spec of 0 is UNSPECIFIED with size 0, so this returns the width the view wants
        // without limits. It also replaces the view's previous measured size.
        view.measure(0,0);
        return view.getMeasuredWidth();
    }

    /**
     * 从父容器中将自己移除
     */
    public static void removeFromParent(View view) {
        // The parent is cast to ViewGroup before the view is removed from it.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void updatePagerHeightForChild(final View view, final ViewPager2 pager) {
        // Posting defers the work until the view has been laid out, so getWidth() returns a real
        // width.
        view.post(new Runnable() {
            @Override
            public void run() {
                // The width is fixed to the child's current width while the height is
                // unconstrained. The measured height is therefore the child's natural content
                // height for that width.
                int wMeasureSpec = View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY);
                int hMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                view.measure(wMeasureSpec, hMeasureSpec);
                ViewGroup.LayoutParams params = pager.getLayoutParams();
                if (params == null) {
                    return;
                }
                // setLayoutParams is called only when the height changes, which avoids a layout
                // pass on every call.
                if (params.height != view.getMeasuredHeight()) {
                    params.height = view.getMeasuredHeight();
                    pager.setLayoutParams(params);
                }
            }
        });
    }
}
