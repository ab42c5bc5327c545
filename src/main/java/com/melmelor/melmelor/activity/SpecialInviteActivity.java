/*
 * Shows the member directory as a flat list of job headers and member rows, and returns the
 * checked members to the caller. initView reads the caller's picks into dialogList and installs an
 * empty adapter with the confirm button. initData fetches the directory and builds the rows in the
 * response callback, checking each member whose guestId matches a pick. On confirm, only member
 * rows that are selected are sent back. When the fetch fails, the list stays empty.
 */
package com.melmelor.melmelor.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.melmelor.melmelor.R;
import com.melmelor.melmelor.adapter.SpecialPeopleAdapter;
import com.melmelor.melmelor.bean.ContactsConvertInfo;
import com.melmelor.melmelor.bean.ContactsInfo;
import com.melmelor.melmelor.customui.AppBarLayout;
import com.melmelor.melmelor.net.NetClient;
import com.melmelor.melmelor.net.UICallback;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

/**
 * Picks the meeting's named guests from the member directory. The guests already picked come in
 * as "dialogList" and start checked; the confirm button returns the checked members as "list"
 * with result code 200.
 */
public class SpecialInviteActivity extends BaseActivity {

    private SpecialPeopleAdapter specialPeopleAdapter;
    private ArrayList<ContactsConvertInfo> dialogList;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_specialinvite;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        AppBarLayout appbar = findViewById(R.id.appbar);
        appbar.setmTitle("指定人员");
        appbar.setmLeft(this::finish);
        // Kept in a field because the response callback compares every fetched member's guestId
        // against these picks.
        dialogList = getIntent().getParcelableArrayListExtra("dialogList");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        specialPeopleAdapter = new SpecialPeopleAdapter();
        recyclerView.setAdapter(specialPeopleAdapter);
        // Header rows (type 0) are skipped even if their select flag is set, so the result holds
        // only members. With nothing checked, an empty list is still returned with the same code.
        findViewById(R.id.button_ok).setOnClickListener(v -> {
            ArrayList<ContactsConvertInfo> list = new ArrayList<>();
            for (ContactsConvertInfo info : specialPeopleAdapter.getList()) {
                if (info.getType() == 1 && info.isSelect()) list.add(info);
            }
            // The code is 200, not RESULT_OK, so the caller's result check has to test for 200 to
            // read "list".
            setResult(200, new Intent().putParcelableArrayListExtra("list", list));
            finish();
        });
    }

    @Override
    protected void initData() {
        NetClient.getNetInstance().getAddressBook().enqueue(new UICallback() {
            @Override
            public void UIonFailure(Call call, IOException e) {

            }

            @Override
            public void UIonResponse(Call call, String response) {
                // The whole body is parsed into ContactsInfo; its data list holds one group per
                // job, in the order the server sent them.
                ContactsInfo contactsInfo = JSON.parseObject(response, ContactsInfo.class);
                // Flattened as the directory is: a header per job, then its members.
                ArrayList<ContactsConvertInfo> list = new ArrayList<>();
                for (ContactsInfo.DataBean dataBean : contactsInfo.getData()) {
                    if (dataBean.getUserList() == null) continue;
                    // Example: a group "A" with two users adds three rows: a header with jobName A
                    // and count 2, then one type 1 row per user, in list order.
                    ContactsConvertInfo cc = new ContactsConvertInfo();
                    cc.setType(0);
                    cc.setJobName(dataBean.getJobName());
                    cc.setCount(dataBean.getUserList().size());
                    list.add(cc);
                    for (ContactsInfo.DataBean.UserListBean userListBean : dataBean.getUserList()) {
                        ContactsConvertInfo ccl = new ContactsConvertInfo();
                        ccl.setType(1);
                        ccl.setGuestId(userListBean.getId());
                        ccl.setName(userListBean.getName());
                        ccl.setMobile(userListBean.getMobile());
                        ccl.setHeadImg(userListBean.getAvatar());
                        // A row is checked when any pick has the same guestId, so reopening the
                        // screen keeps earlier choices. Only the ids are compared; the picks' own
                        // select flags are not read.
                        for (ContactsConvertInfo picked : dialogList) {
                            if (picked.getGuestId().equals(ccl.getGuestId())) ccl.setSelect(true);
                        }
                        list.add(ccl);
                    }
                }
                // The adapter gets the finished list in one call, after every group has been
                // flattened.
                specialPeopleAdapter.setList(list);
            }
        });
    }
}
