package zalvaria.util;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.FlatteningPathIterator;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

/**
 * Finds collision normals and overlap depth against a fixed shape by dividing its outline into
 * straight edges.
 */
public class NormalGenerator {
	private Area shape;
	private Area[] lineAreas;
	private Point2D.Double[] normals;
	private final static double EPSILON = 1.0;
	private final static double SLIVER_SIZE = 0.001;
	private final static double MIN_WIDTH = 0.005;
	private final static double MAX_OVERLAP_ERROR = 0.05;
	private double totalOverlap;
	private double maxHeight;

	// create the NormalGenerator, create the normals and for each
	// line, get an area surrounding that line
	public NormalGenerator(Shape s) {
		shape = new Area(s);
		Line2D.Double[] lines;
		lines = getLines();

		generateNormals(lines);
		generateLineAreas(lines);
	}

	private void generateNormals(Line2D.Double[] lines) {
		normals = new Point2D.Double[lines.length];
		int i;

		for (i = 0; i < lines.length; i++) {
			// create a vector from p1 to p2
			normals[i] = new Point2D.Double(lines[i].x2 - lines[i].x1,
											lines[i].y2 - lines[i].y1);
			// normalize it
			double d = normals[i].distance(0.0,0.0);

			// Makes the edge direction unit length before it is turned.
			normals[i].x /= d;
			normals[i].y /= d;

			// cool, now get the perpendicular vector
			// Get angle of original vector
			// and rotate 90degrees
			double angle = Math.acos(normals[i].x);
			if (normals[i].y < 0)
				angle *= -1.0;
			angle += Math.PI / 2.0; // rotate 90
			normals[i].x = Math.cos(angle);
			normals[i].y = Math.sin(angle);
		}
	}
	private void addLine(double[] p1, double[] p2, Vector p) {
		p.addElement(new Line2D.Double(p1[0], p1[1], p2[0], p2[1]));
	}
	/**
	 * Each edge gets a thin strip EPSILON wide on its normal side; anything touching the strip
	 * counts that edge's normal.
	 */
	private void generateLineAreas(Line2D.Double[] lines) {
		// lineArea: create two points and two points on the normal EPSILON
		// away and make a shape out of the two line segments

		lineAreas = new Area[lines.length];

		for (int i = 0; i < lines.length; i++) {
			GeneralPath lineArea = new GeneralPath();
			// GeneralPath here takes float coordinates, so the doubles are narrowed.
			lineArea.moveTo((float)lines[i].x1, (float)lines[i].y1);
			lineArea.lineTo(
						(float)(lines[i].x1 + normals[i].x * EPSILON),
						(float)(lines[i].y1+normals[i].y*EPSILON));
			lineArea.lineTo(
						(float)(lines[i].x2 + normals[i].x * EPSILON),
						(float)(lines[i].y2+normals[i].y*EPSILON));
			lineArea.lineTo((float)lines[i].x2, (float)lines[i].y2);
			lineArea.closePath();
			lineAreas[i] = new Area(lineArea);
		}
	}

	private Line2D.Double[] getLines() {
		PathIterator iter;
		Area area;
		double[] coords1, coords2, startCoords;
		Vector p;
		int type;

		area = new Area(shape);
		// Flattening with flatness 2.0 and recursion limit 4 turns curves into line segments, so
		// only move, line and close types are expected below.
		iter = new FlatteningPathIterator(
				area.getPathIterator(null),2.0,4);
		coords1 = new double[6];
		coords2 = new double[6];
		startCoords = new double[6];
		p = new Vector();

		type = iter.currentSegment(coords1);
		iter.next();

		// An Area path begins with a move; the walk only proceeds while each subpath starts with
		// one.
		while (!iter.isDone() && type == PathIterator.SEG_MOVETO) {
			// move the current position to the startCoords
			// this occurs when we begin a new subpath
			System.arraycopy(coords1, 0, startCoords, 0, coords1.length);

			type = iter.currentSegment(coords2);
			iter.next();

			// walk the segments until the next subpath begins
			while (type != PathIterator.SEG_MOVETO) {
				if (type == PathIterator.SEG_LINETO) {
					addLine(coords1, coords2, p);
				} else if (type == PathIterator.SEG_CLOSE) {
					// A close adds the edge from the last point back to the start of the subpath.
					addLine(coords2, startCoords, p);
				} else {
					// I don't know how to deal with this yet
					System.err.println("not currently implemented type of connection in NormalGenerator.java");

				}
				// The current point becomes the previous point for the next edge.
				System.arraycopy(coords2,0,coords1,0,coords2.length);
				if (iter.isDone())
					break;
				type = iter.currentSegment(coords2);
				iter.next();
			}
		}
		return (Line2D.Double[]) p.toArray(new Line2D.Double[0]);

	}

	// make sure the shape only intersects once, otherwise, we have problems
	// when computing intersection normal
	private boolean singularIntersection(Shape i) {
		Area intersect = new Area(i);

		intersect.subtract(shape);

		return intersect.isSingular();
	}

	public Point2D.Double getNormalVector(Shape intersecting) {
		return getNormalVector(intersecting,null);
	}


