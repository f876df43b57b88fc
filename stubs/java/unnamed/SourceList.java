// Stand-in for the ads SDK's ordered list of signal sources.
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

public final class SourceList extends ArrayList<SignalSource> {
    public static SourceList of(SignalSource a, SignalSource b, SignalSource c, SignalSource d, SignalSource e,
            SignalSource... rest) {
        SourceList list = new SourceList();
        Collections.addAll(list, a, b, c, d, e);
        Collections.addAll(list, rest);
        return list;
    }
}
