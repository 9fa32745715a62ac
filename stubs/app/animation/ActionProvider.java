// Stand-in for the type of the scheduled sync's first slot (a library internal that no served
// library exposes); the holder only stores it.
package app.animation;

public interface ActionProvider {
}
