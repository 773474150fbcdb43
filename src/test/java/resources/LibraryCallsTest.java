/*
 * Checks under Robolectric that ResourceStrings finds an app string by its name, and gives null
 * when the app has no string of that name. It also checks that Tracker passes session, property
 * and event calls on to its measurement object and reads the recorded values back.
 */
package resources;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Bundle;

import analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void stringResourceByNameOrNullWhenTheAppHasNone() {
        assertEquals("Minesweeper", ResourceStrings.getStringResource(context, "app_name"));
        assertNull(ResourceStrings.getStringResource(context, "no_such_string"));
    }

    @Test
    public void trackerHandsEveryCallToTheMeasurementObject() {
        Tracker tracker = Tracker.create(context, "app", "Minesweeper", "1.0", new Bundle());
        assertEquals("Minesweeper", tracker.getAppName());
        assertEquals("1.0", tracker.getAppVersion());
        tracker.startSession(null, "board", "MenuScreen");
        assertEquals("board", tracker.getTrackingId());
        assertEquals("MenuScreen", tracker.getSessionId());
        tracker.setProperty("app", "level", 2);
        // The prefix "lev" must match the property name "level" set just above, so the value 2
        // comes back under the full name.
        assertEquals(2, tracker.getParams("app", "lev", false).get("level"));
        Bundle property = new Bundle();
        property.putString("name", "level");
        tracker.setDefaults(property);
        List<Bundle> found = tracker.queryEvents("level", null);
        assertEquals(1, found.size());
        // The test expects that sending an event under the same name leaves nothing that
        // queryEvents can find afterwards.
        tracker.sendEvent("level", null, null);
        assertTrue(tracker.queryEvents("level", null).isEmpty());
        // Two reads in a row must differ, so each call must give a new timestamp.
        assertNotEquals(tracker.getTimestamp(), tracker.getTimestamp());
    }
}
