/*
 * Drives the game through its Swing windows the way a player would. Before each test a HomeGUI
 * menu is built on the event thread. Its person and AI buttons open windows whose first component
 * is a ChessPanel, and synthetic clicks and Backspace presses are dispatched to that panel. The
 * panel's private board, isWhiteTurn, playAI and selectedRow fields are read by reflection to
 * check the outcome. After each test every window is disposed, and any exception thrown on the
 * event thread during the test fails it.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The game's jobs as a player meets them: HomeGUI's buttons open ChessGUI windows, and clicks and
 * Backspace go to a window's panel. Needs a display (xvfb-run -a).
 */
class ChessGameTest {

  private HomeGUI home;
  private final List<Throwable> edtErrors = new ArrayList<>();

  @BeforeEach
  void openMenu() throws Exception {
    // Exceptions thrown on the event dispatch thread reach the default uncaught handler, so
    // collecting them lets closeWindows fail a test whose painting or event handling threw.
    Thread.setDefaultUncaughtExceptionHandler((t, e) -> edtErrors.add(e));
    SwingUtilities.invokeAndWait(() -> home = new HomeGUI());
  }

  @AfterEach
  void closeWindows() throws Exception {
    SwingUtilities.invokeAndWait(() -> Arrays.stream(Frame.getFrames()).forEach(Frame::dispose));
    assertEquals(List.of(), edtErrors, "errors on the event thread, painting among them");
  }

  /** Clicks a menu button and returns the panel of the game window it opens. */
  private ChessPanel open(JButton button) throws Exception {
    // Frames that exist before the click are recorded, so the game window is the one not in this
    // list; the cast assumes the panel is the content pane's first component.
    List<Frame> before = Arrays.asList(Frame.getFrames());
    SwingUtilities.invokeAndWait(button::doClick);
    for (Frame f : Frame.getFrames())
      if (!before.contains(f))
        return (ChessPanel) ((JFrame) f).getContentPane().getComponent(0);
    throw new AssertionError("no game window opened");
  }

  private static Object field(Object o, String name) throws Exception {
    Field f = o.getClass().getDeclaredField(name);
    // setAccessible lets the test read the panel's private fields by name.
    f.setAccessible(true);
    return f.get(o);
  }

  private static ChessBoard board(ChessPanel panel) throws Exception {
    return (ChessBoard) field(panel, "board");
  }

  private static boolean whiteTurn(ChessPanel panel) throws Exception {
    return (boolean) field(panel, "isWhiteTurn");
  }

  /** Clicks the middle of a square, at the pixel ChessGUI maps back to it. */
  private static void click(ChessPanel panel, int row, int col) throws Exception {
    Dimension size = panel.getPreferredSize();
    // Each square is one eighth of the preferred size, and the point lands in its centre: with a
    // width of 800, column 4 gives x = 400 + 50 = 450.
    int x = col * size.width / 8 + size.width / 16, y = row * size.height / 8 + size.height / 16;
    // Dispatching inside invokeAndWait runs the panel's listener on the event thread before this
    // method returns, so the click's effect is visible to the next check.
    SwingUtilities.invokeAndWait(() -> panel.dispatchEvent(
        new MouseEvent(panel, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1)));
  }

  private static void move(ChessPanel panel, int r1, int c1, int r2, int c2) throws Exception {
    click(panel, r1, c1);
    click(panel, r2, c2);
  }

  private static void backspace(ChessPanel panel) throws Exception {
    SwingUtilities.invokeAndWait(() -> panel.dispatchEvent(
        new KeyEvent(panel, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_BACK_SPACE, '\b')));
  }

  /** Waits for the repaints that follow a click, in which the computer plays black. */
  private static void awaitWhiteTurn(ChessPanel panel) throws Exception {
    // Polls at most 200 times at 50 ms, about ten seconds, for the turn to come back to white.
    for (int i = 0; i < 200 && !whiteTurn(panel); i++)
      Thread.sleep(50);
    assertTrue(whiteTurn(panel), "the computer did not move");
  }

  private static String start() {
    return new ChessBoard(8, 8).toString();
  }

  @Test
  void menuButtonsOpenBoardsForTwoPeopleAndAgainstTheComputer() throws Exception {
    ChessPanel people = open(home.person), computer = open(home.AI);
    assertFalse((boolean) field(people, "playAI"));
    assertTrue((boolean) field(computer, "playAI"));
    int pieces = 0;
    for (int r = 0; r < 8; r++)
      for (int c = 0; c < 8; c++)
        pieces += board(people).getType(r, c) == ' ' ? 0 : 1;
    assertEquals(32, pieces);
    SwingUtilities.invokeAndWait(() -> {}); // let the first paints, which load the images, run
  }

