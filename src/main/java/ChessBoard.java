/*
 * Holds a chess position as a grid of Piece objects, generates legal moves for each square,
 * applies moves with castling and king capture, and scores moves for a one-ply computer player.
 * getAvailablePositions first builds raw targets by piece type. It then drops off-board squares,
 * squares holding the mover's own pieces and, when careAboutCheck is true, moves that leave the
 * mover's king attacked. isKingSafe decides that last test by playing the move on a copy and
 * asking every opposing piece for its moves with careAboutCheck false. move pushes a snapshot onto
 * the lastBoard chain before changing anything, and undo pops it. getBestMove scores every legal
 * move through getMoveValue, whose terms each work on board copies, and picks at random among the
 * top scores.
 */
import java.util.ArrayList;

//Chess board and game logic
public class ChessBoard {
	/**
	 * The constructor and move keep every square filled with a Piece object; a vacated square gets
	 * a new no-argument Piece rather than null.
	 */
	private Piece[][] board; //first row is top, first column is leftmost
	/**
	 * Snapshot of the grid before the latest move; each snapshot links to its own predecessor,
	 * forming the undo chain, and it is null before any move.
	 */
	private ChessBoard lastBoard;
	/**
	 * Set by move when a king is captured and by getBestMove when the side to move has no legal
	 * move.
	 */
	private char winner;  //'w' white is winner or 'b' black; ' ' is nobody yet
	/**
	 * Divisors that scale the four scoring terms used by getMoveValue: reach toward the centre is
	 * divided by 12, and threats and both protection terms by 6.
	 */
	private final double positionValueReduction = 12;
	private final double threatValueReduction = 6;
	private final double protectingValueReduction = 6;
	private final double protectedValueReduction = 6;
	
