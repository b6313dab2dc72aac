package app.notifications;

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings.NotificationSettingsActivity;

/**
 * Injection hook on the generated component: the Hilt base of NotificationSettingsActivity casts its component to this
 * and calls it once per instance.
 */
public interface NotificationInjector {
    void injectNotificationSettingsActivity(NotificationSettingsActivity notificationSettingsActivity);
}
