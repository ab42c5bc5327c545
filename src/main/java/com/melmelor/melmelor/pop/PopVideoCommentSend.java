/*
 * Posts a comment on a single video from a bottom popup with one text field. The video id is
 * captured in the constructor and paired with the typed text when send is tapped. That tap queues
 * NetClient.sendVideoComments and closes the popup at once. UICallback then delivers the result on
 * the main thread: failures become a toast, and a successful reply notifies OnCommentFinish if one
 * is set. show anchors the popup to the screen bottom, then focuses the field and opens the
 * keyboard.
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
 * 视频评论弹窗
 */
public class PopVideoCommentSend extends PopupWindow {

    EditText editText;
    OnCommentFinish onCommentFinish;
    /**
     * Id of the video that every comment from this popup targets. Only the constructor sets it.
     */
    private String videoId;
    public PopVideoCommentSend(Context context,String videoId) {

        super(LayoutInflater.from(context).inflate(R.layout.pop_video_sendcomment,null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.videoId = videoId;
        setPopupWindow();
    }

    private void setPopupWindow() {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the window takes key input for the EditText and the keyboard can attach to
        // it.
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        editText = this.getContentView().findViewById(R.id.editview);
        View viewById = this.getContentView().findViewById(R.id.mSend);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time. Empty text is sent unchanged.
                String s = editText.getText().toString();
                sendComment(s);
                // The popup is dismissed as soon as the request is queued, not when it completes.
                // The typed text stays in the field for the next show.
                dismiss();
            }
        });
        //编辑点获取焦点
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        Log.e("获取焦点","获取焦点");
    }
    private void sendComment(String s) {
        Log.e("评论","评论videoId"+videoId);
        // A failure is shown as a toast. commentFinish runs on the main thread, only after a 2xx
        // reply.
        NetClient.getNetInstance().sendVideoComments(videoId,s).enqueue(new UICallback() {
            @Override
            public void UIonFailure(Call call, IOException e) {
                Toast.makeText(editText.getContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void UIonResponse(Call call, String response) throws JSONException {
                // Only logged. OnCommentFinish carries no data, so a listener knows a comment went
                // through but not what the server returned.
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
        // new Handler() uses the caller's Looper, so show must be called from a thread that has
        // one. The posted task runs after showAtLocation has returned, so the field can take focus
        // and the keyboard.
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
