/*
 * Builds the home screen: a banner carousel, two hot-news headline slots, four shortcut entries
 * and a tabbed pager of news categories. initView binds the views, links the pager to the tab
 * strip through an adapter that starts with no data, and shows the policy dialog on first launch.
 * initData then sends three independent requests whose callbacks fill the tabs, the headlines and
 * the banner in whatever order the responses arrive. The inner adapter makes one HomeVpSubFragment
 * per category and passes the category id in its arguments. Three of the four shortcuts check the
 * stored login flag and call showLogin when it is false.
 */
package com.melmelor.melmelor.frigment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.melmelor.melmelor.R;
import com.melmelor.melmelor.activity.CompanyShowActivity;
import com.melmelor.melmelor.activity.ContactsActivity;
import com.melmelor.melmelor.activity.NewsDetailActivity;
import com.melmelor.melmelor.activity.ResourceSharingActivity;
import com.melmelor.melmelor.adapter.ImageAdapter;
import com.melmelor.melmelor.bean.BannerInfo;
import com.melmelor.melmelor.bean.NewsListInfo;
import com.melmelor.melmelor.bean.NewsTypeInfo;
import com.melmelor.melmelor.customui.webview.XXBrowserActivity;
import com.melmelor.melmelor.dialog.DialogManager;
import com.melmelor.melmelor.net.NetClient;
import com.melmelor.melmelor.net.UICallback;
import com.melmelor.melmelor.utils.SPUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;

import org.json.JSONException;

public class HomeFragment extends NomalBaseFragment implements View.OnClickListener {

    private Banner banner;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Created in initView and filled later by the news-type callback in initData.
     */
    private VpAdapter vpAdapter;

