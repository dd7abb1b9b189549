package zalvaria.game.beatthebugs;

import java.util.Observable;

/**
 * Stores the state variables for the game.  The score stores the hero
 * ship's remaining life, the number of enemy ships remaining and the
 * elapsed time.
 */
public class Score extends Observable
{
	double	shipScore;
	double	enemyScore;
	double	time;

	public void
	setShipScore(double s)
	{
		// Equal values do not notify, so the per-frame calls cost no redraw.
		if (s == shipScore) return;
		shipScore = s;
		setChanged();
		notifyObservers();
	}
	
	
	public void
	setEnemyScore(double s)
	{
		if (s == enemyScore) return;
		enemyScore = s;
		setChanged();
		notifyObservers();
	}
	
	
	public double
	getShipScore()
	{
		return shipScore;
	}
	
	
	public double
	getEnemyScore()
	{
		return enemyScore;
	}
	
	
	public void
	setTime(double t)
	{
		// Notifies only when the integer part changes: 1.2 to 1.9 is silent, and 1.9 to 2.0
		// notifies. The time is stored either way.
		if ((int)time != (int)t) {
			time = t;
			setChanged();
			notifyObservers();
		}
		time = t;
	}
	
	
	public double
	getTime()
	{
		return time;
	}
}


// end of file
