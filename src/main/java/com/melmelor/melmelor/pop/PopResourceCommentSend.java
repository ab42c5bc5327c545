/*
 * Lets the user type a comment on one resource and posts it to the server. The resource id is
 * fixed at construction. Tapping send reads the field, queues NetClient.sendResourcesMsg with that
 * id and text, and closes the popup. The outcome arrives later through UICallback: a failure shows
 * a toast, and a success notifies OnCommentFinish if one was set. show places the popup at the
 * bottom, then focuses the field and raises the keyboard.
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
import android.widget.Toast;

import com.melmelor.melmelor.R;
import com.melmelor.melmelor.net.NetClient;
import com.melmelor.melmelor.net.UICallback;

import java.io.IOException;

import okhttp3.Call;

import org.json.JSONException;

/**
 * 资源评论弹窗
 */
public class PopResourceCommentSend extends PopupWindow {

    EditText editText;
    OnCommentFinish onCommentFinish;
    /**
     * Sent with every comment from this popup. Only the constructor sets it.
     */
    private String resourceId;
    public PopResourceCommentSend(Context context,String resourceId) {

        super(LayoutInflater.from(context).inflate(R.layout.pop_video_sendcomment,null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.resourceId = resourceId;
        setPopupWindow();
    }

    private void setPopupWindow() {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height shrinks to the layout while the width still fills the screen, replacing the
        // MATCH_PARENT height from the super constructor.
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        editText = this.getContentView().findViewById(R.id.editview);
        View viewById = this.getContentView().findViewById(R.id.mSend);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is sent exactly as typed, whether or not it is empty.
                String s = editText.getText().toString();
                sendComment(s);
                // The popup closes right after the request is queued. commentFinish may therefore
                // arrive after it is gone. The typed text stays in the field for the next show.
                dismiss();
            }
        });
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        Log.e("获取焦点","获取焦点");
    }
    private void sendComment(String s) {
        // Results come back on the main thread through UICallback. A failure is shown as a toast,
        // and commentFinish fires only on a 2xx response.
        NetClient.getNetInstance().sendResourcesMsg(resourceId,s).enqueue(new UICallback() {
            @Override
            public void UIonFailure(Call call, IOException e) {
                // The toast takes its context from the EditText, which is the context the layout
                // was inflated with.
                Toast.makeText(editText.getContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void UIonResponse(Call call, String response) throws JSONException {
                // The response body is only logged. OnCommentFinish learns that a comment
                // succeeded but receives none of the reply's content.
                Log.e("评论","评论返回"+response);
                if(onCommentFinish!=null){
                    onCommentFinish.commentFinish();
                }
            }
        });
    }
    public void setOnCommentFinish(OnCommentFinish onCommentFinish){
        this.onCommentFinish = onCommentFinish;
    }
    public void show(View view){
        showAtLocation(view, Gravity.BOTTOM,0,0);
        // The zero-delay post on the calling thread's Looper makes the keyboard request run after
        // showAtLocation has returned. show must be called from a Looper thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                editText.requestFocus();
                InputMethodManager inputManager =
                        (InputMethodManager)editText.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }

        }, 0);
    }
    public interface OnCommentFinish{
        void commentFinish();
    }
}
