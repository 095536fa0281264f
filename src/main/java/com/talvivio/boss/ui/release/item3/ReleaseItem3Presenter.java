/*
 * Concrete presenter for the item3 release screen; it only passes context and view to its base.
 */
package com.talvivio.boss.ui.release.item3;

import android.content.Context;

public class ReleaseItem3Presenter extends ReleaseItem3View.Presenter {

    public ReleaseItem3Presenter(Context mContext, ReleaseItem3View.View mView) {
        super(mContext, mView);
    }

}
