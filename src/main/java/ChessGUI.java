import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JFrame;

/**
 * Class that runs the GUI for the chess game
 */
public class ChessGUI implements MouseListener, KeyListener {
  
  /**
   * Each ChessGUI has its own frame and panel, so its listeners act on its own game.
   */
  private JFrame frame;
  private ChessPanel panel;
  private static final int r = 8, c = 8;
  private static int width = 800, height = 800;
  private boolean playingComputer;
  
  /**
   * Constructor for two person chess game
   */
  public ChessGUI() {
    this(false);
  }
  
  /**
   * Constructor that takes in a boolean for whether the AI will be used
   * @param playComputer Whether or not the AI will be used in the chess game
   */
  public ChessGUI(boolean playComputer) {
    playingComputer = playComputer;
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Both sides come from the screen height, so the window is square; with a 1080 pixel screen
    // each side is 972 pixels.
    width = (int) (screenSize.getHeight() * .9);
    height = (int) (screenSize.getHeight() * .9); //Make the window a square 90% of the screen height
    frame = new JFrame("Chess"); //Create the frame with the title "Chess"
    frame.setSize(new Dimension(width, height)); //Set the size of the frame
    panel = new ChessPanel(width, height, r, c, playComputer); //Create ChessPanel
    frame.add(panel); //Add the panel
    // Listeners are added to both the frame and the panel, so key events reach the game whichever
    // of the two has focus.
    frame.addMouseListener(this); //Add MouseListener to frame
    panel.addMouseListener(this); //Add MouseListener to panel
    frame.addKeyListener(this); //Add KeyListener to frame
    panel.addKeyListener(this); //Add KeyListener to panel
    frame.pack();
    frame.setResizable(false);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setVisible(true); //make the frame visible
  }
  
  /**
   * Function that takes in input from the mouse
   * @param e The event caused by the mouse click
   */
  public void mouseClicked(MouseEvent e) {
    // Multiply before dividing so integer division keeps precision; with a height of 800, a click
    // at y = 450 gives row 8 * 450 / 800 = 4. Rows come from y and columns from x.
    panel.spaceSelected(r * e.getY() / height, c * e.getX() / width); //Notifies the panel that a space has been selected based off the mouse click
    frame.repaint();
  }
  
  //Default functions
  public void mouseEntered(MouseEvent e) {}
  public void mouseExited(MouseEvent e) {}
  public void mousePressed(MouseEvent e){}
  public void mouseReleased(MouseEvent e){}

  /**
   * Function that takes in input from the keyboard
   * @param k Represents the keystroke
   */
  public void keyPressed(KeyEvent k) {
    if (k.getKeyCode() == KeyEvent.VK_BACK_SPACE) { //Checks if the key was a backspace
      panel.undo(); //Undoes the move
      if (playingComputer) //If the game is between a person and the computer
        panel.undo(); //Undoes another move because the computer will have gone
      frame.repaint();
    }
  }
  
  //Default functions
  public void keyReleased(KeyEvent k){}
  public void keyTyped(KeyEvent k){}

}
