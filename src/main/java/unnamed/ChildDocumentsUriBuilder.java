/*
 * Builds the content Uri that lists a parent document's children within a granted tree Uri, using
 * DocumentsContract directly.
 */
package unnamed;

import android.net.Uri;
import android.provider.DocumentsContract;

public final class ChildDocumentsUriBuilder {
    public static Uri buildChildDocumentsUriUsingTree(Uri treeUri, String parentDocumentId) { return DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, parentDocumentId); }
}
