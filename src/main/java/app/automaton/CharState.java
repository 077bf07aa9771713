/*
 * State holding one char: next returns a Transition on the previous state, flagged true when the
 * input equals the stored char, otherwise the same unmatched Transition that mismatch returns.
 */
package app.automaton;

import app.automaton.core.State;
import app.automaton.core.Transition;

public final class CharState extends State {
  public final char symbol;

  public CharState(final State previous, final char symbol) {
    super(previous);
    this.symbol = symbol;
  }

  @Override
  public Transition next(final char symbol) {
    return (this.symbol == symbol)
        ? new Transition(getPrevious(), symbol, true, symbol)
        : new Transition(getPrevious(), this.symbol, false, this.symbol);
  }

  @Override
  public Transition mismatch() {
    return new Transition(getPrevious(), this.symbol, false, this.symbol);
  }

  @Override
  public String toString() {
    // Calls getNext().toString(), so the print runs through every following state until one has no
    // next.
    return "{" + this.symbol + "} -> " + (getNext() == null ? "null" : getNext().toString());
  }
}
