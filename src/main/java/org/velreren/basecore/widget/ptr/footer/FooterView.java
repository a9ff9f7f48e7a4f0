/*
 * A pull-to-refresh footer that shows a spinning loading view while a load is under way. The
 * constructor sets a 53dp default height and builds the spinner, then calls initView, which sizes
 * the footer and adds the spinner, hidden and vertically centred. onPrepare shows the spinner, and
 * onReset and onComplete hide it again. onInit gives the PtrIndicator the pull distance that
 * triggers a load: the footer height when enabled, zero when disabled. setEnabled collapses the
 * footer to zero height when disabled and lets it wrap its content when enabled.
 */
package org.velreren.basecore.widget.ptr.footer;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.velreren.baselib.utils.ui.UIUtils;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.ExceptionUtils;
import org.velreren.basecore.widget.SpinLoadingView;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;
import org.velreren.basecore.widget.ptr.internal.PtrIndicator;
import org.velreren.basecore.widget.ptr.internal.SimplePtrUICallbackView;

public class FooterView extends SimplePtrUICallbackView {
    private static final String TAG = "FooterView";

    /**
     * default footer height, in px
     */
    protected int mHeight;

    protected final SpinLoadingView mLoadingView;

    public FooterView(Context context) {
        this(context, null);
    }

    public FooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FooterView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHeight = UIUtils.dip2px(context, 53);
        // Must be created before initView, which configures and adds it. Because initView runs
        // inside this constructor, a subclass override runs before that subclass's own field
        // initializers.
        mLoadingView = new SpinLoadingView(context, attrs, defStyleAttr);
        initView(context);
    }

    protected void initView(final Context context) {
        setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                getFooterHeight());
        setLayoutParams(lp);

        // Stays 1 if the resource lookup below throws.
        int loadingId = 1;
        // From API 17, generateViewId gives a unique id. Older versions look up a declared id
        // resource by name instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            loadingId = View.generateViewId();
        } else {
            try {
                loadingId = context.getResources().
                        getIdentifier("pull_to_refresh_footer_loading", "id",
                                context.getPackageName());
            } catch (Resources.NotFoundException e) {
                String msg = "GetIdError: " + e.getLocalizedMessage();
                if (DebugLog.isDebug()){
                    ExceptionUtils.printStackTrace(e);
                }
                DebugLog.e(TAG, msg);
            }
        }
        mLoadingView.setAutoPlay(true);
        mLoadingView.setRepeatCount(-1);
        // Hidden until onPrepare shows it.
        mLoadingView.setVisibility(GONE);
        mLoadingView.setId(loadingId);

        // 40dp tall and as wide as its content, centred vertically in this RelativeLayout-based
        // view.
        RelativeLayout.LayoutParams verLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                UIUtils.dip2px(context, 40));
        verLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        addView(mLoadingView, verLp);
    }


    @Override
    public void setEnabled(boolean b) {
        // Skips the layout pass when the state does not change.
        if (isEnabled() == b) {
            return;
        }

        super.setEnabled(b);

        // initView has already set these params. Disabling gives height 0, which collapses the
        // footer; enabling restores WRAP_CONTENT, not mHeight.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = b ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        requestLayout();
    }

    @Override
    public void onInit(PtrAbstractLayout frame, PtrIndicator mPtrIndicator) {
        super.onInit(frame, mPtrIndicator);
        // Uses getFooterHeight, so a subclass override changes the load distance too; a disabled
        // footer gets 0.
        mPtrIndicator.setOffsetToLoad(isEnabled() ? getFooterHeight() : 0);
    }

    @Override
    public void onReset() {
        mLoadingView.setVisibility(GONE);
    }

    @Override
    public void onPrepare() {
        mLoadingView.setVisibility(VISIBLE);
    }

    @Override
    public void onComplete(String title) {
        mLoadingView.setVisibility(GONE);
    }

    /**
     * Forwards the colour to the spinner only.
     */
    public void setAnimColor(int color) {
        mLoadingView.setLoadingColor(color);
    }

    /**
     * initView also reads this for the footer's own height, so overriding it resizes the footer as
     * well.
     */
    public int getFooterHeight() {
        return mHeight;
    }
}
