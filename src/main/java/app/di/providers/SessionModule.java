package app.di.providers;

import java.util.Objects;

import app.di.AppModule;

import app.session.UserSession;

public final class SessionModule implements uo.a_2 {
    /**
     * Always returns the one shared session; the component is only checked for null.
     */
    public static UserSession provideSession(AppModule component) {
        Objects.requireNonNull(component);
        UserSession.Holder holder = UserSession.accountHolder;
        UserSession session = UserSession.instance;
        Objects.requireNonNull(session, "Cannot return null from a non-@Nullable @Provides method");
        return session;
    }
}
