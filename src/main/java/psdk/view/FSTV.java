/*
 * TextView that sets its text size in dip from the size FontUtils returns for its size_key
 * attribute, but only when FontUtils reports that big sizes are needed; otherwise the size from
 * the layout stays. The constructors chain so every path ends in init.
 */
package psdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.iqiyi.passportsdk.utils.FontUtils;

import org.velreren.android.video.ui.account.R;

public class FSTV extends TextView {
    public FSTV(Context context) {
        this(context, null);
    }

    public FSTV(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FSTV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    public FSTV(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (FontUtils.isNeedBigSize()) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FSTV, defStyleAttr, defStyleRes);
            // A missing attribute gives -1, which setFontTextSize ignores, leaving the layout's
            // size.
            int key = a.getInt(R.styleable.FSTV_size_key, -1);
            a.recycle();
            setFontTextSize(key);
        }
    }

    private void setFontTextSize(int value) {
        if (value < 0) {
            return;
        }
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontUtils.getDPFontSizeByKeyValue(value));
    }
}
