/*
 * Builds a vertical error placeholder in code: an image, a main message, a secondary message and
 * an optional retry button. The content comes from XML attributes and can later be changed through
 * setErrorMsg and setShowButton. A tap on the button is forwarded to an IErrorViewListener if one
 * has been set.
 */
package com.ixsatro.mobile.video.searchmodule.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.searchmodule.presenter.IErrorViewListener;

/**
 * 搜索错误页面
 */
public class SearchErrorView extends LinearLayout {

    /**
     * Set through the overloaded setOnClickListener; when it is null, a tap on the button does
     * nothing.
     */
    IErrorViewListener iErrorViewListener;

    private String errorMsg, errorMsg2,errorButtonMsg;
    private int srcResId;
    private boolean showButton;
    private TextView txtMsg;
    TextView errorbutton;
    public SearchErrorView(Context context) {
        this(context,null);
    }

    public SearchErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Missing attributes leave the messages null, the image resource 0 and the button hidden.
     */
    public SearchErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        // 按 R.styleable.SearchErrorView 中的下标读取属性
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.SearchErrorView);
        // The index order inside R.styleable.SearchErrorView decides which attribute each read
        // returns, so reordering the styleable declaration changes these mappings.
        errorMsg = a.getString(3);
        errorMsg2 = a.getString(4);
        srcResId = a.getResourceId(2, 0);
        errorButtonMsg = a.getString(1);
        showButton = a.getBoolean(0, false);

        // With srcResId 0 the image view is added but has no picture.
        ImageView imageView = new ImageView(context);
        LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageParams.gravity = Gravity.CENTER;
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(srcResId);
        addView(imageView, imageParams);

        txtMsg = new TextView(context);
        LayoutParams txtMsgParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        txtMsgParams.gravity = Gravity.CENTER;
        txtMsg.setTextSize(14);
        txtMsg.setText(errorMsg);
        txtMsg.setTextColor(Color.parseColor("#666666"));
        addView(txtMsg, txtMsgParams);

        TextView txtMsg2 = new TextView(context);
        LayoutParams txtMsg2Params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        txtMsg2Params.topMargin = RSScreenUtils.SCREEN_VALUE(8);
        txtMsg2Params.gravity = Gravity.CENTER;
        txtMsg2.setTextSize(12);
        txtMsg2.setTextColor(Color.parseColor("#999999"));
        txtMsg2.setText(errorMsg2);
        addView(txtMsg2, txtMsg2Params);

        // Its width, height and top margin go through RSScreenUtils.SCREEN_VALUE, while the text
        // size is plain sp.
        errorbutton = new TextView(context);
        errorbutton.setGravity(Gravity.CENTER);
        LayoutParams errorbuttonParams = new LayoutParams(RSScreenUtils.SCREEN_VALUE(194), RSScreenUtils.SCREEN_VALUE(56));
        errorbuttonParams.topMargin = RSScreenUtils.SCREEN_VALUE(20);
        errorbuttonParams.gravity = Gravity.CENTER;
        errorbutton.setTextSize(12);
        errorbutton.setText(errorButtonMsg);
        errorbutton.setTextColor(Color.parseColor("#00C000"));
        errorbutton.setBackground(context.getResources().getDrawable(R.drawable.shap_00c000_14));
        addView(errorbutton, errorbuttonParams);
        errorbutton.setVisibility(showButton ? View.VISIBLE : View.GONE);
        // Recycled only after the last attribute value is used.
        a.recycle();


        errorbutton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iErrorViewListener != null){
                    iErrorViewListener.refreshClick();
                }
            }
        });

    }

    /**
     * This overloads View.setOnClickListener with a different parameter type, so it only stores
     * the retry listener and does not change this layout's own click handling.
     */
    public void setOnClickListener(IErrorViewListener iErrorViewListener) {
        this.iErrorViewListener = iErrorViewListener;
    }

    public void setShowButton(boolean showButton) {
        if (errorbutton != null){
            errorbutton.setVisibility(showButton ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Changes only the main message; the secondary message keeps its XML value.
     */
    public void setErrorMsg(String errorMsg){
        if (txtMsg != null){
            txtMsg.setText(errorMsg);
        }
    }

}
