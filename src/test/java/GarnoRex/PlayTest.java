/*
 * Plays levels on the shared emulated game, mostly after Emulator.play, which lays out a level,
 * zeroes the score and waits for screen 7 after the intro pan. Touches follow a finger's timing of
 * press, ticks, drag and release, so aiming and firing happen on the game's ticks. Where a test
 * needs a hit, kill or miss whatever the aim, shotOn or a direct write on the event thread sets up
 * the shot, lives, score or points. Screens seen: 7 play, 4 pause, 13 then 15 after a win, 12 then
 * 5 after a loss, 16 then 6 after level 30.
 */
package GarnoRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Play by touch and by keys, the powers, pause, winning and losing, and the rules of hits,
 * scores and turns they rest on.
 */
public class PlayTest {
    /** A touch shot that hits the level 1 opponent, and one that hits level 4's nearer one. */
    static final int[] HIT1 = { 196, 52 };
    static final int[] HIT4 = { 226, 46 };

    static Main game;

    @BeforeClass
    public static void start() throws Exception {
        game = Emulator.start();
    }

    /**
     * Puts a flying shot one tick before a body, the view following it: the player's on an
     * opponent, or the opponent's on a player.
     */
    static void shotOn(Ball target, boolean opponentsShot) throws Exception {
        Emulator.run(() -> {
            // isOppChance true, with setnewHit saying whose shot it is, matches the state the
            // touch and keypad tests see while a real shot flies.
            game.isOppChance = true;
            game.setnewHit = opponentsShot ? 1 : 0;
            game.side = 0;
            game.mSpeed = 10;
            // mBack1X is the view offset, negative once the view moves right: an opponent's target
            // brings the screen's right edge near mTotalLengh, and the players, all below x 64,
            // are seen from offset 0.
            game.mBack1X = opponentsShot ? 0 : 127.95f - game.mTotalLengh;
            game.vx1 = 0;
            game.sBall[0].vx = opponentsShot ? -5 : 5;
            // Starting one vx short of the target, say target x 200 with vx 5 giving x 195, puts
            // the next tick's step on the body at its own height.
            game.sBall[0].x = target.x - game.sBall[0].vx;
            game.sBall[0].y = target.y;
            game.sBall[0].vy = 0;
        });
    }

    @Test
    public void touchAimsFiresAndTheOpponentFiresBack() throws Exception {
        Emulator.play(1);
        // Two ticks of pressing at HIT1 let the game set up its aiming preview before the drag and
        // the release fire.
        Emulator.display().pointerPressed(HIT1[0], HIT1[1]);
        Emulator.ticks(2);
        assertTrue("preview", game.PathDis > 0);
        Emulator.display().pointerDragged(HIT1[0], HIT1[1]);
        Emulator.ticks(2);
        Emulator.display().pointerReleased(HIT1[0], HIT1[1]);
        Emulator.waitFor("the shot", () -> game.sBall[0].vx > 0);
        float vy = game.sBall[0].vy;
        Emulator.ticks(3);
        // vy grows each tick as gravity draws the shot down the screen, y rising toward the ground
        // at 160.
        assertTrue("gravity", game.sBall[0].vy > vy);
        assertTrue("the view follows", game.mBack1X < 0);
        Emulator.waitFor("the hit", () -> game.Opp[0].life == 2);
        // A hit that doesn't kill scores by points, which this test leaves unset, so both 100 for
        // points 0 and 300 otherwise are accepted.
        assertEquals(game.points == 0 ? 100 : 300, game.mScore);
        Emulator.waitFor("the opponent's shot", () -> game.setnewHit == 1 && game.sBall[0].vx < 0);
        Emulator.waitFor("the player's turn", () -> !game.isOppChance);
    }

    @Test
    public void aShortTouchShotFallsAndPassesTheTurn() throws Exception {
        Emulator.play(1);
        Emulator.shoot(30, 135);
        // x above 0 tells the launched shot from the parked one at -100.
        Emulator.waitFor("the shot", () -> game.isOppChance && game.sBall[0].x > 0);
        float vy = game.sBall[0].vy;
        Emulator.ticks(2);
        assertTrue("gravity", game.sBall[0].vy > vy);
        Emulator.waitFor("the opponent's shot", () -> game.setnewHit == 1 && game.sBall[0].vx < 0);
    }

