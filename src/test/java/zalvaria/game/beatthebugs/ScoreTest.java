/*
 * Tests when a Score notifies its observers.
 */
package zalvaria.game.beatthebugs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * When the score tells its observers.
 */
class ScoreTest {
    @Test
    void scoreNotifiesOnChangesAndOnWholeSecondsOnly() {
        Score score = new Score();
        int[] told = new int[1];
        score.addObserver((o, arg) -> told[0]++);
        score.setShipScore(2);
        // Setting a value it already holds notifies no one.
        score.setShipScore(2);
        score.setEnemyScore(3);
        score.setEnemyScore(3);
        assertEquals(2, told[0]);
        score.setTime(0.5);
        // Times within the same whole second notify no one; reaching 1.0 does, and the full value
        // is kept.
        score.setTime(0.96);
        assertEquals(2, told[0]);
        score.setTime(1.0);
        assertEquals(3, told[0]);
        assertEquals(1.0, score.getTime());
    }
}
