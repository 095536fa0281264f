/*
 * Shows the details of one order, built from a HistoryBean.DataDTO passed in the launching Intent
 * under the key "data". Nothing is fetched from the network. initData and initListener both use
 * views that initView binds, so initView must run first. initData fills the driver block, the boss
 * block, the route, the price and the cargo section from the stored order. Taps on the back arrow,
 * the remark picture and the report text all go to onClick, which reads the same stored order to
 * open XPopup dialogs. The MinePresenter is created, but only its error callback does anything
 * here.
 */
package com.talvivio.boss.ui.main.details;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.XPopup;
import com.talvivio.boss.R;
import com.talvivio.boss.application.Constant;
import com.talvivio.boss.base.BaseActivity;
import com.talvivio.boss.bean.HistoryBean;
import com.talvivio.boss.net.model.InfoData;
import com.talvivio.boss.ui.message.chat.view.ImageDetailsPopup;
import com.talvivio.boss.ui.mine.MinePresenter;
import com.talvivio.boss.ui.mine.MineView;
import com.talvivio.boss.utils.ToastUtil;
import com.talvivio.boss.widget.ReportPopup;

/**
 * 订单详情
 */
public class OrderDetilsActivity extends BaseActivity<MinePresenter> implements MineView.View, View.OnClickListener {