	/**
	 * Builds an r by c grid of empty Pieces and places white on rows 6 and 7 and black on rows 0
	 * and 1. Setup writes fixed indices up to 7, so r or c below 8 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public ChessBoard(int r, int c) {
		lastBoard = null;
		
		board = new Piece[r][c];
		for(int i = 0; i < r; i++) { for(int j = 0; j < c; j++) {
			board[i][j] = new Piece();	
			} }
		winner = ' ';
		
		// One pawn per column, but the loop bound is the row count, so this expects a square
		// board.
		for(int i = 0; i < board.length; i++) {
			board[6][i].setPiece('p').setPlayer('w');
			board[1][i].setPiece('p').setPlayer('b');
		}

		board[7][1].setPiece('c').setPlayer('w');
		board[7][6].setPiece('c').setPlayer('w');
		board[0][1].setPiece('c').setPlayer('b');
		board[0][6].setPiece('c').setPlayer('b');

		board[7][0].setPiece('r').setPlayer('w');
		board[7][7].setPiece('r').setPlayer('w');
		board[0][0].setPiece('r').setPlayer('b');
		board[0][7].setPiece('r').setPlayer('b');

		board[7][2].setPiece('b').setPlayer('w');
		board[7][5].setPiece('b').setPlayer('w');
		board[0][2].setPiece('b').setPlayer('b');
		board[0][5].setPiece('b').setPlayer('b');

		board[7][3].setPiece('q').setPlayer('w');
		board[0][3].setPiece('q').setPlayer('b');

		board[7][4].setPiece('k').setPlayer('w');
		board[0][4].setPiece('k').setPlayer('b');
		
	}

	//careAboutCheck false skips the king-safety checks and castling; used when simulating replies in isKingSafe
	public ArrayList<Integer[]> getAvailablePositions(int r, int c) {
		// Entry point for callers outside the move simulation; it includes castling and the
		// king-safety filter.
		return getAvailablePositions(r, c, true);
	}
	
	/**
	 * Returns {row, column} targets for the piece at (r, c); an out-of-range origin yields an
	 * empty list. Raw candidates may lie off the board or on own pieces, and the filter loop at
	 * the end removes them.
	 */
	public ArrayList<Integer[]> getAvailablePositions(int r, int c, boolean careAboutCheck) {	
		ArrayList<Integer[]> positions = new ArrayList<Integer[]>();
		if (r < 0 || r >= board.length || c < 0 || c >= board[0].length) {
			return positions;
		}
		int i = 0, j = 0;
		
		switch (board[r][c].getPiece()) {

			case ('p'):
				// White pawns advance toward row 0 and black pawns toward higher rows. The
				// two-square step is nested, so it needs the first square open as well as an
				// unmoved pawn. Diagonals are added only when an enemy stands there.
				if (board[r][c].getPlayer() == 'w') {
					if (isOpen(r-1,c)) {
						positions.add(new Integer[] {r-1,c});
						if (board[r][c].hasMoved() == false && isOpen(r-2,c)) {
							positions.add(new Integer[] {r-2,c});
						}
					}
					// isEnemy returns false off the board because getPlayer catches the index
					// error and returns ' ', so edge pawns need no separate bounds check.
					if (isEnemy(r,c,r-1,c-1)) {
						positions.add(new Integer[] {r-1,c-1});
					}
					if (isEnemy(r,c,r-1,c+1)) {
						positions.add(new Integer[] {r-1,c+1});
					}
				}
				else { // player is 'b'
					if (isOpen(r+1,c)) {
						positions.add(new Integer[] {r+1,c});
						if (board[r][c].hasMoved() == false && isOpen(r+2,c)) {
							positions.add(new Integer[] {r+2,c});
						}
					}
					if (isEnemy(r,c,r+1,c-1)) {
						positions.add(new Integer[] {r+1,c-1});
					}
					if (isEnemy(r,c,r+1,c+1)) {
						positions.add(new Integer[] {r+1,c+1});
					}
				}
				
				break;
				
			case ('r'):
				// top of column
				for(i = r-1; i >= 0; i--) { 
					if (isOpen(i,c)) {
						positions.add(new Integer[] {i,c});
					}
					else { break; }   
				}
				// After each ray loop, i or j rests on the first blocked square or one step past
				// the edge, and isEnemy adds it only if an opposing piece stands there. Example: a
				// rook at (7,0) with a black pawn at (1,0) adds rows 6 to 2, stops at i = 1, then
				// adds (1,0) as a capture.
				if (isEnemy(r,c,i,c)){ positions.add(new Integer[] {i,c}); }
				// bottom of column
				for(i = r+1; i < board.length; i++) { 
					if (isOpen(i,c)) {
						positions.add(new Integer[] {i,c});
					}
					else { break; }
				}
				if (isEnemy(r,c,i,c)){ positions.add(new Integer[] {i,c}); }
				// left of row
				for(j = c-1; j >= 0; j--) {
					if (isOpen(r,j)) {
						positions.add(new Integer[] {r,j});
					}
					else { break; }
				}
				if (isEnemy(r,c,r,j)){ positions.add(new Integer[] {r,j}); }
				// right of row
				for(j = c+1; j < board[0].length; j++) {
					if (isOpen(r,j)) {
						positions.add(new Integer[] {r,j});
					}
					else { break; }
				}
				if (isEnemy(r,c,r,j)){ positions.add(new Integer[] {r,j}); }
				break;
				
			case('c'):
				// The eight L-shaped offsets are added without checks; the final filter loop
				// removes off-board targets and own-occupied ones.
				positions.add(new Integer[] {r+2,c+1});
				positions.add(new Integer[] {r-2,c+1});
				positions.add(new Integer[] {r+2,c-1});
				positions.add(new Integer[] {r-2,c-1});
				positions.add(new Integer[] {r+1,c+2});
				positions.add(new Integer[] {r-1,c+2});
				positions.add(new Integer[] {r+1,c-2});
				positions.add(new Integer[] {r-1,c-2});
				break;
			
			case ('b'):
				// bottom-right
				for (i = 1; i+r < board.length && i+c < board.length; i++) {
					// Same stop-then-capture pattern as the rook; after each loop the diagonal
					// square (r±i, c±i) is either the blocker or off the board, where isEnemy
					// gives false.
					if (isOpen(r+i,c+i)) {
						positions.add(new Integer[] {r+i,c+i});
					}
					else { break; }
				}
				//bottom-right capture
				if (isEnemy(r,c,r+i,c+i)) {
					positions.add(new Integer[]{r+i, c+i});
				}	
				
				// bottom-left
				for (i = 1; i+r < board.length && c-i >= 0; i++) {
					if (isOpen(r+i,c-i)) {
						positions.add(new Integer[] {r+i,c-i});
					}
					else { break; }
				}
				//bottom-left capture
				if (isEnemy(r,c,r+i,c-i)) {
					positions.add(new Integer[]{r+i, c-i});
				}	
				
				// top-right
				for (i = 1; r-i >= 0 && i+c < board.length; i++) {
					if (isOpen(r-i,c+i)) {
						positions.add(new Integer[] {r-i,c+i});
					}
					else { break; }
				}
				//top-right capture
				if (isEnemy(r,c,r-i,c+i)) {
					positions.add(new Integer[]{r-i,c+i});
				}	
				
				// top-left
				for (i = 1; r-i >= 0 && c-i >= 0 ; i++) {
					if (isOpen(r-i,c-i)) {
						positions.add(new Integer[] {r-i,c-i});
					}
					else { break; }
				}
				//top-left capture
				if (isEnemy(r,c,r-i,c-i)) {
					positions.add(new Integer[]{r-i, c-i});
				}
				break;
				
		
			// The queen case repeats the four rook rays and then the four bishop rays, with
			// identical stopping rules.
			case('q'):
				//this is just a combination of b and r moves
				// top of column
				for(i = r-1; i >= 0; i--) { 
					if (isOpen(i,c)) {
						positions.add(new Integer[] {i,c});
					}
					else break;
				}
				if (isEnemy(r,c,i,c)){ positions.add(new Integer[] {i,c}); }
				// bottom of column
				for(i = r+1; i < board.length; i++) { 
					if (isOpen(i,c)) {
						positions.add(new Integer[] {i,c});
					}
					else { break; }
				}
				if (isEnemy(r,c,i,c)){ positions.add(new Integer[] {i,c}); }
				// left of row
				for(j = c-1; j >= 0; j--) {
					if (isOpen(r,j)) {
						positions.add(new Integer[] {r,j});
					}
					else { break; }
				}
				if (isEnemy(r,c,r,j)){ positions.add(new Integer[] {r,j}); }
				// right of row
				for(j = c+1; j < board[0].length; j++) {
					if (isOpen(r,j)) {
						positions.add(new Integer[] {r,j});
					}
					else { break; }
				}
				if (isEnemy(r,c,r,j)){ positions.add(new Integer[] {r,j}); }
				
				//bottom-right
				for (i = 1; i+r < board.length && i+c < board.length; i++) {
					if (isOpen(r+i,c+i)) {
						positions.add(new Integer[] {r+i,c+i});
					}
					else { break; }
				}
				//bottom-right capture
				if (isEnemy(r,c,r+i,c+i)) {
					positions.add(new Integer[]{r+i, c+i});
				}	
				
				// bottom-left
				for (i = 1; i+r < board.length && c-i >= 0; i++) {
					if (isOpen(r+i,c-i)) {
						positions.add(new Integer[] {r+i,c-i});
					}
					else { break; }
				}
				//bottom-left capture
				if (isEnemy(r,c,r+i,c-i)) {
					positions.add(new Integer[]{r+i, c-i});
				}	
				
				// top-right
				for (i = 1; r-i >= 0 && i+c < board.length; i++) {
					if (isOpen(r-i,c+i)) {
						positions.add(new Integer[] {r-i,c+i});
					}
					else { break; }
				}
				//top-right capture
				if (isEnemy(r,c,r-i,c+i)) {
					positions.add(new Integer[]{r-i,c+i});
				}	
				
				// top-left
				for (i = 1; r-i >= 0 && c-i >= 0 ; i++) {
					if (isOpen(r-i,c-i)) {
						positions.add(new Integer[] {r-i,c-i});
					}
					else { break; }
				}
				//top-left capture
				if (isEnemy(r,c,r-i,c-i)) {
					positions.add(new Integer[]{r-i, c-i});
				}
				break;
				
			case('k'):
				// Iterates the 3x3 block, including the king's own square, which is neither open
				// nor enemy and so is never added.
				for (i = r-1; i <= r+1; i++) {
					for (j = c-1; j <= c+1; j++) {
						// With careAboutCheck false, the king's moves skip the safety check, so kings
						// count as attacking in isKingSafe.
						if ((isOpen(i,j) || isEnemy(r,c,i,j)) && (!careAboutCheck || isKingSafe(r,c,i,j))) {
							positions.add(new Integer[] {i,j});
						}
					}
				}
				//castling
				//kingside
				if (careAboutCheck && canCastleKingside(r,c)) {
					// A castle is represented as the king moving two columns; move recognises that
					// distance and relocates the rook.
					positions.add(new Integer[] {r,c+2});
				}
				//queenside
				if (careAboutCheck && canCastleQueenside(r,c)) {
					positions.add(new Integer[] {r,c-2});
				}
				
				break;
			
			default:
				break;
			
		} 
		//remove invalid squares, squares held by own pieces and moves that would put your king in check		
		for (i = 0; i < positions.size(); i++) {
			// Removing at i and stepping i back makes the element that shifts into slot i get
			// checked. Example: with [A, B] and A invalid, A is removed, i becomes -1, and the
			// loop increments to 0 and checks B.
			if (!isValid(positions.get(i)[0],positions.get(i)[1])) {
				positions.remove(i);
				i--;
				continue;
			}
			// A non-open target with the same player as the mover holds one of the mover's own
			// pieces.
			if ((!isOpen(positions.get(i)[0],positions.get(i)[1])) && board[r][c].getPlayer() == board[positions.get(i)[0]][positions.get(i)[1]].getPlayer()) {
				positions.remove(i);
				i--;
				continue;
			}
			// Each remaining candidate is played on a copy. King moves already passed isKingSafe
			// in the 3x3 loop, so they are tested a second time here.
			if (careAboutCheck && !isKingSafe(r,c,positions.get(i)[0],positions.get(i)[1])) {
				positions.remove(i);
				i--;
				continue;
			}
		}
		return positions;
	}


	
	/**
	 * True only for an on-board square whose Piece reports isEmpty.
	 */
	public boolean isOpen(int r, int c) {
		return( (r >= 0 && r < board.length) && (c >= 0 && c < board[0].length) && (board[r][c].isEmpty()));
	}

