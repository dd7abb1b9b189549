package zalvaria;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;

import javax.swing.JComponent;

/**
 * The Swing component that the sprites are drawn on, in the order they were added.
 */
public class AnimationCanvas extends JComponent {
	private ArrayList<Sprite> sprites = new ArrayList<Sprite>();

	public AnimationCanvas(Dimension size) {
		setPreferredSize(new Dimension(size));
		setSize(size);
		setBackground(Color.white);
		setOpaque(true);
	}

	/**
	 * Takes no more than the size the canvas was made with, however much room the layout offers.
	 */
	public void setBounds(int x, int y, int width, int height) {
		Dimension size = getPreferredSize();
		super.setBounds(x, y, Math.min(width, size.width), Math.min(height, size.height));
	}

	public void addSprite(Sprite s) {
		sprites.add(s);
		repaint();
	}

	public void removeAllSprites() {
		sprites.clear();
		repaint();
	}

	public Sprite[] getAllSprites() {
		return sprites.toArray(new Sprite[0]);
	}

	/**
	 * Drops the killed sprites and moves the others one frame.
	 */
	void updateSprites() {
		sprites.removeIf(s -> s.killed);
		Sprite[] moving = getAllSprites();
		for (int i = 0; i < moving.length; i++)
			moving[i].update();
	}

	protected void paintComponent(Graphics g) {
		Graphics2D brush = (Graphics2D) g;
		// BlurSprite fades its trail toward the brush's background
		brush.setBackground(getBackground());
		brush.clearRect(0, 0, getWidth(), getHeight());
		Sprite[] shown = getAllSprites();
		for (int i = 0; i < shown.length; i++)
			if (shown[i].isEnabled() && !shown[i].killed)
				shown[i].paint(brush);
	}
}
