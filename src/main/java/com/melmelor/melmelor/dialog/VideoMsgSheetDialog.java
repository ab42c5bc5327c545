/*
 * Shows a bottom sheet of comments for one video, loaded from the server by video id. newInstance
 * puts the id in the arguments. onViewCreated reads it, sets up the list adapter and a
 * comment-send popup, and calls commentRequest once. Tapping the comment field opens the popup,
 * and when the popup reports a finished comment, commentRequest runs again, replacing the list and
 * updating the count label and the optional MsgCount listener. onStart gives the sheet a
 * transparent container and a fixed height and peek height.
 */
package com.melmelor.melmelor.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.melmelor.melmelor.R;
import com.melmelor.melmelor.adapter.VideoCommentsAdapter;
import com.melmelor.melmelor.bean.EntUserMessageInfo;
import com.melmelor.melmelor.net.NetClient;
import com.melmelor.melmelor.net.UICallback;
import com.melmelor.melmelor.pop.PopVideoCommentSend;
import com.melmelor.melmelor.utils.Utils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;

/**
 * 视频评论弹出框
 */
public class VideoMsgSheetDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Read from the arguments in onViewCreated; it is sent with every comment request and passed
     * to the send popup.
     */
    private String videoId;
    private VideoCommentsAdapter commentsAdapter;
    private String allCount;


    /**
     * Created with the video id each time the view is built; its finish callback triggers a
     * reload.
     */
    private PopVideoCommentSend popVideoCommentSend;

    public static VideoMsgSheetDialog newInstance(String videoId) {
        Bundle bundle = new Bundle();
        VideoMsgSheetDialog muneDialog = new VideoMsgSheetDialog();
        bundle.putString("videoId", videoId);
        muneDialog.setArguments(bundle);
        return muneDialog;
    }

    /**
     * Count label; it also supplies the context for the failure Toast.
     */
    private TextView msgCount;

    //下面是重写DiaLog内置方法
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom_videomsg, container, false);
        return view;
    }

    private EditText mAllCount;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must hold the id, as newInstance sets it.
        videoId = getArguments().getString("videoId");
        msgCount = view.findViewById(R.id.tv_msgcount);

        ImageView img_finish = view.findViewById(R.id.img_finish);
        img_finish.setOnClickListener(v -> dismiss());

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

        TextView input = view.findViewById(R.id.tv_comment);
        input.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        commentsAdapter = new VideoCommentsAdapter();
        recyclerView.setAdapter(commentsAdapter);

        // Reloading after a comment is sent makes the new comment and the new count appear.
        popVideoCommentSend = new PopVideoCommentSend(getContext(),videoId);
        popVideoCommentSend.setOnCommentFinish(new PopVideoCommentSend.OnCommentFinish() {
            @Override
            public void commentFinish() {
                commentRequest();
            }
        });
        commentRequest();
    }


    /**
     * The page sent with each request; nothing in this class changes it from 1.
     */
    private int page = 1;

    private void commentRequest() {
        // Each response replaces the adapter's list instead of appending to it.
        NetClient.getNetInstance().getVideoMessageList(videoId, page).enqueue(new UICallback() {
            @Override
            public void UIonFailure(Call call, IOException e) {
                // A failure only shows a Toast; the list and the count keep their previous values.
                Toast.makeText(msgCount.getContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void UIonResponse(Call call, String s) throws JSONException {
                Log.e("评论数据", s);
                EntUserMessageInfo entUserMessageInfo = JSON.parseObject(s, EntUserMessageInfo.class);
                List<EntUserMessageInfo.DataBean> data = entUserMessageInfo.getData();
                commentsAdapter.setList(data);
                // The count is the size of the returned list, e.g. 12 entries give "12条评论", not a
                // separate total from the response.
                msgCount.setText(String.format("%s条评论", data.size()));
                // The listener is optional and receives the same size as the label.
                if (i_msgCount != null) {
                    i_msgCount.count(data.size());
                }


            }
        });
    }


    @Override
    public void onStart() {
        Log.e("TAG", "onStart: ");
        super.onStart();

        //得到dialog的窗口对象来操作布局里的控件
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        FrameLayout bottomSheet = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        FrameLayout bottomSheet2 = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);

        // Only when the delegate finds the sheet container do its height and peek height get the
        // same pixel value, so the collapsed state shows the full sheet.
        if (bottomSheet2 != null) {

            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet2.getLayoutParams();
            layoutParams.height = Utils.dip2px(getContext(), 500.0f);
            bottomSheet2.setLayoutParams(layoutParams);

            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet2);
            behavior.setPeekHeight(Utils.dip2px(getContext(), 500.0f));
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Full screen height in pixels; onStart uses its fixed value instead.
     */
    protected int getPeekHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public void onClick(View v) {
        // In onViewCreated only the comment field is registered with this listener; the popup is
        // given the tapped view.
        if (v.getId() == R.id.tv_comment) {
            popVideoCommentSend.show(v);
        }
    }


    /**
     * Receives the number of comments after each successful load.
     */
    public interface MsgCount {
        void count(int count);
    }

    /**
     * Public and optional; while it is null, no one is told the count.
     */
    public MsgCount i_msgCount;

    public void setI_msgCount(MsgCount i_msgCount) {
        this.i_msgCount = i_msgCount;
    }
}
