/*
 * Runs one of five deferred actions picked by switching_field, each casting f$0 and f$1 to the
 * types it needs. Case 0 makes a new fragment current on the navigator's presenter and gives the
 * fragment that presenter, case 1 saves a country through the edit-data view model, and case 2
 * calls Appboy.v. Case 3 restarts a once-per-second timer for an indexing task, and any other
 * value records a provider in a set under a lock.
 */
package app.main;

import kotlin.jvm.internal.Intrinsics;

import app.editdata.EditDataType;

import android.util.Log;

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity;
import com.appboy.Appboy;

import java.util.Timer;
import java.util.TimerTask;

import app.discover.BaseFragment;

public final class MultiTaskRunnable
implements Runnable {
    public final int switching_field;
    public final Object f$0;
    public final Object f$1;

    public MultiTaskRunnable(Object first, Object second, int index) {
        this.switching_field = index;
        this.f$0 = first;
        this.f$1 = second;
    }

    @Override
    public final void run() {
        // An argument of the wrong type for the chosen case fails at its cast with
        // ClassCastException.
        switch (this.switching_field) {
            case 0: {
                MainNavigatorImpl mainNavigatorImpl = (MainNavigatorImpl)this.f$0;
                BaseFragment baseFragment = (BaseFragment)this.f$1;
                Intrinsics.checkNotNullParameter(mainNavigatorImpl, "this$0");
                Intrinsics.checkNotNullParameter(baseFragment, "$newFragment");
                MainView mainView = mainNavigatorImpl.presenter;
                // The navigator's presenter must be assigned before this runs; otherwise
                // UninitializedPropertyAccessException is thrown.
                if (mainView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                mainView.setCurrentFragment(baseFragment);
                MainView mainView2 = mainNavigatorImpl.presenter;
                if (mainView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                baseFragment.presenter = mainView2;
                return;
            }
            case 1: {
                EditDataActivity editDataActivity = (EditDataActivity)this.f$0;
                String country = (String)this.f$1;
                Intrinsics.checkNotNullParameter(editDataActivity, "this$0");
                editDataActivity.getViewModel().save(EditDataType.COUNTRY, country);
                return;
            }
            case 2:
                Appboy.v((Appboy)this.f$0, (String)this.f$1);
                return;
            case 3: {
                ya.g_2 scheduler = (ya.g_2)this.f$0;
                TimerTask timerTask = (TimerTask)this.f$1;
                // The case does nothing when ob.a_2.b returns true for this class, and any
                // Throwable raised inside is handed to ob.a_2.a instead of escaping.
                if (!ob.a_2.b(ya.g_2.class)) {
                    try {
                        Intrinsics.checkNotNullParameter(scheduler, "this$0");
                        Intrinsics.checkNotNullParameter(timerTask, "$indexingTask");
                        try {
                            // The previous timer is cancelled before the new one is made, so the
                            // old schedule stops first.
                            Timer timer = scheduler.c;
                            if (timer != null) {
                                timer.cancel();
                            }
                            scheduler.d = null;
                            Timer timer2 = new Timer();
                            // Runs the task at once and then every 1000 ms; a TimerTask can be
                            // scheduled only once, so reuse throws IllegalStateException, which
                            // the catch logs.
                            timer2.scheduleAtFixedRate(timerTask, 0L, 1000L);
                            scheduler.c = timer2;
                        }
                        catch (Exception exception) {
                            Log.e(ya.g_2.f, "Error scheduling indexing job", exception);
                        }
                    }
                    catch (Throwable throwable) {
                        ob.a_2.a(throwable, ya.g_2.class);
                    }
                }
                return;
            }
            default: {
                pg.o_2 set = (pg.o_2)this.f$0;
                nh.b_2 provider = (nh.b_2)this.f$1;
                // Locking on the set keeps the null check and the add together against other
                // threads that lock it; when b is null the provider itself is kept, otherwise its
                // get result.
                synchronized (set) {
                    if (set.b == null) {
                        set.a.add(provider);
                    } else {
                        set.b.add(provider.get());
                    }
                }
                return;
            }
        }
    }
}
