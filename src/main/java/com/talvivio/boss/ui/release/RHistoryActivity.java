/*
 * Shows the current user's task history in a pull-to-refresh list. The user number is read from
 * the stored login JSON in initView. initData and each pull-down then ask RHistoryPresenter for
 * tasks with offset 0, limit 1000 and my set to 1. The presenter answers through onTaskList, which
 * replaces the adapter's data, or onError, which shows a toast, and both stop the refresh
 * animation. Tapping a row opens OrderDetilsActivity with that task attached, and the back icon
 * finishes the activity.
 */
package com.talvivio.boss.ui.release;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talvivio.boss.R;
import com.talvivio.boss.base.BaseActivity;
import com.talvivio.boss.base.BaseItemClickListener;
import com.talvivio.boss.bean.HistoryBean;
import com.talvivio.boss.net.model.LoginData;
import com.talvivio.boss.ui.main.details.OrderDetilsActivity;
import com.talvivio.boss.utils.GsonUtil;
import com.talvivio.boss.utils.MMKVUtils;
import com.talvivio.boss.utils.ToastUtil;
import com.talvivio.boss.widget.recyclerview.SpacesItemDecoration;

public class RHistoryActivity extends BaseActivity<RHistoryPresenter> implements RHistoryView.View{

    ImageView back_iv;
    SmartRefreshLayout refresh;
    RecyclerView rv;
    private RHistoryAdapter mAdapter;
    private String userNo;


    @Override
    protected RHistoryPresenter createPresenter() {
        return new RHistoryPresenter(this,this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_rhistory;
    }

    @Override
    protected void initView() {
        // The user number is read once here and reused by every later request, so it stays fixed
        // while this activity instance lives.
        userNo = GsonUtil.toBean(MMKVUtils.getString("login"), LoginData.class).getData().getUser_no();
        back_iv=findViewById(R.id.back_iv);
        refresh=findViewById(R.id.refresh);
        rv=findViewById(R.id.rv);
        refresh.setRefreshHeader(new ClassicsHeader(mContext));
        refresh.setRefreshFooter(new ClassicsFooter(mContext));
        // Only pull-down refresh is offered: a single request fetches the whole list, so load-more
        // is off and the adapter's addData goes unused here.
        refresh.setEnableLoadMore(false);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.addItemDecoration(new SpacesItemDecoration(14));
        mAdapter=new RHistoryAdapter(mContext);
        rv.setAdapter(mAdapter);

    }

    @Override
    protected void initData() {
        // Offset 0 with limit 1000 asks for up to 1000 tasks in one page; the refresh listener
        // sends exactly the same arguments.
        mPresenter.getTaskList("0","1000","1",userNo);
    }

    @Override
    protected void initListener() {
        back_iv.setOnClickListener(this);
        // Relies on mAdapter having been created in initView before this runs.
        mAdapter.setListener(new BaseItemClickListener() {
            @Override
            public void onClick(Object o, int position) {
                Intent intent = new Intent(mContext, OrderDetilsActivity.class);
                // The clicked item is cast to DataDTO and attached under the data key, with an
                // empty string under datax.
                intent.putExtra("data",(HistoryBean.DataDTO)o);
                intent.putExtra("datax","");
                mContext.startActivity(intent);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getTaskList("0","1000","1",userNo);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    public void onTaskList(HistoryBean bean) {
        // Replaces rather than appends, so after a refresh the list shows only the newest result.
        mAdapter.setData(bean.getData());
        refresh.finishRefresh();
    }

    @Override
    public void onError(String errorMsg) {
        ToastUtil.show(this,errorMsg);
        // Stopping the refresh on failure too keeps the header from spinning after an error.
        refresh.finishRefresh();
    }
}
