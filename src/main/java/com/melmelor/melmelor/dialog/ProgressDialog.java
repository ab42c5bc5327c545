/*
 * Non-cancellable progress dialog: the caller pushes values into the bar through setProgressBar,
 * and from 100 upward the button reads as finished. The button simply dismisses the dialog.
 */
package com.melmelor.melmelor.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.melmelor.melmelor.R;

import java.util.Objects;

public class ProgressDialog extends DialogFragment {
    private ProgressBar progressBar;
    private Button mBtn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the content view is set, which is why it
        // happens here.
        Objects.requireNonNull(getDialog()).requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_progress, container, false);
        mBtn = view.findViewById(R.id.ok);
        view.findViewById(R.id.ok).setOnClickListener((v) -> {
            dismiss();
        });
        progressBar = view.findViewById(R.id.progressBar);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Any key event, including back, dismisses the dialog even though it is not cancellable;
        // returning false leaves the event unconsumed.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                dialog.dismiss();
                return false;
            }
        });
        return view;
    }

    /**
     * Only works after onCreateView, since the bar and button are bound there; e.g. 100 sets the
     * bar to 100 and changes the button text.
     */
    public void setProgressBar(int progress) {
        progressBar.setProgress(progress);
        if (progress >= 100) {
            mBtn.setText("下载完成");
        }
    }
}
