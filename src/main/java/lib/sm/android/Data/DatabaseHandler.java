/*
 * Caches essay page text in a local SQLite database with two tables of the same shape, one for
 * real pages and one for local pages, each keyed by paperId_index. One shared instance is created
 * lazily by either getInstance overload, and whichever overload runs first supplies the context.
 * The add methods build a page object, turn it into ContentValues and insert it with
 * replace-on-conflict, so saving the same page again overwrites it. The get methods query by
 * primary key and rebuild the object from the cursor's columns, read by position. beginTrans and
 * endTrans are meant to be called as a pair around a batch of writes.
 */
package lib.sm.android.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import lib.sm.android.Util.App;

/**
 * Handles database functions.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 1;

    /**
     * Name of the database file the helper opens, or creates on first use.
     */
    private static final String DATABASE_NAME = "sm.db";

    /**
     * Holds paperId + "_" + index as built by RealPageData, so each page of a paper maps to
     * exactly one row.
     */
    private static final String REAL_PAGE_PRI_ID        = "real_page_pri_id";       // TEXT PRIMARY KEY
    private static final String REAL_PAGE_PAPER_ID      = "real_page_paper_id";     // TEXT
    private static final String REAL_PAGE_INDEX         = "real_page_index";        // INTEGER
    private static final String REAL_PAGE_CONTENT       = "real_page_content";      // TEXT

    private static final String TABLE_REAL_PAGE_CONTENT = "real_page_content";
    /**
     * Run only from onCreate; the column types here are the ones noted beside each column
     * constant.
     */
    private String CREATE_REAL_PAGE_CONTENT_TABLE = "CREATE TABLE " + TABLE_REAL_PAGE_CONTENT + "("
            + REAL_PAGE_PRI_ID   + " TEXT PRIMARY KEY,"
            + REAL_PAGE_PAPER_ID + " TEXT,"
            + REAL_PAGE_INDEX    + " INTEGER,"
            + REAL_PAGE_CONTENT  + " TEXT)";

    /**
     * The order must match the positional indexes INT_ID to INT_PAGE_CONTENT in RealPageData,
     * because its cursor constructor reads columns 0 to 3 by position.
     */
    private final String[] realPageColumns = {REAL_PAGE_PRI_ID, REAL_PAGE_PAPER_ID,
            REAL_PAGE_INDEX, REAL_PAGE_CONTENT};

    private static final String LOCAL_PAGE_PRI_ID   = "local_page_pri_id";      // TEXT PRIMARY KEY
    private static final String LOCAL_PAGE_PAPER_ID = "local_page_paper_id";    // TEXT
    private static final String LOCAL_PAGE_INDEX    = "local_page_index";       // INTEGER
    private static final String LOCAL_PAGE_CONTENT  = "local_page_content";     // TEXT

    private static final String TABLE_LOCAL_PAGE_CONTENT = "local_page_content";
    private String CREATE_LOCAL_PAGE_CONTENT_TABLE = "CREATE TABLE " + TABLE_LOCAL_PAGE_CONTENT + "("
            + LOCAL_PAGE_PRI_ID   + " TEXT PRIMARY KEY,"
            + LOCAL_PAGE_PAPER_ID + " TEXT,"
            + LOCAL_PAGE_INDEX    + " INTEGER,"
            + LOCAL_PAGE_CONTENT  + " TEXT)";

    /**
     * Same rule as realPageColumns: the order must match the indexes that LocalPageData's cursor
     * constructor reads.
     */
    private final String[] localPageColumns = {LOCAL_PAGE_PRI_ID, LOCAL_PAGE_PAPER_ID,
            LOCAL_PAGE_INDEX, LOCAL_PAGE_CONTENT};

    /**
     * The single helper shared by every caller; it is guarded by the synchronized getInstance
     * methods.
     */
    private static DatabaseHandler mInstance;


    /**
     * Private, so instances come only through getInstance.
     */
    private DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Uses the application context from App, so the helper does not hold on to a short-lived
     * activity context; synchronized so two threads cannot each create a helper.
     */
    public static synchronized DatabaseHandler getInstance() {
        if (mInstance == null) {
            Context context = App.getInstance().getApplicationContext();
            mInstance = new DatabaseHandler(context);
        }
        return mInstance;
    }

    /**
     * The context is used only when no instance exists yet; later calls return the existing helper
     * and ignore the argument.
     */
    public static synchronized DatabaseHandler getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DatabaseHandler(context);
        }
        return mInstance;
    }


    /**
     * CONFLICT_REPLACE means saving paper "p1" page 3 twice leaves one row "p1_3" holding the
     * newer content.
     */
    public void addLocalPage(String paperId, int index, String pageContent) {
        LocalPageData localPageData = new LocalPageData(paperId, index, pageContent);
        SQLiteDatabase db = this.getWritableDatabase();
        db.insertWithOnConflict(TABLE_LOCAL_PAGE_CONTENT,
                null, getLocalPageContentValues(localPageData), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Called by EssayFragment after a page is fetched, so later resumes read the page from here
     * instead of the network.
     */
    public void addRealPage(String paperId, int index, String pageContent) {
        RealPageData realPageData = new RealPageData(paperId, index, pageContent);
        SQLiteDatabase db = this.getWritableDatabase();
        db.insertWithOnConflict(TABLE_REAL_PAGE_CONTENT,
                null, getRealPageContentValues(realPageData), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Closes the connection the helper holds; a later get or add call reopens it through
     * getReadableDatabase or getWritableDatabase.
     */
    public void closeDb() {
        SQLiteDatabase db = this.getReadableDatabase();
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    /**
     * Deletes every row from both tables with a null where clause; the tables themselves stay, so
     * no onCreate is needed afterwards.
     */
    public void dropTables() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_REAL_PAGE_CONTENT, null, null);
        db.delete(TABLE_LOCAL_PAGE_CONTENT, null, null);
    }

    // Beginning a transaction
    public void beginTrans() {
        // Every call to getWritableDatabase on this helper returns the same connection, so the
        // transaction covers the add calls made until endTrans.
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
    }

    // Ending a transaction
    public void endTrans() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Marks everything since beginTrans as successful, so endTransaction commits it rather
        // than rolling it back.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public ContentValues getLocalPageContentValues(LocalPageData data) {
        ContentValues values = new ContentValues();
        values.put(LOCAL_PAGE_PRI_ID,   data.getId());
        values.put(LOCAL_PAGE_PAPER_ID, data.getPaperId());
        values.put(LOCAL_PAGE_INDEX,    data.getPageIndex());
        values.put(LOCAL_PAGE_CONTENT,  data.getPageContent());
        return values;
    }

    /**
     * Returns null when no row has this key; because the key is the primary key, at most one row
     * can match.
     */
    public LocalPageData getLocalPageData(final String primaryId) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selection = LOCAL_PAGE_PRI_ID + "=?";
        String[] selectionArgs = new String[] {primaryId};
        Cursor cursor = db.query(TABLE_LOCAL_PAGE_CONTENT, localPageColumns,
                selection, selectionArgs, null, null, null, null);
        // The finally block closes the cursor on both the found and the not-found return paths.
        try {
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                return new LocalPageData(cursor);
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Counts the rows stored for one paper, for example 0 when none of its pages have been saved.
     */
    public long getNumOfRealPages(final String paperId) {
        SQLiteDatabase db = this.getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, TABLE_REAL_PAGE_CONTENT,
                REAL_PAGE_PAPER_ID + "=?", new String[] {paperId});
    }

    public ContentValues getRealPageContentValues(RealPageData data) {
        ContentValues values = new ContentValues();
        values.put(REAL_PAGE_PRI_ID,   data.getId());
        values.put(REAL_PAGE_PAPER_ID, data.getPaperId());
        values.put(REAL_PAGE_INDEX,    data.getPageIndex());
        values.put(REAL_PAGE_CONTENT,  data.getPageContent());
        return values;
    }

    public RealPageData getRealPageData(final String primaryId) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selection = REAL_PAGE_PRI_ID + "=?";
        String[] selectionArgs = new String[] {primaryId};
        Cursor cursor = db.query(TABLE_REAL_PAGE_CONTENT, realPageColumns,
                selection, selectionArgs, null, null, null, null);
        try {
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                return new RealPageData(cursor);
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * SQLiteOpenHelper calls this once, when the database file does not yet exist.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_REAL_PAGE_CONTENT_TABLE);
        db.execSQL(CREATE_LOCAL_PAGE_CONTENT_TABLE);
    }

    /**
     * Runs when DATABASE_VERSION is raised above the stored version; every cached page is
     * discarded and both tables are rebuilt empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_REAL_PAGE_CONTENT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOCAL_PAGE_CONTENT);
        onCreate(db);
    }
}
