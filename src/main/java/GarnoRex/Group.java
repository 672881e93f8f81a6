/*
 * Renders the game's screens and turns touch and key input into state changes, picking the screen
 * from the code in M.GameScreen. Rendering goes through draw, since paint is empty. For the play
 * screens, draw calls DrawGamePlay, which first runs gameLogic to move the single projectile
 * sBall[0], test hits, pass the turn between the player side and the opponents, and pan the
 * background offset mBack1X; it then draws the result. TouchEvent and the key handlers branch on
 * the same screen code: event 1 highlights a button through mMenuSel and event 2 acts on it.
 * Nearly all state lives in the Main instance mGR and in static fields of M, and levels and high
 * scores are stored through mGR.db.
 */
package GarnoRex;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Three coordinate spaces meet here. Normalized units run from -1 to 1 with y pointing up, and
 * XPos/YPos turn them into device pixels. Play-field coordinates run from 0 to M.ChangeMaxX and
 * M.ChangeMaxY with y pointing down, and XCor/YCor turn them into normalized units. Raw pixels are
 * passed straight to Graphics.
 */
public class Group extends Canvas {
	/**
	 * Shared game state: images, actors, the ball, scores and flags are all read and written
	 * directly on this object.
	 */
	Main mGR;
	int templevel;
	/**
	 * Frame counter for the logo and splash screens. gameLogic also advances it every 4th tick, so
	 * it is not zero when a splash screen is entered after play.
	 */
	int Cnt = 0;// Components for Splash
	int Cnt1;
	/**
	 * Reset to 0 on every hit and advanced every 4th tick. It lifts the score popup 12 pixels per
	 * step and limits the Power3 blast image to its first 3 steps.
	 */
	int DieBlastCnt;
	/**
	 * Delay counter for the right-end pause of the intro pan on screen 14. It rises by 4 per tick
	 * and is set to 100 once the pan back starts, which takes it out of the (20,100) window.
	 */
	int Stopcount;
	/**
	 * Selected slot on the level screen: 0–3 for the top row, 4–9 for the six lower slots. A touch
	 * release sets it to 100 so no slot is highlighted.
	 */
	int LevSel = 0;
	final int Check = 100;
	/**
	 * Muzzle point of the latest shot in play-field coordinates. The gun-blast images are drawn
	 * here.
	 */
	float FireX;
	float FireY;
	float rotateCnt;
	float px = 140;
	float py = 160;
	/**
	 * Set when the player aims or fires. It chooses the bomb image set and whether the recorded
	 * trail is drawn. The power-use counting in DrawGamePlay and the release handlers also checks
	 * it.
	 */
	boolean isPlyrThrough = false;
	/**
	 * Set true while an opponent shot is being prepared and cleared by SetBall.
	 */
	boolean isOppthrough = false;
	/**
	 * x1/y1 hold the aim point, with M.intY taken off y1 so it matches play-field y. x2/y2 hold
	 * the current player's gun centre. The aiming code measures the vector between the two.
	 */
	int x1;
	int y1;
	float x2;

	float y2;

	/**
	 * Key-mode aim cursor in pixels. Up and down keys move y by 5 per event, and throughtOppSet
	 * puts the cursor back at (200,120).
	 */
	int y = 120;
	int x = 200;
	/**
	 * The first three entries hold the stored top scores while the score screen draws them.
	 */
	int[] array = new int[6];
	int[] array1 = new int[6];
	int tmp;
	boolean check = false;
	/**
	 * Incremented on each draw of the popups and the level grid. Its parity, or its value mod 3,
	 * makes highlights and arrow digits blink.
	 */
	int blink_img = 0;

	int Lev_check;
	/**
	 * Page of the level grid, 0 to 2. Each page shows levels page*10+1 to page*10+10.
	 */
	int WorldofLevels;
	/**
	 * Moved up and down together with WorldofLevels and kept in the same 0–2 range.
	 */
	int Game_level = 0;


	static Hashtable configHashTable;
	static MIDlet vservMidlet;
	/**
	 * Set by the first exit request from either menu handler. A later exit request in this class
	 * returns before it builds another ad configuration.
	 */
	static boolean isEndInstanceRunning;

	/**
	 * Stores the Main reference only. All images and state are read from it later.
	 */
	Group(Main m) throws IOException {
		mGR = m;
	};

	/**
	 * Empty on purpose: all drawing is done in draw, with the Graphics passed in by its caller.
	 */
	public void paint(Graphics g) {

	};

