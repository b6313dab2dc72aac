// Stand-in for RxJava's ObservableCreate (its emitter's observer field is package-private there).
package observables;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import java.util.concurrent.atomic.AtomicReference;

public final class ObservableCreate {
    public abstract static class CreateEmitter extends AtomicReference<Disposable> implements io.reactivex.Emitter<Object> {
        public Observer<Object> observer;
    }
}
