/*
 * Routes a log message by Android priority: in debug mode it is first written to a log file
 * through LogFileWriter, and then, if it passes the filters, it is printed to Logcat with a
 * decoded prefix on both tag and message. Unless the print-all flag is set, the filters drop
 * messages below WARN outside debug mode, messages below ERROR when bypass is true, and anything
 * isLoggable rejects.
 */
package cn.jiguang.filelog;

import android.util.Log;

import cn.jiguang.internal.JConstants;

import app.util.codec.StringDecoder;

public class LogPrinter {

    /**
     * The file phase and the console phase each run in their own try block, and the file phase has
     * to finish before the console phase starts.
     */
    public static void printLog(String reportDir, String reportTag, boolean bypass, int type, String msg, Throwable throwable) {
        try {
            if (JConstants.DEBUG_MODE) {
                switch (type) {
                    case Log.DEBUG:
                        // The same file write is repeated for each of the five priorities, so a
                        // type outside the standard Log constants, such as ASSERT (7), is never
                        // written to file.
                        LogFileWriter.writeLog(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + reportDir, reportTag, msg, null);
                        break;
                    case Log.ERROR:
                        LogFileWriter.writeLog(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + reportDir, reportTag, msg, null);
                        break;
                    case Log.INFO:
                        LogFileWriter.writeLog(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + reportDir, reportTag, msg, null);
                        break;
                    case Log.VERBOSE:
                        LogFileWriter.writeLog(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + reportDir, reportTag, msg, null);
                        break;
                    case Log.WARN:
                        LogFileWriter.writeLog(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + reportDir, reportTag, msg, null);
                        break;
                }
            }
        } catch (Throwable e) {
            // Returning here means a failure while writing the file also suppresses the Logcat
            // output for this message.
            return;
        }

        try {
            boolean ALL = false;
            // The flag is read in its own try block, so a failure leaves ALL false and the normal
            // filters still apply.
            try {
                ALL = JConstants.CMD_TO_PRINT_ALL_LOG;
            } catch (Throwable e) {

            }

            if (!ALL) {
                // Example: outside debug mode an INFO message (4) is below WARN (5) and is
                // dropped, while a WARN message passes.
                if (!JConstants.DEBUG_MODE && type < Log.WARN) return;

                // Example: with bypass set, a WARN message (5) is below ERROR (6) and is dropped,
                // so only ERROR gets through.
                if (bypass && type < Log.ERROR) return;

                if (!isLoggable(type)) return;
            }

            // ASSERT (7) can pass every filter but matches no case, so nothing is printed for it.
            switch (type) {
                case Log.DEBUG:
                    Log.d(StringDecoder.decode(new byte[]{}, new byte[]{}) + reportDir, StringDecoder.decode(new byte[]{}, new byte[]{}) + reportTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                    break;
                case Log.ERROR:
                    Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}) + reportDir, StringDecoder.decode(new byte[]{}, new byte[]{}) + reportTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                    break;
                case Log.INFO:
                    Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}) + reportDir, StringDecoder.decode(new byte[]{}, new byte[]{}) + reportTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                    break;
                case Log.VERBOSE:
                    Log.v(StringDecoder.decode(new byte[]{}, new byte[]{}) + reportDir, StringDecoder.decode(new byte[]{}, new byte[]{}) + reportTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                    break;
                case Log.WARN:
                    Log.w(StringDecoder.decode(new byte[]{}, new byte[]{}) + reportDir, StringDecoder.decode(new byte[]{}, new byte[]{}) + reportTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                    break;
            }
        } catch (Throwable e) {

        }
    }

    public static boolean isLoggable(int type) {
        // VERBOSE (2) is the lowest Log priority, so only values below 2 are rejected.
        return type >= Log.VERBOSE;
    }
}
