/*
 * Base for fragments that provides TAG, set to the concrete class's simple name, and showLogin,
 * which asks in a text dialog whether to log in and opens LoginPswActivity when the right button
 * is pressed.
 */
package com.melmelor.melmelor.frigment;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.melmelor.melmelor.activity.LoginPswActivity;
import com.melmelor.melmelor.dialog.DialogManager;
import com.melmelor.melmelor.dialog.TextInfoDialog;

/**
 * 描述: Fragment基类
 */
public abstract class BaseFragment extends Fragment {

    public String TAG = getClass().getSimpleName();

    public void showLogin() {
        // The host activity must be an AppCompatActivity, or the cast throws; the left button does
        // nothing.
        DialogManager.textInfoModifyDialog((AppCompatActivity) getActivity(), "登陆", "是否登陆？", new TextInfoDialog.BtnOnClick() {
            @Override
            public void rightbtnonclick(String content) {
                Intent intent = new Intent(getContext(), LoginPswActivity.class);
                startActivity(intent);
            }

            @Override
            public void leftbtnonclick() {

            }
        });

    }
}
