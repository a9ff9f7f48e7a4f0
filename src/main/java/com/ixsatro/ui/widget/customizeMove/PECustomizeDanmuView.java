/*
 * Hosts danmu views in four lanes (top, center, bottom and overlay), fed from a
 * PECustomizeDanmuTasks queue. The queue calls createNextAnim to build a child view for each lane
 * head and playNextAnim to start lane heads. An entity whose width is still 0 waits until
 * playNextAnimAfterLoader is called with it. Each lane has a canPlay flag that startAnim clears
 * and the child callbacks set again: a scrolling danmu (template 0) frees its lane once fully
 * entered, and an overlay (template 1) frees its lane once it exits. Children are found, started
 * and removed by matching their tag against the entity rid.
 */
package com.ixsatro.ui.widget.customizeMove;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.ui.lib.R;

import java.util.HashSet;
import java.util.Set;

public class PECustomizeDanmuView extends FrameLayout implements PECustomizeDanmuTasks.OnPlayNextAnimListener, PEDanmuStateListener, PEOnDanmuClickListener {
    /**
     * Shared queue with one head per lane. The peek methods read a head without changing it, and
     * the matching get...FirstTask is called once that head has been handled here.
     */
    private PECustomizeDanmuTasks mAnimTasks;
    /**
     * Optional listener, passed to each child before setData; it also receives danmu clicks from
     * this view.
     */
    private PEDanmuImageLoadListener danmuImageLoadListener;
    //所有弹幕的id
    private Set<String> ridSet = new HashSet<>();

    /**
     * True while the top lane is free. startAnim clears it when a top view starts, and
     * onDanmuEdgeCompleteEntered sets it again for a template 0 entity with loop 1. The center and
     * bottom flags follow the same rule with loop 2 and loop 3.
     */
    private boolean canPlayTopNext = true;
    private boolean canPlayCenterNext = true;
    private boolean canPlayBottomNext = true;
    /**
     * Cleared by startAnim with index 3 or by createNextAnim. It is set again only when a template
     * 1 danmu exits or is closed, or by clearAll.
     */
    private boolean canPlayOverlayNext = true;

    public PECustomizeDanmuView(Context context) {
        this(context, null);
    }

    public PECustomizeDanmuView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PECustomizeDanmuView(Context context, AttributeSet attributeSet, int defAttr) {
        super(context, attributeSet, defAttr);
        init();
    }

    public void setDanmuImageLoadListener(PEDanmuImageLoadListener danmuImageLoadListener) {
        this.danmuImageLoadListener = danmuImageLoadListener;
    }

