/*
 * A form for publishing a car consignment task, which collects everything and sends it through
 * ReleasePresenter.taskCreate. Start and end places come back from MapActivity, dates come from a
 * time picker, and the count, brand, valuation, price, remark, car category, bargaining flag, an
 * optional photo and an optional assigned driver are also gathered. The driver list is requested
 * in initData, and its result builds ZhiPaiPopup or refreshes it. A driver chosen in that popup,
 * or delivered by an ASSIGN EventBus event, sets assign_user_no. isQi is set when a map is opened
 * and read again in onActivityResult to decide which end receives the result.
 */
package com.talvivio.boss.ui.release.item2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.XPopup;
import com.talvivio.boss.Event.Event;
import com.talvivio.boss.Event.EventCode;
import com.talvivio.boss.R;
import com.talvivio.boss.application.App;
import com.talvivio.boss.base.BaseFragment;
import com.talvivio.boss.bean.DriverBean;
import com.talvivio.boss.listener.DriverPopClick;
import com.talvivio.boss.net.ApiFactory;
import com.talvivio.boss.net.ApiSubscriber;
import com.talvivio.boss.net.model.BaseData;
import com.talvivio.boss.net.model.ConfigData;
import com.talvivio.boss.net.model.UploadData;
import com.talvivio.boss.rx.RxSchedulers;
import com.talvivio.boss.ui.common.map.MapActivity;
import com.talvivio.boss.ui.release.ReleasePresenter;
import com.talvivio.boss.ui.release.ReleaseView;
import com.talvivio.boss.ui.release.item1.ZhiPaiPopup;
import com.talvivio.boss.ui.web.WebActivity;
import com.talvivio.boss.utils.AppUtils;
import com.talvivio.boss.utils.GlideEngine;
import com.talvivio.boss.utils.ToastUtil;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReleaseItem2Fragment extends BaseFragment<ReleasePresenter> implements ReleaseView.View, DriverPopClick {

    private TextView committask2;

    private TextView location_qi_tv;
    private TextView location_zhong_tv;
    private TextView time_qi_tv;
    private TextView time_zhong_tv;
    private EditText number_et;
    private EditText brand_et;
    private EditText valuation_et;
    LinearLayout bargaining_ll;
    private TextView assign_tv;
    private TextView assign_action_tv;

    private EditText price_et;
    private EditText remark_et;
    private TextView type1_tv;
    private TextView type2_tv;
    private TextView type3_tv;
    private TextView jia_tv;
    private TextView jian_tv;
    private TextView tvUpImg;
    private TextView agree_tv;
    private ImageView ivImg;


    CheckBox argee_cb;
    CheckBox bargaining_cb;


    private ZhiPaiPopup zhiPaiPopup;


    /**
     * These are filled only by onActivityResult and stay null until a place is picked. Submit
     * checks the matching labels, which are set together with them.
     */
    String delivery_province;
    String delivery_city;
    String delivery_area;
    String delivery_address;
    String delivery_coordinate;
    String shipping_province;
    String shipping_city;
    String shipping_area;
    String shipping_address;
    String shipping_coordinate;
    /**
     * Both start as today's date in initView, and initTime replaces each one separately.
     */
    String delivery_date;
    String shipping_date;
    String driving_experience;
    String quasi_driving_model;
    String goods_name;
    String goods_weight;
    String goods_volume;
    String car_model;
    String car_length;
    String consign_car_num;
    String consign_car_brand;
    /**
     * Holds "1" by default and "2" while the bargaining box is checked.
     */
    String one_price;
    String consign_car_valuation;
    String task_type;
    /**
     * Stays null unless a driver has been chosen, and is sent as it stands.
     */
    String assign_user_no;
    String price;
    String pay_online;
    /**
     * Holds the full URL of the most recently uploaded photo.
     */
    String pics;
    String consign_car_category;

    /**
     * true while the start location is being picked and false for the end location.
     * onActivityResult reads it because both launches use request code 1.
     */
    boolean isQi;

    @Override
    protected ReleasePresenter createPresenter() {
        return new ReleasePresenter(mContext, this);
    }

    @Override
    protected void initView() {
        committask2 = findViewById(R.id.committask2);

        location_qi_tv = findViewById(R.id.location_qi_tv);
        location_zhong_tv = findViewById(R.id.location_zhong_tv);
        time_qi_tv = findViewById(R.id.time_qi_tv);
        time_zhong_tv = findViewById(R.id.time_zhong_tv);
        number_et = findViewById(R.id.number_et);
        brand_et = findViewById(R.id.brand_et);
        valuation_et = findViewById(R.id.valuation_et);
        bargaining_ll = findViewById(R.id.bargaining_ll);
        assign_tv = findViewById(R.id.assign_tv);
        agree_tv = findViewById(R.id.agree_tv);

        assign_action_tv = findViewById(R.id.assign_action_tv);
        argee_cb = findViewById(R.id.argee_cb);
        bargaining_cb = findViewById(R.id.bargaining_cb);
        price_et = findViewById(R.id.price_et);
        remark_et = findViewById(R.id.remark_et);
        type1_tv = findViewById(R.id.type1_tv);
        type2_tv = findViewById(R.id.type2_tv);
        type3_tv = findViewById(R.id.type3_tv);
        jia_tv = findViewById(R.id.jia_tv);
        jian_tv = findViewById(R.id.jian_tv);
        tvUpImg = findViewById(R.id.tv_up_img);
        ivImg = findViewById(R.id.iv_img);

        // The labels use getTimeX for display, while the fields sent on submit use getTime, so the
        // two formats can differ.
        Date date = new Date(System.currentTimeMillis());
        time_qi_tv.setText(AppUtils.getTimeX(date));
        time_zhong_tv.setText(AppUtils.getTimeX(date));

        delivery_date = AppUtils.getTime(date);
        shipping_date = AppUtils.getTime(date);
        one_price = "1";
        // Matches type1_tv, the category highlighted by default.
        consign_car_category = "商品车";
    }

    @Override
    protected void initData() {
        // The driver list arrives in onGetDriverList, which creates the popup. Until it arrives,
        // the assign button does nothing.
        mPresenter.getDriverList("0", "1000", "");
    }

    @Override
    protected void initListener() {
        committask2.setOnClickListener(this::onClick);
        location_qi_tv.setOnClickListener(this::onClick);
        location_zhong_tv.setOnClickListener(this::onClick);
        time_qi_tv.setOnClickListener(this::onClick);
        time_zhong_tv.setOnClickListener(this::onClick);
        bargaining_ll.setOnClickListener(this::onClick);
        assign_action_tv.setOnClickListener(this::onClick);
        type1_tv.setOnClickListener(this::onClick);
        type2_tv.setOnClickListener(this::onClick);
        type3_tv.setOnClickListener(this::onClick);
        jian_tv.setOnClickListener(this::onClick);
        jia_tv.setOnClickListener(this::onClick);
        tvUpImg.setOnClickListener(this::onClick);
        ivImg.setOnClickListener(this::onClick);
        agree_tv.setOnClickListener(this::onClick);
    }


    @Override
    public void onClick(final View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.committask2:
                // The checks run in order, and the first failure shows a toast and stops, so each
                // tap shows at most one message. Location is judged by the label text, not by the
                // stored fields.
                if (location_qi_tv.getText().toString().isEmpty()) {
                    ToastUtil.show(getContext(), "请选择起点位置");
                    return;
                }
                if (location_zhong_tv.getText().toString().isEmpty()) {
                    ToastUtil.show(getContext(), "请选择终点位置");
                    return;
                }
                if (number_et.getText().toString().isEmpty()) {
                    ToastUtil.show(getContext(), "请输入托运数量");
                    return;
                }
                if (brand_et.getText().toString().isEmpty()) {
                    ToastUtil.show(getContext(), "请输入您车辆的品牌");
                    return;
                }

                if (valuation_et.getText().toString().isEmpty()) {
                    ToastUtil.show(getContext(), "请输入您的车辆估值");
                    return;
                }

                if (price_et.getText().toString().isEmpty()) {
                    ToastUtil.show(getContext(), "请输入价格");
                    return;
                }

                if (!argee_cb.isChecked()) {
                    ToastUtil.show(getContext(), "请勾选用户发布协议");
                    return;
                }
                // The count, brand, valuation, price and remark are read from the inputs at this
                // moment. Everything else comes from the fields set by earlier interactions.
                mPresenter.taskCreate(delivery_province,
                        delivery_city,
                        delivery_area,
                        delivery_address,
                        delivery_coordinate,
                        shipping_province,
                        shipping_city,
                        shipping_area,
                        shipping_address,
                        shipping_coordinate,
                        delivery_date,
                        shipping_date,
                        "2",
                        one_price,
                        price_et.getText().toString(),
                        quasi_driving_model,
                        driving_experience,
                        "4",
                        pics,
                        goods_name,
                        goods_weight,
                        goods_volume,
                        car_model,
                        car_length,
                        consign_car_category,
                        number_et.getText().toString(),
                        brand_et.getText().toString(),
                        valuation_et.getText().toString(),
                        assign_user_no,
                        remark_et.getText().toString());
                break;
            case R.id.location_qi_tv://起点位置
                // The flag must be set before the launch because the result comes back
                // asynchronously to onActivityResult.
                isQi = true;
                Intent intentMp = new Intent(getContext(), MapActivity.class);
                startActivityForResult(intentMp, 1);
                break;

            case R.id.location_zhong_tv://终点位置
                isQi = false;
                Intent intentMz = new Intent(getContext(), MapActivity.class);
                startActivityForResult(intentMz, 1);
                break;
            case R.id.time_qi_tv://发车时间

                initTime(time_qi_tv);
                break;
            case R.id.time_zhong_tv:
                initTime(time_zhong_tv);
                break;
            case R.id.bargaining_ll://一口价议价

                // The row toggles the checkbox itself. For example, unchecked becomes checked and
                // one_price becomes "2", and a second tap restores "1".
                bargaining_cb.setChecked(!bargaining_cb.isChecked());
                one_price = bargaining_cb.isChecked() ? "2" : "1";
                break;
            case R.id.assign_action_tv://指派

                // isDestroyOnDismiss(false) keeps this one popup instance usable again after it is
                // closed, so it can be shown repeatedly and refreshed by setData.
                if (zhiPaiPopup != null) {
                    new XPopup.Builder(getContext())
                            .hasShadowBg(false)
                            .moveUpToKeyboard(false) // 是否移动到软键盘上面
                            .isDestroyOnDismiss(false)
                            .asCustom(zhiPaiPopup)
                            .show();
                }

                break;
            case R.id.type1_tv://商品车


                // The category string is sent on submit, and initGoodName moves the highlight to
                // the tapped label.
                consign_car_category = "商品车";
                initGoodName(type1_tv);
                break;
            case R.id.type2_tv://私家车

                consign_car_category = "私家车";
                initGoodName(type2_tv);
                break;
            case R.id.type3_tv://其他
                consign_car_category = "其他";
                initGoodName(type3_tv);
                break;

            case R.id.jian_tv://减
                // An empty field or "0" leaves the value alone, so the count never goes below
                // zero. For example, "3" becomes "2".
                if (number_et.getText().toString().isEmpty() || number_et.getText().toString().equals("0")) {
                    return;
                }
                int count = Integer.parseInt(number_et.getText().toString()) - 1;
                number_et.setText(count + "");
                break;

            case R.id.jia_tv://加

                // An empty field counts as 0, so the first tap writes "1", and "4" becomes "5".
                int count2 = Integer.parseInt(number_et.getText().toString().isEmpty() ? "0" : number_et.getText().toString()) + 1;
                number_et.setText(count2 + "");
                break;

            case R.id.iv_img:
            case R.id.tv_up_img:
                showImagePicker();
                break;

            case R.id.agree_tv:
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("title", "用户发布协议");
                intent.putExtra("url", "https://www.transport-agreement.example/agreement/transport.html");
                startActivity(intent);
                break;


        }
    }

    private void initGoodName(TextView view) {
        // Labels are compared by reference. The tapped one gets the theme shape with white text,
        // and the other two get the grey shape with black text.
        type1_tv.setBackground(getResources().getDrawable(type1_tv == view ? R.drawable.shape_theme_6 : R.drawable.shape_f3f3f3_6));
        type1_tv.setTextColor(getResources().getColor(type1_tv == view ? R.color.white : R.color.black));
        type2_tv.setBackground(getResources().getDrawable(type2_tv == view ? R.drawable.shape_theme_6 : R.drawable.shape_f3f3f3_6));
        type2_tv.setTextColor(getResources().getColor(type2_tv == view ? R.color.white : R.color.black));
        type3_tv.setBackground(getResources().getDrawable(type3_tv == view ? R.drawable.shape_theme_6 : R.drawable.shape_f3f3f3_6));
        type3_tv.setTextColor(getResources().getColor(type3_tv == view ? R.color.white : R.color.black));
    }

    /**
     * Each call builds a new picker bound to the given label. The selection then updates only the
     * date field that belongs to that label.
     */
    private void initTime(TextView go_date_tv) {
        TimePickerView pvTime = new TimePickerBuilder(requireContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                go_date_tv.setText(AppUtils.getTimeX(date));
                // The label decides which field changes. A start-time pick sets delivery_date and
                // leaves shipping_date as it was, and an end-time pick does the opposite.
                delivery_date = (go_date_tv == time_qi_tv) ? AppUtils.getTime(date) : delivery_date;
                shipping_date = (go_date_tv == time_zhong_tv) ? AppUtils.getTime(date) : shipping_date;
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setItemVisibleCount(6)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();
        pvTime.show();
    }


    @Override
    public void onTaskCreate(final BaseData data) {
        // Only a toast is shown. The form keeps its values.
        ToastUtil.show(getContext(), "发布成功");
    }

    @Override
    public void onGet_config(final ConfigData data) {

    }

    @Override
    public void onGetDriverList(final DriverBean data) {
        //选择司机
        if (zhiPaiPopup == null) {
            // The first result builds the popup and registers this fragment as its listener. Later
            // results, such as those from a search, go through setData.
            zhiPaiPopup = new ZhiPaiPopup(getContext(), data);
            zhiPaiPopup.setClick(this);
        } else {
            zhiPaiPopup.setData(data);
        }
    }

    @Override
    public void onError(final String errorMsg) {
        ToastUtil.show(getContext(), errorMsg);
    }

    @Override
    public void OnSearchClick(final String txt) {
        // Repeats the initData request with the typed text. The answer returns through
        // onGetDriverList to the existing popup.
        mPresenter.getDriverList("0", "1000", txt);
    }

    @Override
    public void OnItemClick(final DriverBean.DataDTO driItem, final int position) {
        // user_no is turned into a string because taskCreate takes the number as text.
        assign_tv.setText("指派给 " + driItem.getName());
        assign_user_no = driItem.getUser_no() + "";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnReceiveMsg(final Event event) {
        // The same assignment can also arrive as an ASSIGN event posted elsewhere, delivered on
        // the main thread. It uses a different label prefix, and events with null data are
        // ignored.
        if (event.getCode() == EventCode.ASSIGN) {
            if (event.getData() != null) {
                DriverBean.DataDTO ddto = (DriverBean.DataDTO) event.getData();
                assign_tv.setText("已指派-" + ddto.getName());
                assign_user_no = ddto.getUser_no() + "";
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_release_item2;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks change nothing. The request code is not checked, so isQi alone
        // picks which end is updated.
        if (resultCode == Activity.RESULT_OK) {
            PoiItem pi = data.getParcelableExtra("poiItemx");
            AMapLocation location = data.getParcelableExtra("amapLocationx");

            if (isQi) {
                // A chosen PoiItem takes priority. Without one, the current location is used for
                // the province, city, district, street address and coordinates.
                location_qi_tv.setText(pi != null ? pi.getProvinceName() + pi.getCityName() + pi.getAdName() : location.getProvince() + location.getCity() + location.getDistrict());
                delivery_province = pi != null ? pi.getProvinceName() : location.getProvince();
                delivery_city = pi != null ? pi.getCityName() : location.getCity();
                delivery_area = pi != null ? pi.getAdName() : location.getDistrict();
                delivery_address = pi != null ? pi.getSnippet() + pi.getTitle() : location.getStreet() + location.getStreetNum();
                // Coordinates are stored as "latitude,longitude", e.g. "30.5,114.3".
                delivery_coordinate = pi != null ? (pi.getLatLonPoint().getLatitude() + "," + pi.getLatLonPoint().getLongitude()) : (location.getLatitude() + "," + location.getLongitude());
            } else {
                location_zhong_tv.setText(pi != null ? pi.getProvinceName() + pi.getCityName() + pi.getAdName() : location.getProvince() + location.getCity() + location.getDistrict());
                shipping_province = pi != null ? pi.getProvinceName() : location.getProvince();
                shipping_city = pi != null ? pi.getCityName() : location.getCity();
                shipping_area = pi != null ? pi.getAdName() : location.getDistrict();
                shipping_address = pi != null ? pi.getSnippet() + pi.getTitle() : location.getStreet() + location.getStreetNum();
                shipping_coordinate = pi != null ? (pi.getLatLonPoint().getLatitude() + "," + pi.getLatLonPoint().getLongitude()) : (location.getLatitude() + "," + location.getLongitude());
            }

        }
    }


    /**
     * Each successful upload overwrites pics with the latest full URL, so only one image is sent.
     * Loading, shown in the picker callback, is hidden on both success and error; an error is shown.
     */
    private void upLoadFile(String path) {
        ApiFactory.getInstance()
                .uploadFile(path, "task")
                .compose(RxSchedulers.<UploadData>io_main())
                .subscribe(new ApiSubscriber<UploadData>(mContext) {
                    @Override
                    protected void onSuccess(UploadData data) {
                        ReleaseItem2Fragment.this.hideLoading();
                        pics = data.data.getFull_url();
                    }

                    @Override
                    protected void onError(String message) {
                        ReleaseItem2Fragment.this.hideLoading();
                        ReleaseItem2Fragment.this.onError(message);
                    }

                    @Override
                    protected void register(Disposable disposable) {
                    }
                });
    }

    private void showImagePicker() {
        // Only one still photo can be chosen, and the camera option is enabled. The authority must
        // match the FileProvider declared for this package.
        EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority(App.mContext.getPackageName() + ".fileprovider")
                .setCount(1)
                .setGif(false)
                .setVideo(false)
                .setPuzzleMenu(false)
                .setCameraLocation(0)
                .setCleanMenu(false)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        // Loading is shown here and hidden by the upload callbacks. The upload
                        // placeholder is swapped for the preview image at once.
                        showLoading();
                        tvUpImg.setVisibility(View.GONE);
                        ivImg.setVisibility(View.VISIBLE);
                        Photo photo = photos.get(0);
                        if (!TextUtils.isEmpty(photo.path)) {
                            File dealFile;
                            dealFile = new File(photo.path);
                            // A preview is drawn only when the file exists on disk, with the disk
                            // cache turned off. The upload below runs either way.
                            if (dealFile.exists()) {
                                Glide.with(mContext).load(dealFile).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().into(ivImg);
                            }
                        }
                        upLoadFile(photo.path);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }
}
