/*
 * Checks Main's image helpers on small opaque images whose pixel values number their positions, so
 * each expected array shows which source pixel landed where. rescaleImage and rotateImage run on
 * the live game's Main, while scale is static.
 */
package GarnoRex;

import static org.junit.Assert.assertArrayEquals;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The image helpers that draw highlighted buttons and turn the guns. */
public class ImageTest {
    static Main game;

    @BeforeClass
    public static void start() throws Exception {
        game = Emulator.start();
    }

    /** An opaque image whose pixels are 1, 2, 3... row by row. */
    static Image numbered(int w, int h) {
        int[] rgb = new int[w * h];
        for (int i = 0; i < rgb.length; i++) {
            // Alpha 0xff keeps each pixel opaque, and i + 1 stays in the low bits, so pixel 1
            // reads back as 1 once the alpha is masked off.
            rgb[i] = 0xff000000 | (i + 1);
        }
        return Image.createRGBImage(rgb, w, h, true);
    }

    static int[] pixels(Image img) {
        int[] rgb = new int[img.getWidth() * img.getHeight()];
        img.getRGB(rgb, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
        for (int i = 0; i < rgb.length; i++) {
            rgb[i] &= 0xffffff;
        }
        return rgb;
    }

    @Test
    public void scaleResizesToAnExactSize() {
        // 4 x 2 is rows 1 2 3 4 / 5 6 7 8, and 2 x 1 keeps 1 and 3, every second column of the top
        // row; 2 x 1 grown to 4 x 2 doubles each pixel across and repeats the row.
        assertArrayEquals(new int[] { 1, 3 }, pixels(Main.scale(numbered(4, 2), 2, 1)));
        assertArrayEquals(new int[] { 1, 1, 2, 2, 1, 1, 2, 2 }, pixels(Main.scale(numbered(2, 1), 4, 2)));
    }

    @Test
    public void rescaleImageResizesByRatio() {
        assertArrayEquals(new int[] { 1, 3 }, pixels(game.rescaleImage(numbered(4, 2), 0.5, 0.5)));
        assertArrayEquals(new int[] { 1, 1, 2, 2, 1, 1, 2, 2 }, pixels(game.rescaleImage(numbered(2, 1), 2, 2)));
    }

    @Test
    public void rotateImageTurnsAboutTheCentre() {
        // Rows 1 2 3 / 4 5 6 / 7 8 9 come back as 7 4 1 / 8 5 2 / 9 6 3, a clockwise quarter turn;
        // angle 0 gives the image unchanged.
        assertArrayEquals(new int[] { 7, 4, 1, 8, 5, 2, 9, 6, 3 }, pixels(game.rotateImage(numbered(3, 3), 90)));
        assertArrayEquals(pixels(numbered(3, 3)), pixels(game.rotateImage(numbered(3, 3), 0)));
    }
}
