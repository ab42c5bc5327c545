/*
 * Lets the user publish a video. initView reads a category list from the launching Intent, and
 * initData turns it into picker labels and requests the user's collections. Click handlers open
 * the pickers, a new-collection dialog, the gallery or the publish request. A chosen video goes
 * through BosUtils, whose completion and progress callbacks post Messages to FindHandler so that
 * the file name, size and progress bar are updated on the main thread. pubLishVideo needs a
 * category id, a title and an upload key before it serializes the request with fastjson.
 */
package com.melmelor.melmelor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.melmelor.melmelor.R;
import com.melmelor.melmelor.bean.AddVideoBeanInfo;
import com.melmelor.melmelor.bean.FindTypeInfo;
import com.melmelor.melmelor.bean.FindVideoCollect;
import com.melmelor.melmelor.customui.AppBarLayout;
import com.melmelor.melmelor.dialog.DialogManager;
import com.melmelor.melmelor.dialog.EditTextDialog;
import com.melmelor.melmelor.net.NetClient;
import com.melmelor.melmelor.net.UICallback;
import com.melmelor.melmelor.utils.BosUtils;
import com.melmelor.melmelor.utils.FileUtils;
import com.melmelor.melmelor.widget.GlideEngine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;

public class FindAddVideo extends BaseActivity {

