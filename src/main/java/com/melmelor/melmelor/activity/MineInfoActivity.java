/*
 * Shows and edits the user profile returned by the server. On start it fetches the profile, fills
 * the text fields, the avatar and two lists, and keeps the parsed data object. Edits gather in
 * fields (avatar key, WeChat ID, sex code, job) and in the two adapters, whose upload results
 * arrive through onActivityResult. Save copies the changed values and both lists into that same
 * data object, sends it as JSON, and closes the screen on a successful answer. The inner adapter
 * serves either the image grid or the video list, chosen by its type, and ends with an add tile
 * until its cap is reached.
 */
package com.melmelor.melmelor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.melmelor.melmelor.R;
import com.melmelor.melmelor.bean.BaseFileBean;
import com.melmelor.melmelor.bean.EntInfo;
import com.melmelor.melmelor.customui.AppBarLayout;
import com.melmelor.melmelor.customui.CircularView;
import com.melmelor.melmelor.dialog.CompanyInfoModifyDialog;
import com.melmelor.melmelor.dialog.DialogManager;
import com.melmelor.melmelor.net.NetClient;
import com.melmelor.melmelor.net.UICallback;
import com.melmelor.melmelor.utils.BosUtils;
import com.melmelor.melmelor.utils.FileUtils;
import com.melmelor.melmelor.utils.ResourceURLUtils;
import com.melmelor.melmelor.widget.GlideEngine;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;

/**
 * 我的资料
 */
