package app.main;

import android.util.Log;

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity;
import com.appboy.Appboy;

import java.util.Timer;
import java.util.TimerTask;

import app.discover.BaseFragment;

/**
 * One Runnable shared by unrelated tasks. switching_field picks the task and decides what f$0 and
 * f$1 are cast to.
 */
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
        switch (this.switching_field) {
            case 0: {
                MainNavigatorImpl mainNavigatorImpl = (MainNavigatorImpl)this.f$0;
                BaseFragment baseFragment = (BaseFragment)this.f$1;
                b9.c_2.i(mainNavigatorImpl, "this$0");
                b9.c_2.i(baseFragment, "$newFragment");
                // The presenter is read again after setCurrentFragment. A null presenter ends the
                // task with an exception.
                MainView mainView = mainNavigatorImpl.presenter;
                if (mainView == null) {
                    b9.c_2.q("presenter");
                    throw null;
                }
                mainView.setCurrentFragment(baseFragment);
                MainView mainView2 = mainNavigatorImpl.presenter;
                if (mainView2 == null) {
                    b9.c_2.q("presenter");
                    throw null;
                }
                // The fragment gets its presenter only after it has become the current fragment.
                baseFragment.presenter = mainView2;
                return;
            }
            case 1: {
                EditDataActivity editDataActivity = (EditDataActivity)this.f$0;
                String country = (String)this.f$1;
                b9.c_2.i(editDataActivity, "this$0");
                editDataActivity.getViewModel().userRepository.getUser().setCountry(country);
                return;
            }
            case 2:
                Appboy.v((Appboy)this.f$0, (String)this.f$1);
                return;
            case 3: {
                ya.g_2 scheduler = (ya.g_2)this.f$0;
                TimerTask timerTask = (TimerTask)this.f$1;
                if (!ob.a_2.b(ya.g_2.class)) {
                    try {
                        b9.c_2.i(scheduler, "this$0");
                        b9.c_2.i(timerTask, "$indexingTask");
                        try {
                            // Any previous timer is cancelled first so that only one timer runs.
                            // The task then starts at once and repeats every 1000 ms.
                            Timer timer = scheduler.c;
                            if (timer != null) {
                                timer.cancel();
                            }
                            scheduler.d = null;
                            Timer timer2 = new Timer();
                            // If this TimerTask was scheduled or cancelled before, this call
                            // throws IllegalStateException, which is logged below.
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
                // The set's lock is held throughout. While set.b is null, the provider itself is
                // kept in set.a. After that, its value goes straight into set.b.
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
