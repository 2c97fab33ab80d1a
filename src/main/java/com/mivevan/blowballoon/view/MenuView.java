package com.mivevan.blowballoon.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivevan.blowballoon.BlowBalloon;
import com.mivevan.blowballoon.Interstitials;
import com.mivevan.blowballoon.MicLevels;
import com.mivevan.blowballoon.MoreApps;
import com.mivevan.blowballoon.R;
import com.mivevan.blowballoon.audio.MicVolumeMonitor;
import com.mivevan.blowballoon.view.theme.CartoonMouthSelectionView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

// menu view class that contains 4 buttons for application functions
public class MenuView extends RelativeLayout implements Animation.AnimationListener 
{

	private MicLevels micLevels;
	private MicVolumeMonitor micVolumeMonitor;
	private MouthView mouthView;

	public CartoonMouthSelectionView cartoonMouthSelectionView;
	private AboutUsView aboutus_view;
	private RelativeLayout menuLayout;
	
	// ADS 	
	AdView adView;					 // menu banner
	AdView adMouthView;				 // banner above the mouth view
	public ImageView mImage;
	Interstitials interstitial=null;					// interstitial ad
	
	Bitmap backBit ;
	public Drawable back;
	public RelativeLayout rLayout;
	
	public Dialog dialog ;
	public InputStream is ;
	public AssetManager assets ;
	
	Bitmap aboutBackBit ;
	public Drawable aboutBack;
	public Activity activity ;
	
	// height of the menu buttons
	int buttonY;
	
	private SlideTransition slideTransition;

	private Animation fadeOutAnimation;
	private Animation fadeInAnimation;
	
	
	public MenuView(final Activity context)
	{
		super(context);
		activity  = context;
		micLevels = new MicLevels(context);
		micVolumeMonitor = new MicVolumeMonitor();

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.main, this, true);
		
		// set menu background resource
		 backBit = getBitmapFromAsset("dim.png");
		 back = new BitmapDrawable(getResources(), backBit);
		 rLayout = (RelativeLayout) findViewById(R.id.back);
		 rLayout.setBackgroundDrawable(back);
		
		 aboutBackBit = getBitmapFromAsset("about_background.jpg");
		 aboutBack = new BitmapDrawable(getResources(), aboutBackBit);
		
		// fade out animation		
		fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
		
		// fade in animation
		fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
		
		// set animation listener
		fadeOutAnimation.setAnimationListener(this);		
		fadeInAnimation.setAnimationListener(this);
				
		// set menu layout
		menuLayout = (RelativeLayout)findViewById(R.id.menu_layout);
		
		menuLayout.setOnTouchListener(new OnTouchListener() {	
			@Override
			public boolean onTouch(View v, MotionEvent event){				
				// Acts only on ACTION_DOWN, and only when no fade is running and no slide is in
				// progress. This keeps repeated touches from restarting the fade or counting the
				// ad twice.
				if(event.getAction() == MotionEvent.ACTION_DOWN &&
				   menuLayout.getAnimation() == null &&
				   slideTransition.isAnimating() == false){
						
					// increase Ad by 1
					BlowBalloon.AddCounter++;
				
					// if touch started, fade out menu				
					menuLayout.startAnimation(fadeOutAnimation);
				}
				// Returning true consumes every touch, so the layout's click listener never fires
				// from a direct touch. It runs only through performClick() from the buttons' touch
				// handlers.
				return true;
			}	
		});
				
		// clicking menu layout show mouth view
		menuLayout.setOnClickListener(new OnClickListener()	{		
			@Override
			public void onClick(View v)	{		
				if(menuLayout.getAnimation() == null){
					
					// increase Ad by 1
					BlowBalloon.AddCounter++;	
					
					// if touched, fade out menu				
					menuLayout.startAnimation(fadeOutAnimation);
				}		
			}
		});
		
		mouthView = new MouthView(context, this, micLevels);
		
		// Create a dynamic layout
        RelativeLayout layout = new RelativeLayout(context);
            
