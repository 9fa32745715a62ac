/*
 * Abstract base type that implements f_2 and adds no members.
 */
package app.action;

import b2.f_2;

public abstract class EventListenerBase implements f_2 {
}
