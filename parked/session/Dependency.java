/*
 * Value pairing a mutex with an optional subscriber entry. Two instances are equal only when both
 * the mutex and the subscriber compare equal, and the hash combines the same two fields.
 */
package session;

import lock.Mutex;
import lock.MutexImpl;

import sync.EventChildEntry;

import app.neo.util.TimetableUtils;

public final class Dependency {

  public final Mutex mutex;
  public EventChildEntry subscriber;

  public Dependency(MutexImpl mutex) {
    this.mutex = mutex;
    // The subscriber starts unset and stays public and mutable, so equality and hash can change
    // after construction.
    this.subscriber = null;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof Dependency)) {
      return false;
    }
    Dependency dependency = (Dependency) other;
    if (!TimetableUtils.areEqual(this.mutex, dependency.mutex)) {
      return false;
    }
    if (!TimetableUtils.areEqual(this.subscriber, dependency.subscriber)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Combines the fields with multiplier 31, and a null subscriber counts as 0. The mutex is
    // dereferenced directly, so it must not be null.
    return ((this.mutex.hashCode() * 31)
            + (this.subscriber == null
                    ? 0
                    : this.subscriber.hashCode()));
  }

  @Override
  public final String toString() {
    return "Dependency(mutex="
            + this.mutex
            + ", subscriber="
            + this.subscriber
            + ")";
  }
}
