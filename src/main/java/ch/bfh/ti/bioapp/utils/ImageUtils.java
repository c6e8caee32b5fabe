package ch.bfh.ti.bioapp.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;

public class ImageUtils {
	/**
	 * Takes a square image and returns it with rounded corners.
	 *
	 * @param pm the square image
	 * @return the image with rounded corners
	 */
	public static Pixmap roundPixmap(Pixmap pm) {
		int w = pm.getWidth();
		int h = pm.getHeight();

		// Non-square input comes back as the same Pixmap, not a rounded copy.
		if (w != h) {
			Gdx.app.log("error", "Cannot create round image if width != height");
			return pm;
		}

		Pixmap roundedPixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
		roundedPixmap.setColor(1, 1, 1, 0.6f); // white, semi-transparent

		double size = w;
		// Example for a 60-pixel image: radius 10, far 50, arc centres at 9 and 51.
		double radius = size / 6.0; // corner radius
		double far = size - radius;
		double farCenter = far + 1.0; // center of the right/bottom corner arcs
		double nearCenter = radius - 1.0; // center of the left/top corner arcs

		for (int j = 0; j < h; j++) {
			for (int k = 0; k < w; k++) {
				double x = k;
				double y = j;
				double radv1 = Math.sqrt((farCenter - x) * (farCenter - x) + (farCenter - y) * (farCenter - y));
				double radv2 = Math.sqrt((nearCenter - x) * (nearCenter - x) + (farCenter - y) * (farCenter - y));
				double radv3 = Math.sqrt((nearCenter - x) * (nearCenter - x) + (nearCenter - y) * (nearCenter - y));
				double radv4 = Math.sqrt((farCenter - x) * (farCenter - x) + (nearCenter - y) * (nearCenter - y));

				// A pixel is cleared only inside a corner square and outside every arc; all other
				// pixels are copied, with fully clear ones turned opaque white.
				if ((radv3 > radius) && (radv1 > radius) && (radv4 > radius) && (radv2 > radius)
						&& (x < radius || x > far) && (y < radius || y > far)) {
					roundedPixmap.drawPixel(k, j, 0);
				} else if (pm.getPixel(k, j) == Color.CLEAR.toIntBits()) {
					roundedPixmap.drawPixel(k, j, Color.WHITE.toIntBits()); // white, opaque
				} else {
					roundedPixmap.drawPixel(k, j, pm.getPixel(k, j));
				}
			}
		}

		return roundedPixmap;
	}

}
