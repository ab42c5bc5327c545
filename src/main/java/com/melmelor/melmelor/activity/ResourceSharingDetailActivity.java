/*
 * Shows one shared resource fetched by the "id" intent extra: author, time, text, avatar, first
 * content image, attachment rows, like and collect counts, and its comments. initView binds views
 * and sets up the comment list. initData fetches the item into dataBean, fills the views, and only
 * then calls initMsg to load the comments. Like and collect taps ask the server for the opposite
 * of dataBean's state and show the count it returns. Comments are typed in a panel revealed by
 * tv_comment and sent through sendMsg, after which the list reloads.
 */
package com.melmelor.melmelor.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmelor.melmelor.R;
import com.melmelor.melmelor.adapter.EntrepreneursCommentsAdapter;
import com.melmelor.melmelor.bean.EntUserMessageInfo;
import com.melmelor.melmelor.bean.ResourcesListInfo;
import com.melmelor.melmelor.customui.AppBarLayout;
import com.melmelor.melmelor.customui.CircularView;
import com.melmelor.melmelor.customui.CustomLinearLayout;
import com.melmelor.melmelor.net.NetClient;
import com.melmelor.melmelor.net.UICallback;
import com.melmelor.melmelor.utils.FileUtils;
import com.melmelor.melmelor.utils.ResourceURLUtils;
import com.melmelor.melmelor.utils.TimeUtils;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;

