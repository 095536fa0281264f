/*
 * A form screen where a user enters or edits enterprise certification details: company name,
 * credit code, legal person, region, address, vehicle count, main car model, business license
 * image, avatar and agreement consent. initData reads the cached login info stored under "info",
 * fills the car-model tags from App.mConfigData, and asks the presenter for any existing
 * enterprise record, which onInfo then copies into the views and into the province, city, area,
 * carModel and fileUrl fields. Pickers and dialogs write to those same fields. The presenter
 * uploads license images and returns the URL through onUploadLicense, while avatars are cropped
 * with UCrop and uploaded here by uploadAvatar. The commit click checks each required value in
 * order and passes all of them to the presenter's updateInfo.
 */
package com.talvivio.boss.ui.mine.enterprise;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.talvivio.boss.R;
import com.talvivio.boss.application.App;
import com.talvivio.boss.base.BaseActivity;
import com.talvivio.boss.net.ApiFactory;
import com.talvivio.boss.net.ApiSubscriber;
import com.talvivio.boss.net.model.ConfigData;
import com.talvivio.boss.net.model.EnterpriseData;
import com.talvivio.boss.net.model.InfoData;
import com.talvivio.boss.net.model.UploadData;
import com.talvivio.boss.rx.RxSchedulers;
import com.talvivio.boss.ui.mine.info.NumDialog;
import com.talvivio.boss.ui.web.WebActivity;
import com.talvivio.boss.utils.FileUtil;
import com.talvivio.boss.utils.GlideEngine;
import com.talvivio.boss.utils.GsonUtil;
import com.talvivio.boss.utils.MMKVUtils;
import com.talvivio.boss.utils.ToastUtil;
import com.talvivio.boss.widget.flow_layout.FlowLayout;
import com.talvivio.boss.widget.flow_layout.TagAdapter;
import com.talvivio.boss.widget.flow_layout.TagFlowLayout;
import com.talvivio.boss.widget.pick_city.CityPickerDialog;
import com.yalantis.ucrop.UCrop;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MineEnterpriseActivity extends BaseActivity<MineEnterprisePresenter> implements MineEnterpriseView.View {

    private ImageView mBackIv;
    private EditText mEnterpriseNameEt;
    private EditText mCodeEt;
    private EditText mNameEt;
    private TextView mPhoneTv;
    private TextView mCityTv;
    private EditText mLocationEt;
    private EditText mNumberEt;
    private TagFlowLayout mFlowLayout;
    private ImageView mLicenseIv;
    private ImageView mAgreeIv;
    private TextView mAgreementTv;
    private TextView mCommitTv;
    private TextView numberTv;
    /**
     * Filled with the strings "1" through "100" in initData.
     */
    private List<String> list;
    /**
     * Region ids, where -1 means not chosen. They are set by the city picker or by onInfo, and
     * commit refuses to proceed while any of the three is still -1.
     */
    private int province = -1, city = -1, area = -1;
    /**
     * Holds the config id of the selected car model, not its tag position, so it can go straight
     * into the request. The value -1 means no tag is selected.
     */
    private int carModel = -1;
    /**
     * Remote URL of the business license. It is set only after an upload returns (onUploadLicense)
     * or from existing data (onInfo), so pressing commit while an upload is still running shows
     * the upload prompt.
     */
    private String fileUrl;
    private TextView idTv;
    /**
     * URL of the uploaded avatar. onInfo does not fill it, so unless a new avatar finishes
     * uploading, updateInfo receives the empty string.
     */
    private String avatar = "";
    private ImageView avatarIv;

    @Override
    protected MineEnterprisePresenter createPresenter() {
        return new MineEnterprisePresenter(this, this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mine_enterprise;
    }

    @Override
    protected void initView() {
        mBackIv = findViewById(R.id.back_iv);
        mEnterpriseNameEt = findViewById(R.id.enterprise_name_et);
        mCodeEt = findViewById(R.id.code_et);
        mNameEt = findViewById(R.id.name_et);
        mPhoneTv = findViewById(R.id.phone_tv);
        mCityTv = findViewById(R.id.city_tv);
        mLocationEt = findViewById(R.id.location_et);
        mNumberEt = findViewById(R.id.number_et);
        mFlowLayout = findViewById(R.id.flow_layout);
        mLicenseIv = findViewById(R.id.license_iv);
        mAgreeIv = findViewById(R.id.agree_iv);
        mAgreementTv = findViewById(R.id.agreement_tv);
        mCommitTv = findViewById(R.id.commit_tv);
        numberTv = findViewById(R.id.number_tv);
        idTv = findViewById(R.id.id_tv);
        avatarIv = findViewById(R.id.avatar_iv);
    }

    @Override
    protected void initData() {
        // The phone number comes from the cached login info rather than the enterprise response,
        // so it appears before getInfo returns.
        InfoData infoData = GsonUtil.toBean(MMKVUtils.getString("info"), InfoData.class);
        if (!TextUtils.isEmpty(infoData.getData().getMobile())) {
            mPhoneTv.setText(infoData.getData().getMobile());
        }

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Tag positions in the flow layout equal indices into the config car-model list; the
        // select listener and onInfo both depend on this to convert between positions and ids.
        mFlowLayout.setAdapter(new TagAdapter<ConfigData.DataBean.CarModelListBean>(App.mConfigData.getData().getCar_model_list()) {
            @Override
            public View getView(FlowLayout parent, int position, ConfigData.DataBean.CarModelListBean data) {
                TextView tv = (TextView) inflater.inflate(R.layout.item_flow_layout, mFlowLayout, false);
                tv.setText(data.getTitle());
                return tv;
            }
        });

        // This call is asynchronous and the fields are filled later in onInfo. The presenter sends
        // no request at all when the cached info has no company_info.
        mPresenter.getInfo();
        InfoData infoData1 = GsonUtil.toBean(MMKVUtils.getString("info"), InfoData.class);
        idTv.setText(infoData1.getData().getUser_no());

        list = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            list.add("" + (i + 1));
        }
    }

    @Override
    protected void initListener() {
        mBackIv.setOnClickListener(this);
        mCityTv.setOnClickListener(this);
        mLicenseIv.setOnClickListener(this);
        mAgreeIv.setOnClickListener(this);
        mAgreementTv.setOnClickListener(this);
        numberTv.setOnClickListener(this);
        avatarIv.setOnClickListener(this);

        mCommitTv.setOnClickListener(this);

        mFlowLayout.setOnSelectListener(selectPosSet -> {
            if (selectPosSet.isEmpty()) {
                carModel = -1;
            } else {
                // Takes the first element of the selected-position set and maps it back through
                // the config list. For example, selecting the third tag gives position 2, so
                // carModel becomes the id of list entry 2. An empty set resets the value to -1.
                carModel = App.mConfigData.getData().getCar_model_list().get((Integer) selectPosSet.toArray()[0]).getId();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.avatar_iv:
                showAvatarPicker();
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.city_tv:
                // A level-3 picker returns province, city and area. Their ids replace the stored
                // ones, and their names are joined with no separator for display.
                CityPickerDialog.Build(mContext).setLevel(3).setAddressListener((code, province, city, area, street) -> {
                    this.province = province.getProvinceId();
                    this.city = city.getCityId();
                    this.area = area.getAreaId();
                    mCityTv.setText(province.getProvinceName() + city.getCityName() + area.getAreaName());
                }).setTitle("请选择目的地").show();
                break;
            case R.id.agree_iv:
                // Agreement state lives in the ImageView's tag as a Boolean. A null tag counts as
                // not agreed, and each click flips the state and its icon.
                if (mAgreeIv.getTag() != null && (boolean) mAgreeIv.getTag()) {
                    mAgreeIv.setTag(false);
                    mAgreeIv.setImageResource(R.mipmap.ic_check_false);
                } else {
                    mAgreeIv.setTag(true);
                    mAgreeIv.setImageResource(R.mipmap.ic_check_true);
                }
                break;
            case R.id.agreement_tv:
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("title", "企业认证协议");
                intent.putExtra("url", "https://www.enterprise-site.example/agreement/enterprise_certification.html");
                startActivity(intent);
                break;
            case R.id.commit_tv:
                // Each check shows a toast and returns on the first failure, so only one missing
                // item is reported per tap. The credit code is read but never checked, so it may
                // be sent empty.
                String enterpriseName = mEnterpriseNameEt.getText().toString().trim();
                if (TextUtils.isEmpty(enterpriseName)) {
                    ToastUtil.show(mContext, "请输入企业名称");
                    return;
                }
                String code = mCodeEt.getText().toString().trim();
                String name = mNameEt.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.show(mContext, "请输入法人姓名");
                    return;
                }
                // All three region ids must be set. onInfo sets each one only when the matching
                // info object is present.
                if (province != -1 && city != -1 && area != -1) {
                } else {
                    ToastUtil.show(mContext, "请选择所在地区");
                    return;
                }
                String location = mLocationEt.getText().toString().trim();
                if (TextUtils.isEmpty(location)) {
                    ToastUtil.show(mContext, "请输入详细地址");
                    return;
                }
                // The count is read from the dialog-filled numberTv, not from mNumberEt. The
                // presenter later parses it with Integer.parseInt.
                String number = numberTv.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    ToastUtil.show(mContext, "请输入车辆数量");
                    return;
                }
                if (carModel == -1) {
                    ToastUtil.show(mContext, "请选择主营车型");
                    return;
                }

                // This stays empty until a license upload succeeds or onInfo supplies an existing
                // URL.
                if (TextUtils.isEmpty(fileUrl)) {
                    ToastUtil.show(mContext, "请上传营业执照");
                    return;
                }

                if (mAgreeIv.getTag() == null || !(boolean) mAgreeIv.getTag()) {
                    ToastUtil.show(mContext, "请阅读并同意相关协议");
                    return;
                }

                mPresenter.updateInfo(enterpriseName, code, name, province, city, area, location, number, carModel, fileUrl, avatar);
                break;
            case R.id.number_tv:
                // The dialog reports an int, which is stored as text in numberTv and parsed back
                // into a number on submit.
                NumDialog numDialog = new NumDialog(mContext, new NumDialog.ClickListener() {
                    @Override
                    public void onClick(int i) {
                        numberTv.setText("" + i);
                    }
                });
                numDialog.show();

                break;

            case R.id.license_iv:
                showImagePicker();
                break;
            default:
                break;

        }
    }

    /**
     * Lets the user pick one still image for the business license. The local preview appears at
     * once, but fileUrl changes only when the presenter's upload succeeds; after a failed upload,
     * the preview stays while fileUrl keeps its earlier value.
     */
    private void showImagePicker() {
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
                        // The album is limited to one photo, so only index 0 is read.
                        Photo photo = photos.get(0);
                        Glide.with(mContext).load(photo.path).centerCrop().into(mLicenseIv);
                        mPresenter.uploadLicense(photo.path);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Lets the user pick one photo and sends it to UCrop for a square crop with a circular dimmed
     * overlay, written as PNG under FileUtil.AVATAR_PATH(). The cropped file comes back through
     * onActivityResult with UCrop.REQUEST_CROP.
     */
    private void showAvatarPicker() {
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
                        Photo photo = photos.get(0);
                        // The name is the current time in milliseconds plus the subtype of the
                        // source MIME type. For example, a photo of type image/jpeg gives
                        // "<millis>.jpeg", even though the crop is compressed as PNG.
                        String fileName = System.currentTimeMillis() + "." + photo.type.split("/")[1];
                        File directory = new File(FileUtil.AVATAR_PATH());
                        File file = new File(directory, fileName);
                        UCrop uCrop = UCrop.of(photo.uri, Uri.fromFile(file));

                        UCrop.Options options = new UCrop.Options();
                        options.setCircleDimmedLayer(true);
                        options.setHideBottomControls(true);
                        options.setShowCropGrid(false);
                        options.setShowCropFrame(false);
                        options.setToolbarTitle("头像裁剪");
                        options.setToolbarWidgetColor(getColor(R.color.white));
                        options.setToolbarCancelDrawable(R.mipmap.ic_crop_back);
                        options.setToolbarCropDrawable(R.mipmap.ic_crop_yes);
                        options.setToolbarColor(getColor(R.color.theme));
                        options.setStatusBarColor(getColor(R.color.theme));
                        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
                        //切图区域以外的背景颜色
                        options.setRootViewBackgroundColor(getColor(R.color.black));
                        uCrop.withOptions(options);
                        //设置固定宽高比
                        uCrop.withAspectRatio(1, 1);
                        // Launching from this activity sends the crop result to this activity's
                        // onActivityResult.
                        uCrop.start(MineEnterpriseActivity.this);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public void onInfo(EnterpriseData enterpriseData) {
        InfoData infoData = GsonUtil.toBean(MMKVUtils.getString("info"), InfoData.class);
        Glide.with(mContext).load(infoData.getData().getAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.mipmap.ic_avatar_default).error(R.mipmap.ic_avatar_default).into(avatarIv);


        if (!TextUtils.isEmpty(enterpriseData.getData().getCompany_name())) {
            mEnterpriseNameEt.setText(enterpriseData.getData().getCompany_name());
        }
        if (!TextUtils.isEmpty(enterpriseData.getData().getCredit_code())) {
            mCodeEt.setText(enterpriseData.getData().getCredit_code());
        }
        if (!TextUtils.isEmpty(enterpriseData.getData().getLegal_person())) {
            mNameEt.setText(enterpriseData.getData().getLegal_person());
        }


        // Each region id is taken only when its name object is present, and the names are joined
        // in order. If none is present, the city text becomes empty and the ids keep their
        // previous values.
        String cityStr = "";
        if (enterpriseData.getData().getProvince_info() != null) {
            province = enterpriseData.getData().getProvince();
            cityStr += enterpriseData.getData().getProvince_info().getName();
        }
        if (enterpriseData.getData().getCity_info() != null) {
            city = enterpriseData.getData().getCity();
            cityStr += enterpriseData.getData().getCity_info().getName();
        }
        if (enterpriseData.getData().getArea_info() != null) {
            area = enterpriseData.getData().getArea();
            cityStr += enterpriseData.getData().getArea_info().getName();
        }
        mCityTv.setText(cityStr);

        if (!TextUtils.isEmpty(enterpriseData.getData().getAddress())) {
            mLocationEt.setText(enterpriseData.getData().getAddress());
        }

        if (enterpriseData.getData().getCar_num() != null) {
            numberTv.setText(String.valueOf(enterpriseData.getData().getCar_num()));
        }

        // Finds the config entry whose id matches car_model, comparing with intValue so Integer
        // objects are compared by value. On a match it sets carModel and selects that tag
        // position; with no match, carModel is left as it was.
        if (enterpriseData.getData().getCar_model() != null) {
            for (int i = 0; i < App.mConfigData.getData().getCar_model_list().size(); i++) {
                ConfigData.DataBean.CarModelListBean carModelBean = App.mConfigData.getData().getCar_model_list().get(i);
                if (carModelBean.getId().intValue() == enterpriseData.getData().getCar_model().intValue()) {
                    carModel = carModelBean.getId();
                    mFlowLayout.setSelectedList(i);
                }
            }
        }

        // An existing license URL counts as already uploaded, so the user can submit without
        // picking a new image.
        if (!TextUtils.isEmpty(enterpriseData.getData().getBusiness_license())) {
            fileUrl = enterpriseData.getData().getBusiness_license();
            Glide.with(mContext).load(enterpriseData.getData().getBusiness_license()).centerCrop().into(mLicenseIv);
        }
    }

    @Override
    public void onUploadLicense(String fileUrl) {
        // Stores the URL that the commit check and updateInfo use.
        this.fileUrl = fileUrl;
    }

    @Override
    public void onError(String msg) {
        ToastUtil.show(mContext, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled crop is ignored.
        if (requestCode == UCrop.REQUEST_CROP && RESULT_OK == resultCode) {
            if (data != null) {
                Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    showLoading();
                    String path = resultUri.getPath();
                    // Shows the local cropped file as a circle before the upload finishes.
                    Glide.with(mContext).load(path).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(avatarIv);
                    uploadAvatar(path);
                }
            }
        }
    }

    /**
     * Uploads the cropped avatar and stores its URL in the avatar field. On failure the field
     * keeps its previous value and the error is shown. This subscription is registered with the
     * presenter, so leaving the screen cancels it.
     */
    public void uploadAvatar(String avatar) {
        showLoading();
        ApiFactory.getInstance().uploadFile(avatar, "avatar").compose(RxSchedulers.io_main()).subscribe(new ApiSubscriber<UploadData>(mContext) {
            @Override
            protected void onSuccess(UploadData uploadData) {
                // The qualified name is required because the parameter avatar shadows the field; a
                // bare avatar would assign the local path instead of the uploaded URL.
                MineEnterpriseActivity.this.avatar = uploadData.getData().getFull_url();
                MineEnterpriseActivity.this.hideLoading();
            }

            @Override
            protected void onError(String errorMessage) {
                MineEnterpriseActivity.this.hideLoading();
                MineEnterpriseActivity.this.onError(errorMessage);
            }

            @Override
            protected void register(Disposable d) {
                mPresenter.registerDisposable(d);
            }
        });
    }
}
