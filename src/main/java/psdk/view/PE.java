/*
 * Builds the passport EditText. On construction it reads the edit_type and pe_match_big_size
 * attributes, takes its text and hint colors from PsdkUIBean, and sets IME options for the two
 * lite fullscreen types. It may also enlarge the font and opt out of autofill. Context-menu
 * actions go to the normal EditText handling unless setCopyType has stored a non-zero value, in
 * which case PassportLoginUI handles them.
 */
package psdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.utils.FontUtils;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.PassportLoginUI;

import org.velreren.android.video.ui.account.R;

public class PE extends EditText {

    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_LITE_FULLSCREEN_NEXT = 1;
    private static final int TYPE_LITE_FULLSCREEN_DONE = 2;

    /**
     * While this is 0, context-menu items get the stock EditText handling.
     */
    private int copyType = TYPE_DEFAULT;

    /**
     * Passes null attrs, so every styled attribute takes its default: type 0 and no big size.
     */
    public PE(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public PE(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public PE(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle, 0);
    }

    public PE(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PE, defStyleAttr, defStyleRes);
        int type = a.getInt(R.styleable.PE_edit_type, 0);
        boolean matchBigSize = a.getBoolean(R.styleable.PE_pe_match_big_size, false);
        a.recycle();

        // The font is enlarged only when the attribute asks for it, FontUtils reports a big size
        // is needed, and elder mode is off.
        if (matchBigSize && FontUtils.isNeedBigSize() && !FontUtils.isElderModel()) {
            setTextSize();
        }

        PsdkUIBean bean = PsdkUIController.getInstance().getUIBean();
        if (type == TYPE_LITE_FULLSCREEN_NEXT || type == TYPE_LITE_FULLSCREEN_DONE) {
            int textColor = PBUtils.parseColor(bean.liteEditTextColor);
            setTextColor(textColor);
            if (type == TYPE_LITE_FULLSCREEN_NEXT) {
                // IME_FLAG_NO_FULLSCREEN stops the keyboard from taking over the screen; it is
                // OR-ed with the action shown on the enter key.
                setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_NEXT);
            } else {
                setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_DONE);
            }
        } else {
            int textColor = PBUtils.parseColor(bean.textColorLevel1);
            setTextColor(textColor);
        }
        int hintColor = PBUtils.parseColor(bean.textColorLevel3);
        setHintTextColor(hintColor);

        // setImportantForAutofill exists only from API 26 (O), and the opt-out also depends on a
        // stored preference from PBSpUtil.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && PBSpUtil.isCloseAutoFill()) {
            setImportantForAutofill(IMPORTANT_FOR_AUTOFILL_NO);
        }
    }

    /**
     * Any non-zero value, not only 1 or 2, sends context-menu actions to PassportLoginUI.
     */
    public void setCopyType(int copyType) {
        this.copyType = copyType;
    }

    private void setTextSize() {
        float fontSize = FontUtils.getDpFontSizeByKey("base_font_size_4-2");
        // A size of 0 or less leaves the size set by XML or the theme unchanged.
        if (fontSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (copyType == TYPE_DEFAULT) {
            return super.onTextContextMenuItem(id);
        }
        // The stock EditText handling is skipped here; PassportLoginUI's result is returned as
        // whether the item was consumed.
        return PassportLoginUI.get().onSETTextContextMenuItem(id, getContext());
    }
}
