/*
 * Builds fragments and stores their inputs in an argument Bundle under the key constants below, so
 * each fragment reads them back in its own lifecycle methods and Android can restore them when the
 * fragment is recreated.
 */
package lib.sm.android.Frag;

import android.os.Bundle;

public class FragmentHandler {

    /**
     * Read by EssayFragment.onCreateView to get the zero-based page position.
     */
    public final static String ESSAY_FRAGMENT_LOCAL_PAGE_INDEX = "essay.fragment.local.page.index";

    public final static String SIMPLE_DIALOG_FRAGMENT_HEADER = "simple.dialog.fragment.header";
    public final static String SIMPLE_DIALOG_FRAGMENT_MSG = "simple.dialog.fragment.msg";

    /**
     * The position is zero-based, and EssayFragment adds one to it to form the stored page index.
     */
    public static EssayFragment getEssayFragment(int position) {
        EssayFragment fragment = new EssayFragment();
        Bundle args = new Bundle();
        args.putInt(ESSAY_FRAGMENT_LOCAL_PAGE_INDEX, position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores header and msg under the two dialog keys for SimpleDialogFragment to read back.
     */
    public static SimpleDialogFragment getSimpleDialogFragmentInstance(String header, String msg) {
        SimpleDialogFragment fragment = new SimpleDialogFragment();
        Bundle args = new Bundle();
        args.putString(SIMPLE_DIALOG_FRAGMENT_HEADER, header);
        args.putString(SIMPLE_DIALOG_FRAGMENT_MSG, msg);
        fragment.setArguments(args);
        return fragment;
    }
}
