/*
 * Inflates a Lottie animation layout into this frame and tints all of its layers with one color.
 * The color comes from the pe_os_column_color XML attribute when present and is white otherwise.
 * The tint is set once, during construction.
 */
package com.ixsatro.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import com.ixsatro.ui.lib.R;

public class PEPlayerOscilloscopeView extends FrameLayout {

    /**
     * Default tint, kept when the view is built from code or the attribute is absent.
     */
    private int mLineColor = Color.WHITE;

    public PEPlayerOscilloscopeView(@NonNull Context context) {
        this(context, null);
    }

    public PEPlayerOscilloscopeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PEPlayerOscilloscopeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PEPlayerOscilloscopeView);
            // getColor returns the current value, white, when the attribute is unset.
            mLineColor = typedArray.getColor(R.styleable.PEPlayerOscilloscopeView_pe_os_column_color, mLineColor);
            typedArray.recycle();
        }
        // Must run before findViewById below, because inflate attaches the layout's views as
        // children of this frame; without it anim_view would not be found.
        inflate(getContext(), com.ixsatro.ui.lib.R.layout.pe_view_player_oscilloscope, this);
        LottieAnimationView animationView = findViewById(R.id.anim_view);
        // Tint every layer of the animation with the line color
        SimpleColorFilter filter = new SimpleColorFilter(mLineColor);
        // The "**" wildcard matches key paths at any depth.
        KeyPath keyPath = new KeyPath("**");
        // The callback returns the same fixed filter for every frame.
        LottieValueCallback<ColorFilter> callback = new LottieValueCallback<>(filter);
        animationView.addValueCallback(keyPath, LottieProperty.COLOR_FILTER, callback);

    }
}
