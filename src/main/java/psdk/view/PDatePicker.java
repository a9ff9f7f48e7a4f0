/*
 * Always hides the year column of the platform DatePicker and, on API 28 and lower, also restyles
 * the remaining wheels. Both paths run from the constructor and find the NumberPicker children
 * through ids read by reflection from com.android.internal.R$id. On the older path, private
 * NumberPicker fields are set to change the selection divider and the number colors, with dark
 * mode choosing white or black.
 */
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

public class PDatePicker extends DatePicker {
    private static final String TAG = "CustomDatePicker";
    private static final String TAG_FORMAT = TAG + ":%s";

    public PDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Build.VERSION_CODES.P is API 28. At or below it the full restyle runs, which also hides
        // the year; newer versions only hide the year.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            modifyDivider();
        } else {
            hiddenYear();
        }
    }

    private void hiddenYear() {
        try {
            Class<?> idClass = Class.forName("com.android.internal.R$id");
            Field yearIdField = idClass.getField("year");//年
            // getInt(null) reads a static field, which is how the internal id constant is fetched.
            int year = yearIdField.getInt(null);
            // If the layout has no child with that id, yearPicker is null and the next call
            // throws. The Throwable catch below ignores that failure along with any reflection
            // failure.
            NumberPicker yearPicker = (NumberPicker) findViewById(year);
            yearPicker.setVisibility(View.GONE);
        } catch (Throwable e) {
        }
    }

    private void modifyDivider() {
        try {
            Class<?> idClass = Class.forName("com.android.internal.R$id");
            Field monthIdField = idClass.getField("month");//月
            Field dayIdField = idClass.getField("day");//日
            Field yearIdField = idClass.getField("year");//年
            int month = monthIdField.getInt(null);
            int day = dayIdField.getInt(null);
            int year = yearIdField.getInt(null);
            NumberPicker monthPicker = (NumberPicker) findViewById(month);
            NumberPicker dayPicker = (NumberPicker) findViewById(day);
            NumberPicker yearPicker = (NumberPicker) findViewById(year);
            // The year picker is hidden first but is still restyled below, so all three lookups
            // must succeed.
            yearPicker.setVisibility(View.GONE);

            Class<?> numberPickerClass = Class.forName("android.widget.NumberPicker");
            Field selectionDividerField = numberPickerClass.getDeclaredField("mSelectionDivider");
            Field selectionDividerHeightField = numberPickerClass.getDeclaredField("mSelectionDividerHeight");

            Field mInputTextField = numberPickerClass.getDeclaredField("mInputText");
            Field mSelectorWheelPaintField = numberPickerClass.getDeclaredField("mSelectorWheelPaint");

            // setAccessible is needed because these NumberPicker fields are private; without it,
            // set and get throw IllegalAccessException.
            selectionDividerField.setAccessible(true);
            selectionDividerHeightField.setAccessible(true);

            mInputTextField.setAccessible(true);
            mSelectorWheelPaintField.setAccessible(true);

            // One ColorDrawable instance is shared by all three pickers.
            ColorDrawable colorDrawable = new ColorDrawable(Color.LTGRAY);
            selectionDividerField.set(monthPicker, colorDrawable);
            selectionDividerField.set(dayPicker, colorDrawable);
            selectionDividerField.set(yearPicker, colorDrawable);

            // The value 1 is written directly into the height field, with no unit conversion.
            selectionDividerHeightField.set(monthPicker, 1);
            selectionDividerHeightField.set(dayPicker, 1);
            selectionDividerHeightField.set(yearPicker, 1);

            EditText monthInputText = (EditText) mInputTextField.get(monthPicker);
            EditText dayInputText = (EditText) mInputTextField.get(dayPicker);
            EditText yearInputText = (EditText) mInputTextField.get(yearPicker);

            // The dark-mode check uses the application from com.iqiyi.psdk.base.PB, a different
            // class from this package's PB view.
            int color = PBUtils.isDrakMode(com.iqiyi.psdk.base.PB.app()) ? Color.WHITE : Color.BLACK;
            monthInputText.setTextColor(color);
            dayInputText.setTextColor(color);
            yearInputText.setTextColor(color);

            // Both the input EditText and the selector-wheel Paint are recolored so the typed
            // number and the drawn wheel numbers share one color.
            Paint monthWheelPaint = (Paint) mSelectorWheelPaintField.get(monthPicker);
            Paint dayWheelPaint = (Paint) mSelectorWheelPaintField.get(dayPicker);
            Paint yearWheelPaint = (Paint) mSelectorWheelPaintField.get(yearPicker);

            monthWheelPaint.setColor(color);
            dayWheelPaint.setColor(color);
            yearWheelPaint.setColor(color);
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
