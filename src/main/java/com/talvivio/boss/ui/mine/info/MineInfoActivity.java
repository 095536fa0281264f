/*
 * Shows and edits the stored user profile. initData fills the form from the InfoData JSON kept
 * under the "info" key and from the car model list in App.mConfigData. Clicks gather sex, vehicle
 * count and car model through dialogs and a tag layout, and the commit button checks the form
 * before handing it to MineInfoPresenter.updateInfo. An avatar change goes from the album picker
 * to a UCrop square crop, then to onActivityResult, which previews the cropped file and passes its
 * path to MineInfoPresenter.uploadAvatar. The presenter reports failures back through onError.
 */
package com.talvivio.boss.ui.mine.info;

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
import com.talvivio.boss.net.model.ConfigData;
import com.talvivio.boss.net.model.InfoData;
import com.talvivio.boss.utils.FileUtil;
import com.talvivio.boss.utils.GlideEngine;
import com.talvivio.boss.utils.GsonUtil;
import com.talvivio.boss.utils.MMKVUtils;
import com.talvivio.boss.utils.ToastUtil;
import com.talvivio.boss.widget.flow_layout.FlowLayout;
import com.talvivio.boss.widget.flow_layout.TagAdapter;
import com.talvivio.boss.widget.flow_layout.TagFlowLayout;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

public class MineInfoActivity extends BaseActivity<MineInfoPresenter> implements MineInfoView.View {

    private ImageView mBackIv;
    private ImageView mAvatarIv;
    private TextView mIdTv;
    private EditText mNameEt;
    private TextView mSexTv;
    private EditText mAgeEt;
    private EditText mIDCardEt;
    private TextView mPhoneTv;
    private EditText mNumberEt;
    private TagFlowLayout mFlowLayout;

    /**
     * Sex code sent on commit; -1 means none is chosen and stops commit. It is set from stored
     * data, or by SexDialog, where the value 1 is shown as 男 and any other value as 女.
     */
    private int sex = -1;

    private TextView mCommitTv;
    private TextView numberTv;

    /**
     * Id of the chosen car model, not its list position, taken from App.mConfigData's
     * car_model_list; -1 means no tag is selected and stops commit. initData and the flow layout's
     * select listener keep it in step with the selected tag.
     */
    private int carModel = -1;

    @Override
    protected MineInfoPresenter createPresenter() {
        // The activity acts as both the Context and the MineInfoView.View that the presenter
        // reports to.
        return new MineInfoPresenter(MineInfoActivity.this, MineInfoActivity.this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mine_info;
    }

    @Override
    protected void initView() {
        mBackIv = findViewById(R.id.back_iv);
        mAvatarIv = findViewById(R.id.avatar_iv);
        mIdTv = findViewById(R.id.id_tv);
        mNameEt = findViewById(R.id.name_et);
        mSexTv = findViewById(R.id.sex_tv);
        mAgeEt = findViewById(R.id.age_et);
        mIDCardEt = findViewById(R.id.idcard_et);
        mPhoneTv = findViewById(R.id.phone_tv);
        mNumberEt = findViewById(R.id.number_et);
        mFlowLayout = findViewById(R.id.flow_layout);

        mCommitTv = findViewById(R.id.commit_tv);

        numberTv = findViewById(R.id.number_tv);
    }

    @Override
    protected void initData() {
        // The cached profile JSON is parsed here, and every field below is read from its getData()
        // object. A field that is missing or empty leaves its widget as the layout set it.
        String info = MMKVUtils.getString("info");
        InfoData infoData = GsonUtil.toBean(info, InfoData.class);

        Glide.with(mContext)
                .load(infoData.getData().getAvatar())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.mipmap.ic_avatar_default)
                .error(R.mipmap.ic_avatar_default)
                .into(mAvatarIv);

        if (!TextUtils.isEmpty("" + infoData.getData().getUser_no())) {
            mIdTv.setText("" + infoData.getData().getUser_no());
        }
        if (!TextUtils.isEmpty(infoData.getData().getName())) {
            mNameEt.setText(infoData.getData().getName());
        }
        if (!TextUtils.isEmpty(infoData.getData().getSex_text())) {
            // The sex code is taken only together with its display text, so the label and the
            // value sent on commit match.
            sex = infoData.getData().getSex();
            mSexTv.setText(infoData.getData().getSex_text());
        }
        if (infoData.getData().getAge() != null) {
            mAgeEt.setText(String.valueOf(infoData.getData().getAge()));
        }
        if (!TextUtils.isEmpty(infoData.getData().getId_card_no())) {
            mIDCardEt.setText(infoData.getData().getId_card_no());
        }
        if (!TextUtils.isEmpty(infoData.getData().getMobile())) {
            mPhoneTv.setText(infoData.getData().getMobile());
        }
        // The stored count goes into numberTv, because commit reads the count from that view and
        // not from mNumberEt.
        if (infoData.getData().getCar_num() != null) {
            numberTv.setText(String.valueOf(infoData.getData().getCar_num()));
        }

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Tags are built from the same car_model_list that the loop below and the select listener
        // index into, so a tag position is also an index in that list.
        mFlowLayout.setAdapter(new TagAdapter<ConfigData.DataBean.CarModelListBean>(App.mConfigData.getData().getCar_model_list()) {
            @Override
            public View getView(FlowLayout parent, int position, ConfigData.DataBean.CarModelListBean data) {
                TextView tv = (TextView) inflater.inflate(R.layout.item_flow_layout, mFlowLayout, false);
                tv.setText(data.getTitle());
                return tv;
            }
        });

        // Selects the tag whose id equals the stored car_model. For example, with list ids [3, 5,
        // 7] and a stored value of 5, carModel becomes 5 and position 1 is selected. The loop has
        // no break, so if ids repeat, the last match sets carModel.
        if (infoData.getData().getCar_model() != null) {
            for (int i = 0; i < App.mConfigData.getData().getCar_model_list().size(); i++) {
                ConfigData.DataBean.CarModelListBean bean = App.mConfigData.getData().getCar_model_list().get(i);
                if (bean.getId().intValue() == infoData.getData().getCar_model().intValue()) {
                    carModel = bean.getId();
                    mFlowLayout.setSelectedList(i);
                }
            }
        }

    }

