/*
 * Dismiss listener for AccountSecurityDialog's popup. onDismiss performs no action, so closing
 * reports nothing to the game.
 */
package com.solnorio.sdk.account;

import android.widget.PopupWindow;

final class SecurityDialogDismissListener implements PopupWindow.OnDismissListener {
    private AccountSecurityDialog owner;

    SecurityDialogDismissListener(AccountSecurityDialog accountSecurityDialog) {
    }

    @Override
    public final void onDismiss() {
    }
}
