/*
 * Holds a document's page texts in order; TextPagesDeserializer builds it and DocPrefs stores each
 * entry as a numbered page.
 */
package lib.sm.android.Gson;

import java.util.List;

public class TextPages {
    public List<String> textPages;

    public TextPages(List<String> textPages) {
        this.textPages = textPages;
    }

    public List<String> getTextPages() {
        return textPages;
    }

    public void setTextPages(List<String> textPages) {
        this.textPages = textPages;
    }

    /**
     * A null list returns null rather than empty text, and each page gets a trailing space, so
     * ["a", "b"] gives "a b ".
     */
    public String getAllText() {
        StringBuilder builder = new StringBuilder();

        if (textPages == null) {
            return null;
        }

        for (String text : textPages) {
            builder.append(text);
            builder.append(" ");
        }

        return builder.toString();
    }
}
