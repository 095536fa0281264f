/*
 * Contract between the enterprise screen and its presenter. The view starts getInfo, uploadLicense
 * and updateInfo, and results return through onInfo, onUploadLicense and onError.
 */
package com.talvivio.boss.ui.mine.enterprise;

import android.content.Context;

import com.talvivio.boss.base.BasePresenter;
import com.talvivio.boss.base.BaseView;
import com.talvivio.boss.net.model.EnterpriseData;

public interface MineEnterpriseView {

    interface View extends BaseView {
        void onInfo(EnterpriseData enterpriseData);

        /**
         * Receives the remote URL of an uploaded license, which the view keeps for submission.
         */
        void onUploadLicense(String fileUrl);

        void onError(String msg);
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter(Context context, View view) {
            super(context, view);
        }

        public abstract void getInfo();

        public abstract void uploadLicense(String path);

        /**
         * number is passed as text and converted to an int inside the presenter.
         */
        public abstract void updateInfo(String enterpriseName, String code, String name, int province, int city, int area, String location, String number, int carModel,String fileUrl, String avatar);
    }


}
