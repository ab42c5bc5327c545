/*
 * Lets the user request a verification code for their saved phone number and then submit a new
 * password with that code. Clicking the code button first runs updatavercode, which disables the
 * button and starts a countdown. It then calls getvercode, which sends the request and toasts the
 * server's message. The countdown is driven by LocalHandler, and each tick reposts message 100
 * until Remainingtime reaches zero. Clicking OK validates the fields and sends putPassword. On a
 * response it logs the user out through SPUtils.unLogin and opens LoginPswActivity. onDestroy
 * clears any pending ticks.
 */
package com.melmelor.melmelor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmelor.melmelor.R;
import com.melmelor.melmelor.customui.AppBarLayout;
import com.melmelor.melmelor.net.NetClient;
import com.melmelor.melmelor.net.UICallback;
import com.melmelor.melmelor.utils.SPUtils;

import java.io.IOException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.psw)
    EditText psw;
    @BindView(R.id.psw1)
    EditText psw1;
    @BindView(R.id.getverificationcode)
    TextView getverificationcode;
    @BindView(R.id.verificationcode)
    EditText verificationcode;
    @BindView(R.id.phoneNumber)
    EditText phoneNumber;

    /**
     * Seconds left on the code button's countdown, shared by updatavercode and the handler. The
     * handler resets it to 120 once it reaches zero.
     */
    int Remainingtime = 120;

    /**
     * The no-argument Handler attaches to the Looper of the thread that creates the activity,
     * which is the main thread, so handleMessage can touch views.
     */
    private final Handler handler = new ChangePasswordActivity.LocalHandler();

    /**
     * Runs one countdown tick per what==100 message. Starting from 120, ticks show 119, 118 … 0,
     * one second apart. The tick after 0 restores the label, the colour and the enabled state. The
     * button is therefore locked for about 121 seconds.
     */
    class LocalHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                if (Remainingtime == 0) {
                    Remainingtime = 120;
                    getverificationcode.setText("获取验证码");
                    getverificationcode.setTextColor(Color.parseColor("#EC6355"));
                    getverificationcode.setEnabled(true);
                } else {
                    Remainingtime--;
                    getverificationcode.setText("已发送（" + Remainingtime + "）");
                    getverificationcode.setTextColor(Color.parseColor("#D2D2D2"));
                    // Each tick schedules the next one, so the chain stops only at the zero branch
                    // or when onDestroy clears the queue.
                    handler.sendEmptyMessageDelayed(100, 1000);
                }

            }
        }
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_changepassword;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run before the appbar calls below, since the bound fields are null until
        // ButterKnife assigns them.
        ButterKnife.bind(this);
        appbar.setmLeft(this::finish);
        appbar.setmTitle("修改密码");
    }

    @Override
    protected void initData() {
        // Fills the phone field from the stored username. getvercode later reads this field, so
        // the code is sent to whatever the field holds at click time.
        phoneNumber.setText(SPUtils.getStringData(SPUtils.USERNAME));
    }


    @OnClick({R.id.getverificationcode, R.id.ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.getverificationcode:
                // Disabling comes before the request, so a second click cannot fire while the
                // request is in flight.
                updatavercode();
                getvercode();
                break;
            case R.id.ok:
                String password = psw.getText().toString();
                String passwordR = psw1.getText().toString();
                String Verification = verificationcode.getText().toString();
                // Checks run in this order, and only the first failure is toasted: code, password,
                // confirmation, then equality.
                if (TextUtils.isEmpty(Verification)) {
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(passwordR)) {
                    Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!password.equals(passwordR)) {
                    Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                NetClient.getNetInstance().putPassword(Verification, password, passwordR).enqueue(new UICallback() {
                    @Override
                    public void UIonFailure(Call call, IOException e) {

                    }

                    @Override
                    public void UIonResponse(Call call, String string) throws JSONException {
                        Toast.makeText(ChangePasswordActivity.this, "修改完成", Toast.LENGTH_SHORT).show();
                        SPUtils.unLogin();
                        Intent intent = new Intent(ChangePasswordActivity.this, LoginPswActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
                break;
        }
    }

    /**
     * Reads the phone field with surrounding whitespace trimmed. optString yields an empty string
     * when "msg" is absent, and a body that is not JSON is caught and only printed.
     */
    private void getvercode() {
        String phone = phoneNumber.getText().toString().trim();
        NetClient.getNetInstance().getRePswCord(phone).enqueue(new UICallback() {
            @Override
            public void UIonFailure(Call call, IOException e) {

            }

            @Override
            public void UIonResponse(Call call, String string) throws JSONException {
                try {
                    JSONObject allobject = new JSONObject(string);
                    String msg = allobject.optString("msg");
                    Toast.makeText(ChangePasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    private void updatavercode() {
        getverificationcode.setText("已发送（" + Remainingtime + "）");
        getverificationcode.setTextColor(Color.parseColor("#D2D2D2"));
        getverificationcode.setEnabled(false);
        handler.sendEmptyMessageDelayed(100, 1000);
    }

    @Override
    protected void onDestroy() {
        // Drops any queued countdown tick so it cannot update views after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
