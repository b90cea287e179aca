/*
 * Indeterminate spinner view that draws a 270-degree arc and moves its start angle forward on
 * every draw. Each draw asks for the next animation frame while the view is visible, so the
 * drawing loop drives itself with no timer.
 */
package com.ec.union.ecdialog.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 转圈的进度控件：一段圆弧每帧转过一个角度
 */
public class ProgressWheel extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float startAngle;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#2196F3"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The 8-pixel inset keeps the 8-pixel stroke, which is centred on the arc, inside the view
        // bounds.
        bounds.set(8, 8, getWidth() - 8, getHeight() - 8);
        canvas.drawArc(bounds, startAngle, 270, false, paint);
        // Six degrees per frame wrapped at 360 means one full turn takes 60 frames, about a second
        // at 60 frames per second.
        startAngle = (startAngle + 6) % 360;
        // Once the view is not VISIBLE no further frame is requested, so the loop stops until the
        // view is drawn again.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
