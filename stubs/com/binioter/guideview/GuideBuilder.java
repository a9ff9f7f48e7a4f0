package com.binioter.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the guide-view library's builder (com.binioter:guideview, not served here): collects
 * the target view, the dimming, the padding of the highlight, the components and the listeners,
 * and makes a {@link Guide} from them.
 */
public class GuideBuilder {

    /** Told when the guide shows and when it goes. */
    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    /** Told when the user taps the guide's skip mark. */
    public interface OnTikClickListener {
        void onTikClick();
    }

    View targetView;
    int alpha = 150;
    int paddingLeft, paddingTop, paddingRight, paddingBottom;
    final List<Component> components = new ArrayList<>();
    OnVisibilityChangedListener visibilityListener;
    OnTikClickListener tikListener;

    public GuideBuilder setTargetView(View view) {
        targetView = view;
        return this;
    }

    /** Dimming of the rest of the screen, 0 (none) to 255 (black). */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    public GuideBuilder setHighTargetPaddingLeft(int padding) {
        paddingLeft = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingRight(int padding) {
        paddingRight = padding;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        visibilityListener = listener;
        return this;
    }

    public GuideBuilder setOnTickClickListener(OnTikClickListener listener) {
        tikListener = listener;
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }
}
