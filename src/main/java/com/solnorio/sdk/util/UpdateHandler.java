/*
 * Handler that turns update messages into UI work on its UpdateManager. Message 1 refreshes the
 * progress bar and percent label from downloadProgress. Message 2 closes the update dialog and
 * starts installApk. MSG_SHOW_DIALOG shows the update prompt, and -2 shows a toast saying the
 * network connection failed.
 */
package com.solnorio.sdk.util;

import android.os.Handler;
import android.os.Message;

import com.solnorio.sdk.account.AccountSecurityWindow;

// 软件更新
final class UpdateHandler extends Handler {
    private UpdateManager owner;
    /**
     * The Handler is created without a Looper, so it runs messages on the thread that constructs
     * it, which must have a Looper.
     */
    UpdateHandler(UpdateManager owner) {this.owner = owner;}

    @Override
    public final void handleMessage(Message msg) { //更新消息
        switch (msg.what) {
            case 1: //下载
                // 设置进度条
                owner.progressBar.setProgress(owner.downloadProgress); //setProgress 设置当前进度
                // For example, a downloadProgress of 42 shows as "42%".
                owner.progressInfo.setText(owner.downloadProgress + "%");
                break;
            case 2:
                // 关闭下载对话框
                owner.updateDialog.dismiss();
                // 安装应用
                owner.installApk();
                break;
            case UpdateManager.MSG_SHOW_DIALOG:
                owner.promptUpdateDialog(); //提示更新
                break;
            case -2:// Network unavailable
                AccountSecurityWindow.showShortToast(owner.context,"网络连接失败");
                break;
            // Any other what value is ignored.
            default:
                break;
        }
    }
}
