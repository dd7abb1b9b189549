package zalvaria.game.beatthebugs;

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
import zalvaria.game.fridayforum.HTMLDisplay;

/**
 * A GUI-wrapper for <code>BeatTheBugsLoop</code>.  It adds a title, controlling buttons,
 * and score display to the game loop.  The title, buttons, and score display can
 * perform the following functions.
 * <dl>
 *   <dt>Title</dt>
 *     <dd>Just a title.</dd>
 *   <dt>Score Display</dt>
 *     <dd>Displays ship life, enemies remaining and time elapsed.</dd>
 *   <dt>Pause Button</dt>
 *     <dd>Freezes the game.</dd>
 *   <dt>Resume Button</dt>
 *     <dd>Resumes a frozen game.</dd>
 *   <dt>Quit Button</dt>
 *     <dd>Exits the application.</dd>
 *   <dt>Start Over Button</dt>
 *     <dd>Restarts the game.</dd>
 *   <dt>Help</dt>
 *     <dd>Displays basic instructions.</dd>
 *   <dt>Mute/Sound On</dt>
 *     <dd>Turns on/off sound.</dd>
 * </dl>
 */
public class
BeatTheBugs extends JApplet implements ActionListener {
    /**
     * All components live in this separate JFrame, not in the applet itself, so init, start and
     * stop only show or hide the frame.
     */
    JFrame frame;
    JButton pause;
    JButton quit;
    JButton restart;
    JButton helpPlay;
    JButton mute;
    BeatTheBugsLoop game;
    JLabel title;
    ScorePanel scorePanel;
    HTMLDisplay help;

    /**
     * Constructs a new <code>BeatTheBugs</code> application.  The application
     * is composed of the title, control buttons, score display, and game loop.
     */
    public
    BeatTheBugs() {
        // makeComponents must run first: layoutComponents adds the fields it creates, and they are
        // still null before it runs.
        makeComponents();
        layoutComponents();
    }

    /**
     * Processes button actions.  This method is required to implement
     * the <code>ActionListener</code> interface.
     * @param e The generated event.
     */
    public void
    actionPerformed(ActionEvent e) {
        Object cause = e.getSource();
        if (cause == pause) {
            pauseToggle();
        } else if (cause == quit) {
            exitGame();
        } else if (cause == restart) {
            startOver();
        } else if (cause == helpPlay) {
            // Opening help pauses the game, but only if it is running. Calling pauseToggle while
            // paused would start the loop instead.
            help.setVisible(true);
            if (FrameAdvancer.isRunning()) {
                pauseToggle();
            }
        } else if (cause == mute) {
            muteGame();
        }
    }

    /**
     * Handles the mute button.  When the button reads "Mute", pressing it
     * disables the sounds and relabels the button "Sound On"; otherwise
     * the sounds are enabled and the button is relabeled "Mute".
     */
    private void
    muteGame() {
        // The button label is the only record of the mute state. The label and GameLoop.audible
        // must change together; they start as "Sound On" with audible false.
        if (mute.getText().equals("Mute")) {
            GameLoop.audible = false;
            mute.setText("Sound On");
        } else {
            GameLoop.audible = true;
            mute.setText("Mute");
        }
    }

    /**
     * Quits the application.  The application is terminated.
     */
    private void
    exitGame() {
        // Releases the frame's native resources before the virtual machine exits.
        frame.dispose();
        System.exit(0);
    }

    /**
     * Pauses or resumes the game.  If the game loop is running it is
     * stopped and the <i>pause</i> button will change to read <i>resume</i>;
     * otherwise the game loop is started and the button reads <i>pause</i>.
     */
    private void
    pauseToggle() {
        // The choice follows FrameAdvancer.isRunning(), not the label. So the first press of the
        // button labelled "Start" starts the loop and relabels it "Pause".
        if (FrameAdvancer.isRunning()) {
            game.stop();
            pause.setText("Resume");
        } else {
            game.start();
            pause.setText("Pause");
        }
    }

    /**
     * Restarts the game.  This method responds to the restart button by
     * invoking the <i>resetToBeginning()</i> method of the game's
     * enclosed game loop.
     */
    private void
    startOver() {
        game.resetToBeginning();
    }

    /**
     * Creates the title, help, control buttons, score display, and
     * game loop components.  This method will add an observer to the
     * game's score object that will notify the score display
     * whenever the score has changed.
     */
    private void
    makeComponents() {
        frame = new JFrame();
        pause = new JButton("Start");
        pause.addActionListener(this);
        quit = new JButton("Quit");
        quit.addActionListener(this);
        restart = new JButton("Start Over");
        restart.addActionListener(this);
        helpPlay = new JButton("Help");
        helpPlay.addActionListener(this);
        // This label and the audible flag below must agree, because muteGame decides by reading
        // the label.
        mute = new JButton("Sound On");
        GameLoop.audible = false;
        mute.addActionListener(this);
        // All sprite positions and sizes in the loop are derived from this 500 by 500 canvas.
        game = new BeatTheBugsLoop(new Dimension(500, 500));
        title = new JLabel("Beat the Bugs!");
        Font font = title.getFont();
        title.setFont(font.deriveFont(32.0f));
        scorePanel = new ScorePanel();
        // The loop's constructor has already set the first score values before this observer is
        // added. The panel keeps its initial label text until the score next changes.
        game.getScore().addObserver(scorePanel);
        help = new HTMLDisplay("Help", "Help.html");
    }

    /**
     * Attaches Java Swing components to the application's frame.
     */
    private void
    layoutComponents() {
        Container container = frame.getContentPane();
        container.setLayout(new BorderLayout());
        container.add(game.getCanvas(), BorderLayout.CENTER);
        container.add(getControlPanel(), BorderLayout.SOUTH);
        container.add(title, BorderLayout.NORTH);
        container.add(scorePanel, BorderLayout.EAST);
        // pack sizes the frame to its components' preferred sizes. Turning off resizing keeps it
        // at that size.
        frame.pack();
        frame.setResizable(false);
    }

    /**
     * Returns the control panel.
     * @return The control panel containing control buttons.
     */
    private JPanel
    getControlPanel() {
        // One row and five columns, one cell for each button added below, in this order.
        JPanel panel = new JPanel(new GridLayout(1, 5));
        panel.add(pause);
        panel.add(mute);
        panel.add(restart);
        panel.add(helpPlay);
        panel.add(quit);
        return panel;
    }

    /**
     * Makes the window visible.  This method is required by the
     * <code>JApplet</code> API.
     */
    public void
    init() {
        // Only shows the window. The game loop waits for the Start button.
        frame.setVisible(true);
    }

    /**
     * Makes the window visible.  This method is required by the
     * <code>JApplet</code> API.
     */
    public void
    start() {
        // Shows the window again but does not restart the loop stopped in stop().
        frame.setVisible(true);
    }

    /**
     * Makes the window hidden and stops the game loop.  This method is required by the
     * <code>JApplet</code> API.
     */
    public void
    stop() {
        // Hides the window and halts the loop. The player must press the button again to resume.
        frame.setVisible(false);
        game.stop();
    }

    /**
     * Starts the application.  This method creates a <code>BeatTheBugs</code>
     * object and calls the <code>init()</code> method.
     */
    public static void
    main(String[] argv) {
        // Builds the frame and shows it. Play begins only when the Start button is pressed.
        BeatTheBugs galaga = new BeatTheBugs();
        galaga.init();

    }
}


// end of file
