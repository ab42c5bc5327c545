/*
 * Runs a four-panel guide as a full-screen popup. The four next buttons are all wired to onClick.
 * The first three report steps 1, 2 and 3 through OnNextClick, and the fourth closes the popup.
 * The popup never switches panels on its own. Any change of visible panel comes from a selectStep
 * call.
 */
package com.melmelor.melmelor.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.melmelor.melmelor.R;

/**
 * 新手引导
 */
public class PopLeadPages extends PopupWindow implements View.OnClickListener {
    /**
     * Step panels 1 to 4, in that order. After selectStep, at most one of them is visible.
     */
    private RelativeLayout relativeLayout,relativeLayout2,relativeLayout3,relativeLayout4;
    OnNextClick onNextClick;
    public PopLeadPages(Context context) {

        super(LayoutInflater.from(context).inflate(R.layout.pop_leadpages,null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setPopupWindow();
    }

    private void setPopupWindow() {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // Allows the window to extend beyond the screen bounds instead of being clipped to them.
        this.setClippingEnabled(false);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        relativeLayout = this.getContentView().findViewById(R.id.relativelayout_step1);
        relativeLayout2 = this.getContentView().findViewById(R.id.relativelayout_step2);
        relativeLayout3 = this.getContentView().findViewById(R.id.relativelayout_step3);
        relativeLayout4 = this.getContentView().findViewById(R.id.relativelayout_step4);
        this.getContentView().findViewById(R.id.image_next).setOnClickListener(this);
        this.getContentView().findViewById(R.id.image_next2).setOnClickListener(this);
        this.getContentView().findViewById(R.id.image_next3).setOnClickListener(this);
        this.getContentView().findViewById(R.id.image_next4).setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        // nextClick is called with no null check, so setOnCommentFinish must have been called
        // before any of the first three buttons is tapped. The fourth button only dismisses and
        // reports nothing.
        switch (view.getId()){
            case R.id.image_next:
                onNextClick.nextClick(1);
                break;
            case R.id.image_next2:
                onNextClick.nextClick(2);
                break;
            case R.id.image_next3:
                onNextClick.nextClick(3);
                break;
            case R.id.image_next4:
                dismiss();
                break;

        }
    }

    public interface OnNextClick{
        void nextClick(int step);
    }

    public void setOnCommentFinish(OnNextClick onNextClick){
        this.onNextClick = onNextClick;
    }
    public void show(View view){
        // Prevents a second showAtLocation on the same popup when show is called again while it is
        // open.
        if(!isShowing()) {
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    public void selectStep(int step){
        // All panels are hidden first, so exactly one is visible afterwards, and a step outside 1
        // to 4 leaves every panel hidden. For example, selectStep(3) hides all four, then shows
        // only relativeLayout3.
        relativeLayout.setVisibility(View.GONE);
        relativeLayout2.setVisibility(View.GONE);
        relativeLayout3.setVisibility(View.GONE);
        relativeLayout4.setVisibility(View.GONE);
        switch (step){
            case 1:
                relativeLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                relativeLayout2.setVisibility(View.VISIBLE);
                break;
            case 3:
                relativeLayout3.setVisibility(View.VISIBLE);
                break;
            case 4:
                relativeLayout4.setVisibility(View.VISIBLE);
                break;
        }
    }
}