        // Fill the whole screen
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);
       
        adMouthView = new AdView(context);

        adMouthView.setAdSize(AdSize.SMART_BANNER);
        adMouthView.setAdUnitId(context.getResources().getString(R.string.banner_app_id));
        adMouthView.loadAd(new AdRequest.Builder().build());
 
        // Set AdView visibility
        adMouthView.setVisibility(View.GONE);
        adMouthView.bringToFront();
       
        // fixed id so the mouth view can be placed below the banner
        adMouthView.setId(2);
        // Fix the layout on the top (and center horizontally)
        RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adMouthView.setLayoutParams(adLayoutParams);
           
        // Add the banner
        layout.addView(adMouthView);
       
        adMouthView.setAdListener(new AdListener() {
        	
        	   @Override
        	   public void onAdLoaded() {
        		   adMouthView.setVisibility(View.VISIBLE);
        		   
        			Display display = activity.getWindowManager().getDefaultDisplay();
            		// Available height is the display height minus the smart banner height in
            		// pixels. For example, a 1280 px display with a 100 px banner leaves 1180 for
            		// the game. It is only set once a banner has actually loaded.
            		BlowBalloon.height = display.getHeight()-  AdSize.SMART_BANNER.getHeightInPixels(activity);  
        	   }
        	   @Override
        	   public void onAdOpened() {
        	   }
        	   
        	   @Override
        	   public void onAdClosed() {
        	   }
        	   
        	   @Override
        	   public void onAdLeftApplication() {
        		   
        	   }
        	   
        	   @Override
        	   public void onAdFailedToLoad(int errorCode) {
        		   // Same retry rule for the banner above the mouth view.
        		   if(isNetworkAvailable(context)){
        			   adMouthView.loadAd(new AdRequest.Builder().build());
        		   }
        	   }
        	   
        	 }); 
        // Create a layout param for the mouthview
        RelativeLayout.LayoutParams mouthParams = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.MATCH_PARENT,
        		RelativeLayout.LayoutParams.MATCH_PARENT);
        
        // Setup layout
        mouthParams.addRule(RelativeLayout.BELOW, 2);
        // Together with BELOW the banner's id, this stretches the mouth view from under the banner
        // down to the bottom edge.
        mouthParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mouthView.setLayoutParams(mouthParams);

        layout.addView(mouthView);
        
        // Index 0 puts the banner and mouth layout behind the inflated menu, so the menu draws on
        // top of the mouth view.
        addView(layout,0);
		
		//size of the image
		buttonY = (int) getResources().getDimension(R.dimen.menu_balloon_themes_width);
		
		ImageButton img_appinfo=(ImageButton) findViewById(R.id.menu_button_app_info);
		img_appinfo.setOnTouchListener(new OnTouchListener() {			
				    public boolean onTouch(View v, MotionEvent event) {
				    
						boolean bRet = false;
				    	if(event.getAction() != MotionEvent.ACTION_DOWN){
				    		
				    			if(MotionEvent.ACTION_UP == event.getAction()){
				    
				    			// released outside the button area, pass the touch to the menu layout
				    			if(!(v.getTop() <= (v.getTop() + event.getY())) ||
				    			   !((v.getTop() + event.getY()) < (v.getTop() + buttonY))){
				    				menuLayout.performClick();
				    				bRet = true;
				    		  }
						}
					  }
					// Returning false for DOWN, MOVE and in-bounds UP lets the button's default
					// handling produce its click.
					return bRet;
				    }
		});
		
		
		ImageButton img_treasurehunt=(ImageButton) findViewById(R.id.menu_button_treasure_hunt);		
		img_treasurehunt.setOnTouchListener(new OnTouchListener() {			
			
		    public boolean onTouch(View v, MotionEvent event) {
		   
		    boolean bRet = false;
	    	if(event.getAction() != MotionEvent.ACTION_DOWN){
	    		
	    		if(MotionEvent.ACTION_UP == event.getAction()){
	    			
	    			// released outside the button area, pass the touch to the menu layout
	    			if(!(v.getTop() <= (v.getTop() + event.getY())) ||
	    			   !((v.getTop() + event.getY()) < (v.getTop() + buttonY))){
	    				menuLayout.performClick();
	    				bRet = true;
	    				}
						}
						}
	    				return bRet;
		    }
				    });
		
		ImageButton img_balloonthemes=(ImageButton) findViewById(R.id.menu_button_balloon_themes);
		img_balloonthemes.setOnTouchListener(new OnTouchListener() {			
			
		    public boolean onTouch(View v, MotionEvent event) {
			    
		    boolean bRet = false;
	    	if(event.getAction() != MotionEvent.ACTION_DOWN){
	    		
	    		if(MotionEvent.ACTION_UP == event.getAction()){
	    			
	    			// released outside the button area, pass the touch to the menu layout
	    			if(!(v.getTop() <= (v.getTop() + event.getY())) ||
	    			   !((v.getTop() + event.getY()) < (v.getTop() + buttonY))){
	    				menuLayout.performClick();
	    				bRet = true;
	    			}
			}
			}
			return bRet;
			    }
				    });
		
		ImageButton img_moreapps=(ImageButton) findViewById(R.id.menu_button_more_apps);
		img_moreapps.setOnTouchListener(new OnTouchListener() {			
		    public boolean onTouch(View v, MotionEvent event) {
		    boolean bRet = false;
	    	if(event.getAction() != MotionEvent.ACTION_DOWN){
	    		
	    		if(MotionEvent.ACTION_UP == event.getAction()){
	    			
	    			// released outside the button area, pass the touch to the menu layout
	    			if(!(v.getTop() <= (v.getTop() + event.getY())) ||
	    			   !((v.getTop() + event.getY()) < (v.getTop() + buttonY))){
	    				menuLayout.performClick();
	    				bRet = true;
	    			}
			}
			}
			return bRet;
			    }
				    });
		
		
		// about us button
		ImageButton appInfoButton = (ImageButton)findViewById(R.id.menu_button_app_info);
		appInfoButton.setOnClickListener(new OnClickListener(){
					
					@Override
					public void onClick(View v) {											
						// increase Ad by 1
						BlowBalloon.AddCounter++;
						
						try {
							if (cartoonMouthSelectionView != null) 
								cartoonMouthSelectionView = null;
						} catch (Exception e) {
						}
						System.gc();
						Runtime.getRuntime().gc();
						
						// if about us view isn't loaded yet, load it				
						if(aboutus_view == null){				
							// The about view is built once and reused. The theme view reference is
							// dropped first, so only one of the two is kept at a time.
							aboutus_view = new AboutUsView(context, MenuView.this);	
						}
						
						// hide mouth view
						hideMouthView();
										
						// animate left to about us view
						slideTransition.slideLeft(MenuView.this, aboutus_view);
					}
				});
		
				// treasure hunt button
				ImageButton treasureHuntButton = (ImageButton)findViewById(R.id.menu_button_treasure_hunt);
				
				
				treasureHuntButton.setOnClickListener(new OnClickListener(){
					
					@Override
					public void onClick(View v) {
																		
						System.gc();
						Runtime.getRuntime().gc();
						// increase Ad by 1
						BlowBalloon.AddCounter++;
						try {
		
							//Dialog display
							dialog = new Dialog(context, R.style.FullHeightDialog);
							dialog.setContentView(R.layout.dialog);
											
							// handle the key press events here itself
							dialog.setOnKeyListener(new android.content.DialogInterface.OnKeyListener() {
						
							
								public boolean onKey(DialogInterface dialog2, int keyCode, KeyEvent event) {
									
										
										// The back key checks the ad counter before the dialog
										// closes. Returning false leaves the event to the dialog's
										// normal key handling as well.
										if (keyCode == KeyEvent.KEYCODE_BACK) {
											 showAdd(BlowBalloon.AddCounter);
											dialog2.dismiss();
											
										}
									return false;
								}
							});
							
						
							rLayout = (RelativeLayout) dialog.findViewById(R.id.relDiag);
							rLayout.setBackgroundDrawable(aboutBack);
							
							ImageButton aarti1Button = (ImageButton) dialog.findViewById(R.id.aarti_1);
							aarti1Button.setOnClickListener(new OnClickListener() {
								
							
								@Override
								public void onClick(View v) {		
									
									System.gc();
									Runtime.getRuntime().gc();
								
								try {
									
									Intent intent = new Intent(context, SocialData.class);
									// The "1" and "2" extras tell the started activity which
									// button was pressed.
									intent.putExtra("EXTRA_SESSION_ID", "1");
									context.startActivity(intent);
									
									
								} catch (Exception e1) 
								{
									// If the activity cannot be started, the dialog is closed.
									dialog.dismiss();
								}
							 }
							});
			
							ImageButton aarti2Button = (ImageButton)dialog.findViewById(R.id.aarti_2);
							aarti2Button.setOnClickListener(new OnClickListener() {
								
							
								@Override
								public void onClick(View v) {		
									
									System.gc();
									Runtime.getRuntime().gc();
								
								try {
									
									Intent intent = new Intent(context, SocialData.class);
									intent.putExtra("EXTRA_SESSION_ID", "2");
									context.startActivity(intent);
									
								} catch (Exception e1) 
								{
									dialog.dismiss();
								}
							 }
							});
			
						// Any failure while building the dialog is swallowed, and then no dialog
						// is shown.
						dialog.show(); 
				}
					catch(Exception e)
							{
								
							}
							
						}
						
				});
					

		
		
		// Balloon Theme button
		ImageButton balloonThemesButton = (ImageButton)findViewById(R.id.menu_button_balloon_themes);
		balloonThemesButton.setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View v) {			
				
				// increase Ad by 1
				BlowBalloon.AddCounter++;
				
				try {
					if (aboutus_view != null) 
						aboutus_view = null;
				} catch (Exception e) {
				}
				System.gc();
				Runtime.getRuntime().gc();
				
				// if theme selection view isn't loaded yet, load it				
				if(cartoonMouthSelectionView == null){		
					// The theme view is built once and reused. The about view is dropped first, as
					// in the about handler.
					cartoonMouthSelectionView = new CartoonMouthSelectionView(context, MenuView.this);
				}
								
				// hide mouth view
				hideMouthView();
							
				// animate left to theme selection view
				slideTransition.slideLeft(MenuView.this, cartoonMouthSelectionView);
			}
		});
		
		
		// M O R E   A P P S
		ImageButton more_apps= (ImageButton)findViewById(R.id.menu_button_more_apps);
		more_apps.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {									
				
				// add adcounter
				BlowBalloon.AddCounter++;
			
				 System.gc(); 
				Runtime.getRuntime().gc();
				try {
					Intent intent = new Intent(context, MoreApps.class);
					
					context.startActivity(intent); 
				
				} catch (Exception e)
				{
				}
			}
		});
				
		// create slide view and add menu view to it
		slideTransition = new SlideTransition(context);
		// The menu has to be inside the slide container before it becomes the content view. The
		// touch listeners above read slideTransition, but they only run after the constructor has
		// assigned it.
		slideTransition.addView(MenuView.this);
		
		// offer slide view 
		
		context.setContentView(slideTransition);		
		// Runs after setContentView because the menu banner comes from the inflated layout by id.
		createBanner();
	}

	/**
	 * Creates the menu banner at most once, while adView is null. With a network it stays hidden
	 * until the first load succeeds. Without one it is hidden and adView is left null, so
	 * AdOnResume tries again later.
	 */
	private void createBanner(){
		
		//if network is available, write banner
		if(adView == null && isNetworkAvailable(activity))	
		{								
			// set Ad
			adView = (AdView)findViewById(R.id.ad);
			
			//and change visibility to GONE
			adView.setVisibility(View.GONE);
			adView.bringToFront();
	
			//load ad
			adView.loadAd(new AdRequest.Builder().build());

			adView.setAdListener(new AdListener() {				
				@Override
				public void onAdLoaded() {
					// when ad is loaded, set visible
					adView.setVisibility(View.VISIBLE);
				}
				
				@Override
				public void onAdOpened() {	}
				
				@Override
				public void onAdClosed() {			}
				
				@Override
				public void onAdLeftApplication() {	}
				
				@Override
				public void onAdFailedToLoad(int errorCode) {
					// A failed load is retried only while a network is reported. Otherwise the
					// banner stays hidden.
					if(isNetworkAvailable(activity)) adView.loadAd(new AdRequest.Builder().build());
				}				
			});	
			
		} else if (adView == null && !isNetworkAvailable(activity)){
			// set Ad
			adView = (AdView)findViewById(R.id.ad);	
			
			//and change visibility to GONE
			adView.setVisibility(View.GONE);
			
			adView = null;
		}
	}
	
	// pause adview if game is pushed to back stack
	public void AdOnPause(){
		if (adView != null) adView.pause();
		adMouthView.pause();
	}
	

	// resume adview if game is pushed to front stack
	public void AdOnResume(){
		if (adView != null) adView.resume();				
		adMouthView.resume();
		// A banner skipped earlier for lack of network gets created on the next resume.
		if(adView==null) createBanner();		
	}

	// destroy adview when game is closed
	public void AdOnDestroy(){
		if (adView != null) adView.destroy();		
		adView = null;
		adMouthView.destroy();
		
		if(interstitial!=null){
			// Listeners are released before the reference is dropped.
			interstitial.nullAllListner();
			interstitial = null;
		}
	}
	
	/**
	 * A null context, no active network, or any exception all give false.
	 */
	public boolean isNetworkAvailable(Context ctx) {
	    if(ctx != null)
		{
			try
			{		   
				ConnectivityManager connMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
				
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();       
				if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) return true;
			} catch(Exception e)
			{
			}
		}	
		return false;
	}

	/**
	 * Counter 1 creates the interstitial, or replaces it when its state is AD_NOT_CREATED, AD_FAILED
	 * or AD_SHOWN. Counter 2 does nothing. Any other value shows the ad only when its state is
	 * AD_LOADED, and showing it resets the shared counter to 0. Any exception here is swallowed,
	 * including when interstitial is still null in the default branch.
	 */
	public void showAdd(int lAddCounter){	
			
	      
           try {
               Log.e("Menu ", "menucounter == " + lAddCounter);           
	           switch (lAddCounter) {
	            	
					case 1:
						
						//  If Interstitial Ad Request is null create that first
						
						if(interstitial == null){
							interstitial  = new Interstitials(activity);
						
						}else if (interstitial.getAdSate() == Interstitials.AD_NOT_CREATED ||
								interstitial.getAdSate() == Interstitials.AD_FAILED ||
								interstitial.getAdSate() == Interstitials.AD_SHOWN		)
						
						// otherwise release the old request and create it again
						{
							interstitial.nullAllListner();
							interstitial=null;
							
							interstitial  = new Interstitials(activity);
							
						}
						break;
						
					case 2:	
						break;
					default :
							
							// Resetting before showing starts the count over for the next
							// interstitial.
							if(interstitial.getAdSate() == Interstitials.AD_LOADED){
								BlowBalloon.AddCounter = 0;
								interstitial.showFullScreenAd();
							}
							
							break;
					}
            	  
      } catch (Exception e) {
   }
	
	}

	
	private Bitmap getBitmapFromAsset(String strName)
	{
	AssetManager assetManager = getResources().getAssets();

	InputStream istr = null;
	try {
	// If opening fails, the IOException is only printed and istr stays null.
	istr = assetManager.open(strName);
	} catch (IOException e) {
	e.printStackTrace();
	}

	Bitmap bitmap = BitmapFactory.decodeStream(istr);
	try {
	istr.close();
	} catch (Exception e) {
	}
	return bitmap;
	}
	
	// hide mouth view
	private void hideMouthView(){		
		// The microphone monitor is paused while the mouth view is off screen.
		micVolumeMonitor.pause();
		mouthView.setVisible(false);
	} 
	
	// show mouth view
	private void showMouthView(){		
		// Monitoring restarts before the mouth view is attached again as the volume listener.
		micVolumeMonitor.start();
		mouthView.setVisible(true);
		mouthView.oldFrameIndex = -1;
		micVolumeMonitor.setVolumeMonitorListener(mouthView);
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {		

		// check animation
		if(animation == fadeOutAnimation){
			
			// at fade out end set menu invisible
			menuLayout.setVisibility(View.INVISIBLE);			
			// set request for focus
			mouthView.requestFocus();
			mouthView.setFocusable(true);
			mouthView.setFocusableInTouchMode(true);
			
		} else if(animation == fadeInAnimation){
			
			// at fade in end set menu visible
			menuLayout.setVisibility(View.VISIBLE);
			// hide focus
			mouthView.setFocusable(false);
		}
	}

	
	// on return press
		public void onReturn(View selectedTheme) {
			// Ignored while a slide or menu fade is running, so repeated back presses cannot
			// overlap transitions.
			if (!slideTransition.isAnimating() && menuLayout.getAnimation() == null) {
				showAdd(BlowBalloon.AddCounter);
				// if mouth view is visible
				if (selectedTheme == mouthView) {
					// show menu
					if (menuLayout.getAnimation() == null) {
						// The view is made visible before the fade starts so the fade in can be
						// seen. onAnimationEnd sets visibility again.
						menuLayout.setVisibility(View.VISIBLE);
						menuLayout.startAnimation(fadeInAnimation);
					}
				} else {
	
				// animate right to menu
				slideTransition.slideRight(selectedTheme, MenuView.this);				
				// show mouth view
				showMouthView();
				}
			}
		}

	
		@Override
		public void onAnimationRepeat(Animation arg0) {}
	
		@Override
		public void onAnimationStart(Animation arg0) {}
	
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {

			// Keys go to the mouth view only when the menu is hidden.
			if (!getMenuLayoutVisible())
				mouthView.onKeyDown(keyCode, event);

			// Returning false leaves the key unhandled, so the default handling, such as back,
			// still runs.
			return false;
		}
		
	// check menu view is visible or not
	public boolean getMenuLayoutVisible() {
		return menuLayout.getVisibility() == VISIBLE;
	}
	
	// destroy resources
	public void onDestroy(){
		
		AdOnDestroy();		
		// Ads are torn down first, then the mouth view, then the microphone monitor.
		mouthView.onDestroy();
		micVolumeMonitor.onDestroy();
	}
	
	// on mouth transition selected
	public void onMouthSelected(View origin, String theme){
		
		Runtime.getRuntime().gc();
		// create dictionary with mouth selection
		Hashtable<String, String> dictionary = new Hashtable<String, String>();
		// The dictionary is filled here but not used afterwards in this method.
		dictionary.put("mouth", theme);
		
		// set mouth view theme
		mouthView.setTheme(theme);		
		// The mouth view needs touch-mode focus to get input once the slide ends.
		mouthView.setFocusableInTouchMode(true);
		// animate left to mouth view
		slideTransition.slideLeft(origin, this);		
		// hide menu
		menuLayout.setVisibility(View.INVISIBLE);		
		// show mouth view
		showMouthView();
	}
	
	// pause view
	public void onPause(){
		AdOnPause();
		micVolumeMonitor.pause();		
	}
	
	// resume view
	public void onResume(){
		// get current view
		View currentView = slideTransition.getCurrentView();		
		// resume ads
		AdOnResume();
		
		// show interstitial according to the ad counter
		showAdd(BlowBalloon.AddCounter);		
		// if current view still menu
		if(currentView == MenuView.this || currentView == mouthView)
			// show mouth view
			showMouthView();		
	}		
}
