/*
 * Renders each history task as a card showing pickup and delivery places with their dates, the
 * price tagged online or offline, a status icon and a line that depends on the task type. The
 * activity either replaces the list with setData or appends to it with addData, and both redraw
 * the whole list. The status, car model and car length lookups come from maps in Constant. Tapping
 * a card's rl_a area hands the task and its position to the listener set through setListener.
 */
package com.talvivio.boss.ui.release;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvivio.boss.R;
import com.talvivio.boss.application.Constant;
import com.talvivio.boss.base.BaseItemClickListener;
import com.talvivio.boss.bean.HistoryBean;

import java.util.ArrayList;
import java.util.List;

public class RHistoryAdapter extends RecyclerView.Adapter<RHistoryAdapter.ViewHolder> {

    private Context mContext;
    private BaseItemClickListener listener;
    /**
     * Starts as an empty list so getItemCount is 0 before any data arrives; setData may later
     * store null, which getItemCount and addData both handle.
     */
    private List<HistoryBean.DataDTO> mData = new ArrayList<>();

    public RHistoryAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setListener(BaseItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<HistoryBean.DataDTO> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    /**
     * Recreates the list if setData left it null; the argument itself must not be null, since
     * addAll dereferences it.
     */
    public void addData(List<HistoryBean.DataDTO> mData) {
        if(this.mData == null) {
            this.mData = new ArrayList<>();
        }

        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_rhistory,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if(null!=mData&&mData.size()>0){
            final HistoryBean.DataDTO data = mData.get(position);
            // Province, city and area are joined with no separator, then four spaces and the date.
            holder.tv_qi.setText(data.getDelivery_province()+ data.getDelivery_city()+ data.getDelivery_area()+"    "+data.getDelivery_date());
            holder.tv_zhong.setText(data.getShipping_province()+data.getShipping_city()+data.getShipping_area()+"    "+data.getShipping_date());
            // pay_online equal to 2 is labelled offline (线下); any other value is labelled online
            // (线上).
            holder.tv_money.setText((data.getPay_online()==2?"线下 ":"线上 ")+data.getPrice());
            // task status 201 has its own icon (key 2011); unknown take statuses fall back to 201
            if (data.getTask_status() == 201){
                holder.iv_status.setImageResource(Constant.task_status.get(2011));
            }else if (Constant.task_status.get(data.getTake_status()) == null){
                holder.iv_status.setImageResource(Constant.task_status.get(201));
            }else {
                holder.iv_status.setImageResource(Constant.task_status.get(data.getTake_status()));
            }
            // Types 1 and 2 show the licence model title and driving years. Type 3 shows car model
            // and length looked up in Constant maps. Type 4 shows the consign category. Types 3
            // and 4 have no driving years.
            switch (data.getTask_type()){
                case 1:
                    // For types 1 and 2 the licence model info must be present; the title ends
                    // with a driving-years label that tv_age completes, for example 驾龄： followed
                    // by 5年.
                    holder.tv_type.setText(data.getQuasi_driving_model_info().getTitle()+"   驾龄：");
                    holder.tv_age.setText(data.getDriving_experience()+"年");
                    holder.iv_type.setImageResource(R.mipmap.ic_one_true);
                    break;
                case 2:
                    holder.iv_type.setImageResource(R.mipmap.ic_car_type2);
                    holder.tv_type.setText(data.getQuasi_driving_model_info().getTitle()+"   驾龄：");
                    holder.tv_age.setText(data.getDriving_experience()+"年");
                    break;
                case 3:
                    holder.iv_type.setImageResource(R.mipmap.ic_three_true);
                    // If a key is missing from its map, string concatenation prints the word null
                    // in its place.
                    holder.tv_type.setText(Constant.carModle.get(data.getCar_model())+"/"+Constant.carLength.get(data.getCar_length()));
                    holder.tv_age.setText("");
                    break;
                case 4:
                    holder.iv_type.setImageResource(R.mipmap.ic_two_true);
                    holder.tv_type.setText(data.getConsign_car_category());
                    holder.tv_age.setText("");
                    break;
            }
            holder.rl_a.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener must have been set before a card is tapped; position is the
                    // value captured when this row was bound.
                    listener.onClick(data,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called against it.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up the card's views once per inflated row, so binding only sets their values.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_qi,tv_zhong,tv_type,tv_age,tv_money;
        RelativeLayout rl_a;
        ImageView iv_type,iv_status;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_qi=itemView.findViewById(R.id.tv_qi);
            rl_a=itemView.findViewById(R.id.rl_a);
            tv_zhong=itemView.findViewById(R.id.tv_zhong);
            tv_type=itemView.findViewById(R.id.tv_type);
            tv_age=itemView.findViewById(R.id.tv_age);
            tv_money=itemView.findViewById(R.id.tv_money);
            iv_type=itemView.findViewById(R.id.iv_type);
            iv_status=itemView.findViewById(R.id.iv_status);
        }
    }
}
