package app.dialog;

import android.graphics.Color;
import android.graphics.RectF;

import com.dalvelio.rainbox.LineSolver;

/**
	Play field of 10 x 18 visible cells (1-180) and 4 hidden rows (181-220)
	above them where a new piece is placed.
	Cell index = (row - 1) * 10 + column, row 1 at the bottom.
*/

public class PlayField extends ColorBoard{
	
	
	//fields flags
	public boolean moving;	
	
	public boolean dropping = false;
	public boolean gameOver = false;
	
	//fields playfield size
	public int playfieldwidth;       //4/5 or 6/5 of parent width
	public int playfieldheight;      //4/5 or 6/5 of parent height
	
	//fields grid mode set by setModeCells(mode,peg[]) 
	public int mode = 0;
	
	//fields - array of cells
	public int [][] cells;//playfield 220 cells: [0] color, [1] active peg
	
	//fields cells rectangles
	public int [][] cellRects;
	
	public PlayField(int width, int height){                            
		//counting playfield size relate to parent size
		if(width < height){
			// Portrait uses 4/5 of each side, landscape 6/5. The division runs first, so width
			// 1080 gives 4 * 216 = 864.
			playfieldwidth = 4 * (width /5);
			playfieldheight = 4 * (height/5);
		}
		else{
		 playfieldwidth = 6 * (width /5);
		 playfieldheight = 6 * (height/5);
			
		}
			
		//call the initGrid	
		initGrid(10,18);
	
	}//==========================================================
		
	//method initialise grid		     10x18
	public final boolean initGrid(int columns, int rows){    
		
		// Index 0 is unused, so cell numbers run 1 to 220. Column = (n - 1) % 10 + 1, so n % 10 ==
		// 1 is the left edge and n % 10 == 0 the right edge. For example, row 2 column 3 is cell
		// 13.
		cells = new int[221][2];//220 cells data array, 10 columns
		for(int i = 1; i <= 220; i++){               
			cells[i][0] = 0; //color 
			cells[i][1] = 0; //active / falling peg      
		}
		
		// Only visible cells 1 to 180 get a rectangle, so hidden cells can never be drawn.
		cellRects = new int[181][4];//rectangle data array for 180 visible cells
		
		//square resizing
		int cellwidth  = playfieldwidth  / columns;
		int cellheight = playfieldheight / rows;
		int squareWidth  = 0;  
		int squareHeight = 0;  
		if(cellwidth < cellheight){
			squareWidth = playfieldwidth  / columns;
			squareHeight = playfieldwidth  / columns;
		}else{
			squareWidth = playfieldheight / rows;
			squareHeight = playfieldheight / rows;}
		int k = 1;
		
		// cellwidth is reassigned because the rectangle loop below still reads it for x.
		cellwidth  = squareWidth;
		cellheight = squareHeight;
		
		//create bitmap and canvas
		initBitmap(squareWidth * columns, squareHeight * rows, Color.BLACK);
		paint.setAntiAlias(true);
		
		for (int r = 1;  r <= rows;    r++){
			for( int c = 1; c <= columns; c++){	
				//for cells							
				cellRects[k][0] = 0 + ((c - 1) * cellwidth);
				cellRects[k][1] = 0 + ((rows - r) * squareWidth);
				cellRects[k][2] = 0 + squareWidth + ((c - 1) * squareWidth);
				cellRects[k][3] = 0 + squareWidth + ((rows-r) * squareWidth);
				k++;
			}
		}
		
		// This order matters. The white fill goes first, and the background inset by 1 px covers
		// it, leaving 2 px white lines between neighbouring cells.
		drawGrid();
		drawBackground();
		
		return true;
	
	}//============================================
	
	//method drawing outer rectangles
	public final boolean drawBackground(){	
		
		paint.setColor( Color.rgb(224,255,224));//empty cell color
    		
		for(int n = 1; n <= 180; n++){
			canvas.drawRect(new RectF(cellRects[n][0]+1, 
					                  cellRects[n][1]+1, 
					                  cellRects[n][2]-1, 
					                  cellRects[n][3]-1), paint);
		}
		
		return true;
	}
	
