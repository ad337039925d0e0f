package app.core;

import java.util.List;

/**
 * Joins the {@code text} of each item of the captured list, after passing the
 * list through {@link ListUtils#filter}, into a single string.
 */
public final class ItemTextJoiner extends KeyBase {

    /** The list of items whose texts are concatenated. */
    public final List items;

    public ItemTextJoiner(List items) {
        super();
        this.items = items;
    }

    @Override
    public final String text() {
        StringBuilder sb = new StringBuilder();
        CharFilter predicate = new CharFilter(8);
        Iterable filtered = ListUtils.filter(this.items, predicate);
        for (Object item : filtered) {
            // Every item left after filtering must be a TextItem. Texts are appended with no
            // separator: "ab" and "c" give "abc". No items give "".
            sb.append(((TextItem) item).text);
        }
        return sb.toString();
    }
}
