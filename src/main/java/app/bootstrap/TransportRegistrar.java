package app.bootstrap;

import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import components.ComponentEntry;
import components.ComponentRegistry;
import components.ComponentKey;
import components.TransportFactoryKey;

/**
 * Loading this class registers the factory under TransportFactoryKey.key() in
 * ComponentRegistry.INSTANCE; a static initialiser runs once per class loader.
 */
public abstract class TransportRegistrar {
    public static volatile TransportBackend backend;

    static {
        // Register the factory with the shared registry when the class loads
        ComponentRegistry registry = ComponentRegistry.INSTANCE;
        ComponentKey transportFactoryName = TransportFactoryKey.key();
        JobInfoScheduler jobInfoScheduler = new JobInfoScheduler(1);

        registry.getClass();
        ComponentEntry container = new ComponentEntry(1, jobInfoScheduler);
        registry.entries.put(transportFactoryName, container);
    }
}
