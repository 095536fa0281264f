/*
 * Adapts a list of CityData for a RecyclerView, with each row showing a city's name. The list is
 * supplied through setData, and the adapter shows no rows until then.
 */
package com.talvivio.boss.ui.main.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvivio.boss.R;
import com.talvivio.boss.net.model.CityData;

import java.util.List;

/**
 * 功能描述:城市筛选
 */
public class MainCityFilterAdapter extends RecyclerView.Adapter<MainCityFilterAdapter.ViewHolder> {
    private Context mContext;
    private List<CityData> mData;

    public MainCityFilterAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<CityData> mData) {
        // Keeps the caller's list itself, not a copy. notifyDataSetChanged then redraws every row,
        // so later edits to that list need another setData or notify call to appear.
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_main_filter_city, parent, false));
        return holder;

    }

    @Override
    public void onBindViewHolder(MainCityFilterAdapter.ViewHolder holder, int position) {
        // Reads the row's city straight from mData by position, so the list must not shrink
        // between the count and the bind.
        holder.content_tv.setText(mData.get(position).getCityName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView can be attached before any data
        // arrives.
        return mData == null ? 0 : mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView content_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            content_tv = itemView.findViewById(R.id.content_tv);
        }
    }
}
