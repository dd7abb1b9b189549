package zalvaria.game.beatthebugs;

import java.util.Observable;
import java.util.Observer;

import zalvaria.Alarm;
import zalvaria.FrameAdvancer;
import zalvaria.game.fridayforum.SplashScreens;

/**
 * Advances the game to the next level.  This observer detects when a level is
 * completed (when no enemies remain).  It displays an interstitial splash
 * screen before advancing the game to the next level and shows the game
 * over screen when the hero's life runs out.
 */
public class
LevelAdvancer implements Observer, Alarm
{
    private BeatTheBugsLoop 	loop;
    private SplashScreens	screens;
    /**
     * These flags stop update from scheduling a second level change or game over while the score
     * keeps notifying.
     */
    private boolean		levelScheduled;
    private boolean		overScheduled;
    private int			level;
    
    public
    LevelAdvancer(BeatTheBugsLoop loop)
    {
        this.loop = loop;
        screens = new SplashScreens(loop.getCanvas());
        levelScheduled = false;
        overScheduled = false;
    }
    
    
    public void
    startGameSplash()
    {
        screens.start();
        // Counting starts at 0 so the first cleared level shows as level 1.
        level = 0;
        levelScheduled = false;
        overScheduled = false;
    }
    
    
    public void
    update(Observable o, Object arg)
    {
        Score score = (Score) o;
        
        // Clearing the enemies shows the next-level splash. The alarm advances the level 5 time
        // units later and clears the flag.
        if (score.getEnemyScore() <= 0 && !levelScheduled) {        
            ++level;
            screens.nextLevel(level);
            FrameAdvancer.scheduleRelative(this, 5);
            levelScheduled = true;
        }

        // Game over is shown once per game. The flag is cleared only by startGameSplash.
        if (score.getShipScore() <= 0 && !overScheduled) {
            screens.gameOver();
            overScheduled = true;
        }
    }


    public void
    alarm()
    {
        loop.advanceLevel();
        levelScheduled = false;
    }
}


// end of file
