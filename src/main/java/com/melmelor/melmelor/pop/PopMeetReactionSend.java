/*
 * Shows a bottom-anchored popup from the meet-reaction layout. On show it focuses the layout's
 * bottom container and asks for the soft keyboard.
 */
package com.melmelor.melmelor.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.melmelor.melmelor.R;

/**
 * 活动回复框
 */
public class PopMeetReactionSend extends PopupWindow {


    LinearLayout layout;
    public PopMeetReactionSend(Context context) {

        super(LayoutInflater.from(context).inflate(R.layout.pop_meetreaction,null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setPopupWindow();
    }

    private void setPopupWindow() {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The width stays full-screen from the constructor, but the height is reduced to the
        // layout's own content.
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        layout = this.getContentView().findViewById(R.id.layout_bottom);
        //编辑点获取焦点
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        Log.e("获取焦点","获取焦点");
    }
    private void sendComment(String s) {

    }

    public void show(View view){
        showAtLocation(view, Gravity.BOTTOM,0,0);
        // Posted through a Handler on the calling thread's Looper, so the focus and keyboard
        // requests run after showAtLocation has returned. show must therefore be called from a
        // Looper thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                layout.requestFocus();
                InputMethodManager inputManager =
                        (InputMethodManager) layout.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(layout, InputMethodManager.SHOW_IMPLICIT);
            }

        }, 0);
    }
}