    /**
     * For each free lane whose head has the same rid as the given entity, starts that view if the
     * width is above 0 and then moves past the head. Example: rid "a" with width 120, top head "a"
     * and the top lane free: startAnim("a", 0) clears the top flag and the view starts. If the
     * center head is "b", nothing happens in that lane.
     */
    public void playNextAnimAfterLoader(PECustomizeDanMuEntity rid) {
        if (rid == null)
            return;

        PECustomizeDanMuEntity taskTop = mAnimTasks.peekTopFirst();
        PECustomizeDanMuEntity taskCenter = mAnimTasks.peekCenterFirst();
        PECustomizeDanMuEntity taskBottom = mAnimTasks.peekBottomFirst();
        PECustomizeDanMuEntity taskOverlay = mAnimTasks.peekOverlayFirst();

        PELogUtils.INSTANCE.e("弹幕主流程", "AfterLoader loop=" + rid.getLoop() + ",Top=" + canPlayTopNext + ",Center=" + canPlayCenterNext + ",Bottom=" + canPlayBottomNext + ",targetRid=" + rid.getRid());
        PELogUtils.INSTANCE.e("新弹幕弹幕", "AfterLoader loop=" + rid.getLoop() + ",Top=" + canPlayTopNext + ",Center=" + canPlayCenterNext + ",Bottom=" + canPlayBottomNext + ",targetRid=" + rid.getRid());

        //0
        if (taskTop != null && canPlayTopNext) {
            PELogUtils.INSTANCE.e("弹幕主流程", "AfterLoader loop=0,taskTopId=" + taskTop.getRid());
            if (TextUtils.equals(rid.getRid(), taskTop.getRid())) {
                // Width 0 means not measured yet; the head is still passed over below, even though
                // nothing starts.
                if (rid.getWidth() > 0) { //已经加载过
                    startAnim(rid.getRid(), 0);
                }
                mAnimTasks.getTopFirstTask();
            }
        }

        //1
        if (taskCenter != null && canPlayCenterNext) {
            PELogUtils.INSTANCE.e("弹幕主流程", "AfterLoader loop=1,taskCenterId=" + taskCenter.getRid());
            if (TextUtils.equals(rid.getRid(), taskCenter.getRid())) {
                if (rid.getWidth() > 0) { //已经加载过
                    startAnim(rid.getRid(), 1);
                }
                mAnimTasks.getCenterFirstTask();
            }
        }

        //2
        if (taskBottom != null && canPlayBottomNext) {
            PELogUtils.INSTANCE.e("弹幕主流程", "AfterLoader loop=2,taskBottomId=" + taskBottom.getRid());
            if (TextUtils.equals(rid.getRid(), taskBottom.getRid())) {
                if (rid.getWidth() > 0) { //已经加载过
                    startAnim(rid.getRid(), 2);
                }
                mAnimTasks.getBottomFirstTask();
            }
        }

        //3
        if (taskOverlay != null && canPlayOverlayNext) {
            if (TextUtils.equals(rid.getRid(), taskOverlay.getRid())) {
                if (rid.getWidth() > 0) { //已经加载过
                    startAnim(rid.getRid(), 3);
                }
                mAnimTasks.getOverlayFirstTask();
            }
        }
    }

    /**
     * Index 0 to 3 selects the top, center, bottom or overlay flag. If no child has this rid as
     * its tag, nothing starts and the lane flag keeps its value.
     */
    public void startAnim(String rid, int index) {
        PEIDanmuView targetView = getTargetView(rid);
        if (targetView != null) {
            PELogUtils.INSTANCE.e("弹幕主流程", "startAnim  执行动画rid");
            if (index == 0) {
                canPlayTopNext = false;
            } else if (index == 1) {
                canPlayCenterNext = false;
            } else if (index == 2) {
                canPlayBottomNext = false;
            } else if (index == 3) {
                canPlayOverlayNext = false;
            }
            targetView.start();
        }
    }

    /**
     * For every free lane that has a head, starts the head if its width is above 0, then calls
     * get...FirstTask either way. So a head with width 0 is passed over without starting, while
     * busy lanes keep their heads.
     */
    @Override
    public void playNextAnim() {
        PELogUtils.INSTANCE.e("弹幕主流程", "playNextAnim ");
        PECustomizeDanMuEntity taskTop = mAnimTasks.peekTopFirst();
        PECustomizeDanMuEntity taskCenter = mAnimTasks.peekCenterFirst();
        PECustomizeDanMuEntity taskBottom = mAnimTasks.peekBottomFirst();
        PECustomizeDanMuEntity taskOverlay = mAnimTasks.peekOverlayFirst();

        //0
        if (taskTop != null && canPlayTopNext) {
            PELogUtils.INSTANCE.e("新弹幕弹幕", "playNextAnim loop=0,taskTopId=" + taskTop.getRid() + ",width=" + taskTop.getWidth());
            if (taskTop.getWidth() > 0) { //已经加载过
                startAnim(taskTop.getRid(), 0);
            }
            mAnimTasks.getTopFirstTask();

        }

        //1
        if (taskCenter != null && canPlayCenterNext) {
            PELogUtils.INSTANCE.e("新弹幕弹幕", "playNextAnim loop=1,taskCenterId=" + taskCenter.getRid() + ",width=" + taskCenter.getWidth());
            if (taskCenter.getWidth() > 0) { //已经加载过
                startAnim(taskCenter.getRid(), 1);
            }
            mAnimTasks.getCenterFirstTask();

        }

        //2
        if (taskBottom != null && canPlayBottomNext) {
            PELogUtils.INSTANCE.e("新弹幕弹幕", "playNextAnim loop=2,taskBottomId=" + taskBottom.getRid() + ",width=" + taskBottom.getWidth());
            if (taskBottom.getWidth() > 0) { //已经加载过
                startAnim(taskBottom.getRid(), 2);
            }
            mAnimTasks.getBottomFirstTask();
        }

        //3
        if (taskOverlay != null && canPlayOverlayNext) {
            if (taskOverlay.getWidth() > 0) { //已经加载过
                startAnim(taskOverlay.getRid(), 3);
            }
            mAnimTasks.getOverlayFirstTask();

        }
    }

