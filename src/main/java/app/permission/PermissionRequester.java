/*
 * Drives a runtime permission request for a host object and sends the outcome back to it. dispatch
 * validates the arguments and checks the current grants. It then reports granted, never-ask-again
 * or single-denied results at once, or calls request(), which either starts an activity directly
 * inside the service package or binds PermissionService and sends the request over IServerBinder.
 * Results come back through resultCallback, which calls PermissionRequest methods on the host or
 * calls ActivityLauncher.dispatchRequest with an annotation class. Static fields hold one binder,
 * one bind counter and one queue of requests made during a bind, shared by every instance;
 * requestForVendor opens a settings screen chosen by manufacturer.
 */
package app.permission;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.didiglobal.booster.instrument.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.annotations.MethodLevel;
import app.annotations.MethodOrder;
import app.annotations.MethodPriority;
import app.annotations.MethodRank;
import app.util.codec.ByteStringDecoder;

import org.hercules.prm.IResultCallback;
import org.hercules.prm.IServerBinder;
import org.hercules.prm.PermissionService;
import org.hercules.prm.R;

public class PermissionRequester {
    /**
     * Counts callbacks registered on the binder. Each registerCallback call adds one, in
     * onServiceConnected, in the bound branch of request() and once per flushed item. Each accept
     * or deny removes one through unbindIfUnused, and reaching zero unbinds the service.
     */
    public static AtomicInteger bindCount = new AtomicInteger(0);

    /**
     * A request id and its permissions, queued while a bind is in progress and replayed by
     * flushPendingRequests once connected. It is an inner class, so creating one needs an
     * enclosing instance, which addPending supplies.
     */
    public class PendingRequest {
        public long requestId;
        public String[] permissions;
        public PendingRequest(long id, String[] perms) {
            requestId = id;
            permissions = perms;
        }
    }
    /**
     * Shared by all instances. It is null until onServiceConnected and is set back to null on
     * disconnect or when unbindIfUnused drops the count to zero; request() uses null to decide
     * whether to bind.
     */
    public static IServerBinder serverBinder;
    /**
     * Filled together with pendingCallbacks in request(), using the same request id, so
     * flushPendingRequests can pair each queued request with its callback.
     */
    public static ArrayList<PendingRequest> pendingRequests = new ArrayList<>();
    public static HashMap<Long, IResultCallback> pendingCallbacks = new HashMap<>();

    /**
     * Either a PermissionRequest, which gets typed callbacks, or any other object, whose methods
     * are reached through ActivityLauncher.dispatchRequest using requestCode and an annotation
     * class.
     */
    public Object host;
    public Context context;
    public String[] permissions;
    /**
     * When true, validateArgs rejects more than one permission, and dispatch may report
     * onSingleDenied for permissions[0].
     */
    public boolean singlePermission = false;
    public boolean neverAskAgain = false;
    public int requestCode = 0;
    /**
     * True from the bindService call until onServiceConnected; while it is set, further requests
     * are queued instead of starting a second bind.
     */
    public static volatile boolean binding = false;
    public HashMap<String, Boolean> grantedPermissions = new HashMap<>();
    /**
     * Set again on each request() call and used as the key in AppRegistry, in the bind extras and
     * in registerCallback.
     */
    public long requestId = 0;

    public static PermissionRequester newInstance(Context ctx) {
        return new PermissionRequester(ctx);
    }

    public PermissionRequester(Context ctx) {
        context = ctx;
    }

