/*
 * Builds three lookup tables from PrimitiveTypeKind. For each kind it takes the default types of
 * the built-in classes named by the kind's typeName and arrayTypeName, maps the kind to the
 * arrayTypeName type, maps the typeName type to that type, and maps it back again. All three maps
 * go into the returned TypeMappings, and any null name string (code 47) or default type (code 48)
 * aborts the whole build with a NullPointerException.
 */
package builtins.setup;

import java.util.EnumMap;
import java.util.HashMap;

import functions.Producer;
import types.ClassOrPackageFragmentDescriptor;

public final class PrimitiveMappings implements Producer {
    public final BuiltInsContext builtIns;

    public PrimitiveMappings(BuiltInsContext builtIns) {
        this.builtIns = builtIns;
    }

    @Override
    public final Object produce() {
        EnumMap<PrimitiveTypeKind, ClassOrPackageFragmentDescriptor> kotlinToJvm = new EnumMap<>(PrimitiveTypeKind.class);
        HashMap<ClassOrPackageFragmentDescriptor, ClassOrPackageFragmentDescriptor> javaToKotlin = new HashMap<>();
        HashMap<ClassOrPackageFragmentDescriptor, ClassOrPackageFragmentDescriptor> kotlinToJava = new HashMap<>();
        // Kinds are visited in declaration order, so if two kinds yield equal types, the later
        // kind's entry replaces the earlier one in both hash maps.
        for (PrimitiveTypeKind kind : PrimitiveTypeKind.values()) {
            String realPrimitiveTypeName = kind.typeName.asString();
            if (realPrimitiveTypeName == null) {
                BuiltInsContext.reportNull(47);
                throw null;
            }
            ClassOrPackageFragmentDescriptor kotlinPrimitiveType = builtIns.getClassByName(realPrimitiveTypeName).getDefaultType();
            if (kotlinPrimitiveType == null) {
                BuiltInsContext.reportNull(48);
                throw null;
            }
            String realJvmClassName = kind.arrayTypeName.asString();
            if (realJvmClassName == null) {
                BuiltInsContext.reportNull(47);
                throw null;
            }
            ClassOrPackageFragmentDescriptor javaWrapperType = builtIns.getClassByName(realJvmClassName).getDefaultType();
            if (javaWrapperType == null) {
                BuiltInsContext.reportNull(48);
                throw null;
            }
            kotlinToJvm.put(kind, javaWrapperType);
            javaToKotlin.put(kotlinPrimitiveType, javaWrapperType);
            kotlinToJava.put(javaWrapperType, kotlinPrimitiveType);
        }
        return new BuiltInsContext.TypeMappings(kotlinToJvm, javaToKotlin, kotlinToJava);
    }
}
