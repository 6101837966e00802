/*
 * Pairs an event with the delay, in seconds, that EventQueue waits before dispatching it.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

interface ScheduledEvent {

  EventObjectContract getEvent();

  int getDelay();
}
