// Stands in for XPopup's BottomPopupView.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

/**
 * The content sits at the bottom, full width, no higher than getMaxHeight().
 */
public class BottomPopupView extends BasePopupView {
    public BottomPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        LayoutParams params = (LayoutParams) getPopupImplView().getLayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
    }
}
