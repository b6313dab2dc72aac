package common

import drarefen.DrareFenView

/**
 * Kind 2: 200 ms after the phone prompt's header has faded in, the input row widens to full size
 * and it, the buttons and the hint fade in (the prompt sets them hidden when it is attached).
 */
class PostedAction(private val owner: Any, private val kind: Int) : Runnable {
    override fun run() {
        val binding = (owner as DrareFenView).binding
        binding.inputContainer.animate().alpha(1.0f).scaleX(1.0f).setDuration(300L).start()
        for (view in listOf(binding.confirmButton, binding.closeButton, binding.hintText)) {
            view.animate().alpha(1.0f).setDuration(300L).start()
        }
    }
}
