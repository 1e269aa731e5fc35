/*
 * Screens are started as the app starts them, by clicking Main's button and building the activity
 * from the intent it fires. They are played by dispatching touches and by advancing the main
 * looper's clock. The game's loop and timer move only when idle advances that clock.
 */
package com.dalvelio.rainbox;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the screens as the app joins them, and plays them by touch and by the main looper's clock. */
public class Play {

	public static Main startMain() {
		return Robolectric.buildActivity(Main.class).setup().get();
	}

	/** Sets up the screen that a button of Main starts, and gives its controller. */
	public static <T extends android.app.Activity> ActivityController<T> launch(Main main, int buttonId, Class<T> screen) {
		main.findViewById(buttonId).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// setup takes the screen through create, start and resume with the intent Main fired.
		return Robolectric.buildActivity(screen, intent).setup();
	}

	/** Opens the screen that a button of Main starts. */
	public static <T extends android.app.Activity> T open(Main main, int buttonId, Class<T> screen) {
		return launch(main, buttonId, screen).get();
	}

	public static gameActivity startGame() {
		return open(startMain(), R.id.button_main_Play, gameActivity.class);
	}

	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	public static void touch(View view, int action) {
		// Touches go through dispatchTouchEvent, so the views' touch listeners receive them as a
		// finger at (0, 0).
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	public static void tap(View view) {
		touch(view, MotionEvent.ACTION_DOWN);
		touch(view, MotionEvent.ACTION_UP);
	}

	/** The cell that holds the given peg of the falling piece, 0 when none does. */
	public static int cellOfPeg(gameActivity game, int peg) {
		// The scan runs past the 180 visible cells to 220, so a piece still entering above the
		// grid is found.
		for (int n = 1; n <= 220; n++) {
			if (game.board.cells[n][1] == peg) return n;
		}
		return 0;
	}
}
