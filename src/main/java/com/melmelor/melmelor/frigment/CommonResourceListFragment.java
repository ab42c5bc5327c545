/*
 * Shows a paged list of resources with pull-to-refresh for one parent type and one child type
 * taken from the arguments. initView builds the list, the adapter and the listeners, and initData
 * then loads page 1. initResource picks the request by parent type: 1 or 2 send a request, and any
 * other value sends nothing. On success it hands the result to the adapter, which replaces or
 * appends its items according to the clear flag, and then switches between the list and the empty
 * view. Refresh, load-more and the adapter callback share the page field, which each request reads
 * when it is built.
 */
package com.melmelor.melmelor.frigment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.melmelor.melmelor.R;
import com.melmelor.melmelor.adapter.ResourceSharingAdapter;
import com.melmelor.melmelor.bean.ResourcesListInfo;
import com.melmelor.melmelor.net.NetClient;
import com.melmelor.melmelor.net.UICallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;

public class CommonResourceListFragment extends NomalBaseFragment {

    /**
     * Both values go into the arguments and are read back in initView; parentType picks the
     * request and childType is sent as a string.
     */
    public static CommonResourceListFragment getInstance(int parentType, int childType) {
        CommonResourceListFragment common = new CommonResourceListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("parentType", parentType);
        bundle.putInt("childType", childType);
        common.setArguments(bundle);
        return common;
    }

    //父级type,子集type
    private int type, childType;

    private SmartRefreshLayout refreshLayout;
    private ResourceSharingAdapter resourceSharingAdapter;
    private RecyclerView recyclerView;
    /**
     * Shared by refresh, load-more, the adapter callback and the response handlers; 1 is the first
     * page.
     */
    private int page = 1;

    @Override
    protected int getFragmentLayout() {
        return R.layout.commonlist;
    }


    /**
     * Empty view, shown instead of the list when the first page has no items.
     */
    private ViewStub stub;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        type = getArguments().getInt("parentType");
        childType = getArguments().getInt("childType");

        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        stub = view.findViewById(R.id.viewSub);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A private app directory named myFiles; its absolute path and this fragment are given to
        // the adapter.
        File dir = getActivity().getDir("myFiles", Context.MODE_PRIVATE);
        resourceSharingAdapter = new ResourceSharingAdapter(dir.getAbsolutePath(), this);
        recyclerView.setAdapter(resourceSharingAdapter);
        // The adapter's callback reloads page 1 through initData, which clears the list before
        // adding the result.
        resourceSharingAdapter.setOnNotInteringClick(new ResourceSharingAdapter.NotInteringClick() {
            @Override
            public void OnClick() {
                page = 1;
                initData();
            }
        });

        // Image clicks are received but do nothing here.
        resourceSharingAdapter.setOnImgClick(new ResourceSharingAdapter.OnImgClick() {
            @Override
            public void OnClick(ArrayList<String> imgs, int pos, ImageView img) {
            }
        });
        // The refresh and load-more listeners are set last, once refreshLayout and the adapter
        // exist.
        initListener();

    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 with clear set, so the response replaces the list.
                page = 1;
                initResource(true);
                // The spinner closes as soon as the request is handed off, not when the response
                // arrives.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more moves to the next page and appends; e.g. from page 2 it asks for page
                // 3 and keeps the items already loaded.
                page++;
                initResource(false);
                // This spinner also closes right after the request is handed off.
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void initData() {
        // The first load always replaces the list.
        initResource(true);
    }


    /**
     * clear tells the adapter to replace its items (true) or append to them (false); it also
     * decides whether a failure steps page back.
     */
    private void initResource(boolean clear) {
        Log.e("接收的数据", type + "ss");
        Log.e("接收的数据", childType + "ss");
        if (type == 1) {
            // childType is sent as text, e.g. child index 2 becomes "2".
            NetClient.getNetInstance().getEntResourcesList(page, String.valueOf(childType), null, 10).enqueue(new UICallback() {
                @Override
                public void UIonFailure(Call call, IOException e) {
                    Log.e("返回的数据", String.valueOf(e.getMessage()));
                    // A failed load-more steps the page back, so the next one asks for it again.
                    if (!clear) page--;
                    // A failure shows a Toast and leaves the list as it is.
                    Toast.makeText(recyclerView.getContext(), "网络请求失败", Toast.LENGTH_SHORT).show();

                }

                @Override
                public void UIonResponse(Call call, String s) throws JSONException {
                    Log.e("返回的数据", s);
                    ResourcesListInfo resourcesListInfo = JSON.parseObject(s, ResourcesListInfo.class);
                    // The adapter receives the parsed list before the empty check below.
                    resourceSharingAdapter.setData(resourcesListInfo.getData(), clear);
                    List<ResourcesListInfo.DataBean> dataBeans = resourcesListInfo.getData();
                    // An empty first page swaps the list for the empty view; any other result shows
                    // the list again. page is read when the response arrives.
                    if (page == 1 && dataBeans.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        // The first VISIBLE call on a ViewStub inflates its layout.
                        stub.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        stub.setVisibility(View.GONE);
                    }
                }
            });
        } else if (type == 2) {
            // Parent type 2 uses the collection request with the same page and child type, and
            // handles the result the same way.
            NetClient.getNetInstance().getUserCollectionResour(page, String.valueOf(childType)).enqueue(new UICallback() {
                @Override
                public void UIonFailure(Call call, IOException e) {
                    Log.e("返回的数据", String.valueOf(e.getMessage()));
                    // A failed load-more steps the page back, so the next one asks for it again.
                    if (!clear) page--;
                    Toast.makeText(recyclerView.getContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void UIonResponse(Call call, String s) throws JSONException {
                    Log.e("返回的数据", s);
                    ResourcesListInfo resourcesListInfo = JSON.parseObject(s, ResourcesListInfo.class);
                    // Replaces or appends according to clear, as in the type 1 branch.
                    resourceSharingAdapter.setData(resourcesListInfo.getData(), clear);
                    List<ResourcesListInfo.DataBean> dataBeans = resourcesListInfo.getData();
                    // Same empty-state rule as the type 1 branch.
                    if (page == 1 && dataBeans.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        stub.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        stub.setVisibility(View.GONE);
                    }
                }
            });
        }
    }





}
