/*
 * A sign-in screen that logs in with a phone number and a texted code. Tapping the send button
 * needs a trimmed phone number of exactly 11 characters. It then disables the button and starts a
 * countdown that LocalHandler moves on once a second, and the code is requested through
 * NetClient.sendVerifyMsg. Signing in posts the phone and code through NetClient.loding, saves the
 * returned tokens in SPUtils, opens MainActivity and posts "login" on EventBus. Remainingtime is
 * shared by updatavercode and LocalHandler.
 */
package com.melmelor.melmelor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melmelor.melmelor.R;
import com.melmelor.melmelor.net.NetClient;
import com.melmelor.melmelor.net.UICallback;
import com.melmelor.melmelor.utils.SPUtils;

import java.io.IOException;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class LoginVerificationCodeActivity extends BaseActivity {

    @BindView(R.id.phoneNumber)
    EditText phoneNumber;
    @BindView(R.id.verificationcode)
    EditText verificationcode;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.user_agreement)
    TextView userAgreement;
    @BindView(R.id.getverificationcode)
    TextView getverificationcode;
    /**
     * Seconds left before the send button comes back. Starting at 120, the first tick shows 119
     * and the 120th shows 0. The 121st tick resets this to 120 and re-enables the button, so the
     * button stays disabled for about 121 seconds.
     */
    int Remainingtime = 120;

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {

    }

    /**
     * Created while the activity is being built on the main thread, so its ticks run on the main
     * looper and may touch views.
     */
    private final Handler handler = new LocalHandler();

    /**
     * Both the finish button and the password-login link replace this screen with
     * LoginPswActivity.
     */
    @OnClick({R.id.finish, R.id.loding, R.id.getverificationcode, R.id.pswlogin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finish:
                startActivity(new Intent(LoginVerificationCodeActivity.this, LoginPswActivity.class));
                finish();
                break;
            case R.id.loding:
                startloding();
                break;
            case R.id.getverificationcode:
                // The trimmed length picks the case: 0 gives the "phone number cannot be empty"
                // toast, 11 sends a code, and any other length gives the "phone number is
                // incorrect" toast. For example, " 13800138000 " trims to 11 characters and sends,
                // while a 10-digit number does not. Only the ends are trimmed, so inner spaces
                // count toward the length.
                if (phoneNumber.getText().toString().trim().length() <= 0) {
                    Toast.makeText(LoginVerificationCodeActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else if (phoneNumber.getText().toString().trim().length() == 11) {
                    // The countdown starts before the request and does not depend on its outcome.
                    updatavercode();
                    getvercode();
                } else {
                    Toast.makeText(LoginVerificationCodeActivity.this, "手机号码不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.pswlogin:
                startActivity(new Intent(LoginVerificationCodeActivity.this, LoginPswActivity.class));
                finish();
                break;
        }
    }

    /**
     * Checks run in order: phone not empty, code not empty, agreement box ticked. The first
     * failure shows a toast and stops. The phone length is not checked here.
     */
    private void startloding() {
        String ph = phoneNumber.getText().toString().trim();
        if (ph.length() <= 0) {
            Toast.makeText(LoginVerificationCodeActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String vercod = verificationcode.getText().toString().trim();
        if (vercod.length() <= 0) {
            Toast.makeText(LoginVerificationCodeActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!checkbox.isChecked()) {
            Toast.makeText(LoginVerificationCodeActivity.this, "请勾选用户使用条例", Toast.LENGTH_SHORT).show();
            return;
        }

        NetClient.getNetInstance().loding(ph,vercod).enqueue(new UICallback() {
            @Override
            public void UIonFailure(Call call, IOException e) {
                Log.e("错误信息",e.getMessage());
            }

            @Override
            public void UIonResponse(Call call, String str) throws JSONException {
                // The reply is read with fastjson, while getvercode uses org.json.
                JSONObject object = JSON.parseObject(str);
                String access_token = object.getString("access_token");
                String refresh_token = object.getString("refresh_token");
                SPUtils.setStringData(SPUtils.AccessToken, access_token);
                SPUtils.setStringData(SPUtils.RefreshToken, refresh_token);
                // A code login clears any saved username and password, and LOGIN is set so other
                // screens treat the user as signed in.
                SPUtils.setStringData(SPUtils.USERNAME, "");
                SPUtils.setStringData(SPUtils.PSW, "");
                SPUtils.setBooleanData(SPUtils.LOGIN, true);
                Intent intent = new Intent(LoginVerificationCodeActivity.this, MainActivity.class);
                startActivity(intent);
                // MainActivity.reply reacts only to this exact string, rebuilding its pages for
                // the signed-in state.
                EventBus.getDefault().post("login");
                finish();
            }
        });
    }
    private void updatavercode() {
        // Shows the starting value (120) at once; the first decrement comes one tick later.
        getverificationcode.setText("已发送" + "（" + Remainingtime + "）");
        getverificationcode.setTextColor(Color.parseColor("#D2D2D2"));
        getverificationcode.setEnabled(false);
        // Message what 100 is the only code LocalHandler acts on, and onDestroy removes it.
        handler.sendEmptyMessageDelayed(100, 1000);
    }

    private void gotoActivity() {
        startActivity(new Intent(LoginVerificationCodeActivity.this, MainActivity.class));
        finish();
    }

    /**
     * Shows the server's "msg" field as a toast. optString gives an empty string when the field is
     * missing, and any parse error is only printed.
     */
    private void getvercode() {
        String ph = phoneNumber.getText().toString().trim();
        NetClient.getNetInstance().sendVerifyMsg(ph).enqueue(new UICallback() {
            @Override
            public void UIonFailure(Call call, IOException e) {

            }

            @Override
            public void UIonResponse(Call call, String str) throws JSONException {
                try {
                    org.json.JSONObject obj = new org.json.JSONObject(str);
                    String msg = obj.optString("msg");
                    Toast.makeText(LoginVerificationCodeActivity.this, msg, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    class LocalHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick either finishes the countdown (value 0: reset to 120, restore the label
            // and colour, enable) or decrements, redraws and schedules the next tick 1000 ms
            // later.
            if (msg.what == 100) {
                if (Remainingtime == 0) {
                    Remainingtime = 120;
                    getverificationcode.setText("获取验证码");
                    getverificationcode.setTextColor(Color.parseColor("#EC6355"));
                    getverificationcode.setEnabled(true);
                } else {
                    --Remainingtime;
                    getverificationcode.setText("已发送" + "（" + Remainingtime + "）");
                    getverificationcode.setTextColor(Color.parseColor("#D2D2D2"));
                    handler.sendEmptyMessageDelayed(100, 1000);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so no countdown update reaches the views after the activity is
        // destroyed.
        handler.removeMessages(100);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_verfifcationcode;
    }
}
