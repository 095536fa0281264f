/*
 * Adds no behaviour and only passes its context and view to OrderView.Presenter.
 */
package com.talvivio.boss.ui.order;

import android.content.Context;

public class OrderPresenter extends OrderView.Presenter{
    public OrderPresenter(Context mContext, OrderView.View mView) {
        super(mContext, mView);
    }
}
