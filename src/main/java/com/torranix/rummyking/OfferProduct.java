/*
 * Holds one record as plain string fields filled through setters: shop offer values (product id,
 * amounts, bonus, label, price, hybrid values) and install-attribution values (referrer, redirect
 * URL, deeplink value, UTM fields, installedFromFb, campaign id, network). Several getters expose
 * a field under a second name: the image name is the product id, the quantity is the amount and
 * the offer type is the label. No method checks or converts a value, so numbers stay as the
 * strings they were given.
 */
package com.torranix.rummyking;

public class OfferProduct {
	/**
	 * The attribution fields start as empty strings, except redirectUrl and installedFromFb, which
	 * start null, so their getters return null until set.
	 */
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
	// Shop offer fields, "productId:amount:bonusPercent:totalAmount:category:label[:hybridChips:
	// hybridCoins:hybridBonus]" from ShopManager plus the store price and currency; the shop list
	// shows the amount as the quantity, the product id as the image name and the label as the
	// offer type. Hybrid coins are the value a hybrid row shows, so they share value with the
	// "pkg/val" packets of LobbyDataSplitter.getOfferProductList.
	private String productId, amount, bonusPercent, totalAmount, category, label, price, currencyCode;
	private String hybridChips, hybridBonus, packageName, value;

	public String getProductId() {
		return productId;
	}
	public String getImageName() {
		return productId;
	}
	public String getAmount() {
		return amount;
	}
	/**
	 * Reads the same field as getAmount, so setAmount changes both.
	 */
	public String getQuantity() {
		return amount;
	}
	public String getBonusPercent() {
		return bonusPercent;
	}
	/**
	 * Returned as given; nothing here recomputes it from amount and bonusPercent, so a caller that
	 * changes one of them must set the others too.
	 */
	public String getTotalAmount() {
		return totalAmount;
	}
	public String getOfferType() {
		return label;
	}
	public String getPrice() {
		return price;
	}
	public String getValue() {
		return value;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setBonusPercent(String bonusPercent) {
		this.bonusPercent = bonusPercent;
	}
	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}
	public void setHybridChips(String hybridChips) {
		this.hybridChips = hybridChips;
	}
	public void setHybridCoins(String hybridCoins) {
		// Writes value rather than a field of its own, so a later setValue call replaces it, and
		// the reverse.
		this.value = hybridCoins;
	}
	public void setHybridBonus(String hybridBonus) {
		this.hybridBonus = hybridBonus;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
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
	/**
	 * Accepts null, which replaces the empty-string default, so getReferrer then returns null.
	 */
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
