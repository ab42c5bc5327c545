/*
 * Shows video cards with a cover image built from the video URL, a title, a view count and a like
 * count with its icon. setData either replaces or appends the loaded videos and records the page
 * number, which getPage returns for paging. Tapping like disables the button and flips the flag
 * before the request. A failure restores the flag, and a reply sets the count from the server and
 * redraws the row. Tapping a card opens FindVideoDetailActivity with the video id, the row
 * position and the whole loaded list as JSON.
 */
package com.melmelor.melmelor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.melmelor.melmelor.R;
import com.melmelor.melmelor.activity.FindVideoDetailActivity;
import com.melmelor.melmelor.bean.FindVideoListInfo;
import com.melmelor.melmelor.net.NetClient;
import com.melmelor.melmelor.net.UICallback;
import com.melmelor.melmelor.utils.ResourceURLUtils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;

public class FindVpSubAdapter extends RecyclerView.Adapter<FindVpSubAdapter.SubViewHolder> {
    /**
     * Returns the same live list as the public field data, not a copy.
     */
    public ArrayList<FindVideoListInfo.Data> getData() {
        return data;
    }

    public ArrayList<FindVideoListInfo.Data> data=new ArrayList<>();
    /**
     * The page passed to the most recent setData, in either mode.
     */
    private int page;

    public int getPage() {
        return page;
    }

    public void setData(ArrayList<FindVideoListInfo.Data> data,int page,boolean isSet) {
        // When isSet is true the list is emptied first, as for a refresh. When it is false the new
        // page is appended, e.g. 10 rows plus 10 more gives 20.
        if (isSet)this.data.clear();
        this.page=page;
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Half the screen width in pixels, fixed at construction.
     */
    private final int width;
    public FindVpSubAdapter(Context context){
        width=context.getResources().getDisplayMetrics().widthPixels / 2;
    }

    @NonNull
    @Override
    public SubViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_findvpsub, parent, false);
        return new SubViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (data!=null){
            // Each video's id, flag and count are read from this bound element, and the click
            // handlers below change it in place.
            FindVideoListInfo.Data dataBean = data.get(position);
            // SIZE_ORIGINAL keeps the original height, so only the width is fixed and fitCenter
            // scales the cover to the half-screen width.
            RequestOptions options =new RequestOptions()
                    .placeholder(R.drawable.loadgit)
                    .override(width,Target.SIZE_ORIGINAL)
                    .fitCenter()
                    .error(R.drawable.loadgit);
            Glide.with(holder.itemView.getContext())
                    .load(ResourceURLUtils.getVideoImgUrl(dataBean.getVideoUrl()))
                    .apply(options)
                    .into(holder.mImage);
            holder.mTitle.setText(dataBean.getVideoTitle());
            holder.mSee.setText(String.valueOf(dataBean.getViewCount()));
            holder.mLike.setText(String.valueOf(dataBean.getThumbsUpCount()));
            // icon_like shows when the video is liked, and icon_dislike shows otherwise.
            setUI(dataBean.isIsThumbsUp(),holder.mLike,R.mipmap.icon_like, R.mipmap.icon_dislike);
            holder.mLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button stays disabled until either callback runs, so a second tap cannot
                    // send another request while one is pending.
                    v.setEnabled(false);
                    // The earlier state is kept so the failure path can restore exactly that
                    // value.
                    boolean isLike = dataBean.isIsThumbsUp();
                    // The flag flips before the request is sent, and flips back if it fails. The
                    // count, however, is set only from the server's "data" field in the reply.
                    dataBean.setIsThumbsUp(!isLike);
                    NetClient.getNetInstance().videoIsLike(dataBean.getId(),!isLike).enqueue(new UICallback() {
                        @Override
                        public void UIonFailure(@NonNull Call call, @NonNull IOException e) {
                            v.setEnabled(true);
                            // The row was not redrawn after the flip, so restoring the flag is
                            // enough to match the icon still shown.
                            dataBean.setIsThumbsUp(isLike);
                        }

                        @Override
                        public void UIonResponse(@NonNull Call call, @NonNull String json) throws JSONException {
                            v.setEnabled(true);
                            JSONObject jsonObject = JSON.parseObject(json);
                            // The count comes from the reply's "data" integer. notifyItemChanged
                            // then redraws the row with the flipped flag and the new count.
                            dataBean.setThumbsUpCount(jsonObject.getInteger("data"));
                            notifyItemChanged(position);
                        }
                    });
                }
            });
            // Opens the detail screen for the tapped video.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent =new Intent(v.getContext(), FindVideoDetailActivity.class);
                    intent.putExtra("id",dataBean.getId());
                    intent.putExtra("pos",position);
                    // Every loaded video is serialized with fastjson into the extra, so the detail
                    // screen receives the whole list alongside "pos", not just the tapped item.
                    intent.putExtra("data",JSON.toJSONString(data));
                    v.getContext().startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (data!=null)
        return data.size();
        return 0;
    }



    public class SubViewHolder extends RecyclerView.ViewHolder {
        ImageView mImage;
        TextView mTitle,mSee,mLike;

        public SubViewHolder(@NonNull View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image);
            mTitle = itemView.findViewById(R.id.tv_title);
            mSee = itemView.findViewById(R.id.tv_see);
            mLike = itemView.findViewById(R.id.tv_like);
        }
    }

    /**
     * Picks drawableR when isTrue and drawableN otherwise, gives it its intrinsic size and places
     * it to the left of the text.
     */
    private void setUI(boolean isTrue,TextView mLike ,int drawableR,int drawableN) {
        Drawable drawable;
        if (isTrue){
            drawable = ContextCompat.getDrawable(mLike.getContext(), drawableR);
        }else{
            drawable = ContextCompat.getDrawable(mLike.getContext(), drawableN);
        }
        // If no drawable is returned, the icon already on the view stays.
        if (drawable!=null){
            drawable.setBounds(0,0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mLike.setCompoundDrawables(drawable,null,null,null);
        }
    }
}
