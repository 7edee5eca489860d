/*
 * Checks the bridge module against the stub Twitter Kit under Robolectric, playing the login
 * screen by hand. Each test starts an action and answers the activity started for result with a
 * fixed account. It then inspects the callback arguments collected in calls. Session state lives
 * in a static singleton shared across tests, so setUp clears it before every test. Composer
 * uploads are simulated with broadcasts, drained on the main looper.
 */
package com.belrerel.twitterkitbridge;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.twitter.sdk.android.core.TwitterCore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TwitterKitBridgeTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ReactApplicationContext context = new ReactApplicationContext(activity.getApplication());
    private final TwitterKitBridgePackage pkg = TwitterKitBridgePackage.getInstance();
    private final WritableNativeMap info = new WritableNativeMap();
    /**
     * Each callback invocation appends its argument array, so assertions see both the arguments
     * and how many answers arrived.
     */
    private final List<Object[]> calls = new ArrayList<>();
    /**
     * Login-screen result: the stub auth client turns these extras into the session and stores the
     * email under the user id.
     */
    private final Intent account = new Intent().putExtra("token", "t").putExtra("secret", "s")
            .putExtra("user_id", 7L).putExtra("user_name", "ann").putExtra("email", "a@b.c");
    private TwitterKitBridgeModule module;
    private int requestCode;

    @Before
    public void setUp() {
        TwitterCore.getInstance().getSessionManager().setActiveSession(null);
        context.onHostResume(activity);
        module = (TwitterKitBridgeModule) pkg.createNativeModules(context).get(0);
        info.putString("text", "hi");
    }

    private void answerLogin(int resultCode) {
        requestCode = shadowOf(activity).getNextStartedActivityForResult().requestCode;
        // The login intent is also in the started-activity queue; clearing it lets
        // getNextStartedActivity return only the composer.
        shadowOf(activity).clearNextStartedActivities();
        pkg.onActivityResult(activity, requestCode, resultCode, account);
    }

    private void broadcast(String outcome) {
        context.sendBroadcast(new Intent("com.twitter.sdk.android.tweetcomposer." + outcome));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registersOneNamedModule() {
        assertEquals(1, pkg.createNativeModules(context).size());
        assertEquals("TwitterKitBridge", module.getName());
        assertTrue(pkg.createViewManagers(context).isEmpty());
    }

    @Test
    public void loginAnswersAccountOrMessageOnce() {
        module.login(calls::add);
        answerLogin(RESULT_OK);
        // Replaying the same result must add no answer, so calls ends with two entries, one per
        // login.
        pkg.onActivityResult(activity, requestCode, RESULT_OK, account);
        module.login(calls::add);
        answerLogin(RESULT_CANCELED);
        // Extras arrive renamed; for example, token t becomes authToken and user_id 7 becomes
        // userID.
        assertEquals("[null, {authToken=t, userName=ann, authTokenSecret=s, userID=7}]",
                Arrays.deepToString(calls.get(0)));
        // A cancelled login answers with a single argument.
        assertEquals(1, calls.get(1).length);
        assertEquals(2, calls.size());
    }

    @Test
    public void fetchEmailNeedsSession() {
        module.fetchEmail(calls::add);
        module.login(args -> { });
        answerLogin(RESULT_OK);
        module.fetchEmail(calls::add);
        assertEquals(1, calls.get(0).length);
        // After login, the email recorded for user id 7 comes back under the key email.
        assertEquals("{email=a@b.c}", calls.get(1)[1].toString());
    }

    @Test
    public void shareComposesAfterLogin() {
        module.share(info, calls::add);
        answerLogin(RESULT_OK);
        assertEquals("hi", shadowOf(activity).getNextStartedActivity().getStringExtra("text"));
        module.share(info, calls::add);
        // With a session active, share opens the composer without a login screen.
        assertEquals("hi", shadowOf(activity).getNextStartedActivity().getStringExtra("text"));
        TwitterCore.getInstance().getSessionManager().setActiveSession(null);
        module.share(info, calls::add);
        answerLogin(RESULT_CANCELED);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The first two shares never answer, because no upload broadcast arrives, so the only
        // entry is from the cancelled share.
        assertArrayEquals(new Object[] {"error", null}, calls.get(0));
    }

    @Test
    public void uploadBroadcastAnswersShareOnce() {
        module.login(args -> { });
        answerLogin(RESULT_OK);
        module.share(info, calls::add);
        broadcast("UPLOAD_SUCCESS");
        // A second broadcast with no share pending must add nothing, so calls holds one entry per
        // share.
        broadcast("UPLOAD_FAILURE");
        module.share(info, calls::add);
        broadcast("UPLOAD_FAILURE");
        assertEquals("[[null, success], [error, null]]", Arrays.deepToString(calls.toArray()));
    }
}
