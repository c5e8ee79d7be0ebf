/*
 * Binds a list of OfferProduct offers to shop rows in one of two shapes. A "hybrid" layout has its
 * parts sized in code from the container's measured size and the drawables' aspect ratios, and a
 * plain list row is used for any other type. Each row view is inflated once, its child views are
 * cached in a ShopItemHolder set as the tag, and later binds reuse that holder. Binding formats
 * quantity, value and bonus numbers with the current locale, shrinks long labels, and shows a
 * bonus or best-offer badge when the data calls for it. Tapping a row's button, or a list row's
 * container, hands the offer list and position to openShop, which passes the choice to
 * ShopManager.
 */
package com.torranix.rummyking.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.torranix.rummyking.OfferProduct;
import com.torranix.rummyking.R;
import com.torranix.rummyking.ShopManager;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;

import java.util.ArrayList;
import java.util.Locale;

public class ShopItemAdapter extends BaseAdapter
{
	Context context;
	ArrayList<OfferProduct> items;
	/**
	 * Only "hybrid" in any case picks the sized layout; in the list layout, exactly "coins" uses
	 * the image name as given, and any other value uses the chip image names.
	 */
	String layoutType;
	/**
	 * Read only when a hybrid row is inflated, to size that row's parts.
	 */
	RelativeLayout container;
	
	
	
