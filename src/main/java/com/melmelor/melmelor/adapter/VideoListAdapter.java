/*
 * Binds a list of video entries to RecyclerView rows, each showing a thumbnail and a title, and
 * passes row taps to an optional listener. onCreateViewHolder inflates item_videolist,
 * SubViewHolder looks up its two views once, and onBindViewHolder fills them from the entry at the
 * given position. The thumbnail URL comes from ResourceURLUtils.getVideoImgUrl applied to the
 * entry's video URL and is loaded with Glide. The adapter keeps the list reference it is given, so
 * later edits to that list appear only after the adapter is notified.
 */
package com.melmelor.melmelor.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmelor.melmelor.R;
import com.melmelor.melmelor.bean.FindVideoListInfo;
import com.melmelor.melmelor.utils.ResourceURLUtils;

import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.SubViewHolder> {
    private ArrayList<FindVideoListInfo.Data.ContentList> contentList;

    private ItemClick itemClick;

    public VideoListAdapter(ArrayList<FindVideoListInfo.Data.ContentList> contentList) {
        this.contentList = contentList;
        Log.e("集合数量", contentList.size() + "sss");

    }

    @Override
    public SubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_videolist, parent, false));
    }

    @Override
    public void onBindViewHolder(SubViewHolder holder, int position) {
        if (contentList != null) {
            // Declared final so the anonymous listener can capture it; every rebind installs a
            // fresh listener, so a recycled row reports the entry it now shows.
            final FindVideoListInfo.Data.ContentList bean = contentList.get(position);
            // Placeholder and error share one drawable, so a failed load looks the same as one
            // still in progress.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.loadgit)
                    .error(R.drawable.loadgit);
            Glide.with(holder.itemView.getContext()).load(ResourceURLUtils.getVideoImgUrl(bean.getVideoUrl())).apply(requestOptions).into(holder.mHeadImg);
            holder.mName.setText(bean.getVideoTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at click time, so a listener set after binding still gets
                    // taps; with none set, taps do nothing.
                    if (itemClick != null) {
                        itemClick.onItemClick(bean);
                    }
                }
            });
        }
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }


    class SubViewHolder extends RecyclerView.ViewHolder {

        TextView mName;
        ImageView mHeadImg;

        public SubViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_name);
            mHeadImg = itemView.findViewById(R.id.image_head);
        }
    }

    public interface ItemClick {
        void onItemClick(FindVideoListInfo.Data.ContentList bean);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never asked for a position.
        if (contentList != null) {
            return contentList.size();
        } else {
            return 0;
        }
    }
}
