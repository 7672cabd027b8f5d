/*
 * Declares an Android Handler subclass that adds no behavior of its own.
 */
package app.core.handler;

import android.os.Handler;

public final class MainHandler extends Handler {
}
