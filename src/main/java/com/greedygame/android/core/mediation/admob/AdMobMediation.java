/*
 * Loads one native ad from the AdMob SDK for a mediation request and turns it into the request's
 * native asset. loadAd initializes the SDK and builds an AdLoader that accepts either an
 * app-install ad or a content ad. It then sends a request carrying network extras and the COPPA
 * flag. Whichever format listener fires copies text and image URLs into request.getNativeAsset()
 * and reports the load. It then downloads the image and icon into the active campaign's native
 * folder and reports prepared or failed from that download. The stored ad object is read later by
 * getAdView, addReportParams and destroy.
 */
package com.greedygame.android.core.mediation.admob;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.greedygame.android.agent.AdOptions;
import com.greedygame.android.agent.PrivacyOptions;
import com.greedygame.android.commons.utilities.Logger;
import com.greedygame.android.core.config.sdk.SdkChecker;
import com.greedygame.android.core.config.AppConfig;
import com.greedygame.android.core.mediation.GGAdView;
import com.greedygame.android.core.mediation.MediationAdConfig;
import com.greedygame.android.core.mediation.MediationCallback;
import com.greedygame.android.core.mediation.MediationEventReporter;
import com.greedygame.android.core.campaign.AssetDownloader;
import com.greedygame.android.core.campaign.CampaignManager;
import com.greedygame.android.core.debugoverlay.EventLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AdMobMediation extends MediationEventReporter {

	/**
	 * adOptions is read only for the COPPA flag in loadAd; privacyOptions is read only for the
	 * non-personalized flag written to the extras bundle.
	 */
	private AdOptions adOptions;
	private PrivacyOptions privacyOptions;
	/**
	 * Set by the content-ad listener; getAdView checks this field before appInstallAd, so a
	 * content ad wins if both are set.
	 */
	private NativeContentAd contentAd;
	private NativeAppInstallAd appInstallAd;

	public AdMobMediation(Context context, MediationAdConfig config, PrivacyOptions privacyOptions, AdOptions adOptions, MediationCallback callback) {
		super(context, config, callback);
		this.privacyOptions = privacyOptions;
		this.adOptions = adOptions;
	}

	/**
	 * Nothing happens here; all SDK setup and loading happens in loadAd.
	 */
	@Override
	public void prepare() {

	}

	@Override
	public void loadAd() {
		// Without the AdMob classes a failure is reported and the method returns before any SDK
		// call.
		if (!SdkChecker.isAdMobAvailable()) {
			reportFailed("Admob sdk not found");
			return;
		}

		// The SDK is initialized with the request's app id before the loader is built.
		MobileAds.initialize(context, request.getAppId());

		// The loader is keyed by the placement id. The two format listeners fill the shared native
		// asset, and the AdListener turns SDK lifecycle events into report calls.
		AdLoader adLoader = new AdLoader.Builder(context, request.getPlacementId())
				.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
					@Override
					public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
						Logger.d("", "App install ad loaded");

						appInstallAd = ad;
						// Each field is copied only when the SDK supplies it, so a missing value
						// leaves whatever the asset already held.
						if (ad.getCallToAction() != null) {
							request.getNativeAsset().setCta(ad.getCallToAction().toString());
						}
						if (ad.getBody() != null) {
							request.getNativeAsset().setDescription(ad.getBody().toString());
						}

						if (ad.getHeadline() != null) {
							request.getNativeAsset().setTitle(ad.getHeadline().toString());
						}

						// Only the first image is used; the checks cover a null list, an empty
						// list and a null first entry.
						if (ad.getImages() != null && ad.getImages().size() > 0 && ad.getImages().get(0) != null) {
							request.getNativeAsset().setImage(ad.getImages().get(0).getUri().toString());
						}

						if (ad.getIcon() != null) {
							request.getNativeAsset().setIcon(ad.getIcon().getUri().toString());
						}

						// Loaded is reported before caching starts; prepared is reported only from
						// the download callback below.
						reportLoaded();

						List<String> urls = new ArrayList<>();
						// The image entry is added without a check, while an empty icon is skipped
						// and logged, so the list holds one or two URLs.
						urls.add(request.getNativeAsset().getImage());
						if (!TextUtils.isEmpty(request.getNativeAsset().getIcon()))
							urls.add(request.getNativeAsset().getIcon());
						else
							Logger.d("", "[ERROR] Icon image not available");

						// Files go under the active campaign's folder. For example, campaign path
						// "/data/c1" gives "/data/c1" + separator + NATIVE_DIR + separator.
						String relativePath = CampaignManager.getInstance().getActiveCampaign().getPath() + File.separator +
								NATIVE_DIR + File.separator;

						EventLogger.log("Admob download start");
						// On success the request, now carrying the filled asset, is reported
						// prepared; on failure the mediation is reported failed instead.
						CampaignManager.getInstance().getAssetDownloader().downloadAssets(urls, relativePath, new AssetDownloader.Listener() {
							@Override
							public void onSuccess() {
								reportPrepared(request);
								Logger.d("", "Asset cache success");
							}

							@Override
							public void onFailure(@NonNull String cause) {
								reportFailed("admob asset cache failed");
								Logger.d("", "Asset cache failed: " + cause);
							}
						});
					}
				}).forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
					@Override
					public void onContentAdLoaded(NativeContentAd ad) {
						Logger.d("", "Content ad loaded");

						// Same flow as the app-install listener, except that the logo serves as
						// the icon and a missing icon is not logged.
						contentAd = ad;
						if (ad.getCallToAction() != null) {
							request.getNativeAsset().setCta(ad.getCallToAction().toString());
						}
						if (ad.getBody() != null) {
							request.getNativeAsset().setDescription(ad.getBody().toString());
						}

						if (ad.getHeadline() != null) {
							request.getNativeAsset().setTitle(ad.getHeadline().toString());
						}

						if (ad.getImages() != null && ad.getImages().size() > 0 && ad.getImages().get(0) != null) {
							request.getNativeAsset().setImage(ad.getImages().get(0).getUri().toString());
						}

						// Content ads carry a logo rather than an icon, so the logo URL is stored
						// in the icon slot.
						if (ad.getLogo() != null) {
							request.getNativeAsset().setIcon(ad.getLogo().getUri().toString());
						}

						reportLoaded();

						List<String> urls = new ArrayList<>();
						urls.add(request.getNativeAsset().getImage());
						if (!TextUtils.isEmpty(request.getNativeAsset().getIcon())) {
							urls.add(request.getNativeAsset().getIcon());
						}

						String relativePath = CampaignManager.getInstance().getActiveCampaign().getPath() + File.separator +
								NATIVE_DIR + File.separator;

						EventLogger.log("Admob download start");
						CampaignManager.getInstance().getAssetDownloader().downloadAssets(urls, relativePath, new AssetDownloader.Listener() {
							@Override
							public void onSuccess() {
								Logger.d("", "Asset cache success");
								reportPrepared(request);
							}

							@Override
							public void onFailure(@NonNull String cause) {
								Logger.d("", "Asset cache failed: " + cause);
								reportFailed("admob asset cache failed");
							}
						});
					}
				})
				.withAdListener(new AdListener() {
					@Override
					public void onAdClicked() {
						reportClick();
					}

					@Override
					public void onAdClosed() {
						reportClosed();
					}

					@Override
					public void onAdFailedToLoad(int i) {
						Logger.d("", "Ad load failed: " + i);
						reportFailed("Admob ad load failed-" + i);
					}

					@Override
					public void onAdImpression() {
						reportImpression();
					}

					@Override
					public void onAdLeftApplication() {
						reportLeftApp();
					}

					@Override
					public void onAdOpened() {
						reportOpened();
					}

					// Left empty because the format-specific listeners above handle a successful
					// load.
					@Override
					public void onAdLoaded() {
					}

				})
				.withNativeAdOptions(new NativeAdOptions.Builder()
						// Methods in the NativeAdOptions.Builder class can be
						// used here to specify individual options settings.
						// This returns the url of the images, so that we can cache them
						.setReturnUrlsForImageAssets(true)
						// This is to get landscape images
						.setImageOrientation(NativeAdOptions.ORIENTATION_LANDSCAPE)
						// This is to set the position of the AdChoices icon
						.setAdChoicesPlacement(3)
						.build())
				.build();

		// These extras reach the AdMob adapter with the request. They carry the game id, the app
		// bundle value, the active campaign's request id and the placement id alongside the
		// privacy value.
		Bundle bundle = new Bundle();
		bundle.putString("", privacyOptions.isGgNpa() ? "1" : "0");
		bundle.putString("", !privacyOptions.isGgNpa() ? "0" : "1");
		bundle.putString("gg_game_id", AppConfig.getInstance().getGameId());
		bundle.putString("gg_bundle", AppConfig.getInstance().getValue("bundle"));
		bundle.putString("gg_request_id", CampaignManager.getInstance().getActiveCampaign().getRequestId());
		bundle.putString("gg_placement_id", request.getPlacementId());
		Logger.d("", "Admob Bundle values: " + bundle.toString());
		EventLogger.log("COPPA :" + adOptions.isCoppaEnabled);
		// The COPPA flag from adOptions becomes the child-directed treatment tag on the request.
		adLoader.loadAd(new AdRequest.Builder()
				.addNetworkExtrasBundle(AdMobAdapter.class, bundle)
				.tagForChildDirectedTreatment(adOptions.isCoppaEnabled)
				.build());
	}

	@Override
	public GGAdView getAdView() {

		// When no ad has loaded, the view is built with a null ad and type INVALID, so callers
		// always receive a non-null GGAdView.
		if (contentAd != null) {
			return new GGAdView<>(contentAd, request.getNativeAsset(), GGAdView.MediationAdType
					.ADMOB_CONTENT_AD, request);
		}

		if (appInstallAd != null) {
			return new GGAdView<>(appInstallAd, request.getNativeAsset(), GGAdView.MediationAdType
					.ADMOB_APP_INSTALL_AD, request);
		}

		return new GGAdView<>(null, request.getNativeAsset(), GGAdView.MediationAdType.INVALID, request);
	}

	@Override
	public void destroy() {
		// Before any load both fields are null and nothing is destroyed.
		if (contentAd != null) {
			contentAd.destroy();
		}

		if (appInstallAd != null) {
			appInstallAd.destroy();
		}
	}

	@Override
	public void addReportParams(HashMap<String, String> map) {
		super.addReportParams(map);
		// The extra report fields depend on the format. An app-install ad adds price, star_rating
		// and store when present; otherwise a content ad adds advertiser.
		if (appInstallAd != null) {
			if (!TextUtils.isEmpty(appInstallAd.getPrice()))
				map.put("price", appInstallAd.getPrice().toString());

			if (appInstallAd.getStarRating() != null)
				map.put("star_rating", appInstallAd.getStarRating().toString());

			if (!TextUtils.isEmpty(appInstallAd.getStore()))
				map.put("store", appInstallAd.getStore().toString());
		} else if (contentAd != null) {

			if (!TextUtils.isEmpty(contentAd.getAdvertiser()))
				map.put("advertiser", contentAd.getAdvertiser().toString());
		}
	}
}
