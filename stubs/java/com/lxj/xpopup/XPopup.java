// Stands in for XPopup's XPopup (its Builder).
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {

    /**
     * Collects the options and hands them to the popup. A popup is never torn down on dismiss,
     * so isDestroyOnDismiss, moveUpToKeyboard, hasStatusBarShadow and isCoverSoftInput change
     * nothing.
     */
    public static class Builder {
        private final PopupInfo popupInfo = new PopupInfo();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder isDestroyOnDismiss(boolean isDestroyOnDismiss) {
            return this;
        }

        public Builder dismissOnTouchOutside(Boolean dismissOnTouchOutside) {
            popupInfo.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        public Builder dismissOnBackPressed(Boolean dismissOnBackPressed) {
            popupInfo.dismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        public Builder hasShadowBg(Boolean hasShadowBg) {
            popupInfo.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder moveUpToKeyboard(Boolean isMoveUp) {
            return this;
        }

        public Builder hasStatusBarShadow(boolean hasStatusBarShadow) {
            return this;
        }

        public Builder isCoverSoftInput(Boolean isCoverSoftInput) {
            return this;
        }

        public Builder atView(View atView) {
            popupInfo.atView = atView;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        /**
         * Icons and custom layouts are not drawn: every row is the plain text.
         */
        public AttachListPopupView asAttachList(String[] data, int[] iconIds, OnSelectListener selectListener, int bindLayoutId, int bindItemLayoutId) {
            AttachListPopupView popupView = new AttachListPopupView(context, data, selectListener);
            popupView.popupInfo = popupInfo;
            return popupView;
        }
    }
}
