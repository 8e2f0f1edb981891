// Stand-in for AndEngine: a change to an entity that runs over time.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public interface IEntityModifier {
    void onUpdate(float pSecondsElapsed, Entity pEntity);

    boolean isFinished();
}
