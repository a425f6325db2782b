/*
 * Non-cancelable progress dialog with a custom layout that shows one message. getInstance resolves
 * the message from a string resource, and onCreate puts it into the layout's text view once the
 * dialog is created.
 */
package lib.sm.android.View;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.buenastareas.android.R;

public class LoadingDialog extends ProgressDialog {
    private String msg;

    /**
     * These two constructors leave msg unset, so onCreate passes null to the text view.
     */
    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public LoadingDialog(Context context, String msg) {
        super(context);
        this.msg = msg;
    }

    public static LoadingDialog getInstance(Context context, int msgId) {
        LoadingDialog dialog = new LoadingDialog(context, context.getString(msgId));
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        OpenSansTextView msgTv = findViewById(R.id.loading_dialog_msg);
        msgTv.setText(msg);
    }
}
