/*
 * Extension hook that supports no extra functions: isFunctionSupported answers false for every id,
 * and callFunction logs and returns an empty string.
 */
package com.quicksdk.apiadapter.youxi36;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.apiadapter.IExtendAdapter;

public class ExtendAdapter implements IExtendAdapter {
    /**
     * Copied from channelTag when the singleton is created, so it stays empty if that happens
     * before onApplicationInit.
     */
    private String logTag = ActivityAdapter.channelTag;

    public static ExtendAdapter getInstance() {
        return AdapterHolder.instance;
    }

    /**
     *
     * @param activity 当前游戏的Activity
     * @param methodType 调用扩展功能对应的id
     * @return 调用扩展功能返回的结果
     */
    @Override
    public String callFunction(Activity activity, int methodType) {
        Log.d(logTag, "callFunction");
        return "";
    }

    @Override
    public boolean isFunctionSupported(int methodType) {
        Log.d(logTag, "isSupportedFunc");
        return false;
    }

    static class AdapterHolder {
        static ExtendAdapter instance = new ExtendAdapter();

        private AdapterHolder() {
        }
    }
}
