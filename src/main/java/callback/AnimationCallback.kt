package callback

/** An animation end action given as a lambda (the order view's collection animation loops with it). */
class AnimationCallback<T>(private val body: (T) -> Unit) : (T) -> Unit {
    override fun invoke(value: T) = body(value)
}
