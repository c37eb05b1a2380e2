/*
 * Copies six values from an ActionRecord into Long fields; nulls pass through, while any non-null
 * value that is not a Long throws ClassCastException during construction.
 */
package app.selling;

import app.actions.ActionRecord;

public final class StatsSnapshot {
    public final Long first;
    public final Long second;
    public final Long third;
    public final Long fourth;
    public final Long fifth;
    public final Long sixth;

    public StatsSnapshot(ActionRecord actionRecord) {
        this.first = (Long) actionRecord.first;
        this.second = (Long) actionRecord.second;
        this.third = (Long) actionRecord.third;
        this.fourth = (Long) actionRecord.fourth;
        this.fifth = (Long) actionRecord.fifth;
        this.sixth = (Long) actionRecord.sixth;
    }
}
