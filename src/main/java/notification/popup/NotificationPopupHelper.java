/*
 * Wraps Notification.Builder so a notification can be posted through NotificationManager and its
 * heads-up RemoteViews can also be shown in a floating NotificationPopup. Builder collects
 * settings, picking API-level-specific calls. Its build() creates the Notification and a
 * NotificationPopupHelper that carries the heads-up view and the autoHide flag. The helper's
 * notify(id) posts the notification and, when autoHide is set, queues show() on the main looper.
 * show() replaces any current popup and schedules hideRunnable after 5000 ms; dragging restarts
 * that delay and dismissal cancels it.
 */
package notification.popup;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import org.xal.notificationhelper.notificationhelperlib.R;

import app.util.codec.ByteStringDecoder;

import app.notify.popup.FloatingPopup;
import app.notify.popup.NotificationPopup;

/**
 * Posts a notification and, when enabled, shows it in a floating popup window as well.
 */
public class NotificationPopupHelper {

    /**
     * Obtained in the constructor with a service name produced by ByteStringDecoder.
     */
    public NotificationManager notificationManager;
    /**
     * The popup currently shown, or null; it is set by show() and cleared by the dismiss listener.
     */
    public NotificationPopup popup;

    public Notification notification;
    public Context context;
    public RemoteViews remoteViews;
    /**
     * When true, notify() also shows the popup; build() copies it from Builder.autoHide.
     */
    public boolean autoHide = false;
    /**
     * Bound to the main looper, so the queued show() and the hide timer run on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public NotificationPopupHelper(Context context, Notification notification, RemoteViews remoteViews) {

        this.context = context;
        this.notification = notification;
        this.remoteViews = remoteViews;
        this.notificationManager = (NotificationManager) context.getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final void show() {

        // The old listener is detached first; otherwise a later onDismissed from the old popup
        // would call cleanup() on the replacement held in the field and set the field to null.
        if (popup != null) {
            popup.setOnDismissListener(null);
            popup.dismiss();
            popup = null;
        }
        popup = new NotificationPopup(context, remoteViews, notification);
        popup.setOnDismissListener(new FloatingPopup.DismissListener() {
            @Override
            public void onDismissed() {
                // The field still refers to this popup, because show() detaches the listener
                // before replacing it; the pending hide is removed since nothing is left to hide.
                popup.cleanup();
                popup = null;

                handler.removeCallbacks(hideRunnable);
            }
        });
        popup.setStateDraggingListener(new NotificationPopup.DraggingListener() {
            @Override
            public void onDragStarted() {
                // Restarts the countdown, so the popup hides 5000 ms after the latest drag start
                // rather than after it was first shown.
                handler.removeCallbacks(hideRunnable);
                handler.postDelayed(hideRunnable, 5000);
            }
        });
        popup.show();

        // Hides the popup automatically 5000 ms after it appears unless a drag restarts the timer.
        handler.postDelayed(hideRunnable, 5000);
    }

    /**
     * Calls hide() rather than dismiss(); the null check covers a popup that was already dismissed
     * and cleared before the delay ran out.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (popup != null) {
                popup.hide();
            }
        }
    };

    /**
     * Posts the notification under id, then queues show() on the main-looper handler, so the popup
     * is created on the main thread whatever thread calls notify.
     */
    public void notify(int id) {
        notificationManager.notify(id, notification);
        if (autoHide) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    show();
                }
            });
        }
    }


    /**
     * Notification.Builder wrapper for low API level
     */
    public static class Builder {

        public Context context;
        public final NotificationManager notificationManager;
        public int smallIcon;
        public int defaults;
        public int priority;
        public CharSequence contentTitle;
        public CharSequence contentText;
        public RemoteViews headsUpView;
        public RemoteViews customContentView;
        public RemoteViews bigContentView;
        public boolean useCustomContentView = false;
        public boolean useBigContentView = false;
        public boolean autoHide = false;

        public Notification.Builder notificationBuilder;
        public Notification notification;

        public NotificationPopupHelper helper;

        /**
         * The application context is used from here on, so the helper and popup hold that instead
         * of the caller's context. defaults and priority start at -1 to mean unset, which build()
         * checks. On O and above the named channel is created with IMPORTANCE_HIGH if absent; the
         * channel's name is its id. An empty channelID falls back to a fixed channel id from
         * ByteStringDecoder.
         */
        public Builder(Context context, @Nullable String channelID) {
            this.context = context.getApplicationContext();
            defaults = -1;
            priority = -1;
            notificationManager = (NotificationManager) this.context.getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
                if (TextUtils.isEmpty(channelID)) {
                    NotificationChannel channel = notificationManager.getNotificationChannel(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (channel == null) {
                        createChannel(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), NotificationManager.IMPORTANCE_HIGH);
                    }
                    notificationBuilder = new Notification.Builder(this.context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    if (notificationManager.getNotificationChannel(channelID) == null) {
                        createChannel(channelID, channelID, NotificationManager.IMPORTANCE_HIGH);
                    }
                    notificationBuilder = new Notification.Builder(this.context, channelID);
                }
            } else {
                // Below O, or when no manager was returned, the builder is created without a
                // channel.
                notificationBuilder = new Notification.Builder(this.context);
            }
        }

        /**
         * Used only from the O-and-above branch of the constructor.
         */
        @TargetApi(Build.VERSION_CODES.O)
        public final void createChannel(String identifier, String channelName, int importance) {
            NotificationChannel channel = new NotificationChannel(identifier, channelName, importance);
            notificationManager.createNotificationChannel(channel);
        }

        public Builder setSmallIcon(int icon) {
            smallIcon = icon;
            notificationBuilder.setSmallIcon(icon);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            contentTitle = title;
            notificationBuilder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            contentText = text;
            notificationBuilder.setContentText(text);
            return this;
        }

        /**
         * Uses setSubText on N and above and setContentInfo on older versions.
         */
        public Builder setInfoText(CharSequence text) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                notificationBuilder.setSubText(text);
            } else {
                notificationBuilder.setContentInfo(text);
            }
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            notificationBuilder.setContentIntent(intent);
            return this;
        }

        public Builder setDeleteIntent(PendingIntent intent) {
            notificationBuilder.setDeleteIntent(intent);
            return this;
        }

        /**
         * The value is also stored, so build() knows priority was set explicitly and keeps it.
         */
        @Deprecated
        public Builder setPriority(int priority) {
            this.priority = priority;
            notificationBuilder.setPriority(priority);
            return this;
        }

        public Builder setOngoing(boolean ongoing) {
            notificationBuilder.setOngoing(ongoing);
            return this;
        }

        public Builder setOnlyAlertOnce(boolean onlyAlertOnce) {
            notificationBuilder.setOnlyAlertOnce(onlyAlertOnce);
            return this;
        }

        /**
         * Storing the value stops build() from replacing it with DEFAULT_ALL.
         */
        public Builder setDefaults(int defaults) {
            this.defaults = defaults;
            notificationBuilder.setDefaults(defaults);
            return this;
        }

        /**
         * On O and above with a channel, the sound goes on the channel instead of the builder.
         * getChannelId reads the built notification, so before build() it returns "" and the sound
         * is set on the builder.
         */
        public Builder setSound(Uri sound) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && !TextUtils.isEmpty(getChannelId())) {
                NotificationChannel channel = notificationManager.getNotificationChannel(getChannelId());
                if (channel != null) {
                    channel.setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                }
            } else {
                notificationBuilder.setSound(sound);
            }
            return this;
        }

        /**
         * Follows the same channel-or-builder rule as setSound, including the fall back to the
         * builder before build().
         */
        public Builder setVibrate(long[] pattern) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && !TextUtils.isEmpty(getChannelId())) {
                NotificationChannel channel = notificationManager.getNotificationChannel(getChannelId());
                if (channel != null) {
                    channel.setVibrationPattern(pattern);
                }
            } else {
                notificationBuilder.setVibrate(pattern);
            }
            return this;
        }

        /**
         * On N and above, the timestamp is also made visible with setShowWhen(true).
         */
        public Builder setWhen(long when) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                notificationBuilder.setShowWhen(true);
            }
            notificationBuilder.setWhen(when);
            return this;
        }

        /**
         * Always stored for build() and the helper; the builder's custom heads-up view is set only
         * on O and above.
         */
        public Builder setHeadsUpView(RemoteViews headsUpView) {
            this.headsUpView = headsUpView;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationBuilder.setCustomHeadsUpContentView(headsUpView);
            }

            return this;
        }

        public Notification getNotification() {
            return notification;
        }

        public NotificationPopupHelper getHelper() {
            return helper;
        }

        /**
         * Ignored below ICE_CREAM_SANDWICH.
         */
        public Builder setProgress(int max, int progress, boolean indeterminate) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                notificationBuilder.setProgress(max, progress, indeterminate);
            }
            return this;
        }


        /**
         * Groups allow multiple notifications to be displayed as a single notification on platforms
         * that support such APIs.
         *
         * @param groupKey The group identifier.
         * @return Builder callback for chaining.
         */
        public Builder setGroup(String groupKey) {
            // Ignored below KITKAT_WATCH.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                notificationBuilder.setGroup(groupKey);
            }
            return this;
        }


        public NotificationPopupHelper build() {

            // Only on Lollipop up to but not including O, and only when still at the -1 sentinel,
            // priority defaults to PRIORITY_HIGH and defaults to DEFAULT_ALL; O and above rely on
            // channel importance.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

                if (priority == -1) {
                    notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
                }
                if (defaults == -1) {
                    notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
                }
            }

            notification = notificationBuilder.build();
            // On Lollipop and above the field always overwrites headsUpContentView, even with
            // null. Below that, autoHide triggers a generated view made from the icon, title and
            // text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Override with our custom remoteViews
                notification.headsUpContentView = headsUpView;
            } else if (autoHide) {
                createDefaultHeadsUpView();
            }
            // The built content views are replaced only when the matching use flag is set;
            // bigContentView needs JELLY_BEAN.
            if (useCustomContentView) {
                notification.contentView = customContentView;
            }
            if (useBigContentView) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    notification.bigContentView = bigContentView;
                }
            }

            // headsUpView is read after createDefaultHeadsUpView may have filled it, so a
            // generated view reaches the popup.
            helper = new NotificationPopupHelper(context, notification, headsUpView);
            helper.autoHide = autoHide;
            return helper;
        }

        /**
         * Returns the channel of the built notification; before build() or below O it returns "".
         */
        public String getChannelId() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (notification != null) {
                    return notification.getChannelId();
                }
            }
            return "";
        }

        public final void createDefaultHeadsUpView() {
            // Only when no view was set and a small icon was given, with 0 meaning none. Because
            // this runs only below Lollipop, setHeadsUpView just stores the field and skips the
            // O-only builder call.
            if (headsUpView == null && smallIcon != 0) {
                RemoteViews newHeadsUpView = new RemoteViews(context.getPackageName(), R.layout.popup_notification);
                newHeadsUpView.setImageViewResource(R.id.popup_icon, smallIcon);
                newHeadsUpView.setTextViewText(R.id.popup_title, contentTitle);
                newHeadsUpView.setTextViewText(R.id.popup_text, contentText);
                setHeadsUpView(newHeadsUpView);
            }
        }
    }
}
