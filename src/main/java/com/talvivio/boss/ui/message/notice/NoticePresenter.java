/*
 * Presenter for the notice screen; it adds nothing beyond the NoticeView.Presenter base.
 */
package com.talvivio.boss.ui.message.notice;

import android.content.Context;

public class NoticePresenter extends NoticeView.Presenter {
    public NoticePresenter(Context context, NoticeView.View view) {
        super(context, view);
    }
}
