/*
 * Mapper that returns its input unchanged, null included.
 */
package app.async;

public final class IdentityFunction implements func.Mapper {
    @Override
    public final Object map(Object obj) {
        return obj;
    }
}
