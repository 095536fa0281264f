// Stands in for Android-PickerView's OptionsPickerView (one or two linked wheels).
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * The first wheel lists options1Items, the second the options2Items entry of the first wheel's
 * choice. An item shows getPickerViewText() when it is an IPickerViewData, else toString().
 * 确定 hands the two indexes (and 0 for the unused third) to the listener.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel1 = addWheel();
    private final NumberPicker wheel2 = addWheel();
    private List<List<T>> options2Items;

    public OptionsPickerView(Context context, String title, OnOptionsSelectListener listener) {
        super(context, title);
        this.listener = listener;
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> fill(wheel2, options2Items.get(newVal)));
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options2Items = options2Items;
        fill(wheel1, options1Items);
        fill(wheel2, options2Items.get(0));
    }

    private void fill(NumberPicker wheel, List<T> items) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            T item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
    }

    @Override
    protected void onConfirm(View v) {
        int options1 = wheel1.getValue();
        // 第一列被直接 setValue 时第二列未刷新，取值不超出该列长度
        int options2 = Math.min(wheel2.getValue(), options2Items.get(options1).size() - 1);
        listener.onOptionsSelect(options1, options2, 0, v);
    }
}
