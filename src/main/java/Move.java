/**
 * Class representing a move from the chess game
 */
public class Move {
  /**
   * The fields are package-private, so code in the same package can change a move directly.
   */
  int row, col, newRow, newCol;
  double value;
  
  /**
   * Constructor for a Move
   * @param r1 Row initially
   * @param c1 Column initially
   * @param r2 Row after move
   * @param c2 Column after move
   */
  public Move(int r1, int c1, int r2, int c2) {
    row = r1;
    col = c1;
    newRow = r2;
    newCol = c2;
  }
  
  /**
   * Constructor for a Move
   * @param r1 Row initially
   * @param c1 Column initially
   * @param r2 Row after move
   * @param c2 Column after move
   * @param v Value of the move (Used for AI)
   */
  public Move(int r1, int c1, int r2, int c2, double v) {
    // Without this constructor value stays 0.0.
    this(r1, c1, r2, c2);
    value = v;
  }
  
  
  /**
   * Getter
   * @return An int array in the format {row intially, column initially, row after move, column after move}
   */
  public int[] getMove() {
    return new int[] {row, col, newRow, newCol};
  }
  
  /**
   * Getter
   * @param i 0 = row, 1 = col, 2 = newRow, 3 = newCol, everything else = -1
   * @return The integer at the index specified
   */
  public int get(int i) {
    // 0 and 1 are the source square and 2 and 3 the target; any other index returns -1, which is
    // an off-board coordinate, not an error.
    switch(i) {
      case 0:
        return row;
      case 1:
        return col;
      case 2:
        return newRow;
      case 3:
        return newCol;
    }
    return -1;
  }
  
  /**
   * Setter
   * @param v The value of the move
   */
  public void setValue(int v) {
    // Takes an int, so a fractional score passed here must first be cast and loses its fraction.
    value = v;
  }
  
  /**
   * Getter
   * @return The value of the move
   */
  public double getValue() {
    return value;
  }
}
