/*
 * A fluent builder that collects options for an ArrowPopWindow and applies them in build. The
 * private constructor means instances come only through the nested ArrowPopWindowBuilder, usually
 * from createArrowPopWindow. Its setters write the outer fields and return the builder for
 * chaining. Resource ids left at zero are treated as unset, so build skips them and the window
 * keeps its own defaults.
 */
package org.velreren.basecore.widget.popupwindow;

import android.content.Context;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.StyleRes;

public class PopWindowBuilder {
    Context context;
    View anchorView;
    View contentView;
    /**
     * Defaults to true, matching what the ArrowPopWindow constructor already sets.
     */
    boolean clickable = true;
    int layoutId = 0;
    float bgAlpha = 1f;
    int arrowUpResId = 0;
    int arrowDownResId = 0;
    int animationStyle = 0;
    int aniUp = 0;
    int aniDown = 0;
    int marginBottomNavi = 0;

    private PopWindowBuilder(){
    }

    public static ArrowPopWindowBuilder createArrowPopWindow(Context context){
        return new ArrowPopWindowBuilder(context);
    }

    public static class ArrowPopWindowBuilder extends PopWindowBuilder{
        public ArrowPopWindowBuilder(Context context) {
            super();
            this.context = context;
        }
        
        public ArrowPopWindowBuilder setContentView(View contentView){
            this.contentView = contentView;
            return this;
        }

        public ArrowPopWindowBuilder setBgAlpha(@FloatRange(from = 0f,to = 1f) float bgAlpha){
            this.bgAlpha = bgAlpha;
            return this;
        }

        public ArrowPopWindowBuilder setOutsideTouchable(boolean clickable){
            this.clickable = clickable;
            return this;
        }

        public ArrowPopWindowBuilder setArrowUpDrawable(@DrawableRes int resId){
            this.arrowUpResId = resId;
            return this;
        }

        public ArrowPopWindowBuilder setArrowDownDrawable(@DrawableRes int resId){
            this.arrowDownResId = resId;
            return this;
        }

        public ArrowPopWindowBuilder setAnimationStyle(@StyleRes int resId){
            this.animationStyle = resId;
            return this;
        }

        public PopWindowBuilder.ArrowPopWindowBuilder setAnimatinUpStyle(@StyleRes int resId){
            aniUp = resId;
            return this;
        }

        public PopWindowBuilder.ArrowPopWindowBuilder setAnimatinDownStyle(@StyleRes  int  resId){
            aniDown = resId;
            return this;
        }

        public PopWindowBuilder.ArrowPopWindowBuilder setMarginBottomNavi(int marginBottomNavi){
            this.marginBottomNavi = marginBottomNavi;
            return this;
        }

        public ArrowPopWindow build(){
            ArrowPopWindow popWindow = new ArrowPopWindow(context);
            // Applied unconditionally, so false here overrides the window's default of true.
            popWindow.setOutsideTouchable(clickable);
            popWindow.setBgAlpha(bgAlpha);
            // Must be non-null before the window is shown, because showAtAnchor measures this
            // view.
            popWindow.setContentView(contentView);
            if(arrowDownResId != 0){
                popWindow.setArrowDownDrawable(arrowDownResId);
            }
            if(arrowUpResId != 0){
                popWindow.setArrowUpDrawable(arrowUpResId);
            }
            // showAtAnchor sets an up or down style on every show, so this general style is
            // replaced whenever the window is shown through that method.
            if(animationStyle != 0){
                popWindow.setAnimationStyle(animationStyle);
            }

            if(aniUp != 0){
                popWindow.setAnimatinUpStyle(aniUp);
            }
            if(aniDown != 0){
                popWindow.setAnimatinDownStyle(aniDown);
            }
            // Only positive margins are passed on, so zero or negative values leave the window's
            // margin at 0.
            if(marginBottomNavi > 0){
                popWindow.setMarginBottomNavi(marginBottomNavi);
            }
            return popWindow;
        }
    }
}