    /**
     * Headline slots for the first two hot-news records; they keep their layout text until the
     * hot-news response fills them.
     */
    TextView mNews1;
    TextView mNews2;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        banner = view.findViewById(R.id.banner);
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        mNews1 = view.findViewById(R.id.tv_news1);
        mNews2 = view.findViewById(R.id.tv_news2);
        view.findViewById(R.id.tv_share).setOnClickListener(this);
        view.findViewById(R.id.tv_companyShow).setOnClickListener(this);
        view.findViewById(R.id.tv_contacts).setOnClickListener(this);
        view.findViewById(R.id.tv_fund).setOnClickListener(this);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible category page reaches
        // RESUMED; neighbouring pages stop at STARTED.
        vpAdapter = new VpAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(vpAdapter);
        // The tab strip builds its tabs from the adapter's getCount and getPageTitle and rebuilds
        // them on notifyDataSetChanged, so it stays empty until the categories arrive.
        tabLayout.setupWithViewPager(viewPager);
        // Show the policy dialog only once
        if (!SPUtils.getBooleanData("policy")) {
            // The flag is written before the dialog appears, so later launches skip the dialog
            // however this one is closed.
            SPUtils.setBooleanData("policy", true);
            // Throws NullPointerException if the fragment is not attached, and ClassCastException
            // if the host is not an AppCompatActivity.
            DialogManager.showPolicyDialog(((AppCompatActivity) Objects.requireNonNull(getActivity())));
        }
    }

    @Override
    protected void initData() {
        // Failure is ignored, so if this request fails the pager keeps zero pages and the tab
        // strip stays empty.
        NetClient.getNetInstance().getNewsType().enqueue(new UICallback() {

            @Override
            public void UIonFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void UIonResponse(@NonNull Call call, @NonNull String json) throws JSONException {
                NewsTypeInfo newsTypeInfo = JSON.parseObject(json, NewsTypeInfo.class);
                List<NewsTypeInfo.DataBeanX.BodyBean.DataBean> data = newsTypeInfo.getData().getBody().getData();
                // setData calls notifyDataSetChanged, so the pager and the linked tab strip
                // rebuild with one tab per category.
                vpAdapter.setData(data);
                // Exactly four categories use fixed, equal-width tabs. Any other count, such as 3
                // or 6, makes the strip scrollable.
                if (data.size() == 4) {
                    tabLayout.setTabMode(TabLayout.MODE_FIXED);
                } else {
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                }
            }

        });


        NetClient.getNetInstance().getHotNewsList().enqueue(new UICallback() {
            @Override
            public void UIonFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void UIonResponse(@NonNull Call call, @NonNull String json) throws JSONException {
                NewsListInfo newsListInfo = JSON.parseObject(json, NewsListInfo.class);
                final List<NewsListInfo.DataBeanX.BodyBean.DataBean.RecordsBean> records = newsListInfo.getData().getBody().getData().getRecords();
                // Each headline slot reads a fixed index and is filled (and opens) only when the
                // response holds that record.
                if (records.size() > 0) mNews1.setText(records.get(0).getNewsTitle());
                if (records.size() > 1) mNews2.setText(records.get(1).getNewsTitle());
                // Both listeners are set even for a short list. The size checks inside make a tap
                // on an unfilled slot do nothing, e.g. with one record the second slot ignores
                // taps.
                mNews1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (records.size() > 0) goNext(records.get(0));
                    }
                });
                mNews2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (records.size() > 1) goNext(records.get(1));
                    }
                });


            }
        });

        NetClient.getNetInstance().getBanner().enqueue(new UICallback() {
            @Override
            public void UIonFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void UIonResponse(@NonNull Call call, @NonNull String json) throws JSONException {
                Log.e("banner返回", json);
                BannerInfo bannerInfo = JSON.parseObject(json, BannerInfo.class);
                List<BannerInfo.Data> data = bannerInfo.getData();
                ImageAdapter imageAdapter = new ImageAdapter(data);
                // The banner is registered as an observer of this fragment's lifecycle, and a
                // circle indicator is built from the fragment's context.
                banner.setAdapter(imageAdapter)
                        .addBannerLifecycleObserver(HomeFragment.this)
                        .setIndicator(new CircleIndicator(getContext()));
            }
        });
    }

    /**
     * Chooses the viewer for a hot-news record. Cover type 1 opens the article's mobile page in
     * the in-app browser, using a fixed base address plus the record id. Any other value opens the
     * native detail screen with the whole record as an extra; putExtra accepts it only because
     * RecordsBean is Serializable or Parcelable.
     */
    private void goNext(NewsListInfo.DataBeanX.BodyBean.DataBean.RecordsBean recordsBean) {
        Intent mIntent;
        if (recordsBean.getCoverType() == 1) {
            mIntent = new Intent(getContext(), XXBrowserActivity.class);
            mIntent.putExtra("url", "http://news.example/mobile/news/" + recordsBean.getId());
        } else {
            mIntent = new Intent(getContext(), NewsDetailActivity.class);
            mIntent.putExtra("data", recordsBean);
        }
        startActivity(mIntent);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share:
                if (SPUtils.getBooleanData(SPUtils.LOGIN)) {
                    startActivity(new Intent(getContext(), ResourceSharingActivity.class));
                } else {
                    showLogin();
                }
                break;
            case R.id.tv_companyShow:
                if (SPUtils.getBooleanData(SPUtils.LOGIN)) {
                    startActivity(new Intent(getContext(), CompanyShowActivity.class));
                } else {
                    showLogin();
                }
                break;
            case R.id.tv_contacts:
                if (SPUtils.getBooleanData(SPUtils.LOGIN)) {
                    startActivity(new Intent(getContext(), ContactsActivity.class));
                } else {
                    showLogin();
                }
                break;
            // The fund entry opens without checking the login flag.
            case R.id.tv_fund:
                startActivity(new Intent(getContext(), FundActivity.class));
                break;
            default:
        }
    }

    /**
     * Pager adapter driven by the category list. Until setData runs, data is null and getCount
     * returns 0, so no pages or tabs exist.
     */
    class VpAdapter extends FragmentPagerAdapter {

        public VpAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        String title[] = {"政务要闻", "党内活动", "合作共赢", "爱心奉献"};

        List<NewsTypeInfo.DataBeanX.BodyBean.DataBean> data;

        public void setData(List<NewsTypeInfo.DataBeanX.BodyBean.DataBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Each tab title is the category name from the response.
            return data.get(position).getName();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it has no stored fragment for the
            // position. The page gets its index as "pos" and its category id as "id".
            HomeVpSubFragment homeVpSubFragment = new HomeVpSubFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("pos", position);
            if (data != null) {
                bundle.putString("id", data.get(position).getId());
            }
            homeVpSubFragment.setArguments(bundle);
            return homeVpSubFragment;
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
