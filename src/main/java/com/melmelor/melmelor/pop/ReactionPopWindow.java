/*
 * Collects a reply to an invitation: a three-way choice from a RadioGroup plus free text, sent for
 * the invitation id given to the constructor. The checked radio button updates currentGrout.
 * Tapping OK sends the id, that code and the text through NetClient.processInvitation. On success
 * the popup shows a toast, calls requestData on the hosting MeetDetailActivity and dismisses
 * itself.
 */
package com.melmelor.melmelor.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import com.melmelor.melmelor.R;
import com.melmelor.melmelor.activity.MeetDetailActivity;
import com.melmelor.melmelor.net.NetClient;
import com.melmelor.melmelor.net.UICallback;

import java.io.IOException;

import okhttp3.Call;

import org.json.JSONException;

/**
 * 回复邀请的活动
 */
public class ReactionPopWindow extends PopupWindow {

    private final View mPopView;
    /**
     * Reply code sent to the server: 1 for pop_do, 2 for pop_not and 0 for pop_unkonw. It starts
     * at 1, so if the selection never changes the reply goes out as 1.
     */
    private int currentGrout= 1;
    private final RadioGroup radioGroup;
    private final ScrollView mScrollView;
    private final Button mOK;
    private final EditText editText;
    private String id;
    /**
     * Used for the toasts, and cast to MeetDetailActivity after a successful reply, so it must be
     * that activity.
     */
    private Context context;
    private final LinearLayout layoutGroup;
    public ReactionPopWindow(Context context,String id,String content) {

        super(LayoutInflater.from(context).inflate(R.layout.pop_invitereaction, null), android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);

        this.context = context;
        this.id = id;
        mPopView = getContentView();
        layoutGroup = mPopView.findViewById(R.id.layout_group);
        radioGroup = mPopView.findViewById(R.id.pop_group);
        RadioButton radioButton = mPopView.findViewById(R.id.pop_do);
        mOK = mPopView.findViewById(R.id.pop_ok);
        editText = mPopView.findViewById(R.id.edittext);
        mScrollView = mPopView.findViewById(R.id.scrollview);
        // content must not be null. A value of "2" hides the layout_group block, while "1" or any
        // other value leaves it visible.
        if(content.equals("1")){
            //单人发送

        }else if(content.equals("2")){
            //多人发送
            layoutGroup.setVisibility(View.GONE);

        }



        initView();
        initListence();
        setPopupWindow();
    }

    private void initListence() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than these three leaves currentGrout unchanged.
                switch (checkedId){
                    case R.id.pop_do:
                        currentGrout = 1;
                        break;
                    case R.id.pop_not:
                        currentGrout = 2;
                        break;
                    case R.id.pop_unkonw:
                        currentGrout = 0;
                        break;
                }
            }
        });
        // Each tap queues a new request from the current radio choice and text. For example, with
        // pop_not checked and "ok" typed, it sends id, "2" and "ok". Repeated taps before a reply
        // each send again.
        mOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击确定回复
                String reply = editText.getText().toString();
                // On failure the user is told and the popup stays open.
                NetClient.getNetInstance().processInvitation(id,String.valueOf(currentGrout),reply).enqueue(new UICallback() {
                    @Override
                    public void UIonFailure(Call call, IOException e) {
                        Toast.makeText(context,"网络请求失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void UIonResponse(Call call, String response) throws JSONException {
                        Toast.makeText(context,"回复完成",Toast.LENGTH_SHORT).show();
                        //刷新并关闭pop
                        ((MeetDetailActivity) context).requestData();
                        // Closes only after the refresh call, and only on a 2xx reply, because
                        // UICallback routes other status codes to UIonFailure.
                        dismiss();

                    }
                });

            }
        });
    }

    private void initView() {
        // The window is neither resized nor panned when the keyboard opens.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }


    /**
     * Focus lets the EditText inside the popup receive typing.
     */
    private void setPopupWindow() {
        //设置弹出窗体需要软键盘
        this.setFocusable(true);

    }

    @Override

    public void showAtLocation(View parent, int gravity, int x, int y) {

        super.showAtLocation(parent, gravity, x, y);

    }

}
