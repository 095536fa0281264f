/*
 * Bottom popup with two four-column grids built from one ConfigData, one for car models and one
 * for car lengths. Each grid allows a single choice: a tap marks that item in the config's own
 * list, redraws the grid, and reports the item to the ValuationClick. The confirm button only
 * closes the popup.
 */
package com.talvivio.boss.ui.release.item3;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.talvivio.boss.R;
import com.talvivio.boss.listener.ValuationClick;
import com.talvivio.boss.net.model.ConfigData;

import java.util.List;

/**
 * 估价: picks one car model and one car length from the config. Each pick is reported at once
 * through ValuationClick; 确定 closes the popup.
 */
public class ValuationPop extends BottomPopupView {

    /**
     * The beans are changed in place, so their checked flags stay in this ConfigData and show
     * again if another popup is built from the same object.
     */
    private ConfigData mConfigData;
    /**
     * Must be set before any item is tapped, because both grid listeners call it.
     */
    private ValuationClick click;

    public ValuationPop(@NonNull Context context, ConfigData configData) {
        super(context);
        mConfigData = configData;
    }

    public void setClick(ValuationClick click) {
        this.click = click;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_valuation;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        //车型，单选
        RecyclerView rv_model = findViewById(R.id.rv_model);
        rv_model.setLayoutManager(new GridLayoutManager(getContext(), 4));
        ValuationAdapter modelAdapter = new ValuationAdapter(getContext());
        rv_model.setAdapter(modelAdapter);
        // models is the config's own list, the same object the adapter keeps, so the listener's
        // flag changes are what the redraw shows.
        List<ConfigData.DataBean.CarModelListBean> models = mConfigData.getData().getCar_model_list();
        modelAdapter.setData(models);
        modelAdapter.setListener((data, position) -> {
            // Clearing every flag first keeps exactly one item checked: tapping item 2 after item
            // 0 leaves only item 2 set.
            for (ConfigData.DataBean.CarModelListBean bean : models) {
                bean.setIsCheck(false);
            }
            models.get(position).setIsCheck(true);
            modelAdapter.notifyDataSetChanged();
            // Reported on every tap, even when the same item is tapped again.
            click.OnCar(models.get(position));
        });

        //车长，单选
        RecyclerView rv_length = findViewById(R.id.rv_length);
        rv_length.setLayoutManager(new GridLayoutManager(getContext(), 4));
        Valuation1Adapter lengthAdapter = new Valuation1Adapter(getContext());
        rv_length.setAdapter(lengthAdapter);
        // The same single-choice pattern as the model grid, applied to the length list.
        List<ConfigData.DataBean.CarLengthListBean> lengths = mConfigData.getData().getCar_length_list();
        lengthAdapter.setData(lengths);
        lengthAdapter.setListener((data, position) -> {
            for (ConfigData.DataBean.CarLengthListBean bean : lengths) {
                bean.setIsCheck(false);
            }
            lengths.get(position).setIsCheck(true);
            lengthAdapter.notifyDataSetChanged();
            click.OnCarLong(lengths.get(position));
        });

        // Closes without sending anything, because each pick was already reported when it was
        // made.
        findViewById(R.id.confirm_tv).setOnClickListener(v -> dismiss());
    }
}
