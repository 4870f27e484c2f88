package engine.response

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import androidx.appcompat.widget.AppCompatImageView
import io.ktor.server.engine.BaseApplicationResponse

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

    /**
     * The app's own helpers; the library internals that were merged in here stay out of the build
     * (pending/engine/response/ResponseEngineInternals.kt).
     */
    companion object {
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

    }
}
