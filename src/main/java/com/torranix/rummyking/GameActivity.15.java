package com.torranix.rummyking;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.views.MessageBanner;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * Game screen activity. Hand state is kept in static fields, so it is shared by every instance and
 * read by static methods such as onCardDropped.
 */
public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler,
		DialogInterface.OnDismissListener
{
	static float cardWidthRatio, cardHeightRatio;
	static MessageBanner playerTableView;
	static ImageView groupCards1[];
	static TreeMap<View, String> viewTags;
	public static RelativeLayout rootLayout;
	static ProgressBar seat2Timer;
	static ArrayList<GameObject> players3;
	private static RelativeLayout tableLayout;
	static boolean cardDragging;
	static boolean isGameOver;
	static RelativeLayout rootLayout2;
	static ImageView backgroundImage2;
	static GameTable gameTable;

	static String selectedTag;
	/**
	 * Set to 2 by onCardDropped.
	 */
	private static int dragState = 0;
	/**
	 * Compared in onCardDropped with the pixel spacing between two neighbouring card views. It
	 * decides whether the left or right half of a gap is checked.
	 */
	static int bonusCount = 0;
	/**
	 * The five lists hold card tags in hand order. A card's hand position is its index counted
	 * across groupOne to groupFive in turn, and the drop logic relies on that order.
	 */
	static ArrayList<String> groupOneCards = new ArrayList<String>();
	static ArrayList<String> groupTwoCards = new ArrayList<String>();
	static ArrayList<String> groupThreeCards = new ArrayList<String>();
	static ArrayList<String> groupFourCards = new ArrayList<String>();
	static ArrayList<String> groupFiveCards = new ArrayList<String>();
	static boolean cardsReset, cardsArranged;
	static String currentScreen, lastEvent;
	static int retryCount, roundNumber;
	static ImageView centerImage2, cardViews[], dragImage, animationView;

	// Handles a card dropped onto the table: works out which group the card belongs to and
	// where in the hand it goes, then updates the views.
	protected static void onCardDropped(View viewEvent)
	{
		try
		{
			// Cleared before the dragging check, so every call empties viewTags even when no drag
			// is active.
			viewTags.clear();
			// Set to 2 for every drop, even when cardDragging is false and nothing else changes.
			dragState = 2;
			if (cardDragging)
			{
				// The card ratios are zeroed at the start of a real drop, before any group is
				// changed.
				cardWidthRatio = 0;
				cardHeightRatio = 0;
				// The drag image is taken off the table here, but its getLeft() value is still
				// used for every position test below.
				tableLayout.removeView(dragImage);
				// Only non-empty groups get an entry. The null checks below turn missing entries
				// into "0", so an empty group counts as zero cards.
				HashMap<String, String> gpCounts = new HashMap<String, String>();
				String groupCard = "";
				String nextGroup = "groupOne";
				int i = 0;
				if (groupOneCards.size() > 0)
				{
					gpCounts.put("groupOne", Integer.toString(groupOneCards.size()));
				}
				if (groupTwoCards.size() > 0)
				{
					gpCounts.put("groupTwo", Integer.toString(groupTwoCards.size()));
				}
				if (groupThreeCards.size() > 0)
				{
					gpCounts.put("groupThree", Integer.toString(groupThreeCards.size()));
				}
				if (groupFourCards.size() > 0)
				{
					gpCounts.put("groupFour", Integer.toString(groupFourCards.size()));
				}
				if (groupFiveCards.size() > 0)
				{
					gpCounts.put("groupFive", Integer.toString(groupFiveCards.size()));
				}
				String groupOne = gpCounts.get("groupOne");
				String groupTwo = gpCounts.get("groupTwo");
				String groupThree = gpCounts.get("groupThree");
				String groupFour = gpCounts.get("groupFour");
				String groupFive = gpCounts.get("groupFive");
				if (groupOne == null)
				{
					groupOne = "0";
				}
				if (groupTwo == null)
				{
					groupTwo = "0";
				}
				if (groupThree == null)
				{
					groupThree = "0";
				}
				if (groupFour == null)
				{
					groupFour = "0";
				}
				if (groupFive == null)
				{
					groupFive = "0";
				}
				// The counts are taken once, before any list is changed in this call. Every index
				// below uses these sizes from before the drop.
				int count1 = Integer.parseInt(groupOne);
				int count2 = Integer.parseInt(groupTwo);
				int count3 = Integer.parseInt(groupThree);
				int count4 = Integer.parseInt(groupFour);
				int count5 = Integer.parseInt(groupFive);
				// Each view id is read as a zero-based position across the hand, taken as groups
				// one to five laid end to end. The first group whose running total reaches id + 1
				// owns the card. i is that running total minus the id, so it counts from the end
				// of the group: 1 means the group's last card. Example: count1 = 4, count2 = 3 and
				// id 5 gives 6 <= 7, so groupTwo with i = 7 - 5 = 2. If the id is at or past the
				// total of all groups, no branch matches, groupCard stays "" and i stays 0.
				if (viewEvent.getId() + 1 <= count1)
				{
					i = count1 - viewEvent.getId();
					groupCard = "groupOne";
				} else if (viewEvent.getId() + 1 <= count1 + count2)
				{
					i = count1 + count2 - viewEvent.getId();
					groupCard = "groupTwo";
				} else if (viewEvent.getId() + 1 <= count1 + count2 + count3)
				{
					i = count1 + count2 + count3 - viewEvent.getId();
					groupCard = "groupThree";
				} else if (viewEvent.getId() + 1 <= count1 + count2 + count3 + count4)
				{
					i = count1 + count2 + count3 + count4 - viewEvent.getId();
					groupCard = "groupFour";
				} else if (viewEvent.getId() + 1 <= count1 + count2 + count3 + count4 + count5)
				{
					i = count1 + count2 + count3 + count4 + count5 - viewEvent.getId();
					groupCard = "groupFive";
				}
				// These tests compare the dragged image's left edge with the left edges of
				// neighbouring card views. They run in order and the first match wins, so the
				// strict "<" tests send a drop exactly on a card's left edge to a later branch.
				// Dropping left of the first card goes to slot 0 and resets roundNumber to 0. This
				// first test reads cardViews[0] with no null check.
				if (cardViews[0].getLeft() > dragImage.getLeft())
				{
					removeLastFromGroup(groupCard, viewEvent, i);
					insertCardIntoGroup(0, viewEvent, groupCard, "groupOne", i);
					// roundNumber records the slot used for insertCardIntoGroup; it is 0 here for
					// a drop left of the first card.
					roundNumber = 0;
				} else if (cardViews.length >= 2 && cardViews[0] != null && cardViews[1] != null
						&& cardViews[0].getLeft() < dragImage.getLeft()
						&& dragImage.getLeft() < cardViews[1].getLeft())
				{
					removeLastFromGroup(groupCard, viewEvent, i);
					// The two gaps add up to cardViews[1].getLeft() - cardViews[0].getLeft(), so
					// this really compares the spacing of that card pair with bonusCount; the drop
					// position cancels out. Only when the spacing equals bonusCount is the nearer
					// half of the gap checked. Otherwise the card is always inserted at the slot
					// through insertCardIntoGroup.
					if (dragImage.getLeft() - cardViews[0].getLeft() + cardViews[1].getLeft()
							- dragImage.getLeft() == bonusCount)
					{
						// The drop is in the left half of the gap, or exactly in the middle, since
						// the test is "<=". The tag is then added straight to a group's list and
						// roundNumber is not changed.
						if (dragImage.getLeft() - cardViews[0].getLeft() <= cardViews[1].getLeft()
								- dragImage.getLeft())
						{
							// Finds the group holding hand position 1, using the same running
							// totals as the lookup above. If the source group is also the target,
							// the tag goes in at count - 1, otherwise at count. The counts were
							// taken before removeLastFromGroup ran, so they do not reflect that
							// call. If no group reaches the threshold, nothing is added here.
							if (1 <= count1)
							{
								if ("groupOne".equals(groupCard))
								{
									groupOneCards.add(count1 - 1, viewEvent.getTag().toString());
								} else
								{
									groupOneCards.add(count1, viewEvent.getTag().toString());
								}
							} else if (1 <= count1 + count2)
							{
								if ("groupTwo".equals(groupCard))
								{
									groupTwoCards.add(count2 - 1, viewEvent.getTag().toString());
								} else
								{
									groupTwoCards.add(count2, viewEvent.getTag().toString());
								}
							} else if (1 <= count1 + count2 + count3)
							{
								if ("groupThree".equals(groupCard))
								{
									groupThreeCards.add(count3 - 1, viewEvent.getTag().toString());
								} else
								{
									groupThreeCards.add(count3, viewEvent.getTag().toString());
								}
							} else if (1 <= count1 + count2 + count3 + count4)
							{
								if ("groupFour".equals(groupCard))
								{
									groupFourCards.add(count4 - 1, viewEvent.getTag().toString());
								} else
								{
									groupFourCards.add(count4, viewEvent.getTag().toString());
								}
							} else if (1 <= count1 + count2 + count3 + count4 + count5)
							{
								if ("groupFive".equals(groupCard))
								{
									groupFiveCards.add(count5 - 1, viewEvent.getTag().toString());
								} else
								{
									groupFiveCards.add(count5, viewEvent.getTag().toString());
								}
							}
						} else
						{
							// Right half of the gap: insertion at slot 1. nextGroup is the first
							// group whose running total reaches 2. It becomes "" when the whole
							// hand has fewer cards, and insertCardIntoGroup gets that empty name.
							roundNumber = 1;
							if (2 <= count1)
								nextGroup = "groupOne";
							else if (2 <= count1 + count2)
								nextGroup = "groupTwo";
							else if (2 <= count1 + count2 + count3)
								nextGroup = "groupThree";
							else if (2 <= count1 + count2 + count3 + count4)
								nextGroup = "groupFour";
							else if (2 <= count1 + count2 + count3 + count4 + count5)
								nextGroup = "groupFive";
							else
								nextGroup = "";
							insertCardIntoGroup(1, viewEvent, groupCard, nextGroup, i);
						}
					} else
					{
						// The spacing differs from bonusCount, so the nearer-half check is skipped
						// and the card is always inserted at slot 1 with the same nextGroup rule.
						roundNumber = 1;
						if (2 <= count1)
							nextGroup = "groupOne";
						else if (2 <= count1 + count2)
							nextGroup = "groupTwo";
						else if (2 <= count1 + count2 + count3)
							nextGroup = "groupThree";
						else if (2 <= count1 + count2 + count3 + count4)
							nextGroup = "groupFour";
						else if (2 <= count1 + count2 + count3 + count4 + count5)
							nextGroup = "groupFive";
						else
							nextGroup = "";
						insertCardIntoGroup(1, viewEvent, groupCard, nextGroup, i);
					}
				} else if (cardViews.length >= 3 && cardViews[1] != null && cardViews[2] != null
						&& cardViews[1].getLeft() < dragImage.getLeft()
						&& dragImage.getLeft() < cardViews[2].getLeft())
				{
					removeLastFromGroup(groupCard, viewEvent, i);
					// Again the two gaps cancel out to the spacing between cardViews[1] and
					// cardViews[2], compared with bonusCount.
					if (dragImage.getLeft() - cardViews[1].getLeft() + cardViews[2].getLeft()
							- dragImage.getLeft() == bonusCount)
					{
						if (dragImage.getLeft() - cardViews[1].getLeft() <= cardViews[2].getLeft()
								- dragImage.getLeft())
						{
							if (2 <= count1)
							{
								if ("groupOne".equals(groupCard))
								{
									groupOneCards.add(count1 - 1, viewEvent.getTag().toString());
								} else
								{
									groupOneCards.add(count1, viewEvent.getTag().toString());
								}
							} else if (2 <= count1 + count2)
							{
								if ("groupTwo".equals(groupCard))
								{
									groupTwoCards.add(count2 - 1, viewEvent.getTag().toString());
								} else
								{
									groupTwoCards.add(count2, viewEvent.getTag().toString());
								}
							} else if (2 <= count1 + count2 + count3)
							{
								if ("groupThree".equals(groupCard))
								{
									groupThreeCards.add(count3 - 1, viewEvent.getTag().toString());
								} else
								{
									groupThreeCards.add(count3, viewEvent.getTag().toString());
								}
							} else if (2 <= count1 + count2 + count3 + count4)
							{
								if ("groupFour".equals(groupCard))
								{
									groupFourCards.add(count4 - 1, viewEvent.getTag().toString());
								} else
								{
									groupFourCards.add(count4, viewEvent.getTag().toString());
								}
							} else if (2 <= count1 + count2 + count3 + count4 + count5)
							{
								if ("groupFive".equals(groupCard))
								{
									groupFiveCards.add(count5 - 1, viewEvent.getTag().toString());
								} else
								{
									groupFiveCards.add(count5, viewEvent.getTag().toString());
								}
							}
						} else
						{
							roundNumber = 2;
							if (2 <= count1)
								nextGroup = "groupOne";
							else if (2 <= count1 + count2)
								nextGroup = "groupTwo";
							else if (2 <= count1 + count2 + count3)
								nextGroup = "groupThree";
							else if (2 <= count1 + count2 + count3 + count4)
								nextGroup = "groupFour";
							else if (2 <= count1 + count2 + count3 + count4 + count5)
								nextGroup = "groupFive";
							else
								nextGroup = "";
							insertCardIntoGroup(2, viewEvent, groupCard, nextGroup, i);
						}
					} else
					{
						roundNumber = 2;
						if (2 <= count1)
							nextGroup = "groupOne";
						else if (2 <= count1 + count2)
							nextGroup = "groupTwo";
						else if (2 <= count1 + count2 + count3)
							nextGroup = "groupThree";
						else if (2 <= count1 + count2 + count3 + count4)
							nextGroup = "groupFour";
						else if (2 <= count1 + count2 + count3 + count4 + count5)
							nextGroup = "groupFive";
						else
							nextGroup = "";
						insertCardIntoGroup(2, viewEvent, groupCard, nextGroup, i);
					}
				} else if (cardViews.length >= 4 && cardViews[2] != null && cardViews[3] != null
						&& cardViews[2].getLeft() < dragImage.getLeft()
						&& dragImage.getLeft() < cardViews[3].getLeft())
				{
					removeLastFromGroup(groupCard, viewEvent, i);
					if (dragImage.getLeft() - cardViews[2].getLeft() + cardViews[3].getLeft()
							- dragImage.getLeft() == bonusCount)
					{
						if (dragImage.getLeft() - cardViews[2].getLeft() <= cardViews[3].getLeft()
								- dragImage.getLeft())
						{
							if (3 <= count1)
							{
								if ("groupOne".equals(groupCard))
								{
									groupOneCards.add(count1 - 1, viewEvent.getTag().toString());
								} else
								{
									groupOneCards.add(count1, viewEvent.getTag().toString());
								}
							} else if (3 <= count1 + count2)
							{
								if ("groupTwo".equals(groupCard))
								{
									groupTwoCards.add(count2 - 1, viewEvent.getTag().toString());
								} else
								{
									groupTwoCards.add(count2, viewEvent.getTag().toString());
								}
							} else if (3 <= count1 + count2 + count3)
							{
								if ("groupThree".equals(groupCard))
								{
									groupThreeCards.add(count3 - 1, viewEvent.getTag().toString());
								} else
								{
									groupThreeCards.add(count3, viewEvent.getTag().toString());
								}
							} else if (3 <= count1 + count2 + count3 + count4)
							{
								if ("groupFour".equals(groupCard))
								{
									groupFourCards.add(count4 - 1, viewEvent.getTag().toString());
								} else
								{
									groupFourCards.add(count4, viewEvent.getTag().toString());
								}
							} else if (3 <= count1 + count2 + count3 + count4 + count5)
							{
								if ("groupFive".equals(groupCard))
								{
									groupFiveCards.add(count5 - 1, viewEvent.getTag().toString());
								} else
								{
									groupFiveCards.add(count5, viewEvent.getTag().toString());
								}
							}
						} else
						{
							roundNumber = 3;
							if (3 <= count1)
								nextGroup = "groupOne";
							else if (3 <= count1 + count2)
								nextGroup = "groupTwo";
							else if (3 <= count1 + count2 + count3)
								nextGroup = "groupThree";
							else if (3 <= count1 + count2 + count3 + count4)
								nextGroup = "groupFour";
							else if (3 <= count1 + count2 + count3 + count4 + count5)
								nextGroup = "groupFive";
							else
								nextGroup = "";
							insertCardIntoGroup(3, viewEvent, groupCard, nextGroup, i);
						}
					} else
					{
						roundNumber = 3;
						if (3 <= count1)
							nextGroup = "groupOne";
						else if (3 <= count1 + count2)
							nextGroup = "groupTwo";
						else if (3 <= count1 + count2 + count3)
							nextGroup = "groupThree";
						else if (3 <= count1 + count2 + count3 + count4)
							nextGroup = "groupFour";
						else if (3 <= count1 + count2 + count3 + count4 + count5)
							nextGroup = "groupFive";
						else
							nextGroup = "";
						insertCardIntoGroup(3, viewEvent, groupCard, nextGroup, i);
					}
				} else if (cardViews.length >= 5 && cardViews[3] != null && cardViews[4] != null
						&& cardViews[3].getLeft() < dragImage.getLeft()
						&& dragImage.getLeft() < cardViews[4].getLeft())
				{
					removeLastFromGroup(groupCard, viewEvent, i);
					if (dragImage.getLeft() - cardViews[3].getLeft() + cardViews[4].getLeft()
							- dragImage.getLeft() == bonusCount)
					{
						if (dragImage.getLeft() - cardViews[3].getLeft() <= cardViews[4].getLeft()
								- dragImage.getLeft())
						{
							if (4 <= count1)
							{
								if ("groupOne".equals(groupCard))
								{
									groupOneCards.add(count1 - 1, viewEvent.getTag().toString());
								} else
								{
									groupOneCards.add(count1, viewEvent.getTag().toString());
								}
							} else if (4 <= count1 + count2)
							{
								if ("groupTwo".equals(groupCard))
								{
									groupTwoCards.add(count2 - 1, viewEvent.getTag().toString());
								} else
								{
									groupTwoCards.add(count2, viewEvent.getTag().toString());
								}
							} else if (4 <= count1 + count2 + count3)
							{
								if ("groupThree".equals(groupCard))
								{
									groupThreeCards.add(count3 - 1, viewEvent.getTag().toString());
								} else
								{
									groupThreeCards.add(count3, viewEvent.getTag().toString());
								}
							} else if (4 <= count1 + count2 + count3 + count4)
							{
								if ("groupFour".equals(groupCard))
								{
									groupFourCards.add(count4 - 1, viewEvent.getTag().toString());
								} else
								{
									groupFourCards.add(count4, viewEvent.getTag().toString());
								}
							} else if (4 <= count1 + count2 + count3 + count4 + count5)
							{
								if ("groupFive".equals(groupCard))
								{
									groupFiveCards.add(count5 - 1, viewEvent.getTag().toString());
								} else
								{
									groupFiveCards.add(count5, viewEvent.getTag().toString());
								}
							}
						} else
						{
							roundNumber = 4;
							if (4 <= count1)
								nextGroup = "groupOne";
							else if (4 <= count1 + count2)
								nextGroup = "groupTwo";
							else if (4 <= count1 + count2 + count3)
								nextGroup = "groupThree";
							else if (4 <= count1 + count2 + count3 + count4)
								nextGroup = "groupFour";
							else if (4 <= count1 + count2 + count3 + count4 + count5)
								nextGroup = "groupFive";
							else
								nextGroup = "";
							insertCardIntoGroup(4, viewEvent, groupCard, nextGroup, i);
						}
					} else
					{
						roundNumber = 4;
						if (4 <= count1)
							nextGroup = "groupOne";
						else if (4 <= count1 + count2)
							nextGroup = "groupTwo";
						else if (4 <= count1 + count2 + count3)
							nextGroup = "groupThree";
						else if (4 <= count1 + count2 + count3 + count4)
							nextGroup = "groupFour";
						else if (4 <= count1 + count2 + count3 + count4 + count5)
							nextGroup = "groupFive";
						else
							nextGroup = "";
						insertCardIntoGroup(4, viewEvent, groupCard, nextGroup, i);
					}
				} else if (cardViews.length >= 6 && cardViews[4] != null && cardViews[5] != null
						&& cardViews[4].getLeft() < dragImage.getLeft()
						&& dragImage.getLeft() < cardViews[5].getLeft())
				{
					removeLastFromGroup(groupCard, viewEvent, i);
					if (dragImage.getLeft() - cardViews[4].getLeft() + cardViews[5].getLeft()
							- dragImage.getLeft() == bonusCount)
					{
						if (dragImage.getLeft() - cardViews[4].getLeft() <= cardViews[5].getLeft()
								- dragImage.getLeft())
						{
							if (5 <= count1)
							{
								if ("groupOne".equals(groupCard))
								{
									groupOneCards.add(count1 - 1, viewEvent.getTag().toString());
								} else
								{
									groupOneCards.add(count1, viewEvent.getTag().toString());
								}
							} else if (5 <= count1 + count2)
							{
								if ("groupTwo".equals(groupCard))
								{
									groupTwoCards.add(count2 - 1, viewEvent.getTag().toString());
								} else
								{
									groupTwoCards.add(count2, viewEvent.getTag().toString());
								}
							} else if (5 <= count1 + count2 + count3)
							{
								if ("groupThree".equals(groupCard))
								{
									groupThreeCards.add(count3 - 1, viewEvent.getTag().toString());
								} else
								{
									groupThreeCards.add(count3, viewEvent.getTag().toString());
								}
							} else if (5 <= count1 + count2 + count3 + count4)
							{
								if ("groupFour".equals(groupCard))
								{
									groupFourCards.add(count4 - 1, viewEvent.getTag().toString());
								} else
								{
									groupFourCards.add(count4, viewEvent.getTag().toString());
								}
							} else if (5 <= count1 + count2 + count3 + count4 + count5)
							{
								if ("groupFive".equals(groupCard))
								{
									groupFiveCards.add(count5 - 1, viewEvent.getTag().toString());
								} else
								{
									groupFiveCards.add(count5, viewEvent.getTag().toString());
								}
							}
						} else
						{
							roundNumber = 5;
							if (5 <= count1)
								nextGroup = "groupOne";
							else if (5 <= count1 + count2)
								nextGroup = "groupTwo";
							else if (5 <= count1 + count2 + count3)
								nextGroup = "groupThree";
							else if (5 <= count1 + count2 + count3 + count4)
								nextGroup = "groupFour";
							else if (5 <= count1 + count2 + count3 + count4 + count5)
								nextGroup = "groupFive";
							else
								nextGroup = "";
							insertCardIntoGroup(5, viewEvent, groupCard, nextGroup, i);
						}
					} else
					{
						roundNumber = 5;
						if (5 <= count1)
							nextGroup = "groupOne";
						else if (5 <= count1 + count2)
							nextGroup = "groupTwo";
						else if (5 <= count1 + count2 + count3)
							nextGroup = "groupThree";
						else if (5 <= count1 + count2 + count3 + count4)
							nextGroup = "groupFour";
						else if (5 <= count1 + count2 + count3 + count4 + count5)
							nextGroup = "groupFive";
						else
							nextGroup = "";
						insertCardIntoGroup(5, viewEvent, groupCard, nextGroup, i);
					}
				} else if (cardViews.length >= 7 && cardViews[5] != null && cardViews[6] != null
						&& cardViews[5].getLeft() < dragImage.getLeft()
						&& dragImage.getLeft() < cardViews[6].getLeft())
				{
					removeLastFromGroup(groupCard, viewEvent, i);
					if (dragImage.getLeft() - cardViews[5].getLeft() + cardViews[6].getLeft()
							- dragImage.getLeft() == bonusCount)
					{
						if (dragImage.getLeft() - cardViews[5].getLeft() <= cardViews[6].getLeft()
								- dragImage.getLeft())
						{
							if (6 <= count1)
							{
								if ("groupOne".equals(groupCard))
								{
									groupOneCards.add(count1 - 1, viewEvent.getTag().toString());
								} else
								{
									groupOneCards.add(count1, viewEvent.getTag().toString());
								}
							} else if (6 <= count1 + count2)
							{
								if ("groupTwo".equals(groupCard))
								{
									groupTwoCards.add(count2 - 1, viewEvent.getTag().toString());
								} else
								{
									groupTwoCards.add(count2, viewEvent.getTag().toString());
								}
							} else if (6 <= count1 + count2 + count3)
							{
								if ("groupThree".equals(groupCard))
								{
									groupThreeCards.add(count3 - 1, viewEvent.getTag().toString());
								} else
								{
									groupThreeCards.add(count3, viewEvent.getTag().toString());
								}
							} else if (6 <= count1 + count2 + count3 + count4)
							{
								if ("groupFour".equals(groupCard))
								{
									groupFourCards.add(count4 - 1, viewEvent.getTag().toString());
								} else
								{
									groupFourCards.add(count4, viewEvent.getTag().toString());
								}
							} else if (6 <= count1 + count2 + count3 + count4 + count5)
							{
								if ("groupFive".equals(groupCard))
								{
									groupFiveCards.add(count5 - 1, viewEvent.getTag().toString());
								} else
								{
									groupFiveCards.add(count5, viewEvent.getTag().toString());
								}
							}
						} else
						{
							roundNumber = 6;
							if (6 <= count1)
								nextGroup = "groupOne";
							else if (6 <= count1 + count2)
								nextGroup = "groupTwo";
							else if (6 <= count1 + count2 + count3)
								nextGroup = "groupThree";
							else if (6 <= count1 + count2 + count3 + count4)
								nextGroup = "groupFour";
							else if (6 <= count1 + count2 + count3 + count4 + count5)
								nextGroup = "groupFive";
							else
								nextGroup = "";
							insertCardIntoGroup(6, viewEvent, groupCard, nextGroup, i);
						}
					} else
					{
						roundNumber = 6;
						if (6 <= count1)
							nextGroup = "groupOne";
						else if (6 <= count1 + count2)
							nextGroup = "groupTwo";
						else if (6 <= count1 + count2 + count3)
							nextGroup = "groupThree";
						else if (6 <= count1 + count2 + count3 + count4)
							nextGroup = "groupFour";
						else if (6 <= count1 + count2 + count3 + count4 + count5)
							nextGroup = "groupFive";
						else
							nextGroup = "";
						insertCardIntoGroup(6, viewEvent, groupCard, nextGroup, i);
					}
				} else if (cardViews.length >= 8 && cardViews[6] != null && cardViews[7] != null
						&& cardViews[6].getLeft() < dragImage.getLeft()
						&& dragImage.getLeft() < cardViews[7].getLeft())
				{
					removeLastFromGroup(groupCard, viewEvent, i);
					if (dragImage.getLeft() - cardViews[6].getLeft() + cardViews[7].getLeft()
							- dragImage.getLeft() == bonusCount)
					{
						if (dragImage.getLeft() - cardViews[6].getLeft() <= cardViews[7].getLeft()
								- dragImage.getLeft())
						{
							if (7 <= count1)
							{
								if ("groupOne".equals(groupCard))
								{
									groupOneCards.add(count1 - 1, viewEvent.getTag().toString());
								} else
								{
									groupOneCards.add(count1, viewEvent.getTag().toString());
								}
							} else if (7 <= count1 + count2)
							{
								if ("groupTwo".equals(groupCard))
								{
									groupTwoCards.add(count2 - 1, viewEvent.getTag().toString());
								} else
								{
									groupTwoCards.add(count2, viewEvent.getTag().toString());
								}
							} else if (7 <= count1 + count2 + count3)
							{
								if ("groupThree".equals(groupCard))
								{
									groupThreeCards.add(count3 - 1, viewEvent.getTag().toString());
								} else
								{
									groupThreeCards.add(count3, viewEvent.getTag().toString());
								}
							} else if (7 <= count1 + count2 + count3 + count4)
							{
								if ("groupFour".equals(groupCard))
								{
									groupFourCards.add(count4 - 1, viewEvent.getTag().toString());
								} else
								{
									groupFourCards.add(count4, viewEvent.getTag().toString());
								}
							} else if (7 <= count1 + count2 + count3 + count4 + count5)
							{
								if ("groupFive".equals(groupCard))
								{
									groupFiveCards.add(count5 - 1, viewEvent.getTag().toString());
								} else
								{
									groupFiveCards.add(count5, viewEvent.getTag().toString());
								}
							}
						} else
						{
							roundNumber = 7;
							if (7 <= count1)
								nextGroup = "groupOne";
							else if (7 <= count1 + count2)
								nextGroup = "groupTwo";
							else if (7 <= count1 + count2 + count3)
								nextGroup = "groupThree";
							else if (7 <= count1 + count2 + count3 + count4)
								nextGroup = "groupFour";
							else if (7 <= count1 + count2 + count3 + count4 + count5)
								nextGroup = "groupFive";
							else
								nextGroup = "";
							insertCardIntoGroup(7, viewEvent, groupCard, nextGroup, i);
						}
					} else
					{
						roundNumber = 7;
						if (7 <= count1)
							nextGroup = "groupOne";
						else if (7 <= count1 + count2)
							nextGroup = "groupTwo";
						else if (7 <= count1 + count2 + count3)
							nextGroup = "groupThree";
						else if (7 <= count1 + count2 + count3 + count4)
							nextGroup = "groupFour";
						else if (7 <= count1 + count2 + count3 + count4 + count5)
							nextGroup = "groupFive";
						else
							nextGroup = "";
						insertCardIntoGroup(7, viewEvent, groupCard, nextGroup, i);
					}
				} else if (cardViews.length >= 9 && cardViews[7] != null && cardViews[8] != null
						&& cardViews[7].getLeft() < dragImage.getLeft()
						&& dragImage.getLeft() < cardViews[8].getLeft())
				{
					removeLastFromGroup(groupCard, viewEvent, i);
					if (dragImage.getLeft() - cardViews[7].getLeft() + cardViews[8].getLeft()
							- dragImage.getLeft() == bonusCount)
					{
						if (dragImage.getLeft() - cardViews[7].getLeft() <= cardViews[8].getLeft()
								- dragImage.getLeft())
						{
							if (8 <= count1)
							{
								if ("groupOne".equals(groupCard))
								{
									groupOneCards.add(count1 - 1, viewEvent.getTag().toString());
								} else
								{
									groupOneCards.add(count1, viewEvent.getTag().toString());
								}
							} else if (8 <= count1 + count2)
							{
								if ("groupTwo".equals(groupCard))
								{
									groupTwoCards.add(count2 - 1, viewEvent.getTag().toString());
								} else
								{
									groupTwoCards.add(count2, viewEvent.getTag().toString());
								}
							} else if (8 <= count1 + count2 + count3)
							{
								if ("groupThree".equals(groupCard))
								{
									groupThreeCards.add(count3 - 1, viewEvent.getTag().toString());
								} else
								{
									groupThreeCards.add(count3, viewEvent.getTag().toString());
								}
							} else if (8 <= count1 + count2 + count3 + count4)
							{
								if ("groupFour".equals(groupCard))
								{
									groupFourCards.add(count4 - 1, viewEvent.getTag().toString());
								} else
								{
									groupFourCards.add(count4, viewEvent.getTag().toString());
								}
							} else if (8 <= count1 + count2 + count3 + count4 + count5)
							{
								if ("groupFive".equals(groupCard))
								{
									groupFiveCards.add(count5 - 1, viewEvent.getTag().toString());
								} else
								{
									groupFiveCards.add(count5, viewEvent.getTag().toString());
								}
							}
						} else
						{
							roundNumber = 8;
							if (8 <= count1)
								nextGroup = "groupOne";
							else if (8 <= count1 + count2)
								nextGroup = "groupTwo";
							else if (8 <= count1 + count2 + count3)
								nextGroup = "groupThree";
							else if (8 <= count1 + count2 + count3 + count4)
								nextGroup = "groupFour";
							else if (8 <= count1 + count2 + count3 + count4 + count5)
								nextGroup = "groupFive";
							else
								nextGroup = "";
							insertCardIntoGroup(8, viewEvent, groupCard, nextGroup, i);
						}
					} else
					{
						roundNumber = 8;
						if (8 <= count1)
							nextGroup = "groupOne";
						else if (8 <= count1 + count2)
							nextGroup = "groupTwo";
						else if (8 <= count1 + count2 + count3)
							nextGroup = "groupThree";
						else if (8 <= count1 + count2 + count3 + count4)
							nextGroup = "groupFour";
						else if (8 <= count1 + count2 + count3 + count4 + count5)
							nextGroup = "groupFive";
						else
							nextGroup = "";
						insertCardIntoGroup(8, viewEvent, groupCard, nextGroup, i);
					}
				} else if (cardViews.length >= 10 && cardViews[8] != null && cardViews[9] != null
						&& cardViews[8].getLeft() < dragImage.getLeft()
						&& dragImage.getLeft() < cardViews[9].getLeft())
				{
					removeLastFromGroup(groupCard, viewEvent, i);
					if (dragImage.getLeft() - cardViews[8].getLeft() + cardViews[9].getLeft()
							- dragImage.getLeft() == bonusCount)
					{
						if (dragImage.getLeft() - cardViews[8].getLeft() <= cardViews[9].getLeft()
								- dragImage.getLeft())
						{
							if (9 <= count1)
							{
								if ("groupOne".equals(groupCard))
								{
									groupOneCards.add(count1 - 1, viewEvent.getTag().toString());
								} else
								{
									groupOneCards.add(count1, viewEvent.getTag().toString());
								}
							} else if (9 <= count1 + count2)
							{
								if ("groupTwo".equals(groupCard))
								{
									groupTwoCards.add(count2 - 1, viewEvent.getTag().toString());
								} else
								{
									groupTwoCards.add(count2, viewEvent.getTag().toString());
								}
							} else if (9 <= count1 + count2 + count3)
							{
								if ("groupThree".equals(groupCard))
								{
									groupThreeCards.add(count3 - 1, viewEvent.getTag().toString());
								} else
								{
									groupThreeCards.add(count3, viewEvent.getTag().toString());
								}
							} else if (9 <= count1 + count2 + count3 + count4)
							{
								if ("groupFour".equals(groupCard))
								{
									groupFourCards.add(count4 - 1, viewEvent.getTag().toString());
								} else
								{
									groupFourCards.add(count4, viewEvent.getTag().toString());
								}
							} else if (9 <= count1 + count2 + count3 + count4 + count5)
							{
								if ("groupFive".equals(groupCard))
								{
									groupFiveCards.add(count5 - 1, viewEvent.getTag().toString());
								} else
								{
									groupFiveCards.add(count5, viewEvent.getTag().toString());
								}
							}
						} else
						{
							roundNumber = 9;
							if (9 <= count1)
								nextGroup = "groupOne";
							else if (9 <= count1 + count2)
								nextGroup = "groupTwo";
							else if (9 <= count1 + count2 + count3)
								nextGroup = "groupThree";
							else if (9 <= count1 + count2 + count3 + count4)
								nextGroup = "groupFour";
							else if (9 <= count1 + count2 + count3 + count4 + count5)
								nextGroup = "groupFive";
							else
								nextGroup = "";
							insertCardIntoGroup(9, viewEvent, groupCard, nextGroup, i);
						}
					} else
					{
						roundNumber = 9;
						if (9 <= count1)
							nextGroup = "groupOne";
						else if (9 <= count1 + count2)
							nextGroup = "groupTwo";
						else if (9 <= count1 + count2 + count3)
							nextGroup = "groupThree";
						else if (9 <= count1 + count2 + count3 + count4)
							nextGroup = "groupFour";
						else if (9 <= count1 + count2 + count3 + count4 + count5)
							nextGroup = "groupFive";
						else
							nextGroup = "";
						insertCardIntoGroup(9, viewEvent, groupCard, nextGroup, i);
					}
				} else if (cardViews.length >= 11 && cardViews[9] != null && cardViews[10] != null
						&& cardViews[9].getLeft() < dragImage.getLeft()
						&& dragImage.getLeft() < cardViews[10].getLeft())
				{
					removeLastFromGroup(groupCard, viewEvent, i);
					if (dragImage.getLeft() - cardViews[9].getLeft() + cardViews[10].getLeft()
							- dragImage.getLeft() == bonusCount)
					{
						if (dragImage.getLeft() - cardViews[9].getLeft() <= cardViews[10].getLeft()
								- dragImage.getLeft())
						{
							if (10 <= count1)
							{
								if ("groupOne".equals(groupCard))
								{
									groupOneCards.add(count1 - 1, viewEvent.getTag().toString());
								} else
								{
									groupOneCards.add(count1, viewEvent.getTag().toString());
								}
							} else if (10 <= count1 + count2)
							{
								if ("groupTwo".equals(groupCard))
								{
									groupTwoCards.add(count2 - 1, viewEvent.getTag().toString());
								} else
								{
									groupTwoCards.add(count2, viewEvent.getTag().toString());
								}
							} else if (10 <= count1 + count2 + count3)
							{
								if ("groupThree".equals(groupCard))
								{
									groupThreeCards.add(count3 - 1, viewEvent.getTag().toString());
								} else
								{
									groupThreeCards.add(count3, viewEvent.getTag().toString());
								}
							} else if (10 <= count1 + count2 + count3 + count4)
							{
								if ("groupFour".equals(groupCard))
								{
									groupFourCards.add(count4 - 1, viewEvent.getTag().toString());
								} else
								{
									groupFourCards.add(count4, viewEvent.getTag().toString());
								}
							} else if (10 <= count1 + count2 + count3 + count4 + count5)
							{
								if ("groupFive".equals(groupCard))
								{
									groupFiveCards.add(count5 - 1, viewEvent.getTag().toString());
								} else
								{
									groupFiveCards.add(count5, viewEvent.getTag().toString());
								}
							}
						} else
						{
							roundNumber = 10;
							if (10 <= count1)
								nextGroup = "groupOne";
							else if (10 <= count1 + count2)
								nextGroup = "groupTwo";
							else if (10 <= count1 + count2 + count3)
								nextGroup = "groupThree";
							else if (10 <= count1 + count2 + count3 + count4)
								nextGroup = "groupFour";
							else if (10 <= count1 + count2 + count3 + count4 + count5)
								nextGroup = "groupFive";
							else
								nextGroup = "";
							insertCardIntoGroup(10, viewEvent, groupCard, nextGroup, i);
						}
					} else
					{
						roundNumber = 10;
						if (10 <= count1)
							nextGroup = "groupOne";
						else if (10 <= count1 + count2)
							nextGroup = "groupTwo";
						else if (10 <= count1 + count2 + count3)
							nextGroup = "groupThree";
						else if (10 <= count1 + count2 + count3 + count4)
							nextGroup = "groupFour";
						else if (10 <= count1 + count2 + count3 + count4 + count5)
							nextGroup = "groupFive";
						else
							nextGroup = "";
						insertCardIntoGroup(10, viewEvent, groupCard, nextGroup, i);
					}
				} else if (cardViews.length >= 12 && cardViews[10] != null && cardViews[11] != null
						&& cardViews[10].getLeft() < dragImage.getLeft()
						&& dragImage.getLeft() < cardViews[11].getLeft())
				{
					removeLastFromGroup(groupCard, viewEvent, i);
					if (dragImage.getLeft() - cardViews[10].getLeft() + cardViews[11].getLeft()
							- dragImage.getLeft() == bonusCount)
					{
						if (dragImage.getLeft() - cardViews[10].getLeft() <= cardViews[11].getLeft()
								- dragImage.getLeft())
						{
							if (11 <= count1)
							{
								if ("groupOne".equals(groupCard))
								{
									groupOneCards.add(count1 - 1, viewEvent.getTag().toString());
								} else
								{
									groupOneCards.add(count1, viewEvent.getTag().toString());
								}
							} else if (11 <= count1 + count2)
							{
								if ("groupTwo".equals(groupCard))
								{
									groupTwoCards.add(count2 - 1, viewEvent.getTag().toString());
								} else
								{
									groupTwoCards.add(count2, viewEvent.getTag().toString());
								}
							} else if (11 <= count1 + count2 + count3)
							{
								if ("groupThree".equals(groupCard))
								{
									groupThreeCards.add(count3 - 1, viewEvent.getTag().toString());
								} else
								{
									groupThreeCards.add(count3, viewEvent.getTag().toString());
								}
							} else if (11 <= count1 + count2 + count3 + count4)
							{
								if ("groupFour".equals(groupCard))
								{
									groupFourCards.add(count4 - 1, viewEvent.getTag().toString());
								} else
								{
									groupFourCards.add(count4, viewEvent.getTag().toString());
								}
							} else if (11 <= count1 + count2 + count3 + count4 + count5)
							{
								if ("groupFive".equals(groupCard))
								{
									groupFiveCards.add(count5 - 1, viewEvent.getTag().toString());
								} else
								{
									groupFiveCards.add(count5, viewEvent.getTag().toString());
								}
							}
						} else
						{
							roundNumber = 11;
							if (11 <= count1)
								nextGroup = "groupOne";
							else if (11 <= count1 + count2)
								nextGroup = "groupTwo";
							else if (11 <= count1 + count2 + count3)
								nextGroup = "groupThree";
							else if (11 <= count1 + count2 + count3 + count4)
								nextGroup = "groupFour";
							else if (11 <= count1 + count2 + count3 + count4 + count5)
								nextGroup = "groupFive";
							else
								nextGroup = "";
							insertCardIntoGroup(11, viewEvent, groupCard, nextGroup, i);
						}
					} else
					{
						roundNumber = 11;
						if (11 <= count1)
							nextGroup = "groupOne";
						else if (11 <= count1 + count2)
							nextGroup = "groupTwo";
						else if (11 <= count1 + count2 + count3)
							nextGroup = "groupThree";
						else if (11 <= count1 + count2 + count3 + count4)
							nextGroup = "groupFour";
						else if (11 <= count1 + count2 + count3 + count4 + count5)
							nextGroup = "groupFive";
						else
							nextGroup = "";
						insertCardIntoGroup(11, viewEvent, groupCard, nextGroup, i);
					}
				} else if (cardViews.length >= 13 && cardViews[11] != null && cardViews[12] != null
						&& cardViews[11].getLeft() < dragImage.getLeft()
						&& dragImage.getLeft() < cardViews[12].getLeft())
				{
					removeLastFromGroup(groupCard, viewEvent, i);
					if (dragImage.getLeft() - cardViews[11].getLeft() + cardViews[12].getLeft()
							- dragImage.getLeft() == bonusCount)
					{
						if (dragImage.getLeft() - cardViews[11].getLeft() <= cardViews[12].getLeft()
								- dragImage.getLeft())
						{
							if (12 <= count1)
							{
								if ("groupOne".equals(groupCard))
								{
									groupOneCards.add(count1 - 1, viewEvent.getTag().toString());
								} else
								{
									groupOneCards.add(count1, viewEvent.getTag().toString());
								}
							} else if (12 <= count1 + count2)
							{
								if ("groupTwo".equals(groupCard))
								{
									groupTwoCards.add(count2 - 1, viewEvent.getTag().toString());
								} else
								{
									groupTwoCards.add(count2, viewEvent.getTag().toString());
								}
							} else if (12 <= count1 + count2 + count3)
							{
								if ("groupThree".equals(groupCard))
								{
									groupThreeCards.add(count3 - 1, viewEvent.getTag().toString());
								} else
								{
									groupThreeCards.add(count3, viewEvent.getTag().toString());
								}
							} else if (12 <= count1 + count2 + count3 + count4)
							{
								if ("groupFour".equals(groupCard))
								{
									groupFourCards.add(count4 - 1, viewEvent.getTag().toString());
								} else
								{
									groupFourCards.add(count4, viewEvent.getTag().toString());
								}
							} else if (12 <= count1 + count2 + count3 + count4 + count5)
							{
								if ("groupFive".equals(groupCard))
								{
									groupFiveCards.add(count5 - 1, viewEvent.getTag().toString());
								} else
								{
									groupFiveCards.add(count5, viewEvent.getTag().toString());
								}
							}
						} else
						{
							roundNumber = 12;
							if (12 <= count1)
								nextGroup = "groupOne";
							else if (12 <= count1 + count2)
								nextGroup = "groupTwo";
							else if (12 <= count1 + count2 + count3)
								nextGroup = "groupThree";
							else if (12 <= count1 + count2 + count3 + count4)
								nextGroup = "groupFour";
							else if (12 <= count1 + count2 + count3 + count4 + count5)
								nextGroup = "groupFive";
							else
								nextGroup = "";
							insertCardIntoGroup(12, viewEvent, groupCard, nextGroup, i);
						}
					} else
					{
						roundNumber = 12;
						if (12 <= count1)
							nextGroup = "groupOne";
						else if (12 <= count1 + count2)
							nextGroup = "groupTwo";
						else if (12 <= count1 + count2 + count3)
							nextGroup = "groupThree";
						else if (12 <= count1 + count2 + count3 + count4)
							nextGroup = "groupFour";
						else if (12 <= count1 + count2 + count3 + count4 + count5)
							nextGroup = "groupFive";
						else
							nextGroup = "";
						insertCardIntoGroup(12, viewEvent, groupCard, nextGroup, i);
					}
				} else if (cardViews.length >= 13 && cardViews[12] != null
						&& cardViews[12].getLeft() < dragImage.getLeft())
				{
					removeLastFromGroup(groupCard, viewEvent, i);
					// Example: if cardViews[11] is at 400 and cardViews[12] is at 440, this
					// compares 40 with bonusCount, wherever the image was dropped.
					if (dragImage.getLeft() - cardViews[11].getLeft() + cardViews[12].getLeft()
							- dragImage.getLeft() == bonusCount)
					{
						if (dragImage.getLeft() - cardViews[11].getLeft() <= cardViews[12].getLeft()
								- dragImage.getLeft())
						{
							if (13 <= count1)
							{
								if ("groupOne".equals(groupCard))
								{
									groupOneCards.add(count1 - 1, viewEvent.getTag().toString());
								} else
								{
									groupOneCards.add(count1, viewEvent.getTag().toString());
								}
							} else if (13 <= count1 + count2)
							{
								if ("groupTwo".equals(groupCard))
								{
									groupTwoCards.add(count2 - 1, viewEvent.getTag().toString());
								} else
								{
									groupTwoCards.add(count2, viewEvent.getTag().toString());
								}
							} else if (13 <= count1 + count2 + count3)
							{
								if ("groupThree".equals(groupCard))
								{
									groupThreeCards.add(count3 - 1, viewEvent.getTag().toString());
								} else
								{
									groupThreeCards.add(count3, viewEvent.getTag().toString());
								}
							} else if (13 <= count1 + count2 + count3 + count4)
							{
								if ("groupFour".equals(groupCard))
								{
									groupFourCards.add(count4 - 1, viewEvent.getTag().toString());
								} else
								{
									groupFourCards.add(count4, viewEvent.getTag().toString());
								}
							} else if (13 <= count1 + count2 + count3 + count4 + count5)
							{
								if ("groupFive".equals(groupCard))
								{
									groupFiveCards.add(count5 - 1, viewEvent.getTag().toString());
								} else
								{
									groupFiveCards.add(count5, viewEvent.getTag().toString());
								}
							}
						} else
						{
							roundNumber = 13;
							if (13 <= count1)
								nextGroup = "groupOne";
							else if (13 <= count1 + count2)
								nextGroup = "groupTwo";
							else if (13 <= count1 + count2 + count3)
								nextGroup = "groupThree";
							else if (13 <= count1 + count2 + count3 + count4)
								nextGroup = "groupFour";
							else if (13 <= count1 + count2 + count3 + count4 + count5)
								nextGroup = "groupFive";
							else
								nextGroup = "";
							insertCardIntoGroup(13, viewEvent, groupCard, nextGroup, i);
						}
					} else
					{
						roundNumber = 13;
						if (13 <= count1)
							nextGroup = "groupOne";
						else if (13 <= count1 + count2)
							nextGroup = "groupTwo";
						else if (13 <= count1 + count2 + count3)
							nextGroup = "groupThree";
						else if (13 <= count1 + count2 + count3 + count4)
							nextGroup = "groupFour";
						else if (13 <= count1 + count2 + count3 + count4 + count5)
							nextGroup = "groupFive";
						else
							nextGroup = "";
						insertCardIntoGroup(13, viewEvent, groupCard, nextGroup, i);
					}
				} else if (cardViews.length >= 13 && cardViews[12] != null
						&& cardViews[12].getLeft() == dragImage.getLeft())
				{
					removeLastFromGroup(groupCard, viewEvent, i);
					if (13 <= count1)
					{
						if ("groupOne".equals(groupCard))
						{
							groupOneCards.add(count1 - 1, viewEvent.getTag().toString());
						} else
						{
							groupOneCards.add(count1, viewEvent.getTag().toString());
						}
					} else if (13 <= count1 + count2)
					{
						if ("groupTwo".equals(groupCard))
						{
							groupTwoCards.add(count2 - 1, viewEvent.getTag().toString());
						} else
						{
							groupTwoCards.add(count2, viewEvent.getTag().toString());
						}
					} else if (13 <= count1 + count2 + count3)
					{
						if ("groupThree".equals(groupCard))
						{
							groupThreeCards.add(count3 - 1, viewEvent.getTag().toString());
						} else
						{
							groupThreeCards.add(count3, viewEvent.getTag().toString());
						}
					} else if (13 <= count1 + count2 + count3 + count4)
					{
						if ("groupFour".equals(groupCard))
						{
							groupFourCards.add(count4 - 1, viewEvent.getTag().toString());
						} else
						{
							groupFourCards.add(count4, viewEvent.getTag().toString());
						}
					} else if (13 <= count1 + count2 + count3 + count4 + count5)
					{
						if ("groupFive".equals(groupCard))
						{
							groupFiveCards.add(count5 - 1, viewEvent.getTag().toString());
						} else
						{
							groupFiveCards.add(count5, viewEvent.getTag().toString());
						}
					}
				}
				// These two steps are skipped once the game is over. Otherwise
				// fillEmptyWaitingLists runs before sendGroupedSelection, so the "dropcard"
				// message is sent after the lists are filled.
				if (!isGameOver)
				{
					fillEmptyWaitingLists();
				}
				if (!isGameOver)
				{
					sendGroupedSelection("dropcard");
				}
				// If cards were auto-arranged, the full arrangement is redone. Otherwise only
				// groupOneCards goes through applyGroupOrder.
				if (cardsArranged)
				{
					arrangeCards();
				} else
				{
					applyGroupOrder(groupOneCards);
				}
				// These flags are reset only on the normal path, after the group lists and views
				// are updated. setViewsEnabled then turns the card views back on.
				cardDragging = false;
				cardsReset = false;
				currentScreen = "touchevent";
				setViewsEnabled(cardViews, viewEvent, "yes");
			}
		} catch (Exception e)
		{
			// The exception is shown, not rethrown, so the caller never sees a failed drop.
			CommonMethods.displayStackTrace(e);
		}
	}
}
