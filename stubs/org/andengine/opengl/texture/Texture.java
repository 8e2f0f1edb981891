// Stand-in for AndEngine: a texture kept in its TextureManager while loaded.
package org.andengine.opengl.texture;

public abstract class Texture implements ITexture {
    private final TextureManager mTextureManager;

    protected Texture(TextureManager pTextureManager) {
        mTextureManager = pTextureManager;
    }

    public void load() {
        mTextureManager.loadTexture(this);
    }

    @Override
    public void unload() {
        mTextureManager.unloadTexture(this);
    }
}
