/*
 * RecyclerView adapter that shows one province name per item_main_filter_city row.
 * MainFilterDialog uses it as the page adapter of its province ViewPager2s, so page positions line
 * up with list indices. setData swaps the list reference and redraws everything, and a null list
 * counts as zero items.
 */
package com.talvivio.boss.ui.main.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvivio.boss.R;
import com.talvivio.boss.net.model.ProvinceData;

import java.util.List;

public class MainProvinceFilterAdapter extends RecyclerView.Adapter<MainProvinceFilterAdapter.ViewHolder> {

    private Context mContext;
    private List<ProvinceData> mData;

    public MainProvinceFilterAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list rather than a copy, so its order sets the page order the dialog
     * indexes by.
     */
    public void setData(List<ProvinceData> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_filter_city, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Shows only the province name; the dialog maps the selected position back to mCityData by
        // index.
        holder.content_tv.setText(mData.get(position).getProvinceName());
    }

    @Override
    public int getItemCount() {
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
