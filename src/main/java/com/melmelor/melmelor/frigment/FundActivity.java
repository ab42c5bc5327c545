/*
 * Screen showing only an app bar with a fixed title, whose left action closes the activity.
 * initData loads nothing.
 */
package com.melmelor.melmelor.frigment;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmelor.melmelor.R;
import com.melmelor.melmelor.activity.BaseActivity;
import com.melmelor.melmelor.customui.AppBarLayout;

public class FundActivity extends BaseActivity {


    @BindView(R.id.appbar)
    AppBarLayout appbar;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The binding assigns appbar, so it must run before the field is used below.
        ButterKnife.bind(FundActivity.this);
        // The left app-bar action simply finishes this activity.
        appbar.setmLeft(() -> finish());
        appbar.setmTitle("博爱基金");
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_fund;
    }

    @Override
    protected void initData() {

    }
}
