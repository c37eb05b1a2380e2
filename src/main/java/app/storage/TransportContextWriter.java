package app.storage;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import app.selling.NextRequestTime;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.util.PriorityMapping;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * The constructor decides what transportContext holds: a TransportContext for the database write, a NextRequestTime
 * for onFailure, so call only the matching method.
 */
public final class TransportContextWriter implements SQLiteEventStore.Function, OnFailureListener {
    public final long nextRequestMs;
    public final Object transportContext;

    public TransportContextWriter(long nextRequestMs, TransportContext transportContext) {
        this.nextRequestMs = nextRequestMs;
        this.transportContext = transportContext;
    }

    public TransportContextWriter(NextRequestTime holder, long nextRequestMs) {
        this.transportContext = holder;
        this.nextRequestMs = nextRequestMs;
    }

    @Override
    public Object apply(Object obj) {
        SQLiteDatabase db = (SQLiteDatabase) obj;
        TransportContext context = (TransportContext) transportContext;

        ContentValues contentValues = new ContentValues();
        contentValues.put("next_request_ms", Long.valueOf(nextRequestMs));
        // The priority goes into the where clause as a string and into the row as an integer.
        String[] whereArgs = {context.backendName, String.valueOf(PriorityMapping.toInt(context.priority))};
        // Insert a new row when none matched backend name and priority
        if (db.update("transport_contexts", contentValues, "backend_name = ? and priority = ?", whereArgs) < 1) {
            contentValues.put("backend_name", context.backendName);
            contentValues.put("priority", Integer.valueOf(PriorityMapping.toInt(context.priority)));
            db.insert("transport_contexts", null, contentValues);
        }
        return null;
    }

    /**
     * Writes nextRequestMs into the holder; the exception itself is not read.
     */
    @Override
    public void onFailure(Exception exception) {
        ((NextRequestTime) transportContext).nextRequestMs.set(nextRequestMs);
    }
}
