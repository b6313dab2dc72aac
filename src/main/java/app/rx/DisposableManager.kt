package app.rx

import io.reactivex.disposables.CompositeDisposable

/** Holds the subscriptions of one screen, so they can be disposed of together. */
class DisposableManager {
    val compositeDisposable = CompositeDisposable()
}
