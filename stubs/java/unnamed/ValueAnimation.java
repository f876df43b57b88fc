// Stand-in for the animation library's keyframe animation.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ValueAnimation {
    public final List<Listener> listeners = new ArrayList<>();
    public float value;

    public void addUpdateListener(Listener listener) {
        listeners.add(listener);
    }

    public void setValue(float value) {
        this.value = value;
        for (Listener listener : listeners) {
            listener.onValuesChanged();
        }
    }

    public interface Listener {
        void onValuesChanged();
    }
}
