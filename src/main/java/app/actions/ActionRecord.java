/*
 * Holds six values as final public fields that the constructor sets once; there are no accessors
 * or checks, so a null argument is stored as null.
 */
package app.actions;

/** Six values of an action's statistics, in order. */
public final class ActionRecord {
  public final Object first;
  public final Object second;
  public final Object third;
  public final Object fourth;
  public final Object fifth;
  public final Object sixth;

  public ActionRecord(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth) {
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
    this.fifth = fifth;
    this.sixth = sixth;
  }
}
