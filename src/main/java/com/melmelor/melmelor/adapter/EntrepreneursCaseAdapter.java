/*
 * Shows a person's success cases as a cover image with a title. setList keeps the case list and
 * builds imgUrls, a parallel list of full cover URLs in the same order, so a row's position is
 * also the index of its URL. A tap hands the whole URL list and that position to OnImgClick. A
 * long press hands the case itself to OnImgLongClick. deleteImage removes from both lists together
 * to keep them aligned, and covers are sized to half the screen width computed in the constructor.
 */
package com.melmelor.melmelor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.melmelor.melmelor.R;
import com.melmelor.melmelor.bean.EntUserInfo;
import com.melmelor.melmelor.utils.ResourceURLUtils;

import java.util.ArrayList;
import java.util.List;

public class EntrepreneursCaseAdapter extends RecyclerView.Adapter<EntrepreneursCaseAdapter.SubViewHolder> {
    List<EntUserInfo.DataBean.EntSuccessCaseListBean> list;
    /**
     * Half the screen width in pixels, e.g. 540 on a screen 1080 pixels wide.
     */
    private int width;
    /**
     * Entry i is the full cover URL of case i in list.
     */
    ArrayList<String> imgUrls=new ArrayList<>();

    public EntrepreneursCaseAdapter(Context context){
        width=context.getResources().getDisplayMetrics().widthPixels / 2;
    }

    public void setList(List<EntUserInfo.DataBean.EntSuccessCaseListBean> list) {
        this.list = list;
        // Cleared first so a second setList starts fresh and keeps the indices lined up with the
        // new list.
        imgUrls.clear();
        // The list must not be null, because it is iterated here at once.
        for (EntUserInfo.DataBean.EntSuccessCaseListBean entSuccessCaseListBean : list) {
            String caseCoverImgUrl = entSuccessCaseListBean.getCaseCoverImgUrl();
            imgUrls.add(ResourceURLUtils.getImgUrl(caseCoverImgUrl));
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SubViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_entrepreneurscase, parent, false);
        return new SubViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (list != null) {
            EntUserInfo.DataBean.EntSuccessCaseListBean dataBean = list.get(position);
            // SIZE_ORIGINAL keeps the original height, so only the width is fixed and fitCenter
            // scales the cover to that half-screen width.
            RequestOptions options =new RequestOptions()
                    .placeholder(R.mipmap.bg_def)
                    .override(width,Target.SIZE_ORIGINAL)
                    .fitCenter()
                    .error(R.mipmap.bg_def);
            Glide.with(holder.itemView.getContext())
                    .load(ResourceURLUtils.getImgUrl(dataBean.getCaseCoverImgUrl()))
                    .apply(options)
                    .into(holder.mImg);
            holder.mName.setText(dataBean.getCaseTitle());
            holder.itemView.setOnClickListener(v -> {
                // The position is captured at bind, and the full rebind after setList or
                // deleteImage refreshes it.
                if (onImgClick!=null)onImgClick.OnClick(imgUrls,position);
            });
            holder.itemView.setOnLongClickListener(v -> {
                if (onImgLongClick!=null)onImgLongClick.OnClick(dataBean);
                // Returning false leaves the long press unconsumed.
                return false;
            });
        }
    }

    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        } else return 0;
    }

    class SubViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        TextView mName;

        public SubViewHolder(@NonNull View itemView) {
            super(itemView);
            mImg = itemView.findViewById(R.id.img);
            mName = itemView.findViewById(R.id.name);
        }
    }

    /**
     * Removes the case by equals() from the shown list and its cover from imgUrls, redraws, and
     * always returns true.
     */
    public boolean deleteImage(EntUserInfo.DataBean.EntSuccessCaseListBean bean){
        // The index is found before removal so the URL at the same position can be dropped, e.g.
        // removing the case at 2 also removes imgUrls entry 2.
        int index = list.indexOf(bean);
        if (index >= 0) imgUrls.remove(index);
        list.remove(bean);
        notifyDataSetChanged();
        return true;
    }

    private OnImgClick onImgClick;
    /**
     * Receives every cover URL at once, so a viewer can page through them from the tapped one.
     */
    public interface OnImgClick{
        /**
         * position is the tapped row's index into urls.
         */
        void OnClick(ArrayList<String> urls,int position);
    }


    public void setOnImgClick(OnImgClick onImgClick) {
        this.onImgClick = onImgClick;
    }

    private OnImgLongClick onImgLongClick;

    public void setOnImgLongClick(OnImgLongClick onImgLongClick) {
        this.onImgLongClick = onImgLongClick;
    }

    /**
     * Receives the case bean itself, which deleteImage accepts.
     */
    public interface OnImgLongClick{
        void OnClick(EntUserInfo.DataBean.EntSuccessCaseListBean bean);
    }
}
