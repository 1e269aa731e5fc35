package app.dialog;

import android.graphics.Color;
import android.graphics.RectF;

import java.util.Random;

/*
	Preview of the next shape on a 3 x 4 cell board
*/
public class ShapePreview extends ColorBoard{
	
	//size of board cell
	public int size;
	
	//fields for next & saved shape
	public int [] savedShape;
	public int [][] cellRects;
	public int [] shape;
	/**
	 * Colors are in shape[1..shapeLength]. shape[0] always stays 0.
	 */
	public int shapeLength;
	//
	public int savedCount;
	
	//random generator
	public Random random;
	
	 
	//constructor
	public ShapePreview(int boardwidth){
		
		//call base version (paint and colors)
		super();
		
		//peach empty cell instead of green
		colors[0][0] = Color.rgb( 255, 224, 224);//peach
		colors[0][1] = Color.rgb( 255, 224, 224);
		
		//initialize random
		random = new Random();
		
		 size = boardwidth;
		 initCells();		 
		 randomizeShape();
		 
	}//=========================================================
	
	//method initialize cells
	public final boolean initCells(){	
		
		//create bitmap and canvas
		initBitmap( size * 3, size * 4, Color.rgb( 255, 224, 224));//peach
		
		paint.setAntiAlias(true);
		
		// Cells are numbered column by column, 4 per column, with r = 1 at the bottom: r + (c - 1)
		// * 4. The middle column is cells 5 to 8. With size 60, cell 5 spans x 60-120 and y
		// 180-240.
		cellRects = new int[13][4];
		for( int c = 1; c <= 3;     c++){
			for(int r = 4;  r >= 1;    r--){
				//for cells
                cellRects[r + ((c - 1) * 4)][0] = 0 + (c - 1) * size;
				cellRects[r + ((c - 1) * 4)][1] = 0 + (4 - r) * size;
				cellRects[r + ((c - 1) * 4)][2] = 0 + size + (c - 1) * size;
				cellRects[r + ((c - 1) * 4)][3] = 0 + size + (4 - r) * size;
			}
		}
		
		//initialize saved and current shape
		savedShape = new int[13];
		shape      = new int[13];
		for( int n = 0; n <= 12; n++){
			savedShape[n]  = 0;
			shape[n]       = 0;
		}
		
		savedCount     = 0;
		shapeLength    = 0;
		
		return true;
		
	}//======================================================================
    
	//method drawing cells
	public final boolean drawCell(int cellIndex, int colorIndex){	
		
		//outer rectangle
		paint.setColor(colors[colorIndex][0]);
		canvas.drawRect( new RectF(cellRects[cellIndex][0]+1, 
                                   cellRects[cellIndex][1]+1, 
                                   cellRects[cellIndex][2]-1, 
                                   cellRects[cellIndex][3]-1), paint); 
		
		//inner rectangle
		paint.setColor(colors[colorIndex][1]);		  
		canvas.drawRect( new RectF(cellRects[cellIndex][0]+4, 
							       cellRects[cellIndex][1]+4,
							       cellRects[cellIndex][2]-4,
							      cellRects[cellIndex][3]-4), paint);
		
		return true;
	}//======================================================================

	
	//method drawing white cell background, then the cell
	public final boolean drawCellWithColor( int cellIndex, int colorIndex){	
		
		paint.setColor(Color.WHITE);
		canvas.drawRect( new RectF(cellRects[cellIndex][0], 
				                  cellRects[cellIndex][1], 
				                  cellRects[cellIndex][2], 
				                  cellRects[cellIndex][3]), paint); 
		
		return drawCell(cellIndex, colorIndex);
		
	}//======================================================================	
	
	
	//method initialize - random shape
	public final boolean randomizeShape(){
		
		 // 2 to 4 cells, never more than the 4 cells of the middle column.
		 shapeLength = 2 + random.nextInt(3);//2 to 4 cells
		 for(int n = 1; n <= shapeLength; n++ ){        
		   shape[n] = 1 + random.nextInt(7);
		   //no 2 neighbouring cells of same color
		   if(shape[n - 1] == shape[n] ){ 
			   n--;
		   }
		 }
		 
		 // The canvas is cleared first so a longer previous shape leaves no cells behind.
		 clearCanvas();
		 //draw in the middle column, cells 5-8
		 for(int n = 1;    n <= shapeLength;    n++){
		 drawCellWithColor( n + 4, shape[n]);
		 }
		 
		 return true;
		
	}//======================================================================	
	
	public boolean loadState( String state){
		try{
		// Expects the serialize format: length, then that many colors (0-7). On failure it returns
		// false, but shapeLength and the entries parsed so far are already changed.
		String[] parsedState = state.split(",");
		int index = 0;
		
		//save shapeLength
		 shapeLength = Integer.parseInt(parsedState[index]);
		 index++;
		//save shape
		for( int n = 1; n <= shapeLength; n++){
          shape[n] = Integer.parseInt(parsedState[index]);
 		  index++;
		 }
		
		 clearCanvas();
		 
		//draw in the middle column, cells 5-8
		for(int n = 1;    n <= shapeLength;    n++){
		 drawCellWithColor( n + 4, shape[n]);
		}	
		
		}catch(Exception e){
			return false;
		}
		
	return true;	
		
	}//======================================================================	
	
	public final boolean clearCanvas(){
		
		canvas.drawColor( Color.rgb( 255, 224, 224));//peach
		return true;
		
	}//======================================================================	
	
	//method saving shape
	public final boolean saveShape(){
		
		// Entries beyond savedCount keep their older values.
		savedCount  = shapeLength;
		for( int n = 1; n <= savedCount; n++){
			savedShape[n] = shape[n];
		}
		
		return true;
		
	}//======================================================================	
	
	//method returning saved shape count
	public int getSavedCount(){
		
		return savedCount;
	}//=======================================
	
	//method returning saved shape 	
	public int[] getSavedShape(){
		
		// This is the array itself, so a later saveShape changes what the caller holds.
		return savedShape;
	}//=======================================
	   
	//method reset shape saved and new random shape
	public void resetShape(){
		
		// The current shape is saved before the new random one replaces it.
		saveShape();
		randomizeShape();
		
	}//=======================================
	
	//method Return shape as a string  =========================
	 public String serialize(){
		 
		 // The format is the length, then each color with a trailing comma, e.g. "3,5,2,7,".
		 String stringtosave = shapeLength+",";  
		 for( int p = 1; p <= shapeLength; p++){
			 stringtosave = stringtosave+shape[p]+",";//comma delimiter for node
			 }
		
		 return stringtosave;
		 
	 }//===============================================================
	
}//======================================================================
