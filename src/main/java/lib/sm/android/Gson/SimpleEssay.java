/*
 * Short essay summary parsed by Gson, holding access, sample text, title and paper id.
 */
package lib.sm.android.Gson;

public class SimpleEssay {
    public String access;
    public String sample;
    public String title;
    public String paperId;
}
