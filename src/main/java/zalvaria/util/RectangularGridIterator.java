/*
 * Yields the centers of a grid of equal cells covering a copied rectangle, in row-major order, as
 * Point2D.Double objects; remove advances past one point instead of deleting anything.
 */
package zalvaria.util;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

// rectangular point placement
public class RectangularGridIterator implements Iterator { 
	Rectangle2D.Double bounds;
	Dimension points;
	Point pointIndex;
	public RectangularGridIterator(Rectangle2D.Double bound,
									Dimension elements) {
		bounds = new Rectangle2D.Double(bound.x, bound.y,
													bound.width, bound.height);
		points = new Dimension(elements.width, elements.height);

		pointIndex = new Point(0,0);
	}

	public boolean hasNext() {
		return pointIndex.x != points.width && pointIndex.y != points.height;
	}
	public Object next() {
		Point2D.Double toReturn = new Point2D.Double();
		// get the center for each rectangle
		toReturn.x = bounds.x + bounds.width * (pointIndex.x + .5) / points.width;
		toReturn.y = bounds.y + bounds.height * (pointIndex.y + .5) / points.height;
		pointIndex.x++;
		// Carry: with 3 columns, x 2 becomes 3, adds one row, then wraps to 0.
		pointIndex.y += pointIndex.x / points.width;
		pointIndex.x = pointIndex.x % points.width;

		return toReturn;
	}

	public void remove() {
		// skips the next point
		next();
	}
}
