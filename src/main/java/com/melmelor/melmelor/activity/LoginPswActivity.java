/*
 * Logs the user in with a phone number and a password, and offers a switch to code login.
 */
package com.melmelor.melmelor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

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

/**
 * Phone number plus password login. On success it stores the tokens and the account, marks the
 * user logged in, opens MainActivity and posts "login" on EventBus. A refused login (an HTTP
 * error) reaches no callback and leaves the user logged out.
 */
public class LoginPswActivity extends BaseActivity {
    /**
     * Inputs read by startloding when the login button is tapped.
     */
    private EditText phoneNumber;
    private EditText psw;
    private CheckBox checkbox;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_loginpsw;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        phoneNumber = findViewById(R.id.phoneNumber);
        psw = findViewById(R.id.psw);
        checkbox = findViewById(R.id.checkbox);
        findViewById(R.id.finish).setOnClickListener(v -> finish());
        findViewById(R.id.loding).setOnClickListener(v -> startloding());
        // The password screen closes as the code-login screen opens, so Back does not return to
        // it.
        findViewById(R.id.codelogin).setOnClickListener(v -> {
            startActivity(new Intent(LoginPswActivity.this, LoginVerificationCodeActivity.class));
            finish();
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Checks run in a fixed order: phone, then password, then the terms checkbox. The first one
     * that fails shows a toast and returns before any request is sent.
     */
    private void startloding() {
        // Input is trimmed first, so an entry of only spaces counts as empty.
        String ph = phoneNumber.getText().toString().trim();
        if (ph.length() <= 0) {
            Toast.makeText(LoginPswActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String password = psw.getText().toString().trim();
        if (password.length() <= 0) {
            Toast.makeText(LoginPswActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!checkbox.isChecked()) {
            Toast.makeText(LoginPswActivity.this, "请勾选用户使用条例", Toast.LENGTH_SHORT).show();
            return;
        }

        // ph and password are effectively final, so the callback can store the same values that
        // were sent.
        NetClient.getNetInstance().getToken(ph, password).enqueue(new UICallback() {
            @Override
            public void UIonFailure(Call call, IOException e) {
                Log.e("错误信息", e.getMessage());
            }

            @Override
            public void UIonResponse(Call call, String str) throws JSONException {
                // The response body must be a JSON object; the two token fields are read by name.
                JSONObject object = JSON.parseObject(str);
                // Tokens and account details are written before the LOGIN flag, so anything that
                // sees the flag set also finds them stored.
                SPUtils.setStringData(SPUtils.AccessToken, object.getString("access_token"));
                SPUtils.setStringData(SPUtils.RefreshToken, object.getString("refresh_token"));
                SPUtils.setStringData(SPUtils.USERNAME, ph);
                SPUtils.setStringData(SPUtils.PSW, password);
                // BaseActivity.isLogin reads this flag.
                SPUtils.setBooleanData(SPUtils.LOGIN, true);
                Intent intent = new Intent(LoginPswActivity.this, MainActivity.class);
                startActivity(intent);
                // Any EventBus subscriber for String events receives "login".
                EventBus.getDefault().post("login");
                // The login screen is closed, so Back from MainActivity does not show it again.
                finish();
            }
        });
    }
}
