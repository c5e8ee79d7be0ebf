package com.greedygame.android.core.mediation;

/**
 * Stand-in for the SDK's native ad fields that a network fills in once its ad has loaded.
 */
public class NativeAsset {

    private String cta;
    private String description;
    private String title;
    private String image;
    private String icon;

    public void setCta(String cta) {
        this.cta = cta;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }
}
