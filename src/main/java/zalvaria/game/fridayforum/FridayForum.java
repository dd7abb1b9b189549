/*
 * Builds a fixed-size window around the game canvas, with a title above, the score panel to the
 * right and a row of five buttons below, and routes every button click through one listener. The
 * constructor creates the components before laying them out, because layout adds the fields that
 * makeComponents fills. The score panel observes the loop's Score, so score changes update it
 * without polling. Pause, help and stop all go through FrameAdvancer's running flag and the loop's
 * start and stop. The window is shown only when init or start is called.
 */
package zalvaria.game.fridayforum;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import zalvaria.FrameAdvancer;
import zalvaria.GameLoop;

/** Frame with the game canvas, score panel and control buttons.
 *
 */
public class FridayForum 
   extends JApplet
   implements ActionListener
{
   
   /**
    * The top-level window holding every component; layout adds to its content pane, not the
    * applet's.
    */
   JFrame frame;
   /**
    * Starts labelled Start, then alternates between Resume and Pause as the loop is stopped and
    * started.
    */
   JButton pause;
   JButton quit;
   JButton restart;
   JButton helpPlay;
   /**
    * The label names what the next click does: Mute while sound is on, Sound On while it is off.
    */
   JButton mute;
   FridayForumLoop game;
   JLabel title;
   ScorePanel scorePanel;
   HTMLDisplay help;
   
   public FridayForum()
   {
      makeComponents();
      layoutComponents();
   }
   
   public void actionPerformed(ActionEvent e)
   {
      // Buttons are told apart by identity against the fields, since this one listener is
      // registered on all five.
      Object cause = e.getSource();
      if(cause == pause)
      {
         pauseToggle();
      }
      else if(cause == quit)
      {
         exitGame();
      }
      else if(cause == restart)
      {
         startOver();
      }
      else if(cause == helpPlay)
      {
         // A running game is paused before help opens, so play does not go on behind it; a stopped
         // game stays stopped.
         if(FrameAdvancer.isRunning())
            pauseToggle();
         help.setVisible(true);
      }
      else if(cause == mute)
      {
         muteGame();
      }
   }
   
   private void muteGame()
   {
      // The button's own label is the only record of the sound state, so the label strings here
      // and in makeComponents must match.
      if(mute.getText().equals("Mute"))
      {
         GameLoop.audible = false;
         mute.setText("Sound On");
      }
      else
      {
         GameLoop.audible = true;
         mute.setText("Mute");
      }
   }

   private void exitGame()
   {
      frame.dispose();
      System.exit(0);
   }
   
   private void pauseToggle()
   {      
      // Reads the shared running flag, so the label follows the loop's real state, including after
      // Help paused it.
      if(FrameAdvancer.isRunning())
      {
         game.stop();
         pause.setText("Resume");
      }
      else
      {
         game.start();
         pause.setText("Pause");
      }
   }
   
   private void startOver()
   {
      // The loop keeps its running state across the reset, so the pause label stays correct.
      game.resetToBeginning();
   }
   
   private void makeComponents()
   {
      frame = new JFrame();
      pause = new JButton("Start");
      pause.addActionListener(this);
      quit = new JButton("Quit");
      quit.addActionListener(this);
      restart = new JButton("Start Over");
      restart.addActionListener(this);
      helpPlay = new JButton("Help");
      helpPlay.addActionListener(this);
      // The label and the shared flag are set together to start silent, so the first click turns
      // sound on.
      mute = new JButton("Sound On"); // assume game's not audible
      GameLoop.audible = false;
      mute.addActionListener(this);
      // A 500 by 500 drawing area, placed in the centre of the window.
      game = new FridayForumLoop(new Dimension(500, 500));
      title = new JLabel("Seek & Destroy Bad Visualizations!");
      Font font = title.getFont();
      title.setFont(font.deriveFont(32.0f));
      scorePanel = new ScorePanel();
      // Values the loop set in its own constructor came before this registration, so the panel
      // shows its initial labels until the next change.
      game.getScore().addObserver(scorePanel);
      help = new HTMLDisplay("Help", "Help.html");
   }
   
   private void layoutComponents()
   {
      Container container = frame.getContentPane();
      container.setLayout(new BorderLayout());
      container.add(game.getCanvas(), BorderLayout.CENTER);
      container.add(getControlPanel(), BorderLayout.SOUTH);
      container.add(title, BorderLayout.NORTH);
      container.add(scorePanel, BorderLayout.EAST);
      // pack sizes the window from its children's preferred sizes; resizing is then turned off so
      // the canvas keeps its size.
      frame.pack();
      frame.setResizable(false);
   }
   
   private JPanel getControlPanel()
   {
      // One row of five equal cells, filled in the order added.
      JPanel panel = new JPanel(new GridLayout(1, 5));
      panel.add(pause);
      panel.add(mute);
      panel.add(restart);
      panel.add(helpPlay);
      panel.add(quit);      
      return panel;
   }

   public void init()
   {
      // Only shows the window; the loop's start is not called here.
      frame.setVisible(true);
   }
   
   public void start()
   {
      frame.setVisible(true);
   }
   
   public void stop()
   {
      // Hiding the window also stops the loop.
      frame.setVisible(false);
      game.stop();
   }
   
   public static void main(String[] argv)
   {
      // Standalone entry point: builds the frame and shows it through init.
      FridayForum friday = new FridayForum();
      friday.init();
   }
   
}
