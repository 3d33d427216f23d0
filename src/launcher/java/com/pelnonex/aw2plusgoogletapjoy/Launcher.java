package com.pelnonex.aw2plusgoogletapjoy;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start: does the Android host's part, here Robolectric's. It launches AstroWings
 * (create, start, resume), runs the posted work and prints what the screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Test
	public void launch() {
		Robolectric.buildActivity(AstroWings.class).create().start().resume();
		shadowOf(Looper.getMainLooper()).idle();
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing()) System.out.println(describe((AlertDialog) dialog));
		System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
	}

	/** Title, message and buttons of an alert, e.g. "Exit | Sure? | [OK] [Cancel]". */
	public static String describe(AlertDialog dialog) {
		ShadowAlertDialog shadow = shadowOf(dialog);
		StringBuilder text = new StringBuilder("Dialog: " + shadow.getTitle() + " | " + shadow.getMessage() + " |");
		for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
			Button button = dialog.getButton(which);
			if (button != null && button.getText().length() > 0) text.append(" [").append(button.getText()).append(']');
		}
		return text.toString();
	}
}
