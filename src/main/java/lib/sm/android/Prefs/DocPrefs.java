/*
 * Keeps the current document's details in their own private SharedPreferences file and its page
 * texts in the database. putDocData copies the parsed Essay fields and the limited flag, saves
 * them with the editor's synchronous commit, then writes every page through DatabaseHandler
 * between beginTrans and endTrans. The getters read those keys back with empty, zero or true
 * defaults. The generic put methods save each value at once through SharedPrefsCompat, and the
 * shared instance is created lazily from the application context.
 */
package lib.sm.android.Prefs;

import android.content.Context;
import android.content.SharedPreferences;

import lib.sm.android.Data.DatabaseHandler;
import lib.sm.android.Gson.DocData;
import lib.sm.android.Util.App;
import lib.sm.android.Util.SharedPrefsCompat;

/**
 * Shared Preference for document
 */
public class DocPrefs {
    // Preference name
    public final static String ID = "buenastareas.doc.prefs";

    private SharedPreferences sPrefs;
    private SharedPreferences.Editor sPrefsEditor;
    private static DocPrefs mInstance;

    // Doc detail
    public static final String PAPER_ID = "paper.id";
    public static final String USER_ID = "user.id";
    public static final String USER_NAME = "user.name";
    public static final String SLUG = "slug";
    public static final String ACCESS = "access";
    public static final String TITLE = "title";
    public static final String SUBMIT_DATE = "submit.date";
    public static final String NUM_PAGES = "num.pages";
    public static final String LIMITED = "limited";


    public DocPrefs(Context context) {
        this.sPrefs = context.getSharedPreferences(ID, Context.MODE_PRIVATE);
        sPrefsEditor = sPrefs.edit();
    }

    /**
     * Created on the first call from App's application context and reused afterwards.
     */
    public static DocPrefs getInstance() {
        if (mInstance == null) {
            Context context = App.getInstance().getApplicationContext();
            mInstance = new DocPrefs(context);
        }
        return mInstance;
    }

    /**
     * Clear all preferences
     */
    public void clear() {
        // Removes every stored doc field at once; page texts held by DatabaseHandler are not
        // touched here.
        sPrefsEditor.clear();
        commit();
    }


    // ********************** Generic Data Setters *****************************

    public void putBoolean(String key, boolean value) {
        sPrefsEditor.putBoolean(key, value);
        commit();
    }

    public void putInt(String key, int value) {
        sPrefsEditor.putInt(key, value);
        commit();
    }

    public void putLong(String key, long value) {
        sPrefsEditor.putLong(key, value);
        commit();
    }

    public void putString(String key, String value) {
        sPrefsEditor.putString(key, value);
        commit();
    }

    /**
     * Requires docData, its doc and doc.textpages to be non-null, because every field is read
     * without a check.
     */
    public void putDocData(DocData docData) {
        sPrefsEditor.putString(PAPER_ID, docData.doc.paperId);
        sPrefsEditor.putString(USER_ID, docData.doc.userId);
        sPrefsEditor.putString(USER_NAME, docData.doc.username);
        sPrefsEditor.putString(SLUG, docData.doc.slug);
        sPrefsEditor.putString(ACCESS, docData.doc.access);
        sPrefsEditor.putString(TITLE, docData.doc.title);
        sPrefsEditor.putLong(SUBMIT_DATE, docData.doc.submitDate);
        sPrefsEditor.putInt(NUM_PAGES, docData.doc.pages);
        sPrefsEditor.putBoolean(LIMITED, docData.limited);
        // Uses the editor's own commit, so the details are written synchronously before any page
        // is stored, while the other setters go through SharedPrefsCompat.apply.
        sPrefsEditor.commit();

        // Store each page text, numbered from 1
        DatabaseHandler.getInstance().beginTrans();
        // Page numbers start at 1 and follow list order, so three pages are stored as 1, 2 and 3
        // under this paper id; every insert sits between beginTrans and endTrans.
        int pageNum = 1;
        for (String text : docData.doc.textpages.getTextPages()) {
            DatabaseHandler.getInstance().addRealPage(docData.doc.paperId, pageNum++, text);
        }
        DatabaseHandler.getInstance().endTrans();
    }

    // ********************** Generic Commit Method *****************************

    public void commit() {
        SharedPrefsCompat.apply(sPrefsEditor);
    }

    // ********************** Generic Gettors *****************************

    public boolean getBoolean(String key, boolean def) {
        return sPrefs.getBoolean(key, def);
    }

    public int getInt(String key, int def) {
        return sPrefs.getInt(key, def);
    }

    public long getLong(String key, long def) {
        return sPrefs.getLong(key, def);
    }

    public String getString(String key, String def) {
        return sPrefs.getString(key, def);
    }

    // ********************** Convenience Setters *****************************

    public void setLimited(boolean limited) {
        // Overwrites only the limited flag and leaves the other stored details as they are.
        putBoolean(LIMITED, limited);
    }

    // ********************** Convenience Gettors *****************************

    public String getAccess() {
        return getString(ACCESS, "");
    }

    /**
     * Appends the stored slug to a fixed site address; with no slug stored, the result is the bare
     * address.
     */
    public String getDocUrl() {
        return "https://www.docsite.example" + getString(SLUG, "");
    }

    public int getNumPages() {
        // Returns 0 when no document has been stored.
        return getInt(NUM_PAGES, 0);
    }

    /**
     * Like the other string getters, returns an empty string when nothing is stored.
     */
    public String getPaperId() {
        return getString(PAPER_ID, "");
    }

    public String getSlug() {
        return getString(SLUG, "");
    }

    public long getSubmitDate() {
        // Returns 0L when no document has been stored.
        return getLong(SUBMIT_DATE, 0L);
    }

    public String getTitle() {
        return getString(TITLE, "");
    }

    public String getUserId() {
        return getString(USER_ID, "");
    }

    public String getUserName() {
        return getString(USER_NAME, "");
    }

    /**
     * Defaults to true, so until a document's flag is stored it is treated as limited.
     */
    public boolean isLimited() {
        return getBoolean(LIMITED, true);
    }
}
