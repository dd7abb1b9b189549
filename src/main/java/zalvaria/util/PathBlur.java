/*
 * Paints motion blur by filling copies of a shape in colors blended from the graphics background
 * toward its current color, weighted by linear or exponential ramps. Single-shape blurs step a
 * copy along a direction vector; history blurs fill each shape, or blur between consecutive shapes
 * using the previous weight as a temporary background. Every public method restores the color it
 * found.
 */
package zalvaria.util;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

// simple utility class for rendering objects with a blur
// constructed from a set of paths

public class PathBlur {


	private static void paintBlur(Graphics2D g,
					Shape s,
					Point2D.Double dir,
					double[] values) {

		// Starts one full direction behind the shape and steps dir/length each fill, so the last
		// copy lands on the shape's own position with the strongest weight.
		GeneralPath path = new GeneralPath(s);
		path.transform(AffineTransform.getTranslateInstance(-dir.x,-dir.y));

		AffineTransform pathTrans =
			AffineTransform.getTranslateInstance(dir.x/values.length,
											dir.y/values.length);

		// Reads the background here, so a caller that sets a temporary background changes where
		// the ramp starts.
		Color back = g.getBackground();
		Color main = g.getColor();

		for (int i = 0; i < values.length; i++) {
			path.transform(pathTrans);
			g.setColor(blend(back,main,values[i]));
			g.fill(path);
		}
		g.setColor(main);
	}


	public static void paintLinearBlur(Graphics2D g,
					Shape s,
					Point2D.Double dir,
					int items) {
		paintBlur(g,s,dir, getLinearValues(items));
	}

	public static void paintExponentialBlur(Graphics2D g,
					Shape s,
					Point2D.Double dir,
					int items,
					double falloff)
	{
		paintBlur(g,s,dir, getExponentialValues(items, falloff));	
	}

	private static double[] getLinearValues(int num) {
		double[] values = new double[num];

		for (int i = 0; i < values.length; i++) {
			// E.g. 4 items give 0.25, 0.5, 0.75, 1.0.
			values[i] = (i+1.0) / values.length;
		}
		return values;
	}

	private static double[] getExponentialValues(int num, double falloff) {
		double[] values = new double[num];

		for (int i = 0; i < values.length; i++) {
			// The last weight is always 1; with falloff 2 and 3 items the weights are 0.25, 0.5,
			// 1.
			values[i] = Math.pow(falloff, -(values.length-1-i));
		}
		return values;
	}

	public static void paintExponentialBlur(Graphics2D g, Shape[] s, double falloff) {
		paintBlur(g, s, getExponentialValues(s.length, falloff));
	}

	public static void paintLinearBlur(Graphics2D g, Shape[] s) {
		paintBlur(g,s,getLinearValues(s.length));
	}

	public static void paintBlur(Graphics2D g, Shape[] s, double[] values) {

		Color main = g.getColor();
		Color back = g.getBackground();

		// Needs at least as many values as shapes; shape i gets weight values[i].
		for (int i = 0; i < s.length; i++) {
			g.setColor(blend(back,main,values[i]));

			g.fill(s[i]);
		}
		g.setColor(main);
		g.setBackground(back);
	}

	public static void paintLinearBlur(Graphics2D g,
					Shape[] s,
					int maxItems) {


		double[] values = getLinearValues(s.length);

		Color main = g.getColor();
		Color back = g.getBackground();


		for (int i = 1; i < s.length; i++) {


			// this isn't quite right..the blur has the size of the shape
			// in it if the shape is moving fast.

			Rectangle2D rect1 = s[i-1].getBounds2D();
			Rectangle2D rect2 = s[i].getBounds2D();

			Point2D.Double vel = new Point2D.Double();
			// Motion between history steps is taken from the change in bounding-box corner.
			vel.x = rect2.getX() - rect1.getX();
			vel.y = rect2.getY() - rect1.getY();

			// The nested blur ramps from the previous step's color to this step's, so s[0] itself
			// is never filled.
			g.setBackground(blend(back,main,values[i-1]));
			g.setColor(blend(back,main,values[i]));


			paintLinearBlur(g, s[i],vel, maxItems);
		}
		g.setColor(main);
		g.setBackground(back);
	}

	public static void paintExponentialBlur(Graphics2D g,
					Shape[] s,
					int maxItems,
					double falloff) {

		// get the exponential falloff across the whole history,
		// each history step spanning maxItems blur steps

		double[] values = getExponentialValues(s.length, Math.pow(falloff, maxItems));

		Color main = g.getColor();
		Color back = g.getBackground();

		for (int i = 1; i < s.length; i++) {
			Rectangle2D rect1 = s[i-1].getBounds2D();
			Rectangle2D rect2 = s[i].getBounds2D();

			Point2D.Double vel = new Point2D.Double();
			vel.x = rect2.getX() - rect1.getX();
			vel.y = rect2.getY() - rect1.getY();
			g.setBackground(blend(back,main,values[i-1]));
			g.setColor(blend(back,main,values[i]));
			// The inner blur uses plain falloff per item, matching the coarser history spacing.
			paintExponentialBlur(g, s[i], vel, maxItems, falloff);
		}		
		g.setColor(main);
		g.setBackground(back);
	}

	// blends between 2 colors. Distance is between 0 and 1
	private static Color blend(Color c1, Color c2, double distance) {
		// Distance 0 gives c1 and 1 gives c2; fractional channel values truncate toward zero.
		return new Color(
			(int)(c1.getRed()+(c2.getRed()-c1.getRed())*distance),
			(int)(c1.getGreen()+(c2.getGreen()-c1.getGreen())*distance),
			(int)(c1.getBlue()+(c2.getBlue()-c1.getBlue())*distance)
			);
	}
}
