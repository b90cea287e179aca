/*
 * Implementations receive the dialog itself and decide whether to close it; confirming the input
 * dialog does not close it on its own.
 */
package com.ec.union.ecdialog.lib;

/**
 * 输入框对话框的确认回调：带上文本输入框和数字输入框的内容
 */
public interface InputConfirmListener {
    void onConfirm(EcAlertDialog dialog, String inputStr, String inputNum);
}
