/*
 * Maps tweet composer upload broadcasts onto the pending share callback. The success action
 * reports success; the failure action, and any other action, reports failure through the module's
 * static sendEvent.
 */
package com.belrerel.twitterkitbridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TwitterKitBridgeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS": {
                TwitterKitBridgeModule.sendEvent(true);
                break;
            }
            case "com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE": {
                TwitterKitBridgeModule.sendEvent(false);
                break;
            }
            default: {
                TwitterKitBridgeModule.sendEvent(false);
                break;
            }
        }
    }
}
