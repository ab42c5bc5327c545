package com.melmelor.melmelor.frigment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 描述: 普通Fragment基类. The layout is inflated and initView runs once per instance; initData runs
 * once after the first view is created. A re-created view reuses the first one.
 */
public abstract class NomalBaseFragment extends BaseFragment {
    private View rootView;
    private boolean dataLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getFragmentLayout(), container, false);
            initView(rootView, savedInstanceState);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!dataLoaded) {
            dataLoaded = true;
            initData();
        }
    }

    protected abstract int getFragmentLayout();

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void initData();
}
