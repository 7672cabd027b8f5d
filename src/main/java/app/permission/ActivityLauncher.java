package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import app.encoding.lookup.SdkFacade;

/** Permission state of the app and delivery of outcomes to a host's annotated methods. */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    /** 0 granted, 1 denied but worth explaining (rationale), -1 denied. */
    public static int permissionState(Context context, String permission) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return 0;
        }
        if (context instanceof Activity
                && ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
            return 1;
        }
        return -1;
    }

    /** The package whose permission service asks the user: the app itself. */
    public static String servicePackageName() {
        return SdkFacade.getContext().getPackageName();
    }

    /**
     * Calls each method of {@code host} annotated with {@code type} whose {@code value()} is
     * {@code requestCode}, with {@code args} when it takes them.
     */
    public static void dispatchRequest(Object host, int requestCode, Class<? extends Annotation> type, Object... args) {
        if (host == null) {
            return;
        }
        for (Class<?> c = host.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Annotation annotation = method.getAnnotation(type);
                if (annotation == null || codeOf(annotation) != requestCode) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    if (method.getParameterTypes().length == 0) {
                        method.invoke(host);
                    } else if (method.getParameterTypes().length == 1 && args != null && args.length == 1) {
                        method.invoke(host, args[0]);
                    } else if (method.getParameterTypes().length == 1) {
                        method.invoke(host, (Object) toStrings(args));
                    } else {
                        method.invoke(host, args);
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    private static int codeOf(Annotation annotation) {
        try {
            return (Integer) annotation.annotationType().getMethod("value").invoke(annotation);
        } catch (Exception e) {
            return 0;
        }
    }

    private static String[] toStrings(Object[] args) {
        if (args == null) {
            return new String[0];
        }
        String[] out = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            out[i] = String.valueOf(args[i]);
        }
        return out;
    }
}
