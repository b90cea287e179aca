/*
 * Animation that fades the dialog's whole window rather than one view, writing a new window alpha
 * on every animation frame.
 */
package com.ec.union.ecdialog.lib;

import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 按钮退出时的淡出动画：对话框窗口的透明度随动画从1降到0
 */
public class ButtonFadeAnimation extends Animation {
    private final EcAlertDialog dialog;

    public ButtonFadeAnimation(EcAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Alpha runs from 1 at interpolated time 0 down to 0 at time 1, e.g. time 0.25 gives 0.75;
        // setAttributes is needed again because the window only applies changed attributes when
        // they are set back.
        lp.alpha = 1 - interpolatedTime;
        dialog.getWindow().setAttributes(lp);
    }
}