    /**
     * Builds and attaches a child view for every lane head, even in busy lanes. Only a head with
     * width above 0 in a free lane is started and passed over here. The other heads stay queued,
     * so playNextAnim or playNextAnimAfterLoader can start them later.
     */
    @Override
    public void createNextAnim() {
        PELogUtils.INSTANCE.e("弹幕主流程", "createNextAnim创建view");
        PECustomizeDanMuEntity taskTop = mAnimTasks.peekTopFirst();
        PECustomizeDanMuEntity taskCenter = mAnimTasks.peekCenterFirst();
        PECustomizeDanMuEntity taskBottom = mAnimTasks.peekBottomFirst();
        PECustomizeDanMuEntity taskOverlay = mAnimTasks.peekOverlayFirst();

        //0
        if (taskTop != null) {
            PELogUtils.INSTANCE.e("弹幕主流程", "createNextAnim创建view top0");
            createPlan(this, taskTop);
            if (taskTop.getWidth() > 0 && canPlayTopNext) { //已经加载过
                startAnim(taskTop.getRid(), 0);
                mAnimTasks.getTopFirstTask();
            }
        }

        //1
        if (taskCenter != null) {
            PELogUtils.INSTANCE.e("弹幕主流程", "createNextAnim创建view center0");
            createPlan(this, taskCenter);
            if (taskCenter.getWidth() > 0 && canPlayCenterNext) { //已经加载过
                startAnim(taskCenter.getRid(), 1);
                mAnimTasks.getCenterFirstTask();
            }

        }

        //2
        if (taskBottom != null) {
            PELogUtils.INSTANCE.e("弹幕主流程", "createNextAnim创建view bottom0");
            createPlan(this, taskBottom);
            if (taskBottom.getWidth() > 0 && canPlayBottomNext) { //已经加载过
                startAnim(taskBottom.getRid(), 2);
                mAnimTasks.getBottomFirstTask();
            }

        }

        //3
        if (taskOverlay != null) {
            createPlan(this, taskOverlay);
            if (taskOverlay.getWidth() > 0 && canPlayOverlayNext) { //已经加载过
                // Unlike the other lanes, the overlay flag is cleared before startAnim, so it ends
                // false even when startAnim finds no matching view.
                canPlayOverlayNext = false;
                startAnim(taskOverlay.getRid(), 3);
                mAnimTasks.getOverlayFirstTask();
            }

        }
    }

    /**
     * Template 0 gives a scrolling view, template 1 an overlay view, and any other value no view.
     * The image-load listener is set before setData, and this view is registered for clicks and
     * state events before the child is attached to the container.
     */
    public void createPlan(FrameLayout container, PECustomizeDanMuEntity entity) {
        PELogUtils.INSTANCE.e("弹幕主流程", "createPlan 000 rid=" + (entity != null ? entity.getRid() : null));
        if (container != null && entity != null) {
            PEIDanmuView danmuView = null;
            if (entity.getTemplate() == 0) {
                danmuView = new PEScrollDanmuView(getContext());
            } else if (entity.getTemplate() == 1) {
                danmuView = new OverlayDanmuView(getContext());
            }

            if (danmuView != null) {
                if (danmuImageLoadListener != null) {
                    danmuView.setDanmuImageLoadListener(danmuImageLoadListener);
                }
                danmuView.setData(entity);
                danmuView.setOnDanmuClickListener(this);
                danmuView.setDanmuStateListener(this);
                danmuView.attachToContainer(container);
                PELogUtils.INSTANCE.e("弹幕主流程", "createPlan 111 rid=" + entity.getRid());
            }


        }
    }

