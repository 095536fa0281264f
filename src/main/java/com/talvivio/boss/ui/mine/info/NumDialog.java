package com.talvivio.boss.ui.mine.info;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.talvivio.boss.R;
import com.talvivio.boss.base.BaseItemClickListener;
import com.talvivio.boss.widget.recyclerview.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet that lists vehicle counts. It reports the clicked row's number to the listener
 * and then closes itself.
 */
public class NumDialog extends BottomSheetDialog {

    private RecyclerView mRv;

    private NumAdapter mAdapter;

    private ClickListener listener;

    public interface ClickListener {
        void onClick(int num);
    }

    public NumDialog(Context context, ClickListener listener) {
        super(context, R.style.BottomPopupDialogStyle);
        this.listener = listener;
        setContentView(R.layout.dialog_num);

        mRv = findViewById(R.id.rv);

        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(new SpacesItemDecoration(14));
        mAdapter = new NumAdapter(getContext());
        mRv.setAdapter(mAdapter);
        mAdapter.setListener(new BaseItemClickListener() {
            @Override
            public void onClick(Object data, int position) {
                // The listener is given the number the clicked row shows. It runs before dismiss().
                listener.onClick((Integer) data);
                dismiss();
            }
        });


        // The list always has 100 rows, holding the values 1 to 100 in order.
        List<Integer> data = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            data.add((i + 1));
        }
        mAdapter.setData(data);
    }
}
