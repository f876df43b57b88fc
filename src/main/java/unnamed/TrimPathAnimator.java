/*
 * Groups three float animations, start, end and offset, created from the spec and registered with
 * the host layer. The animator listens to all three and passes every value change on to the
 * listeners added through addListener. The hidden flag and the type are copied from the spec
 * unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class TrimPathAnimator implements ValueAnimation.Listener, ContentItem {

    public final boolean hidden;
    public final int type;
    public final FloatValueAnimation start;
    public final FloatValueAnimation end;
    public final FloatValueAnimation offset;
    public final ArrayList<ValueAnimation.Listener> listeners = new ArrayList<>();

    public TrimPathAnimator(AnimationLayer host, TrimPathSpec pathModel) {
        this.hidden = pathModel.hidden;
        this.type = pathModel.type;
        ValueAnimation startAnimation = pathModel.start.createAnimation();
        this.start = (FloatValueAnimation) startAnimation;
        ValueAnimation endAnimation = pathModel.end.createAnimation();
        this.end = (FloatValueAnimation) endAnimation;
        ValueAnimation offsetAnimation = pathModel.offset.createAnimation();
        this.offset = (FloatValueAnimation) offsetAnimation;
        host.addAnimation(startAnimation);
        host.addAnimation(endAnimation);
        host.addAnimation(offsetAnimation);
        startAnimation.addUpdateListener(this);
        endAnimation.addUpdateListener(this);
        offsetAnimation.addUpdateListener(this);
    }

    @Override
    public final void onValuesChanged() {
        // size() is read on each pass, so a listener added during notification is also called in
        // the same round.
        for (int i = 0; i < this.listeners.size(); i++) {
            this.listeners.get(i).onValuesChanged();
        }
    }

    @Override
    public final void resolveContents(List<ContentItem> list, List<ContentItem> list2) {
    }

    public final void addListener(ValueAnimation.Listener listener) {
        this.listeners.add(listener);
    }
}
