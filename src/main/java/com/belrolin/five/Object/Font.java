package com.belrolin.five.Object;

/**
 * A font offered in the font dialog: a sample text and the file name under assets/fonts.
 */
public class Font {
    private int id;
    private String txt;
    private String font;

    public Font(int id, String txt, String font) {
        this.id = id;
        this.txt = txt;
        this.font = font;
    }

    public String getTxt() {
        return txt;
    }

    public String getFont() {
        return font;
    }
}
