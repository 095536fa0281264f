// Stands in for XPopup's PopupInfo: the Builder options a popup keeps.
package com.lxj.xpopup.core;

import android.view.View;

public class PopupInfo {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public View atView;
}
