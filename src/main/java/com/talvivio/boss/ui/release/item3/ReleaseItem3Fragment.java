/*
 * Builds a transport-task release form: start and end places come back from MapActivity, dates
 * from a date picker, car model and length from a valuation popup, an optional driver from an
 * assignment popup, and one image from the album picker. initData asks the shared ReleasePresenter
 * for config and the driver list, and the callbacks onGet_config and onGetDriverList create the
 * two popups. The popups report back through the ValuationClick and DriverPopClick methods, and
 * EventBus can also deliver an assignment. Every choice is stored in package-private string
 * fields. On submit the required inputs are checked in order, then the fields and the current text
 * of the edit boxes go to taskCreate.
 */
package com.talvivio.boss.ui.release.item3;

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
import com.talvivio.boss.listener.ValuationClick;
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

public class ReleaseItem3Fragment extends BaseFragment<ReleasePresenter> implements ReleaseView.View, DriverPopClick, ValuationClick {

    /**
     * Submit button; its click runs the validation chain and then taskCreate.
     */
    private TextView committask3;

    private TextView location_qi_tv;
    private TextView location_zhong_tv;
    private TextView time_qi_tv;
    private TextView time_zhong_tv;
    private EditText name_et;
    private EditText weight_et;
    private EditText volume_et;
    private TextView valuation_tt;

    /**
     * Submission is blocked while this agreement box is unchecked.
     */
    CheckBox argee_cb;
    /**
     * Flipped by clicks on bargaining_ll, and its state decides one_price.
     */
    CheckBox bargaining_cb;
    private EditText price_et;
    LinearLayout bargaining_ll;
    private EditText remark_et;
    private TextView assign_action_tv;
    private TextView assign_tv;
    private TextView tvUpImg;
    private TextView agree_tv;
    private ImageView ivImg;
    private TextView tv_type;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_release_item3;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected ReleasePresenter createPresenter() {
        return new ReleasePresenter(mContext, this);
    }

    @Override
    protected void initView() {
        committask3 = findViewById(R.id.committask3);
        location_qi_tv = findViewById(R.id.location_qi_tv);
        location_zhong_tv = findViewById(R.id.location_zhong_tv);
        time_qi_tv = findViewById(R.id.time_qi_tv);
        time_zhong_tv = findViewById(R.id.time_zhong_tv);
        name_et = findViewById(R.id.name_et);
        weight_et = findViewById(R.id.weight_et);
        volume_et = findViewById(R.id.volume_et);
        valuation_tt = findViewById(R.id.valuation_tt);
        argee_cb = findViewById(R.id.argee_cb);
        bargaining_cb = findViewById(R.id.bargaining_cb);
        price_et = findViewById(R.id.price_et);
        bargaining_ll = findViewById(R.id.bargaining_ll);
        remark_et = findViewById(R.id.remark_et);
        assign_action_tv = findViewById(R.id.assign_action_tv);
        assign_tv = findViewById(R.id.assign_tv);
        tvUpImg = findViewById(R.id.tv_up_img);
        agree_tv = findViewById(R.id.agree_tv);
        ivImg = findViewById(R.id.iv_img);

        // Both dates start as today, shown with getTimeX while the stored values use getTime,
        // which is the form sent to taskCreate.
        Date date = new Date(System.currentTimeMillis());
        time_qi_tv.setText(AppUtils.getTimeX(date));
        time_zhong_tv.setText(AppUtils.getTimeX(date));

        delivery_date = AppUtils.getTime(date);
        shipping_date = AppUtils.getTime(date);

        // Matches the initially unchecked bargaining box; the bargaining_ll click flips it between
        // "1" and "2".
        one_price = "1";
    }

    @Override
    protected void initData() {
        // The valuation popup exists only after this config reply arrives, so valuation clicks
        // made before then are ignored.
        mPresenter.get_config();
        // Searching later reuses the same first two arguments and passes the typed text as the
        // third.
        mPresenter.getDriverList("0", "1000", "");
    }


