/*
 * Declares five distinct int constants named after fonts, public and final, for use by name.
 */
package ai.garvinex.deepscan.mobile;

public final class FontIds {
    public final static int deepscanfont = 0x7f090000;
    public final static int font_deepscan = 0x7f090001;
    public final static int raleway = 0x7f090002;
    public final static int ralewaybold = 0x7f090003;
    public final static int ralewayregular = 0x7f090004;
}
