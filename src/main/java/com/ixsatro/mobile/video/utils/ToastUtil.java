/*
 * Shows toasts built from SSApplication rather than a caller's Context; showTestToast2 is the only
 * method that takes one. Most methods create a Toast, inflate a layout, fill in text, icon or
 * background, set gravity and show it. The plain text variants share getToastView, which inflates
 * layout_common_toast and can swap its text background. Some methods return the shown Toast so it
 * can be cancelled, and others return nothing. Two methods act only when the DEV_APP_TEST
 * preference is on.
 */
package com.ixsatro.mobile.video.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;

public class ToastUtil {
    public static Toast showShortToast(String message){
        return showToast(message, 1500);
    }

    public static Toast showToast(String message, int duration){
        return showToastInner(message, duration, 0);
    }

    /**
     * yOffset shifts the centered toast vertically in pixels; showToast passes 0.
     */
    public static Toast showToastInner(String message, int duration, int yOffset){
        Context appContext = SSApplication.getInstance().getApplicationContext();
        Toast toast = Toast.makeText(appContext, message, duration);
        // The inflated view replaces the one makeText created, so the message appears in
        // layout_common_toast's text view.
        View toastView = getToastView(message);
        toast.setView(toastView);
        // 设置定位
        toast.setGravity(Gravity.CENTER, 0, yOffset);
        toast.show();
        return toast;
    }

    public static Toast showColorToast(String message, int color){
        Context appContext = SSApplication.getInstance().getApplicationContext();
        Toast toast = Toast.makeText(appContext, message, Toast.LENGTH_SHORT);
        Drawable bg = null;
        // A color of -1 keeps the layout's own background. Any other color becomes a drawable
        // built by BitmapUtils from the color and 2 dp converted to pixels.
        if (color != -1) {
            bg = BitmapUtils.createGradientDrawable(color, ScreenUtils.dip2px(SSApplication.getInstance(), 2));
        }
        View toastView = getToastView(message, bg);
        toast.setView(toastView);
        // 设置定位
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        return toast;
    }

    public static Toast showShortToast(int resId){
        // Resolves the string resource, then shows it the same way as showShortToast(String).
        return showShortToast(SSApplication.getInstance().getString(resId));
    }
    public static Toast showShortToastCenter(String message){
        Context appContext = SSApplication.getInstance().getApplicationContext();
        Toast toast = Toast.makeText(appContext, message, Toast.LENGTH_SHORT);
        View toastView = getToastView(message);
        toast.setView(toastView);
        // 设置定位
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        return toast;
    }

    public static Toast showLongToast(String message){
        return showToast(message, Toast.LENGTH_LONG);
    }

    private static View getToastView(String message){
        return getToastView(message, null);
    }
    private static View getToastView(String msg, Drawable bg) {
        LayoutInflater inflater = LayoutInflater.from(SSApplication.getInstance());
        View toastView = inflater.inflate(R.layout.layout_common_toast, null);
        TextView tvContent = (TextView) toastView.findViewById(R.id.tv_toast_content);
        // With no drawable, the text view keeps whatever background the layout defines.
        if (bg != null) {
            tvContent.setBackground(bg);
        }
        tvContent.setText(msg);
        return toastView;
    }

    /**
     * 带图标的toast
     * @param title
     */
    public static void showCommonErrorToast(String title) {
        // Uses the error icon with showCommonToast's centered hint layout.
        showCommonToast(R.drawable.ic_toast_error, title);
    }

    /**
     * 带图标的toast
     * @param title
     */
    public static void showSuccessToast(String title) {
        showCommonToast(R.drawable.ic_toast_success, title);
    }

    /**
     * 一般提示
     * @param title
     */
    public static void showCommonToast(int icon, String title){
        Toast toast = new Toast(SSApplication.mSSAphoneApp);
        toast.setDuration(Toast.LENGTH_SHORT);
        LayoutInflater inflater = LayoutInflater.from(SSApplication.mSSAphoneApp);
        View toastView = inflater.inflate(R.layout.toast_common_hint, null);
        ImageView ivIcon = toastView.findViewById(R.id.toast_icon);
        // An icon of 0 leaves the image view as toast_common_hint defines it.
        if (icon != 0) {
            ivIcon.setImageResource(icon);
        }
        ((TextView)(toastView.findViewById(R.id.toast_title))).setText(Utils.parseNull(title));

        // 设置定位
        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.setView(toastView);
        toast.show();
    }

