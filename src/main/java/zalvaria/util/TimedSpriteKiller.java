package zalvaria.util;

import zalvaria.Alarm;
import zalvaria.FrameAdvancer;
import zalvaria.Sprite;

//kill a sprite after a certain period of time
public class TimedSpriteKiller implements Alarm
{
	Sprite sprite;

	public TimedSpriteKiller( Sprite s )
	{
 		sprite = s;
 		
	}	
		
	/**
	 * Constructing one changes nothing; the kill comes from the alarm scheduled here.
	 */
	public void setKillTime( double delay )
	{
		FrameAdvancer.scheduleRelative( this, delay );
	}

	public void alarm()
	{
		sprite.kill();
	}
}