	/**
	 * Draws an image centred on a normalized point. It skips the draw when x is outside ±1.2, so
	 * images well off the left or right are not drawn; y is not tested. Example: with TX 240, x
	 * 0.82 gives pixel (1.82*240)/2 = 218.
	 */
	void drawImg(Graphics gl, Image img, float x, float y) {
		if (x > -1.2f && x < 1.2f) {
			gl.drawImage(img, XPos(x), YPos(y), Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	/**
	 * Makes a new scaled copy through mGR.rescaleImage on each call, using the same factor on both
	 * axes, and draws it centred with no culling.
	 */
	void drawImgScale(Graphics gl, Image img, float scal, float x, float y) {
		gl.drawImage(mGR.rescaleImage(img, scal, scal), XPos(x), YPos(y), Graphics.HCENTER | Graphics.VCENTER);

	}

	/**
	 * Draws an image centred on a play-field point. It culls only on x: the image is skipped once
	 * its centre is more than half its width past either side of 0..ChangeMaxX. Example: x =
	 * ChangeMaxX/2 gives XCor 0, which is the screen centre.
	 */
	void DrawTexture(Graphics gl, Image img, float x, float y) {
		if (((x > (0 - img.getWidth() / 2)) && (x < (M.ChangeMaxX + img.getWidth() / 2))))
			gl.drawImage(img, XPos(XCor(x)), YPos(YCor(y)), Graphics.HCENTER | Graphics.VCENTER);
	}

	/**
	 * Same mapping as DrawTexture but with no culling, for background tiles that may sit partly
	 * off screen.
	 */
	void DrawBG(Graphics gl, Image img, float x, float y) {
		gl.drawImage(img, XPos(XCor(x)), YPos(YCor(y)), Graphics.HCENTER | Graphics.VCENTER);
	}

	/**
	 * Scales a play-field x to device pixels and then to normalized units. XCor(0) is -1 and
	 * XCor(ChangeMaxX) is 1, so after XPos they land on pixel 0 and pixel TX.
	 */
	float XCor(float x) {
		return screen2worldX(x * (mGR.TX / M.ChangeMaxX));
	}

	/**
	 * Same for y, with the sign flipped: YCor(0) is 1, so play-field y 0 is the top row after
	 * YPos.
	 */
	float YCor(float y) {
		return screen2worldY(y * (mGR.TY / M.ChangeMaxY));
	}

	/**
	 * Inverse of XPos up to int truncation: pixel 0 gives -1, TX/2 gives 0, TX gives 1.
	 */
	float screen2worldX(float value) {
		float world = ((value / mGR.TX) - 0.5f) * 2;
		return world;
	}

	/**
	 * Inverse of YPos: the -2 factor turns downward pixel y into upward normalized y.
	 */
	float screen2worldY(float value) {
		float world = ((value / mGR.TY) - 0.5f) * -2;
		return world;
	}

	/**
	 * Runs once per frame. It switches on the screen code, and the cases that count frames also
	 * move to the next screen.
	 */
	public void draw(Graphics gl) {
		// Asks for garbage collection every frame. The rescale and rotate helpers create new
		// images on each draw.
		System.gc();
		switch (M.GameScreen) {
		case 0:
			gl.setColor(255, 255, 255);
			gl.fillRect(0, 0, getWidth(), getHeight());
			drawImg(gl, mGR.mTex_Logo, 0, 0);
			// The logo stays up until Cnt passes 80, about 81 frames, and then hands over to the
			// splash screen 9.
			if (Cnt > 80) {
				M.GameScreen = 9;
				Cnt = 0;
			}
			Cnt++;
			break;
		case 1:
		case 17:
			DrawMenu(gl);
			mGR.BgStop();
			break;
		case 2:
		case 10:
		case 11:
			mGR.BgStop();
			DrawHelpOrScore(gl);
			break;
		case 3:
			DrawLevel(gl);
			mGR.BgStop();
			break;
		case 4:
		case 5:
		case 6:
		case 7:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
			// Every in-game screen, including pause, game over, the win and defeat pans and the
			// intro pan, draws the play field first. The overlay for each one is chosen inside
			// DrawGamePlay.
			DrawGamePlay(gl);
			// In key mode (not touch), draws one power image per unit of mpower at the bottom-left
			// while the fire key charges.
			if (M.GameScreen == 7 && !mGR.isTouch) {
				for (int i = 0; i < mGR.mpower; i++) {
					gl.drawImage(mGR.mImg_Power[i * 3], 0, ((int) mGR.TY - mGR.mImg_Power[i * 2].getHeight()), 0);
				}
			}
			// Music runs only during live play (7) and the intro pan (14). Every other game screen
			// stops it.
			if (M.GameScreen == 7 || M.GameScreen == 14) {
				mGR.BgSound();
			} else
				mGR.BgStop();

			break;
		// The splash screen counts ~80 frames the same way, then opens the main menu.
		case 9:
			drawImg(gl, mGR.mTexSplash, 0, 0);
			if (Cnt > 80) {
				M.GameScreen = 1;
				Cnt = 0;
			}
			Cnt++;
			break;
		default:
			break;
		}

	}

	/**
	 * mMenuSel 100 marks a pressed back button, which is drawn at scale 0.85 instead of 0.55.
	 */
	void DrawBackBtn(Graphics gl) {
		if (mGR.mMenuSel == 100) {
			drawImg(gl, mGR.Img_icon[0], .82f, -0.8f);
			drawImgScale(gl, mGR.mTexBack, 0.85f, .82f, -0.8f);

		} else {
			drawImg(gl, mGR.Img_icon[0], .82f, -0.8f);
			drawImgScale(gl, mGR.mTexBack, 0.55f, .82f, -0.8f);
		}
	}

	/**
	 * Screen 17 is the options popup with two buttons, and screen 1 is the main menu with four.
	 * The selected button is drawn again over a hover frame at 1.1 scale. The positions must match
	 * the hit boxes in HandleMenu.
	 */
	void DrawMenu(Graphics gl) {
		drawImg(gl, mGR.mTexMenuBg, 0, 0);

		if (M.GameScreen == 17) {
			drawImg(gl, mGR.Img_Popup, 0, 0);
			drawImg(gl, mGR.Img_Btn, 0, .11f);
			drawImg(gl, mGR.mTexHelp1, 0, .11f);

			drawImg(gl, mGR.Img_Btn, 0, -.13f);
			drawImg(gl, mGR.mTex_AbtUs1, 0, -.13f);

			DrawBackBtn(gl);
			switch (mGR.mMenuSel) {
			case 1:
				drawImg(gl, mGR.Img_Btn_hover, 0, .11f);
				drawImgScale(gl, mGR.mTexHelp1, 1.1f, 0f, .11f);
				break;
			case 2:
				drawImg(gl, mGR.Img_Btn_hover, 0, -.13f);
				drawImgScale(gl, mGR.mTex_AbtUs1, 1.1f, 0f, -.13f);
				break;
			default:
				break;
			}
		} else {

			drawImg(gl, mGR.Img_Btn, 0, .35f);
			drawImg(gl, mGR.mTexNewGame1, .05f, .35f);

			drawImg(gl, mGR.Img_Btn, 0, .05f);
			drawImg(gl, mGR.mTexoption1, -.03f, .05f);

			drawImg(gl, mGR.Img_Btn, 0, -.25f);
			drawImg(gl, mGR.mTexHighScore1, .0f, -.25f);

			drawImg(gl, mGR.Img_Btn, 0, -.52f);
			drawImg(gl, mGR.mTex_Cross1, .0f, -.52f);

			// mMenuSel 1–4 lines up with the four rows, top to bottom, which is also the order
			// HandleMenu and HandleMenuKey use.
			switch (mGR.mMenuSel) {
			case 1:
				drawImg(gl, mGR.Img_Btn_hover, 0, .35f);
				drawImgScale(gl, mGR.mTexNewGame1, 1.1f, .05f, .35f);
				break;
			case 2:
				drawImg(gl, mGR.Img_Btn_hover, 0, .05f);
				drawImgScale(gl, mGR.mTexoption1, 1.1f, -.03f, .05f);
				break;
			case 3:
				drawImg(gl, mGR.Img_Btn_hover, 0, -.25f);
				drawImgScale(gl, mGR.mTexHighScore1, 1.1f, 0f, -.25f);
				break;
			case 4:
				drawImg(gl, mGR.Img_Btn_hover, 0, -.52f);
				drawImgScale(gl, mGR.mTex_Cross1, 1.1f, 0f, -.52f);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Screens 2 and 10 show a single text image. Screen 11 draws the score table over the menu
	 * background. Each of the three adds the back button.
	 */
	void DrawHelpOrScore(Graphics gl) {
		switch (M.GameScreen) {
		case 2:
			drawImg(gl, mGR.mTexhelpTxt, 0, 0);
			break;
		case 10:
			drawImg(gl, mGR.ImgAboutUsTxt, 0, 0);
			break;

		case 11:
			// Pixel x of the score digits. This local hides the field x.
			int x = 70;

			drawImg(gl, mGR.mTexMenuBg, 0, 0);
			drawImg(gl, mGR.Img_Popup, 0, 0);

			drawImg(gl, mGR.ImgHighScore, 0, 0);
			// Reads score slots 1–3 from storage on every frame and draws them 12 pixels apart.
			// Example: the third row is drawn at y = height/4 + 24 + 50.
			for (int i = 0; i < 3; i++) {
				array[i] = mGR.db.READ_Score(i + 1);
				Draw_number(gl, array[i], x, (mGR.ImgHighScore.getHeight() / 4) + 12 * i + 50);
			}

			break;

		}

		DrawBackBtn(gl);

	}

	/**
	 * One simulation step, run at the start of each DrawGamePlay frame except on the pause screen.
	 * In order, it advances the animation counters, clamps and applies the background pan, moves
	 * the ball, tests hits on the side under fire, hands over the turn once the ball is gone and
	 * the pan has stopped, applies held aim keys and refreshes the stored high scores.
	 */
	public void gameLogic() {
		mGR.Count4all++;
		// Every 4th tick advances the slow animation counters. On every 8th tick BombFrame is
		// bumped a second time below.
		if (mGR.Count4all % 4 == 0) {

			Cnt++;
			mGR.blastCount++;

			DieBlastCnt++;
			mGR.BombFrame++;

		}
		if (mGR.Count4all % 8 == 0) {
			mGR.BombFrame++;
			if (mGR.BombFrame % 4 == 0)
				mGR.counter2++;
		}
		// mBack1X is allowed from ChangeMaxX - mTotalLengh (right end in view) to 0 (left end in
		// view). A step that would pass a limit stops the pan and parks the offset 0.05 past that
		// limit. Parking past the limit, not on it, lets the range test further down see the pan
		// as finished on this same tick.
		if (mGR.vx1 < 0 && ((mGR.mBack1X + mGR.vx1) < (M.ChangeMaxX - mGR.mTotalLengh))) {
			mGR.vx1 = 0;
			mGR.mBack1X = (M.ChangeMaxX - mGR.mTotalLengh) - 0.05f;
		}
		if (mGR.vx1 > 0 && ((mGR.mBack1X + mGR.vx1) > (0))) {
			mGR.vx1 = 0;
			mGR.mBack1X = 0.05f;
		}

		// The background moves opposite to the ball's horizontal speed (vx1 = -vx at launch). That
		// keeps the ball's screen x, sBall.x + mBack1X, fixed while it flies.
		mGR.mBack1X += mGR.vx1;

		// Explicit Euler step. Gravity adds 0.9 per tick only while mSpeed is non-zero, so a ball
		// parked with mSpeed 0 stays put. Example: vy -10 becomes -5.5 after 5 ticks.
		mGR.sBall[0].x += mGR.sBall[0].vx;
		mGR.sBall[0].y += mGR.sBall[0].vy;
		if (mGR.mSpeed != 0)
			mGR.sBall[0].vy += 0.9f;

		// Only rightward flight, which is a player shot, is recorded into the trail arrays,
		// starting at index 1 because ballThrought fills index 0. Any tick with vx ≤ 0 clears the
		// trail length.
		if (mGR.sBall[0].vx > 0) {
			mGR.TravelDis++;
			mGR.dotx[mGR.TravelDis] = mGR.sBall[0].x;
			mGR.doty[mGR.TravelDis] = mGR.sBall[0].y;
		} else {
			mGR.TravelDis = 0;
		}
		// Players are hit-tested only while setnewHit is 1, which throughtOppSet sets for an
		// opponent shot.
		for (int i = 0; i < mGR.mNoUser; i++) {
			if ((mGR.setnewHit) == 1) {

				if (mGR.player[i].isKill == 0) {

					// Centre and half-extent box test: body half-size against a ball radius of
					// half the bomb width, both in screen x (offset by mBack1X).
					if (CircRectsOverlap(mGR.player[i].x + mGR.mBack1X, mGR.player[i].y, getWidth(mGR.Img_userBody[0].getWidth() / 2),
							getHeight(mGR.Img_userBody[0].getHeight() / 2), mGR.sBall[0].x + mGR.mBack1X, mGR.sBall[0].y,
							getWidth(mGR.Img_Bomb1[mGR.objno].getWidth() / 2))) {
						int result = 0;
						mGR.blastx = mGR.player[i].x + mGR.mBack1X;
						mGR.blasty = mGR.player[i].y;
						DieBlastCnt = 0;
						mGR.player[i].ang = 0;
						// Parking the ball at y -100 stops its flight. On screen 7 the "above -10"
						// test below then treats the shot as over, on this same tick.
						mGR.sBall[0].y = -100;

						mGR.sBall[0].vy = 0;
						// A hit takes one life. isKill moves to 1 at zero lives, and DrawGamePlay
						// then plays the death fall until isKill reaches 20.
						mGR.player[i].life--;
						if (mGR.player[i].life <= 0) {
							mGR.player[i].isKill++;
						}

						// Picks the living player with the highest index as the next shooter. This
						// reuses i, and the break that follows leaves the outer loop after a
						// single hit.
						for (i = (mGR.mNoUser - 1); i >= 0; i--) {
							if (mGR.player[i].isKill == 0) {
								mGR.plyNo = i;
								result++;
								break;
							}
						}
						// With no player left alive, the game switches to screen 12, the defeat
						// pan toward the opponents' end.
						if (result == 0) {
							if (mGR.player[mGR.plyNo].life <= 0) {

								M.GameScreen = 12;
								mGR.mMenuSel = 1;
							}
						}
						break;
					}
				}
			}
		}

		// Opponents are hit-tested only during a player shot (setnewHit 0). Otherwise the loop
		// stops at once.
		for (int i = 0; i < mGR.mNoOpp; i++) {
			if (mGR.setnewHit == 0) {

				if (mGR.Opp[i].isKill == 0) {
					if (CircRectsOverlap(mGR.Opp[i].x + mGR.mBack1X, mGR.Opp[i].y, getWidth(mGR.Img_opoBody[0].getWidth() / 2),
							getHeight(mGR.Img_opoBody[0].getHeight() / 2), mGR.sBall[0].x + mGR.mBack1X, mGR.sBall[0].y,
							getWidth(mGR.Img_Bomb[mGR.objno].getWidth() / 2))) {
						int result = 0;
						mGR.blastx = mGR.Opp[i].x + mGR.mBack1X;
						mGR.blasty = mGR.Opp[i].y;
						mGR.Opp[i].ang = 0;
						DieBlastCnt = 0;
						{

							mGR.sBall[0].y = -100;

							mGR.sBall[0].vy = 0;
							// Power2 kills outright for a flat 500, and the kill bonus below is
							// skipped. Without a power, a hit that leaves the opponent alive
							// scores by the points tier: 0 gives 100, 1 gives 300, 2 gives 500.
							// Example: tier 1 against life 2 gives +300 on the first hit and +500
							// on the kill.
							if (mGR.Power2On) {							
							  mGR.mScore+=500; mGR.Opp[i].life = 0;
							}

							else {
							mGR.Opp[i].life--;
							if (mGR.Power3On != true && mGR.Opp[i].life > 0) {

								switch (mGR.points) {

								case 0:
									mGR.mScore += 100;
									break;
								case 1:
									mGR.mScore += 300;
									break;
								case 2:
									mGR.mScore += 500;
									break;

								default:
									break;
								}

							}
							}

						}

						// Power3On kills every living opponent for 500 each. i is then reset to 0, so the
						// checks below read Opp[0].
						if (mGR.Power3On) {
							for (i = (mGR.mNoOpp - 1); i >= 0; i--) {
								if (mGR.Opp[i].isKill == 0) {
									mGR.Opp[i].isKill++;
									mGR.Opp[i].life = 0;
									mGR.mScore += 500;
								}
							}
							i = 0;
							mGR.oppoNo = 0;
						}
						// Reaches zero life: the 500 kill bonus applies only when no power is
						// active, and isKill starts the death animation.
						if (mGR.Opp[i].life <= 0) {
							
							if (mGR.Power3On != true && mGR.Power2On != true )
							{
							mGR.mScore +=500;
							}
							mGR.Opp[i].isKill++;
						}
						// Same highest-index search for the next living opponent that will fire.
						for (i = (mGR.mNoOpp - 1); i >= 0; i--) {
							if (mGR.Opp[i].isKill == 0) {
								mGR.oppoNo = i;
								result++;
								break;
							}
						}
						// The last opponent is down: the level counts as won.
						if (result == 0) {
							if (mGR.Opp[mGR.oppoNo].life <= 0) {
								// The next level is unlocked only when the stored unlock mark is
								// not already past the level just won.
								int unLockLevel = mGR.db.READ_LEVEL();
								if (unLockLevel <= mGR.mLevel) {
									updatelevel();
									mGR.UnlockNo = mGR.mLevel;
								}

								// Below level 30 the game goes to screen 13, a pan back to the
								// player's end followed by the level-win popup. Level 30 goes to
								// screen 16, which ends on the completion popup.
								if (mGR.mLevel < 30) {
									M.GameScreen = 13;
									mGR.mMenuSel = 1;
									updatelevel();
								} else {
									M.GameScreen = 16;
									mGR.mMenuSel = 1;
								}

								mGR.mMenuSel = 1;
							}

						}
						break;
					}

				}

			} else {
				break;

			}

		}
		// Counts ticks since the last turn change. DrawGamePlay starts the pan toward the next
		// shooter when it reaches 4.
		mGR.PanDelayCnt++;
		// A ball falling below the bottom ends the shot. side 1 (after a player shot) gives the
		// opponents the turn, and side 2 (after an opponent shot) gives it back to the player. The
		// intro pan on screen 14 is left out.
		if (mGR.sBall[0].y > M.ChangeMaxY && mGR.side == 0 && M.GameScreen != 14) {
			mGR.PanDelayCnt = 0;

			if (mGR.setnewHit == 0) {
				mGR.vx1 = 0;

				mGR.side = 1;

			} else {
				mGR.vx1 = 0;
				mGR.side = 2;

			}

		}

		// During live play, a ball above y -10 also ends the shot. This is how a hit, which parks
		// the ball at -100, passes the turn.
		if (mGR.sBall[0].y < -10 && mGR.side == 0 && M.GameScreen == 7) {
			mGR.PanDelayCnt = 0;

			if (mGR.setnewHit == 0) {
				mGR.vx1 = 0;

				mGR.side = 1;

			} else {
				mGR.vx1 = 0;
				mGR.side = 2;

			}

		}

		// This block runs only once the pan has reached either end (see the 0.05 parking above).
		if ((mGR.mBack1X < (M.ChangeMaxX - mGR.mTotalLengh)) || mGR.mBack1X > 0) {
			if (M.GameScreen == 14) {
				if (mGR.mBack1X > 0) {
					M.GameScreen = 7;
					mGR.vx1 = 0;

				} else {
					// Intro pan at the right end: Stopcount goes 4, 8, … 24, so on the 6th tick it
					// jumps to 100 and the pan back to the left starts at topspeed.
					Stopcount += 4;
					if (((Stopcount > 20) && (Stopcount < 100))) {

						Stopcount = 100;
						mGR.vx1 = M.topspeed;
					}
				}
			} else {
				mGR.vx1 = 0;
			}
			// Opponent turn: on Counter 1 the shot is set up at the muzzle (throughtOppSet), and
			// on Counter 21 it is launched (throughtOpp). That gives about 20 ticks of aiming.
			if (mGR.side == 1) {
				mGR.Counter++;
				if ((mGR.Counter > 20)) {
					mGR.side = 0;
					throughtOpp();
					mGR.Counter = 0;
				} else {
					if (mGR.Counter < 2)
						throughtOppSet();
				}
			} else if (mGR.side == 2) {
				// Player turn: reset the ball and view for the next aim.
				mGR.side = 0;
				SetBall();
			}

		}

		// On the defeat screen, once every player's death fall has finished (isKill ≥ 20), the
		// view starts panning toward the opponents' end.
		if (M.GameScreen == 12 && mGR.mBack1X > (-100) && mGR.sBall[0].y == -100) {
			int result = 0;

			for (int i = (0); i < mGR.mNoUser; i++) {

				if (mGR.player[i].isKill < 20) {
					result++;
					break;

				}
			}
			if (result == 0) {
				mGR.vx1 = (-M.topspeed);

			}
		}
		// A shot that leaves the left edge during play resets straight to the player's turn.
		if (mGR.sBall[0].x < (0) && M.GameScreen == 7) {
			SetBall();

		}

		if (M.GameScreen == 12 && mGR.mBack1X > mGR.mTotalLengh) {
			mGR.vx1 = 0;

		}

		// A ball past the right end of the field hands the turn to the opponents (side 3). Unlike
		// side 1, this does not wait for the pan to reach a limit.
		if (mGR.sBall[0].x > (mGR.mTotalLengh)) {

			mGR.side = 3;

		}
		// Same 1-tick setup and 21-tick launch timing as side 1.
		if (mGR.side == 3) {
			mGR.Counter++;

			if ((mGR.Counter > 20)) {
				mGR.side = 0;

				throughtOpp();

				mGR.Counter = 0;
			} else {
				if (mGR.Counter < 2)
					throughtOppSet();
			}

		}

		// Held up and down keys change the gun angle by 1 per tick within 35–80. A value outside
		// that range snaps back to 60.
		if (mGR.mUP) {
			if (mGR.player[mGR.plyNo].GunAng >= 35 && mGR.player[mGR.plyNo].GunAng <= 80) {

				mGR.player[mGR.plyNo].GunAng -= 1;
			} else
				mGR.player[mGR.plyNo].GunAng = 60;

		}

		if (mGR.mDown) {
			if (mGR.player[mGR.plyNo].GunAng >= 35 && mGR.player[mGR.plyNo].GunAng <= 80) {

				mGR.player[mGR.plyNo].GunAng += 1;
			} else
				mGR.player[mGR.plyNo].GunAng = 60;

		}

		// High scores are checked and written to storage on every tick.
		UpdateDB();

	}

	/**
	 * Gets the player's turn ready: the ball is parked off screen at (-100,-100) with no gravity,
	 * the view returns to the left end, and setnewHit 0 makes the next flight test opponents.
	 * Clearing isOppChance opens aiming again.
	 */
	void SetBall() {
		mGR.isOppChance = false;
		// The player's side is drawn with offset 0, which the preview path relies on, since
		// DrawPreviewPath adds no mBack1X.
		mGR.mBack1X = 0;
		mGR.mSpeed = 0;
		mGR.vx1 = 0;
		mGR.setnewHit = 0;

		mGR.sBall[0].vy = 0;
		mGR.sBall[0].vx = 0;

		mGR.sBall[0].x = -100;
		mGR.sBall[0].y = -100;
		isOppthrough = false;

	}

	/**
	 * Key-mode shot. ang is in radians (KeyAng from CalulatePath) and speed is the charged mpower.
	 * mSpeed 10 only switches gravity on.
	 */
	void ballThroughtKey(float ang, float speed) {

		mGR.sBall[0].vx = (float) (speed * Math.cos(ang));

		mGR.sBall[0].vy = (float) (speed * Math.sin(ang));

		mGR.mSpeed = 10;

		++mGR.HitCount;

		mGR.killVy = (-20);

		float tmp = 42;

		float centerX = mGR.player[mGR.plyNo].x + M.PlayerGunX[mGR.plyNo];
		float centerY = mGR.player[mGR.plyNo].y + M.PlayerGunY[mGR.plyNo]; // with gun in centre
		float DisX = 20;
		// The gun angle is clamped to 60–80 before the muzzle position is computed.
		if (mGR.player[mGR.plyNo].GunAng >= 80) {

			mGR.player[mGR.plyNo].GunAng = 80;
		}

		if (mGR.player[mGR.plyNo].GunAng <= 60) {
			mGR.player[mGR.plyNo].GunAng = 60;
		}
		// Rotates the offset (20,20) by GunAng+42 degrees. Example: GunAng 60 gives 102°, cos
		// -0.208 and sin 0.978, so sx -23.7 and sy 15.4. The ball then starts 23.7 right of and
		// 15.4 above the gun centre.
		float sx = (float) (((DisX * Math.cos(Math.toRadians(mGR.player[mGR.plyNo].GunAng + tmp)))
				- (DisX * Math.sin(Math.toRadians(mGR.player[mGR.plyNo].GunAng + tmp)))));
		float sy = (float) (((DisX * Math.cos(Math.toRadians(mGR.player[mGR.plyNo].GunAng + tmp)))
				+ (DisX * Math.sin(Math.toRadians(mGR.player[mGR.plyNo].GunAng + tmp)))));

		FireX = centerX - sx;
		FireY = centerY - sy;

		mGR.sBall[0].x = centerX - sx;
		mGR.sBall[0].y = centerY - sy;

		// The pan runs against the ball, so the ball keeps its screen x while the field scrolls.
		mGR.vx1 = -mGR.sBall[0].vx;

		mGR.side = 0;

	}

	/**
	 * Touch shot. The speed is the distance from the gun centre (x2,y2) to the touch point (x1,y1)
	 * divided by 8, split along the angle TrigMath.atan2 returns for that vector. Example: a
	 * 200-pixel drag gives speed 25. The caller sets mSpeed beforehand, so gravity applies.
	 */
	void ballThrought(float x1, float y1, float x2, float y2) {

		float x = (x1 - x2);
		float y = (y1 - y2);
		float speed = (float) (Math.sqrt((x * x) + (y * y))) / 8;
		double ang = TrigMath.atan2(y, x);

		mGR.sBall[0].vx = (float) (speed * Math.cos(ang));

		mGR.sBall[0].vy = (float) (speed * Math.sin(ang));

		++mGR.HitCount;

		if (mGR.player[mGR.plyNo].GunAng >= 80) {

			mGR.player[mGR.plyNo].GunAng = 80;
		}

		if (mGR.player[mGR.plyNo].GunAng <= 60) {
			mGR.player[mGR.plyNo].GunAng = 60;
		}

		float tmp = 42;
		float centerX = mGR.player[mGR.plyNo].x + M.PlayerGunX[mGR.plyNo];
		float centerY = mGR.player[mGR.plyNo].y + M.PlayerGunY[mGR.plyNo]; // with gun in centre
		float DisX = 20;
		float sx = (float) (((DisX * Math.cos(Math.toRadians(mGR.player[mGR.plyNo].GunAng + tmp)))
				- (DisX * Math.sin(Math.toRadians(mGR.player[mGR.plyNo].GunAng + tmp)))));
		float sy = (float) (((DisX * Math.cos(Math.toRadians(mGR.player[mGR.plyNo].GunAng + tmp)))
				+ (DisX * Math.sin(Math.toRadians(mGR.player[mGR.plyNo].GunAng + tmp)))));

		FireX = centerX - sx;
		FireY = centerY - sy;

		mGR.dotx[0] = mGR.sBall[0].x = centerX - sx;
		mGR.doty[0] = mGR.sBall[0].y = centerY - sy;

		mGR.vx1 = -mGR.sBall[0].vx;

		mGR.side = 0;

		mGR.killVy = (-20);
		// Picks a random bomb image for the flight and for the hit-box radius.
		mGR.objno = mGR.mRand.nextInt(mGR.Img_Bomb.length);

	}

	/**
	 * Fills dot1x/dot1y with a preview of the shot. Each dot is one step of a path whose step
	 * velocity is the aim distance / 8 (int), with gravity 0.9 added per dot. The same integer is
	 * used as the dot count, and key mode fixes the count at 15.
	 */
	void CalulatePath(float x1, float y1, float x2, float y2) {

		float x = (x1 - x2);
		float y = (y1 - y2);
		// Integer division: a 125-pixel aim vector gives PathDis 15, which is both the step length
		// and the number of dots.
		mGR.PathDis = (int) (Math.sqrt((x * x) + (y * y))) / 8;
		double ang = TrigMath.atan2(y, x);

		mGR.KeyAng = (float) ang;

		mGR.dot1vx = (float) (mGR.PathDis * Math.cos(ang));

		mGR.dot1vy = (float) (mGR.PathDis * Math.sin(ang));

		if (mGR.player[mGR.plyNo].GunAng >= 80) {

			mGR.player[mGR.plyNo].GunAng = 80;
		}

		if (mGR.player[mGR.plyNo].GunAng <= 60) {
			mGR.player[mGR.plyNo].GunAng = 60;
		}

		float tmp = 42;
		float centerX = mGR.player[mGR.plyNo].x + M.PlayerGunX[mGR.plyNo];
		float centerY = mGR.player[mGR.plyNo].y + M.PlayerGunY[mGR.plyNo]; // with gun in centre
		float DisX = 20;
		float sx = (float) (((DisX * Math.cos(Math.toRadians(mGR.player[mGR.plyNo].GunAng + tmp)))
				- (DisX * Math.sin(Math.toRadians(mGR.player[mGR.plyNo].GunAng + tmp)))));
		float sy = (float) (((DisX * Math.cos(Math.toRadians(mGR.player[mGR.plyNo].GunAng + tmp)))
				+ (DisX * Math.sin(Math.toRadians(mGR.player[mGR.plyNo].GunAng + tmp)))));

		mGR.dot1x[0] = centerX - sx;
		mGR.dot1y[0] = centerY - sy;

		// Gravity is applied once before the first step, so dot 1 already curves.
		mGR.dot1vy += 0.9f;

		// keycheck is set only by touch input. Without it, the preview length stays at 15 dots.
		if (!mGR.keycheck) {
			mGR.PathDis = 15;
		}

		for (int i = 1; i < mGR.PathDis; i++) {

			mGR.dot1x[i] = mGR.dot1x[i - 1] + mGR.dot1vx;

			mGR.dot1y[i] = mGR.dot1y[i - 1] + mGR.dot1vy;

			mGR.dot1vy += 0.9f;

		}

	}

	/**
	 * Gets an opponent shot ready: the ball waits at the current opponent's muzzle with zero speed
	 * and no gravity, and setnewHit 1 makes its flight test the players.
	 */
	void throughtOppSet() {
		mGR.setnewHit = 1;
		mGR.mSpeed = 0;
		mGR.sBall[0].vx = 0;
		mGR.sBall[0].vy = 0;
		isPlyrThrough = false;
		isOppthrough = true;
		// Inclusive random angle from 158 to 165 degrees.
		mGR.Opp[mGR.oppoNo].GunAng = RandomRange(158, 165);

		float tmp = -35;

		// The gun offsets are indexed modulo their length, so any oppoNo stays within the table.
		float centerX = mGR.Opp[mGR.oppoNo].x + M.EnemeyGunX[mGR.oppoNo % M.EnemeyGunX.length];
		float centerY = mGR.Opp[mGR.oppoNo].y + M.EnemeyGunY[mGR.oppoNo % M.EnemeyGunY.length]; // with gun in centre
		float DisX = 20;
		// Muzzle rotation for the opponent. Example: GunAng 160 gives 180-160-35 = -15°, so sx
		// 24.5 and sy 14.1, and the ball sits 24.5 left of and 14.1 above the gun centre.
		float sx = (float) (((DisX * Math.cos(Math.toRadians(180 - mGR.Opp[mGR.oppoNo].GunAng + tmp)))
				- (DisX * Math.sin(Math.toRadians(180 - mGR.Opp[mGR.oppoNo].GunAng + tmp)))));
		float sy = (float) (((DisX * Math.cos(Math.toRadians(180 - mGR.Opp[mGR.oppoNo].GunAng + tmp)))
				+ (DisX * Math.sin(Math.toRadians(180 - mGR.Opp[mGR.oppoNo].GunAng + tmp)))));

		mGR.sBall[0].x = centerX - sx;
		mGR.sBall[0].y = centerY - sy;

		FireX = centerX - sx;
		FireY = centerY - sy;
		mGR.objno = mGR.mRand.nextInt(mGR.Img_Bomb.length);
		rotateCnt = 0;
		mGR.PathDis = 0;

		y = 120;
		x = 200;

	}

	/**
	 * Launches the waiting opponent shot and moves the view to the right end, where the opponents
	 * stand.
	 */
	void throughtOpp() {
		mGR.blastCount = 0;
		
		// Post-increment: this shot uses the current OppSpeed, and the next one is 1 faster, until
		// SpeedLimit caps it.
		mGR.mSpeed = mGR.OppSpeed++;
		if ((mGR.mSpeed) > mGR.SpeedLimit)
			mGR.mSpeed = mGR.SpeedLimit;

		// Direction 180-GunAng degrees, with both components negated, so the ball heads left and
		// up. Example: speed 20 at GunAng 160 gives vx -20.7 and vy -7.66.
		mGR.sBall[0].vx = -(float) (mGR.mSpeed * Math.cos(Math.toRadians(180 - mGR.Opp[mGR.oppoNo].GunAng))) * 1.1f;

		mGR.sBall[0].vy = -(float) (mGR.mSpeed * Math.sin(Math.toRadians(180 - mGR.Opp[mGR.oppoNo].GunAng))) * 1.12f;
		mGR.vx1 = -mGR.sBall[0].vx;

		mGR.mBack1X = (M.ChangeMaxX - mGR.mTotalLengh);

		// If the level was won this tick, the shot is cancelled: the ball resets and the view pans
		// back toward the left.
		if (M.GameScreen == 13 || M.GameScreen == 16) {
			mGR.vx1 = M.topspeed;

			mGR.sBall[0].reset();

		}
		mGR.killVy = (-20);

	}

	/**
	 * Inclusive range. Example: (158,165) gives nextInt(8) + 158, which is 158 to 165.
	 */
	int RandomRange(int Min, int Max) {

		int range = (Max - Min) + 1;
		int randomNum = mGR.mRand.nextInt(range) + Min;
		return randomNum;

	}

	/**
	 * The recorded trail is stored in field coordinates, so it is shifted by the current pan.
	 */
	void DrawPath(Graphics gl) {
		for (int i = 0; i < mGR.TravelDis; i++) {
			DrawTexture(gl, mGR.mImgdot, mGR.dotx[i] + mGR.mBack1X, mGR.doty[i]);
		}
	}

	/**
	 * The preview dots are drawn unshifted, which matches the player's turn, where SetBall leaves
	 * mBack1X at 0.
	 */
	void DrawPreviewPath(Graphics gl) {
		for (int i = 0; i < mGR.PathDis; i++) {
			DrawTexture(gl, mGR.mImgdot, mGR.dot1x[i], mGR.dot1y[i]);
		}
	}

	/**
	 * The order matters: the state is advanced first, then the background, HUD, ball, players,
	 * muzzle flash and opponents are drawn, then the turn pan starts, then the overlay for the
	 * current screen is drawn.
	 */
	void DrawGamePlay(Graphics gl) {

		// Pausing (screen 4) freezes the simulation but still draws the field behind the popup.
		if (M.GameScreen != 4) {
			gameLogic();
		}

		// Tiles the background: each pass draws two copies one image width apart, starting at 64.
		// New passes start while i*width ≤ mTotalLengh. Example: width 128 and length 500 give
		// passes 0–3, which is 8 tiles.
		for (int i = 0; ((i * getWidth(mGR.mTexGameBg.getWidth())) <= mGR.mTotalLengh); i++) {

			DrawBG(gl, mGR.mTexGameBg,
					64 + (i * getWidth(mGR.mTexGameBg.getWidth())) + mGR.mBack1X, 80);
			DrawBG(gl, mGR.mTexGameBg,
					64 + (i * getWidth(mGR.mTexGameBg.getWidth())) + getWidth(mGR.mTexGameBg.getWidth()) + mGR.mBack1X,
					80);

		}

		// Power slot 0 is always drawn lit. Slots 1 and 2 light up at 1000 and 2000 points, the
		// prices HandleGame charges for them.
		if (M.GameScreen == 7) {
			gl.drawImage(mGR.mImg_Powers_on[0], XPos(-0.4f), YPos(-0.8f), 0);

			gl.drawImage(mGR.mImg_Powers_off[1], XPos(-0.1f), YPos(-0.8f), 0);

			gl.drawImage(mGR.mImg_Powers_off[2], XPos(0.2f), YPos(-0.8f), 0);

			if (mGR.mScore >= 1000)
				gl.drawImage(mGR.mImg_Powers_on[1], XPos(-0.1f), YPos(-0.8f), 0);
			if (mGR.mScore >= 2000)
				gl.drawImage(mGR.mImg_Powers_on[2], XPos(0.2f), YPos(-0.8f), 0);

			// While the player's turn is open, the click gates are cleared every frame, so each
			// frame lets one release act.
			if (mGR.isOppChance == false) {
				mGR.clicked = false;
				mGR.Powerclicked = false;
			}

		}
		// drawNumberSmall takes x in pixels and y in normalized units, so the normalized x plus
		// half the image width in pixels ends up as a pixel offset. Example: a 60-pixel image
		// gives 29.34 + 20, so the digits start near pixel 49.
		float x = -0.7f;
		float dx = x + mGR.Img_Score.getWidth() / 2 + 0.04f;

		drawImg(gl, mGR.Img_Score, x, .91f);
		drawNumberSmall(gl, mGR.mScore, dx + 20, .92f);

		// The level number is placed the same way, measured back from the right edge TX.
		float x1 = .53f;
		float dx1 = x1 + mGR.Img_Level.getWidth() / 2 - 10;

		drawImg(gl, mGR.Img_Level, x1, .91f);
		drawNumberSmall(gl, mGR.mLevel, mGR.TX - (dx1 - 0.08f), .92f);

		// The ball is drawn only while no turn change is pending (side 0).
		if (mGR.side == 0) {
			if (isPlyrThrough == true) {
				// After a power is bought, PowerTouchCount counts the fire releases. At 1,
				// PowerTouched is cleared so the next purchase is charged again. At 2, the power
				// is switched off.
				if (mGR.PowerTouchCount == 1) {
					if (mGR.Power2On == true || mGR.Power3On == true) {
						mGR.PowerTouched = false;
					}
				}
				if (mGR.PowerTouchCount == 2) {
					if (mGR.Power2On == true) {
						mGR.PowerTouched = false;
						mGR.Power2On = false;
					}
					if (mGR.Power3On == true) {
						mGR.PowerTouched = false;
						mGR.Power3On = false;
					}
				}
				// The bomb image shows the active power: index 1 for Power2, 2 for Power3 and 0
				// for none.
				if (mGR.Power2On) {
					DrawTexture(gl, mGR.Img_Bomb[1], mGR.sBall[0].x + mGR.mBack1X, mGR.sBall[0].y + M.intY);
				} else if (mGR.Power3On) {
					DrawTexture(gl, mGR.Img_Bomb[2], mGR.sBall[0].x + mGR.mBack1X, mGR.sBall[0].y + M.intY);
				} else if (!mGR.Power2On && !mGR.Power3On) {
					DrawTexture(gl, mGR.Img_Bomb[0], mGR.sBall[0].x + mGR.mBack1X, mGR.sBall[0].y + M.intY);
				}
				DrawPath(gl);

			} else {
				// An opponent shot alternates between two frames, one step per BombFrame change.
				DrawTexture(gl, mGR.Img_Bomb1[mGR.BombFrame % 2], mGR.sBall[0].x + mGR.mBack1X, mGR.sBall[0].y + M.intY);
			}

		}

		// Living players are drawn with a life bar. At life 1 it gets two Life_Bar[1] cells and at
		// life 2 one; other values add none.
		for (int i = 0; i < mGR.mNoUser; i++) {
			if (mGR.player[i].isKill == 0) {
				DrawTexture(gl, mGR.Img_userBody[mGR.player[i].type], mGR.player[i].x + mGR.mBack1X - 3, mGR.player[i].y + M.intY - 9);
				DrawTexture(gl, mGR.mImg_Life_Bar[0], mGR.player[i].x + mGR.mBack1X, mGR.player[i].y + M.intY - 35);
				switch (mGR.player[i].life) {

				case 1:

					DrawTexture(gl, mGR.mImg_Life_Bar[1], mGR.player[i].x + mGR.mBack1X - 7, mGR.player[i].y + M.intY - 35);
					DrawTexture(gl, mGR.mImg_Life_Bar[1], mGR.player[i].x + mGR.mBack1X, mGR.player[i].y + M.intY - 35);

					break;

				case 2:

					DrawTexture(gl, mGR.mImg_Life_Bar[1], mGR.player[i].x + mGR.mBack1X - 7, mGR.player[i].y + M.intY - 35);
					break;
				}

				DrawPreviewPath(gl);
				int j = mGR.player[i].type;
				// The gun sprite is rotated by GunAng-90 around its own centre, at the gun offset
				// for the player's type.
				drawImgRotate(gl, mGR.mImg_gun, mGR.player[i].GunAng - 90, mGR.mImg_gun.getWidth() * .35f,
						mGR.mImg_gun.getHeight() * 0.2f, XPos(XCor((mGR.player[i].x + mGR.mBack1X) + M.PlayerGunX[j])),
						YPos(YCor(mGR.player[i].y + M.PlayerGunY[j] + M.intY)));
			} else if (mGR.player[i].isKill < 20) {

				// Resetting Counter while a death plays keeps the opponents' 20-tick firing delay
				// from running out.
				mGR.Counter = 0;

				mGR.player[i].isKill++;
				mGR.player[i].y += mGR.killVy;
				mGR.killVy += 3;
				mGR.player[i].ang -= 5;
				drawImgRot(gl, mGR.Img_userDie[mGR.player[i].type], mGR.player[i].ang, XPos(XCor(mGR.player[i].x + mGR.mBack1X)),
						YPos(YCor(mGR.player[i].y + M.intY)));

			}

		}

		// Aiming holds StartCnt at 10, which draws nothing. Firing sets it to 5. Each frame below
		// 10 first counts it down and then draws the flash while it is below 5, so the flash lasts
		// 5 frames, down to 0.
		if (mGR.StartCnt != 0) {
			if (mGR.StartCnt < 10) {
				mGR.StartCnt--;
			}
			if (mGR.StartCnt < 5) {
				DrawTexture(gl, mGR.Img_GunBlast[0], FireX + mGR.mBack1X, FireY);
			}

		}

		// Living opponents are drawn with body, rotated gun and life bar, plus a rising score
		// popup after a hit.
		for (int i = 0; i < mGR.mNoOpp; i++) {
			if (mGR.Opp[i].isKill == 0) {
				DrawTexture(gl, mGR.Img_opoBody[mGR.Opp[i].type], mGR.Opp[i].x + mGR.mBack1X + 2, mGR.Opp[i].y + M.intY - 17);
				int j = mGR.Opp[i].type;
				drawImgRotate(gl, mGR.Img_opoGun, 180 - mGR.Opp[i].GunAng, 0, 0, XPos(XCor((mGR.Opp[i].x + mGR.mBack1X) + M.EnemeyGunX[j] - 5)),
						YPos(YCor((mGR.Opp[i].y + M.EnemeyGunY[j] + M.intY) - 8)));
				DrawTexture(gl, mGR.mImg_Life_Bar[0], mGR.Opp[i].x + mGR.mBack1X, (mGR.Opp[i].y + M.intY - 45));
				switch (mGR.Opp[i].life) {
				case 1:

					DrawTexture(gl, mGR.mImg_Life_Bar[1], mGR.Opp[i].x + mGR.mBack1X - 7, mGR.Opp[i].y + M.intY - 45);
					DrawTexture(gl, mGR.mImg_Life_Bar[1], mGR.Opp[i].x + mGR.mBack1X, mGR.Opp[i].y + M.intY - 45);

					// The popup is drawn only when the last blast x is past 70 screen units. It
					// rises 12 per DieBlastCnt step.
					if (mGR.blastx > 70) {

						DrawTexture(gl, mGR.mImg_point[mGR.points], mGR.blastx, mGR.Opp[i].y + M.intY - 45 - ((DieBlastCnt) * 12));

					}

					break;

				case 2:

					DrawTexture(gl, mGR.mImg_Life_Bar[1], mGR.Opp[i].x + mGR.mBack1X - 7, mGR.Opp[i].y + M.intY - 45);
					if (mGR.blastx > 70) {

						DrawTexture(gl, mGR.mImg_point[mGR.points], mGR.blastx, mGR.Opp[i].y + M.intY - 45 - ((DieBlastCnt) * 12));

					}
					break;

				}
				// Opponent muzzle flash appears from Counter 11 until the shot launches at 21.
				if (mGR.Counter > 10) {

					DrawTexture(gl, mGR.Img_GunBlastfillip, FireX + mGR.mBack1X, FireY);
				}

			} else if (mGR.Opp[i].isKill < 20) {
				// A dying opponent forces the popup to tier 2, the 500 image.
				mGR.points = 2;

				if (mGR.blastx > 70) {

					DrawTexture(gl, mGR.mImg_point[mGR.points], mGR.Opp[i].x + mGR.mBack1X,
							(mGR.Opp[i].y + M.intY - 40 - ((DieBlastCnt) * 12)));

				}
				if ((DieBlastCnt < 3) && mGR.Power3On) {
					DrawTexture(gl, mGR.Img_Dieblast[0], mGR.Opp[i].x + mGR.mBack1X, mGR.blasty + M.intY);
				}
				mGR.Counter = 0;

				mGR.Opp[i].isKill++;
				mGR.Opp[i].y += mGR.killVy;
				mGR.Opp[i].ang += 5;
				mGR.killVy += 3;
				drawImgRot(gl, mGR.Img_OpoDie[mGR.Opp[i].type], mGR.Opp[i].ang, XPos(XCor(mGR.Opp[i].x + mGR.mBack1X)),
						YPos(YCor(mGR.Opp[i].y + M.intY)));
			}

		}

		// Four frames after a turn change (PanDelayCnt is reset in gameLogic), the view starts
		// panning toward the side that fires next. The extra increment makes this happen once.
		if (mGR.PanDelayCnt == 4) {
			mGR.PanDelayCnt++;
			if (M.GameScreen != 13 && M.GameScreen != 16) {

				if (mGR.side == 1)

					mGR.vx1 = -M.topspeed;

				else if (mGR.side == 2) {
					mGR.vx1 = (M.topspeed);
				}
			}
		}

		// Screen overlays and end-of-pan switches.
		switch (M.GameScreen) {
		case 4:
			mGR.BgStop();
			DrawPause(gl);
			break;
		case 5:
		case 6:
			mGR.BgStop();
			DrawGameoverOrComp(gl);
			break;
		// Defeat pan: once the next step would pass the right end, the game-over popup opens
		// (screen 5) and the score is cleared.
		case 12:
			if (mGR.mBack1X + mGR.vx1 < M.ChangeMaxX - mGR.mTotalLengh) {
				mGR.mMenuSel = 1;
				M.GameScreen = 5;
				mGR.mScore = 0;
			}
			break;

		// Win pan: once the view reaches the left end, screen 13 opens the level-win popup (15)
		// and screen 16 the completion popup (6).
		case 13:
		case 16:
			if (mGR.mBack1X + mGR.vx1 >= 0) {
				if (M.GameScreen == 13) {
					M.GameScreen = 15;
					mGR.mMenuSel = 1;
				} else {
					M.GameScreen = 6;
					mGR.mMenuSel = 1;
				}
			}
			break;
		case 15:
			mGR.BgStop();
			DrawLevelWin(gl);
			break;
		}

		// In-play buttons: sound toggle at the left and pause at the right.
		if (M.GameScreen == 7) {
			mGR.BgSound();
			drawImg(gl, mGR.Img_icon[0], -.85f, -.85f);
			drawImg(gl, mGR.mTexSound[M.soundOn == true ? 0 : 1], -.85f, -.85f);
			drawImg(gl, mGR.Img_icon[0], .85f, -.85f);
			drawImg(gl, mGR.mTexPause, .85f, -.85f);

			switch (mGR.mMenuSel) {
			case 1:
				drawImg(gl, mGR.Img_icon[0], -.85f, -.85f);
				drawImg(gl, mGR.mTexSound[M.soundOn == true ? 0 : 1], -.85f, -.85f);
				break;
			case 2:
				drawImg(gl, mGR.Img_icon[0], .85f, -.85f);
				drawImg(gl, mGR.mTexPause, .85f, -.85f);
				break;
			}

		}

	}

	/**
	 * Touch input for live play. It returns true in every case.
	 */
	boolean HandleGame(int event, int x, int y) {
		x1 = x;
		// M.intY is taken off the touch y so it matches the field y used by the actors.
		y1 = y - M.intY;
		x2 = mGR.player[mGR.plyNo].x + M.PlayerGunX[mGR.plyNo];
		y2 = mGR.player[mGR.plyNo].y + M.PlayerGunY[mGR.plyNo]; // with gun in centre

		// A press (event 1) hit-tests the sound, pause and two power buttons. A power button can
		// be selected only when the score covers its price.
		if (event == 1) {
			mGR.mMenuSel = 0;
			if (CircRectsOverlap(XPos(-.85f), YPos(-.85f), mGR.mTexSound[0].getWidth() / 2, mGR.mTexSound[0].getHeight() / 2, x, y, .05f)) {
				mGR.mMenuSel = 1;

			}
			if (CircRectsOverlap(XPos(.85f), YPos(-.85f), mGR.mTexSound[0].getWidth() / 2, mGR.mTexSound[0].getHeight() / 2, x, y, .05f)) {
				mGR.mMenuSel = 2;
			}
			// The power buttons are hit-tested at normalized x .15 and .35, each with a box the
			// size of the first power image.
			if (CircRectsOverlap(XPos(.15f), YPos(-.8f), mGR.mImg_Powers_on[0].getWidth() / 2, mGR.mImg_Powers_on[0].getHeight() / 2, x, y,
					.05f)) {

				if (mGR.mScore >= 1000) {
					mGR.touchOnButton = true;
					mGR.mMenuSel = 3;
				}
			} else
				mGR.touchOnButton = false;

			if (CircRectsOverlap(XPos(.35f), YPos(-.8f), mGR.mImg_Powers_on[0].getWidth() / 2, mGR.mImg_Powers_on[0].getHeight() / 2, x, y,
					.05f)) {

				if (mGR.mScore >= 2000) {
					mGR.touchOnButton = true;
					mGR.mMenuSel = 4;
				}
			} else
				mGR.touchOnButton = false;

		}

		// A release (event 2) acts on the selected button, at most once until DrawGamePlay clears
		// clicked.
		if (event == 2 && !mGR.clicked) {
			// Each release draws a new score tier, 0 or 1, for the next non-lethal hit.
			mGR.points = mGR.mRand.nextInt(2);

			switch (mGR.mMenuSel) {
			case 1:
				/* Sound on off */
				M.soundOn = !M.soundOn;

				if (M.soundOn) {
					mGR.sound = 0;
					mGR.BgSound();
				} else {
					mGR.sound = 1;
					mGR.BgStop();
				}

				break;

			case 2:
				/** Pause Click */
				M.GameScreen = 4;

				break;

			// Power2 costs 1000 and Power3 costs 2000. Buying turns the other power off.
			case 3:
				if (mGR.mScore >= 1000) {
					mGR.Power3On = false;
					mGR.Power2On = true;
					// No charge while PowerTouched is still set from an earlier purchase, so
					// switching between the powers before they are used costs nothing extra.
					if (!mGR.PowerTouched) {

						mGR.mScore -= 1000;

					}

					mGR.PowerTouchCount = 0;
					mGR.touchOnButton = true;

					mGR.PowerTouched = true;
				}

				break;
			case 4:
				if (mGR.mScore >= 2000) {
					mGR.Power2On = false;
					mGR.Power3On = true;
					if (!mGR.PowerTouched)
						mGR.mScore -= 2000;
					mGR.PowerTouchCount = 0;
					mGR.touchOnButton = true;

					mGR.PowerTouched = true;
				}

				break;
			}
			mGR.mMenuSel = 0;
			mGR.clicked = true;
		}
		// A touch on any button is used up here and does not also aim.
		if (mGR.mMenuSel != 0) {
			return true;
		}

		if (mGR.touchOnButton == false) {

			// Only touches above pixel row 208 aim. A lower touch clears the preview.
			if (y < 208) {
				// Powerclicked lets one aim event through per frame during the player's turn.
				if (mGR.Powerclicked == false) {

					switch (event) {
					case 1:
					case 3:
						if (mGR.isOppChance == false) {
							mGR.StartCnt = 10;
							isPlyrThrough = true;
							// The gun angle comes from TrigMath.atan2 with the dx and dy arguments
							// in that order, converted to degrees.
							mGR.player[mGR.plyNo].GunAng = (float) TrigMath.atan2(x1 - x2, y1 - y2);
							mGR.player[mGR.plyNo].GunAng = (float) Math.toDegrees(mGR.player[mGR.plyNo].GunAng);

							// Folds the angle into one range. Example: 135 becomes |135-180| = 45,
							// and -135 becomes -(−135+180) = -45.
							if (mGR.player[mGR.plyNo].GunAng >= 0) {
								mGR.player[mGR.plyNo].GunAng = Math.abs(mGR.player[mGR.plyNo].GunAng - 180);

							} else {
								mGR.player[mGR.plyNo].GunAng = (mGR.player[mGR.plyNo].GunAng + 180) * -1;
							}

							// A press or drag redraws the preview path toward the touch point.
							CalulatePath(x1, y1, x2, y2);

						}

						break;
					case 2:
						// A release counts as one use of an armed power.
						if ((mGR.Power2On == true || mGR.Power3On == true) && isPlyrThrough == true) {
							mGR.PowerTouchCount++;

						}
						// A release fires only after a press has set StartCnt. mSpeed is at least 1,
						// so every touch shot falls under gravity.
						if (mGR.isOppChance == false && mGR.StartCnt > 0) {
							// mSpeed is only compared with zero during this flight, to switch
							// gravity on. The actual speed comes from ballThrought. Example: a
							// 250-pixel drag gives mSpeed 12.
							int dist = (int) Math.sqrt(((x1 - x2) * (x1 - x2)) + ((y1 - y2) * (y1 - y2)));
							mGR.mSpeed = Math.max(1, dist / 20);

							// Closes aiming until SetBall opens the player's next turn.
							mGR.isOppChance = true;
							ballThrought(x1, y1, x2, y2);
							mGR.StartCnt = 5;
							mGR.blastCount = 0;
							mGR.PathDis = 0;

						}

						mGR.mMenuSel = 0;
						break;
					}
					mGR.Powerclicked = true;
				}
			} else {
				mGR.PathDis = 0;
			}

		}

		return true;
	}

	/**
	 * rotateX and rotateY are ignored. The image is always rotated about its centre and drawn
	 * centred at x, y in pixels.
	 */
	void drawImgRotate(Graphics gl, Image tex, float ang, float rotateX, float rotateY, float x, float y) {

		// rotateImage allocates two int arrays of width×height on every call.
		gl.drawImage(rotateImage(tex, ang), (int) (x), (int) (y ), Graphics.HCENTER | Graphics.VCENTER);

	}

	/**
	 * x and y are pixel coordinates already converted by the caller.
	 */
	void drawImgRot(Graphics gl, Image tex, float ang, float x, float y) {
		gl.drawImage(rotateImage(tex, ang), (int) (x), (int) (y), Graphics.HCENTER | Graphics.VCENTER);
	}

	/**
	 * Level-win popup with a menu button (selection 1) and a next button (selection 2).
	 */
	void DrawLevelWin(Graphics gl) {
		drawImg(gl, mGR.Img_Popup, 0, 0);
		drawImg(gl, mGR.Img_LevelClr, 0, 0);

		drawImg(gl, mGR.Img_icon[0], -.3f, -.35f);
		drawImgScale(gl, mGR.Img_MenuBtn, 0.8f, -.3f, -.35f);

		drawImg(gl, mGR.Img_icon[0], .3f, -.35f);
		drawImgScale(gl, mGR.Img_NextBtn, 0.8f, .3f, -.35f);

		// The selected button's frame blinks by drawing on even blink_img values.
		blink_img++;

		switch (mGR.mMenuSel) {
		case 1:

			if (blink_img % 2 == 0)
				drawImgScale(gl, mGR.Img_icon[0], 1.3f, -.3f, -.35f);

			drawImg(gl, mGR.Img_MenuBtn, -.3f, -.35f);
			break;
		case 2:

			if (blink_img % 2 == 0)
				drawImgScale(gl, mGR.Img_icon[0], 1.3f, .3f, -.35f);
			drawImg(gl, mGR.Img_NextBtn, .3f, -.35f);
			break;

		}

	}

	/**
	 * Press selects a button, release acts on it.
	 */
	boolean HandleLevelComplete(int event, int x, int y) {
		if (event == 1) {
			mGR.mMenuSel = 0;

			if (CircRectsOverlap(XPos(-.3f), YPos(-.35f), mGR.Img_MenuBtn.getWidth() / 2, mGR.Img_MenuBtn.getHeight() / 2, x, y, .05f)) {
				mGR.mMenuSel = 1;

			}
			if (CircRectsOverlap(XPos(.3f), YPos(-.35f), mGR.Img_NextBtn.getWidth() / 2, mGR.Img_MenuBtn.getHeight() / 2, x, y, .05f)) {
				mGR.mMenuSel = 2;
			}

		}

		if (event == 2) {
			switch (mGR.mMenuSel) {
			case 1:
				M.GameScreen = 3;
				break;
			case 2:

				// "Next" works only below level 30. It raises the level, resets the game and
				// starts the intro pan (14).
				if (mGR.mLevel < 30) {

					mGR.mLevel++;
					mGR.GameReset();
					M.GameScreen = 14;
				}
				break;

			}
			mGR.mMenuSel = 0;
		}

		return true;
	}

	/**
	 * Game-over popup (5) with menu and replay buttons, or the completion popup (6) with a menu
	 * button only.
	 */
	void DrawGameoverOrComp(Graphics gl) {
		drawImg(gl, mGR.Img_Popup, 0, 0);

		if (M.GameScreen == 5) {
			drawImg(gl, mGR.Img_GameOver, 0, 0);

		} else {
			drawImg(gl, mGR.Img_Congret, 0, 0);

		}
		drawImg(gl, mGR.Img_icon[0], -.3f, -.35f);
		drawImgScale(gl, mGR.Img_MenuBtn, 0.8f, -.3f, -.35f);

		if (M.GameScreen == 5) {
			drawImg(gl, mGR.Img_icon[0], .3f, -.35f);
			drawImgScale(gl, mGR.Img_ReplayBtn, 0.8f, .3f, -.35f);
		}
		blink_img++;

		if (mGR.mMenuSel == 1) {
			if (blink_img % 2 == 0)
				drawImgScale(gl, mGR.Img_icon[0], 1.3f, -.3f, -.35f);
			drawImg(gl, mGR.Img_MenuBtn, -.3f, -.35f);

		} else if (mGR.mMenuSel == 2 && M.GameScreen == 5) {

			if (blink_img % 2 == 0)
				drawImgScale(gl, mGR.Img_icon[0], 1.3f, .3f, -.35f);

			drawImg(gl, mGR.Img_ReplayBtn, .3f, -.35f);

		}

	}

	/**
	 * Hit areas here use the back image's size at the button positions.
	 */
	boolean HandleGameOverOrComp(int event, int x, int y) {
		if (event == 1) {
			mGR.mMenuSel = 0;

			if (CircRectsOverlap(XPos(-.3f), YPos(-.35f), mGR.mTexBack.getWidth() / 2, mGR.mTexBack.getHeight() / 2, x, y, .05f)) {
				mGR.mMenuSel = 1;

			}
			if (M.GameScreen == 5) {
				if (CircRectsOverlap(XPos(.3f), YPos(-.35f), mGR.mTexBack.getWidth() / 2, mGR.mTexBack.getHeight() / 2, x, y, .05f)) {
					mGR.mMenuSel = 2;
				}
			}
		}

		// A release re-tests the touch point instead of relying on the earlier press selection.
		if (event == 2) {
			if (CircRectsOverlap(XPos(-.3f), YPos(-.35f), mGR.mTexBack.getWidth() / 2, mGR.mTexBack.getHeight() / 2, x, y, .05f)) {
				M.GameScreen = 3;
				mGR.mScore = 0;

				LevSel = 0;
				mGR.StartCnt = 0;
			}
			if (M.GameScreen == 5) {
				if (CircRectsOverlap(XPos(.3f), YPos(-.35f), mGR.mTexBack.getWidth() / 2, mGR.mTexBack.getHeight() / 2, x, y, .05f)) {
					if (!M.soundOn) {
						mGR.BgStop();
					}

					mGR.GameReset();
					mGR.StartCnt = 0;

					mGR.mScore = 0;

					M.GameScreen = 14;
				}

			}
			mGR.mMenuSel = 0;
		}

		return true;
	}

	/**
	 * Sends the touch to the handler for the current screen. Screens 0, 12, 13, 14 and 16 have no
	 * case, so touches are ignored during the logo and the pans.
	 */
	public boolean TouchEvent(int event, int x, int y) {
		switch (M.GameScreen) {

		case 1:
		case 17:
			HandleMenu(event, x, y);
			break;
		case 2:
		case 10:
		case 11:
			HandleHelpOrScore(event, x, y);
			break;
		case 3:
			HandleLevel(event, x, y);
			HandleNextPrevLevel(event, x, y);
			break;
		case 4:
			HandlePause(event, x, y);
			break;
		case 5:
		case 6:
			HandleGameOverOrComp(event, x, y);
			break;
		case 7:

			// Marks touch play, which makes CalulatePath keep its distance-based dot count.
			mGR.keycheck = true;
			HandleGame(event, x, y);

			break;
		case 9:
			HandleSplash(event, x, y);
			break;
		case 15:
			HandleLevelComplete(event, x, y);
			break;

		}

		// Plays the click sound whenever the handler left a button selected.
		if (mGR.mMenuSel != 0) {
			mGR.ClickSound();

		}
		return true;
	}

	boolean HandleSplash(int event, int x, int y) {
		return true;
	}

	/**
	 * The score screen's back button returns to the main menu (1). The help and about screens
	 * return to the options popup (17).
	 */
	boolean HandleHelpOrScore(int event, int x, int y) {
		if (M.GameScreen == 11) {

			if (event == 1) {
				mGR.mMenuSel = 0;
				if (CircRectsOverlap(XPos(.88f), YPos(-.8f), mGR.mTexBack.getWidth(), mGR.mTexBack.getHeight(), x, y, .05f)) {
					mGR.mMenuSel = 100;
				}
			}

			if (event == 2) {
				if (CircRectsOverlap(XPos(.88f), YPos(-.8f), mGR.mTexBack.getWidth(), mGR.mTexBack.getHeight(), x, y, .05f)) {
					M.GameScreen = 1;
				}
				mGR.mMenuSel = 0;
			}
		} else {

			// The back button's full width and height are passed as half-extents, so its hit box
			// is twice the image size.
			if (event == 1) {
				if (CircRectsOverlap(XPos(.88f), YPos(-.8f), mGR.mTexBack.getWidth(), mGR.mTexBack.getHeight(), x, y, .05f)) {
					mGR.mMenuSel = 100;
				}
			}

			if (event == 2) {
				mGR.mMenuSel = 0;

				if (CircRectsOverlap(XPos(.88f), YPos(-.8f), mGR.mTexBack.getWidth(), mGR.mTexBack.getHeight(), x, y, .05f)) {
					M.GameScreen = 17;
				}
				mGR.mMenuSel = 1;
			}
		}

		return true;
	}

	/**
	 * All four main-menu hit boxes use the New Game image's half size, centred on each button row.
	 */
	boolean HandleMenu(int event, int x, int y) {
		// Integer halves of the image size, widened to float.
		float dx = mGR.mTexNewGame1.getWidth() / 2;

		float dy = mGR.mTexNewGame1.getHeight() / 2;
		if (M.GameScreen == 1) {
			if (event == 1) {

				if (CircRectsOverlap(XPos(0.0f), YPos(.35f), dx, dy, x, y, .05f)) // newgame

				{
					mGR.mMenuSel = 1;
				}

				if (CircRectsOverlap(XPos(0.0f), YPos(.05f), dx, dy, x, y, .05f)) // option
				{
					mGR.mMenuSel = 2;
				}

				if (CircRectsOverlap(XPos(0.0f), YPos(-.25f), dx, dy, x, y, .05f)) // High
					// Score
				{
					mGR.mMenuSel = 3;
				}
				if (CircRectsOverlap(XPos(0.0f), YPos(-.52f), dx, dy, x, y, .05f)) // Exit
				{
					mGR.mMenuSel = 4;
				}
			}
			if (event == 2) {
				switch (mGR.mMenuSel) {
				case 1:

					M.GameScreen = 3;

					break;
				case 2:
					M.GameScreen = 17;

					break;
				case 3:
					M.GameScreen = 11;
					break;
				case 4:
					// Exit: stores the MIDlet in a static field, then builds an ad configuration
					// and calls showAtEnd.
					vservMidlet = mGR.mid;
					// A repeated exit request returns false here without building another
					// configuration.
					if (isEndInstanceRunning) {
						return false;
					}
					isEndInstanceRunning = true;
					/**
					 * Ad Properties are initialized.
					 */
					configHashTable = new Hashtable();
					configHashTable.put("staticAdOnlyOnFailure", "false");
					configHashTable.put("zoneId", "YOUR_ZONE_ID");
					configHashTable.put("viewMandatory", "true");
					configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
					configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
					configHashTable.put("staticAdPosition", "0");
					configHashTable.put("staticAdTemplate", "staticAd_end.txt");
					configHashTable.put("showAds", "true");

					// Hands the configuration and the MIDlet to the ad manager and asks for the
					// end-of-app ad.
					new VservManager(vservMidlet, configHashTable).showAtEnd();

					break;

				}
				mGR.mMenuSel = 0;
			}
		} else {
			// Options popup: help, about and back.
			if (event == 1) {

				if (CircRectsOverlap(XPos(0.0f), YPos(.11f), dx, dy, x, y, .05f)) // help
				{
					mGR.mMenuSel = 1;
				}

				if (CircRectsOverlap(XPos(0.0f), YPos(-.13f), dx, dy, x, y, .05f)) // about us
				{
					mGR.mMenuSel = 2;
				}
				if (CircRectsOverlap(XPos(.88f), YPos(-.8f), mGR.mTexBack.getWidth(), mGR.mTexBack.getHeight(), x, y, .05f)) {
					mGR.mMenuSel = 100;
				}
			}
			if (event == 2) {
				switch (mGR.mMenuSel) {
				case 1:
					M.GameScreen = 2;
					break;
				case 2:
					M.GameScreen = 10;
					break;
				case 100:
					M.GameScreen = 1;
					break;

				}
				mGR.mMenuSel = 0;
			}
		}

		return true;
	}

	/**
	 * Key navigation for the menus. Up and down wrap: on the main menu up at 1 goes to 4, and in
	 * options the range is 1–2.
	 */
	public void HandleMenuKey(int key, int gamekey) {
		if (M.GameScreen == 1) {
			switch (gamekey) {
			case Canvas.UP:
				if (mGR.mMenuSel != 1) {
					mGR.mMenuSel--;
				} else
					mGR.mMenuSel = 4;

				break;
			case Canvas.DOWN:
				if (mGR.mMenuSel != 4) {
					mGR.mMenuSel++;
				} else
					mGR.mMenuSel = 1;
				break;

			case Canvas.FIRE:

				switch (mGR.mMenuSel) {
				case 1:

					M.GameScreen = 3;
					mGR.mMenuSel = 0;
					break;
				case 2:
					M.GameScreen = 17;
					mGR.mMenuSel = 1;
					break;
				case 3:
					M.GameScreen = 11;
					break;
				case 4:

					vservMidlet = mGR.mid;
					if (isEndInstanceRunning) {
						return;
					}
					isEndInstanceRunning = true;
					/**
					 * Ad Properties are initialized.
					 */
					configHashTable = new Hashtable();
					configHashTable.put("staticAdOnlyOnFailure", "false");
					configHashTable.put("zoneId", "YOUR_ZONE_ID");
					configHashTable.put("viewMandatory", "true");
					configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
					configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
					configHashTable.put("staticAdPosition", "0");
					configHashTable.put("staticAdTemplate", "staticAd_end.txt");
					configHashTable.put("showAds", "true");

					new VservManager(vservMidlet, configHashTable).showAtEnd();

					break;

				}
				break;
			}

		} else {
			// Options popup: fire opens help (2) or about (10).
			switch (gamekey) {
			case Canvas.UP:
				if (mGR.mMenuSel != 1) {
					mGR.mMenuSel--;
				} else
					mGR.mMenuSel = 2;

				break;
			case Canvas.DOWN:
				if (mGR.mMenuSel != 2) {
					mGR.mMenuSel++;
				} else
					mGR.mMenuSel = 1;
				break;
			case Canvas.FIRE:
				switch (mGR.mMenuSel) {
				case 1:
					M.GameScreen = 2;
					mGR.mMenuSel = 0;

					break;
				case 2:
					M.GameScreen = 10;
					break;

				}
				break;
			}

		}

	}

	/**
	 * Game-over keys: left and right wrap between 1 and 2.
	 */
	public void gameoverkey(int key, int gamekey) {
		switch (gamekey) {
		case Canvas.LEFT:

			if (mGR.mMenuSel != 1) {
				mGR.mMenuSel--;
			} else
				mGR.mMenuSel = 2;
			break;
		case Canvas.RIGHT:
			if (mGR.mMenuSel != 2) {
				mGR.mMenuSel++;
			} else
				mGR.mMenuSel = 1;
			break;
		// Fire on 1 resets and returns to level select. Fire on 2 replays the same level through
		// the intro pan (14), with the score cleared.
		case Canvas.FIRE:
			switch (mGR.mMenuSel) {

			case 1:
				M.GameScreen = 3;
				mGR.GameReset();
				mGR.StartCnt = 0;
				mGR.mMenuSel = 0;
				mGR.mScore = 0;

				LevSel = 0;
				break;
			case 2:

				mGR.GameReset();
				mGR.StartCnt = 0;

				mGR.mScore = 0;

				M.GameScreen = 14;
				break;

			}
			break;
		}
	}

	/**
	 * Completion popup: only fire with selection 1 does anything; it returns to level select.
	 */
	public void GameComplete(int key, int gamekey) {
		switch (gamekey) {
		case Canvas.FIRE:
			switch (mGR.mMenuSel) {
			case 1:
				M.GameScreen = 3;
				mGR.StartCnt = 0;

				mGR.mMenuSel = 1;

				break;

			}
			break;
		}
	}

	/**
	 * Level-win keys: 1 goes to level select, 2 moves to the next level below 30 and starts its
	 * intro pan.
	 */
	public void gamewinkey(int key, int gamekey) {
		switch (gamekey) {
		case Canvas.LEFT:
			if (mGR.mMenuSel != 1) {
				mGR.mMenuSel--;
			} else
				mGR.mMenuSel = 2;
			break;
		case Canvas.RIGHT:
			if (mGR.mMenuSel != 2) {
				mGR.mMenuSel++;
			} else
				mGR.mMenuSel = 1;
			break;
		case Canvas.FIRE:
			switch (mGR.mMenuSel) {
			case 1:
				M.GameScreen = 3;
				mGR.mMenuSel = 1;
				break;
			case 2:
				if (mGR.mLevel < 30) {
					if (M.soundOn) {

						mGR.BgSound();
					} else
						mGR.BgStop();
					mGR.mLevel++;
					mGR.GameReset();
					M.GameScreen = 14;
				}
				break;

			}
			break;
		}
	}

	/**
	 * Pause keys: 1 resets and returns to level select, 2 resumes play, restarting or stopping
	 * music by the sound setting.
	 */
	public void pausekeyhandle(int key, int gamekey) {
		switch (gamekey) {
		case Canvas.LEFT:
			if (mGR.mMenuSel != 1) {
				mGR.mMenuSel--;
			} else
				mGR.mMenuSel = 2;
			break;
		case Canvas.RIGHT:
			if (mGR.mMenuSel != 2) {
				mGR.mMenuSel++;
			} else
				mGR.mMenuSel = 1;
			break;
		case Canvas.FIRE:
			switch (mGR.mMenuSel) {

			case 1:
				M.GameScreen = 3;
				mGR.GameReset();
				mGR.StartCnt = 0;

				mGR.mMenuSel = 0;
				break;
			case 2:
				// Music follows the global sound flag when play resumes.
				if (M.soundOn) {

					mGR.BgSound();
				} else
					mGR.BgStop();
				mGR.StartCnt = 0;

				mGR.mMenuSel = 0;
				M.GameScreen = 7;
				break;

			}
			break;
		}
	}

	/**
	 * Pause popup with menu (1) and continue (2). The selected one blinks and is redrawn at 0.8
	 * scale.
	 */
	void DrawPause(Graphics gl) {
		drawImg(gl, mGR.Img_Popup, 0, 0);
		drawImg(gl, mGR.Img_Pause, 0, 0.05f);
		drawImg(gl, mGR.Img_MenuBtn, -.3f, -.3f);
		drawImg(gl, mGR.Img_CntBtn, .3f, -.3f);

		blink_img++;

		if (mGR.mMenuSel == 1) {
			if (blink_img % 2 == 0)
				drawImgScale(gl, mGR.Img_icon[0], 1.3f, -.3f, -.3f);
			drawImgScale(gl, mGR.Img_MenuBtn, 0.8f, -.3f, -.3f);

		}

		else if (mGR.mMenuSel == 2) {
			if (blink_img % 2 == 0)
				drawImgScale(gl, mGR.Img_icon[0], 1.3f, .3f, -.3f);
			drawImgScale(gl, mGR.Img_CntBtn, 0.8f, .3f, -.3f);

		}

	}

	/**
	 * Press selects, release acts. Resume goes back to live play (7), and menu goes to level
	 * select (3).
	 */
	boolean HandlePause(int event, int x, int y) {
		if (event == 1) {
			mGR.mMenuSel = 0;

			if (CircRectsOverlap(XPos(-.3f), YPos(-.3f), mGR.Img_MenuBtn.getWidth() / 2, mGR.Img_MenuBtn.getHeight() / 2, x, y, .05f)) {
				mGR.mMenuSel = 1;
			}

			if (CircRectsOverlap(XPos(.3f), YPos(-.3f), mGR.Img_CntBtn.getWidth() / 2, mGR.Img_CntBtn.getHeight() / 2, x, y, .05f)) {
				mGR.mMenuSel = 2;
			}
		}

		if (event == 2) {
			if (mGR.mMenuSel == 1) {
				M.GameScreen = 3;
			} else if (mGR.mMenuSel == 2) {
				// Same mapping as the in-game sound toggle: 0 while sound is on, 1 while it is
				// off.
				if (M.soundOn)
					mGR.sound = 0;
				else
					mGR.sound = 1;
				M.GameScreen = 7;
			}

			mGR.mMenuSel = 0;
		}

		return true;
	}

	boolean HandleAbouus(int event, int x, int y) {
		return true;
	}

	/**
	 * Stores mLevel+1 as the unlock mark only when it is higher than the stored one. Example:
	 * level 4 with a stored 4 writes "5"; with a stored 7 nothing changes. UnlockNo is then read
	 * back from storage.
	 */
	public void updatelevel() {

		templevel = mGR.mLevel;
		templevel++;

		// The store takes the level as a decimal string.
		if (templevel > mGR.db.READ_LEVEL()) {

			mGR.db.Updat_Level(templevel + "");

		}

		mGR.UnlockNo = mGR.db.READ_LEVEL();

	}

	/**
	 * Keeps mHighScore in descending order and writes every entry to storage slots 1..n.
	 */
	public void UpdateDB() {

		// The live score goes into slot mIndex when it beats both that slot and the top. mIndex
		// then moves forward, up to the last slot. Example: [900,500,200] with index 0 and score
		// 1000 gives [1000,500,200] and index 1.
		if (((mGR.mScore) > (mGR.mHighScore[mGR.mIndex]) && mGR.mScore > mGR.mHighScore[0])) {
			mGR.mHighScore[mGR.mIndex] = mGR.mScore;
			if (mGR.mIndex < (mGR.mHighScore.length - 1))
				mGR.mIndex += 1;

		}

		// Bubble sort, descending, with a full pass for each element.
		for (int k = 0; k < (mGR.mHighScore.length); k++) {
			for (int n = 0; n < ((mGR.mHighScore.length) - 1); n++) {
				if (mGR.mHighScore[n + 1] > mGR.mHighScore[n]) {
					int tmp = mGR.mHighScore[n + 1];
					mGR.mHighScore[n + 1] = mGR.mHighScore[n];
					mGR.mHighScore[n] = tmp;
				}
			}
		}

		// Slot numbers in storage start at 1.
		for (int k = 0; k < (mGR.mHighScore.length); k++) {
			mGR.db.Updat_Score(mGR.mHighScore[k], k + 1);

		}

	}

	/**
	 * Angle of point 1 seen from point 2, via TrigMath.atan2(dy, dx).
	 */
	private float check_anglepoints(float x1, float y1, float x2, float y2) {
		return (float) TrigMath.atan2((y1 - y2), (x1 - x2));
	}

	boolean HandleAbtUs(int event, int x, int y) {
		return true;
	}

	boolean HandleGameOver(int event, int x, int y) {
		return true;
	}

	/**
	 * Draws one page of the level grid. A top row of 4 slots holds levels page*10+1..+4, and two
	 * lower rows of 3 hold +5..+10. Slots above the stored unlock level are shown locked.
	 */
	void DrawLevel(Graphics gl) {
		blink_img++;
		drawImg(gl, mGR.mTexMenuBg, 0, 0);
		// The next arrow is hidden on the last page (2) and the previous arrow on the first page
		// (0). Their digits blink every third frame.
		if (WorldofLevels != 2) {
			drawImg(gl, mGR.Img_NextBtn, .9f, 0);
			if (blink_img % 3 == 0)
				drawNumberSmall(gl, 2, 120, -.15f);
		}

		if (WorldofLevels != 0) {
			drawImg(gl, mGR.Img_PrevBtn, -.9f, 0);
			if (blink_img % 3 == 0)
				drawNumberSmall(gl, 8, 10, -.15f);
		}

		float x1;
		float dx = .49f;
		float x = -.73f;
		int Lev = mGR.db.READ_LEVEL();

		// A top slot is unlocked when the stored level is at least the slot's number (Lev > i +
		// page*10).
		for (int i = 0; i < 4; i++) {
			if (Lev > i + (WorldofLevels * 10)) {
				drawImg(gl, mGR.mTexUnLock, (x + (i % 4) * dx), .35f);
				// Two-digit numbers are shifted left by 0.045 so they stay centred.
				if ((i + (WorldofLevels * 10)) > 9)
					Draw_number(gl, i + 1 + (WorldofLevels * 10), XPos(x - 0.045f + (i % 4) * dx), YPos(.35f));

				else
					Draw_number(gl, i + 1 + (WorldofLevels * 10), XPos(x + (i % 4) * dx), YPos(.35f));

				if (LevSel == i) {
					if (blink_img % 2 == 0)
						drawImgScale(gl, mGR.Img_icon[0], 1.7f, (x + (LevSel % 4) * dx), .35f);

					if ((i + (WorldofLevels * 10)) > 9)
						Draw_number(gl, i + 1 + (WorldofLevels * 10), XPos(x - 0.045f + (i % 4) * dx), YPos(.35f));

					else
						Draw_number(gl, i + 1 + (WorldofLevels * 10), XPos(x + (i % 4) * dx), YPos(.35f));

				}

			} else {
				drawImg(gl, mGR.mTexLock, (x + (i % 4) * dx), .35f);
			}
		}
		// Lower slots: i 0–2 go on the row at -0.1 and i 3–5 on the row at -0.55, three columns
		// 0.49 apart starting at -0.5.
		for (int i = 0; i < 6; i++) {
			x1 = -.5f;
			if (Lev >= i + 5 + (WorldofLevels * 10)) {
				drawImg(gl, mGR.mTexUnLock, (x1 + (i % 3) * dx), i < 3 ? -.1f : -.55f);
				if ((i + 5 + (WorldofLevels * 10)) > 9)
					Draw_number(gl, i + 5 + (WorldofLevels * 10), XPos(x1 - 0.045f + (i % 3) * dx), YPos(i < 3 ? -.1f : -.55f));

				else
					Draw_number(gl, i + 5 + (WorldofLevels * 10), XPos(x1 + (i % 3) * dx), YPos(i < 3 ? -.1f : -.55f));

				// LevSel is i+4 here, so (LevSel-1) % 3 equals i % 3. Example: LevSel 7 (i 3)
				// gives column 0 of the bottom row.
				if (LevSel == i + 4) {
					if (blink_img % 2 == 0)
						drawImgScale(gl, mGR.Img_icon[0], 1.7f, (x1 + ((LevSel - 1) % 3) * dx), i < 3 ? -.1f : -.55f);

					if ((i + 5 + (WorldofLevels * 10)) > 9)
						Draw_number(gl, i + 5 + (WorldofLevels * 10), XPos(x1 - 0.045f + (i % 3) * dx), YPos(i < 3 ? -.1f : -.55f));

					else
						Draw_number(gl, i + 5 + (WorldofLevels * 10), XPos(x1 + (i % 3) * dx), YPos(i < 3 ? -.1f : -.55f));

				}

			} else {
				drawImg(gl, mGR.mTexLock, (x1 + (i % 3) * dx), i < 3 ? -.1f : -.55f);
			}
		}

		DrawBackBtn(gl);

	}

	/**
	 * Paging for the level screen. A press on the arrow area at x -0.9 pages back and one at x 0.9
	 * pages forward, both within 0–2. A release clamps the range again.
	 */
	boolean HandleNextPrevLevel(int event, int x, int y) {
		if (M.GameScreen == 3) {

			if (event == 1) {

				if (CircRectsOverlap(XPos(-0.9f), YPos(0.f), mGR.Img_NextBtn.getWidth() / 2, mGR.Img_NextBtn.getHeight() / 2, x, y, .05f)) {
					if (Game_level > 0) {
						Game_level--;
					}
					if (WorldofLevels > 0) {
						WorldofLevels--;
					}
				}
				if (CircRectsOverlap(XPos(.9f), YPos(0.f), mGR.Img_PrevBtn.getWidth() / 2, mGR.Img_PrevBtn.getHeight() / 2, x, y, .05f)) {
					if (Game_level < 2) {
						Game_level++;
					}
					if (WorldofLevels < 2) {
						WorldofLevels++;
					}
				}
			}

			// Release only re-clamps the page; the press has already changed it.
			if (event == 2) {

				if (CircRectsOverlap(XPos(-0.9f), YPos(0.f), mGR.Img_NextBtn.getWidth() / 2, mGR.Img_NextBtn.getHeight() / 2, x, y, .05f)) {
					if (Game_level < 0) {
						Game_level = 0;
					}
					if (WorldofLevels < 0) {
						WorldofLevels = 0;
					}
				}
				if (CircRectsOverlap(XPos(.9f), YPos(0.f), mGR.Img_PrevBtn.getWidth() / 2, mGR.Img_PrevBtn.getHeight() / 2, x, y, .05f)) {
					if (Game_level > 2) {
						Game_level = 2;
					}
					if (WorldofLevels > 2) {
						WorldofLevels = 2;
					}
				}
			}

		}

		return true;
	}

	/**
	 * Touch input on the level grid. A press highlights a slot and a release starts an unlocked
	 * level. TouchEvent calls this before HandleNextPrevLevel.
	 */
	boolean HandleLevel(int event, int x, int y) {
		int Lev = mGR.db.READ_LEVEL();
		float dx = .49f;
		if (event == 1) {
			mGR.mMenuSel = 0;

			if (CircRectsOverlap(XPos(.88f), YPos(-.8f), mGR.mTexBack.getWidth(), mGR.mTexBack.getHeight(), x, y, .05f)) {
				mGR.mMenuSel = 100;
			}

			for (int i = 0; i < 4; i++) {
				if (CircRectsOverlap(XPos(-.7f + ((i % 4) * dx)), YPos(.35f), mGR.mTexUnLock.getWidth() / 2, mGR.mTexUnLock.getHeight() / 2, x, y,
						.05f)) {
					mGR.mMenuSel = i + 1;
					LevSel = i;
				}
			}

			for (int i = 0; i < 6; i++) {
				// Lower slots can be highlighted only when the stored level reaches their page-0
				// number (5–10).
				if (Lev >= i + 5)
					if (CircRectsOverlap(XPos((-.5f + ((i % 3) * dx))), YPos(i < 3 ? -.1f : -.55f), mGR.mTexUnLock.getWidth() / 2,
							mGR.mTexUnLock.getHeight() / 2, x, y, .05f)) {
						mGR.mMenuSel = i + 5;

						LevSel = i + 4;
					}
			}

		}

		if (event == 2) {

			if (CircRectsOverlap(XPos(.88f), YPos(-.8f), mGR.mTexBack.getWidth(), mGR.mTexBack.getHeight(), x, y, .05f))
				M.GameScreen = 1;
			for (int i = 0; i < 4; i++) {

				if (CircRectsOverlap(XPos(-.7f + ((i % 4) * dx)), YPos(.35f), mGR.mTexUnLock.getWidth() / 2, mGR.mTexUnLock.getHeight() / 2, x, y,
						.05f)) {
					// Example: page 1, top slot i 2 is level 13 and needs a stored level of at
					// least 13. Starting a level resets it, clears the score and begins the intro
					// pan toward the right end at Normalspeed.
					if (Lev >= (i + 1 + (WorldofLevels * 10))) {
						mGR.mLevel = (i + 1 + (WorldofLevels * 10));
						mGR.GameReset();

						M.GameScreen = 14;
						mGR.vx1 = -M.Normalspeed;

						mGR.mScore = 0;
					}
				}
			}

			for (int i = 0; i < 6; i++) {
				if (CircRectsOverlap(XPos(-.5f + ((i % 3) * dx)), YPos(i < 3 ? -.1f : -.55f), mGR.mTexUnLock.getWidth() / 2,
						mGR.mTexUnLock.getHeight() / 2, x, y, .05f)) {
					if (Lev >= 5 + i + (WorldofLevels * 10)) {
						mGR.mLevel = (5 + i + (WorldofLevels * 10));
						mGR.GameReset();
						mGR.mScore = 0;
						M.GameScreen = 14;
						if (!M.soundOn)
							mGR.BgStop();

						mGR.vx1 = -M.Normalspeed;
					}
				}
			}

			mGR.mMenuSel = 0;
			// 100 matches no slot, so nothing stays highlighted after a release.
			LevSel = 100;
		}

		return true;
	}

	/**
	 * Key input on the level grid. Up and down change the page (up goes forward) and reset the
	 * selection. Left and right wrap across slots 0–9.
	 */
	public void HandleLevelKey(int key, int gamekey) {

		mGR.PathDis = 0;
		switch (gamekey) {
		case Canvas.UP:
			if (M.GameScreen == 3) {
				if (WorldofLevels < 2) {
					WorldofLevels++;

				} else
					WorldofLevels = 2;
				LevSel = 0;
			}

			break;
		case Canvas.LEFT:
			// Example: left at slot 0 wraps to 9, the last lower slot.
			if (LevSel != 0) {
				LevSel--;
			} else
				LevSel = 9;
			break;

		case Canvas.RIGHT:
			if (LevSel != 9) {
				LevSel++;
			} else
				LevSel = 0;
			break;

		case Canvas.DOWN:
			if (M.GameScreen == 3) {
				if (WorldofLevels > 0) {
					WorldofLevels--;
				} else
					WorldofLevels = 0;

				LevSel = 0;
			}

			break;

		case Canvas.FIRE:
			// Fire starts level LevSel+1+page*10 if it is within UnlockNo. Example: page 2, slot 9
			// is level 30.
			if (mGR.UnlockNo >= (LevSel + 1 + (WorldofLevels * 10))) {
				mGR.mLevel = (LevSel + 1 + (WorldofLevels * 10));
				mGR.mScore = 0;
				mGR.GameReset();

				M.GameScreen = 14;
				mGR.vx1 = -M.Normalspeed;
			}
			break;

		}

	}

	/**
	 * Key releases during play. Keys 4 and 6 buy Power2 and Power3 with the same pricing as touch,
	 * and releasing fire launches a charged key shot.
	 */
	public void HandleGamekeyRelease(int key, int gamekey) {
		// The clicked gate lets one purchase through until DrawGamePlay clears it on the player's
		// turn.
		if (mGR.clicked == false) {
			mGR.points = mGR.mRand.nextInt(2);

			switch (key) {
			case Canvas.KEY_NUM4:
				if (mGR.mScore >= 1000) {
					mGR.Power3On = false;
					mGR.Power2On = true;
					if (!mGR.PowerTouched) {

						mGR.mScore -= 1000;

					}

					mGR.PowerTouchCount = 0;
					mGR.touchOnButton = true;

					mGR.PowerTouched = true;
				}
				break;

			case Canvas.KEY_NUM6:
				if (mGR.mScore >= 2000) {
					mGR.Power2On = false;
					mGR.Power3On = true;
					if (!mGR.PowerTouched)
						mGR.mScore -= 2000;
					mGR.PowerTouchCount = 0;
					mGR.touchOnButton = true;

					mGR.PowerTouched = true;
				}
				break;
			}
			mGR.mMenuSel = 0;
			mGR.clicked = true;
		}
		switch (gamekey) {
		case Canvas.DOWN:
			mGR.mUP = false;
			mGR.mDown = false;
			break;
		case Canvas.UP:
			mGR.mUP = false;
			mGR.mDown = false;
			break;
		case Canvas.LEFT:
			mGR.mUP = false;
			mGR.mDown = false;
			break;
		case Canvas.RIGHT:
			mGR.mUP = false;
			mGR.mDown = false;

			break;
		// Releasing fire counts one use of an armed power and, when the charge is above 1 during
		// the player's turn, launches along KeyAng at the charged power.
		case Canvas.FIRE:
			mGR.mUP = false;
			mGR.mDown = false;

			if (mGR.Powerclicked == false) {
				if ((mGR.Power2On == true || mGR.Power3On == true)) {
					if (isPlyrThrough == true)
						mGR.PowerTouchCount++;

				}
				// A charge of 1 or less launches nothing; the hold handler's first charged value
				// is 8.
				if (mGR.mpower > 1) {

					if (mGR.isOppChance == false) {
						mGR.isOppChance = true;
						isPlyrThrough = true;
						mGR.objno = mGR.mRand.nextInt(mGR.Img_Bomb.length);
						ballThroughtKey(mGR.KeyAng, mGR.mpower);
						mGR.mpower = 0;
						mGR.StartCnt = 5;
						mGR.PathDis = 0;

					}

					mGR.Powerclicked = true;
				}

			}
			break;
		}
	}

	/**
	 * Held keys during play. Up and down move the key aim cursor and redraw the preview, and fire
	 * charges shot power.
	 */
	public void HandleGamekeyHold(int key, int gamekey) {
		// The aim point is the cursor (x,y) instead of a touch point.
		x1 = x;
		y1 = y - M.intY;
		x2 = mGR.player[mGR.plyNo].x + M.PlayerGunX[mGR.plyNo];
		y2 = mGR.player[mGR.plyNo].y + M.PlayerGunY[mGR.plyNo]; // with gun in centre
		switch (gamekey) {
		case Canvas.UP:
			if (mGR.isOppChance == false) {
				mGR.StartCnt = 10;
				mGR.mUP = true;
				mGR.mDown = false;
				// The cursor moves after x1/y1 were copied, so the preview uses the position
				// before this 5-pixel step.
				y -= 5;
				CalulatePath(x1, y1, x2, y2);
			}
			break;
		case Canvas.LEFT:
			mGR.mDown = false;
			mGR.mUP = false;
			break;
		case Canvas.RIGHT:
			mGR.mDown = false;
			mGR.mUP = false;
			break;
		case Canvas.DOWN:
			if (mGR.isOppChance == false) {
				mGR.StartCnt = 10;
				mGR.mDown = true;
				mGR.mUP = false;
				y += 5;
				CalulatePath(x1, y1, x2, y2);
			}

			break;
		// While sk_check is set, each hold event on the player's turn raises the charge: 8 first,
		// then +2 per event until it equals 30 (8, 10, … 30, 12 events). On the opponents' turn it
		// is reset to 0.
		case Canvas.FIRE:

			if (mGR.sk_check) {
				mGR.mDown = false;
				mGR.mUP = false;
				if (mGR.isOppChance == false) {
					if (mGR.mpower == 0)
						mGR.mpower = 8;
					else {
						if (mGR.mpower != 30)
							mGR.mpower += 2;

					}
				} else {
					mGR.mpower = 0;

				}

			}
			break;

		}

	}

	/**
	 * Key presses during play. Keys 4 and 6 select the power buttons when affordable, and other
	 * keys clear touchOnButton. Up and down step the aim cursor, and fire draws the preview and
	 * marks the player as aiming.
	 */
	public void HandleGamekey(int key, int gamekey) {
		x1 = x;
		y1 = y - M.intY;
		x2 = mGR.player[mGR.plyNo].x + M.PlayerGunX[mGR.plyNo];
		y2 = mGR.player[mGR.plyNo].y + M.PlayerGunY[mGR.plyNo]; // with gun in centre
		// touchOnButton set here keeps a later touch from aiming until a key other than 4 or 6
		// clears it.
		switch (key) {
		case Canvas.KEY_NUM4:
			if (mGR.mScore >= 1000) {
				mGR.touchOnButton = true;
				mGR.mMenuSel = 3;
			}
			break;
		case Canvas.KEY_NUM6:
			if (mGR.mScore >= 2000) {
				mGR.touchOnButton = true;
				mGR.mMenuSel = 4;
			}
			break;

		default:
			mGR.touchOnButton = false;
			break;
		}

		switch (gamekey) {
		case Canvas.UP:
			if (mGR.isOppChance == false) {
				y -= 5;
				CalulatePath(x1, y1, x2, y2);
			}
			break;
		case Canvas.DOWN:
			if (mGR.isOppChance == false) {
				y += 5;
				CalulatePath(x1, y1, x2, y2);
			}
			break;
		case Canvas.LEFT:

			break;
		case Canvas.RIGHT:

			break;
		case Canvas.FIRE:
			if (mGR.isOppChance == false) {
				CalulatePath(x1, y1, x2, y2);
				isPlyrThrough = true;
			}

			break;

		}

	}

	/**
	 * Box test of a circle against a rectangle given by top-left corner and full size. Each axis
	 * compares centre distance with half-size + radius, so the rectangle's corner areas also count
	 * as hits.
	 */
	boolean intersectCircleRect(int centerX, int centerY, int radius, int RectX, int RectY, int RectDX, int RectDY) {
		if (abs(centerX - (RectX + (RectDX / 2))) <= RectDX / 2 + radius)
			if (abs(centerY - (RectY + (RectDY / 2))) <= RectDY / 2 + radius)
				return true;

		return false;
	}

	/**
	 * Integer absolute value.
	 */
	int abs(int x) {
		return ((x > 0) ? x : -x);
	}

	/**
	 * Circle overlap using the integer square root below, so the distance is rounded down.
	 */
	boolean cirInrSect(int x1, int y1, int r1, int x2, int y2, int r2) {
		int d = sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
		if (d < r1 + r2) {
			return true;
		}
		return false;
	}

	/**
	 * Floor square root by linear search from 2. Inputs below 3 return 1. Example: 10 passes i 2
	 * (4) and i 3 (9) and returns 3 at i 4 (16 > 10).
	 */
	int sqrt(int x) {
		if (x < 3)
			return 1;
		for (int i = 2; i <= x / 2 + 1; i++) {
			if (x == i * i)
				return i;
			else if (x < i * i)
				return i - 1;
		}
		return x;
	}

	/**
	 * CRX/CRY are the box centre and CRDX/CRDY its half-extents. Each axis passes when |point -
	 * centre| ≤ half-extent + radius. Example: centre 100, half 20, radius 5: a point at 124 hits,
	 * one at 126 misses.
	 */
	boolean CircRectsOverlap(float CRX, float CRY, float CRDX, float CRDY, float centerX, float centerY, float radius) {
		if ((Math.abs(centerX - CRX)) <= (CRDX + radius))
			if ((Math.abs(centerY - CRY)) <= (CRDY + radius))
				return true;
		return false;
	}

	/**
	 * Makes a new Random on each call and maps the parity of nextInt to false (even) or true
	 * (odd).
	 */
	public boolean randomBoolean() {
		Random rand = new Random();
		int r = Math.abs(rand.nextInt() % 2);
		if (r < 1)
			return false;
		return true;
	}

	/**
	 * Normalized x to pixels: -1 gives 0 and 1 gives TX. Example: TX 240 and x 0.3 give
	 * (1.3*240)/2 = 156.
	 */
	int XPos(float x) {
		return (int) (((1 + (x)) * mGR.TX) / 2);
	}

	/**
	 * Normalized y to pixels, top-down: 1 gives 0 and -1 gives TY. Example: TY 320 and y -0.8 give
	 * 288.
	 */
	int YPos(float y) {
		return (int) (((1 - (y)) * mGR.TY) / 2);
	}

	/**
	 * Rectangles given by top-left corner and size. The comparisons are strict, so rectangles that
	 * only share an edge do not intersect.
	 */
	boolean Rect2RectIntersection(float ax, float ay, float adx, float ady, float bx, float by, float bdx, float bdy) {
		if (ax + adx > bx && ay + ady > by && bx + bdx > ax && by + bdy > ay)
			return true;

		return false;

	}

	/**
	 * Circles overlap when the distance between centres is below the sum of the radii; exact
	 * touching does not count.
	 */
	boolean CirCir(double cx1, double cy1, double r1, double cx2, double cy2, double r2) {

		float bVectMag = (float) Math.sqrt((cx1 - cx2) * (cx1 - cx2) + (cy1 - cy2) * (cy1 - cy2));

		if (bVectMag < (r1 + r2)) {// Collision found
			return true;
		}
		return false;
	}

	/**
	 * Float form of the box test above, with the rectangle given by top-left corner and full size.
	 */
	boolean intersectCircleRect(float centerX, float centerY, float radius, float RectX, float RectY, float RectDX, float RectDY) {

		if (Math.abs(centerX - (RectX + RectDX / 2)) <= (RectDX / 2 + radius))
			if (Math.abs(centerY - (RectY + RectDY / 2)) <= (RectDY / 2 + radius))
				return true;

		return false;
	}

	/**
	 * x is a pixel position and y a normalized one. Digits are spaced by the width of the 0 glyph.
	 */
	void drawNumberSmall(Graphics gl, int no, float x, float y) {
		float dx = mGR.mTex_Font[0].getWidth();
		String strs = "" + no;
		for (int i = 0; i < strs.length(); i++) {
			// Characters outside the glyph table, such as a '-' (which gives -3), are skipped.
			int k = strs.charAt(i) - '0';

			if (k >= 0 && k < mGR.mTex_Font.length)
				gl.drawImage(mGR.mTex_Font[k], (int) (x + (i * dx)), YPos(y), Graphics.HCENTER | Graphics.VCENTER);
		}

	}

	/**
	 * Digits come from one strip of 10 equal cells. Each digit is drawn (width - 5)/10 pixels
	 * after the previous one, so they overlap slightly. Example: a 100-pixel strip gives 10-pixel
	 * cells placed 9 pixels apart.
	 */
	void Draw_number(Graphics g, int number, int x, int y) {
		String strs = "" + number;

		// x is the centre of the first digit and later digits go to its right, so a longer number
		// is not centred on x.
		for (int i = 0; i < strs.length(); i++) {
			int k = strs.charAt(i);

			g.drawRegion(mGR.Img_Font, (k - '0') * mGR.Img_Font.getWidth() / 10, 0, mGR.Img_Font.getWidth() / 10, mGR.Img_Font.getHeight(), 0,
					x + i * (mGR.Img_Font.getWidth() - 5) / 10, y, Graphics.HCENTER | Graphics.VCENTER);
		}

	}

	/**
	 * Draws with the top-left anchor, truncating the float position to whole pixels.
	 */
	public void DrawImage(Graphics g, Image img, float x, float Y) {
		g.drawImage(img, (int) x, (int) Y, Graphics.LEFT | Graphics.TOP);

	};

	/**
	 * Returns its argument unchanged. These float overloads sit beside Canvas's no-argument
	 * getWidth()/getHeight(), which draw still calls for the screen size.
	 */
	float getWidth(float width) {
		return width;
	}

	float getHeight(float Height) {
		return Height;
	}

	/**
	 * Rotates by inverse mapping with nearest-neighbour sampling. Each output pixel looks up the
	 * source pixel that rotates onto it. The output keeps the source size, so rotated corners fall
	 * outside and are lost.
	 */
	public Image rotateImage(Image src, float angle) {
		int sw = src.getWidth();
		int sh = src.getHeight();

		int[] srcData, dstData;
		srcData = new int[sw * sh];
		src.getRGB(srcData, 0, sw, 0, 0, sw, sh);
		dstData = new int[sw * sh];

		double rads = angle * Math.PI / 180;// deg.. in radians

		float sa = (float) Math.sin(rads);
		float ca = (float) Math.cos(rads);

		// 8.8 fixed point: sin and cos scaled by 256, with the products shifted back by 8.
		// Example: angle 0 gives isa 0 and ica 256, which copies every pixel to itself.
		int isa = (int) (256 * sa);
		int ica = (int) (256 * ca);

		int mx, my, srcx, srcy;
		my = -(sh >> 1);
		for (int i = 0; i < sh; i++) {
			mx = -(sw >> 1);
			for (int j = 0; j < sw; j++) {
				// Offsets are measured from the image centre (mx, my) and shifted back to
				// corner-based indices after rotation.
				srcx = (mx * ica + my * isa) >> 8;
				srcy = (-mx * isa + my * ica) >> 8;
				srcx += sw >> 1;
				srcy += sh >> 1;
				// Source coordinates outside the image are clamped to the nearest edge row or
				// column, so edge pixels repeat in the areas the rotation uncovers.
				if (srcx < 0) {
					srcx = 0;
				}
				if (srcy < 0) {
					srcy = 0;
				}
				if (srcx >= (sw - 1)) {
					srcx = sw - 1;
				}
				if (srcy >= (sh - 1)) {
					srcy = sh - 1;
				}
				dstData[j + i * sw] = srcData[srcx + srcy * sw];
				mx++;
			}
			my++;
		}
		// The alpha channel of the copied pixels is kept, so transparent source pixels stay
		// transparent.
		Image rotImg = Image.createRGBImage(dstData, sw, sh, true);
		return rotImg;
	}

}
