/*
 * A splash screen that waits one second after setup and then replaces itself with MainActivity.
 * initView creates a main-looper handler that holds the activity through a weak reference.
 * initData schedules message 100 on it, and onDestroy cancels that message if the activity goes
 * away first.
 */
package com.melmelor.melmelor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melmelor.melmelor.R;

import java.lang.ref.WeakReference;

public class LunchActivity extends BaseActivity {

    private LunchHandler lunchHandler;
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_lunch;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must be created before initData runs, which uses it to schedule the delayed message.
        lunchHandler = new LunchHandler(Looper.getMainLooper(),this);

    }

    @Override
    protected void initData() {
        lunchHandler.sendEmptyMessageDelayed(100,1000);
    }



    public static class LunchHandler extends Handler {
        /**
         * A weak reference keeps a pending message from holding the activity in memory.
         */
        WeakReference<LunchActivity> weakReference = null;

        public LunchHandler(Looper looper, LunchActivity context) {
            super(looper);
            this.weakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message that arrives triggers the switch to MainActivity; msg.what is not
            // checked.
            Intent intent = new Intent(weakReference.get(),MainActivity.class);
            weakReference.get().startActivity(intent);
            weakReference.get().finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lunchHandler.removeMessages(100);
    }
}
