/*
 * Extracts the tree document id from a tree-based document URI without querying any provider.
 */
package unnamed;

import android.net.Uri;
import android.provider.DocumentsContract;

public final class DocumentTreeId {
   public static String getTreeDocumentId(Uri documentUri) {
      return DocumentsContract.getTreeDocumentId(documentUri);
   }
}
