/*
 * Lists POI search results in a RecyclerView and reports taps. setData swaps in a new list and
 * redraws every row. Each bound row shows the item's toString() and its snippet, and a tap passes
 * that item and its position to the listener set with setListener.
 */
package com.talvivio.boss.ui.common.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.talvivio.boss.R;
import com.talvivio.boss.base.BaseItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 before any search.
     */
    private List<PoiItem> mData = new ArrayList<>();
    private Context mContext;
    private BaseItemClickListener listener;

    public SearchAdapter(Context context) {
        this.mContext = context;
    }

    public void setListener(BaseItemClickListener listener){
        this.listener=listener;
    }

    public void setData(List<PoiItem> list){
        // Keeps the given list itself rather than a copy.
        this.mData = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_address, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Rows are filled only while the list has items.
        if (null != mData && mData.size() > 0) {
            holder.tv_name.setText(mData.get(position).toString());
            holder.tv_detal.setText(mData.get(position).getSnippet());
            // The click handler captures the position at bind time and passes the item at that
            // index with it.
            holder.itemView.setOnClickListener(view -> {
                listener.onClick(mData.get(position),position);
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name,tv_detal;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_detal=itemView.findViewById(R.id.tv_detal);
        }
    }


}