    @Test
    public void theGunIsDrawnOnThePlayer() throws Exception {
        Emulator.play(1);
        // Design to screen is x * 240 / 128 and y * 320 / 160, so a gun pivot at design 33, 140 is
        // sampled at pixel 61, 280.
        int x = (int) ((game.player[0].x + M.PlayerGunX[0]) * 240 / M.ChangeMaxX);
        int y = (int) ((game.player[0].y + M.PlayerGunY[0]) * 320 / M.ChangeMaxY);
        assertEquals(Emulator.colour(game.mImg_gun), Emulator.pixel(x, y));
    }

    @Test
    public void keypadAimsChargesAndFires() throws Exception {
        Emulator.play(1);
        int up = game.getKeyCode(Canvas.UP);
        int fire = game.getKeyCode(Canvas.FIRE);
        Emulator.display().keyPressed(up);
        Emulator.ticks(3);
        Emulator.display().keyReleased(up);
        Emulator.sync();
        assertEquals("preview", 15, game.PathDis);
        assertTrue("aim", game.player[0].GunAng < 90);
        Emulator.display().keyPressed(fire);
        // A press and two repeats charge mpower to 10 without firing; the shot leaves only on
        // release, which also clears mpower.
        Emulator.display().keyRepeated(fire);
        Emulator.display().keyRepeated(fire);
        Emulator.sync();
        assertEquals(10, game.mpower);
        assertFalse(game.isOppChance);
        Emulator.display().keyReleased(fire);
        Emulator.sync();
        assertTrue(game.isOppChance);
        assertEquals(0, game.mpower);
        Emulator.waitFor("the shot", () -> game.sBall[0].vx > 0);
        // A delta of 100 accepts any squared speed up to 110, bounding the launch speed rather
        // than fixing it.
        assertEquals(10f, game.sBall[0].vx * game.sBall[0].vx + game.sBall[0].vy * game.sBall[0].vy, 100f);
    }

    @Test
    public void aTouchBelowTheFieldNeitherAimsNorFires() throws Exception {
        Emulator.play(1);
        Emulator.hold(60, 250);
        Emulator.ticks(2);
        assertEquals(0, game.PathDis);
        assertFalse(game.isOppChance);
    }

    @Test
    public void theSecondMissileKillsOutrightAndCosts1000() throws Exception {
        Emulator.play(1);
        Emulator.run(() -> game.mScore = 1000);
        // Touching 130, 295 buys the second missile with exactly its 1000. The next shot then
        // kills an opponent that had all 3 lives, and the kill scores 500.
        Emulator.hold(130, 295);
        assertTrue(game.Power2On);
        assertEquals(0, game.mScore);
        Emulator.shoot(HIT1[0], HIT1[1]);
        Emulator.screen(13);
        assertEquals(0, game.Opp[0].life);
        assertEquals(500, game.mScore);
    }

    @Test
    public void theThirdMissileKillsEveryOpponentAndCosts2000() throws Exception {
        Emulator.play(4);
        Emulator.run(() -> game.mScore = 2000);
        // KEY_NUM6 buys the third missile with exactly its 2000; one shot ends level 4, and its
        // two kills add 500 each, 1000 in all.
        Emulator.key(Canvas.KEY_NUM6);
        assertTrue(game.Power3On);
        assertEquals(0, game.mScore);
        Emulator.shoot(HIT4[0], HIT4[1]);
        Emulator.screen(13);
        assertTrue(game.Opp[0].isKill > 0 && game.Opp[1].isKill > 0);
        assertEquals(1000, game.mScore);
    }

    @Test
    public void lettersStayLettersWhereDigitKeysHaveGameActions() throws Exception {
        Emulator.play(1);
        Emulator.run(() -> game.mScore = 1000);
        // The letter 'f', sent as its own key code, buys nothing; KEY_NUM4 then buys the second
        // missile with the 1000 set above.
        Emulator.key('f');
        assertFalse(game.Power2On);
        Emulator.ticks(2);
        Emulator.key(Canvas.KEY_NUM4);
        assertTrue(game.Power2On);
    }

    @Test
    public void aPowerBelowItsScoreIsNotBought() throws Exception {
        Emulator.play(1);
        Emulator.run(() -> game.mScore = 1500);
        // 1500 covers the second missile's 1000 but not the third's 2000, so neither the touch at
        // 165, 295 nor KEY_NUM6 buys anything and the score stays whole.
        Emulator.hold(165, 295);
        Emulator.ticks(2);
        Emulator.key(Canvas.KEY_NUM6);
        assertFalse(game.Power3On);
        assertEquals(1500, game.mScore);
    }

