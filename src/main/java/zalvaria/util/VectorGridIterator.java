package zalvaria.util;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.Iterator;

/*
*Iterates through an so that:
*t(origin+new Vector(major.x*I_major+minor.x*i,major.y*I_major+minor.y*i))
* where major and minor are basis vectors and 
*  I_major is the row index (pointIndex.y, which advances last) and i the column
*   index (pointIndex.x), mapped to the grid like so
*
*0,0,0 0,0,1 0,0,2
*0,1,0 ...
*0,2,0 
*0,3,0 4,3,0
*/
public class VectorGridIterator implements Iterator
{
	Point2D.Double majorVector;
	Point2D.Double minorVector;
	Point2D.Double start;//another way to think of it is that this is the origin.
	
	Dimension points;//how many points. bascially so to say if you're off the final one.
	Point pointIndex;//this incements with every grid point gotten. 

	public VectorGridIterator(Point2D.Double start, Point2D.Double majorVector, Point2D.Double minorVector, Dimension points)
	{
		//mage copies so we don't screw up.
		this.start = new Point2D.Double(start.x, start.y);
		this.majorVector = new Point2D.Double(majorVector.x, majorVector.y);
		this.minorVector = new Point2D.Double(minorVector.x, minorVector.y);

		pointIndex = new Point(0,0);
		this.points = new Dimension(points.width, points.height);// again to make copies.
	}
	
	//return if there are any more positions in the sequence
	public boolean hasNext()
	{
		// x wraps in next, so iteration ends when y reaches the height. A zero width or height
		// ends it at once.
		if(pointIndex.x != points.width && pointIndex.y != points.height)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	//will return a Point2D.Double.
	//See the class description to see how this next is determined.
	public Object next()
	{
		Point2D.Double toReturn = new Point2D.Double();
		
		toReturn.x = start.x + majorVector.x * pointIndex.y + minorVector.x * pointIndex.x;
		toReturn.y = start.y + majorVector.y * pointIndex.y + minorVector.y * pointIndex.x;
		
		//increment the point
		pointIndex.x++;
		// This must run before the wrap, because the carry into y uses the unwrapped x. With width
		// 3, x goes 0, 1, 2, then 3 carries one row and wraps to 0, giving width*height points in
		// all.
		pointIndex.y += (pointIndex.x / points.width);
		pointIndex.x = pointIndex.x % points.width;//wrap it
		
		return toReturn;
	}
	
	//remove should increment the counter and do nothing
	public void remove()
	{
		next();
	}
}
