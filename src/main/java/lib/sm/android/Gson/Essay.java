/*
 * Plain field holder for a document's details, filled by Gson from a doc response.
 * TextPagesDeserializer builds textpages, and DocPrefs copies selected fields plus each page's
 * text into storage.
 */
package lib.sm.android.Gson;

public class Essay {
    public String siteId;
    public String paperId;
    public long lastModified;
    public String userId;
    public String username;
    public String slug;
    public String categoryName;
    public String categorySlug;
    public String categoryParentId;
    public String categoryId;
    public String legacyId;
    public String title;
    public String status;
    public String access;
    public long submitDate;
    public int views;
    public int rankCount;
    public float rank;
    public String text;
    public int wordCount;
    public String sample;
    public int pages;
    public long lastViewed;

    public TextPages textpages;
}
