package app.text;

/** A template with its arguments filled in (String.format). */
public final class TextFormat {
    private TextFormat() {
    }

    public static String format(String template, Object... args) {
        return String.format(template, args);
    }
}
