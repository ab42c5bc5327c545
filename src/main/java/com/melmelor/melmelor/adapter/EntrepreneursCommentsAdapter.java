/*
 * Shows comments with name, text, avatar, like count and a like icon. setList appends to an
 * internal list rather than replacing it, and getList returns that same live list. Tapping the
 * like count asks NetClient for the opposite of the current like state. The comment's flag and
 * count change only after the reply's returnStatus is "000", and then just that row is redrawn.
 */
package com.melmelor.melmelor.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmelor.melmelor.R;
import com.melmelor.melmelor.bean.EntUserMessageInfo;
import com.melmelor.melmelor.customui.CircularView;
import com.melmelor.melmelor.net.NetClient;
import com.melmelor.melmelor.net.UICallback;
import com.melmelor.melmelor.utils.ResourceURLUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;

public class EntrepreneursCommentsAdapter extends RecyclerView.Adapter<EntrepreneursCommentsAdapter.SubViewHolder> {
    /**
     * Starts empty and only grows through setList, so it is never null here.
     */
    List<EntUserMessageInfo.DataBean> list=new ArrayList<>();

    public void setList(List<EntUserMessageInfo.DataBean> list) {
        // Appends, e.g. two calls with 10 comments each leave 20 rows.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public List<EntUserMessageInfo.DataBean> getList() {
        return list;
    }

    @NonNull
    @Override
    public SubViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_entrepreneurscomments, parent, false);
        return new SubViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (list!=null) {
            EntUserMessageInfo.DataBean dataBean = list.get(position);
            holder.mName.setText(dataBean.getName());
            holder.mContent.setText(dataBean.getContent());
            holder.mLike.setText(String.valueOf(dataBean.getThumbsUpCount()));
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.icon_head)
                    .error(R.mipmap.icon_head);
            Glide.with(holder.itemView.getContext())
                    .load(ResourceURLUtils.getImgUrlScale(dataBean.getAvatar()))
                    .apply(options)
                    .into(holder.mHeadImg);
            // The selected icon shows when the comment is liked, and the normal icon shows
            // otherwise.
            Drawable drawable;
            if (dataBean.isThumbsUp()){
                drawable = ContextCompat.getDrawable(holder.itemView.getContext(), R.mipmap.icon_zan_select);
            }else{
                drawable = ContextCompat.getDrawable(holder.itemView.getContext(), R.mipmap.icon_zan_normal);
            }
            if (drawable!=null){
                // setCompoundDrawables uses the bounds as given, so without this the icon would
                // have zero size.
                drawable.setBounds(0,0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                holder.mLike.setCompoundDrawables(drawable,null,null,null);
            }
            holder.mLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position from this bind is used to redraw the row once the reply
                    // arrives.
                    isLike(dataBean,position);
                }
            });
        }
    }

    /**
     * Sends the opposite of the current state, e.g. a liked comment sends false to unlike it.
     */
    private void isLike(EntUserMessageInfo.DataBean dataBean,int position) {
        NetClient.getNetInstance().getThumbsUp(dataBean.getId(),!dataBean.isThumbsUp())
                .enqueue(new UICallback() {
                    @Override
                    public void UIonFailure(@NonNull Call call, @NonNull IOException e) {
                        // A failed request is only logged, and the comment is left as it was.
                        Log.e("点赞返回",e.getMessage());
                    }

                    @Override
                    public void UIonResponse(@NonNull Call call, @NonNull String json) throws JSONException {
                        Log.e("点赞返回",json);
                        JSONObject jsonObject = JSON.parseObject(json);
                        // Only status "000" is treated as success, and any other status leaves the
                        // comment unchanged.
                        if (jsonObject.getString("returnStatus").equals("000")){
                            // The flag flips only after the server confirms, and the count is
                            // replaced by the reply's "data" integer rather than being adjusted by
                            // one.
                            dataBean.setThumbsUp(!dataBean.isThumbsUp());
                            dataBean.setThumbsUpCount(jsonObject.getInteger("data"));
                            // Redraws only this row with the new icon and count.
                            notifyItemChanged(position);
                        }
                    }
                });
    }

    @Override
    public int getItemCount() {
        if (list!=null)
        return list.size();
        else return 0;
    }

    class SubViewHolder extends RecyclerView.ViewHolder {
        TextView mName,mContent,mLike;
        public CircularView mHeadImg;
        public SubViewHolder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_name);
            mContent = itemView.findViewById(R.id.tv_content);
            mLike = itemView.findViewById(R.id.tv_like);
            mHeadImg=itemView.findViewById(R.id.image_head);
        }
    }
}
