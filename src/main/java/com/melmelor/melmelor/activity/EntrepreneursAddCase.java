/*
 * Edits a list of success cases before they are submitted. Each row shows a cover and a title, and
 * the last row, while there are fewer than nine cases, is an add row that appends an empty case.
 * Tapping a cover opens a single-image gallery picker. The picked file is uploaded and set as that
 * row's cover, with currentClickPos linking the picker launch to its result. Tapping a title edits
 * it through a dialog, the delete icon removes the row, and the send button submits the whole list
 * and closes the screen.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.melmelor.melmelor.R;
import com.melmelor.melmelor.bean.AddCaseInfo;
import com.melmelor.melmelor.dialog.DialogManager;
import com.melmelor.melmelor.dialog.EditTextDialog;
import com.melmelor.melmelor.net.NetClient;
import com.melmelor.melmelor.utils.BosUtils;
import com.melmelor.melmelor.widget.GlideEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧功能
 */
@Deprecated
public class EntrepreneursAddCase extends BaseActivity {

    private MyAdapter imgAdapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerViewImg;




    @Override
    protected int getLayoutResID() {
        return R.layout.activity_entaddcase;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // The app bar's right button becomes the submit action, handled in onClick.
        ImageView submit = findViewById(R.id.appbar_right);
        submit.setImageResource(android.R.drawable.ic_menu_send);
        submit.setVisibility(View.VISIBLE);
        recyclerViewImg.setLayoutManager(new LinearLayoutManager(this));
        imgAdapter = new MyAdapter();
        recyclerViewImg.setAdapter(imgAdapter);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 909 matches the picker opened from a cover tap; single mode means the first
        // picked item is the only one.
        super.onActivityResult(requestCode, resultCode, data);
        //选择本地图片
        if (resultCode == RESULT_OK && requestCode == 909){
            //选择第一个bean
            LocalMedia localMedia = PictureSelector.obtainMultipleResult(data).get(0);

            // The picked file is uploaded with type 2. The cover is attached on completion to the
            // row whose cover was tapped, taken before the upload starts.
            AddCaseInfo addCaseInfo = imgAdapter.getList().get(imgAdapter.getCurrentClickPos());
            BosUtils.getInstance().putObject(localMedia.getRealPath(),2).setCompleteListener(new BosUtils.CompleteListener() {
                @Override
                public void onComplete(String urlMark, String name, String bucketName, long lastSize) {
                    // The uploaded url and the local path are both kept; rows display the local
                    // path and submission carries the url.
                    AddCaseInfo.CaseCoverImg caseCoverImg = new AddCaseInfo.CaseCoverImg();
                    AddCaseInfo.CaseCoverImg.FileLink fileLink = new AddCaseInfo.CaseCoverImg.FileLink();
                    fileLink.setUrl(urlMark);
                    fileLink.setLocalUrl(localMedia.getRealPath());
                    caseCoverImg.setFileLink(fileLink);
                    addCaseInfo.setCaseCoverImg(caseCoverImg);

                    // Posting to the RecyclerView runs the refresh on the main thread, whichever
                    // thread delivers the upload completion.
                    recyclerViewImg.post(new Runnable() {
                        @Override
                        public void run() {
                            imgAdapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void onCompleteRate(long remainder, long totolSize) {

                }
            });

        }
    }

    /**
     * Holds the cases plus one trailing add row, capped at nine rows in total.
     */
    class MyAdapter extends RecyclerView.Adapter {

        private final int ADD = 0x01;
        private final int IMG= 0x02;

        /**
         * Owned by the adapter; the activity reads and submits this same list through getList.
         */
        private List<AddCaseInfo> list = new ArrayList<>();

        /**
         * Set when a cover tap opens the picker, and read in onActivityResult to choose the row
         * that gets the uploaded cover.
         */
        private int currentClickPos;

        /**
         * Appends to the current cases rather than replacing them.
         */
        public void setList(List<AddCaseInfo> list) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        public List<AddCaseInfo> getList() {
            return list;
        }

        public int getCurrentClickPos() {
            return currentClickPos;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the position one past the last case is the add row; once nine cases exist, no
            // position reaches list.size(), so no add row is shown.
            if (position == list.size()){
                return ADD;
            }else {
                return IMG;
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == ADD){
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_case_add, parent, false);
                return new ADDViewHolder(inflate);
            }else {
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cast_layout, parent, false);
                return new IMGViewHolder(inflate);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof IMGViewHolder){
                AddCaseInfo addCaseInfo = list.get(position);
                // The displayed cover is the local path. An empty or null path clears any pending
                // Glide load and shows bg_def, so a recycled view never keeps another row's
                // picture.
                if (addCaseInfo.getCaseCoverImg().getFileLink() != null){
                    String localUrl = addCaseInfo.getCaseCoverImg().getFileLink().getLocalUrl();
                    if (!TextUtils.isEmpty(localUrl)){
                        Glide.with(EntrepreneursAddCase.this).load(localUrl).into(((IMGViewHolder) holder).img);
                    }else {
                        Glide.with(EntrepreneursAddCase.this).clear(((IMGViewHolder) holder).img);
                        ((IMGViewHolder) holder).img.setImageResource(R.mipmap.bg_def);
                    }
                }
                IMGViewHolder imgViewHolder = (IMGViewHolder) holder;
                imgViewHolder.title.setText(addCaseInfo.getCaseTitle());

                imgViewHolder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PictureSelector.create(EntrepreneursAddCase.this)
                                .openGallery(PictureMimeType.ofImage())
                                .selectionMode(PictureConfig.SINGLE)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .forResult(909);
                        // Recorded when the picker opens and read when the picked picture comes
                        // back, so the cover lands on this row.
                        currentClickPos = position;
                    }
                });

                // The bound position is removed and the whole list is refreshed, so the rows after
                // it shift up.
                imgViewHolder.icon_xcc.setOnClickListener(view -> {
                    list.remove(position);
                    notifyDataSetChanged();
                });

                imgViewHolder.title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogManager.showEditTextDialog(EntrepreneursAddCase.this, "编辑框", "请输入标题", new EditTextDialog.BtnOnClick() {
                            @Override
                            public void leftbtnonclick() {

                            }

                            @Override
                            public void rightbtnonclick(String content) {
                                // The dialog's confirmed text becomes the title of the row at the
                                // bound position.
                                list.get(position).setCaseTitle(content);
                                notifyDataSetChanged();
                            }
                        });
                    }
                });

            }

        }

        @Override
        public int getItemCount() {
            // With 3 cases there are 4 rows, the last one being the add row; with 9 or more cases
            // there are exactly 9 rows and no add row.
            return list.size() < 9 ? list.size() + 1 : 9;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ADDViewHolder extends RecyclerView.ViewHolder{
            private  ImageView imageView;

            public ADDViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.img);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new case starts with a cover holding an empty FileLink, so binding
                        // finds a non-null FileLink and shows the default image.
                        AddCaseInfo addCaseInfo = new AddCaseInfo();
                        AddCaseInfo.CaseCoverImg caseCoverImg = new AddCaseInfo.CaseCoverImg();
                        caseCoverImg.setFileLink(new AddCaseInfo.CaseCoverImg.FileLink());
                        addCaseInfo.setCaseCoverImg(caseCoverImg);
                        list.add(addCaseInfo);
                        notifyDataSetChanged();
                    }
                });
            }
        }

        class IMGViewHolder extends RecyclerView.ViewHolder{

            @BindView(R.id.img)
            ImageView img;
            @BindView(R.id.icon_xcc)
            TextView icon_xcc;
            @BindView(R.id.title)
            TextView title;
            public IMGViewHolder(@NonNull View itemView) {
                super(itemView);
                // ButterKnife fills img, icon_xcc and title from itemView through the matching
                // binding class.
                ButterKnife.bind(this,itemView);
            }
        }
    }


    /**
     * Left closes the screen; right submits the cases.
     */
    @OnClick({R.id.appbar_left,R.id.appbar_right})
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.appbar_left:
                finish();
                break;
            case R.id.appbar_right:
                //提交成功案例
                List<AddCaseInfo> addCaseInfos = imgAdapter.getList();
                // The whole list is submitted, and the screen closes on the main thread once the
                // completion callback (on the sending thread) comes.
                NetClient.getNetInstance().addSuccessfulCase(addCaseInfos, () -> {
                    runOnUiThread(this::finish);
                });
                // Logs the submitted list as JSON.
                Log.e("这是数据",JSON.toJSONString(addCaseInfos));
        }
    }

    /**
     * Nothing is loaded here, so the editor always starts with only the add row.
     */
    @Override
    protected void initData() {

    }
}