public class MineInfoActivity extends BaseActivity {
    @BindView(R.id.image_head)
    CircularView imageHead;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.phoneNumber)
    TextView mPhoneNumber;
    @BindView(R.id.sex)
    TextView mSex;
    @BindView(R.id.wechat)
    TextView mWechat;
    @BindView(R.id.entName)
    TextView mEntName;
    @BindView(R.id.entJob)
    TextView mEntJob;
    @BindView(R.id.assocJobName)
    TextView mAssocJobName;
    @BindView(R.id.recyclerView_img)
    RecyclerView recyclerViewImg;
    @BindView(R.id.recyclerView_file)
    RecyclerView recyclerViewFile;

    @BindView(R.id.appbar)
    AppBarLayout appbar;

    /**
     * imgAdapter is built with type 1 and shows images; fileAdapter is built with type 2 and lists
     * videos.
     */
    private MyAdapter fileAdapter, imgAdapter;

    /**
     * Picker choices for sex. Index 0 maps to sex code 1 and index 1 to code 0, as optionsSelect
     * shows.
     */
    private ArrayList types;
    private String id;
    private final static int REQUEST_CODE_CHOOSE = 23;

    private String headIMGID;//上传图像接口返回ID
    private String headIMGFileKey;//上传图像接口返回key
    /**
     * Pending edits. A null or empty string, or sex -1, means untouched, and save then keeps the
     * value loaded from the server.
     */
    private String wechat;
    private int sex=-1;
    private String entJob;
    /**
     * Null until the profile request succeeds; save sends nothing while it is null.
     */
    private EntInfo.Data data;//当前用户信息

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding must come first, since the lines below already use bound views.
        ButterKnife.bind(this);
        id=getIntent().getStringExtra("id");
        appbar.setmTitle("用户信息");
        appbar.setmLeft(()->{
            finish();
        });
        // Three columns. onCreateViewHolder also sizes each image tile to a third of the list
        // width.
        recyclerViewImg.setLayoutManager(new GridLayoutManager(this,3));
        imgAdapter=new MyAdapter(1);
        recyclerViewImg.setAdapter(imgAdapter);
        recyclerViewFile.setLayoutManager(new LinearLayoutManager(this));
        fileAdapter=new MyAdapter(2);
        recyclerViewFile.setAdapter(fileAdapter);


    }

    @Override
    protected void initData() {
        // Order matches optionsSelect: position 0 is the male label, position 1 the female one.
        types = new ArrayList<>();
        types.add("男");
        types.add("女");

        NetClient.getNetInstance().getEntInfo().enqueue(new UICallback() {
            @Override
            public void UIonFailure(Call call, IOException e) {
                Toast.makeText(MineInfoActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void UIonResponse(Call call, String string) throws JSONException {
                EntInfo entInfo= JSON.parseObject(string,EntInfo.class);
                // Kept for save, which edits and sends this same object rather than building a new
                // one.
                data=entInfo.getData();
                //头像
                RequestOptions requestOptionsHeader = new RequestOptions()
                        .placeholder(R.mipmap.icon_head) //加载中图片
                        .error(R.mipmap.icon_head);//加载失败图片
                // The avatar is loaded by its file id through a scaled URL. The placeholder shows
                // while it loads and again if loading fails.
                Glide.with(MineInfoActivity.this)
                        .load(ResourceURLUtils.getImgUrlScale(data.getAvatar().getFileLink().getId()))
                        .apply(requestOptionsHeader)
                        .into(imageHead);
                headIMGID=data.getAvatar().getFileLink().getId();

                mName.setText(data.getEntUserName());
                mPhoneNumber.setText(data.getEntUserMobile());
                mWechat.setText(data.getWechatNo());
                // Server sex codes: 1 shows the male label, 0 the female label, and any other
                // value leaves the field blank.
                if(data.getSex()==1){
                    mSex.setText("男");
                }else  if(data.getSex()==0){
                    mSex.setText("女");
                }else{
                    mSex.setText("");//未选择
                }
                mEntName.setText(data.getEntName());
                mEntJob.setText(data.getEntJob());
                mAssocJobName.setText(data.getAssocJobName());
                //视频
                List<EntInfo.Data.IntroVideo> introVideos=data.getIntroVideo();
                // Loaded videos become beans with only an id, so onBindViewHolder takes its remote
                // branch for them (fixed label, no size). setFileBeans appends to what the adapter
                // already holds.
                ArrayList<BaseFileBean> fileBeans=new ArrayList<>();
                for(EntInfo.Data.IntroVideo i:introVideos){
                    BaseFileBean baseFileBean=new BaseFileBean();
                    baseFileBean.setId(i.getId());
                    fileBeans.add(baseFileBean);
                }
                fileAdapter.setFileBeans(fileBeans);
                //图片
                List<EntInfo.Data.IntroImg> introImgs=data.getIntroImg();
                // Loaded images likewise carry only an id, so their tiles load through
                // ResourceURLUtils rather than a file path.
                ArrayList<BaseFileBean> imgFileBeans=new ArrayList<>();
                for(EntInfo.Data.IntroImg i:introImgs){
                    BaseFileBean baseFileBean=new BaseFileBean();
                    baseFileBean.setId(i.getId());
                    imgFileBeans.add(baseFileBean);
                }
                imgAdapter.setImageFileBeans(imgFileBeans);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code and changes nothing. The request codes
        // match the launches: 2 from the video add tile, 909 from the avatar, and CHOOSE_REQUEST
        // from the image add tile.
        if(resultCode==RESULT_OK){
            switch (requestCode) {
                case 2://简介视频
                    List<LocalMedia> selectListVideo = PictureSelector.obtainMultipleResult(data);
                    // Each chosen video is uploaded on its own. When one finishes, a bean with its
                    // key and URL but no id is appended, so the adapter shows it through its local
                    // branch.
                    for(LocalMedia localMedia:selectListVideo) {
                        String path=localMedia.getRealPath();
                        BosUtils.getInstance().putObject(path,3).setCompleteListener(new BosUtils.CompleteListener() {
                            @Override
                            public void onComplete(String fileKey, String fileUrl, String fileName, long fileSize) {
                                BaseFileBean baseFileBean=new BaseFileBean();
                                baseFileBean.setFileKey(fileKey);
                                baseFileBean.setFilePath(fileUrl);
                                // post runs the adapter update on the UI thread, where
                                // RecyclerView changes must happen.
                                recyclerViewFile.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        fileAdapter.setFileBean(baseFileBean);
                                    }
                                });
                            }
                            @Override
                            public void onCompleteRate(long rate, long max) {

                            }
                        });
                    }
                    break;
                case 909://头像
                    List<LocalMedia> selectListHead = PictureSelector.obtainMultipleResult(data);
                    // The avatar picker runs in single-selection mode, so only the first entry is
                    // read.
                    String path=selectListHead.get(0).getRealPath();
                    BosUtils.getInstance().putObject(path,2).setCompleteListener(new BosUtils.CompleteListener() {
                        @Override
                        public void onComplete(String fileKey, String fileUrl, String fileName, long fileSize) {
                            //上传文件回调
                            headIMGFileKey=fileKey;
                            // Only the upload key is stored for save to apply to the avatar; the
                            // preview here loads the uploaded URL on the UI thread.
                            imageHead.post(new Runnable() {
                                @Override
                                public void run() {
                                    //更改头像
                                    RequestOptions requestOptionsHeader = new RequestOptions()
                                            .placeholder(R.mipmap.icon_head) //加载中图片
                                            .error(R.mipmap.icon_head);//加载失败图片
                                    Glide.with(MineInfoActivity.this)
                                            .load(fileUrl)
                                            .apply(requestOptionsHeader)
                                            .into(imageHead);
                                }
                            });
                        }
                        @Override
                        public void onCompleteRate(long rate, long max) {
                        }
                    });
                    break;
                case PictureConfig.CHOOSE_REQUEST://新增图片
                    List<LocalMedia> selectListImg = PictureSelector.obtainMultipleResult(data);
                    // All chosen images are uploaded as one batch. The callback receives the
                    // resulting beans together and appends them to the grid on the UI thread.
                    BosUtils.getInstance().putMultipleObject(selectListImg,2).setCompleteListener(new BosUtils.CompleteListener() {
                        @Override
                        public void onMultipleComplete(ArrayList<BaseFileBean> fileBeans) {
                            recyclerViewImg.post(new Runnable() {
                                @Override
                                public void run() {
                                    imgAdapter.setImageFileBeans(fileBeans);
                                }
                            });
                        }
                    });
                    break;
            }
        }
    }


    /**
     * One handler serves the avatar, the editable rows and the save button. Every case except save
     * only opens a picker or dialog and records the result locally.
     */
    @OnClick({2131231015, 2131231085, 2131231086, 2131231103, 2131231095, 2131231315, 2131231074}) public void onClick(View v){
        switch (v.getId()) {
            // Single image pick; the result comes back to onActivityResult under request code 909.
            case R.id.image_head://选择头像
                PictureSelector.create(MineInfoActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(PictureConfig.SINGLE)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .forResult(909);
                 break;
            case R.id.layout_wechat:
                // The current text seeds the dialog. Confirming stores the input even when it is
                // empty, and an empty value makes save keep the loaded WeChat ID.
                wechat = mWechat.getText().toString();
                DialogManager.showCompanyInfoModifyDialog(this,"修改微信","请修改", wechat, new CompanyInfoModifyDialog.BtnOnClick() {
                    @Override
                    public void leftbtnonclick() {

                    }
                    @Override
                    public void rightbtnonclick(String userInput) {
                        if(!TextUtils.isEmpty(userInput)){
                            mWechat.setText(userInput);
                        }else{
                            mWechat.setText("");
                        }
                        wechat=userInput;
                    }
                });
                break;
            case R.id.layout_sex:
                // The chosen index comes back through optionsSelect, which sets both the label and
                // the sex code.
                showStringPickerView("选择性别",types);
                break;
            case R.id.layout_entJob:
                // Same flow as WeChat: an empty confirmed job makes save keep the loaded job.
                entJob= mEntJob.getText().toString();
                DialogManager.showCompanyInfoModifyDialog(this,"修改职务","请修改", entJob, new CompanyInfoModifyDialog.BtnOnClick() {
                    @Override
                    public void leftbtnonclick() {

                    }
                    @Override
                    public void rightbtnonclick(String userInput) {
                        if(!TextUtils.isEmpty(userInput)){
                            mEntJob.setText(userInput);
                        }else {
                            mEntJob.setText("");//为空
                        }
                        entJob=userInput;
                    }
                });
                break;
            case R.id.save://修改图 提交
                //修改的信息赋值
               if(data!=null){
                   // A new avatar writes its upload key into the file link's URL and blanks the
                   // link's id. Without a new upload, the loaded link is sent unchanged.
                   if(!TextUtils.isEmpty(headIMGFileKey)){
                       data.getAvatar().getFileLink().setUrl(headIMGFileKey);//修改后的key
                       data.getAvatar().getFileLink().setId("");
                   }
                   if(!TextUtils.isEmpty(wechat)){
                       data.setWechatNo(wechat);//微信号
                   }
                   // -1 means no pick was made this session, so the loaded sex code stays.
                   if(sex!=-1){
                       data.setSex(sex);
                   }
                   if(!TextUtils.isEmpty(entJob)){
                       data.setEntJob(entJob);
                   }
                   //取出图片的key
                   ArrayList<BaseFileBean> baseFileBeanImg = imgAdapter.getImageFileBeans();
                   // Each grid bean becomes an IntroImg carrying both its key and its id: loaded
                   // images have only an id, and uploads have whatever the upload filled in. Only
                   // a non-empty grid replaces the loaded list.
                   if(baseFileBeanImg.size()>0){
                       List<EntInfo.Data.IntroImg> introImgs=new ArrayList<>();
                       for(BaseFileBean baseFileBean:baseFileBeanImg){
                           EntInfo.Data.IntroImg introImg=new EntInfo.Data.IntroImg();
                           introImg.setUrl(baseFileBean.getFileKey());//设置图像的key
                           introImg.setId(baseFileBean.getId());//已保存的图片保留id
                           introImgs.add(introImg);
                       }
                       data.setIntroImg(introImgs);
                   }
                   //视频
                   List<BaseFileBean> baseFileBeans=fileAdapter.getFileBeanList();
                   // Same conversion for videos. For example, two loaded videos and one upload
                   // give three entries: two with ids and one with a key. An empty list leaves the
                   // loaded videos in place.
                   if(baseFileBeans.size()>0){
                       ArrayList<EntInfo.Data.IntroVideo> introVideos=new ArrayList<>();
                       for(BaseFileBean baseFileBean:baseFileBeans){
                           EntInfo.Data.IntroVideo introVideo=new EntInfo.Data.IntroVideo();
                           introVideo.setUrl(baseFileBean.getFileKey());//设置视频的key
                           introVideo.setId(baseFileBean.getId());//已保存的视频保留id
                           introVideos.add(introVideo);
                       }
                       data.setIntroVideo(introVideos);
                   }
                // The whole object is serialized, including fields loaded at start that this
                // screen never edits.
                String json= JSON.toJSONString(data);
                Log.e("提交用户信息",json);
                // OkHttp runs these callbacks on a worker thread, which is why the failure toast
                // goes through runOnUiThread.
                NetClient.getNetInstance().putEntInfo(json).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(() -> Toast.makeText(MineInfoActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Log.e("提交用户信息" ,"返回"+response.code());
                        // The body is never read, so it is closed at once; isSuccessful only
                        // checks that the status code lies in 200–299.
                        response.close();
                       // Closes the screen once the server took the profile. An error answer, like a
                       // network failure, keeps the screen open and says so.
                       if(!response.isSuccessful()){
                           // Routes an error status through the same toast as a network failure.
                           onFailure(call,new IOException("返回"+response.code()));
                           return;
                       }
                       finish();
                    }
                });
               }
                break;
        }
    }


    /**
     * Sends one value with a type code through putUserInfo. A failure is ignored, and a response
     * is only logged and closed.
     */
    private void modifyInfo(String content,int type) {
        NetClient.getNetInstance().putUserInfo(content,type).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("返回结果","响应码"+response.code());
                response.close();
            }
        });
    }

    //自定义adapter
    class MyAdapter extends RecyclerView.Adapter {
        /**
         * ADD marks the trailing tile that opens a picker; IMG marks every data row, whether image
         * or video.
         */
        private final int ADD = 1;//增加布局
        private final int IMG = 2;//图片布局
        /**
         * 1 makes this an image grid and any other value a video list. The constructor allocates
         * only the matching list, so the other list stays null.
         */
        public int type;
        private List<BaseFileBean> fileBeanList;//文件集合
        private ArrayList<BaseFileBean> imageFileBeans;//图片集合

        public MyAdapter(int type) {
            this.type = type;
            if (type==1){//1代表图片  2代表视频
                this.imageFileBeans=new ArrayList<BaseFileBean>();
            }else{
                fileBeanList = new ArrayList<BaseFileBean>();
            }
        }

        /**
         * Appends rather than replaces. It is used both for loaded images and for each batch of
         * new uploads.
         */
        public void setImageFileBeans(ArrayList<BaseFileBean> imageFileBeans) {//设置文件
            this.imageFileBeans.addAll(imageFileBeans);
            notifyDataSetChanged();
        }

        public void setFileBean(BaseFileBean fileBean) {//设置文件
            fileBeanList.add(fileBean);
            notifyDataSetChanged();
        }

        public void setFileBeans(ArrayList<BaseFileBean> fileBeans) {//设置文件
            fileBeanList.addAll(fileBeans);
            notifyDataSetChanged();
        }

        /**
         * Returns the live list, which save reads directly.
         */
        public List<BaseFileBean> getFileBeanList() {
            return fileBeanList;
        }

        public ArrayList<BaseFileBean> getImageFileBeans() {
            return imageFileBeans;
        }

        @Override
        public int getItemViewType(int position) {//最后一项为+号
            // The add tile sits one past the last data row: with 4 images, position 4 is ADD. At
            // the cap, getItemCount ends before that position, so no add tile appears.
            boolean  isAdd=type == 1?position == imageFileBeans.size():position == fileBeanList.size();
            return isAdd ? ADD : IMG;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // Width is read when the tile is created. With a 900-pixel list, each image tile is
            // 300 by 300 with 5-pixel right and bottom margins.
            int width=parent.getWidth();//本列表宽度
            if (type == 1) {
                if (viewType == ADD) {//+号
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tp_add, parent, false);
                    return new ADDViewHolder(view);
                } else {//图片布局
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tp_img, parent, false);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width / 3, width / 3);//每行三个
                    layoutParams.setMargins(0, 0, 5, 5);
                    view.setLayoutParams(layoutParams);
                    return new IMGViewHolder(view);
                }
            } else {
                if (viewType == ADD) {//+号
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tp_add, parent, false);
                    return new ADDViewHolder(view);
                } else {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tp_file, parent, false);
                    return new FileViewHolder(view);
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof IMGViewHolder) {//图片赋值
                BaseFileBean baseFileBean= imageFileBeans.get(position);
                // An id means the image came from the server and loads through a scaled URL.
                // Otherwise the bean's file path is loaded directly.
                if(!TextUtils.isEmpty(baseFileBean.getId())){
                    Glide.with(MineInfoActivity.this).load(ResourceURLUtils.getImgUrlScale(baseFileBean.getId()))
                            .into(((IMGViewHolder) holder).img);
                }else{
                    String imgPath=baseFileBean.getFilePath();
                    Glide.with(MineInfoActivity.this).load(imgPath)
                            .into(((IMGViewHolder) holder).img);
                }
                ((IMGViewHolder) holder).img.setOnLongClickListener(new View.OnLongClickListener() {
                    // A long press only reveals the delete icon. A later tap on that icon removes
                    // the image, hides the icon and redraws the list.
                    @Override
                    public boolean onLongClick(View v) {
                        ((IMGViewHolder) holder).icon_xcc.setVisibility(View.VISIBLE);
                        ((IMGViewHolder) holder).icon_xcc.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {//图片长按删除
                                // The row's position now, not the one captured at the long press:
                                // after a delete the rows are rebound and may change holders.
                                imageFileBeans.remove(holder.getAdapterPosition());
                                ((IMGViewHolder) holder).icon_xcc.setVisibility(View.GONE);
                                notifyDataSetChanged();
                            }
                        });
                        return true;
                    }
                });
            }
            if (holder instanceof FileViewHolder) {//文件布局赋值
                BaseFileBean baseFileBean= fileBeanList.get(position);
                String fileName;
                String fileSizeStr;
                // A remote video shows a fixed label and no size. A local one shows the file name
                // and a readable size taken from the file's length at its path.
                if(!TextUtils.isEmpty(baseFileBean.getId())){//远程
                    fileName="文件";
                    fileSizeStr="";
                    ((FileViewHolder) holder).fileimg.setImageResource(R.mipmap.icon_video);
                    ((FileViewHolder) holder).filename.setText(fileName);
                    ((FileViewHolder) holder).filesize.setText(fileSizeStr);
                }else{//本地
                    String filePath=baseFileBean.getFilePath();
                    File file=new File(filePath);
                    fileName=file.getName();
                    fileSizeStr=FileUtils.readableFileSize(file.length());
                    ((FileViewHolder) holder).fileimg.setImageResource(R.mipmap.icon_video);
                    ((FileViewHolder) holder).filename.setText(fileName);
                    ((FileViewHolder) holder).filesize.setText(fileSizeStr);
                }
                ((FileViewHolder) holder).del.setOnClickListener(new View.OnClickListener() {//点击删除
                    // Removes the row at the index captured when this holder was bound, then
                    // redraws the whole list.
                    @Override
                    public void onClick(View v) {
                        fileBeanList.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }

        }

        @Override
        public int getItemCount() {//未达上限时多一项+号
            if (type == 1){
                // With fewer than 9 images, one add tile is appended: 8 images give 9 rows. At 9
                // or more images there are exactly 9 rows and no add tile.
                return imageFileBeans.size() < 9? imageFileBeans.size()+1: 9;//图片显示上限
            }

            // Videos are capped at 4 rows the same way: 3 videos give 4 rows including the add
            // tile, and 4 videos give 4 rows without it.
            return fileBeanList.size() < 4? fileBeanList.size()+1: 4;//文件显示上限
        }

        /**
         * Views are filled by ButterKnife when the holder is built; the delete icon stays hidden
         * until a long press.
         */
        class IMGViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img)
            ImageView img;
            @BindView(R.id.icon_xcc)
            ImageView icon_xcc;

            public IMGViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        class FileViewHolder extends RecyclerView.ViewHolder {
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
                fileshow.setVisibility(View.INVISIBLE);//默认隐藏 预览布局
            }
        }

        class ADDViewHolder extends RecyclerView.ViewHolder {
            private final ImageView imageView;

            public ADDViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.img);
                // The image picker allows 9 minus the current count, so 3 images leave room for 6
                // more. The video picker takes a single clip and answers under request code 2.
                itemView.setOnClickListener((view) -> {
                    Log.e("点击增加","增加"+type);
                    if(type==1){
                        PictureSelector.create(MineInfoActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(9-imageFileBeans.size())
                                .imageEngine(GlideEngine.createGlideEngine())
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }else{
                        PictureSelector.create(MineInfoActivity.this)
                                .openGallery(PictureMimeType.ofVideo())
                                .selectionMode(PictureConfig.SINGLE)
                                .maxVideoSelectNum(1)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .forResult(2);
                    }
                });
            }
        }

    }

    @Override
    protected void optionsSelect(int options1) {
        super.optionsSelect(options1);
        if(options1==0){
            mSex.setText("男");
            sex=1;
        }else {
            mSex.setText("女");
            sex=0;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_mineinfo;
    }

}
