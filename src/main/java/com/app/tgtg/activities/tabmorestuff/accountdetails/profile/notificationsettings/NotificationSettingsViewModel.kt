package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings

import analytics.Analytics
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import repository.UserRepository
import session.UserSession

/** State of the notification settings screen: the signed-in user's settings and where they are saved. */
@HiltViewModel
class NotificationSettingsViewModel @Inject constructor(
    val userSession: UserSession,
    val userRepository: UserRepository,
    val analytics: Analytics
) : ViewModel()
