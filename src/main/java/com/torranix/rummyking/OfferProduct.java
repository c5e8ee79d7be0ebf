package com.torranix.rummyking;

/**
 * Holds referrer, UTM and campaign values. redirectUrl and installedFromFb start as null, while
 * the other strings start as "". Getters return stored values as they are, without replacing null.
 */
public class OfferProduct {
	String referrer="";
	private String redirectUrl;
	String deeplinkValue="";
	String utmSource="";
	String utmMedium="";
	String utmTerm="";
	String utmContent="";
	String utmCampaign="";
	private String installedFromFb;
	private String campaignId="";
	private String network="";
	
	public String getReferrer() {
		return referrer;
	}
	public String getRedirectUrl() {
		return redirectUrl;
	}
	public String getUtmSource() {
		return utmSource;
	}
	public String getNetwork() {
		return network;
	}
	public String getUtmContent() {
		return utmContent;
	}
	public String getInstalledFromFb() {
		return installedFromFb;
	}
	public String getUtmMedium() {
		return utmMedium;
	}
	public String getDeeplinkValue() {
		return deeplinkValue;
	}
	public void setReferrer(String referrer) {
		this.referrer = referrer;
	}
	public void setUtmTerm(String utmTerm) {
		this.utmTerm = utmTerm;
	}
	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}
	public void setUtmCampaign(String utmCampaign) {
		this.utmCampaign = utmCampaign;
	}
	public void setUtmSource(String utmSource) {
		this.utmSource = utmSource;
	}
	public void setCampaignId(String campaignId) {
		this.campaignId = campaignId;
	}
	public void setNetwork(String network) {
		this.network = network;
	}
	public void setUtmContent(String utmContent) {
		this.utmContent = utmContent;
	}
	public void setInstalledFromFb(String installedFromFb) {
		this.installedFromFb = installedFromFb;
	}
	public void setUtmMedium(String utmMedium) {
		this.utmMedium = utmMedium;
	}
	public void setDeeplinkValue(String deeplinkValue) {
		this.deeplinkValue = deeplinkValue;
	}
}
