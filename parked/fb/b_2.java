/*
 * Provider interface that a_2.a takes and wraps for caching.
 */
package fb;

public interface b_2 extends ge.a_2 {
}
