/*
 * Shows a bottom sheet that lists the video entries given to newInstance, with a count label and a
 * close icon. newInstance stores the list in the arguments bundle. onViewCreated reads it back,
 * builds the adapter from it and passes the adapter's item clicks on to the listener set through
 * setItemClick. onStart then makes the sheet container transparent and gives the sheet the same
 * fixed value for its height and its peek height, so it opens at that height.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.melmelor.melmelor.R;
import com.melmelor.melmelor.adapter.VideoListAdapter;
import com.melmelor.melmelor.bean.FindVideoListInfo;
import com.melmelor.melmelor.utils.Utils;

import java.util.ArrayList;

public class VideoListSheetDialog extends BottomSheetDialogFragment {

    /**
     * Built in onViewCreated from the argument list; its item clicks are forwarded to itemClick.
     */
    private VideoListAdapter videoListAdapter;
    /**
     * Listener from outside; it is read only when an item is clicked, so it may be set before or
     * after the view exists, and while it is null clicks are ignored.
     */
    private VideoListAdapter.ItemClick itemClick;


    private ArrayList<FindVideoListInfo.Data.ContentList> contentList;

    /**
     * The list is stored under the key contentList, which onViewCreated reads back; its items must
     * be Parcelable for putParcelableArrayList.
     */
    public static VideoListSheetDialog newInstance(ArrayList<FindVideoListInfo.Data.ContentList> contentList) {
        Bundle bundle = new Bundle();
        VideoListSheetDialog muneDialog = new VideoListSheetDialog();
        bundle.putParcelableArrayList("contentList", contentList);
        muneDialog.setArguments(bundle);
        return muneDialog;
    }

    //下面是重写DiaLog内置方法
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom_videolist, container, false);
        return view;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must be present, as newInstance sets them.
        contentList = getArguments().getParcelableArrayList("contentList");

        TextView msgCount = view.findViewById(R.id.tv_msgcount);
        // The label is the list size followed by a fixed suffix, e.g. 3 entries give "3条合集".
        msgCount.setText(String.format("%s条合集", contentList.size()));

        ImageView img_finish = view.findViewById(R.id.img_finish);
        img_finish.setOnClickListener(v -> dismiss());


        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        videoListAdapter = new VideoListAdapter(contentList);
        recyclerView.setAdapter(videoListAdapter);

        // itemClick is checked on each click, so a listener set after this point still receives
        // clicks.
        videoListAdapter.setItemClick(new VideoListAdapter.ItemClick() {
            @Override
            public void onItemClick(FindVideoListInfo.Data.ContentList myItemBean) {
                if (itemClick != null) {
                    itemClick.onItemClick(myItemBean);
                }
            }
        });

    }

    public void setItemClick(VideoListAdapter.ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface ItemClick {
        void onItemClick(FindVideoListInfo.Data.ContentList contentList);
    }


    @Override
    public void onStart() {
        Log.e("TAG", "onStart: ");
        super.onStart();

        //得到dialog的窗口对象来操作布局里的控件
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // A transparent container lets only the inflated layout's own background show.
        FrameLayout bottomSheet = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        FrameLayout bottomSheet2 = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);

        // Height and peek height are changed only when the delegate finds the sheet container.
        if (bottomSheet2 != null) {

            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet2.getLayoutParams();
            // Height and peek height both use the pixel value Utils.dip2px returns for 500, so the
            // collapsed state set below already shows the whole sheet.
            layoutParams.height = Utils.dip2px(getContext(), 500.0f);
            bottomSheet2.setLayoutParams(layoutParams);

            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet2);
            behavior.setPeekHeight(Utils.dip2px(getContext(), 500.0f));
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Returns the full screen height in pixels from the display metrics; onStart uses its own
     * fixed value instead.
     */
    protected int getPeekHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

}
