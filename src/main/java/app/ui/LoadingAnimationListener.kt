package app.ui

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieListener

/** Puts the loaded loading animation on [view], to loop while the view shows. */
class LoadingAnimationListener(private val view: LottieAnimationView) : LottieListener<LottieComposition> {
    override fun onResult(result: LottieComposition) {
        view.setComposition(result)
        view.repeatCount = LottieDrawable.INFINITE
    }
}
