/*
 * Draws a one-dp horizontal line whose color follows the view's state, used as the divider between
 * verification-code digits. All three line drawables share the same shape and stroke width and
 * differ only in the color read from the shared UI bean when the view is built, so a later change
 * to the bean does not reach an existing view.
 */
package psdk.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.psdk.base.utils.PBUtils;

/**
 * Desc ： 自定义手机验证码几位分割的短线
 */
public class PVLV extends View {

    public PVLV(Context context) {
        this(context, null);
    }

    public PVLV(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PVLV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化方法
     */
    private void init() {
        PsdkUIBean bean = PsdkUIController.getInstance().getUIBean();

        // 三种状态的效果
        GradientDrawable sureDrawable = new GradientDrawable();
        sureDrawable.setShape(GradientDrawable.LINE);
        sureDrawable.setStroke(PBUtils.dip2px(1), PBUtils.parseColor(bean.normalVcodeLineColor));

        GradientDrawable normalDraawable = new GradientDrawable();
        normalDraawable.setShape(GradientDrawable.LINE);
        normalDraawable.setStroke(PBUtils.dip2px(1), PBUtils.parseColor(bean.selectVcodeLineColor));

        GradientDrawable errorDrawable = new GradientDrawable();
        errorDrawable.setShape(GradientDrawable.LINE);
        errorDrawable.setStroke(PBUtils.dip2px(1), PBUtils.parseColor(bean.cautionsVcodeLineColor));


        // StateListDrawable uses the first entry whose states match, so the order matters:
        // selected wins over enabled and shows cautionsVcodeLineColor, an enabled view shows
        // normalVcodeLineColor, and a disabled one shows selectVcodeLineColor. The empty state set
        // matches anything left over and acts as the fallback.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, errorDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, sureDrawable);
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, normalDraawable);
        stateListDrawable.addState(new int[]{}, sureDrawable);

        setBackground(stateListDrawable);
    }

}
