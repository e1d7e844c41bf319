/*
 * Runs one level of a horse race as a libGDX Screen. The constructor loads the art, sounds and
 * on-screen widgets, sizing stamina and obstacle count by level. render then does everything per
 * frame: a countdown, then the race (moving the player and the rival horses, obstacle hits, score,
 * stamina, touch input), then a results view with place, stars and buttons. The fields carry state
 * from frame to frame, so the order of blocks inside render matters: movement uses the touch flags
 * read at the end of the previous frame. dispose releases the textures, stages, font, skin and
 * sounds.
 */
package com.weltavel.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.weltavel.game.Enemy.state;

public class PlayGame implements Screen {

	public int level=1;
	private boolean startgame=false;
	private boolean gameover=false;	
	private float starttimer=0;
	/**
	 * Finishing place, set once the player crosses the finish: 1 plus one for each rival still
	 * ahead.
	 */
	private int place=0;
	int player_stamina;
	/**
	 * Overwritten in the constructor from the level; also the stamina bar's maximum.
	 */
	private int player_stamina_def=1000;
	int gamescore=0;
	/**
	 * Player's distance along the track. The player is always drawn at screen x 341, so world
	 * objects are drawn at their x minus position.
	 */
	int position=0;
	/**
	 * Player's current draw height. Obstacle hits only count while it is below 100.
	 */
	int positionY=0;
	/**
	 * The per-frame step is speed*koef, scaled by 1.3 while running and by 0.3 during an
	 * explosion.
	 */
	int speed=8;
	int koef=1;
	/**
	 * Finish distance. The race ends once position exceeds it by 200, and the progress bar's range
	 * is 0 to this.
	 */
	int trackLength=30000;
	/**
	 * Ground height for horse sprites and the base of the jump arc.
	 */
	final int standartJumpY=60;
	
	/**
	 * Latches so that each effect happens once: the level bump on a win, the end-of-race banner,
	 * the countdown banner and the race-start banner hide.
	 */
	boolean levelChanged=false;
	boolean adsshow=false;
	boolean adsshowOnstart=false;
	boolean hidebanners=false;
	
	final LuckyJockeyMain game;
	/**
	 * pressed_run and pressed_jump are set from touches in render; boom marks the player's
	 * explosion in progress.
	 */
	Boolean pressed_run,pressed_jump,boom,exhausted;
	
	OrthographicCamera camera;
    SpriteBatch batch;
   
    TextureRegion enemyframe;
    TextureRegion JumpFrame;
    
    /**
     * stateTime drives the run and flag animations and only advances during the race;
     * stateTimeJump and boomtime restart at 0 for each jump or explosion.
     */
    float stateTimeJump,stateTime,boomtime;
    
    Animation<TextureRegion> sand_horse_run_anim;
    Animation<TextureRegion> sand_horse_jump_anim;
	Animation<TextureRegion> black_horse_jump_anim;
	Animation<TextureRegion> black_horse_run_anim;
	Animation<TextureRegion> brown_horse_jump_anim;
	Animation<TextureRegion> brown_horse_run_anim;
	Animation<TextureRegion> grey_horse_jump_anim;
	Animation<TextureRegion> grey_horse_run_anim;
	Animation<TextureRegion> boom_anim;
	Animation<TextureRegion> flag_anim;
	

	Texture lobbyBackground;
	Texture star;
	Texture starinactive;
	Texture finish;
	Texture track,track2;
	Texture silhouetter,silhouetter2;
	Texture rostrum,rostrum2;
	Texture sky,sky2;
	Texture flags_bg,flags_bg2;
	Texture startline,finishline;
	Texture blueTrack,redTrack,orangeTrack,purpleTrack;
	Texture stamina;
	Texture health;
	Texture staminaicon;
	Texture runHelp;
	Texture jumpHelp;
	
	int trackscount;
	
	/**
	 * Jump frame indices. Going from 15 back to 0 means the 16-frame jump loop has wrapped, which
	 * ends the jump.
	 */
	int currentFrameIndex;
	int lastFrameIndex;
	int x_tmp;
	
	Track[] allTracks; 
	Enemy[] allEnemys;
	
	
	Stage stage;
	Stage lobbyStage;
	Label scoreLabel;
	Label levelLabel;
	Label lowEnergyLabel;
	Label timerLabel;
	Label gameOverLabel;
	Label gameOverScoreLabel;
	ProgressBar bar;
	ProgressBar staminaBar;
	Skin skin;
	
