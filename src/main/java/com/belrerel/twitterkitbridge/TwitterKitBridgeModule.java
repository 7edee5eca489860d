/*
 * Exposes Twitter login, email lookup and tweet sharing to JavaScript under the name
 * "TwitterKitBridge". Login and share work by building an off-screen login button and clicking it.
 * The SDK result then comes back through onActivityResult, which the host must forward to this
 * module. Share keeps its JS callback in shareCB and finishes it later, when the broadcast
 * receiver calls the static sendEvent, which goes through the static module reference. Each stored
 * callback is invoked at most once and then cleared.
 */
package com.belrerel.twitterkitbridge;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.tweetcomposer.ComposerActivity;

public class TwitterKitBridgeModule extends ReactContextBaseJavaModule {

    private final ReactApplicationContext reactContext;
    public TwitterLoginButton loginButton;
    /**
     * Set to the most recently constructed module, so static sendEvent can reach the pending share
     * callback.
     */
    private static TwitterKitBridgeModule module;
    private Callback callback = null;
    /**
     * Pending share callback. It is set when share starts and cleared after its single invoke in
     * sendShareCallBack.
     */
    private Callback shareCB = null;
    private final static int REQUEST_CODE = 112112;

    public TwitterKitBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        module = this;
    }

    /**
     * Adapter with the activity-listener signature; the activity argument is ignored.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    /**
     * For REQUEST_CODE, RESULT_OK sends (true, false, false) and RESULT_CANCELED sends (false,
     * true, false); other result codes send nothing. Every result is then passed to any pending
     * login button so the SDK can finish its auth flow.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if(requestCode == REQUEST_CODE){
            if (resultCode == Activity.RESULT_OK) {
                sendCallback(true, false, false);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                sendCallback(false, true, false);
            }
        }
        if(loginButton != null){
            loginButton.onActivityResult(requestCode, resultCode, data);
            // The button is dropped after one result so later activity results are not routed to
            // it.
            loginButton= null;
        }
    }
    /**
     * Does nothing when no callback is stored; clearing it afterwards keeps the same JS callback
     * from being invoked twice.
     */
    public void sendCallback(Boolean success, Boolean cancelled, Boolean failed){
        if(callback != null){
            callback.invoke(success, cancelled, failed);
            callback = null;
        }
    }

    @Override
    public String getName() {
        return "TwitterKitBridge";
    }

    @ReactMethod
    public void login(final Callback cb) {
        // The button is never shown. It is kept in loginButton so onActivityResult can hand it the
        // SDK's auth result.
        loginButton = new TwitterLoginButton(getCurrentActivity());
        loginButton.setCallback(new com.twitter.sdk.android.core.Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                WritableMap map = new WritableNativeMap();
                map.putString("authToken", result.data.getAuthToken().token);
                map.putString("authTokenSecret", result.data.getAuthToken().secret);
                // The user id is a long made into a string by concatenation, so 12345 becomes
                // "12345".
                map.putString("userID", result.data.getUserId() + "");
                map.putString("userName", result.data.getUserName());
                // Success is reported error-first: a null error, then the map.
                cb.invoke(null, map);
            }

            @Override
            public void failure(TwitterException e) {
                e.printStackTrace();
                // Failure passes only the message as the first argument.
                cb.invoke(e.getMessage());
            }
        });
        // Clicking starts the SDK login from the current activity; the outcome arrives through
        // onActivityResult.
        loginButton.performClick();
    }

    @ReactMethod
    public void fetchEmail(final Callback cb) {
        // Reads the currently active session, so this depends on an earlier login.
        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        TwitterAuthClient authClient = new TwitterAuthClient();
        authClient.requestEmail(session, new com.twitter.sdk.android.core.Callback<String>() {
            @Override
            public void success(Result<String> result) {
                WritableMap map = new WritableNativeMap();
                map.putString("email", result.data.toString());
                cb.invoke(null, map);
            }

            @Override
            public void failure(TwitterException e) {
                e.printStackTrace();
                cb.invoke(e.getMessage());
            }
        });
    }

    @ReactMethod
    public void share(final ReadableMap info, final Callback cb) {
        // Stored before any async work so the later upload broadcast, routed through sendEvent,
        // can complete it.
        shareCB = cb;
        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        // Without an active session, login runs first and tweet follows on success; a failed login
        // reports an error right away.
        if (session == null) {
            loginButton = new TwitterLoginButton(getCurrentActivity());
            loginButton.setCallback(new com.twitter.sdk.android.core.Callback<TwitterSession>() {
                @Override
                public void success(Result<TwitterSession> result) {
                    tweet(info);
                }

                @Override
                public void failure(TwitterException e) {
                    sendShareCallBack(false);
                }
            });
            loginButton.performClick();
        } else {
            tweet(info);
        }
    }
    /**
     * True sends (null, "success"), false sends ("error", null). Nothing happens when no share is
     * pending, so repeated broadcasts are ignored.
     */
    public void sendShareCallBack(boolean state){
        if(shareCB != null){
            if(state){
                shareCB.invoke(null, "success");
            }else{
                shareCB.invoke("error", null);
            }
            shareCB = null;
        }
    }
    private void tweet(ReadableMap info) {
        // info must hold a string under "text".
        String text = info.getString("text");
        Activity currentActivity = getCurrentActivity();
        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        // The composer posts the tweet itself. Its outcome arrives later as a broadcast, not as a
        // return value here.
        Intent intent = new ComposerActivity.Builder(currentActivity)
                .session(session)
                .text(text)
                .createIntent();

        currentActivity.startActivity(intent);
    }

    /**
     * Static entry point for the receiver; it does nothing until a module has been constructed.
     */
    public static void sendEvent(boolean state){
        if(module != null){
            module.sendShareCallBack(state);
        }
    }
}
