// Stand-in for AndEngine: moves an entity's alpha from one value to another over a duration.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class AlphaModifier implements IEntityModifier {
    private final float mDuration;
    private final float mFromAlpha;
    private final float mToAlpha;
    private float mSecondsElapsed;

    public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha) {
        mDuration = pDuration;
        mFromAlpha = pFromAlpha;
        mToAlpha = pToAlpha;
    }

    @Override
    public void onUpdate(float pSecondsElapsed, Entity pEntity) {
        mSecondsElapsed = Math.min(mDuration, mSecondsElapsed + pSecondsElapsed);
        pEntity.setAlpha(mFromAlpha + (mToAlpha - mFromAlpha) * mSecondsElapsed / mDuration);
    }

    @Override
    public boolean isFinished() {
        return mSecondsElapsed >= mDuration;
    }
}
