/*
 * Holds one row of the real page table, which stores page text fetched from the server; it is
 * built from values or from a cursor whose columns follow realPageColumns.
 */
package lib.sm.android.Data;

import android.database.Cursor;

public class RealPageData {

    /**
     * Positions read by the cursor constructor; they must stay in step with the order of
     * realPageColumns.
     */
    private final static int INT_ID           = 0;
    private final static int INT_PAPER_ID     = 1;
    private final static int INT_PAGE_INDEX   = 2;
    private final static int INT_PAGE_CONTENT = 3;

    private String id;
    private String paperId;
    private int pageIndex;
    private String pageContent;

    /**
     * The id joins paper id and index with an underscore, for example "abc" and 1 give "abc_1",
     * the key EssayFragment looks up.
     */
    public RealPageData(String paperId, int index, String pageContent) {
        setId(paperId + "_" + index);
        setPaperId(paperId);
        setPageIndex(index);
        setPageContent(pageContent);
    }

    /**
     * Expects a cursor already positioned on a row; getRealPageData calls moveToFirst before this.
     */
    public RealPageData(Cursor cursor) {
        setId(cursor.getString(INT_ID));
        setPaperId(cursor.getString(INT_PAPER_ID));
        setPageIndex(cursor.getInt(INT_PAGE_INDEX));
        setPageContent(cursor.getString(INT_PAGE_CONTENT));
    }

    public String getId() {
        return id;
    }

    public String getPageContent() {
        return pageContent;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPageContent(String pageContent) {
        this.pageContent = pageContent;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }
}
