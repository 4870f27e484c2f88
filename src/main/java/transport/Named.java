/*
 * Contract for anything that can report a list of name strings.
 */
package transport;

import java.util.List;

public interface Named {
    List<String> getNames();
}