	//method drawing cells
	public final boolean drawCell(int n, int k){	
		
		//outer rectangle
		paint.setColor(colors[k][0]);//colors[color]
		// n must be a visible cell (1-180) and k a color row (0-7). The 1 px and 4 px insets leave
		// a 3 px border in the outer color.
		canvas.drawRect(new RectF(cellRects[n][0]+1, 
				                  cellRects[n][1]+1, 
				                  cellRects[n][2]-1, 
				                  cellRects[n][3]-1), paint); 
		
		//inner rectangle
		paint.setColor(colors[k][1]);
		canvas.drawRect(new RectF(cellRects[n][0]+4, 
							      cellRects[n][1]+4,
							      cellRects[n][2]-4,
							      cellRects[n][3]-4), paint);
		
		return true;
	}
		
	//method filling all cells white, leaving grid lines between them
	public final boolean drawGrid(){
		
		//lines same as rectangles but white instead of black
		paint.setColor(Color.WHITE);                 
       
        for(int n = 1; n <= 180; n++ ){
			
			canvas.drawRect( new RectF(cellRects[n][0],cellRects[n][1],cellRects[n][2],cellRects[n][3]),   paint);
						
		}
		
		return true;
	}
	
	//method redrawing all visible cells
	public boolean redraw(){	
		
		for(int n = 1; n <= 180; n++){
			drawCell(n, cells[n][0]);
		}
		
		return true;
	}
	
	//method: placing a new piece in column 5 of the hidden rows
	public boolean setModeCells(int pieceLength, int [] pieceColors)   
	{
		                                                                             
		// Column 5 of hidden rows 19-22 is cells 185, 195, 205 and 215. Peg 1 is the bottom cell.
		// pieceColors is read from index 1, so it needs length pieceLength + 1. Other modes leave the
		// hidden rows empty.
		mode = pieceLength;  //grid mode 
		
		//clear hidden rows
		for(int i = 181; i <= 220; i++){
			cells[i][0] = 0; //color
			cells[i][1] = 0; //falling peg
		}
		
		
		//based on mode define colors and order of the active cells
		switch(pieceLength){
		
		case 2:   // 2 cells
			cells[185][1] = 1;
			cells[195][1] = 2;

			cells[185][0] = pieceColors[1];
			cells[195][0] = pieceColors[2];
		break;	
		
		case 3:   // 3 cells
			cells[185][1] = 1;
			cells[195][1] = 2;
			cells[205][1] = 3;

			cells[185][0] = pieceColors[1];
			cells[195][0] = pieceColors[2];
			cells[205][0] = pieceColors[3];
		break;
		
	    case 4:   // 4 cells
     	          
			cells[185][1] = 1;
			cells[195][1] = 2;
			cells[205][1] = 3;
			cells[215][1] = 4;
		    
			cells[185][0] = pieceColors[1];
			cells[195][0] = pieceColors[2];
		    cells[205][0] = pieceColors[3];
		    cells[215][0] = pieceColors[4];

		break;	 
			
			
		}
		
		return true;
	
	}//=====================================================
	
	//Method return gridinfo as a string  =====================
	 public String serialize(){
		 
		 // The format is the mode, then 220 "color#peg" entries, each followed by a comma, e.g.
		 // "3,0#0,5#0,...". loadState reads them back in the same order.
		 String stringtosave = mode+",";  
		 for( int p = 1; p <= 220; p++){
			 stringtosave = stringtosave+cells[p][0]+
					                   "#"+cells[p][1]+
					                   ",";//comma delimiter for node
			 }
		
		 return stringtosave;
		 
	 }//==============================================

	 // Method restoring state========================= 
	 public boolean loadState(String state){
			 
		 try{
			 // split drops trailing empty strings, so the final comma is harmless. A missing or
			 // non-numeric entry returns false, but cells parsed before it stay changed.
			 String[] parsedState = state.split(",");  //parsed state [][]
			 int index = 0;
			
			 // save mode
			 mode = Integer.parseInt(parsedState[index]);
			 index++;
			 // save playField
			 for( int p = 1; p <= 220; p++){
			    String[] nodeData = parsedState[index].split("#"); //parsed node data [][]
			    cells[p][0] = Integer.parseInt(nodeData[0]);//color
				cells[p][1] = Integer.parseInt(nodeData[1]);//active
			    index++;
			 }
			 					
			// Only cells 1 to 180 are drawn. The step below changes a peg flag only, so the
			// drawing stays valid.
			redraw();
			
			//no active cell: mark the first one active
			int sum = 0;
			for( int p = 1; p <= 220; p++){
			sum = sum + cells[p][1];
			}	
			if(sum == 0){
				// Cell 1 gets peg 1 even when it is empty.
				cells[1][1] = 1;	        	 
			}
				return true;
			}catch(Exception e){
				return false;
			}
		 
	}//=====================================================
		
