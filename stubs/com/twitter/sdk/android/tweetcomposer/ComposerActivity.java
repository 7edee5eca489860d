// Stand-in for Twitter Kit.
package com.twitter.sdk.android.tweetcomposer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.twitter.sdk.android.core.TwitterSession;

public class ComposerActivity extends Activity {
    public static class Builder {
        private final Intent intent;

        public Builder(Context context) {
            intent = new Intent(context, ComposerActivity.class);
        }

        public Builder session(TwitterSession session) {
            intent.putExtra("user_id", session.getUserId());
            return this;
        }

        public Builder text(String text) {
            intent.putExtra("text", text);
            return this;
        }

        /**
         * No session check; Twitter Kit throws IllegalStateException when none was set.
         */
        public Intent createIntent() {
            return intent;
        }
    }
}
