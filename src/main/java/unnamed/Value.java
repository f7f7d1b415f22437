/*
 * An empty class that ValueWrapper builds and Record holds as kind.
 */
package unnamed;

public class Value {
}
