package ch.bfh.ti.bioapp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Base64Coder;

public class Topic {

	public String id; // uniqu identifier of a Topic
	public String name; // Names of the different Topics
	public String description; // brief Summary of a given topic
	public int position; // Position from the topic to display in the liste
	public String resource;

	private String icon = null; // Base64 encoded icon image

	/**
	 * transient keeps the cached texture out of serialization.
	 */
	private transient Texture iconTexture = null; // made once from icon, shared by all its images

	public Array<String> possibleLevels = new Array<String>(); // List of all
																// available
																// level ids

	public Topic() {
	}

	public String getId() {
		return this.id;
	}

	/**
	 * Returns null when there is no icon or decoding fails. A successful decode is cached and
	 * shared by every returned Image.
	 */
	public Image getIcon() {
		if (icon == null) {
			return null;
		}
		if (iconTexture != null) {
			return new Image(iconTexture);
		}
		try {
			byte[] decodeBytes = Base64Coder.decode(icon);
			Gdx.app.log("info", "decodeBytes size: " + decodeBytes.length);
			Gdx.app.log("info", "image id: " + id);
			Pixmap pixmap = new Pixmap(decodeBytes, 0, decodeBytes.length);
			iconTexture = new Texture(pixmap);
			pixmap.dispose();
			Image image = new Image(iconTexture);
			return image;
		} catch (Exception e) {
			Gdx.app.log("resources", "No source-logo available for source: " + id);
			return null;
		}
	}
}
