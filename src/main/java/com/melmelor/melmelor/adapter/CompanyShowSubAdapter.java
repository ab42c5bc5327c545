/*
 * Shows entrepreneur entries from an industry listing as cards, each with a name, a job, a
 * company, the job at that company, an operation text and an avatar loaded through Glide. setData
 * swaps in the caller's list and redraws every row, and getItemCount reports zero until a list is
 * set. A tap checks a stored login flag. Without it the card opens the password login screen, and
 * with it the Entrepreneurs screen opens with the entry's id as the "id" extra.
 */
package com.melmelor.melmelor.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmelor.melmelor.R;
import com.melmelor.melmelor.activity.Entrepreneurs;
import com.melmelor.melmelor.activity.LoginPswActivity;
import com.melmelor.melmelor.bean.EntListByIndustryInfo;
import com.melmelor.melmelor.utils.ResourceURLUtils;
import com.melmelor.melmelor.utils.SPUtils;

import java.util.List;

public class CompanyShowSubAdapter extends RecyclerView.Adapter<CompanyShowSubAdapter.SubViewHolder> {

    /**
     * Null until setData is called, and the adapter holds the caller's list itself rather than a
     * copy.
     */
    private List<EntListByIndustryInfo.DataBean> data;

    public void setData(List<EntListByIndustryInfo.DataBean> data) {
        this.data = data;
        // No diff against the old list is made, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SubViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_companyshow, parent, false);
        return new SubViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (data != null) {
            // position indexes straight into data, so it has to match the list that getItemCount
            // last reported.
            EntListByIndustryInfo.DataBean dataBean = data.get(position);
            holder.mName.setText(dataBean.getName());
            holder.mPosition.setText(dataBean.getJobName());
            holder.mCompanyName.setText(dataBean.getEntName());
            holder.mPosition1.setText(dataBean.getEntJob());
            holder.mIntroduction.setText(dataBean.getEntOperation());
            // The head icon shows while the avatar loads and stays if the load fails, so a
            // recycled row does not keep showing the previous entry's picture.
            RequestOptions options =new RequestOptions()
                    .placeholder(R.mipmap.icon_head)
                    .error(R.mipmap.icon_head);
            Glide.with(holder.itemView.getContext())
                    .load(ResourceURLUtils.getImgUrlScale(dataBean.getAvatar()))
                    .apply(options)
                    .into(holder.mhead);
            // The listener is replaced on every bind, so a recycled holder opens the entry now
            // bound to it.
            holder.itemView.setOnClickListener(v -> {
                Intent intent;
                // The login flag is read at tap time, not at bind time, so logging in while the
                // list is shown changes what the next tap does.
                if (! SPUtils.getBooleanData(SPUtils.LOGIN)){
                    intent=new Intent(v.getContext(), LoginPswActivity.class);
                }else{
                    intent=new Intent(v.getContext(), Entrepreneurs.class);
                    intent.putExtra("id",dataBean.getId());
                }
                ((Activity)v.getContext()).startActivity(intent);
            });
        }
    }

    @Override
    public int getItemCount() {
        if (data!=null)
        return data.size();
        return 0;
    }


    /**
     * Looks up the six child views once per inflated item, so binding only sets their contents.
     */
    public class SubViewHolder extends RecyclerView.ViewHolder {
        TextView mName, mPosition, mPosition1, mCompanyName, mIntroduction;
        ImageView mhead;

        public SubViewHolder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.name);
            mPosition = itemView.findViewById(R.id.position);
            mPosition1 = itemView.findViewById(R.id.position1);
            mCompanyName = itemView.findViewById(R.id.companyName);
            mIntroduction = itemView.findViewById(R.id.introduction);
            mhead = itemView.findViewById(R.id.image_head);

        }
    }
}
