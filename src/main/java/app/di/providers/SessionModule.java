/*
 * Supplies the process-wide UserSession to the dependency graph, rejecting a null component
 * argument and failing with a NullPointerException when the shared session instance is unset.
 */
package app.di.providers;

import java.util.Objects;

import analytics.AnalyticsModule;

import session.UserSession;

public final class SessionModule {
    public static UserSession provideSession(AnalyticsModule component) {
        Objects.requireNonNull(component);
        UserSession.Holder holder = UserSession.Holder;
        UserSession session = UserSession.instance;
        Objects.requireNonNull(session, "Cannot return null from a non-@Nullable @Provides method");
        return session;
    }
}
