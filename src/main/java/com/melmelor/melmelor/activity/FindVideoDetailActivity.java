package com.melmelor.melmelor.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.melmelor.melmelor.R;
import com.melmelor.melmelor.bean.FindVideoListInfo;
import com.melmelor.melmelor.frigment.FindVideoDetailFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Full-screen videos of one list, swiped vertically. It opens at the tapped card ("pos" is its
 * index in "data", the list as JSON) and posts each selected position as a String, which starts
 * that page's video and pauses the others.
 */
public class FindVideoDetailActivity extends BaseActivity {

    private ViewPager2 viewPager;
    private List<FindVideoListInfo.Data> data;
    private int pos;

    @Override
    protected void initView(Bundle savedInstanceState) {
        data = JSON.parseArray(getIntent().getStringExtra("data"), FindVideoListInfo.Data.class);
        pos = getIntent().getIntExtra("pos", 0);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // pos is the page's list index, which selectPos matches against the selected page.
                FindVideoDetailFragment fragment = new FindVideoDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", data.get(position));
                bundle.putInt("pos", position);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getItemCount() {
                return data.size();
            }
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                EventBus.getDefault().post(String.valueOf(position));
            }
        });
        viewPager.setCurrentItem(pos, false);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_findvideodetail;
    }
}
