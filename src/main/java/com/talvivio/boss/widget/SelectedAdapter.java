/*
 * Backs a single-choice list of strings in which each row shows its text and a checkbox image. The
 * adapter keeps its own copy of the strings and one selected position. Tapping a row that is not
 * already selected stores its position and reports the row's text and position to the listener. It
 * then rebinds every row, so only that position shows the checked image.
 */
package com.talvivio.boss.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvivio.boss.R;

import java.util.ArrayList;
import java.util.List;

class SelectedAdapter extends RecyclerView.Adapter<SelectedAdapter.ViewHolder> {
    private List<String> items = new ArrayList<>();
    /**
     * -1 matches no row index, so before the first tap every row binds unchecked.
     */
    private int selectPosition = -1;
    private OnItemClickListener onItemClickListener = null;

    public SelectedAdapter(List<String> items, OnItemClickListener onItemClickListener) {
        // Copies the entries into the adapter's own list, so later changes to the caller's list do
        // not reach the rows.
        this.items.addAll(items);
        this.onItemClickListener = onItemClickListener;
    }




    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final String s = items.get(position);
        holder.tv_item_name.setText(s);
        // For example, after row 2 is tapped, only row 2 gets ic_checkbox_true, and rows 0, 1 and
        // 3 get ic_checkbox_false.
        holder.ivSelected.setBackgroundResource(selectPosition == position ? R.mipmap.ic_checkbox_true : R.mipmap.ic_checkbox_false);
        holder.layout_item.setOnClickListener(view -> {
            // 一个position只能点击一次
            if (selectPosition != position) {
                selectPosition = position;
                onItemClickListener.onItemClick(view,s, position);
                // Rebinds all rows so the previously checked row, wherever it is, flips back to
                // unchecked.
                notifyDataSetChanged();
            }
        });

    }



    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected, parent, false);
        return new ViewHolder(view);
    }


    public interface OnItemClickListener {
        void onItemClick(View view, String content, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout layout_item;
        public final ImageView ivSelected;
        public final TextView tv_item_name;

        public ViewHolder(View v) {
            super(v);
            layout_item = v.findViewById(R.id.layout_item);
            ivSelected = v.findViewById(R.id.iv_select);
            tv_item_name = v.findViewById(R.id.tv_item);
        }
    }

}
