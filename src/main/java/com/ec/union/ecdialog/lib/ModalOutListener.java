package com.ec.union.ecdialog.lib;

import android.view.animation.Animation;

/**
 * 退出动画结束后关闭对话框
 */
public class ModalOutListener implements Animation.AnimationListener {
    private final EcAlertDialog dialog;

    public ModalOutListener(EcAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The dialog is dismissed after the animation callback returns, not while it is drawn.
        dialog.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
