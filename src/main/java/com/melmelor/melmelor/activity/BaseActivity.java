/*
 * Base class for the app's screens, with shared helpers for login checks, the soft keyboard, the
 * status bar, dialing and two pickers. The pickers report back through hooks that do nothing here:
 * showStringPickerView calls optionsSelect with the chosen index, and the date dialog from
 * initTimePicker calls selecttime, so a subclass overrides the hook it needs. isLogin reads the
 * LOGIN flag that LoginPswActivity sets through SPUtils, and when the flag is false it offers that
 * login screen.
 */
package com.melmelor.melmelor.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.melmelor.melmelor.dialog.DialogManager;
import com.melmelor.melmelor.dialog.TextInfoDialog;
import com.melmelor.melmelor.utils.SPUtils;
import com.tencent.smtt.sdk.QbSdk;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 描述: Activity基类. onCreate sets getLayoutResID() as the content view, then runs initView and
 * initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** Whether the X5 core has been initialised in this process. */
    protected static boolean isInit = false;

    /** Date picker built by initTimePicker; a picked date goes to selecttime. */
    protected DatePickerDialog pvCustomLunar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initView, because views can only be looked up once
        // setContentView has run.
        setContentView(getLayoutResID());
        initView(savedInstanceState);
        // initData runs after initView, so data code can rely on the views already being set up.
        initData();
    }

    /**
     * Layout resource that onCreate passes to setContentView.
     */
    protected abstract int getLayoutResID();

    /**
     * Runs right after the layout is set; savedInstanceState is the Bundle onCreate received and
     * may be null.
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * Runs once from onCreate after initView; subclasses may call it again, for example to reload.
     */
    protected abstract void initData();

    /**
     * Returns whether the user is logged in; when not, asks to log in.
     */
    protected boolean isLogin() {
        // The flag is only read here; callers act on the returned value.
        boolean login = SPUtils.getBooleanData(SPUtils.LOGIN);
        if (!login) {
            // The dialog is only shown and nothing waits for it, so the method still returns false
            // at once while the dialog is open.
            DialogManager.textInfoModifyDialog(this, "登陆", "是否登陆？", new TextInfoDialog.BtnOnClick() {
                @Override
                public void leftbtnonclick() {

                }

                @Override
                public void rightbtnonclick(String content) {
                    startActivity(new Intent(BaseActivity.this, LoginPswActivity.class));
                }
            });
        }
        // True only when the stored LOGIN flag is set; a false result means the caller should
        // stop.
        return login;
    }

    protected void initTBS() {
        QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean b) {

            }
        });
    }

    /**
     * dark true gives dark status bar icons (for white screens), false the light ones.
     */
    protected static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            // Only the light-status-bar bit is set or cleared, and the other system UI flags in
            // flags are kept as they were.
            decor.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void hideSoftKeyBox() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's window token covers whichever view in this window has focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void showSoftKeyBox(EditText editText) {
        // Focus comes first so the keyboard has a target view to attach to.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void callPhone(String mobile) {
        // ACTION_DIAL only fills the dialer with the number, and the user still has to press call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
        startActivity(intent);
    }

    /**
     * One-column option list; choosing item i calls optionsSelect(i).
     */
    protected void showStringPickerView(String title, List<String> items) {
        // In the click callback, which is the 0-based position in items.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setItems(items.toArray(new String[0]), (dialog, which) -> optionsSelect(which))
                .show();
    }

    /**
     * Empty hook: override it to handle the index chosen in showStringPickerView.
     */
    protected void optionsSelect(int options1) {

    }

    /**
     * Builds pvCustomLunar; the picked date reaches selecttime as "yyyy-MM-dd".
     */
    protected void initTimePicker() {
        Calendar calendar = Calendar.getInstance();
        // The dialog opens on today's date and is only built here, so pvCustomLunar stays null
        // until this runs. The callback's month is 0-based, hence month + 1, and %02d pads it, so
        // month index 0 and day 5 give "01" and "05".
        pvCustomLunar = new DatePickerDialog(this, (view, year, month, dayOfMonth) ->
                selecttime(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, dayOfMonth)),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Empty hook for the date picked in the dialog built by initTimePicker.
     */
    public void selecttime(String time) {

    }
}