    /**
     * Template 0 views are removed only for loop 1, 2 or 3; for example, template 0 with loop 0
     * removes nothing. Every other template is removed by rid.
     */
    public void removeChild(PECustomizeDanMuEntity entity) {
        if (entity != null) {
            if (entity.getTemplate() == 0) {
                if (entity.getLoop() == 1) {
                    removeTargetView(this, entity.getRid());
                } else if (entity.getLoop() == 2) {
                    removeTargetView(this, entity.getRid());
                } else if (entity.getLoop() == 3) {
                    removeTargetView(this, entity.getRid());
                }
            } else {
                removeTargetView(this, entity.getRid());
            }
        }
    }

    /**
     * Removes the first child of either danmu type whose tag equals rid. The loop stops right
     * after the removal, because childCount was read before it and the later indices shift down.
     */
    private void removeTargetView(ViewGroup viewGroup, String rid) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof PEScrollDanmuView) {
                PEScrollDanmuView scrollDanmuView = (PEScrollDanmuView) childAt;
                if (TextUtils.equals((String) scrollDanmuView.getTag(), rid)) {
                    viewGroup.removeView(childAt);
                    break;
                }
            }

            if (childAt instanceof OverlayDanmuView) {
                OverlayDanmuView overlayDanmuView = (OverlayDanmuView) childAt;
                if (TextUtils.equals((String) overlayDanmuView.getTag(), rid)) {
                    viewGroup.removeView(childAt);
                    break;
                }
            }
        }
    }

    /**
     * Passes the orientation to every scrolling and overlay child; other children are skipped.
     */
    private void updateTargetView(ViewGroup viewGroup, boolean isLandscape) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof PEScrollDanmuView) {
                PEScrollDanmuView scrollDanmuView = (PEScrollDanmuView) childAt;
                scrollDanmuView.onConfigurationChanged(isLandscape);
            }

            if (childAt instanceof OverlayDanmuView) {
                OverlayDanmuView overlayDanmuView = (OverlayDanmuView) childAt;
                overlayDanmuView.onConfigurationChanged(isLandscape);
            }
        }
    }

    /**
     * Returns the first scrolling or overlay child whose tag equals rid, or null when none
     * matches.
     */
    private PEIDanmuView getTargetView(String rid) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof PEScrollDanmuView) {
                PEScrollDanmuView scrollDanmuView = (PEScrollDanmuView) childAt;
                if (TextUtils.equals(rid, (String) scrollDanmuView.getTag())) {
                    return scrollDanmuView;
                }
            }

            if (childAt instanceof OverlayDanmuView) {
                OverlayDanmuView overlayDanmuView = (OverlayDanmuView) childAt;
                if (TextUtils.equals(rid, (String) overlayDanmuView.getTag())) {
                    return overlayDanmuView;
                }
            }
        }

        return null;
    }

    public void updateView() {
        // Re-applies the orientation currently held in the resources to every child.
        updateTargetView(this, isLandScreen());
    }

    /**
     * Empties the queue and the rid set, frees all four lanes and drops every child view, so later
     * tasks start from a blank state.
     */
    public void clearAll() {
        if (mAnimTasks != null) {
            mAnimTasks.clear();
        }
        if (ridSet != null) {
            ridSet.clear();
        }
        canPlayTopNext = true;
        canPlayCenterNext = true;
        canPlayBottomNext = true;
        canPlayOverlayNext = true;
        removeAllViews();
    }

    /**
     * Only an explicit landscape orientation counts; portrait or undefined yields false.
     */
    private boolean isLandScreen() {
        if (getContext() != null && getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        }
        return false;
    }

    /**
     * Returns the field itself, not a copy, so changes made by the caller affect this view's
     * record of added rids.
     */
    public Set<String> getRidSet() {
        return ridSet;
    }

    /**
     * Only a scrolling danmu (template 0) frees its lane here, chosen by loop 1, 2 or 3; an
     * overlay entity or null frees nothing. playNextAnim runs in every case, so a freed lane gets
     * its next head at once.
     */
    @Override
    public void onDanmuEdgeCompleteEntered(PECustomizeDanMuEntity entity) {
        PELogUtils.INSTANCE.e("弹幕主流程", "全部进入页面 ");
        PELogUtils.INSTANCE.e("新弹幕弹幕", "onDanmuEdgeCompleteEntered  ----");
        if (entity != null) {
            PELogUtils.INSTANCE.e("弹幕主流程", "全部进入页面 loop=" + entity.getLoop() + ",template=" + entity.getTemplate());
            if (entity.getTemplate() == 0) {
                if (entity.getLoop() == 1) {
                    canPlayTopNext = true;
                    PELogUtils.INSTANCE.e("弹幕主流程", "onDanmuEdgeCompleteEntered  0000");
                } else if (entity.getLoop() == 2) {
                    canPlayCenterNext = true;
                    PELogUtils.INSTANCE.e("弹幕主流程", "onDanmuEdgeCompleteEntered  1111");
                } else if (entity.getLoop() == 3) {
                    canPlayBottomNext = true;
                    PELogUtils.INSTANCE.e("弹幕主流程", "onDanmuEdgeCompleteEntered  2222");
                }
            }
        }

        playNextAnim();
        PELogUtils.INSTANCE.e("动画动画", "isRightEdgeEntered=" + (entity != null ? entity.getRid() : null));
    }

    /**
     * A null entity returns at once. Otherwise the finished view is removed, the overlay lane is
     * freed for template 1, and the next heads play. Scrolling lanes are freed in
     * onDanmuEdgeCompleteEntered instead.
     */
    @Override
    public void onDanmuCompleteExited(PECustomizeDanMuEntity entity) {
        if (entity == null) return;
        removeChild(entity);

        if (entity.getTemplate() == 1) {
            canPlayOverlayNext = true;
        }
        playNextAnim();

        PELogUtils.INSTANCE.e("动画动画", "isAnimationCompleted=" + entity.getRid());
    }

    /**
     * Inflates the layout into this view, then creates the queue and registers this view as its
     * listener, so the queue's next-animation callbacks reach this view.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.pe_view_customize_danmu, this);
        initView();
        mAnimTasks = new PECustomizeDanmuTasks();
        mAnimTasks.listener = this;
    }

    /**
     * Records the rid, then enqueues the entity. A null entity throws before anything is added,
     * and a repeated rid appears only once in the set.
     */
    public void addTask(PECustomizeDanMuEntity rid) {
        ridSet.add(rid.getRid());
        mAnimTasks.addTask(rid);
    }

    /**
     * Replaces the queue without setting its listener; only init does that.
     */
    public void setAnimTask(PECustomizeDanmuTasks animTasks) {
        this.mAnimTasks = animTasks;
    }

    private void initView() {
    }

    /**
     * Portrait maps to false and every other orientation to true, so an undefined orientation
     * counts as landscape here, unlike in isLandScreen.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            updateTargetView(this, false);
        } else {
            updateTargetView(this, true);
        }
    }

    /**
     * Notifies the queue, then makes the view visible.
     */
    public void inPage() {
        mAnimTasks.notifyTask();
        setVisibility(VISIBLE);
    }

    public void outPage() {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * A close click is handled exactly like a finished exit: the view is removed, the overlay lane
     * is freed for template 1, and the next heads play.
     */
    @Override
    public void onCloseClick(PECustomizeDanMuEntity entity) {
        PECustomizeDanmuView.this.onDanmuCompleteExited(entity);
    }

    /**
     * Clicks go to the image-load listener; with none set, they are dropped.
     */
    @Override
    public void onDanmuClick(PECustomizeDanMuEntity entity) {
        if (danmuImageLoadListener != null){
            danmuImageLoadListener.onDanmuClick(entity);
        }
    }
}
