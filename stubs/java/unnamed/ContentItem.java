// Stand-in for the animation library's content item.
package unnamed;

import java.util.List;

public interface ContentItem {
    void resolveContents(List<ContentItem> before, List<ContentItem> after);
}
