/*
 * Gathers standalone helpers in one object: choosing a class by probing static fields, reflective
 * type erasure, class lookup by qualified name, wrapping a socket's streams with a timeout,
 * enabling reflective access, and copying a ByteBuffer in chunks. The object keeps no state of its
 * own. erasure and erasureOfKType call each other to walk through type-parameter bounds, and
 * resolveClassByFqName recurses outward through enclosing names.
 */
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
 * Library internals that were merged into ResponseEngineUtils (Ktor Netty channel choice, kotlin-reflect
 * erasure and class lookup, okio socket sink and source, Netty trySetAccessible, ktor-io buffer writes).
 * Nothing in the app calls them; they stay out of the build.
 */
object ResponseEngineInternals {
        /**
         * This is a getter, so the checks run again on every access. It tests the static fields in
         * order: kqueue e_2.a, then pf.e_2.a. If neither is null, the result is tf.b_2.
         */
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
        fun jg.k_2<eg.p_2.d_2>.readInto(
            target: eg.p_2.f_2,
            limit: Int,
        ): Int {
            // A negative limit throws, and a zero limit returns 0 without calling s(). Otherwise
            // elements are appended to target.c in the order they arrive. Example: a limit of 3
            // with two elements available returns 2.
            if (limit < 0) {
                throw IllegalArgumentException("limit is negative: $limit")
            } else if (limit == 0) {
                return 0
            }
            var count = 0
            while (count < limit) {
                val element = this.s() ?: break
                target.c.addLast(element)
                count++
            }
            return count
        }

        /**
         * A KClass is returned unchanged. A type parameter resolves through one of its upper
         * bounds, which may recurse when the bound is itself a type parameter. Any other
         * classifier throws o0_2.
         */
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
         * Walks outward through f_5() containers until it finds the one whose own container is a
         * ph.e0_2. That one is returned only if it is a ph.h_2. The receiver gives null if it has
         * no container or is itself a ph.e0_2.
         */
        @JvmStatic
        fun ph.k_2.topLevelClassifier(): ph.h_2? {
            val container = this.f_5()
            if (container == null || this is ph.e0_2) {
                return null
            }
            if (container.f_5() !is ph.e0_2) {
                return container.topLevelClassifier()
            }
            return container as? ph.h_2
        }

        @JvmStatic
        fun isGetsocknameError(error: AssertionError): Boolean {
            val message = error.message
            // Both a cause and a non-null message are required; the text test is left to qj.q_2.K.
            return error.cause != null && message != null && qj.q_2.K(message, "getsockname failed", false)
        }

        @JvmStatic
        fun <T> arrayIterator(array: Array<T>): ah.a_2<T> {
            return ah.a_2(array)
        }

        @JvmStatic
        fun lowercaseEnum(enum: Enum<*>): xl.b_2 {
            // Uses the default locale, so the result can differ between devices, for example under
            // Turkish casing rules.
            return xl.b_2(enum.toString().lowercase(Locale.getDefault()))
        }

        @JvmStatic
        fun ph.b0_2.resolveClassByFqName(fqName: oi.c_2): ph.e_2? {
            val location = xh.c_2.FROM_BUILTINS
            // The recursion ends here when fqName.d() is true. On a miss, the name fqName.e() is
            // resolved the same way and its I0() scope is searched. Every lookup uses
            // FROM_BUILTINS.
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
        @Throws(IOException::class)
        fun socketSink(socket: Socket): gl.d_2 {
            // This one timeout object is passed to both the stream sink and the returned gl.d_2.
            val timeout = gl.a0_2(socket)
            val sink = gl.t_2(socket.getOutputStream(), timeout)
            return gl.d_2(timeout, sink)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun socketSource(socket: Socket): gl.e_2 {
            // Each call creates a new timeout, so a socket's source and sink do not share one.
            val timeout = gl.a0_2(socket)
            val source = gl.q_2(socket.getInputStream(), timeout)
            return gl.e_2(timeout, source)
        }

        @JvmStatic
        fun trySetAccessible(accessible: AccessibleObject, checkEnabled: Boolean): RuntimeException? {
            // Failure is returned rather than thrown: null means success. A RuntimeException is
            // returned only when it is InaccessibleObjectException, matched by class name. Other
            // runtime exceptions propagate.
            if (checkEnabled && !hg.z_2.n) {
                return UnsupportedOperationException("Reflective setAccessible(true) disabled")
            }
            try {
                accessible.isAccessible = true
                return null
            } catch (e: SecurityException) {
                return e
            } catch (e: RuntimeException) {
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
                    // Each pass narrows bb's limit to the smaller of remaining() and chunk.e_4 -
                    // chunk.c, copies, then restores it. Example: 10 bytes remaining with a gap of
                    // 4 copies 4 and leaves 6. Calling limit through Buffer avoids binding to the
                    // Java 9 ByteBuffer override.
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
                // a() runs even when a copy throws.
                this.a()
            }
        }
}
