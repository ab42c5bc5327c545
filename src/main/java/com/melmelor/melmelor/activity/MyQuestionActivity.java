/*
 * Shows a static page from activity_question, with an app bar whose left action closes the
 * activity. initData loads nothing.
 */
package com.melmelor.melmelor.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmelor.melmelor.R;
import com.melmelor.melmelor.customui.AppBarLayout;

public class MyQuestionActivity extends BaseActivity {

  @BindView(R.id.appbar)
  AppBarLayout appbar;

  @Override
  protected void initView(Bundle savedInstanceState) {
    ButterKnife.bind(this);
    appbar.setmLeft(()->finish());
    appbar.setmTitle("常见问题");
  }

  @Override
  protected int getLayoutResID() {
    return R.layout.activity_question;
  }

  @Override
  protected void initData() {

  }
}