	public ShopItemAdapter(Context context, ArrayList<OfferProduct> items,String type,RelativeLayout contain) {
		this.context=context;
		this.items=items;
		this.layoutType=type;
		this.container=contain;
		
	}
	@Override
	public int getCount() {
		return items.size();
	}

	
	/**
	 * Shared across calls; each getView re-points it at the holder of the row being bound.
	 */
	ShopItemHolder holder;
	/**
	 * Taken from container on each hybrid inflation and 0 until then; a container not yet laid out
	 * also reports 0, which makes every width below 0.
	 */
	int containerWidth,containerHeight;
	@Override
	public View getView(final int position, View vistorng, ViewGroup par) 
	{
		View vi=vistorng;
		GameObject obj=(GameObject)getItem(position);
		if(vi==null)
		{
			LayoutInflater inflater = (LayoutInflater) context .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder=new ShopItemHolder();

			// The null and empty checks add nothing beyond the final test, which is false for
			// both.
			if(layoutType!=null && !"".equalsIgnoreCase(layoutType) && "hybrid".equalsIgnoreCase(layoutType))
			{
				try
				{
					if(container!=null)
					{
						containerWidth = container.getWidth();
						containerHeight = container.getHeight();
					}
					vi = inflater.inflate(R.layout.hybrid_list_rows, null);

					holder.hybridContainer=(RelativeLayout)vi.findViewById(R.id.imageLayout);

					holder.bannerLayout=vi.findViewById(R.id.bannerLayout);
					holder.priceText=(TextView) vi.findViewById(R.id.priceText);
					holder.valueText=(TextView) vi.findViewById(R.id.valueText);
					holder.valueTextSize=holder.valueText.getTextSize();
					holder.priceTextSize=holder.priceText.getTextSize();

					holder.buyButton=(Button)vi.findViewById(R.id.buyButton);

					holder.iconView=(ImageView) vi.findViewById(R.id.iconView);

					holder.topImageContainer=(RelativeLayout)vi.findViewById(R.id.titalInfoLayout);
					holder.bottomImageContainer=(RelativeLayout)vi.findViewById(R.id.iconContainer);

					holder.bestOfferBadge=vi.findViewById(R.id.bestOfferBadge);
					vi.setTag(holder);

					RelativeLayout.LayoutParams params=(LayoutParams) holder.hybridContainer.getLayoutParams();
					// The image column is 30% of the container width, e.g. a 1000 px container
					// gives 300 px; every other width in this row derives from it.
					params.width= (int)(containerWidth*0.3f);
					params.height=LayoutParams.WRAP_CONTENT;
					holder.hybridContainer.setLayoutParams(params);


					RelativeLayout.LayoutParams topLayoutParam=(LayoutParams) holder.topImageContainer.getLayoutParams();
					topLayoutParam.width=params.width;
					topLayoutParam.height=LayoutParams.WRAP_CONTENT;
					holder.topImageContainer.setLayoutParams(topLayoutParam);

					Drawable topBitmap= context.getResources().getDrawable(R.drawable.hbox_title);
					RelativeLayout.LayoutParams bottomListParams=(LayoutParams) holder.bottomImageContainer.getLayoutParams();
					bottomListParams.width=params.width;
					// Keeps the title art's aspect ratio: with a 300 px width and a 200×100
					// drawable, the height is ceil(300*100/200) = 150 px.
					bottomListParams.height=(int)Math.ceil((float)bottomListParams.width*topBitmap.getIntrinsicHeight()/topBitmap.getIntrinsicWidth());
					// Stacks this container under the title container inside the RelativeLayout.
					bottomListParams.addRule(RelativeLayout.BELOW, holder.topImageContainer.getId());
					holder.bottomImageContainer.setLayoutParams(bottomListParams);
					holder.bottomImageContainer.setBackgroundResource(R.drawable.hbox_title);


					RelativeLayout.LayoutParams buttonParams=(LayoutParams) holder.buyButton.getLayoutParams();
					// The button is 20% of the container width and as tall as the container above,
					// with 1% of the container height as top and bottom margin, e.g. 10 px each
					// for 1000 px.
					buttonParams.width=(int)(containerWidth*0.2f);
					buttonParams.height=bottomListParams.height;

					buttonParams.topMargin=(int)(containerHeight*0.01f);
					buttonParams.bottomMargin=(int)(containerHeight*0.01f);

					holder.buyButton.setLayoutParams(buttonParams);
					holder.buyButton.setBackgroundResource(R.drawable.hbox_button);


					Drawable bottomBitmap= context.getResources().getDrawable(R.drawable.shop_metal);
					RelativeLayout.LayoutParams layoutParams=(LayoutParams) holder.iconView.getLayoutParams();
					layoutParams.width=params.width;
					// The icon height follows the shop_metal drawable's aspect ratio at the image
					// column width.
					layoutParams.height=(int)Math.ceil((float)layoutParams.width*bottomBitmap.getIntrinsicHeight()/bottomBitmap.getIntrinsicWidth());
					holder.iconView.setLayoutParams(layoutParams);

					Drawable bannerBitmap= context.getResources().getDrawable(R.drawable.hbox_base);
					RelativeLayout.LayoutParams layoutParams2=(LayoutParams) holder.bannerLayout.getLayoutParams();
					layoutParams2.width=params.width;
					layoutParams2.height=(int)Math.ceil((float)layoutParams2.width*bannerBitmap.getIntrinsicHeight()/bottomBitmap.getIntrinsicWidth());
					holder.bannerLayout.setLayoutParams(layoutParams2);
					holder.bannerLayout.setBackgroundResource(R.drawable.hbox_base);

					Drawable badgeBitmap= context.getResources().getDrawable(R.drawable.hbox_badge);
					RelativeLayout.LayoutParams layoutParams3=(LayoutParams) holder.bestOfferBadge.getLayoutParams();
					// The badge is 40% of the column width, e.g. 120 px for 300; a 60×40 drawable
					// then gives ceil(120*40/60) = 80 px tall, a left margin of (int)4.8 = 4 and a
					// top margin of 8.
					layoutParams3.width=(int)(params.width*0.4f);
					layoutParams3.height=(int)Math.ceil((float)layoutParams3.width*badgeBitmap.getIntrinsicHeight()/badgeBitmap.getIntrinsicWidth());
					layoutParams3.leftMargin=(int)(layoutParams3.width*0.04f);
					layoutParams3.topMargin=(int)(layoutParams3.height*0.10f);
					holder.bestOfferBadge.setLayoutParams(layoutParams3);
					holder.bestOfferBadge.setImageDrawable(badgeBitmap);
					// Moves the badge last among its siblings so it draws over the image.
					holder.bestOfferBadge.bringToFront();
				}
				catch (OutOfMemoryError e)
				{
					// Sizing failures are only logged, and the row view is still returned with
					// whatever was set before the error.
					CommonMethods.displayStackTrace(e);
				}
				catch (Exception e)
				{
					CommonMethods.displayStackTrace(e);
				}

			}
			else
			{
				// Plain list row; text sizes are saved here so each bind can restore them before
				// shrinking.
				vi = inflater.inflate(R.layout.shop_list_row, null);
				holder.iconView=(ImageView) vi.findViewById(R.id.iconView);
				holder.titleText=(TextView) vi.findViewById(R.id.titleText);
				holder.titleTextSize=holder.titleText.getTextSize();
				holder.amountText=(TextView) vi.findViewById(R.id.amountTextView);

				holder.actionButton=(Button)vi.findViewById(R.id.actionButton);

				holder.actionContainer=(RelativeLayout)vi.findViewById(R.id.actionContainer);

				holder.discountContainer=(RelativeLayout)vi.findViewById(R.id.discountContainer);
				holder.discountText=(TextView)vi.findViewById(R.id.discountText);
				// Hidden by default; it is shown below only when the bonus percent is non-zero. A
				// recycled row is hidden again on each bind.
				holder.discountContainer.setVisibility(View.INVISIBLE);
				vi.setTag(holder);
			}

		}

		else
		{
			holder=(ShopItemHolder)vi.getTag();

		}
		String data=items.get(position).getPrice().toString().replaceAll("\u00a0", "").replaceAll("&nbsp;", "");

		// A null layoutType takes this branch as well, since equalsIgnoreCase is false for null.
		if (!"hybrid".equalsIgnoreCase(layoutType))
		{
			data=""+items.get(position).getPrice().toString();
			holder.amountText.setText(data);
			holder.discountContainer.setVisibility(View.INVISIBLE);
			String text="";
			String buyText="";
			if(items.get(position).getAmount()!=null && !"".equalsIgnoreCase(items.get(position).getAmount()))
			{
				Double temp = Double.parseDouble(items.get(position).getAmount());
				locale=CommonMethods.getCurrentLocale(context);
				String amount = CommonMethods.getFormatedAmount(temp.intValue(), locale);
			}
			if(items.get(position).getQuantity()!=null && !"".equalsIgnoreCase(items.get(position).getQuantity()))
			{
				// Quantity is parsed as a double and truncated, e.g. "1500.7" becomes 1500 before
				// locale formatting; it becomes both the title and the buy text. This parse sits
				// outside any try, so a non-numeric quantity throws out of getView.
				Double temp = Double.parseDouble(items.get(position).getQuantity());
				locale=CommonMethods.getCurrentLocale(context);
				String amount = CommonMethods.getFormatedAmount(temp.intValue(), locale);
				text = ""+amount;
				buyText=""+amount;
			}

			String discount="";
			String discountPoints=null;
			try
			{
				if(items.get(position).getBonusPercent()!=null && !"".equalsIgnoreCase(items.get(position).getBonusPercent()))
				{
					// discount and discountPoints get the same formatted bonus. If the first parse
					// throws, the catch is reached before discountPoints is set to "", so it stays
					// null and no badge is shown.
					Double temp = Double.parseDouble(items.get(position).getBonusPercent());
					locale=CommonMethods.getCurrentLocale(context);
					String amount = CommonMethods.getFormatedAmount(temp.intValue(), locale);
					discount = discount+amount;
				}
				discountPoints="";
				if(items.get(position).getBonusPercent()!=null && !"".equalsIgnoreCase(items.get(position).getBonusPercent()))
				{
					Double temp = Double.parseDouble(items.get(position).getBonusPercent());
					locale=CommonMethods.getCurrentLocale(context);
					String amount = CommonMethods.getFormatedAmount(temp.intValue(), locale);
					discountPoints = discountPoints+amount;
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}


			// Restoring the inflation size first means a recycled row that last held a long label
			// shows a short label at full size.
			holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.titleTextSize);
			if(text!=null)
			{
				// Labels over 12 characters shrink the title by a third, e.g. 30 px to 20 px.
				// The size is worked out from the size at inflation, so a recycled view does not
				// shrink again each time it is bound.
				if(text.length()>12)
					holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						(int)holder.titleTextSize-((int)holder.titleTextSize/3));
			}
			if(buyText!=null)
			{
				// buyText always equals text here, so this repeats the check above with the same
				// result.
				if(buyText.length()>12)
					holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							(int)holder.titleTextSize-((int)holder.titleTextSize/3));
			}
			// layoutType must be non-null here; a null type passes the check above and throws
			// NullPointerException on this call.
			if (layoutType.equals("coins"))
			{
				holder.titleText.setText(""+text);

				String imageName=items.get(position).getImageName();
				// getIdentifier looks the drawable up by name and returns 0 when no drawable has
				// that name.
				final int imageResId=context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
				holder.iconView.setImageResource(imageResId);
				holder.actionButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
						if(context!=null)
							CommonMethods.playButtonClickSound(context,1);
						// The button and its container both open the same offer for the captured
						// position.
						openShop(holder.actionButton,items,position,context);
					}
				});

				holder.actionContainer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
						if(context!=null)
							CommonMethods.playButtonClickSound(context,1);
						openShop(holder.actionButton,items,position,context);
					}
				});
				if(discount!=null){
					try {
						// A bonus that formats to "0" or is empty leaves the badge hidden; e.g.
						// "25" renders a large "25%" with a tinted "More" line beneath.
						if(!"0".equalsIgnoreCase(discount) && !"".equalsIgnoreCase(discount)){
							holder.discountContainer.setVisibility(View.VISIBLE);
							String discountTxt="<big>"+discount+"%</big><br><font color='#ffff85'>More</font></br>";
							holder.discountText.setText(Html.fromHtml(discountTxt));
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}

			}
			else
			{

				holder.titleText.setText(""+buyText);
				// Every "chip" in the name becomes "chips", e.g. "chip_gold" becomes "chips_gold",
				// before the drawable is looked up.
				String imageName=items.get(position).getImageName().replace("chip","chips");
				final int imageResId=context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
				holder.iconView.setImageResource(imageResId);
				holder.actionButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) 
					{
						if(context!=null)
							CommonMethods.playButtonClickSound(context,1);
						openShop(holder.actionButton,items,position,context);
					}
				});	
				holder.actionContainer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) 
					{
						if(context!=null)
							CommonMethods.playButtonClickSound(context,1);
						openShop(holder.actionButton,items,position,context);
					}
				});
				if(discountPoints!=null)
				{
					try
					{
						if(!"0".equalsIgnoreCase(discountPoints) && !"".equalsIgnoreCase(discountPoints))
						{
							holder.discountContainer.setVisibility(View.VISIBLE);
							String discountTxt="<big>"+discountPoints+"%</big><br><font color='#ffff85'>More</font></br>";
							holder.discountText.setText(Html.fromHtml(discountTxt));
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

				}
			}
		}
		else
		{
			try
			{
				// Quantity goes to priceText, value to valueText, and the raw price string to the
				// button as "For <price>".
				String text="";
				String discount="";
				if(items.get(position).getAmount()!=null && !"".equalsIgnoreCase(items.get(position).getAmount()))
				{
					Double temp = Double.parseDouble(items.get(position).getAmount());
					locale=CommonMethods.getCurrentLocale(context);
					String amount = CommonMethods.getFormatedAmount(temp.intValue(), locale);
				}
				if(items.get(position).getQuantity()!=null && !"".equalsIgnoreCase(items.get(position).getQuantity()))
				{
					Double temp = Double.parseDouble(items.get(position).getQuantity());
					locale=CommonMethods.getCurrentLocale(context);
					String amount = CommonMethods.getFormatedAmount(temp.intValue(), locale);
					text = amount;
				}

				if(items.get(position).getValue()!=null && !"".equalsIgnoreCase(items.get(position).getValue()))
				{
					Double temp = Double.parseDouble(items.get(position).getValue());
					locale=CommonMethods.getCurrentLocale(context);
					String amount = CommonMethods.getFormatedAmount(temp.intValue(), locale);
					discount = amount;
				}

				holder.buyButton.setText("For " + items.get(position).getPrice().toString());

				holder.valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.valueTextSize);
				holder.priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.priceTextSize);
				if(text!=null) {
					// Hybrid rows shrink at over 8 characters, not 12: both labels lose a third,
					// e.g. 30 px becomes 20 px, counted from the sizes saved at inflation.
					if(text.length()>8) {
						holder.valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) holder.valueTextSize - ((int) holder.valueTextSize / 3));
						holder.priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) holder.priceTextSize - ((int) holder.priceTextSize / 3));
					}
				}

				holder.valueText.setText(""+discount);
				holder.priceText.setText(""+text);

				String imageName=items.get(position).getImageName().replace("chip","chips");

				// The icon is chosen by row position from six drawables, so positions 0 to 5 get
				// one; a higher position throws ArrayIndexOutOfBoundsException, which the catch
				// logs, and the badge and button are then left unbound.
				holder.iconView.setImageResource(offerIconIds[position]);

				// The badge is shown only for the best offer
				if("hBestOffer".equalsIgnoreCase(items.get(position).getOfferType()))
				{
					holder.bestOfferBadge.setVisibility(View.VISIBLE);
				}
				else
				{
					// GONE also removes the badge from layout, so it takes no space on rows that
					// are not the best offer.
					holder.bestOfferBadge.setVisibility(View.GONE);
				}

				holder.buyButton.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if(context!=null)
							CommonMethods.playButtonClickSound(context,1);
						openShop(holder.buyButton,items,position,context);
					}
				});
			}
			catch (OutOfMemoryError e)
			{
				CommonMethods.displayStackTrace(e);
			}
			catch (Exception e)
			{
				CommonMethods.displayStackTrace(e);
			}

		}

		return vi;
	}

	

	
	/**
	 * Rows read their offer from items by position, so no item object is returned here.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}
	
	@Override
	public long getItemId(int id) {
		return 0;
	}
	
	/**
	 * The first group of views is filled only for list rows and the second only for hybrid rows;
	 * the float sizes are captured at inflation.
	 */
	class ShopItemHolder
	{
		ImageView iconView;
		TextView titleText;
		TextView amountText;
		Button actionButton;
		RelativeLayout actionContainer;
		RelativeLayout discountContainer;
		TextView discountText;


		RelativeLayout hybridContainer;
		RelativeLayout topImageContainer;
		RelativeLayout bottomImageContainer;
		LinearLayout bannerLayout;
		TextView priceText;
		TextView valueText;
		ImageView bestOfferBadge;
		Button buyButton;
		float titleTextSize,valueTextSize,priceTextSize;
	}



	/**
	 * Shared by all instances and overwritten with the current locale before each number is
	 * formatted.
	 */
	private static Locale locale;
	// Records the shop as the pending source and buys the row's offer, unless the loading state is "progress"
	public static void openShop(Button buyButton,ArrayList<OfferProduct> items,int position,Context context){
		try
		{
			if(context!=null && !("progress".equalsIgnoreCase(ShopManager.loadingState)))
			{
				// Set before selectOffer so the source is already in place while that call runs.
				ShopManager.pendingSource = "shop";
				ShopManager.getInstance(context).selectOffer(items, position);
			}
		}
		catch (Exception e)
		{
			CommonMethods.displayStackTrace(e);
		}
	}

	private Integer[] chipIconIds={
			R.drawable.chip_bronze,
			R.drawable.chip_silver,
			R.drawable.chip_gold,
			R.drawable.chip_red,
			R.drawable.chip_blue,
			R.drawable.chip_black
	};

	private Integer[] coinIconIds={
			R.drawable.purse_bronze,
			R.drawable.coins_silver,
			R.drawable.coins_gold,
			R.drawable.purse_red,
			R.drawable.purse_blue,
			R.drawable.coins_black
	};

	/**
	 * Indexed by row position in hybrid rows, so its order fixes which image each offer position
	 * shows.
	 */
	private Integer[] offerIconIds = {
			R.drawable.shop_newage,
			R.drawable.shop_timage,
			R.drawable.shop_fashion,
			R.drawable.shop_wood,
			R.drawable.shop_food,
			R.drawable.shop_metal
	};
}
