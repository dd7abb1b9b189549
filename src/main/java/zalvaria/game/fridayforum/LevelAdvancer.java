package zalvaria.game.fridayforum;

import java.util.Observable;
import java.util.Observer;

import zalvaria.Alarm;
import zalvaria.FrameAdvancer;

/** An observer that monitors game state, and tries to advance levels 
 * or show Game Over splash screens.
 */
public class LevelAdvancer
   implements Observer, Alarm
{
   private FridayForumLoop loop;
   private SplashScreens screens;
   /**
    * Score notifies on every change, time included; these flags stop one level end or game over
    * from being acted on twice.
    */
   private boolean levelScheduled; // level is being advanced 
   private boolean overScheduled; // game over is scheduled
   private int level; // current level
   
   public LevelAdvancer(FridayForumLoop loop)
   {
      this.loop = loop;
      screens = new SplashScreens(loop.getCanvas());
      levelScheduled = false;
      overScheduled = false;
   }
   
   /** Shows the start screen and resets the game to level zero.
    */
   public void startGameSplash()
   {
      screens.start();
      level = 0;
      levelScheduled = false;
      overScheduled = false;
   }
   
   /** Examines the current score, and either advances to a new level,
    * or displays the game over screen.
    */   
   public void update(Observable o, Object arg)
   {
      Score score = (Score)o;
      // While the 5-second wait runs the enemy score stays at zero; the flag keeps another level
      // from being scheduled meanwhile.
      if(score.getEnemyScore() <= 0 && !levelScheduled)
      {
         level++;
         screens.nextLevel(level);
         FrameAdvancer.scheduleRelative(this, 5.0);
         levelScheduled = true;
      }
      // Only startGameSplash clears this flag, so game over is shown once per game.
      if(score.getShipScore() <= 0 && !overScheduled)
      {
         screens.gameOver();
         overScheduled = true;
      }
   }
   
   /** Advances to the next level.
    */
   public void alarm()
   {
      // advanceLevel sets a positive enemy score before the flag is cleared, so the next
      // notification cannot schedule again.
      loop.advanceLevel();
      levelScheduled = false;
   }

   
}
