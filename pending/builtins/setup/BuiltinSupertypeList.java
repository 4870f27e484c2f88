/*
 * Produces a fixed-size list of four package views from the context's module, in this order:
 * built-ins, collections, ranges and annotation. Each package is looked up again through getModule
 * on every call.
 */
package builtins.setup;

import java.util.Arrays;

import functions.Producer;

public final class BuiltinSupertypeList implements Producer {
    public final BuiltInsContext builtIns;

    public BuiltinSupertypeList(BuiltInsContext builtIns) {
        this.builtIns = builtIns;
    }

    @Override
    public final Object produce() {
        return Arrays.asList(builtIns.getModule().getPackage(BuiltInClassIds.BUILT_INS_PACKAGE),
                builtIns.getModule().getPackage(BuiltInClassIds.COLLECTIONS_PACKAGE),
                builtIns.getModule().getPackage(BuiltInClassIds.RANGES_PACKAGE),
                builtIns.getModule().getPackage(BuiltInClassIds.ANNOTATION_PACKAGE));
    }
}
