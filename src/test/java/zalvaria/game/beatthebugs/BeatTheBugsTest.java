/*
 * Tests that play BeatTheBugs through its fields and buttons with the GameDriver helpers, which
 * reach whatever canvas FrameAdvancer holds. Most tests step frames by hand; only those that sleep
 * let the Swing timer run frames. Sprites are picked out by scale, and bullets in flight by being
 * enabled. close stops the clock, disposes both windows and turns sound off, because the timer and
 * the audible flag are static and would carry into the next test.
 */
package zalvaria.game.beatthebugs;

import static java.awt.event.MouseEvent.MOUSE_MOVED;
import static java.awt.event.MouseEvent.MOUSE_PRESSED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static zalvaria.GameDriver.enabled;
import static zalvaria.GameDriver.frames;
import static zalvaria.GameDriver.mouse;
import static zalvaria.GameDriver.onEdt;
import static zalvaria.GameDriver.pixels;
import static zalvaria.GameDriver.seconds;
import static zalvaria.GameDriver.snapshot;
import static zalvaria.GameDriver.sprites;
import static zalvaria.GameDriver.withScale;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import zalvaria.FrameAdvancer;
import zalvaria.GameLoop;
import zalvaria.Sprite;

/**
 * The game jobs, played through the frame that main opens.
 */
class BeatTheBugsTest {
    /**
     * withScale matches within 0.1, so the thirds need not be exact.
     */
    static final double HERO = 75, HERO_BULLET = 37.5, ENEMY = 200 / 3.0, ENEMY_BULLET = 100 / 3.0;
    BeatTheBugs app;

    @BeforeEach
    void open() throws Exception {
        app = onEdt(BeatTheBugs::new);
    }

    @AfterEach
    void close() throws Exception {
        onEdt(() -> {
            app.stop();
            app.help.dispose();
            app.frame.dispose();
            GameLoop.audible = false;
            return null;
        });
    }

    void click(AbstractButton button) throws Exception {
        onEdt(() -> {
            button.doClick();
            return null;
        });
    }

    // clicks on the canvas, a frame apart, and returns the hero's bullets in flight
    List<Sprite> fire(int x, int clicks) throws Exception {
        // Each press gets a frame of its own, because the mouse keeps only the latest click until
        // the game asks for it; presses with no frame between them would count as one.
        for (int i = 0; i < clicks; i++) {
            mouse(MOUSE_PRESSED, x, 300);
            frames(1);
        }
        return enabled(withScale(HERO_BULLET));
    }

    Sprite hero() throws Exception {
        return withScale(HERO).get(0);
    }

    // puts a bullet on the target, as if it had flown there
    void shoot(Sprite bullet, Sprite target) throws Exception {
        // With no tracker, the sprite's update leaves it where it was placed, so the next frame
        // finds it on the target.
        onEdt(() -> {
            bullet.setEnabled(true);
            bullet.setTracker(null);
            bullet.setLocation(target.getLocation());
            return null;
        });
        frames(1);
    }

    @Test
    void windowHoldsTitleCanvasScoreAndButtonsAndWaitsForStart() throws Exception {
        onEdt(() -> {
            app.init();
            return null;
        });
        assertTrue(app.frame.isVisible());
        assertFalse(app.frame.isResizable());
        Container content = app.frame.getContentPane();
        BorderLayout layout = (BorderLayout) content.getLayout();
        assertEquals("Beat the Bugs!", ((JLabel) layout.getLayoutComponent(BorderLayout.NORTH)).getText());
        assertSame(app.game.getCanvas(), layout.getLayoutComponent(BorderLayout.CENTER));
        // The canvas stays 500 by 500 in the layout because its setBounds never grows past the
        // preferred size.
        assertEquals(new Dimension(500, 500), app.game.getCanvas().getSize());
        assertSame(app.scorePanel, layout.getLayoutComponent(BorderLayout.EAST));
        StringBuilder labels = new StringBuilder();
        for (Component c : app.scorePanel.getComponents())
            labels.append(((JLabel) c).getText()).append('|');
        assertEquals("Score|Ship: |Enemy: |Time: 0|", labels.toString());
        StringBuilder buttons = new StringBuilder();
        for (Component c : ((Container) layout.getLayoutComponent(BorderLayout.SOUTH)).getComponents())
            buttons.append(((AbstractButton) c).getText()).append('|');
        assertEquals("Start|Sound On|Start Over|Help|Quit|", buttons.toString());
        // A running timer would step about five 0.04 s frames in this wait, so a clock still at 0
        // shows nothing starts before Start.
        Thread.sleep(200);
        assertFalse(FrameAdvancer.isRunning());
        assertEquals(0.0, FrameAdvancer.getTime());
    }

