package ch.bfh.ti.bioapp;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Base64Coder;

public class Source {
	private String id; // unique identifier of a source

	private String logo; // Base64 encoded logo image

	public Source() {

	}

	public String getId() {
		return this.id;
	}

	public Image getLogo() {
		try {
			byte[] decodeBytes = Base64Coder.decode(logo);
			Texture texture = new Texture(new Pixmap(decodeBytes, 0,
					decodeBytes.length));
			return new Image(texture);
		} catch (Exception e) {
			return null;
		}
	}
}
