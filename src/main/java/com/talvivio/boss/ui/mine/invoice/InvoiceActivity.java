/*
 * Collects the details for either a personal or a company invoice and submits them through
 * InvoicePresenter. Tapping tv_m or tv_o calls selectInvoiceType, which sets isM, shows or hides
 * the company-only fields in ll_x and restyles both tabs. On save, onClick checks the required
 * fields and then hands every field to the presenter. The presenter answers through onInvoice,
 * which closes the screen, or through onError, which only shows the message.
 */
package com.talvivio.boss.ui.mine.invoice;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvivio.boss.R;
import com.talvivio.boss.base.BaseActivity;
import com.talvivio.boss.net.model.BaseData;
import com.talvivio.boss.utils.ToastUtil;

public class InvoiceActivity extends BaseActivity<InvoicePresenter> implements InvoiceView.View{
    private TextView tv_m,tv_o;
    private EditText et_name,et_phone,et_sh,et_address,et_bank,et_bankno,et_email;
    private TextView save_tv;
    ImageView back_iv;
    /**
     * Container toggled by selectInvoiceType: gone for the personal type and visible for the
     * company type.
     */
    private LinearLayout ll_x;
    //1个人发票  2企业发票
    int isM = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_invoice;
    }

    @Override
    protected InvoicePresenter createPresenter() {
        return new InvoicePresenter(this, this);
    }

    @Override
    protected void initView() {
        tv_m = findViewById(R.id.tv_m);
        tv_o = findViewById(R.id.tv_o);
        et_name = findViewById(R.id.et_name);
        et_phone = findViewById(R.id.et_phone);
        et_sh = findViewById(R.id.et_sh);
        et_address = findViewById(R.id.et_address);
        et_bank = findViewById(R.id.et_bank);
        et_bankno = findViewById(R.id.et_bankno);
        et_email = findViewById(R.id.et_email);
        save_tv = findViewById(R.id.save_tv);
        back_iv = findViewById(R.id.back_iv);
        ll_x = findViewById(R.id.ll_x);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Listeners are attached here because initListener is left empty, and each one routes to
        // onClick below.
        tv_m.setOnClickListener(this);
        tv_o.setOnClickListener(this);
        save_tv.setOnClickListener(this);
        back_iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.back_iv:
                finish();
                break;
            case R.id.save_tv:
                // Checks run in a fixed order: name, email, phone, then the company fields. The
                // first empty field shows its toast and returns, so each tap shows at most one
                // message. Input made only of spaces counts as filled, because isEmpty does not
                // trim.
                if(et_name.getText().toString().isEmpty()){
                    ToastUtil.show(mContext,"请输入姓名");
                    return;
                }
                if(et_email.getText().toString().isEmpty()){
                    ToastUtil.show(mContext,"请输入邮箱");
                    return;
                }
                if(et_phone.getText().toString().isEmpty()){
                    ToastUtil.show(mContext,"请输入手机号");
                    return;
                }
                // Tax number, address, bank and account are required only when isM is 2. For a
                // personal invoice they are still sent below with whatever text they hold, which
                // may be empty.
                if(isM==2){
                    if(et_sh.getText().toString().isEmpty()){
                        ToastUtil.show(mContext,"请输入税号");
                        return;
                    }
                    if(et_address.getText().toString().isEmpty()){
                        ToastUtil.show(mContext,"请输入地址");
                        return;
                    }
                    if(et_bank.getText().toString().isEmpty()){
                        ToastUtil.show(mContext,"请输入开户银行");
                        return;
                    }
                    if(et_bankno.getText().toString().isEmpty()){
                        ToastUtil.show(mContext,"请输入银行帐号");
                        return;
                    }
                }
                // The name text fills both the name and company_name parameters, and the phone
                // text fills tel.
                mPresenter.setInvoice(isM,et_name.getText().toString(),et_name.getText().toString(),et_email.getText().toString(),et_sh.getText().toString(),et_address.getText().toString(),et_phone.getText().toString(),et_bank.getText().toString(),et_bankno.getText().toString());
                break;
            case R.id.tv_m:
                selectInvoiceType(tv_m);
                break;
            case R.id.tv_o:
                selectInvoiceType(tv_o);
                break;
        }
    }

    /**
     * Example: tapping tv_o sets isM to 2, shows ll_x, switches the name hint to the unit-name
     * text, and gives tv_o the theme background with white text while tv_m gets the grey outline
     * and text_666. Tapping tv_m reverses all of this.
     */
    private void selectInvoiceType(TextView tv) {
        isM = tv==tv_m?1:2;
        ll_x.setVisibility(tv==tv_m?View.GONE:View.VISIBLE);
        et_name.setHint(tv==tv_m?"个人名称":"单位名称");
        tv_m.setBackground(getResources().getDrawable(tv==tv_m?R.drawable.shape_theme_6:R.drawable.shape_9a9a9a_line_6));
        tv_o.setBackground(getResources().getDrawable(tv==tv_m?R.drawable.shape_9a9a9a_line_6:R.drawable.shape_theme_6));
        tv_m.setTextColor(getResources().getColor(tv==tv_m?R.color.white:R.color.text_666));
        tv_o.setTextColor(getResources().getColor(tv==tv_m?R.color.text_666:R.color.white));
    }

    @Override
    public void onInvoice(BaseData data) {
        ToastUtil.show(mContext,"提交成功");
        finish();
    }

    @Override
    public void onError(String errorMsg) {
        ToastUtil.show(mContext,errorMsg);
    }
}