    /**
     * Message codes for FindHandler: 100 carries a long[]{loaded, total} progress pair, and 101
     * carries a String[]{key, length} upload result.
     */
    private final int VIDEOCALLBACKWHAT = 100;
    private final int VIDEOINFORWHAT = 101;

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tv_publishType)
    TextView tvPublishType;
    @BindView(R.id.ed_title)
    EditText edTitle;
    @BindView(R.id.bt_upload)
    Button btUpload;
    @BindView(R.id.tv_selectList)
    TextView tvSelectList;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_filename)
    TextView tvFilename;
    @BindView(R.id.tv_fileSize)
    TextView tvFileSize;
    @BindView(R.id.layout_file)
    RelativeLayout layoutFile;

    private ArrayList<String> videoCollectList;
    /**
     * Tells optionsSelect which picker is open: 1 means video category, 2 means collection, and -1
     * means no picker has been opened yet. optionsSelect ignores any other value.
     */
    private int selectType = -1;
    private ArrayList<String> videoTypeList;
    /**
     * Category entries, in the same order as videoTypeList, so a picker index from optionsSelect
     * maps straight back to an entry and its id.
     */
    private List<FindTypeInfo.DataBeanX.BodyBean.DataBean> data;
    /**
     * Collections as last fetched. getVideoCollection keeps this list index-aligned with
     * videoCollectList when it clears and refills that list.
     */
    private List<FindVideoCollect.DataBean> collectData;
    /**
     * Empty means nothing has been chosen. pubLishVideo refuses to publish without a category id,
     * but an empty collection id just leaves contentId unset.
     */
    private String currentVideoTypeId = "";
    private String currentVideoCollect = "";
    /**
     * Key from the upload's completion callback. It is null before any upload and reset to empty
     * when the file is deleted, and either state blocks publishing.
     */
    private String upLoadVideoURL;
    private FindTypeInfo videoType;
    /**
     * Created while the activity is constructed, so messages posted from upload callbacks are
     * handled on the main thread, where views may be changed.
     */
    private Handler handler = new FindHandler();


    @SuppressWarnings("all")
    class FindHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Upload done: videoInfo[1] is the byte length as text, parsed back to long for
                // readableFileSize, and then the file row replaces the progress bar.
                case VIDEOINFORWHAT:
                    String[] videoInfo = (String[]) msg.obj;
                    tvFilename.setText(videoInfo[0]);
                    tvFileSize.setText(FileUtils.readableFileSize(Long.parseLong(videoInfo[1])));
                    upLoadUI(3);
                    break;

                case VIDEOCALLBACKWHAT:
                    long[] videoRate = (long[]) msg.obj;
                    // Casting both values to double avoids integer division. For example, 2500000
                    // of 10000000 bytes gives 0.25 and progress 25.
                    double ratio = (double) videoRate[0] / (double) videoRate[1];
                    progressBar.setProgress((int) (ratio * 100));
                    break;
            }

        }
    }

    /*****
     * 初始化
     *****/
    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // Null when the Intent has no "videoType" extra. initData then returns early, and both
        // picker lists stay null.
        videoType = (FindTypeInfo) getIntent().getSerializableExtra("videoType");
        appbar.setmTitle("发布视频");
        appbar.setmLeft(this::finish);
        // Starts in state 1: upload button shown, progress bar and file row hidden.
        upLoadUI(1);
    }

    @Override
    protected void initData() {
        if (videoType == null)
            return;
        data = videoType.getData().getBody().getData();
        videoTypeList = new ArrayList<>();
        videoCollectList = new ArrayList<>();
        for (FindTypeInfo.DataBeanX.BodyBean.DataBean databean : data) {
            String name = databean.getName();
            videoTypeList.add(name);
        }
        // The collection fetch only happens when a category payload exists, because it sits after
        // the early return.
        getVideoCollection();
    }

    @Override
    protected void optionsSelect(int options1) {
        super.optionsSelect(options1);
        // options1 is the row index in whichever list onClick last showed, and it is used directly
        // as an index into data or collectData.
        if (selectType == 1) {
            FindTypeInfo.DataBeanX.BodyBean.DataBean dataBean = data.get(options1);
            tvPublishType.setText(dataBean.getName());
            currentVideoTypeId = dataBean.getId();
        } else if (selectType == 2) {
            FindVideoCollect.DataBean dataBean = collectData.get(options1);
            tvSelectList.setText(dataBean.getName());
            currentVideoCollect = dataBean.getId();
        }
    }

    /*******************
     * 上传视频，
     * 获取视频大小显示
     *******************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 909 matches the request code passed to forResult in the bt_upload branch, so other
        // results are ignored.
        if (resultCode == RESULT_OK && requestCode == 909) {
            // Switches to the progress state before uploading. The completion message later moves
            // the UI to state 3.
            upLoadUI(2);
            List<LocalMedia> select = PictureSelector.obtainMultipleResult(data);
            // The gallery is opened in single mode with at most one video, so this loop normally
            // starts one upload.
            for (LocalMedia localmedia : select) {
                String mPath = localmedia.getRealPath();
                Log.e("返回数据LocalMedia", mPath);
                BosUtils.getInstance()
                        .putObject(mPath, 1)
                        .setCompleteListener(new BosUtils.CompleteListener() {
                            @Override
                            public void onComplete(String fileKey, String bucket, String key, long length) {
                                // Stored directly from the callback. This is the value
                                // pubLishVideo checks and sends as the file link URL.
                                upLoadVideoURL = fileKey;
                                String[] videoinfo = new String[]{key, String.valueOf(length)};
                                handler.sendMessage(handler.obtainMessage(VIDEOINFORWHAT, videoinfo));
                            }

                            @Override
                            public void onCompleteRate(long loaded, long total) {
                                long[] videoRate = new long[]{loaded, total};
                                handler.sendMessage(handler.obtainMessage(VIDEOCALLBACKWHAT, videoRate));
                            }
                        });
            }
        }
    }

    @OnClick({R.id.finish, R.id.layout_publishType, R.id.tv_selectList, R.id.bt_upload, R.id.addList, R.id.publish, R.id.tv_fileDel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finish:
                finish();
                break;
            case R.id.layout_publishType:
                // selectType must be set before the picker opens, because optionsSelect reads it
                // when a row is chosen.
                selectType = 1;
                hideSoftKeyBox();
                showStringPickerView("", videoTypeList);
                break;
            case R.id.tv_selectList:
                selectType = 2;
                hideSoftKeyBox();
                // Shows whatever getVideoCollection last loaded. The list is empty until the first
                // response arrives.
                showStringPickerView("", videoCollectList);
                break;
            case R.id.addList:
                DialogManager.showEditTextDialog(this, "新增集合", "请填写集合名称", new EditTextDialog.BtnOnClick() {
                    @Override
                    public void leftbtnonclick() {

                    }

                    @Override
                    public void rightbtnonclick(String yourEditText) {
                        // On a response, addVideoCollect refetches the collections so the new one
                        // appears in the picker.
                        addVideoCollect(yourEditText);
                    }
                });
                break;
            case R.id.bt_upload:
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofVideo())
                        .selectionMode(PictureConfig.SINGLE)
                        .maxVideoSelectNum(1)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .forResult(909);
                break;
            case R.id.publish:
                pubLishVideo();
                break;
            // Returns to state 1 and clears the key, so pubLishVideo will ask for a new upload.
            case R.id.tv_fileDel:
                upLoadUI(1);
                upLoadVideoURL = "";
                break;

        }
    }

    /**************
     *网络请求，获取集合
     **************/
    private void getVideoCollection() {
        NetClient.getNetInstance()
                .getVideoCollection()
                .enqueue(new UICallback() {
                    @Override
                    public void UIonFailure(Call call, IOException e) {
                        Toast.makeText(FindAddVideo.this, "网络请求失败", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void UIonResponse(Call call, String responseStr) throws JSONException {
                        // Rebuilds the label list in place, so videoCollectList stays the same
                        // object and index-aligned with collectData.
                        FindVideoCollect findVideoCollect = JSON.parseObject(responseStr, FindVideoCollect.class);
                        collectData = findVideoCollect.getData();
                        videoCollectList.clear();
                        for (FindVideoCollect.DataBean dataBean : collectData) {
                            String name = dataBean.getName();
                            videoCollectList.add(name);
                        }
                    }
                });
    }

    private void addVideoCollect(String yourEditText) {
        NetClient.getNetInstance()
                .addVideoCollection(yourEditText)
                .enqueue(new UICallback() {
                    @Override
                    public void UIonFailure(Call call, IOException e) {
                        Toast.makeText(FindAddVideo.this, "网络请求失败", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void UIonResponse(Call call, String responseStr) throws JSONException {
                        // The body is not read: any response handed to UIonResponse counts as
                        // success and triggers a refetch.
                        getVideoCollection();
                        Toast.makeText(FindAddVideo.this, "增加成功", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void pubLishVideo() {
        Log.e("增加视频", "11");
        // The checks run in order (category, title, upload), so only the first missing item is
        // reported.
        if (TextUtils.isEmpty(currentVideoTypeId)) {
            Toast.makeText(this, "请选择视频类型", Toast.LENGTH_SHORT).show();
            return;
        }
        String title = edTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(upLoadVideoURL)) {
            Toast.makeText(this, "请上传视频", Toast.LENGTH_SHORT).show();
            return;
        }
        AddVideoBeanInfo addVideoBeanInfo = new AddVideoBeanInfo();
        addVideoBeanInfo.setVideoTypeId(currentVideoTypeId);
        addVideoBeanInfo.setVideoTitle(title);
        // The collection is optional, so contentId is set only when one was picked.
        if (!TextUtils.isEmpty(currentVideoCollect))
            addVideoBeanInfo.setContentId(currentVideoCollect);
        // Nests the upload key as video.fileLink.url in the JSON body.
        AddVideoBeanInfo.VideoBean videoBean = new AddVideoBeanInfo.VideoBean();
        AddVideoBeanInfo.VideoBean.FileLinkBean fileLinkBean = new AddVideoBeanInfo.VideoBean.FileLinkBean();
        fileLinkBean.setUrl(upLoadVideoURL);
        videoBean.setFileLink(fileLinkBean);
        addVideoBeanInfo.setVideo(videoBean);
        String jsonString = JSON.toJSONString(addVideoBeanInfo);
        NetClient.getNetInstance()
                .publishVideo(jsonString)
                .enqueue(new UICallback() {
                    @Override
                    public void UIonFailure(Call call, IOException e) {
                        Log.e("增加视频", e.toString());
                        Toast.makeText(FindAddVideo.this, "网络请求失败", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void UIonResponse(Call call, String responseStr) throws JSONException {
                        Log.e("增加视频", responseStr);
                        // Closes the screen on any response handed to UIonResponse. The body is
                        // only logged.
                        finish();
                    }
                });
    }

    /*****
     * 控制上传进度，
     * 上传控件，进度条 ,显示文件控件控制
     * @param i (1：上传，2：正在上传，3：上传完成)
     *****/
    private void upLoadUI(int i) {
        // States 1 to 3 each show exactly one of the upload button, the progress bar and the file
        // row. Any other value changes nothing.
        switch (i) {
            case 1:
                btUpload.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                layoutFile.setVisibility(View.GONE);
                break;
            case 2:
                btUpload.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                layoutFile.setVisibility(View.GONE);
                break;
            case 3:
                btUpload.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                layoutFile.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only pending progress messages are dropped.
        handler.removeMessages(VIDEOCALLBACKWHAT);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_findaddvieo;
    }
}