    /**
     * Binder stub that the service calls with the result, either granted or denied.
     */
    public IResultCallback resultCallback = new IResultCallback.Stub() {
        @Override
        public void accept(String[] grantedPermission) {
            try {
                // For a PermissionRequest host, onGranted is delivered only while getStatus() is
                // 0; other hosts reach their MethodPriority-marked handler.
                if (host instanceof PermissionRequest) {
                    if (((PermissionRequest) host).getStatus() == 0) {
                        ((PermissionRequest) host).onGranted(grantedPermission);
                    }
                } else {
                    ActivityLauncher.dispatchRequest(host, requestCode, MethodPriority.class, (Object[]) grantedPermission);
                }
            } catch (Exception ignore){}
            // Every accept or deny ends by releasing one bindCount unit, matching the one taken
            // when this callback was registered.
            unbindIfUnused();
        }

        @Override
        public void deny(String[] deniedPermission) {
            ArrayList<String> rationale = new ArrayList<>();
            ArrayList<String> denied = new ArrayList<>();
            // Splits the denied permissions: those with permissionState 1 go to rationale and
            // every other state goes to denied.
            for (String item : deniedPermission) {
                if (ActivityLauncher.permissionState(context, item) == 1) {
                    rationale.add(item);
                } else {
                    denied.add(item);
                }
            }
            // The status stays 0 unless the host's onRationale changes it. Example:
            // deny(["A","B"]) where A has state 1 and B has state 2 gives onRationale(["A"]), then
            // onDenied(["B"]) only if getStatus() still returns 0.
            int status = 0;
            if (rationale.size() != 0) {
                if (host instanceof PermissionRequest) {
                    ((PermissionRequest) host).onRationale(rationale.toArray(new String[rationale.size()]));
                    status = ((PermissionRequest) host).getStatus();
                } else {
                    // Hosts that are not a PermissionRequest get rationale items through
                    // MethodRank and, below, denied items through MethodOrder, both regardless of
                    // status.
                    ActivityLauncher.dispatchRequest(host, requestCode, MethodRank.class, (Object[]) rationale.toArray(new String[rationale.size()]));
                }
            }

            if (denied.size() != 0) {
                if (host instanceof PermissionRequest) {
                    if (status == 0) {
                        ((PermissionRequest) host).onDenied(denied.toArray(new String[denied.size()]));
                    }
                } else {
                    ActivityLauncher.dispatchRequest(host, requestCode, MethodOrder.class,
                            (Object[]) denied.toArray(new String[denied.size()]));
                }
            }
            unbindIfUnused();
        }
    };

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is stored before the try so that registerCallback and
            // flushPendingRequests below can reach it.
            setServerBinder(IServerBinder.Stub.asInterface(service));
            try {
                // Clearing binding first makes later request() calls use the binder directly
                // instead of queueing.
                binding = false;
                bindCount.incrementAndGet();
                // Registers the callback for the request that started the bind. This path makes no
                // requestpermission call, because that request's id and permissions were placed in
                // the bind intent's extras.
                serverBinder.registerCallback(requestId, resultCallback);
                // Replays requests queued while the bind was in progress, after this instance's
                // own callback is registered.
                flushPendingRequests();
            } catch (RemoteException e) {

            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serverBinder = null;
        }
    };

    /**
     * Passes straight through to the platform request for an Activity; the Fragment overload below
     * does the same for a Fragment.
     */
    public void requestPermissions(Activity host, String[] perms, int request) {
        ActivityCompat.requestPermissions(host, perms, request);
    }

    public void requestPermissions(Fragment host, String[] perms, int request) {
        host.requestPermissions(perms, request);
    }

    public final void request() {
        // Takes the id from the monotonic nanosecond clock above API 17 and from wall-clock
        // milliseconds otherwise, so that queued requests and callbacks can be matched by id.
        requestId = Build.VERSION.SDK_INT > 17 ?
                SystemClock.elapsedRealtimeNanos() : System.currentTimeMillis();

        // Inside the service's own package, no bind is needed. The host is registered under the id
        // and the permission activity is started with the id and permissions as extras.
        if (isServicePackage()) {
            AppRegistry.getInstance().register(requestId, host);
            Intent intent = new Intent();
            intent.setClass(context, PermissionActivityPool.getActivityClass());
            intent.setPackage(context.getPackageName());
            intent.putExtra(AppRegistry.EXTRA_REQUEST_ID, requestId);
            intent.putExtra(AppRegistry.EXTRA_PERMISSIONS, permissions);
            // A new task is required because context may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // Three cases: no binder while a bind is under way queues the request; no binder and
            // no bind starts one; an existing binder gets the request at once.
            if (serverBinder == null) {
                if (binding) {
                    pendingCallbacks.put(requestId, resultCallback);
                    addPending(requestId, permissions);
                } else {
                    binding = true;
                    Intent intent = new Intent();
                    intent.setClass(context, PermissionService.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong(AppRegistry.EXTRA_REQUEST_ID, requestId);
                    bundle.putStringArray(AppRegistry.EXTRA_PERMISSIONS, permissions);
                    intent.putExtras(bundle);
                    // Binding on the application context keeps the connection independent of the
                    // host's lifecycle, and BIND_AUTO_CREATE starts the service if it is not
                    // running.
                    context.getApplicationContext().bindService(intent, serviceConnection,
                            Context.BIND_AUTO_CREATE);
                }
            } else {
                try {
                    // The counter goes up before registering, so that the later accept or deny
                    // that decrements it stays balanced.
                    bindCount.incrementAndGet();
                    serverBinder.registerCallback(requestId, resultCallback);
                    serverBinder.requestpermission(requestId, permissions);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Entry point once setHost and setPermissions have been called; validateArgs throws before any
     * state is read.
     */
    public void dispatch() {
        validateArgs();
        recordGranted();
        // Below API 23 permissions are granted at install time, so every requested permission is
        // reported as granted without asking.
        if (Build.VERSION.SDK_INT < 23) {
            try {
                if (host instanceof PermissionRequest) {
                    ((PermissionRequest) host).onGranted(permissions);
                } else {
                    ActivityLauncher.dispatchRequest(host, requestCode,
                            MethodPriority.class, (Object[]) permissions);
                }
            } catch (Exception ignore){
            }
        } else {
            // Checks run in order: all granted, then neverAskAgain for a PermissionRequest host,
            // then a single permission whose state is 0, and otherwise a real request.
            // neverAskAgain has no effect for other hosts, which fall through to the later checks.
            if (hasAllPermissions(permissions)) {
                try {
                    if (host instanceof PermissionRequest) {
                        ((PermissionRequest) host).onGranted(permissions);
                    } else {
                        ActivityLauncher.dispatchRequest(host, requestCode,
                                MethodPriority.class, (Object[]) permissions);
                    }
                } catch (Exception ignore){}
            } else if (neverAskAgain && host instanceof PermissionRequest) {
                ((PermissionRequest) host).onNeverAskAgain(new EventLogger() {

                });
            } else if (singlePermission
                    && ActivityLauncher.permissionState(context, permissions[0]) == 0) {
                // A PermissionRequest host gets onSingleDenied; any other host gets its
                // MethodLevel-marked handler with an EventLogger argument.
                if (host instanceof PermissionRequest) {
                    ((PermissionRequest) host).onSingleDenied(new EventLogger() {
                    });
                } else {
                    ActivityLauncher.dispatchRequest(host, requestCode, MethodLevel.class,
                            new EventLogger() {
                            });
                }
            } else {
                // Reached only when some permission is missing and no earlier case handled the
                // result.
                request();
            }
        }
    }

    public final void addPending(long id, String[] perms) {
        pendingRequests.add(new PendingRequest(id, perms));
    }
    /**
     * Requires serverBinder to be set; onServiceConnected sets it before calling this. Each queued
     * item adds one bindCount unit for the accept or deny that will later release it.
     */
    public final void flushPendingRequests() {
        for (PendingRequest item : pendingRequests) {
            try {
                bindCount.incrementAndGet();
                // The callback is looked up by the item's id in pendingCallbacks, which request()
                // filled alongside this queue.
                serverBinder.registerCallback(item.requestId, pendingCallbacks.get(item.requestId));
                serverBinder.requestpermission(item.requestId, item.permissions);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Both collections are cleared only after the loop, so an item whose remote call fails is
        // dropped rather than retried.
        pendingCallbacks.clear();
        pendingRequests.clear();
    }

    public static IServerBinder getServerBinder() {
        return serverBinder;
    }

    /**
     * Sets the shared binder and returns the value passed in.
     */
    public static IServerBinder setServerBinder(IServerBinder serverBinder) {
        PermissionRequester.serverBinder = serverBinder;
        return serverBinder;
    }

    public static AtomicInteger getBindCount() {
        return bindCount;
    }

    /**
     * Static accessors let code outside the instance reach its callback, request code, host and
     * context, and trigger its flush or unbind.
     */
    public static IResultCallback callbackOf(PermissionRequester Permission) {
        return Permission.resultCallback;
    }

    public static boolean setBinding(boolean isbinding) {
        return binding = isbinding;
    }

    public static int getRequestCode(PermissionRequester Permission) {
        return Permission.requestCode;
    }

    public static Object hostOf(PermissionRequester Permission) {
        return Permission.host;
    }

    public static Context contextOf(PermissionRequester Permission) {
        return Permission.context;
    }

    public static void flushPendingFor(PermissionRequester Permission) {
        Permission.flushPendingRequests();
    }

    public static void unbindIfUnusedFor(PermissionRequester Permission) {
        Permission.unbindIfUnused();
    }

    /**
     * Unbinds only when the decrement hits exactly zero. Example: two registered requests give a
     * count of 2; the first result leaves 1 and keeps the binder, and the second reaches 0,
     * unbinds and clears the binder. It uses the same application context that bindService used.
     */
    public final void unbindIfUnused() {
        if (bindCount.decrementAndGet() == 0) {
            context.getApplicationContext().unbindService(serviceConnection);
            serverBinder = null;
        }
    }
    /**
     * Throws IllegalArgumentException when permissions is null, or when single mode gets more than
     * one permission; an empty array passes.
     */
    public final void validateArgs() {
        if (permissions == null) {
            throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        if (singlePermission && permissions.length > 1) {
            throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Marks as true each permission whose permissionState is 0, and adds nothing for null or empty
     * input.
     */
    public final void recordGranted() {
        if (permissions != null && permissions.length > 0) {
            for (String item : permissions) {
                if (ActivityLauncher.permissionState(context, item) == 0) {
                    grantedPermissions.put(item, true);
                }
            }
        }
    }

    /**
     * Returns true for null or empty input and false at the first permission that reports
     * PERMISSION_DENIED (-1).
     */
    public final boolean hasAllPermissions(String[] perms) {
        if (perms == null) {
            return true;
        }
        for (String item : perms) {
            if (ContextCompat.checkSelfPermission(context, item) == -1) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when this app's package name equals the one returned by
     * ActivityLauncher.servicePackageName().
     */
    public final boolean isServicePackage() {
        if (context.getPackageName().equals(ActivityLauncher.servicePackageName())) {
            return true;
        }
        return false;
    }

    /**
     * Builder-style setters that return this, so calls can be chained before dispatch().
     */
    public PermissionRequester setPermissions(String[] perms) {
        this.permissions = perms;
        return this;
    }

    public PermissionRequester setHost(Object o) {
        this.host = o;
        return this;
    }

    // Picks a manufacturer-specific settings screen; unknown manufacturers fall back to the app details page.
    public void requestForVendor(Context ctx, int... requestCodes) {
        // Matches the manufacturer by hashCode, then confirms with equals. A different string that
        // shares the hash therefore gets target -1 instead of a wrong screen.
        final String manufacturer = Build.MANUFACTURER;
        String pkgName = ctx.getApplicationInfo().packageName;
        int target;
        switch (manufacturer.hashCode()) {
            case -1678088054:
                target = manufacturer.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) ? 3 : -1;
                break;
            case -1675632421:
                target = manufacturer.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) ? 5 : -1;
                break;
            case 2427:
                target = manufacturer.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) ? 8 : -1;
                break;
            case 2432928:
                target = manufacturer.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) ? 2 : -1;
                break;
            case 2582855:
                target = manufacturer.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) ? 7 : -1;
                break;
            case 3620012:
                target = manufacturer.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) ? 1 : -1;
                break;
            case 74224812:
                target = manufacturer.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) ? 4 : -1;
                break;
            case 1864941562:
                target = manufacturer.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) ? 6 : -1;
                break;
            case 2141820391:
                target = manufacturer.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) ? 0 : -1;
                break;
            default:
                target = -1;
                break;
        }
        // Targets 1, 2, 3 and 6 reach openAppDetails through thin wrappers; target 6 also writes a
        // debug log first.
        switch (target) {
            case 0:
                startVendorActivity(ctx, requestCodes, pkgName);
                break;
            case 1:
                openSettings(ctx, requestCodes);
                break;
            case 2:
                launchSettingsActivity(ctx, requestCodes);
                break;
            case 3:
                launchDetailsFallback(ctx, requestCodes);
                break;
            case 4:
                launchCategoryIntent(ctx, requestCodes, pkgName);
                break;
            case 5:
                launchToastIntent(ctx, requestCodes, pkgName);
                break;
            case 6:
                Log.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                launchAppDetails(ctx, requestCodes);
                break;
            case 7:
                launchVendorAction(ctx, requestCodes, pkgName);
                break;
            case 8:
                launchPackageIntent(ctx, requestCodes, pkgName);
                break;
            default:
                openAppDetails(ctx, requestCodes);
                break;
        }
    }

    /**
     * Decides whether startActivityForResult is possible; without an Activity only startActivity
     * can be used.
     */
    public final boolean isActivity(Context ctx) {
        return ctx instanceof Activity;
    }

    /**
     * Uses the package name as the intent action together with an explicit component. A result is
     * requested only for an Activity context given exactly one code, and any exception falls back
     * to the app details page.
     */
    public final void startVendorActivity(Context ctx, int[] requestCodes, String pkgName) {
        final String applicationPackageName = pkgName;
        try {
            final Intent toAppDetailIntent = new Intent(applicationPackageName);
            toAppDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            toAppDetailIntent.setComponent(new ComponentName(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            if (isActivity(ctx) && requestCodes.length == 1) {
                ((Activity) ctx).startActivityForResult(toAppDetailIntent, requestCodes[0]);
            } else {
                ctx.startActivity(toAppDetailIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            openAppDetails(ctx, requestCodes);
        }
    }

    public final void openSettings(Context ctx, int[] requestCodes) {
        openAppDetails(ctx, requestCodes);
    }

    public final void launchAppDetails(Context ctx, int[] requestCodes) {
        openAppDetails(ctx, requestCodes);
    }

    public final void launchSettingsActivity(Context ctx, int[] requestCodes) {
        openAppDetails(ctx, requestCodes);
    }

    /**
     * Same as startVendorActivity but without FLAG_ACTIVITY_NEW_TASK, and it falls back without
     * printing the exception.
     */
    public final void launchPackageIntent(Context ctx, int[] requestCodes, String pkgName) {
        try {
            final String applicationPackageName = pkgName;
            final Intent toAppDetailIntent = new Intent(applicationPackageName);
            toAppDetailIntent.setComponent(new ComponentName(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            if (isActivity(ctx) && requestCodes.length == 1) {
                ((Activity) ctx).startActivityForResult(toAppDetailIntent, requestCodes[0]);
            } else {
                ctx.startActivity(toAppDetailIntent);
            }
        } catch (Exception e) {
            openAppDetails(ctx, requestCodes);
        }
    }

    /**
     * Builds the intent from an action, a category and an extra holding the package name. Only
     * ActivityNotFoundException falls back; other exceptions propagate to the caller.
     */
    public final void launchCategoryIntent(Context ctx, int[] requestCodes, String pkgName) {
        try {
            final Intent toAppDetailIntent = new Intent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            toAppDetailIntent.addCategory(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            toAppDetailIntent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), pkgName);
            if (isActivity(ctx) && requestCodes.length == 1) {
                ((Activity) ctx).startActivityForResult(toAppDetailIntent, requestCodes[0]);
            } else {
                ctx.startActivity(toAppDetailIntent);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            openAppDetails(ctx, requestCodes);
        }
    }

    public final void launchDetailsFallback(Context ctx, int[] requestCodes) {
        openAppDetails(ctx, requestCodes);
    }

    // Chooses one of two settings screens from the command output; anything else opens the app details page.
    public final void launchToastIntent(Context ctx, int[] requestCodes, String pkgName) {
        // The output is null when the command fails or prints nothing. In that case every equals
        // check below is false, so the method ends up in openAppDetails.
        String commandOutput = readFirstOutputLine();
        final Intent toAppDetailIntent = new Intent();
        String extraKey;
        // The first group of two strings selects one screen; otherwise a group of three selects
        // another; output matching neither group falls back. Each screen sets its own action,
        // class and extra key carrying the package name.
        if (!ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(commandOutput)
                && !ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(commandOutput)) {
            if (!ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(commandOutput)
                    && !ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(commandOutput)
                    && !ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(commandOutput)) {
                openAppDetails(ctx, requestCodes);
                return;
            } else {
                toAppDetailIntent.setAction(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                toAppDetailIntent.setClassName(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                extraKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                toAppDetailIntent.putExtra(extraKey, pkgName);
            }
        } else {
            toAppDetailIntent.setAction(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            toAppDetailIntent.setClassName(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            extraKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            toAppDetailIntent.putExtra(extraKey, pkgName);
        }
        try {
            // The tip toast is shown before launching, so it still appears when the launch throws
            // and the app details page opens instead.
            ShadowToast.show(Toast.makeText(context, context.getString(R.string.permission_tip), Toast.LENGTH_SHORT));
            if (isActivity(ctx) && requestCodes.length == 1) {
                ((Activity) ctx).startActivityForResult(toAppDetailIntent, requestCodes[0]);
            } else {
                ctx.startActivity(toAppDetailIntent);
            }
        } catch (Exception e) {
            openAppDetails(ctx, requestCodes);
        }
    }

    /**
     * Same pattern as startVendorActivity without the new-task flag: the package name is the
     * action, the component is explicit, and any exception falls back.
     */
    public final void launchVendorAction(Context ctx, int[] requestCodes, String pkgName) {
        try {
            final Intent toAppDetailIntent = new Intent(pkgName);
            toAppDetailIntent.setComponent(new ComponentName(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            if (isActivity(ctx) && requestCodes.length == 1) {
                ((Activity) ctx).startActivityForResult(toAppDetailIntent, requestCodes[0]);
            } else {
                ctx.startActivity(toAppDetailIntent);
            }

        } catch (Exception e) {
            e.printStackTrace();
            openAppDetails(ctx, requestCodes);
        }
    }

    /**
     * Builds the details intent with a data URI made from a scheme and this context's package
     * name. An Activity uses the single code given, or 152 when zero or several codes are passed.
     * Other contexts need a new task and get no result.
     */
    public final void openAppDetails(Context ctx, int... requestCodes) {
        final Intent toAppDetailIntent = new Intent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        toAppDetailIntent.setData(Uri.fromParts(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ctx.getPackageName(), null));
        if (ctx instanceof Activity) {
            int request = (requestCodes.length == 1) ? requestCodes[0] : 152;
            ((Activity) ctx).startActivityForResult(toAppDetailIntent, request);
        } else {
            toAppDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(toAppDetailIntent);
        }
    }

    // Runs a decoded command and returns the first line of its output, or null on I/O failure.
    public final String readFirstOutputLine() {
        // The command string and its argument are concatenated and run through Runtime.exec.
        String argument = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        String line;
        BufferedReader input = null;
        try {
            Process p = Runtime.getRuntime().exec(ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + argument);
            // Only the first line of standard output is read, with a 1024-character buffer;
            // readLine returns null if the process printed nothing.
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            // The finally block covers readLine throwing before the earlier close; closing a
            // BufferedReader that is already closed has no effect.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }
}
