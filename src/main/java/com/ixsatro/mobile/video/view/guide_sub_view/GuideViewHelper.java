/*
 * Runs a first-run chain of guideview overlays. Three steps highlight the tab TextViews in
 * mViewMap, found by their text, then one highlights guide_view3 and a last one highlights
 * guide_game_view. Each overlay's dismiss listener starts the next step; mGuideIndex counts the
 * tab steps and mOffsetBottom carries a measurement from the fourth step into the fifth. Component
 * taps return through onLayoutListener, which dismisses the matching guide. Finishing the last
 * step or pressing the tick clears every guide, resets MainActivity.isNewDirecting and stores
 * REMEMBER_FIRST_IN.
 */
package com.ixsatro.mobile.video.view.guide_sub_view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.binioter.guideview.MaskView;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.Iterator;
import java.util.Map;

/**
 * 多个引导页
 */
public class GuideViewHelper implements OnLayoutListener,GuideBuilder.OnTikClickListener {

    //存放下面三个控件的 map
    private Map<Integer, View> mViewMap;

    //当前引导控件的位置
    private int mCurPos = -1;

    /**
     * Selects which tab label getGuideView looks for, 0 to 2; it is never reset, so once past 2
     * getGuideView finds nothing.
     */
    private int mGuideIndex = 0;

    private View guide_view3, guide_game_view;
    /**
     * guide holds only the current tab overlay and is replaced at each tab step; all three are
     * cleared together when the chain ends.
     */
    private Guide guide , guideSearch , guideMatch;

    private int mOffsetBottom = 0;


    /**
     * Map keys become the positions that tab components report back, so only keys 0 to 2 let
     * onLayoutListener dismiss a tab guide.
     */
    public GuideViewHelper(Map<Integer, View> mViewMap , View guide_view3, View guide_game_view) {
        this.mViewMap = mViewMap;
        this.guide_view3 = guide_view3;
        this.guide_game_view = guide_game_view;
    }

    public String convertText(View v){
        if(v instanceof TextView){
            return ((TextView)v).getText().toString();
        }else{
            return "";
        }
    }

    //开始显示引导页
    public void startGuide(){
        // If no view matches the current index, the chain stops here with no overlay shown and the
        // first-run preference not written.
        View view = getGuideView();//获取控件
        if(view == null) return;
        showGuideView(view);
    }

