/*
 * Shows a dialog without a title that displays wechatNo and has a copy button. The button puts the
 * number on the clipboard, shows a confirmation Toast and closes the dialog. The number comes
 * through the constructor. onCreate prepares the clipboard service and the clip, and onCreateView
 * fills in the text and wires the button and the rules for closing.
 */
package com.melmelor.melmelor.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.melmelor.melmelor.R;

import java.util.Objects;

public class WeChatNumberDialog extends DialogFragment {

    private ClipboardManager cm;
    private ClipData wx;
    String wechatNo;

    /**
     * The number is held in a field, not in the arguments bundle.
     */
    public WeChatNumberDialog(String wechatNo) {
        this.wechatNo = wechatNo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.MyDialogStyle);
        // requireNonNull fails at once if the fragment has no context; the clip, labelled wx, is
        // built a single time here from wechatNo.
        cm = (ClipboardManager) Objects.requireNonNull(getContext()).getSystemService(Context.CLIPBOARD_SERVICE);
        wx = ClipData.newPlainText("wx", wechatNo);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title is removed while the view is being created, before any content is shown.
        Objects.requireNonNull(getDialog()).requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_wechatnumber, container, false);

        TextView wechart = view.findViewById(R.id.wechart);
        wechart.setText(String.format("微信号：%s", wechatNo));

        view.findViewById(R.id.copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the prepared clip, confirms with a Toast and closes the dialog.
                cm.setPrimaryClip(wx);
                Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        // Any key event closes the dialog; returning false leaves the event unconsumed.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                dialog.dismiss();
                return false;
            }
        });
        return view;
    }
}
