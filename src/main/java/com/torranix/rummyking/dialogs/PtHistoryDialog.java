/*
 * Builds and shows a non-cancelable dialog holding a game-history table, with data taken from the
 * shared AppDataContainer. The constructor stores the context, the host layout and the hand count,
 * then calls populate. populate sizes the window from the host layout and fills two TableLayouts
 * row by row, names on one side and results on the other, from getPlayerGameHistory(). The first
 * history entry is styled as a header and shows raw values and game counts, while later entries
 * show formatted amounts. A camera icon saves the dialog's root view to the media store, and a
 * close icon dismisses the dialog held by the container.
 */
package com.torranix.rummyking.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.torranix.rummyking.GameActivity;
import com.torranix.rummyking.R;
import com.torranix.rummyking.common.AppDataContainer;
import com.torranix.rummyking.common.CommonMethods;

/**
 * Inherits properties of dialog as history dialog of game
 *
 */
public class PtHistoryDialog extends Dialog
{
    /**
     * Used to create every view, read dimension resources, play click sounds and show toasts.
     */
    Context context; 
    RelativeLayout parentLayout;
    /**
     * Only shown in the "Last N Hands" label.
     */
    int hands;
    /**
     * Shared singleton: the history rows come from it, and its getPtHistoryDialog() is what the
     * close icon dismisses.
     */
    AppDataContainer dataContainer;
    
    /**
     * All layout work happens here through populate, so the views are filled when construction
     * ends.
     */
    public PtHistoryDialog(@NonNull Context c, RelativeLayout parentLayout, int hands) 
    {
        super(c);
        this.context= c;
        this.parentLayout = parentLayout;
        this.hands = hands;
        dataContainer = AppDataContainer.getInstance();
        populate();
    }
    
    private void populate()
    {
    	try
    	{
	        // If any of these is null, nothing is built and the dialog has no content view.
	        if(dataContainer!=null && context!=null && parentLayout!=null)
	        {
		        // Closes the dialog currently held by the container, if it is showing, before this
		        // one is laid out.
		        if(dataContainer.getPtHistoryDialog()!=null && dataContainer.getPtHistoryDialog().isShowing())
		        	dataContainer.getPtHistoryDialog().dismiss();
		            // Must run before setContentView; Android rejects window features requested
		            // after content is set.
		            requestWindowFeature(Window.FEATURE_NO_TITLE);
		            setContentView(R.layout.pt_history_dialog_normal_plus);
		            Window window = getWindow();
		            // Index 0 is the host width and index 1 is its height.
		            int dimensions[] = CommonMethods.getScreenWidthAndHeight(context,parentLayout);
					int width = dimensions[0];
					int height = dimensions[1] ;
					getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
					getWindow().setGravity(Gravity.CENTER);
					getWindow().setBackgroundDrawableResource(R.color.transparent);
					// The dialog takes 85% of the width and 83% of the height, so a 1920x1080 host
					// gives 1632x896.
					width = (int) (width * .85f);
					height = (int) (height * .83f);
				
					window.setLayout(width, height);
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
					// The back key and outside taps do not close the dialog; the close icon
					// listener below does.
					setCancelable(false);
					setCanceledOnTouchOutside(false);
					
					TableLayout tlGameData = (TableLayout)findViewById(R.id.tlGameData);
					TableLayout tlPlayerData = (TableLayout)findViewById(R.id.tlPlayerData);
					ScrollView svPlayerNames = (ScrollView)findViewById(R.id.svPlayerNames);
					HorizontalScrollView hsvPlayerName = (HorizontalScrollView) findViewById(R.id.hsvPlayerName);
					hsvPlayerName.setFillViewport(true);
					TextView gameResults = (TextView)findViewById(R.id.tvGameResult);
					TextView lastHands = (TextView)findViewById(R.id.tvLastHands);
					TextView betAmount = (TextView)findViewById(R.id.tvBetAmt);
					Button btnCancel = (Button)findViewById(R.id.btnCancel);
					GameActivity.getInstance().setupButton(btnCancel);
					
					ImageView btnCameraIcon = (ImageView)findViewById(R.id.ivCameraIcon);
					
					btnCameraIcon.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							CommonMethods.playButtonClickSound(context, 1);
							CommonMethods.createGoogleAnalyticsEvent(context, "PT_history_screenshot_button", "PT_history_screenshot_button", "PT_history_screenshot_button", null);
							captureScreenshot();
						}
					});
					
