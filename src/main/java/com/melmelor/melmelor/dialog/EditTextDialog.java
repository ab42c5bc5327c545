/*
 * Modal edit dialog built on DialogFragment. onViewCreated fills the title, hint and starting text
 * from the arguments, and the two buttons report through the BtnOnClick given by setBtnOnClick
 * before dismissing. setBtnOnClick must be called before a button is pressed.
 */
package com.melmelor.melmelor.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.melmelor.melmelor.R;

import java.util.Objects;

/**
 * Dialog that can't be cancelled with a title and an edit box (hint, optional prefilled text).
 * The right button reports the text entered.
 */
public class EditTextDialog extends DialogFragment {
    public interface BtnOnClick {
        public void leftbtnonclick();

        public void rightbtnonclick(String content);
    }

    private BtnOnClick btnOnClick;
    private EditText editview;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Objects.requireNonNull(getDialog()).requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_edittext, container, false);
        // With cancelling and outside touches turned off, back and taps outside do nothing, so the
        // dialog closes through one of the two buttons, and each of them calls back first.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        TextView textView = view.findViewById(R.id.title);
        // Missing keys fall back to "", so the dialog shows blank text rather than null.
        textView.setText(args.getString("title", ""));
        editview = view.findViewById(R.id.edit);
        editview.setHint(args.getString("hint", ""));
        editview.setText(args.getString("content", ""));

        view.findViewById(R.id.leftbtn).setOnClickListener((v) -> {
            btnOnClick.leftbtnonclick();
            getDialog().dismiss();
        });

        view.findViewById(R.id.rightbtn).setOnClickListener((v) -> {
            // The text is trimmed first, so an entry made only of spaces is reported as an empty
            // string.
            btnOnClick.rightbtnonclick(editview.getText().toString().trim());
            getDialog().dismiss();
        });
    }

    public void setBtnOnClick(BtnOnClick btnOnClick) {
        this.btnOnClick = btnOnClick;
    }
}