    //根据当前引导序号查找对应的控件
    public View getGuideView(){
        // Reset first so a miss leaves no stale position; the first match in the map's iteration
        // order wins.
        mCurPos = -1;
        if(mViewMap == null || mViewMap.size() <= 0) return null;
        Iterator<Map.Entry<Integer, View>> iterator = mViewMap.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<Integer, View> entry = iterator.next();
            View view = entry.getValue();
            Integer pos = entry.getKey();
            if(!(view instanceof TextView)) continue;//不是文字控件跳过
            String text = convertText(view);
            if(mGuideIndex == 0){
                if(TextUtils.equals("推荐",text)){
                    mCurPos = pos;
                    return view;
                }
            }else if(mGuideIndex == 1){
                if(TextUtils.equals("赛事",text)){
                    mCurPos = pos;
                    return view;
                }
            }else if(mGuideIndex == 2){
                if(TextUtils.equals("关注",text)){
                    mCurPos = pos;
                    return view;
                }
            }
        }
        return null;
    }

    /**
     * Negative padding shrinks the highlight by 20 on each side; dismissing this overlay advances
     * mGuideIndex and either shows the next tab or moves to the search step.
     */
    public void showGuideView(View view){
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view)
                .setAlpha(150)
                .setHighTargetPaddingLeft(-20)
                .setHighTargetPaddingRight(-20);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                mGuideIndex ++;
                // Example: after the third tab (index 2) is dismissed, the index becomes 3, so the
                // search overlay on guide_view3 follows.
                if(mGuideIndex > 2){
                    showGuideSearch(guide_view3);
                }else{
                    startGuide();
                }
            }
        }).setOnTickClickListener(this);

        // The component gets the label text and the map key, so its tap returns that key to
        // onLayoutListener.
        SimpleComponent simpleComponent = new SimpleComponent(convertText(view));
        simpleComponent.setmCurrentPostion(mCurPos);
        simpleComponent.onLayoutListener = this;
        builder.addComponent(simpleComponent);
        guide = builder.createGuide();
        guide.show(Utils.scanForActivity(view.getContext()));
    }

    //捕捉到点击事件
    @Override
    public void onLayoutListener(int pos) {
        // Dismissing fires the overlay's onDismiss, which advances the chain; 4 also ends it, and
        // any value outside 0 to 4 is ignored.
        switch (pos){
            case 0:
            case 1:
            case 2:
                guide.dismiss();
                break;
            case 3:
                guideSearch.dismiss();
                break;
            case 4:
                guideMatch.dismiss();
                clearGuideView();
        }
    }

    private void clearGuideView(){
        if(guide != null){
            guide.clear();
        }
        if(guideSearch != null){
            guideSearch.clear();
        }
        if(guideMatch != null){
            guideMatch.clear();
        }
        ((MainActivity)Utils.scanForActivity(guide_game_view.getContext())).isNewDirecting = false;
        SSPreference.getInstance().putBoolean(SSPreference.PrefID.REMEMBER_FIRST_IN, true);
    }

    public void showGuideSearch(View view){
        SimpleSearchComponent simpleSearchComponent = new SimpleSearchComponent();
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view)
                .setAlpha(150)
                .setHighTargetPaddingLeft(50)
                .setHighTargetPaddingRight(50);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // Example: menuBottom 1800, imgTop 1200 and a dip2px result of 144 give 456, which
                // the game component receives as mBottomOffset.
                mOffsetBottom = MainActivity.menuBottom - simpleSearchComponent.imgTop - ScreenUtils.dip2px(simpleSearchComponent.mImgBac.getContext() , 48);
                Logcat.d("GuideViewHelper" , "mOffsetBottom=" + mOffsetBottom);
                showMatchSearch(guide_game_view , simpleSearchComponent.mSearchBottom);
            }
        }).setOnTickClickListener(this);;
        simpleSearchComponent.listener = this;
        builder.addComponent(simpleSearchComponent);
        guideSearch = builder.createGuide();
        guideSearch.show(Utils.scanForActivity(view.getContext()));
    }

    public void showMatchSearch(View view, int searchBottom){
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view)
                .setAlpha(150)
                .setHighTargetPaddingLeft(10)
                .setHighTargetPaddingRight(10);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                // The last overlay calls hideTikView on its mask once shown; the chain then ends
                // through the component's tap with position 4.
                MaskView maskView = guideMatch.getmMaskView();
                if(maskView != null){
                    maskView.hideTikView();
                }
            }

            @Override
            public void onDismiss() {

            }
        }).setOnTickClickListener(this);;
        SimpleGameComponent simpleGameComponent = new SimpleGameComponent();
        simpleGameComponent.mBottomOffset = mOffsetBottom;
        simpleGameComponent.mSearchY = searchBottom;
        simpleGameComponent.listener = this;
        builder.addComponent(simpleGameComponent);
        guideMatch = builder.createGuide();
        guideMatch.show(Utils.scanForActivity(view.getContext()));
    }

    /**
     * Ends the whole chain from any step, with the same teardown as clearGuideView.
     */
    @Override
    public void onTikClick() {
        if(guide != null){
            guide.clear();
        }
        if(guideSearch != null){
            guideSearch.clear();
        }
        if(guideMatch != null){
            guideMatch.clear();
        }
        ((MainActivity)Utils.scanForActivity(guide_game_view.getContext())).isNewDirecting = false;
        SSPreference.getInstance().putBoolean(SSPreference.PrefID.REMEMBER_FIRST_IN, true);
    }
}
