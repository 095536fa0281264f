/*
 * A bottom popup that lists the drivers in a DriverBean so the user can pick one to assign. The
 * host passes the bean to the constructor, may refresh it later with setData, and receives the
 * search text and the chosen driver through the DriverPopClick given to setClick. onCreate binds
 * the views, builds the adapter and renders the stored bean. Tapping a row reports it and closes
 * the popup. The search button only forwards the typed text and does no filtering here. The popup
 * height is capped at 70% of the screen.
 */
package com.talvivio.boss.ui.release.item1;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.talvivio.boss.R;
import com.talvivio.boss.base.BaseItemClickListener;
import com.talvivio.boss.bean.DriverBean;
import com.talvivio.boss.listener.DriverPopClick;

public class ZhiPaiPopup extends BottomPopupView {

    DriverBean driverData;
    Context context;
    RecyclerView rv;
    TextView tv_num;
    ImageView iv_back;
    EditText et_search;
    TextView tv_search;
    DriverPopAdapter driverPopAdapter;
    DriverPopClick driverPopClick;


    public ZhiPaiPopup(Context context, DriverBean driverData) {
        super(context);
        this.driverData = driverData;
        this.context =context;
    }

    /**
     * The adapter exists only after onCreate. Before that, this call just stores the bean, and
     * onCreate renders it later. Either path needs driverData and its getData() list to be
     * non-null.
     */
    public void setData(DriverBean driverData) {
        this.driverData = driverData;
        if (driverPopAdapter != null) {
            driverPopAdapter.setData(driverData.getData());
            // The text states how many rows were found, e.g. a list of 12 drivers puts 12 into the
            // message.
            tv_num.setText("共查询出" + driverData.getData().size() + "条数据，指派一位师傅完成任务");
        }
    }

    /**
     * This must be called before the user taps search or a row, because both listeners call
     * driverPopClick without a null check.
     */
    public void setClick(DriverPopClick click){
        this.driverPopClick=click;
    }
    // 执行初始化操作，比如：findView，设置监听器，设置参数等
    @Override
    protected void onCreate() {
        super.onCreate();
        rv = findViewById(R.id.rv);
        tv_num = findViewById(R.id.tv_num);
        iv_back = findViewById(R.id.iv_back);
        tv_search = findViewById(R.id.tv_search);
        et_search = findViewById(R.id.et_search);

        rv.setLayoutManager(new LinearLayoutManager(context));
        driverPopAdapter = new DriverPopAdapter(context);
        rv.setAdapter(driverPopAdapter);
        driverPopAdapter.setData(driverData.getData());
        tv_num.setText("共查询出" + driverData.getData().size() + "条数据，指派一位师傅完成任务");

        // Search text goes to the host unchanged. The host is expected to fetch new data and push
        // it back through setData.
        tv_search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                driverPopClick.OnSearchClick(et_search.getText().toString());
            }
        });
        iv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Rows deliver their item as Object, so it is cast back to DataDTO. The selection is
        // reported before dismiss() so the host receives it while the popup is still open.
        driverPopAdapter.setListener(new BaseItemClickListener() {
            @Override
            public void onClick(Object data, int position) {
                DriverBean.DataDTO dto = (DriverBean.DataDTO)data;
                driverPopClick.OnItemClick(dto,position);
                dismiss();
            }
        });
    }

    @Override
    protected void onShow() {
        super.onShow();

    }

    @Override
    protected void onDismiss() {

    }

    // 返回弹窗最大高度
    @Override
    protected int getMaxHeight() {
        // For example, a 2000 px tall screen gives a maximum popup height of 1400 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .7f);
    }

    // 返回自定义弹窗的布局
    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_zhipai;
    }

    // 处理返回键逻辑
    @Override
    protected boolean onBackPressed() {
        // Returns true in every case, whatever the popup state.
        return true;
    }


}
