/*
 * Holds the ProgressWheel handed to setProgressWheel; the field stays null until that call is
 * made.
 */
package com.ec.union.ecdialog.lib;

import android.content.Context;

/**
 * 持有进度对话框中的转圈控件
 */
public class ProgressHelper {
    private ProgressWheel progressWheel;

    public ProgressHelper(Context context) {
    }

    public void setProgressWheel(ProgressWheel progressWheel) {
        this.progressWheel = progressWheel;
    }
}
