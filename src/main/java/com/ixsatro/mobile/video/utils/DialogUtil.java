/*
 * Builds and shows the app's modal dialogs: confirms, alerts, coupon prompts, push and promo
 * pictures, agreement pages, sign-in, rule, prize and report boxes. Each builder inflates a layout
 * into a Dialog (most use the App_AlertDialog style), fills its texts, and wires its buttons to
 * the caller's Runnable callbacks or to dismiss. Most builders share the static dialog slot: some
 * dismiss whatever it holds and take it over, others return early while it is showing, so normally
 * one shared dialog is up at a time. A few kinds keep their own static field with a matching hide
 * method, and some use a local Dialog that neither blocks nor is blocked by the others. Picture
 * dialogs first load the image with Glide and build only when it arrives, checking the shared slot
 * and pushMsgDialog again at that moment. Several dialogs send tracking events through RSDataPost,
 * some of them ten seconds late via uploadData.
 */
package com.ixsatro.mobile.video.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.CustomWidget.feedback.ADFeedBackDialog;
import com.ixsatro.mobile.video.FirstModule.newhome.adapter.DspReportListAdapter;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.activity.WebViewActivity;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.customservice.IDialogCloseCallback;
import com.ixsatro.mobile.video.exclusive.adapter.ExclusiveSignInAdapter;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveSignInStatusEntity;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.adapter.WinUserListAdapter;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.service.PushADService;
import com.ixsatro.mobile.video.service.TopicPushADService;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.view.CircleImageView;
import com.ixsatro.mobile.video.view.UnSupportDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 封装SSPort系统的dialog，使用这里封装的Dialog可以统一App端dialog样式
 */
public class DialogUtil {

    /**
     * Close reason handed to selectImageOrPhoto's callback: the method sets it to 1 when the
     * picker opens and to 0 just before a choice dismisses it. So a close by the back key reports
     * 1 and a tap on either option reports 0.
     */
    public static int dismissType;
    /**
     * Set to true when pushShow starts loading a picture. It goes back to false when the loaded
     * picture is dropped because another dialog is showing, or when the push dialog is tapped, so
     * other code can read it to tell whether a push popup is on its way or open.
     */
    public static boolean isExecute;
    public static boolean needShowBlackMode;

    /**
     * Shared slot for most dialogs here. Click listeners read this field when they are tapped, not
     * when they are built, so they act on whatever dialog it holds at that moment; keep the slot
     * and the dialog on screen the same object.
     */
    public static Dialog dialog;
    /**
     * Set only by pushShow. h5Retention, showPinchFaceDialog and pushShow itself skip showing a
     * new dialog while this one is up.
     */
    public static Dialog pushMsgDialog;
    /**
     * Own field for the coupon prompt. couponPromptDialog returns early while it is showing, and
     * hideCouponDialog dismisses it and nulls it.
     */
    private static Dialog couponDialog;
    /**
     * Own field for the live coupon prompt, guarded and cleared the same way by
     * couponLivePromptDialog and hideLiveCouponDialog.
     */
    private static Dialog couponLiveDialog;
    /**
     * Own field for the DLNA exchange prompt, paired with hideDlnaCouponUnLiveDialog.
     */
    private static Dialog dlnaCouponUnLiveDialog;
    /**
     * Own field for the back-play coupon prompt. It uses the same layout as the DLNA prompt, but
     * because the field is separate, both can be open at once.
     */
    private static Dialog backPlayCouponDialog;
    /**
     * Own field for confirm_tick; it only stops a second tick dialog and ignores the shared slot.
     */
    private static Dialog tick_dialog;
    /**
     * Own field for closeSureDialog; guards against a second copy only.
     */
    private static Dialog closeDialog;
    /**
     * Own field for negativeShowDialog; guards against a second copy only.
     */
    private static Dialog NegativeDialog;


    /**
     * 确认框
     */
    public static Dialog confirm(Context context,String title, String content, String yesButton, final Runnable yesAction, String noButton, final Runnable noAction) {

        // Passes false for isContentCenter, so the message keeps the gravity set in the layout.
        return confirm(context, title,content,false, yesButton,yesAction,noButton,noAction);
    }

    /** Asks before buying a match (e.g. to join the membership instead); the same box as confirm. */
    public static Dialog confirmMtachBuy(Context context, String title, String content, String yesButton, final Runnable yesAction, String noButton, final Runnable noAction) {
        // Goes through the same path as confirm, so a dialog in the shared slot is dismissed and
        // replaced by this one.
        return confirm(context, title, content, yesButton, yesAction, noButton, noAction);
    }

    /** A dialog in the app's style that shows the given view, closed by back or a tap outside when cancelable. */
    public static Dialog create(Context context, View content, boolean cancelable) {
        // Unlike the other builders, this one neither stores the dialog in the shared slot nor
        // shows it; the caller must call show() on the result.
        Dialog box = new Dialog(context, R.style.App_AlertDialog);
        box.setContentView(content);
        box.setCancelable(cancelable);
        // Touch-outside closing follows the same flag as the back key, so a cancelable box closes
        // both ways.
        box.setCanceledOnTouchOutside(cancelable);
        return box;
    }

    /**
     * Full confirm: replaces whatever the shared slot holds and returns the new, already shown
     * dialog, or null when context is null. Neither back nor an outside tap closes it, so only the
     * two buttons end it. Example: confirm(ctx, "", "Delete?", false, null, del, "Keep", keep)
     * hides the title and labels the buttons 确定 and 取消. The cancel label falls back when yesButton
     * is empty, so "Keep" is not used here; with yesButton "OK" it would read "Keep".
     */
    public static Dialog confirm(Context context,String title, String content,boolean isContentCenter, String yesButton, final Runnable yesAction, String noButton, final Runnable noAction) {
        if (context == null) {
            return null;
        }
        // Dismissing a dialog whose activity has already gone can throw. The error is printed and
        // building goes on, so a stale dialog never blocks the new one.
        try {
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = dialog.getWindow();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        window.getAttributes().gravity = Gravity.CENTER;
        // Inflated with no parent, so the root layout_width and layout_height in the XML are
        // dropped and the window sizes the view from the theme.
        View view = LayoutInflater.from(context).inflate(R.layout.app_dialog_confirm, null, false);
        window.setContentView(view);

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog goes away before the action runs, so an action that opens another
                // dialog finds the shared slot not showing.
                dialog.dismiss();
                // Only the two buttons get this listener, so every other id here means the cancel
                // button.
                if (v.getId() == R.id.dialog_sure_but) {
                    if(yesAction!= null)
                        yesAction.run();
                }else {
                    if(noAction!= null)
                        noAction.run();
                }
            }
        };

        TextView titleTv = (TextView) view.findViewById(R.id.dialog_title_tv);
        TextView messageTv = (TextView) view.findViewById(R.id.dialog_message_tv);
        // Centers the message text only on request; otherwise the layout's own gravity stays.
        if(isContentCenter){
            messageTv.setGravity(Gravity.CENTER);
        }
        TextView sureBut = (TextView) view.findViewById(R.id.dialog_sure_but);
        TextView cancelBut = (TextView) view.findViewById(R.id.dialog_cancel_but);

        sureBut.setText(TextUtils.isEmpty(yesButton) ? "确定" : yesButton);
        sureBut.setOnClickListener(clickListener);
        cancelBut.setText(TextUtils.isEmpty(yesButton) ? "取消" : noButton);
        cancelBut.setOnClickListener(clickListener);

