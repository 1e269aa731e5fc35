/*
 * Checks line clearing in two ways. In a running game, a landed piece completes a line, scores and
 * flips a combo label. On a PlayField built for a 320 x 480 display, solve returns the count of
 * cells emptied. JUnit makes a new instance per test, so each test gets a fresh field.
 */
package com.dalvelio.rainbox;

import static org.junit.Assert.assertEquals;

import app.dialog.PlayField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class MatchingTest {

	@Test
	public void aLandingPieceThatCompletesALineClearsItAndScores() {
		gameActivity game = Play.startGame();
		Play.idle(1000);
		int bottom = game.board.cells[Play.cellOfPeg(game, 1)][0];
		int second = game.board.cells[Play.cellOfPeg(game, 2)][0];
		// Cells 3 and 4 take the piece's bottom colour, so landing it in cell 5 makes three
		// across.
		game.board.cells[3][0] = bottom;
		game.board.cells[4][0] = bottom;

		Play.tap(game.moveDownButton);
		assertEquals(bottom, game.board.cells[5][0]);

		Play.idle(800);
		for (int n = 3; n <= 5; n++) assertEquals(0, game.board.cells[n][0]);
		assertEquals("3", game.scoreText.getText().toString());
		// Three cleared cells give 3 points here, one line and a combo of 1.
		assertEquals("  +3", game.scoreAddText.getText().toString());
		assertEquals(1, game.lines);
		assertEquals(1, game.combo);

		// the cells above fall into the gap
		Play.idle(800);
		assertEquals(second, game.board.cells[5][0]);
	}

	@Test
	public void theComboLabelFlipsToItsNewTextPastTheMiddleAndBackWhenNothingClears() {
		// With the Choreographer paused, animation frames run only as the looper clock advances,
		// so each 16 ms idle steps the flip.
		ShadowChoreographer.setPaused(true);
		gameActivity game = Play.startGame();
		for (int n = 1; n <= 3; n++) game.board.cells[n][0] = 7;

		Play.idle(1000);
		assertEquals(1, game.combo);
		assertEquals("", game.comboText.getText().toString());

		// one frame each 15 ms of the 600 ms flip: frame 21 is its middle, the text turns on the next
		int frames = 0;
		while (game.comboText.getText().length() == 0 && frames < 40) {
			Play.idle(16);
			frames++;
		}
		assertEquals(22, frames);
		assertEquals("Combo +1", game.comboText.getText().toString());

		// 80 more frames run past the flip's end; with no line cleared on the ticks in between,
		// combo falls to 0 and the label turns back to empty.
		for (int frame = 0; frame < 80; frame++) Play.idle(16);
		assertEquals(0, game.combo);
		assertEquals("", game.comboText.getText().toString());
	}

	private final PlayField board = new PlayField(320, 480);

	private void rest(int colour, int... cells) {
		for (int n : cells) board.cells[n][0] = colour;
	}

	@Test
	public void threeInALineClearWhileTwoOrALineAcrossRowEndsStay() {
		rest(1, 1, 2, 3);
		rest(2, 11, 12);
		// 21 is one diagonal step (11) from 10 by index, but it lies in column 1 of row 3, so the
		// column check keeps it out of any run; 11 and 12 are only two.
		rest(3, 9, 10, 21);

		assertEquals(3, board.solve());
		for (int n = 1; n <= 3; n++) assertEquals(0, board.cells[n][0]);
		assertEquals(2, board.cells[11][0]);
		assertEquals(2, board.cells[12][0]);
		assertEquals(3, board.cells[10][0]);
	}

	@Test
	public void bothDiagonalsClear() {
		// 1, 12, 23 climb to the right in steps of 11; 10, 19, 28 climb to the left in steps of 9.
		rest(4, 1, 12, 23);
		rest(5, 10, 19, 28);

		assertEquals(6, board.solve());
		assertEquals(0, board.cells[23][0]);
		assertEquals(0, board.cells[28][0]);
	}

	@Test
	public void aLineWithACellOfTheFallingPieceStays() {
		rest(6, 1, 2, 3);
		// A non-zero peg makes cell 3 part of the falling piece, so the resting run is only two
		// long.
		board.cells[3][1] = 1;

		assertEquals(0, board.solve());
		assertEquals(6, board.cells[1][0]);
	}

	@Test
	public void crossingLinesClearTogetherCountingEachCellOnce() {
		rest(2, 1, 2, 3, 4);
		// Four across plus the column 2, 12, 22 share cell 2: 4 + 3 - 1 = 6.
		rest(2, 12, 22);

		assertEquals(6, board.solve());
		assertEquals(0, board.cells[22][0]);
	}
}