    @Test
    void startPausesAndResumes() throws Exception {
        // One button starts, pauses and resumes, and its label names what the next click does.
        click(app.pause);
        assertTrue(FrameAdvancer.isRunning());
        assertEquals("Pause", app.pause.getText());
        Thread.sleep(300);
        click(app.pause);
        assertEquals("Resume", app.pause.getText());
        double pausedAt = FrameAdvancer.getTime();
        // The last three sprites are the splash words, as the next test shows; the first spins
        // during the opening, so a rotation that stays put shows that the sprites stopped along
        // with the clock.
        Sprite prepare = sprites()[sprites().length - 3];
        double turned = prepare.getRotation();
        assertTrue(pausedAt > 0);
        Thread.sleep(300);
        assertEquals(pausedAt, FrameAdvancer.getTime());
        assertEquals(turned, prepare.getRotation());
        click(app.pause);
        assertTrue(FrameAdvancer.isRunning());
        assertEquals("Pause", app.pause.getText());
    }

    @Test
    void openingSplashSpinsInWordByWordThenHeroAndEnemiesAppear() throws Exception {
        Sprite[] all = sprites();
        Sprite prepare = all[all.length - 3], to = all[all.length - 2], visualize = all[all.length - 1];
        // After frame 1 (0.04 s) only the first word shows; by frame 7 (0.28 s) the second; by
        // frame 13 (0.52 s) the third.
        frames(1);
        assertTrue(prepare.isEnabled());
        assertFalse(to.isEnabled());
        frames(6);
        assertTrue(to.isEnabled());
        assertFalse(visualize.isEnabled());
        frames(6);
        assertTrue(visualize.isEnabled());
        // 1.5 s rounds to 38 frames, bringing the clock to 2.04 s, by which the first word has
        // made three full turns at scale 375, and more than 1000 pixels of colour 0xff0000 show
        // the splash is drawn.
        seconds(1.5);
        assertEquals(6 * Math.PI, prepare.getRotation(), 1e-9);
        assertEquals(0.75 * 500, prepare.getScale(), 1e-6);
        assertTrue(pixels(snapshot(), 0xff0000) > 1000);
        // 70 frames bring the clock to 4.84 s, still before the hero and enemies; six more, to
        // 5.08 s, show them, and two of the splash words are then gone from the canvas.
        seconds(4.84 - FrameAdvancer.getTime());
        assertFalse(hero().isEnabled());
        assertEquals(0, enabled(withScale(ENEMY)).size());
        seconds(0.24);
        assertTrue(hero().isEnabled());
        assertEquals(3, enabled(withScale(ENEMY)).size());
        assertFalse(List.of(sprites()).contains(prepare));
        assertFalse(List.of(sprites()).contains(visualize));
    }

    @Test
    void heroFollowsTheMouseAndFiresAtMostFiveBulletsUpward() throws Exception {
        // 5.2 s is 130 frames, past the point where the hero and enemies appear.
        seconds(5.2);
        mouse(MOUSE_MOVED, 120, 300);
        frames(1);
        assertEquals(120, hero().getLocation().x);
        // The hero follows the pointer across but stays on its row at y 400, whatever the
        // pointer's y.
        assertEquals(400, hero().getLocation().y);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is captured to check the firing message and is restored in finally, so a
        // failed check does not leave it redirected.
        System.setOut(new PrintStream(printed, true));
        try {
            fire(120, 1);
        } finally {
            System.setOut(out);
        }
        assertEquals("Hero firing", printed.toString().trim());
        Sprite bullet = enabled(withScale(HERO_BULLET)).get(0);
        double y = bullet.getLocation().y;
        frames(1);
        assertTrue(bullet.getLocation().y < y);
        assertEquals(5, fire(120, 7).size());
    }

    @Test
    void hitsDestroyEnemiesCostLivesAndBulletsOffCanvasAreFreed() throws Exception {
        seconds(5.2);
        Sprite enemy = withScale(ENEMY).get(0);
        Sprite heroBullet = withScale(HERO_BULLET).get(0);
        // The enemy count drops from its starting 3.0 to 2.0, and both sprites in the hit are
        // disabled.
        shoot(heroBullet, enemy);
        assertFalse(enemy.isEnabled());
        assertFalse(heroBullet.isEnabled());
        assertEquals("Enemy: 2.0", app.scorePanel.enemyScore.getText());
        // An enemy bullet takes one of the hero's two lives without removing the hero.
        shoot(withScale(ENEMY_BULLET).get(0), hero());
        assertEquals("Ship: 1.0", app.scorePanel.shipScore.getText());
        assertTrue(hero().isEnabled());
        // off to the side, out of the enemies' line of fire, five shots go up
        mouse(MOUSE_MOVED, 10, 300);
        assertEquals(5, fire(10, 5).size());
        // 2.5 s lets all five fly off; fire with no clicks only counts those still enabled, and
        // one more shot then goes up.
        seconds(2.5);
        assertEquals(0, fire(10, 0).size());
        assertEquals(1, fire(10, 1).size());
    }

