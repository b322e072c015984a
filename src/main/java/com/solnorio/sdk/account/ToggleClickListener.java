/*
 * Toggles the area-code dropdown on click. It hides the dropdown only when it is VISIBLE, so both
 * INVISIBLE and GONE count as closed and lead to showAreaDropdown.
 */
package com.solnorio.sdk.account;

import android.view.View;

//区域码 展开点击事件
final class ToggleClickListener implements View.OnClickListener {
    private AccountSecurityDialog owner;

    ToggleClickListener(AccountSecurityDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (owner.areaDropdown.getVisibility() == View.VISIBLE) {
            owner.hideAreaDropdown();
        } else {
            owner.showAreaDropdown();
        }
    }
}
