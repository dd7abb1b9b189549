package zalvaria.util;

import zalvaria.Alarm;
import zalvaria.FrameAdvancer;
import zalvaria.Sprite;

//enable a sprite after a certain period of time.
public class TimedSpriteEnabler implements Alarm
{
	Sprite sprite;

	/**
	 * Disables the sprite at once; it stays disabled until a scheduled alarm fires.
	 */
	public TimedSpriteEnabler( Sprite s )
	{
 		sprite = s;
		sprite.setEnabled( false );
	}	
		
	public void setEnableTime( double delay )
	{
		FrameAdvancer.scheduleRelative( this, delay );
	}

	public void alarm()
	{
		sprite.setEnabled( true );
	}
}
