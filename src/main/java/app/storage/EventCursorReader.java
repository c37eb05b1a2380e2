package app.storage;

import android.database.Cursor;
import android.util.Base64;

import java.util.ArrayList;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.util.PriorityMapping;

/**
 * Turns a query cursor into an ArrayList of TransportContext, one per row. Column 1 is the backend
 * name, column 2 the integer priority mapped through PriorityMapping, and column 3 the Base64
 * extras.
 */
public final class EventCursorReader implements SQLiteEventStore.Function {
    /**
     * Holds no state, so this single shared instance serves every query.
     */
    public static final EventCursorReader INSTANCE = new EventCursorReader();

    @Override
    public final Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        ArrayList contexts = new ArrayList();
        // Reading starts at the cursor's current position; an empty cursor yields an empty list.
        while (cursor.moveToNext()) {
            String backendName = cursor.getString(1);
            if (backendName != null) {
                Priority priority = PriorityMapping.valueOf(cursor.getInt(2));
                String extras = cursor.getString(3);
                // A null extras column stays null. Otherwise it is decoded with flag 0, the
                // default Base64 mode.
                contexts.add(new TransportContext(backendName, extras == null ? null : Base64.decode(extras, 0), priority));
            } else {
                // A null backend name fails the whole read, and the contexts gathered so far are
                // discarded.
                throw new NullPointerException("Null backendName");
            }
        }
        return contexts;
    }
}
