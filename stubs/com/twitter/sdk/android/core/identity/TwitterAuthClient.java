// Stand-in for Twitter Kit.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.HashMap;
import java.util.Map;

public class TwitterAuthClient {
    private static final int REQUEST_CODE = 140;
    private static final Map<Long, String> emails = new HashMap<>();
    private Callback<TwitterSession> callback;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        this.callback = callback;
        // Fires a bare LOGIN intent, while Twitter Kit runs its own OAuth or single-sign-on flow.
        activity.startActivityForResult(new Intent("com.twitter.sdk.android.LOGIN"), REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            callback.failure(new TwitterException("Login cancelled"));
            return;
        }
        TwitterSession session = new TwitterSession(
                new TwitterAuthToken(data.getStringExtra("token"), data.getStringExtra("secret")),
                data.getLongExtra("user_id", 0), data.getStringExtra("user_name"));
        emails.put(session.getUserId(), data.getStringExtra("email"));
        TwitterCore.getInstance().getSessionManager().setActiveSession(session);
        callback.success(new Result<>(session));
    }

    public void requestEmail(TwitterSession session, Callback<String> callback) {
        // Returns the email stored at login, without the Twitter API request Twitter Kit makes.
        String email = session == null ? null : emails.get(session.getUserId());
        if (email == null) {
            callback.failure(new TwitterException("No email for this session"));
        } else {
            callback.success(new Result<>(email));
        }
    }
}
