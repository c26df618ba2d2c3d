/*
 * Checks ChessBoard's move generation, castling, undo, winner and best-move search directly,
 * without the GUI. Each test builds either the standard start from new ChessBoard(8, 8) or an
 * empty grid filled through setPiece. It then compares getAvailablePositions, turned into sorted
 * "row,col" strings, with the expected squares. Row 0 is black's back rank and row 7 white's, and
 * move and undo are called directly without alternating sides.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

/**
 * The rules that the game's jobs rest on, on ChessBoard itself.
 */
class ChessBoardTest {

  /** A board with no pieces, so a test places only the ones it needs. */
  static ChessBoard empty() {
    ChessBoard b = new ChessBoard(8, 8);
    Piece[][] grid = new Piece[8][8];
    // Each square gets its own no-argument Piece, the empty square the castling test also uses to
    // clear squares, so no cell is null.
    for (Piece[] row : grid)
      Arrays.setAll(row, i -> new Piece());
    b.setBoard(grid);
    return b;
  }

  /** The moves of the piece on (r, c) as "row,col" strings, sorted. */
  private static Set<String> moves(ChessBoard b, int r, int c) {
    // A TreeSet makes the comparison ignore the order of the returned positions and collapses
    // duplicates.
    Set<String> set = new TreeSet<>();
    for (Integer[] p : b.getAvailablePositions(r, c))
      set.add(p[0] + "," + p[1]);
    return set;
  }

  private static Set<String> set(String... squares) {
    return new TreeSet<>(Arrays.asList(squares));
  }

  @Test
  void pawnStepsOnceOrTwiceAndCapturesDiagonally() {
    ChessBoard b = new ChessBoard(8, 8);
    assertEquals(set("5,4", "4,4"), moves(b, 6, 4));
    b.move(1, 3, 5, 3); // a black pawn in front of the white d-pawn
    assertEquals(set("5,4", "4,4", "5,3"), moves(b, 6, 4));
    // The pawn on (6, 3) is blocked by the black pawn on (5, 3), which also stops its double step,
    // and neither diagonal holds anything to take.
    assertEquals(set(), moves(b, 6, 3));
    b.move(6, 4, 4, 4);
    // Once moved, the pawn loses its double step.
    assertEquals(set("3,4"), moves(b, 4, 4));
  }

  @Test
  void slidingPiecesStopAtTheFirstPieceAndTakeOnlyEnemies() {
    // Traced from (4, 4): up ends taking the black pawn on (2, 4), right stops before the white
    // pawn on (4, 6), down-right stops before (6, 6), and up-left ends taking (2, 2).
    String[] rook = {"3,4", "2,4", "5,4", "6,4", "7,4", "4,3", "4,2", "4,1", "4,0", "4,5"};
    String[] bishop = {"5,5", "5,3", "6,2", "7,1", "3,5", "2,6", "1,7", "3,3", "2,2"};
    for (char type : new char[] {'r', 'b', 'q'}) {
      ChessBoard b = empty();
      b.setPiece(4, 4, new Piece(type, 'w'));
      b.setPiece(4, 6, new Piece('p', 'w'));
      b.setPiece(6, 6, new Piece('p', 'w'));
      b.setPiece(2, 4, new Piece('p', 'b'));
      b.setPiece(2, 2, new Piece('p', 'b'));
      Set<String> expected = set();
      if (type != 'b')
        expected.addAll(set(rook));
      if (type != 'r')
        expected.addAll(set(bishop));
      assertEquals(expected, moves(b, 4, 4), "piece " + type);
    }
  }

  @Test
  void knightJumpsStayOnTheBoardAndOffOwnPieces() {
    // From (7, 1), two jumps leave the board and (6, 3) holds a white pawn.
    assertEquals(set("5,0", "5,2"), moves(new ChessBoard(8, 8), 7, 1));
  }

  @Test
  void pinnedPieceCannotLeaveItsKingInCheck() {
    ChessBoard b = empty();
    b.setPiece(7, 4, new Piece('k', 'w'));
    b.setPiece(6, 4, new Piece('b', 'w'));
    b.setPiece(0, 4, new Piece('r', 'b'));
    // Every bishop move leaves column 4 and opens the black rook's file to the white king, so none
    // is allowed.
    assertEquals(set(), moves(b, 6, 4));
  }

  @Test
  void castlingMovesTheRookAndIsRefusedOnceTheKingOrThatRookHasMoved() {
    ChessBoard b = new ChessBoard(8, 8);
    for (int c : new int[] {1, 2, 3, 5, 6})
      b.setPiece(7, c, new Piece());
    assertTrue(moves(b, 7, 4).containsAll(set("7,6", "7,2")));
    b.move(7, 4, 7, 6);
    assertEquals("kr ", "" + b.getType(7, 6) + b.getType(7, 5) + b.getType(7, 7));
    b.undo();
    b.move(7, 4, 7, 2);
    assertEquals("kr ", "" + b.getType(7, 2) + b.getType(7, 3) + b.getType(7, 0));
    b.undo();
    b.move(7, 7, 7, 6);
    b.move(7, 6, 7, 7); // the rook went away and back: only the queenside is left
    assertEquals(set("7,5", "7,3", "7,2"), moves(b, 7, 4));
    // After the king's own round trip, neither castling square may remain.
    b.move(7, 4, 7, 5);
    b.move(7, 5, 7, 4);
    Set<String> kingMoves = moves(b, 7, 4);
    assertFalse(kingMoves.contains("7,6") || kingMoves.contains("7,2"), kingMoves.toString());
  }

  @Test
  void undoRestoresTheBoard() {
    ChessBoard b = new ChessBoard(8, 8);
    String start = b.toString();
    b.move(6, 4, 4, 4);
    b.move(1, 3, 3, 3);
    b.move(4, 4, 3, 3);
    b.undo();
    b.undo();
    b.undo();
    assertEquals(start, b.toString());
    assertNull(b.getLastBoard());
    assertEquals(set("5,4", "4,4"), moves(b, 6, 4)); // the pawn counts as unmoved again
  }

  @Test
  void bestMoveTakesAnUnprotectedQueen() {
    ChessBoard b = empty();
    b.setPiece(0, 4, new Piece('k', 'b'));
    b.setPiece(0, 0, new Piece('r', 'b'));
    b.setPiece(7, 4, new Piece('k', 'w'));
    b.setPiece(4, 0, new Piece('q', 'w'));
    // Nothing white guards (4, 0), so the rook takes the queen down column 0; the move reads
    // from-row, from-col, to-row, to-col.
    assertEquals("[0, 0, 4, 0]", Arrays.toString(b.getBestMove('b').getMove()));
  }

  @Test
  void kingDoesNotStepNextToTheOtherKing() {
    ChessBoard b = empty();
    b.setPiece(3, 3, new Piece('k', 'w'));
    b.setPiece(1, 3, new Piece('k', 'b'));
    // The three row-2 squares touch the black king on (1, 3), leaving five of the eight
    // neighbours.
    assertEquals(set("3,2", "3,4", "4,2", "4,3", "4,4"), moves(b, 3, 3));
  }

  @Test
  void capturingAKingMakesTheCapturingSideWinner() {
    ChessBoard b = empty();
    b.setPiece(3, 3, new Piece('k', 'w'));
    b.setPiece(1, 3, new Piece('k', 'b'));
    // move lets the white king step next to the black one, so the black king can take it.
    b.move(3, 3, 2, 3);
    b.move(1, 3, 2, 3);
    assertEquals('b', b.getWinner());
  }
}
