/*
 * Attached popup menu for a chat message that offers report, copy and delete. Each option forwards
 * to the MsgClick callback set by setClick and then closes the popup.
 */
package com.talvivio.boss.ui.message.chat;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.AttachPopupView;
import com.talvivio.boss.R;
import com.talvivio.boss.listener.MsgClick;

public class MsgPopup extends AttachPopupView {
    private TextView tv_copy;
    private TextView tv_del;
    MsgClick msgClick;


    public MsgPopup(@NonNull Context context) {
        super(context);
    }

    /**
     * Call this before the popup is shown, because every option listener calls msgClick without a
     * null check.
     */
    public void setClick(MsgClick msgClick) {
        this.msgClick=msgClick;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_copy = findViewById(R.id.tv_copy);
        tv_del = findViewById(R.id.tv_del);
        // The report view is only used here, so it has no field. Like the other two options, it
        // calls the callback first and then dismisses the popup.
        findViewById(R.id.tv_report).setOnClickListener(v -> {
            msgClick.OnReport();
            dismiss();
        });
        tv_copy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                msgClick.OnCopyClick();
                dismiss();
            }
        });
        tv_del.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                msgClick.OnDelClick();
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_attach_popup2;
    }
}
