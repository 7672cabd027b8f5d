package app.download.notification;

import app.download.CrashReporter;
import notification.popup.NotificationPopupHelper;

/**
 * The interface TaskCreator acts as an interface for creating Builder instances from task info.
 */
public interface TaskCreator
{
    /**
     * This method returns an instance of the Builder class.
     * @param taskInfo An instance of the TaskInfo class.
     * @return An instance of the Builder class.
     */
    NotificationPopupHelper.Builder create(CrashReporter taskInfo);
}