	private boolean isValid(int r, int c) {
		if ((r >= 0 && r < board.length) && (c >= 0 && c < board[0].length)) {
			return true;
		}
		return false;
	}
	
	/**
	 * getType, getPiece and getPlayer turn an out-of-range index into ' ' or null through the
	 * caught exception; the move generators rely on this when probing past the edge.
	 */
	public char getType(int r, int c) {
		try {
			return board[r][c].getPiece();	
		}
		catch(Exception e) {
			return ' ';
		}
	}
	
	public Piece getPiece(int r, int c) {
		try {
			return board[r][c];	
		}
		catch(Exception e) {
			return null;
		}
	}
	
	public void setPiece(int r, int c, Piece p) {
		board[r][c] = p;
	}
	
	public char getPlayer(int r, int c) {
		try {
			return board[r][c].getPlayer();
		}
		catch(Exception e) {
			return ' ';
		}
	}
	
	/**
	 * A snapshot is taken first so undo restores the position before this move. Castling detection
	 * must run while the king is still unmoved at (r1,c1). Example: white king (7,4) to (7,6) puts
	 * the rook from (7,7) on (7,5), marks it moved, then moves the king. No legality check happens
	 * here.
	 */
	public void move(int r1, int c1, int r2, int c2) {
		updateLastBoard();
		
		if (castling(r1, c1, r2, c2) == true) {
			if (c2 - c1 == -2) {
				//queenside
				board[r1][3] = board[r1][0];
				board[r1][0] = new Piece();
				board[r1][3].moved();
			}
			else {
				//kingside
				board[r1][5] = board[r1][7];
				board[r1][7] = new Piece();
				board[r1][5].moved();
			}
		}
		// Capturing a king makes the capturing side the winner.
		if (board[r2][c2].getPiece() == 'k') {
			winner = board[r1][c1].getPlayer();
		}
		// The target is overwritten, so a captured piece is discarded; the origin gets a fresh
		// empty Piece.
		board[r2][c2] = board[r1][c1];
		board[r1][c1] = new Piece();
		board[r2][c2].moved();
	}
	
