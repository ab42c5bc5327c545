/*
 * Shows one news category's articles as a vertical list. It reads the category id from the
 * arguments the home pager set, requests that category's news list, and gives the parsed records
 * to the list adapter.
 */
package com.melmelor.melmelor.frigment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.melmelor.melmelor.R;
import com.melmelor.melmelor.adapter.HomeVpSubAdapter;
import com.melmelor.melmelor.bean.NewsListInfo;
import com.melmelor.melmelor.net.NetClient;
import com.melmelor.melmelor.net.UICallback;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;

public class HomeVpSubFragment extends NomalBaseFragment {

    /**
     * Page number sent with the list request. It starts at 1 and nothing in this class changes it.
     */
    private int page = 1;
    private String id;

    private HomeVpSubAdapter homeVpSubAdapter;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // "id" is present only if the home pager had its category list when it created this page;
        // otherwise id is null.
        id = getArguments().getString("id");
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the screen width in pixels, read from the display metrics.
        homeVpSubAdapter = new HomeVpSubAdapter(width);
        recyclerView.setAdapter(homeVpSubAdapter);
    }

    @Override
    protected void initData() {
        Log.e("返回新闻", id);
        NetClient.getNetInstance().getNewsList(page, id).enqueue(new UICallback() {
            @Override
            public void UIonFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void UIonResponse(@NonNull Call call, @NonNull String json) throws JSONException {
                Log.e("返回新闻", json);
                NewsListInfo newsListInfo = JSON.parseObject(json, NewsListInfo.class);
                List<NewsListInfo.DataBeanX.BodyBean.DataBean.RecordsBean> records = newsListInfo.getData().getBody().getData().getRecords();
                // A failed request is ignored, so the adapter keeps whatever records it had
                // before.
                homeVpSubAdapter.setRecords(records);
            }
        });
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_homevpsub;
    }
}
