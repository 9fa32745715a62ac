/*
 * Holds one shared DefaultParser instance as an interface constant.
 */
package app.format;

import parser.DefaultParser;

public interface ParserConstants {
    DefaultParser defaultValue = new DefaultParser();
}
