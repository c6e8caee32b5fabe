package ch.bfh.ti.bioapp;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Base64Coder;

public class Source {
	private String id; // unique identifier of a source

	private String logo; // Base64 encoded logo image

	private transient Texture logoTexture; // made once from logo, shared by all its images

	public Source() {

	}

	public String getId() {
		return this.id;
	}

	/**
	 * Decodes once and caches the texture. Every call returns a new Image sharing that texture. On
	 * decode failure it returns null and tries again on the next call.
	 */
	public Image getLogo() {
		if (logoTexture != null) {
			return new Image(logoTexture);
		}
		try {
			byte[] decodeBytes = Base64Coder.decode(logo);
			Pixmap pixmap = new Pixmap(decodeBytes, 0, decodeBytes.length);
			logoTexture = new Texture(pixmap);
			pixmap.dispose();
			return new Image(logoTexture);
		} catch (Exception e) {
			return null;
		}
	}
}
