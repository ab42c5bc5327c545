package com.melmelor.melmelor;

import android.app.Application;

import com.melmelor.melmelor.utils.SPUtils;

/**
 * Gives SPUtils its Context before any screen or NetClient reads the preferences.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SPUtils.init(this);
    }
}
