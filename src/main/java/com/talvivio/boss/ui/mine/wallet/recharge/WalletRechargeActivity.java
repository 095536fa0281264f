/*
 * Lets the user enter a recharge amount and pay it through the Alipay SDK. A click on the recharge
 * button sends the amount and stored user number to the presenter. The created order comes back in
 * onRecharge and is passed on to request payment info. onPay stores that info in orderInfo and
 * starts a worker thread that runs PayTask. When payment returns, the thread posts a message to
 * mHandler on the main thread.
 */
package com.talvivio.boss.ui.mine.wallet.recharge;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.talvivio.boss.R;
import com.talvivio.boss.base.BaseActivity;
import com.talvivio.boss.net.model.PayInfoData;
import com.talvivio.boss.net.model.RechargeData;
import com.talvivio.boss.utils.MMKVUtils;
import com.talvivio.boss.utils.ToastUtil;

import java.util.Map;

public class WalletRechargeActivity extends BaseActivity<WalletRechargePresenter> implements WalletRechargeView.View {

    /**
     * The what value tags messages sent from payRunnable; handleMessage does not check it.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected WalletRechargePresenter createPresenter() {
        return new WalletRechargePresenter(this, this);
    }

    ImageView back_iv;
    private TextView recharge;
    EditText et_recharge;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_wallet_recharge;
    }

    @Override
    protected void initView() {
        back_iv = findViewById(R.id.back_iv);
        recharge = findViewById(R.id.recharge);
        et_recharge = findViewById(R.id.et_recharge);

    }

    @Override
    protected void initData() {
        back_iv.setOnClickListener(this);
        recharge.setOnClickListener(this);
    }

    /**
     * Built with no Looper argument during activity construction, so it handles messages on the
     * main thread, where finish() must run.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Whatever the pay result, mark the wallet for refresh and close this screen
            MMKVUtils.setString("is_update", "1");
            finish();
        }
    };

    @Override
    protected void initListener() {
        et_recharge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most two decimals: for "12.345", indexOf(".") is 2 and 6 - 1 - 2 = 3 >
                // 2, so the text is cut to subSequence(0, 5), "12.34".
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        // setText fires onTextChanged again with the shortened text, which then
                        // passes these checks.
                        et_recharge.setText(s);
                        et_recharge.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0.", and the cursor goes after the dot at index 2.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et_recharge.setText(s);
                    et_recharge.setSelection(2);
                }

                // Blocks leading zeros: "05" has '5' after the '0', so the text resets to "0".
                // "0.5" is kept because its second character is the dot.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {

                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_recharge.setText(s.subSequence(0, 1));
                        et_recharge.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.back_iv) {
            finish();
        } else if (id == R.id.recharge) {
            String s = et_recharge.getText().toString();
            // Only an empty field is refused here; the text watcher has already limited the format
            // of anything else.
            if (s.equals("")) {
                ToastUtil.show(mContext, "请输入充值金额");
            } else {
                mPresenter.setRecharge(s, MMKVUtils.getString("user_no"));
            }
        }
    }

    @Override
    public void onRecharge(RechargeData dataBean) {
        // Second step of the flow: the new order number is sent with a pay method of 1 to get the
        // payment info.
        mPresenter.setGoPay(dataBean.getData().getOrder_no(), 1);
    }

    /**
     * Written by onPay on the main thread before the worker starts, then read by payRunnable on
     * that worker thread.
     */
    String orderInfo = "";

    /**
     * payV2 blocks until the payment ends, so it runs off the main thread. Its result map is sent
     * to mHandler as msg.obj.
     */
    Runnable payRunnable = new Runnable() {

        @Override
        public void run() {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(WalletRechargeActivity.this);
            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(orderInfo, true);

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };

    @Override
    public void onPay(PayInfoData dataBean) {
        orderInfo = dataBean.getData().getPay_info();
        // Each payment starts a new thread running the same payRunnable instance.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onError(String msg) {
        ToastUtil.show(mContext, msg);
    }

}
