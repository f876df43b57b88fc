/*
 * Immutable value type holding two non-null strings, implemented by AutoValue.
 */
package unnamed;

import com.google.auto.value.AutoValue;

import javax.annotation.Nonnull;

@AutoValue
public abstract class StringPair {

    @Nonnull
    public abstract String first();

    @Nonnull
    public abstract String second();
}
