// Stand-in for ZXing's DataMatrix EncoderContext, which com.google.zxing:core keeps package-private: the
// message, the read position, the codewords written so far and the symbol size chosen for them.
package app.textencoding

import com.google.zxing.datamatrix.encoder.SymbolInfo

class EncodeState(val input: String) {
    var position = 0
    val output = StringBuilder()

    // The mode an encoder hands over to when it stops; -1 while none is signalled.
    var encodingMode = -1
    var lookahead: SymbolInfo? = null

    fun hasRemaining(): Boolean = position < input.length

    fun readChar(): Char = input[position]

    fun baseIndex(): Int = output.length

    // Picks the smallest symbol that holds len codewords, unless the current one already does.
    fun seek(len: Int) {
        if (lookahead == null || len > lookahead!!.dataCapacity) {
            lookahead = SymbolInfo.lookup(len)
        }
    }
}
