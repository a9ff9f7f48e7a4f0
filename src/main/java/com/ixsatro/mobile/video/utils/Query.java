package com.ixsatro.mobile.video.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Chained view helper of the player controllers: id() picks a view under the root, the setters
 * then act on it and do nothing when it is missing (or, for image and text, of another type).
 */
public class Query {
    private final View root;
    private View view;

    public Query(View root) {
        this.root = root;
    }

    /**
     * Replaces the current view; an id not found leaves it null, so later setters do nothing.
     */
    public Query id(int id) {
        view = root.findViewById(id);
        return this;
    }

    /** The view picked by the last id(), or null. */
    public View getView() {
        return view;
    }

    public Query image(int resId) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        }
        return this;
    }

    public Query backgroud(int resId) {
        if (view != null) {
            view.setBackgroundResource(resId);
        }
        return this;
    }

    public Query text(CharSequence text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }

    public Query visible() {
        return visibility(View.VISIBLE);
    }

    public Query gone() {
        return visibility(View.GONE);
    }

    public Query invisible() {
        return visibility(View.INVISIBLE);
    }

    public Query visibility(int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }

    /**
     * Checks only this view's own flag, not its parents'; false when no view was found.
     */
    public boolean isVisibility() {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public Query clicked(View.OnClickListener handler) {
        if (view != null) {
            view.setOnClickListener(handler);
        }
        return this;
    }

    public Query clickAble(boolean clickable) {
        if (view != null) {
            view.setClickable(clickable);
        }
        return this;
    }

    /** Sets the height; positive values are taken as dp when dip is true. */
    public void height(int n, boolean dip) {
        if (view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = n > 0 && dip ? ScreenUtils.dip2px(root.getContext(), n) : n;
            view.setLayoutParams(lp);
        }
    }
}
