/*
 * A Named whose getNames throws RuntimeException unless a subclass overrides it.
 */
package transport;

import java.util.List;

public class BaseNamedSource implements Named {
    @Override
    public List<String> getNames() {
        throw new RuntimeException("Names not provided");
    }
}