        // A null or empty title hides the title view entirely rather than leaving a blank row.
        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }

        // Plain text only. Styled text has to go through couponPromptDialog or a Spanned-aware
        // builder.
        messageTv.setText(content);
        dialog.show();
        return dialog;
    }

    /**
     * 弹窗
     */
    public static Dialog namiMatchStartConfirm(Context context, String content, String yesButton, final Runnable yesAction, String noButton, final Runnable noAction) {
        // Uses a local dialog rather than the shared slot, so it stacks over any other dialog, and
        // neither confirm nor the early-return builders see it. Buttons default to 去看正赛 and 继续看专家.
        // Here the cancel label falls back on noButton itself being empty. Returns null only for a
        // null context.
        if (context == null) {
            return null;
        }

        final Dialog namiDialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = namiDialog.getWindow();
        namiDialog.setCancelable(false);
        namiDialog.setCanceledOnTouchOutside(false);

        // All content setup sits inside this check; the dialog is still shown after it either way.
        if(window != null) {
            window.getAttributes().gravity = Gravity.CENTER;
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_nami_match_start, null, false);
            window.setContentView(view);

            final View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed through the captured local, so each copy closes only
                    // itself.
                    namiDialog.dismiss();
                    if (v.getId() == R.id.dialog_sure_but) {
                        if (yesAction != null)
                            yesAction.run();
                    } else {
                        if (noAction != null)
                            noAction.run();
                    }
                }
            };

            TextView messageTv = (TextView) view.findViewById(R.id.dialog_message_tv);
            TextView sureBut = (TextView) view.findViewById(R.id.dialog_sure_but);
            TextView cancelBut = (TextView) view.findViewById(R.id.dialog_cancel_but);

            messageTv.setText(content);

            sureBut.setText(TextUtils.isEmpty(yesButton) ? "去看正赛" : yesButton);
            sureBut.setOnClickListener(clickListener);
            cancelBut.setText(TextUtils.isEmpty(noButton) ? "继续看专家" : noButton);
            cancelBut.setOnClickListener(clickListener);
        }
        namiDialog.show();
        return namiDialog;
    }

    /**
     * 选择相册或者拍照
     */
    public static Dialog selectImageOrPhoto(Context context, final Runnable photoAction, final Runnable albumAction, final IDialogCloseCallback closeCallback) {
        // Image source picker: replaces the shared slot and reports how it closed through
        // closeCallback. No cancelable flags are set, so the Dialog defaults apply and the back
        // key can close it, reporting dismissType 1.
        if (context == null) {
            return null;
        }

        try {
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set before the dialog exists, so a close by any path other than the two options reports
        // 1.
        dismissType = 1;
        dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = dialog.getWindow();
        window.getAttributes().gravity = Gravity.CENTER;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_customer_select, null, false);
        window.setContentView(view);

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before dismiss(): the dismiss listener reads the field, so reversing
                // the order would report 1 for a real choice.
                dismissType = 0;
                dialog.dismiss();
                // Anything other than the photo row is the album row, since only those two views
                // carry this listener.
                if (v.getId() == R.id.tv_photo) {
                    if (photoAction != null)
                        photoAction.run();
                } else {
                    if (albumAction != null)
                        albumAction.run();
                }
            }
        };

        // Fires on every close path (button, back key, programmatic dismiss), so the callback
        // hears about each one together with the dismissType then current.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (closeCallback != null)
                    closeCallback.dialogDismiss(dismissType);
            }
        });

        TextView photoTv = (TextView) view.findViewById(R.id.tv_photo);
        TextView albumTv = (TextView) view.findViewById(R.id.tv_album);

        photoTv.setOnClickListener(clickListener);
        albumTv.setOnClickListener(clickListener);
        dialog.show();
        return dialog;
    }

    /**
     * 确认框
     */
    public static Dialog confirm4k(Context context, String title, String content, String yesButton, final Runnable yesAction, String noButton, final Runnable noAction) {
        // Same flow as confirm, with the 4K layout and an extra close icon. The icon falls into
        // the else branch of the listener, so it runs noAction just like the cancel button.
        if (context == null) {
            return null;
        }
        try {
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = dialog.getWindow();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        window.getAttributes().gravity = Gravity.CENTER;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_clarity_4k_confirm, null, false);
        window.setContentView(view);

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (v.getId() == R.id.dialog_sure_but) {
                    if(yesAction!= null)
                        yesAction.run();
                }else {
                    if(noAction!= null)
                        noAction.run();
                }
            }
        };

        TextView titleTv = (TextView) view.findViewById(R.id.dialog_title_tv);
        TextView messageTv = (TextView) view.findViewById(R.id.dialog_message_tv);
        ImageView closeImg = (ImageView)view.findViewById(R.id.iv_close);
        // The close icon shares the two-button listener; its id is not the sure button, so it
        // counts as cancel.
        closeImg.setOnClickListener(clickListener);
        TextView sureBut = (TextView) view.findViewById(R.id.dialog_sure_but);
        TextView cancelBut = (TextView) view.findViewById(R.id.dialog_cancel_but);

        sureBut.setText(TextUtils.isEmpty(yesButton) ? "确定" : yesButton);
        sureBut.setOnClickListener(clickListener);
        cancelBut.setText(TextUtils.isEmpty(yesButton) ? "取消" : noButton);
        cancelBut.setOnClickListener(clickListener);

        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }

        messageTv.setText(content);
        // Writes false to FRIST_CLICK_4K_LINE every time this dialog is built, before it is shown.
        SSPreference.getInstance().putBoolean(SSPreference.PrefID.FRIST_CLICK_4K_LINE, false);
        dialog.show();
        return dialog;
    }


    /**
     * H5文章登陆挽留的弹窗
     */
    public static void h5Retention(Context context, String picUrl, String yesButton, final Runnable yesAction, String noButton, final Runnable noAction, final Runnable closeAction) {
        // Login retention picture dialog. closeAction runs whenever the dialog ends up not shown:
        // no picture URL, a failed load, or an error while building. It does not run when the load
        // succeeds but another dialog is showing, and closing by back or an outside tap runs no
        // callback.
        if (context == null) {
            return;
        }

        // With no picture there is nothing to show, so the caller is told at once through
        // closeAction and no load starts.
        if(TextUtils.isEmpty(picUrl)){
            if(closeAction != null){
                closeAction.run();
            }
            return; }

        // Glide delivers the drawable later. The dialog is built only then, so the state of the
        // shared slot is checked at that moment, not at call time.
        Glide.with(context)
                .load(picUrl)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                       try {
                           // Another shared or push dialog may have opened during the load; this
                           // one is then dropped silently.
                           if (null != dialog && dialog.isShowing()) {
                               return;
                           }

                           if (null != pushMsgDialog && pushMsgDialog.isShowing()) {
                               return;
                           }
                           // Takes the shared slot and is cancelable, unlike most confirms here.
                           dialog = new Dialog(context, R.style.App_AlertDialog);
                           Window window = dialog.getWindow();
                           dialog.setCancelable(true);
                           dialog.setCanceledOnTouchOutside(true);
                           window.getAttributes().gravity = Gravity.CENTER;
                           View view = LayoutInflater.from(context).inflate(R.layout.dialog_retention_info, null, false);
                           window.setContentView(view);

                           final View.OnClickListener clickListener = new View.OnClickListener() {
                               @Override
                               public void onClick(View v) {
                                   dialog.dismiss();
                                   if (v.getId() == R.id.dialog_sure_but) {
                                       if (yesAction != null)
                                           yesAction.run();
                                   } else {
                                       if (noAction != null)
                                           noAction.run();
                                   }
                               }
                           };

                           ImageView bg_ic = (ImageView) view.findViewById(R.id.ic_retention_bg);
                           TextView sureBut = (TextView)view.findViewById(R.id.dialog_sure_but) ;
                           TextView cancelBut = (TextView)view.findViewById(R.id.dialog_cancel_but);

                           sureBut.setText(TextUtils.isEmpty(yesButton)? "确定":yesButton);
                           sureBut.setOnClickListener(clickListener);
                           cancelBut.setText(TextUtils.isEmpty(yesButton)? "取消":noButton);
                           cancelBut.setOnClickListener(clickListener);

                           // An animated WebP has to be started by hand because it is set on the
                           // view directly rather than through a Glide view target; a loop count
                           // of -1 repeats it endlessly.
                           if(resource instanceof WebpDrawable){//如果是webp则播放动画
                               WebpDrawable webpDrawable = (WebpDrawable)resource;
                               webpDrawable.setLoopCount(-1);
                               webpDrawable.start();
                               bg_ic.setImageDrawable(webpDrawable);
                           }else {
                               bg_ic.setImageDrawable(resource);
                           }

                           // The picture is drawn 270 wide, as converted by ScreenUtils.dip2px,
                           // and its height keeps the source aspect ratio. Example: tmpW 810 and a
                           // 540×720 image give 810×720/540 = 1080 px tall. The leading 1f makes
                           // the product a float, so the division does not truncate.
                           int height = resource.getIntrinsicHeight();
                           int width = resource.getIntrinsicWidth();
                           int tmpW = ScreenUtils.dip2px(context, 270);
                           float tmpH =1f * tmpW * height / width;
                           bg_ic.getLayoutParams().height = (int) tmpH;
                           dialog.show();
                       }catch (Exception e){
                           e.printStackTrace();
                           if(closeAction != null){
                               closeAction.run();
                           }
                       }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Load failure: nothing is shown, so closeAction runs so the caller can
                        // carry on.
                        super.onLoadFailed(errorDrawable);
                        if(closeAction != null){
                            closeAction.run();
                        }
                    }
                });

    }

    /**
     * 确认框纯色样式
     */
    public static Dialog confirmNewStyle(Context context, String title, String content, String yesButton, final Runnable yesAction, String noButton, final Runnable noAction) {
        // Same flow as confirm with the plain-colour layout. The message is set through
        // CommonUtils.setTextAndVisible instead of a direct setText.
        if (context == null) {
            return null;
        }
        try {
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = dialog.getWindow();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        window.getAttributes().gravity = Gravity.CENTER;
        View view = LayoutInflater.from(context).inflate(R.layout.app_dialog_confirm_new_style, null, false);
        window.setContentView(view);

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (v.getId() == R.id.dialog_sure_but) {
                    if(yesAction!= null)
                        yesAction.run();
                }else {
                    if(noAction!= null)
                        noAction.run();
                }
            }
        };

        TextView titleTv = (TextView) view.findViewById(R.id.dialog_title_tv);
        TextView messageTv = (TextView) view.findViewById(R.id.dialog_message_tv);
        TextView sureBut = (TextView) view.findViewById(R.id.dialog_sure_but);
        TextView cancelBut = (TextView) view.findViewById(R.id.dialog_cancel_but);

        sureBut.setText(TextUtils.isEmpty(yesButton) ? "确定" : yesButton);
        sureBut.setOnClickListener(clickListener);
        cancelBut.setText(TextUtils.isEmpty(yesButton) ? "取消" : noButton);
        cancelBut.setOnClickListener(clickListener);


        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }
        CommonUtils.setTextAndVisible(messageTv,content);
        dialog.show();
        return dialog;
    }




    /**
     * Coupon prompt held in its own field. A second call while one is showing returns without
     * updating the text. content must be a Spanned or a String (null is allowed); any other type
     * fails the String cast.
     */
    public static void couponPromptDialog(Context context, String title, Object content, String yesButton, final Runnable yesAction,
                                          String noButton, final Runnable noAction) {
        if (context == null) {
            return;
        }
        // Only checks its own field, so this prompt can open over a dialog in the shared slot.
        if (couponDialog != null && couponDialog.isShowing()){
            return;
        }
        couponDialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = couponDialog.getWindow();
        couponDialog.setCancelable(false);
        couponDialog.setCanceledOnTouchOutside(false);
        window.getAttributes().gravity = Gravity.CENTER;
        View view = LayoutInflater.from(context).inflate(R.layout.app_dialog_confirm, null, false);
        window.setContentView(view);

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponDialog.dismiss();
                if (v.getId() == R.id.dialog_sure_but) {
                    if (yesAction != null)
                        yesAction.run();
                } else {
                    if (noAction != null)
                        noAction.run();
                }
            }
        };

        TextView titleTv = (TextView) view.findViewById(R.id.dialog_title_tv);
        TextView messageTv = (TextView) view.findViewById(R.id.dialog_message_tv);
        TextView sureBut = (TextView) view.findViewById(R.id.dialog_sure_but);
        TextView cancelBut = (TextView) view.findViewById(R.id.dialog_cancel_but);

        sureBut.setText(TextUtils.isEmpty(yesButton) ? "确定" : yesButton);
        sureBut.setOnClickListener(clickListener);
        cancelBut.setText(TextUtils.isEmpty(yesButton) ? "取消" : noButton);
        cancelBut.setOnClickListener(clickListener);

        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }
        // A Spanned keeps its styling; everything else is treated as a String.
        if (content instanceof Spanned){
            messageTv.setText((Spanned)content);
        }else {
            messageTv.setText((String)content);
        }
        couponDialog.show();
    }

    /**
     * Dismisses and forgets the coupon prompt. The field is cleared only when the dialog was
     * showing, so a reference to an already closed dialog stays until the next show call replaces
     * it.
     */
    public static void hideCouponDialog(){
        if (couponDialog != null && couponDialog.isShowing()){
            couponDialog.dismiss();
            couponDialog = null;
        }
    }

    /**
     * Live-room coupon prompt in its own field. Unlike couponPromptDialog, content of any type
     * other than Spanned or String leaves the message at the layout's default text instead of
     * failing.
     */
    public static void couponLivePromptDialog(Context context, Object content, String yesButton, final Runnable yesAction,
                                              String noButton, final Runnable noAction) {
        if (context == null) {
            return;
        }
        if (couponLiveDialog != null && couponLiveDialog.isShowing()){
            return;
        }
        couponLiveDialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = couponLiveDialog.getWindow();
        couponLiveDialog.setCancelable(false);
        couponLiveDialog.setCanceledOnTouchOutside(false);
        // Dims what lies behind to 0.3 instead of the theme's own amount.
        window.setDimAmount(0.3f);
        window.getAttributes().gravity = Gravity.CENTER;
        View view = LayoutInflater.from(context).inflate(R.layout.app_live_dialog_confirm, null, false);
        window.setContentView(view);

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponLiveDialog.dismiss();
                if (v.getId() == R.id.dialog_sure_but) {
                    if (yesAction != null)
                        yesAction.run();
                } else {
                    if (noAction != null)
                        noAction.run();
                }
            }
        };

        TextView messageTv = (TextView) view.findViewById(R.id.dialog_message_tv);
        TextView sureBut = (TextView) view.findViewById(R.id.dialog_sure_but);
        TextView cancelBut = (TextView) view.findViewById(R.id.dialog_cancel_but);
        TextView descTv = (TextView) view.findViewById(R.id.txtDesc);

        sureBut.setText(TextUtils.isEmpty(yesButton) ? "确定" : yesButton);
        sureBut.setOnClickListener(clickListener);
        cancelBut.setText(TextUtils.isEmpty(yesButton) ? "取消" : noButton);
        cancelBut.setOnClickListener(clickListener);

        if (content instanceof Spanned){
            messageTv.setText((Spanned)content);
        }else if (content instanceof String){
            messageTv.setText((String)content);
        }
        couponLiveDialog.show();
    }

    /**
     * Same contract as hideCouponDialog, for the live prompt.
     */
    public static void hideLiveCouponDialog(){
        if (couponLiveDialog != null && couponLiveDialog.isShowing()){
            couponLiveDialog.dismiss();
            couponLiveDialog = null;
        }
    }

    /**
     * Time in milliseconds of the last link tap that the three HTML dialogs accepted. It is shared
     * by all of them, so a tap in one dialog also debounces the others. Example: taps at 1000 and
     * 1200 ms, so the second is dropped (200 < 300); a tap at 1350 is accepted, 350 ms after 1000.
     */
    private static long clkts;

    /**
     * 兑换券流量包dialog
     */
    public static void dlnaCouponUnLivePromptDialog(Context context, String title, Object content, Object couponContent, String yesButton, final Runnable yesAction,
                                          String noButton, final Runnable noAction) {
        // Exchange-coupon prompt in its own field. title fills the headline view, content the
        // description, and couponContent the coupon count line, which is hidden when couponContent
        // is null. The sure button defaults to 立即购买.
        if (context == null) {
            return;
        }
        if (dlnaCouponUnLiveDialog != null && dlnaCouponUnLiveDialog.isShowing()){
            return;
        }
        dlnaCouponUnLiveDialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = dlnaCouponUnLiveDialog.getWindow();
        dlnaCouponUnLiveDialog.setCancelable(false);
        dlnaCouponUnLiveDialog.setCanceledOnTouchOutside(false);
        window.setDimAmount(0.3f);
        window.getAttributes().gravity = Gravity.CENTER;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_dlna_video_pay_exchange, null, false);
        window.setContentView(view);

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap closes the dialog first. The close icon then runs neither callback,
                // and the cancel button runs noAction.
                dlnaCouponUnLiveDialog.dismiss();
                if (v.getId() == R.id.dialog_sure_but) {
                    if (yesAction != null)
                        yesAction.run();
                }else if (v.getId() == R.id.iv_close) {
                    dlnaCouponUnLiveDialog.dismiss();
                } else {
                    if (noAction != null)
                        noAction.run();
                }
            }
        };
        ImageView closeImg = (ImageView) view.findViewById(R.id.iv_close);
        TextView messageTv = (TextView) view.findViewById(R.id.dialog_message_tv);
        TextView sureBut = (TextView) view.findViewById(R.id.dialog_sure_but);
        TextView cancelBut = (TextView) view.findViewById(R.id.dialog_cancel_but);
        TextView descTv = (TextView) view.findViewById(R.id.txtDesc);
        TextView couponNumTv = (TextView) view.findViewById(R.id.tv_coupon_num);

        sureBut.setText(TextUtils.isEmpty(yesButton) ? "立即购买" : yesButton);
        sureBut.setOnClickListener(clickListener);
        cancelBut.setText(TextUtils.isEmpty(yesButton) ? "取消" : noButton);
        cancelBut.setOnClickListener(clickListener);
        closeImg.setOnClickListener(clickListener);

        messageTv.setText(title);
        if (content instanceof Spanned){
            descTv.setText((Spanned)content);
        }else if (content instanceof String){
            descTv.setText((String)content);
        }

        // A non-null couponContent that is neither Spanned nor String shows the line with the
        // layout's default text.
        if (couponContent == null){
            couponNumTv.setVisibility(View.GONE);
        }else {
            couponNumTv.setVisibility(View.VISIBLE);
            if (couponContent instanceof Spanned){
                couponNumTv.setText((Spanned)couponContent);
            }else if (couponContent instanceof String){
                couponNumTv.setText((String)couponContent);
            }
        }
        dlnaCouponUnLiveDialog.show();

    }

    /**
     * Same contract as hideCouponDialog, for the exchange prompt.
     */
    public static void hideDlnaCouponUnLiveDialog(){
        if (dlnaCouponUnLiveDialog != null && dlnaCouponUnLiveDialog.isShowing()){
            dlnaCouponUnLiveDialog.dismiss();
            dlnaCouponUnLiveDialog = null;
        }
    }

    /**
     * Same layout and flow as dlnaCouponUnLivePromptDialog, but held in its own field, so the two
     * prompts guard and hide independently.
     */
    public static void backPlayCouponDialogPromptDialog(Context context, String title, Object content, Object couponContent, String yesButton, final Runnable yesAction,
                                                 String noButton, final Runnable noAction) {
        if (context == null) {
            return;
        }
        if (backPlayCouponDialog != null && backPlayCouponDialog.isShowing()){
            return;
        }
        backPlayCouponDialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = backPlayCouponDialog.getWindow();
        backPlayCouponDialog.setCancelable(false);
        backPlayCouponDialog.setCanceledOnTouchOutside(false);
        window.setDimAmount(0.3f);
        window.getAttributes().gravity = Gravity.CENTER;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_dlna_video_pay_exchange, null, false);
        window.setContentView(view);

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon goes through here too: dismissed, no callback.
                backPlayCouponDialog.dismiss();
                if (v.getId() == R.id.dialog_sure_but) {
                    if (yesAction != null)
                        yesAction.run();
                }else if (v.getId() == R.id.iv_close) {
                    backPlayCouponDialog.dismiss();
                } else {
                    if (noAction != null)
                        noAction.run();
                }
            }
        };
        ImageView closeImg = (ImageView) view.findViewById(R.id.iv_close);
        TextView messageTv = (TextView) view.findViewById(R.id.dialog_message_tv);
        TextView sureBut = (TextView) view.findViewById(R.id.dialog_sure_but);
        TextView cancelBut = (TextView) view.findViewById(R.id.dialog_cancel_but);
        TextView descTv = (TextView) view.findViewById(R.id.txtDesc);
        TextView couponNumTv = (TextView) view.findViewById(R.id.tv_coupon_num);

        sureBut.setText(TextUtils.isEmpty(yesButton) ? "立即购买" : yesButton);
        sureBut.setOnClickListener(clickListener);
        cancelBut.setText(TextUtils.isEmpty(yesButton) ? "取消" : noButton);
        cancelBut.setOnClickListener(clickListener);
        closeImg.setOnClickListener(clickListener);

        messageTv.setText(title);
        if (content instanceof Spanned){
            descTv.setText((Spanned)content);
        }else if (content instanceof String){
            descTv.setText((String)content);
        }
        if (couponContent == null){
            couponNumTv.setVisibility(View.GONE);
        }else {
            couponNumTv.setVisibility(View.VISIBLE);
            if (couponContent instanceof Spanned){
                couponNumTv.setText((Spanned)couponContent);
            }else if (couponContent instanceof String){
                couponNumTv.setText((String)couponContent);
            }
        }
        backPlayCouponDialog.show();

    }

    /**
     * Same contract as hideCouponDialog, for the back-play prompt.
     */
    public static void hideBackPlayCouponDialog(){
        if (backPlayCouponDialog != null && backPlayCouponDialog.isShowing()){
            backPlayCouponDialog.dismiss();
            backPlayCouponDialog = null;
        }
    }

    /**
     * Single-button notice with a close icon, in its own field. Only the sure button runs
     * yesAction; the close icon has a separate listener that only dismisses.
     */
    public static void closeSureDialog(Context context,String title, String content, String yesButton,  final Runnable yesAction) {
        if (context == null) {
            return;
        }
        if (closeDialog != null && closeDialog.isShowing()){
            return;
        }
        closeDialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = closeDialog.getWindow();
        closeDialog.setCancelable(false);
        closeDialog.setCanceledOnTouchOutside(false);
        window.getAttributes().gravity = Gravity.CENTER;
        View view = LayoutInflater.from(context).inflate(R.layout.app_dialog_confirm_match_buy, null, false);
        window.setContentView(view);

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog.dismiss();
                // clickListener is attached only to the sure button, so this check always holds
                // when it fires.
                if (v.getId() == R.id.dialog_sure_but) {
                    if (yesAction != null) {
                        yesAction.run();
                    }
                }
            }
        };

        TextView titleTv = (TextView) view.findViewById(R.id.dialog_title_tv);
        TextView messageTv = (TextView) view.findViewById(R.id.dialog_message_tv);
        TextView sureBut = (TextView) view.findViewById(R.id.dialog_sure_but);

        ImageView closeImg = (ImageView)view.findViewById(R.id.dialog_close_img);

        // Closing by the icon runs no callback; the caller learns nothing about it.
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog.dismiss();
            }
        });

        sureBut.setText(TextUtils.isEmpty(yesButton) ? "确定" : yesButton);
        sureBut.setOnClickListener(clickListener);

        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }

        messageTv.setText(content);
        closeDialog.show();

    }

    /**
     * Alert
     */
    public static void alert(Context context, String title, String content, String buttonText, final Runnable action) {
        // One-button alert on a local dialog, so several alerts can stack and none of them touches
        // the shared slot. The action runs after the dialog closes; with a null action the button
        // only closes it.
        if (context == null) {
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.App_AlertDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.getAttributes().gravity = Gravity.CENTER;

        View view = LayoutInflater.from(context).inflate(R.layout.app_dialog_alert, null);
        window.setContentView(view);

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (action != null)
                    action.run();
            }
        };

        TextView titleTv = (TextView) view.findViewById(R.id.dialog_title_tv);
        TextView messageTv = (TextView) view.findViewById(R.id.dialog_message_tv);
        TextView okBut = (TextView) view.findViewById(R.id.dialog_ok_but);

        okBut.setText(TextUtils.isEmpty(buttonText) ? "确定" : buttonText);
        okBut.setOnClickListener(clickListener);

        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }
        messageTv.setText(content);
        dialog.show();
    }

    /**
     * 下单失败弹窗
     */
    public static void orderFailAlert(Context context, String title, String content, String buttonText, final Runnable action) {
        // Same as alert with the order-failure layout; a local dialog, not cancelable, with one
        // button.
        if (context == null) {
            return;
        }

        final Dialog dialog = new Dialog(context, R.style.App_AlertDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.getAttributes().gravity = Gravity.CENTER;

        View view = LayoutInflater.from(context).inflate(R.layout.app_order_fail_alert, null);
        window.setContentView(view);

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (action != null)
                    action.run();
            }
        };

        TextView titleTv = (TextView) view.findViewById(R.id.dialog_title_tv);
        TextView messageTv = (TextView) view.findViewById(R.id.dialog_message_tv);
        TextView okBut = (TextView) view.findViewById(R.id.dialog_ok_but);

        okBut.setText(TextUtils.isEmpty(buttonText) ? "确定" : buttonText);
        okBut.setOnClickListener(clickListener);

        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }
        messageTv.setText(content);
        dialog.show();
    }

    /**
     * 创建加载页面
     */
    public static Dialog createLoadingPage(Context context, String loadingInfo) {
        // Builds but does not show a loading dialog with the plain dialog style and a transparent
        // window background. The caller owns show and dismiss, and the Dialog defaults leave it
        // cancelable by back.
        if (context == null) {
            return null;
        }
        Dialog dialog = new Dialog(context, R.style.dialog);
        Window w = dialog.getWindow();
        w.setBackgroundDrawableResource(R.color.transparent);
        w.getAttributes().gravity = Gravity.CENTER;

        // setContentView on the dialog rather than on the window, unlike most builders here.
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.loading_new_layout, null));


        return dialog;
    }

    /**
     * 直播拦截播放时的弹框
     */
    public static Dialog liveRedDialog(Context context, String title, String content, String ad_url, String sureButton, final Runnable sureAction, final Runnable canelAction) {
        // Live playback interception box, returned unshown for the caller to show. Not cancelable:
        // only the sure button (sureAction) or the close image (canelAction) end it, and each
        // dismisses first.
        if (context == null) {
            return null;
        }

        final Dialog dialog = new Dialog(context, R.style.App_AlertDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.getAttributes().gravity = Gravity.CENTER;
        View currentView = LayoutInflater.from(context).inflate(R.layout.red_dialog_layout, null);

        SimpleDraweeView ad_img = (SimpleDraweeView) currentView.findViewById(R.id.red_ad_img);
        ImageView closeImg = (ImageView) currentView.findViewById(R.id.close_img);
        TextView sureButtom = (TextView) currentView.findViewById(R.id.red_dialog_title_tv);
        TextView messageTV = (TextView) currentView.findViewById(R.id.red_dialog_content_tv);
        Button sureButton_live = (Button) currentView.findViewById(R.id.red_sure_btn);

        // Button, title and message take the arguments as they are, with no fallback text.
        sureButton_live.setText(sureButton);
        sureButtom.setText(title);
        messageTV.setText(content);

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (v.getId() == R.id.red_sure_btn) {
                    if (sureAction != null) {
                        sureAction.run();
                    }
                } else if (v.getId() == R.id.close_img) {
                    if (canelAction != null) {
                        canelAction.run();
                    }
                }
            }
        };

        closeImg.setOnClickListener(clickListener);
        sureButton_live.setOnClickListener(clickListener);

        // With no ad URL the ad image is hidden; otherwise the drawee view loads it from the
        // parsed URI.
        if (TextUtils.isEmpty(ad_url)) {
            ad_img.setVisibility(View.GONE);
        } else {
            ad_img.setImageURI(Uri.parse(ad_url));
            ad_img.setVisibility(View.VISIBLE);
        }
        // The content is given a fixed width of dip2px(context, 200) and wraps its height; set
        // last, after every view is filled.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dip2px(context, 200), LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(currentView, params);

        return dialog;
    }

    /**
     * 弹窗更新版本
     */
    public static Dialog upgrade(Context context, String imgUrl, String title, String content, String
            noButton, String noButtonUrl, String yesButton, String yesButtonUrl, final Runnable yesAction, final Runnable noAction) {
        // Upgrade prompt on a local dialog, shown and returned. Not cancelable: the sure button
        // runs yesAction, the cancel button noAction. Here the cancel label falls back on noButton
        // being empty, with 升级 as the default sure label.
        if (context == null) {
            return null;
        }
        Dialog dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = dialog.getWindow();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        window.getAttributes().gravity = Gravity.CENTER;
        View view = LayoutInflater.from(context).inflate(R.layout.app_upgrade_dialog, null, false);
        window.setContentView(view);

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (v.getId() == R.id.dialog_sure_but) {
                    if (yesAction != null)
                        yesAction.run();
                } else {
                    if (noAction != null)
                        noAction.run();
                }
            }
        };

        TextView titleTv = (TextView) view.findViewById(R.id.dialog_title_tv);
        ImageView bg_ic = (ImageView) view.findViewById(R.id.upgrade_bg_ic);
        EditText messageTv = (EditText) view.findViewById(R.id.dialog_message_tv);
        TextView cancelBut = (TextView) view.findViewById(R.id.dialog_cancel_but);
        TextView sureBut = (TextView) view.findViewById(R.id.dialog_sure_but);

        // With no image URL the header keeps the layout's picture; otherwise GlideUtils.loadImage
        // is given upgrade_default in both of its resource slots.
        if(!TextUtils.isEmpty(imgUrl))
            GlideUtils.loadImage(context,imgUrl,bg_ic, R.drawable.upgrade_default, R.drawable.upgrade_default);

        titleTv.setText(TextUtils.isEmpty(title) ? "" : title);
        cancelBut.setText(TextUtils.isEmpty(noButton) ? "取消" : noButton);
        sureBut.setText(TextUtils.isEmpty(yesButton) ? "升级" : yesButton);
        sureBut.setOnClickListener(clickListener);
        cancelBut.setOnClickListener(clickListener);

        // The message view is cast to EditText, so the layout must declare an EditText for this id
        // or the cast fails.
        messageTv.setText(content);
        dialog.show();

        return dialog;
    }

    /**
     * Alert，内容可滚动
     */
    public static void alertScrollContent(Context context, String title, String content, String buttonText, final Runnable action) {
        // Same as alert, with a layout whose message area scrolls for long text.
        if (context == null) {
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.App_AlertDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.getAttributes().gravity = Gravity.CENTER;

        View view = LayoutInflater.from(context).inflate(R.layout.app_scroll_content_dialog_alert, null);
        window.setContentView(view);

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (action != null)
                    action.run();
            }
        };

        TextView titleTv = (TextView) view.findViewById(R.id.dialog_title_tv);
        TextView messageTv = (TextView) view.findViewById(R.id.dialog_message_tv);
        TextView okBut = (TextView) view.findViewById(R.id.dialog_ok_but);

        okBut.setText(TextUtils.isEmpty(buttonText) ? "确定" : buttonText);
        okBut.setOnClickListener(clickListener);

        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }
        messageTv.setText(content);
        dialog.show();
    }


    //判断是否能够展示启动app时的推送弹窗
    public static boolean getEnableShowPushMsg(String pos){
        // Once-a-day gate for the launch push popup, kept separately per position. "1" reads the
        // home page key, "2" the member tab key, and any other value the main-event key. pos must
        // not be null, since equals is called on it. This method only reads the stored time.
        boolean result =false;
        long lastShowTime = 0;
        SSPreference.PrefID positionKey  = null;
        if(pos.equals("1")){
            //首页
            positionKey = SSPreference.PrefID.PUSHINFO_SHOWTIME_HOMEPAGE;
        }else if(pos.equals("2")){
            //会员
            positionKey = SSPreference.PrefID.PUSHINFO_SHOWTIME_MEMBERTAB;
        }else{
            //主流赛事
            positionKey = SSPreference.PrefID.PUSHINFO_SHOWTIME_MAINEUROCUP;
        }
        lastShowTime = SSPreference.getInstance().getLong(positionKey);
        // A stored 0 means no show time has been kept, so the popup is allowed. Otherwise it is
        // allowed only on a later calendar day. Example: last show 23:50 yesterday and now 00:10
        // gives true; last show 08:00 today gives false.
        if(0 != lastShowTime){
            //存在时间，则判断是否是同一天
            result = !com.ixsatro.mobile.common.utils.TimeUtils.isSameDay(lastShowTime,System.currentTimeMillis());
        }else{
            result = true;
        }
        return result;
    }
    /** A tap on a push dialog's picture or close button; it runs where pushShow takes a Runnable. */
    public interface PushClickListener extends Runnable {
        /**
         * The single abstract method, so a lambda can be passed wherever a PushClickListener is
         * needed.
         */
        void onJump();

        @Override
        default void run() {
            // Lets a PushClickListener stand in for pushShow's Runnable arguments: running it
            // calls onJump.
            onJump();
        }
    }

    /**
     * 加载推送图片后展示推送弹窗，已有弹窗在展示时不再展示
     *
     * @param from  来自推送的定位点位  -2表示来自专题 -1表示来自开屏
     */
    /** A push dialog whose tap only runs imgAction (no jump link of its own); an animated picture loops on. */
    public static void pushShow(Context context, String from, String jumpPosition, String picUrl, Runnable imgAction, Runnable closeAction) {
        pushShow(context, from, jumpPosition, picUrl, "", 0, imgAction, closeAction);
    }

    /**
     * Loads picUrl, then shows the push picture in pushMsgDialog unless the shared slot or another
     * push dialog is showing at that moment. loop sets how often an animated WebP repeats (0 means
     * endlessly). from chooses whether showing also depends on the main fragment being visible.
     * Only onResourceReady is overridden, so a failed load runs no callback and leaves isExecute
     * as set here.
     */
    public static void pushShow(Context context,String from,final String jumpPosition,String picUrl, final String jumpUrl, final int loop, final Runnable imgAction, final Runnable closeAction) {
        if (context == null) {
            return;
        }
        // No picture means no dialog; isExecute is left unchanged.
        if(TextUtils.isEmpty(picUrl)){return; }

        isExecute = true;
        Glide.with(context)
                .load(picUrl)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Either kind of dialog already showing drops this push. isExecute is
                        // reset so the caller does not treat it as pending.
                        if (null != dialog && dialog.isShowing()) {
                            isExecute = false;
                            return;
                        }
                        if (null != pushMsgDialog && pushMsgDialog.isShowing()) {
                            isExecute = false;
                            return;
                        }

                        pushMsgDialog = new Dialog(context, R.style.App_AlertDialog);
                        Window window = pushMsgDialog.getWindow();

                        // Outside taps do not close it, but the cancelable flag is left at its
                        // default, so the back key still can, without running a callback.
                        pushMsgDialog.setCanceledOnTouchOutside(false);
                        window.getAttributes().gravity = Gravity.CENTER;
                        View view = LayoutInflater.from(context).inflate(R.layout.layout_push_dialog, null, false);
                        window.setContentView(view);

                        final View.OnClickListener clickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    isExecute = false;
                                    // Marks the popup as seen for the whole app as soon as it is
                                    // tapped.
                                    SSApplication.hasShowPushMsgDialog = true;
                                    Uri uri = Uri.parse(jumpUrl);
                                    String pageKey = uri.getQueryParameter("page_key");
                                    String needLogin = uri.getQueryParameter("need_login");
                                    //不需要登录或已经登录时关闭弹窗，否则等登录之后再关闭
                                    if((!TextUtils.equals(pageKey, "com_shop") && !TextUtils.equals(needLogin,"1")) || LoginUtils.isLogin()){
                                        pushMsgDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The picture runs imgAction. The close icon dismisses and runs
                                // closeAction only when one was given; with a null closeAction,
                                // the icon closes the dialog only through the login rule above.
                                if (v.getId() == R.id.push_ic) {
                                    if (imgAction != null)
                                        imgAction.run();
                                } else if (closeAction != null) {
                                    pushMsgDialog.dismiss();
                                    closeAction.run();
                                }
                            }
                        };

                        ImageView bg_ic = (ImageView) view.findViewById(R.id.push_ic);
                        ImageView closeIc = (ImageView) view.findViewById(R.id.ic_close);
                        TextView loadingTv = (TextView) view.findViewById(R.id.txtLoading);
                        // The loading hint in the layout is hidden because the picture is already
                        // loaded.
                        loadingTv.setVisibility(View.GONE);

                        if(resource instanceof WebpDrawable){
                            WebpDrawable webpDrawable = (WebpDrawable)resource;
                            // 0 maps to -1, endless looping; any other value is passed on as the
                            // repeat count. Example: loop 2 plays the animation twice.
                            if (loop == 0) {
                                webpDrawable.setLoopCount(-1);
                            }else{
                                webpDrawable.setLoopCount(loop);
                            }
                            // Started by hand, since the drawable is set directly and not through
                            // a Glide view target.
                            webpDrawable.start();

                            bg_ic.setImageDrawable(webpDrawable);
                        }else {
                            bg_ic.setImageDrawable(resource);
                        }

                        closeIc.setOnClickListener(clickListener);
                        bg_ic.setOnClickListener(clickListener);
                        // Greys the popup when MainActivity's home page needs black-and-white
                        // mode; see setTheme.
                        setTheme(context, pushMsgDialog.getWindow().getDecorView());
                        // Set before the show decision, so it stays true even when the branches
                        // below leave the dialog hidden.
                        SSApplication.hasShowPushMsgDialog = true;
                        //如果是专题来的,则判断是否可以展示,
                        if("-2".equals(from)){
                            if(SSApplication.isMainNewFragmentShow){
                                pushMsgDialog.show();
                            }else{
                                TopicPushADService.shared().clerUselessShow();
                            }
                        }else if("-1".equals(from)){
                            //如果是开屏来的
                            if(SSApplication.isMainNewFragmentShow){
                                pushMsgDialog.show();
                            }else{
                                PushADService.shared().hasShowPop = false;
                            }
                        }else{
                            pushMsgDialog.show();
                        }
                        Logcat.e("焦点图lot逻辑","pushMsgDialog弹了弹了");
                    }
                });
    }


    /**
     * 首页需要黑白模式时给dialog设置灰度
     */
    public static void setTheme(Context context, View view) {
        // Greys a dialog's view tree to match MainActivity's home page. It acts only when the
        // context resolves to a MainActivity through Utils.scanForActivity; any other context
        // leaves the view as it is. Errors are printed and ignored.
        if (context == null) {
            return;}

        try {
            if (Utils.scanForActivity(context) instanceof MainActivity) {
                boolean isShow = ((MainActivity) Utils.scanForActivity(context)).isHomeShow();

                boolean needSetBlackMode = ((MainActivity) Utils.scanForActivity(context)).getNeedSetBlackMode();
                // Home not showing clears any layer, which drops the grey filter from an earlier
                // call.
                if (isShow) {
                    Paint paint = new Paint();
                    ColorMatrix colorMatrix = new ColorMatrix();
                    // Saturation 0 turns every colour into its grey value; the filter is carried
                    // by the Paint used for the view's layer.
                    colorMatrix.setSaturation(0);
                    ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
                    paint.setColorFilter(colorMatrixColorFilter);

                    // Only a hardware layer applies the paint, so the grey shows only when black
                    // mode is wanted. With LAYER_TYPE_NONE the paint is not used and the colours
                    // stay normal.
                    if (needSetBlackMode) {
                        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
                    }else {
                        view.setLayerType(View.LAYER_TYPE_NONE, paint);
                    }
                }else {
                    view.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示捏脸推广图片
     */
    public static void showPinchFaceDialog(Context context,Drawable glideDrawable, final String jumpUrl, final Runnable imgAction, final Runnable closeAction) {
        // Promo picture dialog whose drawable was loaded by the caller. It takes the shared slot
        // unless that slot or the push dialog is showing, sends an exposure event, marks the
        // shared pinch-face config status as "0", applies the home-page grey, and shows.
        if (context == null) {
            return;
        }

        if (null != dialog && dialog.isShowing()) {
            return;
        }
        if (null != pushMsgDialog && pushMsgDialog.isShowing()) {
            return;
        }
        dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = dialog.getWindow();
        // Only outside taps are blocked; the back key can still close it without a callback.
        dialog.setCanceledOnTouchOutside(false);
        window.getAttributes().gravity = Gravity.CENTER;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pinch_face_dialog, null, false);
        window.setContentView(view);

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri uri = Uri.parse(jumpUrl);
                    uri.getQueryParameter("page_key");
                    uri.getQueryParameter("need_login");
                    //已经登录时关闭弹窗
                    if(LoginUtils.isLogin()){
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Picture runs imgAction. The close icon dismisses and runs closeAction only when
                // one was given.
                if (v.getId() == R.id.push_ic) {
                    if (imgAction != null)
                        imgAction.run();
                } else if (closeAction != null) {
                    dialog.dismiss();
                    closeAction.run();
                }
            }
        };

        ImageView bg_ic = (ImageView) view.findViewById(R.id.push_ic);
        ImageView closeIc = (ImageView) view.findViewById(R.id.ic_close);
        TextView loadingTv = (TextView) view.findViewById(R.id.txtLoading);
        // The drawable goes in as the image view's background, so it stretches to the view's
        // bounds.
        bg_ic.setBackground(glideDrawable);
        closeIc.setOnClickListener(clickListener);
        bg_ic.setOnClickListener(clickListener);
        RSDataPost.shared().addEvent("&act=2011&page=home&block=nielian_dialog&chid=&rseat=&cont=");

        // Resetting the status to "0" happens at show time, before any tap.
        if(null != SSApplication.getInstance().pinchFaceInfoEntity && null != SSApplication.getInstance().pinchFaceInfoEntity.getRetData())
            SSApplication.getInstance().pinchFaceInfoEntity.getRetData().getConfig().setStatus("0");

        setTheme(context, dialog.getWindow().getDecorView());
        dialog.show();
    }

    /**
     * 确认框纯色样式
     */
    public static void confirm_tick(Context context, String title, String content, String yesButton, final Runnable yesAction, String noButton, final Runnable noAction) {
        // Tick-style confirm in its own field, so it can open over the shared dialog. Default
        // labels come from the R.string.sure and R.string.cancel resources rather than literals;
        // the cancel fallback depends on yesButton being empty, as in confirm.
        if (context == null) {
            return;
        }
        if (tick_dialog != null && tick_dialog.isShowing()){
            return;
        }
        tick_dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = tick_dialog.getWindow();
        tick_dialog.setCancelable(false);
        tick_dialog.setCanceledOnTouchOutside(false);
        window.getAttributes().gravity = Gravity.CENTER;
        View view = LayoutInflater.from(context).inflate(R.layout.app_dialog_tick, null, false);
        window.setContentView(view);

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tick_dialog.dismiss();
                if (v.getId() == R.id.dialog_sure_but) {
                    if (yesAction != null)
                        yesAction.run();
                } else {
                    if (noAction != null)
                        noAction.run();
                }
            }
        };

        TextView titleTv = (TextView) view.findViewById(R.id.dialog_title_tv);
        TextView messageTv = (TextView) view.findViewById(R.id.dialog_message_tv);
        TextView sureBut = (TextView) view.findViewById(R.id.dialog_sure_but);
        TextView cancelBut = (TextView) view.findViewById(R.id.dialog_cancel_but);

        sureBut.setText(TextUtils.isEmpty(yesButton) ? context.getString(R.string.sure) : yesButton);
        sureBut.setOnClickListener(clickListener);
        cancelBut.setText(TextUtils.isEmpty(yesButton) ? context.getString(R.string.cancel) : noButton);
        cancelBut.setOnClickListener(clickListener);


        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }
        messageTv.setText(content);
        tick_dialog.show();
    }

    /**
     * 不支持提示弹窗，宽度为屏幕宽度的75%
     */
    public static void showUnSupportDialog(Context context, UnSupportDialog.ClickCallBack clickCallBack) {
        // Shows the unsupported-feature dialog and then sizes its window to 75% of the screen
        // width with wrapped height and a transparent background. Example: a screen 1080 px wide
        // gives a 810 px window.
        UnSupportDialog unSupportDialog = new UnSupportDialog(context);
        unSupportDialog.setCallBack(clickCallBack);
        unSupportDialog.show();
        Window dialogWindow = unSupportDialog.getWindow();
        if(dialogWindow != null) {
            // The window attributes are changed after show(), once the window exists, and applied
            // with setAttributes.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            int width = ScreenUtils.getScreenWidth(context);
            p.width = (int) (width * .75);
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(p);
        }
    }

    /**
     * 协议弹窗
     */
    public static void startAgreementDialog(Context context, String title, String htmlStr, String content, String yesButton, final Runnable yesAction, String noButton, final Runnable noAction) {
        // Agreement dialog. It does nothing while the shared slot is showing and otherwise takes
        // the slot. The title, an HTML page in a WebView, and HTML text in a scrolling TextView
        // are each hidden when empty. Links open in WebViewActivity. A show event goes out ten
        // seconds later, and the button events go out only when the matching action is non-null.
        if (context == null) {
            return;
        }
        if (dialog != null && dialog.isShowing()){ return; }

        dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = dialog.getWindow();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        window.getAttributes().gravity = Gravity.CENTER;
        View view = LayoutInflater.from(context).inflate(R.layout.agreement_dialog_confirm, null, false);
        window.setContentView(view);

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (v.getId() == R.id.dialog_sure_but) {
                    if(yesAction!= null){
                        yesAction.run();
                        // Sure and cancel are told apart by rseat 2 and 1 and sent ten seconds
                        // after the tap through uploadData.
                        uploadData("&act=3030&s2=&s3=&page=home&rseat=2&block=license&cont=");
                    }
                }else {
                    if(noAction!= null){
                        noAction.run();
                        uploadData("&act=3030&s2=&s3=&page=home&rseat=1&block=license&cont=");
                    }
                }
            }
        };

        TextView titleTv = (TextView) view.findViewById(R.id.dialog_title_tv);
        WebView websiteWv = (WebView) view.findViewById(R.id.dialog_message_webview);
        TextView messageTv = (TextView) view.findViewById(R.id.dialog_message_tv);
        TextView sureBut = (TextView) view.findViewById(R.id.dialog_sure_but);
        TextView cancelBut = (TextView) view.findViewById(R.id.dialog_cancel_but);

        sureBut.setText(TextUtils.isEmpty(yesButton) ? "确定" : yesButton);
        sureBut.setOnClickListener(clickListener);
        cancelBut.setText(TextUtils.isEmpty(yesButton) ? "取消" : noButton);
        cancelBut.setOnClickListener(clickListener);

        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(htmlStr)) {
            websiteWv.setVisibility(View.GONE);
        } else {
            websiteWv.setVisibility(View.VISIBLE);
            WebSettings settings = websiteWv.getSettings();
            // JavaScript is enabled for the agreement HTML, which is loaded with an empty base
            // URL.
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            websiteWv.loadDataWithBaseURL("", htmlStr, "text/html", "utf-8", "");
            websiteWv.setWebViewClient(new WebViewClient(){
                // Every link is taken away from the WebView (returning true) and opened in
                // WebViewActivity instead. Taps within 300 ms of the last accepted one, in any of
                // the HTML dialogs, are ignored.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // 300ms内的重复点击忽略
                    long ts = System.currentTimeMillis();
                    if (ts - clkts < 300) { return true; }
                    clkts = ts;

                    WebViewActivity.startActivity(context, url,false,null,false,"content_manage");
                    return true;
                }
            });
        }

        if (TextUtils.isEmpty(content)) {
            messageTv.setVisibility(View.GONE);
        } else {
            // The text view scrolls itself, so long HTML text does not grow the dialog past the
            // screen.
            messageTv.setMovementMethod(ScrollingMovementMethod.getInstance());
            messageTv.setText(Html.fromHtml(content));
            messageTv.setVisibility(View.VISIBLE);
        }
        // Grey is applied before show so the dialog never appears in colour first.
        setTheme(context, dialog.getWindow().getDecorView());
        dialog.show();
        uploadData("&act=2011&s2=&s3=&page=home&rseat=1&block=license&cont=");
    }

    /**
     * Same as startAgreementDialog with the events tagged license2. A positive
     * webViewHeightFromDesignSimpleApplication fixes the WebView height through
     * RSScreenUtils.SCREEN_VALUE, with margins of 32, 32, 20 and 40 in the same units; zero or
     * less keeps the layout's size.
     */
    public static void startNewAgreementDialog(Context context,int webViewHeightFromDesignSimpleApplication, String title, String htmlStr , String content, String yesButton, final Runnable yesAction, String noButton, final Runnable noAction) {
        if (context == null) {
            return;
        }
        if (dialog != null && dialog.isShowing()){ return; }

        dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = dialog.getWindow();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        window.getAttributes().gravity = Gravity.CENTER;
        View view = LayoutInflater.from(context).inflate(R.layout.agreement_dialog_confirm, null, false);
        window.setContentView(view);

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (v.getId() == R.id.dialog_sure_but) {
                    if(yesAction!= null){
                        yesAction.run();
                        uploadData("&act=3030&s2=&s3=&page=home&rseat=2&block=license2&cont=");
                    }
                }else {
                    if(noAction!= null){
                        noAction.run();
                        uploadData("&act=3030&s2=&s3=&page=home&rseat=1&block=license2&cont=");
                    }
                }
            }
        };

        TextView titleTv = (TextView) view.findViewById(R.id.dialog_title_tv);
        WebView websiteWv = (WebView) view.findViewById(R.id.dialog_message_webview);
        if(webViewHeightFromDesignSimpleApplication > 0){
            // New LinearLayout params replace the WebView's own, so its parent in
            // agreement_dialog_confirm must be a LinearLayout.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    RSScreenUtils.SCREEN_VALUE(webViewHeightFromDesignSimpleApplication));
            params.leftMargin = RSScreenUtils.SCREEN_VALUE(32);
            params.rightMargin = RSScreenUtils.SCREEN_VALUE(32);
            params.topMargin = RSScreenUtils.SCREEN_VALUE(20);
            params.bottomMargin = RSScreenUtils.SCREEN_VALUE(40);
            websiteWv.setLayoutParams(params);
        }
        TextView messageTv = (TextView) view.findViewById(R.id.dialog_message_tv);
        TextView sureBut = (TextView) view.findViewById(R.id.dialog_sure_but);
        TextView cancelBut = (TextView) view.findViewById(R.id.dialog_cancel_but);

        sureBut.setText(TextUtils.isEmpty(yesButton) ? "确定" : yesButton);
        sureBut.setOnClickListener(clickListener);
        cancelBut.setText(TextUtils.isEmpty(yesButton) ? "取消" : noButton);
        cancelBut.setOnClickListener(clickListener);

        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(htmlStr)) {
            websiteWv.setVisibility(View.GONE);
        } else {
            websiteWv.setVisibility(View.VISIBLE);
            WebSettings settings = websiteWv.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            websiteWv.loadDataWithBaseURL("", htmlStr, "text/html", "utf-8", "");
            websiteWv.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    long ts = System.currentTimeMillis();
                    if (ts - clkts < 300) { return true; }
                    clkts = ts;

                    WebViewActivity.startActivity(context, url,false,null,false,"content_manage");
                    return true;
                }
            });
        }

        if (TextUtils.isEmpty(content)) {
            messageTv.setVisibility(View.GONE);
        } else {
            messageTv.setMovementMethod(ScrollingMovementMethod.getInstance());
            messageTv.setText(Html.fromHtml(content));
            messageTv.setVisibility(View.VISIBLE);
        }
        setTheme(context, dialog.getWindow().getDecorView());
        dialog.show();
        uploadData("&act=2011&s2=&s3=&page=home&rseat=1&block=license2&cont=");
    }

    /**
     * Sends a tracking event ten seconds later on the main thread's handler. The event goes out
     * even if the dialog closed meanwhile, and it is not tied to any dialog. Posting errors are
     * printed and the event is dropped.
     */
    public static void uploadData(String showDataPostString){
        try{
            Dispatcher.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RSDataPost.shared().addEvent(showDataPostString);
                }
            }, 10000);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 通用的文字提示
     */
    public static void basicMsgDialog(Context context, String title, String htmlStr, String content, String yesButton, final Runnable yesAction, final Runnable noAction) {
        // Single-button message with optional HTML, using the same WebView and text handling as
        // the agreement dialogs but no events and no grey. It does nothing while the shared slot
        // is showing. The close image runs noAction, and the sure button runs yesAction.
        if (context == null) {
            return;
        }
        if (dialog != null && dialog.isShowing()){ return; }

        dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = dialog.getWindow();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        window.getAttributes().gravity = Gravity.CENTER;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_basic_msg_tip, null, false);
        window.setContentView(view);

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (v.getId() == R.id.dialog_sure_but) {
                    if(yesAction!= null)
                        yesAction.run();
                }else {
                    if(noAction!= null)
                        noAction.run();
                }
            }
        };

        TextView titleTv = (TextView) view.findViewById(R.id.dialog_title_tv);
        WebView websiteWv = (WebView) view.findViewById(R.id.dialog_message_webview);
        TextView messageTv = (TextView) view.findViewById(R.id.dialog_message_tv);
        TextView sureBut = (TextView) view.findViewById(R.id.dialog_sure_but);
        ImageView closeImg = (ImageView) view.findViewById(R.id.dialog_close_img);

        sureBut.setText(TextUtils.isEmpty(yesButton) ? "确定" : yesButton);
        sureBut.setOnClickListener(clickListener);
        // The close image shares the listener, so it falls into the noAction branch.
        closeImg.setOnClickListener(clickListener);

        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(htmlStr)) {
            websiteWv.setVisibility(View.GONE);
        } else {
            websiteWv.setVisibility(View.VISIBLE);
            WebSettings settings = websiteWv.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            websiteWv.loadDataWithBaseURL("", htmlStr, "text/html", "utf-8", "");
            websiteWv.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    long ts = System.currentTimeMillis();
                    if (ts - clkts < 300) { return true; }
                    clkts = ts;

                    WebViewActivity.startActivity(context, url,false,null,false,"content_manage");
                    return true;
                }
            });
        }

        if (TextUtils.isEmpty(content)) {
            messageTv.setVisibility(View.GONE);
        } else {
            messageTv.setMovementMethod(ScrollingMovementMethod.getInstance());
            messageTv.setText(Html.fromHtml(content));
            messageTv.setVisibility(View.VISIBLE);
        }
        dialog.show();
    }


    //鼓励体系不感兴趣弹窗
    public static void negativeShowDialog(Context context){
        // Bottom sheet of feedback options in its own field; not cancelable. The four options
        // carry a listener with an empty body, so a tap does nothing.
        if(context==null){
            return;
        }
        if(NegativeDialog!=null&&NegativeDialog.isShowing()){
            return;
        }
        NegativeDialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = NegativeDialog.getWindow();
        NegativeDialog.setCancelable(false);
        NegativeDialog.setCanceledOnTouchOutside(false);
        // Anchored to the bottom of the screen instead of the center.
        window.getAttributes().gravity = Gravity.BOTTOM;
        View view = LayoutInflater.from(context).inflate(R.layout.app_dialog_negative, null, false);
        window.setContentView(view);

        TextView txt_no_like= (TextView) view.findViewById(R.id.txt_no_like);
        TextView txt_no_good = (TextView) view.findViewById(R.id.txt_no_good);
        TextView txt_no_interst= (TextView) view.findViewById(R.id.txt_no_interst);
        TextView txt_select= (TextView) view.findViewById(R.id.txt_select);


        // 点击暂不做处理
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        txt_no_good.setOnClickListener(clickListener);
        txt_no_interst.setOnClickListener(clickListener);
        txt_no_like.setOnClickListener(clickListener);
        txt_select.setOnClickListener(clickListener);
        NegativeDialog.show();

    }


    /**
     * 确认框,平铺点击,有一点属性差异
     */
    public static void confirmNew(Context context, String content, String yesButton, final Runnable yesAction, String noButton, final Runnable noAction) {
        // Two-button confirm with no separate message: the text goes into the title view. It does
        // nothing while the shared slot is showing.
        if (context == null) {
            return;
        }
        if (null != dialog && dialog.isShowing()) {
            return;
        }
        dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = dialog.getWindow();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        window.getAttributes().gravity = Gravity.CENTER;
        View view = LayoutInflater.from(context).inflate(R.layout.app_dialog_confirm2, null, false);
        window.setContentView(view);

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (v.getId() == R.id.dialog_sure_but) {
                    if (yesAction != null)
                        yesAction.run();
                } else {
                    if (noAction != null)
                        noAction.run();
                }
            }
        };

        TextView titleTv = (TextView) view.findViewById(R.id.dialog_title_tv);
        TextView sureBut = (TextView) view.findViewById(R.id.dialog_sure_but);
        TextView cancelBut = (TextView) view.findViewById(R.id.dialog_cancel_but);

        sureBut.setText(TextUtils.isEmpty(yesButton) ? "确定" : yesButton);
        sureBut.setOnClickListener(clickListener);
        cancelBut.setText(TextUtils.isEmpty(yesButton) ? "取消" : noButton);
        cancelBut.setOnClickListener(clickListener);

        titleTv.setText(content);

        dialog.show();
    }

    /**
     * 退出答题/红包环节弹窗
     */
    public static Dialog confirmExitAnswerArRedRain(Context context, String title, String content, String yesButton, final Runnable yesAction, String noButton, final Runnable noAction) {
        // Bold title by default.
        return confirmExitAnswerArRedRain(context,title,content,yesButton,yesAction,noButton,noAction,true);
    }

    /**
     * Confirm for leaving a quiz or red-packet round. While the shared slot is showing, that
     * dialog is returned unchanged and these arguments are ignored. isBold picks a bold or normal
     * title face.
     */
    public static Dialog confirmExitAnswerArRedRain(Context context, String title, String content, String yesButton, final Runnable yesAction, String noButton, final Runnable noAction, boolean isBold) {
        if (context == null) {
            return null;
        }
        if (null != dialog && dialog.isShowing()) {
            return dialog;
        }
        dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = dialog.getWindow();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        window.getAttributes().gravity = Gravity.CENTER;
        View view = LayoutInflater.from(context).inflate(R.layout.app_dialog_confirm_answer_or_red_rain, null, false);
        window.setContentView(view);

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (v.getId() == R.id.dialog_sure_but) {
                    if (yesAction != null)
                        yesAction.run();
                } else {
                    if (noAction != null)
                        noAction.run();
                }
            }
        };

        TextView titleTv = (TextView) view.findViewById(R.id.dialog_title_tv);
        if(isBold){
            titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else{
            titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        TextView messageTv = (TextView) view.findViewById(R.id.dialog_message_tv);
        TextView sureBut = (TextView) view.findViewById(R.id.dialog_sure_but);
        TextView cancelBut = (TextView) view.findViewById(R.id.dialog_cancel_but);

        sureBut.setText(TextUtils.isEmpty(yesButton) ? "确定" : yesButton);
        sureBut.setOnClickListener(clickListener);
        cancelBut.setText(TextUtils.isEmpty(yesButton) ? "取消" : noButton);
        cancelBut.setOnClickListener(clickListener);

        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }
        messageTv.setText(content);
        dialog.show();
        return dialog;
    }

    /**
     * 开通会员弹窗
     *
     * @param content        背景图地址
     * @param yesFirAction   背景图加载成功时的加入操作
     * @param yesSecAction   使用默认背景图时的加入操作
     * @param noAction       取消
     */
    public static void openMember(final Context context, String productId, final String content, final Runnable yesFirAction, final Runnable yesSecAction, final Runnable noAction) {
        // Member offer over a background picture, in the shared slot. context is used without a
        // null check. The join button runs yesFirAction when the remote picture loaded and
        // yesSecAction when the default picture is shown; the cancel button runs noAction either
        // way.
        if (null != dialog && dialog.isShowing()){ return; }
        dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = dialog.getWindow();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        window.getAttributes().gravity = Gravity.CENTER;
        View view = LayoutInflater.from(context).inflate(R.layout.app_dialog_open_member, null, false);
        window.setContentView(view);
        //挂载点击事件
        final View.OnClickListener listenerF = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (v.getId() == R.id.tv_join) {
                    if (yesFirAction != null) {
                        yesFirAction.run();
                    }
                } else if (noAction != null) {
                    noAction.run();
                }
            }
        };
        final View.OnClickListener listenerS = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (v.getId() == R.id.tv_join) {
                    if (yesSecAction != null) {
                        yesSecAction.run();
                    }
                } else if (noAction != null) {
                    noAction.run();
                }
            }
        };

        //布局，父布局整体
        FrameLayout.LayoutParams params_all = RSEngine.getFrame(0, 0, 616, 810, true);
        params_all.gravity = Gravity.CENTER;
        view.setLayoutParams(params_all);

        //背景图片
        final ImageView iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
        GlideUtils.loadImage(context, content, iv_bg);

        //加入按钮
        TextView tv_join = (TextView) view.findViewById(R.id.tv_join);
        // Text sizes are given in raw pixels scaled by RSScreenUtils.SCREEN_VALUE, so they follow
        // the same design grid as the frame.
        tv_join.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(28));
        //取消按钮
        TextView tv_canel = (TextView) view.findViewById(R.id.tv_canel);
        tv_canel.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));

        // No URL: the default picture and listenerS are set right away.
        if (StringUtils.isEmpty(content)) {
            //默认图
            iv_bg.setBackground(context.getResources().getDrawable(R.mipmap.ic_luck_draw_open_member_default));
            //点击事件
            tv_join.setOnClickListener(listenerS);
            tv_canel.setOnClickListener(listenerS);
        } else {
            // With a URL the buttons have no listener until Glide calls back, so taps before the
            // load ends do nothing; the placeholder shows meanwhile.
            Glide.with(context)
                    .asBitmap()
                    .load(content)
                    .placeholder(R.mipmap.ic_luck_draw_open_member_default)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            iv_bg.setImageBitmap(bitmap);
                            //点击事件
                            tv_join.setOnClickListener(listenerF);
                            tv_canel.setOnClickListener(listenerF);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // A failed load falls back to the default picture and listenerS, the
                            // same as an empty URL.
                            iv_bg.setBackground(context.getResources().getDrawable(R.mipmap.ic_luck_draw_open_member_default));
                            //点击事件
                            tv_join.setOnClickListener(listenerS);
                            tv_canel.setOnClickListener(listenerS);
                        }
                    });
        }

        dialog.show();
    }

    /**
     * 展示中奖用户
     */
    public static void winUserListDialog(Context context, List<String> dataList) {
        // List of winners in a scrolling vertical list, in the shared slot. It does nothing while
        // that slot is showing. Not cancelable: only the close icon ends it.
        if (context == null) {
            return;
        }
        if (null != dialog && dialog.isShowing()) {
            return;
        }
        dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = dialog.getWindow();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        window.getAttributes().gravity = Gravity.CENTER;
        View view = LayoutInflater.from(context).inflate(R.layout.app_dialog_win_member_list, null, false);
        window.setContentView(view);

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };

        //布局
        FrameLayout.LayoutParams params_all = RSEngine.getFrame(0, 0, 620, 836, true);
        params_all.gravity = Gravity.CENTER;
        view.setLayoutParams(params_all);

        ImageView iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
        FrameLayout.LayoutParams params_iv_bg = RSEngine.getFrame(0, 0, 606, 836, true);
        iv_bg.setLayoutParams(params_iv_bg);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_win_user_list);
        // 关闭
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(clickListener);
        FrameLayout.LayoutParams params_close = RSEngine.getFrame(560, 0, 60, 60, true);
        iv_close.setLayoutParams(params_close);


        //线性布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        //挂载适配器
        WinUserListAdapter winUserListAdapter = new WinUserListAdapter(context,dataList);
        recyclerView.setAdapter(winUserListAdapter);
        dialog.show();
    }

    /**
     * 登录后中新人弹窗
     */
    public static void showLoginNewUserAwardDialog(Context context, String pushImageUrl) {
        // New-user award picture in the shared slot; cancelable by back or an outside tap, and a
        // tap on the picture also closes it. GlideUtils.loadImage is given 0 in both of its
        // resource slots.
        if (context == null) {
            return;
        }
        if (null != dialog && dialog.isShowing()) {
            return;
        }
        dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = dialog.getWindow();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        window.getAttributes().gravity = Gravity.CENTER;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_login_new_user_award, null, false);
        window.setContentView(view);

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        final ImageView iv_new_user = (ImageView) view.findViewById(R.id.iv_new_user_award);
        iv_new_user.setOnClickListener(clickListener);
        GlideUtils.loadImage(context, pushImageUrl, iv_new_user, 0, 0);
        dialog.show();
    }

    /**
     * 专享签到
     */
    public static void exclusiveSignInDialog(Context context, List<ExclusiveSignInStatusEntity.SignStatus> dataList, final Runnable yesAction) {
        // Weekly sign-in grid in the shared slot. The sign-in button works only when today's entry
        // has status "1". Otherwise it reads 已签到，明天再来 and does nothing. The close icon just
        // dismisses.
        if (context == null) {
            return;
        }
        if (null != dialog && dialog.isShowing()) {
            return;
        }
        dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = dialog.getWindow();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        window.getAttributes().gravity = Gravity.CENTER;
        View view = LayoutInflater.from(context).inflate(R.layout.app_dialog_exclusive_sign_in, null, false);
        window.setContentView(view);

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };

        RecyclerView signInRv = (RecyclerView) view.findViewById(R.id.rv_exclusive_sign_in);
        TextView signInTv = (TextView) view.findViewById(R.id.tv_sign_in);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(clickListener);

        boolean isSignIn = false;
        if(!dataList.isEmpty()){
            // Today's entry is found by index from getWeekOfDate (0 for Sunday to 6 for Saturday),
            // so a non-empty list needs an entry at that index. Example: on a Saturday it reads
            // index 6, and a list of six entries throws.
            isSignIn = "1".equals(dataList.get(getWeekOfDate()).getSignStatus());
        }
        boolean finalIsSignIn = isSignIn;
        signInTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finalIsSignIn is fixed when the dialog is built, so the button stays as it was
                // even if the data changes while the dialog is open.
                if(yesAction != null && finalIsSignIn){
                    yesAction.run();
                }
            }
        });

        // An empty list shows the already-signed text and leaves the button inert.
        if(!dataList.isEmpty() && finalIsSignIn) {
            signInTv.setText("签到");
            signInTv.setBackgroundResource(R.drawable.shap_00c000_21);
        }else{
            signInTv.setText("已签到，明天再来");
            signInTv.setBackgroundResource(R.drawable.shap_6600c000_21);
        }

        // Four columns; seven days fill two rows of four and three.
        signInRv.setLayoutManager(new GridLayoutManager(context, 4));
        ExclusiveSignInAdapter exclusiveSignInAdapter = new ExclusiveSignInAdapter(context,dataList);
        signInRv.setAdapter(exclusiveSignInAdapter);

        dialog.show();
    }

    /**
     * Level rules box on a local dialog, shown and returned; the close button dismisses it. No
     * cancelable flags are set, so the Dialog defaults apply.
     */
    public static Dialog createExclusiveLevelDefinitionDialog(Context context, String rule){
        if (context == null) {
            return null;
        }
        Dialog levelDefinitionDialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = levelDefinitionDialog.getWindow();
        window.getAttributes().gravity = Gravity.CENTER;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_exclusive_level_definition, null);
        TextView tvContent = view.findViewById(R.id.tv_exclusive_level_definition_content);
        tvContent.setText(rule);
        view.findViewById(R.id.btn_close).setOnClickListener(v -> {
            levelDefinitionDialog.dismiss();
        });
        levelDefinitionDialog.setContentView(view);
        levelDefinitionDialog.show();

        return levelDefinitionDialog;
    }

    /**
     * Day of the week as a 0-based index: Calendar gives 1 for Sunday through 7 for Saturday, and
     * 1 is subtracted. Example: a Wednesday gives 4 - 1 = 3.
     */
    public static int getWeekOfDate(){
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if(w < 0){
            w = 7;
        }
        return w;
    }

    /**
     * Invitation to a topic or vote, in the shared slot. It does nothing while that slot is
     * showing. The close icon only dismisses, the close text dismisses and runs noAction, and the
     * join button dismisses and runs yesAction.
     */
    public static void voteTopicDialog(Context context, ExclusiveDetailsEntity.PopData popData, final Runnable yesAction, final Runnable noAction) {
        if (context == null) {
            return;
        }
        if (null != dialog && dialog.isShowing()) {
            return;
        }
        dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = dialog.getWindow();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        window.getAttributes().gravity = Gravity.CENTER;
        View view = LayoutInflater.from(context).inflate(R.layout.app_dialog_exclusive_vote_topic, null, false);
        window.setContentView(view);

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };

        TextView titleTv = (TextView) view.findViewById(R.id.tv_title);
        TextView contentTv = (TextView) view.findViewById(R.id.tv_content);
        TextView joinTv = (TextView) view.findViewById(R.id.tv_join);
        TextView closeTextTv = (TextView) view.findViewById(R.id.tv_close);

        ImageView closeIv = (ImageView) view.findViewById(R.id.iv_close);
        closeIv.setOnClickListener(clickListener);
        closeTextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(noAction != null){
                    noAction.run();
                }
            }
        });

        titleTv.setText(popData.title);
        contentTv.setText(popData.content);
        // type 1 labels the button 参与话题; every other type reads 参与投票.
        joinTv.setText(popData.type == 1 ? "参与话题" : "参与投票");
        joinTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(yesAction != null){
                    yesAction.run();
                }
            }
        });

        dialog.show();
    }

    /**
     * Save prompt in the shared slot; it does nothing while that slot is showing. Cancel
     * dismisses, but save only runs yesAction and leaves the dialog open, so the action is
     * expected to close it through the public dialog field if needed.
     */
    public static void pinchFaceSettingDialog(Context context, final Runnable yesAction) {
        if (context == null) {
            return;
        }
        if (null != dialog && dialog.isShowing()) {
            return;
        }
        dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = dialog.getWindow();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        window.getAttributes().gravity = Gravity.CENTER;
        View view = LayoutInflater.from(context).inflate(R.layout.app_dialog_pinch_face_set, null, false);
        window.setContentView(view);

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };

        TextView saveTv = (TextView) view.findViewById(R.id.tv_save);
        TextView cancelTv = (TextView) view.findViewById(R.id.tv_cancel);
        cancelTv.setOnClickListener(clickListener);
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(yesAction != null)
                    yesAction.run();
            }
        });


        dialog.show();
    }

    /**
     * Leave prompt that replaces any dialog in the shared slot instead of waiting for it. It sends
     * a show event, a cancel event with rseat 0, and a save event with rseat 1 only when yesAction
     * is non-null; save does not dismiss.
     */
    public static void pinchFaceLeaveDialog(Context context, final Runnable yesAction) {
        if (context == null) {
            return;
        }
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = dialog.getWindow();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        window.getAttributes().gravity = Gravity.CENTER;
        View view = LayoutInflater.from(context).inflate(R.layout.app_dialog_pinch_face_leave, null, false);
        window.setContentView(view);

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RSDataPost.shared().addEvent("&act=3030&page=nielian2&block=save&chid=&rseat=0&cont=");
                dialog.dismiss();
            }
        };

        TextView msgTv = (TextView) view.findViewById(R.id.tv_msg);
        TextView saveTv = (TextView) view.findViewById(R.id.tv_save);
        TextView cancelTv = (TextView) view.findViewById(R.id.tv_cancel);
        cancelTv.setOnClickListener(clickListener);
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(yesAction != null) {
                    RSDataPost.shared().addEvent("&act=3030&page=nielian2&block=save&chid=&rseat=1&cont=");
                    yesAction.run();
                }
            }
        });

        RSDataPost.shared().addEvent("&act=2011&page=nielian2&block=save&chid=&rseat=1&cont=");
        dialog.show();
    }

    /**
     * Update prompt with the caller's bitmap in a round image view. It replaces any dialog in the
     * shared slot. jumpUrl is only logged. The update button runs yesAction with an event and
     * leaves the dialog open; the close icon dismisses.
     */
    public static void pinchFaceUpdateDialog(Context context, Bitmap bitmap,String jumpUrl,  final Runnable yesAction) {
        if (context == null) {
            return;
        }
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = dialog.getWindow();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        window.getAttributes().gravity = Gravity.CENTER;
        View view = LayoutInflater.from(context).inflate(R.layout.app_dialog_pinch_face_update, null, false);
        window.setContentView(view);

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };

        CircleImageView headIv = (CircleImageView) view.findViewById(R.id.iv_pinch_face_head);
        Logcat.e("弹窗图片链接=",jumpUrl);
        headIv.setImageBitmap(bitmap);
        TextView updateTv = (TextView) view.findViewById(R.id.tv_update);
        ImageView closeIv = (ImageView) view.findViewById(R.id.iv_close);
        closeIv.setOnClickListener(clickListener);
        updateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(yesAction != null){
                    RSDataPost.shared().addEvent("&act=3030&page=nielian2&block=save2&chid=&rseat=1&cont=");
                    yesAction.run();
                }
            }
        });


        RSDataPost.shared().addEvent("&act=2011&page=nielian2&block=save2&chid=&rseat=1&cont=");
        dialog.show();
    }

    /**
     * Top-up prompt showing a bean count, in the shared slot; it does nothing while that slot is
     * showing. The count is shown as decimal text, so aidou 120 reads "120". Cancel sends an rseat
     * 0 event and dismisses. Save sends rseat 1, dismisses and runs yesAction, but only when
     * yesAction is non-null; otherwise save does nothing.
     */
    public static void pinchFaceBuyAidouDialog(Context context, int aidou,String msg, String title,  final Runnable yesAction) {
        if (context == null) {
            return;
        }
        if (null != dialog && dialog.isShowing()) {
            return;
        }
        dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = dialog.getWindow();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        window.getAttributes().gravity = Gravity.CENTER;
        View view = LayoutInflater.from(context).inflate(R.layout.app_dialog_pinch_face_mall, null, false);
        window.setContentView(view);

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RSDataPost.shared().addEvent("&act=3030&page=nielian2&block=quchongzhi&chid=&rseat=0&cont=");
                dialog.dismiss();
            }
        };

        TextView msgTv = (TextView) view.findViewById(R.id.tv_msg);
        msgTv.setText(msg);
        TextView aidouTv = (TextView) view.findViewById(R.id.tv_count);
        aidouTv.setText(aidou+"");
        TextView saveTv = (TextView) view.findViewById(R.id.tv_save);
        saveTv.setText(title);
        TextView cancelTv = (TextView) view.findViewById(R.id.tv_cancel);
        cancelTv.setOnClickListener(clickListener);
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(yesAction != null) {
                    RSDataPost.shared().addEvent("&act=3030&page=nielian2&block=quchongzhi&chid=&rseat=1&cont=");
                    dialog.dismiss();
                    yesAction.run();
                }
            }
        });


        RSDataPost.shared().addEvent("&act=2011&page=nielian2&block=quchongzhi&chid=&rseat=&cont=");
        dialog.show();
    }

    /**
     * Load-error prompt that replaces any dialog in the shared slot. Cancel sends an rseat 0 event
     * and dismisses. Retry sends rseat 1, dismisses and runs yesAction when one is given.
     */
    public static void pinchFaceLoadErrorDialog(Context context, final Runnable yesAction) {
        if (context == null) {
            return;
        }
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = dialog.getWindow();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        window.getAttributes().gravity = Gravity.CENTER;
        View view = LayoutInflater.from(context).inflate(R.layout.app_dialog_pinch_face_load_error, null, false);
        window.setContentView(view);

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RSDataPost.shared().addEvent("&act=3030&page=nielian2&block=error&chid=&rseat=0&cont=");
                dialog.dismiss();
            }
        };

        TextView saveTv = (TextView) view.findViewById(R.id.tv_save);
        TextView cancelTv = (TextView) view.findViewById(R.id.tv_cancel);
        cancelTv.setOnClickListener(clickListener);
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(yesAction != null) {
                    RSDataPost.shared().addEvent("&act=3030&page=nielian2&block=error&chid=&rseat=1&cont=");
                    dialog.dismiss();
                    yesAction.run();
                }
            }
        });

        RSDataPost.shared().addEvent("&act=2011&page=nielian2&block=error&chid=&rseat=&cont=");
        dialog.show();
    }

    /**
     * Bottom sheet for reporting a user, in the shared slot with the bottom style. While that slot
     * is showing, that dialog is returned instead. Cancelable by back or an outside tap, which
     * runs neither callback.
     */
    public static Dialog reportUser(Context context, String yesButton, final Runnable yesAction, String noButton, final Runnable noAction) {
        if (context == null) {
            return null;
        }
        if (null != dialog && dialog.isShowing()) {
            return dialog;
        }
        dialog = new Dialog(context, R.style.BottomDialogStyle);
        Window window = dialog.getWindow();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Full width, wrapped height at the bottom. The decor padding is cleared so the content
        // reaches both screen edges.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(params);
        View view = LayoutInflater.from(context).inflate(R.layout.app_dialog_report_user, null, false);
        window.setContentView(view);

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (v.getId() == R.id.dialog_sure_but) {
                    if (yesAction != null)
                        yesAction.run();
                } else {
                    if (noAction != null)
                        noAction.run();
                }
            }
        };

        TextView sureBut = (TextView) view.findViewById(R.id.dialog_sure_but);
        TextView cancelBut = (TextView) view.findViewById(R.id.dialog_cancel_but);

        sureBut.setText(TextUtils.isEmpty(yesButton) ? "确定" : yesButton);
        sureBut.setOnClickListener(clickListener);
        cancelBut.setText(TextUtils.isEmpty(yesButton) ? "取消" : noButton);
        cancelBut.setOnClickListener(clickListener);
        dialog.show();
        return dialog;
    }

    /**
     * 规则弹窗
     */
    public static Dialog rule(Context context, String title, String content, String yesButton) {
        // Rules text with one button (default 我知道了) and a close icon, both of which just dismiss.
        // While the shared slot is showing, that dialog is returned unchanged.
        if (context == null) {
            return null;
        }
        if (null != dialog && dialog.isShowing()) {
            return dialog;
        }
        dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = dialog.getWindow();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        window.getAttributes().gravity = Gravity.CENTER;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_rule_dialog, null, false);
        window.setContentView(view);

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };

        TextView titleTv = (TextView) view.findViewById(R.id.tv_title);
        TextView contentTv = (TextView) view.findViewById(R.id.tv_content);
        TextView sureTv = (TextView) view.findViewById(R.id.tv_sure);
        ImageView close_img = (ImageView) view.findViewById(R.id.ic_close);

        titleTv.setText(title);
        contentTv.setText(content);
        sureTv.setText(TextUtils.isEmpty(yesButton) ? "我知道了" : yesButton);
        sureTv.setOnClickListener(clickListener);
        close_img.setOnClickListener(clickListener);

        dialog.show();
        return dialog;
    }

    /**
     * 中奖弹窗
     */
    public static Dialog prizeDialog(Context context, String title, String content, String yesButton) {
        // Prize picture dialog: content is the image URL. A tap on the picture or the close icon
        // dismisses. While the shared slot is showing, that dialog is returned unchanged.
        if (context == null) {
            return null;
        }
        if (null != dialog && dialog.isShowing()) {
            return dialog;
        }
        dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = dialog.getWindow();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        window.getAttributes().gravity = Gravity.CENTER;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_prize_dialog, null, false);
        window.setContentView(view);

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };

        ImageView prize_img = (ImageView) view.findViewById(R.id.iv_prize);
        ImageView close_img = (ImageView) view.findViewById(R.id.ic_close);

        GlideUtils.loadImage(context, content, prize_img);
        prize_img.setOnClickListener(clickListener);
        close_img.setOnClickListener(clickListener);

        dialog.show();
        return dialog;
    }

    /**
     * Ad report dialog: lists the reasons in reportBean and, on confirm, sends a GET to the chosen
     * reason's action URL. On success it tells the listener which position was reported. It takes
     * the shared slot unless that slot is showing.
     */
    public static void dspReportDialog(Context context, SportAdEntity.ReportBean reportBean, int position, ADFeedBackDialog.IOnAdFeedBackListener iOnAdFeedBackListener) {
        if (context == null) {
            return;
        }

        if (null != dialog && dialog.isShowing()) {
            return ;
        }
        dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = dialog.getWindow();
        dialog.setCancelable(false);
        // Setting canceled-on-touch-outside to true also makes the dialog cancelable again, so
        // after this call both an outside tap and the back key close it despite the line above.
        dialog.setCanceledOnTouchOutside(true);
        window.getAttributes().gravity = Gravity.CENTER;


        View v = LayoutInflater.from(context).inflate(R.layout.app_dialog_dsp_report, null, false);
        window.setContentView(v);

        // The root is given a width of RSScreenUtils.SCREEN_VALUE(540) and wraps its height; the
        // params must be FrameLayout params for the window's content parent.
        FrameLayout.LayoutParams dialog_params = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(540),FrameLayout.LayoutParams.WRAP_CONTENT);
        dialog_params.gravity = Gravity.CENTER;
        v.setLayoutParams(dialog_params);

        ImageView closeImg = (ImageView) v.findViewById(R.id.iv_close);

        TextView txt_title = (TextView) v.findViewById(R.id.tv_title);
        txt_title.setText(reportBean.getTitle());

        RecyclerView rvDspReportList = (RecyclerView) v.findViewById(R.id.rv_dsp_report_list);
        TextView btn_confirm = (TextView) v.findViewById(R.id.btn_confirm);
        btn_confirm.setText(reportBean.getButton());

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rvDspReportList.setLayoutManager(linearLayoutManager1);
        DspReportListAdapter dspReportListAdapter = new DspReportListAdapter(context, reportBean.getReason());



        // Any row tap switches the confirm button to the shape_cor45_00c000 background and redraws
        // the list. The row's own selection is kept by the adapter and read back through
        // getSelectReport.
        dspReportListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                btn_confirm.setBackgroundResource(R.drawable.shape_cor45_00c000);
                dspReportListAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        btn_confirm.setOnClickListener(v1 -> {
            // -1 from getSelectReport means no reason picked yet, so confirm does nothing and the
            // dialog stays open.
            if (dspReportListAdapter != null && dspReportListAdapter.getSelectReport() != -1) {
                dialog.dismiss();
                // The request runs after the dialog has closed. A failure is ignored, so the user
                // sees no result and the listener is not called.
                HttpUtils.httpGet(reportBean.getReason().get(dspReportListAdapter.getSelectReport()).getAction(), null, new HttpUtils.RequestCallBack<SSBaseEntity>() {
                    @Override
                    public void onSuccess(SSBaseEntity entity) {
                        // position is the method's argument, the reported ad's place, not the row
                        // index from onItemClick.
                        iOnAdFeedBackListener.onFeedBackSuccess(position);
                    }

                    @Override
                    public void onFailure(String error) {

                    }

                    @Override
                    public Class getClassType() {
                        return SSBaseEntity.class;
                    }
                });

            }
        });

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        rvDspReportList.setAdapter(dspReportListAdapter);

        dialog.show();
    }

    /**
     *  屏蔽前二次确认
     */
    public static Dialog shieldConfirmDialog(Context context, String content, String yesButton, final Runnable yesAction, String noButton, final Runnable noAction) {
        // Confirm before blocking. Unlike the confirms that return the showing dialog, it returns
        // null while the shared slot is showing. It sends the same license-block events as
        // startAgreementDialog: one on show and one per button with a non-null action, each ten
        // seconds late.
        if (context == null) {
            return null;
        }

        if (dialog != null && dialog.isShowing()){ return null; }

        dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = dialog.getWindow();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        window.getAttributes().gravity = Gravity.CENTER;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_shield_confirm, null, false);
        window.setContentView(view);

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (v.getId() == R.id.dialog_sure_but) {
                    if(yesAction!= null){
                        yesAction.run();
                        uploadData("&act=3030&s2=&s3=&page=home&rseat=2&block=license&cont=");
                    }
                }else {
                    if(noAction!= null){
                        noAction.run();
                        uploadData("&act=3030&s2=&s3=&page=home&rseat=1&block=license&cont=");
                    }
                }
            }
        };

        TextView messageTv = (TextView) view.findViewById(R.id.dialog_message_tv);
        TextView sureBut = (TextView) view.findViewById(R.id.dialog_sure_but);
        TextView cancelBut = (TextView) view.findViewById(R.id.dialog_cancel_but);

        sureBut.setText(TextUtils.isEmpty(yesButton) ? "确定" : yesButton);
        sureBut.setOnClickListener(clickListener);
        cancelBut.setText(TextUtils.isEmpty(yesButton) ? "取消" : noButton);
        cancelBut.setOnClickListener(clickListener);

        // Empty content hides the message view, leaving only the buttons.
        if (TextUtils.isEmpty(content)) {
            messageTv.setVisibility(View.GONE);
        } else {
            messageTv.setText(content);
            messageTv.setVisibility(View.VISIBLE);
        }
        setTheme(context, dialog.getWindow().getDecorView());
        dialog.show();
        uploadData("&act=2011&s2=&s3=&page=home&rseat=1&block=license&cont=");
        return dialog;
    }

    /**
     * 确认框(快速打赏二次校验，单独封装对齐设计稿尺寸)
     */
    public static Dialog confirmQuickReward(Context context, String title, String content, String yesButton, final Runnable yesAction, String noButton, final Runnable noAction) {
        // Confirm for a quick reward with its own layout; otherwise the flow is the same as
        // confirm, except that while the shared slot is showing, that dialog is returned unchanged
        // rather than replaced.
        if (context == null) {
            return null;
        }
        if (null != dialog && dialog.isShowing()) {
            return dialog;
        }
        dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = dialog.getWindow();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        window.getAttributes().gravity = Gravity.CENTER;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_quick_reward, null, false);
        window.setContentView(view);

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (v.getId() == R.id.dialog_sure_but) {
                    if (yesAction != null)
                        yesAction.run();
                } else {
                    if (noAction != null)
                        noAction.run();
                }
            }
        };

        TextView titleTv = (TextView) view.findViewById(R.id.dialog_title_tv);
        TextView messageTv = (TextView) view.findViewById(R.id.dialog_message_tv);
        TextView sureBut = (TextView) view.findViewById(R.id.dialog_sure_but);
        TextView cancelBut = (TextView) view.findViewById(R.id.dialog_cancel_but);

        sureBut.setText(TextUtils.isEmpty(yesButton) ? "确定" : yesButton);
        sureBut.setOnClickListener(clickListener);
        cancelBut.setText(TextUtils.isEmpty(yesButton) ? "取消" : noButton);
        cancelBut.setOnClickListener(clickListener);

        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }
        messageTv.setText(content);
        dialog.show();
        return dialog;
    }
}
