/*
 * Singleton Acceptor whose accept always throws what ClassRegistry.create returns for the target,
 * ignoring the cause.
 */
package app.selling;

import app.registry.ClassRegistry;
import app.functions.Acceptor;

public final class ChainedClassRegistrarC implements Acceptor {
    public static final ChainedClassRegistrarC INSTANCE = new ChainedClassRegistrarC();

    static {
        // Runs once at class initialization: the ThrowingCause(1) binding is wrapped and rebound
        // at indices 2, 3 and 4, giving four bind layers.
        ClassRegistry.register(ClassRegistry.bind(ThrowingTarget.class, ClassRegistry.withIndex(ClassRegistry.bind(ThrowingTarget.class, ClassRegistry.withIndex(ClassRegistry.bind(ThrowingTarget.class, ClassRegistry.withIndex(ClassRegistry.bind(ThrowingTarget.class, new ThrowingCause(1)), 2)), 3)), 4)));
    }

    @Override // app.functions.Acceptor
    public final void accept(Object target, Object cause) {
        throw ClassRegistry.create(target);
    }
}
