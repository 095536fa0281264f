/*
 * Contract between the invoice screen and its presenter. View receives the submit result or an
 * error message. Presenter, bound to a View through BasePresenter, exposes the single setInvoice
 * request.
 */
package com.talvivio.boss.ui.mine.invoice;

import android.content.Context;

import com.talvivio.boss.base.BasePresenter;
import com.talvivio.boss.base.BaseView;
import com.talvivio.boss.net.model.BaseData;

public interface InvoiceView {
    interface View extends BaseView {
        void onInvoice(BaseData data);
        void onError(String errorMsg);

    }
    abstract class Presenter extends BasePresenter<View> {
        public Presenter(Context context, View mView) {
            super(context, mView);
        }

        public abstract void setInvoice(int invoice_type, String name, String company_name, String email, String tax_no, String address,String tel,String bank_name,String bank_account);
    }
}
