package zalvaria.game.beatthebugs;

import java.awt.GridLayout;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Displays scoring information.  The score panel displays the ship's life,
 * the enemies remaining and time elapsed for the current game.  This class
 * should observe a <code>Score</code>.  To function appropriately, it must be
 * notified whenever the score is changed.
 */
public class
ScorePanel extends JPanel implements Observer
{
	JLabel	title;
	JLabel	shipScore;
	JLabel	enemyScore;
	JLabel	time;

	
	public
	ScorePanel()
	{
		makeComponents();
		makeLayout();
	}
	

	/**
	 * Creates the Swing components to display the score.  The
	 * score currently inlcludes a title, ship score, enemy score,
	 * and time elapsed.
	 */
	private void
	makeComponents()
	{
		title = new JLabel("Score");
		shipScore = new JLabel("Ship: ");
		enemyScore = new JLabel("Enemy: ");
		time = new JLabel("Time: 0");
	}


	/**
	 * Sets the layout manager and adds the Swing components.
	 */
	private void
	makeLayout()
	{
		// Four rows and one column, filled top to bottom in the order added.
		setLayout(new GridLayout(4, 1));
		add(title);
		add(shipScore);
		add(enemyScore);
		add(time);
	}


	/**
	 * Updates the score.  This method handles the method as
	 * defined by the <code>Observer</code> interface.
	 * @param obs The modified score object.
	 * @param arg An argument passed by the Score object (ignored).
	 */
	public void
	update(Observable obs, Object arg)
	{
		// The observable must be a Score; any other type throws ClassCastException.
		Score score = (Score) obs;
		// Doubles print with a decimal, for example "Ship: 2.0" and "Enemy: 3.0".
		shipScore.setText(new StringBuffer("Ship: ").append(score.getShipScore()).toString());
		enemyScore.setText(new StringBuffer("Enemy: ").append(score.getEnemyScore()).toString());
		// Time is truncated to whole seconds, matching when Score notifies.
		time.setText(new StringBuffer("Time: ").append((int) score.getTime()).toString());
		repaint();
	}
}


// end of file