    @Test
    public void aKillScores500AndAHitWithoutKillScoresItsPoints() throws Exception {
        Emulator.play(4);
        // With points 2 a hit that doesn't kill is worth 500, the same as a kill, so both halves
        // expect 500.
        Emulator.run(() -> game.points = 2);
        shotOn(game.Opp[1], false);
        Emulator.waitFor("the hit", () -> game.Opp[1].life == 2);
        assertEquals(500, game.mScore);
        Emulator.play(4);
        Emulator.run(() -> game.Opp[1].life = 1);
        shotOn(game.Opp[1], false);
        Emulator.waitFor("the kill", () -> game.Opp[1].isKill > 0);
        assertEquals(500, game.mScore);
        // Level 4's other opponent still stands, so play goes on at screen 7 with oppoNo expected
        // at 0.
        assertEquals("one left", 7, M.GameScreen);
        assertEquals(0, game.oppoNo);
    }

    @Test
    public void theOpponentFiresAfterThePlayersShotAndThePlayerAfterTheOpponents() throws Exception {
        Emulator.play(1);
        Emulator.run(() -> {
            game.isOppChance = true;
            game.mSpeed = 10;
            // A shot at design 100, 150, falling and moving right, lands short of the opponents,
            // which every level places beyond x 128.
            game.sBall[0].x = 100;
            game.sBall[0].y = 150;
            game.sBall[0].vx = 5;
            game.sBall[0].vy = 5;
        });
        Emulator.waitFor("the opponent's turn", () -> game.side == 1);
        Emulator.waitFor("the opponent's shot", () -> game.setnewHit == 1 && game.sBall[0].vx < 0);
        assertTrue(game.isOppChance);
        Emulator.waitFor("the player's turn", () -> !game.isOppChance && game.setnewHit == 0);
        assertEquals(3, game.player[0].life);
    }

    @Test
    public void theOpponentsShotTakesAPlayersLife() throws Exception {
        Emulator.play(5);
        // player[1] is the target here; its death leaves plyNo on player 0 and play on screen 7.
        shotOn(game.player[1], true);
        Emulator.waitFor("the hit", () -> game.player[1].life == 2);
        Emulator.run(() -> game.player[1].life = 1);
        shotOn(game.player[1], true);
        Emulator.waitFor("the kill", () -> game.player[1].isKill > 0);
        assertEquals("the other player plays on", 0, game.plyNo);
        assertEquals(7, M.GameScreen);
    }

    @Test
    public void pauseByIconKeyOrHidingAndBack() throws Exception {
        Emulator.play(1);
        // The pause icon sits at 222, 296; on the pause screen 156, 208 resumes and 84, 208 goes
        // to the level select.
        Emulator.hold(222, 296);
        assertEquals(4, M.GameScreen);
        Emulator.tap(156, 208);
        assertEquals(7, M.GameScreen);
        Emulator.key(-7);
        assertEquals(4, M.GameScreen);
        Emulator.action(Canvas.RIGHT);
        Emulator.action(Canvas.FIRE);
        assertEquals(7, M.GameScreen);
        // Showing another Displayable hides the canvas and the game pauses on its own; the canvas
        // is shown again before the tap.
        Emulator.run(() -> Display.getDisplay(Emulator.midlet).setCurrent(new Form("call")));
        Emulator.screen(4);
        Emulator.run(() -> Display.getDisplay(Emulator.midlet).setCurrent(game));
        Emulator.tap(84, 208);
        assertEquals(3, M.GameScreen);
    }

