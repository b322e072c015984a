package com.solnorio.sdk.account;

import android.widget.PopupWindow;

final class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    private AccountSecurityDialog owner;

    PopupDismissListener2(AccountSecurityDialog accountSecurityDialog) {
    }

    @Override
    public final void onDismiss() {
    }
}
