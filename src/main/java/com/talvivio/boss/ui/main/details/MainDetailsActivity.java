/*
 * Shows one driver's profile together with a paged list of that driver's tasks. The driver arrives
 * as a serialized DriverBean.DataDTO under the "data" extra, and the tasks are fetched through
 * MainDetailsPresenter with tab 3. Load-more requests the next slice using page as a running
 * offset, and onDTaskList appends results and stops paging on an empty reply. The chat button
 * opens ChatActivity only after a separate user-info request has answered. The hire button closes
 * the screen and posts an ASSIGN event carrying the driver.
 */
package com.talvivio.boss.ui.main.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.talvivio.boss.Event.Event;
import com.talvivio.boss.Event.EventBusUtils;
import com.talvivio.boss.Event.EventCode;
import com.talvivio.boss.R;
import com.talvivio.boss.base.BaseActivity;
import com.talvivio.boss.base.BaseItemClickListener;
import com.talvivio.boss.bean.DriverBean;
import com.talvivio.boss.bean.HistoryBean;
import com.talvivio.boss.ui.message.chat.ChatActivity;
import com.talvivio.boss.ui.release.RHistoryAdapter;
import com.talvivio.boss.utils.ToastUtil;
import com.talvivio.boss.widget.recyclerview.SpacesItemDecoration;

