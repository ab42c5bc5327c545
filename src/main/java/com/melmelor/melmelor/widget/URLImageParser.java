/*
 * Supplies drawables to Html for img tags. getDrawable returns an empty URLDrawable at once, and
 * Glide's callback later fills it with the loaded picture, scaled to the text view's inner width.
 * Setting the text view's text again makes it lay out and draw with the filled drawable's new
 * bounds.
 */
package com.melmelor.melmelor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Images of HTML text: each img tag gets an empty drawable at once, and the picture is loaded with
 * Glide into it, scaled to the text view's width; the text view is then laid out again.
 */
public class URLImageParser implements Html.ImageGetter {

    private final Context context;
    private final TextView textView;

    public URLImageParser(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Returned before loading finishes, with the default empty bounds, so the image takes no
        // space until the callback sizes it.
        final URLDrawable urlDrawable = new URLDrawable();
        Glide.with(context).load(source).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Fits the picture to the text area. For example, a 600 px view with 20 px padding
                // on each side gives a width of 560, and a 1200 by 800 image then gets a height of
                // 560 * 800 / 1200 = 373, using integer division.
                int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                // Before the text view has been laid out its width is 0, so the picture keeps its
                // own intrinsic width.
                if (width <= 0) {
                    width = resource.getIntrinsicWidth();
                }
                int height = width * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
                resource.setBounds(0, 0, width, height);
                // The holder's bounds set the space the text gives the image, and the inner
                // drawable's bounds set where it is drawn, so both get the same size.
                urlDrawable.setBounds(0, 0, width, height);
                urlDrawable.drawable = resource;
                // Setting the same text again forces a new layout, so the image's new height is
                // taken into account.
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return urlDrawable;
    }

    /**
     * Stands in the text for a picture until it has loaded.
     */
    static class URLDrawable extends Drawable {
        Drawable drawable;

        @Override
        public void draw(@NonNull Canvas canvas) {
            // Draws nothing until a picture has arrived.
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
