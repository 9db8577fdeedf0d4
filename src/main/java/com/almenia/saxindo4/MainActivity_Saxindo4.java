/*
 * Plays eight bundled videos in one VideoView, chosen from a grid of titles, and shows banner and
 * interstitial ads around them. onCreate sets up the ads, the grid adapter and its click listener,
 * then starts "Play All" from Music 1. A grid click goes through playSaxo, which loops a single
 * title or hands "Play All" to playAll. playAll stores the following title in judulSaxo2, and its
 * completion listener calls playAll again, so the titles chain from Music 1 to Music 8 and wrap
 * around. The gridClick flag is shared by the click handler, the back key and the interstitial
 * close listener, and it decides whether closing the interstitial opens the exit dialog.
 */
package com.almenia.saxindo4;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity_Saxindo4 extends Activity{
		
	
	private VideoView myVideoView1;
	/**
	 * Seek target for both prepared listeners; nothing in this class changes it, so it stays 0 and
	 * each prepared video starts from the beginning.
	 */
	private int position = 0;
    private MediaController mediaControls1;
    /**
     * judulSaxo holds the title last requested; judulSaxo2 holds the title playAll will load when
     * the current one completes.
     */
    private String judulSaxo, judulSaxo2;
    private AdView mAdView, mAdView2, mAdView3, mAdView4;
    private LinearLayout layoutInduk;
    private GridView gridView;
    private TextView tvClicked, tv_message;
    /**
     * Stays -1 until the first click; after that it holds the grid position of the highlighted
     * title.
     */
    private int previousSelectedPosition = -1;
    private Animation animSlide;
    private InterstitialAd mInterstitialAd;
    /**
     * Set to true by a grid click and to false by the back key; the interstitial close listener
     * reads it to decide whether to show the exit dialog.
     */
    private boolean gridClick;
    private int nomorJudul;
    private Handler handler = new Handler();
    private int widthLayar;
    float posisiX = 0;
    private Drawable[] backgrounds = new Drawable[3];
    /**
     * Index 0 is a mode, not a track, and every string must match a case label in playSaxo and
     * playAll exactly, or nothing is loaded.
     */
    static final String[] titles = new String[] { "Play All", "Music 1", "Music 2",
        "Music 3", "Music 4", "Music 5",
        "Music 6", "Music 7", "Music 8"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_saxindo4);	
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		nomorJudul = 1;
        
        // Loaded once here and again after every close, so an ad can be ready for the next show.
        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        if(!mInterstitialAd.isLoaded())
        	requestNewInterstitial();
        
        // After a back key press gridClick is false, so closing the ad leads to the exit dialog;
        // after a grid click playback simply continues.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            	requestNewInterstitial();
                if(gridClick == false) showDialogFinish();
            }
        });
		        
	    // Each of the four banners gets its own request; onPause, onResume and onDestroy forward
	    // to all four.
	    mAdView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        
        mAdView2 = findViewById(R.id.ad_view2);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        mAdView2.loadAd(adRequest2);
        
        mAdView3 = findViewById(R.id.ad_view3);
        AdRequest adRequest3 = new AdRequest.Builder().build();
        mAdView3.loadAd(adRequest3);
        
        mAdView4 = findViewById(R.id.ad_view4);
        AdRequest adRequest4 = new AdRequest.Builder().build();
        mAdView4.loadAd(adRequest4);
        gridView = findViewById(R.id.gridView1);
        tv_message = findViewById(R.id.tv_message);
        
        //Array
        List<String> titleList = new ArrayList<String>(Arrays.asList(titles));
        
        //adapter
        gridView.setAdapter(new ArrayAdapter<String>(this, 
                android.R.layout.simple_list_item_1, titleList){
            // Views are recycled, so each one is reset to white, and then the clicked view is
            // painted amber again so the highlight survives a redraw.
            @Override
            public View getView(int position, View convertView, ViewGroup parent){
                // Return the GridView current item as a View
                View view = super.getView(position,convertView,parent);

                // Convert the view as a TextView widget
                TextView tv = (TextView) view;
                
                // set the text color as white
                tv.setTextColor(Color.WHITE);
                
                // keep the last clicked item highlighted
                if(tvClicked != null)
                	tvClicked.setTextColor(Color.parseColor("#FFC107"));
                
                // Center align the text
                tv.setGravity(Gravity.CENTER);
                tv.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                // 18 dip, which the system scales to pixels by display density.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                
                // Display the item text on text view widget
                tv.setText(titleList.get(position));
                // Return the text view widget as grid view item
                return tv;
            }
        });
        
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> av, View v, int position, long id){
                // Get the item text of clicked GridView object
                judulSaxo = ((TextView) v).getText().toString();
                tvClicked = (TextView) v;
                
                // Looks up the previous title among the grid's current child views by its stored
                // position; the reset is skipped while the position is still -1.
                TextView tvPrevious = (TextView) gridView.getChildAt(previousSelectedPosition);
                if(previousSelectedPosition != -1){
                	tvPrevious.setSelected(false);
                	tvPrevious.setTextColor(Color.WHITE);
                }
                // Highlighted after the reset, so tapping the same title again keeps it amber.
                tvClicked.setTextColor(Color.parseColor("#FFC107"));
                previousSelectedPosition = position;
                
                    // Playback starts before the interstitial is shown, and gridClick is set to
                    // true first, so closing the ad does not open the exit dialog.
                    playSaxo(judulSaxo);
                	gridClick = true;
      			if (mInterstitialAd.isLoaded()) {
      				mInterstitialAd.show();	
      			}}

        });
        // The view has to be found before playAll runs, because playAll attaches the controller
        // and the URI to it.
        myVideoView1 = findViewById(R.id.video_view1);
        judulSaxo = "Music 1";
        // Launch starts in the chained mode, which moves on to Music 2 when the first title ends.
        playAll(judulSaxo);
        tv_message.setText("Title : Hello - Saxophone 1");
	}
	
	/**
	 * Converts dp to pixels with the display metrics, and the cast truncates the result; for
	 * example, 10 dp at density 1.5 gives 15 px.
	 */
	public static int getPixelsFromDPs(Activity activity, int dps){
	  Resources r = activity.getResources();
	  return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, r.getDisplayMetrics());
	}
	
	/**
	 * Sends a plain-text share intent through a chooser; the View parameter fits a layout click
	 * handler, and share2 does the same thing without that parameter for the dialog.
	 */
	public void share(View view) {
		Intent share = new Intent(Intent.ACTION_SEND);
	    share.setType("text/plain");
	    share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.sampledev.hello.saxophone");
	    startActivity(Intent.createChooser(share, "Share HELLO saxophone"));
      
	}
	
	/**
	 * Opens a store search through a market URI.
	 */
	public void otherApps(View view) {
		Intent i = new Intent(Intent.ACTION_VIEW);
      i.setData(Uri.parse("market://search?q=sampledev"));
      startActivity(i);
	}
	
	private void requestNewInterstitial() {
	    AdRequest adRequest = new AdRequest.Builder().build();

	    mInterstitialAd.loadAd(adRequest);
	}
	
	/**
	 * "Play All" is mapped to Music 1 and passed to playAll; any other title loads a single raw
	 * resource that loops.
	 */
	public void playSaxo(String judul){
		if (judul.equals("Play All")) {
			judulSaxo = "Music 1";
			playAll(judulSaxo);
		}else{
		
			//Create a new media controller
			if (mediaControls1 == null) {
				// Created lazily and shared with playAll, so only one controller is ever anchored
				// to the video view.
				mediaControls1 = new MediaController(this);
			}

			try {

				//Set the media controller buttons
				mediaControls1.setAnchorView(myVideoView1);
				
				//Set the videoView to get buttons from the media controller
				myVideoView1.setMediaController(mediaControls1);

				//Create a URI for the video
				switch (judul) {
				// The resource URI takes the form scheme, package name and raw resource id, which
				// VideoView resolves from the app package.
				case "Music 1":
					myVideoView1.setVideoURI(Uri.parse("android.resource://"
							+ getPackageName() + "/" + R.raw.hello1));
					tv_message.setText("Title : Hello - Saxophone 1");
					break;
				case "Music 2":
					myVideoView1.setVideoURI(Uri.parse("android.resource://"
							+ getPackageName() + "/" + R.raw.hello2));
					tv_message.setText("Title : Hello - Saxophone 2");
					break;
				case "Music 3":
					myVideoView1.setVideoURI(Uri.parse("android.resource://"
							+ getPackageName() + "/" + R.raw.hello3));
					tv_message.setText("Title : Hello - Saxophone 3");
					break;
				case "Music 4":
					myVideoView1.setVideoURI(Uri.parse("android.resource://"
							+ getPackageName() + "/" + R.raw.hello4));
					tv_message.setText("Title : Hello - Saxophone 4");
					break;
				case "Music 5":
					myVideoView1.setVideoURI(Uri.parse("android.resource://"
							+ getPackageName() + "/" + R.raw.hello5));
					tv_message.setText("Title : Hello - Saxophone 5");
					break;
				case "Music 6":
					myVideoView1.setVideoURI(Uri.parse("android.resource://"
							+ getPackageName() + "/" + R.raw.hello6));
					tv_message.setText("Title : Hello - Saxophone 6");
					break;
				case "Music 7":
					myVideoView1.setVideoURI(Uri.parse("android.resource://"
							+ getPackageName() + "/" + R.raw.hello7));
					tv_message.setText("Title : Hello - Saxophone 7");
					break;
				case "Music 8":
					myVideoView1.setVideoURI(Uri.parse("android.resource://"
							+ getPackageName() + "/" + R.raw.hello8));
					tv_message.setText("Title : Hello - Saxophone 8");
					break;
				// For an unmatched title no new URI is set, but the prepared listener below is
				// still replaced.
				default:
					break;
				}
	
			} catch (Exception e) {
		
			}
		
		//Start the video
		myVideoView1.requestFocus();
		// Looping is turned on and no completion listener is set here, so a single chosen title
		// repeats until another one is picked.
		myVideoView1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				//Loop video
				mp.setLooping(true);
				myVideoView1.seekTo(position);
				if (position == 0) {
					myVideoView1.start();
				} else {
					myVideoView1.pause();
				}}
			});}

	}
	
		/**
		 * Maps a title to its resource and records the next title. For example, "Music 3" loads
		 * hello3 and sets judulSaxo2 to "Music 4"; "Music 8" wraps back to "Music 1", so the chain
		 * never ends on its own.
		 */
		public void playAll(String judul) {
			if (mediaControls1 == null) {
				mediaControls1 = new MediaController(this);
			}
	
			try {

				//Set the media controller buttons
				mediaControls1.setAnchorView(myVideoView1);
				
				//Set the videoView to get buttons from the media controller
				myVideoView1.setMediaController(mediaControls1);

				//Create a URI for the video and remember the next title
				switch (judul) {
				case "Music 1":
					judulSaxo2 = "Music 2";
					myVideoView1.setVideoURI(Uri.parse("android.resource://"
							+ getPackageName() + "/" + R.raw.hello1));
					tv_message.setText("Title : Hello - Saxophone 1");
					break;
				case "Music 2":
					judulSaxo2 = "Music 3";
					myVideoView1.setVideoURI(Uri.parse("android.resource://"
							+ getPackageName() + "/" + R.raw.hello2));
					tv_message.setText("Title : Hello - Saxophone 2");
					break;
				case "Music 3":
					judulSaxo2 = "Music 4";
					myVideoView1.setVideoURI(Uri.parse("android.resource://"
							+ getPackageName() + "/" + R.raw.hello3));
					tv_message.setText("Title : Hello - Saxophone 3");
					break;
				case "Music 4":
					judulSaxo2 = "Music 5";
					myVideoView1.setVideoURI(Uri.parse("android.resource://"
							+ getPackageName() + "/" + R.raw.hello4));
					tv_message.setText("Title : Hello - Saxophone 4");
					break;
				case "Music 5":
					judulSaxo2 = "Music 6";
					myVideoView1.setVideoURI(Uri.parse("android.resource://"
							+ getPackageName() + "/" + R.raw.hello5));
					tv_message.setText("Title : Hello - Saxophone 5");
					break;
				case "Music 6":
					judulSaxo2 = "Music 7";
					myVideoView1.setVideoURI(Uri.parse("android.resource://"
							+ getPackageName() + "/" + R.raw.hello6));
					tv_message.setText("Title : Hello - Saxophone 6");
					break;
				case "Music 7":
					judulSaxo2 = "Music 8";
					myVideoView1.setVideoURI(Uri.parse("android.resource://"
							+ getPackageName() + "/" + R.raw.hello7));
					tv_message.setText("Title : Hello - Saxophone 7");
					break;
				case "Music 8":
					judulSaxo2 = "Music 1";
					myVideoView1.setVideoURI(Uri.parse("android.resource://"
							+ getPackageName() + "/" + R.raw.hello8));
					tv_message.setText("Title : Hello - Saxophone 8");
					break;
				default:
					break;
				}
	
			} catch (Exception e) {
		
			}
		
		//Start the video
		myVideoView1.requestFocus();
		// Looping is not set here, so the player reaches completion, and that is what drives the
		// chain forward.
		myVideoView1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				myVideoView1.seekTo(position);
				if (position == 0) {
					myVideoView1.start();
				} else {
					myVideoView1.pause();
				}
				// Continue with the next title when this one ends
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					// Reads judulSaxo2 when the title ends, which by then holds the successor set
					// by the playAll call that loaded the current title.
					playAll(judulSaxo2);
				}
				});
				}
			});
	
		}
	
