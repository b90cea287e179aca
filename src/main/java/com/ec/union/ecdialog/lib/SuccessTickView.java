/*
 * Check-mark view whose two strokes grow while a 750 ms animation drives progress from 0 to 1. The
 * animation is used only as a clock: each frame stores the interpolated time in progress and
 * invalidates, and onDraw works out both stroke lengths from that value. Until startTickAnim is
 * called progress stays 0 and only a zero-length short stroke is drawn.
 */
package com.ec.union.ecdialog.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 成功的对勾：startTickAnim 时先画短边再画长边
 */
public class SuccessTickView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public SuccessTickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#43A047"));
        paint.setStrokeWidth(10);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void startTickAnim() {
        // Reset first so a restarted tick grows again from nothing instead of from the last
        // frame's value.
        progress = 0;
        Animation tickAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                progress = interpolatedTime;
                invalidate();
            }
        };
        tickAnim.setDuration(750);
        startAnimation(tickAnim);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The short stroke takes the first third of the animation, the long one the rest.
        float shortPart = Math.min(progress * 3, 1);
        // At progress 0.5, shortPart is min(1.5, 1) = 1 and longPart is (0.5 - 0.333) * 1.5 =
        // 0.25; at progress 1, longPart reaches 1.
        float longPart = Math.max((progress - 1f / 3) * 1.5f, 0);
        // Short stroke runs down to the right from (0.2w, 0.5h) and ends at (0.4w, 0.7h) when
        // full, the point where the long stroke starts.
        canvas.drawLine(w * 0.2f, h * 0.5f, w * (0.2f + 0.2f * shortPart), h * (0.5f + 0.2f * shortPart), paint);
        // Skipped during the first third, when the long stroke would have zero length.
        if (longPart > 0) {
            // Long stroke rises to the upper right from the joint, ending at (0.8w, 0.25h) when
            // longPart is 1.
            canvas.drawLine(w * 0.4f, h * 0.7f, w * (0.4f + 0.4f * longPart), h * (0.7f - 0.45f * longPart), paint);
        }
    }
}
