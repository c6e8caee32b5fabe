package ch.bfh.ti.bioapp.actors;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.utils.ImageUtils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class RoundedImageButton extends Actor {

    Texture texture;

    /**
     * Generates a new <code>RoundedImageButton</code> from a given <code>Pixmap</code>.
     * @param pixmap The pixmap image to set as the rounded image
     */
    public RoundedImageButton(Pixmap pixmap) throws Exception {

        // Checks pixmap
        if (pixmap == null) throw new Exception("Pixmap arg can't be null");

        // Gets image size
        int width = pixmap.getWidth();
        int height = pixmap.getHeight();

        // Generates the texture
        texture = new Texture(pixmap);

        // Adjusts the actor size to the image size
        this.setWidth(width);
        this.setHeight(height);

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Drawn at the texture's own size, so actor size and scale have no effect.
        batch.draw(texture, getX(), getY());
    }

    /**
     * Returns a new pixmap and never disposes sourceImage. In landscape the image is fitted into a
     * white holder of 44% screen width by 41% screen height. Otherwise the result is a square of
     * screenWidth / 6 passed through roundPixmap, for example 180px on a 1080px-wide screen.
     */
    public static Pixmap generateRoundPixMap(Pixmap sourceImage) {

        // Work variables
        Pixmap pixmap = sourceImage;

        int width = pixmap.getWidth();
        int height = pixmap.getHeight();

        // Square image or tablet format
        if (width == height || Assets.isLandscapeFormat) {

            // Tablet format
            if (Assets.isLandscapeFormat) {

                // Get the ratio of the original Pixmap and Pixmap holder
                float heightPixmap = sourceImage.getHeight();
                float widthPixmap = sourceImage.getWidth();
                float heightPixmapHolder = Assets.screenHeight * 0.41f;
                float widthPixmapHolder = Assets.screenWidth * 0.44f;

                // Leave a 10px padding on each side inside the holder
                float innerHeightPixmapHolder = heightPixmapHolder - 20;
                float innerWidthPixmapHolder = widthPixmapHolder - 20;

                float ratioSourceImage = heightPixmap/widthPixmap;
                float ratioPixmapHolder = innerHeightPixmapHolder/innerWidthPixmapHolder;

                // Calculate width & height
                int newWidth = 0;
                int newHeight = 0;

                // The image is fitted by whichever side is tighter. For example, a 400x300 source
                // (ratio 0.75) in a 400x280 inner holder (ratio 0.7) becomes 373x280.
                if (ratioSourceImage > ratioPixmapHolder) {

                    // Because the orientation (long portrait image -> set the height)
                    newHeight = (int) innerHeightPixmapHolder;
                    newWidth = (int) (newHeight/ratioSourceImage);

                } else if (ratioSourceImage < ratioPixmapHolder) {

                    // Set the width
                    newWidth = (int) innerWidthPixmapHolder;
                    newHeight = (int) (newWidth * ratioSourceImage);

                } else {

                    // Both elements (image & holder) have the same ratio
                    newWidth = (int) innerWidthPixmapHolder;
                    newHeight = (int) innerHeightPixmapHolder;

                }

                // Generate new source image resized and centered in the holder
                Pixmap newSourceImage = new Pixmap((int) widthPixmapHolder, (int) heightPixmapHolder, Pixmap.Format.RGBA8888);
                newSourceImage.setColor(1, 1, 1, 1);
                newSourceImage.fill();
                // The white fill shows as the border around the fitted image, which is centred in
                // the holder.
                newSourceImage.drawPixmap(sourceImage, 0, 0, sourceImage.getWidth(), sourceImage.getHeight(), (int)((widthPixmapHolder-newWidth)/2), (int)((heightPixmapHolder-newHeight)/2), newWidth, newHeight);

                // Update pixmap variable
                pixmap = newSourceImage;
                // Width and height now hold the fitted size rather than the holder size. In
                // landscape the scaled copy made below is discarded and the holder is returned.
                width = newWidth;
                height = newHeight;

            }

        } else {

            // long image format (width is less than the height)
            if (height >= width) {

                // Calculate padding for the vertical picture
                int paddingV = (width-pixmap.getHeight());

                // Creates new buffer image
                // BILD (horizontal size) = MIN (=width) ----------- paddingV
                Pixmap pix = new Pixmap(width, width, Pixmap.Format.RGBA8888);

                // Creates the padding UP
                for(int y = 0; y < paddingV/2; y++) for(int x = 0; x < pix.getWidth(); x++) pix.drawPixel(x, y, Color.WHITE.toIntBits());

                // Copy original map, middled vertically
                for(int y = 0; y < pixmap.getHeight(); y++) for(int x = 0; x < pixmap.getWidth(); x++) pix.drawPixel(x, y + paddingV/2 + 1, pixmap.getPixel(x, y));

                // Update pixmap
                pixmap = pix;
                height = width;

            } else {

                // Calculate padding for the HORIZONTAL picture
                int paddingH = (height-pixmap.getWidth());

                // Creates new buffer image
                // BILD (horizontal size) = MIN (=width) ----------- paddingV
                Pixmap pix = new Pixmap(height, height, Pixmap.Format.RGBA8888);

                // Creates the padding LEFT side
                for(int y = 0; y < pix.getHeight(); y++) for(int x = 0; x < paddingH/2; x++) pix.drawPixel(x, y, pixmap.getPixel(0, 0));

                // Copy original map, middled horizontally
                for(int y = 0; y < pixmap.getHeight(); y++) for(int x = 0; x < pixmap.getWidth(); x++) pix.drawPixel(x + paddingH/2 + 1, y, pixmap.getPixel(x, y));

                // Update pixmap
                pixmap = pix;
                width = height;

            }

        }

        // Resize the pixmap if is needed
        int imageWidth = (Assets.isLandscapeFormat) ? width : (int)(Assets.screenWidth/6);
        int imageHeight = (Assets.isLandscapeFormat) ? height : (int)(Assets.screenWidth/6);

        // Resize pixmap if needed (set by widht) - Calculate factored number
        Pixmap scaledRoundedPixMap = new Pixmap(imageWidth, imageHeight, pixmap.getFormat());
        scaledRoundedPixMap.drawPixmap(
                pixmap,
                0, 0,
                pixmap.getWidth(), pixmap.getHeight(),
                0, 0,
                scaledRoundedPixMap.getWidth(), scaledRoundedPixMap.getHeight()
        );

        // Tablet format returns the holder image, otherwise the scaled image gets rounded
        Pixmap roundedPixMap = ((Assets.isLandscapeFormat) ? pixmap : ImageUtils.roundPixmap(scaledRoundedPixMap));

        // Release the work images that are not returned (the source image stays with the caller)
        if (scaledRoundedPixMap != roundedPixMap) scaledRoundedPixMap.dispose();
        // Disposes only the intermediates that are neither the caller's source nor the returned
        // pixmap.
        if (pixmap != sourceImage && pixmap != roundedPixMap) pixmap.dispose();

        // Return image
        return roundedPixMap;

    }

}
