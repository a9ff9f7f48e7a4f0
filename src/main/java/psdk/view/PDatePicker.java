package psdk.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.psdk.base.utils.PBUtils;

import java.lang.reflect.Field;

/**
 * Date picker that hides the year column; on API 28 and below it also restyles the spinner
 * dividers and text through reflection on hidden fields.
 */
public class PDatePicker extends DatePicker {
    private static final String TAG = "CustomDatePicker";
    private static final String TAG_FORMAT = TAG + ":%s";

    public PDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            modifyDivider();
        } else {
            hiddenYear();
        }
    }

    /**
     * Any failure, including a missing id or a layout without that view, is swallowed and leaves
     * the year visible.
     */
    private void hiddenYear() {
        try {
            Class<?> idClass = Class.forName("com.android.internal.R$id");
            Field f4 = idClass.getField("year");//年
            int year = f4.getInt(null);
            NumberPicker dp4 = (NumberPicker) findViewById(year);
            dp4.setVisibility(View.GONE);
        } catch (Throwable e) {
        }
    }

    private void modifyDivider() {
        try {
            Class<?> idClass = Class.forName("com.android.internal.R$id");
            Field f2 = idClass.getField("month");//月
            Field f3 = idClass.getField("day");//日
            Field f4 = idClass.getField("year");//年
            int month = f2.getInt(null);
            int day = f3.getInt(null);
            int year = f4.getInt(null);
            NumberPicker dp2 = (NumberPicker) findViewById(month);
            NumberPicker dp3 = (NumberPicker) findViewById(day);
            NumberPicker dp4 = (NumberPicker) findViewById(year);
            // Year is hidden first, so it is already gone even if a later reflective step throws.
            dp4.setVisibility(View.GONE);

            Class<?> npcl = Class.forName("android.widget.NumberPicker");
            Field f1 = npcl.getDeclaredField("mSelectionDivider");
            Field f5 = npcl.getDeclaredField("mSelectionDividerHeight");

            Field mInputTextField = npcl.getDeclaredField("mInputText");
            Field mSelectorWheelPaintField = npcl.getDeclaredField("mSelectorWheelPaint");

            f1.setAccessible(true);
            f5.setAccessible(true);

            mInputTextField.setAccessible(true);
            mSelectorWheelPaintField.setAccessible(true);

            ColorDrawable colorDrawable = new ColorDrawable(Color.LTGRAY);
            f1.set(dp2, colorDrawable);
            f1.set(dp3, colorDrawable);
            f1.set(dp4, colorDrawable);

            // Divider height is set in pixels, so 1 stays 1px at every density.
            f5.set(dp2, 1);
            f5.set(dp3, 1);
            f5.set(dp4, 1);

            EditText mInputText2 = (EditText) mInputTextField.get(dp2);
            EditText mInputText3 = (EditText) mInputTextField.get(dp3);
            EditText mInputText4 = (EditText) mInputTextField.get(dp4);

            // Both the edit field and the wheel paint get the same color so the selected and
            // scrolling numbers match.
            int color = PBUtils.isDrakMode(com.iqiyi.psdk.base.PB.app()) ? Color.WHITE : Color.BLACK;
            mInputText2.setTextColor(color);
            mInputText3.setTextColor(color);
            mInputText4.setTextColor(color);

            Paint mSelectorWheelPaint2 = (Paint) mSelectorWheelPaintField.get(dp2);
            Paint mSelectorWheelPaint3 = (Paint) mSelectorWheelPaintField.get(dp3);
            Paint mSelectorWheelPaint4 = (Paint) mSelectorWheelPaintField.get(dp4);

            mSelectorWheelPaint2.setColor(color);
            mSelectorWheelPaint3.setColor(color);
            mSelectorWheelPaint4.setColor(color);
        } catch (ClassNotFoundException e) {
            PassportLog.d(TAG, TAG_FORMAT, e.getMessage());
        } catch (NoSuchFieldException e) {
            PassportLog.d(TAG, TAG_FORMAT, e.getMessage());
        } catch (IllegalAccessException e) {
            PassportLog.d(TAG, TAG_FORMAT, e.getMessage());
        } catch (IllegalArgumentException e) {
            PassportLog.d(TAG, TAG_FORMAT, e.getMessage());
        }
    }

}
