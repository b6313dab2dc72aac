/*
 * Converts text into base-40 values and packs each group of three values into two output chars. It
 * also writes Glide ByteBuffer resources to files and logs idle callbacks. encode reads input
 * chars, turns each into values through encodeChar and keeps the output position in step through
 * seek. When the input ends or the mode changes, finishEncoding writes the complete triplets
 * through writeTriplet. EncodeState carries position, output, lookahead and encodingMode across
 * these calls.
 */
package app.di.providers

import android.content.Context
import android.util.Log

import com.huawei.wisesecurity.ucs.credential.outer.HACapability

import com.bumptech.glide.util.ByteBufferUtil
import app.compat.CompatLog

import app.events.EventParams

import java.io.File
import java.io.IOException
import java.nio.ByteBuffer

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.Encoder as ResourceEncoder

import app.instances.DefaultEncoder
import app.instances.ModeFiveEncoder

import app.textencoding.EncodeState
import app.textencoding.Encoder

import app.textmode.ModeLookahead

import app.source.ContextSource

import app.idle.IdleListener

open class ByteBufferEncoder(val type: Int) : ResourceEncoder<Any>, Encoder, ContextSource, IdleListener, HACapability {

    /**
     * Type 5 yields ModeFiveEncoder; any other type yields DefaultEncoder.
     */
    override fun create(): Any {
        return when (type) {
            5 -> ModeFiveEncoder()
            else -> DefaultEncoder()
        }
    }

    override fun encode(state: EncodeState) {
        val sb = StringBuilder()
        while (state.hasRemaining()) {
            val c = state.readChar()
            state.position++

            var codeCount = encodeChar(c, sb)

            // Each complete triplet takes two output chars. For example, 7 values make 2 triplets,
            // so needed is baseIndex + 4.
            val pos = sb.length / 3
            val needed = state.baseIndex() + pos * 2
            state.seek(needed)

            // This is the space left in dataCapacity after the complete triplets, and the
            // end-of-input rules below depend on it.
            val remainingCount = state.lookahead!!.dataCapacity - needed
            if (!state.hasRemaining()) {
                // At the end of input, back off trailing chars that cannot form a clean triplet
                val removed = StringBuilder()
                // With two leftover values and remaining space other than 2, the last char is
                // dropped and its position handed back.
                if (sb.length % 3 == 2 && (remainingCount < 2 || remainingCount > 2)) {
                    codeCount = backtrack(state, sb, removed, codeCount)
                }

                // A single leftover value is kept only when the dropped count is at most 3 and
                // exactly one output char remains; otherwise chars keep being dropped.
                // remainingCount is not recomputed inside this loop.
                while (sb.length % 3 == 1 && (codeCount <= 3 && remainingCount != 1 || codeCount > 3)) {
                    codeCount = backtrack(state, sb, removed, codeCount)
                }
                break
            }

            // Leave this mode at a triplet boundary when the lookahead prefers another mode
            if (sb.length % 3 == 0 && ModeLookahead.nextMode(state.input, state.position, getMode()) != getMode()) {
                state.encodingMode = 0
                break
            }
        }
        finishEncoding(state, sb)
    }

    // Drops the last encoded char, steps back one position and re-encodes it into tmp
    fun backtrack(state: EncodeState, sb: StringBuilder, tmp: StringBuilder, count: Int): Int {
        // count must be the value count of the last encoded char. The returned count belongs to
        // the char now at position and feeds the next call. lookahead is cleared here, and
        // finishEncoding calls seek before reading it again.
        sb.setLength(sb.length - count)
        state.position--
        val c = state.readChar()
        state.lookahead = null
        return encodeChar(c, tmp)
    }

