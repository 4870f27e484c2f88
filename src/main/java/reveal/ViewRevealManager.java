/*
 * Keeps a per-view RevealState that holds a circle radius. RevealProperty exposes that radius as a
 * Float property that property-based animation can read and write. draw looks up the view's state
 * in views.
 */
package reveal;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Property;
import android.view.View;

import java.util.HashMap;

public final class ViewRevealManager {
    public HashMap<View, RevealState> views;

    public final static class RevealProperty extends Property<RevealState, Float> {
        public RevealProperty(Class<Float> type, String name) {
            super(type, name);
        }

        @Override
        public final Float get(RevealState object) {
            RevealState revealState = object;
            return revealState.radius;
        }

        @Override
        public final void set(RevealState object, Float value) {
            RevealState revealState = object;
            float floatValue = value;
            revealState.radius = floatValue;
        }
    }

    public static final class RevealState {
        public float radius;

        static {
            Paint paint = new Paint(1);
            paint.setColor(-16711936);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(2.0F);
        }
    }

    static {
        new RevealProperty(Float.class, "supportCircularReveal");
    }

    public final void draw(Canvas canvas, View view) {
        // views is not assigned in this class, so it must be set before draw runs or this lookup
        // throws.
        RevealState revealState = this.views.get(view);
        if (revealState != null && view == null) {
            revealState.getClass();
        }
    }
}
