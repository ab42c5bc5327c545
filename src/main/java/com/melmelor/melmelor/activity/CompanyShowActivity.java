/*
 * Shows entrepreneur pages split by industry in a tabbed ViewPager. initView wires the tabs to an
 * initially empty adapter. initData fetches the industry list, puts a "全部" entry at index 0 and
 * feeds the same list to the adapter and to a CompanyMoreDialog. Picking an item in the dialog
 * selects the page with the same index. The more icon has no click action until the list has
 * loaded.
 */
package com.melmelor.melmelor.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.melmelor.melmelor.R;
import com.melmelor.melmelor.bean.IndustryInfo;
import com.melmelor.melmelor.customui.AppBarLayout;
import com.melmelor.melmelor.dialog.CompanyMoreDialog;
import com.melmelor.melmelor.frigment.CompanyShowVpSubFragment;
import com.melmelor.melmelor.net.NetClient;
import com.melmelor.melmelor.net.UICallback;
import com.melmelor.melmelor.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;

public class CompanyShowActivity extends BaseActivity {
    private ViewPager viewPager;
    private VpAdapter vpAdapter;
    private ImageView mImgMore;
    private CompanyMoreDialog companyMoreDialog;

    /**
     * Makes one CompanyShowVpSubFragment per industry and titles each tab with the industry name.
     */
    class VpAdapter extends FragmentPagerAdapter {
        private List<IndustryInfo.DataBean> data = new ArrayList<>();

        public VpAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        /**
         * Appends rather than replaces, so calling it twice would list each industry twice.
         */
        public void setData(List<IndustryInfo.DataBean> data) {
            this.data.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return data.get(position).getIndustryName();
        }

        @Override
        public Fragment getItem(int position) {
            CompanyShowVpSubFragment companyShowVpSubFragment = new CompanyShowVpSubFragment();
            Bundle bundle = new Bundle();
            // The fragment receives the industry id under the key "pos". The prepended "全部" entry
            // is a new bean whose id was never set.
            bundle.putString("pos", data.get(position).getId());
            companyShowVpSubFragment.setArguments(bundle);
            return companyShowVpSubFragment;
        }

        @Override
        public int getCount() {
            return data.size();
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_companyshow;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        AppBarLayout appbar = findViewById(R.id.appbar);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        mImgMore = findViewById(R.id.img_more);

        appbar.setmTitle("企业家风采");
        appbar.setmLeft(this::finish);
        // With this behavior, only the visible page's fragment is moved to the resumed state.
        vpAdapter = new VpAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(vpAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Adds 50dp of end padding to the tab strip, so the last tabs stop short of the right
        // edge.
        tabLayout.setPaddingRelative(0, 0, Utils.dip2px(this, 50), 0);
    }

    @Override
    protected void initData() {
        NetClient.getNetInstance().getIndustryList().enqueue(new UICallback() {
            @Override
            public void UIonFailure(Call call, IOException e) {

            }

            @Override
            public void UIonResponse(Call call, String string) throws JSONException {
                List<IndustryInfo.DataBean> data = JSON.parseObject(string, IndustryInfo.class).getData();
                IndustryInfo.DataBean dataBean = new IndustryInfo.DataBean();
                dataBean.setIndustryName("全部");
                // Inserting at index 0 shifts every industry by one, so page 0 is "全部" and page
                // n+1 is the n-th industry from the server.
                data.add(0, dataBean);
                vpAdapter.setData(data);
                // The cast succeeds only if the parsed list is an ArrayList. Otherwise it throws
                // ClassCastException.
                companyMoreDialog = CompanyMoreDialog.newInstance((ArrayList<IndustryInfo.DataBean>) data);
                mImgMore.setOnClickListener(v -> companyMoreDialog.show(getSupportFragmentManager(), "tag"));
                // Because the dialog and the adapter share one list, a dialog position maps
                // directly to the page index.
                companyMoreDialog.setBtnClick(position -> viewPager.setCurrentItem(position));
            }
        });
    }
}