    @Test
    public void winningUnlocksTheNextLevelOnceAndGoesOn() throws Exception {
        // A stored level of 1 makes this win the one that raises it to 2.
        Emulator.run(() -> game.db.Updat_Level("1"));
        Emulator.play(1);
        Emulator.run(() -> game.Opp[0].life = 1);
        Emulator.shoot(HIT1[0], HIT1[1]);
        Emulator.screen(13);
        assertEquals(500, game.mScore);
        assertEquals(2, game.db.READ_LEVEL());
        assertEquals(2, game.UnlockNo);
        // Screen 13 moves on to 15 by itself, where RIGHT then FIRE starts the next level.
        Emulator.screen(15);
        Emulator.action(Canvas.RIGHT);
        Emulator.action(Canvas.FIRE);
        assertEquals(14, M.GameScreen);
        assertEquals(2, game.mLevel);
        Emulator.screen(7);
        Emulator.run(() -> game.Opp[0].life = 1);
        shotOn(game.Opp[0], false);
        Emulator.screen(13);
        // Key code -6 on screen 13 goes straight to the next level and still raises the stored
        // level, here to 3.
        Emulator.key(-6);
        assertEquals(14, M.GameScreen);
        assertEquals(3, game.mLevel);
        assertEquals(3, game.db.READ_LEVEL());
        // With 5 stored, winning level 1 again must not lower it; on screen 15, 84, 216 goes to
        // the level select.
        Emulator.run(() -> game.db.Updat_Level("5"));
        Emulator.play(1);
        Emulator.run(() -> game.Opp[0].life = 1);
        shotOn(game.Opp[0], false);
        Emulator.screen(15);
        assertEquals("a replayed level keeps the higher one", 5, game.db.READ_LEVEL());
        Emulator.tap(84, 216);
        assertEquals(3, M.GameScreen);
    }

    @Test
    public void afterLevel30TheGameIsCompleteAndLeadsToLevelSelect() throws Exception {
        Emulator.play(30);
        // Opponents 1 to 3 are put in the dead state that the placement test also uses, life 0 and
        // isKill 20, so one hit on Opp[0] ends the last level.
        Emulator.run(() -> {
            for (int i = 1; i < 4; i++) {
                game.Opp[i].life = 0;
                game.Opp[i].isKill = 20;
            }
            game.Opp[0].life = 1;
        });
        shotOn(game.Opp[0], false);
        Emulator.screen(16);
        // Screen 16 passes to 6 by itself, and FIRE there leads to the level select.
        Emulator.screen(6);
        Emulator.action(Canvas.FIRE);
        assertEquals(3, M.GameScreen);
    }

    @Test
    public void losingGoesToGameOverWithRetryAndMenu() throws Exception {
        Emulator.play(2);
        // Losing player 0's last life loses level 2: screen 12, then 5.
        Emulator.run(() -> game.player[0].life = 1);
        shotOn(game.player[0], true);
        Emulator.screen(12);
        Emulator.screen(5);
        // On screen 5, 156, 216 retries the same level with lives back at 3, and 84, 216 goes to
        // the level select.
        Emulator.tap(156, 216);
        assertEquals(14, M.GameScreen);
        assertEquals(2, game.mLevel);
        assertEquals(3, game.player[0].life);
        Emulator.screen(7);
        Emulator.run(() -> game.player[0].life = 1);
        shotOn(game.player[0], true);
        Emulator.screen(5);
        Emulator.tap(84, 216);
        assertEquals(3, M.GameScreen);
    }

    @Test
    public void everyLevelPlacesItsPlayersAndOpponentsAliveOnTheGround() throws Exception {
        for (int level = 1; level <= 30; level++) {
            int n = level;
            Emulator.run(() -> {
                // Every opponent is first made dead, so the checks below show that GameReset
                // revives each one it uses.
                M.GameScreen = 3;
                for (int i = 0; i < 4; i++) {
                    game.Opp[i].set(0, 0, 0, 0, 0);
                    game.Opp[i].isKill = 20;
                    game.Opp[i].life = 0;
                }
                game.mLevel = n;
                game.GameReset();
            });
            assertTrue(game.mNoUser >= 1 && game.mNoOpp >= 1);
            for (int i = 0; i < game.mNoOpp; i++) {
                Ball b = game.Opp[i];
                String where = "level " + level + " opponent " + i;
                assertEquals(where, 0, b.isKill);
                assertEquals(where, 3, b.life);
                // 145 stands each opponent 15 above the ground line at 160.
                assertEquals(where, 145f, b.y, 0f);
                // Opponents start past the first screen, beyond x 128, and inside the world;
                // players start in its left half, below x 64.
                assertTrue(where, b.x > M.ChangeMaxX && b.x < game.mTotalLengh);
                for (int j = 0; j < i; j++) {
                    assertTrue(where + " apart from " + j, Math.abs(b.x - game.Opp[j].x) >= 20);
                }
            }
            for (int i = 0; i < game.mNoUser; i++) {
                assertEquals(3, game.player[i].life);
                assertTrue(game.player[i].x > 0 && game.player[i].x < 64);
            }
        }
    }
}
