/*
 * A full-screen MIDP Canvas that loads the images, music and saved progress, sets the per-level
 * counts and start positions of the player and opponent objects, and passes every touch, key and
 * paint event on to a Group built around this canvas. Construction runs in a fixed order:
 * full-screen mode and size capture, the Group, init (images, objects, then GameReset and
 * ResetLevel), CheckDB and LoadSound. run() only requests a repaint every 25 ms, and all drawing
 * happens in root.draw. M.GameScreen picks the root handler that gets each key and the soft-key
 * screen changes that apply, while the sound field controls the music and the click tone. The
 * static and instance helpers at the end scale and rotate images pixel by pixel through getRGB and
 * createRGBImage.
 */
package GarnoRex;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * Implements Runnable so that a thread can drive the repaint loop in run(); this class never
 * starts that thread itself.
 */
public final class Main extends Canvas implements Runnable {
    MIDlet mid;
    /**
     * Canvas width and height as floats, read in the constructor right after setFullScreenMode.
     */
    float TX;
    float TY;
    /**
     * Gets every touch, key and paint event. It is created before init because GameReset writes
     * root.Stopcount and ResetLevel calls root.getWidth and root.getHeight.
     */
    Group root;
    database db;

    /**
     * Used only by GameReset, to pick objno for each new game.
     */
    Random mRand = new Random();
    Image mTex_Logo;
    Image mTexSplash;
    Image mTexMenuBg;
    Image mTexhelpTxt;
    Image mTexLock;
    Image mTexUnLock;
    /**
     * Index 0 comes from soundon.png and index 1 from soundoff.png.
     */
    Image[] mTexSound;
    Image mTexPause;
    Image mTexBack;
    Image mTexGameBg;
    /**
     * Ten equal-width cells cut from fontstrip.png by font().
     */
    Image[] mTex_Font;
    /**
     * Three missile images; GameReset picks a random index into this array for objno.
     */
    Image[] Img_Bomb;
    /**
     * All three entries hold the same mirrored copy of Img_Bomb[0].
     */
    Image[] Img_Bomb1;
    Image Img_opoGun;
    Image[] Img_opoBody;
    Image Img_oppStone1;
    Image[] Img_OpoDie;
    Image[] Img_userBody;
    Image[] Img_userDie;
    Image mImg_gun;
    Image mImgdot;
    Image[] Img_Dieblast;
    Image[] Img_GunBlast;
    Image[] img_back;
    Image Img_LevelClr;
    Image Img_Congret;
    Image Img_GameOver;
    Image Img_GameOverobjct;
    Image Img_Pause;
    Image Img_Level;
    Image Img_Score;
    Image Img_Popup;
    Image Img_CntBtn;
    Image Img_ReplayBtn;
    Image Img_NextBtn;
    Image Img_MenuBtn;
    Image Img_Touch2Play;
    Image ImgAboutUsTxt;
    Image ImgHighScore;
    Image Img_Font;
    /**
     * Holds mMAXPoW left-aligned slices of power.png, each wider than the one before.
     */
    Image[] mImg_Power;
    Image pow1;
    Image Img_GunBlastfillip;
    Image mTexNewGame1;
    Image mTexHelp1;
    Image mTexoption1;
    Image mTexHighScore1;
    Image mTex_AbtUs1;
    Image mTex_Cross1;

    Image Img_Btn;
    Image Img_Btn_hover;

    Image[] Img_Bomb_flip;

    Image[] Img_icon;

    Image gun;
    Image Img_PrevBtn;
    Image[] Img_image;

    /**
     * Set to true by keyRepeated and never cleared in this class.
     */
    boolean sk_check = false;
    boolean isOppChance;

    /**
     * Records the kind of input used last: true after a pointer press, false after a key press.
     */
    boolean isTouch;

    float mSpeed = 0;
    int DelayCnt = 0;

    int mMenuSel = 1;
    int blastCount = 0;
    int killVy = -20;
    int Counter = 0;
    int mTotalLengh = 0;
    int side = 0;

    int Count4all;
    int counter2;

    int BombFrame;
    int PanDelayCnt = 10;
    int mNoUser = 0;
    int mNoOpp = 0;
    int mNoStone;
    int SpeedLimit, OppSpeed;
    /**
     * GameReset sets this to -1 at the start of every game.
     */
    int HitCount = -1;
    /**
     * Taken from db.READ_LEVEL in CheckDB.
     */
    int UnlockNo;
    /**
     * Picks the ResetLevel case from 1 to 30. The starting value 0 matches no case, and keyPressed
     * on screen 13 raises it by one step at a time, up to 30.
     */
    int mLevel = 0;

    int mScore = 0;
    int setnewHit;

    int StartCnt;

    float blastx = 0, blasty = 0;
    float mBack1X;
    float vx1;

    /**
     * 100 entries each, all set to -100 on both axes by init.
     */
    float dotx[], doty[];

    /**
     * 50 entries each; init allocates them and leaves them at the default 0.
     */
    float dot1x[], dot1y[];
    float dot1vx;
    float dot1vy;

    int TravelDis, PathDis, BgNo, objno;
    /**
     * Restored to -45 at the end of every GameReset.
     */
    float KeyAng = -45.0f;

    /**
     * init creates 2 player and 4 Opp objects. ResetLevel sets mNoUser and mNoOpp to tell how many
     * of them a level uses.
     */
    Ball[] player, Opp;
    ThroughBall[] sBall;
    ThroughBall[] mHording;
    /**
     * Wall-clock time in milliseconds, taken when the object is constructed.
     */
    long startTime = System.currentTimeMillis();
    public Player mPlayer[];
    /**
     * 0 turns the music and click tone on, and any other value turns them off. keyPressed keeps it
     * in step with M.soundOn.
     */
    int sound = 0;
    int mpower;

    boolean mUP;
    boolean mDown;
    boolean keycheck = true;

    /**
     * Number of power-bar slices built by init. power.png must be at least this many pixels wide,
     * or the slice width comes out as 0.
     */
    int mMAXPoW = 100;
    /** The digit that the last pressed QWERTY letter stood for, 0 for any other key. */
    int qwertyKey;
    /**
     * plyNo and oppoNo are the last used indexes into player and Opp, set by ResetLevel to the
     * count minus one.
     */
    int plyNo;
    int oppoNo;

    /**
     * Starts with five slots, but CheckDB replaces it with a three-element array.
     */
    int mHighScore[] = new int[5];
    int mIndex = 0;

    int points;
    int PowerTouchCount;

    boolean Power2On;
    boolean Power3On;
    boolean power2Collected;
    boolean power3Collected;
    boolean touchOnButton;
    boolean PowerTouched;
    boolean Powerclicked;
    boolean clicked;

    Image mImg_Powers_on[];
    Image mImg_Powers_off[];
    Image mImg_Life_Bar[];
    Image mImg_point[];

    /**
     * Called by the platform when the canvas leaves the screen.
     */
    protected void hideNotify() {
        try {
            // If the canvas is hidden on screen 7, the game moves to screen 4 and root.UpdateDB
            // runs, the same two steps keyPressed takes for key -7 on screen 7.
            if (M.GameScreen == 7) {
                M.GameScreen = 4;

                root.UpdateDB();
            }

            // The music stops on every hide, on any screen. If mPlayer or its entry is null, the
            // exception is swallowed.
            mPlayer[0].stop();
        } catch (Exception e) {
        }

    }

