/*
 * Non-cancellable dialog that shows a title and text taken from the "title" and "content"
 * arguments. Its two buttons report to a BtnOnClick listener and then dismiss the dialog. The
 * right button passes on the text view's current text. setBtnOnClick must be called before either
 * button is tapped, since both call the listener without a check.
 */
package com.melmelor.melmelor.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.melmelor.melmelor.R;

import java.util.Objects;

public class TextInfoDialog extends DialogFragment {
    /**
     * Callbacks for the two buttons; each runs before the dialog is dismissed.
     */
    public interface BtnOnClick {
        public void leftbtnonclick();

        public void rightbtnonclick(String content);
    }

    String title;

    /**
     * Held only in this field, not in the arguments bundle.
     */
    private BtnOnClick btnOnClick;
    private TextView editview;
    String content;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Objects.requireNonNull(getDialog()).requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With no arguments, or a missing key, title and content both fall back to "".
        title = getArguments() != null ? getArguments().getString("title", "") : "";
        content = getArguments() != null ? getArguments().getString("content", "") : "";
        View view = inflater.inflate(R.layout.dialog_text, container, false);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView textView = view.findViewById(R.id.title);
        textView.setText(title);
        editview = view.findViewById(R.id.text);
        editview.setText(content);


        view.findViewById(R.id.leftbtn).setOnClickListener((v) -> {
            btnOnClick.leftbtnonclick();
            getDialog().dismiss();

        });

        view.findViewById(R.id.rightbtn).setOnClickListener((v) -> {
            // Reads the view's text at tap time, which starts as content.
            String s = editview.getText().toString();
            btnOnClick.rightbtnonclick(s);
            getDialog().dismiss();
        });
    }

    public void setBtnOnClick(BtnOnClick btnOnClick) {
        this.btnOnClick = btnOnClick;
    }
}