	private boolean castling(int r1, int c1, int r2, int c2) {
		// Detects a castle by shape alone: an unmoved king moving exactly two columns.
		if (getType(r1,c1) == 'k' && board[r1][c1].hasMoved() == false && Math.abs(c1-c2) == 2) {
			return true;
		}
		return false;
	}

	
	/**
	 * False when the target is empty, off the board (getPlayer gives ' ') or held by the same
	 * player; the catch also covers an off-board origin.
	 */
	public boolean isEnemy(int r1, int c1, int r2, int c2) {
		try {
			if (getPlayer(r2,c2) == ' ') {
				return false;
			}
			if (board[r1][c1].getPlayer() != board[r2][c2].getPlayer()) {
				return true;
			}
			return false;
		}
		catch(Exception e) {
			return false;
		}
	}
	
	/**
	 * Looks only at the target square's contents, not at how the piece moves.
	 */
	public boolean canMove(int r1, int c1, int r2, int c2) {
		if (isOpen(r2,c2) || isEnemy(r1,c1,r2,c2)) {
			return true;
		}
		return false;
	}
	
	public boolean canCastleQueenside(int r, int c) {
		//First check that all squares between king and queenside rook are open and not attacked
		for (int i = c-1; i > 0; i--) {
			// Walks columns c-1 down to 1, stopping before the rook's column 0; each square must
			// be empty and isKingSafe must accept the king standing there. With the king on column
			// 4, this checks columns 3, 2 and 1.
			if (!board[r][i].isEmpty() || !isKingSafe(r,c,r,i)) {
				return false;
			}
		}
		
		// The rook must be on column 0, and neither it nor the king may have moved.
		if (board[r][0].getPiece() != 'r' || board[r][0].hasMoved() || board[r][c].hasMoved()) {
			return false;
		}
		return true;
	}
	
