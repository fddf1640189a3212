package zy.puzzle.jigsaw.app069.mini.moto;

import java.io.Serializable;
import java.util.HashMap;

/** The saved game, written to Const.SAVE_FILE_NAME by GameConfig.writeUserScore. */
public class UserScore implements Serializable {
	private static final long serialVersionUID = 1L;

	public int level = 1;
	public int countStep;
	public int countTime;
	/**
	 * Highest level solved, 0 before any. solved only ever raises it.
	 */
	public int finishLevel;
	/**
	 * Each board position to the Cell where the piece lying there belongs; null when no game is in
	 * progress.
	 */
	public HashMap<Cell, Cell> board;
}
