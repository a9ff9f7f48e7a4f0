/*
 * An EditText whose text and hint colors come from the shared UI bean and whose text size can be
 * enlarged by an XML flag. Context-menu actions are handed to PassportLoginUI.
 */
package psdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.utils.FontUtils;
import com.iqiyi.pui.PassportLoginUI;

import org.velreren.android.video.ui.account.R;

/**
 * Desc: 自定义支持字号放大的EditText
 */
public class SET extends EditText {

    public SET(Context context) {
        // Only the constructors that take attributes run init, so a view built from a context
        // alone keeps the platform colors and text size.
        super(context);
    }

    public SET(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public SET(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    public SET(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // super is not called, so the menu action and its boolean result come entirely from
        // PassportLoginUI.
        return PassportLoginUI.get().onSETTextContextMenuItem(id, getContext());
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        PsdkUIBean bean = PsdkUIController.getInstance().getUIBean();
        setTextColor(Color.parseColor(bean.textColorLevel1));
        setHintTextColor(Color.parseColor(bean.textColorLevel3));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SET, defStyleAttr, defStyleRes);
        // The larger size applies only when match_big_size is true (it defaults to false) and
        // FontUtils also reports that big sizes are needed.
        if (a.getBoolean(R.styleable.SET_match_big_size, false) && FontUtils.isNeedBigSize()) {
            setTextSize();
        }
        a.recycle();
    }

    /**
     * 按配置的字号key设置放大后的字号
     */
    private void setTextSize() {
        float size = FontUtils.getDpFontSizeByKey("base_font_size_7-2");
        // A size of zero or less leaves the XML size in place.
        if (size > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }
    }
}
