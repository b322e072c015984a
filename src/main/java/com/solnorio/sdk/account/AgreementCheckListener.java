/*
 * Keeps the bind button in step with the agreement checkbox. Checking the box shows the checked
 * icon and enables the bind button with its active background. Unchecking shows the unchecked icon
 * and disables the button with its greyed background. Each change looks the drawables up by name
 * through the popup's activity.
 */
package com.solnorio.sdk.account;

import android.widget.CompoundButton;

import com.solnorio.sdk.center.ConfigInfo;

final class AgreementCheckListener
        implements CompoundButton.OnCheckedChangeListener
{
    private BindAccountPopup dialog;

    AgreementCheckListener(BindAccountPopup bindAccountPopup)
    {
        dialog = bindAccountPopup;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        if (isChecked) {
            button.setBackgroundResource(ConfigInfo.getIdByName(dialog.activity,"drawable","game_sdk_checked"));
            dialog.bindButton.setBackgroundResource(ConfigInfo.getIdByName(dialog.activity,"drawable","game_sdk_longbluebutton"));
            dialog.bindButton.setEnabled(true);
        } else {
            button.setBackgroundResource(ConfigInfo.getIdByName(dialog.activity,"drawable","game_sdk_unchecked"));
            dialog.bindButton.setBackgroundResource(ConfigInfo.getIdByName(dialog.activity,"drawable","game_sdk_longbluebutton_disable"));
            dialog.bindButton.setEnabled(false);
        }
    }
}
