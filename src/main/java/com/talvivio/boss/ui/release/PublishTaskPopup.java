/*
 * Shows a bottom sheet that summarises a task before it is published and reports the user's choice
 * to a PublishListener. The constructor only stores the caller's strings. onCreate fills the fixed
 * rows from them, adds a detail block for the task type through addTaskInfo, and wires the
 * controls. Publish goes through showOkDialog, which compares price with balance and either opens
 * wallet recharge or calls onPublish(1); cancel calls onPublish(2). The mutable pay_online field
 * is shared by the online/offline toggles, cancel and confirm, and the adapter field reads
 * App.mConfigData, so that config must be loaded before construction.
 */
package com.talvivio.boss.ui.release;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lxj.easyadapter.EasyAdapter;
import com.lxj.easyadapter.MultiItemTypeAdapter;
import com.lxj.easyadapter.ViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talvivio.boss.R;
import com.talvivio.boss.application.App;
import com.talvivio.boss.net.model.ConfigData;
import com.talvivio.boss.ui.mine.wallet.recharge.WalletRechargeActivity;
import com.talvivio.boss.utils.StringUtils;
import com.talvivio.boss.utils.ToastUtil;
import com.talvivio.boss.widget.TipsPayPopup;

import org.jetbrains.annotations.NotNull;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PublishTaskPopup extends BottomPopupView {
    Context mcontext;
    private PublishListener listener;
    /**
     * Values "1" to "4" make addTaskInfo pick the labour, accompany-driving, cargo or car-carrier
     * layout; the other fields below only matter for their own type.
     */
    private String task_type
            , consign_car_category//承运车类别筛选
            , consign_car_num//承运车数量
            , consign_car_brand//承运车品牌
            , consign_car_valuation//承运车估值
            , goods_name//货物名称
            , goods_weight//货物重量
            , goods_volume//体积m3
            , car_model  //用车车型
            , car_length;//用车车长
    /**
     * Index into the config quasi_driving list, parsed with Integer.parseInt in addTaskInfo.
     */
    private String quasi_driving_model;
    /**
     * Index into the config driving_experience list, parsed only when that list is non-null.
     */
    private String driving_experience;
    private TextView tv_title;
    private LinearLayout ll_task_info;
    private String delivery_province;
    private String delivery_city;
    private String delivery_area;
    private String delivery_address;
    private String delivery_coordinate;

    private String shipping_province;
    private String shipping_area;
    private String shipping_city;
    private String shipping_address;


    private String shipping_coordinate;
    private String delivery_date;
    private String shipping_date;
    /**
     * "1" is shown as online, any other value as offline; the toggles, cancel and confirm
     * overwrite it before it is sent to the listener.
     */
    private String pay_online;
    private String one_price;
    /**
     * Must parse as a BigDecimal in showOkDialog, where a non-numeric string would throw; it is
     * also shown with a "¥" prefix.
     */
    private String price;
    /**
     * When non-empty, loaded by Glide into iv_remark.
     */
    private String pics;
    private String assign_user_no;
    /**
     * Compared with price to decide between recharging and confirming; it must parse as a
     * BigDecimal too.
     */
    private String balance;
    private String assign_user_name;
    private String remark;
    /**
     * Built while the field initialises, so App.mConfigData must already hold data when the popup
     * is constructed; onCreate replaces its list before attaching it.
     */
    private EasyAdapter<ConfigData.DataBean.Type> mAdapter = new EasyAdapter<ConfigData.DataBean.Type>(App.mConfigData.getData().getPay_type(), R.layout.item_pay) {
        @Override
        protected void bind(@NotNull ViewHolder holder, ConfigData.DataBean.Type obj, int position) {
            ImageView iv_icon = holder.getView(R.id.iv_icon);

            // Icon and label depend on the row position, not on obj: row 0 is wallet, row 1 is
            // WeChat, any later row is UnionPay. With the one-row list set in onCreate, only the
            // wallet row appears.
            if (position == 1) {
                iv_icon.setImageResource(R.mipmap.ic_vx_pay);
                holder.setText(R.id.tv_pay, "微信支付");

            } else if (position == 0) {
                iv_icon.setImageResource(R.mipmap.ic_ali_pay);
                holder.setText(R.id.tv_pay, "钱包支付");

            } else {
                iv_icon.setImageResource(R.mipmap.ic_bank_pay);
                holder.setText(R.id.tv_pay, "银联支付");

            }
            ImageView iv_select = holder.getView(R.id.iv_select);
            // The selection mark comes from the item's own flag, which the click listener keeps to
            // one checked item.
            if (obj.getIsCheck()) {
                iv_select.setImageResource(R.mipmap.ic_select_true);

            } else {
                iv_select.setImageResource(R.mipmap.ic_select_false);

            }


        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        }
    };


    /**
     * Only stores arguments; no view exists yet because XPopup inflates getImplLayoutId() later
     * and then calls onCreate. shipping_city comes before shipping_area in the parameter order.
     */
    public PublishTaskPopup(@NotNull Context context,
                            String delivery_province,//起始地
                            String delivery_city,
                            String delivery_area,
                            String delivery_address,
                            String delivery_coordinate,
                            String shipping_province,//结束地
                            String shipping_city,
                            String shipping_area,
                            String shipping_address,
                            String shipping_coordinate,
                            String delivery_date,
                            String shipping_date,
                            String pay_online,//线上线下
                            String one_price,
                            String price,
                            String quasi_driving_model,
                            String driving_experience,
                            String task_type,//任务类型

                            String pics,
                            String goods_name,//货物名称
                            String goods_weight,//货物重量
                            String goods_volume,//货物体积
                            String car_model,//车型
                            String car_length,//车长
                            String consign_car_category,//承运车类别筛选
                            String consign_car_num,//承运车数量
                            String consign_car_brand,//承运车品牌
                            String consign_car_valuation,//承运车估值
                            String assign_user_no, String remark,String assign_user_name, String balance,
                            PublishListener listener) {
        super(context);

        mcontext = context;


        this.remark = remark;
        this.delivery_province = delivery_province;
        this.delivery_city = delivery_city;
        this.delivery_area = delivery_area;
        this.delivery_address = delivery_address;
        this.delivery_coordinate = delivery_coordinate;
        this.shipping_province = shipping_province;

        this.shipping_area = shipping_area;
        this.shipping_city = shipping_city;
        this.shipping_address = shipping_address;
        this.shipping_coordinate = shipping_coordinate;


        this.delivery_date = delivery_date;
        this.shipping_date = shipping_date;
        this.pay_online = pay_online;
        this.one_price = one_price;
        this.price = price;
        this.quasi_driving_model = quasi_driving_model;
        this.driving_experience = driving_experience;

        this.task_type = task_type;
        this.pics = pics;//图片

        this.goods_name = goods_name;//货物名称
        this.goods_weight = goods_weight;//货物重量
        this.goods_volume = goods_volume;//货物体积 类型为:3
        this.car_model = car_model;  //车型 类型为:3
        this.car_length = car_length;

        this.consign_car_category = consign_car_category;//承运车类别筛选 类型为:4
        this.consign_car_num = consign_car_num;//承运车数量 类型为:4
        this.consign_car_brand = consign_car_brand;//承运车品牌 类型为:4 ,2
        this.consign_car_valuation = consign_car_valuation;//承运车估值 类型为:4

        this.assign_user_no = assign_user_no;//指定人
        this.assign_user_name = assign_user_name;//指定人
        this.balance = balance;//余额
        this.listener = listener;
    }


    /**
     * Runs after the layout is inflated, so every findViewById here resolves against
     * pop_publish_task.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        tv_title = findViewById(R.id.tv_title);
        TextView task_start_tv = findViewById(R.id.task_start_tv);
        TextView task_end_tv = findViewById(R.id.task_end_tv);
        TextView time_start_tv = findViewById(R.id.time_start_tv);
        TextView time_end_tv = findViewById(R.id.time_end_tv);
        TextView task_online_tv = findViewById(R.id.task_online_tv);
        TextView price_tv = findViewById(R.id.price_tv);
        LinearLayout ll_zhipai = findViewById(R.id.ll_zhipai);

        TextView assign_tv = findViewById(R.id.assign_tv);

        TextView tv_delete_assign = findViewById(R.id.tv_delete_assign);
        TextView remark_tv = findViewById(R.id.remark);
        TextView tvNum = findViewById(R.id.tv_num);
        TextView tv_publish = findViewById(R.id.tv_publish);
        TextView tv_cancel = findViewById(R.id.tv_cancel);

        TextView tv_online = findViewById(R.id.tv_online);
        TextView tv_offline = findViewById(R.id.tv_offline);

        ImageView iv_online = findViewById(R.id.iv_online);
        ImageView iv_offline = findViewById(R.id.iv_offline);

        ImageView iv_remark = findViewById(R.id.iv_remark);
        ImageView iv_sub_num = findViewById(R.id.iv_sub);
        ImageView iv_add = findViewById(R.id.iv_add);

        RecyclerView rl_pay = findViewById(R.id.rl_pay);
        LinearLayout ll_pay = findViewById(R.id.ll_pay);

        rl_pay.setLayoutManager(new LinearLayoutManager(getContext()));
        // Replaces the config pay types with a single default Type, so the list shows exactly one
        // row.
        List<ConfigData.DataBean.Type> types = new ArrayList<>();
        types.add(new ConfigData.DataBean.Type());
        mAdapter.setData(types);
        rl_pay.setAdapter(mAdapter);

        // Single selection: every item is cleared first, then the tapped one is marked, and a full
        // refresh redraws every selection icon.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ConfigData.DataBean.Type orderBean = mAdapter.getData().get(position);
                for (ConfigData.DataBean.Type type : mAdapter.getData()) {
                    type.setIsCheck(false);
                }
                orderBean.setIsCheck(true);
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                return false;
            }
        });
        ll_task_info = findViewById(R.id.ll_task_info);

        // Address parts are joined with no separator, e.g. province, city, area and street run
        // together as one string.
        task_start_tv.setText(delivery_province + delivery_city + delivery_area + delivery_address);
        task_end_tv.setText(shipping_province + shipping_city + shipping_area + shipping_address);
        // When the start date equals the date from StringUtils.getDate, a space is appended before
        // the " (开始)" suffix is added.
        if (delivery_date.equals(StringUtils.getDate())){
            delivery_date = StringUtils.concat(delivery_date," ");
        }
        time_start_tv.setText(delivery_date + " (开始)");
        time_end_tv.setText(shipping_date + " (结束)");
        task_online_tv.setText(pay_online.equals("1") ? "线上" : "线下");
        price_tv.setText(StringUtils.concat("¥", price));
        // The assignee row appears only for a non-empty name; tapping delete hides it and reports
        // through onDeleteAssign when a listener exists.
        if (!TextUtils.isEmpty(assign_user_name)){
            ll_zhipai.setVisibility(VISIBLE);
            assign_tv.setText(assign_user_name);

            tv_delete_assign.setOnClickListener(v -> {
                ll_zhipai.setVisibility(GONE);
                if (PublishTaskPopup.this.listener != null) {
                    listener.onDeleteAssign();
                }
            });

        }

        // Must run after tv_title and ll_task_info are looked up, since addTaskInfo writes to
        // both.
        addTaskInfo();
        if (!TextUtils.isEmpty(pics)) {
            iv_remark.setVisibility(VISIBLE);

            // DiskCacheStrategy.NONE keeps the image out of Glide's disk cache, so it is fetched
            // again each time the popup opens.
            Glide.with(getContext()).load(pics).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().into(iv_remark);
        }
        remark_tv.setText(remark);
        // The count stays between 1 and 5. Decrementing stops at 1; e.g. 2 becomes 1 and the minus
        // icon turns grey, while the plus icon is reactivated because the count is now below 5.
        // Unparsable text leaves the count unchanged.
        iv_sub_num.setOnClickListener(v -> {
            String num = tvNum.getText().toString();
            try {
                int numInt = Integer.parseInt(num);
                if (numInt <= 1) {
                    return;
                }
                numInt--;
                tvNum.setText(numInt + "");
                if (numInt > 1) {
                    iv_sub_num.setImageResource(R.mipmap.ic_sub_num);
                } else {
                    iv_sub_num.setImageResource(R.mipmap.ic_gary_sub);
                }
                iv_add.setImageResource(R.mipmap.ic_add_num);

            } catch (Exception e) {
                e.printStackTrace();
            }


        });
        // Incrementing stops at 5 with a toast; e.g. 4 becomes 5 and the plus icon turns grey, and
        // any count above 1 reactivates the minus icon.
        iv_add.setOnClickListener(v -> {
            String num = tvNum.getText().toString();
            try {
                int numInt = Integer.parseInt(num);
                if (numInt >= 5) {
                    ToastUtil.show(getContext(), "最多可以发布5个订单");
                    return;
                }
                numInt++;
                tvNum.setText(numInt + "");
                if (numInt >= 5) {
                    iv_add.setImageResource(R.mipmap.ic_gary_add);
                } else {
                    iv_add.setImageResource(R.mipmap.ic_add_num);

                }
                if (numInt > 1) {
                    iv_sub_num.setImageResource(R.mipmap.ic_sub_num);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });


        // Publishing does not close the sheet directly; showOkDialog decides whether to recharge
        // or confirm.
        tv_publish.setOnClickListener(v -> {

            showOkDialog();

        });
        // Cancel forces offline mode, closes the sheet, then reports 2 to the listener.
        tv_cancel.setOnClickListener(v -> {
            pay_online = "2";
            dismiss();
            listener.onPublish(Integer.parseInt(pay_online));

        });
        // The label and the icon carry identical handlers, so either selects online mode and shows
        // the payment list.
        tv_online.setOnClickListener(v -> {
            iv_online.setImageResource(R.mipmap.ic_check_true);
            iv_offline.setImageResource(R.mipmap.ic_check_false);
            pay_online = "1";
            task_online_tv.setText("线上");
            ll_pay.setVisibility(VISIBLE);

        });
        iv_online.setOnClickListener(v -> {
            iv_online.setImageResource(R.mipmap.ic_check_true);
            iv_offline.setImageResource(R.mipmap.ic_check_false);
            pay_online = "1";
            task_online_tv.setText("线上");
            ll_pay.setVisibility(VISIBLE);

        });

        // The label and the icon carry identical handlers, so either selects offline mode and
        // hides the payment list.
        tv_offline.setOnClickListener(v -> {
            iv_online.setImageResource(R.mipmap.ic_check_false);
            iv_offline.setImageResource(R.mipmap.ic_check_true);
            pay_online = "2";
            task_online_tv.setText("线下");
            ll_pay.setVisibility(GONE);


        });
        iv_offline.setOnClickListener(v -> {
            iv_online.setImageResource(R.mipmap.ic_check_false);
            iv_offline.setImageResource(R.mipmap.ic_check_true);
            pay_online = "2";
            task_online_tv.setText("线下");
            ll_pay.setVisibility(GONE);

        });

    }

    /**
     * compareTo returns 1 only when price is greater than balance. For price "120.5" and balance
     * "100", i is 1 and the button reads "去充值"; for "100" and "100", i is 0 and it reads "确定", as
     * it does for any price at or below the balance.
     */
    private void showOkDialog() {
        String price1 = price;
        String balance1 = balance;
        BigDecimal price2 = new BigDecimal(price1);
        BigDecimal balance2 = new BigDecimal(balance1);
        int i = price2.compareTo(balance2);

        String title = i == 1 ? "去充值" : "确定";

        // The confirmation cannot be closed by an outside tap or back press and is destroyed on
        // dismiss. In the recharge branch it opens WalletRechargeActivity and closes this sheet
        // without telling the listener; otherwise it reports 1 whatever toggle was chosen. Tapping
        // "取消" does nothing, so the sheet stays open.
        new XPopup.Builder(mcontext)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .isDestroyOnDismiss(true)
                .asCustom(new TipsPayPopup(mcontext,price,balance, title, "取消", new TipsPayPopup.OnClickTipsPopup() {
                    @Override
                    public void onClickOk() {
                        if (i == 1) {
                            mcontext.startActivity(new Intent(mcontext, WalletRechargeActivity.class));
                            PublishTaskPopup.this.dismiss();
                        } else {
                            pay_online = "1";
                            PublishTaskPopup.this.dismiss();
                            listener.onPublish(Integer.parseInt(pay_online));
                        }
                    }

                    @Override
                    public void onClickNo() {
                    }
                }))
                .show();
    }

    /**
     * Sets the title and inflates one detail layout chosen by task_type, then appends it to
     * ll_task_info. Config lookups turn stored strings into list indexes, e.g. quasi_driving_model
     * "2" shows the third quasi_driving entry; an index outside the list throws.
     */
    private void addTaskInfo() {

        View view = null;
        if (task_type.equals("1")) {
            tv_title.setText("用工单");
            view = LayoutInflater.from(getContext()).inflate(R.layout.layout_task_type_1, null);
            ImageView iv = view.findViewById(R.id.iv);
            TextView tv1 = view.findViewById(R.id.tv_1);
            TextView tv2 = view.findViewById(R.id.tv_2);
            TextView tv_t_2 = view.findViewById(R.id.tv_t_2);
            if (App.mConfigData.getData().getQuasi_driving() != null && quasi_driving_model != null) {
                tv1.setText(App.mConfigData.getData().getQuasi_driving().get(Integer.parseInt(quasi_driving_model)));
            }
            // When the experience list is missing, its label row tv_t_2 is hidden instead.
            if (App.mConfigData.getData().getDriving_experience() != null) {
                tv2.setText(App.mConfigData.getData().getDriving_experience().get(Integer.parseInt(driving_experience)));
            } else {
                tv_t_2.setVisibility(View.GONE);
            }

        } else if (task_type.equals("2")) {//陪驾单
            tv_title.setText("陪驾单");
            view = LayoutInflater.from(getContext()).inflate(R.layout.layout_task_type_2, null);

            TextView remark_tv = view.findViewById(R.id.remark);
            // Type 2 shows only the car brand string, placed in this layout's remark view.
            remark_tv.setText(consign_car_brand);

        } else if (task_type.equals("3")) {//货源单
            tv_title.setText("货源单");
            view = LayoutInflater.from(getContext()).inflate(R.layout.layout_task_type_3, null);
            TextView tv1 = view.findViewById(R.id.tv_1);
            TextView tv2 = view.findViewById(R.id.tv_2);
            TextView tv3 = view.findViewById(R.id.tv_3);
            TextView tv4 = view.findViewById(R.id.tv_4);

            tv1.setText(goods_name);
            // Units are appended to the raw strings, e.g. weight "12" shows "12t" and volume "30"
            // shows "30m³".
            tv2.setText(goods_weight + "t");
            tv3.setText(goods_volume + "m³");
            // Built as "model/length". If the model list is missing but the length list exists,
            // the text starts with "/".
            String car = "";
            if (App.mConfigData.getData().getCar_model() != null) {
                car += App.mConfigData.getData().getCar_model().get(Integer.parseInt(car_model));
            }
            if (App.mConfigData.getData().getCar_length() != null) {
                car += "/" + App.mConfigData.getData().getCar_length().get(Integer.parseInt(car_length));
            }
            tv4.setText(car);

        } else if (task_type.equals("4")) {//承运车单
            tv_title.setText("轿运单");
            view = LayoutInflater.from(getContext()).inflate(R.layout.layout_task_type_4, null);
            TextView tv1 = view.findViewById(R.id.tv_1);
            TextView tv2 = view.findViewById(R.id.tv_2);
            TextView tv3 = view.findViewById(R.id.tv_3);
            TextView tv4 = view.findViewById(R.id.tv_4);

            // Car-carrier values are shown as passed, without config lookups.
            tv1.setText(consign_car_category);
            tv2.setText(consign_car_num);
            tv3.setText(consign_car_brand);
            tv4.setText(consign_car_valuation);

        }
        ll_task_info.addView(view);


    }

    /**
     * Caps the sheet at 85% of the screen height, e.g. 1700 px on a 2000 px screen.
     */
    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .85f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_publish_task;
    }

    /**
     * onPublish receives 1 from the confirm path or 2 from cancel; onDeleteAssign fires when the
     * assignee row is removed.
     */
    public interface PublishListener {
        void onPublish(int type);

        void onDeleteAssign();
    }
}