					// The name column gets 30% of the dialog width plus a 4% left margin, e.g. 489
					// px and 65 px for a 1632 px dialog.
					LayoutParams nameParams = (LayoutParams)svPlayerNames.getLayoutParams();
					nameParams.width = (int)(width*.3f);
					nameParams.leftMargin = (int) (width*.04f);
					svPlayerNames.setLayoutParams(nameParams);
					
					FrameLayout.LayoutParams scrollParams = (FrameLayout.LayoutParams)hsvPlayerName.getLayoutParams();
					// Mirrors the name column's left margin on the right so both edges are inset
					// equally.
					scrollParams.rightMargin = nameParams.leftMargin;
					hsvPlayerName.setLayoutParams(scrollParams);
					
					ImageView mImageCancel = (ImageView)findViewById(R.id.ivCloseIcon);
					mImageCancel.setOnClickListener(new View.OnClickListener()
					{
						
						@Override
						public void onClick(View v) 
						{
							if(context!=null)
							CommonMethods.playButtonClickSound(context, 1);
						    // Dismisses whichever dialog the container holds, and only if it is
						    // showing.
						    if(dataContainer.getPtHistoryDialog()!=null && dataContainer.getPtHistoryDialog().isShowing())
							    dataContainer.getPtHistoryDialog().dismiss();
						}
					});	
							  
					
					// Width left for the result columns: 1632 - 489 - 65 - 65 = 1013 px in the
					// running example.
					int otherWidth = width   -nameParams.width - nameParams.leftMargin 
					                 -scrollParams.rightMargin ;
					
					RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)lastHands.getLayoutParams();
					param.rightMargin = scrollParams.rightMargin;
					// The header labels sit 19.2% down the dialog, e.g. 172 px for an 896 px
					// height.
					int marginTop = (int)(height*.192f);
					param.topMargin = marginTop;
					lastHands.setLayoutParams(param);
					lastHands.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.table_cell_text_size));
					// With hands = 5 the label reads "Last 5 Hands".
					lastHands.setText("Last "+ hands + " Hands");
					lastHands.setBackgroundResource(R.color.table_unselected);
					lastHands.setTextColor(Color.WHITE);
				    lastHands.setPadding(0, 10, 0, 10);
				    
				    param = (RelativeLayout.LayoutParams)gameResults.getLayoutParams();
				    param.topMargin = marginTop;
					gameResults.setLayoutParams(param);
					gameResults.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.table_cell_text_size));
					gameResults.setBackgroundResource(R.color.table_unselected);
					gameResults.setPadding(0, 10, 0, 10);
					
					
					param = (RelativeLayout.LayoutParams)betAmount.getLayoutParams();
				    param.topMargin = marginTop;
					betAmount.setLayoutParams(param);
					betAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.table_cell_text_size));
					betAmount.setBackgroundResource(R.color.table_selected);
					betAmount.setPadding(0, 10, 0, 10);
					
					
					try
			        {
			        	// Both tables are emptied so the loop below is the only source of rows.
			        	tlPlayerData.removeAllViews();
			        	tlGameData.removeAllViews();
			        	
			        	InputFilter[] FilterArray = new InputFilter[1];
			        	// Player names are cut to at most 8 characters.
			        	FilterArray[0] = new InputFilter.LengthFilter(8);
			        	// Each history entry yields one row in each table at the same index i,
			        	// keeping names and results aligned.
			        	for (int i = 0; i < dataContainer.getPlayerGameHistory().size(); i ++)
			        	{
			        		TableRow tblRow = new TableRow(context);
							tblRow.setLayoutParams(new TableRow.LayoutParams(
									LayoutParams.MATCH_PARENT,
									LayoutParams.MATCH_PARENT));
							
							// Weight 1 lets the cell stretch across its row; this object is reused
							// for the result cell below.
							TableRow.LayoutParams tStrow = new TableRow.LayoutParams(
									LayoutParams.MATCH_PARENT,
									LayoutParams.MATCH_PARENT,1f);
							tStrow.leftMargin = 1;
							tStrow.bottomMargin = 1;
							TextView tvPlayerNameTxt = createCell(context, i);
							tvPlayerNameTxt.setLayoutParams(tStrow);
							tvPlayerNameTxt.setFilters(FilterArray);
							tvPlayerNameTxt.setText(""+dataContainer.getPlayerGameHistory().get(i).getPT_userName());
							// The first row gets the dimension-based side padding instead of the
							// 10 px that createCell sets.
							if (i ==0)
							{
								tvPlayerNameTxt
								.setPadding(
										(int)context.getResources().getDimension(R.dimen.table_cell_padding),
										10,
										(int)context.getResources().getDimension(R.dimen.table_cell_padding),
										10);
							}
							tblRow.addView(tvPlayerNameTxt);
							
							TableRow tblGameResultRow = new TableRow(context);
							TableRow.LayoutParams trLayoutParams = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
							tblGameResultRow.setLayoutParams(trLayoutParams);
							
							// Each game column is 19% of the remaining width, about 192 px for
							// 1013 px.
							TableRow.LayoutParams tvCellActualResultParama = new TableRow.LayoutParams((int)(otherWidth*0.19f), LayoutParams.WRAP_CONTENT);
							tvCellActualResultParama.leftMargin = 1;
							tvCellActualResultParama.bottomMargin = 1;
							TextView tvCellActualResult = createCell(context, i);
							
							if(i==0)
							tvCellActualResult.setPadding((int)context.getResources().getDimension(R.dimen.table_cell_padding), 10,(int)context.getResources().getDimension(R.dimen.table_cell_padding), 10);
							
							tvCellActualResult.setLayoutParams(tStrow);
							// A null or empty net result shows the "na" string. The first row
							// shows the raw value. Other rows pass through getPTHistoryAmount and
							// gain a "+" unless the result is "0" or contains "-", so 150 becomes
							// "+150" while -40 stays "-40".
							String temp = dataContainer.getPlayerGameHistory().get(i).getPT_netwinChips();
							if(temp!= null && !"".equals(temp))
							{
								if(i!=0)
								{
									String str = CommonMethods.getPTHistoryAmount(temp);
									if("0".equalsIgnoreCase(str)
										||str.contains("-"))
									{
										tvCellActualResult.setText("" + str);
									}
									else 
									{
										tvCellActualResult.setText("+"+str);
									}
								}
								else
									tvCellActualResult.setText(""+temp);
								
							}
							else
							{
								tvCellActualResult.setText(R.string.na);
							}
							
							
							tblRow.addView(tvCellActualResult, tStrow);
							
							
							// The column count for each row follows that entry's game-count list.
							// Rows after the first read the chip list at the same index j.
							for(int j =0; j< dataContainer.getPlayerGameHistory().get(i).getPT_GameCount().size(); j++)
							{
								// The first row shows the game counts as given.
								if(i==0)
								{
									TextView tvGameCountCell = createCell(context, i);
									tvGameCountCell.setLayoutParams(tvCellActualResultParama);
									
									 temp = dataContainer.getPlayerGameHistory().get(i).getPT_GameCount().get(j);
									 if(temp!=null && !"".equals(temp))
									 {
										 tvGameCountCell.setText(""+temp);
									 }
									 else
									 {
										 tvGameCountCell.setText(R.string.na);
									 }
									 
									 tblGameResultRow.addView(tvGameCountCell, tvCellActualResultParama);	 
								}
								else
								{
									TextView tvGameChipCell = createCell(context, i);
									tvGameChipCell.setLayoutParams(tvCellActualResultParama);
									 temp = dataContainer.getPlayerGameHistory().get(i).getPT_GameChips().get(j);
									 if(temp!=null && !"".equals(temp))
									 {
										 if(i!=0)
										 {
											 // Chip cells are formatted with getUpdatedAmount, not
											 // the net-result formatter, then get the same "+"
											 // rule.
											 String str = CommonMethods.getUpdatedAmount(temp);
												if("0".equalsIgnoreCase(str)
													||str.contains("-"))
												{
													tvGameChipCell.setText("" + str);
												}
												else 
												{
													tvGameChipCell.setText("+"+str);
												}
										 }
										 else
										 {
											 tvGameChipCell.setText("" + temp);
										 }
									 }
									 else
									 {
										 tvGameChipCell.setText(R.string.na);
									 }
									 
									 tblGameResultRow.addView(tvGameChipCell, tvCellActualResultParama);
								}
								 
							}

							// Inserting at index i in both tables keeps every result row beside
							// its name row.
							tlGameData.addView(tblGameResultRow, i, trLayoutParams);
							tlPlayerData.addView(tblRow, i);
							CommonMethods.displaylog("value of i at laterpart:" + i);
						}

						// Runs only after every row has been added, so it is skipped if building a
						// row throws.
						CommonMethods.applyImmersiveModeAndShowDialog(this, context);
				   }
					catch (OutOfMemoryError | Exception e) {
						CommonMethods.displayStackTrace(e);
					}
					
				
					
	        }
    	   } 
   		  catch (OutOfMemoryError | Exception e) {
   			CommonMethods.displayStackTrace(e);
   		  }
    }
    
    /**
     * firstRow is the history index. Index 0 gets the selected background with yellow text, and
     * any other index gets the unselected background with white text. Returns null when the
     * context is null or building the view throws.
     */
    private TextView createCell(Context context, int firstRow) 
    {
    	if (context != null) 
    	{
    		try
    		{
    			TextView tvCell = new TextView(context);
    			tvCell.setPadding(10, 10, 10, 10);
    			tvCell.setGravity(Gravity.CENTER);
			    // The style is applied before the pixel size, so the dimension resource overrides
			    // the style's text size.
			    tvCell.setTextAppearance(context, android.R.style.TextAppearance_Medium);
			    tvCell.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.table_cell_text_size));
			    if (firstRow == 0) {
				    tvCell.setBackgroundResource(R.color.table_selected);
				    tvCell.setTextColor(Color.YELLOW);
			    } else {
				    tvCell.setBackgroundResource(R.color.table_unselected);
				    tvCell.setTextColor(Color.WHITE);
			    }
    			
			    return tvCell;
    		}
    		catch (OutOfMemoryError | Exception e) {
    			CommonMethods.displayStackTrace(e);
    		}
    		
    	}
    	return null;
    
    }
    private void captureScreenshot()
    {
    	try 
    	{
    
    			// The whole dialog window, decor included, is rendered. The bitmap is taken while
    			// the drawing cache is on, and the cache is then switched off again.
    			View v1 = getWindow().getDecorView().getRootView();
    			v1.setDrawingCacheEnabled(true);
    			Bitmap bmp = Bitmap.createBitmap(v1.getDrawingCache());
    			v1.setDrawingCacheEnabled(false);
    			saveImage(bmp);
    		
		}
    	catch (OutOfMemoryError | Exception e) 
    	{
			// Errors here are only printed, so no toast appears when the capture itself fails.
			e.printStackTrace();
		}
    	
    }
    private  void saveImage(Bitmap bmp)
   	{
	   		String url;
	   		try
	   		{
	   			// Stores the bitmap through the app's content resolver with title and description
	   			// "pthistory". The success toast shows only if neither this call nor the parse
	   			// throws.
	   			url =  MediaStore.Images.Media.insertImage(GameActivity.getInstance().getContentResolver(), bmp, "pthistory" , "pthistory" );
	   			Uri uri = Uri.parse(url);
	   			Toast.makeText(context, "Image Saved Successfully", Toast.LENGTH_LONG).show();
		   	}
		   	catch(OutOfMemoryError | Exception e)
		   	{
		   		// Any failure while saving, including out-of-memory, shows this toast instead of
		   		// the success message.
		   		Toast.makeText(context, "Unable to capture the image", Toast.LENGTH_LONG).show();
		   		e.printStackTrace();
		   	}
   	}
    
}