	Buttons buttons;
	

	private Music music;
	private Music loshad;
	private Music boomsound;
	
	/**
	 * Stamina scales with level, for example level 1 gives (99+1)*9 = 900 and level 10 gives 981,
	 * and the player starts full.
	 */
	public PlayGame(final LuckyJockeyMain game,int level){
        this.game=game;
        this.level=level;
        player_stamina_def=(99+level)*9;
        player_stamina=player_stamina_def;
        pressed_run=false;
		pressed_jump=false;
		boom=false;
		exhausted=false;
        camera = new OrthographicCamera();

        FitViewport viewport = new FitViewport(1024,640,camera);
        camera.setToOrtho(false,viewport.getScreenWidth(),viewport.getScreenHeight());
        
        batch = new SpriteBatch();
        stateTime = 0f;
        stateTimeJump=0f;
        boomtime=0f;
      
        sand_horse_run_anim = GameUtils.getAnimation("sand_run.json", "sand_run.png", 0.055f, 15, "s");
        sand_horse_jump_anim = GameUtils.getAnimation("sand_jump.json", "sand_jump.png", 0.085f, 16, "s");    
        black_horse_jump_anim = GameUtils.getAnimation("black_jump.json", "black_jump.png", 0.085f, 16, "j");
        black_horse_run_anim = GameUtils.getAnimation("black_run.json", "black_run.png", 0.055f, 15, "");      
        brown_horse_jump_anim = GameUtils.getAnimation("brown_jump.json", "brown_jump.png", 0.085f, 16, "j");
        brown_horse_run_anim = GameUtils.getAnimation("brown_run.json", "brown_run.png", 0.055f, 15, "b"); 
        grey_horse_jump_anim = GameUtils.getAnimation("grey_jump.json", "grey_jump.png", 0.085f, 16, "s");
        grey_horse_run_anim = GameUtils.getAnimation("grey_run.json", "grey_run.png", 0.055f, 15, "g"); 
        boom_anim = GameUtils.getAnimation("boom.json", "boom.png", 0.085f, 8, "o");
        flag_anim= GameUtils.getAnimation("flag_anim.json", "flag_anim.png", 0.085f, 8, "f");
        
        lobbyBackground=new Texture(Gdx.files.internal("lobby.png"));
        star=new Texture(Gdx.files.internal("star.png"));
        starinactive=new Texture(Gdx.files.internal("starinactive.png"));
        finish=new Texture(Gdx.files.internal("finish.png"));
        
        track=new Texture(Gdx.files.internal("track.png"));
        track2=new Texture(Gdx.files.internal("track.png"));
        silhouetter=new Texture(Gdx.files.internal("silhouetter.png"));
        silhouetter2=new Texture(Gdx.files.internal("silhouetter.png"));
        rostrum=new Texture(Gdx.files.internal("rostrum.png"));
        rostrum2=new Texture(Gdx.files.internal("rostrum.png"));
        sky=new Texture(Gdx.files.internal("sky.png"));
        sky2=new Texture(Gdx.files.internal("sky.png"));
        flags_bg=new Texture(Gdx.files.internal("flag.png"));
        flags_bg2=new Texture(Gdx.files.internal("flag.png"));
        startline=new Texture(Gdx.files.internal("start.png"));
        finishline=new Texture(Gdx.files.internal("finishline.png"));
        blueTrack=new Texture(Gdx.files.internal("track_blue.png"));
        redTrack=new Texture(Gdx.files.internal("track_red.png"));
        orangeTrack=new Texture(Gdx.files.internal("track_orange.png"));
        purpleTrack=new Texture(Gdx.files.internal("track_purple.png"));
        staminaicon=new Texture(Gdx.files.internal("staminaicon.png"));
        
        runHelp=new Texture(Gdx.files.internal("runHelp.png"));
        jumpHelp=new Texture(Gdx.files.internal("jumpHelp.png"));
        
        
        // More obstacles on higher levels: 13 below level 5, 15 up to 9, 20 up to 19, then 25.
        if(level<5) {
        	trackscount=13;
        }        
        if(level>=5 && level<10){
        	trackscount=15;
        }
        if(level>=10 && level<20){
        	trackscount=20;
        }
        if(level>=20){
        	trackscount=25;
        }
        // Obstacle positions come from Track and the rivals from Enemy, both outside this file;
        // render indexes allEnemys in its run and jump sprite switches.
        allTracks=Track.MakeTracks(blueTrack, orangeTrack, redTrack, purpleTrack,trackscount);     
        allEnemys=Enemy.MakeEnemys(level);
     
        // Both stages share the viewport and batch. stage holds the race HUD, lobbyStage the
        // countdown and results labels.
        stage = new Stage(viewport,batch);
        lobbyStage=new Stage(viewport,batch);
        
      //main stage
        Label.LabelStyle tmpstyle=new Label.LabelStyle();      	
	    BitmapFont tmpfont=new BitmapFont(Gdx.files.internal("alien.fnt"));
	    tmpstyle.font=tmpfont;
	    tmpstyle.fontColor=Color.DARK_GRAY;
	    scoreLabel=new Label("Title ", tmpstyle);
	    scoreLabel.setSize(50, 20);
	    scoreLabel.setPosition(900, 570);
	    scoreLabel.setAlignment(Align.center);
	    stage.addActor(scoreLabel);
	    levelLabel=new Label("Level "+GlobalCore.level, tmpstyle);
	    levelLabel.setSize(50, 20);
	    levelLabel.setPosition(320, 570);
	    levelLabel.setAlignment(Align.center);
	    stage.addActor(levelLabel);
	    
	    Label.LabelStyle lowEnergyLabelstyle=new Label.LabelStyle();      	
	    lowEnergyLabelstyle.font=tmpfont;
	    lowEnergyLabelstyle.fontColor=Color.RED;
	    lowEnergyLabel=new Label("Low energy!!!",lowEnergyLabelstyle);
	    lowEnergyLabel.setSize(30,10);
	    lowEnergyLabel.setPosition(70, 552);
	    lowEnergyLabel.setFontScale(0.8f);
	    lowEnergyLabel.setAlignment(Align.left);
	    stage.addActor(lowEnergyLabel);
	    
  //lobbystage
	    Label.LabelStyle tmpstyle2=new Label.LabelStyle();      	
	    tmpstyle2.font=tmpfont;
	    tmpstyle2.fontColor=Color.ORANGE;
	    timerLabel=new Label("Game starts in: ", tmpstyle2);
	    timerLabel.setSize(70, 30);
	    timerLabel.setPosition(480, 320);
	    timerLabel.setAlignment(Align.center);
	    lobbyStage.addActor(timerLabel);
	    
	    gameOverScoreLabel=new Label("Score: ", tmpstyle2);
	    gameOverScoreLabel.setSize(70, 30);
	    gameOverScoreLabel.setPosition(480, 260);
	    gameOverScoreLabel.setAlignment(Align.center);
        
	    
	    
	    skin = new Skin();
        Pixmap pixmap = new Pixmap(10, 10, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        pixmap.fill();
        skin.add("white", new Texture(pixmap));
        pixmap.dispose();

        TextureRegionDrawable progressKnob= new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("kon.png"))));
        
        // Race progress bar: a dark track with a horse-head knob, ranging over the track length
        // and animating value changes over 2 seconds.
        ProgressBar.ProgressBarStyle progressBarStyle = new ProgressBar.ProgressBarStyle(skin.newDrawable("white", Color.DARK_GRAY) ,progressKnob);

        bar = new ProgressBar(0,trackLength,1f, false, progressBarStyle);
        bar.setPosition( 10, 10);
        bar.setSize(290, bar.getPrefHeight());
        bar.setAnimateDuration(2f);        
        stage.addActor(bar); 	
        
        
        // Stamina bar built from generated solid-colour textures: a dark background and an orange
        // fill before the knob.
        Pixmap staminaBarPixmap = new Pixmap(100,20, Pixmap.Format.RGBA8888);
        staminaBarPixmap.setColor(Color.DARK_GRAY);
        staminaBarPixmap.fill();
        TextureRegionDrawable background = new TextureRegionDrawable(new TextureRegion(new Texture(staminaBarPixmap)));
        staminaBarPixmap.dispose();

        ProgressBar.ProgressBarStyle progressBarStyle1 = new ProgressBar.ProgressBarStyle();
        progressBarStyle1.background= background;

        
        Pixmap pixmap1= new Pixmap(0, 20, Pixmap.Format.RGBA8888);
        pixmap1.setColor( Color.ORANGE );
        pixmap1.fill();

        TextureRegionDrawable knobTransparent = new TextureRegionDrawable(new TextureRegion(new Texture(pixmap1)));
        pixmap1.dispose();
        progressBarStyle1.knob = knobTransparent; 

        
        Pixmap pixmap2= new Pixmap(100, 20, Pixmap.Format.RGBA8888);
        pixmap2.setColor( Color.ORANGE );
        pixmap2.fill();

        TextureRegionDrawable fill = new TextureRegionDrawable(new TextureRegion(new Texture(pixmap2)));
        pixmap2.dispose();
        progressBarStyle1.knobBefore = fill;        
        // Step 0.01 over 0 to player_stamina_def; render sets it to player_stamina each race
        // frame.
        staminaBar=new ProgressBar(0, player_stamina_def, 0.01f, false, progressBarStyle1);
        staminaBar.setValue(1);
        
        staminaBar.setAnimateDuration(0.25f);
        staminaBar.setBounds(55, 570, 200f, 20f);
        stage.addActor(staminaBar);
        
        
        
        // The menu and replay buttons stay disabled until the race is over. Jump and run are not
        // handled by the processor but polled from Gdx.input in render.
        buttons =new Buttons(game,true,this);
	    buttons.backtomenu.setDisabled(true);
	    buttons.buttonPlayGame.setDisabled(true);
        Gdx.input.setInputProcessor(buttons);
        
        
        // The three sounds exist only when sound is on, and every later use is guarded by the same
        // flag.
        if(GlobalCore.soundOn) {
        music = Gdx.audio.newMusic(Gdx.files.internal("music.mp3"));
        music.setLooping(true);
        

        loshad =Gdx.audio.newMusic(Gdx.files.internal("loshad.mp3"));
        loshad.setLooping(true);
        
        boomsound =Gdx.audio.newMusic(Gdx.files.internal("boom.mp3"));
        boomsound.setLooping(true);
        }
        
	}
	
	
	@Override
	public void render(float delta) {
				
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// The countdown lasts 15 s, and the race runs from then until it is over. The banner calls
		// are latched by flags so they run once rather than every frame.
		if(starttimer>15 && gameover==false) {
			startgame=true;
			if(hidebanners==false) {
			game.getAdsController().hideBannerAd();
			game.getAdsController().hideBannerAdBottom();
			hidebanners=true;
			}
			// The two sounds start once. After that the jump and boom code stop and restart the
			// horse.
			if(GlobalCore.soundOn && !music.isPlaying()) {
			music.play();
			music.setVolume(0.5f);
			loshad.play();
			}
		} else {
			if(adsshowOnstart==false) {
				game.getAdsController().hideBannerAd();
				game.getAdsController().showBannerAdBottom();
				adsshowOnstart=true;
			}
		}
		
		// Race time feeds stateTime and the global play-time total. The countdown timer only runs
		// before the race and stops at game over, which freezes the lobby timer text.
		if(startgame==true) {
		stateTime += Gdx.graphics.getDeltaTime();
	
		GlobalCore.playtime += Gdx.graphics.getDeltaTime();
		} else {
			if(gameover==false)
			starttimer += Gdx.graphics.getDeltaTime();
		}
		
		
		
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		
      //check finish end define place
        if(trackLength+200<position) {
        	gameover=true;
        	startgame=false;
        	place=1;
        	if(GlobalCore.soundOn)
        	loshad.stop();
        	for(int i=0;i<allEnemys.length;i++) {
        		if(position<allEnemys[i].x-341) {
        			place++;
        		}
        	}
        	
        }
        
        
        
    //MAIN LOOP    
		if(startgame==true) {
			// Compound assignment truncates to int, so with speed 8 and koef 1 the player moves 2
			// per frame during an explosion, 10 running, and 8 otherwise.
			if(boom==true) {
				position+=speed*koef*0.3;	  				
			} else {				
				// Running costs 10 stamina a frame and needs at least 10 left; it is not possible
				// mid-jump.
				if(pressed_run==true && player_stamina>=10 && pressed_jump==false) {
					player_stamina-=10;
					position+=speed*koef*1.3;
					
				}
				else {
					// Stamina regains 1 per frame up to the maximum, but not while jumping.
					if (player_stamina<=player_stamina_def-1 && pressed_jump==false) {
						player_stamina++;
					}	
					position+=speed*koef;
				}
			}
			
			// The 1024 offset makes the bar lead the player; ProgressBar clamps values past the
			// track length.
			bar.setValue(position+1024);
			staminaBar.setValue(player_stamina);		
			batch.begin();
			
			// Each background layer is drawn as two copies with the false and true flags, and each
			// layer passes its own factor to getXPosition (1, 0.6, 0.3, 0.62).
			batch.draw(track,GameUtils.getXPosition(position, 1286, false, 1f),0);
			batch.draw(track2,GameUtils.getXPosition(position, 1286, true, 1f),0);
			// The start line sits at world x 682, that is 341 past the player's starting screen
			// spot.
			batch.draw(startline,341-position+341, 0);
			batch.draw(finishline,trackLength-position+341, -20);
			batch.draw(rostrum,GameUtils.getXPosition(position, 1286, false, 0.6f),track.getHeight()-10);
			batch.draw(rostrum2,GameUtils.getXPosition(position, 1286, true, 0.6f),track.getHeight()-10);
			batch.draw(sky,GameUtils.getXPosition(position, 1286, false, 0.3f),640-flags_bg.getHeight()-30);
			batch.draw(sky2,GameUtils.getXPosition(position, 1286, true, 0.3f),640-flags_bg.getHeight()-30);
			
			batch.draw(flags_bg,GameUtils.getXPosition(position, 1286, false, 0.62f),640-flags_bg.getHeight());
			batch.draw(flags_bg2,GameUtils.getXPosition(position, 1286, true, 0.62f),640-flags_bg.getHeight());
			
			//define tracks
			
			for(int i=0;i<allTracks.length;i++) {
				// Obstacles within 500 of the finish are neither drawn nor tested for hits or
				// score.
				if((allTracks[i].getX()<trackLength-500)) {
				batch.draw(allTracks[i].getTex(), allTracks[i].getX()-position,40); 
				// Hit window: the obstacle is 0 to 15 units ahead of the player's front (341 +
				// 70). Jump frames 0 to 2 and 13 to 15 give heights 70 to 90, so a jump in those
				// frames still hits; frames 3 to 12 reach 100 or more and clear it.
				if ((allTracks[i].getX()-position-341-70<15 && allTracks[i].getX()-position-341-70>0) && positionY<100 && !boom) {
					boom=true;
					boomtime=0;
					if(GlobalCore.soundOn)
					boomsound.play();
				}				
                for(int z=0;z<allEnemys.length;z++) {
                	// Each rival meeting an obstacle 250 to 265 units past its x either explodes
                	// or jumps. A rival already jumping restarts its jump from frame 0.
                	if(allTracks[i].getX()-allEnemys[z].x-250<15 && allTracks[i].getX()-allEnemys[z].x-250>0 && allEnemys[z].status!=state.BOOM) {
                		// A rival explodes when the random draw from 1 to its chance equals
                		// chance, or when its stamina is below 50.
                		if (GameUtils.getRandomNumberInRange(1, allEnemys[z].chance)==allEnemys[z].chance||allEnemys[z].stamina<50) {
							allEnemys[z].status=state.BOOM;
							allEnemys[z].boomtime=0;
						} else {
							allEnemys[z].status=state.JUMP;
							allEnemys[z].stateTimeJump=0;
						}	                		
                	}
                }
				// 50 points for each frame an obstacle is 1 to 9 units ahead without an explosion,
				// including one set in this frame by the check above.
				if ((allTracks[i].getX()-position-341-70<10 && allTracks[i].getX()-position-341-70>0)&& !boom ) { 
			    gamescore+=50;
				}
				}		
			}	
			batch.draw(silhouetter,GameUtils.getXPosition(position, 1286, false, 1f),0);
			batch.draw(silhouetter2,GameUtils.getXPosition(position, 1286, true, 1f),0);
						
			batch.draw(staminaicon,5,560);			
			
			// The waving flag appears over the last 500 units of the track.
			if (trackLength-500<position) {
			TextureRegion frame = flag_anim.getKeyFrame(stateTime,true);					
			batch.draw(frame, 441, 400);					
			}
			// The run and jump hints show for the first 10 seconds of racing.
			if (stateTime<10) {
				batch.draw(jumpHelp, 850, 350);
		        batch.draw(runHelp, 850, 50);
			}
			
			for(int i=0;i<allEnemys.length;i++) {	
				// Rival pacing: an idle rival with more than 200 stamina starts running on a
				// 1-in-10 draw each frame, and drops back to idle once stamina falls under 200.
				if (allEnemys[i].status==state.DEFAULT && allEnemys[i].stamina>200 && GameUtils.getRandomNumberInRange(1, 10)==5 ) {
					allEnemys[i].status= state.RUN;
					}
				if (allEnemys[i].status==state.RUN && allEnemys[i].stamina<200) {
					allEnemys[i].status= state.DEFAULT;
					}
				
				// A rival explosion plays for 1.36 s of frame time, then leaves the rival idle
				// with 0 stamina.
				if (allEnemys[i].status==state.BOOM) {
                	   if (allEnemys[i].boomtime<1.36f) {
   						   allEnemys[i].boomtime += Gdx.graphics.getDeltaTime();
   						   TextureRegion frame = boom_anim.getKeyFrame(allEnemys[i].boomtime,true);   						
   						   batch.draw(frame, allEnemys[i].x-position,60);   						  
   						   }	
                	    else {   						
                    	allEnemys[i].stamina=0;
            			allEnemys[i].status=state.DEFAULT;
                    	}
				}	
					
				// Rivals move by the same rules and truncation as the player, using their own
				// speed.
				if (allEnemys[i].status==state.BOOM) {
					allEnemys[i].x+=allEnemys[i].speed*koef*0.3;	 
				}
			    else if (allEnemys[i].status==state.RUN && allEnemys[i].stamina>=10) {
			    	allEnemys[i].stamina-=10;
					allEnemys[i].x+=allEnemys[i].speed*koef*1.3;	 
			    }			    
				else {
					if (allEnemys[i].stamina<=allEnemys[i].stamina_def-1 && allEnemys[i].status!=state.JUMP) {
						allEnemys[i].stamina++;
					}	
					allEnemys[i].x+=allEnemys[i].speed*koef;					 
				}								
				if (allEnemys[i].status!=state.BOOM	&& allEnemys[i].status!= state.JUMP) {					
				// The run sprite is chosen by array index: 0 sand, 1 brown, 2 grey.
				switch (i) {
			            case 0:
			            	enemyframe = sand_horse_run_anim.getKeyFrame(stateTime,true);
			                break;
			            case 1:
			            	enemyframe = brown_horse_run_anim.getKeyFrame(stateTime,true);
			                break;
			            case 2:
			            	enemyframe = grey_horse_run_anim.getKeyFrame(stateTime,true);
			                break;
			        }
				
			    
				    
				   
				   batch.draw(enemyframe, allEnemys[i].x-position,63);				
				}
				// Rival jumps use the same frame-wrap end test, 50-stamina cost and height arc as
				// the player's.
				if (allEnemys[i].status==state.JUMP ) {
				   allEnemys[i].stateTimeJump += Gdx.graphics.getDeltaTime();   
				   switch (i) {
			            case 0:	            	
							   JumpFrame = sand_horse_jump_anim.getKeyFrame(allEnemys[i].stateTimeJump,true);
							   allEnemys[i].currentFrameIndex = GameUtils.findIndex(sand_horse_jump_anim.getKeyFrames(), JumpFrame);
			                break;
			            case 1:
			            	JumpFrame = brown_horse_jump_anim.getKeyFrame(allEnemys[i].stateTimeJump,true);
						    allEnemys[i].currentFrameIndex = GameUtils.findIndex(brown_horse_jump_anim.getKeyFrames(), JumpFrame);
			                break;
			            case 2:
			            	JumpFrame = grey_horse_jump_anim.getKeyFrame(allEnemys[i].stateTimeJump,true);
						    allEnemys[i].currentFrameIndex= GameUtils.findIndex(grey_horse_jump_anim.getKeyFrames(), JumpFrame);
			                break;
			        }
				
				  // When the jump ends on this frame, the status change skips the draw below for
				  // this frame.
				  if (allEnemys[i].currentFrameIndex==0 && allEnemys[i].lastFrameIndex==15) {
					  allEnemys[i].status=state.DEFAULT; 
					  allEnemys[i].stamina-=50;
					 }								  
				  allEnemys[i].lastFrameIndex=allEnemys[i].currentFrameIndex ;
				  // Frames 0 to 8 rise 10 per frame from 70 to 150. Frames 9 to 15 use (index + 1
				  // - 17) * -10, falling from 130 at frame 9 to 70 at frame 15.
				  int x_tmp=allEnemys[i].currentFrameIndex+1;
					if (allEnemys[i].status==state.JUMP) { 					
					if (allEnemys[i].currentFrameIndex<=8) {
						batch.draw(JumpFrame, allEnemys[i].x-position, standartJumpY+x_tmp*10);
					}					
					else {
						x_tmp=x_tmp-17;
						batch.draw(JumpFrame, allEnemys[i].x-position, standartJumpY+x_tmp*-10);
					}						
				}
				}				
			}
			
			// The player explosion lasts 1.36 s with the gallop sound stopped. Afterwards stamina
			// is emptied and the gallop resumes.
			if (boom ) {
				if (boomtime<1.36f) {
					boomtime += Gdx.graphics.getDeltaTime();
					TextureRegion frame = boom_anim.getKeyFrame(boomtime,true);   						
					batch.draw(frame, 341,60);
					if(GlobalCore.soundOn)
					loshad.stop();   						  
					}	
                else {   						
                    	player_stamina=0;
                    	boom=false;
                    	if(GlobalCore.soundOn) {
                    	boomsound.stop();
                    	loshad.play();
                    	}
                    	
                    	
                    	}
			}	
		    			
			// Ground run: this is also where positionY is reset to ground height after a jump or
			// explosion.
			if (!pressed_jump && !boom && !exhausted) {					
				TextureRegion currentFrame = black_horse_run_anim.getKeyFrame(stateTime,true);
				batch.draw(currentFrame, 341,standartJumpY);
				positionY=standartJumpY;
			}		
			
			int x_tmp;
			// Player jump, the same arc as the rivals. positionY follows the drawn height so the
			// obstacle test can see it.
			if (pressed_jump && !boom && !exhausted) {		
			
			stateTimeJump += Gdx.graphics.getDeltaTime();
			TextureRegion currentFrame = black_horse_jump_anim.getKeyFrame(stateTimeJump,true);
			currentFrameIndex = GameUtils.findIndex(black_horse_jump_anim.getKeyFrames(), currentFrame);
			 // The loop wrapped, so the jump is over: charge 50 stamina and restart the gallop
			 // sound.
			 if (currentFrameIndex==0 && lastFrameIndex==15) {
				 pressed_jump=false; 
				 player_stamina-=50;	
				 if(GlobalCore.soundOn)
				 loshad.play();
				 }								  
			  lastFrameIndex=currentFrameIndex ;
			  x_tmp=currentFrameIndex+1;
			if (pressed_jump ) {
				if(GlobalCore.soundOn)
				loshad.stop();
				if (currentFrameIndex<=8) {
					batch.draw(currentFrame, 341, standartJumpY+x_tmp*10);	
					positionY=standartJumpY+x_tmp*10;
				}					
				else {
					x_tmp=x_tmp-17;
					batch.draw(currentFrame, 341, standartJumpY+x_tmp*-10);
					positionY=standartJumpY+x_tmp*-10;
				}	
					
			}							
			}
	
			
			
			batch.end();
			
			scoreLabel.setText("Score: "+gamescore);
			// The warning appears below 50, the amount a jump needs, so it shows exactly when a
			// new jump cannot start.
			if (player_stamina<50) {
				lowEnergyLabel.setText("Low energy!!!");
			}
			else {
				lowEnergyLabel.setText("");
			}
			
			// The HUD stage draws after batch.end, over the race scene.
			stage.getCamera().update();
		    stage.act();
		    stage.draw();
		   
		   
			// Input is read after drawing, so it takes effect on the next frame. Touches in the
			// upper half of the 640-high world start a jump if one is allowed; touches in the
			// lower half hold running.
			if ( Gdx.input.isTouched()) { // TapJump
				Vector3 touchPoint = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
				camera.unproject(touchPoint);
				if (touchPoint.y>320 && pressed_jump==false && boom==false && player_stamina>=50 ) {
					pressed_jump=true; 
					stateTimeJump=0;				
				} 
				if (touchPoint.y<=320 && boom==false ) {
					pressed_run=true;					
				}				
				
				} else {
					// Releasing the screen stops running. A touch in the upper half leaves
					// pressed_run unchanged.
					pressed_run=false;					
				}
			
			
	
			
		//LOBBY DRAW
		} else {
			batch.begin();
			batch.draw(lobbyBackground, 0, 0);
			// A win raises the global level once, guarded by levelChanged, since this branch runs
			// every frame.
			if(gameover==true && place==1) {
				if(levelChanged==false) {
					GlobalCore.level++;
					levelChanged=true;
				}
				// Three stars, each lit when the score exceeds a threshold from the obstacle
				// count. With 13 obstacles the thresholds are 400, 500 and 600, so 550 lights two
				// stars.
				if(gamescore>(trackscount-5)*50) {
					batch.draw(star, 350, 150);
				}
				if(gamescore<=(trackscount-5)*50) {
					batch.draw(starinactive, 350, 150);
				}
				
				
				if(gamescore>(trackscount-3)*50) {
					batch.draw(star, 450, 150);
				}
				if(gamescore<=(trackscount-3)*50) {
					batch.draw(starinactive, 450, 150);
				}
				
				
				if(gamescore>(trackscount-1)*50) {
					batch.draw(star, 550, 150);
				}
				if(gamescore<=(trackscount-1)*50) {
					batch.draw(starinactive, 550, 150);
				}
			}
			batch.end();
			
			// Rounds the remaining countdown, so it shows 15 at the start and reaches 0 in the
			// last half second.
			if (gameover==false) {
			timerLabel.setText("Game starts in: "+Math.round(15-starttimer));				
			} else {	
				// Results view: the buttons become usable, and the replay button reads "Restart"
				// after any loss.
				buttons.backtomenu.setDisabled(false);
				buttons.buttonPlayGame.setDisabled(false);
				if(adsshow==false) {
					game.getAdsController().showBannerAdBottom();
					adsshow=true;
				}
				if (place>1) {
					buttons.buttonPlayGame.setText("Restart");
				}
				buttons.draw();
				// Adding the same actor again each frame keeps a single copy, because scene2d
				// detaches an actor from its old parent first.
				lobbyStage.addActor(gameOverScoreLabel);
				
				timerLabel.setText(place+" place");
				gameOverScoreLabel.setText("Score: "+gamescore);	
								
			}
			lobbyStage.draw();
		}
		
	
		
	}
	
	private void ShowAdsInterstatial() {
	}
	
	@Override
	public void show() {
		
	}

	@Override
	public void resize(int width, int height) {
		
	}

	

	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	
	@Override
	public void dispose() {			
		// The sounds exist only when sound is on, so their disposal uses the same guard.
		batch.dispose();
		stage.dispose();
		lobbyStage.dispose();
		if(GlobalCore.soundOn) {
		music.dispose();
		loshad.dispose();
		boomsound.dispose();
		}
		// Every texture this screen loaded, each animation frame's own texture among them, and the
		// font and skin are freed with it. The level-end Buttons free themselves.
		for(Texture texture : new Texture[] {lobbyBackground, star, starinactive, finish, track, track2,
				silhouetter, silhouetter2, rostrum, rostrum2, sky, sky2, flags_bg, flags_bg2, startline,
				finishline, blueTrack, redTrack, orangeTrack, purpleTrack, staminaicon, runHelp, jumpHelp}) {
			texture.dispose();
		}
		for(Animation<TextureRegion> anim : new Animation[] {sand_horse_run_anim, sand_horse_jump_anim,
				black_horse_jump_anim, black_horse_run_anim, brown_horse_jump_anim, brown_horse_run_anim,
				grey_horse_jump_anim, grey_horse_run_anim, boom_anim, flag_anim}) {
			for(TextureRegion frame : anim.getKeyFrames()) {
				frame.getTexture().dispose();
			}
		}
		for(Drawable drawable : new Drawable[] {bar.getStyle().knob, staminaBar.getStyle().background,
				staminaBar.getStyle().knob, staminaBar.getStyle().knobBefore}) {
			((TextureRegionDrawable) drawable).getRegion().getTexture().dispose();
		}
		scoreLabel.getStyle().font.dispose();
		skin.dispose();
	}

}
