// Stand-in for biweekly.io.ParseWarning (its constructor is package-private): one warning with
// its line, property name, code and message.
package app.calendar.warnings;

public final class ParseWarning {
    public final Integer line;
    public final String propertyName;
    public final Integer code;
    public final String message;

    public ParseWarning(Integer line, String propertyName, Integer code, String message, int unused) {
        this.line = line;
        this.propertyName = propertyName;
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        String text = message;
        if (propertyName != null) text = "[" + propertyName + " property] " + text;
        if (line != null) text = "Line " + line + ": " + text;
        return text;
    }
}
