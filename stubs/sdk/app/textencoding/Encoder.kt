// Stand-in for ZXing's DataMatrix Encoder interface, which com.google.zxing:core keeps package-private.
package app.textencoding

interface Encoder {
    fun encode(state: EncodeState)
}
