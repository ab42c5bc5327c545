/*
 * Shows the meet list and opens the flow for adding a new entry. initView sets up the list and the
 * add button. initData switches between the list and a login prompt based on the stored login
 * flag, then requests the meet list and passes it to the adapter. When the add flow returns with
 * request and result code 200, initData runs again and the list reloads.
 */
package com.melmelor.melmelor.frigment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.melmelor.melmelor.R;
import com.melmelor.melmelor.activity.MeetAddStep1Activity;
import com.melmelor.melmelor.adapter.MeetRVAdapter;
import com.melmelor.melmelor.bean.MeetListInfo;
import com.melmelor.melmelor.net.NetClient;
import com.melmelor.melmelor.net.UICallback;
import com.melmelor.melmelor.utils.SPUtils;

import java.io.IOException;

import okhttp3.Call;

import org.json.JSONException;

public class MeetFragment extends NomalBaseFragment {

    private RecyclerView recyclerView;

    private FrameLayout layoutLogin;


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerView);
        layoutLogin = view.findViewById(R.id.layout_login);
        // Adding needs a login. Request code 200 lets onActivityResult recognise this flow's
        // result.
        view.findViewById(R.id.image_add).setOnClickListener(view1 -> {
            if (SPUtils.getBooleanData(SPUtils.LOGIN)) {
                startActivityForResult(new Intent(view1.getContext(), MeetAddStep1Activity.class), 200);
            } else {
                showLogin();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        meetRVAdapter = new MeetRVAdapter(1);
        recyclerView.setAdapter(meetRVAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 200. A cancelled flow returns RESULT_CANCELED (0) and does not reload
        // the list.
        if (requestCode == 200 && resultCode == 200) {
            initData();
        }
    }

    /**
     * Created in initView and filled by each meet-list response.
     */
    private MeetRVAdapter meetRVAdapter;

    @Override
    protected void initData() {
        // Visibility is set before the request, and the request is sent even when logged out, so
        // its result fills a hidden list.
        initLayout();
        NetClient.getNetInstance().meet().enqueue(new UICallback() {
            @Override
            public void UIonFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void UIonResponse(@NonNull Call call, @NonNull String json) throws JSONException {
                MeetListInfo meetListInfo = JSON.parseObject(json, MeetListInfo.class);
                meetRVAdapter.setData(meetListInfo.getData());
            }
        });

    }

    private void initLayout() {
        if (SPUtils.getBooleanData(SPUtils.LOGIN)) {
            recyclerView.setVisibility(View.VISIBLE);
            layoutLogin.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            layoutLogin.setVisibility(View.VISIBLE);
            // This listener is set only on the logged-out branch. It stays on the view after a
            // later call hides the layout.
            layoutLogin.setOnClickListener(view -> showLogin());
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_meet;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
