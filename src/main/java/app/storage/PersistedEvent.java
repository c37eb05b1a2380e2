/*
 * Immutable value that ties a stored event to its row id and transport context. Two instances are
 * equal only when id, context and event all match.
 */
package app.storage;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.EventInternal;

public final class PersistedEvent {
    public final long id;
    public final TransportContext transportContext;
    public final EventInternal event;

    public PersistedEvent(long id, TransportContext transportContext, EventInternal event) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof PersistedEvent) {
            PersistedEvent other = (PersistedEvent) obj;
            long otherId = other.id;
            // id is compared numerically, while context and event are compared with their own
            // equals.
            if (this.id == otherId && this.transportContext.equals(other.transportContext) && this.event.equals(other.event)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long value = this.id;
        // The long id is folded to an int by xoring its high and low halves, then each field is
        // mixed in by xor and multiplication by 1000003. For id 1, 1 ^ 1000003 = 1000002, which is
        // multiplied by 1000003 before the context hash is xored in.
        return ((((((int) (value ^ (value >>> 32))) ^ 1000003) * 1000003) ^ this.transportContext.hashCode()) * 1000003) ^ this.event.hashCode();
    }

    @Override
    public final String toString() {
        return "PersistedEvent{id=" + this.id + ", transportContext=" + this.transportContext + ", event=" + this.event + "}";
    }
}
