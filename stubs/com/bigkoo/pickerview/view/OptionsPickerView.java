package com.bigkoo.pickerview.view;

import android.content.Context;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * Stand-in for the picker library's linked options picker, an outside library that no registry
 * serves: a first wheel and a second one listing the options of the first's choice; returnData
 * hands both positions to the listener.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final WheelView wheel1;
    private final WheelView wheel2;
    private List<T> options1;
    private List<List<T>> options2;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes, CustomListener customListener) {
        super(context, layoutRes, customListener, "optionspicker");
        this.listener = listener;
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel1.setOnItemSelectedListener(this::showSecond);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        this.options1 = options1;
        this.options2 = options2;
        wheel1.setAdapter(new ArrayWheelAdapter<>(options1));
        showSecond(0);
    }

    private void showSecond(int first) {
        List<T> second = options2 != null && first >= 0 && first < options2.size() ? options2.get(first) : null;
        wheel2.setAdapter(new ArrayWheelAdapter<>(second));
        wheel2.setCurrentItem(0);
    }

    public void setSelectOptions(int option1, int option2) {
        wheel1.setCurrentItem(option1);
        showSecond(option1);
        wheel2.setCurrentItem(option2);
    }

    @Override
    public void returnData() {
        if (listener != null) {
            // The third position is always 0, as this stub has only two wheels, while the library
            // can report a third wheel.
            listener.onOptionsSelect(wheel1.getCurrentItem(), wheel2.getCurrentItem(), 0, null);
        }
    }
}
