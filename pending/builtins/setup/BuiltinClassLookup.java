/*
 * Resolves a simple class name to the class descriptor of that name in the built-ins package of
 * the context's module, looking it up through the package's member scope in built-ins mode. A name
 * that is not found, or a classifier that is not a ClassDescriptor, ends in an AssertionError
 * rather than a null result.
 */
package builtins.setup;

import descriptors.ClassDescriptor;
import descriptors.ClassifierDescriptor;
import functions.Mapper;
import lookup.ClassLookupMode;
import modules.ModuleDescriptor;
import names.FqName;
import names.Name;
import scopes.ClassResolver;

public final class BuiltinClassLookup implements Mapper {
    public final BuiltInsContext builtIns;

    public BuiltinClassLookup(BuiltInsContext builtIns) {
        this.builtIns = builtIns;
    }

    @Override
    public final Object map(Object o) {
        Name className = (Name) o;
        ModuleDescriptor module = builtIns.getModule();
        FqName packageName = BuiltInClassIds.BUILT_INS_PACKAGE;
        ClassResolver resolver = module.getPackage(packageName).getMemberScope();
        if (resolver == null) {
            // A null member scope is reported with code 11, then throw null raises a
            // NullPointerException.
            BuiltInsContext.reportNull(11);
            throw null;
        }
        ClassifierDescriptor builtinClass = resolver.findClassifier(className, ClassLookupMode.FROM_BUILTINS);
        if (builtinClass == null) {
            // The message shows the full name, which is the package name joined with the requested
            // name.
            throw new AssertionError("Built-in class " + packageName.child(className) + " is not found");
        }
        if (!(builtinClass instanceof ClassDescriptor)) {
            throw new AssertionError("Must be a class descriptor " + className + ", but was " + builtinClass);
        }
        return (ClassDescriptor) builtinClass;
    }
}