/**
 * Banners are paused before super.onPause; each null check guards a banner that was never
 * assigned.
 */
@Override
public void onPause() {
    if (mAdView != null) {
      mAdView.pause();
    }
    if (mAdView2 != null) {
        mAdView2.pause();
      }
    if (mAdView3 != null) {
        mAdView3.pause();
      }
    if (mAdView4 != null) {
        mAdView4.pause();
      }
    super.onPause();
}
/** Called when returning to the activity */
@Override
public void onResume() {
	// super.onResume runs first, and the banners are resumed afterwards.
	super.onResume();
 if (mAdView != null) {
   mAdView.resume();
 }
 if (mAdView2 != null) {
     mAdView2.resume();
 }
 if (mAdView3 != null) {
     mAdView3.resume();
 }
 if (mAdView4 != null) {
     mAdView4.resume();
 }
}

/** Called before the activity is destroyed */
@Override
public void onDestroy() {
 // Destroy the AdViews.
 
 if (mAdView != null) {
   // Each banner is destroyed before super.onDestroy, releasing its resources while the activity
   // still exists.
   mAdView.destroy();
 }
 if (mAdView2 != null) {
	 mAdView2.destroy();
	 }
 if (mAdView3 != null) {
	 mAdView3.destroy();
	 }
 if (mAdView4 != null) {
	 mAdView4.destroy();
	 }
 super.onDestroy();
}
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	// gridClick is cleared first, so closing the interstitial leads to the exit dialog; without a
	// loaded ad, the dialog opens at once.
	if (keyCode == KeyEvent.KEYCODE_BACK) {
		gridClick = false;
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();	
		}else{
			showDialogFinish();
		}
		// The key is consumed here, so only the dialog's EXIT ends the activity.
		return true;
    }	
return super.onKeyDown(keyCode, event);   
}

/**
 * The dialog is cancelable, so tapping outside it or pressing back dismisses it without exiting;
 * only EXIT calls finish.
 */
private void showDialogFinish() {
	AlertDialog.Builder builder1 = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
	builder1.setTitle("HELLO saxophone");
    builder1.setMessage("Do you want to EXIT or SHARE ?");
    builder1.setCancelable(true);
        builder1.setPositiveButton("SHARE",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The dialog is dismissed before the chooser opens, so it is not showing
                        // when the user returns.
                        dialog.cancel();
                        share2();
                    }
                });
        builder1.setNegativeButton("EXIT",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });
    AlertDialog alert11 = builder1.create();
    alert11.show();
}

/**
 * Same share intent as share, but without a View parameter so the dialog's SHARE button can call
 * it.
 */
private void share2() {
	Intent share = new Intent(Intent.ACTION_SEND);
    share.setType("text/plain");
    share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.sampledev.hello.saxophone");
    startActivity(Intent.createChooser(share, "Share HELLO saxophone"));
      
}

}
