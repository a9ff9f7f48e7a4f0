/*
 * An FSTV text view whose text color follows its enabled state, with both colors taken from the
 * shared UI bean's vcode tips settings at construction time.
 */
package psdk.v;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.psdk.base.utils.PBUtils;
import psdk.view.FSTV;

public class PTTV extends FSTV {
    public PTTV(Context context) {
        this(context, null);
    }

    public PTTV(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PTTV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        int textEnableColor = PBUtils.parseColor(uiBean.vcodeTipsTextEnableColor);//激活状态
        int textLoseColor = PBUtils.parseColor(uiBean.vcodeTipsTextDisableColor);//禁用状态
        // Enabled text uses vcodeTipsTextEnableColor, while disabled text and any other state use
        // vcodeTipsTextDisableColor through the empty fallback set at the end. Calling setEnabled
        // is enough to switch between the two colors.
        int[] textStateColors = new int[]{textEnableColor, textLoseColor, textLoseColor};
        int[][] states = new int[3][];
        states[0] = new int[]{android.R.attr.state_enabled};
        states[1] = new int[]{-android.R.attr.state_enabled};
        states[2] = new int[]{};
        ColorStateList colorStateList = new ColorStateList(states, textStateColors);
        setTextColor(colorStateList);
    }
}
