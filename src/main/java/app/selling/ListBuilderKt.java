/*
 * Builds a list from varargs: no elements give the shared EmptyList, otherwise a fixed-size list
 * backed by the argument array is returned, so writes to that array show through.
 */
package app.selling;

import app.collections.EmptyList;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class ListBuilderKt {
    public static final List listOf(Object... elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        if (elements.length > 0) {
            List list = Arrays.asList(elements);
            Intrinsics.checkNotNullExpressionValue(list, "asList(this)");
            return list;
        }
        return EmptyList.INSTANCE;
    }
}