  @Test
  void clicksMoveTheSideToMoveOnlyToItsMoves() throws Exception {
    ChessPanel panel = open(home.person);
    move(panel, 1, 4, 3, 4); // black may not move first
    move(panel, 6, 4, 3, 4); // not among the pawn's moves
    // Neither rejected move changes the board or passes the turn.
    assertEquals(start(), board(panel).toString());
    assertTrue(whiteTurn(panel));
    move(panel, 6, 4, 4, 4);
    assertEquals('p', board(panel).getType(4, 4));
    assertFalse(whiteTurn(panel));
  }

  @Test
  void computerPlaysBlackOnTheNextPaint() throws Exception {
    ChessPanel panel = open(home.AI);
    move(panel, 6, 4, 4, 4);
    awaitWhiteTurn(panel);
    ChessBoard afterWhite = new ChessBoard(8, 8);
    afterWhite.move(6, 4, 4, 4);
    int changed = 0, black = 0;
    for (int r = 0; r < 8; r++)
      for (int c = 0; c < 8; c++)
        if (afterWhite.getType(r, c) != board(panel).getType(r, c)) {
          changed++;
          black += board(panel).getPlayer(r, c) == 'b' ? 1 : 0;
        }
    // Against the board after white's move, black's reply changes exactly two squares, the one it
    // left and the one it reached, and only the second holds a black piece.
    assertEquals(2, changed);
    assertEquals(1, black);
  }

  @Test
  void backspaceTakesBackTheLastMove() throws Exception {
    ChessPanel panel = open(home.person);
    backspace(panel); // nothing to undo
    assertTrue(whiteTurn(panel));
    move(panel, 6, 4, 4, 4);
    backspace(panel);
    assertEquals(start(), board(panel).toString());
    // Taking back the pawn move returns the turn to white.
    assertTrue(whiteTurn(panel));
  }

  @Test
  void backspaceAgainstTheComputerTakesBackBothMoves() throws Exception {
    ChessPanel panel = open(home.AI);
    move(panel, 6, 4, 4, 4);
    awaitWhiteTurn(panel);
    // A single Backspace undoes both the computer's reply and white's move, leaving no earlier
    // board.
    backspace(panel);
    assertEquals(start(), board(panel).toString());
    assertNull(board(panel).getLastBoard());
    assertTrue(whiteTurn(panel));
  }

  @Test
  void checkmatedComputerHasNoMoveAndThePanelIgnoresClicks() throws Exception {
    ChessPanel panel = open(home.AI);
    ChessBoard board = board(panel);
    Piece[][] grid = ChessBoardTest.empty().getBoard();
    grid[0][0] = new Piece('k', 'b');
    grid[7][0] = new Piece('k', 'w');
    grid[1][6] = new Piece('r', 'w');
    grid[7][7] = new Piece('r', 'w');
    // The position is installed on the event thread, the same thread that paints and handles
    // clicks for the panel.
    SwingUtilities.invokeAndWait(() -> board.setBoard(grid));
    move(panel, 7, 7, 0, 7); // mate along the top row
    // The rook on (1, 6) covers row 1 and the one arriving on (0, 7) covers row 0, so the cornered
    // black king has no square; the loop waits for the game to record the winner.
    for (int i = 0; i < 200 && board.getWinner() == ' '; i++)
      Thread.sleep(50);
    assertEquals('w', board.getWinner());
    assertNull(board.getBestMove('b'));
    String mate = board.toString();
    click(panel, 0, 0);
    // Clicking the black king after the mate must not select it, so selectedRow stays -1.
    assertEquals(-1, (int) field(panel, "selectedRow"));
    move(panel, 7, 0, 6, 0);
    // A white move after the mate leaves the board unchanged.
    assertEquals(mate, board.toString());
  }

  @Test
  void eachGameWindowPlaysItsOwnGame() throws Exception {
    ChessPanel first = open(home.person), second = open(home.person);
    move(first, 6, 4, 4, 4);
    // Each window holds its own ChessBoard, so moving in the first leaves the second at the start.
    assertEquals('p', board(first).getType(4, 4));
    assertEquals(start(), board(second).toString());
  }
}
