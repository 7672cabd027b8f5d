package app.notify.popup;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

/**
 * The heads-up view of a notification as a floating popup: a tap opens the notification's content,
 * a drag tells the dragging listener (which keeps the popup up), a swipe up dismisses it.
 */
public class NotificationPopup extends FloatingPopup {
    public interface DraggingListener {
        void onDragStarted();
    }

    public final Notification notification;
    public DraggingListener draggingListener;
    public float downY;

    @SuppressLint("ClickableViewAccessibility")
    public NotificationPopup(Context context, RemoteViews remoteViews, Notification notification) {
        super(context);
        this.notification = notification;
        FrameLayout root = new FrameLayout(context);
        if (remoteViews != null) {
            root.addView(remoteViews.apply(context, root));
        }
        root.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getRawY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (draggingListener != null) {
                        draggingListener.onDragStarted();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (downY - event.getRawY() > 50) {
                        dismiss();
                    } else {
                        open();
                    }
                    return true;
                default:
                    return false;
            }
        });
        this.view = root;
    }

    public void setStateDraggingListener(DraggingListener listener) {
        this.draggingListener = listener;
    }

    public void open() {
        PendingIntent intent = notification == null ? null : notification.contentIntent;
        if (intent != null) {
            try {
                intent.send();
            } catch (PendingIntent.CanceledException ignored) {
            }
        }
        dismiss();
    }

    /** Drops the listeners and the view once the popup is gone. */
    public void cleanup() {
        draggingListener = null;
        dismissListener = null;
        view = null;
    }
}
