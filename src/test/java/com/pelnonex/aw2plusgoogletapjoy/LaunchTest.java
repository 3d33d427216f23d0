/*
 * Checks the licence gate at launch. Here the licence check refuses, so launch shows a toast and
 * the not-licensed dialog, with no game view and no engine language call. The retry policy, an
 * application error and an allow are driven through the activity's LicenseCheckerCallback, taken
 * by reflection. Launch is also expected to show a subscription warning, whose second button opens
 * a help page for the default locale's language and country.
 */
package com.pelnonex.aw2plusgoogletapjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Policy;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LaunchTest extends AppTestBase {
	private static final String NOT_LICENSED =
			"Dialog: Application not licensed | This application is not licensed. Please buy it from the store. | [Buy] [Quit]";

	@Test
	public void launchIsRefusedWithNotLicensedDialog() {
		launch();
		assertTrue(ShadowToast.showedToast("This copy is not licensed."));
		assertEquals(NOT_LICENSED, latestDialog());
		assertNull(view());
		assertFalse(engine().contains("nativeSetLanguage(1)"));
	}

	@Test
	public void licenceRetryChecksAgainErrorShowsMessageAllowStarts() {
		launch();
		// The activity's private callback is called directly, as the licensing library would call
		// it after a check.
		LicenseCheckerCallback callback = (LicenseCheckerCallback) field(activity, AstroWings.class, "mClientListener");
		callback.dontAllow(Policy.RETRY);
		idle();
		assertEquals("Dialog: Application not licensed | The licence could not be checked. Please try again. | [Buy] [Quit]",
				latestDialog());
		clickOK(); // Retry: the check runs again and is refused again
		assertEquals(NOT_LICENSED, latestDialog());

		// The error code is expected to appear in the message.
		callback.applicationError(7);
		assertEquals("Dialog: Message | Licence check error: 7 | [OK]", latestDialog());

		// allow is expected to confirm with a toast and build the game view.
		callback.allow(0);
		idle();
		assertEquals("Licence confirmed.", ShadowToast.getTextOfLatestToast());
		assertNotNull(view());
	}

	@Test
	public void subscriptionWarningLearnMoreOpensHelpForLocale() {
		// The default locale is set before launch; the help address is expected to carry fr and ca
		// in lower case.
		Locale.setDefault(new Locale("fr", "CA"));
		launch();
		// The warning is the first dialog shown at launch.
		AlertDialog warning = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
		assertEquals("Dialog: Subscriptions not supported | Subscriptions are not supported on this device. | [OK] [Learn more]",
				Launcher.describe(warning));
		// The negative button is the one labelled Learn more.
		warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("https://support.google.com/googleplay/?hl=fr&gl=ca",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
