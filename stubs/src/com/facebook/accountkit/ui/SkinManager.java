// Stand-in for Facebook Account Kit (a sign-in service that no longer answers): the look of the
// login screen; AccountKitActivity uses the primary colour for its button.
package com.facebook.accountkit.ui;

public class SkinManager {

    public enum Skin {
        CONTEMPORARY
    }

    public enum Tint {
        BLACK
    }

    private final int primaryColor;

    public SkinManager(Skin skin, int primaryColor, int backgroundImage, Tint tint, double tintIntensity) {
        // Skin, background image and tint are not drawn by the stand-in screen.
        this.primaryColor = primaryColor;
    }

    int getPrimaryColor() {
        return primaryColor;
    }
}
