/*
 * Gives static access to game settings and saved progress: difficulty by level, ad and developer
 * values that can be overridden remotely, the install channel, the sound, vibration and gallery
 * settings, and the saved UserScore. initialize must run first, since it stores the Context and
 * opens the preferences that the setting getters and setters use. Remote values come from
 * MobclickAgent online parameters and fall back to Const defaults. Progress is serialized to a
 * private file, and each read first migrates any older preferences file into it.
 */
package zy.puzzle.jigsaw.app069.mini.moto;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.mobclick.android.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GameConfig {

	public static final int CountLevel = 127;
	public final static int CountAllowViewCount = 3;
	/**
	 * Start level of each difficulty band; the last entry is an upper bound that closes the final
	 * band.
	 */
	public static final int DifficultyStartLevel[] = {1, 21, 51, 81, 10000};
	public final static int DifficultyStartSize = 3;
	private static final String CONFIG_FILENAME = "score.xml";

	private static SharedPreferences _pref = null;
	private static SharedPreferences.Editor _editor = null;
	private static final String TAG = "GameConfig";

	/**
	 * Finds the band that contains the level and returns its index plus DifficultyStartSize:
	 * levels 1 to 20 give 3, 21 to 50 give 4, 51 to 80 give 5, and 81 to 9999 give 6; a level
	 * outside every band falls through to DifficultyStartLevel[0], which is 1.
	 */
	public static int getDifficultySize(int level) {
		int size = DifficultyStartLevel[0];
		for (int i = 0; i < DifficultyStartLevel.length - 1; i++) {
			if (level >= DifficultyStartLevel[i]
					&& level < DifficultyStartLevel[i + 1]) {
				size = i + DifficultyStartSize;
				return size;
			}
		}
		return size;
	}

	public static String getMarketDevName() {
		String DevName = Const.DevName;
		try {
			String tmp = MobclickAgent.getConfigParams(Const.getContext(),
					"DevName");
			// An empty remote value counts as unset, so the Const default is kept.
			if (tmp != null && !"".equals(tmp)) {
				DevName = tmp;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return DevName;
	}

	public static boolean isShowAdmob(){
		return getAdType().equalsIgnoreCase("admob");
	}
	
	public static boolean isShowAdwhirl() {
		return getAdType().equalsIgnoreCase("adwhirl");
	}

	public static String getAdType() {
		String adtype = Const.AD_Chooser;
		try {
			String tmp = MobclickAgent.getConfigParams(Const.getContext(),
					"adtype");
			if (tmp != null && !"".equals(tmp)) {
				adtype = tmp;
			} else if (Const.AD_Chooser.equals("")) {
				adtype = "Admob";
			}
		} catch (Exception e) {
			e.printStackTrace();
			adtype = "Admob";
		}
		return adtype;
	}

	public static String getAdWhirlId() {
		String AdWhirlId = Const.AdWhirlId;
		try {
			String tmp = MobclickAgent.getConfigParams(Const.getContext(),
					"adwhirlId");
			if (tmp != null && !"".equals(tmp)) {
				AdWhirlId = tmp;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return AdWhirlId;
	}

	public static String getAdmobId() {
		String AdmobId = Const.AdmobId;
		try {
			String tmp = MobclickAgent.getConfigParams(Const.getContext(),
					"admobId");
			if (tmp != null && !tmp.equals("")) {
				AdmobId = tmp;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return AdmobId;
	}
	
	public static String getUMENG_CHANNEL(){
		String channelName = "androidmarket";
		try {
			ApplicationInfo appInfo =Const.getContext().getPackageManager().getApplicationInfo(Const.getContext().getPackageName(), PackageManager.GET_META_DATA);
			 // Any failure, including missing metadata or a missing UMENG_CHANNEL key, keeps the
			 // default channel name.
			 channelName = appInfo.metaData.getString("UMENG_CHANNEL").toLowerCase().trim();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return channelName;
	}
	
	public static boolean isSamSungChannel(){
		return getUMENG_CHANNEL().equalsIgnoreCase("samsung");
	}
	
	public static boolean isADShow(){
		// Only this channel is gated: ads stay hidden before Const.ADShow_Date. Comparing the
		// strings works as a date comparison because both use the zero-padded yyyy-MM-dd form.
		if(isSamSungChannel()){
			Date nowdate=new Date();
			String draw_date_str=Const.ADShow_Date;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String current_date=sdf.format(nowdate);
			if(draw_date_str.compareTo(current_date)>0){
				return false;
			}
		}
		return true;
	}

	public static UserScore readUserScore() {
		// Migration runs before the read, so a score kept in the older preferences file is written
		// into the save file first.
		if (existConfigFile()) {
			upgradeConfigFile();
		}
		UserScore userScore = new UserScore();
		File saveFile = Const.getContext().getFileStreamPath(
				Const.SAVE_FILE_NAME);
		if (saveFile.exists()) {
			try (FileInputStream fis = new FileInputStream(saveFile)) {
				ObjectInputStream ois = new ObjectInputStream(fis);
				userScore = (UserScore) ois.readObject();
				// Caps a stored level above CountLevel at 127.
				if (userScore.level > CountLevel) {
					userScore.level = CountLevel;
				}
				ois.close();
			} catch (Exception e) {
				// Any read or cast failure discards the save file and starts over with a new
				// score.
				Log.e(TAG, "when try to resume game", e);
				saveFile.delete();
				userScore = new UserScore();
			}
		}
		return userScore;
	}

	// Moves the score from the old shared preferences file into the save file
	private static void upgradeConfigFile() {
		UserScore userScore = new UserScore();
		SharedPreferences settings = Const.getContext()
				.getSharedPreferences("score",
						Context.MODE_PRIVATE);
		userScore.level = settings.getInt("level", 1);
		userScore.countStep = settings.getInt("countStep", 0);
		userScore.countTime = settings.getInt("countTime", 0);
		userScore.finishLevel = settings.getInt("finishLevel", 0);
		// The score is written before the old file is deleted, so later reads skip the migration.
		writeUserScore(userScore);
		deleteConfigFile();
	}

	private static void deleteConfigFile() {
		File file = new File("/data/data/"
				+ Const.getContext().getPackageName()
				+ "/shared_prefs", CONFIG_FILENAME);
		if (file.exists()) {
			file.delete();
		}
	}

	private static boolean existConfigFile() {
		File file = new File("/data/data/"
				+ Const.getContext().getPackageName()
				+ "/shared_prefs", CONFIG_FILENAME);
		return file.exists();
	}

	public static void writeUserScore(UserScore userScore) {
		File saveFile = Const.getContext().getFileStreamPath(
				Const.SAVE_FILE_NAME);
		try {
			if (!saveFile.exists()) {
				saveFile.createNewFile();
			}
			try (FileOutputStream fos = new FileOutputStream(saveFile)) {
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(userScore);
				oos.flush();
				oos.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "when try to save game status", e);
			// A failed write removes the partial save file, so the next read starts from a new
			// score.
			saveFile.delete();
		}
	}

	public static void initialize(Context context) {
		Const.setContext(context);
		_pref = Const.getContext().getSharedPreferences("user_settings",
				Context.MODE_PRIVATE);
		_editor = _pref.edit();
	}

	public static void setSoundMode(boolean isSound) {
		_editor.putBoolean(Const.SoundModeName, isSound);
		_editor.commit();
	}

	public static boolean getSoundMode() {
		return _pref.getBoolean(Const.SoundModeName, true);
	}

	public static void setVibrationMode(boolean isVibration) {
		_editor.putBoolean(Const.VibrationModeName, isVibration);
		_editor.commit();
	}

	public static boolean getVibrationMode() {
		return _pref.getBoolean(Const.VibrationModeName, true);
	}

	public static int getPicGalleryConfig() {
		return _pref.getInt("mode", 0);
	}

	public static void savePicGalleryConfig(int mode) {
		_editor.putInt("mode", mode);
		_editor.commit();
	}

	/**
	 * Returns true only at levels 31, 41 or 51, and only while the user has not rated and
	 * setFinishRate has never stored a nonzero level.
	 */
	public static boolean IsDisplayRateDialog(int level) {
		boolean ret = false;
		SharedPreferences settings = Const.getContext()
				.getSharedPreferences("rate", Context.MODE_PRIVATE);
		boolean isRate = settings.getBoolean("israte", false);
		if (!isRate) {
			int lastdisplaylevel = settings.getInt("lastdisplaylevel", 0);
			if (lastdisplaylevel == 0) {
				if (level == 31 || level == 41 || level == 51) {
					ret = true;
				}
			}
		}
		return ret;
	}

	public static void setFinishRate(boolean isRate,int level) {
		SharedPreferences settings = Const.getContext()
				.getSharedPreferences("rate", Context.MODE_PRIVATE);
		// Storing any level other than 0 makes lastdisplaylevel nonzero, so IsDisplayRateDialog
		// returns false from then on.
		settings.edit().putInt("lastdisplaylevel", level).commit();
		settings.edit().putBoolean("israte", isRate).commit();
	}
}
