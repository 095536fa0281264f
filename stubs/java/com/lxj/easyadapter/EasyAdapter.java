// Stands in for EasyAdapter's EasyAdapter (one row layout for every item).
package com.lxj.easyadapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Inflates layoutId for each row and binds it through bind. Binding runs from the payloads
 * overload, so a subclass that empties the two-argument onBindViewHolder still gets bind.
 */
public abstract class EasyAdapter<T> extends MultiItemTypeAdapter<T> {
    private final int layoutId;

    public EasyAdapter(List<T> data, int layoutId) {
        super(data);
        this.layoutId = layoutId;
    }

    protected abstract void bind(ViewHolder holder, T t, int position);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> mOnItemClickListener != null
                && mOnItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        bind((ViewHolder) holder, getData().get(position), position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bind((ViewHolder) holder, getData().get(position), position);
    }
}
