// Stand-in for ZXing's DataMatrix look-ahead test, which com.google.zxing:core keeps package-private
// (HighLevelEncoder.lookAheadTest); this calls that method by reflection.
package app.textmode

import com.google.zxing.datamatrix.encoder.HighLevelEncoder

object ModeLookahead {
    private val lookAheadTest = HighLevelEncoder::class.java.getDeclaredMethod(
        "lookAheadTest", CharSequence::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
    ).apply { isAccessible = true }

    // The encodation mode that suits the message best from position on, starting from currentMode.
    fun nextMode(input: CharSequence, position: Int, currentMode: Int): Int =
        lookAheadTest.invoke(null, input, position, currentMode) as Int
}
