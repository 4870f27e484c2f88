/*
 * Declares twelve static extension descriptors, each tying a container type to a value type and an
 * integer number, and registerAllExtensions adds every one of them to a caller-supplied registry
 * in declaration order. List-valued descriptors are built through g_2.a and single-valued ones
 * through g_2.i, which also takes a default value. Static initialization completes before
 * registerAllExtensions can run, so the registry never receives an unset field.
 */
package app.proto.metadata;

import java.util.List;

import ji.a_2;
import ji.b_2;
import ji.c_2;
import ji.f_2;
import ji.h_2;
import ji.k_2;
import ji.m_2;
import ji.p_2;
import ji.r_2;
import ji.t_2;

import pi.e_2;
import pi.g_2;
import pi.u_2;

public final class MetadataExtensions {

    /**
     * The only INT32 descriptor: it passes 0 as the default and null in the slot that
     * compileTimeValue fills with its prototype, and the boxed Integer class matches that value
     * kind.
     */
    public static final g_2.e_2<k_2, Integer> countExtension = g_2.i(k_2.K, 0, null, 151, u_2.INT32, Integer.class);

    public static final g_2.e_2<b_2, List<a_2>> classAnnotations = g_2.a(b_2.j0, a_2.G, 150, u_2.MESSAGE, a_2.class);

    public static final g_2.e_2<c_2, List<a_2>> constructorAnnotations = g_2.a(c_2.I, a_2.G, 150, u_2.MESSAGE, a_2.class);

    public static final g_2.e_2<h_2, List<a_2>> functionAnnotations = g_2.a(h_2.U, a_2.G, 150, u_2.MESSAGE, a_2.class);


    /**
     * Number 150 is reused across different container types, but on m_2 the four descriptors take
     * 150, 152, 153 and 151, one number each.
     */
    public static final g_2.e_2<m_2, List<a_2>> propertyAnnotations = g_2.a(m_2.U, a_2.G, 150, u_2.MESSAGE, a_2.class);

    public static final g_2.e_2<m_2, List<a_2>> propertyGetterAnnotations = g_2.a(m_2.U, a_2.G, 152, u_2.MESSAGE, a_2.class);

    public static final g_2.e_2<m_2, List<a_2>> propertySetterAnnotations = g_2.a(m_2.U, a_2.G, 153, u_2.MESSAGE, a_2.class);

    /**
     * Single-valued, so g_2.i is used, with the same P instance passed both as the default and in
     * the slot that is null for countExtension.
     */
    public static final g_2.e_2<m_2, a_2.b_2.c_2> compileTimeValue = g_2.i(m_2.U, a_2.b_2.c_2.P, a_2.b_2.c_2.P, 151, u_2.MESSAGE, a_2.b_2.c_2.class);


    public static final g_2.e_2<f_2, List<a_2>> typeAnnotations = g_2.a(f_2.G, a_2.G, 150, u_2.MESSAGE, a_2.class);

    public static final g_2.e_2<t_2, List<a_2>> typeParameterAnnotations = g_2.a(t_2.L, a_2.G, 150, u_2.MESSAGE, a_2.class);


    public static final g_2.e_2<p_2, List<a_2>> valueParameterAnnotations = g_2.a(p_2.T, a_2.G, 150, u_2.MESSAGE, a_2.class);


    public static final g_2.e_2<r_2, List<a_2>> enumEntryAnnotations = g_2.a(r_2.M, a_2.G, 150, u_2.MESSAGE, a_2.class);

    /**
     * Calls the registry's a once per field, twelve calls in all; a descriptor not listed here is
     * not added to the registry.
     */
    public static void registerAllExtensions(e_2 extensionRegistry) {
        extensionRegistry.a(countExtension);
        extensionRegistry.a(classAnnotations);
        extensionRegistry.a(constructorAnnotations);
        extensionRegistry.a(functionAnnotations);
        extensionRegistry.a(propertyAnnotations);
        extensionRegistry.a(propertyGetterAnnotations);
        extensionRegistry.a(propertySetterAnnotations);
        extensionRegistry.a(compileTimeValue);
        extensionRegistry.a(typeAnnotations);
        extensionRegistry.a(typeParameterAnnotations);
        extensionRegistry.a(valueParameterAnnotations);
        extensionRegistry.a(enumEntryAnnotations);
    }
}
