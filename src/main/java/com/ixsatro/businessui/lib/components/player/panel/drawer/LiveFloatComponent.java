/*
 * Hosts floating panels over the live player as children of a FrameLayout, each tagged with its
 * LiveFloatViewType under a view tag key. Adding a typed panel first removes children whose type
 * conflicts with it. The hide methods remove children by type, then hide the container once none
 * remain. Every visibility change, including those from show, hide and hideFloat, passes through
 * the overridden setVisibility and is reported to the listener.
 */
package com.ixsatro.businessui.lib.components.player.panel.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixsatro.businessui.lib.R;

public class LiveFloatComponent extends FrameLayout {

    public LiveFloatComponent(Context context) {
        super(context);
    }

    public LiveFloatComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveFloatComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private LiveFloatComponentListener listener;

    public void setListener(LiveFloatComponentListener listener) {
        this.listener = listener;
    }

    public void showFloat(View view) {
        // Replaces all children with an untagged view; lookups for a non-null type will not match
        // it, but a later typed showFloat with a non-H5 type removes it.
        removeAllViews();
        this.setVisibility(VISIBLE);
        this.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showFloat(View view, LiveFloatViewType type) {
        if(view == null) {
            return;
        }

        // A view still attached elsewhere is detached first, since addView refuses a child that
        // already has a parent.
        ViewGroup viewParent = (ViewGroup) view.getParent();
        if(viewParent != null) {
            viewParent.removeView(view);
        }

        this.removeMutexType(type);

        view.setTag(R.id.pe_view_tag_live_float_type, type);

        this.setVisibility(VISIBLE);
        this.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void removeMutexType(LiveFloatViewType type) {
        // With a null type every child is cleared; the tag stored afterwards is then null, so the
        // new view counts as non-H5 in later calls.
        if(type == null) {
            this.removeAllViews();
            return;
        }

        int count = this.getChildCount();
        if(count <= 0) {
            return;
        }

        // H5 panels and the rest form two groups: adding H5 removes existing H5 children, and
        // adding any other type removes every non-H5 child, untagged ones included. For example,
        // children [H5, EMOJI] plus FEEDBACK leave [H5, FEEDBACK].
        boolean isH5Flag = type == LiveFloatViewType.H5 ? true : false;
        for (int i = 0; i < count; i++) {
            View v = this.getChildAt(i);
            if(v == null) {
                continue;
            }

            Object tag = v.getTag(R.id.pe_view_tag_live_float_type);
            boolean vIsH5 = tag == LiveFloatViewType.H5;
            if(isH5Flag != vIsH5) {
                continue;
            }

            this.removeView(v);
            // Removal shifts later children down by one, so the index and the bound step back to
            // visit the child that moved into this slot.
            i--;
            count--;
        }
    }

    public boolean isShowH5() {
        if(!isShow()) {
            return false;
        }
        return this.isHasH5();
    }

    public boolean isShow(LiveFloatViewType type) {
        if(!isShow()) {
            return false;
        }

        return this.isHasType(type);
    }

    private boolean isHasType(LiveFloatViewType type) {
        int count = this.getChildCount();
        if(count <= 0) {
            return false;
        }

        for (int i = 0; i < count; i++) {
            View v = this.getChildAt(i);
            if(v == null) {
                continue;
            }
            Object tag = v.getTag(R.id.pe_view_tag_live_float_type);
            if(tag == type) {
                return true;
            }
        }

        return false;
    }

    public boolean isHasH5() {
        return this.isHasType(LiveFloatViewType.H5);
    }

    /**
     * 1.隐藏非H5浮层
     * 2.若隐藏所有child， 则隐藏自己
     */
    public void hideOtherFloat() {
        // Keeps only H5 panels, and hides the container if none are left or it was already empty.
        int count = this.getChildCount();
        if(count <= 0) {
            this.hide();
            return;
        }

        for (int i = 0; i < count; i++) {
            View v = this.getChildAt(i);
            if(v == null) {
                continue;
            }
            Object tag = v.getTag(R.id.pe_view_tag_live_float_type);
            if(tag == LiveFloatViewType.H5) {
                continue;
            }
            this.removeView(v);
            count--;
            i--;
        }

        if(count <= 0) {
            this.hide();
        }
    }

    /**
     * Removes every child whose tag is this exact type; identity comparison is sound here because
     * the tags are enum constants.
     */
    public void hideFloat(LiveFloatViewType type) {
        int count = this.getChildCount();
        if(count <= 0) {
            this.hide();
            return;
        }

        for (int i = 0; i < count; i++) {
            View v = this.getChildAt(i);
            if(v == null) {
                continue;
            }
            Object tag = v.getTag(R.id.pe_view_tag_live_float_type);
            if(tag == type) {
                this.removeView(v);
                count--;
                i--;
            }
        }

        if(count <= 0) {
            this.hide();
        }
    }

    public void hideH5Float() {
        int count = this.getChildCount();
        if(count <= 0) {
            this.hide();
            return;
        }

        for (int i = 0; i < count; i++) {
            View v = this.getChildAt(i);
            if(v == null) {
                continue;
            }
            Object tag = v.getTag(R.id.pe_view_tag_live_float_type);
            if(tag == LiveFloatViewType.H5) {
                this.removeView(v);
                count--;
                i--;
            }
        }

        if(count <= 0) {
            this.hide();
        }
    }

    /**
     * Removes only the most recently added child; with one child or none it falls through to
     * hideFloat, which also hides the container.
     */
    public void hideTop() {
        int count = this.getChildCount();
        if(count <= 1) {
            this.hideFloat();
            return;
        }

        View v = this.getChildAt(count - 1);
        if(v != null) {
            this.removeView(v);
        }
    }

    public void hideFloat() {
        // The container is hidden first. Children implementing IDrawerPage are then told to
        // dismiss, last-added first, and only after that are all children removed.
        this.setVisibility(GONE);
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != null && child instanceof LivePlayerDrawerComponent.IDrawerPage) {
                ((LivePlayerDrawerComponent.IDrawerPage) child).dismiss();
            }
        }

        if(getChildCount() > 0) {
            this.removeAllViews();
        }
    }

    public boolean isShow() {
        // INVISIBLE still counts as shown, so isShowH5 and isShow(type) stay true while the
        // container is only invisible.
        return this.getVisibility() == VISIBLE || this.getVisibility() == INVISIBLE;
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (listener != null) {
            listener.onLiveFloatComponentVisibilityChange(visibility);
        }
    }

    public enum LiveFloatViewType {
        H5,
        // 吐槽
        FEEDBACK,
        LIWU,
        // 表情
        EMOJI,
        // 同步赛程
        SAME_TERM,
        // 标签内容
        TAB_CONTENT,
        // 加油圈
        ENCOURAGEMENT,
    }

    public interface LiveFloatComponentListener {
        void onLiveFloatComponentVisibilityChange(int visibility);
    }
}
