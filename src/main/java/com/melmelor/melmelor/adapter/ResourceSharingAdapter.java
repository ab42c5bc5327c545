/*
 * Binds a feed of shared resources into RecyclerView cards, each showing the poster's avatar,
 * name, time and text, an image grid, a list of attached files, and like, comment and favorite
 * counters. setData fills the shared data list. onBindViewHolder reads one entry per card and
 * wires every click for it. Images open in PhotoViewer, and attachments open from the filePath
 * directory or are downloaded there first. Like and favorite taps call the server, write the
 * returned count back into the entry and rebind that row. The optional fragment decides which host
 * starts the viewer and owns the comment sheet; without it the item's context is cast to an
 * activity.
 */
package com.melmelor.melmelor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmelor.melmelor.R;
import com.melmelor.melmelor.activity.ResourceSharingDetailActivity;
import com.melmelor.melmelor.bean.ResourcesListInfo;
import com.melmelor.melmelor.customui.CircularView;
import com.melmelor.melmelor.dialog.ResourceMsgSheetDialog;
import com.melmelor.melmelor.net.NetClient;
import com.melmelor.melmelor.net.UICallback;
import com.melmelor.melmelor.pop.ResourceSettingPop;
import com.melmelor.melmelor.utils.FileUtils;
import com.melmelor.melmelor.utils.ResourceURLUtils;
import com.melmelor.melmelor.utils.TimeUtils;
import com.melmelor.melmelor.utils.Utils;
import com.tencent.smtt.sdk.QbSdk;
import com.wanglu.photoviewerlibrary.PhotoViewer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;

public class ResourceSharingAdapter extends RecyclerView.Adapter<ResourceSharingAdapter.SubViewHolder> {

    /**
     * Backing list for every row; setData changes its contents rather than replacing the
     * reference.
     */
    List<ResourcesListInfo.DataBean> data = new ArrayList<>();
    /**
     * Directory where attachments are looked up by their local name, and where downloads are saved
     * under that name.
     */
    String filePath;
    private OnImgClick onImgClick;
    private NotInteringClick notInteringClick;
    private int width;

    /**
     * With no fragment, the item views' context must be an Activity for the photo viewer and a
     * FragmentActivity for the comment sheet, since those paths cast it.
     */
    public ResourceSharingAdapter(String filePath) {
        this.filePath = filePath;
    }


    /**
     * Set only by the two-argument constructor. When present, the photo viewer starts from this
     * fragment and the comment sheet uses its child fragment manager.
     */
    SoftReference<Fragment> fragmentSoftReference;

    public ResourceSharingAdapter(String filePath, Fragment fragment) {
        this.filePath = filePath;
        this.fragmentSoftReference = new SoftReference<>(fragment);
    }

    /**
     * clear=true replaces the list, as for a refresh; clear=false appends, as for a next page. For
     * example, 10 rows plus 10 appended gives 20. Either way the whole list is redrawn.
     */
    public void setData(List<ResourcesListInfo.DataBean> data, boolean clear) {
        if (clear) {
            this.data.clear();
        }
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SubViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resourcesharing, parent, false);
        width = inflate.getWidth();

