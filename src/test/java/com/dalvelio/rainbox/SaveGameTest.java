/*
 * Checks the leave dialog through the file it writes. Saving stores an encrypted record that the
 * next game screen restores once and then deletes. Leaving writes no file, and staying keeps the
 * game paused. A record whose check value is not 108 is dropped for a new game. The file is read
 * from the game activity's files directory.
 */
package com.dalvelio.rainbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SaveGameTest {

	private static final String SAVE_FILE = "RainBox_SaveFile";

	private static AlertDialog back(gameActivity game) {
		game.onBackPressed();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void saveAndLeaveThenTheNextGameLoadsItOnce() throws Exception {
		Main main = Play.startMain();
		gameActivity game = Play.open(main, R.id.button_main_Play, gameActivity.class);
		// Two seconds of play give a saved time of 00:00:02.
		Play.idle(2000);
		game.scoreText.setText("42");
		game.speedText.setText("3");
		game.lines = 25;
		String board = game.board.serialize();
		String preview = game.nextPiece.serialize();

		back(game).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// AlertDialog delivers button clicks through a handler, so idle(0) runs the listener
		// before the checks.
		Play.idle(0);

		assertTrue(game.isFinishing());
		File file = new File(game.getFilesDir(), SAVE_FILE);
		String saved = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		// No semicolon shows the fields were not written as plain text.
		assertFalse(saved.contains(";"));

		gameActivity loaded = Play.open(main, R.id.button_main_Play, gameActivity.class);
		assertEquals("42", loaded.scoreText.getText().toString());
		assertEquals("3", loaded.speedText.getText().toString());
		assertEquals("00:00:02", loaded.timeText);
		assertEquals(25, loaded.lines);
		assertEquals(preview, loaded.nextPiece.serialize());
		assertEquals(board, loaded.board.serialize());
		// Loading deletes the file, so the next new game starts fresh.
		assertFalse(file.exists());
	}

	@Test
	public void leaveWithoutSavingKeepsNoSaveFile() {
		gameActivity game = Play.startGame();

		back(game).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Play.idle(0);

		assertTrue(game.isFinishing());
		assertFalse(new File(game.getFilesDir(), SAVE_FILE).exists());
	}

	@Test
	public void stayKeepsTheGamePausedUntilThePauseButtonResumes() {
		gameActivity game = Play.startGame();
		AlertDialog dialog = back(game);

		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		Play.idle(0);

		assertFalse(dialog.isShowing());
		assertFalse(game.isFinishing());
		Play.idle(3000);
		// The piece is still at 185 after three seconds: closing the dialog does not restart the
		// loop.
		assertEquals(185, Play.cellOfPeg(game, 1));
		Play.tap(game.pauseButton);
		Play.idle(1000);
		assertEquals(175, Play.cellOfPeg(game, 1));
	}

	@Test
	public void aRecordThatFailsItsCheckStartsAFreshGame() {
		Main main = Play.startMain();
		Main.storage.writeFile(main, SAVE_FILE,
				Main.config.encrypt(Main.config.secretKey, "42;3;00:00:02;2,1,2,;0,;25;107"));

		gameActivity game = Play.open(main, R.id.button_main_Play, gameActivity.class);

		assertEquals("0", game.scoreText.getText().toString());
		assertEquals("1", game.speedText.getText().toString());
		assertEquals(185, Play.cellOfPeg(game, 1));
		assertFalse(new File(game.getFilesDir(), SAVE_FILE).exists());
	}
}
