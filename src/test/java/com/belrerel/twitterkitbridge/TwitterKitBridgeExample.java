/*
 * Drives the bridge module through a scripted session under Robolectric and prints each callback's
 * arguments instead of asserting. It fetches an email with no session and shares text. It then
 * answers the login screen, reports whether a composer opened and delivers an upload broadcast.
 * Last, it fetches the email again and logs in once more. Inputs come from system properties with
 * defaults, so one run can try a cancelled login or a failed upload.
 */
package com.belrerel.twitterkitbridge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TwitterKitBridgeExample {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The default applies when the property is unset; for example, -Dtext=Bye replaces Hello in
     * the shared text.
     */
    private static String in(String name, String orElse) {
        return System.getProperty(name, orElse);
    }

    private static Callback print(String method) {
        return args -> System.out.println(method + " -> " + Arrays.toString(args));
    }

    /**
     * The login intent is also recorded in the started-activity queue, so without the clear the
     * composer check below would read the login intent instead. -Dcancel=true answers with
     * RESULT_CANCELED.
     */
    private void answerLoginScreen() {
        int requestCode = shadowOf(activity).getNextStartedActivityForResult().requestCode;
        shadowOf(activity).clearNextStartedActivities();
        Intent account = new Intent().putExtra("user_name", in("userName", "jack"))
                .putExtra("user_id", Long.parseLong(in("userId", "12")))
                .putExtra("token", in("token", "tok")).putExtra("secret", in("secret", "sec"))
                .putExtra("email", in("email", "jack@example.com"));
        TwitterKitBridgePackage.getInstance().onActivityResult(activity, requestCode,
                Boolean.getBoolean("cancel") ? Activity.RESULT_CANCELED : Activity.RESULT_OK, account);
    }

    @Test
    public void run() {
        ReactApplicationContext context = new ReactApplicationContext(activity.getApplication());
        // Until this runs, getCurrentActivity returns null for the module.
        context.onHostResume(activity);
        TwitterKitBridgeModule module = (TwitterKitBridgeModule) TwitterKitBridgePackage.getInstance()
                .createNativeModules(context).get(0);
        System.out.println("module: " + module.getName());
        module.fetchEmail(print("fetchEmail"));
        WritableNativeMap info = new WritableNativeMap();
        info.putString("text", in("text", "Hello"));
        module.share(info, print("share"));
        answerLoginScreen();
        Intent composer = shadowOf(activity).getNextStartedActivity();
        System.out.println("composer: " + (composer == null ? "not opened" : composer.getStringExtra("text")));
        context.sendBroadcast(new Intent("com.twitter.sdk.android.tweetcomposer." + in("upload", "UPLOAD_SUCCESS")));
        // Receivers run on the main looper, so idling delivers the broadcast before the next call.
        shadowOf(Looper.getMainLooper()).idle();
        module.fetchEmail(print("fetchEmail"));
        module.login(print("login"));
        answerLoginScreen();
    }
}
