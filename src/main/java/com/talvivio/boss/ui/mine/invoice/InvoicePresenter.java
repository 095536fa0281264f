/*
 * Builds the JSON body for an invoice submission and sends it through ApiFactory, then passes the
 * outcome back to the view. The loading indicator is shown before the request and hidden in both
 * the success and the error callback. Each view call is guarded by a null check on mView. The
 * subscription's Disposable is handed to registerDisposable from the base presenter.
 */
package com.talvivio.boss.ui.mine.invoice;

import android.content.Context;

import com.talvivio.boss.net.ApiFactory;
import com.talvivio.boss.net.ApiSubscriber;
import com.talvivio.boss.net.model.BaseData;
import com.talvivio.boss.rx.RxSchedulers;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoicePresenter extends InvoiceView.Presenter {
    public InvoicePresenter(Context context, InvoiceView.View mView) {
        super(context, mView);
    }

    @Override
    public void setInvoice(int invoice_type, String name, String company_name, String email, String tax_no, String address,String tel,String bank_name,String bank_account) {
        if (mView != null) {
            mView.showLoading();
        }
        JSONObject object = new JSONObject();
        // The checked JSONException is caught and only printed. The request is then sent anyway
        // with whatever keys were added before the failure.
        try {
            object.put("invoice_type",invoice_type);
            object.put("name",name);
            object.put("company_name",company_name);
            object.put("email",email);
            object.put("tax_no",tax_no);
            object.put("address",address);
            object.put("tel",tel);
            object.put("bank_name",bank_name);
            object.put("bank_account",bank_account);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiFactory.getInstance().setInvoice(object)
                .compose(RxSchedulers.<BaseData>io_main())
                .subscribe(new ApiSubscriber<BaseData>(mContext) {
                    @Override
                    protected void onSuccess(BaseData data) {
                        // When mView is null the view calls are skipped. Otherwise hideLoading
                        // runs before onInvoice, so the indicator is dismissed before the activity
                        // finishes.
                        if (mView != null) {
                            mView.hideLoading();
                            mView.onInvoice(data);
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        // Failures reach the view only as a message string, which the activity
                        // shows as a toast while keeping the form open.
                        if (mView != null) {
                            mView.hideLoading();
                            mView.onError(errorMsg);
                        }
                    }

                    @Override
                    protected void register(Disposable register) {
                        registerDisposable(register);
                    }
                });
    }
}
