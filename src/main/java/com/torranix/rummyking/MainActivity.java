/*
 * Builds a looping frame animation from one sprite-sheet bitmap and the SubTexture entries of an
 * XML asset, then shows it as the background of the image view. Each SubTexture's x and y
 * attributes give a frame's top-left corner. Every frame gets the sheet's full height and an equal
 * share of its width. Parsing or cropping failures go to CommonMethods.displayStackTrace before
 * the background is set, so the view is left without the animation.
 */
package com.torranix.rummyking;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

import com.torranix.rummyking.common.CommonMethods;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class MainActivity extends Activity {

    private ImageView frameView;

    /**
     * Holds the cropped frames; its length equals the number of SubTexture elements.
     */
    private Bitmap[] frames;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.main);
	frameView = (ImageView) findViewById(R.id.image);

	Bitmap loadedImage = BitmapFactory.decodeResource(this.getResources(),
		R.drawable.robotanimation_spritesheet);
	// If the resource cannot be decoded, no XML is read and the view keeps its layout appearance.
	if (null != loadedImage) {
	    DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
		    .newInstance();
	    // Entity references are left unexpanded when parsing the sprite sheet description
	    documentBuilderFactory.setExpandEntityReferences(false);
	    try {
		DocumentBuilder documentBuilder = documentBuilderFactory
			.newDocumentBuilder();
		Document document = documentBuilder.parse(getAssets().open(
			"treasureboxanimation.xml"));
		NodeList list = document.getElementsByTagName("SubTexture");
		frames = new Bitmap[list.getLength()];
		final AnimationDrawable animation = new AnimationDrawable();
		animation.setOneShot(false);
		for (int i = 0; i < list.getLength(); i++) {
		    Element element = (Element) list.item(i);
		    String coordinateX = element.getAttribute("x");
		    String coordinateY = element.getAttribute("y");
		    // The frame width is the sheet width divided by the entry count, so a 1200-pixel sheet
		    // with 12 entries gives 100-pixel frames. A missing or non-numeric x or y makes
		    // parseInt throw, which is caught below. With zero entries the loop never runs, so no
		    // division happens.
		    frames[i] = Bitmap.createBitmap(loadedImage,
			    Integer.parseInt(coordinateX),
			    Integer.parseInt(coordinateY),
			    (loadedImage.getWidth() / list.getLength()),
			    loadedImage.getHeight());
		    // Each frame is added with a 1 ms duration.
		    animation.addFrame(new BitmapDrawable(getResources(),
			    frames[i]), 1);

		}
		// setBackground exists only from API 16, so older versions use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < 16) {
		    frameView.setBackgroundDrawable(animation);
		} else {
		    frameView.setBackground(animation);
		}
		// Starting is posted to the view's message queue so it runs after onCreate returns, once
		// the view is set up.
		frameView.post(new Runnable() {
		    @Override
		    public void run() {
			animation.start();
		    }
		});

	    } catch (ParserConfigurationException e) {
		CommonMethods.displayStackTrace(e);
	    } catch (SAXException e) {
		CommonMethods.displayStackTrace(e);
	    } catch (Exception e) {
		CommonMethods.displayStackTrace(e);
	    }

	}
    }

}
