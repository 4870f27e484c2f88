/*
 * Sets the shared context's built-ins module once. The first produce call stores the descriptor
 * and returns null; a call made while a module is already set fails with an AssertionError that
 * names both modules.
 */
package builtins.setup;

import functions.Producer;
import modules.ModuleDescriptor;
import platform.PlatformBuiltIns;

public final class BuiltInsModuleInitializer implements Producer {
    public final BuiltInsContext builtIns;
    public final ModuleDescriptor module;

    public BuiltInsModuleInitializer(PlatformBuiltIns platformBuiltIns, ModuleDescriptor module) {
        // The platform built-ins object is stored as the context, which only compiles because it
        // is assignable to BuiltInsContext.
        this.builtIns = platformBuiltIns;
        this.module = module;
    }

    @Override
    public final Object produce() {
        BuiltInsContext context = builtIns;
        ModuleDescriptor moduleDescriptor = context.builtInsModule;
        ModuleDescriptor newModule = module;
        if (moduleDescriptor != null) {
            throw new AssertionError("Built-ins module is already set: " + context.builtInsModule + " (attempting to reset to " + newModule + ")");
        }
        context.builtInsModule = newModule;
        return null;
    }
}
