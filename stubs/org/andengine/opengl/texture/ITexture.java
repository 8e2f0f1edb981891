// Stand-in for AndEngine: a texture that can be loaded and unloaded.
package org.andengine.opengl.texture;

public interface ITexture {
    void unload();
}