	/**
	 * Finds the tallest vertical extent of the overlap by bisecting up to iterations+1 levels deep
	 * (at most 63 calls for 5). Narrow pieces are measured directly; a part no taller than the
	 * best found so far is skipped.
	 */
	private void getMaxHeight(Area overlap, int iterations) {
		if (iterations < 0)
			return;

		Rectangle2D box = overlap.getBounds2D();
		if (box.getWidth() < MIN_WIDTH) {
			maxHeight = Math.max(maxHeight, box.getHeight());
		} else if (box.getHeight() > maxHeight){
			// A strip SLIVER_SIZE wide through the middle samples the height at that x.
			Rectangle2D.Double middle = 
					new Rectangle2D.Double(
						box.getX() + box.getWidth()/2.0 - SLIVER_SIZE/2.0,
						box.getY(),
						SLIVER_SIZE,
						box.getHeight());

			Area middleArea = new Area(middle);
			middleArea.intersect(overlap);

			maxHeight = Math.max(maxHeight, middleArea.getBounds2D().getHeight());

			Rectangle2D.Double left = 
					new Rectangle2D.Double(
						box.getX(),
						box.getY(),
						(box.getWidth()-SLIVER_SIZE)/2.0,
						box.getHeight());

			Rectangle2D.Double right = 
					new Rectangle2D.Double(
						box.getX() + box.getWidth()/2.0 + SLIVER_SIZE,
						box.getY(),
						(box.getWidth()-SLIVER_SIZE)/2.0,
						box.getHeight());

			Area leftArea = new Area(left);
			Area rightArea = new Area(right);

			leftArea.intersect(overlap);
			rightArea.intersect(overlap);
			
			getMaxHeight(leftArea, iterations-1);
			getMaxHeight(rightArea, iterations-1);
		}
	}

	/**
	 * totalOverlap and maxHeight are fields shared by the recursion, so two calls on one instance
	 * must not interleave.
	 */
	public double getOverlapMagnitude(Shape intersecting, Point2D.Double velocity) {
		totalOverlap = 0;
		generateOverlapMagnitude(intersecting, velocity);
		return totalOverlap;
	}

	/**
	 * Measures how far the shape must back off along the velocity to leave this shape. An empty
	 * intersection ends the recursion.
	 */
	private void generateOverlapMagnitude(Shape intersecting, Point2D.Double velocity) {
		// rotate so it goes in the +Y direction
		// figure out the maximum Y for any X value?

		Area intersection = new Area(intersecting);
		intersection.intersect(shape);

		if (intersection.isEmpty()) {
			return;
		}

		GeneralPath path = new GeneralPath(intersection);

		double distance = velocity.distance(0.0,0.0);

		// acos gives only 0 to PI, so the sign of y picks the side; the rotation by PI/2 minus
		// that angle turns the velocity to point along +Y.
		double angle = Math.acos(velocity.x / distance);
		if (velocity.y < 0)
			angle = -angle;

		// now rotate so the velocity vector is pointing +Y
		path.transform(AffineTransform.getRotateInstance(-angle+Math.PI / 2.0));

		maxHeight = 0.0;
		getMaxHeight(new Area(path),5);

		if (maxHeight > path.getBounds2D().getHeight())
			System.out.println("maxHeight incorrect");

		// Stops once the latest depth is below 5% of the total found so far.
		if (totalOverlap !=0 && (maxHeight/(totalOverlap) < MAX_OVERLAP_ERROR)) 
			return;

		path = new GeneralPath(intersecting);
		// Each pass moves the shape back against the velocity by 95% of the measured depth, adds
		// that to the total and measures again.
		path.transform(AffineTransform.getTranslateInstance(
			-maxHeight*0.95 * velocity.x / distance,
			-maxHeight*0.95 * velocity.y / distance
			));

		totalOverlap += maxHeight*0.95;

		generateOverlapMagnitude(path,velocity);
	}

	/**
	 * Sums the unit normals of every edge whose strip the shape touches, so the result is not unit
	 * length; two edges at a corner give length sqrt(2), and none gives zero.
	 */
	public Point2D.Double getNormalVector(Shape intersecting, Point2D.Double velocity) {
		// intersect polygon with each lineArea
		Area intersectingArea = new Area(intersecting);

		if (intersectingArea.isEmpty())
			System.err.println("Error, no intersection");

		Point2D.Double normal = new Point2D.Double(0.0,0.0);

		for (int i = 0; i < lineAreas.length; i++) {
			Area intersect = new Area(intersectingArea);
			intersect.intersect(lineAreas[i]);

			// if it isn't empty, then calculate the normal
			if (!intersect.isEmpty()) {
				normal.x += normals[i].x;
				normal.y += normals[i].y;
			}
		}

		if (velocity != null) {
			// if the normal is pointing away from the direction of
			// motion, don't use it
			if (normal.x * velocity.x + normal.y * velocity.y >= 0) {
				// normal is pointing in wrong direction!
				// just return a 0 normal.
				normal.x = 0;
				normal.y = 0;
			}
		}

		return normal;
	}
	/**
	 * Demo: a rectangle crossing the right edge of a unit square.
	 */
	public static void main(String[] argv) {
		Rectangle2D.Double r = new Rectangle2D.Double(-0.5,-0.5,1.0,1.0);
		NormalGenerator gen = new NormalGenerator(r);
		Rectangle2D.Double inter = new Rectangle2D.Double(0.25,-0.3,1.0,0.5);
		System.out.println("Normal of " + r);

		System.out.println("intersecting with " + inter);

		System.out.println(" is " + gen.getNormalVector(inter)); 

		Point2D.Double velocity = new Point2D.Double(1.0,1.0);
		System.out.println("Overlap magnitude is " +
							gen.getOverlapMagnitude(inter,velocity));
									
	}

}
