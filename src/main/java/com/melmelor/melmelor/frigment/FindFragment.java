/*
 * Shows a discovery screen with two radio tabs. "Find" shows a TabLayout over a pager with one
 * FindVpSubFragment per video category fetched from the network, each with type 1 and its category
 * id. "Collect" shows one FindVpSubFragment with type 2 in frameLayout. The login flag read
 * through SPUtils controls access: the collect tab and the add-video button ask for login when it
 * is false, and initLayout covers the pager with a login prompt. The parsed category response is
 * kept and passed to the add-video activity as the "videoType" extra.
 */
package com.melmelor.melmelor.frigment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.melmelor.melmelor.R;
import com.melmelor.melmelor.activity.FindAddVideo;
import com.melmelor.melmelor.bean.FindTypeInfo;
import com.melmelor.melmelor.net.NetClient;
import com.melmelor.melmelor.net.UICallback;
import com.melmelor.melmelor.utils.SPUtils;
import com.melmelor.melmelor.widget.MyViewPager;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;

public class FindFragment extends NomalBaseFragment {

    private RadioGroup radioGroup;
    private MyViewPager viewPager;
    private TabLayout tabLayout;
    private FrameLayout frameLayout;
    private FindVpSubFragment findVpSubFragment;
    private VpAdapter vpAdapter;
    private ImageView addVideo;
    /**
     * Null until the category request succeeds; until then the add-video intent carries a null
     * extra.
     */
    private FindTypeInfo findTypeInfo;
    private FrameLayout layoutLogin;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_find;
    }

    @Override
    protected void initView(View layout, Bundle savedInstanceState) {
        radioGroup = layout.findViewById(R.id.findAndFavorite);
        viewPager = layout.findViewById(R.id.viewPager);
        tabLayout = layout.findViewById(R.id.tabLayout);
        frameLayout = layout.findViewById(R.id.frameLayout);
        layoutLogin = layout.findViewById(R.id.layout_login);
        addVideo = layout.findViewById(R.id.addVideo);
        // The login flag is read on each click, so a login made later takes effect without
        // rebuilding the view.
        addVideo.setOnClickListener(v -> {
            if (!SPUtils.getBooleanData(SPUtils.LOGIN)) {
                showLogin();
            } else {
                Intent intent = new Intent(getContext(), FindAddVideo.class);
                intent.putExtra("videoType", findTypeInfo);
                startActivity(intent);
            }
        });
        // The favorites fragment is attached before the radio listener is set, so the collect
        // branch can refresh it.
        initCollection();
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // When logged out, selecting find changes nothing and the state set by initLayout
            // remains.
            if (checkedId == R.id.rdFind) {
                if (SPUtils.getBooleanData(SPUtils.LOGIN)) {
                    frameLayout.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.VISIBLE);
                }
            } else if (checkedId == R.id.rdCollect){
                if (SPUtils.getBooleanData(SPUtils.LOGIN)) {
                    frameLayout.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.GONE);
                    viewPager.setVisibility(View.GONE);
                    if (findVpSubFragment != null) {
                        // Calls initData on each switch to favorites so the list reloads every
                        // time it is shown.
                        findVpSubFragment.initData();
                    }
                } else {
                    // Favorites need a login; fall back to the find tab
                    showLogin();
                    // Moving the check back runs this listener again with the find id.
                    radioGroup.check(R.id.rdFind);
                }
            }
        });
        // With this behavior only the visible page reaches RESUMED; pages beside it stop at
        // STARTED.
        vpAdapter = new VpAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(vpAdapter);
        // Tabs are built from the adapter's count and page titles and are rebuilt when the adapter
        // reports a change.
        tabLayout.setupWithViewPager(viewPager);
        RadioButton childAt = (RadioButton) radioGroup.getChildAt(0);
        // Checking the first button runs the listener above, so its visibility rules apply from
        // the first frame.
        childAt.setChecked(true);
    }

    private void initCollection() {
        findVpSubFragment = new FindVpSubFragment();
        Bundle bundle = new Bundle();
        // type 2: favorites list
        bundle.putInt("type", 2);
        findVpSubFragment.setArguments(bundle);
        // Added once to frameLayout; the reference is kept so the collect tab can refresh it
        // later.
        getChildFragmentManager().beginTransaction().replace(R.id.frameLayout, findVpSubFragment).commit();
    }

    @Override
    protected void initData() {
        initLayout();
        // On failure the adapter keeps a null list, so the pager shows zero pages and no tabs.
        NetClient.getNetInstance().getVideoListType().enqueue(new UICallback() {
            @Override
            public void UIonFailure(Call call, IOException e) {

            }

            @Override
            public void UIonResponse(Call call, String result) throws JSONException {
                findTypeInfo = JSON.parseObject(result, FindTypeInfo.class);
                // The chain getData().getBody().getData() expects every level of the response to
                // be present.
                List<FindTypeInfo.DataBeanX.BodyBean.DataBean> data = findTypeInfo.getData().getBody().getData();
                // setData calls notifyDataSetChanged, which updates the page count and the tab
                // titles.
                vpAdapter.setData(data);
            }
        });
    }

    private void initLayout() {
        // The login flag is read only here, so the pager and the prompt do not change on their own
        // after a later login.
        if (SPUtils.getBooleanData(SPUtils.LOGIN)) {
            viewPager.setVisibility(View.VISIBLE);
            layoutLogin.setVisibility(View.GONE);
        } else {
            viewPager.setVisibility(View.GONE);
            layoutLogin.setVisibility(View.VISIBLE);
            layoutLogin.setOnClickListener(view -> showLogin());
        }
    }

    class VpAdapter extends FragmentPagerAdapter {

        /**
         * Null until the category response arrives; getCount then returns 0, so getItem and
         * getPageTitle are not reached for any page.
         */
        List<FindTypeInfo.DataBeanX.BodyBean.DataBean> data;

        public void setData(List<FindTypeInfo.DataBeanX.BodyBean.DataBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        public VpAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (data != null) {
                return data.get(position).getName();
            }
            return "";
        }

        @Override
        public Fragment getItem(int position) {
            FindVpSubFragment fragment = new FindVpSubFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("pos", position);
            // type 1: video list of one category
            bundle.putInt("type", 1);
            if (data != null) {
                bundle.putString("typeId", data.get(position).getId());
            }
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            if (data != null) {
                return data.size();
            }
            return 0;
        }
    }


}
