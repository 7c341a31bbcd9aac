// Stand-in for the Umeng share SDK (com.umeng.socialize): lets the app's code run; it does not share anything.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.utils.ContextUtil;

/** Entry point of the share SDK: results from target apps and release of resources. */
public class UMShareAPI {
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        ContextUtil.setContext(context);
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** No target app is ever started, so there is no result to deliver. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Drops pending share actions, so their callbacks no longer fire. */
    public void release() {
        ShareAction.cancelPending();
    }
}