    @Override
    protected void initListener() {
        committask3.setOnClickListener(this::onClick);
        location_qi_tv.setOnClickListener(this::onClick);
        location_zhong_tv.setOnClickListener(this::onClick);
        time_qi_tv.setOnClickListener(this::onClick);
        time_zhong_tv.setOnClickListener(this::onClick);
        bargaining_ll.setOnClickListener(this::onClick);
        assign_action_tv.setOnClickListener(this::onClick);
        valuation_tt.setOnClickListener(this::onClick);
        tvUpImg.setOnClickListener(this::onClick);
        ivImg.setOnClickListener(this::onClick);
        agree_tv.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.location_qi_tv:
                // Both endpoints use request code 1, so onActivityResult reads this flag, not the
                // request code, to decide which side to fill.
                isQi = true;
                startActivityForResult(new Intent(getContext(), MapActivity.class), 1);
                break;
            case R.id.location_zhong_tv:
                isQi = false;
                startActivityForResult(new Intent(getContext(), MapActivity.class), 1);
                break;
            case R.id.time_qi_tv:
                initTime(time_qi_tv);
                break;
            case R.id.time_zhong_tv:
                initTime(time_zhong_tv);
                break;
            case R.id.assign_action_tv:
                //显示指派弹窗
                if (zhiPaiPopup != null)
                    new XPopup.Builder(getContext())
                            .hasShadowBg(false)
                            .moveUpToKeyboard(false)
                            .isDestroyOnDismiss(false)
                            .asCustom(zhiPaiPopup)
                            .show();
                break;
            case R.id.valuation_tt:
                //估价
                if (valuationPop != null)
                    new XPopup.Builder(getContext())
                            .hasShadowBg(false)
                            .moveUpToKeyboard(false)
                            .isDestroyOnDismiss(false)
                            .asCustom(valuationPop)
                            .show();
                break;
            case R.id.bargaining_ll:
                //切换是否可议价
                bargaining_cb.setChecked(!bargaining_cb.isChecked());
                one_price = bargaining_cb.isChecked()?"2":"1";
                break;
            case R.id.committask3:
                // The checks run in order and each returns on failure, so only the first missing
                // input is reported. The place labels are filled only by onActivityResult.
                if (location_qi_tv.getText().toString().isEmpty()) {
                    ToastUtil.show(getContext(), "请选择起点位置");
                    return;
                }
                if (location_zhong_tv.getText().toString().isEmpty()) {
                    ToastUtil.show(getContext(), "请选择终点位置");
                    return;
                }
                if (name_et.getText().toString().isEmpty()) {
                    ToastUtil.show(getContext(), "请输入您的货物名称");
                    return;
                }
                if (weight_et.getText().toString().isEmpty()) {
                    ToastUtil.show(getContext(), "请输入您的货物重量（t）");
                    return;
                }
                if (volume_et.getText().toString().isEmpty()) {
                    ToastUtil.show(getContext(), "请输入您货物的体积（m³）");
                    return;
                }
                // A model and a length are both needed; each is set only by OnCar/OnCarLong.
                if (car_model == null || car_length == null) {
                    ToastUtil.show(getContext(), "请选择您所需的车型");
                    return;
                }
                // The price is not parsed or range-checked; the raw text is sent.
                if (price_et.getText().toString().isEmpty()) {
                    ToastUtil.show(getContext(), "请输入价格");
                    return;
                }
                if (!argee_cb.isChecked()) {
                    ToastUtil.show(getContext(), "请勾选用户发布协议");
                    return;
                }

                // Fields this class never assigns, such as quasi_driving_model, driving_experience
                // and the consign_car_* values, are passed as they stand. pics is still null
                // unless an upload has succeeded, and assign_user_no is null if no driver was
                // chosen.
                mPresenter.taskCreate(
                        delivery_province,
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
                        "3",
                        pics,
                        name_et.getText().toString(),
                        weight_et.getText().toString(),
                        volume_et.getText().toString(),
                        car_model,
                        car_length,
                        consign_car_category,
                        consign_car_num,
                        consign_car_brand,
                        consign_car_valuation,
                        assign_user_no,
                        remark_et.getText().toString()
                );
                break;
            // After the first pick, the text button is hidden and the image shown, so tapping the
            // image picks a replacement.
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
        }
    }


    /**
     * Opens a picker showing year, month and day only, because the type array enables just the
     * first three columns. The chosen date is written to the TextView that was passed in. The
     * stored date is updated by comparing that view by reference: passing time_zhong_tv changes
     * shipping_date and leaves delivery_date as it was.
     */
    private void initTime(TextView time_tv) {
        TimePickerView pvTime = new TimePickerBuilder(requireContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                time_tv.setText(AppUtils.getTimeX(date));
                delivery_date = time_tv == time_qi_tv ? AppUtils.getTime(date) : delivery_date;
                shipping_date = time_tv == time_zhong_tv ? AppUtils.getTime(date) : shipping_date;
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setItemVisibleCount(6)
                .setLineSpacingMultiplier(2f)
                .isAlphaGradient(true)
                .build();

        pvTime.show();
    }

    //发布结果
    @Override
    public void onTaskCreate(BaseData data) {
        ToastUtil.show(getContext(), "发布成功");
    }

    /**
     * Created lazily from the first driver-list reply and reused after that.
     */
    private ZhiPaiPopup zhiPaiPopup;
    private ValuationPop valuationPop;

    @Override
    public void onGet_config(ConfigData data) {
        // Each config reply builds a new popup and replaces any earlier one.
        valuationPop = new ValuationPop(getContext(), data);
        valuationPop.setClick(this);
    }

    @Override
    public void onGetDriverList(DriverBean data) {
        // The first reply creates the popup; later replies, such as search results, refresh the
        // existing instance so a popup already on screen updates in place.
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
    public void OnSearchClick(String txt) {
        // The result returns through onGetDriverList, which feeds it to the existing popup with
        // setData.
        mPresenter.getDriverList("0", "1000", txt);
    }

    /**
     * Set by a popup item click or by an ASSIGN event, whichever comes last; the user number is
     * turned into a string by concatenation.
     */
    String assign_user_no;

    @Override
    public void OnItemClick(DriverBean.DataDTO driItem, int position) {
        assign_tv.setText("指派给 " + driItem.getName());
        assign_user_no = driItem.getUser_no() + "";
    }

    /**
     * Receives events because isRegisteredEventBus returns true. Only ASSIGN events with data are
     * handled, and their data is cast to DriverBean.DataDTO.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnReceiveMsg(Event event) {
        if (event.getCode() == EventCode.ASSIGN && event.getData() != null) {
            DriverBean.DataDTO data = (DriverBean.DataDTO) event.getData();
            assign_tv.setText("已指派-" + data.getName());
            assign_user_no = data.getUser_no() + "";
        }
    }


    /**
     * True while the start point is being picked, false for the end point; set just before
     * MapActivity is launched.
     */
    boolean isQi;
    //始发地，第一个
    String delivery_province;//始发地省
    String delivery_city;//始发地市
    String delivery_area;//始发地区
    String delivery_address;//始发地地址
    String delivery_coordinate;//始发地经纬度
    String delivery_date;//始发日期
    //目的地，第二个
    String shipping_province;//目的地省
    String shipping_city;//目的地市
    String shipping_area;//目的地区
    String shipping_address;//目的地地址
    String shipping_coordinate;//目的地经纬度
    String shipping_date;//目的日期
    //用车要求
    String task_type;//用车模式
    String one_price;//用车要求:1=就要你,2=还能谈
    String price;//需求价
    String quasi_driving_model;
    String driving_experience;
    //付款
    String pay_online;//平台代付
    //货物
    String pics;
    String goods_name;//货物名称
    String goods_weight;//货物重量
    String goods_volume;//货物体积
    String car_model;//车型
    String car_length;//车长

    String consign_car_category;//代委托车类别
    String consign_car_num;//代委托车数量
    String consign_car_brand;//代委托车品牌
    String consign_car_valuation;//代委托车估价

    /**
     * These start empty so the valuation label can show a half choice, for example "X/" when only
     * model X has been picked.
     */
    String carl = "";
    String carm = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes leave the fields untouched. Each value comes from the PoiItem extra
        // when present, otherwise from the AMapLocation extra. The label joins province, city and
        // district with no separator.
        if (resultCode == Activity.RESULT_OK) {
            PoiItem poiItem = data.getParcelableExtra("poiItemx");
            AMapLocation amapLocation = data.getParcelableExtra("amapLocationx");
            if (isQi) {
                location_qi_tv.setText((poiItem != null ? poiItem.getProvinceName() : amapLocation.getProvince()) +
                        (poiItem != null ? poiItem.getCityName() : amapLocation.getCity()) +
                        (poiItem != null ? poiItem.getAdName() : amapLocation.getDistrict()));
                delivery_province = (poiItem != null ? poiItem.getProvinceName() : amapLocation.getProvince());
                delivery_city = (poiItem != null ? poiItem.getCityName() : amapLocation.getCity());
                delivery_area = (poiItem != null ? poiItem.getAdName() : amapLocation.getDistrict());
                // The address is the snippet plus the title for a POI, or the street plus the
                // street number for a located position.
                delivery_address = (poiItem != null ? poiItem.getSnippet() + poiItem.getTitle() : amapLocation.getStreet() + amapLocation.getStreetNum());

                // Stored as "latitude,longitude", for example 30.5 and 114.3 give "30.5,114.3".
                delivery_coordinate = (poiItem != null ? poiItem.getLatLonPoint().getLatitude() + "," + poiItem.getLatLonPoint().getLongitude() : amapLocation.getLatitude() + "," + amapLocation.getLongitude());
            } else {
                location_zhong_tv.setText((poiItem != null ? poiItem.getProvinceName() : amapLocation.getProvince()) +
                        (poiItem != null ? poiItem.getCityName() : amapLocation.getCity()) +
                        (poiItem != null ? poiItem.getAdName() : amapLocation.getDistrict()));
                shipping_province = (poiItem != null ? poiItem.getProvinceName() : amapLocation.getProvince());
                shipping_city = (poiItem != null ? poiItem.getCityName() : amapLocation.getCity());
                shipping_area = (poiItem != null ? poiItem.getAdName() : amapLocation.getDistrict());
                shipping_address = (poiItem != null ? poiItem.getSnippet() + poiItem.getTitle() : amapLocation.getStreet() + amapLocation.getStreetNum());

                shipping_coordinate = (poiItem != null ? poiItem.getLatLonPoint().getLatitude() + "," + poiItem.getLatLonPoint().getLongitude() : amapLocation.getLatitude() + "," + amapLocation.getLongitude());
            }

        }
    }

    @Override
    public void OnCar(ConfigData.DataBean.CarModelListBean bean) {
        // The id is what taskCreate sends; the title is used only for the label.
        car_model = bean.getId() + "";
        carm = bean.getTitle();
        valuation_tt.setText(carm + "/" + carl);
    }

    @Override
    public void OnCarLong(ConfigData.DataBean.CarLengthListBean bean) {
        // Mirrors OnCar: the id is stored for submission, and the title fills the part after the
        // slash.
        car_length = bean.getId() + "";
        carl = bean.getTitle();
        valuation_tt.setText(carm + "/" + carl);
    }

    /**
     * Uploads one file with the tag "task". On success, pics becomes the returned full URL, which
     * taskCreate sends. On failure, pics keeps its previous value and the error is shown. Both
     * paths hide the loading shown by the picker callback.
     */
    private void upLoadFile(String path) {
        // The file is uploaded with the tag "task", composed with RxSchedulers.io_main before
        // subscribing; the returned Disposable is not kept.
        ApiFactory.getInstance().uploadFile(path, "task")
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<UploadData>(mContext) {
                    @Override
                    protected void onSuccess(UploadData uploadData) {
                        hideLoading();
                        pics = uploadData.data.getFull_url();
                    }

                    @Override
                    protected void onError(String errorMessage) {
                        hideLoading();
                        ReleaseItem3Fragment.this.onError(errorMessage);
                    }

                    @Override
                    protected void register(Disposable disposable) {

                    }

                });
    }

    /**
     * Allows one photo, with no GIF, video or puzzle options. The file provider authority is built
     * from the app package name plus ".fileprovider".
     */
    private void showImagePicker() {
        //调用默认相册
        EasyPhotos.createAlbum(ReleaseItem3Fragment.this, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority(App.mContext.getPackageName() + ".fileprovider")
                .setCount(1)//参数说明：最大可选择图片数量
                .setGif(false)
                .setVideo(false)
                .setPuzzleMenu(false)
                .setCameraLocation(0)//参数说明：相机按钮位置
                .setCleanMenu(false)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        // The loading shown here is hidden by either upload callback. The preview
                        // skips Glide's disk cache, so a new pick is read from its file.
                        showLoading();
                        tvUpImg.setVisibility(View.GONE);
                        ivImg.setVisibility(View.VISIBLE);
                        Photo photo = photos.get(0);
                        if (!TextUtils.isEmpty(photo.path)) {
                            File file = new File(photo.path);
                            if (file.exists()) {
                                Glide.with(mContext).load(file)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .centerCrop()
                                        .into(ivImg);
                            }
                        }
                        // The upload is attempted with photo.path even when the preview checks
                        // above skipped an empty or missing file.
                        upLoadFile(photo.path);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }
}
