// Stand-in for AndEngine: text alignments.
package org.andengine.util;

/**
 * Unlike AndEngine, this stub lacks RIGHT.
 */
public enum HorizontalAlign {
    LEFT,
    CENTER
}
