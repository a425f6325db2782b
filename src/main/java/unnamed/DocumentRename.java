/*
 * Renames a document through its documents provider and returns the document's URI afterwards,
 * which may differ from documentUri; a FileNotFoundException from the provider propagates to the
 * caller.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.DocumentsContract;

public final class DocumentRename {
   public static Uri renameDocument(ContentResolver resolver, Uri documentUri, String displayName) throws java.io.FileNotFoundException {
      return DocumentsContract.renameDocument(resolver, documentUri, displayName);
   }
}
