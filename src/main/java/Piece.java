/**
 * Class Representing a Piece from the chess game
 */
public class Piece {
  /**
   * ' ' marks an empty square; the other codes are the ones listed in getPointValue.
   */
  private char piece;
  /**
   * The no-argument constructor leaves the player as ' ', so an empty square belongs to no one.
   */
  private char player = ' ';
  private int timesMoved;
  
  /**
   * Constructor for a piece
   */
  public Piece() {
    piece = ' ';
    timesMoved = 0;
  }
  
  /**
   * Constructor for a piece
   * @param c The type of piece
   * @param p The player that owns the piece
   */
  public Piece(char c, char p) {
    // Calls the default constructor first so timesMoved starts at 0.
    this();
    piece = c;
    player = p;
  }
  
  /**
   * Getter
   * @return The type of piece
   */
  public char getPiece() {
    return piece;
  }
  
  /**
   * Setter
   * @param c Type of piece
   * @return The piece
   */
  public Piece setPiece(char c) {
    piece = c;
    return this;
  }
  
  /**
   * Setter
   * @param c The player that owns the piece
   * @return The piece
   */
  public Piece setPlayer(char c) {
    player = c;
    return this;
  }
  
  /**
   * Getter
   * @return The player that owns the piece
   */
  public char getPlayer() {
    return player;
  }
  
  /**
   * Returns boolean if the piece has moved
   */
  public boolean hasMoved() {
    // Only whether the count is above zero matters here, so it reads false again after
    // setTimesMoved(0).
    if (timesMoved > 0)
      return true;
    return false;
  }
  
  /**
   * Records that the piece has moved
   */
  public void moved() {
    timesMoved++;
  }
  
  /**
   * Setter
   * @param a Amount of times moved
   */
  public void setTimesMoved(int a) {
    // Lets the count be restored directly rather than only counting up through moved().
    timesMoved = a;
  }
  
  /**
   * Getter
   * @return The times the piece has moved
   */
  public int getTimesMoved() {
    return timesMoved;
  }
  
  /**
   * Boolean that is true if the space is empty
   * @return True if the space is empty
   */
  public boolean isEmpty() {
    if (piece == ' ') {
      return true;
    }
    return false;
  }
  
  /**
   * Getter
   * @return The point value of the piece (0 if invalid)
   */
  public int getPointValue() {
    // The king is worth 9, the same as a queen, and any unknown code, including an empty square,
    // is worth 0.
    if (piece == 'p')
      return 1;
    else if (piece == 'c')
      return 3;
    else if (piece == 'b')
      return 3;
    else if (piece == 'r')
      return 5;
    else if (piece == 'q')
      return 9;
    else if (piece == 'k')
      return 9;
    else
      return 0;
    
  }
}
