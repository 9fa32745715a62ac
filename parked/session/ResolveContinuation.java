/*
 * Continuation frame that holds the working state of DependencyRegistry.resolve across
 * suspensions. On resume, it stores the incoming result and hands itself back to that method.
 */
package session;

import java.util.Iterator;
import java.util.Map;

import continuation.ContinuationImpl2;

import coroutine.Continuation2;

import lock.Mutex;

public final class ResolveContinuation extends ContinuationImpl2 {

  public Object result;
  public int state;
  public Object value;
  public Map cache;
  public Map subscribers;
  public DependencyKey dependency;
  public Iterator iterator;
  public Mutex mutex;
  public final DependencyRegistry owner;

  public ResolveContinuation(DependencyRegistry owner, Continuation2 continuation) {
    super(continuation);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Sets the sign bit of state to mark this frame as resumed before resolve reads it. The lower
    // bits are kept.
    this.state |= Integer.MIN_VALUE;
    return this.owner.resolve(this);
  }
}
