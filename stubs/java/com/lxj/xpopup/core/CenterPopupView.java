// Stands in for XPopup's CenterPopupView.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        ((LayoutParams) getPopupImplView().getLayoutParams()).gravity = Gravity.CENTER;
    }
}
