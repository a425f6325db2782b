package lib.sm.android.Frag;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Dialog with a header, a message and one button that closes it. FragmentHandler puts the header
 * and message in the arguments.
 */
public class SimpleDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // An empty header shows no title.
        return new AlertDialog.Builder(requireActivity())
                .setTitle(args.getString(FragmentHandler.SIMPLE_DIALOG_FRAGMENT_HEADER))
                .setMessage(args.getString(FragmentHandler.SIMPLE_DIALOG_FRAGMENT_MSG))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
