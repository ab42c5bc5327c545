/*
 * An activity whose setup and data methods are empty; getLayoutResID returns 0, so it names no
 * layout resource.
 */
package com.melmelor.melmelor.activity;

import android.os.Bundle;

public class SelectCompany extends BaseActivity
{
    @Override
    protected void initView(Bundle savedInstanceState)
    {

    }

    @Override
    protected void initData()
    {

    }

    @Override
    protected int getLayoutResID()
    {
        return 0;
    }
}
