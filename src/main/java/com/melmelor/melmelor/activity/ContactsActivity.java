/*
 * Shows an address book grouped by job title in a RecyclerView, with a search box that filters by
 * name. initData loads the full book at start and whenever the search text becomes empty.
 * searchByName runs on each non-empty edit. Both use plain OkHttp callbacks and post their results
 * back to the RecyclerView. convert flattens the response into the shared list of header rows
 * (type 0) and person rows (type 1) and recounts totalCount. The adapter's call action is routed
 * to callPhone.
 */
package com.melmelor.melmelor.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.melmelor.melmelor.R;
import com.melmelor.melmelor.adapter.ContactsAdapter;
import com.melmelor.melmelor.bean.ContactsConvertInfo;
import com.melmelor.melmelor.bean.ContactsInfo;
import com.melmelor.melmelor.customui.AppBarLayout;
import com.melmelor.melmelor.net.NetClient;
import com.melmelor.melmelor.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 通讯录
 */
public class ContactsActivity extends BaseActivity {

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.totalCount)
    TextView mTotalCount;

    private ContactsAdapter contactsAdapter;
    /**
     * A single list instance that convert clears and refills on each load. The adapter is handed
     * this same instance every time.
     */
    private ArrayList<ContactsConvertInfo> list = new ArrayList<>();
    /**
     * The number of people in groups that have a non-null user list, as computed by the last
     * convert.
     */
    int totalCount;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_contacts;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        appbar.setmTitle("民革企业家管理");
        appbar.setmLeft(this::finish);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        contactsAdapter = new ContactsAdapter();
        recyclerView.setAdapter(contactsAdapter);
        // Adds a 10dp top gap above the first row only, and leaves other rows untouched.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                if (childAdapterPosition == 0) {
                    outRect.top = Utils.dip2px(view.getContext(), 10);
                }
            }
        });

        contactsAdapter.setCallPhone(this::callPhone);

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Fires a request on every edit. Clearing the box reloads the full book, and any other
            // text searches by that text.
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    initData();
                } else {
                    searchByName(s.toString());
                }
            }
        });

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is reported for the Enter key. The text watcher already runs the
                // search, so this action only hides the keyboard and consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    String keyword = editSearch.getText().toString().trim();
                    //隐藏软件盘
                    hideSoftKeyBox();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {

        // Uses a plain OkHttp Callback, so onResponse runs off the main thread. The list and the
        // views are therefore updated in a post to the RecyclerView.
        NetClient.getNetInstance().getAddressBook().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.body() != null) {
                    // The body can be read only once, so it is turned into a string a single time
                    // and parsed.
                    ContactsInfo contactsInfo = JSON.parseObject(response.body().string(), ContactsInfo.class);

                    // Passes only when the status is "000".
                    if ("000".equals(contactsInfo.getReturnStatus())) {
                        // convert and the adapter update both run inside the posted block, on the
                        // main thread. As a result, the shared list is never rewritten while the
                        // adapter is reading it.
                        recyclerView.post(() -> {
                            convert(contactsInfo.getData());
                            contactsAdapter.setList(list);
                            mTotalCount.setText(String.format("(%s人)", totalCount));
                        });

                    }

                }
            }
        });
    }

    /**
     * Same flow as initData, but the "(n人)" label is not refreshed. The label keeps the full-book
     * total even though convert recomputes totalCount.
     */
    private void searchByName(String keyWord) {
        NetClient.getNetInstance().getAddressBookByName(keyWord).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.body() != null) {
                    ContactsInfo contactsInfo = JSON.parseObject(response.body().string(), ContactsInfo.class);

                    if ("000".equals(contactsInfo.getReturnStatus())) {
                        recyclerView.post(() -> {
                            convert(contactsInfo.getData());
                            contactsAdapter.setList(list);
                        });

                    }

                }
            }
        });
    }

    /**
     * Flattens the groups in server order. For example, groups A with [u1, u2], B with a null user
     * list and C with [u3] give: header A (count 2), u1, u2, header C (count 1), u3. totalCount is
     * then 3. A group with a null user list is skipped entirely, while an empty list still yields
     * a header with count 0.
     */
    private void convert(List<ContactsInfo.DataBean> data) {
        totalCount = 0;
        list.clear();
        for (int i = 0; i < data.size(); i++) {
            ContactsInfo.DataBean dataBean = data.get(i);
            if (dataBean.getUserList() != null) {

                ContactsConvertInfo cc = new ContactsConvertInfo();
                cc.setType(0);
                cc.setJobName(dataBean.getJobName());
                cc.setCount(dataBean.getUserList().size());
                list.add(cc);

                totalCount += dataBean.getUserList().size();

                for (ContactsInfo.DataBean.UserListBean userListBean : dataBean.getUserList()) {
                    ContactsConvertInfo ccl = new ContactsConvertInfo();
                    ccl.setType(1);
                    ccl.setGuestId(userListBean.getId());
                    ccl.setName(userListBean.getName());
                    // String.valueOf turns the mobile value into text whatever its declared type.
                    ccl.setMobile(String.valueOf(userListBean.getMobile()));
                    ccl.setHeadImg(userListBean.getAvatar());
                    list.add(ccl);
                }

            }

        }
    }
}