	//method to drop floating cells 1 row
	 public boolean dropFloatingCells(){
		 
		 // Indexed [row][column] from 1. Row 0 stays all zero and reads as an empty row below row
		 // 1.
		 int tempColorInt[][] = new int [19][11];//18 rows x 10 columns
		 int tempHangInt[][]  = new int [19][11];//18 rows x 10 columns
		 
		//playfield to be split between color and active arrays
		 int p = 1;
		 for( int r = 1; r <= 18; r++){
			 for( int c = 1; c <= 10;c++){
				 tempColorInt[r][c] = cells[p][0];
				 tempHangInt[r][c]  = cells[p][1];
				 p++;
			 }
		 }
		 
		//control: drop the resting peg directly down as long as 0 colored below 
	
		 int swappedRows = 0;
		  for( int r = 1; r <= 18; r++){
		      for( int c = 1; c <= 10; c++){
		         try {
		      	// skip row 1 column 10
                    if( r==1 & c==10 ){
                    }else{		      	
		             // In row 1 the target index below is zero or negative. The exception is
		             // swallowed, except in column 10, where the target would be cell 0, hence the
		             // skip above. Each call moves a cell at most one row.
		             if(tempColorInt[r][c] > 0 && tempHangInt[r][c] == 0){  //not active peg
                       if(tempColorInt[(r - 1)][c] == 0){   //zero color cell at bottom
                         if(tempHangInt[(r - 1)][c] == 0){  //not active peg
		      	     // below is the cell one row below (row r - 1) and cell the cell itself: (r - 1) *
		      	     // 10 + c.
		      	     int below = ((r - 1) - 1) * 10 + c;  
                     int cell = (r - 1)* 10 + c;	
                     //active swap                        	          	         		      	         
                     cells[below][1] = cells[cell][1];                 	         
                     cells[cell][1] = 0;
                    //color swap                   	         
                     cells[below][0] = cells[cell][0];  
                    // color remove                  	         
                     cells[cell][0] = 0;
                     //update the temp array
                     tempColorInt[r][c] = 0; 
                     tempHangInt[r][c]  = 0;  
		      	         
		      	         swappedRows = 1;          	         
		             }
		             }
		             }
		             }
		          }catch(Exception e){
		        	  
		          }
		      }
		  }
		  
		  if(swappedRows == 1){
		    //update the grid
		    redraw();
		  }else{
			return false;  
		  }
	 	 
	 return true;
	 
	 }//==============================================================================================
	 
	//method to solve the puzzle
	public int solve()
	{ 
	 // Only visible cells are passed, narrowed to byte. Hidden rows keep their values.
	 byte[] cellColors = new byte[181];//180 visible cells color
	 byte[] cellPegs = new byte[181];//180 visible cells active
		 
	 for( int n = 1; n <= 180; n++){
		 cellColors[n] = (byte) cells[n][0]; 
		 cellPegs[n] = (byte) cells[n][1];
		 }
	 //call the line solver
	 LineSolver.solve(cellColors,cellPegs);
	 int point = LineSolver.getPoints();//returns point 
	 // Below 3 the grid and bitmap stay unchanged and 0 is returned, whatever smaller value came
	 // back.
	 if( point >= 3) {
		//update grid array
		for( int n = 1; n <= 180; n++){   
		   cells[n][0] = LineSolver.cell(n,0); //color
		   cells[n][1] = LineSolver.cell(n,1); //active
	    }

	   //update the grid bitmap
       redraw();
       
	return point;
        }else{
		  return 0; //nothing
	 }

	}//=====================================================
	
