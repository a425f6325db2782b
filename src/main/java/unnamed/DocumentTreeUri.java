/*
 * Builds a URI for a document id inside a granted tree, so access to it goes through the tree's
 * permission.
 */
package unnamed;

import android.net.Uri;
import android.provider.DocumentsContract;

public final class DocumentTreeUri {
   public static Uri buildDocumentUriUsingTree(Uri treeUri, String documentId) {
      return DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId);
   }
}
