/*
 * A two-column staggered grid of videos, loaded page by page through NetClient. Type 2 requests
 * the favourites list, and any other type requests the category named by typeId. Refresh resets to
 * page 1 and replaces the items, and load-more raises the page and appends, both through
 * FindVpSubAdapter.setData(data, page, clear). The page counter is shared by the listeners and the
 * async callbacks, which step it back when a load-more fails. RefreshInfo events from the detail
 * page update matching rows by video id.
 */
package com.melmelor.melmelor.frigment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.melmelor.melmelor.R;
import com.melmelor.melmelor.adapter.FindVpSubAdapter;
import com.melmelor.melmelor.bean.FindVideoListInfo;
import com.melmelor.melmelor.bean.RefreshInfo;
import com.melmelor.melmelor.net.NetClient;
import com.melmelor.melmelor.net.UICallback;
import com.melmelor.melmelor.utils.Utils;
import com.melmelor.melmelor.widget.SpacesItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class FindVpSubFragment extends NomalBaseFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SpacesItemDecoration spacesItemDecoration;
    private FindVpSubAdapter findVpSubAdapter;

    /**
     * Page of the latest request. It is set to 1 for the first load and for a refresh, raised by
     * load-more, and lowered again when a load-more fails.
     */
    private int page = 1;
    private int type; //2 收藏视频
    private String typeId; //视频类型id

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            // A missing "type" becomes -1, which takes the category branch. Without any arguments,
            // type stays 0 and typeId stays null.
            type = getArguments().getInt("type", -1);
            typeId = getArguments().getString("typeId");
        }
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the layout manager from moving items between the two columns to
        // fill gaps.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        findVpSubAdapter = new FindVpSubAdapter(getContext());
        recyclerView.setAdapter(findVpSubAdapter);
        // The 5dp spacing is converted to pixels for the device density.
        spacesItemDecoration = new SpacesItemDecoration(2, Utils.dip2px(getContext(), 5f), true);
        recyclerView.addItemDecoration(spacesItemDecoration);
        Log.e("加载了", "加载了类型" + type);
        initListener();
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                initVideoData(true);
                // Called right after enqueuing, so the spinner stops before the response arrives,
                // and the list changes later.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request is sent. For example, page 3 becomes 4, and a failure
                // puts it back to 3.
                page += 1;
                initVideoData(false);
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void initData() {
        // The first load always starts at page 1 and replaces whatever the adapter holds.
        page = 1;
        initVideoData(true);
    }

    /**
     * When clear is true, the response replaces the items. When it is false, the response is
     * appended as the page held in page.
     */
    private void initVideoData(boolean clear) {
        // type== 2 为收藏列表请求
        if (type == 2) {
            NetClient.getNetInstance().getCollectVideoList(page).enqueue(new UICallback() {
                @Override
                public void UIonFailure(Call call, IOException e) {
                    // A failed load-more steps the page back, so the next one asks for it again.
                    if (!clear) page--;
                }

                @Override
                public void UIonResponse(Call call, String s) throws JSONException {
                    ArrayList<FindVideoListInfo.Data> data = (ArrayList<FindVideoListInfo.Data>) JSON.parseObject(s, FindVideoListInfo.class).getData();
                    // An empty further page returns without calling the adapter, so the existing
                    // items stay in place; an empty first page empties the list.
                    if (data.size() == 0 && !clear) return;
                    findVpSubAdapter.setData(data, page, clear);
                }
            });
        } else {
            // A load-more skips the request when the adapter already holds this page; a first
            // load or a refresh always asks. The favourites branch has no such guard.
            if (clear || page != findVpSubAdapter.getPage()) {
                NetClient.getNetInstance().getVideoList(typeId, page).enqueue(new UICallback() {
                    @Override
                    public void UIonResponse(Call call, String s) throws JSONException {
                        Log.e("返回视频", s);
                        ArrayList<FindVideoListInfo.Data> data = (ArrayList<FindVideoListInfo.Data>) JSON.parseObject(s, FindVideoListInfo.class).getData();
                        // Unlike the favourites branch, an empty response returns here even on a
                        // refresh, so the old items stay shown.
                        if (data.size() == 0) return;
                        findVpSubAdapter.setData(data, page, clear);
                    }

                    @Override
                    public void UIonFailure(Call call, IOException e) {
                        if (!clear) page--;
                    }
                });
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listDataRefresh(RefreshInfo info) {
        // Every list page gets the event, so the rows are found by the video's id.
        for (int i = 0; i < findVpSubAdapter.getData().size(); i++) {
            FindVideoListInfo.Data data = findVpSubAdapter.getData().get(i);
            if (!data.getId().equals(info.getId())) continue;
            // A null count means the event did not carry that pair (a like or a favourite), so
            // the current flag and count are kept.
            if (info.getThumbsUpCount() != null) {
                data.setIsThumbsUp(info.isThumbsUp());
                data.setThumbsUpCount(info.getThumbsUpCount());
            }
            if (info.getCollectionCount() != null) {
                data.setIsCollection(info.isCollection());
                data.setCollectionCount(info.getCollectionCount());
            }
            // Only that row is rebound. The loop keeps going, so every row with the same id is
            // updated.
            findVpSubAdapter.notifyItemChanged(i);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_findvpsub;
    }

}
