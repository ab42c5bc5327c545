/*
 * Shows a list of news records in three row layouts, chosen per record: a single-cover row, a
 * three-image row and a video-cover row. setRecords swaps in the whole list and redraws it.
 * getItemViewType picks the layout from the record's cover type and cover count, and
 * onCreateViewHolder inflates the matching holder. onBindViewHolder fills in titles, formatted
 * dates, view counts and Glide images. Tapping a row opens either the in-app browser on the
 * record's news page or the native detail screen, again chosen by cover type.
 */
package com.melmelor.melmelor.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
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
import com.melmelor.melmelor.activity.NewsDetailActivity;
import com.melmelor.melmelor.bean.NewsListInfo;
import com.melmelor.melmelor.customui.webview.XXBrowserActivity;
import com.melmelor.melmelor.utils.ResourceURLUtils;
import com.melmelor.melmelor.utils.TimeUtils;

import java.util.List;

public class HomeVpSubAdapter extends RecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; both methods
     * must agree on these three values.
     */
    private int TYPE_1 = 1;
    private int TYPE_2 = 2;
    private int TYPE_3 = 3;
    /**
     * Backing list, null until setRecords is called; getItemCount reports zero while it is null.
     */
    List<NewsListInfo.DataBeanX.BodyBean.DataBean.RecordsBean> records;
    /**
     * Width in pixels used as the decode width for the three-image and video covers.
     */
    private int widthPixels;

    public HomeVpSubAdapter(int widthPixels) {
        this.widthPixels = widthPixels;
    }

    /**
     * Keeps the caller's list reference rather than a copy and redraws every row, so later edits
     * to that same list show only after another notify call.
     */
    public void setRecords(List<NewsListInfo.DataBeanX.BodyBean.DataBean.RecordsBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    /**
     * Falls through to the single-cover layout for any unknown type, including the default 0 that
     * getItemViewType returns for cover types other than 1 and 2.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_1) {
            return new SubViewTypeOne(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homenews_type1, parent, false));
        } else if (viewType == TYPE_2) {
            return new SubViewTypeTwo(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homenews_type2, parent, false));
        } else if (viewType == TYPE_3) {
            return new SubViewTypeThree(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homenews_type3, parent, false));
        }
        return new SubViewTypeOne(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homenews_type1, parent, false));
    }

    /**
     * Each branch casts the holder to its class, so the layout chosen in getItemViewType decides
     * which fields get set. The click listener is set again on every bind, so a recycled row opens
     * its current record.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NewsListInfo.DataBeanX.BodyBean.DataBean.RecordsBean recordsBean = records.get(position);
        if (records != null) {
            if (holder instanceof SubViewTypeOne) {
                ((SubViewTypeOne) holder).mText.setText(recordsBean.getNewsTitle());

                // Only the first cover is loaded here; the icon_head placeholder shows while
                // loading and after a failed load.
                if (recordsBean.getCoverImgUrls() != null) {
                    RequestOptions options_meet = new RequestOptions()
                            .placeholder(R.mipmap.icon_head)
                            .error(R.mipmap.icon_head);
                    if (recordsBean.getCoverImgUrls().size() >= 1) {
                        String imgURL = recordsBean.getCoverImgUrls().get(0);
                        Glide.with(holder.itemView.getContext())
                                .load(ResourceURLUtils.getImgUrlScale(imgURL))
                                .apply(options_meet)
                                .into(((SubViewTypeOne) holder).mImage);
                    }
                }

                ((SubViewTypeOne) holder).mDate.setText(TimeUtils.getStrTime(recordsBean.getCreateDate()));
                ((SubViewTypeOne) holder).mSeeCount.setText(String.valueOf(recordsBean.getViewsCount()));
            }
            if (holder instanceof SubViewTypeTwo) {
                ((SubViewTypeTwo) holder).mTitle.setText(recordsBean.getNewsTitle());
                ((SubViewTypeTwo) holder).mTime.setText(TimeUtils.getStrTime(recordsBean.getCreateDate()));
                ((SubViewTypeTwo) holder).mSee.setText(String.valueOf(recordsBean.getViewsCount()));
                // Cover j goes into image slot j. The holder has exactly three slots: covers past
                // the third are not shown, and a slot without a cover is emptied, so a recycled
                // holder keeps no picture of its previous record.
                List<String> covers = recordsBean.getCoverImgUrls();
                for (int j = 0; j < ((SubViewTypeTwo) holder).mImages.length; j++) {
                    if (covers == null || j >= covers.size()) {
                        Glide.with(holder.itemView.getContext()).clear(((SubViewTypeTwo) holder).mImages[j]);
                        ((SubViewTypeTwo) holder).mImages[j].setImageDrawable(null);
                        continue;
                    }
                    String imgURL = covers.get(j);

                    // override caps the decoded width at widthPixels and leaves the height at the
                    // source size; fitCenter keeps the aspect ratio inside those bounds.
                    RequestOptions options_meet = new RequestOptions()
                            .placeholder(R.mipmap.icon_head)
                            .override(widthPixels, Target.SIZE_ORIGINAL)
                            .fitCenter()
                            .error(R.mipmap.icon_head);
                    Glide.with(holder.itemView.getContext()).load(ResourceURLUtils.getImgUrlScale(imgURL)).apply(options_meet).into(((SubViewTypeTwo) holder).mImages[j]);
                }
            }
            if (holder instanceof SubViewTypeThree) {
                ((SubViewTypeThree) holder).mTitle.setText(recordsBean.getNewsTitle());
                ((SubViewTypeThree) holder).mTime.setText(TimeUtils.getStrTime(recordsBean.getCreateDate()));
                ((SubViewTypeThree) holder).mSee.setText(String.valueOf(recordsBean.getViewsCount()));
                // The cover is loaded from the address ResourceURLUtils.getVideoImgUrl builds from
                // the video URL; an empty or null URL loads nothing.
                String url = recordsBean.getCoverVideoUrl();

                if (!TextUtils.isEmpty(url)) {
                    RequestOptions options_meet = new RequestOptions()
                            .placeholder(R.mipmap.icon_head)
                            .override(widthPixels, Target.SIZE_ORIGINAL)
                            .fitCenter()
                            .error(R.mipmap.icon_head);
                    Glide.with(holder.itemView.getContext())
                            .load(ResourceURLUtils.getVideoImgUrl(url))
                            .apply(options_meet)
                            .into(((SubViewTypeThree) holder).mImage);
                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cover type 1 opens the in-app browser on the news page built from the record
                    // id. Every other type, including video, opens NewsDetailActivity with the
                    // record itself as the data extra, which putExtra accepts only as Serializable
                    // or Parcelable.
                    if (recordsBean.getCoverType() == 1) {
                        Intent intent = new Intent(view.getContext(), XXBrowserActivity.class);
                        Log.e("新闻链接", "http://app.example/mobile/news/" + recordsBean.getId());
                        intent.putExtra("url", "http://app.example/mobile/news/" + recordsBean.getId());
                        view.getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(view.getContext(), NewsDetailActivity.class);
                        intent.putExtra("data", recordsBean);
                        view.getContext().startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Example: cover type 1 with one cover gives TYPE_1, and with three covers or none gives
     * TYPE_2. Cover type 2 gives TYPE_3, and cover type 3 falls through to the base value.
     */
    @Override
    public int getItemViewType(int position) {
        if (records != null) {
            NewsListInfo.DataBeanX.BodyBean.DataBean.RecordsBean recordsBean = records.get(position);
            // Image news: one cover uses the single-image layout, otherwise the multi-image layout
            if (recordsBean.getCoverType() == 1) {
                // Exactly one cover uses the single-image layout. No cover list, zero, two or more
                // covers use the three-slot layout.
                if (recordsBean.getCoverImgUrls() != null && recordsBean.getCoverImgUrls().size() == 1) {
                    return TYPE_1;
                } else {
                    return TYPE_2;
                }
            } else if (recordsBean.getCoverType() == 2) {
                return TYPE_3;
            }
        }
        // The base adapter returns 0, which onCreateViewHolder maps to the single-cover layout.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        if (records != null) {
            return records.size();
        }
        return 0;
    }

    /**
     * Holder for the single-cover layout: one image plus title, date and view count.
     */
    public class SubViewTypeOne extends RecyclerView.ViewHolder {

        private final ImageView mImage;
        private final TextView mText;
        private final TextView mDate;
        private final TextView mSeeCount;

        public SubViewTypeOne(@NonNull View itemView) {
            super(itemView);
            mText = itemView.findViewById(R.id.text);
            mImage = itemView.findViewById(R.id.image);
            mDate = itemView.findViewById(R.id.date);
            mSeeCount = itemView.findViewById(R.id.seeCount);
        }
    }

    /**
     * Holder for the three-image layout; mImages keeps the three slots in order so
     * onBindViewHolder can fill them by cover index.
     */
    public class SubViewTypeTwo extends RecyclerView.ViewHolder {

        private final ImageView[] mImages;
        private final TextView mTitle;
        private final TextView mTime;
        private final TextView mSee;

        public SubViewTypeTwo(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.tv_title);
            mImages = new ImageView[3];
            mImages[0] = itemView.findViewById(R.id.tv_img1);
            mImages[1] = itemView.findViewById(R.id.tv_img2);
            mImages[2] = itemView.findViewById(R.id.tv_img3);
            mTime = itemView.findViewById(R.id.tv_time);
            mSee = itemView.findViewById(R.id.tv_see);
        }
    }

    /**
     * Holder for the video layout, with one image for the video cover.
     */
    public class SubViewTypeThree extends RecyclerView.ViewHolder {

        private final TextView mTitle;
        private final TextView mTime;
        private final TextView mSee;
        private final ImageView mImage;

        public SubViewTypeThree(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.tv_title);
            mTime = itemView.findViewById(R.id.tv_time);
            mSee = itemView.findViewById(R.id.tv_see);
            mImage = itemView.findViewById(R.id.image_video);
        }
    }
}
