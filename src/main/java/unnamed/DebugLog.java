/*
 * Logs debug text at debug level under one tag, either joined from two strings by concat or built
 * up with a Builder.
 */
package unnamed;

import android.util.Log;

/**
 * Debug messages: a message built with {@link #newBuilder} is logged by its toString().
 */
public class DebugLog {
    public static final String TAG = "DebugLog";

    public static Builder newBuilder(String text) {
        return new Builder(text);
    }

    public static String concat(String first, String second) {
        String message = first + second;
        Log.d(TAG, message);
        return message;
    }

    public static class Builder {
        public final StringBuilder mText;

        Builder(String text) {
            mText = new StringBuilder(text);
        }

        public Builder append(Object value) {
            mText.append(value);
            return this;
        }

        /**
         * Logs again on every call, so printing or concatenating the same builder twice writes two
         * log lines.
         */
        @Override
        public String toString() {
            String message = mText.toString();
            Log.d(TAG, message);
            return message;
        }
    }
}