    /**
     * Loads bg.mid from the JAR as a MIDI player but does not start it; BgSound starts it later.
     */
    public void LoadSound() {
        try {
            // The array is created before createPlayer, so a failed load leaves a one-entry array
            // holding null. Later calls on mPlayer[0] then throw inside their own try blocks and
            // are ignored.
            mPlayer = new Player[1];
            mPlayer[0] = Manager.createPlayer(getClass()
                    .getResourceAsStream("/bg.mid"), "audio/midi");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * sound 0 means music on, and any other value stops it. A player that is already running is
     * left playing; MMAPI does not allow setLoopCount on a started Player, so the loop count is set
     * only before start. A loop count of -1 repeats without end. Failures are ignored, including a
     * null entry left by a failed LoadSound.
     */
    public void BgSound() {
        try {
            if (sound == 0) {
                if (mPlayer[0].getState() != Player.STARTED) {
                    mPlayer[0].setLoopCount(-1);
                    mPlayer[0].start();
                }
            } else
                BgStop();

        } catch (Exception e) {
        }
    }

    /**
     * Under MMAPI, stop pauses the player, and a later start resumes from that point instead of
     * from the beginning.
     */
    void BgStop() {
        try {
            mPlayer[0].stop();
        } catch (Exception e) {
        }
    }

    /**
     * Takes a sound index c and performs no action with it.
     */
    public void SoundPlay(int c) {
    }

    /**
     * Plays a short beep only while sound is 0. The exception from playTone is ignored.
     */
    public void ClickSound() {
        try {
            if (sound == 0) {
                // MIDI note 84 for 30 milliseconds at volume 60 on the MMAPI 0 to 100 scale.
                Manager.playTone(84, 30, 60);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The canvas is tied to the MIDlet given here. Every loading step happens inside this
     * constructor.
     */
    public Main(MIDlet midlet) {
        mid = midlet;
        // Full-screen mode comes before getWidth and getHeight because switching modes can change
        // the reported canvas size.
        setFullScreenMode(true);
        TX = getWidth();
        TY = getHeight();
        // Set before init so that ResetLevel's check for screen 14 is false and no music starts
        // while the canvas is being built.
        M.GameScreen = 0;
        // One try covers all four steps, so a failure in any step skips the ones after it. For
        // example, an exception in CheckDB means LoadSound never runs and mPlayer stays null.
        try {
            root = new Group(this);
            init();
            CheckDB();
            LoadSound();
        } catch (Exception e) {
        }

    }

    /** DATABASE CODE */

    public void CheckDB() {

        // Creates the store wrapper and seeds it on first use, then copies the high scores and the
        // unlock level into fields.
        db = new database();

        // A READ_db result of 0 runs the three INSERT calls, so the reads below happen only after
        // seeding.
        if (db.READ_db() == 0) {
            db.INSERT_db("1");
            db.INSERT_LEVEL("1");
            db.INSERT_Score();
        }

        // Three scores are read, using record numbers 1 to 3 for array indexes 0 to 2.
        mHighScore = new int[3];

        for (int i = 0; i < mHighScore.length; i = i + 1) {
            mHighScore[i] = db.READ_Score(i + 1);
        }

        // UnlockNo keeps whatever READ_LEVEL returns; nothing here limits its range.
        UnlockNo = db.READ_LEVEL();
    }

    /**
     * INITIALIZATIONS
     */
    void init() {
        // Loads all images, builds the player, opponent and ball objects, and ends by resetting
        // the game state.
        DelayCnt = 0;
        // Any exception stops init at that point and leaves every field assigned after it null.
        // The empty catch hides the cause.
        try {
            mImg_Life_Bar = new Image[2];
            mImg_Life_Bar[0] = Image.createImage("/bar.png");
            mImg_Life_Bar[1] = Image.createImage("/barfill.png");

            mImg_Powers_on = new Image[3];
            mImg_Powers_off = new Image[3];
            for (int ii = 0; ii < mImg_Powers_on.length; ii = ii + 1) {
                // Three icon pairs: missile_icon_0 to _2 and their matching _over files.
                mImg_Powers_on[ii] = Image.createImage("/missile_icon_" + ii
                        + ".png");
                mImg_Powers_off[ii] = Image.createImage("/missile_icon_" + ii
                        + "_over.png");
            }

            mImg_point = new Image[3];
            mImg_point[0] = Image.createImage("/point_100.png");
            mImg_point[1] = Image.createImage("/point_300.png");
            mImg_point[2] = Image.createImage("/point_500.png");

            // add returns null if power.png is missing, and then getWidth below throws, which ends
            // init.
            pow1 = add("power.png");
            mImg_Power = new Image[mMAXPoW];
            for (int i = 0; i < mMAXPoW; i++) {
                // Slice i has width (w / 100) * (i + 1), with the division done first. For a
                // 250-pixel-wide image, w / 100 is 2, so slice 0 is 2 pixels wide and slice 99 is
                // 200. The remaining 50 pixels are never included.
                mImg_Power[i] = Image.createImage(pow1, 0, 0, ((pow1.getWidth() / mMAXPoW)
                        * (i + 1)), pow1.getHeight(), Sprite.TRANS_NONE);
            }

            mTex_Logo = add("gameneeti.jpg");
            mTexGameBg = add("background.jpg");
            mImg_gun = add("user_gun.png");
            // The opponent gun is the user gun mirrored left to right with Sprite.TRANS_MIRROR.
            Img_opoGun = Image.createImage(mImg_gun, 0, 0, mImg_gun
                    .getWidth(), mImg_gun.getHeight(), Sprite.TRANS_MIRROR);

            Img_Dieblast = new Image[3];
            for (int i = 0; i < 3; i = i + 1) {
                Img_Dieblast[i] = add("blast" + i + ".png");
            }
            Img_Bomb = new Image[3];
            Img_Bomb1 = new Image[3];
            for (int i = 0; i < Img_Bomb.length; i++) {
                Img_Bomb[i] = add("missile" + i + ".png");
            }

            for (int i = 0; i < Img_Bomb1.length; i++) {
                // Each pass mirrors Img_Bomb[0], not Img_Bomb[i].
                Img_Bomb1[i] = Image.createImage(Img_Bomb[0], 0, 0,
                        Img_Bomb[0].getWidth(), Img_Bomb[0].getHeight(),
                        Sprite.TRANS_MIRROR);

            }

            // Computer User
            Img_opoBody = new Image[3];
            for (int i = 0; i < Img_opoBody.length; i++) {
                // Each add call makes its own Image from villain1.png, so the three entries are
                // separate objects with identical pixels.
                Img_opoBody[i] = add("villain1.png");
            }

            Img_OpoDie = new Image[3];
            for (int i = 0; i < Img_OpoDie.length; i++) {
                Img_OpoDie[i] = add("villain1.png");
            }

            Img_userBody = new Image[2];
            for (int i = 0; i < Img_userBody.length; i++) {
                Img_userBody[i] = add("Player0.png");
            }

            Img_userDie = new Image[2];
            Img_userDie[0] = add("Player0.png");
            Img_userDie[1] = add("Player0.png");


            // Only one fire frame, Fire_animation0.png, is loaded.
            Img_GunBlast = new Image[1]; // Blast
            for (int i = 0; i < Img_GunBlast.length; i++) {
                Img_GunBlast[i] = add("Fire_animation" + i + ".png");
            }

            // A mirrored copy of the single fire frame.
            Img_GunBlastfillip = Image.createImage(Img_GunBlast[0], 0, 0,
                    Img_GunBlast[0].getWidth(), Img_GunBlast[0].getHeight(),
                    Sprite.TRANS_MIRROR);

            mImgdot = add("dot.png");

            // Runs inside init's try, so an exception from it also skips everything after this
            // line.
            LoadUiImages();

            /** INITIALLIZING PLAYER OBJECTS */
            player = new Ball[2];
            // player holds 2 and Opp holds 4 objects. These are the upper limits of the counts
            // ResetLevel sets.
            Opp = new Ball[4];
            for (int i = 0; i < player.length; i++) {
                player[i] = new Ball();
            }

            for (int i = 0; i < Opp.length; i++) {
                Opp[i] = new Ball();
            }
            sBall = new ThroughBall[1];
            sBall[0] = new ThroughBall();

            // All 100 dot positions start at (-100, -100).
            dotx = new float[100];
            doty = new float[100];

            for (int i = 0; i < dotx.length; i++) {
                dotx[i] = -100;
                doty[i] = -100;
            }

            dot1x = new float[50];
            dot1y = new float[50];
            // Five ThroughBall objects for mHording, created once here and not reset by GameReset.
            mHording = new ThroughBall[5];
            for (int j = 0; j < mHording.length; j++) {
                mHording[j] = new ThroughBall();
            }

            // font must run before GameReset, and GameReset comes last because it reads Img_Bomb,
            // sBall, player and Opp, all created above.
            font();
            GameReset();

        } catch (Exception E) {
        }
    }

    /**
     * Loads the menu, button, popup and text images. add returns null on a missing file instead of
     * throwing.
     */
    void LoadUiImages() {

        Img_Btn = add("Btn1.png");
        Img_Btn_hover = add("Btn2.png");
        Img_icon = new Image[1];
        Img_icon[0] = add("icon0.png");

        mTexMenuBg = add("menu.jpg");

        mTexSplash = add("splash.jpg");

        mTexNewGame1 = add("newgame1.png");
        mTexHelp1 = add("help1.png");
        mTexHighScore1 = add("highscore1.png");
        mTex_AbtUs1 = add("aboutus1.png");
        mTexoption1 = add("options1.png");

        mTex_Cross1 = add("crossbutton1.png");
        mTexhelpTxt = add("helptext.jpg");

        mTexLock = add("lock.png");
        mTexUnLock = add("unlock.png");
        mTexBack = add("back.png");

        mTexSound = new Image[2];
        mTexSound[0] = add("soundon.png");
        mTexSound[1] = add("soundoff.png");
        mTexPause = add("pause.png");

        Img_Popup = add("popup.png");
        Img_LevelClr = add("levelwin.png");
        Img_Congret = add("congratulations.png");
        Img_GameOver = add("gameover.png");
        Img_Pause = add("pausetxt.png");
        Img_Level = add("level.png");
        Img_Score = add("score.png");
        Img_CntBtn = add("playbtn.png");
        Img_ReplayBtn = add("retrybtn.png");
        Img_NextBtn = add("nextlevelbtn.png");
        // The previous button is the next button mirrored. If nextlevelbtn.png failed to load,
        // getWidth throws here and the exception reaches init's catch.
        Img_PrevBtn = Image.createImage(Img_NextBtn, 0, 0, Img_NextBtn
                .getWidth(), Img_NextBtn.getHeight(), Sprite.TRANS_MIRROR);
        Img_MenuBtn = add("menubtn.png");
        ImgAboutUsTxt = add("aboutustxt.jpg");
        ImgHighScore = add("high_score.png");
        Img_Font = add("fontstrip.png");
    }

    /**
     * FONT CREATION
     */
    void font() {
        // Splits the strip into ten cells of width w / 10, with cell i starting at i * w / 10. For
        // a 200-pixel strip, cell 3 starts at x = 60 and is 20 pixels wide.
        mTex_Font = new Image[10];
        // fontstrip.png is loaded a second time here; LoadUiImages already kept a copy in
        // Img_Font.
        Image b = add("fontstrip.png");
        for (int i = 0; i < mTex_Font.length; i = i + 1) {
            mTex_Font[i] = Image.createImage(b, i * b.getWidth()
                    / mTex_Font.length, 0, b.getWidth() / mTex_Font.length, b
                    .getHeight(), Sprite.TRANS_NONE);
        }
    }

    /**
     * GAME ELEMENTS RESET / POS
     */

    void GameReset() {
        // Clears the power flags and the per-game counters, parks the ball and the blast point,
        // resets the gun angles, and then calls ResetLevel to place everything for mLevel.
        PowerTouchCount = 0;
        clicked = false;
        Powerclicked = false;
        PowerTouched = false;
        touchOnButton = false;
        power3Collected = false;
        power2Collected = false;
        Power3On = false;
        Power2On = false;
        // Random index into Img_Bomb, 0 to 2 with three missile images.
        objno = mRand.nextInt(Img_Bomb.length);

        M.intY = 0;
        Counter = 0;
        side = 0;

        mBack1X = 0;
        HitCount = -1;
        blastCount = 0;
        // The blast point is moved to (-500, -500).
        blastx = -500;
        blasty = -500;
        PanDelayCnt = 100;
        // The single sBall is stopped and moved to (-100, -100).
        sBall[0].vy = sBall[0].vx = 0;
        sBall[0].x = sBall[0].y = -100;
        // Starts with a velocity that is the negative of M.Normalspeed.
        vx1 = -M.Normalspeed;
        root.Stopcount = 0;

        // All player guns start at 90 degrees and all opponent guns at 180, including the objects
        // the current level leaves unused.
        for (int i = 0; i < player.length; i++) {
            player[i].GunAng = 90.0f;
        }

        for (int i = 0; i < Opp.length; i++) {
            Opp[i].GunAng = 180.0f;
        }

        // ResetLevel needs the player and Opp arrays, which init has already filled by this point.
        ResetLevel();

        // Set after ResetLevel, so nothing in ResetLevel can change it.
        KeyAng = -45.0f;
    }

    /**
     * SETTING GAME LEVELS
     */
    private void ResetLevel() {
        // Refreshes the music only when a level starts from screen 14, for example after
        // keyPressed sets that screen. A null player entry throws here and the exception is
        // swallowed.
        if (M.GameScreen == 14) {

            try {

                if (sound == 0) {
                    BgSound();
                } else
                    mPlayer[0].stop();

            } catch (Exception e) {
            }
        }
        // These half-size offsets come from root.getHeight and root.getWidth applied to half the
        // sprite size. The same offsets are used for every level.
        float PlayerDy = root.getHeight(Img_userBody[0].getHeight() / 2);
        float PlayerDx = root.getWidth(Img_userBody[0].getWidth() / 2);
        float oppdy = root.getHeight(Img_opoBody[0].getHeight() / 2);
        float oppdx = root.getWidth(Img_opoBody[0].getWidth() / 2);

        // player[0] starts two half-widths from the left edge, with its bottom at M.ChangeMaxY.
        player[0].PosX = PlayerDx * 2;
        player[0].PosY = M.ChangeMaxY - PlayerDy;

         // Each case sets the unit counts, OppSpeed, SpeedLimit and course length mTotalLengh,
         // places the units, and gives each one 3 lives. An mLevel outside 1 to 30 matches no
         // case, so those fields keep their old values.
         switch (mLevel) {
         case 1:
         mNoUser = 1;
         mNoOpp = 1;
         // Since every level uses at least one unit on each side, these indexes are 0 or more.
         plyNo = mNoUser - 1;
         oppoNo = mNoOpp - 1;
         OppSpeed = 18;
         SpeedLimit = 23;
         mTotalLengh = 650;
         // The first opponent is placed two half-widths in from the end of the course. For level 1
         // with oppdx 20, PosX = 650 - 40 = 610.
         Opp[0].PosX = mTotalLengh - (2 * oppdx);
         Opp[0].PosY = M.ChangeMaxY - oppdy;
         player[0].set(player[0].PosX, player[0].PosY, PlayerDx, PlayerDy, 0);
         Opp[0].set(Opp[0].PosX, Opp[0].PosY, oppdx, oppdy, 0);
         player[0].life = 3;
         Opp[0].life = 3;
         break;
         case 2:
         mNoUser = 1;
         mNoOpp = 1;
         plyNo = mNoUser - 1;
         oppoNo = mNoOpp - 1;
         OppSpeed = 19;
         SpeedLimit = 23;
         mTotalLengh = 700;
         Opp[0].PosX = mTotalLengh - (2 * oppdx);
         Opp[0].PosY = M.ChangeMaxY - oppdy;
         player[0].set(player[0].PosX, player[0].PosY, PlayerDx, PlayerDy, 0);
         Opp[0].set(Opp[0].PosX, Opp[0].PosY, oppdx, oppdy, 1);
         player[0].life = 3;
         Opp[0].life = 3;

         break;

         case 3:

         mNoUser = 1;
         mNoOpp = 1;
         plyNo = mNoUser - 1;
         oppoNo = mNoOpp - 1;
         OppSpeed = 18;
         SpeedLimit = 24;
         mTotalLengh = 750;
         Opp[0].PosX = mTotalLengh - (2 * oppdx);
         Opp[0].PosY = M.ChangeMaxY - oppdy;
         player[0].set(player[0].PosX, player[0].PosY, PlayerDx, PlayerDy, 1);
         Opp[0].set(Opp[0].PosX, Opp[0].PosY, oppdx, oppdy, 2);
         player[0].life = 3;
         Opp[0].life = 3;
         break;

         case 4:
         mNoUser = 1;
         mNoOpp = 2;
         plyNo = mNoUser - 1;
         oppoNo = mNoOpp - 1;
         OppSpeed = 19;
         SpeedLimit = 24;

         mTotalLengh = 800;
         Opp[0].PosX = mTotalLengh - (2 * oppdx);
         Opp[0].PosY = M.ChangeMaxY - oppdy;
         player[0].set(player[0].PosX, player[0].PosY, PlayerDx, PlayerDy, 0);
         Opp[0].set(Opp[0].PosX, Opp[0].PosY, oppdx, oppdy, 2);
         // Each extra opponent is placed two half-widths to the left of Opp[0]. For level 4 with
         // oppdx 20, Opp[0] is at 760 and Opp[1] at 720.
         Opp[1].set(Opp[0].PosX - (2 * oppdx), Opp[0].PosY, oppdx, oppdy, 0);
         player[0].life = 3;
         Opp[0].life = 3;
         Opp[1].life = 3;
         break;

         case 5:
         mNoUser = 2;
         mNoOpp = 2;
         plyNo = mNoUser - 1;
         oppoNo = mNoOpp - 1;
         OppSpeed = 20;
         SpeedLimit = 26;

         mTotalLengh = 850;
         Opp[0].PosX = mTotalLengh - (2 * oppdx);
         Opp[0].PosY = M.ChangeMaxY - oppdy;
         // On two-player levels, player[0] moves one half-width left, and player[1] is placed one
         // half-width to the right of player[0].PosX as it stands after player[0].set.
         player[0].set(player[0].PosX - PlayerDx, player[0].PosY, PlayerDx, PlayerDy, 1);
         player[1].set(player[0].PosX + PlayerDx, player[0].PosY, PlayerDx, PlayerDy, 0);
         Opp[0].set(Opp[0].PosX, Opp[0].PosY, oppdx, oppdy, 2);
         Opp[1].set(Opp[0].PosX - (2 * oppdx), Opp[0].PosY, oppdx, oppdy, 0);
         player[0].life = 3;  player[1].life = 3;
         Opp[0].life = 3;
         Opp[1].life = 3;
         break;

         case 6:
         mNoUser = 1;
         mNoOpp = 1;
         plyNo = mNoUser - 1;
         oppoNo = mNoOpp - 1;
         OppSpeed = 20;
         SpeedLimit = 28;

         mTotalLengh = 900;
         Opp[0].PosX = mTotalLengh - (2 * oppdx);
         Opp[0].PosY = M.ChangeMaxY - oppdy;
         player[0].set(player[0].PosX, player[0].PosY, PlayerDx, PlayerDy, 0);
         Opp[0].set(Opp[0].PosX, Opp[0].PosY, oppdx, oppdy, 1);
         player[0].life = 3;
         Opp[0].life = 3;
         break;
         case 7:
         mNoUser = 2;
         mNoOpp = 3;
         plyNo = mNoUser - 1;
         oppoNo = mNoOpp - 1;
         OppSpeed = 22;
         SpeedLimit = 30;

         mTotalLengh =  950;
         Opp[0].PosX = mTotalLengh - (2 *  oppdx);
         Opp[0].PosY = M.ChangeMaxY - oppdy;
         player[0].set(player[0].PosX - PlayerDx, player[0].PosY, PlayerDx, PlayerDy, 1);
         player[1].set(player[0].PosX + PlayerDx, player[0].PosY,PlayerDx, PlayerDy, 0);
         Opp[0].set(Opp[0].PosX, Opp[0].PosY, oppdx, oppdy, 2);
         Opp[1].set(Opp[0].PosX - (2 * oppdx), Opp[0].PosY, oppdx, oppdy, 2);
         Opp[2].set(Opp[0].PosX - (4 * oppdx), Opp[0].PosY, oppdx, oppdy, 0);
         player[0].life = 3;
         player[1].life = 3;
         Opp[0].life = 3;
         Opp[1].life = 3;
         Opp[2].life = 3;
         break;
         case 8:
         mNoUser = 1;
         mNoOpp = 3;
         plyNo = mNoUser - 1;
         oppoNo = mNoOpp - 1;
         OppSpeed = 22;
         SpeedLimit = 30;

         mTotalLengh = 1000;
         Opp[0].PosX = mTotalLengh - (2 * oppdx);
         Opp[0].PosY = M.ChangeMaxY - oppdy;
         player[0].set(player[0].PosX, player[0].PosY, PlayerDx, PlayerDy, 0);
         Opp[0].set(Opp[0].PosX, Opp[0].PosY, oppdx, oppdy, 2);
         Opp[1].set(Opp[0].PosX - (2 * oppdx), Opp[0].PosY, oppdx, oppdy, 2);
         Opp[2].set(Opp[0].PosX - (4 * oppdx), Opp[0].PosY, oppdx, oppdy, 0);
         player[0].life = 3;
         Opp[0].life = 3;
         Opp[1].life = 3;
         Opp[2].life = 3;
         break;

         case 9:
         mNoUser = 2;
         mNoOpp = 4;
         plyNo = mNoUser - 1;
         oppoNo = mNoOpp - 1;
         OppSpeed = 23;
         SpeedLimit = 35;

         mTotalLengh = 1050;
         // The four-opponent levels (9, 10, 19, 20, 29, 30) subtract only one half-width. For
         // level 9 with oppdx 20, Opp[0] is at 1030 and Opp[3] at 1030 - 120 = 910.
         Opp[0].PosX = mTotalLengh - 1 * oppdx;
         Opp[0].PosY = M.ChangeMaxY - oppdy;
         player[0].set(player[0].PosX - PlayerDx, player[0].PosY, PlayerDx, PlayerDy, 1);
         player[1].set(player[0].PosX + PlayerDx, player[0].PosY, PlayerDx,PlayerDy, 0);
         Opp[0].set(Opp[0].PosX, Opp[0].PosY, oppdx, oppdy, 2);
         Opp[1].set(Opp[0].PosX - (2 * oppdx), Opp[0].PosY, oppdx, oppdy, 2);
         Opp[2].set(Opp[0].PosX - (4 * oppdx), Opp[0].PosY, oppdx, oppdy, 2);
         Opp[3].set(Opp[0].PosX - (6 * oppdx), Opp[0].PosY, oppdx, oppdy, 0);

         player[0].life = 3; player[1].life = 3;
         Opp[0].life = 3;
         Opp[1].life = 3;
         Opp[2].life = 3;
         Opp[3].life = 3;
         break;

         case 10:
         mNoUser = 1;
         mNoOpp = 4;
         plyNo = mNoUser - 1;
         oppoNo = mNoOpp - 1;
         OppSpeed = 25;
         SpeedLimit = 35;

         mTotalLengh = 1100;
         Opp[0].PosX = mTotalLengh - 1 * oppdx;
         Opp[0].PosY = M.ChangeMaxY - oppdy;
         player[0].set(player[0].PosX, player[0].PosY, PlayerDx, PlayerDy, 0);
         Opp[0].set(Opp[0].PosX, Opp[0].PosY, oppdx, oppdy, 2);
         Opp[1].set(Opp[0].PosX - (2 * oppdx), Opp[0].PosY, oppdx, oppdy, 2);
         Opp[2].set(Opp[0].PosX - (4 * oppdx), Opp[0].PosY, oppdx, oppdy, 0);
         Opp[3].set(Opp[0].PosX - (6 * oppdx), Opp[0].PosY, oppdx, oppdy, 2);
         player[0].life = 3;
         Opp[0].life = 3;
         Opp[1].life = 3;
         Opp[2].life = 3;
         Opp[3].life = 3;
         break;

         case 11:
         mNoOpp = 3;
         mNoUser = 2;
         plyNo = mNoUser - 1;
         oppoNo = mNoOpp - 1;
         OppSpeed = 18;
         SpeedLimit = 23;

         mTotalLengh = 1110;
         Opp[0].PosX = mTotalLengh - (2 * oppdx);
         Opp[0].PosY = M.ChangeMaxY - oppdy;
         player[0].set(player[0].PosX - PlayerDx, player[0].PosY, PlayerDx, PlayerDy, 1);
         player[1].set(player[0].PosX + PlayerDx, player[0].PosY, PlayerDx,PlayerDy, 0);
         Opp[0].set(Opp[0].PosX, Opp[0].PosY, oppdx, oppdy, 2);
         Opp[1].set(Opp[0].PosX - (2 * oppdx), Opp[0].PosY, oppdx, oppdy, 2);
         Opp[2].set(Opp[0].PosX - (4 * oppdx), Opp[0].PosY, oppdx, oppdy, 0);
         player[0].life = 3;
         player[1].life = 3;
         Opp[0].life = 3;
         Opp[1].life = 3;
         Opp[2].life = 3;
         break;

         case 12:
         mNoUser = 1;
         mNoOpp = 1;
         plyNo = mNoUser - 1;
         oppoNo = mNoOpp - 1;
         OppSpeed = 19;
         SpeedLimit = 23;
         mTotalLengh = 1120;
         Opp[0].PosX = mTotalLengh - (2 * oppdx);
         Opp[0].PosY = M.ChangeMaxY - oppdy;
         player[0].set(player[0].PosX, player[0].PosY, PlayerDx, PlayerDy, 0);
         Opp[0].set(Opp[0].PosX, Opp[0].PosY, oppdx, oppdy, 1);
         player[0].life = 3;
         Opp[0].life = 3;
         break;

         case 13:
         mNoOpp = 2;
         mNoUser = 1;
         plyNo = mNoUser - 1;
         oppoNo = mNoOpp - 1;
         OppSpeed = 18;
         SpeedLimit = 24;

         mTotalLengh = 1130;
         Opp[0].PosX = mTotalLengh - (2 * oppdx);
         Opp[0].PosY = M.ChangeMaxY - oppdy;
         player[0].set(player[0].PosX, player[0].PosY, PlayerDx, PlayerDy, 1);
         Opp[0].set(Opp[0].PosX, Opp[0].PosY, oppdx, oppdy, 2);
         Opp[1].set(Opp[0].PosX - (2 * oppdx), Opp[0].PosY, oppdx, oppdy, 0);
         player[0].life = 3;
         Opp[0].life = 3;
         Opp[1].life = 3;

         break;
         case 14:
         mNoUser = 2;
         mNoOpp = 2;
         plyNo = mNoUser - 1;
         oppoNo = mNoOpp - 1;
         OppSpeed = 19;
         SpeedLimit = 24;

         mTotalLengh = 1140;
         Opp[0].PosX = mTotalLengh - (2 * oppdx);
         Opp[0].PosY = M.ChangeMaxY - oppdy;
         player[0].set(player[0].PosX, player[0].PosY, PlayerDx, PlayerDy, 0);
         player[1].set(player[0].PosX + PlayerDx, player[0].PosY, PlayerDx, PlayerDy, 0);
         Opp[0].set(Opp[0].PosX, Opp[0].PosY, oppdx, oppdy, 2);
         Opp[1].set(Opp[0].PosX - (2 * oppdx), Opp[0].PosY, oppdx, oppdy, 0);
         player[0].life = 3;
         player[1].life = 3;
         Opp[0].life = 3;
         Opp[1].life = 3;
         break;

         case 15:
         mNoUser = 2;
         mNoOpp = 1;
         plyNo = mNoUser - 1;
         oppoNo = mNoOpp - 1;
         OppSpeed = 20;
         SpeedLimit = 26;

         mTotalLengh = 1150;
         Opp[0].PosX = mTotalLengh - (2 * oppdx);
         Opp[0].PosY = M.ChangeMaxY - oppdy;
         player[0].set(player[0].PosX - PlayerDx, player[0].PosY, PlayerDx, PlayerDy, 1);
         player[1].set(player[0].PosX + PlayerDx, player[0].PosY, PlayerDx, PlayerDy, 0);
         Opp[0].set(Opp[0].PosX, Opp[0].PosY, oppdx, oppdy, 2);
         player[0].life = 3;
         player[1].life = 3;
         Opp[0].life = 3;
         break;

         case 16:
         mNoUser = 1;
         mNoOpp = 3;
         plyNo = mNoUser - 1;
         oppoNo = mNoOpp - 1;
         OppSpeed = 20;
         SpeedLimit = 28;

         mTotalLengh = 1160;
         Opp[0].PosX = mTotalLengh - (2 * oppdx);
         Opp[0].PosY = M.ChangeMaxY - oppdy;
         player[0].set(player[0].PosX, player[0].PosY, PlayerDx, PlayerDy, 0);
         Opp[0].set(Opp[0].PosX, Opp[0].PosY, oppdx, oppdy, 1);
         Opp[1].set(Opp[0].PosX - (2 * oppdx), Opp[0].PosY, oppdx, oppdy, 0);
         Opp[2].set(Opp[0].PosX - (4 * oppdx), Opp[0].PosY, oppdx, oppdy, 0);
         player[0].life = 3;
         Opp[0].life = 3;
         Opp[1].life = 3;
         Opp[2].life = 3;

         break;
         case 17:
         mNoUser = 2;
         mNoOpp = 3;
         plyNo = mNoUser - 1;
         oppoNo = mNoOpp - 1;
         OppSpeed = 22;
         SpeedLimit = 30;
         mTotalLengh = 1170;
         Opp[0].PosX = mTotalLengh - (2 * oppdx);
         Opp[0].PosY = M.ChangeMaxY - oppdy;
         player[0].set(player[0].PosX - PlayerDx, player[0].PosY, PlayerDx, PlayerDy, 1);
         player[1].set(player[0].PosX + PlayerDx, player[0].PosY,PlayerDx, PlayerDy, 0);
         Opp[0].set(Opp[0].PosX, Opp[0].PosY, oppdx, oppdy, 2);
         Opp[1].set(Opp[0].PosX - (2 * oppdx), Opp[0].PosY, oppdx, oppdy, 2);
         Opp[2].set(Opp[0].PosX - (4 * oppdx), Opp[0].PosY, oppdx, oppdy, 0);
         player[0].life = 3;
         player[1].life = 3;
         Opp[0].life = 3;
         Opp[1].life = 3;
         Opp[2].life = 3;
         break;

         case 18:
         mNoUser = 1;
         mNoOpp = 3;
         plyNo = mNoUser - 1;
         oppoNo = mNoOpp - 1;
         OppSpeed = 22;
         SpeedLimit = 30;
         mTotalLengh = 1180;
         Opp[0].PosX = mTotalLengh - (2 * oppdx);
         Opp[0].PosY = M.ChangeMaxY - oppdy;
         player[0].set(player[0].PosX, player[0].PosY, PlayerDx, PlayerDy, 0);
         Opp[0].set(Opp[0].PosX, Opp[0].PosY, oppdx, oppdy, 2);
         Opp[1].set(Opp[0].PosX - (2 * oppdx), Opp[0].PosY, oppdx, oppdy, 2);
         Opp[2].set(Opp[0].PosX - (4 * oppdx), Opp[0].PosY, oppdx, oppdy, 0);
         player[0].life = 3;
         Opp[0].life = 3;
         Opp[1].life = 3;
         Opp[2].life = 3;

         break;
         case 19:
         mNoUser = 2;
         mNoOpp = 4;
         plyNo = mNoUser - 1;
         oppoNo = mNoOpp - 1;
         OppSpeed = 23;
         SpeedLimit = 35;
         mTotalLengh = 1190;
         Opp[0].PosX = mTotalLengh - 1 * oppdx;
         Opp[0].PosY = M.ChangeMaxY - oppdy;
         player[0].set(player[0].PosX - PlayerDx, player[0].PosY, PlayerDx, PlayerDy, 1);
         player[1].set(player[0].PosX + PlayerDx, player[0].PosY,PlayerDx, PlayerDy, 0);
         Opp[0].set(Opp[0].PosX, Opp[0].PosY, oppdx, oppdy, 2);
         Opp[1].set(Opp[0].PosX - (2 * oppdx), Opp[0].PosY, oppdx, oppdy, 2);
         Opp[2].set(Opp[0].PosX - (4 * oppdx), Opp[0].PosY, oppdx, oppdy, 2);
         Opp[3].set(Opp[0].PosX - (6 * oppdx), Opp[0].PosY, oppdx, oppdy, 0);
         player[0].life = 3; player[1].life = 3;
         Opp[0].life = 3;
         Opp[1].life = 3;
         Opp[2].life = 3;
         Opp[3].life = 3;
         break;

         case 20:

         mNoUser = 2;
         mNoOpp = 4;
         plyNo = mNoUser - 1;
         oppoNo = mNoOpp - 1;
         OppSpeed = 25;
         SpeedLimit = 35;
         mTotalLengh = 1200;
         Opp[0].PosX = mTotalLengh - 1 * oppdx;
         Opp[0].PosY = M.ChangeMaxY - oppdy;
         player[0].set(player[0].PosX, player[0].PosY, PlayerDx, PlayerDy, 0);
         player[1].set(player[0].PosX + PlayerDx, player[0].PosY, PlayerDx,PlayerDy, 0);
         Opp[0].set(Opp[0].PosX, Opp[0].PosY, oppdx, oppdy, 2);
         Opp[1].set(Opp[0].PosX - (2 * oppdx), Opp[0].PosY, oppdx, oppdy, 2);
         Opp[2].set(Opp[0].PosX - (4 * oppdx), Opp[0].PosY, oppdx, oppdy, 0);
         Opp[3].set(Opp[0].PosX - (6 * oppdx), Opp[0].PosY, oppdx, oppdy, 2);
         player[0].life = 3; player[1].life = 3;
         Opp[0].life = 3;
         Opp[1].life = 3;
         Opp[2].life = 3;
         Opp[3].life = 3;
         break;

         case 21:
         mNoOpp = 2;
         mNoUser = 2;
         plyNo = mNoUser - 1;
         oppoNo = mNoOpp - 1;
         OppSpeed = 18;
         SpeedLimit = 23;
         mTotalLengh = 1210;
         Opp[0].PosX = mTotalLengh - (2 * oppdx);
         Opp[0].PosY = M.ChangeMaxY - oppdy;
         player[0].set(player[0].PosX, player[0].PosY, PlayerDx, PlayerDy, 0);
         player[1].set(player[0].PosX + PlayerDx, player[0].PosY, PlayerDx,PlayerDy, 0);
         Opp[0].set(Opp[0].PosX, Opp[0].PosY, oppdx, oppdy, 2);
         Opp[1].set(Opp[0].PosX - (2 * oppdx), Opp[0].PosY, oppdx, oppdy, 2);
         Opp[2].set(Opp[0].PosX - (4 * oppdx), Opp[0].PosY, oppdx, oppdy, 0);
         player[0].life = 3; player[1].life = 3;
         Opp[0].life = 3;
         Opp[1].life = 3;
         break;

         case 22:
         mNoUser = 1;
         mNoOpp = 1;
         plyNo = mNoUser - 1;
         oppoNo = mNoOpp - 1;
         OppSpeed = 19;
         SpeedLimit = 23;
         mTotalLengh = 1220;
         Opp[0].PosX = mTotalLengh - (2 * oppdx);
         Opp[0].PosY = M.ChangeMaxY - oppdy;
         player[0].set(player[0].PosX, player[0].PosY, PlayerDx, PlayerDy, 0);
         Opp[0].set(Opp[0].PosX, Opp[0].PosY, oppdx, oppdy, 1);
         player[0].life = 3;
         Opp[0].life = 3;
         break;

         case 23:
         mNoOpp = 2;
         mNoUser = 1;
         plyNo = mNoUser - 1;
         oppoNo = mNoOpp - 1;
         OppSpeed = 18;
         SpeedLimit = 24;
         mTotalLengh = 1230;
         Opp[0].PosX = mTotalLengh - (2 * oppdx);
         Opp[0].PosY = M.ChangeMaxY - oppdy;
         player[0].set(player[0].PosX, player[0].PosY, PlayerDx, PlayerDy, 1);
         Opp[0].set(Opp[0].PosX, Opp[0].PosY, oppdx, oppdy, 2);
         Opp[1].set(Opp[0].PosX - (2 * oppdx), Opp[0].PosY, oppdx, oppdy, 0);
         player[0].life = 3;
         Opp[0].life = 3;
         Opp[1].life = 3;
         break;

         case 24:
         mNoUser = 2;
         mNoOpp = 2;
         plyNo = mNoUser - 1;
         oppoNo = mNoOpp - 1;
         OppSpeed = 19;
         SpeedLimit = 24;
         mTotalLengh = 1240;
         Opp[0].PosX = mTotalLengh - (2 * oppdx);
         Opp[0].PosY = M.ChangeMaxY - oppdy;
         player[0].set(player[0].PosX, player[0].PosY, PlayerDx, PlayerDy, 0);
         player[1].set(player[0].PosX + PlayerDx, player[0].PosY, PlayerDx,PlayerDy, 0);
         Opp[0].set(Opp[0].PosX, Opp[0].PosY, oppdx, oppdy, 2);
         Opp[1].set(Opp[0].PosX - (2 * oppdx), Opp[0].PosY, oppdx, oppdy, 0);
         player[0].life = 3; player[1].life = 3;
         Opp[0].life = 3;
         Opp[1].life = 3;
         break;

         case 25:
         mNoUser = 2;
         mNoOpp = 1;
         plyNo = mNoUser - 1;
         oppoNo = mNoOpp - 1;
         OppSpeed = 20;
         SpeedLimit = 26;
         mTotalLengh = 1250;
         Opp[0].PosX = mTotalLengh - (2 * oppdx);
         Opp[0].PosY = M.ChangeMaxY - oppdy;
         player[0].set(player[0].PosX - PlayerDx, player[0].PosY, PlayerDx, PlayerDy, 1);
         player[1].set(player[0].PosX + PlayerDx, player[0].PosY, PlayerDx,PlayerDy, 0);
         Opp[0].set(Opp[0].PosX, Opp[0].PosY, oppdx, oppdy, 2);
         player[0].life = 3; player[1].life = 3;
         Opp[0].life = 3;
         break;

         case 26:
         mNoUser = 1;
         mNoOpp = 1;
         plyNo = mNoUser - 1;
         oppoNo = mNoOpp - 1;
         OppSpeed = 20;
         SpeedLimit = 28;

         mTotalLengh = 1260;
         Opp[0].PosX = mTotalLengh - (2 * oppdx);
         Opp[0].PosY = M.ChangeMaxY - oppdy;
         player[0].set(player[0].PosX, player[0].PosY, PlayerDx, PlayerDy, 0);
         Opp[0].set(Opp[0].PosX, Opp[0].PosY, oppdx, oppdy, 1);
         player[0].life = 3;
         Opp[0].life = 3;
         break;

         case 27:

         mNoUser = 2;
         mNoOpp = 3;
         plyNo = mNoUser - 1;
         oppoNo = mNoOpp - 1;
         OppSpeed = 22;
         SpeedLimit = 30;

         mTotalLengh =  1270;
         Opp[0].PosX = mTotalLengh - (2 *  oppdx);
         Opp[0].PosY = M.ChangeMaxY - oppdy;
         player[0].set(player[0].PosX - PlayerDx, player[0].PosY, PlayerDx, PlayerDy, 1);
         player[1].set(player[0].PosX + PlayerDx, player[0].PosY,PlayerDx, PlayerDy, 0);
         Opp[0].set(Opp[0].PosX, Opp[0].PosY, oppdx, oppdy, 2);
         Opp[1].set(Opp[0].PosX - (2 * oppdx), Opp[0].PosY, oppdx, oppdy, 2);
         Opp[2].set(Opp[0].PosX - (4 * oppdx), Opp[0].PosY, oppdx, oppdy, 0);
         player[0].life = 3; player[1].life = 3;
         Opp[0].life = 3;
         Opp[1].life = 3;
         Opp[2].life = 3;
         break;
         case 28:
         mNoUser = 1;
         mNoOpp = 3;
         plyNo = mNoUser - 1;
         oppoNo = mNoOpp - 1;
         OppSpeed = 22;
         SpeedLimit = 30;
         mTotalLengh = 1280;
         Opp[0].PosX = mTotalLengh - (2 * oppdx);
         Opp[0].PosY = M.ChangeMaxY - oppdy;
         player[0].set(player[0].PosX, player[0].PosY, PlayerDx, PlayerDy, 0);
         Opp[0].set(Opp[0].PosX, Opp[0].PosY, oppdx, oppdy, 2);
         Opp[1].set(Opp[0].PosX - (2 * oppdx), Opp[0].PosY, oppdx, oppdy, 2);
         Opp[2].set(Opp[0].PosX - (4 * oppdx), Opp[0].PosY, oppdx, oppdy, 0);
         player[0].life = 3;
         Opp[0].life = 3;
         Opp[1].life = 3;
         Opp[2].life = 3;
         break;

         case 29:
         mNoUser = 2;
         mNoOpp = 4;
         plyNo = mNoUser - 1;
         oppoNo = mNoOpp - 1;
         OppSpeed = 23;
         SpeedLimit = 35;
         mTotalLengh = 1290;
         Opp[0].PosX = mTotalLengh - 1 * oppdx;
         Opp[0].PosY = M.ChangeMaxY - oppdy;
         player[0].set(player[0].PosX - PlayerDx, player[0].PosY, PlayerDx, PlayerDy, 1);
         player[1].set(player[0].PosX + PlayerDx, player[0].PosY,PlayerDx, PlayerDy, 0);
         Opp[0].set(Opp[0].PosX, Opp[0].PosY, oppdx, oppdy, 2);
         Opp[1].set(Opp[0].PosX - (2 * oppdx), Opp[0].PosY, oppdx, oppdy, 2);
         Opp[2].set(Opp[0].PosX - (4 * oppdx), Opp[0].PosY, oppdx, oppdy, 2);
         Opp[3].set(Opp[0].PosX - (6 * oppdx), Opp[0].PosY, oppdx, oppdy, 0);
         player[0].life = 3; player[1].life = 3;
         Opp[0].life = 3;
         Opp[1].life = 3;
         Opp[2].life = 3;
         Opp[3].life = 3;
         break;

         case 30:

         mNoUser = 1;
         mNoOpp = 4;
         plyNo = mNoUser - 1;
         oppoNo = mNoOpp - 1;
         OppSpeed = 25;
         SpeedLimit = 35;
         mTotalLengh = 1300;
         Opp[0].PosX = mTotalLengh - 1 * oppdx;
         Opp[0].PosY = M.ChangeMaxY - oppdy;
         player[0].set(player[0].PosX, player[0].PosY, PlayerDx, PlayerDy, 0);
         Opp[0].set(Opp[0].PosX, Opp[0].PosY, oppdx, oppdy, 2);
         Opp[1].set(Opp[0].PosX - (2 * oppdx), Opp[0].PosY, oppdx, oppdy, 2);
         Opp[2].set(Opp[0].PosX - (4 * oppdx), Opp[0].PosY, oppdx, oppdy, 0);
         Opp[3].set(Opp[0].PosX - (6 * oppdx), Opp[0].PosY, oppdx, oppdy, 2);
         player[0].life = 3;
         Opp[0].life = 3;
         Opp[1].life = 3;
         Opp[2].life = 3;
         Opp[3].life = 3;
         break;

       }

    }

    // TOUCH EVENT
    public void pointerPressed(int x, int y) {
        // Marks the last input as touch and forwards the press to root.TouchEvent with code 1.
        isTouch = true;
        root.TouchEvent(1, x, y);
    }

    // DRAG EVENT
    protected void pointerDragged(int x, int y) {
        // A drag clears the keyboard menu selection to 0 and is forwarded with code 3.
        mMenuSel = 0;
        root.TouchEvent(3, x, y);

    }

    // TOUCH RELEASE EVENT
    public void pointerReleased(int x, int y) {
        // A release is forwarded with code 2.
        root.TouchEvent(2, x, y);

    }

    // CHECK TOUCH EVENT
    public boolean check_touch(int x1, int y1, int x, int y, int dx, int dy) {

        // The bounds are strict, so points on the edge do not count. With x = 10 and dx = 20, x1
        // values 11 to 29 pass, while 10 and 30 fail.
        if (x1 > x && x1 < x + dx) {

            if (y1 > y && y1 < y + dy) {
                return true;
            }
        }
        return false;
    }

    // PAINT
    public void paint(Graphics g) {
        // All drawing is done by root. This canvas draws nothing itself.
        root.draw(g);
    }

    // THREAD
    public void run() {
        // Requests a repaint about every 25 ms, which is at most about 40 a second. Every
        // exception, including an interrupt, is swallowed, so the loop never exits.
        while (true) {
            try {
                Thread.sleep(25);
                repaint();
            } catch (Exception e) {
            }
        }
    }

    // ADD IMAGE
    Image add(String ID) {

        // Resource names are taken from the JAR root. On failure, add prints the exception and
        // returns null, so callers must handle null.
        String S = "/" + ID;
        try {
            return Image.createImage(S);
        } catch (Exception e) {
            System.out.println("object not come " + e);
        }
        return null;
    }

    // ADD IMAGE WITH ANGLE
    Image addRotate(Image img, int Rotate) {
        // Rotate must be one of the Sprite transform constants. An invalid value, or a null img,
        // returns null.
        try {
            return Image.createImage(img, 0, 0, img.getWidth(), img.getHeight(),
                    Rotate);
        } catch (Exception e) {

        }
        return null;
    }

    // MENU EVENTS
    boolean HandleMenu(int event, int x, int y) {
        // Ignores its arguments and always returns true.
        return true;
    }

    /**
     * Release events are used only on screen 7. The code is replaced by the digit from the most
     * recent keyPressed whenever that press was a mapped QWERTY letter.
     */
    protected void keyReleased(int key_code) {

        // The game action comes from the raw key code, before the QWERTY replacement.
        int g_code = getGameAction(key_code);
        if (qwertyKey != 0) {
            key_code = qwertyKey;
        }
        switch (M.GameScreen) {

            case 7:
                root.HandleGamekeyRelease(key_code, g_code);
                break;
        }
    }

    /**
     * Repeats get no QWERTY mapping and reach only HandleGamekeyHold, and only on screen 7.
     */
    protected void keyRepeated(int key_code) {

        sk_check = true;
        int g_code = getGameAction(key_code);
        switch (M.GameScreen) {

            case 7:
                root.HandleGamekeyHold(key_code, g_code);
                break;
        }
    }

    /**
     * Maps QWERTY letters to keypad codes, passes the key to the handler for the current screen,
     * and then applies the soft-key screen changes for codes -7 and -6.
     */
    protected void keyPressed(int key_code) {
        boolean qwerty = false;
        isTouch = false;

        int g_code = getGameAction(key_code);

        boolean keyChanged = false;
        // A device counts as QWERTY only when none of the ten number keys maps to a game action.
        if (getGameAction(KEY_NUM0) == 0 && getGameAction(KEY_NUM1) == 0
                && getGameAction(KEY_NUM2) == 0 && getGameAction(KEY_NUM3) == 0
                && getGameAction(KEY_NUM4) == 0 && getGameAction(KEY_NUM5) == 0
                && getGameAction(KEY_NUM6) == 0 && getGameAction(KEY_NUM7) == 0
                && getGameAction(KEY_NUM8) == 0 && getGameAction(KEY_NUM9) == 0) {

            qwerty = true;
        }

        if (qwerty) {
            // Each test also checks keyChanged, so a code that has already been replaced cannot
            // match a later letter test. Only lowercase letters are mapped.
            if (key_code == 'j') {
                key_code = '#';
                keyChanged = true;
            }

            if (key_code == 'u' && !keyChanged) {
                key_code = '*';
                keyChanged = true;
            }
            if (key_code == 'm' && !keyChanged) {
                key_code = '0';
                keyChanged = true;
            }
            if (key_code == 'r' && !keyChanged) {
                key_code = '1';
                keyChanged = true;
            }
            if (key_code == 't' && !keyChanged) {
                key_code = '2';
                keyChanged = true;
            }
            if (key_code == 'y' && !keyChanged) {
                key_code = '3';
                keyChanged = true;
            }
            if (key_code == 'f' && !keyChanged) {
                key_code = '4';
                keyChanged = true;
            }
            if (key_code == 'g' && !keyChanged) {
                key_code = '5';
                keyChanged = true;
            }
            if (key_code == 'h' && !keyChanged) {
                key_code = '6';
                keyChanged = true;
            }
            if (key_code == 'v' && !keyChanged) {
                key_code = '7';
                keyChanged = true;
            }
            if (key_code == 'b' && !keyChanged) {
                key_code = '8';
                keyChanged = true;
            }
            if (key_code == 'n' && !keyChanged) {
                key_code = '9';
                keyChanged = true;
            }
        }

        // Letters that were not mapped, and all keys on non-QWERTY devices, store 0 here, which
        // tells keyReleased to keep its own code.
        qwertyKey = keyChanged ? key_code : 0;

        // Screens 1 and 17 share the menu handler. Screens without a case here get no handler
        // call, but they still go through the soft-key checks below.
        switch (M.GameScreen) {
            case 1:
            case 17:
                root.HandleMenuKey(key_code, g_code);
                break;
            case 3:
                root.HandleLevelKey(key_code, g_code);
                break;

            case 4:
                root.pausekeyhandle(key_code, g_code);
                break;
            case 5:
                root.gameoverkey(key_code, g_code);
                break;
            case 6:
                root.GameComplete(key_code, g_code);
                break;
            case 7:
                // On screen 7 a press goes to both HandleGamekey and HandleGamekeyHold.
                // keyRepeated reaches only HandleGamekeyHold, and keyReleased reaches only
                // HandleGamekeyRelease.
                keycheck = false;
                // HandleGamekey runs before HandleGamekeyHold for the same press.
                root.HandleGamekey(key_code, g_code);
                root.HandleGamekeyHold(key_code, g_code);
                break;
            case 15:
                root.gamewinkey(key_code, g_code);
                break;

        }

        // This switch reads M.GameScreen after the handler above has run, so a screen change made
        // by that handler decides what -7 does.
        if (key_code == -7) {
            // For example, on screen 17 the key first goes to HandleMenuKey, and then the screen
            // becomes 1 with the level selection cleared.
            switch (M.GameScreen) {

                case 2:
                case 10:
                    M.GameScreen = 17;
                    mMenuSel = 1;
                    break;

                case 3:
                case 11:
                case 17:
                    M.GameScreen = 1;
                    root.LevSel = 0;
                    root.WorldofLevels = 0;
                    mMenuSel = 1;
                    break;

                // This matches hideNotify: the store is updated before the switch to screen 4.
                case 7:
                    mMenuSel = 1;

                    root.UpdateDB();

                    M.GameScreen = 4;
                    break;

                // Screens 12 and 13 both return to screen 3 with LevSel at 0. Screen 12 also
                // clears StartCnt, and screen 13 sets mMenuSel to 0.
                case 12:
                    M.GameScreen = 3;
                    StartCnt = 0;
                    root.LevSel = 0;
                    break;

                case 13:
                    M.GameScreen = 3;
                    mMenuSel = 0;
                    root.LevSel = 0;
                    break;

            }
        }
        // As above, this reads the screen after any change made by the handler switch.
        if (key_code == -6) {

            switch (M.GameScreen) {

                // Only the flags change here; the music player is neither started nor stopped.
                // M.soundOn true maps to sound 0, which BgSound treats as music on.
                case 7:
                    M.soundOn = !M.soundOn;
                    if (M.soundOn) {
                        sound = 0;
                    } else
                        sound = 1;
                    break;

                case 13:
                    // The limit of 30 matches the last ResetLevel case, so a press on level 30
                    // does nothing.
                    if (mLevel < 30) {
                        mLevel++;
                        // GameReset runs while the screen is still 13, so ResetLevel's screen-14
                        // check fails and the music is not refreshed on this path.
                        GameReset();
                        M.GameScreen = 14;
                    }
                    break;
            }

        }

        // Key code 8 only resets the menu selection to 1.
        if (key_code == 8) {

            mMenuSel = 1;

        }

    }

    // ////////////// IMAGE SCALING //////////////

    public static Image scale(final Image src, final int width, final int height) {
        // Nearest-neighbour scaling: each output pixel copies the source pixel found by integer
        // division, and alpha is kept.
        final int scanline = src.getWidth();

        final int srcw = src.getWidth();
        final int srch = src.getHeight();

        // Needs srcw * srch ints for the source plus width * height ints for the result.
        final int[] buf = new int[srcw * srch];

        src.getRGB(buf, 0, scanline, 0, 0, srcw, srch);

        final int[] buf2 = new int[width * height];
        for (int y = 0; y < height; ++y) {
            final int c1 = y * width;
            // c2 is the offset of the source row. Scaling a 100x50 image to 200x100, output row 10
            // reads source row 10 * 50 / 100 = 5.
            final int c2 = y * srch / height * scanline;
            for (int x = 0; x < width; ++x) {
                // In the same example, output column 30 reads source column 30 * 100 / 200 = 15.
                buf2[c1 + x] = buf[c2 + x * srcw / width];
            }
        }

        // The true argument keeps each pixel's alpha byte.
        final Image img = Image.createRGBImage(buf2, width, height, true);

        return img;
    }

    // Image manipulation
    public Image rescaleImage(Image original, double XRatio, double YRatio) {
        // Resizes without multiplication inside the loop. Whole pixel steps (XD, YD) are added,
        // and the remainders (XR, YR) are accumulated in XE and YE, adding one extra pixel or row
        // each time they reach the new size.
        int originalWidth = original.getWidth();
        int originalHeight = original.getHeight();
        double x = XRatio * originalWidth;
        double y = YRatio * originalHeight;
        // The casts truncate, so a ratio that gives less than one pixel makes the size 0, and the
        // divisions below then throw ArithmeticException.
        int newWidth = (int) x;
        int newHeight = (int) y;

        int[] rawInput = new int[originalHeight * originalWidth];
        original.getRGB(rawInput, 0, originalWidth, 0, 0, originalWidth,
                originalHeight);
        int[] rawOutput = new int[newWidth * newHeight];

        // YD compensates for the x loop by subtracting the width back out
        int YD = (originalHeight / newHeight) * originalWidth - originalWidth;
        // Over one output row, XE gives exactly XR extra steps, so inOffset advances by exactly
        // originalWidth, and YD then moves it down the rest of the whole-row step.
        int YR = originalHeight % newHeight;
        // Enlarging also works: XD becomes 0 and XR equals originalWidth, so pixels repeat until
        // XE reaches newWidth.
        int XD = originalWidth / newWidth;
        int XR = originalWidth % newWidth;

        int outOffset = 0;
        int inOffset = 0; // offset in raster
        int YE = 0;

        // For 100x60 to 50x40: XD is 2, YD is 0 and YR is 20, so YE reaches 40 every second row.
        // The source rows used are 0, 1, 3, 4, 6 and so on.
        for (int y2 = newHeight; y2 > 0; y2--) {
            int XE = 0;
            for (int x2 = newWidth; x2 > 0; x2--) {
                rawOutput[outOffset++] = rawInput[inOffset];
                inOffset += XD;
                XE += XR;
                // Subtracting newWidth rather than resetting to zero keeps the leftover, which
                // spreads the extra steps evenly across the row.
                if (XE >= newWidth) {
                    XE -= newWidth;
                    inOffset++;
                }
            }
            inOffset += YD;
            YE += YR;
            if (YE >= newHeight) {
                YE -= newHeight;
                inOffset += originalWidth;
            }
        }

        // The true argument keeps each pixel's alpha byte.
        return Image.createRGBImage(rawOutput, newWidth, newHeight, true);

    }

    /**
     * Takes a string and performs no action with it.
     */
    public void moregames(String str) {
    }

    // /////////// rotate Image //////////////////

    public Image rotateImage(Image srcImage, float angleDegree) {
        // Rotates about the image centre by inverse mapping, with the output the same size as the
        // source and alpha kept.
        int srcWidth = srcImage.getWidth();
        int srcHeight = srcImage.getHeight();

        int[] srcData = new int[srcWidth * srcHeight];
        srcImage.getRGB(srcData, 0, srcWidth, 0, 0, srcWidth, srcHeight);

        int[] dstData = new int[srcWidth * srcHeight];
        // The angle is in degrees; positive and negative values are both accepted.
        double a = (angleDegree * Math.PI) / 180.0;

        float sa = (float) Math.sin(a);
        float ca = (float) Math.cos(a);

        // Sine and cosine in 8.8 fixed point, so 256 stands for 1.0. At 90 degrees isa is 256, and
        // ica truncates to 0.
        int isa = (int) (256.0f * sa);
        int ica = (int) (256.0f * ca);

        // mx and my are pixel coordinates relative to the centre, so the rotation turns about the
        // middle of the image.
        int my = -(srcHeight >> 1);

        for (int i = 0; i < srcHeight; i++) {
            int mx = -(srcWidth >> 1);
            for (int j = 0; j < srcWidth; j++) {
                // >> 8 brings the fixed-point products back to pixels. Arithmetic shift rounds
                // negative values down rather than toward zero. At 90 degrees this gives srcx = my
                // and srcy = -mx.
                int srcx = (mx * ica + my * isa) >> 8;
                int srcy = (-mx * isa + my * ica) >> 8;

                srcx += srcWidth >> 1;
                srcy += srcHeight >> 1;

                // Source points that fall outside the image are clamped to the nearest edge pixel,
                // so corners show stretched edge colours instead of becoming transparent.
                if (srcx < 0) {
                    srcx = 0;
                }
                if (srcy < 0) {
                    srcy = 0;
                }
                if (srcx > srcWidth - 1) {
                    srcx = srcWidth - 1;
                }
                if (srcy > srcHeight - 1) {
                    srcy = srcHeight - 1;
                }
                // Each output pixel is filled exactly once, so there are no gaps in the result.
                dstData[j + i * srcWidth] = srcData[srcx + srcy * srcWidth];
                mx++;
            }
            my++;
        }

        // The true argument keeps the alpha of each copied pixel.
        return Image
                .createRGBImage(dstData, srcWidth, srcHeight, true);

    }

}
