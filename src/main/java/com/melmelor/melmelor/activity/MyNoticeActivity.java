/*
 * Shows the user's notices one page at a time through NetClient.getNotice(page). page is the state
 * shared between the refresh listeners and initData: pulling down sets it to 1 and loading more
 * increments it, and then both call initData. initData then replaces the adapter's list for page 1
 * and appends to it for any later page. The first load comes from BaseActivity.onCreate with page
 * still 1.
 */
package com.melmelor.melmelor.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.melmelor.melmelor.R;
import com.melmelor.melmelor.bean.NoticeInfo;
import com.melmelor.melmelor.net.NetClient;
import com.melmelor.melmelor.net.UICallback;
import com.melmelor.melmelor.utils.TimeUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;

/**
 * 我的消息: the user's notices from NetClient.getNotice, pulled down to reload and up for the next page.
 */
public class MyNoticeActivity extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in initView, so the field is null before that call.
     */
    @BindView(R.id.swiperecy)
    SwipeMenuRecyclerView mSwiperecy;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * A single adapter whose list holds every page loaded so far.
     */
    private final NoticeAdapter noticeAdapter = new NoticeAdapter();
    /**
     * Page numbers start at 1; page 1 means the list starts again from empty.
     */
    private int page = 1;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_notice;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must come first, since the lines below use the bound fields.
        ButterKnife.bind(this);
        mSwiperecy.setLayoutManager(new LinearLayoutManager(this));
        mSwiperecy.setAdapter(noticeAdapter);
        // Resets to the first page; the response handler clears the list because page is 1.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            initData();
        });
        // page is incremented before the request, so the response handler appends the next page.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            initData();
        });
    }

    @Override
    protected void initData() {
        NetClient.getNetInstance().getNotice(page).enqueue(new UICallback() {
            @Override
            public void UIonFailure(Call call, IOException e) {
                // Both indicators are stopped because the callback does not know whether a refresh
                // or a load-more started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void UIonResponse(Call call, String string) throws JSONException {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                NoticeInfo noticeInfo = JSON.parseObject(string, NoticeInfo.class);
                // With page 1 the old items are replaced; with page 2 they stay and the new page's
                // items are added after them.
                if (page == 1) {
                    noticeAdapter.list.clear();
                }
                noticeAdapter.list.addAll(noticeInfo.getData());
                // The whole list is redrawn, as items may have been removed as well as added.
                noticeAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.finish)
    public void onClick(View v) {
        finish();
    }

    /**
     * Static, so it keeps no reference to the activity; its list is filled only by initData.
     */
    static class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ViewHolder> {
        final List<NoticeInfo.DataBean> list = new ArrayList<>();

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            NoticeInfo.DataBean dataBean = list.get(position);
            holder.title.setText(dataBean.getTitle());
            holder.content.setText(dataBean.getContent());
            // createDate is shown through TimeUtils.getStrTime and is not formatted here.
            holder.time.setText(TimeUtils.getStrTime(dataBean.getCreateDate()));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Looks up the three text views once per row view, so binding only sets text.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            final TextView title, content, time;

            ViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tv_title);
                content = itemView.findViewById(R.id.tv_content);
                time = itemView.findViewById(R.id.tv_time);
            }
        }
    }
}
