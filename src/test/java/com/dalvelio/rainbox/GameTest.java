/*
 * Drives a running game by touches and by advancing the main looper's clock, following the falling
 * piece through the board's cells. At speed 1 the first step comes 1000 ms after start and later
 * steps come 800 ms apart. Cells count from 1 upward, ten to a row from the bottom, so one row
 * down is minus 10.
 */
package com.dalvelio.rainbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	private static int imageOf(android.graphics.drawable.Drawable drawable) {
		// This gives the resource id the drawable was made from, so a test can tell which button
		// image is shown.
		return shadowOf(drawable).getCreatedFromResId();
	}

	@Test
	public void newGameStartsAndThePieceFallsOneRowATickUntilThePreviewTakesOver() {
		gameActivity game = Play.startGame();

		assertEquals("0", game.scoreText.getText().toString());
		assertEquals("1", game.speedText.getText().toString());
		assertEquals("00:00:00", game.timeText);
		assertNotNull(game.boardView.getDrawable());
		assertNotNull(game.nextPieceView.getDrawable());
		// 185 is column 5 of row 19, one row above the 18 visible rows.
		assertEquals(185, Play.cellOfPeg(game, 1));

		Play.idle(1000);
		assertEquals(175, Play.cellOfPeg(game, 1));
		Play.idle(800);
		assertEquals(165, Play.cellOfPeg(game, 1));

		int length = game.nextPiece.shapeLength;
		int[] preview = game.nextPiece.shape.clone();
		int ticks = 0;
		// The 30-tick bound makes a piece that never lands fail the count instead of looping
		// forever.
		while (Play.cellOfPeg(game, 1) != 185 && ticks < 30) {
			Play.idle(800);
			ticks++;
		}
		// 16 rows more to the floor, then the tick on which it lands brings the preview in
		assertEquals(17, ticks);
		assertTrue(game.board.cells[5][0] > 0);
		// mode now holds the length of the piece that came from the preview.
		assertEquals(length, game.board.mode);
		for (int i = 0; i < length; i++) {
			// Preview shape entries start at index 1, while the piece's cells rise by 10 from 185.
			assertEquals(preview[i + 1], game.board.cells[185 + 10 * i][0]);
		}
	}

	@Test
	public void leftAndRightMoveUnlessAtTheWallOrBlocked() {
		gameActivity game = Play.startGame();
		ShadowSoundPool sounds = shadowOf(Main.config.soundPool);

		// The move happens on ACTION_DOWN: the piece shifts and the pressed image shows before the
		// finger lifts.
		Play.touch(game.moveLeftButton, MotionEvent.ACTION_DOWN);
		assertEquals(184, Play.cellOfPeg(game, 1));
		assertTrue(sounds.wasResourcePlayed(R.raw.move));
		assertEquals(R.drawable.left_2, imageOf(game.moveLeftButton.getBackground()));
		Play.touch(game.moveLeftButton, MotionEvent.ACTION_UP);
		assertEquals(R.drawable.left_1, imageOf(game.moveLeftButton.getBackground()));

		for (int i = 0; i < 3; i++) Play.tap(game.moveLeftButton);
		// Three more taps reach 181, column 1; the fourth meets the wall, the piece stays and the
		// error sound plays.
		assertEquals(181, Play.cellOfPeg(game, 1));
		assertFalse(sounds.wasResourcePlayed(R.raw.error));
		Play.tap(game.moveLeftButton);
		assertEquals(181, Play.cellOfPeg(game, 1));
		assertTrue(sounds.wasResourcePlayed(R.raw.error));

		Play.tap(game.moveRightButton);
		assertEquals(182, Play.cellOfPeg(game, 1));
		// Clearing the played sounds lets the error checked below come only from the blocked move,
		// with 183 now holding a resting colour.
		sounds.clearPlayed();
		game.board.cells[183][0] = 2;
		Play.tap(game.moveRightButton);
		assertEquals(182, Play.cellOfPeg(game, 1));
		assertTrue(sounds.wasResourcePlayed(R.raw.error));
	}

	@Test
	public void rotateTurnsTheColoursRoundAndIsRefusedWithNoPiece() {
		gameActivity game = Play.startGame();
		ShadowSoundPool sounds = shadowOf(Main.config.soundPool);
		int length = game.board.mode;
		int[] before = new int[length];
		for (int i = 0; i < length; i++) before[i] = game.board.cells[185 + 10 * i][0];

		Play.tap(game.rotateButton);

		// each colour one cell down, the bottom one to the top
		for (int i = 0; i < length; i++) {
			// For length 3, new cell 0 takes old 1, cell 1 takes old 2 and cell 2 takes old 0.
			assertEquals(before[(i + 1) % length], game.board.cells[185 + 10 * i][0]);
		}
		assertTrue(sounds.wasResourcePlayed(R.raw.rotation));

		// dropped to the floor, no piece is falling until the next tick
		Play.idle(1000);
		Play.tap(game.moveDownButton);
		Play.tap(game.rotateButton);
		assertTrue(sounds.wasResourcePlayed(R.raw.error));
	}

	@Test
	public void downDropsToTheFloorWithFullDropOnAndOneRowWithItOff() {
		gameActivity game = Play.startGame();
		Play.idle(1000);
		int bottom = game.board.cells[175][0];

		Play.tap(game.moveDownButton);
		// With full drop on, one tap carries the bottom colour from 175 to the floor cell 5, and
		// no peg 1 is left.
		assertEquals(bottom, game.board.cells[5][0]);
		assertEquals(0, Play.cellOfPeg(game, 1));

		Main.config.fullDropEnabled = false;
		// That is two 800 ms ticks after the drop: one brings the next piece in at 185, and the
		// next moves it to 175.
		Play.idle(1600);
		assertEquals(175, Play.cellOfPeg(game, 1));
		Play.tap(game.moveDownButton);
		assertEquals(165, Play.cellOfPeg(game, 1));
	}

	@Test
	public void pauseStopsTheLoopAndTimerAndResumeStartsThemAgain() {
		gameActivity game = Play.startGame();
		Play.idle(2000);
		// Two seconds give two timer seconds and two rows: 175 at 1000 ms, 165 at 1800 ms.
		assertEquals("00:00:02", game.timeText);
		assertEquals(165, Play.cellOfPeg(game, 1));

		Play.touch(game.pauseButton, MotionEvent.ACTION_DOWN);
		assertEquals(R.drawable.pause_2, imageOf(game.pauseButton.getDrawable()));
		Play.touch(game.pauseButton, MotionEvent.ACTION_UP);
		assertEquals(R.drawable.pause_3, imageOf(game.pauseButton.getDrawable()));
		assertEquals(View.VISIBLE, game.pauseLayout.getVisibility());

		Play.idle(5000);
		assertEquals("00:00:02", game.timeText);
		assertEquals(165, Play.cellOfPeg(game, 1));

		Play.touch(game.pauseButton, MotionEvent.ACTION_DOWN);
		assertEquals(R.drawable.pause_4, imageOf(game.pauseButton.getDrawable()));
		Play.touch(game.pauseButton, MotionEvent.ACTION_UP);
		assertEquals(R.drawable.pause_1, imageOf(game.pauseButton.getDrawable()));
		assertEquals(View.GONE, game.pauseLayout.getVisibility());

		// After a resume the first tick comes 1000 ms later, as at the start, not 800.
		Play.idle(1000);
		assertEquals(155, Play.cellOfPeg(game, 1));
		assertEquals("00:00:03", game.timeText);

		// a pause and resume between two ticks leaves one loop running
		Play.idle(100);
		Play.tap(game.pauseButton);
		Play.tap(game.pauseButton);
		// 1000 then 800 ms give exactly two rows, 155 to 135, and one timer second; a second loop
		// would have moved the piece further.
		Play.idle(1000 + 800);
		assertEquals(135, Play.cellOfPeg(game, 1));
		assertEquals("00:00:04", game.timeText);
	}

	@Test
	public void aScreenDestroyedWhileRunningLeavesNoLoopBehind() {
		ActivityController<gameActivity> screen = Play.launch(Play.startMain(), R.id.button_main_Play, gameActivity.class);
		gameActivity game = screen.get();

		// The screen is torn down before any tick; three seconds later neither the piece nor the
		// timer has moved.
		screen.pause().stop().destroy();
		Play.idle(3000);
		assertEquals(185, Play.cellOfPeg(game, 1));
		assertEquals("00:00:00", game.timeText);
	}

	/** Three resting cells of one colour on the floor, cleared by the next tick. */
	private static void lineOnTheFloor(gameActivity game) {
		for (int n = 1; n <= 3; n++) game.board.cells[n][0] = 7;
	}

	@Test
	public void speedRisesEveryTenLinesUpToNine() {
		gameActivity game = Play.startGame();
		// 20 lines give speed 3, and below 90 lines give 9, the highest value these tests reach.
		game.lines = 19;
		lineOnTheFloor(game);
		Play.idle(1000);
		assertEquals("3", game.speedText.getText().toString());

		game.lines = 89;
		lineOnTheFloor(game);
		// At speed 3 the next tick falls within 700 ms.
		Play.idle(700);
		assertEquals("9", game.speedText.getText().toString());
	}

	@Test
	public void withoutTheRisingModeSpeedIsFixedSpeedAndStays() {
		Main main = Play.startMain();
		// Set after Main's onCreate made a fresh config and before the game screen opens and reads
		// it.
		Main.config.risingSpeedEnabled = false;
		Main.config.fixedSpeed = 5;
		gameActivity game = Play.open(main, R.id.button_main_Play, gameActivity.class);
		assertEquals("5", game.speedText.getText().toString());

		game.lines = 19;
		lineOnTheFloor(game);
		Play.idle(1000);
		assertEquals(20, game.lines);
		assertEquals("5", game.speedText.getText().toString());
	}
}
