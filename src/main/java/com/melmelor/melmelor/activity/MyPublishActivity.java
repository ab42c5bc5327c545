/*
 * Shows a tabbed list of resources loaded from the server, in one of two list kinds chosen by the
 * starting intent's "type" extra. Checking a radio button in rgMain records its position and calls
 * initData. initData requests that tab's list, and its callback fills the adapter; an empty first
 * page swaps the list for a placeholder view. initView must run first, because it sets the intent
 * values, views and adapter that initData and the callbacks use.
 */
package com.melmelor.melmelor.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.melmelor.melmelor.R;
import com.melmelor.melmelor.adapter.ResourceSharingAdapter;
import com.melmelor.melmelor.bean.ResourcesListInfo;
import com.melmelor.melmelor.net.NetClient;
import com.melmelor.melmelor.net.UICallback;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;

public class MyPublishActivity extends BaseActivity {

  @BindView(R.id.rg_main)
  RadioGroup rgMain;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  private RecyclerView recyclerView;
  private ResourceSharingAdapter resourceSharingAdapter;
  /**
   * Never changes in this class, so every request asks for the first page.
   */
  private int page = 1;
  /**
   * Zero-based position of the checked tab. Requests send it plus one, so the second tab (index 1)
   * sends "2".
   */
  private int indexOfChild;
  private int type;
  private static int MYPUBLISH = 1;
  private static int MYRESOURCE = 2;
  private String publisherId;
  private View stub;

  @Override
  protected void initView(Bundle savedInstanceState) {
    ButterKnife.bind(this);
    // Defaults to -1 when the extra is absent. That value matches neither list kind, so initData
    // then sends no request and sets no title.
    type = getIntent().getIntExtra("type", -1);
    publisherId = getIntent().getStringExtra("publisherId");
    recyclerView = findViewById(R.id.recyclerView);
    stub = findViewById(R.id.viewSub);

    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    // getDir creates the app-private "myFiles" directory if it is missing, and the adapter
    // receives its absolute path.
    File myFiles = this.getDir("myFiles", Context.MODE_PRIVATE);
    resourceSharingAdapter = new ResourceSharingAdapter(myFiles.getAbsolutePath());
    recyclerView.setAdapter(resourceSharingAdapter);
    // Each tab change reloads the list and scrolls back to the top, so the next tab does not open
    // part-way down.
    rgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        View tabs = group.findViewById(checkedId);
        indexOfChild = group.indexOfChild(tabs);
        initData();
        recyclerView.scrollToPosition(0);
      }
    });
    // Checking the first button fires the listener above, which performs the first load. The
    // listener must therefore be set before this call.
    RadioButton childAt = (RadioButton) rgMain.getChildAt(0);
    childAt.setChecked(true);
  }

  @Override
  protected void initData() {
    // The tab this request is for: an answer that comes after another tab was checked is dropped.
    int tab = indexOfChild;
    if (type == MYPUBLISH) {
      tvTitle.setText("我的发布");
      NetClient.getNetInstance().getMyResourcesList(page, String.valueOf(indexOfChild + 1), 100).enqueue(new UICallback() {
        @Override
        public void UIonFailure(Call call, IOException e) {
          Toast.makeText(MyPublishActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void UIonResponse(Call call, String response) throws JSONException {
          if (tab != indexOfChild) return;
          ResourcesListInfo resourcesListInfo = JSON.parseObject(response, ResourcesListInfo.class);
          resourceSharingAdapter.setData(resourcesListInfo.getData(), true);
          List<ResourcesListInfo.DataBean> data = resourcesListInfo.getData();
          // Only an empty first page counts as no content, and the stub replaces the list. Any
          // other reply shows the list and hides the stub, so the placeholder from an empty tab
          // does not stay up after switching to a tab with items.
          if (page == 1 && data.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            stub.setVisibility(View.VISIBLE);
          } else {
            if (recyclerView.getVisibility() == View.GONE) {
              recyclerView.setVisibility(View.VISIBLE);
            }
            if (stub.getVisibility() == View.VISIBLE) {
              stub.setVisibility(View.GONE);
            }
          }
        }
      });
    } else if (type == MYRESOURCE) {
      tvTitle.setText("资源");
      // Also sends publisherId from the intent, which is null if the extra is missing. The reply
      // is handled the same way as in the branch above.
      NetClient.getNetInstance().getEntResourcesList(page, String.valueOf(indexOfChild + 1), publisherId, 100).enqueue(new UICallback() {
        @Override
        public void UIonResponse(Call call, String response) throws JSONException {
          if (tab != indexOfChild) return;
          ResourcesListInfo resourcesListInfo = JSON.parseObject(response, ResourcesListInfo.class);
          resourceSharingAdapter.setData(resourcesListInfo.getData(), true);
          List<ResourcesListInfo.DataBean> data = resourcesListInfo.getData();
          if (page == 1 && data.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            stub.setVisibility(View.VISIBLE);
          } else {
            if (recyclerView.getVisibility() == View.GONE) {
              recyclerView.setVisibility(View.VISIBLE);
            }
            if (stub.getVisibility() == View.VISIBLE) {
              stub.setVisibility(View.GONE);
            }
          }
        }

        @Override
        public void UIonFailure(Call call, IOException e) {
          Toast.makeText(MyPublishActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
        }
      });
    }

  }

  @Override
  protected int getLayoutResID() {
    return R.layout.activity_mypublish;
  }


  @OnClick(R.id.finish)
  public void onClick() {
    finish();
  }
}
