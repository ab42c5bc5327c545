/*
 * Feeds banner entries to the youth banner view, one full-size, center-cropped ImageView per
 * entry. onCreateHolder builds that view in code without a layout file, and onBindView loads the
 * entry's first cover image through Glide and wires up the tap. A tap follows the same rule as the
 * home news list: cover type 1 opens the in-app browser on the news page built from the id, and
 * any other type opens NewsDetailActivity with the entry as the data extra.
 */
package com.melmelor.melmelor.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmelor.melmelor.R;
import com.melmelor.melmelor.activity.NewsDetailActivity;
import com.melmelor.melmelor.bean.BannerInfo;
import com.melmelor.melmelor.customui.webview.XXBrowserActivity;
import com.melmelor.melmelor.utils.ResourceURLUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<BannerInfo.Data, ImageAdapter.BannerViewHolder> {

    public ImageAdapter(List<BannerInfo.Data> datas) {
        super(datas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerInfo.Data data, int position, int size) {

        // Only the first cover address is used; the log shows its scaled form while Glide loads
        // the full-size one from getImgUrl.
        List<String> urls = data.getCoverImgUrls();

        RequestOptions options_meet = new RequestOptions()
                .placeholder(R.mipmap.icon_head)
                .error(R.mipmap.icon_head);

        Log.e("banner图", ResourceURLUtils.getImgUrlScale(urls.get(0))
        );

        Glide.with(holder.itemView.getContext()).load(ResourceURLUtils.getImgUrl(urls.get(0))).apply(options_meet).into(holder.imageView);
        holder.imageView.setOnClickListener(view -> {
            Intent intent;
            if (data.getCoverType() == 1) {
                intent = new Intent(view.getContext(), XXBrowserActivity.class);
                intent.putExtra("url", "http://app.example/mobile/news/" + data.getId());
            } else {
                intent = new Intent(view.getContext(), NewsDetailActivity.class);
                intent.putExtra("data", data);
            }
            view.getContext().startActivity(intent);
        });
    }

    /**
     * Holder whose item view is the ImageView itself, so imageView and itemView are the same
     * object.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