    @Override
    protected void initListener() {
        mBackIv.setOnClickListener(this);
        mAvatarIv.setOnClickListener(this);
        mSexTv.setOnClickListener(this);

        mCommitTv.setOnClickListener(this);

        numberTv.setOnClickListener(this);

        // Turns a tag position back into its model id: selecting position 2 in [3, 5, 7] sets
        // carModel to 7. Clearing the selection sets it back to -1, and if several positions are
        // selected, the first element of the set is used.
        mFlowLayout.setOnSelectListener(selectPosSet -> {
            if (selectPosSet.isEmpty()) {
                carModel = -1;
            } else {
                carModel = App.mConfigData.getData().getCar_model_list().get((Integer) selectPosSet.toArray()[0]).getId();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.avatar_iv:
                showImagePicker();
                break;
            case R.id.sex_tv:
                // The lambda parameter hides the field, so this.sex is needed to store the picked
                // code.
                new SexDialog(mContext, sex -> {
                    this.sex = sex;
                    if (sex == 1) {
                        mSexTv.setText("男");
                    } else {
                        mSexTv.setText("女");
                    }
                }).show();
                break;
            case R.id.commit_tv:
                // Checks run in order: name, sex, age, ID card, vehicle count, car model. The
                // first one that fails shows a toast and returns, so nothing is sent until all six
                // have values.
                String name = mNameEt.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.show(mContext, "请输入姓名");
                    return;
                }
                if (sex == -1) {
                    ToastUtil.show(mContext, "请选择性别");
                    return;
                }
                String age = mAgeEt.getText().toString().trim();
                if (TextUtils.isEmpty(age)) {
                    ToastUtil.show(mContext, "请输入年龄");
                    return;
                }
                String idCard = mIDCardEt.getText().toString().trim();
                if (TextUtils.isEmpty(idCard)) {
                    ToastUtil.show(mContext, "请输入身份证号");
                    return;
                }
                String number = numberTv.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    ToastUtil.show(mContext, "请输入车辆数量");
                    return;
                }
                if (carModel == -1) {
                    ToastUtil.show(mContext, "请选择主营车型");
                    return;
                }
                // Age and count are still text here; the presenter turns them into integers when
                // it builds the request.
                mPresenter.updateInfo(name, sex, age, idCard, number, carModel);
                break;
            case R.id.number_tv:
                new NumDialog(mContext, new NumDialog.ClickListener() {
                    @Override
                    public void onClick(int num) {
                        // The picked number is kept only as the text of numberTv, and commit reads
                        // it back from there.
                        numberTv.setText("" + num);
                    }
                }).show();
                break;
            default:
                break;
        }
    }

    private void showImagePicker() {
        // Opens a single-photo picker with the camera entry, with GIF, video, puzzle and clean
        // menus off. The FileProvider authority is the app package name plus ".fileprovider".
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
                        // Only the first photo is used. The file name is the current millis plus
                        // the MIME subtype, so "image/jpeg" gives "<millis>.jpeg", written under
                        // FileUtil.AVATAR_PATH().
                        Photo photo = photos.get(0);
                        String fileName = System.currentTimeMillis() + "." + photo.type.split("/")[1];
                        File directory = new File(FileUtil.AVATAR_PATH());
                        File avatarFile = new File(directory, fileName);
                        // Crops the picked image into that file at a fixed 1:1 ratio, with a
                        // circular dimmed overlay, hidden bottom controls and PNG compression.
                        UCrop crop = UCrop.of(photo.uri, Uri.fromFile(avatarFile));
                        UCrop.Options options = new UCrop.Options();
                        options.setCircleDimmedLayer(true);
                        options.setHideBottomControls(true);
                        options.setShowCropGrid(false);
                        options.setShowCropFrame(false);
                        options.setToolbarTitle("头像裁剪");
                        options.setToolbarWidgetColor(MineInfoActivity.this.getColor(R.color.white));
                        options.setToolbarCancelDrawable(R.mipmap.ic_crop_back);
                        options.setToolbarCropDrawable(R.mipmap.ic_crop_yes);
                        options.setToolbarColor(MineInfoActivity.this.getColor(R.color.theme));
                        options.setStatusBarColor(MineInfoActivity.this.getColor(R.color.theme));
                        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
                        options.setRootViewBackgroundColor(MineInfoActivity.this.getColor(R.color.black));
                        crop.withOptions(options);
                        crop.withAspectRatio(1, 1);
                        // The crop screen's result comes back through onActivityResult under
                        // UCrop.REQUEST_CROP.
                        crop.start(MineInfoActivity.this);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a finished crop is handled; a cancelled crop or another request code leaves the
        // avatar unchanged.
        if (requestCode == UCrop.REQUEST_CROP && RESULT_OK == resultCode && data != null) {
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                showLoading();
                String path = resultUri.getPath();
                // The local cropped file is shown at once, before the upload ends. If the upload
                // fails, this preview stays and onError shows the message.
                Glide.with(mContext)
                        .load(path)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(mAvatarIv);
                mPresenter.uploadAvatar(path);
            }
        }
    }

    @Override
    public void onError(String errorMsg) {
        // Every failure the presenter passes back, from upload or from profile update, is shown as
        // a toast.
        ToastUtil.show(mContext, errorMsg);
    }
}
