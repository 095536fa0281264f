/*
 * Shows a list of QuasiDrivingModelBean entries as selectable text items, each drawn filled with
 * white text when its isCheck flag is set and outlined with black text otherwise. setData replaces
 * the list and redraws every row. A tap reports the full list and the tapped index to the
 * listener, and the adapter itself never changes any item's flag.
 */
package com.talvivio.boss.ui.release.item1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvivio.boss.R;
import com.talvivio.boss.base.BaseItemClickListener;
import com.talvivio.boss.net.model.ConfigData;

import java.util.ArrayList;
import java.util.List;

public class CanCarAdapter extends RecyclerView.Adapter<CanCarAdapter.ViewHolder> {

    private Context mContext;
    private List<ConfigData.DataBean.QuasiDrivingModelBean> mData = new ArrayList<>();
    private BaseItemClickListener listener;

    public CanCarAdapter(Context context) {
        this.mContext = context;
    }

    public void setListener (BaseItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to that list appear after the
     * next notify call.
     */
    public void setData(List<ConfigData.DataBean.QuasiDrivingModelBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_can_car, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows are bound only while the list is non-empty.
        if (mData != null && mData.size() > 0){

            holder.item_tv.setText(mData.get(position).getTitle());
            // The same isCheck value picks both the background drawable and the text colour below,
            // so the two always change together.
            holder.item_tv.setBackground(mContext.getResources().getDrawable(mData.get(position).getIsCheck() ? R.drawable.shape_587eef_4 : R.drawable.shape_f3f3f3_line_4));
            holder.item_tv.setTextColor(mContext.getResources().getColor(mData.get(position).getIsCheck() ? R.color.white : R.color.black));

            holder.itemView.setOnClickListener(v -> {
                // The listener gets the whole list plus the index captured at bind time, and it
                // must be set before any row is tapped.
                listener.onClick(mData, position);
            });
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView item_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            item_tv = itemView.findViewById(R.id.item_tv);
        }
    }
}
