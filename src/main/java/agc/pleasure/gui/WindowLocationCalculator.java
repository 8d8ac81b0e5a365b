/*
 * Divides the screen into one to nine rectangles for tiling windows and stores each window's
 * position and size in four parallel arrays. setWindowInformation clamps the count and then calls
 * one of two private calculators, chosen by whether windows stack vertically or sit side by side.
 * getLocation and getSize then read entry no from those arrays, so they need a successful
 * setWindowInformation call first; until then, the arrays are null. Twenty pixels are removed from
 * the screen height before dividing, and integer division can leave a few pixels at the right or
 * bottom edge unused.
 */
package agc.pleasure.gui;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.JFrame;

/*
 * 提供されるクラス(メソッド)は以下
 * public static final int UP_DOWN       : 引数 type に指定し上下に配置する場合に使用
 * public static final int LEFT_RIGHT    : 引数 type に指定し左右に配置する場合に使用
 * public int numberOfLocatedWindow      : 指定し出力ウインドウの数 (最大9)
 * public boolean setWindowInformation(int type, int number) : ウインドウの情報を設定するメソッド
 * public Point getLocation(int no) 			 : ウインドウの位置の情報を Point 型で戻すメソッド
 * public Dimension getSize(int no)      : ウインドウのサイズの情報を Dimension 型で戻すメソッド 
 *
 * (注意) 引数 number に 9 より大きい整数を設定した場合には，3 x 3 の window が自動で
 * 	設定される．また左右に配置する場合において，引数 number が 3,5,6,7 の場合については
 * 	満足な画面割が設定されていない．注意をされたし．
 *
 */
public class WindowLocationCalculator {

	/**
	 * Layout type codes accepted by setWindowInformation.
	 */
	public static final int UP_DOWN = 0;
  public static final int LEFT_RIGHT = 1;


	/**
	 * Parallel arrays indexed by window number, reallocated with length numberOfLocatedWindow on
	 * every successful call.
	 */
	private int[] xloc,yloc,width,height;
	public int numberOfLocatedWindow = 0;

  /**
   * Zero or a negative number returns false and changes nothing; above 9 is clamped, so 12 gives a
   * 3 x 3 grid of 9. An unknown type returns false after numberOfLocatedWindow has already been
   * updated, leaving any earlier arrays in place.
   */
  public boolean setWindowInformation(int type, int number){
  
		if(number <= 0) return false;
		if(number <= 9) {
			numberOfLocatedWindow = number;
		}else{
			numberOfLocatedWindow = 9;
		}
    
		if(type == UP_DOWN){
			upAndDownLocationClaculator(numberOfLocatedWindow);
			return true;
		}else if(type == LEFT_RIGHT){
			rightAndLeftLocationClaculator(numberOfLocatedWindow);
			return true;
		}else return false;
  }

  /**
   * no must be in 0..numberOfLocatedWindow-1; each call returns a new Point.
   */
  public Point getLocation(int no){
    return new Point(xloc[no],yloc[no]);
  }
 
	public Dimension getSize(int no){
    return new Dimension(width[no],height[no]);
  }

	/**
	 * Layouts favour rows: one full screen, two or three full-width bands, or grids of two
	 * columns, except for 9, which is 3 x 3. On a 1920 x 1080 screen, the usable height is 1060,
	 * so three bands are 353 high at y = 0, 353 and 706.
	 */
	private void upAndDownLocationClaculator(int number){
	
		Dimension ScreenSize;
    ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
    int screenWidth = ScreenSize.width;
    int screenHeight = ScreenSize.height-20; // decrease menu-bar height

    xloc = new int[number]; yloc = new int[number];
    width = new int[number]; height = new int[number];

		switch(number){ // this case statement calculate initial window location

		case 1: xloc[0] = 0; yloc[0] = 0; width[0] = screenWidth; height[0] = screenHeight;
			break;

		case 2: for(int i = 0; i < number; i++){
				xloc[i] = 0;
				width[i] = screenWidth;
				height[i] = screenHeight/number;
				yloc[i] = i*height[i];
			}
			break;
		case 3: for(int i = 0; i < number; i++){
				xloc[i] = 0;
				width[i] = screenWidth;
				height[i] = screenHeight/number;
				yloc[i] = i*height[i];
			}
			break;
		// Index no = i + j*2 runs row by row. The offsets read width[i] and height[i] from the
		// first row, already filled and equal to every other entry, so the loop order keeps them
		// valid.
		case 4: for(int j = 0; j < 2; j++){
				for(int i = 0; i < 2; i++){
					int no = i+j*2;
					width[no] = screenWidth/2; xloc[no] = i*width[i];
					height[no] = screenHeight/2; yloc[no] = j*height[i];
				}
	    }
			break;
		// Two half-height windows fill the left half and three third-height windows fill the right
		// half; at 1920 x 1080, the right ones are 960 x 353 at x = 960.
		case 5: for(int i = 0; i < 2; i++){
        width[i] = screenWidth/2; xloc[i] = 0;
        height[i] = screenHeight/2; yloc[i] = i*height[i];
      }
			
			for(int i = 2; i < 5; i++){
        width[i] = screenWidth/2; xloc[i] = width[i];
        height[i] = screenHeight/3; yloc[i] = (i-2)*height[i];
      }
			break;
		case 6:	for(int j = 0; j < 3; j++){
        for(int i = 0; i < 2; i++){
          int no = i + j*2;
          width[no] = screenWidth/2; xloc[no] = i*width[i];
          height[no] = screenHeight/3; yloc[no] = j*height[i];
        }
      }
			break;
		// Three windows fill the left column and four quarter-height windows fill the right
		// column.
		case 7: for(int i = 0; i < 3; i++){
        width[i] = screenWidth/2; xloc[i] = 0;
        height[i] = screenHeight/3; yloc[i] = i*height[i];
      }
			
			for(int i = 3; i < 7; i++){
        width[i] = screenWidth/2; xloc[i] = width[i];
        height[i] = screenHeight/4; yloc[i] = (i-3)*height[i];
      }
			break;
		case 8: for(int j = 0; j < 4; j++){
        for(int i = 0; i < 2; i++){
          int no = i + j*2;
          width[no] = screenWidth/2; xloc[no] = i*width[i];
          height[no] = screenHeight/4; yloc[no] = j*height[i];
        }
      }
			break;
		case 9: for(int j = 0; j < 3; j++){
        for(int i = 0; i < 3; i++){
          int no = i + j*3;
          width[no] = screenWidth/3; xloc[no] = i*width[i];
          height[no] = screenHeight/3; yloc[no] = j*height[i];
        }
      }
			break;
		default: for(int j = 0; j < 3; j++){
        for(int i = 0; i < 3; i++){
          int no = i + j*3;
          width[no] = screenWidth/3; xloc[no] = i*width[i];
          height[no] = screenHeight/3; yloc[no] = j*height[i];
        }
      }
			break;
		}
	}

