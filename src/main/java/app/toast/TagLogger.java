/*
 * A debug logger bound to a tag, with one static flag that gates all of its output. The instance
 * methods prefix each message with the caller's thread, file, line and method, which they find by
 * walking the current stack trace.
 */
package app.toast;

import android.util.Log;

public final class TagLogger {
  private final String tag;
  private static boolean enabled = true;
  public static TagLogger create(String tag) {
    return new TagLogger(tag);
  }
  private TagLogger(String tag) {
    this.tag = tag;
  }
  public static void logDebug(String tag, String msg) {
    if (enabled)
      Log.d(tag, msg + "");
  }
  /**
   * Skips native frames and frames of Thread and of this class, so the first frame left is the
   * code that called the logger; returns null if none is left.
   */
  private String callerLocation() {
    StackTraceElement[] ele = Thread.currentThread().getStackTrace();
    if (ele == null) return null;

    for (StackTraceElement traceElement : ele) {
      if (traceElement.isNativeMethod()
          || traceElement.getClassName().equals(Thread.class.getName())
          || traceElement.getClassName().equals(TagLogger.class.getName())) {
        continue;
      }
      return "[ " + Thread.currentThread().getName() + ": " + traceElement.getFileName() + ":"
          + traceElement.getLineNumber() + " " + traceElement.getMethodName() + " ]";
    }
    return null;
  }

  /**
   * A null location shows as the text "null" at the front of the message.
   */
  public void logWithLocation(String msg) {
    if (enabled)
      Log.d(tag, callerLocation() + "    " + msg);
  }
  public void logLocation() {
    if (enabled)
      Log.d(tag, callerLocation());
  }
}
