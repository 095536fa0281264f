/*
 * Binds the order-details layout and builds an OrderPresenter for this activity; the view, data
 * and listener hooks are left empty.
 */
package com.talvivio.boss.ui.order;

import com.talvivio.boss.R;
import com.talvivio.boss.base.BaseActivity;

public class OrderActivity extends BaseActivity<OrderPresenter> implements OrderView.View{
    @Override
    protected OrderPresenter createPresenter() {
        // Passes this activity twice: once as the Context and once as the OrderView.View that the
        // presenter reports to.
        return new OrderPresenter(this,this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main_details_order;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
