/*
 * Singleton Acceptor that registers one ThrowingTarget binding at class initialization; accept
 * always throws what ClassRegistry.create returns for the target.
 */
package app.selling;

import app.registry.ClassRegistry;
import app.functions.Acceptor;

public final class ClassRegistrarB implements Acceptor {
    public static final ClassRegistrarB INSTANCE = new ClassRegistrarB();

    static {
        ClassRegistry.register(ClassRegistry.bind(ThrowingTarget.class, new ThrowingCause(1)));
    }

    @Override // app.functions.Acceptor
    public final void accept(Object target, Object cause) {
        throw ClassRegistry.create(target);
    }
}
