package engine.response

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import androidx.appcompat.widget.AppCompatImageView
import io.ktor.server.engine.BaseApplicationResponse
import java.io.IOException
import java.lang.reflect.AccessibleObject
import java.net.Socket
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.Locale
import jh.l0_2
import jh.o0_2
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter

/**
 * Implements Clock by reading the system wall clock, so values can jump if the device time is
 * changed.
 */
class ResponseEngineUtils() : Clock {

    // The response is only required to be non-null; it is not retained.
    constructor(response: BaseApplicationResponse) : this()

    /**
     * Get current time value in milliseconds of epochs
     */
    override fun now(): Long {
        return System.currentTimeMillis()
    }
    
    companion object {
        @JvmStatic
        val platformEngineClass: KClass<*>
            get() = if (io.netty.channel.kqueue.e_2.a == null) {
                io.netty.channel.kqueue.h_2::class
            } else if (pf.e_2.a == null) {
                pf.q_2::class
            } else {
                tf.b_2::class
            }
    
        @JvmStatic
        fun checkNonNegative(value: Int, name: String) {
            // Zero passes; only values below zero throw.
            require(value >= 0) { "$name cannot be negative but was: $value" }
        }

        @JvmStatic
        fun binomialCoefficient(n: Int, k: Int): Int {
            // The smaller of k and n-k becomes minDenom, so the result is n!/(maxDenom!·minDenom!)
            // over the fewest factors.
            var minDenom = n - k
            var maxDenom = k
            if (minDenom > maxDenom) {
                minDenom = k
                maxDenom = n - k
            }
            var r = 1
            var d = 1
            var i = n
            // Multiplying and dividing in turn keeps r small. Each division is exact because j
            // consecutive integers are divisible by j!. For n=5, k=2: r=5, then 20/2=10. Large
            // results still overflow Int silently.
            while (i > maxDenom) {
                r *= i
                if (d <= minDenom) {
                    r /= d
                    d++
                }
                i--
            }
            // Divides by whatever denominators are left when there were fewer factors than
            // minDenom.
            while (d <= minDenom) {
                r /= d
                d++
            }
            return r
        }


        @JvmStatic
        fun jg.k_2<eg.p_2.d_2>.readInto(
            target: eg.p_2.f_2,
            limit: Int,
        ): Int {
            // A limit of zero returns before s() is called, so nothing is taken from the source.
            if (limit < 0) {
                throw IllegalArgumentException("limit is negative: $limit")
            } else if (limit == 0) {
                return 0
            }
            var count = 0
            while (count < limit) {
                // A null from s() ends the copy early; the count returned may be below limit.
                val element = this.s() ?: break
                target.c.addLast(element)
                count++
            }
            return count
        }

        /**
         * Returns 1 if this [Int] value is zero, otherwise 0.
         */
        @JvmStatic
        val Int.isZero: Int
            get() = (this.inv() and this.inv().ushr(16)).let { (it and it.ushr(8)).let { (it and it.ushr(4)).let { (it and it.ushr(2)).let { (it and it.ushr(1)) and 1 } } } }


        /**
         * Returns 1 if this [Long] value is zero, otherwise 0.
         */
        @JvmStatic
        val Long.isZero: Int
            get() = (this.inv() and this.inv().ushr(32)).let { (it and it.ushr(16)).let { (it and it.ushr(8)).let { (it and it.ushr(4)).let { (it and it.ushr(2)).let { ((it and it.ushr(1)) and 1).toInt() } } } } }

        @JvmStatic
        fun KClassifier.erasureOfKType(): KClass<*> {
            if (this is KClass<*>) {
                return this
            }
            if (this !is KTypeParameter) {
                throw o0_2("Cannot calculate JVM erasure for type: $this")
            }
            val bounds = upperBounds
            // Prefer the first bound whose class is neither an interface nor an annotation class.
            val bound = bounds.firstOrNull {
                val descriptor = (it as l0_2).a.X0().s() as? ph.e_2
                descriptor != null && descriptor.k() != ph.f_2.INTERFACE && descriptor.k() != ph.f_2.ANNOTATION_CLASS
            } ?: bounds.firstOrNull()
            // A type parameter with no upper bounds erases to Any.
            return bound?.erasure() ?: Any::class
        }

        @JvmStatic
        fun KType.erasure(): KClass<*> {
            val classifier = this.classifier
            if (classifier != null) {
                return classifier.erasureOfKType()
            }
            throw o0_2("Cannot calculate JVM erasure for type: $this")
        }
    
        /**
         * Computes the combinatorial value of the element widths in [size].
         *
         * @param [size] the element widths
         * @param [N] the widest allowed element
         * @param [ordered] whether combinations are additionally excluded while no element has been widened
         * @return the computed value
         */
        @JvmStatic
        fun countPartitions(size: IntArray, N: Int, ordered: Boolean): Int {
            // sum = ∑ size[i] of the elements not yet processed
            var sum = 0
            for (width in size) {
                sum += width
            }
            val k = size.size
            var r = 0
            var narrowMask = 0
            var i = 0
            // The last element is never iterated, because its width follows from what remains of
            // sum.
            while (i < k - 1) {
                val bit = 1 shl i
                narrowMask = narrowMask or bit
                var width = 1
                while (width < size[i]) {
                    val tail = sum - width
                    val sizeLeft = k - i
                    var value = binomialCoefficient(tail - 1, sizeLeft - 2)
                    // narrowMask is 0 only after the first width step here, and only if every
                    // earlier element took at least one step, that is, had a width above 1.
                    if (ordered && narrowMask == 0) {
                        if (tail - (sizeLeft - 1) >= sizeLeft - 1) {
                            value -= binomialCoefficient(tail - sizeLeft, sizeLeft - 2)
                        }
                    }
                    if (sizeLeft - 1 > 1) {
                        var lessValue = 0
                        var j = tail - (sizeLeft - 2)
                        while (j > N) {
                            lessValue += binomialCoefficient(tail - j - 1, sizeLeft - 3)
                            j--
                        }
                        value -= (k - 1 - i) * lessValue
                    } else if (tail > N) {
                        value--
                    }
                    r += value
                    width++
                    narrowMask = narrowMask and bit.inv()
                }
                // The inner loop stops when width equals size[i], so sum loses exactly size[i].
                sum -= width
                i++
            }
            return r
        }

        @JvmStatic
        fun ph.k_2.topLevelClassifier(): ph.h_2? {
            val container = this.f_5()
            // Returns null when there is no container or when the receiver is itself an e0_2.
            if (container == null || this is ph.e0_2) {
                return null
            }
            if (container.f_5() !is ph.e0_2) {
                // Walks up until the container's own parent is an e0_2.
                return container.topLevelClassifier()
            }
            return container as? ph.h_2
        }

        @JvmStatic
        fun isGetsocknameError(error: AssertionError): Boolean {
            val message = error.message
            return error.cause != null && message != null && qj.q_2.K(message, "getsockname failed", false)
        }

        @JvmStatic
        fun <T> arrayIterator(array: Array<T>): ah.a_2<T> {
            return ah.a_2(array)
        }

        @JvmStatic
        fun lowercaseEnum(enum: Enum<*>): xl.b_2 {
            return xl.b_2(enum.toString().lowercase(Locale.getDefault()))
        }

        @JvmStatic
        fun ph.b0_2.resolveClassByFqName(fqName: oi.c_2): ph.e_2? {
            val location = xh.c_2.FROM_BUILTINS
            if (fqName.d()) {
                return null
            }
            val packageScope = this.l0(fqName.e()).w()
            val direct = packageScope.f(fqName.f(), location) as? ph.e_2
            if (direct != null) {
                return direct
            }
            // Not a top-level class: look it up among the inner classes of its outer class.
            val outer = resolveClassByFqName(fqName.e())
            val nested = outer?.I0()?.f(fqName.f(), location)
            return nested as? ph.e_2
        }

        @JvmStatic
        fun setGrayscale(view: AppCompatImageView, grayscale: Boolean?) {
            val matrix = ColorMatrix()
            // A null argument counts as false and restores full saturation.
            matrix.setSaturation(if (grayscale == true) 0.0f else 1.0f)
            val filter = ColorMatrixColorFilter(matrix)
            view.setColorFilter(filter)
            val background = view.background
            if (background != null) {
                background.setColorFilter(filter)
                // The background is set again so the filtered drawable is applied to the view.
                view.setBackgroundDrawable(background)
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun socketSink(socket: Socket): gl.d_2 {
            // The sink and the source each get their own timeout object wrapping this socket.
            val timeout = gl.a0_2(socket)
            val sink = gl.t_2(socket.getOutputStream(), timeout)
            return gl.d_2(timeout, sink)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun socketSource(socket: Socket): gl.e_2 {
            val timeout = gl.a0_2(socket)
            val source = gl.q_2(socket.getInputStream(), timeout)
            return gl.e_2(timeout, source)
        }

        @JvmStatic
        fun trySetAccessible(accessible: AccessibleObject, checkEnabled: Boolean): RuntimeException? {
            if (checkEnabled && !hg.z_2.n) {
                // Failures are returned instead of thrown, so callers can fall back.
                return UnsupportedOperationException("Reflective setAccessible(true) disabled")
            }
            try {
                accessible.isAccessible = true
                return null
            } catch (e: SecurityException) {
                return e
            } catch (e: RuntimeException) {
                // The class is matched by name because InaccessibleObjectException exists only on
                // Java 9 and later. Any other RuntimeException is rethrown.
                if ("java.lang.reflect.InaccessibleObjectException" != e.javaClass.name) {
                    throw e
                }
                return e
            }
        }

        @JvmStatic
        fun hf.d_2.writeByteBuffer(bb: ByteBuffer) {
            val limit = bb.limit()
            var chunk = if_.d_2.d(this, 1, null)
            try {
                while (true) {
                    val size = Math.min(bb.remaining(), chunk.e_4 - chunk.c)
                    (bb as Buffer).limit(bb.position() + size)
                    e4.a_2.y(chunk, bb)
                    (bb as Buffer).limit(limit)
                    if (!bb.hasRemaining()) {
                        return
                    }
                    chunk = if_.d_2.d(this, 1, chunk)
                }
            } finally {
                // Runs even if the copy throws.
                this.a()
            }
        }
    }
}
