/*
 * Keeps one process-wide Context, plus the fixed names and fallback values that GameConfig reads:
 * the save file name, preference keys, ad ids and ad settings.
 */
package zy.puzzle.jigsaw.app069.mini.moto;

import android.content.Context;

public class Const {

	/**
	 * Null until setContext is called; GameConfig.initialize sets it, and every method that calls
	 * through it needs that to happen first.
	 */
	private static Context _context;

	public static Context getContext() {
		return _context;
	}

	public static void setContext(Context context) {
		_context = context;
	}

	public static final int STARTACTIVITY_REQUESTCODE = 100;
	public static final String DevName = "Find different";
	public static final String SAVE_FILE_NAME = "game.save";

	public static final String SoundModeName = "IsSound";

	public static final String VibrationModeName = "IsVibration";

	public static final String AdmobId = "YOUR_ADMOB_ID";

	public static final String AdWhirlId = "YOUR_ADWHIRL_ID";

	public static final String AD_Chooser = "admob";
	public static final String ADShow_Date = "2012-07-20";
}
