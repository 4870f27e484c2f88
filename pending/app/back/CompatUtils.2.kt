/*
 * Four independent helpers share one object: a recursive type walk that gives null when it meets a
 * key again, a call of a two-argument function whose outcome is passed to the receiver's Y, a
 * wrapper around the ef.a_2 constructor, and a name derivation that strips a prefix. None of the
 * methods reads or writes cachedDelegate, and none keeps state between calls.
 */
package app.back

// Decompiled copies of library internals (kotlin-reflect type simplification and name
// derivation, a coroutine resume helper, a type-token factory) that stood in CompatUtils. Nothing
// in the program calls them; they stay out of the build.

import com.google.android.gms.internal.ads.dq2
import com.google.android.gms.internal.ads.wm0

import fj.b1_2

import java.lang.reflect.Type
import java.util.HashSet

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import n7.u1_2

import yj.p1_2

object CompatUtils2 : dq2 {

    fun simplifyType(initial: ij.h_2, set: HashSet<b1_2>): ij.h_2? {
        with(gj.p_2.a) {
            val key = d0(initial)
            // The set holds each key seen on this walk. A repeated key returns null, and each
            // recursive caller passes that null straight up, so a cycle never loops.
            if (!set.add(key)) return null

            val typeParameter = gj.b_2.a_2.w(key)

            if (typeParameter != null) {
                val argType = gj.b_2.a_2.t(typeParameter)
                // The recursion shares the caller's set, so a cycle through the argument type also
                // yields null for the whole walk.
                val simplifiedType = simplifyType(argType, set) ?: return null
                val shouldNotApplyBox = gj.b_2.a_2.J(d0(argType)) || argType is ij.i_2 && gj.b_2.a_2.P(argType)

                return when {
                    simplifiedType is ij.i_2 && gj.b_2.a_2.P(simplifiedType) && shouldNotApplyBox && gj.b_2.a_2.O(initial) ->
                        n0(argType)

                    !gj.b_2.a_2.O(simplifiedType) && m0(initial) ->
                        n0(simplifiedType)

                    else -> simplifiedType
                }
            }

            if (gj.b_2.a_2.J(key)) {
                // A null from x ends the walk with null, just as a repeated key does.
                val arg = gj.b_2.a_2.x(initial) ?: return null

                val simplifiedArg = simplifyType(arg, set) ?: return null
                val noBoxIfAbsent = gj.b_2.a_2.O(initial)

                return when {
                    !noBoxIfAbsent -> {
                        simplifiedArg
                    }

                    gj.b_2.a_2.O(simplifiedArg) || simplifiedArg is ij.i_2 && gj.b_2.a_2.P(simplifiedArg) -> {
                        initial
                    }

                    else -> {
                        n0(simplifiedArg)
                    }
                }
            }

            return initial
        }
    }

    var cachedDelegate: u1_2? = null

    fun runWithReceiver(receiver: dk.w_2, continuation: dk.w_2, p: Function2<*, *, *>): Any? {
        // The continuation is passed as the first argument and the receiver as the second. Any
        // throwable is wrapped in yj.t_2 instead of escaping, so it reaches receiver.Y like a
        // normal result.
        val result = try {
            (p as Function2<Any?, Any?, Any?>).invoke(continuation, receiver)
        } catch (e: Throwable) {
            yj.t_2(e, false)
        }

        // A suspended call returns the marker at once and never touches the receiver.
        if (result === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        } else {
            // Y's reply decides the outcome: p1_2.b means suspension, a yj.t_2 throws its a, and
            // anything else goes through p1_2.a.
            receiver.Y(result).let {
                if (it === p1_2.b) return COROUTINE_SUSPENDED
                if (it is yj.t_2) throw it.a
                return p1_2.a(it)
            }
        }
    }

    fun createTypeToken(type: Type?, kClass: gh.c_2, kType: gh.n_2?): ef.a_2 {
        return ef.a_2(type, kClass, kType)
    }

    fun fromPrefixedName(name: oi.f_2, prefix: String, postfix: String?, flags: Int): oi.f_2? {
        // Bit 4 enables deriving the name from the suffix, bit 8 drops the postfix
        val capitalize = (flags and 4) != 0
        // For example, flags 12 sets both bits, so capitalize is true and any postfix is ignored.
        val actualPostfix = if ((flags and 8) != 0) null else postfix

        // Special names are skipped
        if (name.B) return null

        val identifier = name.i()

        // Must start with prefix
        if (!identifier.startsWith(prefix, false)) return null

        // Must have meaningful suffix
        if (identifier.length == prefix.length) return null

        // The suffix must not start with a lowercase ASCII letter
        if (identifier[prefix.length] in 'a'..'z') {
            // With prefix "is", "island" is rejected because 'l' is lowercase, while "isOpen"
            // passes.
            return null
        }

        // find property/function name
        if (actualPostfix != null) {
            // With prefix "get" and postfix "set", "getName" gives "setName". The capitalize bit
            // plays no part in this branch.
            return oi.f_2.k(actualPostfix + identifier.removePrefix(prefix))
        } else {
            // Without bit 4 the name comes back unchanged once the prefix checks pass.
            if (!capitalize) return name

            var propertySuffix = identifier.removePrefix(prefix)

            // Lower the leading run of uppercase letters
            if (propertySuffix.isNotEmpty() && wm0.u(0, propertySuffix)) {
                if (propertySuffix.length != 1 && wm0.u(1, propertySuffix)) {
                    // the last uppercase letter before the first other character starts the next word
                    val firstLowercase = propertySuffix.indices.firstOrNull { !wm0.u(it, propertySuffix) }
                    propertySuffix =
                        if (firstLowercase == null) {
                            wm0.C(propertySuffix)
                        } else {
                            // Both u(0) and u(1) were true, so firstLowercase is at least 2. Only
                            // the characters before firstLowercase - 1 go through C, and the one
                            // just before the first non-matching index stays as it is. For
                            // example, if index 4 is the first non-matching index, indices 0 to 2
                            // are changed and the rest is kept from index 3.
                            val isolated = wm0.C(propertySuffix.substring(0, firstLowercase - 1))
                            val tail = propertySuffix.substring(firstLowercase - 1)
                            isolated + tail
                        }
                } else {
                    val first = propertySuffix[0]
                    // Only an ASCII A to Z first character is lowered, so "Name" becomes "name".
                    if (first in 'A'..'Z') {
                        propertySuffix = Character.toLowerCase(first) + propertySuffix.substring(1)
                    }
                }
            }

            if (!oi.f_2.l(propertySuffix)) return null

            return oi.f_2.k(propertySuffix)
        }
    }
}
