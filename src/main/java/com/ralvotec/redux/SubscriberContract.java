package com.ralvotec.redux;

import java.util.function.Consumer;

import unnamed.State;

/**
 * A store subscriber.
 * @param <T> the state interface
 */
public interface SubscriberContract<T extends State> {
  /**
   * Receives the dispatcher so a subscriber can dispatch follow-up events in reaction to a change.
   */
  void stateChanged(T state, EventObjectContract event, Consumer<EventObjectContract> dispatcher);
}
