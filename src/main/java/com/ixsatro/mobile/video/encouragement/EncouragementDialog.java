/*
 * Bottom-anchored, full-width dialog with no dimming and a transparent window. Its content is a
 * single FrameLayout that hosts an EncouragementComponent. Callers attach the component with
 * addEncouragementComponent. A tap on the container tells the component it has finished and
 * dismisses the dialog.
 */
package com.ixsatro.mobile.video.encouragement;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.encouragement.component.EncouragementComponent;

public class EncouragementDialog extends Dialog {

    /**
     * Field initializers run after the Dialog constructor, so getContext() already returns the
     * themed context here.
     */
    private FrameLayout mFlEncouragementContainerPor = new FrameLayout(getContext());

    private EncouragementComponent mEncouragementComponent;

    public EncouragementDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
        mFlEncouragementContainerPor.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mFlEncouragementContainerPor.setBackgroundResource(R.drawable.bg_encouragement_dialog);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only taps on the container call exeOnEncouragementFinished; touches outside the dialog
        // cancel it through setCanceledOnTouchOutside without that call.
        mFlEncouragementContainerPor.setOnClickListener( v -> {
            mEncouragementComponent.exeOnEncouragementFinished();
            dismiss();
        });

        setContentView(mFlEncouragementContainerPor);
        setDialogAttributes();
    }

    /**
     * The component is stored even when null. A view may have only one parent, and addView throws
     * IllegalStateException otherwise, so it is first removed from its current parent. Calling
     * this twice adds a second child without removing the first.
     */
    public void addEncouragementComponent(EncouragementComponent component) {
        mEncouragementComponent = component;
        final FrameLayout flEncouragementContainer = getFlEncouragementContainerPor();
        if (component != null) {
            if (component.getParent() instanceof ViewGroup) {
                ((ViewGroup) component.getParent()).removeView(component);
            }
            flEncouragementContainer.addView(component);
        }
    }

    public FrameLayout getFlEncouragementContainerPor() {
        return mFlEncouragementContainerPor;
    }

    /**
     * 设置Dialog属性
     */
    private void setDialogAttributes() {
        // Runs after setContentView in onCreate, so the window already exists when its attributes
        // are changed.
        Window window = getWindow();
        if (window != null) {
            // 底部对齐，全宽
            window.setGravity(Gravity.BOTTOM);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // dimAmount 0 leaves the content behind the dialog undimmed.
            lp.dimAmount = 0f; // 去除黑色遮罩层
            window.setAttributes(lp);

            // 设置背景透明
            window.setBackgroundDrawableResource(android.R.color.transparent);

            // 去除 Dialog 的背景
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        // 允许触摸外部关闭
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }


    /**
     * Only calls the superclass.
     */
    @Override
    public void show() {
        super.show();
    }
}
