package zalvaria.util;

import java.awt.Shape;
import java.awt.geom.FlatteningPathIterator;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Builds a quadrilateral joining two shapes, spanning each shape's widest points across the line
 * between their bounding-box centers.
 */
public class ShapeSweep 
{
	Shape from;
	Shape to;
	
	public ShapeSweep(Shape from, Shape to)
	{
		this.from = from;
		this.to = to;
	}
	
	//return the sweep of the shape using the normal given between the given shapes
	public Shape getSweep()
	{
		Rectangle2D fr = from.getBounds2D();
		Rectangle2D tr = to.getBounds2D();
		
		//direction from the center of one shape to the center of the other
		Point2D.Double directions =new Point2D.Double(
			tr.getX()+tr.getWidth()/2-fr.getX()-fr.getWidth()/2,
			tr.getY()+tr.getHeight()/2-fr.getY()-fr.getHeight()/2
		);
		
		System.out.println("directions is "+directions);
		
		//angle of the direction, turned a quarter circle to get the normal
		double normal = Math.acos(directions.x / directions.distance(0,0) );
		if( directions.y < 0 )
			normal = -normal;

		// A quarter turn makes the direction perpendicular to the center line. In main, centers
		// (5,5) and (35,35) give pi/4, so the normal is 3pi/4, about (-0.707, 0.707).
		normal += (.5 * Math.PI);

		Point2D.Double ndirs = new Point2D.Double( Math.cos(normal), Math.sin(normal));

		//for each shape find the extremes.
		Point2D.Double from_extremes[] = findExtremes( from, ndirs );
		Point2D.Double to_extremes[] = findExtremes( to, ndirs );

		//now build a sweep
		GeneralPath sweep = new GeneralPath();
		// Both pairs share the same low-then-high order along the normal, so this visiting order
		// gives a non-crossing outline. In main it is (10,0), (0,10), (30,40), (40,30).
		sweep.moveTo( (float)from_extremes[0].x, (float)from_extremes[0].y );
		System.out.println("moveTo " + from_extremes[0]);
		sweep.lineTo( (float)from_extremes[1].x, (float)from_extremes[1].y );
		System.out.println("lineTo " + from_extremes[1]);
		sweep.lineTo( (float)to_extremes[1].x, (float)to_extremes[1].y );
		System.out.println("lineTo " + to_extremes[1]);
		sweep.lineTo( (float)to_extremes[0].x,  (float)to_extremes[0].y );
		System.out.println("lineTo " + to_extremes[0]);
		sweep.closePath();
			System.out.println("closePath");
		return sweep;
	}

	//return the dot product of the two given points where the with represents the "with vector" and " from""to" creates a "from vector."
	//given points where it's dot(to-from, vector)
	public static double dotProduct( Point2D.Double from, Point2D.Double to, Point2D.Double with )
	{
		return (to.x - from.x)*with.x + (to.y - from.y)*with.y;
	}
	//get the left most and right most points of the given shape along the given dotDirections
	public static Point2D.Double[] findExtremes( Shape shape, Point2D.Double dotDirection)
	{
		Rectangle2D bounds = shape.getBounds2D();
		Point2D.Double center = new Point2D.Double( bounds.getX() + bounds.getWidth()/2, bounds.getY() + bounds.getHeight()/2 );

		
		//keep a set of dot products
		//seed it with the first value
		FlatteningPathIterator iter = new FlatteningPathIterator(shape.getPathIterator(null), 2, 4);
		double [] point = new double[6];
		iter.currentSegment(point);
		Point2D.Double [] extremes = 
		{
			new Point2D.Double( point[0], point[1] ),
			new Point2D.Double( point[0], point[1] )
		};

		
		double extremesDots[] = 
		{
			dotProduct( center, extremes[0], dotDirection ),
			dotProduct( center, extremes[1], dotDirection )	
		};

		//go through and fill in all the dot products
		while( !iter.isDone() )
		{
			// The first segment is read again here, and strict comparisons keep the seed on a tie.
			iter.currentSegment(point);
			iter.next();

			Point2D.Double ipoint = new Point2D.Double(point[0],point[1]);
			double dp = dotProduct( center, ipoint, dotDirection );

			if( dp < extremesDots[0] )
			{
				extremesDots[0] = dp;
				extremes[0] = ipoint;
			}
			if( dp > extremesDots[1] )
			{
				extremesDots[1] = dp;
				extremes[1] = ipoint;
			}
		}

		return extremes;
	}	

	public static void main(String args[])
	{
		Rectangle2D.Double aRect = new Rectangle2D.Double(0, 0, 10, 10);
		Rectangle2D.Double bRect = new Rectangle2D.Double(30, 30, 10, 10);


		ShapeSweep s = new ShapeSweep(aRect, bRect);

		System.out.println("sweep is "+s.getSweep());
	}
}
