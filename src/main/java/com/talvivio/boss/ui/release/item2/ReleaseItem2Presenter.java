/*
 * Concrete presenter for the item2 release screen; it only passes context and view to its base.
 */
package com.talvivio.boss.ui.release.item2;

import android.content.Context;

public class ReleaseItem2Presenter extends ReleaseItem2View.Presenter {

    public ReleaseItem2Presenter(Context mContext, ReleaseItem2View.View mView) {
        super(mContext, mView);
    }

}
