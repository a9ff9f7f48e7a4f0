package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.CustomListener;
import com.contrarywind.view.WheelView;

/**
 * Stand-in for the picker library's base picker, an outside library that no registry serves: the
 * caller's layout is shown in a dialog, and the wheels go into its view with id "timepicker" or
 * "optionspicker" (else at its end).
 */
public abstract class BasePickerView {

    protected final Context context;
    private final FrameLayout dialogContainer;
    private final Dialog dialog;
    protected final LinearLayout wheelsLayout;

    protected BasePickerView(Context context, int layoutRes, CustomListener customListener, String wheelsId) {
        this.context = context;
        dialogContainer = new FrameLayout(context);
        View content = layoutRes == 0 ? new LinearLayout(context)
                : LayoutInflater.from(context).inflate(layoutRes, dialogContainer, false);
        dialogContainer.addView(content);
        wheelsLayout = new LinearLayout(context);
        wheelsLayout.setOrientation(LinearLayout.HORIZONTAL);
        int id = context.getResources().getIdentifier(wheelsId, "id", context.getPackageName());
        View holder = id == 0 ? null : content.findViewById(id);
        ViewGroup parent = holder instanceof ViewGroup ? (ViewGroup) holder : content instanceof ViewGroup ? (ViewGroup) content : null;
        if (parent != null) {
            parent.addView(wheelsLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (customListener != null) {
            customListener.customLayout(content);
        }
        dialog = new Dialog(context);
        dialog.setContentView(dialogContainer);
    }

    protected WheelView addWheel() {
        WheelView wheel = new WheelView(context);
        wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return dialogContainer;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public abstract void returnData();
}
