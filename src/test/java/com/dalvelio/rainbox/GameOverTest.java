/*
 * Ends a running game by filling the entry column so the next piece cannot enter, then advances
 * the main looper's clock until the game-over dialog shows. The tests check its message, that the
 * board and timer freeze behind it, that back does not dismiss it, that its button finishes the
 * screen, and that the score reaches the leaderboard only when an account is signed in. signOut
 * resets the shared sign-in and leaderboard statics after each test so no test leaks into the
 * next.
 */
package com.dalvelio.rainbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.LeaderboardsClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest {

	@After
	public void signOut() {
		GoogleSignIn.lastAccount = null;
		LeaderboardsClient.submitted.clear();
	}

	/** Fills the entry column up to the top, with no three of a colour in a line: the next piece cannot enter. */
	private static void fillUp(gameActivity game) {
		// n runs 5, 15, ..., 175, which is column 5 of every row; (n / 10) % 2 gives colours 1, 2,
		// 1, ... by row, so no three match and nothing clears.
		for (int n = 5; n <= 175; n += 10) game.board.cells[n][0] = 1 + (n / 10) % 2;
	}

	/** The tick that finds the game over, then the one that shows its dialog. */
	private static AlertDialog fillUpAndPlay(gameActivity game) {
		fillUp(game);
		Play.idle(1000 + 800);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void aPieceThatCannotEnterEndsTheGame() {
		gameActivity game = Play.startGame();
		game.scoreText.setText("57");

		AlertDialog dialog = fillUpAndPlay(game);

		assertTrue(dialog.isShowing());
		assertEquals("Score: 57", shadowOf(dialog).getMessage().toString());
		// No account is set here, so the game runs signed out and submits nothing.
		assertTrue(LeaderboardsClient.submitted.isEmpty());

		String board = game.board.serialize();
		String time = game.timeText;
		Play.idle(3000);
		assertEquals(board, game.board.serialize());
		assertEquals(time, game.timeText);

		dialog.onBackPressed();
		// Back leaves the dialog up, so its button is the only way out.
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Play.idle(0);
		assertTrue(game.isFinishing());
	}

	@Test
	public void aGameThatIsOverIsNotOfferedForSaving() {
		gameActivity game = Play.startGame();
		fillUp(game);
		Play.idle(1000);

		game.onBackPressed();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
		assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
	}

	@Test
	public void signedInTheScoreGoesToTheLeaderboard() {
		GoogleSignIn.lastAccount = new GoogleSignInAccount();
		gameActivity game = Play.startGame();
		game.scoreText.setText("57");

		fillUpAndPlay(game);

		assertEquals(Long.valueOf(57), LeaderboardsClient.submitted.get(game.getString(R.string.games_leaderboard_score)));
	}
}
