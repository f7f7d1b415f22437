package unnamed;

import java.util.regex.Pattern;

// Holds the compiled pattern that splits a text.
public final class TextSplitter {
    public final Pattern pattern;

    public TextSplitter(String regex) {
        pattern = Pattern.compile(regex);
    }
}
