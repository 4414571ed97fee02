/*
 * Two fixed public int constants, readable without an instance.
 */
package ai.garvinex.deepscan.mobile;

public final class XmlResourceIds {
    public static final int pref_settings = 2131886080;

    public static final int provider_paths = 2131886081;

}
