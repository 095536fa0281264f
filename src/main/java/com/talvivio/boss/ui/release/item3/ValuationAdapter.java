/*
 * Shows the config's car-model options as a list of text chips whose background and text colour
 * follow each item's check flag. setData swaps in the list and redraws every row. A tap reports
 * the whole list and the row's position to the listener given to setListener. Nothing here changes
 * a check flag, so a redraw after a tap shows new colours only if the listener changed one.
 */
package com.talvivio.boss.ui.release.item3;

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

/**
 * Lists car-model options from the config. Checked items draw with the filled background and
 * white text, the others with the outlined background and black text.
 */
public class ValuationAdapter extends RecyclerView.Adapter<ValuationAdapter.ViewHolder> {
    private Context mContext;
    private List<ConfigData.DataBean.CarModelListBean> mData = new ArrayList<>();

    public ValuationAdapter(Context context) {
        mContext = context;
    }

    private BaseItemClickListener listener;

    public void setListener(BaseItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The list is kept by reference, not copied.
     */
    public void setData(List<ConfigData.DataBean.CarModelListBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the layout's own width and height apply, but the row is not
        // attached, since RecyclerView attaches it itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_can_car1, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (mData != null && mData.size() > 0) {
            holder.item_tv.setText(mData.get(position).getTitle());
            holder.item_tv.setBackground(mContext.getResources().getDrawable(mData.get(position).getIsCheck() ? R.drawable.shape_587eef_4 : R.drawable.shape_f3f3f3_line_4));
            holder.item_tv.setTextColor(mContext.getResources().getColor(mData.get(position).getIsCheck() ? R.color.white : R.color.black));
            // The listener is used without a null check, so setListener must be called before any
            // row is tapped.
            holder.itemView.setOnClickListener(v -> listener.onClick(mData, position));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            item_tv = itemView.findViewById(R.id.item_tv);
        }
    }
}
