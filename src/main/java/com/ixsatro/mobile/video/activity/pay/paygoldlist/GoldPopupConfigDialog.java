/*
 * Shows a full-screen, cancelable explanation dialog for a gold popup config. The show method
 * first resolves a live Activity from the given context. It then inflates the layout, stretches
 * the window, binds the text, the gradient mask and the click handlers in bindViews, and only then
 * calls show. It does nothing when no usable Activity exists or the config is null.
 */
package com.ixsatro.mobile.video.activity.pay.paygoldlist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.ixsatro.mobile.common.entity.GoldListEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.ui.widget.PETextView;

/**
 * 金币列表说明弹窗。
 */
public class GoldPopupConfigDialog {

    /**
     * Callers may pass any Context, such as an adapter's context. A wrapped Activity is found by
     * unwrapping, and a context with no Activity in its chain yields no dialog.
     */
    public static void show(Context context, GoldListEntity.RetDataBean.PopupConfigBean config) {
        Activity activity = scanActivity(context);
        if (!isActivityValid(activity) || config == null) {
            return;
        }

        Dialog dialog = new Dialog(activity, R.style.GoldPopupConfigDialogStyle);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_gold_popup_config);
        // Stretching the window to match its parent lets the overlay view fill the screen, so a
        // tap anywhere outside the card reaches the overlay's dismiss listener.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        bindViews(dialog, config);
        dialog.show();
    }

    private static void bindViews(Dialog dialog, GoldListEntity.RetDataBean.PopupConfigBean config) {
        PETextView tvTitle = dialog.findViewById(R.id.gold_popup_title);
        if (tvTitle != null) {
            // TextUtils.isEmpty also treats null as empty, so a missing title or content shows
            // blank text instead of passing null to the view.
            tvTitle.setText(TextUtils.isEmpty(config.getTitle()) ? "" : config.getTitle());
        }

        PETextView tvContent = dialog.findViewById(R.id.gold_popup_content);
        if (tvContent != null) {
            String content = TextUtils.isEmpty(config.getContent()) ? "" : config.getContent();
            tvContent.setText(content);
        }

        View contentMask = dialog.findViewById(R.id.gold_popup_content_mask);
        if (contentMask != null) {
            contentMask.setBackground(buildContentMask(dialog.getContext()));
        }

        View overlay = dialog.findViewById(R.id.gold_popup_overlay);
        if (overlay != null) {
            overlay.setOnClickListener(v -> dialog.dismiss());
        }

        View card = dialog.findViewById(R.id.gold_popup_card);
        if (card != null) {
            card.setOnClickListener(v -> {
                // 消费卡片自身的点击，避免点击卡片时关闭弹窗。
            });
        }

        View btnKnow = dialog.findViewById(R.id.gold_popup_know);
        if (btnKnow != null) {
            btnKnow.setOnClickListener(v -> dialog.dismiss());
        }
    }

    private static GradientDrawable buildContentMask(Context context) {
        // The mask fades from fully transparent at the top to the second color at the bottom. Only
        // the first color's alpha is overridden.
        int transparent = ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.pec010000), 0);
        int opaque = ContextCompat.getColor(context, R.color.pec340700);
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{transparent, opaque});
    }

    private static Activity scanActivity(Context context) {
        // Walks base contexts until an Activity appears. A chain that ends in a context that is
        // not a ContextWrapper returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static boolean isActivityValid(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        // Activity.isDestroyed exists only from API 17, so older devices are judged by isFinishing
        // alone.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
    }
}