public class ResourceSharingDetailActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView rvComments;

    /**
     * Holds the comment rows; each initMsg response clears it and refills it.
     */
    private EntrepreneursCommentsAdapter commentsAdapter;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.image_head)
    CircularView imageHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.image_contentImg)
    ImageView imageView;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.layout_comment)
    CustomLinearLayout layoutComment;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.bt_comment_send)
    Button btCommentSend;

    @BindView(R.id.layout_file)
    LinearLayout mLayoutFile;

    /**
     * Intent extra used to fetch the item, to send comments and to reload the comments after a
     * send.
     */
    private String id;

    /**
     * After the first load, the like and collect responses update it in place, so the next tap
     * reads the latest state.
     */
    private ResourcesListInfo.DataBean dataBean;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_resourcesharingdetail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run before any bound field below is used.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");

        appbar.setmTitle("详情");
        appbar.setmLeft(() -> finish());

        rvComments.setLayoutManager(new LinearLayoutManager(this));
        commentsAdapter = new EntrepreneursCommentsAdapter();
        rvComments.setAdapter(commentsAdapter);
    }

    @Override
    protected void initData() {
        // dataBean stays null until this response has been handled. The like and collect click
        // handlers do nothing until then.
        NetClient.getNetInstance().getMyResourcesItem(id).enqueue(new UICallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void UIonResponse(@NonNull Call call, @NonNull String responseStr) throws JSONException {
                // The "data" object is turned back into JSON text so fastjson can map it onto
                // DataBean.
                JSONObject object = JSON.parseObject(responseStr);
                JSONObject jsonObject = object.getJSONObject("data");
                dataBean = JSON.parseObject(jsonObject.toJSONString(), ResourcesListInfo.DataBean.class);
                tvName.setText(dataBean.getName());
                tvTime.setText(TimeUtils.getStrTime(dataBean.getCreateDate()));
                tvContent.setText(dataBean.getContent());
                tvLike.setText(String.valueOf(dataBean.getThumbsUpCount()));
                tvCollect.setText(String.valueOf(dataBean.getCollectionCount()));

                List<ResourcesListInfo.DataBean.EnclosureBean> list = dataBean.getEnclosure();
                // A null or empty attachment list hides the file area entirely.
                if (list != null && list.size() > 0) {
                    mLayoutFile.setVisibility(View.VISIBLE);
                    for (ResourcesListInfo.DataBean.EnclosureBean enclosureBean : list) {
                        String name = enclosureBean.getDocName();
                        // The row is inflated against mLayoutFile for its layout params but not
                        // attached; it is added at the end of this loop body.
                        View fileRow = LayoutInflater.from(ResourceSharingDetailActivity.this).inflate(R.layout.item_file, mLayoutFile, false);
                        ImageView imageView = fileRow.findViewById(R.id.image_type);
                        TextView tv = fileRow.findViewById(R.id.tv_filename);
                        TextView tvFileSize = fileRow.findViewById(R.id.tv_fileSize);
                        // Names that end in none of the listed extensions keep the PDF icon, as do
                        // .txt and empty names. The checks are case-sensitive, so "A.DOCX" also
                        // gets the PDF icon.
                        int fileIcon = R.mipmap.icon_pdf;
                        if (TextUtils.isEmpty(name) || name.endsWith(".txt")) {
                            fileIcon = R.mipmap.icon_pdf;
                        } else if (name.endsWith(".doc") || name.endsWith(".docx")) {
                            fileIcon = R.mipmap.icon_word;
                        } else if (name.endsWith(".ppt") || name.endsWith(".pptx")) {
                            fileIcon = R.mipmap.icon_ppt;
                        } else if (name.endsWith(".pdf")) {
                            fileIcon = R.mipmap.icon_pdf;
                        } else if (name.endsWith(".xls") || name.endsWith(".xlsx")) {
                            fileIcon = R.mipmap.icon_exc;
                        }
                        imageView.setImageResource(fileIcon);
                        tv.setText(name);
                        String size = enclosureBean.getFileSize();
                        // The size is a byte count held as text. An empty value leaves tv_fileSize
                        // as inflated, and text that is not a whole number makes Long.parseLong
                        // throw NumberFormatException.
                        if (!TextUtils.isEmpty(size)) {
                            tvFileSize.setText(FileUtils.readableFileSize(Long.parseLong(size)));
                        }
                        // The listener captures this row's enclosureBean and name, so each row
                        // opens its own attachment.
                        fileRow.findViewById(R.id.tv_fileShow).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // These options are passed unchanged to QbSdk.openFileReader.
                                HashMap<String, String> value = new HashMap<>();
                                value.put("style", "2");
                                value.put("local", "true");
                                // As in the list, the attachment is downloaded by its id into
                                // "myFiles" and the saved copy is opened. The reader's result is
                                // only logged.
                                NetClient.getNetInstance().getFile(ResourceURLUtils.getDocUrl(enclosureBean.getId())).enqueue(new Callback() {
                                    // A failed download is dropped without any message to the
                                    // user.
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        // A plain OkHttp Callback runs off the main thread, so the
                                        // file is written here. Only the last path segment of the
                                        // document name becomes the file name, and v.post hands
                                        // the opening of the file to the main thread.
                                        String path = FileUtils.saveFile(getDir("myFiles", MODE_PRIVATE).getAbsolutePath(), response.body().byteStream(), new File(name).getName());
                                        v.post(() -> QbSdk.openFileReader(v.getContext(), path, value, s1 -> {
                                            Log.e("读取", s1 + "");
                                        }));
                                    }
                                });
                            }
                        });
                        mLayoutFile.addView(fileRow);
                    }
                } else {
                    mLayoutFile.setVisibility(View.GONE);
                }

                // The head icon is shown both while the avatar loads and when it fails.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.icon_head)
                        .error(R.mipmap.icon_head);
                Glide.with(ResourceSharingDetailActivity.this)
                        .load(ResourceURLUtils.getImgUrlScale(dataBean.getAvatar()))
                        .apply(options)
                        .into(imageHead);

                // Only the first content image is shown; with no images, the image view keeps its
                // layout content.
                if (dataBean.getContentImg() != null && dataBean.getContentImg().size() > 0) {
                    RequestOptions options1 = new RequestOptions()
                            .placeholder(R.mipmap.gif_loading)
                            .fitCenter()
                            .error(R.mipmap.gif_loading);
                    Glide.with(ResourceSharingDetailActivity.this)
                            .load(ResourceURLUtils.getImgUrlScale(dataBean.getContentImg().get(0)))
                            .apply(options1)
                            .into(imageView);
                }

                boolean isLiked = dataBean.isThumbsUp();
                boolean isCollect = dataBean.isCollection();

                // setUI picks the selected or normal icon from the flags the server returned.
                setUI(isLiked, tvLike, R.mipmap.icon_xin_sel, R.mipmap.icon_xin_nor);
                setUI(isCollect, tvCollect, R.mipmap.icon_shoucang_sel, R.mipmap.icon_shoucang_highlight_nor);

                // Comments load only after the item has loaded, keyed by the id the item itself
                // carries.
                initMsg(dataBean.getId());
            }

            @Override
            public void UIonFailure(@NonNull Call call, @NonNull IOException e) {
                // The views keep their layout content and no comments are requested.
                Toast.makeText(ResourceSharingDetailActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }



    /**
     * Called after the item loads and after each successful send. The request passes the fixed
     * argument 1 along with the id.
     */
    private void initMsg(String hotspotId) {
        NetClient.getNetInstance().getEntResourceMessageList(hotspotId, 1).enqueue(new UICallback() {
            @Override
            public void UIonResponse(@NonNull Call call, @NonNull String responseStr) throws JSONException {
                Log.e("返回", responseStr);
                EntUserMessageInfo resultInfo = JSON.parseObject(responseStr, EntUserMessageInfo.class);
                List<EntUserMessageInfo.DataBean> list = resultInfo.getData();
                // setList appends, so the shown comments are cleared first and a reload lists each once.
                commentsAdapter.getList().clear();
                commentsAdapter.setList(list);
            }

            @Override
            public void UIonFailure(@NonNull Call call, @NonNull IOException e) {

            }
        });
    }

    /**
     * On success the comment list is reloaded so the new message appears. On failure the user is
     * told and the text goes back into the input.
     */
    private void sendMsg(String content) {
        NetClient.getNetInstance().sendResourcesMsg(id, content)
                .enqueue(new UICallback() {
                    @Override
                    public void UIonResponse(@NonNull Call call, @NonNull String responseStr) throws JSONException {
                        Toast.makeText(ResourceSharingDetailActivity.this, "已发送", Toast.LENGTH_SHORT).show();
                        // Reloads with the intent's id, whereas the first load used the id from
                        // dataBean.
                        initMsg(id);
                    }

                    @Override
                    public void UIonFailure(@NonNull Call call, @NonNull IOException e) {
                        Toast.makeText(ResourceSharingDetailActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                        // The send handler empties the input right after calling sendMsg, so this
                        // restores the unsent text.
                        etComment.setText(content);
                    }
                });
    }

    /**
     * One handler for four views. ResourceSharingDetailActivity_ViewBinding routes each tap here,
     * and the view id picks the case.
     */
    @OnClick({R.id.tv_collect, R.id.tv_like, R.id.tv_comment, R.id.bt_comment_send})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_collect:
                if (dataBean == null) break;
                // The view stays disabled until the request answers or fails, so a quick second
                // tap cannot send the same toggle again from stale state.
                tvCollect.setEnabled(false);
                // The request asks for the opposite of the current collection state.
                boolean isCollected = dataBean.isCollection();
                NetClient.getNetInstance().
                        resourceCollect(dataBean.getId(), !isCollected).enqueue(new UICallback() {
                    @Override
                    public void UIonFailure(@NonNull Call call, @NonNull IOException e) {
                        tvCollect.setEnabled(true);
                    }

                    @Override
                    public void UIonResponse(@NonNull Call call, @NonNull String responseStr) throws JSONException {
                        tvCollect.setEnabled(true);
                        Log.e("资源分享", responseStr);
                        JSONObject jsonObject = JSON.parseObject(responseStr);
                        // The "data" field carries the new count, shown with the new state.
                        Integer number = jsonObject.getInteger("data");
                        dataBean.setCollectionCount(number);
                        dataBean.setCollection(!isCollected);
                        tvCollect.setText(String.valueOf(number));
                        setUI(!isCollected, tvCollect, R.mipmap.icon_shoucang_sel, R.mipmap.icon_shoucang_highlight_nor);
                    }
                });
                break;
            case R.id.tv_like:
                if (dataBean == null) break;
                // Same pattern as collect: the view is disabled while the request runs, and the
                // opposite of the current flag is sent.
                tvLike.setEnabled(false);
                boolean isLiked = dataBean.isThumbsUp();
                NetClient.getNetInstance().
                        resourceIsLike(dataBean.getId(), !isLiked).enqueue(new UICallback() {
                    @Override
                    public void UIonFailure(@NonNull Call call, @NonNull IOException e) {
                        tvLike.setEnabled(true);
                    }

                    @Override
                    public void UIonResponse(@NonNull Call call, @NonNull String responseStr) throws JSONException {
                        tvLike.setEnabled(true);
                        JSONObject jsonObject = JSON.parseObject(responseStr);
                        // Example: an item that is not liked, with count 5, sends true. If "data"
                        // is 6, then 6 is shown with the selected heart and the next tap sends
                        // false.
                        Integer number = jsonObject.getInteger("data");
                        dataBean.setThumbsUpCount(number);
                        dataBean.setThumbsUp(!isLiked);
                        tvLike.setText(String.valueOf(number));
                        setUI(!isLiked, tvLike, R.mipmap.icon_xin_sel, R.mipmap.icon_xin_nor);
                    }
                });
                break;
            case R.id.tv_comment:
                // Reveals the input panel and asks for the keyboard through showSoftKeyBox.
                layoutComment.setVisibility(View.VISIBLE);
                showSoftKeyBox(etComment);
                break;
            case R.id.bt_comment_send:
                // The panel and keyboard close before the empty check, so even an empty send
                // closes them.
                layoutComment.setVisibility(View.GONE);
                hideSoftKeyBox();
                String string = etComment.getText().toString();
                if (TextUtils.isEmpty(string)) {
                    Toast.makeText(this, "发送内容不能为空", Toast.LENGTH_SHORT).show();
                    // Returning here has the same effect as break: nothing is sent.
                    return;
                }
                sendMsg(string);
                // Cleared at once; the failure path in sendMsg writes the text back.
                etComment.setText("");
                break;
        }
    }

    /**
     * Used for both like and collect; isLiked is only the selected flag. setCompoundDrawables
     * needs bounds, hence setBounds with the intrinsic size. It places the icon on the left and
     * clears the top, right and bottom drawables. A null drawable leaves the old icon in place.
     */
    private void setUI(boolean isLiked, TextView textView, int selIcon, int norIcon) {
        Drawable drawable;
        if (isLiked)
            drawable = ContextCompat.getDrawable(textView.getContext(), selIcon);
        else
            drawable = ContextCompat.getDrawable(textView.getContext(), norIcon);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed, so a tap on empty
        // space hides the comment panel. The keyboard is not closed here.
        if (layoutComment.getVisibility() == View.VISIBLE) {
            layoutComment.setVisibility(View.GONE);
        }
        return super.onTouchEvent(event);
    }

}