public class MainDetailsActivity extends BaseActivity<MainDetailsPresenter> implements MainDetailsView.View{
    private SmartRefreshLayout refresh;
    private ImageView avatar_iv, back_iv, iv_v;
    private TextView call_tv, hire_tv,tv_name, tv_num, tv_dtype,
            tv_age, tv_jdnum,tv_ctype, tv_clong, tv_distance, tv_title_type_license, tv_title_cartype,tv_title_car_length;
    /**
     * Despite its name this is the offset sent to the server, not a page index. It advances by 10
     * after each non-empty reply, so requests go out with offset 0, 10, 20 and so on.
     */
    private int page = 0;
    /**
     * Sent as the limit of every task request.
     */
    private int pageSize = 10;
    private RecyclerView rv;
    private RHistoryAdapter mAdapter;
    /**
     * Set only by onGetUserInfo. Until then the chat button shows a toast instead of opening the
     * chat.
     */
    private boolean isChatTrue;
    private DriverBean.DataDTO  data;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_main_details;
    }

    @Override
    protected MainDetailsPresenter createPresenter() {
        return new MainDetailsPresenter(this, this);
    }

    @Override
    protected void initView() {
        // Every other method reads this driver object, so the screen relies on the "data" extra
        // being present.
        data = (DriverBean.DataDTO) getIntent().getSerializableExtra("data");
        refresh = findViewById(R.id.refresh);
        avatar_iv = findViewById(R.id.avatar_iv);
        back_iv = findViewById(R.id.back_iv);
        tv_name = findViewById(R.id.tv_name);
        iv_v = findViewById(R.id.iv_v);
        tv_num = findViewById(R.id.tv_num);
        tv_dtype = findViewById(R.id.tv_dtype);
        tv_age = findViewById(R.id.tv_age);
        tv_jdnum = findViewById(R.id.tv_jdnum);
        tv_title_type_license = findViewById(R.id.tv_title_type_license);
        tv_ctype = findViewById(R.id.tv_ctype);
        tv_clong = findViewById(R.id.tv_clong);
        tv_title_cartype = findViewById(R.id.tv_title_cartype);
        tv_title_car_length = findViewById(R.id.tv_title_car_length);
        tv_distance = findViewById(R.id.tv_distance);
        rv = findViewById(R.id.rv);
        call_tv = findViewById(R.id.call_tv);
        hire_tv = findViewById(R.id.hire_tv);
        refresh.setRefreshHeader(new ClassicsHeader(mContext));
        refresh.setRefreshFooter(new ClassicsFooter(mContext));
        // Pull-to-refresh is off and only load-more at the bottom is used, so the list only grows.
        refresh.setEnableRefresh(false); // 刷新
        isChatTrue = false;
        // The first slice is requested with the current offset of 0, and its reply lands in
        // onDTaskList.
        mPresenter.getDTaskList(data.getUser_no(), 3,  page,pageSize);
    }

    @Override
    protected void initData() {
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.addItemDecoration(new SpacesItemDecoration(14));
        mAdapter =new RHistoryAdapter(mContext);
        rv.setAdapter(mAdapter);
        // Draws the driver's avatar circle-cropped, with the default avatar shown while loading
        // and on failure.
        Glide.with(mContext)
                .load(R.mipmap.ic_avatar_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.mipmap.ic_avatar_default)
                .error(R.mipmap.ic_avatar_default)
                .load(data.getAvatar())
                .into(avatar_iv);
        // Fetches and stores the user record for this driver's IM account. Its completion is what
        // enables the chat button.
        mPresenter.getUserInfo(data.getIm_account());
        tv_name.setText(data.getName()); // 姓名
        tv_num.setText(""+data.getAge()); // 年龄
        // String.valueOf lets the check work whatever type the getter returns. Only the value 2
        // shows the iv_v badge, and any other value hides it.
        if (String.valueOf(data.getLicense_certification()).equals("2")){
            iv_v.setVisibility(View.VISIBLE);
        }else {
            iv_v.setVisibility(View.GONE);
        }
        tv_age.setText(""+data.getDriving_experience()); // 驾龄
        tv_jdnum.setText(""+data.getOrder_num()); //接单数量
        tv_distance.setText(data.getDistance()); // 距离

        // The licence row and its title are hidden together when the driver has no licence info,
        // so no empty label is left behind.
        if (data.getQuasi_driving_model_info() != null){
            tv_title_type_license.setVisibility(View.VISIBLE);
            tv_dtype.setVisibility(View.VISIBLE);
            tv_dtype.setText(data.getQuasi_driving_model_info().getTitle()); // 驾驶证类别
        }else {
            tv_title_type_license.setVisibility(View.GONE);
            tv_dtype.setVisibility(View.GONE);
        }

        // Car type and car length rows, with their titles, are shown only when the driver has a
        // car record.
        if (data.getCar() != null){
            tv_title_cartype.setVisibility(View.VISIBLE);
            tv_ctype.setVisibility(View.VISIBLE);
            tv_title_car_length.setVisibility(View.VISIBLE);
            tv_clong.setVisibility(View.VISIBLE);
            tv_ctype.setText(data.getCar().getCar_model_info().getTitle()); // 车辆类型
            tv_clong.setText(data.getCar().getCar_length_info().getTitle());// 车辆尺寸
        }else {
            tv_title_cartype.setVisibility(View.GONE);
            tv_ctype.setVisibility(View.GONE);
            tv_title_car_length.setVisibility(View.GONE);
            tv_clong.setVisibility(View.GONE);
        }
    }


    @Override
    protected void initListener() {
        call_tv.setOnClickListener(this);
        hire_tv.setOnClickListener(this);
        back_iv.setOnClickListener(this);
        // Each load-more sends the same driver and tab with the offset reached so far.
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.getDTaskList(data.getUser_no(), 3,  page,pageSize);
            }
        });
        mAdapter.setListener(new BaseItemClickListener() {
            @Override
            public void onClick(Object object, int position) {
                // Tapping a task opens OrderDetilsActivity with that task and this driver's user
                // number under "datax".
                Intent intent = new Intent(mContext, OrderDetilsActivity.class);
                intent.putExtra("data", (HistoryBean.DataDTO) object);
                intent.putExtra("datax", data.getUser_no());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.back_iv: // 返回
                finish();
                break;
            case R.id.call_tv: // 聊天
                // Blocks chat until the user-info request has answered, with either success or
                // error.
                if (!isChatTrue) {
                    ToastUtil.show(mContext, "正在加载数据，请稍后重试");
                    return;
                }
                Bundle extras = new Bundle();
                extras.putString("im_account", data.getIm_account());
                Intent it = new Intent(mContext, ChatActivity.class);
                it.putExtras(extras);
                startActivity(it);
                // After the chat opens, unread messages in this driver's conversation are marked
                // read. MSG_NUM is then posted so listeners can refresh unread counts, and nothing
                // is posted when there are no unread messages.
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(data.getIm_account());
                //判断是否有消息
                if (conversation != null) {
                    //判断是否有未读消息
                    if (conversation.getUnreadMsgCount() > 0) {
                        //把这些消息全部设为已读
                        conversation.markAllMessagesAsRead();
                        EventBusUtils.sendEvent(new Event<>(EventCode.MSG_NUM));
                    }
                }
                break;
            case R.id.hire_tv: // 聘用
                // The screen closes and the selected driver goes out in an ASSIGN event for its
                // subscriber to act on.
                finish();
                EventBusUtils.sendEvent(new Event<>(EventCode.ASSIGN,data));
                break;
        }
    }

    @Override
    public void onDTaskList(HistoryBean data) {
        // The load-more spinner is stopped first on every reply.
        refresh.finishLoadMore();
        // An empty reply marks the end: the footer switches to no-more-data and page is left
        // unchanged. Example: with 23 tasks, offsets 0, 10 and 20 return data and page reaches 30,
        // then the request at 30 returns nothing.
        if (data.getData().size() <=0){
            refresh.finishLoadMoreWithNoMoreData();
        }else {
            page +=10;
            mAdapter.addData(data.getData());
        }
    }

    @Override
    public void onError(String errorMsg) {
        ToastUtil.show(this,errorMsg);
        // Stops the load-more spinner so the user can pull again to retry.
        refresh.finishLoadMore();
    }

    @Override
    public void onGetUserInfo() {
        isChatTrue = true;
    }
}
