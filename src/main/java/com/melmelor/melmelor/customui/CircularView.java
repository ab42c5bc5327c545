/*
 * Draws an image view as a circle by clipping the canvas before the normal draw. It reports finger
 * down and up through one optional listener.
 */
package com.melmelor.melmelor.customui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Round image (avatars). OnTouched reports the finger going down and up.
 */
public class CircularView extends AppCompatImageView {
    private final Path path = new Path();
    private OnTouched onTouched;

    public CircularView(Context context) {
        super(context);
    }

    public CircularView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // The circle is centred, with a radius of half the shorter side. For example, a 120 by 80
        // view gets radius 40 at (60, 40), which cuts off the left and right ends.
        path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore keep the clip from reaching anything drawn after this view's content.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onTouched != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    onTouched.onDown();
                    break;
                // A cancel counts as an up, so the listener still gets onUp when a parent takes
                // over the gesture.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    onTouched.onUp();
                    break;
            }
        }
        // Consumes the gesture while a listener is set, so the up event arrives too.
        return super.onTouchEvent(event) || onTouched != null;
    }

    public void setOnTouched(OnTouched onTouched) {
        // Passing null removes the listener, after which touches are handled by the superclass
        // alone.
        this.onTouched = onTouched;
    }

    public interface OnTouched {
        void onDown();

        void onUp();
    }
}
