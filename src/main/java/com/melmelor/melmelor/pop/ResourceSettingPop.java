/*
 * Shows a small popup positioned above an anchor view. A tap on its notInteresting item is
 * reported to an OnItemClick listener, if one is set. The tap itself does not dismiss the popup.
 */
package com.melmelor.melmelor.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.melmelor.melmelor.R;

/**
 * 不感兴趣
 */
public class ResourceSettingPop extends PopupWindow {

    private Context context;
    private OnItemClick itemClick;

    public void setItemClick(OnItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public ResourceSettingPop(Context context) {

        super(LayoutInflater.from(context).inflate(R.layout.pop_resource, null), android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        setPopupWindow(context);
        this.context = context;
    }

    private void setPopupWindow(Context context) {
        this.setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        getContentView().findViewById(R.id.notInteresting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemClick!=null){
                    itemClick.itemClick();
                }
            }
        });

    }


    public void show(View view) {
        // Measuring with two zero specs (UNSPECIFIED) gives the content's natural height before
        // the window exists. showAsDropDown puts the top at the anchor's bottom plus the offset.
        // With a 300 px layout the offset is -400, so the popup's bottom ends 100 px above the
        // anchor's bottom.
        getContentView().measure(0,0);
        showAsDropDown(view, 0, -(getContentView().getMeasuredHeight() + 100));
    }


    public interface OnItemClick{
        void itemClick();
    }

}
