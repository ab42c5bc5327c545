package com.melmelor.melmelor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmelor.melmelor.R;
import com.melmelor.melmelor.customui.AppBarLayout;
import com.melmelor.melmelor.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {


    @BindView(R.id.appbar)
    AppBarLayout appbar;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // The title is blank on purpose; only the back action is set.
        appbar.setmTitle("");
        appbar.setmLeft(() -> {
            finish();
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.layout_safe, R.id.outloding})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_safe://安全管理
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            // Logging out clears the login and its tokens, and the open tabs rebuild logged out.
            // The login screen is started first, then this one finishes so Back does not return here.
            case R.id.outloding://退出

                SPUtils.unLogin();
                EventBus.getDefault().post("login");
                startActivity(new Intent(this, LoginPswActivity.class));
                this.finish();
                break;
        }

    }


}
