/*
 * Singleton Acceptor whose accept always throws what ClassRegistry.create returns for the target,
 * ignoring the cause.
 */
package app.selling;

import app.registry.ClassRegistry;
import app.functions.Acceptor;

public final class ChainedClassRegistrarF implements Acceptor {
    public static final ChainedClassRegistrarF INSTANCE = new ChainedClassRegistrarF();

    static {
        // Runs once at class initialization: the ThrowingCause(1) binding is wrapped by withIndex
        // at 2 and bound again.
        ClassRegistry.register(ClassRegistry.bind(ThrowingTarget.class, ClassRegistry.withIndex(ClassRegistry.bind(ThrowingTarget.class, new ThrowingCause(1)), 2)));
    }

    @Override // app.functions.Acceptor
    public final void accept(Object target, Object cause) {
        throw ClassRegistry.create(target);
    }
}
