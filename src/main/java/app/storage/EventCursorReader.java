package app.storage;

import android.database.Cursor;
import android.util.Base64;

import java.util.ArrayList;

import P0.f_2;
import P0.h_2;

/**
 * Stateless, so one shared instance; columns read are 1 backend name, 2 priority, 3 Base64 extras.
 */
public final class EventCursorReader implements f_2 {
    public static final EventCursorReader INSTANCE = new EventCursorReader();

    @Override
    public final Object a(Object obj) {
        Cursor cursor = (Cursor) obj;
        G0.b_2 ignored = h_2.e;
        ArrayList arrayList = new ArrayList();
        while (cursor.moveToNext()) {
            String string = cursor.getString(1);
            if (string != null) {
                G0.c priority = S0.a_2.b(cursor.getInt(2));
                String string2 = cursor.getString(3);
                // A null column 3 stays null rather than becoming an empty array.
                arrayList.add(new J0.b_2(string, string2 == null ? null : Base64.decode(string2, 0), priority));
            } else {
                // One null backend name aborts the whole read, so no partial list is returned.
                throw new NullPointerException("Null backendName");
            }
        }
        return arrayList;
    }
}
