/*
 * Sends Google Analytics screen views and events through one Tracker fetched lazily from the App
 * singleton and cached in a static field. The int overloads take string resource ids, resolve them
 * with the application context and delegate to the String overloads, which build and send the
 * hits.
 */
package lib.sm.android.Util;

import android.content.Context;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GaTracker {
	
	public static final int LABEL_NULL = 0;
	private static Tracker tracker;

	private static Tracker getTracker() {
		if (tracker == null) {
			tracker = App.getInstance().getTracker();
		}
		return tracker;
	}

	public static void sendEvent(int category, int action, int label) {
		
        Context c = App.getInstance().getApplicationContext();
        
        String cat = c.getString(category);
        String act = c.getString(action);
        // LABEL_NULL (0) means no label, so the event goes out with a null label rather than
        // resolving resource 0; sendMultiHits has no such check, so its label has to be a real
        // resource id.
        String lab = (label != LABEL_NULL) ? c.getString(label) : null;
		sendEvent(cat, act, lab);
	}
	
	public static void sendEvent(int category, int action, String label) {
		
        Context c = App.getInstance().getApplicationContext();
        String cat = c.getString(category);
        String act = c.getString(action);
		sendEvent(cat, act, label);
	}
	
	public static void sendEvent(String category, String action, String label) {
		
		Tracker t = GaTracker.getTracker();

		t.send(new HitBuilders.EventBuilder()
				.setCategory(category)
				.setAction(action)
				.setLabel(label)
				.build());
	}
	
	public static void sendMultiHits(int screen, int category, int action, int label) {
		
		Context c = App.getInstance().getApplicationContext();
		
		String screenStr = c.getString(screen);
        String cat = c.getString(category);
        String act = c.getString(action);
        String lab = c.getString(label);
		sendMultiHits(screenStr, cat, act, lab);
	}
	
	public static void sendMultiHits(String screen, String category, String action, String label) {

		// The screen name is stored on the shared tracker, so it is cleared after both hits;
		// sendScreenView leaves it set.
		Tracker t = GaTracker.getTracker();
		
		// ScreenView
		t.setScreenName(screen);
		t.send(new HitBuilders.AppViewBuilder().build());
		
		// Event
		t.send(new HitBuilders.EventBuilder()
				.setCategory(category)
				.setAction(action)
				.setLabel(label)
				.build());

        // Clear screen name field
		t.setScreenName(null);
	}
	
	public static void sendScreenView(String screen) {
        Tracker tracker = GaTracker.getTracker();
        tracker.setScreenName(screen);
        tracker.send(new HitBuilders.AppViewBuilder().build());
	}
	
	public static void sendScreenView(int screen) {
	    Context c = App.getInstance().getApplicationContext();
	    String screenStr = c.getString(screen);
		sendScreenView(screenStr);
	}
}
