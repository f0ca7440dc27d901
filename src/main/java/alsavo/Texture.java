package alsavo;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import javax.imageio.ImageIO;

import org.lwjgl.opengl.GL11;

/**
 * Loads images from the classpath into OpenGL textures. Needs a current GL context.
 */
public class Texture {

	public static int loadTexture(String path) {
		BufferedImage image;
		try {
			// A path not on the classpath gives a null URL, which ImageIO.read rejects with
			// IllegalArgumentException.
			image = ImageIO.read(Texture.class.getClassLoader().getResource(path));
		} catch (IOException e) {
			throw new RuntimeException("Cannot load texture " + path, e);
		}
		int width = image.getWidth(), height = image.getHeight();
		// A 64x64 image needs 16384 bytes.
		ByteBuffer bb = ByteBuffer.allocateDirect(4 * width * height); // Bytes per texel
		// Bottom row first, as OGLFont flips its image, so that t=0 is the bottom of the image.
		for (int y = height - 1; y >= 0; y--) {
			for (int x = 0; x < width; x++) {
				int argb = image.getRGB(x, y);
				// ARGB int to R, G, B, A bytes for GL_RGBA: 0x80FF0000 becomes FF 00 00 80.
				bb.put((byte) (argb >> 16)).put((byte) (argb >> 8)).put((byte) argb).put((byte) (argb >> 24));
			}
		}
		// Back to position 0, where glTexImage2D starts reading.
		bb.rewind();
		// A direct buffer in native order holding one int, the texture name.
		IntBuffer textureBuffers = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder()).asIntBuffer();
		GL11.glGenTextures(textureBuffers);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureBuffers.get(0));
		// No mipmaps are built, so the min filter must not be a mipmap filter, or the texture is
		// incomplete.
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
		GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, width, height, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, bb);
		return textureBuffers.get(0);
	}

}
