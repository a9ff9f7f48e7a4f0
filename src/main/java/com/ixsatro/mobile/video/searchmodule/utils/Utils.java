/*
 * Gathers search-screen helpers. Static methods sort matches by start time, attach report data to
 * result blocks and matches, and turn <em>-marked text into colored spans. An instance runs a
 * repeating flip animation that swaps an ImageView between two drawables. startAnimation picks the
 * drawable pair from the view's tag and starts startScaleAnimation, which reschedules itself
 * through mUIHandle. endAnimation cancels the animator and drops pending posts.
 */
package com.ixsatro.mobile.video.searchmodule.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.cardgroups.utils.ReportEntityUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Utils {

    /* 一轮动画结束后再次启动前的等待时长*/
    private static final int ANIMATION_DURATION = 7 * 1000;
    /* 单次缩放动画时长及两次缩放间的延时*/
    private static final int DELAY_DURATION = 2 * 1000;
    /**
     * Drawable pair being alternated, built by getTargetRes; in an odd round index 0 shows first.
     */
    private int[] tagets;
    /**
     * Keeps startAnimation from restarting a running cycle; endAnimation clears it.
     */
    private boolean isStart = false;
    private ImageView mTarget;
    private ObjectAnimator scaleXAnimator;
    /**
     * Round counter starting at 1; its parity picks which drawable shows in each half of a flip,
     * and passing 3 ends the burst.
     */
    private int mTotalCount = 1;
    /**
     * Created on the thread that constructs this object, which must have a Looper; all
     * rescheduling posts go through it.
     */
    private Handler mUIHandle = new Handler();

    public static void sort(List<MatchEntity.Match> match) {
        // Ascending by start time at minute precision; an unparseable or null time makes the pair
        // compare equal, and the stable sort then keeps their order.
        Collections.sort(match, (o1, o2) -> {
            try {
                String matchStartTimeV21 = o1.getMatchStartTimeV2();
                String matchStartTimeV22 = o2.getMatchStartTimeV2();

                SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                long matchStartTimeV21Value = sim.parse(matchStartTimeV21).getTime();
                long matchStartTimeV22Value = sim.parse(matchStartTimeV22).getTime();
                if (matchStartTimeV21Value > matchStartTimeV22Value) {
                    return 1;
                } else if (matchStartTimeV21Value < matchStartTimeV22Value) {
                    return -1;
                } else {
                    return 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;

        });
    }

    /**
     * Gives each non-null block the channel and a report tag with a 1-based position; nothing
     * changes unless context resolves to a BaseActivity and the list is non-null.
     */
    public static void rebuildData(Context context, List<MainContentNewEntity.Block> mList, String channelTag, String pageName, String operationName) {
        Activity activity = com.ixsatro.mobile.video.utils.Utils.scanForActivity(context);
        if (activity instanceof BaseActivity && mList != null) {
            BaseActivity baseActivity = (BaseActivity) activity;
            for (int i = 0; i < mList.size(); ++i) {
                MainContentNewEntity.Block item = mList.get(i);
                if (item != null) {
                    item.setmChannel(channelTag);
                    item.mDataTag = ReportEntityUtils.buildSearchEntity(item, "search_result", "2011", i + 1, pageName, operationName);
                }
            }

        }
    }

    /**
     * Same tagging as rebuildData but with buildSearchResultAllEntity, and without the null-list
     * check.
     */
    public static void rebuildSearchResultAllData(Context context, List<MainContentNewEntity.Block> mList, String channelTag, String pageName, String operationName) {
        Activity activity = com.ixsatro.mobile.video.utils.Utils.scanForActivity(context);
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            for (int i = 0; i < mList.size(); ++i) {
                MainContentNewEntity.Block item = mList.get(i);
                if (item != null) {
                    item.setmChannel(channelTag);
                    item.mDataTag = ReportEntityUtils.buildSearchResultAllEntity(item, "search_result", "2011", i + 1, pageName, operationName);
                }
            }

        }
    }

    public static void rebuildGameData(ArrayList<MatchEntity.Match> mList) {
        for (int i = 0; i < mList.size(); ++i) {
            MatchEntity.Match item = mList.get(i);
            if (item != null) {
                // Positions here are 0-based, unlike the 1-based positions in the block helpers.
                item.mDataTag = ReportEntityUtils.buildSearchGameEntity(item, "search", i);
            }
        }
    }

    private int[] getTargetRes(ImageView target) {
        // A missing tag becomes the text "null" and falls through to the search-first order.
        String tag = String.valueOf(target.getTag());
        tagets = new int[2];
        if (tag.contains("icon_news_logo")) {
            tagets[0] = R.drawable.icon_news_logo;
            tagets[1] = R.drawable.icon_search;
        } else if (tag.contains("icon_search")) {
            tagets[0] = R.drawable.icon_search;
            tagets[1] = R.drawable.icon_news_logo;
        } else {
            tagets[0] = R.drawable.icon_search;
            tagets[1] = R.drawable.icon_news_logo;
        }
        return tagets;
    }

    /**
     * Keeps the view's tag in step with the drawable shown, so a later getTargetRes starts from
     * the current image; other ids leave the tag untouched.
     */
    private void setTag(int resid) {
        if (resid == R.drawable.icon_news_logo) {
            mTarget.setTag("icon_news_logo");
        } else if (resid == R.drawable.icon_search) {
            mTarget.setTag("icon_search");
        }
    }

    public void startScaleAnimation(final ImageView target) {
        // scaleX runs 1 to 0 to 1 over two seconds, so at fraction 0.5 the image is edge-on and
        // the swap there is hidden.
        scaleXAnimator = ObjectAnimator.ofFloat(target, "scaleX", 1f, 0f, 1f);
        scaleXAnimator.setInterpolator(new LinearInterpolator());
        scaleXAnimator.setDuration(DELAY_DURATION);
        scaleXAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = animation.getAnimatedFraction();

                // Round 1 shows tagets[0], then tagets[1]; round 2 shows tagets[1], then
                // tagets[0]; round 3 ends on tagets[1]. Each round thus starts on the drawable the
                // previous one ended on.
                if (mTotalCount % 2 == 0) {
                    if (cVal <= 0.5) {
                        target.setImageResource(tagets[1]);
                        setTag(tagets[1]);
                    } else {
                        target.setImageResource(tagets[0]);
                        setTag(tagets[0]);
                    }
                } else {
                    if (cVal <= 0.5) {
                        target.setImageResource(tagets[0]);
                        setTag(tagets[0]);
                    } else {
                        target.setImageResource(tagets[1]);
                        setTag(tagets[1]);
                    }
                }

                // After rounds 1 and 2 the counter becomes 2 and 3, and the next round starts two
                // seconds later. After round 3 it becomes 4: the cycle is reset and restarted
                // after seven seconds from the re-read tag.
                if (cVal == 1) {
                    mTotalCount++;
                    if (mTotalCount <= 3) {
                        mUIHandle.postDelayed(() -> startScaleAnimation(target), DELAY_DURATION);
                    } else {
                        /* 先停掉上一次的动画，再启动一次新的动画*/
                        endAnimation();
                        // Posted after endAnimation, which clears every pending callback on
                        // mUIHandle and would otherwise drop this one.
                        mUIHandle.postDelayed(() -> {
                            startAnimation(mTarget);
                        }, ANIMATION_DURATION);
                    }
                }
            }
        });

        scaleXAnimator.start();
    }

    public void startAnimation(final ImageView target) {
        if (!isStart) {
            mTarget = target;
            isStart = true;
            tagets = getTargetRes(target);
            startScaleAnimation(target);
        }

    }

    public void endAnimation() {
        mTotalCount = 1;
        isStart = false;
        mUIHandle.removeCallbacksAndMessages(null);
        if (scaleXAnimator != null) {
            scaleXAnimator.cancel();
        }
    }

    /**
     * Returns the text between each <em> and the next </em>, e.g. "a<em>b</em>c<em>d</em>" gives
     * ["b", "d"]. An <em> with no later </em> makes substring throw.
     */
    public static ArrayList<String> getKeyWords(String text) {
        int firstSenIndex = 0;
        int endSenIndex = 0;
        ArrayList<String> mhighTextIndex = new ArrayList<>();
        while (true) {
            firstSenIndex = text.indexOf("<em>");
            endSenIndex = text.indexOf("</em>");
            if (firstSenIndex >= 0) {

                String str = text.substring(firstSenIndex + 4, endSenIndex);
                if (str != null) {
                    mhighTextIndex.add(str);
                }
                text = text.substring(endSenIndex + 5);

            }
            // Stops when no further <em> is found or nothing is left after the last </em>.
            if (firstSenIndex < 0 || text.length() <= 0) {
                //没有找到  //退出
                break;
            } else {
                continue;
            }
        }
        return mhighTextIndex;
    }

    //计算每一个高亮词在去掉标签后文本中的下标
    public static List<int[]> calculateHighTextIndex(String text, ArrayList<String> mhighText) {
        // Maps each tag pair to start and end offsets in the tag-free text; labels are only
        // counted and checked for emptiness. E.g. "a<em>b</em>c<em>d</em>" gives {1,2} and then
        // {3,4} in "abcd".
        int firstSenIndex = 0;
        int endSenIndex = 0;
        int offectLennght = 0;
        List<int[]> mhighTextIndex = new ArrayList<>();
        for (String label : mhighText) {
            if (TextUtils.isEmpty(label)) {
                continue;
            }
            firstSenIndex = text.indexOf("<em>");
            endSenIndex = text.indexOf("</em>");
            // The minus 4 drops the opening tag's length; offectLennght adds up the tag-free
            // characters already consumed, here 2 after the first pair.
            int[] startIndex = {firstSenIndex + offectLennght, endSenIndex + offectLennght - 4};
            offectLennght = offectLennght + endSenIndex - 4;

            mhighTextIndex.add(startIndex);
            text = text.substring(endSenIndex + 5);
        }
        return mhighTextIndex;
    }

    public static SpannableStringBuilder getHighLightText(Context
                                                                  mContext, String sourceStr) {
        //处理 <em>  <em>
        ArrayList<String> highText = getKeyWords(sourceStr);
        List<int[]> mhighTextIndex = calculateHighTextIndex(sourceStr, highText);
        // The offsets computed above index into this stripped string, so both must strip the same
        // tags.
        String source = sourceStr.replaceAll("<em>", "").replaceAll("</em>", "");
        SpannableStringBuilder style = new SpannableStringBuilder(source);
        //设置颜色
        for (int[] item : mhighTextIndex) {
            int startIndex = item[0];
            int endIndex = item[1];
            style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_search_title_hight)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //记得设置到TextView中
        return style;
    }

    /**
     * Same as getHighLightText but with the color_00c000 resource.
     */
    public static SpannableStringBuilder getHighLightTextForSearch(Context
                                                                           mContext, String sourceStr) {
        List<int[]> mhighTextIndex = calculateHighTextIndex(sourceStr, getKeyWords(sourceStr));
        String source = sourceStr.replaceAll("<em>", "").replaceAll("</em>", "");
        SpannableStringBuilder style = new SpannableStringBuilder(source);
        //设置颜色
        for (int[] item : mhighTextIndex) {
            int startIndex = item[0];
            int endIndex = item[1];
            style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_00c000)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //记得设置到TextView中
        return style;
    }

    public static SpannableStringBuilder getHighLightText2(Context
                                                                   mContext, SpannableStringBuilder style, ArrayList<String> highText, String sourceStr) {
        // Offsets come from sourceStr's tags, so style must hold sourceStr with the tags stripped
        // for the spans to line up.
        List<int[]> mhighTextIndex = calculateHighTextIndex(sourceStr, highText);

        String source = sourceStr.replaceAll("<em>", "").replaceAll("</em>", "");
        //设置颜色
        for (int[] item : mhighTextIndex) {
            int startIndex = item[0];
            int endIndex = item[1];
            style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_search_title_hight)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //记得设置到TextView中
        return style;
    }
}
