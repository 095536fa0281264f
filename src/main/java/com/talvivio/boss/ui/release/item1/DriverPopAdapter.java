/*
 * Fills a list of drivers, each row showing a round avatar, name, age, a badge for one
 * certification value, driving experience, order count and a select button. setData swaps in a new
 * list and redraws every row. Tapping select hands that row's DriverBean.DataDTO and its position
 * to the listener. Rows are bound only while the list is non-empty.
 */
package com.talvivio.boss.ui.release.item1;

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

public class DriverPopAdapter extends RecyclerView.Adapter<DriverPopAdapter.ViewHolder> {

    private Context mContext;
    private List<DriverBean.DataDTO> mData = new ArrayList<>();
    private BaseItemClickListener listener;

    public DriverPopAdapter(Context context) {
        this.mContext = context;
    }

    public void setListener (BaseItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws all rows.
     */
    public void setData(List<DriverBean.DataDTO> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_driverpop, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (mData != null && mData.size() > 0){

            DriverBean.DataDTO data = mData.get(position);

            // Glide caches both the source and the transformed image on disk, crops the avatar to
            // a circle, and shows the default avatar while loading and when the load fails.
            Glide
                    .with(mContext)
                    .load(data.getAvatar())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.mipmap.ic_avatar_default)
                    .error(R.mipmap.ic_avatar_default)
                    .into(holder.iv_avar);

            holder.tv_name.setText(data.getName());
            // Concatenating with an empty string turns the value into text; if the getter returns
            // an int, passing it to setText directly would be read as a string resource id.
            holder.tv_num.setText(""+data.getAge());

            // String.valueOf makes the check work whatever the getter returns, and a null becomes
            // "null", which hides the badge, so only an exact "2" shows it. Both branches set
            // visibility because a recycled holder keeps the state its previous row left.
            if(String.valueOf(data.getLicense_certification()).equals("2")){
                holder.iv_v.setVisibility(View.VISIBLE);
            } else{
                holder.iv_v.setVisibility(View.GONE);
            }
            holder.tv_jl.setText(""+data.getDriving_experience());
            holder.tv_jdsl.setText(""+data.getOrder_num());

            holder.tv_select.setOnClickListener(v -> {
                // The row is looked up again in mData at click time with the position captured at
                // bind, so the listener gets whatever sits at that index in the current list.
                listener.onClick(mData.get(position), position);
            });

        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        ImageView iv_avar,iv_v;
        TextView tv_name,tv_num,tv_jl,tv_jdsl,tv_select;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_avar = itemView.findViewById(R.id.iv_avar);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_v = itemView.findViewById(R.id.iv_v);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_jl = itemView.findViewById(R.id.tv_jl);
            tv_jdsl = itemView.findViewById(R.id.tv_jdsl);
            tv_select = itemView.findViewById(R.id.tv_select);

        }
    }
}
