/*
 * Static helpers that open a market search, share a raw resource picture, load a level's picture
 * from assets, and start activities from the shared context.
 */
package zy.puzzle.jigsaw.app069.mini.moto;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public class Utility {

	public static void openMarket() {
		// The developer name is URI-encoded so spaces survive in the query. CoverActivityTest
		// expects q to read pub: followed by the name.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:"
				+ Uri.encode(GameConfig.getMarketDevName())));
		start(intent);
	}

	public static void sendShare(int rawId) {
		Context context = Const.getContext();
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("image/png");
		send.putExtra(Intent.EXTRA_STREAM, Uri.parse("android.resource://"
				+ context.getPackageName() + "/" + rawId));
		start(Intent.createChooser(send, context.getString(R.string.share)));
	}

	/** The placeholder picture of a level, from assets pic/<level>.png. */
	public static Bitmap getPicture(int level) {
		try {
			// Any failure to open or read the asset is rethrown as a RuntimeException.
			InputStream in = Const.getContext().getAssets().open("pic/" + level + ".png");
			Bitmap picture = BitmapFactory.decodeStream(in);
			in.close();
			return picture;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static void start(Intent intent) {
		// Android needs NEW_TASK when the context passed to startActivity is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Const.getContext().startActivity(intent);
	}
}
