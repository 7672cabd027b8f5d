/*
 * Decides whether the device appears rooted using three probes: Build.TAGS containing a decoded
 * marker, any path in c existing on disk, and a decoded command started through the Runtime
 * printing at least one line. a() tries them in that order and stops at the first positive one.
 * The four-argument constructor lets the path lists and the Runtime be supplied by the caller,
 * while the one-argument constructor fills them with decoded defaults and the real Runtime.
 */
package cn.jiguang.aq;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import lib.app.util.codec.StringDecoder;

public final class c {
  /**
   * Charset used to decode the output of the probe process in d().
   */
  public static final Charset a_4 = Charset.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
  public final Context b;
  public final Runtime e;
  public final String[] c;
  public final String[] d;

  public c(Context context) {
    this(context, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})}, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})}, Runtime.getRuntime());
  }

  public c(Context context, String[] rootPaths, String[] suPaths, Runtime runtime) {
    this.b = context;
    this.c = rootPaths;
    this.d = suPaths;
    this.e = runtime;
  }

  /**
   * Returns false when TAGS is null instead of throwing.
   */
  private boolean b() {
    String tags = Build.TAGS;
    return tags != null && tags.contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
  }

  private boolean c() {
    String[] paths = this.c;
    int length = paths.length;

    // Returns at the first path that exists; a RuntimeException for one path is logged and the
    // loop moves on to the next path.
    for(int i = 0; i < length; ++i) {
      String path = paths[i];

      try {
        boolean exists = (new File(path)).exists();
        if (exists) {
          return true;
        }
      } catch (RuntimeException ex) {
        cn.jiguang.logger.Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), path));
      }
    }

    return false;
  }

  /**
   * The API 19 target matches the try-with-resources block below.
   */
  @TargetApi(19)
  private boolean d() {
    String[] command = new String[]{StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})};
    Process process = null;

    try {
      // If the command cannot be started, exec throws IOException and the probe returns false.
      process = this.e.exec(command);
      try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), a_4))) {
        // Only the first line is read: any output counts as positive, and output that ends at once
        // counts as negative.
        return reader.readLine() != null;
      }
    } catch (IOException ex) {
      cn.jiguang.logger.Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + ex.getMessage());
      return false;
    } catch (Exception ex) {
      cn.jiguang.logger.Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + ex.getMessage());
      return false;
    } finally {
      // The finally block destroys the process on every exit, including the early returns above.
      if (process != null) {
        process.destroy();
      }
    }
  }

  public boolean a() {
    boolean rooted;
    // The && chain short-circuits, so the process in d() is started only when both cheaper checks
    // are negative.
    if (!this.b() && !this.c() && !this.d()) {
      rooted = false;
    } else {
      rooted = true;
    }

    return rooted;
  }
}
