/*
 * RecyclerView adapter that renders a fixed list of six notice rows from the item_notice layout.
 * The row count is constant, and onBindViewHolder picks each row's icon, title, time and text
 * purely by position. No data list is held or passed in.
 */
package com.talvivio.boss.ui.message.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvivio.boss.R;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ViewHolder> {
    private Context mContext;
    public NoticeAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent but with attachToRoot false. The row's layout params then come
        // from the parent, while RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_notice,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Positions 0 to 5 each map to one branch. Rows 1, 3 and 4 use the success icon, rows 0
        // and 5 the plain notice icon, and row 2 the error icon. Rows 3 and 4 differ only in their
        // time text, as do rows 0 and 5.
        if (position==0){
            holder.icon_iv.setImageResource(R.mipmap.ic_notice);
            holder.title_tv.setText("订单指派通知");
            holder.time_tv.setText("上午07：50");
            holder.content_tv.setText("张BOSS于2022.09.09 12：00指派给您一个用工/货源的订单，立即参与并完成任务吧");
        }else if (position==1){
            holder.icon_iv.setImageResource(R.mipmap.ic_notice_success);
            holder.title_tv.setText("成功接单通知");
            holder.time_tv.setText("上午05：50");
            holder.content_tv.setText("恭喜您，于2022.09.08 18：00成功接单，赶快确认，并按时完成任务，祝您一路顺风~");
        }else if (position==2){
            holder.icon_iv.setImageResource(R.mipmap.ic_notice_error);
            holder.title_tv.setText("实名认证通知");
            holder.time_tv.setText("上午05：30");
            holder.content_tv.setText("很遗憾，您申请的实名/驾照/准驾司机认证未通过，建议您重新认证。");
        }else if (position==3){
            holder.icon_iv.setImageResource(R.mipmap.ic_notice_success);
            holder.title_tv.setText("账户充值通知");
            holder.time_tv.setText("上午04：50");
            holder.content_tv.setText("您于2022.09.08 18：00充值的金额，已经充值成功，前往钱包查看。");
        }else if (position==4){
            holder.icon_iv.setImageResource(R.mipmap.ic_notice_success);
            holder.title_tv.setText("账户充值通知");
            holder.time_tv.setText("上午05：50");
            holder.content_tv.setText("您于2022.09.08 18：00充值的金额，已经充值成功，前往钱包查看。");
        }else if (position==5){
            holder.icon_iv.setImageResource(R.mipmap.ic_notice);
            holder.title_tv.setText("订单指派通知");
            holder.time_tv.setText("上午03：50");
            holder.content_tv.setText("张BOSS于2022.09.09 12：00指派给您一个用工/货源的订单，立即参与并完成任务吧");
        }
    }

    @Override
    public int getItemCount() {
        // This count must match the position branches in onBindViewHolder, which cover exactly 0
        // to 5.
        return 6;
    }

    /**
     * Caches the row's child views once per inflated row, so rebinding a recycled row does not
     * repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView icon_iv, close_iv;
        TextView title_tv, time_tv, content_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            icon_iv = itemView.findViewById(R.id.icon_iv);
            close_iv = itemView.findViewById(R.id.close_iv);
            time_tv = itemView.findViewById(R.id.time_tv);
            title_tv = itemView.findViewById(R.id.title_tv);
            content_tv = itemView.findViewById(R.id.content_tv);
        }
    }

}
