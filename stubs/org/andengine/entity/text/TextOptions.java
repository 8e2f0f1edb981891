// Stand-in for AndEngine: how a text is laid out.
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

public class TextOptions {
    public TextOptions(HorizontalAlign pHorizontalAlign) {
    }
}
