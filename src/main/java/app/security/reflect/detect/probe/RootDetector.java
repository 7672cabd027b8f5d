/*
 * Judges whether the device looks rooted through three probes joined in isRooted: loading a class
 * whose name is decoded from stored bytes, scanning the stack trace of the Throwable passed in at
 * construction for marker frames, and reading a per-process file for lines with matching suffix
 * and text. Any one positive probe makes the result true, and failures in the trace and file
 * probes are printed and otherwise ignored.
 */
package app.security.reflect.detect.probe;

import androidx.annotation.UiThread;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import app.util.codec.ByteStringDecoder;

import app.security.reflect.detect.EncodedStrings;
import app.security.reflect.detect.checks.NullSink;
import app.device.util.NibbleSwapper;

public class RootDetector {

    /**
     * With a null cause, getStackTrace throws, the exception is caught, all flags stay false, and
     * the trace probe reports true.
     */
    public final Throwable cause;

    public RootDetector(Throwable cause) {
        this.cause = cause;
    }

    // A class that loads, or any failure other than ClassNotFoundException, counts as a hit.
    public final boolean hasRootClass() {
        try {
            ClassLoader cl = ClassLoader.getSystemClassLoader();
            cl.loadClass(NibbleSwapper.decode(EncodedStrings.ROOT_CLASS_NAME));
            return true;
        } catch (Exception e) {
            if (!(e instanceof ClassNotFoundException)) {
                return true;
            }
        }
        return false;
    }


    @UiThread
    public final boolean hasRootStackTrace() {

        boolean foundMarkerFrame = false;
        boolean foundT = false;
        boolean isLastStack = false;

        try {
            StackTraceElement[] stackTraceElements = cause.getStackTrace();
            if(stackTraceElements!=null) {
                for (int idx = 0; idx < stackTraceElements.length; ++idx) {
                    String elementDetails = stackTraceElements[idx].toString();
                    if(elementDetails.contains(NibbleSwapper.decode(EncodedStrings.STACK_MARKER)))
                    {
                        NullSink.log(ByteStringDecoder.decode(new byte[]{},new byte[]{}));
                        foundMarkerFrame = true;
                    }
                    if(elementDetails.contains(ByteStringDecoder.decode(new byte[]{},new byte[]{})))
                    {
                        foundT = true;
                        // Set only when the match is the final element; for example, with 5 frames
                        // only a match at index 4 counts.
                        if(stackTraceElements.length - 1 == idx)
                            isLastStack = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        NullSink.log(ByteStringDecoder.decode(new byte[]{},new byte[]{}) + (foundMarkerFrame ? 1 : 0) +
                ByteStringDecoder.decode(new byte[]{},new byte[]{}) + foundT + ByteStringDecoder.decode(new byte[]{},new byte[]{}) +isLastStack);
        // Only a trace without the marker whose expected frame is the last one counts as clean.
        if(((foundMarkerFrame == false) && foundT && isLastStack))
            return false;
        else
            return true;
    }

    public boolean hasRootMapEntry() {
        Set<String> foundInHashMap = new HashSet<>();

        try {
            // The path is a decoded prefix, this process id and a decoded suffix; an open or read
            // failure keeps whatever lines were gathered.
            BufferedReader reader = new BufferedReader(new FileReader(ByteStringDecoder.decode(new byte[]{},new byte[]{}) + android.os.Process.myPid()+ ByteStringDecoder.decode(new byte[]{},new byte[]{})));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.endsWith(ByteStringDecoder.decode(new byte[]{},new byte[]{})) || line.endsWith(ByteStringDecoder.decode(new byte[]{},new byte[]{}))) {
                    if (line.toLowerCase(Locale.ROOT).contains(ByteStringDecoder.decode(new byte[]{},new byte[]{}))) {
                        // Duplicate lines collapse in the set, and only its emptiness affects the
                        // result.
                        foundInHashMap.add(line);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !foundInHashMap.isEmpty();
    }

    public boolean isRooted() {
        // The probes short-circuit, so the file is read only when both the class and trace probes
        // return false.
        return hasRootClass() || hasRootStackTrace() || hasRootMapEntry();
    }
}
