package com.quanoren.vikings1;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.heyzap.sdk.HeyzapButton;
import com.heyzap.sdk.HeyzapLib;

/*--------------------------------------------------------------------------------------------------------------
 - DESCRIPTION:  Class is used to produce Dialog with results of the game
 --------------------------------------------------------------------------------------------------------------*/
public class WinDialogActivity extends Activity implements View.OnClickListener
{
	/**
	 * Countdown start value: the thread sends 2, 1, 0, so the buttons unlock about 2 seconds after
	 * the dialog opens.
	 */
	private static final int showAdSeconds = 2;

	// handler for the background updating
	final Handler handler = new Handler() 
    {
        @Override
        public void handleMessage(Message msg) 
        {
        	// arg1 carries the seconds left, as sent by ProgressThread.
        	int counter = msg.arg1;
        	
        	TextView counterTextView = (TextView)findViewById(R.id.game_dialog_counter);
        	counterTextView.setText("Wait " + String.valueOf(counter) + " sec.");
        	
        	if (counter == 0)
        	{
        		// A first button set to GONE stays disabled even after the countdown ends.
        		if (btnFirst.getVisibility() != View.GONE)
        			btnFirst.setEnabled(true);
        		btnSecond.setEnabled(true);
        		// Restores the full opacity that onCreate lowered to 128 while the buttons were
        		// locked.
        		btnFirst.setAlpha(255);
        		btnSecond.setAlpha(255);
        		counterTextView.setVisibility(View.GONE);
        	}
        }
    };
    
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.win_dialog);

	    View dialogView = findViewById(R.id.game_dialog_view);
	    
	    // get result of the game as---gameresult
	    this.resultGameStatus = MainActivity.currentGameResult;
	    this.resultInfo = MainActivity.currentGameResult_Message;
	    this.resultHeyZapInfo = MainActivity.currentGameResult_HeyZapMessage;
	    
	    // set labels
	    this.labelHeader = (ImageView)findViewById(R.id.game_dialog_caption);
	    
	    this.btnSecond = (ImageButton)findViewById(R.id.second_button); 
		this.btnSecond.setOnClickListener(this); 
		// The second button returns 300 whatever the outcome; the back key returns the same code.
		this.resultSecondButton = MainActivity.RESULT_WINLOSEACTIVITY_MENU;
	    
	    this.btnHeyzap = (HeyzapButton)findViewById(R.id.heyzap_button);
	    this.btnHeyzap.setOnClickListener(this);
	    
	    this.btnFirst = (ImageButton)findViewById(R.id.first_button); 
		this.btnFirst.setOnClickListener(this);  
	    
	    // For any other status, resultFirstButton stays 0 and the images keep their layout values.
	    if (this.resultGameStatus == MainActivity.GameResult.GAMERESULT_FAIL)
	    {
	    	this.labelHeader.setImageResource(R.drawable.btnimg_failed);
	    	btnFirst.setImageResource(R.drawable.btnimg_restart);
	    	btnSecond.setImageResource(R.drawable.btnimg_menu_d);
	    	dialogView.setBackgroundResource(R.drawable.lose_back_720);
	    	this.resultFirstButton = MainActivity.RESULT_WINLOSEACTIVITY_RESTART;	    	
	    }
	    else if (this.resultGameStatus == MainActivity.GameResult.GAMERESULT_WIN)
	    {
	    	this.labelHeader.setImageResource(R.drawable.btnimg_complite);
	    	btnFirst.setImageResource(R.drawable.btnimg_next);
	    	btnSecond.setImageResource(R.drawable.btnimg_menu);
	    	dialogView.setBackgroundResource(R.drawable.win_back_720);
	    	this.resultFirstButton = MainActivity.RESULT_WINLOSEACTIVITY_NEXT;
	    }
	    
	    this.labelInfo = (TextView)findViewById(R.id.game_dialog_info);
	    this.labelInfo.setText(this.resultInfo);
	    
	    // Disable both buttons
	    btnFirst.setEnabled(false);
		btnFirst.setAlpha(128);
		btnSecond.setEnabled(false);
		btnSecond.setAlpha(128);
		// and load counter thread
		ProgressThread progThread = new ProgressThread(handler);
		// The thread only posts messages; the view changes run in handleMessage on the thread that
		// created the handler.
		progThread.start();		
	}
	
	@Override
	public void onClick(View v) 
	{
	    switch (v.getId())
	    {	    
	    case R.id.first_button:
	      setResult(resultFirstButton);
	      finish();
	      break;
	    case R.id.second_button:
	      setResult(resultSecondButton);
	      finish();
	      break;
	    // The Heyzap button is never locked and does not close the dialog.
	    case R.id.heyzap_button:	      
	      HeyzapLib.checkin(this, this.resultHeyZapInfo);
	      break;	      	      	      
	    }
	 }

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) 
	{
		boolean isProcessed = false;
		// Back closes the dialog at once, even during the countdown; other keys return false and
		// keep their default handling.
		if (pKeyCode == KeyEvent.KEYCODE_BACK) 
		{
			setResult(resultSecondButton);
		    finish();
			isProcessed = true;
		}
		return isProcessed;
	}
		
	/*--------------------------------------------------------------------------------------------------------------
     - DATA 
     --------------------------------------------------------------------------------------------------------------*/
	private ImageView labelHeader;
	
	private String resultInfo;
	private TextView labelInfo;
	
	private ImageButton btnFirst;
	private ImageButton btnSecond;
	private HeyzapButton btnHeyzap;
	
	private MainActivity.GameResult resultGameStatus;
	private int resultFirstButton;
	private int resultSecondButton;
	public static BitmapDrawable backgroundBitmapDrawable;
	private String resultHeyZapInfo;
	
    /*--------------------------------------------------------------------------------------------------------------
     - IMPLEMENTATION THREAD 
     - DESCRIPTION:  Counts down the seconds before the dialog buttons are enabled
     --------------------------------------------------------------------------------------------------------------*/
    private class ProgressThread extends Thread 
    {

	    // Current progress
	    private int counter;
	    // Handler of the UI thread
	    private Handler handler;
	
	    // Constructor with an argument that specifies Handler on main thread
	    // to which messages will be sent by this thread.

	    public ProgressThread(Handler h)  
	    {
	      // Initialize UI handler and state of the thread
		    handler = h;
		    counter = showAdSeconds;
	    }

  		// Override the run() method that will be invoked automatically when
  		// the Thread starts.  Do the work required to update the progress bar on this
  		// thread but send a message to the Handler on the UI event thread to update
  		// the actual UI component that displays the progress.
		@Override
		public void run() 
  		{
  			// Sends 2, 1, 0, each followed by a one-second sleep, so the thread ends about 3
  			// seconds after it starts.
  			while (counter >= 0) 
  			{
  	 	        try 
  	 	        {
  	 	        	Message msg = handler.obtainMessage(0, counter, 0);
  	 	        	handler.sendMessage(msg);
  	 	        	
  	 	        	// An interrupt skips the decrement, so the same count is sent again after the
  	 	        	// next pass.
  	 	        	Thread.sleep(1000);
  	 	        	counter--;	 	        	
  	 	        }
  	 	        catch (InterruptedException e) 
  	 	        {
  	 	        }
        	}
       }
     }
}
