/*
 * Shows a bottom-anchored text-entry popup and hands the typed text to a registered listener. The
 * constructor inflates the layout and configures the window once. show places it at the screen
 * bottom, then focuses the field and raises the keyboard. Tapping send passes the text to
 * OnCommentListener, if one is set, and closes the popup. This class makes no network call itself.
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
import android.widget.EditText;
import android.widget.PopupWindow;

import com.melmelor.melmelor.R;

/**
 * 发送留言弹窗
 */
public class CommentSend extends PopupWindow {

    EditText editText;
    OnCommentListener onCommentListener;
    public CommentSend(Context context) {

        super(LayoutInflater.from(context).inflate(R.layout.pop_video_sendcomment,null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setPopupWindow();
    }

    private void setPopupWindow() {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Overrides the MATCH_PARENT height given to the super constructor, so the popup is only
        // as tall as its layout while still spanning the full width.
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup window receives key events, which the EditText needs for typing.
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        editText = this.getContentView().findViewById(R.id.editview);
        View viewById = this.getContentView().findViewById(R.id.mSend);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = editText.getText().toString();
                // The listener is called before dismiss, with the text exactly as typed, which may
                // be empty. The field is not cleared.
                sendComment(s);
                dismiss();
            }
        });
        //编辑点获取焦点
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        Log.e("获取焦点","获取焦点");
    }
    private void sendComment(String s) {
        if(onCommentListener!=null){
            onCommentListener.commentMsg(s);
        }
    }
    public void setOnCommentListener(OnCommentListener onCommentListener){
        this.onCommentListener = onCommentListener;
    }
    public void show(View view){
        showAtLocation(view, Gravity.BOTTOM,0,0);
        // new Handler() binds to the calling thread's Looper, so show must run on a Looper thread.
        // The zero-delay post lets showAtLocation return before focus and the keyboard are
        // requested.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                editText.requestFocus();
                        InputMethodManager inputManager =
                                (InputMethodManager) editText.getContext()
                                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }

        }, 0);
    }
    public interface OnCommentListener{
        void commentMsg(String s);
    }
}
