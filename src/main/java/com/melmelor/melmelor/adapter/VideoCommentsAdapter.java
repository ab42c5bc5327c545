/*
 * Lists comments on a video with the author's avatar, name, text and a like counter. setList
 * copies the given comments into the adapter's own list. Each bind draws the like icon from the
 * entry's flag. Tapping the counter sends the opposite state to the server through isLike. Only a
 * reply whose returnStatus is "000" flips the flag, takes the new count from its data field and
 * redraws that row.
 */
package com.melmelor.melmelor.adapter;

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

public class VideoCommentsAdapter extends RecyclerView.Adapter<VideoCommentsAdapter.SubViewHolder> {

    /**
     * Owned by the adapter; setList fills it by copying.
     */
    List<EntUserMessageInfo.DataBean> list = new ArrayList<>();

    /**
     * Clears the list and then copies, so later changes to the caller's list do not reach the
     * adapter. An empty argument empties the list.
     */
    public void setList(List<EntUserMessageInfo.DataBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SubViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_videocomments, parent, false);
        return new SubViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull SubViewHolder holder, int position) {
        if (list != null) {
            EntUserMessageInfo.DataBean dataBean = list.get(position);
            holder.mName.setText(dataBean.getName());
            holder.mContent.setText(dataBean.getContent());
            holder.mLike.setText(String.valueOf(dataBean.getThumbsUpCount()));
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.icon_head)
                    .error(R.mipmap.icon_head);
            Glide.with(holder.itemView.getContext())
                    .load(ResourceURLUtils.getImgUrlScale(dataBean.getAvatar()))
                    .apply(requestOptions)
                    .into(holder.mHeadImg);
            // Picks the selected or normal thumbs-up icon from the entry's flag.
            Drawable drawable = null;
            if (dataBean.isThumbsUp()) {
                drawable = ContextCompat.getDrawable(holder.itemView.getContext(), R.mipmap.icon_zan_select);
            } else {
                drawable = ContextCompat.getDrawable(holder.itemView.getContext(), R.mipmap.icon_zan_normal);
            }

            if (drawable != null) {
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // the intrinsic size first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                holder.mLike.setCompoundDrawables(drawable, null, null, null);
            }

            holder.mLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The entry and its bind-time position are captured; isLike reads the flag
                    // only when it builds the request.
                    isLike(dataBean, position);
                }
            });
        }
    }

    /**
     * For example, a comment with 3 likes that is not liked sends true. A reply with returnStatus
     * "000" and data 4 sets it to liked with a count of 4. Any other status leaves the entry
     * unchanged, and a network failure is only logged.
     */
    private void isLike(EntUserMessageInfo.DataBean dataBean, int position) {
        NetClient.getNetInstance().getThumbsUp(dataBean.getId(), !dataBean.isThumbsUp())
                .enqueue(new UICallback() {
                    @Override
                    public void UIonFailure(Call call, IOException e) {
                        Log.e("点赞返回", e.getMessage());
                    }

                    @Override
                    public void UIonResponse(Call call, String body) throws JSONException {
                        Log.e("点赞返回", body);
                        JSONObject object = JSON.parseObject(body);
                        String returnStatus = object.getString("returnStatus");
                        if (returnStatus.equals("000")) {
                            // The flag is read again and inverted here, rather than set from the
                            // value that was sent.
                            boolean thumbsUp = dataBean.isThumbsUp();
                            dataBean.setThumbsUp(!thumbsUp);
                            dataBean.setThumbsUpCount(object.getInteger("data"));
                            notifyItemChanged(position);
                        }

                    }
                });
    }

    @Override
    public int getItemCount() {

        if (list != null) {
            return list.size();
        }
        return 0;
    }

    /**
     * Holds the avatar, name, text and like counter views of one comment row.
     */
    class SubViewHolder extends RecyclerView.ViewHolder {

        public CircularView mHeadImg;
        TextView mName;
        TextView mContent;
        TextView mLike;

        public SubViewHolder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_name);
            mContent = itemView.findViewById(R.id.tv_content);
            mLike = itemView.findViewById(R.id.tv_like);
            mHeadImg = itemView.findViewById(R.id.image_head);
        }
    }
}
