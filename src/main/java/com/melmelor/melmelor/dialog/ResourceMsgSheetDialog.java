/*
 * Bottom sheet that lists the comments of one resource, identified by the ID passed to
 * newInstance. onViewCreated builds the list, the comment popup and the first request.
 * commentRequest fetches the messages, hands them to VideoCommentsAdapter and writes the count
 * into the header. Tapping the comment text opens PopResourceCommentSend, and when that popup
 * reports a finished comment the list is fetched again. The sheet is sized to 500dp in onStart.
 */
package com.melmelor.melmelor.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.melmelor.melmelor.pop.PopResourceCommentSend;
import com.melmelor.melmelor.utils.Utils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;

public class ResourceMsgSheetDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    private EditText mAllCount;
    private String allCount;
    private VideoCommentsAdapter commentsAdapter;
    private int page = 1;
    private String resourceID;
    private PopResourceCommentSend popResourceCommentSend;
    private TextView msgCount;

    /**
     * The ID travels in the arguments bundle and is read back in onViewCreated.
     */
    public static ResourceMsgSheetDialog newInstance(String resourceID) {
        Bundle arguments = new Bundle();
        ResourceMsgSheetDialog fragment = new ResourceMsgSheetDialog();
        arguments.putString("resourceID", resourceID);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom_videomsg, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before the popup and the first request, both of which need it.
        resourceID = getArguments().getString("resourceID");
        msgCount = view.findViewById(R.id.tv_msgcount);
        view.findViewById(R.id.img_finish).setOnClickListener((v) -> {
            dismiss();
        });
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        view.findViewById(R.id.tv_comment).setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        commentsAdapter = new VideoCommentsAdapter();
        recyclerView.setAdapter(commentsAdapter);
        // One popup per view, tied to this resource ID.
        popResourceCommentSend = new PopResourceCommentSend(getContext(), resourceID);
        // Refreshes the list after each finished comment.
        popResourceCommentSend.setOnCommentFinish(new PopResourceCommentSend.OnCommentFinish() {
            @Override
            public void commentFinish() {
                commentRequest();
            }
        });
        commentRequest();
    }

    private void commentRequest() {
        // Always asks for page 1.
        NetClient.getNetInstance().getEntResourceMessageList(resourceID, 1).enqueue(new UICallback() {
            @Override
            public void UIonFailure(@NonNull Call call, @NonNull IOException e) {
            }

            @Override
            public void UIonResponse(@NonNull Call call, @NonNull final String result) throws JSONException {
                Log.e("返回", result);
                EntUserMessageInfo entUserMessageInfo = JSON.parseObject(result, EntUserMessageInfo.class);
                List<EntUserMessageInfo.DataBean> data = entUserMessageInfo.getData();
                commentsAdapter.setList(data);
                // The count is the size of the returned list, e.g. 12 items show "12条评论".
                msgCount.setText(String.format("%s条评论", data.size()));
            }
        });
    }

    @Override
    public void onStart() {
        Log.e("TAG", "onStart: ");
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout frameLayout = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (frameLayout != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) frameLayout.getLayoutParams();
            // Height and peek are both 500dp, so the collapsed sheet is already fully shown.
            layoutParams.height = Utils.dip2px(getContext(), 500);
            frameLayout.setLayoutParams(layoutParams);
            final BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(frameLayout);
            behavior.setPeekHeight(Utils.dip2px(getContext(), 500));
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    protected int getPeekHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public void onClick(View v) {
        // Only the comment text is routed here; the finish icon has its own listener.
        switch (v.getId()) {
            case R.id.tv_comment:
                popResourceCommentSend.show(v);
                break;
        }
    }
}
