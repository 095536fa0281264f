// Stands in for XPopup's AttachListPopupView (the list that asAttachList shows).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * One TextView row per string; a tap reports the row's index and text, then dismisses.
 */
public class AttachListPopupView extends AttachPopupView {
    private final String[] data;
    private final OnSelectListener selectListener;

    public AttachListPopupView(@NonNull Context context, String[] data, OnSelectListener selectListener) {
        super(context);
        this.data = data;
        this.selectListener = selectListener;
    }

    @Override
    protected void onCreate() {
        LinearLayout list = (LinearLayout) getPopupImplView();
        list.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            TextView row = new TextView(getContext());
            row.setText(data[i]);
            row.setTextColor(Color.BLACK);
            row.setPadding(padding * 2, padding, padding * 2, padding);
            row.setOnClickListener(v -> {
                if (selectListener != null) {
                    selectListener.onSelect(position, data[position]);
                }
                dismiss();
            });
            list.addView(row);
        }
    }
}