	public boolean canCastleKingside(int r, int c) {
		//First check that all squares between king and kingside rook are open and not attacked
		for (int i = c+1; i < board.length - 1; i++) {
			// Checks columns c+1 up to board.length-2. On an 8-wide board with the king on column
			// 4, that means columns 5 and 6, with the rook expected on column 7.
			if (!board[r][i].isEmpty() || !isKingSafe(r,c,r,i)) {
				return false;
			}
		}
		
		if (board[r][7].getPiece() != 'r' || board[r][7].hasMoved() || board[r][c].hasMoved()) {
			return false;
		}
		return true;
	}
	
	/**
	 * Steps back one snapshot: the grid becomes the snapshot's grid and the chain shortens by one.
	 * It needs at least one recorded move, since lastBoard is null otherwise.
	 */
	public void undo() {
		board = lastBoard.getBoard();
		lastBoard = lastBoard.getLastBoard();
	}
	
	public ChessBoard getLastBoard() {
		return lastBoard;
	}
	
	public Piece[][] getBoard() {
		return board;
	}
	
	public void setBoard(Piece[][] b) {
		board = b;
	}
	
	public void setLastBoard(ChessBoard b) {
		lastBoard = b;
	}
	
	private void updateLastBoard() {
		// The new ChessBoard serves only as a holder; its starting grid is replaced by a
		// piece-by-piece copy, so later moves on this board leave the snapshot unchanged. The
		// moved flag is carried over with a single moved() call.
		ChessBoard b = new ChessBoard(board.length,board[0].length);
		Piece[][] newBoard = new Piece[board.length][board[0].length];
		for(int i = 0; i < newBoard.length; i++) { for (int j = 0; j < newBoard[0].length; j++) {
			newBoard[i][j] = new Piece(board[i][j].getPiece(), board[i][j].getPlayer());
			if (board[i][j].hasMoved()) {
				newBoard[i][j].moved();
			}
		} }
		
		b.setBoard(newBoard);
		// Linking the previous snapshot behind the new one keeps the full history for repeated
		// undo.
		b.setLastBoard(lastBoard);
		setLastBoard(b);
	}
	
