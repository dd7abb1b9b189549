/*
 * Shows the Score in four stacked labels and rewrites all three values whenever the observed Score
 * notifies, whichever field changed.
 */
package zalvaria.game.fridayforum;

import java.awt.GridLayout;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** Panel that displays the ship and enemy scores and the game time.
 */
public class ScorePanel
   extends JPanel
   implements Observer
{
   JLabel title;
   JLabel shipScore;
   JLabel enemyScore;
   JLabel time;
   
   public ScorePanel()
   {
      makeComponents();
      makeLayout();
   }
   
   private void makeComponents()
   {
      title = new JLabel("Score");
      shipScore = new JLabel("Ship: ");
      enemyScore = new JLabel("Enemy: ");
      // Only the time label starts with a number; the score labels stay blank until the first
      // notification.
      time = new JLabel("Time: 0");
   }
   
   private void makeLayout()
   {
      setLayout(new GridLayout(4,1));
      add(title);
      add(shipScore);
      add(enemyScore);
      add(time);
   }
   
   
   public void update(Observable obs, Object arg)
   {
      // The cast means this panel must only be registered on a Score.
      Score score = (Score)obs;
      // Scores are doubles, so they show a decimal part, such as 2.0 or 4.5.
      shipScore.setText(new StringBuffer("Ship: ").
         append(score.getShipScore()).toString());
      enemyScore.setText(new StringBuffer("Enemy: ").
         append(score.getEnemyScore()).toString());                   
      // Truncated to whole seconds, so 12.8 shows as 12, in step with Score's once-per-second time
      // notifications.
      time.setText(new StringBuffer("Time: ").
                          append((int)score.getTime()).toString());
      repaint();
   }
   
}
