package com.ixsatro.mobile.video.pilgrimage;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The "pilgrimage road" campaign: the videos named in the app config (tourVideo, ids separated by
 * commas or a json array) count the seconds they are watched, and while one of them plays a tag in
 * the playing page's root (parent) shows how long it has been watched.
 */
public class PilgrimageUtils {

    /**
     * There is one shared instance for the process, so the counts outlive every playing page.
     * Callers set parent and parentActivity, and reset() clears them.
     */
    private static final PilgrimageUtils INSTANCE = new PilgrimageUtils();

    public FrameLayout parent;
    public Activity parentActivity;

    private final Set<String> mVideoIds = new HashSet<>();
    private final Map<String, Integer> mSeconds = new HashMap<>();
    private String mCurAid;
    private TextView mPop;

    public static PilgrimageUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Each call replaces the whole set, and an empty or null value leaves no tour videos. A value
     * starting with "[" is read only as a json array: if it fails to parse, the set stays empty
     * instead of falling back to the comma split. Example: " 12, 34 ," gives {"12", "34"}.
     */
    public void setupVideoIds(String tourVideo) {
        mVideoIds.clear();
        if (TextUtils.isEmpty(tourVideo)) {
            return;
        }
        String value = tourVideo.trim();
        if (value.startsWith("[")) {
            try {
                List<String> ids = JSON.parseArray(value, String.class);
                if (ids != null) {
                    for (String id : ids) {
                        add(id);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        for (String id : value.split(",")) {
            add(id);
        }
    }

    private void add(String id) {
        // Blank entries are dropped and ids are trimmed. mCurAid is compared as given, untrimmed.
        if (id != null && !TextUtils.isEmpty(id.trim())) {
            mVideoIds.add(id.trim());
        }
    }

    private boolean isTourVideo() {
        return mCurAid != null && mVideoIds.contains(mCurAid);
    }

    public void setCurAid(String aid) {
        mCurAid = aid;
        showPop();
    }

    /**
     * One more second of the playing video watched.
     */
    public void addSecond() {
        if (!isTourVideo()) {
            return;
        }
        // Counts are keyed by aid and survive setCurAid and reset(), so going back to a video
        // continues its total.
        Integer seconds = mSeconds.get(mCurAid);
        mSeconds.put(mCurAid, seconds == null ? 1 : seconds + 1);
        if (parent != null) {
            // showPop changes views, so it runs through the parent's message queue instead of on
            // the caller's thread.
            parent.post(this::showPop);
        }
    }

    private void showPop() {
        if (parent == null || !isTourVideo()) {
            removePop();
            return;
        }
        // A tag still attached to an earlier root, because the page was replaced, is removed and
        // rebuilt in the current parent.
        if (mPop == null || mPop.getParent() != parent) {
            removePop();
            mPop = new TextView(parent.getContext());
            mPop.setTextColor(Color.WHITE);
            mPop.setBackgroundColor(0x99000000);
            mPop.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            parent.addView(mPop);
            refPopPos();
        }
        Integer seconds = mSeconds.get(mCurAid);
        mPop.setText("朝圣之路 已观看" + (seconds == null ? 0 : seconds) + "秒");
    }

    /**
     * Puts the tag back in the top right corner of the page root, after the page turned.
     */
    public void refPopPos() {
        if (mPop == null || parent == null) {
            return;
        }
        // 12 dp in pixels, for example 36 px at density 3.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        params.setMargins(margin, margin, margin, margin);
        mPop.setLayoutParams(params);
    }

    private void removePop() {
        if (mPop != null && mPop.getParent() instanceof ViewGroup) {
            ((ViewGroup) mPop.getParent()).removeView(mPop);
        }
        // The field is cleared even when the tag had no parent, so the next showPop always builds
        // a fresh one.
        mPop = null;
    }

    /**
     * The playing page closed: the tag goes and the page is let go; the counts stay.
     */
    public void reset() {
        removePop();
        mCurAid = null;
        parent = null;
        parentActivity = null;
    }
}
