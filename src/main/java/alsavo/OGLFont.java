/*
 * Builds a bitmap font from a system font and draws strings with it in OpenGL. buildFont picks a
 * point size whose 16-by-16 glyph grid fits a 512-pixel square. It then draws character codes 0 to
 * 255 into that image, uploads the image as a texture, and compiles one display list per code that
 * draws the glyph's quad and then moves right. print binds that texture and calls the list for
 * each character in turn, so buildFont must run first, with a GL context current.
 */
package alsavo;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import org.lwjgl.opengl.GL11;

public class OGLFont {
	/**
	 * First of 256 consecutive list ids; list base + c draws character code c.
	 */
	private int base; // Base display list 
	private int texture; // Texture 
	private final static Color clOpaqueWhite = new Color(0xffffffff, true);
	private final static Color clTransAlphaBlack = new Color(0, true);
	
	public void print(String string, Vector2 offset) {
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glEnable(GL11.GL_BLEND);
		
		// Each called list shifts the matrix right, so the push/pop pair keeps those shifts from
		// reaching later drawing.
		GL11.glPushMatrix();
		{
			GL11.glTranslatef(offset.x, offset.y, 0.0f);

			if (string != null) { // if there's something to write
				GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
				for (int i = 0; i < string.length(); i++) {
					GL11.glCallList(base + string.charAt(i)); // print char
				}
			}
		}
		GL11.glPopMatrix();
		
		GL11.glDisable(GL11.GL_BLEND);
	}

	public void buildFont(String fontName, int requestedSize) { // build our font
		int size = 512, fontSize = requestedSize;
		Font font;
		boolean adjusting = true;
		boolean adjustmentSet = false;
		int adjustment = 0;


		// The direction is fixed on the first pass: shrink by 2 if the grid is already wider than
		// size, otherwise grow by 2. The loop ends when the grid crosses size, undoing the last
		// step. Example: if the larger of the 'W' width and the line height is 28, totalSize is
		// 448, so the size grows until the grid reaches 512 or more, then drops back to the last
		// size below it.
		while (adjusting) { // Grow/reduce font to fit on our max texture size
			font = new Font(fontName, Font.PLAIN, fontSize);
			Graphics2D g = (Graphics2D) new BufferedImage(size, size, BufferedImage.TYPE_4BYTE_ABGR).getGraphics();
			g.setFont(font);
			FontMetrics fontMetrics = g.getFontMetrics();
			int characterWidth = fontMetrics.stringWidth("W");
			int characterHeight = fontMetrics.getHeight();
			int largestWidthOrHeight = characterWidth > characterHeight ? characterWidth : characterHeight;
			int totalCharactersPerRow = 16; // 16 by 16 characters for 256 characters total
			int totalSize = largestWidthOrHeight * totalCharactersPerRow;

			if (!adjustmentSet) {
				adjustment = totalSize > size ? -2 : 2;
				adjustmentSet = true;
			}

			if (adjustment > 0) {
				if (totalSize < size) {
					fontSize += adjustment;
				} else {
					fontSize -= adjustment;
					adjusting = false;
				}
			} else if (adjustment < 0) {
				if (totalSize > size) {
					fontSize += adjustment;
				} else {
					fontSize -= adjustment;
					adjusting = false;
				}
			}
		}
		
		// Glyphs are drawn bold at the size that the plain-style measurements chose.
		Font f = new Font(fontName, Font.BOLD, fontSize);
		BufferedImage bi = new BufferedImage(size, size, BufferedImage.TYPE_4BYTE_ABGR); // Create an image to render
		Graphics2D g = (Graphics2D) bi.getGraphics();
		g.setFont(f);
		g.setColor(clOpaqueWhite);
		g.setBackground(clTransAlphaBlack);
		
		FontMetrics metrics = g.getFontMetrics();
		// Each code gets a 32-pixel cell (512 / 16) at column i % 16 and row i / 16, one pixel in
		// from the left, with its baseline ascent below the cell top; code 65 lands in column 1,
		// row 4, at x 33.
		for (int i = 0; i < 256; i++) {
			g.drawString(new String(new char[] { (char) i }), i % 16 * 32 + 1, (i / 16) * 32
					+ metrics.getAscent());
		}

		// Mirrors the image vertically (scale y by -1, then shift by the height), so the image's
		// top row becomes the last row uploaded, matching glTexImage2D's bottom-up row order.
		AffineTransform transform = AffineTransform.getScaleInstance(1, -1);
		transform.translate(0, -bi.getHeight(null));
		AffineTransformOp operation = new AffineTransformOp(transform, AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
		BufferedImage b = operation.filter(bi, null);
		// glTexImage2D reads from a direct buffer, so the raster bytes are copied into one and
		// rewound to position 0.
		ByteBuffer bb = ByteBuffer.allocateDirect(4 * b.getWidth() * b.getHeight()); // Bytes per texel      
		byte[] data = (byte[]) b.getRaster().getDataElements(0, 0, b.getWidth(), b.getHeight(), null);
		bb.clear();
		bb.put(data);
		bb.rewind();
		IntBuffer textureBuffers = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder()).asIntBuffer();
		GL11.glGenTextures(textureBuffers); 
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureBuffers.get(0)); 
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
		GL11.glTexImage2D (GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, b.getWidth(), b.getHeight(), 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, bb);
		texture = textureBuffers.get(0);

		base = GL11.glGenLists(256); // Create space for 256 Display Lists
		for (int i = 0; i < 256; i++) {
			// One cell is 0.0625 (1/16) in texture space; code 65 (column 1, row 4) spans s 0.0625
			// to 0.125 and t 0.6875 to 0.75.
			float cX = (i % 16) / 16.0f;
			float cY = 1 - (i / 16) / 16.0f; // work from the bottom row
														// because the image
														// was flipped

			GL11.glNewList(base + i, GL11.GL_COMPILE);
			// The quad is charWidth wide and line-height tall, with y growing downward, so the
			// 32-texel cell is stretched to the glyph's metrics.
			GL11.glBegin(GL11.GL_QUADS);
			GL11.glTexCoord2f(cX, cY - 0.0625f);
			GL11.glVertex2f(0, metrics.getHeight());
			GL11.glTexCoord2f(cX, cY);
			GL11.glVertex2f(0, 0);
			GL11.glTexCoord2f(cX + 0.0625f, cY);
			GL11.glVertex2f(metrics.charWidth((char) i), 0);
			GL11.glTexCoord2f(cX + 0.0625f, cY - 0.0625f);
			GL11.glVertex2f(metrics.charWidth((char) i), metrics.getHeight());
			GL11.glEnd();
			// Compiled into the list, this translate moves the pen for the next call by the width
			// less 3 pixels, so neighbouring glyphs overlap slightly.
			GL11.glTranslatef(metrics.charWidth((char) i) - 3, 0.0f, 0.0f);
			GL11.glEndList();
		}
	}
	
}
