/*
 * Shows a list of drivers in a RecyclerView, using one row layout and one holder type for every
 * item. setData swaps in the caller's list and redraws all rows. onBindViewHolder fills a row from
 * one DataDTO and hides the licence and car sections when their nested objects are absent. A row
 * tap reports the item and its position to the listener set by setListener. The adapter keeps the
 * list it is given rather than a copy, so a caller that later changes that list changes what the
 * adapter holds.
 */
package com.talvivio.boss.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.talvivio.boss.R;
import com.talvivio.boss.base.BaseItemClickListener;
import com.talvivio.boss.bean.DriverBean;

import java.util.ArrayList;
import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<DriverBean.DataDTO> mData = new ArrayList<>();
    private BaseItemClickListener listener;

    public MainAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the given list object itself, then redraws every row with notifyDataSetChanged.
     */
    public void setData(List<DriverBean.DataDTO> datal) {
        this.mData = datal;
        notifyDataSetChanged();
    }

    public void setListener(BaseItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates item_main_type2, whatever viewType is.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_type2, parent, false);
        return new ViewHolder2(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mData != null && mData.size() > 0) {
            DriverBean.DataDTO dataDTO = mData.get(position);
            ViewHolder2 holder1 = (ViewHolder2) holder;
            // The second load replaces the first model, so the avatar URL is what loads. The
            // default avatar shows as placeholder and on error, and CircleCrop makes the image
            // round.
            Glide.with(mContext)
                    .load(R.mipmap.ic_avatar_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.mipmap.ic_avatar_default)
                    .error(R.mipmap.ic_avatar_default)
                    .load(dataDTO.getAvatar()).into(holder1.avatar_iv);
            holder1.tv_name.setText(dataDTO.getName());
            // Appending an empty string turns the value into text, so if getAge is numeric,
            // setText does not treat it as a resource id. The same applies to the order count and
            // experience below.
            holder1.tv_num.setText(dataDTO.getAge() + "");
            // String.valueOf lets the test match 2 whether the field holds a number or a string,
            // and only that value shows iv_v.
            if (String.valueOf(dataDTO.getLicense_certification()).equals("2")) {
                holder1.iv_v.setVisibility(View.VISIBLE);
            } else {
                holder1.iv_v.setVisibility(View.GONE);
            }
            // Prefers the title of the experience info object and falls back to the raw
            // driving_experience value when that object is absent.
            if (dataDTO.getDriving_experience_info() != null) {
                holder1.tv_age.setText(dataDTO.getDriving_experience_info().getTitle());
            } else {
                holder1.tv_age.setText(dataDTO.getDriving_experience() + "");
            }
            holder1.tv_jdnum.setText(dataDTO.getOrder_num() + "");
            holder1.tv_distance.setText(dataDTO.getDistance());
            // The licence label and value appear together only when the licence info object is
            // present.
            if (dataDTO.getQuasi_driving_model_info() != null) {
                holder1.tv_title_type_license.setVisibility(View.VISIBLE);
                holder1.tv_dtype.setVisibility(View.VISIBLE);
                holder1.tv_dtype.setText(dataDTO.getQuasi_driving_model_info().getTitle());
            } else {
                holder1.tv_title_type_license.setVisibility(View.GONE);
                holder1.tv_dtype.setVisibility(View.GONE);
            }
            // The car type and length rows, with their labels, appear only when a car object is
            // present. Both its model info and its length info must then be present as well.
            if (dataDTO.getCar() != null) {
                holder1.tv_title_cartype.setVisibility(View.VISIBLE);
                holder1.tv_ctype.setVisibility(View.VISIBLE);
                holder1.tv_title_car_length.setVisibility(View.VISIBLE);
                holder1.tv_clong.setVisibility(View.VISIBLE);
                holder1.tv_ctype.setText(dataDTO.getCar().getCar_model_info().getTitle());
                holder1.tv_clong.setText(dataDTO.getCar().getCar_length_info().getTitle());
            } else {
                holder1.tv_title_cartype.setVisibility(View.GONE);
                holder1.tv_ctype.setVisibility(View.GONE);
                holder1.tv_title_car_length.setVisibility(View.GONE);
                holder1.tv_clong.setVisibility(View.GONE);
            }
        }
        // The click handler captures the position from this bind and looks the item up in mData
        // when the tap happens.
        holder.itemView.setOnClickListener(v -> {
            listener.onClick(mData.get(position), position);
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holder for the single row layout; it finds each child view once so later binds reuse the
     * references.
     */
    class ViewHolder2 extends RecyclerView.ViewHolder {

        TextView tv_name, tv_num, tv_age, tv_jdnum, tv_distance, tv_title_type_license, tv_title_cartype,
                tv_title_car_length, tv_dtype, tv_ctype, tv_clong;
        ImageView avatar_iv, iv_v;

        public ViewHolder2(View itemView) {
            super(itemView);
            avatar_iv = itemView.findViewById(R.id.avatar_iv);
            tv_title_type_license = itemView.findViewById(R.id.tv_title_type_license);
            tv_title_cartype = itemView.findViewById(R.id.tv_title_cartype);
            tv_title_car_length = itemView.findViewById(R.id.tv_title_car_length);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_v = itemView.findViewById(R.id.iv_v);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_age = itemView.findViewById(R.id.tv_age);
            tv_jdnum = itemView.findViewById(R.id.tv_jdnum);
            tv_distance = itemView.findViewById(R.id.tv_distance);
            tv_dtype = itemView.findViewById(R.id.tv_dtype);
            tv_ctype = itemView.findViewById(R.id.tv_ctype);
            tv_clong = itemView.findViewById(R.id.tv_clong);
        }
    }

}
