/*
 * Shared list of the html, js and css extension names; Arrays.asList makes it fixed-size.
 */
package app.monitor;

import java.util.Arrays;
import java.util.List;

public class ResourceTypes {
    public static List<String> resourceTypes = Arrays.asList("html", "js", "css");
}
