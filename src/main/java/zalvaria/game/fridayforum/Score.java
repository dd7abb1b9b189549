/*
 * Holds the hero's life, the live enemy count and the game time, and notifies observers on change.
 * The scores notify on any change of value, but time notifies only when its whole-second part
 * changes: 3.2 to 3.9 is silent, 3.9 to 4.1 notifies.
 */
package zalvaria.game.fridayforum;

import java.util.Observable;

/** Simple bean for tracking game score.
 */
public class Score
   extends Observable
{
   double shipScore;
   double enemyScore;
   double time;
   
   
   public void setShipScore(double value)
   {
      // Skipping equal values keeps per-frame calls from notifying every frame.
      if(value == shipScore) // no change
         return; 
      
      shipScore = value;
      // Observable sends nothing unless setChanged is called first.
      setChanged();
      notifyObservers();
   }
   
   public void setEnemyScore(double value)
   {
      if(value == enemyScore) // no change
         return; 
      enemyScore = value;
      setChanged();
      notifyObservers();
   }
   
   public double getShipScore()
   {
      return shipScore;
   }
   
   public double getEnemyScore()
   {
      return enemyScore;
   }
   
   public void setTime(double value)
   {
      if((int)time != (int)value) // no update unless whole seconds change
      {
         time = value;
         setChanged();
         notifyObservers();
      }
      time = value; // not observable
   }
   
   public double getTime()
   {
      return time;
   }
   
}