    private ImageView back_iv;
    /**
     * Set once in initData from the Intent extra. onClick later reads the picture URL and the task
     * number from it.
     */
    private HistoryBean.DataDTO data;
    private TextView tv_orderno, tv_name, tv_boss_name, tv_boss_num, tv_boss_zycx,
            tv_age, tv_num, tv_dtype, tv_ctype,
            tv_clong, tv_jdnum, tv_qi, tv_zhong, tv_qit, tv_zhongt, tv_hymc, tv_tysl, tv_clpp, tv_clgz,
            tv_amount, tv_msg, tv_boss_clgm, tv_boss_fdsl, tv_report;
    private ImageView iv_remark, avatar_iv, avatar_boss_iv, iv_v, iv_boss_v, iv_x;
    private LinearLayout ll_x;
    private RelativeLayout rl_driver;

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter(mContext, this);
    }

    @Override
    protected void initView() {
        tv_orderno = findViewById(R.id.tv_orderno);
        tv_name = findViewById(R.id.tv_name);
        tv_boss_name = findViewById(R.id.tv_boss_name);
        tv_boss_num = findViewById(R.id.tv_boss_num);
        tv_boss_zycx = findViewById(R.id.tv_boss_zycx);
        iv_remark = findViewById(R.id.iv_remark);
        tv_age = findViewById(R.id.tv_age);
        tv_num = findViewById(R.id.tv_num);
        tv_dtype = findViewById(R.id.tv_dtype);
        tv_ctype = findViewById(R.id.tv_ctype);
        tv_clong = findViewById(R.id.tv_clong);
        tv_jdnum = findViewById(R.id.tv_jdnum);
        tv_qi = findViewById(R.id.tv_qi);
        tv_zhong = findViewById(R.id.tv_zhong);
        tv_qit = findViewById(R.id.tv_qit);
        tv_zhongt = findViewById(R.id.tv_zhongt);
        tv_hymc = findViewById(R.id.tv_hymc);
        tv_tysl = findViewById(R.id.tv_tysl);
        tv_clpp = findViewById(R.id.tv_clpp);
        tv_clgz = findViewById(R.id.tv_clgz);
        tv_amount = findViewById(R.id.tv_amount);
        tv_msg = findViewById(R.id.tv_msg);
        avatar_iv = findViewById(R.id.avatar_iv);
        avatar_boss_iv = findViewById(R.id.avatar_boss_iv);
        iv_v = findViewById(R.id.iv_v);
        iv_boss_v = findViewById(R.id.iv_boss_v);
        tv_boss_clgm = findViewById(R.id.tv_boss_clgm);
        tv_boss_fdsl = findViewById(R.id.tv_boss_fdsl);
        iv_x = findViewById(R.id.iv_x);
        ll_x = findViewById(R.id.ll_x);
        back_iv = findViewById(R.id.back_iv);
        rl_driver = findViewById(R.id.rl_driver);
        tv_report = findViewById(R.id.tv_report);
    }

    @Override
    protected void initData() {
        // getSerializableExtra returns null when the extra is missing, and the next line would
        // then throw a NullPointerException. The cast assumes the sender put in a
        // HistoryBean.DataDTO.
        data = (HistoryBean.DataDTO) getIntent().getSerializableExtra("data");
        HistoryBean.DataDTO.BossDTO boss = data.getBoss();
        HistoryBean.DataDTO.DriverDTO driver = data.getDriver();

        // TextUtils.isEmpty treats null and "" alike, so an order without a picture hides the
        // image. A hidden image cannot be tapped, so its popup never opens.
        if (TextUtils.isEmpty(data.getPics())) {
            iv_remark.setVisibility(View.GONE);
        } else {
            Glide.with(mContext)
                    .load(data.getPics())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(iv_remark);
        }
        if (driver != null) {
            // The later load(driver.getAvatar()) replaces the first model. The default avatar
            // therefore appears only as the placeholder, or as the error image when the URL fails,
            // and it is cropped to a circle like the real one.
            Glide.with(mContext)
                    .load(R.mipmap.ic_avatar_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.mipmap.ic_avatar_default)
                    .error(R.mipmap.ic_avatar_default)
                    .load(driver.getAvatar())
                    .into(avatar_iv);

            tv_name.setText(driver.getName());
            // Appending "" turns the number into text. A bare int passed to setText would be read
            // as a string resource id.
            tv_num.setText(driver.getAge() + "");
            if (driver.getDriving_experience_info() != null)
                tv_age.setText(driver.getDriving_experience_info().getTitle());

            // Only a license_certification value of 2 shows the verified badge. Every other value
            // hides it.
            if (driver.getLicense_certification() == 2) {
                iv_v.setVisibility(View.VISIBLE);
            } else {
                iv_v.setVisibility(View.GONE);
            }

            if (driver.getQuasi_driving_model_info() != null)
                tv_dtype.setText(driver.getQuasi_driving_model_info().getTitle());

            if (driver.getCar() != null) {
                if (driver.getCar().getCar_model_info() != null)
                    tv_ctype.setText(driver.getCar().getCar_model_info().getTitle());

                if (driver.getCar().getCar_length_info() != null)
                    tv_clong.setText(driver.getCar().getCar_length_info().getTitle());

            }

            tv_jdnum.setText(driver.getOrder_num() + "");
        } else {
            // When the order has no driver, the whole driver section is hidden instead of showing
            // empty fields.
            rl_driver.setVisibility(View.GONE);
        }

        // There is no else branch, so with no boss the boss views keep whatever the layout gives
        // them.
        if (boss != null) {
            Glide.with(mContext)
                    .load(R.mipmap.ic_avatar_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.mipmap.ic_avatar_default)
                    .error(R.mipmap.ic_avatar_default)
                    .load(boss.getAvatar())
                    .into(avatar_boss_iv);

            tv_boss_name.setText(boss.getName());

            // A value of 0 hides the badge and 1 shows it with the layout's image. A value of 2
            // only swaps the image to ic_auth and leaves visibility as the layout set it. Any
            // other value changes nothing.
            if (boss.getEnterprise_certification() == 0) {
                iv_boss_v.setVisibility(View.GONE);
            } else if (boss.getEnterprise_certification() == 1) {
                iv_boss_v.setVisibility(View.VISIBLE);
            } else if (boss.getEnterprise_certification() == 2) {
                iv_boss_v.setImageResource(R.mipmap.ic_auth);
            }

            tv_boss_num.setText(boss.getAge() + "");

            if (boss.getCar_model_info() != null)
                tv_boss_zycx.setText(boss.getCar_model_info().getTitle());

            tv_boss_clgm.setText(boss.getCar_num() + "");

            tv_boss_fdsl.setText(boss.getOrder_num() + "");
        }

        tv_orderno.setText(data.getTask_no());
        tv_msg.setText(data.getRemark());
        // The province, city, area and street are joined with no separator. A null part shows up
        // as the text "null" because of Java string concatenation.
        tv_qi.setText(data.getDelivery_province() + data.getDelivery_city() + data.getDelivery_area() + data.getDelivery_address());
        tv_zhong.setText(data.getShipping_province() + data.getShipping_city() + data.getShipping_area() + data.getShipping_address());
        tv_qit.setText(data.getDelivery_date());
        tv_zhongt.setText(data.getShipping_date());
        // A pay_online value of 2 gives the offline prefix and any other value gives the online
        // prefix. For example, pay_online 2 and price 500 give "线下 500".
        tv_amount.setText((data.getPay_online()==2?"线下 ":"线上 ")+data.getPrice() );

        // task_type picks the cargo icon and how the name and quantity fields are filled. Only
        // case 4 reveals ll_x for the brand and valuation rows. Any other task_type leaves all of
        // these views at their layout defaults.
        switch (data.getTask_type()) {
            case 1:
                // Case 1 and case 2 both read the title of quasi_driving_model_info without a null
                // check, unlike the driver fields above.
                tv_hymc.setText(data.getQuasi_driving_model_info().getTitle());
                tv_tysl.setText(data.getConsign_car_num() + "");
                iv_x.setImageResource(R.mipmap.ic_one_true);
                break;
            case 2:
                iv_x.setImageResource(R.mipmap.ic_car_type2);
                tv_hymc.setText(data.getQuasi_driving_model_info().getTitle());
                tv_tysl.setText(data.getConsign_car_num() + "");
                break;
            case 3:
                tv_tysl.setText(data.getConsign_car_num() + "");
                iv_x.setImageResource(R.mipmap.ic_three_true);
                // Looks up display names for the numeric car_model and car_length codes in
                // Constant's tables, then joins them with a slash.
                tv_hymc.setText(Constant.carModle.get(data.getCar_model()) + "/" + Constant.carLength.get(data.getCar_length()));
                break;
            case 4:
                iv_x.setImageResource(R.mipmap.ic_two_true);
                tv_tysl.setText(data.getConsign_car_num() + "");
                tv_hymc.setText(data.getConsign_car_category());
                tv_clpp.setText(data.getConsign_car_brand());
                tv_clgz.setText(data.getConsign_car_valuation());
                ll_x.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * This screen reads everything from the Intent, so presenter info results are ignored.
     */
    @Override
    public void onInfo(InfoData data) {

    }


    @Override
    public void onError(String errorMsg) {
        ToastUtil.show(mContext, errorMsg);
    }

    @Override
    protected void initListener() {
        back_iv.setOnClickListener(this);
        iv_remark.setOnClickListener(this);
        tv_report.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.iv_remark:
                // Shows the same pics URL in a full image popup. isDestroyOnDismiss releases the
                // popup once it closes.
                new XPopup.Builder(mContext)
                        .isDestroyOnDismiss(true)
                        .asCustom(new ImageDetailsPopup(mContext, data.getPics()))
                        .show();
                break;
            case R.id.tv_report:
                new XPopup.Builder(mContext)
                        .isDestroyOnDismiss(true)
                        .asCustom(new ReportPopup(mContext, data.getTask_no() + "", 1))
                        .show();
                break;
        }
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_detils;
    }
}
