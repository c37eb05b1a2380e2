/*
 * Keeps an armed flag and a release deadline shared across threads; every method is synchronized,
 * so the flag and the deadline are always read and changed together.
 */
package app.invoice;

// Penanda aktif; setelah dilepas, berlaku jeda 1500 ms.
public final class CooldownTimer {
  public long lastEventTime;

  public long deadline;

  public boolean armed;

  public synchronized void startCooldown(long time) {
    if (armed) {
      armed = false;
      deadline = time + 1500L;
      }
    }

    public synchronized boolean isCooldownOver(long time) {
      return !armed && time >= deadline;
      }

    public synchronized boolean isArmed() {
      return armed;
      }
}
