/*
 * Presenter for this screen; it only passes the context and view to its base.
 */
package com.talvivio.boss.ui.release.item1;

import android.content.Context;

public class ReleaseItem1Presenter extends ReleaseItem1View.Presenter {

    public ReleaseItem1Presenter(Context context, ReleaseItem1View.View view) {
        super(context, view);
    }
}
