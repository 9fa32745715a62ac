/*
 * Abstract base type that implements both d_2 interfaces and adds no members.
 */
package app.action;

public abstract class BaseRepository implements b2.d_2, s1.d_2 {
}