	//method shift tuple left
	public boolean shiftLeft(){
		if(gameOver){
			return false;
		}
		int cellsClone[][] = new int [221][2];//playfield 220 nodes
		                           //array for color and active peg
			//array for cells data clone
		for( int n = 1; n <= 220; n++){      
			cellsClone[n][0] = cells[n][0];
		    cellsClone[n][1] = cells[n][1];
		}	
		
		//move to the left params check if allowed
		for(int k = 1; k <= 220; k++){
		    if(cellsClone[k][1] >= 1){	
		    	if((k%10) == 1)return false;//sides of grid	
		    	if(cellsClone[k-1][0] > 0)return false;//next to cell is not empty
		    	cellsClone[k][0] = 0;
		    	cellsClone[k][1] = 0;
		    }	
		}
		
		//move left
		for(int k = 1; k <= 220; k++){
		    if(cells[k][1] >= 1){	 
		    cells[k-1][0] = cells[k][0];//color
		    cells[k-1][1] = cells[k][1];//active		      
		    cells[k][0] = 0;
		    cells[k][1] = 0;
		    }	
		}
		
		redraw();
		
		return true;	
		
	}//================================================================================
	
	//method shift tuple right
	public boolean shiftRight(){
		if(gameOver){
			return false;
		}
		int cellsClone[][] = new int [221][2];//playfield 220 nodes
		//array for color and active peg
		
			//array for cells data clone
		for( int n = 1; n <= 220; n++){      
			cellsClone[n][0] = cells[n][0];
		    cellsClone[n][1] = cells[n][1];
		}	
		
		//move to the right params check if allowed
		for(int k = 220; k >= 1; k--){
		    if(cellsClone[k][1] >= 1){	
		    if((k%10) == 0)return false;//sides of grid	
		    if(cellsClone[k + 1][0] > 0)return false;//next to cell is not empty
		    cellsClone[k][0] = 0;
		    cellsClone[k][1] = 0;
		    }	
		}
		
		//move right
		for(int k = 220; k >= 1; k--){
		    if(cells[k][1] >= 1){	 
		      cells[k+1][0] = cells[k][0];
		      cells[k+1][1] = cells[k][1];	
		      cells[k][0] = 0;
		      cells[k][1] = 0;
		      
		    }	
		}
		
		redraw();
		
		return true;
		
	}//================================================================================
	
	//method rotate jewel
	public boolean rotate(){ 
		if(gameOver){
			return false;
		}
		// Each color moves down one cell and the bottom color goes to the top: bottom-to-top A,B,C
		// becomes B,C,A. Peg 1 must be the bottom cell.
		int tempcolor[] = new int[5];
		try{
		//rotation
			    switch (mode) {
			   	
			//mode 2: 2 jewels
		        case 2:
				
	                for(int k = 1; k <= 220; k++){
			  // first active cell found: rotate colors upwards
			         if( cells[k][1] == 1 ){
					tempcolor[1]    = cells[k][0];                                              
					tempcolor[2]    = cells[k + 10][0];  
					cells[k][0]     = tempcolor[2];               
					cells[k + 10][0]= tempcolor[1];	
					// k = 221 ends the loop after the first peg 1.
					k = 221;
			    	
					}else if( k == 220 ){
						// No peg 1 in any cell returns false without redrawing.
						return false;
					}
                   }
    		
				break;
					
			//mode 3: 3 jewels
	            case 3:
				
	                for(int k = 1; k <= 220; k++){
			  // first active cell found: rotate colors upwards
			         if( cells[k][1] == 1 ){
					tempcolor[1]    = cells[k][0];           //cell1 -> 3
					tempcolor[2]    = cells[k + 10][0];      //cell2 -> 1
					tempcolor[3]    = cells[k + 20][0];      //cell3 -> 2
					//swapping
					cells[k][0]     = tempcolor[2];            
					cells[k + 10][0]= tempcolor[3];   
					cells[k + 20][0]= tempcolor[1];	
					k = 221;
			    	
					}else if( k == 220 ){
						return false;
					}
                   }
    		
				break;
				
			//mode 4: 4 jewels
	            case 4:
				
	                for(int k = 1; k <= 220; k++){
			  // first active cell found: rotate colors upwards
			         if( cells[k][1] == 1 ){
					tempcolor[1]    = cells[k][0];
					tempcolor[2]    = cells[k + 10][0];
					tempcolor[3]    = cells[k + 20][0];
					tempcolor[4]    = cells[k + 30][0];
					//swapping
					cells[k][0]     = tempcolor[2];            
					cells[k + 10][0]= tempcolor[3];   
					cells[k + 20][0]= tempcolor[4];
					cells[k + 30][0]= tempcolor[1];
					k = 221;
			        	
					}else if( k == 220 ){
						return false;
					}
                   }
    		
				break;				
			}
			   
		   }catch(Exception e){
			   return false;
		   }
			    
		 redraw();	
		 
		 return true;
		
		}//========================================================================

