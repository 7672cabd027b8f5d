package app.toast;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Build;
import android.os.Process;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;

import app.util.codec.ByteStringDecoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Utilities about [Process].
 */
public final class ProcessUtils {
    public static final ProcessNameHolder Companion = new ProcessNameHolder(null);

    public static final class ProcessNameHolder {
        @SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
        public final String getProcessName() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return Application.getProcessName();
            }
            String processName = null;
            try {
                BufferedReader bufferedReader = new BufferedReader(new FileReader(
                        new File(ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + Process.myPid()
                                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                ));

                CharSequence input = bufferedReader.readLine();
                // trim unexpected '\u0000' or other invisible chars
                int startIndex = 0;
                int endIndex = input.length() - 1;
                boolean hasStart = false;
                while (startIndex <= endIndex) {
                    boolean match = Intrinsics.compare(input.charAt(!hasStart ? startIndex : endIndex), " ".charAt(0)) <= 0;
                    if (!hasStart) {
                        if (!match) {
                            hasStart = true;
                        } else {
                            startIndex++;
                        }
                    } else {
                        if (!match) {
                            break;
                        }
                        endIndex--;
                    }
                }
                processName = input.subSequence(startIndex, endIndex + 1).toString();
                bufferedReader.close();
            } catch (Exception ignored) {
            }

            if (processName != null) {
                return processName;
            }

            try {
                Class targetClass = Class.forName(
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        false,
                        Application.class.getClassLoader()
                );
                Method method = targetClass.getDeclaredMethod(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                method.setAccessible(true);
                Object result = method.invoke(null);
                if (result instanceof String) {
                    processName = (String) result;
                }
            } catch (Throwable ignored) {
            }

            return processName;
        }

        public ProcessNameHolder() {
        }

        public ProcessNameHolder(DefaultConstructorMarker marker) {
            this();
        }
    }
}
