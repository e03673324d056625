/*
 * An immutable holder of one account message string, set once in the constructor.
 */
package zsjh.selfmarketing.novels.event;

/**
 * A message about the user's account, shown by the main screen.
 */
public class AccountEvent {
  public final String message;

  public AccountEvent(String message) {
    this.message = message;
  }
}
