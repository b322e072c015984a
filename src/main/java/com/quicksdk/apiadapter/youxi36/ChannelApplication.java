/*
 * Application subclass for the channel that adds nothing to Application.
 */
package com.quicksdk.apiadapter.youxi36;

import android.app.Application;

public class ChannelApplication extends Application{
}
