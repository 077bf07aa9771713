/*
 * Terminal state with a null previous state; next returns null for any input, and it prints as
 * EOL.
 */
package app.automaton;

import app.automaton.core.State;
import app.automaton.core.Transition;

public final class EolState extends State {
  public EolState() {
    super(null);
  }

  @Override
  public Transition next(char symbol) {
    return null;
  }

  @Override
  public String toString() {
    return "EOL";
  }
}
