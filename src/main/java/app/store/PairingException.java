package app.store;

import java.io.IOException;

/** A refusal from the store during pairing; its message is shown to the user as it is. */
public final class PairingException extends IOException {
  public PairingException(String userMessage) { super(userMessage); }
}
