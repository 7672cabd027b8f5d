package app.auth.signin.parcel;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Logs with an optional fixed prefix. Whether a message is logged is decided by this.tag alone,
 * while the output is labeled with the caller's "where" tag.
 */
public final class PrefixedLogger
{
    /**
     * The fixed prefix to add to all message strings logged through this instance. If this is
     * {@code null} then no prefix is added.
     */
    @Nullable
    public final String     prefix;

    /**
     * The log tag whose loggable level decides which messages are logged. Cannot be {@code null}.
     */
    public final String     tag;

    /**
     * @param tag the log tag whose loggable level is checked. Cannot be null and must be no longer
     * than 23 characters.
     * @param prefix the log prefix to use for each message. If {@code null}, no prefix is added.
     */
    public
    PrefixedLogger(@NonNull String tag, @Nullable String prefix)
    {
        LevelTagsParcel.checkNotNull(tag, "log tag cannot be null");
        // Android limits tags passed to Log.isLoggable to 23 characters, and older API levels
        // throw for longer tags, so the check runs here rather than at each log call.
        LevelTagsParcel.checkArgument(tag.length() <= 23,
                "tag \"%s\" is longer than the %d character maximum", tag, 23);

        this.tag = tag;
        // An empty prefix is stored as null so that withPrefix returns the text unchanged without
        // concatenating.
        this.prefix = prefix != null && prefix.length() > 0 ? prefix : null;
    }

    public final String
    withPrefix(String text)
    {
        return this.prefix == null? text: this.prefix.concat(text);
    }

    public void
    debug(@NonNull String where, @NonNull String what)
    {
        // Checking the level before building the prefixed string means no concatenation happens
        // for suppressed messages.
        if (isLoggable(Log.DEBUG))
            Log.d(where, withPrefix(what));
    }

    public void
    error(@NonNull String where, @NonNull String what)
    {
        if (isLoggable(Log.ERROR))
            Log.e(where, withPrefix(what));
    }

    public void
    error(@NonNull String where, @NonNull String what, @NonNull Throwable error)
    {
        if (isLoggable(Log.ERROR))
            Log.e(where, withPrefix(what), error);
    }

    public boolean
    isLoggable(int level)
    {
        return Log.isLoggable(this.tag, level);
    }

    public void
    verbose(@NonNull String where, @NonNull String what)
    {
        if (isLoggable(Log.VERBOSE))
            Log.v(where, withPrefix(what));
    }

    public void
    warn(@NonNull String where, @NonNull String what)
    {
        if (isLoggable(Log.WARN))
            Log.w(where, withPrefix(what));
    }
}
