package app.di;

/**
 * Base class of a Hilt-generated component.
 */
public abstract class BaseServiceComponent implements jn.a_2, dagger.hilt.android.internal.managers.a_2.a_3,
    dagger.hilt.android.internal.managers.c_2.c_3, on.a_2 {
}