	//method moving the active piece one row down if it is in the visible rows
	public boolean stepDown(){
		if(gameOver){
			return false;
		}
		int point = 0;
		// Only visible cells are counted, so a piece still wholly in the hidden rows does not move
		// here.
		for( int n = 1; n <= 180; n++){
			point = point + cells[n][1];
		}	
		if(point == 0){
			return false;
		}
		moveDown();
	    redraw();
	    
	 return true;
	 
	}//========================================================================
	
	//method moving the active piece down until it lands, at most 18 rows
	public boolean dropDown(){
		if(gameOver){
			return false;
		}
		int point = 0;
		int k     = 0;
		// At most 18 steps, one per visible row. The loop ends early once no visible peg remains,
		// which is after the piece lands.
		while(k < 18){
		point = 0;
		for( int n = 1; n <= 180; n++){
			point = point + cells[n][1];
		}	
		if(point == 0){
			k = 18;  
		}else{
			moveDown();
			k++;
		}
		}
	    redraw();
	    
	 return true;
	 
	}//========================================================================

	//method return cell size
	public int getCellSize(){
		
		// Width of cell 1, so initGrid must have run first.
		int size = cellRects[1][2]- cellRects[1][0];
		
		return size;
		
	}//========================================================================

	
	//method moving the active piece one row down; when blocked it lands
	public boolean moveDown(){
		
		// The flag blocks a call made while one is already running. Every return path below resets
		// it.
		if(moving){
			return false;
		}
		
		moving = true;
		
		// The check covers cells 1 to 190: the visible rows plus hidden row 19, which moves into
		// row 18.
		int cellsClone[][] = new int [191][2];
		//array for color and active peg
		
		//array for cells data clone
		for( int n = 1; n <= 190; n++){      
			cellsClone[n][0] = cells[n][0];//color
			cellsClone[n][1] = cells[n][1];//active
		}
		
		//check params
    	for(int k = 1; k <= 190; k++){
	        if(cellsClone[k][1] >= 1){//active
	    	// A peg in row 1 lands the piece. Pegs are cleared in cells 1 to 180 only.
	    	if( k <= 10){//bottom row reached
	    	moving = false;
	    	for(int k2 = 1; k2 <= 180; k2++){
	    	    cells[k2][1] = 0;//active
	    	}
	        dropping = false;
	        return false;
	        }
	    	if(cellsClone[k-10][0] > 0){//cell below is not empty
	    	moving = false;
	    	//no move
	    	for(int k2 = 1; k2 <= 180; k2++){
			    cells[k2][1] = 0;//active
			}
	    	dropping = false;	
	    	
	    	// active cells remaining in the hidden rows
	    	int point2 = 0;//active
			for( int n2 = 181; n2 <= 220; n2++){
				point2 = point2 + cells[n2][1];
			}	

			//game over when the piece did not fit into the visible rows
			if(point2 > 0){
	    	gameOver = true;
			}
			
	    	return false;
	    	} 
	    	cellsClone[k][0] = 0;//color
		    cellsClone[k][1] = 0;//active
	        }	
    	}
		//move active cells one row down
		for(int k = 1; k <= 220; k++){
		    if(cells[k][1] >= 1){	//active
		    	if( k <= 10){//bottom row
		        cells[k][0] = 0;  //color
		        cells[k][1] = 0;//active
		    	}else{
			    cells[k-10][0] = cells[k][0];    //color
		        cells[k-10][1] = cells[k][1];//active
		        cells[k][0] = 0;  //color
		        cells[k][1] = 0;//active
		        
		    }
		    }	
		}
		
		moving = false;
		
		return true;
		
	}//========================================================================

	
}//=======================================================================
