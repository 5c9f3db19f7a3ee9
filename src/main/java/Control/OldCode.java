/*
 * Declares an empty public class with no fields or methods.
 */
package Control;

public class OldCode {
}
