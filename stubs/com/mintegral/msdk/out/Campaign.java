// Stand-in for Mintegral's native ad data (not served here): the placeholder ad's image address.
package com.mintegral.msdk.out;

public class Campaign {
    private final String imageUrl;

    Campaign(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIconUrl() {
        return imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
