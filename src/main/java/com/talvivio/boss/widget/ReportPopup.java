/*
 * Centered popup with a text box. Submit builds a JSON body from the target id, the type and the
 * typed text, then sends it through the API on the IO pool. On the main thread it either shows the
 * server's message and closes, or shows the error and stays open.
 */
package com.talvivio.boss.widget;

import android.content.Context;
import android.widget.EditText;

import com.lxj.xpopup.core.CenterPopupView;
import com.talvivio.boss.R;
import com.talvivio.boss.bean.BaseBean;
import com.talvivio.boss.net.ApiFactory;
import com.talvivio.boss.net.ApiSubscriber;
import com.talvivio.boss.rx.RxSchedulers;
import com.talvivio.boss.utils.ToastUtil;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 举报弹窗：填写举报原因后提交到 report/submit
 * type 1 举报订单（targetId 为订单号），type 2 举报聊天消息（targetId 为消息 id）
 */
public class ReportPopup extends CenterPopupView {
    private String targetId;
    private int type;

    public ReportPopup(Context context, String targetId, int type) {
        super(context);
        this.targetId = targetId;
        this.type = type;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The field is captured by the submit listener, so its text is read at the moment of the
        // tap.
        EditText content_et = findViewById(R.id.content_et);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // Each tap sends a new request, and empty text is sent as an empty content field.
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit(content_et.getText().toString()));
    }

    private void submit(String content) {
        // The keys are fixed literals, so the catch only logs; with org.json, a null targetId
        // makes put drop that key rather than store it.
        JSONObject object = new JSONObject();
        try {
            object.put("target_id", targetId);
            object.put("type", type);
            object.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // io_main runs the call off the main thread and delivers the result back on it, which the
        // Toast and dismiss need.
        ApiFactory.getInstance().report(object)
                .compose(RxSchedulers.<BaseBean>io_main())
                .subscribe(new ApiSubscriber<BaseBean>(getContext()) {
                    @Override
                    protected void onSuccess(BaseBean data) {
                        // 提示服务端返回的信息并关闭弹窗
                        ToastUtil.show(getContext(), data.getMsg());
                        // Qualified so the call names the popup explicitly from inside the
                        // anonymous subscriber.
                        ReportPopup.this.dismiss();
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        // The popup stays open, so the same text can be submitted again.
                        ToastUtil.show(getContext(), errorMsg);
                    }

                    @Override
                    protected void register(Disposable d) {

                    }
                });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_report;
    }
}