    /**
     * 一般提示
     * @param title
     */
    public static void showCommonToastNew(String title){
        Toast toast = new Toast(SSApplication.mSSAphoneApp);
        toast.setDuration(Toast.LENGTH_SHORT);
        LayoutInflater inflater = LayoutInflater.from(SSApplication.mSSAphoneApp);
        // Unlike showCommonToast, this uses toast_common_hint2 with no icon and places the toast
        // 100 dp above the bottom edge instead of centering it.
        View toastView = inflater.inflate(R.layout.toast_common_hint2, null);
        ((TextView)(toastView.findViewById(R.id.toast_title))).setText(Utils.parseNull(title));

        // 设置定位
        toast.setGravity(Gravity.BOTTOM, 0, ScreenUtils.dip2px(SSApplication.mSSAphoneApp, 100));

        toast.setView(toastView);
        toast.show();
    }

    /**
     * 一般提示
     * @param title
     */
    public static void showToast(String title){
       // Returns nothing, although the showShortToast it delegates to returns the Toast.
       showShortToast(title);
    }

    public static void showOriginToast(String content){
        // Keeps the system toast look and only moves it to the center.
        Toast toast = Toast.makeText(SSApplication.getInstance().getApplicationContext(), content, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER , 0, 0);
        toast.show();
    }

    /**
     * 呼叫成功提示
     * @param title
     */
    public static void showCallSuccess(String title){
        Toast toast = new Toast(SSApplication.mSSAphoneApp);
        toast.setDuration(Toast.LENGTH_SHORT);
        LayoutInflater inflater = LayoutInflater.from(SSApplication.mSSAphoneApp);
        View toastView = inflater.inflate(R.layout.toast_call_success, null);
        ((TextView)(toastView.findViewById(R.id.toast_title))).setText(Utils.parseNull(title));

        // 设置定位
        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.setView(toastView);
        toast.show();
    }

    public static void showTestToast(String content){
        // Does nothing unless the DEV_APP_TEST preference is true.
        if(SSPreference.getInstance().getBoolean(SSPreference.PrefID.DEV_APP_TEST)){
            showShortToast(content);
        }

    }

    public static void showTestToast2(Context context, String content) {
        if(SSPreference.getInstance().getBoolean(SSPreference.PrefID.DEV_APP_TEST)){
            // Needs a Context because it opens a dialog through DialogUtil instead of a toast; it
            // checks the same preference.
            DialogUtil.alert(context, "提示信息", content, "确定", null);
        }
    }

    public static void showExclusiveUpgradeToast(String imgUrl){
        // An empty image URL shows nothing at all.
        if(StringUtils.isEmpty(imgUrl)) return;
        Toast toast = new Toast(SSApplication.mSSAphoneApp);
        toast.setDuration(Toast.LENGTH_SHORT);
        LayoutInflater inflater = LayoutInflater.from(SSApplication.mSSAphoneApp);
        View toastView = inflater.inflate(R.layout.layout_exclusive_upgrade, null);
        ImageView ivIcon = toastView.findViewById(R.id.iv_user_level_logo);
        GlideUtils.loadImage(SSApplication.mSSAphoneApp, imgUrl, ivIcon);
        // 设置定位
        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.setView(toastView);
        toast.show();
    }

