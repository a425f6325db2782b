/*
 * Gson target for a success flag plus an array of short essay summaries.
 */
package lib.sm.android.Gson;

public class GetSimpleEssay {
    public SimpleEssay[] essays;
    public boolean success;
}