	/**
	 * Layouts favour columns: two or three full-height columns, a 3 x 2 grid for six, a 4 x 2 grid
	 * for eight, and the same 2 x 2, five-window and 3 x 3 shapes as the vertical layout.
	 */
	private void rightAndLeftLocationClaculator(int number){

    Dimension ScreenSize;
    ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
    int screenWidth = ScreenSize.width;
    int screenHeight = ScreenSize.height-20; // decrease menu-bar height

    xloc = new int[number]; yloc = new int[number];
    width = new int[number]; height = new int[number];

    switch(number){ // this case statement calculate initial window location

    case 1: xloc[0] = 0; yloc[0] = 0; width[0] = screenWidth; height[0] = screenHeight;
      break;

    case 2: for(int i = 0; i < number; i++){
        width[i] = screenWidth/2;
        xloc[i] = i*width[i];
        height[i] = screenHeight;
        yloc[i] = 0;
      }
      break;
    case 3: for(int i = 0; i < number; i++){
        width[i] = screenWidth/3;
        xloc[i] = i*width[i];
        height[i] = screenHeight;
        yloc[i] = 0;
      }
      break;
    case 4: for(int j = 0; j < 2; j++){
        for(int i = 0; i < 2; i++){
          int no = i+j*2;
          width[no] = screenWidth/2; xloc[no] = i*width[i];
          height[no] = screenHeight/2; yloc[no] = j*height[i];
        }
      }
      break;
    case 5: for(int i = 0; i < 2; i++){
        width[i] = screenWidth/2; xloc[i] = 0;
        height[i] = screenHeight/2; yloc[i] = i*height[i];
      }

      for(int i = 2; i < 5; i++){
        width[i] = screenWidth/2; xloc[i] = width[i];
        height[i] = screenHeight/3; yloc[i] = (i-2)*height[i];
      }
      break;
    case 6: for(int j = 0; j < 2; j++){
        for(int i = 0; i < 3; i++){
          int no = i + j*3;
          width[no] = screenWidth/3;
					xloc[no] = i*width[i];
          height[no] = screenHeight/2;
					yloc[no] = j*height[i];
        }
      }
      break;
    // For seven windows, a 2 x 2 block fills the left two thirds of the screen (indices 0 to 3).
    case 7: for(int j = 0; j < 2; j++){
        for(int i = 0; i < 2; i++){
          int no = i + j*2;
          width[no] = screenWidth/3; xloc[no] = i*width[i];
          height[no] = screenHeight/2; yloc[no] = j*height[i];
        }
      }

     // Indices 4 to 6 stack in the right third from the top; at 1920 x 1080, they are 640 x 353 at
     // x = 1280.
     for(int i = 4; i < 7; i++){
        width[i] = screenWidth/3; xloc[i] = 2*width[i];
        height[i] = screenHeight/3; yloc[i] = (i-4)*height[i];
      }
      break;
    case 8: for(int j = 0; j < 2; j++){
        for(int i = 0; i < 4; i++){
          int no = i + j*4;
          width[no] = screenWidth/4; xloc[no] = i*width[i];
          height[no] = screenHeight/2; yloc[no] = j*height[i];
        }
      }
      break;
    case 9: for(int j = 0; j < 3; j++){
        for(int i = 0; i < 3; i++){
          int no = i + j*3;
          width[no] = screenWidth/3; xloc[no] = i*width[i];
          height[no] = screenHeight/3; yloc[no] = j*height[i];
        }
      }
      break;
    default: for(int j = 0; j < 3; j++){
        for(int i = 0; i < 3; i++){
          int no = i + j*3;
          width[no] = screenWidth/3; xloc[no] = i*width[i];
          height[no] = screenHeight/3; yloc[no] = j*height[i];
        }
      }
      break;
    }
  }

  /**
   * Opens nine frames tiled 3 x 3, looping to numberOfLocatedWindow so a clamped count is
   * respected.
   */
  public static void main(String argv[]){
    int number = 9;
    JFrame frame[] = new JFrame[number];
    WindowLocationCalculator test = new WindowLocationCalculator();
    test.setWindowInformation(LEFT_RIGHT, number);
    for(int i = 0; i < test.numberOfLocatedWindow; i++){
      frame[i] = new JFrame("No."+(i+1));
      frame[i].setSize(test.getSize(i));
      frame[i].setLocation(test.getLocation(i));
      frame[i].setVisible(true);
    }

  }
  
}