	public char getWinner() {
		return winner;
	}
	
	/**
	 * Scans row by row and returns the first matching king, or {-1,-1} when that player has none,
	 * in which case isKingSafe finds no attack on it.
	 */
	public int[] getKingLocation(char color) {
		for (int i = 0; i < board.length; i++) { for (int j = 0; j < board[0].length; j++) {
			if (board[i][j].getPiece() == 'k' && board[i][j].getPlayer() == color) {
				return new int[] {i,j};
			}
		} }
		return new int[] {-1,-1};
	}
	
	/**
	 * Counts pieces of a different player whose legal moves include (r, c). Full legality
	 * filtering applies, so an attacker pinned to its own king is not counted.
	 */
	public int numAttacking(int r, int c) {
		ChessBoard b = copy();
		Piece[][] newBoard = b.getBoard();
		int count = 0;
		for (int i = 0; i < newBoard.length; i++) { for (int j = 0; j < newBoard[0].length; j++) {
			if (newBoard[i][j].getPlayer() != newBoard[r][c].getPlayer()) {
				ArrayList<Integer[]> positions = b.getAvailablePositions(i,j);
				for (int k = 0; k < positions.size(); k++) {
					if (positions.get(k)[0] == r && positions.get(k)[1] == c) {
						count++;
					}
				}
			}
		} }
		return count;
	}
	
	public int numProtecting(int r, int c) { 
		ChessBoard b = copy();
		Piece[][] newBoard = b.getBoard();
		char p = (b.getPlayer(r, c) == 'w' ? 'b' : 'w');
		newBoard[r][c] = new Piece(' ', p); //placeholder owned by the opponent, so this player's own pieces can target the square
		int count = 0;
		for (int i = 0; i < newBoard.length; i++) { for (int j = 0; j < newBoard[0].length; j++) {
			// Because (r, c) now holds the opponent placeholder, this selects the original
			// player's pieces, and each one able to capture the placeholder counts as a defender.
			if (newBoard[i][j].getPlayer() != newBoard[r][c].getPlayer()) {
				ArrayList<Integer[]> positions = b.getAvailablePositions(i,j);
				for (int k = 0; k < positions.size(); k++) {
					if (positions.get(k)[0] == r && positions.get(k)[1] == c) {
						count++;
					}
				}
			}
		} }
		return count;
	}
	
	/**
	 * Plays the move on a copy, then counts opposing non-king pieces whose legal moves reach the
	 * destination.
	 */
	public int numAttacking(int r1, int c1, int r2, int c2) {
		ChessBoard b = copy();
		b.move(r1, c1, r2, c2);
		Piece[][] newBoard = b.getBoard();
		int count = 0;
		for (int i = 0; i < newBoard.length; i++) { for (int j = 0; j < newBoard[0].length; j++) {
			if (newBoard[i][j].getPlayer() != newBoard[r2][c2].getPlayer() && newBoard[i][j].getPiece() != 'k') {
				ArrayList<Integer[]> positions = b.getAvailablePositions(i,j);
				for (int k = 0; k < positions.size(); k++) {
					if (positions.get(k)[0] == r2 && positions.get(k)[1] == c2) {
						count++;
					}
				}
			}
		} }
		return count;
	}
	
