/*
 * The main screen: a ViewPager of four fragments (Home, Find, Meet, Mine) kept in step with a
 * RadioGroup of tabs. Tab changes move the pager, and pager changes check the matching tab and set
 * the status-bar style. The activity listens on EventBus for "login" and then rebuilds every page,
 * keeping the current tab. A back press exits only when a second press comes within 2000 ms of the
 * first.
 */
package com.melmelor.melmelor.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmelor.melmelor.R;
import com.melmelor.melmelor.adapter.HomeMainAdapter;
import com.melmelor.melmelor.frigment.FindFragment;
import com.melmelor.melmelor.frigment.HomeFragment;
import com.melmelor.melmelor.frigment.MeetFragment;
import com.melmelor.melmelor.frigment.MineFragment;
import com.melmelor.melmelor.pop.PopLeadPages;
import com.melmelor.melmelor.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    @BindView(R.id.vp_main)
    ViewPager vpMain;
    @BindView(R.id.rg_main)
    RadioGroup rgMain;
    private PopLeadPages popLeadPages;
    private List<Fragment>fragments;
    private HomeMainAdapter homeMainAdapter;
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_home;
    }
    /**
     * Time in milliseconds of the last back press that did not exit; 0 makes the first press
     * always just record itself.
     */
    private long firstTime = 0;
    /**
     * Last page selected in the pager, used by reply to restore the position after the pages are
     * rebuilt.
     */
    private int currentPage = 0;
    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // Must be registered before a "login" post can reach reply; onDestroy unregisters.
        EventBus.getDefault().register(this );
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new FindFragment());
        fragments.add(new MeetFragment());
        fragments.add(new MineFragment());
        rgMain.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            View rb= group.findViewById(checkedId);
            // The tabs at indexes 1, 2 and 3 call isLogin before the page switch, while index 0
            // (Home) does not.
            if (group.indexOfChild(rb) == 3){
                isLogin();
            }
            //找找
            if (group.indexOfChild(rb) == 1){
                isLogin();
            }
            //会客厅
            if (group.indexOfChild(rb) == 2){
                isLogin();
            }

            // The tab's index among the group's children is used as the page index, so the tab
            // order in the layout must match the fragment list order.
            vpMain.setCurrentItem(group.indexOfChild(rb),false);
        });
        vpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page position is used as the child index of rgMain, so the group must hold only
                // the four radio buttons, in page order.
                RadioButton tableButton = (RadioButton) rgMain.getChildAt(position);
                tableButton.setChecked(true);
                setColor(position);
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        homeMainAdapter = new HomeMainAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,fragments);
        vpMain.setAdapter(homeMainAdapter);
        // A limit of 4 covers the other three pages, so no page is dropped when the user moves
        // between tabs.
        vpMain.setOffscreenPageLimit(4);
        RadioButton tableButton = (RadioButton) rgMain.getChildAt(0);
        // Checking the first tab fires the listener above, which sets the pager to page 0.
        tableButton.setChecked(true);

        if (SPUtils.getBooleanData(SPUtils.LOGIN)) {
            if (!isInit){
                initTBS();
                isInit = true;
                Log.e("初始化","initTBS");
            }else{
                Log.e("初始化","未initTBS");
            }
        }
    }
    private void setColor(int position){
        // Only page 2 (Meet) gets the light status-bar style; every other page turns it off.
        if (position == 2){
            setAndroidNativeLightStatusBar(this,true);
        }else{
            setAndroidNativeLightStatusBar(this,false);
        }
    }
    @Override
    protected void initData() {

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按两次返回退出应用
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: with firstTime 0, a press at 10000 ms is over 2000 ms later, so it only
            // stores 10000. A press at 11500 is 1500 ms later, so the activity finishes.
            if ((System.currentTimeMillis() - firstTime) > 2000) {
                // 如果两次按键时间间隔大于2秒，则不退出
                firstTime = System.currentTimeMillis();
                // 更新firstTime
            } else {
                // 若在2秒之内
                finish();
            }
            // The back key down event is always consumed here, so the default back handling never
            // runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Runs on the main thread because it replaces the pager's adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reply(String thead) {
        if (thead.equals("login")) {
            // New fragment instances and a new adapter replace the old ones, so each page is
            // created again in its signed-in state.
            fragments.clear();
            fragments.add(new HomeFragment());
            fragments.add(new FindFragment());
            fragments.add(new MeetFragment());
            fragments.add(new MineFragment());

            homeMainAdapter = new HomeMainAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,fragments);
            vpMain.setAdapter(homeMainAdapter);

            // The saved currentPage is re-checked and re-selected, because setting a new adapter
            // would otherwise leave the pager at its start.
            RadioButton tableButton = (RadioButton) rgMain.getChildAt(currentPage);
            tableButton.setChecked(true);
            vpMain.setCurrentItem(currentPage);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
