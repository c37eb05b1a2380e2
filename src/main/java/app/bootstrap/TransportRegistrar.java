package app.bootstrap;

import M.t_2;

import t.c;

import y.m0_2;

/**
 * Loading this class registers the factory under f1.a_2.a() in m0_2.c; a static initialiser runs
 * once per class loader.
 */
public abstract class TransportRegistrar {
    public static volatile c backend;

    static {
        // Register the factory with the shared registry when the class loads
        m0_2 registry = m0_2.c;
        B.a_2 transportFactoryName = f1.a_2.a();
        E.a_2 jobInfoScheduler = new E.a_2(1);

        registry.getClass();
        t_2 container = new t_2(1, jobInfoScheduler);
        registry.a.f(transportFactoryName, container);
    }
}
