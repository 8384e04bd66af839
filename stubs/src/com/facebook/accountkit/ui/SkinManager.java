// Stand-in for Facebook Account Kit (a sign-in service that no longer answers): the look of the
// login screen, which the stand-in's plain screen does not apply.
package com.facebook.accountkit.ui;

public class SkinManager {

    public enum Skin {
        CONTEMPORARY
    }

    public enum Tint {
        BLACK
    }

    public SkinManager(Skin skin, int primaryColor, int backgroundImage, Tint tint, double tintIntensity) {
    }
}
