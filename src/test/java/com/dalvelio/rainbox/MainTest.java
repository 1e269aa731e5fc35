/*
 * Checks the start screen's buttons and how the resize screen handles typed sizes. typeSize opens
 * the resize screen from Main, enters a width and a height and presses set, keeping Main for a
 * later game screen. The tests then check the stored display size, the alert for a non-number and
 * the default used on back.
 */
package com.dalvelio.rainbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Test
	public void buttonsStartTheGameAndResizeScreens() {
		Main main = Play.startMain();

		main.findViewById(R.id.button_main_Play).performClick();
		// getNextStartedActivity takes the intent off the queue, so the second call sees only the
		// resize intent.
		Intent game = shadowOf(main).getNextStartedActivity();
		assertEquals(gameActivity.class.getName(), game.getComponent().getClassName());

		main.findViewById(R.id.button_main_Resize).performClick();
		Intent resize = shadowOf(main).getNextStartedActivity();
		assertEquals(resizeActivity.class.getName(), resize.getComponent().getClassName());
	}

	private Main main;

	private resizeActivity typeSize(String width, String height) {
		main = Play.startMain();
		resizeActivity resize = Play.open(main, R.id.button_main_Resize, resizeActivity.class);
		((EditText) resize.findViewById(R.id.editText_resize_Width)).setText(width);
		((EditText) resize.findViewById(R.id.editText_resize_Height)).setText(height);
		resize.findViewById(R.id.button_resize_Set).performClick();
		return resize;
	}

	@Test
	public void typedSizeIsStoredForTheGameScreen() {
		resizeActivity resize = typeSize("480", "800");

		// A valid size finishes the resize screen and goes straight into Main's shared config.
		assertTrue(resize.isFinishing());
		assertEquals(480, Main.config.displayWidth);
		assertEquals(800, Main.config.displayHeight);

		// 480 x 800 gives a 384 x 640 play field: 640 / 18 = 35 px cells
		gameActivity game = Play.open(main, R.id.button_main_Play, gameActivity.class);
		assertEquals(35, game.board.getCellSize());
	}

	@Test
	public void badNumberShowsTheAlertAndTheScreenStays() {
		resizeActivity resize = typeSize("480", "tall");

		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals(resize.getString(R.string.code_resize_Msg), shadowOf(alert).getTitle().toString());
		assertFalse(resize.isFinishing());
	}

	// a display too small to lay the game out on gives no usable size
	@Test
	@Config(qualifiers = "w4dp-h4dp")
	public void backWithNoUsableSizeSetsTheDefault() {
		resizeActivity resize = typeSize("-1000", "x");

		resize.onBackPressed();

		assertTrue(resize.isFinishing());
		// Neither typed value is usable, so back stores 320 x 480.
		assertEquals(320, Main.config.displayWidth);
		assertEquals(480, Main.config.displayHeight);
	}
}