    @Test
    void scorePanelShowsWholeSecondsOfGameTime() throws Exception {
        // About 3.1 s of frames with no hits: the label shows whole seconds, and the scores are
        // the starting ones.
        seconds(3.1);
        assertEquals("Time: 3", app.scorePanel.time.getText());
        assertEquals("Ship: 2.0", app.scorePanel.shipScore.getText());
        assertEquals("Enemy: 3.0", app.scorePanel.enemyScore.getText());
    }

    @Test
    void heroWithNoLifeLeftVanishesAndTheGameOverSplashStays() throws Exception {
        seconds(5.2);
        List<Sprite> enemyBullets = withScale(ENEMY_BULLET);
        // Sprites are counted after the first hit, so the rise below belongs to the hit that takes
        // the last life.
        shoot(enemyBullets.get(0), hero());
        int before = sprites().length;
        shoot(enemyBullets.get(1), hero());
        assertEquals("Ship: 0.0", app.scorePanel.shipScore.getText());
        assertFalse(hero().isEnabled());
        // The two added sprites stay through ten more seconds, and pixels of 0xff0000 still show.
        assertEquals(before + 2, sprites().length);
        seconds(10);
        assertEquals(before + 2, sprites().length);
        assertTrue(pixels(snapshot(), 0xff0000) > 1000);
    }

    @Test
    void startOverGoesBackToLevelOneAndKeepsRunningOrPaused() throws Exception {
        seconds(5.2);
        shoot(withScale(HERO_BULLET).get(0), withScale(ENEMY).get(0));
        shoot(withScale(ENEMY_BULLET).get(0), hero());
        click(app.pause);
        click(app.restart);
        assertTrue(FrameAdvancer.isRunning());
        assertEquals("Pause", app.pause.getText());
        // The timer can tick between the click and this check, so the clock need only be under 1
        // s.
        assertTrue(FrameAdvancer.getTime() < 1);
        assertEquals("Ship: 2.0", app.scorePanel.shipScore.getText());
        assertEquals("Enemy: 3.0", app.scorePanel.enemyScore.getText());
        // Start Over brings back the destroyed enemy and the starting scores, and the hero is
        // hidden again as at the opening.
        assertEquals(3, withScale(ENEMY).size());
        assertFalse(hero().isEnabled());
        click(app.pause);
        // Frames stepped by hand move the clock even while paused, so the reset below is visible.
        seconds(2);
        click(app.restart);
        // Start Over while paused leaves the game paused, with the clock and its label back at 0.
        assertFalse(FrameAdvancer.isRunning());
        assertEquals("Resume", app.pause.getText());
        assertEquals("Time: 0", app.scorePanel.time.getText());
        assertEquals(0.0, FrameAdvancer.getTime());
    }

    @Test
    void helpPausesARunningGameAndOnlyOpensWhilePaused() throws Exception {
        click(app.pause);
        // Opening help while the game runs pauses it and relabels the button Resume.
        click(app.helpPlay);
        assertTrue(app.help.isVisible());
        assertFalse(FrameAdvancer.isRunning());
        assertEquals("Resume", app.pause.getText());
        onEdt(() -> {
            app.help.setVisible(false);
            return null;
        });
        // With the game already paused, help still opens and the clock stays stopped.
        click(app.helpPlay);
        assertTrue(app.help.isVisible());
        assertFalse(FrameAdvancer.isRunning());
    }

    @Test
    void soundOnPlaysTheSoundsAndMuteSilencesThem() throws Exception {
        // The sound button flips the static audible flag and its own label, and a shot fired with
        // sound on still goes up.
        click(app.mute);
        assertTrue(GameLoop.audible);
        assertEquals("Mute", app.mute.getText());
        seconds(5.2);
        assertEquals(1, fire(250, 1).size());
        click(app.mute);
        assertFalse(GameLoop.audible);
        assertEquals("Sound On", app.mute.getText());
    }

    @Test
    void asAnAppletStartShowsAndStopHidesAndHalts() throws Exception {
        // stop hides the frame and halts the clock the click started; start shows the frame again.
        onEdt(() -> {
            app.init();
            app.pause.doClick();
            app.stop();
            return null;
        });
        assertFalse(app.frame.isVisible());
        assertFalse(FrameAdvancer.isRunning());
        onEdt(() -> {
            app.start();
            return null;
        });
        assertTrue(app.frame.isVisible());
    }
}
