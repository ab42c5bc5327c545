/*
 * Builds and shows the app's dialogs. Each static method fills an argument Bundle with the strings
 * the dialog reads, attaches the caller's callback to the instance and shows it through the
 * activity's support fragment manager.
 */
package com.melmelor.melmelor.dialog;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 描述: 弹窗管理
 */
public class DialogManager {

    public static void textInfoModifyDialog(AppCompatActivity activity, String title, String content, TextInfoDialog.BtnOnClick btnOnClick) {
        TextInfoDialog dialog = new TextInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        dialog.setArguments(bundle);
        dialog.setBtnOnClick(btnOnClick);
        dialog.show(activity.getSupportFragmentManager(), "TextInfoDialog");
    }

    public static void showPolicyDialog(AppCompatActivity activity) {
        new PolicyDialog().show(activity.getSupportFragmentManager(), "PolicyDialog");
    }

    public static void showEditTextDialog(AppCompatActivity activity, String title, String hint, EditTextDialog.BtnOnClick btnOnClick) {
        // An empty content string is passed, so the edit box starts empty and only the hint shows.
        show(activity, new EditTextDialog(), title, hint, "", btnOnClick);
    }

    public static void showCompanyInfoModifyDialog(AppCompatActivity activity, String title, String hint, String content, CompanyInfoModifyDialog.BtnOnClick btnOnClick) {
        show(activity, new CompanyInfoModifyDialog(), title, hint, content, btnOnClick);
    }

    /**
     * Shared by both edit dialogs. The tag is the runtime class's simple name, so it is
     * "EditTextDialog" or "CompanyInfoModifyDialog". The callback is set on the instance, not
     * stored in the Bundle.
     */
    private static void show(AppCompatActivity activity, EditTextDialog dialog, String title, String hint, String content, EditTextDialog.BtnOnClick btnOnClick) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("hint", hint);
        bundle.putString("content", content);
        dialog.setArguments(bundle);
        dialog.setBtnOnClick(btnOnClick);
        dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }
}
