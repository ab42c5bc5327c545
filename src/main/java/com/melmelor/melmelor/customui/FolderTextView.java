package com.melmelor.melmelor.customui;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A long text folded to its first lines with "…展开"; a tap unfolds it with "收起" at the end, and a
 * second tap folds it again. A text that fits is shown as it is.
 */
public class FolderTextView extends AppCompatTextView {
    private static final int FOLD_LINES = 3;
    private static final String UNFOLD = "…展开";
    private static final String FOLD = " 收起";

    // No initialisers: TextView's constructor already calls setText before they would run.
    private CharSequence fullText;
    private boolean unfold;
    private boolean folding;

    public FolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            unfold = !unfold;
            requestLayout();
        });
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!folding) {
            fullText = text == null ? "" : text;
        }
        super.setText(text, type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (width <= 0) return;
        CharSequence shown = fullText;
        StaticLayout full = layout(fullText, width);
        if (full.getLineCount() > FOLD_LINES) {
            if (unfold) {
                shown = TextUtils.concat(fullText, FOLD);
            } else {
                // Cut back from the end of the last kept line until the marker fits too.
                int end = full.getLineEnd(FOLD_LINES - 1) + 1;
                do {
                    end--;
                    shown = TextUtils.concat(fullText.subSequence(0, end), UNFOLD);
                } while (end > 0 && layout(shown, width).getLineCount() > FOLD_LINES);
            }
        }
        if (!TextUtils.equals(shown, getText())) {
            folding = true;
            setText(shown);
            folding = false;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private StaticLayout layout(CharSequence text, int width) {
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }
}
