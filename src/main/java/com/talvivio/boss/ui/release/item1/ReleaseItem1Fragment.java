/*
 * Collects the fields of a new task and sends them through the presenter's taskCreate. initView
 * shows today's date on both date labels and sets the defaults; initData asks for the config and
 * the driver list. Their callbacks build the vehicle-class list and the assignment popup, so the
 * age and assign taps do nothing until each reply has arrived. The map screen, the time picker,
 * the photo upload and driver assignment each write into the string fields. On submit those fields
 * are read together with the price and remark boxes.
 */
package com.talvivio.boss.ui.release.item1;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.talvivio.boss.Event.Event;
import com.talvivio.boss.Event.EventCode;
import com.talvivio.boss.R;
import com.talvivio.boss.application.App;
import com.talvivio.boss.base.BaseFragment;
import com.talvivio.boss.base.BaseItemClickListener;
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
import com.talvivio.boss.ui.web.WebActivity;
import com.talvivio.boss.utils.AppUtils;
import com.talvivio.boss.utils.GlideEngine;
import com.talvivio.boss.utils.GsonUtil;
import com.talvivio.boss.utils.MMKVUtils;
import com.talvivio.boss.utils.ToastUtil;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReleaseItem1Fragment extends BaseFragment<ReleasePresenter> implements ReleaseView.View, DriverPopClick {
    private TextView location_qi_tv;
    private TextView time_qi_tv;
    private TextView location_zhong_tv;
    private TextView time_zhong_tv;
    private TextView age_tv;
    private TextView type1_tv;
    private TextView type2_tv;
    private TextView committask;
    private TextView tv_type, tvUpImg, assign_action_tv, assign_tv;
    private ImageView ivImg, ivType;
    private EditText price_et;
    private EditText remark_et;

    /**
     * These fields hold the values passed to taskCreate as strings, mostly ids or codes from the
     * config or the map rather than the text shown on screen.
     */
    String driving_experience;
    String quasi_driving_model;
    String task_type;
    String consign_car_category;
    String consign_car_valuation;
    String assign_user_no;
    /**
     * Stored in AppUtils.getTime form for the request, while the labels show AppUtils.getTimeX
     * form. delivery_date belongs to the start time label and shipping_date to the end time label.
     */
    String delivery_date;
    String shipping_date;
    String delivery_province;
    String delivery_city;
    String delivery_area;
    String delivery_address;
    String shipping_province;
    String shipping_city;
    String shipping_area;
    String shipping_address;

    String goods_name;
    String goods_weight;
    String goods_volume;
    String car_model;
    String car_length;
    String consign_car_num;
    String consign_car_brand;
    String pay_online;
    String one_price;
    String price;
    String remark;
    /**
     * URL returned by the last successful upload; it stays unset while no photo has been uploaded,
     * and a failed upload leaves the previous value.
     */
    String pics;
    /**
     * Both coordinates are written by onActivityResult as "latitude,longitude", for example
     * "30.1,120.2".
     */
    String delivery_coordinate;
    String shipping_coordinate;

    RecyclerView rvX;
    private CanCarAdapter canCarAdapter;
    /**
     * Null until onGet_config runs, which is why the age tap checks it first.
     */
    ConfigData carConfig;

    /**
     * Set just before the map opens, so onActivityResult knows whether the chosen place is the
     * start (true) or the end (false).
     */
    boolean isQi;
    /**
     * Created by the first driver list reply and then reused; later replies only refresh its data.
     */
    private ZhiPaiPopup zhiPaiPopup;

    LinearLayout bargaining_ll;
    CheckBox bargaining_cb, argee_cb;
    private TextView agree_tv;


    @Override
    protected ReleasePresenter createPresenter() {
        return new ReleasePresenter(mContext, this);
    }

    @Override
    protected void initView() {
        committask = findViewById(R.id.committask);
        location_qi_tv = findViewById(R.id.location_qi_tv);
        location_zhong_tv = findViewById(R.id.location_zhong_tv);
        age_tv = findViewById(R.id.age_tv);
        agree_tv = findViewById(R.id.agree_tv);
        tv_type = findViewById(R.id.tv_type);
        price_et = findViewById(R.id.price_et);
        remark_et = findViewById(R.id.remark_et);
        type1_tv = findViewById(R.id.type1_tv);
        type2_tv = findViewById(R.id.type2_tv);
        tvUpImg = findViewById(R.id.tv_up_img);
        ivImg = findViewById(R.id.iv_img);
        time_qi_tv = findViewById(R.id.time_qi_tv);
        time_zhong_tv = findViewById(R.id.time_zhong_tv);
        bargaining_ll = findViewById(R.id.bargaining_ll);
        bargaining_cb = findViewById(R.id.bargaining_cb);
        argee_cb = findViewById(R.id.argee_cb);
        assign_action_tv = findViewById(R.id.assign_action_tv);
        assign_tv = findViewById(R.id.assign_tv);
        ivType = findViewById(R.id.iv_type);

        rvX = findViewById(R.id.rvX);

        // One timestamp feeds both labels and both stored dates, so a form submitted without
        // opening the picker sends today for both ends.
        Date date = new Date(System.currentTimeMillis());

        time_qi_tv.setText(AppUtils.getTimeX(date));
        time_zhong_tv.setText(AppUtils.getTimeX(date));
        delivery_date = AppUtils.getTime(date);
        shipping_date = AppUtils.getTime(date);
        // one_price becomes "2" while the bargaining box is ticked and "1" otherwise. task_type
        // "1" matches the first type button, which initType(true) would select.
        one_price = "1";
        task_type = "1";
    }

    /**
     * Called from onGet_config. It preselects the first vehicle class in both the list model and
     * quasi_driving_model, so a submit with no tap still sends a class id. The list must have at
     * least one entry.
     */
    private void initRvX() {
        quasi_driving_model = carConfig.getData().getQuasi_driving_model().get(0).getId().toString();
        rvX.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        canCarAdapter = new CanCarAdapter(mContext);
        rvX.setAdapter(canCarAdapter);

        carConfig.getData().getQuasi_driving_model().get(0).setIsCheck(true);
        canCarAdapter.setData(carConfig.getData().getQuasi_driving_model());
        canCarAdapter.setListener(new BaseItemClickListener() {
            @Override
            public void onClick(Object data, int pos) {
                // The adapter hands back its whole list; clearing every flag and then setting the
                // tapped one keeps exactly one class checked, and the id sent follows the tap.
                List<ConfigData.DataBean.QuasiDrivingModelBean> list = (List<ConfigData.DataBean.QuasiDrivingModelBean>) data;
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIsCheck(false);
                }
                list.get(pos).setIsCheck(true);
                canCarAdapter.notifyDataSetChanged();
                quasi_driving_model = list.get(pos).getId().toString();
            }
        });

    }

    @Override
    protected void initData() {
        // Both replies arrive asynchronously in onGet_config and onGetDriverList. The first driver
        // query uses empty search text; OnSearchClick repeats it with the typed text.
        mPresenter.get_config();
        mPresenter.getDriverList("0", "1000", "");
    }

    @Override
    protected void initListener() {
        committask.setOnClickListener(this::onClick);
        location_qi_tv.setOnClickListener(this::onClick);
        location_zhong_tv.setOnClickListener(this::onClick);
        type1_tv.setOnClickListener(this::onClick);
        type2_tv.setOnClickListener(this::onClick);
        time_qi_tv.setOnClickListener(this::onClick);
        time_zhong_tv.setOnClickListener(this::onClick);
        age_tv.setOnClickListener(this::onClick);
        bargaining_ll.setOnClickListener(this::onClick);
        assign_action_tv.setOnClickListener(this::onClick);
        tvUpImg.setOnClickListener(this::onClick);
        ivImg.setOnClickListener(this::onClick);
        agree_tv.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch then routes by view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.location_qi_tv:
                isQi = true;
                requestPermissions();
                break;
            case R.id.location_zhong_tv:
                isQi = false;
                requestPermissions();
                break;
            case R.id.age_tv:
                // The choices come with the config; before it has arrived, a tap does nothing.
                if (carConfig != null)
                    initAgeCheck();
                break;
            case R.id.time_qi_tv:
                initTime(time_qi_tv);
                break;
            case R.id.time_zhong_tv:
                initTime(time_zhong_tv);
                break;
            case R.id.type1_tv:
                initType(true);
                break;
            case R.id.type2_tv:
                initType(false);
                break;
            case R.id.bargaining_ll:
                // A tap anywhere on the row flips the box, and one_price is derived from the new
                // state right away.
                bargaining_cb.setChecked(!bargaining_cb.isChecked());
                one_price = bargaining_cb.isChecked() ? "2" : "1";
                break;
            case R.id.assign_action_tv:
                // The popup exists only after the first driver list reply. Because it is not
                // destroyed on dismiss, the same instance and its data show on every open.
                if (zhiPaiPopup != null)
                    new XPopup.Builder(getContext())
                            .hasShadowBg(false)
                            .moveUpToKeyboard(false)
                            .isDestroyOnDismiss(false) //弹窗会复用，关闭时不销毁
                            .asCustom(zhiPaiPopup)
                            .show();
                break;
            case R.id.tv_up_img:
            case R.id.iv_img:
                showImagePicker();
                break;
            case R.id.agree_tv:
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("title", "用户发布协议");
                intent.putExtra("url", "https://www.freight-app.example/agreement/transport.html");
                startActivity(intent);
                break;
            case R.id.committask:
                // Checks run in order and stop at the first failure with a toast. Dates, task type
                // and vehicle class are not checked because they always have defaults, and the
                // photo and assignment are optional.
                if (location_qi_tv.getText().toString().isEmpty()) {
                    ToastUtil.show(getContext(), "请选择起点位置");
                    return;
                }

                if (location_zhong_tv.getText().toString().isEmpty()) {
                    ToastUtil.show(getContext(), "请选择终点位置");
                    return;
                }

                if (age_tv.getText().toString().isEmpty()) {
                    ToastUtil.show(getContext(), "请选择驾龄");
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

                // Arguments are positional, so their order must match the presenter's taskCreate
                // signature. Price and remark are read from the boxes at this moment, not from
                // fields.
                mPresenter.taskCreate(delivery_province, delivery_city, delivery_area,
                        delivery_address, delivery_coordinate, shipping_province, shipping_city, shipping_area,
                        shipping_address, shipping_coordinate, delivery_date, shipping_date,
                        "2", one_price, price_et.getText().toString(),
                        quasi_driving_model, driving_experience,
                        task_type, pics, goods_name, goods_weight, goods_volume,
                        car_model, car_length, consign_car_category, consign_car_num, consign_car_brand,
                        consign_car_valuation, assign_user_no, remark_et.getText().toString());

                break;
            default:
                break;
        }
    }

    private void showImagePicker() {
        // Opens the album with the camera, allowing one still image only. The FileProvider
        // authority is built from the package name so camera shots can be shared as a content URI.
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
                        // The loading indicator started here is hidden by the upload callbacks, on
                        // either success or error.
                        showLoading();
                        tvUpImg.setVisibility(View.GONE);
                        ivImg.setVisibility(View.VISIBLE);
                        // With the count set to 1, only the first entry is used.
                        Photo photo = photos.get(0);
                        if (!TextUtils.isEmpty(photo.path)) {
                            File itemFile = new File(photo.path);
                            if (itemFile.exists()) {
                                // The preview loads only for a non-empty path to a file that
                                // exists, and skips the disk cache so a reused path is not shown
                                // stale.
                                Glide.with(mContext)
                                        .load(itemFile)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)//不缓存到SD卡
                                        .centerCrop()
                                        .into(ivImg);
                            }
                        }
                        // The upload starts even when no preview was drawn; the preview and the
                        // upload are independent.
                        upLoadFile(photo.path);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void upLoadFile(String path) {

        // The upload runs on an IO thread and its callbacks run on the main thread, through
        // RxSchedulers.io_main. Each new photo replaces pics, so only the last successful upload
        // is sent.
        ApiFactory.getInstance().uploadFile(path, "task").compose(RxSchedulers.io_main()).subscribe(new ApiSubscriber<UploadData>(mContext) {
            @Override
            protected void onSuccess(UploadData uploadData) {
                hideLoading();
                pics = uploadData.data.getFull_url();
            }

            @Override
            protected void onError(String errorMessage) {
                hideLoading();
            }

            @Override
            protected void register(Disposable d) {

            }
        });
    }

    /**
     * Both location permissions are needed before the map opens. A denial shows a toast and asks
     * again, so the prompt repeats until both are granted or one is denied for good.
     */
    private void requestPermissions() {
        PermissionX.init(this)
                .permissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            // Request code 1 opens the map. onActivityResult does not check the
                            // code; it treats any OK result as a map pick and uses isQi to choose
                            // the end.
                            startActivityForResult(new Intent(getContext(), MapActivity.class), 1);
                        } else {
                            ToastUtil.show(requireContext(), "未获取到定位权限");
                            // One denied for good is refused at once, so asking again would never end.
                            for (String permission : deniedList) {
                                if (!shouldShowRequestPermissionRationale(permission)) return;
                            }
                            requestPermissions();
                        }
                    }
                });
    }

    private void initAgeCheck() {
        // Titles are copied in config order, so the position the popup reports indexes the same
        // entry in the config list.
        String[] list = new String[carConfig.getData().getDriving_experience_list().size()];
        for (int i = 0; i < carConfig.getData().getDriving_experience_list().size(); i++) {
            list[i] = carConfig.getData().getDriving_experience_list().get(i).getTitle();
        }


        new XPopup.Builder(getContext())
                .hasStatusBarShadow(false)
                .isCoverSoftInput(true)
                .hasShadowBg(false)
                .atView(age_tv)  // 依附于所点击的View，内部会自动判断在上方或者下方显示
                .asAttachList(list, new int[]{}, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // The id goes into the request, and the trimmed title goes on the label
                        // that the submit check reads.
                        driving_experience = carConfig.getData().getDriving_experience_list().get(position).getId().toString();
                        age_tv.setText(text.trim());

                    }
                }, 0, 0)
                .show();
    }

    private void initType(boolean zero) {
        // true selects the first type ("1"), false the second ("2"). The two backgrounds swap so
        // that exactly one button is highlighted, and the icon follows the choice.
        task_type = zero ? "1" : "2";
        type1_tv.setBackground(getResources().getDrawable(zero ? R.drawable.shape_theme_6 : R.drawable.shape_c7c3c3_6));
        type2_tv.setBackground(getResources().getDrawable(zero ? R.drawable.shape_c7c3c3_6 : R.drawable.shape_theme_6));
        if (zero) ivType.setImageResource(R.mipmap.ic_car_type);
        else ivType.setImageResource(R.mipmap.ic_car_type2);
    }

    @Override
    public void onTaskCreate(BaseData baseData) {
        ToastUtil.show(getContext(), "发布成功");
    }

    @Override
    public void onGet_config(ConfigData conf) {
        // The config is stored as JSON under the key "carConfig" before the fragment uses it, so
        // the stored copy matches the one shown.
        MMKVUtils.setString("carConfig", GsonUtil.toJson(conf));
        this.carConfig = conf;
        initRvX();
    }

    @Override
    public void onGetDriverList(DriverBean data) {
        // The first reply creates the popup with this fragment as its click listener. Replies to
        // later searches go to the same instance through setData.
        if (zhiPaiPopup == null) {
            zhiPaiPopup = new ZhiPaiPopup(getContext(), data);
            zhiPaiPopup.setClick(this);
        } else {
            zhiPaiPopup.setData(data);
        }
    }

    @Override
    public void onError(String errorMsg) {
        ToastUtil.show(getContext(), errorMsg);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_release_item1;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The map returns a PoiItem when a point was picked, and otherwise an AMapLocation.
            // Each field prefers the PoiItem: the label joins province, city and district with no
            // separator, the address joins snippet and title, and the coordinate is "lat,lon".
            PoiItem poiItem = data.getParcelableExtra("poiItemx");
            AMapLocation amapLocation = data.getParcelableExtra("amapLocationx");
            if (isQi) {
                location_qi_tv.setText((poiItem != null ? poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() : amapLocation.getProvince() + amapLocation.getCity() + amapLocation.getDistrict()));
                delivery_province = poiItem != null ? poiItem.getProvinceName() : amapLocation.getProvince();
                delivery_city = poiItem != null ? poiItem.getCityName() : amapLocation.getCity();
                delivery_area = poiItem != null ? poiItem.getAdName() : amapLocation.getDistrict();
                delivery_address = poiItem != null ? poiItem.getSnippet() + poiItem.getTitle() : amapLocation.getStreet() + amapLocation.getStreetNum();
                delivery_coordinate = poiItem != null ? (poiItem.getLatLonPoint().getLatitude() + "," + poiItem.getLatLonPoint().getLongitude()) : (amapLocation.getLatitude() + "," + amapLocation.getLongitude());
            } else {
                // Same derivation as the start branch, written to the shipping fields and the end
                // label.
                location_zhong_tv.setText((poiItem != null ? poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() : amapLocation.getProvince() + amapLocation.getCity() + amapLocation.getDistrict()));
                shipping_province = poiItem != null ? poiItem.getProvinceName() : amapLocation.getProvince();
                shipping_city = poiItem != null ? poiItem.getCityName() : amapLocation.getCity();
                shipping_area = poiItem != null ? poiItem.getAdName() : amapLocation.getDistrict();
                shipping_address = poiItem != null ? poiItem.getSnippet() + poiItem.getTitle() : amapLocation.getStreet() + amapLocation.getStreetNum();
                shipping_coordinate = poiItem != null ? (poiItem.getLatLonPoint().getLatitude() + "," + poiItem.getLatLonPoint().getLongitude()) : (amapLocation.getLatitude() + "," + amapLocation.getLongitude());
            }
        }
    }

    private void initTime(TextView time_tv) {

        // The setType flags show year, month and day only, so the time of day comes from the
        // picker's own default.
        TimePickerView pvTime = new TimePickerBuilder(requireContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                time_tv.setText(AppUtils.getTimeX(date));
                // The label is compared by reference: the start label updates delivery_date, the
                // end label updates shipping_date, and the other date keeps its value.
                delivery_date = time_tv == time_qi_tv ? AppUtils.getTime(date) : delivery_date;
                shipping_date = time_tv == time_zhong_tv ? AppUtils.getTime(date) : shipping_date;

            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setItemVisibleCount(6)
                .setLineSpacingMultiplier(2.0f)//设置两横线之间的间隔倍数
                .isAlphaGradient(true)
                .build();

        pvTime.show();
    }

    @Override
    public void OnSearchClick(String txt) {
        // Called by the popup's search; the reply lands in onGetDriverList, which refreshes the
        // existing popup.
        mPresenter.getDriverList("0", "1000", txt);
    }

    @Override
    public void OnItemClick(DriverBean.DataDTO driItem, int position) {
        // user_no is concatenated with an empty string to turn it into the string the request
        // takes.
        assign_tv.setText("指派给 " + driItem.getName());
        assign_user_no = driItem.getUser_no() + "";
    }

    /**
     * Registered through isRegisteredEventBus returning true and delivered on the main thread.
     * Only ASSIGN events with data are handled, and their data must be a DriverBean.DataDTO for
     * the cast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnReceiveMsg(Event event) {
        if (event.getCode() == EventCode.ASSIGN && event.getData() != null) {
            DriverBean.DataDTO data = (DriverBean.DataDTO) event.getData();
            // This path labels the choice "已指派-" plus the name, unlike the popup's "指派给 " prefix,
            // but it sets assign_user_no the same way.
            assign_tv.setText("已指派-" + data.getName());
            assign_user_no = data.getUser_no() + "";
        }
    }
}
