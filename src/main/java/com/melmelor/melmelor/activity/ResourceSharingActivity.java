/*
 * Lists shared resources in a six-page pager, with one CommonResourceListFragment for each pair of
 * a parent type (1 or 2) and a child type (1 to 3). Checking a button in either radio group stores
 * its type in parentType or childType. onClick then jumps to page (parentType - 1) * 3 +
 * (childType - 1). Swiping works the other way: onPageSelected derives both types from the page
 * and checks the matching buttons. The add button opens ResourcePublishActivity.
 */
package com.melmelor.melmelor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melmelor.melmelor.R;
import com.melmelor.melmelor.customui.NoScrollViewPager;
import com.melmelor.melmelor.frigment.CommonResourceListFragment;

public class ResourceSharingActivity extends BaseActivity {

    private int parentType = -1;//1 资源分享  2  我的收藏

    private int childType = -1;//1 产品供应    2  资源需求   3 行业资讯

    private NoScrollViewPager viewPager;
    private VPAdapter vpAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.finish).setOnClickListener((view) -> finish());
        RadioGroup findAndFavoriteGroup = findViewById(R.id.findAndFavorite);
        RadioGroup typeGroup = findViewById(R.id.rg_type);
        viewPager = findViewById(R.id.viewPager);

        findViewById(R.id.addResource).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ResourceSharingActivity.this,ResourcePublishActivity.class));
            }
        });

        // With this behavior only the shown page's fragment is resumed; the other pages' fragments
        // stay at most started.
        vpAdapter = new VPAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(vpAdapter);
        viewPager.setNoScroll(false);//允许左右滑动
        findAndFavoriteGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id that matches neither button leaves parentType unchanged, so onClick stays
                // on the old page's parent half.
                if (checkedId == R.id.rb_share) {
                    parentType = 1;
                } else if (checkedId == R.id.rb_collect) {
                    parentType = 2;
                }
                onClick();
            }
        });
        ((RadioButton) findAndFavoriteGroup.findViewById(R.id.rb_share)).setChecked(true);

        // When rb_share was checked above, childType was still -1, so onClick did nothing. The
        // rb_supply check below then finds parentType 1 and moves the pager to page 0.
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_supply) {
                    childType = 1;
                } else if (checkedId == R.id.rb_resource) {
                    childType = 2;
                } else if (checkedId == R.id.rb_other) {
                    childType = 3;
                }
                onClick();
            }
        });
        ((RadioButton) typeGroup.findViewById(R.id.rb_supply)).setChecked(true);
        // A swipe checks the shown page's buttons. The types are set first, so the checks it fires
        // keep the pager on that page.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Example: page 4 gives parentType 4 / 3 + 1 = 2 and childType 4 % 3 + 1 = 2, the
                // favorites list of child type 2.
                parentType = position / 3 + 1;
                childType = position % 3 + 1;
                findAndFavoriteGroup.check(parentType == 1 ? R.id.rb_share : R.id.rb_collect);
                // The array follows the childType order 1, 2, 3, so page 4 (4 % 3 = 1) checks
                // rb_resource.
                typeGroup.check(new int[]{R.id.rb_supply, R.id.rb_resource, R.id.rb_other}[position % 3]);
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Nothing happens until both types have left -1. Example: parentType 2 and childType 3 give
     * page 3 + 2 = 5, the last row of typeIndexes. The jump is not animated.
     */
    private void onClick() {
        if (childType != -1 && parentType != -1) {
            if (parentType == 1) {
                viewPager.setCurrentItem(childType - 1, false);
            }else if (parentType == 2){
                viewPager.setCurrentItem(childType + 2, false);
            }
            Log.e("请求类型","父类型"+parentType+"  子类型"+childType);
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_resourcesharing;
    }

    /**
     * Each row of typeIndexes holds the parent and child type for one page. The row order must
     * match the page numbers that onClick and onPageSelected compute.
     */
    class VPAdapter extends FragmentStatePagerAdapter {

        public VPAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        //1 产品供应 , 2 资源需求 ,3行业资讯
        int[][] typeIndexes = new int[][]{
                new int[]{1, 1},// 1 产品供应
                new int[]{1, 2},// 2 资源需求
                new int[]{1, 3},//3 行业资讯
                new int[]{2, 1},//我的收藏(父类型 2) 收藏1 (1 产品供应)
                new int[]{2, 2},//(2 资源需求)
                new int[]{2, 3}//(3 行业资讯)
        };

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // position runs from 0 to 5 and indexes the row directly; for example, page 3 gives
            // getInstance(2, 1).
            return CommonResourceListFragment.getInstance(typeIndexes[position][0], typeIndexes[position][1]);
        }

        @Override
        public int getCount() {
            // Must equal the six rows of typeIndexes, because getItem indexes them by position
            // with no bounds check.
            return 6;
        }
    }

}
