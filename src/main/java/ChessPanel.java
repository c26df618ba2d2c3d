import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Represents the panel that all of the chess data is displayed
 */
public class ChessPanel extends JPanel {
  
  private ChessBoard board;
  private boolean isWhiteTurn;
  private int h, w, r, c, selectedRow, selectedCol;
  private final Color white = new Color(220, 185, 135), black = new Color(80, 50, 20), green = new Color(50, 200, 50);
  private boolean playAI;
  
  /**
   * Constructor for the panel for a two player game
   * @param width Integer representing the number of horizontal pixels
   * @param height Integer representing the number of vertical pixels
   * @param rows Represents the number of horizontal rows
   * @param cols Represents the number of vertical columns
   */
  public ChessPanel(int width, int height, int rows, int cols) {
    this(width, height, rows, cols, false);
  }
  
  /**
   * Constructor for the panel of the game
   * @param width Integer representing the number of horizontal pixels
   * @param height Integer representing the number of vertical pixels
   * @param rows Represents the number of horizontal rows
   * @param cols Represents the number of vertical columns
   * @param playComputer Boolean used to represent if the AI will be used
   */
  public ChessPanel(int width, int height, int rows, int cols, boolean playComputer) {
    setPreferredSize(new Dimension(width, height)); //Set the size of the panel
    w = width; //Store width in w
    h = height; //Store height in h
    r = rows; //Store the number of rows in r
    c = cols; //Store the number of columns in c
    board = new ChessBoard(r, c); //Create a board with r rows and c columns;
    selectedRow = -1; //Set a selected row of -1 (nothing selected)
    selectedCol = -1; //Set a selected column of -1 (nothing selected)
    isWhiteTurn = true; //Set the first turn to white
    playAI = playComputer; //Store whether there will be an AI playing
  }
  
  /**
   * Updates the graphics on the screen
   * @param g The Graphics reference
   */
  public void paintComponent(Graphics g) {
    super.paintComponent(g); //Refresh the panel
    // The computer moves inside painting, so any repaint during black's turn asks the board for a
    // move and plays it before drawing.
    if (playAI && !isWhiteTurn) {
      Move move = board.getBestMove('b'); //Get the best move from the AI
      if (move != null) {
        // makeMove works from selectedRow and selectedCol, so the source square must be stored
        // here first.
        selectedRow = move.get(0);
        selectedCol = move.get(1);
        makeMove(move.get(2), move.get(3)); //Make the move
        // If the move is not in the available positions, makeMove changes nothing and black stays
        // on turn, so the next repaint asks again.
        System.out.println(move.getValue()); //Print out the AI's assessment
      }
    }
    //Draws the board
    for (int i = 0; i < r; i++) {
      for (int j = 0; j < c; j++) {
        g.setColor(white); //Default the color to white
        if ((i+j)%2 == 1) { //Convert to black
          g.setColor(black);
        }
        // The width is the next edge minus this edge, so rounding leftovers go to individual
        // squares and the board has no gaps; with w = 972 and c = 8, column 0 spans 0 to 121 and
        // column 1 spans 121 to 243.
        g.fillRect(j * w / c, i * h / r, (j+1)*w/c-j*w/c, (i+1)*h/r-i*h/r); //Create rectangle
      }
    }
    //Highlights available positions
    ArrayList<Integer[]> positions = board.getAvailablePositions(selectedRow, selectedCol);
    for (int i = 0; i < positions.size(); i++) {
      int row = positions.get(i)[0], col = positions.get(i)[1];
      //Calculates the color of the green square
      if ((row + col) % 2 == 0) {  
        int r = (white.getRed() + green.getRed())/2;
        int gr = (white.getGreen() + green.getGreen())/2;
        int b = (white.getBlue() + green.getBlue())/2;
        g.setColor(new Color (r, gr, b));
      }
      else {
        int r = (black.getRed() + green.getRed())/2;
        int gr = (black.getGreen() + green.getGreen())/2;
        int b = (black.getBlue() + green.getBlue())/2;
        g.setColor(new Color (r, gr, b));
      }
      //Draw the green square
      try {
        g.fillRect(positions.get(i)[1] * w / c, positions.get(i)[0] * h / r, (positions.get(i)[1] + 1)*w/c-positions.get(i)[1]*w/c, (positions.get(i)[0] + 1)*h/r-positions.get(i)[0]*h/r);
      }
      catch(Exception e) {}
    }
    //Draws the pieces
    for (int i = 0; i < r; i++) {
      for (int j = 0; j < c; j++) {
        //Finds the icon associated with the piece on that space
        ImageIcon img = null;
        // The knight is stored as 'c', not 'n'; the resource images are found relative to this
        // class's package.
        if (board.getType(i,  j) == 'p') 
          if (board.getPlayer(i, j) =='w')
            img = new ImageIcon(getClass().getResource("whitePawn.png"));
          else 
            img = new ImageIcon(getClass().getResource("blackPawn.png"));
        else if (board.getType(i, j) == 'r') 
          if (board.getPlayer(i, j) =='w')
            img = new ImageIcon(getClass().getResource("whiteRook.png"));
          else
            img = new ImageIcon(getClass().getResource("blackRook.png"));
        else if (board.getType(i, j) == 'c') 
          if (board.getPlayer(i, j) =='w')
            img = new ImageIcon(getClass().getResource("whiteKnight.png"));
          else
            img = new ImageIcon(getClass().getResource("blackKnight.png"));
        else if (board.getType(i, j) == 'b') 
          if (board.getPlayer(i, j) =='w')
            img = new ImageIcon(getClass().getResource("whiteBishop.png"));
          else
            img = new ImageIcon(getClass().getResource("blackBishop.png"));
        else if (board.getType(i, j) == 'q') 
          if (board.getPlayer(i, j) =='w')
            img = new ImageIcon(getClass().getResource("whiteQueen.png"));
          else
            img = new ImageIcon(getClass().getResource("blackQueen.png"));
        else if (board.getType(i, j) == 'k') 
          if (board.getPlayer(i, j) =='w')
            img = new ImageIcon(getClass().getResource("whiteKing.png"));
          else
            img = new ImageIcon(getClass().getResource("blackKing.png"));
        else continue; //If the space is empty, move to the next iteration
        //Draws the piece icon on the space
        img = new ImageIcon(img.getImage().getScaledInstance((j + 1) * w / c - j * w / c, (i + 1) * h / r - i * h / r, Image.SCALE_DEFAULT));
        img.paintIcon(this, g, j * w / c, i * h / r);
      }
    }
  }

