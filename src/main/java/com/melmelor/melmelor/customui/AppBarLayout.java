/*
 * Builds a title bar that holds a left image, a centre title and a right image, inflated from a
 * layout into this view. Every constructor runs init first, so the child views exist before any
 * setter is called. Callers show the side images and attach click callbacks with setmLeft and
 * setmRight; lrInVisible hides both sides again.
 */
package com.melmelor.melmelor.customui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmelor.melmelor.R;

public class AppBarLayout extends LinearLayout{
    private LinearLayout view;
    private ImageView mLeftImg;
    private TextView mTitle;
    private ImageView mRighttv;


    public AppBarLayout(Context context) {
        super(context);
        init(context);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AppBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // With attachToRoot true, inflate returns the root passed in, which is this view, so the
        // cast holds and the children are found inside it.
        view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ui_appbarlayout, this, true);
        mLeftImg = view.findViewById(R.id.appbar_left);
        mTitle = view.findViewById(R.id.appbar_text);
        mRighttv = view.findViewById(R.id.appbar_right);
        // Runs after the superclass constructor has applied any XML background, so this color
        // replaces it.
        this.setBackgroundColor(Color.parseColor("#FF282F56"));
    }

    public void setmTitle(String title) {
        mTitle.setText(title);
    }

    public void setmTitleColor(int color) {
        mTitle.setTextColor(color);
    }

    /**
     * Uses INVISIBLE, not GONE, so both sides keep their space and the title does not shift; a
     * later setmLeft or setmRight shows its side again.
     */
    public void lrInVisible() {
        mLeftImg.setVisibility(INVISIBLE);
        mRighttv.setVisibility(INVISIBLE);
    }

    /**
     * Makes the left image visible and routes its clicks to the callback; a null callback would
     * throw only on the first click.
     */
    public void setmLeft(final OnLCleck onLCleck) {
        mLeftImg.setVisibility(VISIBLE);
        mLeftImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLCleck.onLcleck();
            }
        });
    }

    /**
     * Takes a drawable resource id, despite the parameter sharing its name with the field.
     */
    public void setmLeftImg(int mLeftImg) {
        this.mLeftImg.setImageResource(mLeftImg);
    }

    /**
     * Makes the right image visible and routes its clicks to the callback, replacing any listener
     * set earlier.
     */
    public void setmRight(final OnRCleck onRCleck) {
        mRighttv.setVisibility(VISIBLE);
        mRighttv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRCleck.onRcleck();
            }
        });
    }

    public interface OnLCleck{
        void onLcleck();
    }

    public interface OnRCleck{
        void onRcleck();
    }


}
