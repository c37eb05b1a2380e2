package app.storage;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.atomic.AtomicLong;

import P0.f_2;
import P0.h_2;

import app.selling.b8;

/**
 * The constructor decides what transportContext holds: a J0.b_2 for the database write, a b8 for
 * p, so call only the matching method.
 */
public final class TransportContextWriter implements f_2, q1.d_2 {
    public final long nextRequestMs;
    public final Object transportContext;

    public TransportContextWriter(long nextRequestMs, J0.b_2 transportContext) {
        this.nextRequestMs = nextRequestMs;
        this.transportContext = transportContext;
    }

    public TransportContextWriter(b8 holder, long nextRequestMs) {
        this.transportContext = holder;
        this.nextRequestMs = nextRequestMs;
    }

    @Override
    public Object a(Object obj) {
        SQLiteDatabase db = (SQLiteDatabase) obj;
        long requestMs = nextRequestMs;
        J0.b_2 context = (J0.b_2) transportContext;
        G0.b_2 ignored = h_2.e;

        ContentValues contentValues = new ContentValues();
        contentValues.put("next_request_ms", Long.valueOf(requestMs));
        // The priority goes into the where clause as a string and into the row as an integer.
        String[] strArr = {context.a, String.valueOf(S0.a_2.a(context.c))};
        // Insert a new row when none matched backend name and priority
        if (db.update("transport_contexts", contentValues, "backend_name = ? and priority = ?", strArr) < 1) {
            String str = context.a;
            contentValues.put("backend_name", str);
            contentValues.put("priority", Integer.valueOf(S0.a_2.a(context.c)));
            db.insert("transport_contexts", null, contentValues);
        }
        return null;
    }

    /**
     * Writes nextRequestMs into the holder's M, which must be an AtomicLong; the exception itself
     * is not read.
     */
    @Override
    public void p(Exception exception) {
        ((AtomicLong) ((b8) transportContext).M).set(nextRequestMs);
    }
}
