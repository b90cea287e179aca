/*
 * Callback for one dialog button; the handler receives the dialog it was clicked in, so it can
 * close or change it.
 */
package com.ec.union.ecdialog.lib;

/**
 * 对话框按钮点击回调
 */
public interface ButtonClickListener {
    void onClick(EcAlertDialog dialog);
}
