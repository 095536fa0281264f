/*
 * RecyclerView adapter that shows one integer per row from a caller's list: setData swaps the list
 * and redraws everything, and a row click sends that row's number and position to the listener.
 */
package com.talvivio.boss.ui.mine.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvivio.boss.R;
import com.talvivio.boss.base.BaseItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the vehicle counts of NumDialog, one number a row. A click passes the row's number and
 * its position.
 */
public class NumAdapter extends RecyclerView.Adapter<NumAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Starts empty, so getItemCount returns 0 before setData is called; setData must be given a
     * non-null list, because getItemCount calls size on it.
     */
    private List<Integer> mData = new ArrayList<>();
    private BaseItemClickListener listener;

    public NumAdapter(Context context) {
        mContext = context;
    }

    public void setListener(BaseItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<Integer> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_num, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The empty-string prefix turns the Integer into text; passing an int to setText would
        // instead be read as a string resource id.
        holder.num_tv.setText("" + mData.get(position));
        // The listener must be set before any row is clicked. The position is captured at bind
        // time, so it is the index the row had when it was last bound.
        holder.itemView.setOnClickListener(v -> listener.onClick(mData.get(position), position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView num_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            num_tv = itemView.findViewById(R.id.num_tv);
        }
    }
}
