/*
 * Shows a centred list dialog from the popup_tips_selected layout where the user picks one string.
 * onCreate builds a vertical RecyclerView with a SelectedAdapter over the stored list. The first
 * row tapped reports its text through onClickOk and dismisses the popup. The close icon dismisses
 * without reporting anything.
 */
package com.talvivio.boss.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.CenterPopupView;
import com.talvivio.boss.R;

import java.util.List;

public class TipsSelectedPopup extends CenterPopupView {
    private OnClickTipsPopup clickTipsPopup;
    private  List<String> mItems;

    public TipsSelectedPopup(Context context) {
        super(context);
    }

    public TipsSelectedPopup(Context context, List<String >list, OnClickTipsPopup popup) {
        super(context);
        // Kept by reference; the adapter copies it in onCreate, so changes made before then are
        // shown and later ones are not.
        this.mItems = list;
        this.clickTipsPopup = popup;
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        // The interface has no cancel method, so closing here gives the caller no callback.
        this.getPopupImplView().findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TipsSelectedPopup.this.dismiss();
            }
        });
        RecyclerView rv = this.getPopupImplView().findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
         SelectedAdapter selectedAdapter = new SelectedAdapter(mItems, new SelectedAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, String content, int position) {
                    if (clickTipsPopup != null){
                        clickTipsPopup.onClickOk(content);
                    }
                    dismiss();
                }
            });
        rv.setAdapter(selectedAdapter);

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_tips_selected;
    }

    public interface OnClickTipsPopup {
        void onClickOk(String seliect);
    }
}
