/*
 * Creates a new document under a parent document Uri through DocumentsContract and returns its
 * Uri; a FileNotFoundException from that call reaches the caller unchanged.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.DocumentsContract;

public final class DocumentCreator {
    public static Uri createDocument(ContentResolver resolver, Uri parentDocumentUri, String mimeType, String displayName) throws java.io.FileNotFoundException { return DocumentsContract.createDocument(resolver, parentDocumentUri, mimeType, displayName); }
}
