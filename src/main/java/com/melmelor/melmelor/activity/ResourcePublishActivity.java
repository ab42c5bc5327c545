/*
 * Lets the user publish a resource: pick one of three types, write text, attach up to nine images
 * and up to four documents, then submit. Choosing an image or a document starts another activity.
 * onActivityResult uploads the choice through BosUtils and, on the UI thread, hands the resulting
 * key and path to one of two MyAdapter instances. commitData then reads both adapters' lists,
 * convertJson folds them with the type and text into one JSON string, and NetClient posts it,
 * closing the screen once a response arrives. commitType and the adapters' lists are the state
 * these steps share.
 */
package com.melmelor.melmelor.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.melmelor.melmelor.R;
import com.melmelor.melmelor.bean.BaseFileBean;
import com.melmelor.melmelor.bean.ResourcePublishInfo;
import com.melmelor.melmelor.customui.AppBarLayout;
import com.melmelor.melmelor.net.NetClient;
import com.melmelor.melmelor.net.UICallback;
import com.melmelor.melmelor.utils.BosUtils;
import com.melmelor.melmelor.utils.FileUtils;
import com.melmelor.melmelor.widget.GlideEngine;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;

/**
 * 发布资源
 */
public class ResourcePublishActivity extends BaseActivity {
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tv_publishType)
    TextView tvPublishType;
    @BindView(R.id.ed_publishContent)
    EditText edPublishContent;
    @BindView(R.id.recyclerView_img)
    RecyclerView recyclerViewImg;
    @BindView(R.id.recyclerView_file)
    RecyclerView recyclerViewFile;
    /**
     * imgAdapter (type 1) holds the uploaded images and fileAdapter (type 2) the uploaded
     * documents; commitData reads both.
     */
    private MyAdapter imgAdapter, fileAdapter;
    /**
     * Type labels in picker order; optionsSelect indexes into this list.
     */
    private ArrayList<String> types;
    /**
     * -1 means no type chosen yet, which blocks commitData; otherwise it holds the picked index
     * plus one.
     */
    private int commitType = -1;
    /**
     * Request code for the system document picker; the image picker uses 909 instead, and
     * onActivityResult tells them apart by these values.
     */
    private final static int REQUEST_CODE_CHOOSE = 23;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run before the views below are touched, since it fills the @BindView fields and
        // attaches the onClick handlers.
        ButterKnife.bind(this);
        appbar.setmLeft(this::finish);
        appbar.setmTitle("发布资源");
        // Three columns, matching the image cell width of a third of the list width set in
        // onCreateViewHolder.
        recyclerViewImg.setLayoutManager(new GridLayoutManager(this, 3));
        // Type 1 makes the adapter keep images and use the image layouts; any other type, here 2,
        // makes it keep documents.
        imgAdapter = new MyAdapter(1);
        recyclerViewImg.setAdapter(imgAdapter);
        recyclerViewFile.setLayoutManager(new LinearLayoutManager(this));
        fileAdapter = new MyAdapter(2);
        recyclerViewFile.setAdapter(fileAdapter);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_resourcepublish;
    }

    @Override
    protected void initData() {
        types = new ArrayList<>();
        types.add("我能提供");
        types.add("我要资源");
        types.add("其他");
    }

    /**
     * The type row and the submit button both arrive here; the switch routes by the clicked view's
     * id.
     */
    @OnClick({R.id.layout_publishType, R.id.bt_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_publishType:
                // The picker's choice comes back through optionsSelect.
                showStringPickerView("选择类型", types);
                break;
            case R.id.bt_commit:
                commitData();
                break;
        }
    }

    /**
     * Checks the type, then the text, showing a toast and stopping at the first one missing;
     * attachments are optional, so empty lists still submit.
     */
    private void commitData() {
        if (commitType == -1) {
            Toast.makeText(this, "请选择类型", Toast.LENGTH_SHORT).show();
            return;
        }
        String content = edPublishContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请填写内容", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only the upload keys of images are sent; their local paths are not.
        ArrayList<String> fileImgKeys = new ArrayList<>();
        for (BaseFileBean bean : imgAdapter.getImageFileBeans()) {
            fileImgKeys.add(bean.getFileKey());
        }
        // Documents are copied into fresh beans holding only key and path, which is all
        // convertJson reads from them.
        ArrayList<BaseFileBean> fileFile = new ArrayList<>();
        for (BaseFileBean bean : fileAdapter.getFileBeanList()) {
            BaseFileBean fileBean = new BaseFileBean();
            fileBean.setFileKey(bean.getFileKey());
            fileBean.setFilePath(bean.getFilePath());
            fileFile.add(fileBean);
        }

        String json = convertJson(content, fileImgKeys, fileFile);
        // enqueue runs the request asynchronously; the outcome arrives through the UICallback
        // methods.
        NetClient.getNetInstance().resourcesCommit(json).enqueue(new UICallback() {
            @Override
            public void UIonFailure(Call call, IOException e) {
                // On failure only a log is written; the screen stays open with its input, so the
                // user can submit again.
                Log.e("资源发布e", e.getMessage());
            }

            @Override
            public void UIonResponse(Call call, String body) throws JSONException {
                Log.e("资源发布body", body);
                // The body is logged but not checked, so the screen closes on whatever response
                // arrives.
                finish();
            }
        });
    }

    /**
     * 得到上传的json
     */
    private String convertJson(String content, ArrayList<String> fileImgKeys, ArrayList<BaseFileBean> fileFile) {
        ResourcePublishInfo info = new ResourcePublishInfo();
        // The type goes out as the string of commitType, e.g. "2" for the second label.
        info.setType(String.valueOf(commitType));
        info.setContent(content);

        ArrayList<ResourcePublishInfo.FileLinkBean> imgList = new ArrayList<>();
        for (String key : fileImgKeys) {
            ResourcePublishInfo.FileLinkBean link = new ResourcePublishInfo.FileLinkBean();
            link.setUrl(key);
            imgList.add(link);
        }
        info.setContentImg(imgList);

        ArrayList<ResourcePublishInfo.FileLinkBean> fileList = new ArrayList<>();
        for (BaseFileBean bean : fileFile) {
            // Name and size come from the local file at send time, not from the upload result;
            // File.length gives 0 if the file no longer exists.
            File file = new File(bean.getFilePath());
            ResourcePublishInfo.FileLinkBean link = new ResourcePublishInfo.FileLinkBean();
            link.setUrl(bean.getFileKey());
            link.setDocName(file.getName());
            // Example: a document report.pdf of 2048 bytes becomes url = its upload key, docName
            // "report.pdf", fileSize "2048".
            link.setFileSize(String.valueOf(file.length()));
            fileList.add(link);
        }
        info.setEnclosure(fileList);
        // fastjson serializes the info bean's properties into the request body.
        return JSON.toJSONString(info);
    }

    /**
     * One adapter class serves both lists: type decides which list exists and which row layouts
     * are inflated, and while under the cap the last row is an add button.
     */
    class MyAdapter extends RecyclerView.Adapter {

        public int type;
        /**
         * View types: ADD is the trailing add row, IMG any content row, whether image or document.
         */
        private final int ADD = 1, IMG = 2;
        /**
         * The constructor creates only one of these two lists, so code must use the one that
         * matches type.
         */
        private ArrayList<BaseFileBean> imageFileBeans;
        private List<BaseFileBean> fileBeanList;

        public MyAdapter(int type) {
            this.type = type;
            if (type == 1) {
                imageFileBeans = new ArrayList<>();
            } else {
                fileBeanList = new ArrayList<>();
            }
        }

        /**
         * Appends rather than replaces, so each upload batch adds to the images already shown.
         */
        public void setImageFileBeans(ArrayList<BaseFileBean> beans) {
            imageFileBeans.addAll(beans);
            notifyDataSetChanged();
        }

        public void setFileBean(BaseFileBean bean) {
            fileBeanList.add(bean);
            notifyDataSetChanged();
        }

        public List<BaseFileBean> getFileBeanList() {
            return fileBeanList;
        }

        public ArrayList<BaseFileBean> getImageFileBeans() {
            return imageFileBeans;
        }

        /**
         * The row just past the list is the add row. Example: with two images the count is 3,
         * positions 0 and 1 are IMG and position 2 is ADD.
         */
        @Override
        public int getItemViewType(int position) {
            boolean isAdd;
            if (type == 1) {
                isAdd = position == imageFileBeans.size();
            } else {
                isAdd = position == fileBeanList.size();
            }
            if (isAdd) {
                return ADD;
            } else {
                return IMG;
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // Parent width at creation time; a third of it gives each image cell a square size,
            // e.g. 1080 px gives 360 by 360.
            int itemWidth = viewGroup.getWidth();
            RecyclerView.ViewHolder viewHolder;
            if (type == 1) {
                if (viewType == ADD) {
                    View addView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tp_add, viewGroup, false);//新建一个自定item
                    viewHolder = new ADDViewHolder(addView);
                } else {
                    View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tp_img, viewGroup, false);//新建一个自定item
                    //设置宽高和外边距
                    int tpItemWidth = (itemWidth / 3);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tpItemWidth, tpItemWidth);
                    // A right and bottom margin of 5 px separates neighbouring cells.
                    layoutParams.setMargins(0, 0, 5, 5);
                    itemView.setLayoutParams(layoutParams);
                    viewHolder = new IMGViewHolder(itemView);
                }
            } else {
                if (viewType == ADD) {
                    View addView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tp_add, viewGroup, false);//新建一个自定item
                    viewHolder = new ADDViewHolder(addView);
                } else {
                    View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tp_file, viewGroup, false);//新建一个自定item
                    viewHolder = new FileViewHolder(itemView);
                }
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolders, int position) {
            // Images load from the local path kept in the bean; the delete icon is hidden on each
            // bind, so a recycled cell doesn't keep it showing.
            if (viewHolders instanceof IMGViewHolder) {
                BaseFileBean fileBean = imageFileBeans.get(position);
                Glide.with(ResourcePublishActivity.this).load(fileBean.getFilePath()).into(((IMGViewHolder) viewHolders).img);
                ((IMGViewHolder) viewHolders).icon_xcc.setVisibility(View.GONE);
                ((IMGViewHolder) viewHolders).img.setOnLongClickListener(new View.OnLongClickListener() {
                    // A long press reveals the delete icon and arms it for this bean; returning
                    // true marks the long press handled.
                    @Override
                    public boolean onLongClick(View v) {
                        ((IMGViewHolder) viewHolders).icon_xcc.setVisibility(View.VISIBLE);
                        ((IMGViewHolder) viewHolders).icon_xcc.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removes the image this row showed when it was long-pressed,
                                // not a position, which an earlier removal may have moved.
                                // notifyDataSetChanged rebinds every row and hides its icon.
                                imageFileBeans.remove(fileBean);
                                ((IMGViewHolder) viewHolders).icon_xcc.setVisibility(View.GONE);
                                notifyDataSetChanged();
                            }
                        });
                        return true;
                    }
                });
            }
            if (viewHolders instanceof FileViewHolder) {
                // The PDF icon is the default: .txt files and any suffix not listed below keep it,
                // and the suffix checks match letter case exactly.
                int fileIcon = R.mipmap.icon_pdf;
                String path = fileBeanList.get(position).getFilePath();
                final File file = new File(path);
                if (!path.endsWith(".txt")) {
                    if (path.endsWith(".doc") || path.endsWith(".docx")) {
                        fileIcon = R.mipmap.icon_word;
                    } else if (path.endsWith(".ppt") || path.endsWith(".pptx")) {
                        fileIcon = R.mipmap.icon_ppt;
                    } else if (path.endsWith(".pdf")) {
                        fileIcon = R.mipmap.icon_pdf;
                    } else if (path.endsWith(".xls") || path.endsWith(".xlsx")) {
                        fileIcon = R.mipmap.icon_exc;
                    }
                }
                ((FileViewHolder) viewHolders).fileimg.setImageResource(fileIcon);
                ((FileViewHolder) viewHolders).filename.setText(file.getName());
                ((FileViewHolder) viewHolders).filesize.setText(com.melmelor.melmelor.utils.FileUtils.readableFileSize(file.length()));
                ((FileViewHolder) viewHolders).fileshow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Options passed to the QbSdk file reader, which opens the file by its
                        // absolute path; its callback result is only logged.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("style", "2");
                        map.put("local", "true");
                        QbSdk.openFileReader(v.getContext(), file.getAbsolutePath(), map, s -> {
                            Log.e("读取", "" + s);
                        });
                    }
                });

                ((FileViewHolder) viewHolders).del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the one this row was bound with; notifyDataSetChanged
                        // rebinds every row, so each delete button gets its new position.
                        fileBeanList.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }
        }

        /**
         * Adds one for the add row until the cap, then shows only content rows: 8 images give 9
         * rows, and 9 images also give 9 rows with no add row. Documents work the same way with a
         * cap of 4.
         */
        @Override
        public int getItemCount() {
            if (type == 1) {
                return imageFileBeans.size() < 9 ? imageFileBeans.size() + 1 : 9;
            } else {
                return fileBeanList.size() < 4 ? fileBeanList.size() + 1 : 4;
            }
        }

        /**
         * Ids equal positions, so an id follows a row's place, not its content.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * Holder for the add row; its click handler reads type to choose a picker, and both
         * pickers answer in onActivityResult.
         */
        class ADDViewHolder extends RecyclerView.ViewHolder {//自定义holder

            private final ImageView imageView;

            public ADDViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.img);
                itemView.setOnClickListener(new View.OnClickListener() {//添加点击事件
                    @Override
                    public void onClick(View view) {
                        Log.e("点击增加", "增加" + type);
                        if (type == 1) {
                            // The gallery limit is what is left of nine slots, e.g. 3 images allow
                            // 6 more; results return under request code 909.
                            PictureSelector.create(ResourcePublishActivity.this)
                                    .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                    .maxSelectNum(9 - imageFileBeans.size())// 最大图片选择数量
                                    .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                                    .forResult(909);// 设置作为startActivityForResult(requestCode)的请求码
                        } else {
                            //调用系统文件管理器
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);//"android.intent.action.GET_CONTENT"
                            intent.setType("*/*");//设置类型，我这里是任意类型，任意后缀的可以这样写。
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            // The openable category asks only for files that can be read as a
                            // stream; the reply comes back with REQUEST_CODE_CHOOSE.
                            startActivityForResult(intent, REQUEST_CODE_CHOOSE);
                        }
                    }
                });
            }
        }

        /**
         * ButterKnife.bind in the constructor fills these fields through the IMGViewHolder binding
         * class, so they are usable once the holder exists.
         */
        class IMGViewHolder extends RecyclerView.ViewHolder {//自定义holder
            @BindView(R.id.img)
            ImageView img;
            @BindView(R.id.icon_xcc)
            ImageView icon_xcc;

            public IMGViewHolder(View itemView) {

                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        class FileViewHolder extends RecyclerView.ViewHolder {//自定义holder
            @BindView(R.id.fileimg)
            ImageView fileimg;
            @BindView(R.id.filename)
            TextView filename;
            @BindView(R.id.filesize)
            TextView filesize;
            @BindView(R.id.fileshow)
            TextView fileshow;
            @BindView(R.id.image_del)
            ImageView del;

            public FileViewHolder(View itemView) {

                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * options is the picked index into types; adding one makes the first label type 1, so
     * commitType is no longer -1 after any choice.
     */
    @Override
    protected void optionsSelect(int options) {
        super.optionsSelect(options);
        commitType = options + 1;
        tvPublishType.setText(types.get(options));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return another result code and are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 909) {
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                // Uploads all picked media in one call; when they finish, the resulting beans,
                // each with key and path, are appended to the image grid.
                BosUtils.getInstance().putMultipleObject(result, 2).setCompleteListener(new BosUtils.CompleteListener() {
                    @Override
                    public void onMultipleComplete(ArrayList<BaseFileBean> fileBeans) {
                        // View.post runs the adapter change on the UI thread, where adapter
                        // updates must happen, whatever thread the listener is called on.
                        recyclerViewImg.post(new Runnable() {
                            @Override
                            public void run() {
                                imgAdapter.setImageFileBeans(fileBeans);
                            }
                        });
                    }
                });
            } else if (requestCode == REQUEST_CODE_CHOOSE) {
                // No data means nothing was chosen, so nothing happens.
                if (data != null) {
                    Uri uri = data.getData();
                    try {
                        // Converts the content Uri to a file path; an exception here or while
                        // starting the upload shows the read-failure toast.
                        String Path = com.melmelor.melmelor.utils.FileUtils.getPath(this, uri);
                        Log.e("返回数据文件", Path);
                        // A rejected suffix stops here, before any upload starts.
                        boolean flagRight = checkFile(Path);
                        if (!flagRight) {
                            Toast.makeText(ResourcePublishActivity.this, "请上传正确的格式", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        BosUtils.getInstance().putObject(Path, 3).setCompleteListener(new BosUtils.CompleteListener() {
                            @Override
                            public void onComplete(String fileKey, String filePath, String fileName, long fileSize) {
                                // Only key and path are kept; fileName and fileSize from the
                                // upload go unused, since the row and convertJson read both from
                                // the local file.
                                BaseFileBean fileBean = new BaseFileBean();
                                fileBean.setFileKey(fileKey);
                                fileBean.setFilePath(filePath);
                                recyclerViewFile.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        fileAdapter.setFileBean(fileBean);
                                    }
                                });
                            }

                            @Override
                            public void onCompleteRate(long progress, long total) {
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ResourcePublishActivity.this, "无法读取所选文件", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }
    }

    /**
     * Takes the suffix from the last dot, so "a.b.pdf" is checked as ".pdf"; a name with no dot
     * fails. The match is exact, so the suffix's letter case must match the list.
     */
    private boolean checkFile(String Path) {
        //定义格式
        String formats[] = {".txt", ".doc", ".docx", ".ppt", ".pptx", ".pdf", ".xls", ".xlsx"};
        File file = new File(Path);
        int dotIndex = file.getName().lastIndexOf(".");
        if (dotIndex < 0) return false;
        String suffix = file.getName().substring(dotIndex);
        for (int i = 0; i < formats.length; i++) {
            if (formats[i].equals(suffix))
                return true;
        }
        return false;
    }


}
