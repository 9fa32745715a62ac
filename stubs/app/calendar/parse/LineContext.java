// Stand-in for vinnie's parse Context as the reader reads it: the line being parsed.
package app.calendar.parse;

public final class LineContext {
    public Integer line;

    public LineContext(Integer line) {
        this.line = line;
    }
}
