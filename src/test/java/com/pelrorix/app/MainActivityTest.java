/*
 * Drives MainActivity's bottom navigation bar and checks that the bar, the NavController and the
 * action bar title stay in step. Each tap goes through the bar. The test then compares the
 * controller's current destination with the tapped id and reads the title after the move. The last
 * step moves the controller directly with popBackStack and checks that the bar's checked item
 * follows it back to the start destination.
 */
package com.pelrorix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void bottomItemsMoveTheControllerAndTheBarFollows() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView navView = activity.findViewById(R.id.nav_view);
        NavController navController = Navigation.findNavController(activity, R.id.nav_host_fragment_activity_main);
        assertEquals("Home", activity.getSupportActionBar().getTitle().toString());

        // ids and titles are parallel arrays, so index i of one pairs with index i of the other.
        // Home comes last, so the loop ends on the start destination.
        int[] ids = {R.id.navigation_dashboard, R.id.navigation_notifications, R.id.navigation_home};
        String[] titles = {"Dashboard", "Notifications", "Home"};
        for (int i = 0; i < ids.length; i++) {
            navView.setSelectedItemId(ids[i]);
            assertEquals(ids[i], navController.getCurrentDestination().getId());
            assertTrue(navView.getMenu().findItem(ids[i]).isChecked());
            assertEquals(titles[i], activity.getSupportActionBar().getTitle().toString());
        }

        // Going back from a top-level destination returns to the start one, and the bar follows
        // the controller.
        navView.setSelectedItemId(R.id.navigation_dashboard);
        // popBackStack returns true only when an entry was popped; here dashboard sits above home
        // on the back stack, so the pop lands on home.
        assertTrue(navController.popBackStack());
        assertEquals(R.id.navigation_home, navController.getCurrentDestination().getId());
        assertTrue(navView.getMenu().findItem(R.id.navigation_home).isChecked());
    }
}