	/**
	 * Plays the move on a copy and returns false as soon as any piece not owned by the mover
	 * targets the mover's king. Those replies use careAboutCheck false, which stops the recursion,
	 * since they never call isKingSafe again. The king's square is looked up after the move, so a
	 * king move is judged from its new square.
	 */
	public boolean isKingSafe(int r1, int c1, int r2, int c2) {
		ChessBoard newChessBoard = copy();
		newChessBoard.move(r1,c1, r2,c2);
		
		Piece[][] newBoard = newChessBoard.getBoard();
		for (int i = 0; i < newBoard.length; i++) {
			for (int j = 0; j < newBoard[0].length; j++) {
				if (newBoard[i][j].getPlayer() != newBoard[r2][c2].getPlayer()) {
					ArrayList<Integer[]> positions = newChessBoard.getAvailablePositions(i,j,false);
					char p = newBoard[r2][c2].getPlayer();
					int kRow = newChessBoard.getKingLocation(p)[0];
					int kCol = newChessBoard.getKingLocation(p)[1];
					
					//targeting the king
					for (int k = 0; k < positions.size(); k++) {
						if (positions.get(k)[0] == kRow && positions.get(k)[1] == kCol) {
							return false;
						}
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * Object.clone throws CloneNotSupportedException because ChessBoard does not implement
	 * Cloneable, so the catch branch builds the copy: new Pieces with timesMoved copied. The copy
	 * starts with no undo history and winner ' '.
	 */
	public ChessBoard copy() {
		try {
			return (ChessBoard) this.clone();
		}
		catch(CloneNotSupportedException e){
			ChessBoard b = new ChessBoard(board.length,board[0].length);
			Piece[][] newBoard = new Piece[board.length][board[0].length];
			for (int i = 0; i < newBoard.length; i++) {
				for (int j = 0; j < newBoard[0].length; j++) {
					newBoard[i][j] = new Piece(board[i][j].getPiece(), board[i][j].getPlayer());
					newBoard[i][j].setTimesMoved(board[i][j].getTimesMoved());
				}
			}
			b.setBoard(newBoard);
			return b;
		}
	}
	
	/**
	 * Scores every legal move of player, then breaks ties uniformly at random. Example: values 2,
	 * 5 and 5 give bestIndices [1, 2], and each of those two is returned with equal chance.
	 */
	public Move getBestMove(char player) {
		ArrayList<Move> moves = new ArrayList<Move>();
		for (int i = 0; i < board.length; i++) { for (int j = 0; j < board[0].length; j++) {
			if (getPlayer(i,j) == player) {	
				ArrayList<Integer[]> positions = getAvailablePositions(i, j);
				for (int k = 0; k < positions.size(); k++) {
					moves.add(new Move(i, j, positions.get(k)[0], positions.get(k)[1],
										getMoveValue(i, j, positions.get(k)[0], positions.get(k)[1])));
				}
			}
		} }
		
		if (moves.size() > 0) {
			ArrayList<Integer> bestIndices = new ArrayList<Integer>();
			bestIndices.add(0);
			double bestValue = moves.get(0).getValue();
			for (int i = 1; i < moves.size(); i++) {
				if (moves.get(i).getValue() > bestValue) {
					bestValue = moves.get(i).getValue();
					bestIndices.clear();
					bestIndices.add(i);
				}
				else if (moves.get(i).getValue() == bestValue) {
					bestIndices.add(i);
				}
			}
			return moves.get(bestIndices.get((int)(Math.random()*bestIndices.size())));
		}
		// With no legal move, the opponent is declared winner and null is returned, so callers
		// must check for null.
		winner = (player == 'w' ? 'b' : 'w');
		return null;
	}
	
	/**
	 * value = captured piece's points, plus the mover's points if it is attacked now, minus them
	 * if its destination is attacked after the move, minus the initial square score, plus the
	 * final score. The final score stays 0 when the destination is attacked. numAttacking copies
	 * the board itself, so b is unmoved until b.move.
	 */
	public double getMoveValue(int r1, int c1, int r2, int c2) {
		double value = 0.0;
		double initialValue = 0, finalValue = 0;
		value += board[r2][c2].getPointValue();

		ChessBoard b = copy();
		int movedPieceValue = b.getPiece(r1, c1).getPointValue();
		
		initialValue = b.getPositioningValue(r1, c1) + b.getThreateningValue(r1, c1) + b.getProtectedValue(r1, c1) + b.getProtectingValue(r1, c1);
		//moving a piece that is under attack gains its value; moving onto an attacked square loses it
		if (b.numAttacking(r1, c1) > 0) {
			value += movedPieceValue;
		}
		if (b.numAttacking(r1,c1,r2,c2) > 0) {
			value -= movedPieceValue;
		}
		else {
			b.move(r1,c1,r2,c2);
			finalValue = b.getPositioningValue(r2, c2) + b.getThreateningValue(r2, c2) + b.getProtectedValue(r2, c2) + b.getProtectingValue(r2, c2);
		}
		value -= initialValue;
		value += finalValue;
		return value;
	}
	
	/**
	 * Fills every other square with an opponent-owned placeholder of type ' ', which falls into
	 * the default case and generates no moves, then scores the squares this piece can reach.
	 */
	public double getPositioningValue(int r, int c) {
		ChessBoard b = copy();
		char p = (b.getPlayer(r, c) == 'w' ? 'b' : 'w');
		for (int i = 0; i < b.getRows(); i++) {
			for (int j = 0; j < b.getColumns(); j++) {
				if (i != r || j != c) {
					b.setPiece(i, j, new Piece(' ', p));
				}
			}
		}
		ArrayList<Integer[]> positions = b.getAvailablePositions(r, c);
		double value = 0;
		for (int i = 0; i < positions.size(); i++) {
			//reachable squares closer to the centre of the board score higher
			value += (board.length-1)/2.0 - Math.abs((board.length-1)/2.0 - positions.get(i)[0]);
			value += (board[0].length-1)/2.0 - Math.abs((board[0].length-1)/2.0 - positions.get(i)[1]);
		}
		value = value/positionValueReduction;
		return value;
	}
	
	public double getThreateningValue(int r, int c) {
		//sum of the point values of the pieces this piece can capture
		ArrayList<Integer[]> positions = getAvailablePositions(r, c);
		double value = 0;
		for (int i = 0; i < positions.size(); i++) {
			// getPiece cannot return null here, because the filter loop kept only on-board
			// targets.
			value += getPiece(positions.get(i)[0], positions.get(i)[1]).getPointValue();
		}
		value = value/threatValueReduction;
		return value;
	}
	
	/**
	 * Kings contribute 0. Example: a 5-point piece with 4 defenders gives 5 * sqrt(4) / 6 ≈ 1.67;
	 * the square root makes each extra defender add less.
	 */
	public double getProtectedValue(int r, int c) {
		double value = 0;
		int pointValue = board[r][c].getPointValue();
		if (board[r][c].getPiece() == 'k') {
			pointValue = 0;
		}
		value += pointValue * Math.sqrt(numProtecting(r, c));
		// value grows with the number of this player's pieces defending the square
		value = value/protectedValueReduction;
		return value;
	}
	
	public double getProtectingValue(int r, int c) {
		//pieces of the same player on reachable squares add their value, divided by the square of their defender count
		
		ArrayList<Integer[]> positions = getAvailablePositions(r, c);
		double value = 0;
		for (int i = 0; i < positions.size(); i++) {
			Piece p = board[positions.get(i)[0]][positions.get(i)[1]];
			if (getPlayer(r, c) != p.getPlayer()) {
				continue;
			}
			int numProtecting = numProtecting(positions.get(i)[0], positions.get(i)[1]);
			if (p.getPiece() == 'k') { continue; }
			// Example: a same-player piece worth 3 with 2 defenders adds 3 / 4 before the final
			// division by 6.
			value += p.getPointValue() / Math.pow(numProtecting, 2);
			
		}
		value = value/protectingValueReduction;
		return value;
	}
	
	
	public int getRows() {
		return board.length;
	}
	
	/**
	 * The column count is read from row 0, which the constructor makes as wide as every other row.
	 */
	public int getColumns() {
		return board[0].length;
	}
	
	/**
	 * Each square prints as its player char, then its type char, then a space, with one board row
	 * per line.
	 */
	public String toString() {
		String str = "";
		for (int i = 0; i < board.length; i++) {
			for (int j = 0; j < board[0].length; j++) {
				str += getPlayer(i,j);
				str += getType(i,j);
				str += ' ';
			}
			str += "\n";
		}
		return str;
	}
	
	
}