    /**
     *
     * @param imgUrl 任务图标，若为空，不加载图标
     * @param bgDrawable 背景图
     * @param content 右侧文字，若为空不显示并返回null
     * @return Toast
     */
    public static Toast showTaskStatusToast(String imgUrl, Drawable bgDrawable, String content) {
        if(StringUtils.isEmpty(content)) return null;

        Toast toast = new Toast(SSApplication.mSSAphoneApp);
        toast.setDuration(Toast.LENGTH_LONG);
        LayoutInflater inflater = LayoutInflater.from(SSApplication.mSSAphoneApp);
        View toastView = inflater.inflate(R.layout.layout_task_status, null);
        ImageView ivImg = toastView.findViewById(R.id.iv_task_status_img);
        TextView tvContent = (TextView) toastView.findViewById(R.id.tv_task_status_hint);
        ViewGroup vgBg = (ViewGroup)toastView.findViewById(R.id.fl_task_status_bg);

        if (!StringUtils.isEmpty(imgUrl)) {
            GlideUtils.loadImage(SSApplication.mSSAphoneApp, imgUrl, ivImg);
        }
        tvContent.setText(content);
        // bgDrawable is applied as given, and a null drawable removes the frame's background.
        vgBg.setBackground(bgDrawable);

        // 设置定位
        toast.setGravity(Gravity.BOTTOM, 0, ScreenUtils.dip2px(SSApplication.getInstance(), 94));
        toast.setView(toastView);
        toast.show();
        return toast;
    }

    /**
     * 提示投票结果的提示框
     * @param title
     */
    public static void showBestGoalVoteToast(Spanned title, int checkType){
        Toast toast = new Toast(SSApplication.mSSAphoneApp);
        toast.setDuration(Toast.LENGTH_SHORT);
        LayoutInflater inflater = LayoutInflater.from(SSApplication.mSSAphoneApp);
        View toastView = inflater.inflate(R.layout.layout_best_goal_vote, null);
        ImageView ivImg = toastView.findViewById(R.id.iv_img);
        TextView tvInfo = (TextView)(toastView.findViewById(R.id.tv_info));
        // checkType 1 and 2 each pick one of two vote icons; any other value hides the image.
        if(checkType == 1) {
            ivImg.setVisibility(View.VISIBLE);
            ivImg.setImageResource(R.mipmap.ic_vote_ss);
        }else if(checkType == 2) {
            ivImg.setVisibility(View.VISIBLE);
            ivImg.setImageResource(R.mipmap.ic_vote_xj);
        }else {
            ivImg.setVisibility(View.GONE);
        }
        // Takes a Spanned, so styling the caller built into the text is kept.
        tvInfo.setText(title);
        // 设置定位
        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.setView(toastView);
        toast.show();
    }

    //主题色toast
    public static void showThemeColorToast(String title, String theme_color){
        Toast toast = new Toast(SSApplication.mSSAphoneApp);
        toast.setDuration(Toast.LENGTH_SHORT);
        LayoutInflater inflater = LayoutInflater.from(SSApplication.mSSAphoneApp);
        View toastView = inflater.inflate(R.layout.toast_theme_hint, null);
        LinearLayout llRoot = (LinearLayout)(toastView.findViewById(R.id.ll_root));
        try{
            // Color.parseColor throws IllegalArgumentException on a malformed string, so both an
            // empty and an unparsable theme_color end up with a black background.
            if(!TextUtils.isEmpty(theme_color)){
                llRoot.setBackgroundColor(Color.parseColor(theme_color));
            }else{
                llRoot.setBackgroundColor(Color.parseColor("#000000"));
            }
        }catch (Exception e){
            e.printStackTrace();
            llRoot.setBackgroundColor(Color.parseColor("#000000"));
        }
        ((TextView)(toastView.findViewById(R.id.toast_title))).setText(Utils.parseNull(title));

        // 设置定位
        toast.setGravity(Gravity.CENTER, 0, ScreenUtils.dip2px(SSApplication.mSSAphoneApp, 100));

        toast.setView(toastView);
        toast.show();
    }

    public static Toast showToastWithListener(String title, int duration, Runnable runnable) {
        Context appContext = SSApplication.getInstance().getApplicationContext();
        Toast toast = Toast.makeText(appContext, title, duration);
        View toastView = getToastView(title);
        toast.setView(toastView);
        // 设置定位
        toast.setGravity(Gravity.CENTER, 0, 0);

        View view = toast.getView();
        if (view != null) {
            // The runnable fires when the toast's view detaches from its window, which happens
            // once the toast is hidden. The listener then removes itself, so the runnable runs at
            // most once per toast.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    runnable.run();
                v.removeOnAttachStateChangeListener(this); // 移除监听器，确保只执行一次
                }
            });
        }

        toast.show();
        return toast;
    }
}
