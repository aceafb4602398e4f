/*
 * Modal wait dialog with a fixed layout that stays up when the user taps outside it. Callers show
 * it through showDialog, with an optional dismiss callback.
 */
package com.melledex.qizon.tool;

import android.app.Dialog;
import android.content.Context;

import com.melledex.qizon.R;

/**
 * 网络请求时显示的等待框: 转圈加"加载中..."。点框外不关闭。
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.loading_dialog_shared1);
        setCanceledOnTouchOutside(false);
    }

    /** 显示等待框; onDismissListener 在等待框关闭时调用(可为 null) */
    public void showDialog(OnDismissListener onDismissListener) {
        // Replaces any listener set by an earlier call.
        setOnDismissListener(onDismissListener);
        show();
    }
}
