// Stands in for XPopup's AttachPopupView.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

/**
 * The content is placed just below the Builder's atView.
 */
public class AttachPopupView extends BasePopupView {
    public AttachPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        LayoutParams params = (LayoutParams) getPopupImplView().getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.START;
        if (popupInfo.atView != null) {
            int[] anchor = new int[2];
            int[] content = new int[2];
            popupInfo.atView.getLocationInWindow(anchor);
            popupInfo.atView.getRootView().findViewById(android.R.id.content).getLocationInWindow(content);
            params.leftMargin = anchor[0] - content[0];
            // This always places the content below atView, whereas XPopup also places it above
            // when there is too little room below.
            params.topMargin = anchor[1] - content[1] + popupInfo.atView.getHeight();
        }
    }
}
