/*
 * Calls four static wrappers in package unnamed with real Robolectric platform objects and checks
 * that each returns what the platform gives. The calls cover a boolean written to and read from a
 * PersistableBundle, the document id and children URI of a document tree URI, and the URI of an
 * icon made from a content URI.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.PersistableBundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A few of the static platform wrappers, called under Robolectric to show they reach the platform. */
@RunWith(RobolectricTestRunner.class)
public class UnnamedShimsTest {

    @Test
    public void wrappersReachThePlatform() {
        PersistableBundle bundle = new PersistableBundle();
        PersistableBundleBooleanPut.putBoolean(bundle, "on", true);
        // The value written by one wrapper is read back by the other, so both reach the same
        // bundle.
        assertTrue(PersistableBundleBoolean.getBoolean(bundle, "on"));

        Uri tree = Uri.parse("content://com.example.docs/tree/root%3Adir");
        // The tree id is the decoded segment after tree, so root%3Adir gives root:dir.
        assertEquals("root:dir", DocumentTreeId.getTreeDocumentId(tree));
        // The child URI appends document, the re-encoded id and children to the tree URI.
        assertEquals("content://com.example.docs/tree/root%3Adir/document/root%3Adir/children",
                ChildDocumentsUriBuilder.buildChildDocumentsUriUsingTree(tree, "root:dir").toString());
        // An icon made from a content URI keeps that URI, so the wrapper gives back the same tree
        // URI.
        assertEquals(tree, IconUri.getUri(Icon.createWithContentUri(tree)));
    }
}