    /**
     * Returns how many values were appended. The branches depend on their order: c <= '/' is
     * reached only for '!' to '/', because space and digits were taken earlier. 'A' gives 14, '5'
     * gives 9, ':' gives 1 then 15, and 'a' gives 2 then 1.
     */
    fun encodeChar(c: Char, sb: StringBuilder): Int {
        if (c == ' ') {
            sb.append(3.toChar())
            return 1
        } else if (c >= '0' && c <= '9') {
            sb.append(((c - '0') + 4).toChar())
            return 1
        } else if ((c >= 'A') && (c <= 'Z')) {
            sb.append(((c - 'A') + 14).toChar())
            return 1
        } else if (c < ' ') {
            sb.append(0.toChar())
            sb.append(c)
            return 2
        } else if (c <= '/') {
            sb.append(1.toChar())
            sb.append((c - '!').toChar())
            return 2
        } else if (c <= '@') {
            sb.append(1.toChar())
            sb.append(((c - ':') + 15).toChar())
            return 2
        } else if (c <= '_') {
            sb.append(1.toChar())
            sb.append(((c - '[') + 22).toChar())
            return 2
        } else if (c <= '\u007f') {
            sb.append(2.toChar())
            sb.append((c - '`').toChar())
            return 2
        }
        // Characters above 127 get an upper-shift prefix and are encoded shifted down by 128
        sb.append("\u0001\u001e")
        // A char of code 193 becomes 1, 30, then 'A' as 14, so the call returns 3.
        return encodeChar((c - 128).toChar(), sb) + 2
    }

    /**
     * The cases depend on the leftover values. Two are padded with a 0 value to make a full
     * triplet. One is allowed only when exactly one output char remains; that value is discarded
     * and position steps back so its char is read again. With none, the triplets are simply
     * flushed. 254 follows the data when input remains, or when space remains with no leftover.
     */
    fun finishEncoding(state: EncodeState, sb: StringBuilder) {
        val pos = sb.length / 3
        val leftoverChars = sb.length % 3
        val needed = state.baseIndex() + pos * 2
        state.seek(needed)
        val remainingCount = state.lookahead!!.dataCapacity - needed

        if (leftoverChars == 2) {
            sb.append(0.toChar())
            while (sb.length >= 3) {
                writeTriplet(state, sb)
            }
            if (state.hasRemaining()) {
                state.output.append(254.toChar())
            }
        } else if (remainingCount == 1 && leftoverChars == 1) {
            while (sb.length >= 3) {
                writeTriplet(state, sb)
            }
            if (state.hasRemaining()) {
                state.output.append(254.toChar())
            }
            state.position--
        } else if (leftoverChars == 0) {
            while (sb.length >= 3) {
                writeTriplet(state, sb)
            }
            if (remainingCount > 0 || state.hasRemaining()) {
                state.output.append(254.toChar())
            }
        } else {
            throw IllegalStateException("Unexpected case. Please report!")
        }
        state.encodingMode = 0
    }

    /**
     * All three idle callbacks only log a warning.
     */
    override fun onIdleStart() {
        CompatLog.logWarn("IdleModel", "current model is idle,do nothing")
    }

    override fun onIdleTick(time: Long) {
        CompatLog.logWarn("IdleModel", "current model is idle,do nothing")
    }

    override fun onIdleStop() {
        CompatLog.logWarn("IdleModel", "current model is idle,do nothing")
    }

    companion object {
        // Packs the first three values of sb into two output chars
        @JvmStatic
        fun writeTriplet(state: EncodeState, sb: StringBuilder) {
            val c1 = sb[0]
            val c2 = sb[1]
            val c3 = sb[2]

            // For example, values 14, 15 and 16 give 23017, which is written as 89 then 233.
            val value = (c1.code * 1600) + (c2.code * 40) + c3.code + 1
            val high = (value / 256).toChar()
            val low = (value % 256).toChar()

            val builder = StringBuilder()
            builder.append(high)
            builder.append(low)
            state.output.append(builder.toString())

            sb.delete(0, 3)
        }
    }

    override fun onEvent(
        context: Context,
        event: String,
        params: EventParams
    ) {
    }

    open fun getMode(): Int {
        return 1
    }

    override fun encode(
        data: Any,
        file: File,
        options: Options
    ): Boolean {
        // data must be a ByteBuffer. A write IOException returns false and is logged only when
        // debug logging is on for the tag.
        val buffer = data as ByteBuffer
        return try {
            ByteBufferUtil.toFile(buffer, file)
            true
        } catch (e: IOException) {
            if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e)
            }
            false
        }
    }
}
