package mvp

/** A screen part that is handed the presenter driving it. */
interface BasePresenter<V> {
    fun setPresenter(presenter: V)
}
