/*
 * Loads images from assets into textures once per file name and builds sprites and buttons from
 * them. A static instance is shared for as long as the same activity asks for it. getTextureRegion
 * is the only loader: on a miss it creates a 1024x1024 atlas, places the image at the atlas's
 * top-left corner, loads the atlas and caches the region. resetAllTexture unloads every cached
 * texture and empties the cache, so later requests load from the asset again.
 */
package jp.gr.teammoko.game.home.yandereizon;

import java.util.HashMap;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * 画像を読み込み、テクスチャをパスごとに保持します。
 */
public class ResourceUtil {
    private static ResourceUtil self;
    private MultiSceneActivity gameActivity;
    private HashMap<String, ITextureRegion> textureRegionPool = new HashMap<String, ITextureRegion>();

    private ResourceUtil(MultiSceneActivity gameActivity) {
        this.gameActivity = gameActivity;
    }

    public static ResourceUtil getInstance(MultiSceneActivity gameActivity) {
        // Activityが作り直されたときは、新しいActivityで読み込み直します。
        if (self == null || self.gameActivity != gameActivity) {
            self = new ResourceUtil(gameActivity);
        }
        return self;
    }

    public Sprite getSprite(String fileName) {
        // Each call builds a new sprite at (0, 0) over the cached region, so sprites of one file
        // share one texture; callers then position it, for example with placeToCenter.
        return new Sprite(0, 0, getTextureRegion(fileName), gameActivity.getVertexBufferObjectManager());
    }

    public ButtonSprite getButtonSprite(String normal, String pressed) {
        return new ButtonSprite(0, 0, getTextureRegion(normal), getTextureRegion(pressed),
                gameActivity.getVertexBufferObjectManager());
    }

    private ITextureRegion getTextureRegion(String fileName) {
        if (textureRegionPool.containsKey(fileName)) {
            return textureRegionPool.get(fileName);
        }
        // 画面（480x800）に収まる画像は1024x1024のテクスチャに入ります。
        BitmapTextureAtlas bta = new BitmapTextureAtlas(gameActivity.getTextureManager(), 1024, 1024,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Each file gets an atlas of its own, with the image at (0, 0).
        ITextureRegion textureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bta, gameActivity, fileName, 0, 0);
        bta.load();
        textureRegionPool.put(fileName, textureRegion);
        return textureRegion;
    }

    /**
     * 読み込んだテクスチャをすべて破棄します。
     */
    public void resetAllTexture() {
        // Each region's texture is the atlas that was made for that file alone.
        for (ITextureRegion textureRegion : textureRegionPool.values()) {
            textureRegion.getTexture().unload();
        }
        textureRegionPool.clear();
    }
}
