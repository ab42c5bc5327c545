/*
 * Shows a list of image addresses as rows or grid cells and reports taps to a listener. The
 * constructor keeps the raw addresses for display and builds a parallel list of full-size
 * addresses with getImgUrl. Binding turns each raw address into a full or scaled one depending on
 * the column count. A tap passes the whole full-size list plus the tapped index to OnImgClick.
 */
package com.melmelor.melmelor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmelor.melmelor.R;
import com.melmelor.melmelor.utils.ResourceURLUtils;
import com.melmelor.melmelor.utils.Utils;

import java.util.ArrayList;

public class ResourceImgsAdapter extends RecyclerView.Adapter<ResourceImgsAdapter.SubViewHolder> {
    ArrayList<String> contentImg;
    int spanCount;
    private OnImgClick onImgClick;

    /**
     * mImgs is built here once, so it follows contentImg only as the list was at construction.
     */
    public ResourceImgsAdapter(ArrayList<String> contentImg, int spanCount) {
        this.contentImg = contentImg;
        this.spanCount = spanCount;
        mImgs = new ArrayList<>();
        mImgs.clear();
        for (String img : contentImg) {
            mImgs.add(ResourceURLUtils.getImgUrl(img));
        }
    }

    private ArrayList<String> mImgs;

    @NonNull
    @Override
    public SubViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resourceimg, parent, false);
        // One column gives each cell the full width and a fixed height of 210 passed through
        // Utils.dip2px. More columns let the cell wrap its content, with margins of 5 on the right
        // and bottom, which setMargins takes in pixels.
        if (spanCount == 1) {
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(parent.getContext(), 210)));
        } else {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 5, 5);
            view.setLayoutParams(lp);
        }
        return new SubViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubViewHolder holder, int position) {
        if (contentImg != null) {
            String url = contentImg.get(position);
            // Single column shows the full image, grids use the scaled one
            if (spanCount == 1) {
                url = ResourceURLUtils.getImgUrl(url);
            } else {
                url = ResourceURLUtils.getImgUrlScale(url);
            }
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.bg_def)
                    .error(R.mipmap.bg_def);
            Glide.with(holder.itemView.getContext()).load(url).apply(options).into(holder.mImg);
            // The index is fixed at bind time; it matches mImgs only while contentImg keeps its
            // order.
            int finalPosition = position;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps do nothing until setOnImgClick has been called with a listener.
                    if (onImgClick != null) {
                        onImgClick.OnClick(mImgs, finalPosition);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return contentImg.size();
    }

    public void setOnImgClick(OnImgClick onImgClick) {
        this.onImgClick = onImgClick;
    }

    public interface OnImgClick {
        void OnClick(ArrayList<String> data, int position);
    }

    public class SubViewHolder extends RecyclerView.ViewHolder {

        ImageView mImg;

        public SubViewHolder(@NonNull View itemView) {
            super(itemView);
            mImg = itemView.findViewById(R.id.img);
        }
    }
}
