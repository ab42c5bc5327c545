/*
 * Loads the entries for one industry id and shows them in a vertical list. initView reads the id
 * from the arguments under the key pos and sets up the adapter. initData then sends the request
 * and passes the parsed data to the adapter.
 */
package com.melmelor.melmelor.frigment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.melmelor.melmelor.R;
import com.melmelor.melmelor.adapter.CompanyShowSubAdapter;
import com.melmelor.melmelor.bean.EntListByIndustryInfo;
import com.melmelor.melmelor.net.NetClient;
import com.melmelor.melmelor.net.UICallback;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;

public class CompanyShowVpSubFragment extends NomalBaseFragment {

    private CompanyShowSubAdapter adapter;
    private String id;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_companyshowvpsub;
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The arguments must exist; the id is read as a string under the key pos.
        id = getArguments().getString("pos");
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CompanyShowSubAdapter();
        recyclerView.setAdapter(adapter);




    }

    @Override
    protected void initData() {
        // Each call sends the current id and passes the parsed list to the adapter's setData.
        NetClient.getNetInstance().getEntListByIndustry(id).enqueue(new UICallback() {
            @Override
            public void UIonFailure(Call call, IOException e) {

            }

            @Override
            public void UIonResponse(Call call, String s) throws JSONException {
                // The response string is parsed with fastjson into EntListByIndustryInfo.
                EntListByIndustryInfo entListByIndustryInfo = JSON.parseObject(s, EntListByIndustryInfo.class);
                List<EntListByIndustryInfo.DataBean> data = entListByIndustryInfo.getData();
                adapter.setData(data);
            }
        });
    }
}
