/*
 * Builds a looping animation from a texture atlas each time the ImageView is clicked: the
 * treasurebox drawable is decoded, the asset treasureboxanimation.xml is parsed, and every
 * SubTexture element gives a crop rectangle from its frameX, frameY, width and height attributes.
 * The cropped frames, in document order, become an AnimationDrawable that is set as the view's
 * background and started. Any parse or crop failure is printed and leaves the background
 * unchanged.
 */
package com.torranix.rummyking;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SpriteAnimationFromXML extends Activity {

	private ImageView animationView;
	private Bitmap []frames;
	  @SuppressLint("NewApi")
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.xml_animation);
	    // Get the ImageView defined in the layout.
	    animationView = (ImageView) findViewById(R.id.animation3);
	    animationView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			    	Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.treasurebox);
			        if(bitmap!=null){
			        try{
			        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			        DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
				        Document doc = dBuilder.parse(getAssets().open("treasureboxanimation.xml"));
					NodeList nList = doc.getElementsByTagName("SubTexture");
					// frames is replaced on every click, so earlier frames are dropped and each
					// click reads and crops the whole atlas again.
					frames=new Bitmap[nList.getLength()];
					for (int temp = 0; temp < nList.getLength(); temp++) {
						String name="";
						String x="",y="",width="",height="";
				 		Node nNode = nList.item(temp);
						Element eElement = (Element) nNode;
						name=eElement.getAttribute("name");
						// A missing attribute reads as an empty string, which Integer.parseInt
						// rejects with NumberFormatException, handled by the last catch.
						x=eElement.getAttribute("frameX");
						y=eElement.getAttribute("frameY");
						width=eElement.getAttribute("width");
						height=eElement.getAttribute("height");
						// Bitmap.createBitmap rejects a zero width or height, so a 0 is raised to
						// 1 and a zero-wide entry becomes a one-pixel column.
						if("0".equalsIgnoreCase(width))
							width="1";
						if("0".equalsIgnoreCase(height))
							height="1";						
						// A rectangle that runs past the bitmap's edge throws here and ends the
						// whole build.
						frames[temp] = Bitmap.createBitmap(bitmap, Integer.parseInt(x), Integer.parseInt(y), Integer.parseInt(width),Integer.parseInt(height));
					 }
		              final AnimationDrawable drawable = new AnimationDrawable();
		              drawable.setOneShot(false);
		              // Each frame is shown for 20 ms.
		              for(int i=0;i<nList.getLength();i++){
		            	  // At 20 ms a frame, 25 SubTexture entries loop every half second.
		            	  drawable.addFrame(new BitmapDrawable(getResources(),frames[i]), 20);
		              }
		              if (android.os.Build.VERSION.SDK_INT < 16) {
		    	          animationView.setBackgroundDrawable(drawable);
		    	      }
		    	      else {
		    	          animationView.setBackground(drawable);
		    	      }
		              // start the animation in view
		              animationView.post(new Runnable() {
		                  @Override
		                  public void run() {
		                      drawable.start();
		                  }
		              });			        	
			        }catch(ParserConfigurationException exception1){
			        	exception1.printStackTrace();
			        }catch(SAXException exception1){
			        	exception1.printStackTrace();
			        }catch(Exception exception1){
			        	exception1.printStackTrace();
			        }
			      }
			}
	    });

	  }

}
