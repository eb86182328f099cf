/*
 * Drives sign-in and the main screen through helpers inherited from BackendTest. A good login must
 * reach MainActivity with the user's name, role and dashboard figures. A bad one must leave
 * LoginActivity open with a toast and no next activity. The bottom navigation must swap the
 * fragment in fragment_container.
 */
package com.eldevel.vpulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;

import com.eldevel.vpulse.activities.LoginActivity;
import com.eldevel.vpulse.activities.MainActivity;
import com.eldevel.vpulse.fragments.CategoriesFragment;
import com.eldevel.vpulse.fragments.HomeFragment;
import com.eldevel.vpulse.fragments.LogoutFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class StartTest extends BackendTest {

    @Test
    public void signInOpensTheDashboardWithTheUserAndTheTwoDayFigures() throws Exception {
        MainActivity main = signIn();
        assertEquals(Arrays.asList("Dr. Test Name", "Surgeon"), texts(main, R.id.Drname, R.id.special));
        HomeTest.assertFigures(main, "1200", "1", "1", "300", "150");
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheScreenStays() throws Exception {
        LoginActivity login = typeAndSignIn("tester", "wrong");
        // Polls until a toast exists, then checks that it carries the refusal text.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong user name or password.", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // Staying means both that the login screen is not finishing and that it started no other
        // activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void theMainScreenStartsOnHomeAndSwitchesTabs() throws Exception {
        MainActivity main = signIn();
        assertTrue(shown(main) instanceof HomeFragment);
        main.findViewById(R.id.navigation_categories).performClick();
        // The tab click may show its fragment later, so the test polls rather than asserting at
        // once.
        waitUntil(() -> shown(main) instanceof CategoriesFragment);
        main.findViewById(R.id.navigation_logout).performClick();
        waitUntil(() -> shown(main) instanceof LogoutFragment);
        // isShown also requires every ancestor to be visible, proving the logout page is really on
        // screen.
        assertTrue(shown(main).getView().isShown());
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