  /**
   * Called when a space is selected
   * @param r Which row was selected
   * @param c Which column in the row was selected
   */
  public void spaceSelected(int r, int c) {
    // ' ' means no winner yet; once a winner exists every click is ignored.
    if (board.getWinner() == ' ') { //if there isn't a winner
      // On the first click the selection is still -1, -1, so the board must accept off-board
      // coordinates here.
      char p = board.getPlayer(selectedRow, selectedCol); //Find the player associated with the selected square 
      boolean correctColor = isWhiteTurn && p == 'w' || (!isWhiteTurn && p == 'b'); //checks if the selected space holds the current player's color
      //Move if possible
      if (board.canMove(selectedRow, selectedCol, r, c) && correctColor && board.getType(selectedRow, selectedCol) != ' ') 
         makeMove(r, c);
      //If player selects different space, even though they couldn't move there
      p = board.getPlayer(r, c); 
      correctColor = isWhiteTurn && p == 'w' || (!isWhiteTurn && p == 'b');
      // An empty square also clears the highlight, because it has no available positions.
      if (correctColor || board.getType(r, c) == ' ') {
        selectedRow = r;
        selectedCol = c;
      }
    }
  }
  
  /**
   * Moves only if the target is in the selected piece's available positions; otherwise the turn
   * and the selection stay as they are.
   */
  private void makeMove(int row, int col) {
    ArrayList<Integer[]> positions = board.getAvailablePositions(selectedRow, selectedCol);
    //If the player can go ahead and move
    for (int i = 0; i < positions.size(); i++) {
      //Move piece
      if (positions.get(i)[0] == row && positions.get(i)[1] == col) {
        board.move(selectedRow, selectedCol, row, col);
        isWhiteTurn = !isWhiteTurn;
        selectedRow = -1;
        selectedCol = -1;
      }
    }
  }
  
  /**
   * Undoes a move
   */
  public void undo() {
    // With no earlier board there is nothing to undo, so the turn is not flipped.
    if(board.getLastBoard() == null) {
      return;
    }
    board.undo();
    // Every undo flips the turn, which keeps the turn in step with the restored board.
    isWhiteTurn = !isWhiteTurn;
  }
}
