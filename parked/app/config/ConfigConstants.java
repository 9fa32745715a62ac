/*
 * Holds two shared TypedFactory instances, constructed with the arguments 4 and 5.
 */
package app.config;

import app.data.support.TypedFactory;

public abstract class ConfigConstants {
    public static final TypedFactory primary = new TypedFactory(4);

    public static final TypedFactory secondary = new TypedFactory(5);
}
