/*
 * Lists meeting entries with date, theme and subtitle over one of three background images picked
 * by template id. setData replaces the list and redraws it; until then the list is null and no
 * rows show. A tap opens MeetDetailActivity with the entry id, its template id and the type given
 * to the constructor, so the detail screen gets the same template and mode as the row.
 */
package com.melmelor.melmelor.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melmelor.melmelor.R;
import com.melmelor.melmelor.activity.MeetDetailActivity;
import com.melmelor.melmelor.bean.MeetListInfo;

import java.util.List;

public class MeetRVAdapter extends RecyclerView.Adapter<MeetRVAdapter.SubViewHolder> {
    List<MeetListInfo.DataBean> data;

    int[] imgs = {R.mipmap.transient_meet_1, R.mipmap.transient_meet_2,
            R.mipmap.transient_meet_3, R.mipmap.transient_meet_1};
    /**
     * Passed through unchanged as the type extra on every tap; this adapter does not branch on it.
     */
    private int type = 1;

    public MeetRVAdapter(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public SubViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SubViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meetrvsub, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SubViewHolder holder, int position) {
        if (data != null) {
            MeetListInfo.DataBean dataBean = data.get(position);

            holder.mDate.setText(dataBean.getCoverDate());
            holder.mTitle.setText(dataBean.getCoverTheme());
            holder.mTitle1.setText(dataBean.getCoverSubtitle());

            // Template ids 1 and 2 get their own backgrounds; any other id, for example 0 or 5,
            // gets bg_meettitle3.
            if (dataBean.getTemplateId() == 1) {
                holder.mLayout.setBackgroundResource(R.mipmap.bg_meettitle1);
            } else if (dataBean.getTemplateId() == 2) {
                holder.mLayout.setBackgroundResource(R.mipmap.bg_meettitle2);
            } else {
                holder.mLayout.setBackgroundResource(R.mipmap.bg_meettitle3);
            }
            // The listener captures this row's dataBean and is replaced on every bind, so a
            // recycled row opens its current meeting.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(), MeetDetailActivity.class);
                    intent.putExtra("id", dataBean.getId());
                    intent.putExtra("TemplateId", dataBean.getTemplateId());
                    intent.putExtra("type", type);
                    view.getContext().startActivity(intent);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    /**
     * Stores the caller's list reference and redraws all rows.
     */
    public void setData(List<MeetListInfo.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public class SubViewHolder extends RecyclerView.ViewHolder {

        TextView mDate;
        TextView mTitle;
        TextView mTitle1;
        LinearLayout mLayout;

        public SubViewHolder(@NonNull View itemView) {
            super(itemView);
            mDate = itemView.findViewById(R.id.tv_date);
            mTitle = itemView.findViewById(R.id.tv_title);
            mTitle1 = itemView.findViewById(R.id.tv_title1);
            mLayout = itemView.findViewById(R.id.layout_block1);
        }
    }
}