        return new SubViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ResourceSharingAdapter.SubViewHolder holder, int position) {
        if (data != null) {
            ResourcesListInfo.DataBean dataBean = data.get(position);
            holder.mName.setText(dataBean.getName());
            holder.mTime.setText(TimeUtils.getStrTime(dataBean.getCreateDate()));
            holder.mContent.setText(dataBean.getContent());
            holder.mIsLike.setText(String.valueOf(dataBean.getThumbsUpCount()));
            holder.mMessage.setText(String.valueOf(dataBean.getReplyCount()));
            holder.mCollect.setText(String.valueOf(dataBean.getCollectionCount()));
            RequestOptions requestOptions1 = new RequestOptions()
                    .placeholder(R.mipmap.icon_head)
                    .error(R.mipmap.icon_head);
            Glide.with(holder.itemView.getContext())
                    .load(ResourceURLUtils.getImgUrlScale(dataBean.getAvatar()))
                    .apply(requestOptions1)
                    .into(holder.mHeadImg);

            // The cast needs getContentImg to return an ArrayList, because the image adapter and
            // PhotoViewer take one; any other List type would throw ClassCastException here.
            ArrayList<String> childItems = (ArrayList<String>) dataBean.getContentImg();
            if (childItems != null && childItems.size() > 0) {
                holder.recyclerView.setVisibility(View.VISIBLE);
                // Uses three columns for a grid, but a single image gets one column of its own.
                // For example, 1 image gives 1 column, while 2 or 5 images give 3 columns.
                int spanCount = 3;
                if (childItems.size() <= 1) {
                    spanCount = 1;
                }
                // A new layout manager and child adapter are set on every bind, because a recycled
                // holder may still hold another card's images.
                holder.recyclerView.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), spanCount));
                ResourceImgsAdapter childAdapter = new ResourceImgsAdapter(childItems, spanCount);
                holder.recyclerView.setAdapter(childAdapter);

                childAdapter.setOnImgClick(new ResourceImgsAdapter.OnImgClick() {
                    @Override
                    public void OnClick(ArrayList<String> childItem, int position) {
                        try {
                            // PhotoViewer is a shared singleton, so its data, container and
                            // current page are set again before each start. position is the tapped
                            // index within childItem.
                            PhotoViewer photoViewer = PhotoViewer.INSTANCE;
                            photoViewer.setData(childItem);
                            photoViewer.setImgContainer(holder.recyclerView);
                            photoViewer.setCurrentPage(position);
                            photoViewer.setShowImageViewInterface(new PhotoViewer.ShowImageViewInterface() {
                                @Override
                                public void show(ImageView img, String url) {
                                    Glide.with(img.getContext())
                                            .load(url).into(img);
                                }
                            });
                            // Any exception while setting up or starting the viewer is swallowed,
                            // so a failed start simply shows nothing.
                            if (fragmentSoftReference != null) photoViewer.start(fragmentSoftReference.get());
                            else photoViewer.start((Activity) holder.itemView.getContext());

                        } catch (Exception ignored) {
                        }
                    }
                });
            } else {
                holder.recyclerView.setVisibility(View.GONE);
            }
            List<ResourcesListInfo.DataBean.EnclosureBean> enclosure = dataBean.getEnclosure();
            if (enclosure != null && enclosure.size() > 0) {
                holder.mLayoutFile.setVisibility(View.VISIBLE);
                // Holders are recycled, so file rows left from the previous card are removed
                // before this card's attachments are added; otherwise they would pile up.
                holder.mLayoutFile.removeAllViews();
                for (ResourcesListInfo.DataBean.EnclosureBean enclosureBean : enclosure) {
                    String docName = enclosureBean.getDocName();
                    // Only the last path segment of the name is used on disk; see localDocName.
                    String localDocName = localDocName(docName);

                    View v = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.item_file, (ViewGroup) holder.itemView, false);
                    ImageView imageType = v.findViewById(R.id.image_type);
                    TextView fileName = v.findViewById(R.id.tv_filename);
                    TextView fileSize = v.findViewById(R.id.tv_fileSize);


                    // Picks the icon from the name's suffix, and the match is case-sensitive.
                    // "plan.xlsx" gets the spreadsheet icon and "slides.pptx" the slide icon. An
                    // empty name, an unknown suffix or an upper-case one such as "A.DOCX" falls
                    // back to the PDF icon.
                    int typeImg = R.mipmap.icon_word;

                    if (TextUtils.isEmpty(docName))
                        typeImg = R.mipmap.icon_pdf;
                    else {
                        if (docName.endsWith(".txt") || docName.endsWith(".doc") || docName.endsWith(".docx"))
                            typeImg = R.mipmap.icon_word;
                        else if (docName.endsWith(".ppt") || docName.endsWith(".pptx"))
                            typeImg = R.mipmap.icon_ppt;
                        else if (docName.endsWith(".pdf"))
                            typeImg = R.mipmap.icon_pdf;
                        else if (docName.endsWith(".xls") || docName.endsWith(".xlsx"))
                            typeImg = R.mipmap.icon_exc;
                        else
                            typeImg = R.mipmap.icon_pdf;
                    }


                    imageType.setImageResource(typeImg);
                    fileName.setText(docName);
                    // A null or non-numeric size makes parseLong throw. The exception is
                    // swallowed, and the size text keeps the layout's default.
                    try {
                        fileSize.setText(FileUtils.readableFileSize(Long.parseLong(enclosureBean.getFileSize())));
                    } catch (Exception e) {
                    }

                    v.findViewById(R.id.tv_fileShow).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Both options go unchanged to QbSdk.openFileReader, whether the file
                            // comes from the cache or from a fresh download.
                            HashMap<String, String> params = new HashMap<>();
                            params.put("style", "2");
                            params.put("local", "true");
                            //enclosureBean can find its id,docName,fileSize
                            String downUrl = ResourceURLUtils.getDocUrl(enclosureBean.getId());

                            // A cached copy is looked for only when the local name is non-empty.
                            // Otherwise isExsist stays false and the file is downloaded.
                            File fileDoc = null;
                            boolean isExsist = false;
                            if (!TextUtils.isEmpty(localDocName)) {
                                fileDoc = new File(filePath, localDocName);
                                isExsist = fileDoc.exists();
                            }
                            if (isExsist) {
                                File finalFileDoc = fileDoc;
                                view.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The reader's result callback is empty, so nothing is
                                        // reported back after opening.
                                        QbSdk.openFileReader(view.getContext(), finalFileDoc.getAbsolutePath(), params, s -> {

                                        });
                                    }
                                });

                            } else {
                                // OkHttp calls both callbacks on a background thread, so the
                                // saved path and the failure toast are handed back to the view's
                                // thread through view.post. An error answer is not saved: it is
                                // reported as a failure.
                                NetClient.getNetInstance().getFile(downUrl).enqueue(new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        view.post(() -> Toast.makeText(view.getContext(), "网络请求失败", Toast.LENGTH_SHORT).show());
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        if (!response.isSuccessful()) {
                                            response.close();
                                            onFailure(call, new IOException("HTTP " + response.code()));
                                            return;
                                        }
                                        InputStream inputStream = response.body().byteStream();
                                        // The body stream and localDocName go to
                                        // FileUtils.saveFile, and the path it returns is what the
                                        // reader opens. If that file lands at
                                        // filePath/localDocName, a later tap finds it through
                                        // exists() and skips the download.
                                        String downLoadFile = FileUtils.saveFile(filePath, inputStream, localDocName);
                                        view.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                QbSdk.openFileReader(view.getContext(), downLoadFile, params, s -> {

                                                });
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    });
                    holder.mLayoutFile.addView(v);
                }
            } else {
                holder.mLayoutFile.setVisibility(View.GONE);
            }

            // The like and favorite icons follow the entry's current flags. setUI redraws them on
            // every bind, including the rebind that follows a toggle.
            boolean isLike = dataBean.isThumbsUp();
            boolean isCollection = dataBean.isCollection();
            setUI(isLike, holder.mIsLike, R.mipmap.icon_like, R.mipmap.icon_dislike);
            setUI(isCollection, holder.mCollect, R.mipmap.icon_favorite_sel, R.mipmap.icon_favorite_nor);

            holder.mIsLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button stays disabled until the request ends, so repeated taps cannot
                    // send overlapping toggles; both callbacks enable it again.
                    v.setEnabled(false);
                    // Read at click time rather than taken from the bind-time value, so the
                    // request asks for the opposite of the entry's present state.
                    boolean isLike = dataBean.isThumbsUp();
                    NetClient.getNetInstance().resourceIsLike(dataBean.getId(), !isLike).enqueue(
                            new UICallback() {
                                @Override
                                public void UIonFailure(Call call, IOException e) {
                                    v.setEnabled(true);
                                }

                                @Override
                                public void UIonResponse(Call call, String body) throws JSONException {
                                    v.setEnabled(true);
                                    // The server's data field is the new total. For example, 4
                                    // likes and not liked sends true; data 5 then sets the count
                                    // to 5 and the flag to liked, and notifyItemChanged redraws
                                    // the counter and icon.
                                    JSONObject object = JSON.parseObject(body);
                                    Integer num = object.getInteger("data");
                                    dataBean.setThumbsUpCount(num);
                                    dataBean.setThumbsUp(!isLike);
                                    notifyItemChanged(position);
                                }
                            }
                    );
                }
            });
            // The popup belongs to the holder, so its click handler is replaced on every bind and
            // acts on the publisher of the card now shown.
            holder.resourceSettingPop.setItemClick(new ResourceSettingPop.OnItemClick() {
                @Override
                public void itemClick() {
                    Long publisherId = dataBean.getPublisherId();
                    holder.resourceSettingPop.dismiss();
                    // Adds the publisher to the block list. On success the host is told through
                    // notInteringClick; a failure is ignored.
                    NetClient.getNetInstance().updateUserBlackList(true, String.valueOf(publisherId)).enqueue(new UICallback() {
                        @Override
                        public void UIonResponse(Call call, String body) throws JSONException {
                            Log.e("点击", "body" + body);
                            if (notInteringClick != null)
                                notInteringClick.OnClick();
                        }

                        @Override
                        public void UIonFailure(Call call, IOException e) {

                        }
                    });

                }
            });
            holder.mShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dims the window to 0.6 alpha while the popup is open. The holder's dismiss
                    // listener sets it back to 1 when the popup closes.
                    holder.resourceSettingPop.show(v);
                    Utils.setWindowAlpha((Activity) v.getContext(), 0.6f);
                }
            });

            holder.mCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same guard as the like button: disabled until either callback runs.
                    v.setEnabled(false);
                    boolean isCollection = dataBean.isCollection();
                    NetClient.getNetInstance().resourceCollect(dataBean.getId(), !isCollection).enqueue(new UICallback() {
                        @Override
                        public void UIonFailure(Call call, IOException e) {
                            v.setEnabled(true);
                        }

                        @Override
                        public void UIonResponse(Call call, String body) throws JSONException {
                            v.setEnabled(true);
                            Log.e("资源分享", body);
                            JSONObject object = JSON.parseObject(body);
                            // The returned data is the new favorite total, and the flag is set to
                            // the state that was requested.
                            Integer num = object.getInteger("data");
                            dataBean.setCollectionCount(num);
                            dataBean.setCollection(!isCollection);
                            notifyItemChanged(position);
                        }
                    });
                }
            });

            holder.mMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Built without a fragment (MyPublishActivity), the sheet goes to the activity.
                    ResourceMsgSheetDialog.newInstance(dataBean.getId()).show(fragmentSoftReference != null ? fragmentSoftReference.get().getChildFragmentManager() : ((FragmentActivity) v.getContext()).getSupportFragmentManager(), "comment");
                }
            });

            // The card opens the resource's detail page.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail page receives the entry's id under the key "id".
                    v.getContext().startActivity(new Intent(v.getContext(), ResourceSharingDetailActivity.class).putExtra("id", dataBean.getId()));
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    /**
     * Holds one card's views and its own settings popup. The popup is created once per holder and
     * reused across binds.
     */
    public class SubViewHolder extends RecyclerView.ViewHolder {
        public ResourceSettingPop resourceSettingPop;
        public CircularView mHeadImg;
        TextView mName;
        TextView mTime;
        TextView mContent;
        TextView mIsLike;
        TextView mMessage;
        TextView mCollect;
        ImageView mShare;
        LinearLayout mLayoutFile;
        public RecyclerView recyclerView;

        public SubViewHolder(@NonNull View itemView) {
            super(itemView);
            mHeadImg = itemView.findViewById(R.id.image_head);
            mName = itemView.findViewById(R.id.tv_name);
            mTime = itemView.findViewById(R.id.tv_time);
            mContent = itemView.findViewById(R.id.tv_content);
            mIsLike = itemView.findViewById(R.id.tv_isLike);
            mMessage = itemView.findViewById(R.id.tv_message);
            mCollect = itemView.findViewById(R.id.tv_collect);
            mShare = itemView.findViewById(R.id.tv_share);
            mLayoutFile = itemView.findViewById(R.id.layout_file);
            recyclerView = itemView.findViewById(R.id.recyclerView);

            resourceSettingPop = new ResourceSettingPop(itemView.getContext());

            resourceSettingPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Undoes the dimming applied when the popup was shown; a PopupWindow calls
                    // this on every dismiss.
                    Utils.setWindowAlpha((Activity) itemView.getContext(), 1f);
                }
            });
        }
    }

    /**
     * Reduces a document name to its last path segment so it stays inside filePath:
     * "docs/a/report.pdf" becomes "report.pdf". A bare "." or ".." becomes "_" or "__". A null or
     * empty name is returned unchanged.
     */
    private static String localDocName(String docName) {
        if (TextUtils.isEmpty(docName)) {
            return docName;
        }
        String name = new File(docName).getName();
        if (name.equals(".") || name.equals("..")) {
            name = name.replace('.', '_');
        }
        return name;
    }

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so they are set to its intrinsic
     * size first; without that the icon would not show. If getDrawable returns null, the current
     * icon is left in place.
     */
    private void setUI(boolean isLike, TextView mIsLike, int imgLike, int ImgDisLike) {
        Drawable drawable = null;
        if (isLike) {
            drawable = ContextCompat.getDrawable(mIsLike.getContext(), imgLike);
        } else {
            drawable = ContextCompat.getDrawable(mIsLike.getContext(), ImgDisLike);
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mIsLike.setCompoundDrawables(drawable, null, null, null);
        }
    }

    public void setOnImgClick(OnImgClick onImgClick) {
        this.onImgClick = onImgClick;
    }

    /**
     * Called after a publisher is blocked from a card's settings popup, once the server request
     * succeeds.
     */
    public void setOnNotInteringClick(NotInteringClick notInteringClick) {
        this.notInteringClick = notInteringClick;
    }

    public interface OnImgClick {
        void OnClick(ArrayList<String> childItem, int position, ImageView imageView);
    }

    public interface NotInteringClick {
        void OnClick();
    }
}
