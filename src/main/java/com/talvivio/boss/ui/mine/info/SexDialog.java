package com.talvivio.boss.ui.mine.info;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.talvivio.boss.R;

/**
 * Bottom sheet to pick the sex: 男 reports 1, 女 reports 2. It closes itself after the pick.
 */
public class SexDialog extends BottomSheetDialog {

    public interface ClickListener {
        void onClick(int sex);
    }

    public SexDialog(Context context, ClickListener listener) {
        super(context, R.style.BottomPopupDialogStyle);
        setContentView(R.layout.dialog_sex);

        findViewById(R.id.male_tv).setOnClickListener(v -> {
            listener.onClick(1);
            dismiss();
        });
        findViewById(R.id.female_tv).setOnClickListener(v -> {
            listener.onClick(2);
            dismiss();
        });
    }
}
