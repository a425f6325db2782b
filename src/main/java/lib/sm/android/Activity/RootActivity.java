package lib.sm.android.Activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every screen. The up arrow shows on the screens that handle android.R.id.home in their
 * own onOptionsItemSelected, so the main menu has none.
 */
public class RootActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(handlesHome());
    }

    private boolean handlesHome() {
        try {
            Class<?> owner = getClass().getMethod("onOptionsItemSelected", MenuItem.class)
                    .getDeclaringClass();
            return RootActivity.class.isAssignableFrom(owner);
        } catch (NoSuchMethodException e) {
            return false;
        }
    }
}
