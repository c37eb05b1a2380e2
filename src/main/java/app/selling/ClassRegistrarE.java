/*
 * Singleton Acceptor that registers a two-layer ThrowingTarget binding, with withIndex at 2, at
 * class initialization; accept always throws what ClassRegistry.create returns.
 */
package app.selling;

import app.registry.ClassRegistry;
import app.functions.Acceptor;

public final class ClassRegistrarE implements Acceptor {
    public static final ClassRegistrarE INSTANCE = new ClassRegistrarE();

    static {
        ClassRegistry.register(ClassRegistry.bind(ThrowingTarget.class, ClassRegistry.withIndex(ClassRegistry.bind(ThrowingTarget.class, new ThrowingCause(1)), 2)));
    }

    @Override // app.functions.Acceptor
    public final void accept(Object target, Object cause) {
        throw ClassRegistry.create(target);
    }
}
