/*
 * solve copies the caller's colour and peg arrays into the static colors and pegs arrays. While
 * scanning it marks every cell of each run in a separate flag array, and only then empties the
 * flagged cells, so clearing one run cannot break another run that crosses it. restingColor reads
 * the static copies, so the copies must come first; cell and getPoints read the result until the
 * next solve.
 */
package com.dalvelio.rainbox;

/**
	Solver of the play field: finds lines of 3 or more resting cells of one
	color (across, up or on either diagonal) and empties them all at once.
	Cells are indexed 1-180 as in PlayField, row 1 at the bottom.
*/
public class LineSolver {

	//fields - cells after the last solve: color and active peg
	public static byte[] colors = new byte[181];
	public static byte[] pegs = new byte[181];

	//fields - count of cells emptied by the last solve
	public static int points;

	//method telling that the solver is ready
	public static int test(){

		return 1;
	}//==========================================================

	//method solving the grid: colors and active pegs of the 180 visible cells
	public static void solve(byte[] cellColors, byte[] cellPegs){

		colors = cellColors.clone();
		pegs = cellPegs.clone();

		//directions as column and row steps: across, up, both diagonals
		int[][] steps = {{1, 0}, {0, 1}, {1, 1}, {-1, 1}};
		boolean[] matched = new boolean[181];

		for(int n = 1; n <= 180; n++){
			// For example, n 23 gives column 3, row 3, and n 10 gives column 10, row 1.
			int column = (n - 1) % 10 + 1;
			int row = (n - 1) / 10 + 1;
			int color = restingColor(column, row);
			for(int d = 0; d < 4; d++){
				//length of the line of this color starting at this cell
				int length = 1;
				// A colour of 0 never starts a run. Every cell is tried as a start, so a run of
				// four is also found from its second cell; the flags make that repeat harmless.
				while(color > 0 && restingColor(column + length * steps[d][0], row + length * steps[d][1]) == color){
					length++;
				}
				if(length >= 3){
					for(int k = 0; k < length; k++){
						// The index step is the row step times 10 plus the column step: 1 across,
						// 10 up, 11 and 9 on the diagonals. restingColor has already checked every
						// column in range, so no run wraps past a row end.
						matched[n + k * (steps[d][1] * 10 + steps[d][0])] = true;
					}
				}
			}
		}

		//empty all matched cells at once
		points = 0;
		for(int n = 1; n <= 180; n++){
			if(matched[n]){
				colors[n] = 0;
				points++;
			}
		}
	}//==========================================================

	//method color of a resting cell, 0 when empty, falling or outside the grid
	public static int restingColor(int column, int row){

		if(column < 1 || column > 10 || row < 1 || row > 18) return 0;
		int n = (row - 1) * 10 + column;
		if(pegs[n] > 0) return 0;
		return colors[n];
	}//==========================================================

	//method returning the cells emptied by the last solve
	public static int getPoints(){

		return points;
	}//==========================================================

	//method returning cell n after the last solve: k 0 color, k 1 active peg
	public static int cell(int n, int k){

		return k == 0 ? colors[n] : pegs[n];
	}//==========================================================

}
